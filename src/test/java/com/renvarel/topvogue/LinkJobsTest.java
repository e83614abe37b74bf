package com.renvarel.topvogue;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;
import static com.renvarel.topvogue.StandInServer.next;
import static com.renvarel.topvogue.StandInServer.texts;
import static com.renvarel.topvogue.StandInServer.waitFor;

import java.util.Arrays;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import org.robolectric.RuntimeEnvironment;

import com.renvarel.stubserver.StubServer;
import com.renvarel.topvogue.activity.BarberPageActivity;
import com.renvarel.topvogue.activity.RootActivity;
import com.renvarel.topvogue.activity.StartActivity;
import com.renvarel.topvogue.activity.TdcWebViewActivity;
import com.renvarel.topvogue.receiver.PushMessageReceiver;

@RunWith(RobolectricTestRunner.class)
@Config(application = StandInServer.class)
public class LinkJobsTest {

	@After
	public void tearDown() {
		StubServer.stop();
	}

	@Test
	public void webPageLinks() throws Exception {
		RootActivity root = StandInServer.startApp();
		waitFor("the ad", () -> texts(root.getWindow().getDecorView()).contains("新客立减20元"));
		root.findViewById(R.id.adb_layout).performClick();
		TdcWebViewActivity web = next(root, TdcWebViewActivity.class);
		WebView view = (WebView) web.findViewById(R.id.webView);
		System.out.println("url " + view.getUrl());
		boolean handled = shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, "tdc://stylist?account_id=2001");
		Intent i = shadowOf(web).getNextStartedActivity();
		System.out.println("handled " + handled + " " + i);
	}

	@Test
	public void pushedLink() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		ActivityManager.RunningTaskInfo other = new ActivityManager.RunningTaskInfo();
		other.topActivity = new ComponentName("com.android.launcher", "Launcher");
		shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Arrays.asList(other));
		app.sendBroadcast(new Intent(PushMessageReceiver.FILTER).setPackage(app.getPackageName()).putExtra("extra_extra_custom_content", "tdc://stylist?account_id=2001"));
		shadowOf(Looper.getMainLooper()).idle();
		Intent start = shadowOf((android.app.Application) app).getNextStartedActivity();
		System.out.println("start " + start);
	}
}
