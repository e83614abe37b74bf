/*
 * Holds one private message for local storage and display: a local row id separate from the
 * server's ids, the sender and target, text or photo paths, a read flag and a send state. Letter
 * copies its fields through the getters. The send state has two accessor pairs, getState/setState
 * and getSendState/setSendState, and both pairs read and write the same field.
 */
package com.renvarel.topvogue.model;

import java.io.Serializable;

public class PrivateMessage implements Serializable {

	private static final long serialVersionUID = 1011658674276113366L;

	/**
	 * Direction codes for sendOrReceiveType: 1 means sent and 0 means received.
	 */
	public static int MESSAGE_SEND = 1;// 发送标示
	public static int MESSAGE_RECEIVE = 0;// 接收标示
	/**
	 * Codes for state; a new instance starts at 0, which is TYPE_SENDING.
	 */
	public static int TYPE_SENDING = 0;// 发送中
	public static int TYPE_SEND_FAILED = 1;// 发送失败
	public static int TYPE_SEND_SUCCESS = 2;// 发送成功

	/**
	 * Values stored in messageType.
	 */
	public static final String TEXT_MSG = "text_msg";// 文本消息
	public static final String PHOTO_MSG = "photo_msg";// 照片消息

	/**
	 * Local key; messageIdEqualToPrivateMessageId compares this field, not the server ids.
	 */
	private long id;// 自增主键，用来标识数据库中唯一消息数据
	private int ids;// 服务器返回的消息ID
	private String myId;// 我的用户ID
	private String targetId;// 发送目标用户ID，当前操作的是哪一个用户
	private String content;// 文本内容
	private String time;// 消息日期
	private int sendOrReceiveType;// 消息类型,发送或者是接收,(1:发送|0:接收)
	private int isRead;// 消息是否已读(0:未读 | 1:已读)
	private int state;// 发送状态(0:发送中 | 1:发送失败 | 2:发送成功)
	private String fromUserName;// 发送用户的用户名
	private String fromUserPhoto;// 发送用户的头像
	private String messageType;// 消息类型，文本消息或照片消息
	private String originalPhotoPath;// 原图路径
	private String thumbPhotoPath;// 缩略图路径

	public PrivateMessage() {
	}

	/**
	 * The other fields keep their defaults: isRead 0 (unread), state 0 (sending), id and ids 0,
	 * and the strings null.
	 */
	public PrivateMessage(String content, int sendOrReceiveType) {
		this.content = content;
		this.sendOrReceiveType = sendOrReceiveType;
	}

	/**
	 * @return 获取文本消息内容
	 */
	public String getContent() {
		return content;
	}

	/**
	 * @return 获取发送者的用户名
	 */
	public String getFromUserName() {
		return fromUserName;
	}

	/**
	 * @return 返回发送者的用户头像
	 */
	public String getFromUserPhoto() {
		return fromUserPhoto;
	}

	public long getId() {
		return id;
	}

	/**
	 * @return 返回服务器消息ID
	 */
	public int getIds() {
		return ids;
	}

	public int getIsRead() {
		return isRead;
	}

	public String getMessageType() {
		return messageType;
	}

	public String getMyId() {
		return myId;
	}

	public String getOriginalPhotoPath() {
		return originalPhotoPath;
	}

	public int getSendOrReceiveType() {
		return sendOrReceiveType;
	}

	/**
	 * Reads the same field as getState, so either accessor pair can be used.
	 */
	public int getSendState() {
		return this.state;
	}

	public int getState() {
		return state;
	}

	public String getTargetId() {
		return targetId;
	}

	public String getThumbPhotoPath() {
		return thumbPhotoPath;
	}

	public String getTime() {
		return time;
	}

	// 消息ID相同，就说明会话相同
	public boolean messageIdEqualToPrivateMessageId(PrivateMessage message) {
		boolean result = false;
		if (message != null) {
			if (this.id == message.id) {
				result = true;
			}
		}
		return result;
	}

	/**
	 * @param content
	 *            文本消息内容
	 */
	public void setContent(String content) {
		this.content = content;
	}

	/**
	 * @param fromUserName
	 *            设置发送者的用户名
	 */
	public void setFromUserName(String fromUserName) {
		this.fromUserName = fromUserName;
	}

	/**
	 * @param photo
	 *            设置发送者的用户头像
	 */
	public void setFromUserPhoto(String photo) {
		this.fromUserPhoto = photo;
	}

	public void setId(long id) {
		this.id = id;
	}

	/**
	 * @param ids
	 *            设置服务器消息ID
	 */
	public void setIds(int ids) {
		this.ids = ids;
	}

	public void setIsRead(int isRead) {
		this.isRead = isRead;
	}

	public void setMessageType(String type) {
		this.messageType = type;
	}

	public void setMyId(String updateId) {
		this.myId = updateId;
	}

	public void setOriginalPhotoPath(String originalPhotoPath) {
		this.originalPhotoPath = originalPhotoPath;
	}

	public void setSendOrReceiveType(int type) {
		this.sendOrReceiveType = type;
	}

	/**
	 * Writes the same field as setState.
	 */
	public void setSendState(int state) {
		this.state = state;
	}

	public void setState(int state) {
		this.state = state;
	}

	public void setTargetId(String updateId) {
		this.targetId = updateId;
	}

	public void setThumbPhotoPath(String thumbPhotoPath) {
		this.thumbPhotoPath = thumbPhotoPath;
	}

	public void setTime(String time) {
		this.time = time;
	}

}
