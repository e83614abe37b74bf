package com.renvarel.topvogue.model;

public class Letter {
	public String fromId; // "from_accountId": 12345678901231,
	public String toId; // "to_accountId": 12345678901231,
	public String name; // "name": 用户名,
	public String photo; // "photo": "路径/随机数.后缀",
	public String content; // "content": "内容",
	public int isRead; // "isRead": 0/1, # 0 未读 1 已读
	public String type; // "type" ： 1 文本 2 图片
	public String createtime;// 创建时间
	public int flag; // 1:发送 0:接收

	public Letter() {
	}

	/**
	 * Sets flag from sendOrReceiveType, so isSend is true for sent messages (1).
	 */
	public Letter(PrivateMessage pm) {
		this.fromId = pm.getMyId();
		this.toId = pm.getTargetId();
		this.createtime = pm.getTime();
		this.flag = pm.getSendOrReceiveType();
		// Source isRead 0 gives isRead 1 here; any other value leaves 0.
		if (pm.getIsRead() == 0) {
			this.isRead++;
		}
		this.name = pm.getFromUserName();
		this.photo = pm.getFromUserPhoto();
		this.type = pm.getMessageType();
		this.content = pm.getContent();
	}

	/**
	 * 是否是自己发送的私信
	 */
	public boolean isSend() {
		return this.flag == 1;
	}
}
