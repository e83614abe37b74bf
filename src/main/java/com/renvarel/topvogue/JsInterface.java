/*
 * Hands a URL from page script to whichever listener is set; with no listener the call does
 * nothing.
 */
package com.renvarel.topvogue;

/**
 * 提供给网站调用的接口
 */
public class JsInterface {

    /**
     * Holds one listener at a time; each set replaces the previous one, and null disables
     * forwarding.
     */
    private ClientClickListener mListener;

    public void callJavaLoadUrl(String url) {

        if (mListener != null) {
            mListener.loadUrl(url);
        }

    }

    public void setClientClickListener(ClientClickListener listener) {

        mListener = listener;

    }


    public interface ClientClickListener {

        void loadUrl(String url);

    }

}
