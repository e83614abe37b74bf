/*
 * Adapts a comment record to the Information interface by mapping its own fields onto the shared
 * getters.
 */
package com.renvarel.topvogue.model;

import com.renvarel.common.util.DateFormatUtil;

/**
 * @ClassName: MyInformation
 */
public class MyInformation implements Information {
	public String name; // 用户名
	public String accountId; // 用户ID
	public String ids;
	public String parentId; // parent_id
	public String source_accountId;
	public String content;
	public String createtime;
	public String photo;
	public String works_hairId;

	public String accountPhoto; // 用户头像
	public boolean isRead;

	@Override
	public String getContent() {
		return this.content;
	}

	@Override
	public String getPhoto() {
		return this.photo;
	}

	@Override
	public String getNickName() {
		return this.name;
	}

	/**
	 * Passes createtime through DateFormatUtil.serverToMMddhhmm instead of returning it raw.
	 */
	@Override
	public String getReceiveTime() {
		return DateFormatUtil.serverToMMddhhmm(this.createtime);
	}

	/**
	 * Always false, so entries of this type are never treated as replies.
	 */
	@Override
	public boolean isReply() {
		return false;
	}

	@Override
	public String getHeadPhoto() {
		return this.accountPhoto;
	}

	/**
	 * The link key is works_hairId, not the record's own ids.
	 */
	@Override
	public String getLinkKey() {
		return this.works_hairId;
	}
}
