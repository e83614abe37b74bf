/*
 * Process-wide IHttpRequest built on AQuery. request signs and sends a call and turns the reply
 * into a JSON string for an IServerCallBack, while download serves a cached file or fetches a new
 * one. Two cookie lists go out with every request: myCookies, filled by callers, and svCookies,
 * replaced from successful responses that carry cookies. A reply body loses a leading byte order
 * mark, is decrypted when its envelope says so, and its nested response object is merged with the
 * top-level fields. After its success or error call, the callback gets complete, both on the
 * offline path and in the reply handler.
 */
package com.renvarel.tdc.network;

import android.content.Context;
import android.text.TextUtils;

import com.androidquery.AQuery;
import com.androidquery.callback.AbstractAjaxCallback;
import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.renvarel.common.util.ApkUtils;
import com.renvarel.common.util.Constants;
import com.renvarel.common.util.ImageLoadUtil;
import com.renvarel.common.util.Log4Trace;
import com.renvarel.common.util.ToastUtil;
import com.renvarel.common.util.Utils;
import com.renvarel.tdc.security.AES128;
import com.renvarel.tdc.security.Base64;
import com.renvarel.tdc.security.Security;
import com.renvarel.topvogue.R;
import com.renvarel.topvogue.TdcApp;
import com.renvarel.topvogue.entity.response.BaseResponse;
import com.google.gson.Gson;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.http.cookie.Cookie;
import org.json.JSONException;
import org.json.JSONObject;

public class AQueryRequest implements IHttpRequest {

    private static IHttpRequest request;
    private List<Cookie> myCookies;
    private List<Cookie> svCookies;
    private AQuery aq;
    private Context context;
    /**
     * Set once by getInstance together with gson and version; all three stay null until the first
     * getInstance call.
     */
    private static String NETWORK_ERROR;
    private static Gson gson;
    private static String version;
    /**
     * Milliseconds. AbstractAjaxCallback.setTimeout is static, so the value is shared rather than
     * kept per instance.
     */
    private int timeOut = 30 * 1000;

    private AQueryRequest(Context context) {
        aq = new AQuery(context);
        this.context = context;
        myCookies = new ArrayList<Cookie>();
        svCookies = new ArrayList<Cookie>();
        AbstractAjaxCallback.setTimeout(timeOut);
    }

    /**
     * Synchronized, so concurrent first calls still build one instance, using the application
     * context from TdcApp.
     */
    public static synchronized IHttpRequest getInstance() {
        if (request == null) {
            Context context = TdcApp.getApp().getApplicationContext();
            request = new AQueryRequest(context);
            NETWORK_ERROR = context.getString(R.string.net_error);
            gson = new Gson();
            version = ApkUtils.getVersionName();
        }
        return request;
    }

    @Override
    public void setCookie(Cookie cookie) {
        // Null is ignored. Duplicates are not checked, so a cookie added twice is sent twice.
        if (cookie != null) {
            myCookies.add(cookie);
        }
    }

    @Override
    public void setCookies(List<Cookie> myCookies) {
        if (myCookies != null) {
            this.myCookies.addAll(myCookies);
        }
    }

    @Override
    public List<Cookie> getCookies() {
        // Returns the live list, so changes by a caller affect later requests.
        return myCookies;
    }

    @Override
    public void download(String key, String srcUrl, final IDownloadCallBack dcb) {
        // An empty or null url fails at once through onDownloadError without touching the network.
        if (TextUtils.isEmpty(srcUrl)) {
            Log4Trace.e("AQueryRequest.download:url parameter is invalid");
            if (dcb != null) {
                dcb.onDownloadError();
            }
            return;
        }
        // 检查下载文件缓存目录
        String[] paths = ImageLoadUtil.getCatchePath(key, srcUrl);
        // 最终下载文件
        if (!TextUtils.isEmpty(paths[0])) {
            // A non-empty first path counts as a finished file and is reported without
            // downloading.
            if (dcb != null) {
                dcb.onDownloadSuccess(new File(paths[0]));
            }
            return;
        }
        // 拼好请求链接
        String url = ImageLoadUtil.getUrl(srcUrl);

        // Downloads into the second path. A null file in the callback is reported as an error,
        // whatever the status.
        aq.download(url, new File(paths[1]), new AjaxCallback<File>() {
            public void callback(String url, File file, AjaxStatus status) {
                if (dcb != null) {
                    if (file != null) {
                        dcb.onDownloadSuccess(file);
                    } else {
                        dcb.onDownloadError();
                    }
                }
            }
        });

    }

    @Override
    public void request(String url, Map<String, Object> params, final IServerCallBack scb, final int tag, final long seq) {
        // When offline, shows a toast, reports onServerError and then complete, and sends nothing.
        if (!Utils.isNetConnect(context)) {
            ToastUtil.showShortToastCenter(NETWORK_ERROR);
            if (scb != null) {
                scb.onServerError(tag);
                scb.complete();
            }
            return;
        }
        // 定义返回处理函数
        AjaxCallback<String> cb = new AjaxCallback<String>() {
            @Override
            public void callback(String url, String jsonstr, AjaxStatus status) {
                Log4Trace.d(url);
                try {
                    // Only HTTP 200 counts as a reply; any other code goes to onServerError.
                    if (status.getCode() == 200) {
                        List<Cookie> cs = status.getCookies();
                        // Server cookies are replaced only when the response carries some, so
                        // earlier ones persist across replies that send none.
                        if (cs != null && cs.size() > 0) {
                            svCookies.clear();
                            svCookies.addAll(cs);
                        }
                        if (TextUtils.isEmpty(jsonstr)) {
                            if (scb != null) {
                                scb.onServerError(tag);
                            }
                        } else {
                            String result = jsonstr;
                            if (result != null && result.startsWith("\uFEFF")) { // strip byte order mark
                                result = result.substring(1);
                            }

                            BaseResponse op = gson.fromJson(result, BaseResponse.class);
                            // When the envelope's status and encrypt are both 1, the Base64 data
                            // field is AES-decrypted with the key bytes and replaces the whole
                            // body.
                            if (op != null && op.status == 1 && op.encrypt == 1) {
                                result = new String(AES128.decrypt(Base64.decryptBASE64(op.data), Security.getAESSecretKey().getBytes()));
                            }

                            JSONObject json = new JSONObject(result);
                            // Merges the nested object, e.g. {"response":{"a":1},"msg":"ok"}
                            // becomes {"a":1,"msg":"ok"}. Top-level values are copied as strings
                            // and overwrite same-named inner keys. If response is not an object,
                            // the JSONException is swallowed and the text is passed on unmerged.
                            if (json.has("response")) {
                                try {
                                    JSONObject response = json.getJSONObject("response");
                                    json.remove("response");
                                    Iterator<String> it = json.keys();
                                    while (it.hasNext()) {
                                        String key = it.next();
                                        response.put(key, json.getString(key));
                                    }
                                    result = response.toString();
                                } catch (JSONException e) {
                                }
                            }
                            Log4Trace.d(result);
                            if (scb != null) {
                                scb.onServerSuccess(tag, result, seq);
                            }
                        }
                    } else {
                        Log4Trace.d("" + status.getCode());
                        if (scb != null) {
                            scb.onServerError(tag);
                        }
                    }
                } catch (Throwable e) {
                    // Any failure, such as bad JSON or a failed decryption, ends in onServerError.
                    // An exception thrown from onServerSuccess also lands here, so that callback
                    // can receive both calls.
                    if (scb != null) {
                        scb.onServerError(tag);
                    }
                } finally {
                    // Runs on every path through the handler, so complete is the last call the
                    // callback gets from it.
                    if (scb != null) {
                        scb.complete();
                    }
                }
            }
        };

        // Caller cookies are attached first, then server cookies.
        for (Cookie cookie : myCookies) {
            cb.cookie(cookie.getName(), cookie.getValue());
        }
        for (Cookie cookie : svCookies) {
            cb.cookie(cookie.getName(), cookie.getValue());
        }

        Map<String, Object> forSigned = new HashMap<String, Object>();
        // version is always sent; the signature fields are added only when
        // Constants.currentAccount has a token.
        forSigned.put("version", version);
        if (Constants.currentAccount != null && Constants.currentAccount.token != null) {
            String nonce = Security.createNonce(32);
            // Seconds, e.g. 1700000000123 ms gives "1700000000".
            String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
            forSigned.put("nonce", nonce);
            forSigned.put("timestamp", timestamp);
            forSigned.put("ver", version);
            forSigned.put("client_type", "android");
            forSigned.put("sign", Security.getSignature(Constants.currentAccount.token.id,
                    nonce, timestamp, version, "android",
                    Security.getSignTicket()));
        }

        if (params != null) {
            // Merges into the caller's map, which is therefore modified; any same-named keys there
            // are overwritten by the signing fields.
            params.putAll(forSigned);
            aq.ajax(url, params, String.class, cb);
        } else {
            aq.ajax(url, forSigned, String.class, cb);
        }
    }

    @Override
    public void setTimeOut(int seconds) {
        // Seconds to milliseconds, e.g. 15 becomes 15000.
        timeOut = seconds * 1000;
        AbstractAjaxCallback.setTimeout(timeOut);
    }

    @Override
    public void cancel() {
    }
}
