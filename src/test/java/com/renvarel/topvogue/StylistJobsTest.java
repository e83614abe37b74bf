/*
 * Drives the app under Robolectric against the stub server to find stylists and act on a stylist's
 * page and on the Me tab's follow and praise lists. hairWorksTab and stylistPage are navigation
 * helpers that other tests reuse. praisedBy and follows read the stub server's stored rows, so the
 * assertions check what the server kept, not only what the screen shows. Each test starts the app
 * afresh through StandInServer, logging in first where the job needs an account.
 */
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
import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.renvarel.stubserver.StubServer;
import com.renvarel.topvogue.activity.BarberPageActivity;
import com.renvarel.topvogue.activity.BarberWorksActivity;
import com.renvarel.topvogue.activity.MyFocusActivity;
import com.renvarel.topvogue.activity.RootActivity;
import com.renvarel.topvogue.activity.SearchBarberActivity;
import com.renvarel.topvogue.fragment.PopularStylistFragment;
import com.renvarel.topvogue.fragment.WorkHairFragment;

/** Jobs: find stylists (ranking and search) and use a stylist's page (follow, unfollow). */
public class StylistJobsTest extends StandInServer.AppTest {

	/** Root tab 2, then its sub-tab: the fragment shown there. */
	static <T extends Fragment> T hairWorksTab(RootActivity root, int subTab, Class<T> type) throws Exception {
		// Root tab 2 is the hair-works tab; idling the main looper lets the fragment transaction
		// commit before the lookup by tag below.
		root.findViewById(R.id.work_hair_layout).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// The cast fails if some other fragment holds the tag, and getView below needs the
		// fragment's view to have been created.
		WorkHairFragment tab = (WorkHairFragment) root.getSupportFragmentManager().findFragmentByTag("root_tab_2");
		ViewGroup tabs = (ViewGroup) tab.getView().findViewById(R.id.tab_bar_layout);
		// the sub-tabs are drawn once the server's tag list answers (the fourth only when there are five-star reviews)
		waitFor("the sub-tabs", () -> tabs.getChildCount() > subTab);
		// subTab is a zero-based child index of the tab bar: 1 is the stylist ranking here, and 0
		// is the show list in StylistRulesTest.
		tabs.getChildAt(subTab).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// Sub-tab fragments are nested, so they are looked up in the tab's child fragment manager
		// rather than the activity's; the first instance of the type wins.
		for (Fragment f : tab.getChildFragmentManager().getFragments()) {
			if (type.isInstance(f)) return type.cast(f);
		}
		// Reached when no child fragment matches, for example when the click did not add the
		// expected fragment.
		throw new AssertionError(type.getSimpleName() + " is not shown");
	}

	/** The app's start, the hair-works tab's stylist search, then the page of the stylist found by name. */
	static BarberPageActivity stylistPage(String nickname) throws Exception {
		RootActivity root = StandInServer.startApp();
		// The search button is looked up on the root only after the ranking sub-tab is shown.
		hairWorksTab(root, 1, PopularStylistFragment.class);
		root.findViewById(R.id.search_button).performClick();
		SearchBarberActivity search = next(root, SearchBarberActivity.class);
		StandInServer.type(search, R.id.input, nickname);
		// Results come from the server; the row must exist before tap can find it by its text.
		waitForText(search.findViewById(R.id.search_result_lv), nickname);
		StandInServer.tap(search.findViewById(R.id.search_result_lv), nickname);
		BarberPageActivity page = next(search, BarberPageActivity.class);
		// Returns only once the page shows the nickname, so callers can assert on loaded content
		// at once.
		waitForText(page.getWindow().getDecorView(), nickname);
		return page;
	}

	/**
	 * Keeps the given account's praises, newest first by createtime compared as strings, and maps
	 * them to work ids; with equally formatted times, a later praise of work 4 puts it before work
	 * 1, giving ["4", "1"].
	 */
	static List<String> praisedBy(String account) {
		return StubServer.rows("praises").stream().filter(p -> p.get("accountId").getAsString().equals(account))
				.sorted((a, b) -> b.get("createtime").getAsString().compareTo(a.get("createtime").getAsString()))
				.map(p -> p.get("works_hairId").getAsString()).collect(Collectors.toList());
	}

	/**
	 * Counts rather than tests for presence, so a duplicated follow row would give 2 and fail a
	 * check for exactly 1.
	 */
	static long follows(String account, String stylist) {
		return StubServer.rows("stylist_collections").stream()
				.filter(c -> c.get("account_id").getAsString().equals(account) && c.get("stylist_account_id").getAsString().equals(stylist)).count();
	}

	@Test
	public void findStylistsByRankingAndBySearch() throws Exception {
		RootActivity root = StandInServer.startApp();
		PopularStylistFragment ranking = hairWorksTab(root, 1, PopularStylistFragment.class);
		View list = ranking.getView();
		// this week's ranking first; the all-time ranking puts Lily (5 praises) above Tony (2)
		waitForText(list, "Tony王");
		waitForText(list, "总人气");
		StandInServer.tap(list, "总人气");
		// indexOf gives -1 for a missing name, so the condition holds only when both names are
		// listed and Lily is above Tony; with Tony missing it reads "0 < -1", which is false.
		waitFor("the all-time ranking", () -> {
			java.util.List<String> t = texts(list);
			return t.indexOf("Lily林") >= 0 && t.indexOf("Lily林") < t.indexOf("Tony王");
		});
		waitForText(list, "Lily林").performClick();
		// The ranking row starts the stylist page with the stylist's account id as the
		// key_barber_id extra.
		assertEquals("2002", shadowOf(root).getNextStartedActivity().getStringExtra("key_barber_id"));

		// the search icon: typing a name lists the matching stylists, a row opens that stylist's page
		root.findViewById(R.id.search_button).performClick();
		SearchBarberActivity search = next(root, SearchBarberActivity.class);
		// The query is typed in lower case, and Tony's row, found here by his salon's name, is
		// still listed while Lily's is not.
		StandInServer.type(search, R.id.input, "tony");
		View results = search.findViewById(R.id.search_result_lv);
		waitForText(results, "名剪坊徐汇店");
		assertFalse(texts(results).contains("Lily林"));
		StandInServer.tap(results, "名剪坊徐汇店");
		BarberPageActivity page = next(search, BarberPageActivity.class);
		waitForText(page.getWindow().getDecorView(), "Tony王");
	}

	@Test
	public void followAndUnfollowFromStylistPage() throws Exception {
		// This phone logs in as account 1001, the account follows checks below.
		StandInServer.logIn("13800000001", "123456");
		BarberPageActivity page = stylistPage("Tony王");
		View screen = page.getWindow().getDecorView();
		// the page: salon, works, the newest comments, and the stylist's info on the third tab
		assertTrue(texts(screen).containsAll(Arrays.asList("名剪坊徐汇店", "职级：总监", "价格实惠，下次还来。")));
		((ViewGroup) page.findViewById(R.id.tab_bar_layout)).getChildAt(2).performClick();
		waitForText(screen, "tonywang");

		// The same button follows and then unfollows. Each click's row change and toast are
		// awaited before the next click, so the second request acts on the stored follow.
		page.findViewById(R.id.right_img_btn).performClick();
		waitFor("the follow", () -> follows("1001", "2001") == 1);
		waitFor("the toast", () -> page.getString(R.string.attention_success).equals(ShadowToast.getTextOfLatestToast()));
		page.findViewById(R.id.right_img_btn).performClick();
		waitFor("the unfollow", () -> follows("1001", "2001") == 0);
		waitFor("the toast", () -> page.getString(R.string.cancel_attention).equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void followedStylistsAndSalonsAndPraisedWorksFromMe() throws Exception {
		StandInServer.logIn("13800000003", "123456");
		RootActivity root = StandInServer.startApp();
		root.findViewById(R.id.me_btn_layout).performClick();
		shadowOf(Looper.getMainLooper()).idle();

		// my follows: the followed stylist, unfollowed by a long press and a yes
		root.findViewById(R.id.attention_layout).performClick();
		MyFocusActivity focus = next(root, MyFocusActivity.class);
		ListView stylists = (ListView) focus.findViewById(R.id.focus_stylist_listview);
		waitForText(stylists, "陈老师");
		// The first row is the followed stylist, account 2003, and a click opens that stylist's
		// page.
		stylists.performItemClick(stylists.getChildAt(0), 0, 0);
		assertEquals("2003", shadowOf(focus).getNextStartedActivity().getStringExtra("key_barber_id"));
		// The long-click listener is called directly, and the confirm dialog's yes then sends the
		// unfollow.
		stylists.getOnItemLongClickListener().onItemLongClick(stylists, stylists.getChildAt(0), 0, 0);
		ShadowDialog.getLatestDialog().findViewById(R.id.yes).performClick();
		waitFor("the unfollow", () -> follows("1003", "2003") == 0);
		waitForText(focus.getWindow().getDecorView(), "您还没有关注发型师");
		// the followed salon with its discount; a call to book
		((ViewGroup) focus.findViewById(R.id.tab_bar_layout)).getChildAt(1).performClick();
		// The second tab of the follow screen lists salons.
		View salons = focus.findViewById(R.id.focus_salon_listview);
		waitForText(salons, "丝域造型静安店");
		waitForText(salons, "染发第二次半价");
		StandInServer.tap(salons, "丝域造型静安店");
		assertEquals("2", shadowOf(focus).getNextStartedActivity().getStringExtra("key_salon_id"));
		waitForText(salons, "电话预约").performClick();
		Intent call = shadowOf(focus).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:021-62005678", call.getDataString());
		// unfollowing the salon: a long press and a yes
		MessageJobsTest.row(salons, "丝域造型静安店").performLongClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.yes).performClick();
		// The whole salon_collections table is expected to be empty, so this holds only while
		// account 1003's follow is the only stored salon follow.
		waitFor("the salon unfollow", () -> StubServer.rows("salon_collections").isEmpty());
		waitForText(focus.getWindow().getDecorView(), "您还没有关注发廊");

		// the works I praised: unliking one takes it off the list and off the server
		root.findViewById(R.id.praise_layout).performClick();
		BarberWorksActivity praised = next(root, BarberWorksActivity.class);
		View list = praised.findViewById(R.id.listView);
		waitForText(list, "06-18 18:00");	// 雾霾蓝短发, praised last, comes first
		// Matches the order the screen shows: work 4, praised last, comes before work 1.
		assertEquals(Arrays.asList("4", "1"), praisedBy("1003"));
		// findViewById returns the first like button in the list, which is the first row's, that
		// is work 4's.
		list.findViewById(R.id.like_layout).performClick();
		waitFor("the unlike", () -> praisedBy("1003").equals(Arrays.asList("1")));
		// withText gives null once no view in the list carries the row's time.
		waitFor("the row to go", () -> StandInServer.withText(list, "06-18 18:00") == null);
	}
}
