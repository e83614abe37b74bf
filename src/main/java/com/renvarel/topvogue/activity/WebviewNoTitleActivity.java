/*
 * Shows a full-screen WebView whose page is chosen by an integer target passed in the launching
 * Intent. startActivity packs the target and an optional URL as extras. onCreate reads them, sets
 * the bar title, and picks one of three fixed server addresses or, for TARGET_WEB_PAGE, the passed
 * URL, then loads it. Links clicked inside the page keep loading in the same WebView through the
 * shared client.
 */
package com.renvarel.topvogue.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

import com.renvarel.common.util.Constants;
import com.renvarel.topvogue.R;

public class WebviewNoTitleActivity extends BaseActivity implements
		OnClickListener {
	public static final int TARGET_BARBER_ITEM_DETAIL = 0;
	public static final int TARGET_BARBER_MY_WORKS = 1; // 我的作品
	public static final int TARGET_BARBER_MY_PAGE = 2; // 我的主页
	public static final int TARGET_WEB_PAGE = 3;
	protected WebView mWebView;
	private RelativeLayout myLeftBtn;
	private String URL_BARBER_ITEM_DETAIL = Constants.SERVER_URL
			+ "tv/wap";
	private String URL_BARBER_MY_WORKS = Constants.SERVER_URL
			+ "tv/wap/getMyWorks ";
	private String URL_BARBER_MY_PAGE = Constants.SERVER_URL
			+ "tv/wap/getStylist";
	String mUrl;

	@SuppressLint("SetJavaScriptEnabled")
	private void initView() {
		mWebView = (WebView) findViewById(R.id.webview);
		mWebView.setWebViewClient(wvc);
		WebSettings webSettings = mWebView.getSettings();
		webSettings.setJavaScriptEnabled(true);
		// Returning true consumes every long press, so the WebView's default long-press handling,
		// such as text selection, never starts.
		mWebView.setOnLongClickListener(new OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				return true;
			}
		});
		mWebView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);

		myLeftBtn = (RelativeLayout) findViewById(R.id.my_left_btn);
		myLeftBtn.setVisibility(View.GONE);

	}

	/**
	 * Returning true after loadUrl keeps each navigation inside this WebView instead of handing
	 * the link to another app. The client is static, so all instances share it.
	 */
	private static WebViewClient wvc = new WebViewClient() {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			view.loadUrl(url);
			return true;
		}
	};

	/**
	 * The url extra is read only when target is TARGET_WEB_PAGE; the other targets use fixed
	 * server addresses.
	 */
	public static void startActivity(Activity context, String url, int target) {
		Intent intent = new Intent(context, WebviewNoTitleActivity.class);
		intent.putExtra("target", target);
		intent.putExtra("url", url);
		startActivityWithAnim(context, intent);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setActivityContentView(R.layout.webview_act_layout);
		setBottomBarVisibility();
		initView();
		Intent intent = getIntent();
		if (intent != null) {
			// A missing target extra defaults to 0, which selects the item-detail page.
			int target = intent.getIntExtra("target", 0);
			if (target == TARGET_BARBER_ITEM_DETAIL) {
				setActivityTitle(R.string.barber_list_detail_title);
				mUrl = URL_BARBER_ITEM_DETAIL;
			} else if (target == TARGET_BARBER_MY_WORKS) {
				setActivityTitle(R.string.me_activity_works_txt);
				mUrl = URL_BARBER_MY_WORKS;
			} else if (target == TARGET_BARBER_MY_PAGE) {
				// The my-page target sets no title and instead clears the bar's background.
				findViewById(R.id.base_activity_bar).setBackgroundDrawable(null);
				mUrl = URL_BARBER_MY_PAGE;
			} else if (target == TARGET_WEB_PAGE) {
				setActivityTitle("");
				mUrl = intent.getStringExtra("url");
			}
		}
		mWebView.loadUrl(mUrl);
	}
}
