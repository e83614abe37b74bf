/*
 * Serializable comment on a product service with scores, author details, photos and replies.
 * replyList starts empty and is non-null until reassigned, while photoList starts null. Several
 * ids are strings, but order_id is a long and order_product_id an int.
 */
package com.renvarel.topvogue.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Map;

public class ServiceComment implements Serializable {
	public String product_id;
	public String salon_comment;
	public String createtime;
	public long order_id;
	public String product_name;
	public String account_name;
	public int is_highlight;
	public String account_phone = "";
	public String account_photo;
	public String nickname;
	public int is_anonymous; // 是否匿名 0,1
	public float product_score; // 产品 评价打分 满分5
	public String account_id;// 会员id
	public ArrayList<ReplyModel> replyList = new ArrayList<ReplyModel>();
	public String parent_id;// 父级id
	public String content;
	public float salon_score; // 门店 评价打分 满分5
	public String ids; // 评语id
	/**
	 * Each photo is a map of string keys to string values rather than a typed object.
	 */
	public ArrayList<Map<String, String>> photoList;
	public String stylist_account_id;
	public int praise_num;
	public int order_product_id;
	public int is_product_praise;
	public String salon_id;

	@Override
	public String toString() {
		// replyList, praise_num, stylist_account_id, salon_id, account_phone and is_highlight are
		// not printed, so logs do not show replies or praise counts.
		return "ServiceComment [photoList=" + photoList + ", salon_comment="
				+ salon_comment + ", createtime=" + createtime
				+ ", product_name=" + product_name + ", product_score="
				+ product_score + ", account_id=" + account_id + ", parent_id="
				+ parent_id + ", product_id=" + product_id + ", account_name="
				+ account_name + ", account_photo=" + account_photo + ", ids="
				+ ids + ", salon_scrore=" + salon_score + ", content="
				+ content + ", is_anonymous=" + is_anonymous + ", nickname="
				+ nickname + ", order_id=" + order_id + "]";
	}

}
