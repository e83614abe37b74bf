package com.renvarel.topvogue;

import static com.renvarel.topvogue.StandInServer.next;
import static com.renvarel.topvogue.StandInServer.texts;
import static com.renvarel.topvogue.StandInServer.waitFor;
import static com.renvarel.topvogue.StandInServer.waitForText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;

import com.renvarel.common.util.Constants;
import com.renvarel.stubserver.StubServer;
import com.renvarel.topvogue.activity.BarberPageActivity;
import com.renvarel.topvogue.activity.RootActivity;
import com.renvarel.topvogue.activity.SearchBarberActivity;
import com.renvarel.topvogue.fragment.PopularStylistFragment;
import com.renvarel.topvogue.fragment.WorkHairFragment;

/** Jobs: find stylists (ranking and search) and use a stylist's page (follow, unfollow). */
@RunWith(RobolectricTestRunner.class)
@Config(application = StandInServer.class)
public class StylistJobsTest {

	@Before
	public void setUp() {
		Constants.currentAccount = null;
	}

	@After
	public void tearDown() {
		StubServer.stop();
	}

	/** Root tab 2, then its sub-tab: the fragment shown there. */
	static <T extends Fragment> T hairWorksTab(RootActivity root, int subTab, Class<T> type) {
		root.findViewById(R.id.work_hair_layout).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		WorkHairFragment tab = (WorkHairFragment) root.getSupportFragmentManager().findFragmentByTag("root_tab_2");
		((ViewGroup) tab.getView().findViewById(R.id.tab_bar_layout)).getChildAt(subTab).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		for (Fragment f : tab.getChildFragmentManager().getFragments()) {
			if (type.isInstance(f)) return type.cast(f);
		}
		throw new AssertionError(type.getSimpleName() + " is not shown");
	}

	/** The app's start, the stylist ranking, then the stylist's page opened from the name in the list. */
	static BarberPageActivity stylistPage(String nickname) throws Exception {
		RootActivity root = StandInServer.startApp();
		PopularStylistFragment ranking = hairWorksTab(root, 1, PopularStylistFragment.class);
		waitForText(ranking.getView(), nickname).performClick();
		BarberPageActivity page = next(root, BarberPageActivity.class);
		waitForText(page.getWindow().getDecorView(), nickname);
		return page;
	}

	static long follows(String account, String stylist) {
		return StubServer.rows("stylist_collections").stream()
				.filter(c -> c.get("account_id").getAsString().equals(account) && c.get("public_id").getAsString().equals(stylist)).count();
	}

	@Test
	public void findStylistsByRankingAndBySearch() throws Exception {
		RootActivity root = StandInServer.startApp();
		PopularStylistFragment ranking = hairWorksTab(root, 1, PopularStylistFragment.class);
		View list = ranking.getView();
		// this week's ranking first; the all-time ranking puts Lily (5 praises) above Tony (2)
		waitForText(list, "Tony王");
		((View) waitForText(list, "总人气").getParent()).performClick();
		waitFor("the all-time ranking", () -> {
			java.util.List<String> t = texts(list);
			return t.indexOf("Lily林") >= 0 && t.indexOf("Lily林") < t.indexOf("Tony王");
		});
		waitForText(list, "Lily林").performClick();
		assertEquals("2002", shadowOf(root).getNextStartedActivity().getStringExtra("key_barber_id"));

		// the search icon: typing a name lists the matching stylists, a row opens that stylist's page
		root.findViewById(R.id.search_button).performClick();
		SearchBarberActivity search = next(root, SearchBarberActivity.class);
		StandInServer.type(search, R.id.input, "tony");
		ViewGroup results = (ViewGroup) search.findViewById(R.id.search_result_lv);
		waitForText(results, "名剪坊徐汇店");
		assertFalse(texts(results).contains("Lily林"));
		results.getChildAt(0).performClick();
		BarberPageActivity page = next(search, BarberPageActivity.class);
		waitForText(page.getWindow().getDecorView(), "Tony王");
	}

	@Test
	public void followAndUnfollowFromStylistPage() throws Exception {
		StandInServer.logIn("13800000001", "123456");
		BarberPageActivity page = stylistPage("Tony王");
		View screen = page.getWindow().getDecorView();
		// the page: salon, works, the newest comments, and the stylist's info on the third tab
		assertTrue(texts(screen).containsAll(Arrays.asList("名剪坊徐汇店", "职级：总监", "查看更多作品", "等待时间有点长，剪得不错。")));
		((ViewGroup) page.findViewById(R.id.tab_bar_layout)).getChildAt(2).performClick();
		waitForText(screen, "tonywang");

		page.findViewById(R.id.right_img_btn).performClick();
		waitFor("the follow", () -> follows("1001", "2001") == 1);
		waitFor("the toast", () -> page.getString(R.string.attention_success).equals(ShadowToast.getTextOfLatestToast()));
		page.findViewById(R.id.right_img_btn).performClick();
		waitFor("the unfollow", () -> follows("1001", "2001") == 0);
		waitFor("the toast", () -> page.getString(R.string.cancel_attention).equals(ShadowToast.getTextOfLatestToast()));
	}
}
