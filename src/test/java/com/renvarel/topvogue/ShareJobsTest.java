package com.renvarel.topvogue;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.renvarel.topvogue.StandInServer.click;
import static com.renvarel.topvogue.StandInServer.next;
import static com.renvarel.topvogue.StandInServer.texts;
import static com.renvarel.topvogue.StandInServer.waitFor;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URLEncoder;
import java.util.List;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.os.Looper;
import android.webkit.WebView;

import com.renvarel.common.util.Constants;
import com.renvarel.common.util.Utils;
import com.renvarel.topvogue.activity.PicDetailActivity;
import com.renvarel.topvogue.activity.PictureActivity;
import com.renvarel.topvogue.activity.RootActivity;
import com.renvarel.topvogue.activity.TdcWebViewActivity;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.standin.ShareService;

/** Job: share the app or content through the share sheet and the share stand-in. */
public class ShareJobsTest extends StandInServer.AppTest {

	/** Taps a platform on the share sheet showing; returns what the share stand-in took, once the app heard it was done. */
	private static ShareService.Share shareTo(int platform) throws Exception {
		Dialog sheet = ShadowDialog.getLatestDialog();
		assertTrue(sheet.isShowing());
		// The count before the tap makes the new share's index equal to before.
		int before = ShareService.getShares().size();
		sheet.findViewById(platform).performClick();
		// The sheet must close on the tap itself, before any reply.
		assertFalse(sheet.isShowing());
		waitFor("the share done", () -> "分享成功！".equals(ShadowToast.getTextOfLatestToast()));
		List<ShareService.Share> shares = ShareService.getShares();
		assertEquals(before + 1, shares.size());
		return shares.get(before);
	}

	@Test
	public void shareTheAppFromMe() throws Exception {
		RootActivity root = StandInServer.startApp();
		click(root, R.id.me_btn_layout);
		// Idling lets the Me tab's fragment attach, so share_layout exists to click.
		shadowOf(Looper.getMainLooper()).idle();
		click(root, R.id.share_layout);
		assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("微信好友"));
		ShareService.Share share = shareTo(R.id.weixin_layout);
		assertEquals(ShareService.WEIXIN, share.platform);
		assertEquals(root.getString(R.string.app_name), share.title);
		assertEquals(root.getString(R.string.share_app_content), share.content);
		assertEquals(Constants.SERVER_URL, share.link);
	}

	// ---------------------------------------------------------------- the rules these jobs rest on

	@Test
	public void pageShareLinkSharesWhatItNames() throws Exception {
		RootActivity root = StandInServer.startApp();
		TdcWebViewActivity.startActivity(root, "http://127.0.0.1/activity/1", "");
		TdcWebViewActivity page = next(root, TdcWebViewActivity.class);
		String params = "{\"title\":\"会员福利月\",\"content\":\"到店享九折\",\"url\":\"http://127.0.0.1/activity/1\",\"image_url\":\"photo/activity/1.jpg\"}";
		WebView view = (WebView) page.findViewById(R.id.webView);
		// Returning true means the page's WebViewClient took the tdc link instead of loading it;
		// the params are URL-encoded JSON.
		assertTrue(shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, "tdc://share?params=" + URLEncoder.encode(params, "UTF-8")));
		ShareService.Share share = shareTo(R.id.qq_layout);
		assertEquals(ShareService.QQ, share.platform);
		assertEquals("会员福利月", share.title);
		assertEquals("到店享九折", share.content);
		assertEquals("http://127.0.0.1/activity/1", share.link);
		// The image source is the relative path from the params, passed on unchanged.
		assertEquals("photo/activity/1.jpg", ((UMImage) share.image).getSource());
	}

	@Test
	public void designPictureSharesOnlyItsImage() throws Exception {
		// The picture is written before the app starts, so the pictures screen finds exactly one
		// file.
		File picture = new File(Utils.getDirByApp(Constants.design), "design1.jpg");
		try (FileOutputStream out = new FileOutputStream(picture)) {
			Bitmap.createBitmap(60, 80, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		RootActivity root = StandInServer.startApp();
		click(root, R.id.me_btn_layout);
		shadowOf(Looper.getMainLooper()).idle();
		click(root, R.id.photo_layout);
		PictureActivity pictures = next(root, PictureActivity.class);
		// userPictures fills asynchronously, and the wait expects exactly one entry.
		waitFor("my pictures", () -> Constants.userPictures.size() == 1);
		// onPicClick is called directly with the first picture at position 0.
		pictures.onPicClick(Constants.userPictures.get(0), 0);
		PicDetailActivity detail = next(pictures, PicDetailActivity.class);
		click(detail, R.id.pic_share_btn);
		ShareService.Share share = shareTo(R.id.qzone_layout);
		assertEquals(ShareService.QZONE, share.platform);
		// A picture share carries no title or link, only the image, whose source is the written
		// file.
		assertNull(share.title);
		assertNull(share.link);
		assertEquals(picture, ((UMImage) share.image).getSource());
	}
}
