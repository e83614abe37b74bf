/*
 * Lets a reply be shown through the Information interface alongside other messages. isReply always
 * answers true. The shown name depends on reply_type, while the avatar comes from salonPhoto and
 * the head photo from stylistPhoto. The time is reformatted from the server string, and the link
 * key is product_comment_id as text.
 */
package com.renvarel.topvogue.model;

import com.renvarel.common.util.DateFormatUtil;

/**
 * 
 * 消息回复类
 *
 */
public class ReplyInformation implements Information {

	public String createtime;
	public String salonName;

	public String reply_content;

	public int reply_type;
	public String stylistPhoto;

	public String stylistName;

	public String salonPhoto;
	public long product_comment_id;

	@Override
	public String getPhoto() {
		return salonPhoto;
	}

	@Override
	public String getNickName() {
		// reply_type 0 shows the salon's name; any other value, such as 1, shows the stylist's
		// name.
		return reply_type == 0 ? salonName : stylistName;

	}

	@Override
	public String getContent() {
		return reply_content;
	}

	@Override
	public String getReceiveTime() {
		return DateFormatUtil.serverToMMddhhmm(createtime);
	}

	@Override
	public boolean isReply() {
		return true;
	}

	@Override
	public String getLinkKey() {

		// An unset id still yields the text "0", never null.
		return String.valueOf(product_comment_id);
	}

	@Override
	public String getHeadPhoto() {
		return stylistPhoto;

	}
}
