/*
 * Shows one hair or star article in a WebView. onCreate reads the article type, id and home flag
 * from the launching intent, then init builds the page URL from the type and getContent shows a
 * loading dialog and loads that URL. init must run before getContent, because url stays empty
 * until init sets it; a type other than 1 or 2 leaves it empty. The WebViewClient set in init
 * closes the dialog once the page finishes. Going back reopens RootActivity at index 0 when opened
 * from home, and otherwise just finishes.
 */
package com.renvarel.topvogue.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.renvarel.common.util.Constants;
import com.renvarel.common.util.UmAnalystUtils;
import com.renvarel.topvogue.R;
import com.google.gson.Gson;

public class ArticleDetailActivity extends BaseActivity implements View.OnClickListener{

	protected Gson gson = new Gson();

	protected int type = 0;
	protected int id = 0;

	protected String url = "";

	protected WebView webView;

	protected boolean fromHome = false;

	private void getContent(){
		showProcessDialog(getStr(R.string.list_loading));
		System.out.println(url);
		webView.loadUrl(url);
	}

	private void init(){
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				// Closes the dialog opened in getContent; this runs after each page load finishes.
				hideProgressDialog();
			}
		});

		// 1 = hair article, 2 = star article
		if(type==1){
			url = Constants.SERVER_getBeatifulHair_URL + id;
			UmAnalystUtils.onEvent(this,"hairinfo");
		}else if(type==2){
			url = Constants.SERVER_getStar_URL + id;
			UmAnalystUtils.onEvent(this,"starinfo");
		}
	}

	@Override
	protected void back() {
		if(fromHome){
			// Opened from home, so return through RootActivity rather than just closing this
			// screen.
			RootActivity.startActivity(ArticleDetailActivity.this, 0);
		}else {
			finish();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		default:
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setActivityContentView(R.layout.article_detail_layout);
		setBottomBarVisibility();

		webView = (WebView) findViewById(R.id.webView);

		Intent intent = getIntent();
		type = intent.getIntExtra("article_type", 0);
		id = intent.getIntExtra("id", 0);
		fromHome = intent.getBooleanExtra("isFromHome", false);
		init();
		getContent();
	}
}
