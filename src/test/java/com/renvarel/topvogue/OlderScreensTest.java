/*
 * Opens app screens one by one under Robolectric and checks that each shows the rows, pages or
 * values that StandInServer answers with. Each screen is opened either from an intent built
 * directly or from the start method a caller uses. The open helper builds and sets up an activity
 * of the given class, with the intent retargeted to it. The shows helper polls the window's texts
 * until the wanted ones appear, and page reads back the HTML at the URL a WebView last loaded.
 * Screens that go on to another screen are followed with StandInServer.next, which is given the
 * starting activity and the expected class.
 */
package com.renvarel.topvogue;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.renvarel.common.util.Constants;
import com.renvarel.topvogue.activity.ArticleDetailActivity;
import com.renvarel.topvogue.activity.ArticleListActivity;
import com.renvarel.topvogue.activity.BarberListActivity;
import com.renvarel.topvogue.activity.EditAccountActivity;
import com.renvarel.topvogue.activity.HairDesignActivity;
import com.renvarel.topvogue.activity.ManageDiscountActivity;
import com.renvarel.topvogue.activity.MergeImageAndShare;
import com.renvarel.topvogue.activity.NewYearGuideActivity;
import com.renvarel.topvogue.activity.PopularStylistActivity;
import com.renvarel.topvogue.activity.ProtocolActivity;
import com.renvarel.topvogue.activity.SalonEnvActivity;
import com.renvarel.topvogue.activity.SelectMergeImageActivity;
import com.renvarel.topvogue.activity.SelectSexActivity;
import com.renvarel.topvogue.activity.SettingServerConfigActivity;
import com.renvarel.topvogue.activity.ShareActivity;
import com.renvarel.topvogue.activity.TopvogueMemberServiceActivity;
import com.renvarel.topvogue.activity.WebviewActivity;
import com.renvarel.topvogue.activity.WebviewNoTitleActivity;
import com.renvarel.topvogue.model.HairInfo;
import com.umeng.socialize.standin.ShareService;

/**
 * The older screens that no screen starts any more: each opens from the intent its own starter or its last caller
 * gives it, and shows the stand-in's data (or the picture its extras name) without throwing.
 */
public class OlderScreensTest extends StandInServer.AppTest {

	/**
	 * A plain Activity that has been created, started and resumed, with no layout of its own. It
	 * is used only as the context for start calls, whose started intents the tests then inspect.
	 */
	private static Activity host() {
		return Robolectric.buildActivity(Activity.class).setup().get();
	}

	/**
	 * setClass replaces any component on the caller's intent, so tests can pass a bare new
	 * Intent() that holds only extras. setClass returns the same intent object, so the caller's
	 * intent is changed in place.
	 */
	private static <T extends Activity> T open(Class<T> type, Intent intent) {
		return Robolectric.buildActivity(type, intent.setClass(RuntimeEnvironment.getApplication(), type)).setup().get();
	}

	/**
	 * Reads from the window's decor view rather than the content view, so text in the title bar
	 * counts as well.
	 */
	private static List<String> texts(Activity a) {
		return StandInServer.texts(a.getWindow().getDecorView());
	}

	/** Runs the main looper until the screen's visible texts hold each wanted text. */
	private static void shows(final Activity a, String... wanted) throws Exception {
		// containsAll ignores order and duplicates, so each wanted text only has to appear once
		// anywhere on screen. The label names the screen class and the texts in case the wait
		// gives up.
		final List<String> all = Arrays.asList(wanted);
		StandInServer.waitFor(a.getClass().getSimpleName() + " showing " + all, () -> texts(a).containsAll(all));
	}

	/** The page the screen's web view loaded, as the stand-in serves it. */
	private static String page(Activity a, int webView) throws Exception {
		// If the WebView never loaded anything, getLastLoadedUrl gives null and new URL throws, so
		// the test fails instead of comparing against an empty page. The cast fails if the id does
		// not belong to a WebView.
		String url = shadowOf((WebView) a.findViewById(webView)).getLastLoadedUrl();
		try (InputStream in = new URL(url).openStream()) {
			// The body is decoded as UTF-8 so that the Chinese article text compares exactly.
			return new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
	}

	/** A photo on the device, as the hair design screens get it from the camera. */
	private static String photo(String name) throws Exception {
		// The file goes into the app's cache directory, so a second call with the same name
		// overwrites the earlier picture.
		File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
		// A 120 by 160 bitmap filled with a single colour. PNG ignores the quality argument of
		// 100, so the written file is lossless.
		Bitmap bmp = Bitmap.createBitmap(120, 160, Bitmap.Config.ARGB_8888);
		bmp.eraseColor(0xffc08060);
		try (FileOutputStream out = new FileOutputStream(file)) {
			bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		// This path string is what the hair design and share screens take in their bmpPath or
		// designFilePath extras.
		return file.getPath();
	}

	@Test
	public void articlesAndWebPagesShowTheStandInsArticles() throws Exception {
		// shows waits until the list's heading and two of its article titles are on screen.
		ArticleListActivity list = open(ArticleListActivity.class, new Intent().putExtra("article_type", 1));
		shows(list, "发型资讯", "今夏最流行的五款短发", "染发后的护理要点");
		ViewGroup rows = (ViewGroup) list.findViewById(R.id.listView);
		// Only the rows currently laid out as the ListView's children are scanned. Clicking the
		// row whose texts hold the wanted title starts the detail screen for that article.
		for (int i = 0; i < rows.getChildCount(); i++) {
			if (StandInServer.texts(rows.getChildAt(i)).contains("脸型与刘海的搭配")) rows.getChildAt(i).performClick();
		}
		ArticleDetailActivity detail = StandInServer.next(list, ArticleDetailActivity.class);
		// The detail's web view loads a URL on the server, and page fetches that URL again to
		// check that the body holds the article's text.
		assertTrue(page(detail, R.id.webView).contains("圆脸适合斜刘海。"));

		Activity from = host();
		// The title argument must appear as text on the screen itself, while the page body is
		// fetched from the server for article 4.
		WebviewActivity.startActivity(from, WebviewActivity.TARGET_ARTICLE_PAGE, "明星同款锁骨发", 4);
		WebviewActivity web = StandInServer.next(from, WebviewActivity.class);
		assertTrue(texts(web).contains("明星同款锁骨发"));
		// The web view's id here is webview, which differs in case from the article detail
		// layout's webView.
		assertTrue(page(web, R.id.webview).contains("长度刚好及锁骨。"));

		// The no-title screen takes a full URL built from Constants.SERVER_URL, so its page is
		// read back from the same server.
		WebviewNoTitleActivity.startActivity(from, Constants.SERVER_URL + "tv/article/view?ids=5", WebviewNoTitleActivity.TARGET_WEB_PAGE);
		assertTrue(page(StandInServer.next(from, WebviewNoTitleActivity.class), R.id.webview).contains("复古卷发重回潮流。"));

		ProtocolActivity protocol = open(ProtocolActivity.class, new Intent());
		String url = shadowOf((WebView) protocol.findViewById(R.id.webview)).getLastLoadedUrl();
		try (InputStream in = protocol.getAssets().open(url.replace("file:///android_asset/", ""))) {
			assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("用户协议"));
		}
	}

	@Test
	public void worksStylistsAndSalonsShowTheStandInsRows() throws Exception {
		Activity from = host();
		// The screen's own start method passes the 4. The wait then expects both tag texts, a
		// stylist and a salon from the server's reply.
		BarberListActivity.staryActivity(from, 4);
		shows(StandInServer.next(from, BarberListActivity.class), "短发", "染发", "Lily林", "丝域造型静安店");

		// Opened with an empty intent, the screen must still show its title, both ranking tabs and
		// stylists from two salons.
		shows(open(PopularStylistActivity.class, new Intent()), "人气发型师", "总榜", "周榜", "Tony王", "名剪坊徐汇店", "Lily林");

		// The 2 is handed over through the screen's start method. The wait below checks the title,
		// the price label and two services.
		TopvogueMemberServiceActivity.startActivity(from, 2);
		TopvogueMemberServiceActivity service = StandInServer.next(from, TopvogueMemberServiceActivity.class);
		shows(service, "会员服务", "会员专享价", "洗剪吹", "烫发");
		AdapterView<?> salons = (AdapterView<?>) service.findViewById(R.id.salon_list);
		// the one salon with a perm, between the list's header and footer
		StandInServer.waitFor("the salons with a perm", () -> salons.getAdapter() != null && salons.getAdapter().getCount() == 3);
		// Position 0 is the list's header, so position 1 is the only salon row. getView with a
		// null convertView inflates a fresh row to read its texts.
		assertTrue(StandInServer.texts(salons.getAdapter().getView(1, null, salons)).contains("名剪坊徐汇店"));

		// The salon id goes in as the string "1". The adapter count of exactly 1 means this list
		// has no header or footer counted.
		AdapterView<?> discounts = (AdapterView<?>) open(ManageDiscountActivity.class, new Intent().putExtra("key_salon_id", "1"))
				.findViewById(R.id.discount_list_view);
		StandInServer.waitFor("the salon's discounts", () -> discounts.getAdapter() != null && discounts.getAdapter().getCount() == 1);
		assertTrue(StandInServer.texts(discounts.getAdapter().getView(0, null, discounts)).contains("纹理烫八折"));

		SalonEnvActivity env = open(SalonEnvActivity.class, new Intent().putExtra("key_salon_id", "1"));
		ViewFlipper photos = (ViewFlipper) env.findViewById(R.id.viewFlipper2);
		// The wait ends once the flipper holds two child views, which are added after the salon's
		// photos arrive.
		StandInServer.waitFor("the salon's photos", () -> photos.getChildCount() == 2);
	}

	@Test
	public void accountAndServerSettingShowTheirValues() throws Exception {
		// logIn runs before the screen opens, so the account screen can show the name, phone and
		// sex of the signed-in account as soon as it is created.
		StandInServer.logIn("13800000001", "123456");
		shows(open(EditAccountActivity.class, new Intent()), "小美", "13800000001", "女");
		// The server settings screen must show both base URLs from Constants as text.
		shows(open(SettingServerConfigActivity.class, new Intent()), Constants.SERVER_URL, Constants.NGINX_URL);
	}

	@Test
	public void hairDesignScreensShowTheStandInsHairsAndTheDesignPicture() throws Exception {
		// One picture file serves every screen below, each reading it under its own extra name.
		String picture = photo("design.png");
		// Only the screen's title is checked for this screen.
		SelectSexActivity sex = open(SelectSexActivity.class, new Intent().putExtra("bmpPath", picture).putExtra("hair_style", 0));
		shows(sex, "选择性别");

		HairDesignActivity design = open(HairDesignActivity.class, new Intent().putExtra("bmpPath", picture).putExtra("isBoy", true));
		AdapterView<?> hairs = (AdapterView<?>) design.findViewById(R.id.hair_list_layout);
		// the stand-in's hairs for men (h_sex 2 or 3), then the load-more tile
		StandInServer.waitFor("the hairs for men", () -> hairs.getAdapter().getCount() == 3);
		// Position 1 is the second hair for men. Its id must be 6, which checks that the list
		// keeps the server's order.
		assertEquals("6", ((HairInfo) hairs.getAdapter().getItem(1)).id);

		ShareActivity share = open(ShareActivity.class, new Intent().putExtra("designFilePath", picture));
		// The success toast is awaited first. Only after it is the last entry of ShareService's
		// list read, and it must name WEIXIN_CIRCLE as the platform.
		StandInServer.click(share, R.id.weixin);
		StandInServer.waitFor("the share", () -> "分享成功！".equals(ShadowToast.getTextOfLatestToast()));
		ShareService.Share last = ShareService.getShares().get(ShareService.getShares().size() - 1);
		assertEquals(ShareService.WEIXIN_CIRCLE, last.platform);

		SelectMergeImageActivity select = open(SelectMergeImageActivity.class, new Intent().putExtra("designFilePath", picture));
		// With a single designFilePath passed in, the count reads 1. The merge button then hands
		// that same path on as a one-element ImagePathList.
		assertEquals("1", ((TextView) select.findViewById(R.id.merge_num)).getText().toString());
		StandInServer.click(select, R.id.start_merge_btn);
		MergeImageAndShare merge = StandInServer.next(select, MergeImageAndShare.class);
		// ArrayList equality compares element by element, so the extra must hold exactly that path
		// and nothing more.
		assertEquals(new ArrayList<String>(Arrays.asList(picture)), merge.getIntent().getStringArrayListExtra("ImagePathList"));

		// The guide's ViewPager is checked only for a page count of 3.
		ViewPager guide = (ViewPager) open(NewYearGuideActivity.class, new Intent()).findViewById(R.id.guideViewPager);
		assertEquals(3, guide.getAdapter().getCount());
	}
}
