package com.renvarel.topvogue;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
@RunWith(RobolectricTestRunner.class)
@Config(application = StandInServer.class)
public class ScratchTest {
	@Test public void clock() throws Exception {
		System.out.println("CLOCK sys=" + new java.util.Date(System.currentTimeMillis()) + " cal=" + java.util.Calendar.getInstance().getTime()
			+ " app=" + com.renvarel.common.util.DateFormatUtil.FORMAT_yyyy__MM__dd.format(new java.util.Date()));
		android.widget.DatePicker p = new android.widget.DatePicker(org.robolectric.RuntimeEnvironment.getApplication());
		System.out.println("CLOCK picker " + p.getYear() + "-" + p.getMonth() + "-" + p.getDayOfMonth() + " min=" + new java.util.Date(p.getMinDate()));
		com.renvarel.stubserver.StubServer.stop();
	}
}
