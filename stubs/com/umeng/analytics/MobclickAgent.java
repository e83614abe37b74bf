// Stand-in for the Umeng analytics SDK, written from this app's calls; not the vendor's code.
package com.umeng.analytics;

import android.content.Context;

/**
 * Stand-in for the Umeng analytics agent (no analytics service here): every call is a no-op.
 */
public class MobclickAgent {

	public static void onResume(Context context) {
	}

	public static void onPause(Context context) {
	}

	public static void onEvent(Context context, String eventId) {
	}
}
