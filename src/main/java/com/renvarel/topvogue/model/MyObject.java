/*
 * Wraps a Context so it can be handed to WebView JavaScript. Only showToast carries
 * @JavascriptInterface, so on newer Android versions it is the only method page script can call,
 * and it opens RootActivity whatever its argument is.
 */
package com.renvarel.topvogue.model;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.webkit.JavascriptInterface;

import com.renvarel.topvogue.R;
import com.renvarel.topvogue.activity.RootActivity;

public class MyObject {
	Context mContext;

	public MyObject(Context context) {
		mContext = context;
	}

	// 供js调用，跳转到RootActivity
	@JavascriptInterface
	public void showToast(String toast) {
		Intent intent = new Intent(mContext, RootActivity.class);
		mContext.startActivity(intent);
	}

	public void startActivity(Intent intent) {
		mContext.startActivity(intent);
	}

	public void showList() {
		// Shows a titled list dialog with fixed items and no item or button handlers, so it needs
		// an Activity context.
		new AlertDialog.Builder(mContext).setTitle("题目").setIcon(R.drawable.ic_launcher)
				.setItems(new String[] { "AAAA", "BBBB", "CCCC" }, null).setPositiveButton("sure", null).create()
				.show();

	}
}
