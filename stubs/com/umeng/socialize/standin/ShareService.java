// Stand-in for the Umeng share SDK and the social platforms behind it, written from this app's calls; not the vendor's code.
package com.umeng.socialize.standin;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the social platforms behind the app's sharing (WeChat, WeChat moments, QQ, QZone,
 * Weibo), which cannot be reached here. It records each share and reports it done on the main
 * thread, so the app's follow-ups run. Tests read the record with getShares().
 */
public final class ShareService {

	public static final String WEIXIN = "WEIXIN";
	public static final String WEIXIN_CIRCLE = "WEIXIN_CIRCLE";
	public static final String QQ = "QQ";
	public static final String QZONE = "QZONE";
	public static final String SINA = "SINA";

	public interface Callback {
		void onShareDone(Share share);
	}

	/** One share as handed over; image is a UMImage or a Bitmap, or null. */
	public static final class Share {
		public final String platform;
		public final String title;
		public final String content;
		public final String link;
		public final Object image;

		Share(String platform, String title, String content, String link, Object image) {
			this.platform = platform;
			this.title = title;
			this.content = content;
			this.link = link;
			this.image = image;
		}
	}

	private static final List<Share> shares = new ArrayList<Share>();

	private ShareService() {
	}

	public static void share(Activity activity, String platform, String title, String content, String link,
			Object image, final Callback callback) {
		final Share share = new Share(platform, title, content, link, image);
		synchronized (shares) {
			shares.add(share);
		}
		if (callback != null) {
			new Handler(activity != null ? activity.getMainLooper() : Looper.getMainLooper()).post(new Runnable() {
				@Override
				public void run() {
					callback.onShareDone(share);
				}
			});
		}
	}

	public static List<Share> getShares() {
		synchronized (shares) {
			return new ArrayList<Share>(shares);
		}
	}
}
