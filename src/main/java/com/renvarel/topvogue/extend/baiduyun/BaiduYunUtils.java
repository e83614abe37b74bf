/*
 * Push-channel helpers: reading manifest meta-data, bringing the app's top activity forward with a
 * push URL, keeping the bind result and a log string in default SharedPreferences, splitting
 * comma-separated tags, and reporting the device's push binding to the server. Registration keeps
 * the Account and PushBind in static fields. Each public registerToServer overload stores one of
 * them and calls the private synchronized version. That version posts only once both are present
 * and the bind succeeded, so the two can arrive in either order.
 */
package com.renvarel.topvogue.extend.baiduyun;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.renvarel.common.util.DeviceUtil;
import com.renvarel.common.util.ServerTask;
import com.renvarel.common.util.ToastUtil;
import com.renvarel.topvogue.AppInit;
import com.renvarel.topvogue.TdcApp;
import com.renvarel.topvogue.model.Account;
import com.renvarel.topvogue.entity.response.BaseData;
import com.renvarel.topvogue.model.PushBind;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BaiduYunUtils {
    /**
     * Key under which appReorderToFront attaches the push URL to the launch intent.
     */
    public static final String PUSH_URL_PACT = "_PUSH_URL_PACT";
    // 用于声明 log 标签
    public static final String TAG = "PushDemoActivity";
    protected static final String ACTION_LOGIN = "com.baidu.pushdemo.action.LOGIN";
    public static final String ACTION_MESSAGE = "com.baiud.pushdemo.action.MESSAGE";
    public static final String ACTION_RESPONSE = "bccsclient.action.RESPONSE";
    public static final String ACTION_SHOW_MESSAGE = "bccsclient.action.SHOW_MESSAGE";
    protected static final String EXTRA_ACCESS_TOKEN = "access_token";
    public static final String EXTRA_MESSAGE = "message";
    public static final String RESPONSE_CONTENT = "content";
    public static final String RESPONSE_ERRCODE = "errcode";
    public static final String RESPONSE_METHOD = "method";
    public static String logStringCache = "";
    
    /**
     * Set only by registerToServer(PushBind) and stays null until that overload runs; account is
     * likewise set only by registerToServer(Account).
     */
    private static PushBind bind;
    private static Account account;

    // Reads a string value from the application's manifest meta-data
    public static String getMetaValue(Context context, String name)
    {
        String str = null;
        // A null context or name, an unknown package, absent meta-data or a missing key all yield
        // null rather than an exception.
        if (context != null && name != null)
        {
            try
            {
                ApplicationInfo applicationInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
                if (applicationInfo != null)
                {
                    Bundle metaData = applicationInfo.metaData;
                    if (metaData != null)
                        str = metaData.getString(name);
                }
            }
            catch (PackageManager.NameNotFoundException e)
            {
            }
        }
        return str;
    }
    
    private static void appReorderToFront(Context context, String pushUrl) {
        // Nothing happens when the app is in the foreground, so the push URL is delivered only
        // when the app was in the background.
        if (AppInit.isBackground()) {
            Class activity = AppInit.getTopActivity(false);
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_MAIN);  
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            intent.setComponent(new ComponentName(context, activity));  
            // NEW_TASK lets a non-activity context start the activity. REORDER_TO_FRONT brings an
            // existing instance of it to the top of its task rather than creating another.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                                | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED
                                | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            intent.putExtra(PUSH_URL_PACT, pushUrl);
            context.startActivity(intent);
        }
    }
    
    public static void customContentResolve(Context context, String pushUrl) {
        appReorderToFront(context, pushUrl);
    }
    
    public static PushBind getBind() {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(TdcApp.getApp());
        String json = sp.getString("push_bind_json_str", "");
        // A bind that was never saved gives a default PushBind rather than null; a stored value is
        // parsed by Gson.
        if (TextUtils.isEmpty(json)) return new PushBind();
        return new Gson().fromJson(json, PushBind.class);
    }

    public static String getLogText(Context context) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        return sp.getString("log_text", "");
    }

    public static List<String> getTagsList(String originalText) {
        // Null or empty input returns null, not an empty list.
        if (originalText == null || originalText.equals("")) return null;
        List<String> tags = new ArrayList<String>();
        // Splits on every comma without trimming and keeps empty pieces, because the remainder
        // after the last comma is always appended. For example, "a,,b" gives [a, "", b], and "a,"
        // gives [a, ""].
        int indexOfComma = originalText.indexOf(',');
        String tag;
        while (indexOfComma != -1) {
            tag = originalText.substring(0, indexOfComma);
            tags.add(tag);
            originalText = originalText.substring(indexOfComma + 1);
            indexOfComma = originalText.indexOf(',');
        }
        tags.add(originalText);
        return tags;
    }
    
    /**
     * Static synchronized, so the check and request building from either overload run one at a
     * time under the class lock.
     */
    private static synchronized void registerToServer() {
        // Until both values exist and bind.isSuccess is true, this is a no-op; the later overload
        // call then sends the request.
        if (null == account || null == bind || !bind.isSuccess) return;
        ServerTask task = new ServerTask(new ServerTask.ServerCallBack() {
            
            @Override
            public void onServerSuccess(int type, String result, long time, Object tag)
                    throws Exception {
                // Only a failed reply is shown, as a long toast with its error text; onServerError
                // does nothing, so transport errors produce no message.
                BaseData data = new Gson().fromJson(result, BaseData.class);
                if (!data.isSuccess()) ToastUtil.showLongToastCenter(data.getError());
            }
            
            @Override
            public void onServerError(int error, long time, Object extra) {
            }
        });
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("channel.account_id", account.ids);
        params.put("channel.channel_id", bind.channelId);
        params.put("channel.appid", bind.appid);
        params.put("channel.user_id", bind.userId);
        params.put("channel.platform", "3");
        params.put("channel.sn", DeviceUtil.getSerialNumber());
        params.put("channel.imei", DeviceUtil.IMEI);
        task.asyncJson("bind", params, 202, "push");
    }
    
    public static void registerToServer(Account acc) {
        // Every call, even with null, replaces the stored account before the registration attempt.
        BaiduYunUtils.account = acc;
        registerToServer();
    }
    
    public static void registerToServer(PushBind b) {
        BaiduYunUtils.bind = b;
        registerToServer();
    }
    
    public static void setBind(String json) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(TdcApp.getApp());
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("push_bind_json_str", json);
        // commit writes synchronously and blocks the calling thread until the value is saved;
        // getBind reads the same key.
        editor.commit();
    }
    
    public static void setLogText(Context context, String text) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = sp.edit();
        // Pairs with getLogText on the log_text key; both resolve the app's default preferences,
        // whatever context is passed.
        editor.putString("log_text", text);
        editor.commit();
    }
}
