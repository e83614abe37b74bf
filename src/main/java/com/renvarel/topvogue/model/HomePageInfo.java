/*
 * Holds the home page status and counters, merges counts from other results, and sums the unread
 * counts.
 */
package com.renvarel.topvogue.model;

import com.renvarel.topvogue.entity.ServeActivities;
import com.renvarel.topvogue.entity.response.GetIndexMyUnread;

public class HomePageInfo {
	public int status;
	public String error;
	public int salonCount; // 店铺数目
	public int messageCount; // 消息数目
	public String replyName;
	public int unreadCount;// 未读评论数
	public int unreadMsg; // 未读私信
	public int unreadReplyCount;// 未读回复数
	public int worksCount;
	public ServeActivities activity;

	public int stylist_account_num;// 用户现在关注的发型师数量
	public int salon_paid_order_count;// 经纪人订单
	public int stylist_paid_order_count;// 发型师订单
	public int salon_account_num;// 经纪人现在关注的发型师数量

	public int is_tdc_member = -1;// 是否招募TDC

	/**
	 * Copies only the unread comment and reply counts; every other field keeps its value.
	 */
	public void setInfo(GetIndexMyUnread unread) {
		this.unreadCount = unread.unreadCommentCount;
		this.unreadReplyCount = unread.unreadReplyCount;
	}

	/**
	 * Copies counts and status from another result, but not unreadMsg, unreadReplyCount or
	 * activity. It also resets is_tdc_member to -1 instead of copying it.
	 */
	public void setInfo(HomePageInfo info) {
		this.messageCount = info.messageCount;
		this.salonCount = info.salonCount;
		this.replyName = info.replyName;
		this.unreadCount = info.unreadCount;
		this.worksCount = info.worksCount;
		this.stylist_account_num = info.stylist_account_num;
		this.salon_paid_order_count = info.salon_paid_order_count;
		this.stylist_paid_order_count = info.stylist_paid_order_count;
		this.salon_account_num = info.salon_account_num;
		this.status = info.status;
		this.error = info.error;
		this.is_tdc_member = -1;
	}

	/**
	 * Unread replies plus unread comments, e.g. 2 + 3 = 5.
	 */
	public int getUnreadRU() {
		return this.unreadReplyCount + this.unreadCount;
	}

	/**
	 * Adds unread private messages to the getUnreadRU total, e.g. 2 + 3 + 1 = 6.
	 */
	public int getUnreadSum() {
		return this.unreadReplyCount + this.unreadCount + this.unreadMsg;
	}
}
