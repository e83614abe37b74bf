/*
 * Handles sign-in against the server's security endpoints and reports the outcome through onLine
 * and offLine callbacks. autoLogin reads the saved account JSON from preferences. With none saved
 * it reports offline; with no account in memory it logs in with the saved phone and password;
 * otherwise it asks the server through checkLogin and logs in again only if the session is no
 * longer valid. A successful login stores the account and token in Constants.currentAccount, saves
 * the account JSON for the next autoLogin, and announces the login by broadcast.
 */
package com.renvarel.topvogue.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.renvarel.common.util.Constants;
import com.renvarel.common.util.ServerTask;
import com.renvarel.common.util.ToastUtil;
import com.renvarel.common.util.UmAnalystUtils;
import com.renvarel.common.util.Utils;
import com.renvarel.tdc.security.Security;
import com.renvarel.topvogue.R;
import com.renvarel.topvogue.TdcApp;
import com.renvarel.topvogue.extend.baiduyun.BaiduYunUtils;
import com.renvarel.topvogue.dialog.LoginDialog;
import com.renvarel.topvogue.model.Account;
import com.renvarel.topvogue.model.BaseData;
import com.renvarel.topvogue.model.LoginInfo;
import com.google.gson.Gson;

import java.util.HashMap;

import org.json.JSONObject;

public class LoginController {

	/**
	 * Extends the controller package's CallBack, so any instance also satisfies that interface.
	 */
	public static interface CallBack extends com.renvarel.topvogue.controller.LoginController.CallBack {
		public void onLine();

		public void offLine();
	}

	/**
	 * The error texts are read once from the application context when the class loads, so TdcApp
	 * must exist before this class is first used.
	 */
	private static String netError, phoneEmpty, phoneError;
	static {
		Context context = TdcApp.getApp().getApplicationContext();
		netError = context.getString(R.string.net_error);
		phoneEmpty = context.getString(R.string.error_empty_phone);
		phoneError = context.getString(R.string.error_phone_no);
	}

	/**
	 * 自动登陆
	 * 
	 * @param activity
	 * @param cb
	 */
	public static void autoLogin(final Activity activity, final CallBack cb) {
		String json = Utils.getSpValue(activity, "account");
		if (TextUtils.isEmpty(json)) {
			if (cb != null) {
				cb.offLine();
			}
		} else {
			final Account ac = new Gson().fromJson(json, Account.class);
			// An account in memory only shows an earlier login; checkLogin asks the server before
			// that session is trusted.
			if (Constants.currentAccount == null) {
				login(activity, ac.phone, ac.password, cb, false);
			} else {
				checkLogin(activity, new CallBack() {
					@Override
					public void onLine() {
						if (cb != null) {
							cb.onLine();
						}
					}

					@Override
					public void offLine() {
						// 重新登录
						login(activity, ac.phone, ac.password, cb, false);
					}
				});
			}
		}
	}

	/**
	 * 检测是否登陆
	 * 
	 * @param activity
	 * @param callback
	 */
	public static void checkLogin(Activity activity, final CallBack callback) {
		// On a network error only a toast is shown, and the callback gets neither onLine nor
		// offLine.
		new ServerTask(activity, new ServerTask.ServerCallBack() {
			// 请求失败
			@Override
			public void onServerError(int what, long position, Object obj) {
				ToastUtil.showShortToastCenter(netError);
			}

			// 根据返回结果判断是否在线
			@Override
			public void onServerSuccess(int what, String json, long position,
					Object obj) throws Exception {
				if (callback != null) {
					BaseData data = new Gson().fromJson(json, BaseData.class);
					if (data.isSuccess()) {
						callback.onLine();
					} else {
						callback.offLine();
					}
				}
			}
		}).asyncJson("checkLoginStatus", null, 151, "security", false);
	}

	/**
	 * @param phone
	 * @param password
	 * @param cb
	 * @param showProgress
	 */
	public static void login(final Activity activity, String phone,
			String password, final CallBack cb, boolean showProgress) {
		// Validation failures show a toast and return without calling cb, so a caller waiting on
		// the callback hears nothing.
		if (TextUtils.isEmpty(phone)) {
			ToastUtil.showLongToastCenter(phoneEmpty);
		} else if (!Utils.isPhoneNO(phone)) {
			ToastUtil.showLongToastCenter(phoneError);
		} else {
			HashMap<String, Object> data = new HashMap<String, Object>();
			data.put("phone", phone);
			data.put("password", password);
			data.put("ticket", Security.getTicket());
			data.put("secretKey", Security.getSecretKey());

			// 发起登录请求
			ServerTask task = new ServerTask(activity, new ServerTask.ServerCallBack() {
				@Override
				public void onServerError(int what, long position, Object obj) {
					ToastUtil.showShortToastCenter(netError);
				}

				@Override
				public void onServerSuccess(int what, String json,
						long position, Object obj) throws Exception {

					LoginInfo info = new Gson().fromJson(json, LoginInfo.class);

					if (info.isSuccess()) {
						// 成功
						info.account.isBarber = info.account.identify != 0;
						info.account.stylist = info.stylist;
						Constants.currentAccount = info.account;
						Constants.currentAccount.token = info.token;

						// The raw account object from the response is saved rather than the parsed
						// Account; autoLogin later reads it back with Gson.
						JSONObject j = new JSONObject(json);
						Utils.setSpValue(activity, "account",
								j.getString("account"));
						Utils.setSpValue(activity, "account_phone",
								info.account.phone);
						UmAnalystUtils.onLogin(activity,
								Constants.currentAccount.phone);
						BaiduYunUtils
								.registerToServer(Constants.currentAccount);
						Intent intent = new Intent("com.tdc.message.user_login");
						intent.putExtra("isLoggedIn", true);
						activity.sendBroadcast(intent);

						if (cb != null) {
							cb.onLine();
						}
						Utils.closeSoftkeyboard(activity);
					} else {
						// 服务器验证不通过
						ToastUtil.showShortToastCenter(info.getError());
						if (cb != null) {
							cb.offLine();
						}
					}
				}
			});
			// autoLogin always passes false for showProgress; interactive callers choose it.
			task.asyncJson("getUserAccount", data, 15, "security",
					showProgress);
		}
	}

	/**
	 * 跳转到登录页面
	 * 
	 * @param activity
	 */
	public static void loginFromActivity(Activity activity) {
		LoginActivity.startActivity(activity);
	}

	/**
	 * 使用Dialog登陆
	 * 
	 * @param activity
	 */
	public static void loginFromDialog(Activity activity, CallBack back) {
		new LoginDialog(activity, back, true).showDialog();
	}
}
