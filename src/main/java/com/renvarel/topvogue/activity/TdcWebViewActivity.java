package com.renvarel.topvogue.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.renvarel.common.util.ApkUtils;
import com.renvarel.common.util.Constants;
import com.renvarel.topvogue.R;
import com.renvarel.topvogue.model.tdcurl.TDCURL;
import com.renvarel.topvogue.model.tdcurl.TdcURLModel;

import java.util.Locale;

public class TdcWebViewActivity extends BaseActivity {

    private final static String kUrlKey = "webview_url";

    private final static String kTitleKey = "webview_title";

    private String url = "";

    private String title = "";

    private WebView webView;

    private ProgressBar progressBar;

    private final static String kIsFromArticleListKey = "isFromArticleList";

    /**
     * Read from the intent in onIntent and false when the extra is absent; back() uses it to
     * choose between finishing and opening RootActivity.
     */
    protected boolean backToArticleHair = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onCreateView() {
        setActivityContentView(R.layout.webview_layout);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        webView = (WebView) findViewById(R.id.webView);
        initWebView();

    }

    @Override
    protected void onIntent(Intent intent) {
        url = intent.getStringExtra(kUrlKey);
        title = intent.getStringExtra(kTitleKey);
        backToArticleHair = intent.getBooleanExtra(kIsFromArticleListKey, false);
        setActivityTitle(title);
        loadURL();

    }

    private void initWebView() {
        webView.getSettings().setJavaScriptEnabled(true);

        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);

        /** 滚动条覆盖在内容区域内 ***/
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);

        // Returning true consumes every long press, so the WebView's own long-press handling never
        // runs.
        webView.setOnLongClickListener(new View.OnLongClickListener() {

            @Override
            public boolean onLongClick(View v) {
                return true;
            }
        });
        // The app's version name follows " Topvogues/" at the end of the default user agent
        // string.
        String useragent = webView.getSettings().getUserAgentString();
        // 打标识
        useragent = useragent + " Topvogues/" + ApkUtils.getVersionName();
        webView.getSettings().setUserAgentString(useragent);
        setWebViewClient();
    }

    private void loadURL() {
        // The bar is updated from onProgressChanged and hidden again in onPageFinished. url must
        // be non-null here.
        progressBar.setVisibility(View.VISIBLE);
        if (url.startsWith("http")) {
            webView.loadUrl(url);
        } else {
            webView.loadUrl("http://" + url);
        }

    }

    /**
     * 设置webViewClient和webViewChromeClient
     */
    @SuppressLint("SetJavaScriptEnabled")
    private void setWebViewClient() {
        webView.getSettings().setJavaScriptEnabled(true);

        webView.setWebViewClient(new WebViewClient() {

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // 证书无效时不继续加载
                handler.cancel();
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                progressBar.setVisibility(View.GONE);
            }

            // updateUI runs at every page start, so links followed inside the WebView also change
            // the title.
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                updateUI(url);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (checkURLInWhiteList(TDCURL.URLWithString(view.getUrl()))) {
                    return TdcURLModel.getInstance().handleTdcURL(TdcWebViewActivity.this, url);
                } else {
                    return url.startsWith("tdc://");
                }
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                return super.onJsAlert(view, url, message, result);
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                progressBar.setProgress(newProgress);
                super.onProgressChanged(view, newProgress);
            }
        });
    }

    /**
     * 检查URL是否在白名单当中
     */
    public static boolean checkURLInWhiteList(TDCURL iURL) {
        // Returns false for a null URL, a null or empty whitelist, or a URL without a host; null
        // or empty entries are skipped. Matching ignores case and accepts the domain itself or any
        // subdomain. With "example.com", both "example.com" and "m.example.com" match, but
        // "badexample.com" does not, because it neither equals the domain nor ends with
        // ".example.com". A listed ".example.com" matches subdomains only, not the bare host.
        if (iURL == null || Constants.WHITE_LIST_DOMAIN == null || Constants.WHITE_LIST_DOMAIN.size() == 0) {
            return false;
        }

        String host = iURL.getHost();
        if (host == null) {
            return false;
        }
        host = host.toLowerCase(Locale.US);
        for (int i = 0; i < Constants.WHITE_LIST_DOMAIN.size(); i++) {
            String domain = Constants.WHITE_LIST_DOMAIN.get(i);
            if (domain == null || domain.length() == 0) {
                continue;
            }
            domain = domain.toLowerCase(Locale.US);
            if (host.equals(domain) || host.endsWith(domain.startsWith(".") ? domain : "." + domain)) {
                return true;
            }
        }

        return false;
    }

    /**
     * Opens without the article-list flag, so back() simply finishes.
     */
    public static void startActivity(Activity activity, String url, String title) {
        Intent intent = new Intent(activity, TdcWebViewActivity.class);
        intent.putExtra(kUrlKey, url);
        intent.putExtra(kTitleKey, title);
        startActivityWithAnim(activity, intent);
    }

    public static void startActivity(Activity activity, String url, String title, boolean isFromArticleList) {
        Intent intent = new Intent(activity, TdcWebViewActivity.class);
        intent.putExtra(kUrlKey, url);
        intent.putExtra(kTitleKey, title);
        intent.putExtra(kIsFromArticleListKey, isFromArticleList);

        startActivityWithAnim(activity, intent);
    }

    /**
     * Checks run in order and the first match wins; a URL matching none keeps the current title. A
     * "/getStylist" page gets an empty title.
     */
    private void updateUI(String url) {
        if (url.contains("/getWorksHair")) {
            setActivityTitle(R.string.barber_list_detail_title);

        } else if (url.contains("/getMyWorks")) {
            setActivityTitle(R.string.me_activity_works_txt);

        } else if (url.contains("/getStylist")) {
            setActivityTitle("");
        }

    }

    @Override
    protected void back() {
        // When opened from the article list, back opens RootActivity with fixed arguments instead
        // of finishing this screen.
        if (!backToArticleHair) {
            finish();
        } else {
            RootActivity.startActivity(this, 2, 1);
        }
    }

    /**
     * Posting to the WebView queues the load on its thread, so callers elsewhere can pass a
     * command such as a "javascript:" URL.
     */
    public void callJavaScript(final String cmd) {
        this.webView.post(new Runnable() {
            @Override
            public void run() {
                webView.loadUrl(cmd);
            }
        });
    }
}
