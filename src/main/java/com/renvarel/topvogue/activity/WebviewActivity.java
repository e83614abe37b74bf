/*
 * Shows a server web page in a WebView, either for a hairstylist's work or profile or for an
 * article. The "target" extra picks the title and whether the base bar or the screen's own left
 * button shows. When no "url" extra is given, it also builds the address from a server path plus
 * the current account's ids, or plus the "ids" extra for articles. As pages load inside the
 * WebView, updateUI changes the title and bars to match the URL path. Back steps through the
 * WebView history before leaving the screen.
 */
package com.renvarel.topvogue.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

import com.renvarel.common.util.Constants;
import com.renvarel.topvogue.R;

public class WebviewActivity extends BaseActivity implements View.OnClickListener{

    /**
     * Values of the "target" extra; a missing extra reads as 0, the work-detail page.
     */
    public static final int TARGET_BARBER_ITEM_DETAIL = 0; // 理发师作品页
    public static final int TARGET_BARBER_MY_WORKS = 1; // 理发师我的作品页
    public static final int TARGET_BARBER_MY_PAGE = 2; // 理发师我的个人主页
    public static final int TARGET_ARTICLE_PAGE = 3; // 文章详情页

    /**
     * Each prefix ends in "ids=", so an id is appended to form the full address.
     */
    private String URL_BARBER_ITEM_DETAIL = Constants.SERVER_URL + "tv/wap/getWorksHair?ids=";
    private String URL_BARBER_MY_WORKS = Constants.SERVER_URL + "tv/wap/getMyWorks?ids=";
    private String URL_BARBER_MY_PAGE = Constants.SERVER_URL + "tv/wap/getStylist?ids=";
    private String URL_ARTICLE_PAGE = Constants.SERVER_URL + "tv/article/view?ids=";

    protected WebView mWebView;
    protected RelativeLayout mLeftBtn;

    private String mUrl;
    private String title;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setActivityContentView(R.layout.webview_act_layout);
        setBottomBarVisibility();
        initView();
        Intent intent = getIntent();
        if(intent != null) {
            // A caller-supplied "url" extra takes priority in every branch; the defaults below are
            // built only when it is empty.
            int targetTemp = intent.getIntExtra("target",0);
            mUrl = intent.getStringExtra("url");
            title = intent.getStringExtra("title");


            if((TARGET_BARBER_ITEM_DETAIL == targetTemp)){
                // 理发师作品页
                setActivityTitle(R.string.barber_list_detail_title);
                findViewById(R.id.base_activity_bar).setVisibility(View.VISIBLE);
                mLeftBtn.setVisibility(View.GONE);
                // Built from the logged-in account's ids.
                if (TextUtils.isEmpty(mUrl))
                    mUrl = URL_BARBER_ITEM_DETAIL + Constants.currentAccount.ids;
            }else if((TARGET_BARBER_MY_WORKS == targetTemp)){
                // 理发师我的作品页
                setActivityTitle(R.string.me_activity_works_txt);
                findViewById(R.id.base_activity_bar).setVisibility(View.VISIBLE);
                mLeftBtn.setVisibility(View.GONE);
                if (TextUtils.isEmpty(mUrl))
                    mUrl = URL_BARBER_MY_WORKS + Constants.currentAccount.ids;
            }else if ((TARGET_BARBER_MY_PAGE == targetTemp)){
                // 理发师分享的个人主页
                findViewById(R.id.base_activity_bar).setVisibility(View.GONE);
                mLeftBtn.setVisibility(View.VISIBLE);
                if (TextUtils.isEmpty(mUrl))
                    mUrl = URL_BARBER_MY_PAGE + Constants.currentAccount.ids;
            } else if(TARGET_ARTICLE_PAGE == targetTemp) {
                setActivityTitle(TextUtils.isEmpty(title) ? "" : title);
                findViewById(R.id.base_activity_bar).setVisibility(View.VISIBLE);
                mLeftBtn.setVisibility(View.GONE);
                if(TextUtils.isEmpty(mUrl)){
                    // A missing "ids" extra yields id 0, for example ".../article/view?ids=0".
                    int ids =intent.getIntExtra("ids", 0);
                    mUrl = URL_ARTICLE_PAGE.concat(ids+"");
                }
            }
        }
        mWebView.loadUrl(mUrl);
    }

    private void initView() {
        // obtaining resource
        mWebView = (WebView) findViewById(R.id.webview);
        mLeftBtn = (RelativeLayout) findViewById(R.id.my_left_btn);

        //  set up webview
        mWebView.getSettings().setJavaScriptEnabled(true);
        // Returning true consumes long presses, so the WebView's own long-press handling does not
        // run.
        mWebView.setOnLongClickListener(new View.OnLongClickListener() {

            @Override
            public boolean onLongClick(View v) {
                return true;
            }
        });
        mWebView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        mWebView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);

                // Runs on every page start, including links followed inside the WebView, so the
                // title and bars follow the current page.
                updateUI(url);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Every link is loaded in this same WebView rather than handed to another app.
                view.loadUrl(url);
                return true;
            }

        });
        mLeftBtn.setOnClickListener(this);
    }

    public void updateUI(String url){
        // Matching is by path substring; a URL that matches none of the three leaves the title and
        // bars as they were.
        if(url.contains("/getWorksHair")){
            // 理发师作品页
            setActivityTitle(R.string.barber_list_detail_title);
            findViewById(R.id.base_activity_bar).setVisibility(View.VISIBLE);
            mLeftBtn.setVisibility(View.GONE);
        }else if(url.contains("/getMyWorks")){
            // 理发师我的作品页
            setActivityTitle(R.string.me_activity_works_txt);
            findViewById(R.id.base_activity_bar).setVisibility(View.VISIBLE);
            mLeftBtn.setVisibility(View.GONE);
        } else if(url.contains("/getStylist")){
            setActivityTitle("");
            findViewById(R.id.base_activity_bar).setVisibility(View.GONE);
            mLeftBtn.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void back() {
        // Steps back through pages visited inside the WebView, and leaves the screen only when
        // there is no history.
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else{
            super.back();
        }
    }

    /**
     * No "url" extra is passed, so onCreate builds the address from the target; ids is used only
     * by the article target.
     */
    public static void startActivity(Activity activity, int target,String title, int ids) {
        Intent intent = new Intent(activity, WebviewActivity.class);
        intent.putExtra("target", target);
        intent.putExtra("title",title);
        intent.putExtra("ids",ids);
        startActivityWithAnim(activity, intent);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.my_left_btn:
                // Routes the left button through the same history-aware back().
                back();
                break;
            default:
                break;
        }
    }
}
