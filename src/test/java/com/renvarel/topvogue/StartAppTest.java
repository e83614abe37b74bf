package com.renvarel.topvogue;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.Test;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;

import com.renvarel.common.util.Constants;
import com.renvarel.topvogue.activity.RootActivity;
import com.renvarel.topvogue.fragment.HomepageFragment;
import com.renvarel.topvogue.fragment.PersonalFragment;
import com.renvarel.topvogue.fragment.ServiceZoneFragment;
import com.renvarel.topvogue.fragment.WorkHairFragment;

/**
 * The start: the launcher opens the root screen, whose home tab shows what the backend stand-in serves.
 * Also the app's start command (README): it prints the texts visible on the screen it lands on.
 */
public class StartAppTest extends StandInServer.AppTest {

	@Test
	public void startShowsHomeTabWithStandInData() throws Exception {
		final RootActivity root = StandInServer.startApp();
		final List<String> texts = new ArrayList<String>();
		// the stand-in's nearby salon, banner, same-city works with their stylists, and work tags
		StandInServer.waitFor("the home tab's salons, banner, works and tags", new Callable<Boolean>() {
			public Boolean call() {
				texts.clear();
				texts.addAll(StandInServer.texts(root.getWindow().getDecorView()));
				return texts.containsAll(Arrays.asList("名剪坊徐汇店", "新客立减20元", "Tony王", "短发"));
			}
		});
		System.out.println("Screen: " + root.getClass().getSimpleName() + " — visible texts:");
		for (String t : texts) System.out.println("  " + t);
		assertTrue(root.getSupportFragmentManager().findFragmentByTag("root_tab_0") instanceof HomepageFragment);
	}

	@Test
	public void tabBarOpensEachTab() throws Exception {
		RootActivity root = StandInServer.startApp();
		int[] tabs = { R.id.service_zone_layout, R.id.work_hair_layout, R.id.me_btn_layout, R.id.home_btn_layout };
		Class<?>[] types = { ServiceZoneFragment.class, WorkHairFragment.class, PersonalFragment.class,
				HomepageFragment.class };
		int[] tags = { 1, 2, 3, 0 };
		for (int i = 0; i < tabs.length; i++) {
			root.findViewById(tabs[i]).performClick();
			shadowOf(Looper.getMainLooper()).idle();
			Fragment shown = root.getSupportFragmentManager().findFragmentByTag("root_tab_" + tags[i]);
			assertTrue(types[i].isInstance(shown));
			assertTrue(shown.isVisible());
			Fragment before = root.getSupportFragmentManager().findFragmentByTag("root_tab_" + tags[(i + 3) % 4]);
			assertTrue(before == null || !before.isVisible());
		}
	}

	/** The Me tab of a new start, once it shows the rows the account's role asks for. */
	private static void meTabShows(List<String> shown, List<String> hidden) throws Exception {
		RootActivity root = StandInServer.startApp();
		root.findViewById(R.id.me_btn_layout).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		View me = root.getSupportFragmentManager().findFragmentByTag("root_tab_3").getView();
		StandInServer.waitFor("the Me tab's rows", () -> {
			List<String> rows = StandInServer.texts(me);
			return rows.containsAll(shown) && Collections.disjoint(rows, hidden);
		});
	}

	/** The Me tab's rows for each kind of account: logged out, a customer, a salon's stylist, a salon's manager. */
	@Test
	public void meTabShowsTheRowsOfTheAccountsRole() throws Exception {
		meTabShows(Arrays.asList("我的预约订单", "我的钱包", "设置"), Arrays.asList("我的消息", "我的作品", "门店管理"));
		StandInServer.logIn("13800000001", "123456");
		meTabShows(Arrays.asList("我的消息", "我的关注", "我的钱包"), Arrays.asList("我的作品", "发型师资料", "门店管理"));
		Constants.currentAccount = null;
		StandInServer.logIn("13900000002", "123456");	// Lily林, a stylist of salon 2
		meTabShows(Arrays.asList("我的作品", "我的订单", "我的客户", "发型师资料"), Arrays.asList("门店管理", "申请开通预约"));
		Constants.currentAccount = null;
		StandInServer.logIn("13900000001", "123456");	// Tony王, the manager of salon 1
		meTabShows(Arrays.asList("我的作品", "门店管理", "门店订单", "成员管理"), Arrays.asList("申请开通预约"));
	}
}
