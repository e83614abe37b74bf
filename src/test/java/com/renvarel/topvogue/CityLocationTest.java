package com.renvarel.topvogue;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.renvarel.stubserver.StubServer;
import com.renvarel.topvogue.activity.CityLocationActivity;
import com.renvarel.topvogue.activity.RootActivity;
import com.renvarel.topvogue.extend.lbs.LbsUtils;
import com.renvarel.topvogue.model.Region;

/** Job: choose my city from the home tab's city bar, from the region lists of the app's own database. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StandInServer.class)
public class CityLocationTest {

	@After
	public void tearDown() {
		// Robolectric keeps LbsUtils' cached city for the next test's app; leave it as a first start finds it
		LbsUtils.saveLbsToLocal(new GetConfig().current_city_id, null, false);
		StubServer.stop();
	}

	/** Clicks the row of the list whose region has that name. */
	private static void pick(ListView list, String name) {
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			if (((Region) list.getAdapter().getItem(i)).mName.equals(name)) {
				list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
				return;
			}
		}
		throw new AssertionError(name + " is not in the list");
	}

	@Test
	public void pickingACityChangesTheAppsCity() throws Exception {
		// the start page shows while the server's config gives the app its first city
		StandInServer.waitFor("the server's city", () -> "上海".equals(LbsUtils.getLbsFromLocal().cityName));
		ActivityController<RootActivity> controller = Robolectric.buildActivity(RootActivity.class).setup();
		RootActivity root = controller.get();
		TextView cityBar = (TextView) root.findViewById(R.id.left_area_name);
		assertEquals("上海", cityBar.getText().toString());

		root.findViewById(R.id.left_area_list).performClick();
		Intent intent = shadowOf(root).getNextStartedActivity();
		assertEquals(CityLocationActivity.class.getName(), intent.getComponent().getClassName());
		CityLocationActivity picker = Robolectric.buildActivity(CityLocationActivity.class, intent).setup().get();
		pick((ListView) picker.findViewById(R.id.city_location_province_list), "浙江");
		pick((ListView) picker.findViewById(R.id.city_location_city_list), "杭州");
		assertTrue(picker.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());

		assertEquals(322, LbsUtils.getLbsFromLocal().cityId);
		controller.pause().resume();
		assertEquals("杭州", cityBar.getText().toString());
	}
}
