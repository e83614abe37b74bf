package com.renvarel.topvogue;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.renvarel.common.util.Constants;
import com.renvarel.common.util.Utils;
import com.renvarel.stubserver.StubServer;
import com.renvarel.topvogue.activity.LoginActivity;
import com.renvarel.topvogue.activity.RootActivity;
import com.renvarel.topvogue.activity.StartActivity;
import com.renvarel.topvogue.db.DatabaseHelper;
import com.renvarel.topvogue.model.HomePageInfo;

/**
 * Test support: the app as it runs on this machine. Before TdcApp starts, the backend stand-in is started on
 * 127.0.0.1 and its address saved as the server setting that SettingServerConfigActivity saves, so the app's own
 * start reads it. Tests name it with @Config(application = StandInServer.class).
 */
public class StandInServer extends TdcApp {

	@Override
	public void onCreate() {
		// the device's position, as the location stand-in reads it: a street in the stand-in's city 321 (上海)
		System.setProperty("amap.lat", "31.2000");
		System.setProperty("amap.lng", "121.4400");
		System.setProperty("amap.city", "上海市");
		System.setProperty("amap.citycode", "021");
		System.setProperty("amap.address", "上海市徐汇区");
		// each test runs on a fresh device: the process-wide image loader starts anew on this run's folders
		if (ImageLoader.getInstance().isInited()) ImageLoader.getInstance().destroy();
		try {
			String url = StubServer.start(0);
			Utils.setSpValue(this, "serverURL", url + "tdc18/");
			Utils.setSpValue(this, "ngURL", url);
			// the merchant's notify urls, where the pay stand-ins send their notice of a paid payment
			System.setProperty("alipay.notify_url", url + "tdc18/order/alipayNotify");
			System.setProperty("wxpay.notify_url", url + "tdc18/order/weixinNotify");
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
		freshProcess("com.renvarel.topvogue.db.DatabaseHelper", "mInstance", null);
		freshProcess("com.renvarel.topvogue.view.MessageManager", "instance", null);
		Constants.currentAccount = null;
		Constants.homePageInfo = new HomePageInfo();
		super.onCreate();
		freshProcess("com.renvarel.topvogue.db.ChatRecordHelper", "dbh", DatabaseHelper.getInstance());
	}

	/**
	 * Robolectric keeps the app's classes, and so their static fields, from one test to the next: each test starts
	 * them anew, as a new process on a device does (the local chat database of this test's app, a new poller).
	 */
	private static void freshProcess(String type, String field, Object value) {
		try {
			Field f = Class.forName(type).getDeclaredField(field);
			f.setAccessible(true);
			f.set(null, value);
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}

	/** A test of the app against the stand-in: Robolectric with this application, logged out at the start, the stand-in stopped after. */
	@RunWith(RobolectricTestRunner.class)
	@Config(application = StandInServer.class)
	public abstract static class AppTest {

		@Before
		public void startLoggedOut() {
			Constants.currentAccount = null;
		}

		@After
		public void stopStandIn() {
			StubServer.stop();
		}
	}

	/** Runs the main looper, its clock moving, until the condition holds: replies arrive from AQuery's threads. */
	public static void waitFor(String what, Callable<Boolean> condition) throws Exception {
		long end = System.currentTimeMillis() + 15000;
		while (System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			if (Boolean.TRUE.equals(condition.call())) return;
			Thread.sleep(20);
		}
		fail("timed out waiting for " + what);
	}

	/** The app's start from its launcher: StartActivity goes on to RootActivity, which is returned. */
	public static RootActivity startApp() {
		StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertTrue(start.isFinishing());
		return next(start, RootActivity.class);
	}

	/** The screen the activity started last, created from that start's intent. */
	public static <T extends Activity> T next(Activity from, Class<T> type) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	public static View screen(Activity a) {
		return a.getWindow().getDecorView();
	}

	/** Whether a visible text under v holds that part. */
	public static boolean showing(View v, String part) {
		return texts(v).stream().anyMatch(t -> t.contains(part));
	}

	/** The texts of the visible text views under v, in layout order. */
	public static List<String> texts(View v) {
		List<String> out = new ArrayList<String>();
		visibleTexts(v, out);
		return out;
	}

	private static void visibleTexts(View v, List<String> out) {
		if (v.getVisibility() != View.VISIBLE) return;
		if (v instanceof TextView) {
			CharSequence t = ((TextView) v).getText();
			if (t != null && t.toString().trim().length() > 0) out.add(t.toString().trim());
		}
		if (v instanceof ViewGroup) {
			ViewGroup g = (ViewGroup) v;
			for (int i = 0; i < g.getChildCount(); i++) visibleTexts(g.getChildAt(i), out);
		}
	}

	/** The rows the shown lists under v hold, in order (a list shows its rows only once laid out). */
	public static List<Object> listed(View v) {
		List<Object> out = new ArrayList<Object>();
		if (!v.isShown()) return out;
		if (v instanceof AdapterView) {
			Adapter adapter = ((AdapterView<?>) v).getAdapter();
			for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
				if (adapter.getItem(i) != null) out.add(adapter.getItem(i));
			}
		} else if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) out.addAll(listed(((ViewGroup) v).getChildAt(i)));
		}
		return out;
	}

	/** Taps a visible text as a user does: the nearest view from it upward that takes clicks (or a list's row) gets the click. */
	public static void tap(View root, String text) {
		shadowOf(Looper.getMainLooper()).idle();
		View v = withText(root, text);
		assertNotNull("no visible text " + text, v);
		while (!v.isClickable()) {
			if (v.getParent() instanceof AdapterView) {
				AdapterView<?> list = (AdapterView<?>) v.getParent();
				int position = list.getPositionForView(v);
				list.performItemClick(v, position, list.getItemIdAtPosition(position));
				return;
			}
			v = (View) v.getParent();
		}
		v.performClick();
	}

	/** The visible text view under v showing that text, or null. */
	public static View withText(View v, String text) {
		if (v.getVisibility() != View.VISIBLE) return null;
		if (v instanceof TextView && text.equals(String.valueOf(((TextView) v).getText()).trim())) return v;
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				View found = withText(((ViewGroup) v).getChildAt(i), text);
				if (found != null) return found;
			}
		}
		return null;
	}

	/** Waits until the activity's screen shows the text, and returns the view showing it. */
	public static View waitForText(Activity a, String text) throws Exception {
		return waitForText(screen(a), text);
	}

	/** Waits until a view under v shows the text, and returns it. */
	public static View waitForText(View v, String text) throws Exception {
		waitFor("the text " + text, () -> withText(v, text) != null);
		return withText(v, text);
	}

	public static void type(Activity a, int id, String text) {
		((TextView) a.findViewById(id)).setText(text);
	}

	public static void click(Activity a, int id) {
		a.findViewById(id).performClick();
	}

	/** Logs in through the login screen, as a user does. */
	public static void logIn(String phone, String password) throws Exception {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		type(login, R.id.phone, phone);
		type(login, R.id.pwd, password);
		click(login, R.id.login_btn);
		waitFor("login of " + phone, () -> Constants.currentAccount != null);
		assertEquals(phone, Constants.currentAccount.phone);
	}
}
