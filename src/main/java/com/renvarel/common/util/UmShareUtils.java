/*
 * Keeps the share content for one activity and sends it to the chosen platform through
 * ShareService. The five public platform methods all go through share(), which reads the fields as
 * they are at call time. Setters can therefore change the content between shares.
 */
package com.renvarel.common.util;

import android.app.Activity;

import com.renvarel.topvogue.R;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.standin.ShareService;

/**
 * 友盟分享：设置标题、内容、链接和图片后分享到微信、朋友圈、QQ、QQ空间或微博，成功后回调 listener；
 * 未设置时分享应用自己：应用名、一句介绍和服务器地址
 */
public class UmShareUtils {

	public interface UmShareListener {
		void onShareSuccess();
	}

	private Activity activity;
	private UmShareListener listener;
	private UMImage umImage;
	private String title;
	private String content;
	private String link;
	// 只分享图片，不带标题、内容和链接
	private boolean onlyImage = false;

	public UmShareUtils(Activity activity, UmShareListener listener) {
		this.activity = activity;
		this.listener = listener;
		this.title = activity.getString(R.string.app_name);
		this.content = activity.getString(R.string.share_app_content);
		// SERVER_URL is read once here, so this instance keeps the address that was current when
		// it was built, even if updateServer changes it later.
		this.link = Constants.SERVER_URL;
	}

	public UmShareUtils(Activity activity, UmShareListener listener, UMImage umImage) {
		this(activity, listener);
		this.umImage = umImage;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setLink(String link) {
		this.link = link;
	}

	public void setUmImage(UMImage umImage) {
		this.umImage = umImage;
	}

	public void setOnlyImage(boolean onlyImage) {
		this.onlyImage = onlyImage;
	}

	// 微信朋友圈
	public void weixin() {
		share(ShareService.WEIXIN_CIRCLE);
	}

	// 微信好友
	public void weixin_friend() {
		share(ShareService.WEIXIN);
	}

	public void qq() {
		share(ShareService.QQ);
	}

	public void qzone() {
		share(ShareService.QZONE);
	}

	// 新浪微博
	public void weibo() {
		share(ShareService.SINA);
	}

	private void share(String platform) {
		// When onlyImage is true, title, content and link go out as null and only umImage is
		// passed. umImage itself is null unless the three-argument constructor or setUmImage
		// supplied it.
		ShareService.share(activity, platform, onlyImage ? null : title, onlyImage ? null : content,
				onlyImage ? null : link, umImage, new ShareService.Callback() {
					@Override
					public void onShareDone(ShareService.Share share) {
						// The listener is optional; when it is null the finished share produces no
						// notice.
						if (listener != null) {
							listener.onShareSuccess();
						}
					}
				});
	}
}
