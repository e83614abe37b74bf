package com.renvarel.topvogue;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.renvarel.topvogue.StandInServer.next;
import static com.renvarel.topvogue.StandInServer.texts;
import static com.renvarel.topvogue.StandInServer.waitFor;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import com.renvarel.common.util.Constants;
import com.renvarel.common.util.Utils;
import com.renvarel.topvogue.activity.BarberPageActivity;
import com.renvarel.topvogue.activity.BarberWorkDetailActivity;
import com.renvarel.topvogue.activity.BarberWorksActivity;
import com.renvarel.topvogue.activity.LoginActivity;
import com.renvarel.topvogue.activity.ProjectDetailActivity;
import com.renvarel.topvogue.activity.RootActivity;
import com.renvarel.topvogue.activity.StartActivity;
import com.renvarel.topvogue.activity.TdcWebViewActivity;
import com.renvarel.topvogue.activity.WorkshopPageActivity;
import com.renvarel.topvogue.extend.wxapi.WXEntryActivity;
import com.renvarel.topvogue.receiver.PushMessageReceiver;

/** Jobs: pushed content opens in the app, and web pages with their tdc:// links. */
public class LinkJobsTest extends StandInServer.AppTest {

	/**
	 * The ad's target URL, used both as the page the ad must load and as a pushed link.
	 */
	private static final String AD_PAGE = "http://127.0.0.1/activity/1";

	private static Application app() {
		return RuntimeEnvironment.getApplication();
	}

	/** The device's running tasks, top first, by their top activity. */
	private static void tasks(ComponentName... tops) {
		// Each ComponentName becomes one RunningTaskInfo with only topActivity set, kept in
		// argument order, so the first argument is the top task; each call sets the whole list,
		// which pushWhileInTheBackgroundOrInFront relies on when it calls this twice.
		List<ActivityManager.RunningTaskInfo> tasks = new ArrayList<ActivityManager.RunningTaskInfo>();
		for (ComponentName top : tops) {
			ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
			task.topActivity = top;
			tasks.add(task);
		}
		shadowOf((ActivityManager) app().getSystemService(Context.ACTIVITY_SERVICE)).setTasks(tasks);
	}

	/**
	 * A launcher on top stands for a device where the app is not in front.
	 */
	private static final ComponentName LAUNCHER = new ComponentName("com.android.launcher", "com.android.launcher.Launcher");

	/** Baidu push hands a tapped message's custom content to the app's receiver. */
	private static Intent push(String url) {
		// setPackage keeps the broadcast inside this app; the URL travels in the
		// extra_extra_custom_content extra.
		app().sendBroadcast(new Intent(PushMessageReceiver.FILTER).setPackage(app().getPackageName())
				.putExtra("extra_extra_custom_content", url));
		// Delivery is posted to the main looper, so idle() runs the receiver before the started
		// activity is read; the result is null when the receiver starts nothing.
		shadowOf(Looper.getMainLooper()).idle();
		return shadowOf(app()).getNextStartedActivity();
	}

	/** The screen the activity started last: its intent, after the main looper ran. */
	private static Intent started(Activity from) {
		// Posted work runs first, because screens may start others from a posted task;
		// getNextStartedActivity also removes the intent it returns, so consecutive calls never
		// see the same one twice.
		shadowOf(Looper.getMainLooper()).idle();
		return shadowOf(from).getNextStartedActivity();
	}

	private static void assertOpens(Class<?> screen, Intent intent) {
		// Only the explicit component's class name is compared; an intent without a component
		// throws a NullPointerException here instead of failing the assertion.
		assertEquals(screen.getName(), intent.getComponent().getClassName());
	}

	@Test
	public void pushedLinkOpensItsScreenFromTheLauncher() throws Exception {
		// With only the launcher running, the receiver must start the app at its splash screen and
		// carry the link along.
		tasks(LAUNCHER);
		Intent start = push("tdc://hairworks/details?id=3");
		assertOpens(StartActivity.class, start);
		StartActivity splash = Robolectric.buildActivity(StartActivity.class, start).setup().get();
		// Advancing the main looper's clock by two seconds lets the splash screen's delayed start
		// of RootActivity run.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		RootActivity root = next(splash, RootActivity.class);
		// RootActivity opens the linked screen itself, so id=3 from the query arrives as the
		// string extra key_work_hair_id.
		Intent work = started(root);
		assertOpens(BarberWorkDetailActivity.class, work);
		assertEquals("3", work.getStringExtra("key_work_hair_id"));
	}

	/** The home tab's ad opens its page in the app's web view. */
	private static TdcWebViewActivity adPage() throws Exception {
		RootActivity root = StandInServer.startApp();
		// The ad comes from the server asynchronously, so the view tree is polled for its text
		// before clicking.
		waitFor("the ad", () -> texts(root.getWindow().getDecorView()).contains("新客立减20元"));
		root.findViewById(R.id.adb_layout).performClick();
		TdcWebViewActivity page = next(root, TdcWebViewActivity.class);
		assertEquals(AD_PAGE, webView(page).getUrl());
		return page;
	}

	private static WebView webView(TdcWebViewActivity page) {
		return (WebView) page.findViewById(R.id.webView);
	}

	/** The user taps a link on the page: the web view asks the app whether it takes the link. */
	private static boolean tap(TdcWebViewActivity page, String link) {
		WebView view = webView(page);
		// The installed WebViewClient is called directly, as a real web view would do on
		// navigation; true means the app took the link and the page does not load it.
		return shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, link);
	}

	@Test
	public void pageLinkOpensItsScreen() throws Exception {
		TdcWebViewActivity page = adPage();
		// account_id=2001 must arrive as key_barber_id, kept as the string "2001".
		assertTrue(tap(page, "tdc://stylist?account_id=2001"));
		Intent stylist = started(page);
		assertOpens(BarberPageActivity.class, stylist);
		assertEquals("2001", stylist.getStringExtra("key_barber_id"));
	}

	// ---------------------------------------------------------------- the rules these jobs rest on

	@Test
	public void pushWhileInTheBackgroundOrInFront() throws Exception {
		RootActivity root = StandInServer.startApp();
		ComponentName rootScreen = new ComponentName(root, RootActivity.class);
		// The launcher is on top with RootActivity below it, so the app is running in the
		// background.
		tasks(LAUNCHER, rootScreen);
		// In this case the receiver brings RootActivity forward with the link instead of starting
		// the splash screen.
		Intent front = push(AD_PAGE);
		assertOpens(RootActivity.class, front);
		RootActivity again = Robolectric.buildActivity(RootActivity.class, front).setup().get();
		Intent page = started(again);
		assertOpens(TdcWebViewActivity.class, page);
		assertEquals(AD_PAGE, page.getStringExtra("webview_url"));

		// With the app's own screen on top, the push starts no activity, so push returns null.
		tasks(rootScreen);
		assertNull(push(AD_PAGE));
	}

	@Test
	public void eachLinkHostOpensWhatTheLinkNames() throws Exception {
		TdcWebViewActivity page = adPage();
		// Each row holds the link, the screen it must open, the extra's key and the expected
		// value; assertEquals on Objects also checks the type, so 101L fails against an int 101
		// and "3" fails against 3.
		Object[][] links = {
				{ "tdc://hairworks/details?id=3", BarberWorkDetailActivity.class, "key_work_hair_id", "3" },
				{ "tdc://hairworks/upload", LoginActivity.class, "FROM_ID", 1 },
				{ "tdc://product/details?id=101", ProjectDetailActivity.class, "key_project_id", 101L },
				{ "tdc://product?category_id=2", RootActivity.class, "KEY_METHOD_TAG", 6 },
				{ "tdc://salon?salon_id=1&simple=1", WorkshopPageActivity.class, "key_salon_id", "1" },
				{ "tdc://stylist/hairworks?account_id=2002", BarberWorksActivity.class, "methodTAG", 71 },
				{ "tdc://beautycenter/fashion?id=2", TdcWebViewActivity.class, "webview_url", Constants.SERVER_URL + "tv/article/view?ids=2" },
				{ "tdc://beautycenter/hairworks?tag_id=3", RootActivity.class, "KEY_METHOD_TAG", 3 },
				{ "tdc://im/list", RootActivity.class, "KEY_METHOD_TAG", 7 },
				{ "tdc://user/wallet", RootActivity.class, "KEY_METHOD_TAG", 5 },
		};
		for (Object[] link : links) {
			// The link is the assertion message, so a failure names its row; started consumes each
			// intent, keeping rows apart.
			assertTrue((String) link[0], tap(page, (String) link[0]));
			Intent opened = started(page);
			assertOpens((Class<?>) link[1], opened);
			assertEquals((String) link[0], link[3], opened.getExtras().get((String) link[2]));
		}
		// This host opens no screen: the app answers by loading a javascript: URL into the same
		// web view, passing a JSON object that includes "clientType":"android".
		assertTrue(tap(page, "tdc://account/get_user_info"));
		shadowOf(Looper.getMainLooper()).idle();
		String call = shadowOf(webView(page)).getLastLoadedUrl();
		assertTrue(call, call.startsWith("javascript:TopvoguesUpdateUserInfoEvent('{") && call.contains("\"clientType\":\"android\""));
	}

	@Test
	public void linksOnPagesOutsideTheWhiteListAreNotFollowed() throws Exception {
		RootActivity root = StandInServer.startApp();
		// This page's host is outside the allowed list.
		TdcWebViewActivity.startActivity(root, "http://pages.example.org/offer", "");
		TdcWebViewActivity page = next(root, TdcWebViewActivity.class);
		// The tdc link is still claimed (true), yet nothing starts, so links from such pages are
		// swallowed rather than handed back to the web view.
		assertTrue(tap(page, "tdc://stylist?account_id=2001"));
		assertNull(started(page));
		// A plain http link is not claimed, so the web view loads it itself.
		assertFalse(tap(page, "http://pages.example.org/next"));
	}

	@Test
	public void weixinSignInRefusedLeavesThePage() throws Exception {
		TdcWebViewActivity page = adPage();
		String redirect = "http://127.0.0.1/auth?step=1";
		// The redirect is URL-encoded inside the tdc link's query.
		assertTrue(tap(page, "tdc://account/auth?type=wx&redirect=" + java.net.URLEncoder.encode(redirect, "UTF-8")));
		// With no saved openid, the sign-in screen's intent is read from the application, not from
		// the page.
		Intent answer = shadowOf(app()).getNextStartedActivity();
		assertOpens(WXEntryActivity.class, answer);
		WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class, answer).setup().get();
		// Built without any sign-in answer, the entry screen finishes at once and starts nothing,
		// and the page opens nothing either.
		assertTrue(entry.isFinishing());
		assertNull(started(entry));
		assertNull(started(page));

		// a WeChat account signed in before: its openid goes straight to the page
		Utils.spSaveString(page, WXEntryActivity.WX_OPENID_KEY, "openid-1");
		assertTrue(tap(page, "tdc://account/auth?type=wx&redirect=" + java.net.URLEncoder.encode(redirect, "UTF-8")));
		assertEquals(redirect + "&openid=openid-1", started(page).getStringExtra("webview_url"));
		// a page that leaves the redirect unencoded
		assertTrue(tap(page, "tdc://account/auth?type=wx&redirect=" + redirect));
		assertEquals(redirect + "&openid=openid-1", started(page).getStringExtra("webview_url"));
		// a redirect to an outside page gets no openid
		assertTrue(tap(page, "tdc://account/auth?type=wx&redirect=" + java.net.URLEncoder.encode("http://example.com/auth?step=1", "UTF-8")));
		assertNull(started(page));
	}
}
