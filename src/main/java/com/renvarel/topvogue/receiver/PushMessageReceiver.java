/*
 * Handles broadcasts whose action equals FILTER and ignores all others. It first resets the
 * message count held by the push package's PushMessageReceiver, then passes the intent's
 * custom-content string extra to BaiduYunUtils.customContentResolve.
 */
package com.renvarel.topvogue.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.renvarel.topvogue.extend.baiduyun.BaiduYunUtils;

/**
 * 
 * @Description: 这是百度推送获取消息的广播
 * 
 */

public class PushMessageReceiver extends BroadcastReceiver {

    public final static String FILTER = "com.renvarel.topvogue.receiver.PushMessageReceiver";

    @Override
    public void onReceive(Context context, Intent intent) {
        if (FILTER.equals(intent.getAction())) {
            com.renvarel.topvogue.extend.baiduyun.PushMessageReceiver.resetMessageNum();
            BaiduYunUtils.customContentResolve(context, intent.getStringExtra("extra_extra_custom_content"));
        }
    }

}
