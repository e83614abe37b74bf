/*
 * Singleton that polls the server for new private messages using a main-thread Handler. It stores
 * messages not yet in the local database and reports them to registered listeners. It also sends
 * text and photo messages, writes each outcome back to the database, and reports success or
 * failure. ServerTask answers through onServerSuccess or onServerError with a request code, which
 * routes to receive or sendResult; a message being sent travels through the request as the expand
 * object. isGetting allows only one fetch at a time, and each listener hears only about its target
 * account unless that target is null.
 */
package com.renvarel.topvogue.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.renvarel.common.util.Constants;
import com.renvarel.common.util.Log4Trace;
import com.renvarel.common.util.ServerTask;
import com.renvarel.common.util.Utils;
import com.renvarel.topvogue.TdcApp;
import com.renvarel.topvogue.db.ChatRecordHelper;
import com.renvarel.topvogue.db.DatabaseHelper;
import com.renvarel.topvogue.model.MessagePage;
import com.renvarel.topvogue.model.PrivateMessage;
import com.renvarel.topvogue.model.ServerMessage;
import com.google.gson.Gson;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

/**
 * 私信管理：定时从服务器取新私信存入数据库，发送文本/照片私信，并把结果通知给监听者（聊天界面、私信列表）。
 * 接口都在im模块：getUnreadPrivateMessage、sendPrivateMessage、updateMessageRead。
 */
public class MessageManager implements ServerTask.ServerCallBack {

	public interface MessageCallBack {
		void addMessageIntoDBSuccess(PrivateMessage message);

		void sendMsgSuccess(PrivateMessage message);

		void sendMessageFailed(PrivateMessage message);

		void deleteMessageSuccess(PrivateMessage message);

		/**
		 * 正在聊天的对象，null表示接收所有人的消息（私信列表）
		 */
		String getTargetAccountId();
	}

	private static final String MODULE = "im";
	private static final int REQUEST_GET = 1;
	private static final int REQUEST_SEND = 2;
	/**
	 * Request codes that route ServerTask replies. REQUEST_READ has no branch in either callback,
	 * so its reply is not processed.
	 */
	private static final int REQUEST_READ = 3;

	/**
	 * 轮询间隔："inner_time"在私信界面内，"outer_time"在其他地方
	 */
	private static final long INNER_TIME = 5 * 1000;
	private static final long OUTER_TIME = 60 * 1000;

	private static MessageManager instance;

	private final List<MessageCallBack> listeners = new ArrayList<MessageCallBack>();
	private final ServerTask serverTask = new ServerTask(this);
	private final Handler handler = new Handler(Looper.getMainLooper());
	/**
	 * Starts at the outer interval. Only scheduleGetMessage changes it, and the poll task reads
	 * the new value when it posts itself again.
	 */
	private long interval = OUTER_TIME;
	/**
	 * True while a fetch is in flight. It is cleared by either server callback for REQUEST_GET.
	 */
	private boolean isGetting = false;

	private final Runnable pollTask = new Runnable() {
		@Override
		public void run() {
			getUnreadPrivateMessage();
			// The task posts itself again after each fetch request, so polling continues until
			// scheduleGetMessage removes it. The fetch itself is asynchronous and is skipped while
			// one is still pending.
			handler.postDelayed(this, interval);
		}
	};

	public static synchronized MessageManager getInstance() {
		if (instance == null) {
			instance = new MessageManager();
		}
		return instance;
	}

	public void addListener(MessageCallBack listener) {
		// Duplicates are ignored so that each listener is notified once per message.
		if (!listeners.contains(listener)) {
			listeners.add(listener);
		}
	}

	/**
	 * 当前聊天界面放在最前面，先由它把新消息标为已读
	 */
	public void addListnerToFirst(MessageCallBack listener) {
		// Removing first places the listener at index 0 without leaving a duplicate further down
		// the list.
		listeners.remove(listener);
		listeners.add(0, listener);
	}

	public void removeListener(MessageCallBack listener) {
		listeners.remove(listener);
	}

	/**
	 * 按type重新开始定时取消息
	 */
	public void scheduleGetMessage(String type) {
		interval = "inner_time".equals(type) ? INNER_TIME : OUTER_TIME;
		// Removing pending callbacks before posting keeps a single poll chain. The first fetch
		// comes one interval later, not immediately.
		handler.removeCallbacks(pollTask);
		handler.postDelayed(pollTask, interval);
	}

	/**
	 * 取lastId之后的新私信（需登录）
	 */
	public void getUnreadPrivateMessage() {
		if (Constants.currentAccount == null || isGetting) {
			return;
		}
		isGetting = true;
		String lastId = Utils.getSpValue(TdcApp.getApp(), "lastId");
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("accountId", Constants.currentAccount.ids);
		// An empty or missing stored lastId is sent as "0".
		params.put("lastId", TextUtils.isEmpty(lastId) ? "0" : lastId);
		serverTask.asyncJson("getUnreadPrivateMessage", params, REQUEST_GET, MODULE, false);
	}

	/**
	 * 通知服务器和targetAccountId的私信已读，并更新未读数
	 */
	public void makeMessageIsRead(String targetAccountId) {
		if (Constants.currentAccount == null || targetAccountId == null) {
			return;
		}
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("accountId", Constants.currentAccount.ids);
		params.put("fromId", targetAccountId);
		serverTask.asyncJson("updateMessageRead", params, REQUEST_READ, MODULE, false);
		// The unread count is recomputed from the local database immediately, without waiting for
		// the server's reply.
		updateUnreadCount();
	}

	public void sendTextMessage(Context context, PrivateMessage message) {
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("content", message.getContent());
		send(message, params);
	}

	/**
	 * 照片消息的content是本地图片路径
	 */
	public void sendPhotoMessage(Context context, PrivateMessage message) {
		HashMap<String, Object> params = new HashMap<String, Object>();
		// The local file goes up as the photo parameter. On success, sendResult stores the
		// server's photo paths for the message.
		params.put("photo", new File(message.getContent()));
		send(message, params);
	}

	private void send(PrivateMessage message, HashMap<String, Object> params) {
		params.put("fromId", message.getMyId());
		params.put("toId", message.getTargetId());
		params.put("type", message.getMessageType());
		// The message rides along as the expand argument and comes back to sendResult through
		// onServerSuccess or onServerError.
		serverTask.asyncJson("sendPrivateMessage", params, REQUEST_SEND, MODULE, false, message);
	}

	private boolean isFor(MessageCallBack listener, String targetId) {
		String target = listener.getTargetAccountId();
		// A listener with a null target, such as the message list, accepts messages for every
		// account.
		return target == null || target.equals(targetId);
	}

	private void updateUnreadCount() {
		if (Constants.homePageInfo != null && Constants.currentAccount != null) {
			Constants.homePageInfo.unreadMsg = ChatRecordHelper.getLetterCount();
		}
	}

	private void receive(MessagePage page) {
		if (page == null || page.list == null || Constants.currentAccount == null) {
			return;
		}
		DatabaseHelper helper = DatabaseHelper.getInstance();
		for (ServerMessage sm : page.list) {
			// Messages whose server ids are already stored are skipped, so overlapping fetches
			// neither insert duplicates nor notify listeners twice.
			if (helper.isMessageInDatabase(sm.ids)) {
				continue;
			}
			// A non-empty thumbnail path marks a photo message, whose content becomes that path;
			// otherwise the text content is used.
			boolean isPhoto = !TextUtils.isEmpty(sm.small_photo_path);
			PrivateMessage message = new PrivateMessage(isPhoto ? sm.small_photo_path : sm.content,
					PrivateMessage.MESSAGE_RECEIVE);
			message.setIds(sm.ids);
			message.setMyId(Constants.currentAccount.ids);
			message.setTargetId(sm.fromId);
			message.setMessageType(isPhoto ? PrivateMessage.PHOTO_MSG : PrivateMessage.TEXT_MSG);
			if (isPhoto) {
				message.setThumbPhotoPath(sm.small_photo_path);
				message.setOriginalPhotoPath(sm.original_photo_path);
			}
			message.setTime(sm.createtime);
			message.setSendState(PrivateMessage.TYPE_SEND_SUCCESS);
			message.setFromUserName(sm.fromUserName);
			message.setFromUserPhoto(sm.fromUserPhoto);
			// 正在和发送者聊天时直接算已读
			for (MessageCallBack listener : listeners) {
				// If any listener is currently chatting with the sender, the message is marked
				// read before it is stored.
				if (sm.fromId != null && sm.fromId.equals(listener.getTargetAccountId())) {
					message.setIsRead(1);
					break;
				}
			}
			// The message is stored before listeners are notified, so they receive it with the
			// local row id already set.
			message.setId(helper.addMessageIntoDB(message, TdcApp.getApp()));
			// Iterates over a copy so that a listener may add or remove itself during the
			// callback.
			for (MessageCallBack listener : new ArrayList<MessageCallBack>(listeners)) {
				if (isFor(listener, sm.fromId)) {
					listener.addMessageIntoDBSuccess(message);
				}
			}
		}
		updateUnreadCount();
	}

	private void sendResult(PrivateMessage message, JSONObject result) {
		DatabaseHelper helper = DatabaseHelper.getInstance();
		// Success requires a parsed reply with status 1. An unparsable reply or a server error
		// arrives as null and is treated as a failed send.
		boolean success = result != null && result.optInt("status") == 1;
		if (success) {
			// On success the server's ids is stored on the message. For photos, the returned
			// thumbnail and original paths are written to the database along with the content.
			message.setIds(result.optInt("ids"));
			if (PrivateMessage.PHOTO_MSG.equals(message.getMessageType())) {
				message.setThumbPhotoPath(result.optString("small_photo_path"));
				message.setOriginalPhotoPath(result.optString("original_photo_path"));
				helper.setPhotoMessagePath(message);
				helper.changeContent(message);
			}
			message.setSendState(PrivateMessage.TYPE_SEND_SUCCESS);
			helper.setMessageSendStateSuccess(message);
		} else {
			message.setSendState(PrivateMessage.TYPE_SEND_FAILED);
			helper.setMessageSendStateFailed(message);
		}
		for (MessageCallBack listener : new ArrayList<MessageCallBack>(listeners)) {
			if (isFor(listener, message.getTargetId())) {
				if (success) {
					listener.sendMsgSuccess(message);
				} else {
					listener.sendMessageFailed(message);
				}
			}
		}
	}

	@Override
	public void onServerSuccess(int requestCode, String json, long requestId, Object expand) throws Exception {
		switch (requestCode) {
		case REQUEST_GET:
			isGetting = false;
			try {
				// isGetting is cleared before parsing, so a malformed reply, which is only logged,
				// still lets the next poll run.
				receive(new Gson().fromJson(json, MessagePage.class));
			} catch (Exception e) {
				Log4Trace.e(e);
			}
			break;
		case REQUEST_SEND:
			JSONObject result = null;
			try {
				// An unparsable reply leaves result null, which sendResult records as a failed
				// send.
				result = new JSONObject(json);
			} catch (Exception e) {
				Log4Trace.e(e);
			}
			sendResult((PrivateMessage) expand, result);
			break;
		}
	}

	@Override
	public void onServerError(int requestCode, long requestId, Object expand) {
		switch (requestCode) {
		case REQUEST_GET:
			isGetting = false;
			break;
		case REQUEST_SEND:
			sendResult((PrivateMessage) expand, null);
			break;
		}
	}
}
