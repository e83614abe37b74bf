package com.renvarel.topvogue.activity;

import com.renvarel.topvogue.model.BaseData;

/**
 * 「我的」页面的未读数量信息
 */
public class GetIndexMyUnread extends BaseData{

    //未读回复数量
    public int unreadReplyCount;
    //未读评论数量
    public int unreadCommentCount;
    //未读私信数量
    public int unreadMessageCount;
}
