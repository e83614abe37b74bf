package com.renvarel.topvogue.entity.response;

/**
 * 未读信息数
 */
public class GetIndexMyUnread extends BaseData {

	// json
	public int unreadMessageCount;// 未读消息
	/**
	 * Counts default to 0, so absent keys read as nothing unread.
	 */
	public int	unreadCommentCount;// 未读评论 
	public int unreadReplyCount;// 评论人回复评论 
}
