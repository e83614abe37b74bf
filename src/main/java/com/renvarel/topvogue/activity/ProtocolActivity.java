/*
 * Shows a titled screen whose web view displays the protocol.html page bundled in the app's
 * assets.
 */
package com.renvarel.topvogue.activity;

import android.os.Bundle;
import android.webkit.WebView;

import com.renvarel.topvogue.R;

public class ProtocolActivity extends BaseActivity {

	protected WebView webView;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setActivityTitle(R.string.protocol_txt);
		setActivityContentView(R.layout.protocol_layout);
		setBottomBarVisibility();
		webView = (WebView) findViewById(R.id.webview);
		webView.loadUrl("file:///android_asset/protocol.html");
	}
	
}
