package com.renvarel.topvogue;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import java.time.Duration;
import java.util.concurrent.Callable;

import android.os.Looper;

import com.renvarel.common.util.Utils;
import com.renvarel.stubserver.StubServer;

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
		try {
			String url = StubServer.start(0);
			Utils.setSpValue(this, "serverURL", url + "tdc18/");
			Utils.setSpValue(this, "ngURL", url);
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
		super.onCreate();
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
}
