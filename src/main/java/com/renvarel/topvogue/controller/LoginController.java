/*
 * Manages the user session. autoLogin reads the account JSON saved in shared preferences and
 * decides whether to log in again or to check the server session, reporting the result through
 * CallBack.onLine or offLine. login validates the phone number and posts the credentials with
 * security fields. On success it fills Constants.currentAccount, saves the account and notifies
 * other parts of the app by broadcast. The remaining methods open the login screen or the login
 * dialog.
 */
package com.renvarel.topvogue.controller;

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
import com.renvarel.topvogue.activity.LoginActivity;
import com.renvarel.topvogue.dialog.LoginDialog;
import com.renvarel.topvogue.entity.response.BaseData;
import com.renvarel.topvogue.extend.baiduyun.BaiduYunUtils;
import com.renvarel.topvogue.model.Account;
import com.renvarel.topvogue.model.LoginInfo;
import com.google.gson.Gson;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * 登录 - 控制器
 */
public class LoginController {
	
	public interface CallBack {
		public void onLine();
		public void offLine();
	}
	
	private static String netError;			// 网络异常
	private static String phoneEmpty;		// 电话号不能为空
	private static String phoneError;		// 电话号格式错误
	
	static {
		Context ctx = TdcApp.getApp().getApplicationContext();
		netError = ctx.getString(R.string.net_error);
		phoneEmpty = ctx.getString(R.string.error_empty_phone);
		phoneError = ctx.getString(R.string.error_phone_no);
	}
	
	/**
	 * 自动登录. 
	 * 先检查auth 是否有效, 如果无效再去登录.
	 */
	public static void autoLogin(final Activity activity, final CallBack cb) {
		// This JSON is written by login on success and supplies the phone and password used for
		// re-login.
		String data = Utils.getSpValue(activity, "account");
		if(TextUtils.isEmpty(data)) {
			
			// 离线
			
			if(cb != null)
				cb.offLine();
			
		} else {
			
			// 有记录, 查网络是否登录.
			
			final Account account = new Gson().fromJson(data, Account.class);
			// With no in-memory account, for example after a process restart, the stored
			// credentials are used directly without asking the server.
			if(Constants.currentAccount == null)				// 本地没有登录信息
				login(activity, account.phone, account.password, cb, false);
			else
				checkLogin(activity, new CallBack() {			// 本地有登录信息, 检查网络是否有登录信息
					
					@Override
					public void onLine() {
						// 在线
						if(cb != null)
							cb.onLine();
					}
					
					@Override
					public void offLine() {
						// 掉线, 重在登录
						login(activity, account.phone, account.password, cb, false);
					}
				});
		}
	}
	
	/**
	 * 检查登录状态. 
	 * @param activity
	 * @param ck
	 */
	public static void checkLogin(final Activity activity, final CallBack ck) {
		new ServerTask(activity, new ServerTask.ServerCallBack() {

			// A network failure also shows the network-error toast before the session is treated
			// as online.
			public void onServerError(int reqCode, long sendTime, Object attr) {
				// 网络不争取, 默认为在线
				ToastUtil.showShortToastCenter(netError);
				if(ck != null) {
					ck.onLine();
				}
			}
			
			public void onServerSuccess(int reqCode, String reqResult, long sendTime, Object attr) throws Exception {

				// With no callback the response is not parsed at all.
				if(ck != null) {
					Gson gson = new Gson();
					BaseData data = gson.fromJson(reqResult, BaseData.class);
					if(data.isSuccess())
						ck.onLine();
					else
						ck.offLine();
				}
			}
		}).asyncJson("checkLoginStatus", null, 151, "security", false);
		
	}

	/**
	 * 登录. 
	 * @param activity
	 * @param phone
	 * @param pwd
	 * @param cb
	 */
    public static void login(final Activity activity, String phone, final String pwd, final CallBack cb, boolean showLoading) {
    		// Both validation failures return without calling cb, so callers get neither onLine
    		// nor offLine in these cases.
    		if(TextUtils.isEmpty(phone)) {
    			ToastUtil.showLongToastCenter(phoneEmpty);
    			return;
    		}
    		if(!Utils.isPhoneNO(phone)) {
    			ToastUtil.showLongToastCenter(phoneError);
    			return;
    		}
    		HashMap<String, Object> args = new HashMap<String, Object>();
    		args.put("phone", phone);
    		args.put("password", pwd);
			args.put("ticket", Security.getTicket());
			args.put("secretKey", Security.getSecretKey());
        new ServerTask(activity, new ServerTask.ServerCallBack() {

            public void onServerError(int reqCode, long sendTime, Object attr) {
                ToastUtil.showShortToastCenter(netError);
                if(cb != null)
                    cb.offLine();
            }

            public void onServerSuccess(int reqCode, String reqResult, long sendTime, Object attr) throws Exception {
                Gson gson = new Gson();
                LoginInfo info = gson.fromJson(reqResult, LoginInfo.class);
                if(info.isSuccess()) {

					// Any non-zero identify marks the account as a barber; for example, identify 2
					// gives isBarber true.
					info.account.isBarber = info.account.identify != 0;
					info.account.stylist = info.stylist;
                    
                    // 保存全局登录信息
                    Constants.currentAccount = info.account;
					Constants.currentAccount.token=info.token;
                    
                    // 保存对象
                    Utils.setSpValue(activity, "account", new JSONObject(reqResult).getString("account"));
                    
                    // 保存登录号,用于开启silent模式
                    Utils.setSpValue(activity, "account_phone", info.account.phone);

                    // ---------------------------------------------------
                    // --  其他登录时的初始化操作 -----
                    // ---------------------------------------------------
                    
                    // 统计标记登录号
                    UmAnalystUtils.onLogin(activity, Constants.currentAccount.phone);

                    // 百度云推送通知服务器注册
                    BaiduYunUtils.registerToServer(Constants.currentAccount);

                    // 发送通知
                    Intent intent = new Intent("com.tdc.message.user_login");
                    // Other components listening for this action learn that a login has just
                    // succeeded.
                    intent.putExtra("isLoggedIn", true);
                    activity.sendBroadcast(intent);

                    // The callback runs before the soft keyboard is closed, on the same activity.
                    if(cb != null)
                        cb.onLine();
                    Utils.closeSoftkeyboard(activity);
                }
                else {
                    // Shows the server's error message, then reports offline.
                    ToastUtil.showShortToastCenter(info.getError());
                    if (cb != null)
                        cb.offLine();
                }
            }
        }).asyncJson("getUserAccount", args, 15, "security", showLoading);

    }
	
	 /**
     * 从Activity 跳入登录界面
     * @param activity
     */
    public static void loginFromActivity(Activity activity) {
    	LoginActivity.startActivity(activity);
    }
    
    /**
     * 登陆
     * @param activity
     */
    public static void loginFromDialog(final Activity activity, final CallBack back) {
    	// Shorthand for a login dialog that can be cancelled.
    	new LoginDialog(activity,back, true).showDialog();
    }

	/**
	 * 登陆
	 * @param activity
	 */
	public static void loginFromDialog(final Activity activity, final CallBack back, boolean cancelAble) {
		new LoginDialog(activity,back, cancelAble).showDialog();
	}
}
