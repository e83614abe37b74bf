// Stand-in for the Weibo SDK, written from this app's calls; not the vendor's code.
package com.sina.weibo.sdk.auth.sso;

import android.app.Activity;
import android.content.Intent;

/**
 * Stand-in for the Weibo single-sign-on handler (no Weibo app here): nothing to finish, so
 * authorizeCallBack does nothing.
 */
public class SsoHandler {

	public SsoHandler(Activity activity) {
	}

	public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
	}
}
