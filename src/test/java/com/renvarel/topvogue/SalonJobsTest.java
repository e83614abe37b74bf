/*
 * Drives customer flows against the data StandInServer serves and the rows SalonRoutes records.
 * The flows start from RootActivity's home and service tabs and lead into salon pages, search,
 * following and the authentication request. Navigation is checked in two ways: started pops the
 * next started intent and checks its target class, while StandInServer.next turns that intent into
 * the running screen. Lists are read through rows, which leaves out header and footer entries, and
 * listOf finds a ListView by the class of its first row, so lists inside tab fragments need no
 * ids. Many steps poll with waitFor because each list and banner fills from its own reply.
 */
package com.renvarel.topvogue;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.renvarel.topvogue.StandInServer.next;
import static com.renvarel.topvogue.StandInServer.screen;
import static com.renvarel.topvogue.StandInServer.showing;
import static com.renvarel.topvogue.StandInServer.tap;
import static com.renvarel.topvogue.StandInServer.texts;
import static com.renvarel.topvogue.StandInServer.waitFor;
import static com.renvarel.topvogue.StandInServer.waitForText;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.renvarel.common.util.Constants;
import com.renvarel.stubserver.SalonRoutes;
import com.renvarel.topvogue.activity.BarberPageActivity;
import com.renvarel.topvogue.activity.BarberWorkDetailActivity;
import com.renvarel.topvogue.activity.BarberWorksActivity;
import com.renvarel.topvogue.activity.DiscountDetailActivity;
import com.renvarel.topvogue.activity.PictureViewerActivity;
import com.renvarel.topvogue.activity.ProjectDetailActivity;
import com.renvarel.topvogue.activity.RequestSalonActivity;
import com.renvarel.topvogue.activity.RootActivity;
import com.renvarel.topvogue.activity.SalonLocate;
import com.renvarel.topvogue.activity.SearchSalonActivity;
import com.renvarel.topvogue.activity.ServiceCommentsActivity;
import com.renvarel.topvogue.activity.TdcWebViewActivity;
import com.renvarel.topvogue.activity.WorkshopPageActivity;
import com.renvarel.topvogue.model.BarberWork;
import com.renvarel.topvogue.model.PopularStylist;
import com.renvarel.topvogue.model.SearchSalon;

/** Customer jobs around salons: the home feed's links, salons and services near me, a salon's page. */
public class SalonJobsTest extends StandInServer.AppTest {

	/** The intent the activity started last, checked for its screen. */
	private static Intent started(Activity from, Class<?> type) {
		// getNextStartedActivity consumes the intent, so a second call sees the start after it. If
		// nothing was started, intent is null and getComponent throws, which fails the test.
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return intent;
	}

	/** The rows a list holds, headers and footers left out. */
	private static List<Object> rows(ListView list) {
		List<Object> out = new ArrayList<Object>();
		// Header and footer positions report null items here, so skipping nulls leaves only the
		// adapter's own rows.
		for (int i = 0; i < list.getCount(); i++) {
			if (list.getItemAtPosition(i) != null) out.add(list.getItemAtPosition(i));
		}
		return out;
	}

	/** The list under v whose rows are of that type, or null. */
	private static ListView listOf(View v, Class<?> type) {
		// A list qualifies only if it has at least one row and its first row is an instance of the
		// class. Otherwise the search goes depth-first through the children and returns the first
		// match.
		if (v instanceof ListView && !rows((ListView) v).isEmpty() && type.isInstance(rows((ListView) v).get(0))) return (ListView) v;
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				ListView found = listOf(((ViewGroup) v).getChildAt(i), type);
				if (found != null) return found;
			}
		}
		return null;
	}

	private static View tab(RootActivity root, int index) {
		Fragment f = root.getSupportFragmentManager().findFragmentByTag("root_tab_" + index);
		// A tab's fragment is looked up by the tag root_tab_ plus its index. The result is null
		// until that fragment exists, and after that it is whatever view the fragment has at the
		// time.
		return f == null ? null : f.getView();
	}

	/** The view with that tag in the list's header rows, or null. */
	private static View inHeaders(ListView list, Object tag) {
		// The null check on list lets callers pass listOf's result in directly. Only positions
		// with null items, the headers and footers, get a view built with getView and searched.
		// findViewWithTag compares tags with equals, so a caller's Integer 3 matches a tag set as
		// 3.
		for (int i = 0; list != null && i < list.getCount(); i++) {
			View found = list.getItemAtPosition(i) == null ? list.getAdapter().getView(i, null, list).findViewWithTag(tag) : null;
			if (found != null) return found;
		}
		return null;
	}

	@Test
	public void homeFeedLinksOpenTheTappedItem() throws Exception {
		RootActivity root = StandInServer.startApp();
		// startApp gives the root screen. Waiting for the nearby salon's name makes sure the home
		// feed has loaded before anything is tapped.
		waitForText(root, "丝域造型静安店");

		// the carousel's first banner is a tdc:// salon link, the ad block a web page
		ViewPager banners = (ViewPager) root.findViewById(R.id.banner_main_tab_pager);
		// The banner pager fills from its own request, separate from the feed, so it needs a wait
		// of its own.
		waitFor("the banners' own reply", () -> banners.getChildCount() > 0);
		banners.getChildAt(0).performClick();
		// The first banner opens salon 1's page, and its click must show up in the banners table
		// as the text "hit":1 in the rows SalonRoutes returns.
		assertEquals("1", started(root, WorkshopPageActivity.class).getStringExtra("key_salon_id"));
		waitFor("the banner's hit", () -> SalonRoutes.rows("banners").contains("\"hit\":1"));
		// The click is retried inside the wait because the ad block starts nothing until its own
		// reply has arrived. peek leaves the intent in place for started to consume.
		waitFor("the ad's own reply", () -> {
			root.findViewById(R.id.adb_layout).performClick();
			return shadowOf(root).peekNextStartedActivity() != null;
		});
		assertEquals("http://127.0.0.1/activity/1", started(root, TdcWebViewActivity.class).getStringExtra("webview_url"));

		tap(screen(root), "丝域造型静安店");
		// Tapping the nearby salon's name on the feed opens salon 2, unlike the banner's salon 1.
		assertEquals("2", started(root, WorkshopPageActivity.class).getStringExtra("key_salon_id"));
		tap(screen(root), "查看更多");
		// This link switches to tab 1 inside the same activity instead of starting a screen, so
		// the wait checks that the fragment's view is shown. home_btn_layout then returns to the
		// home tab.
		waitFor("the service zone", () -> tab(root, 1) != null && tab(root, 1).isShown());
		root.findViewById(R.id.home_btn_layout).performClick();
		tap(screen(root), "陈老师");
		// The work id arrives as a string extra.
		assertEquals("5", started(root, BarberWorkDetailActivity.class).getStringExtra("key_work_hair_id"));

		// same-city works: the works of the city's salons, newest first
		root.findViewById(R.id.same_city_works_selection).performClick();
		BarberWorksActivity works = next(root, BarberWorksActivity.class);
		ListView list = (ListView) works.findViewById(R.id.listView);
		waitFor("the city's works", () -> rows(list).size() == 4);
		// rows skips any header, so element 0 is the first work, and its ids of 4 marks it as the
		// newest.
		assertEquals("4", ((BarberWork) rows(list).get(0)).ids);
		assertTrue(texts(screen(works)).contains("上海发型师作品"));

		// a work tag opens the works tab on that tag
		tap(screen(root), "烫发");
		waitFor("the works tab", () -> tab(root, 2) != null && tab(root, 2).isShown());
		View worksTab = tab(root, 2);
		View[] tag = new View[1];
		// The tag tap switches to tab 2. Its tag strip sits in the header rows of the list whose
		// rows are BarberWork, and the header view tagged 3 must be the selected one.
		waitFor("the works tab's tags", () -> (tag[0] = inHeaders(listOf(worksTab, BarberWork.class), 3)) != null);
		assertTrue(tag[0].isSelected());

		// this week's popular stylist opens the popular stylists, whose first opens that stylist's page
		root.findViewById(R.id.home_btn_layout).performClick();
		root.findViewById(R.id.this_week_popular_barber).performClick();
		ListView[] popular = new ListView[1];
		// The popular stylists appear inside the same tab-2 view, so listOf searches worksTab
		// again, this time for PopularStylist rows.
		waitFor("the popular stylists", () -> (popular[0] = listOf(worksTab, PopularStylist.class)) != null);
		// Position 1 skips the header at 0. Clicking the head icon in that freshly inflated row
		// starts the stylist's page with id 2001.
		popular[0].getAdapter().getView(1, null, popular[0]).findViewById(R.id.iv_head_icon).performClick();
		assertEquals("2001", started(root, BarberPageActivity.class).getStringExtra("key_barber_id"));
	}

	@Test
	public void serviceZoneFiltersServicesAndFindsSalons() throws Exception {
		RootActivity root = StandInServer.startApp();
		root.findViewById(R.id.service_zone_layout).performClick();
		// The salon_list and mask lookups come after this wait, once the service tab's views are
		// in place.
		waitForText(root, "名剪坊徐汇店");
		ListView salons = (ListView) root.findViewById(R.id.salon_list);
		View mask = root.findViewById(R.id.tabbar_bottom_mask);
		// the service zone's banner is a tdc:// service link
		((ViewPager) tab(root, 1).findViewById(R.id.banner_main_tab_pager)).getChildAt(0).performClick();
		assertEquals(101L, started(root, ProjectDetailActivity.class).getLongExtra("key_project_id", 0));

		// the area drop-down shows under the tab bar's mask; picking an area leaves that area's salons
		root.findViewById(R.id.area_screened_layout).performClick();
		assertEquals(View.VISIBLE, mask.getVisibility());
		tap(screen(root), "静安区");
		assertEquals(View.GONE, mask.getVisibility());
		// Picking 静安区 narrows the list to one salon, and 全部区域 brings both salons back.
		waitFor("the area's salons", () -> rows(salons).size() == 1);
		assertEquals("丝域造型静安店", ((SearchSalon) rows(salons).get(0)).name);
		root.findViewById(R.id.area_screened_layout).performClick();
		tap(screen(root), "全部区域");
		waitFor("all salons", () -> rows(salons).size() == 2);

		// sorting by sales puts the salon that sold most first
		root.findViewById(R.id.default_recommended_layout).performClick();
		tap(screen(root), "销量最高");
		// The sort keeps both rows but reorders them after a reply, so the wait polls for the
		// expected first row.
		waitFor("the salons by sales", () -> "丝域造型静安店".equals(((SearchSalon) rows(salons).get(0)).name));

		// a category lists the salons' services in it; a service opens its page
		tap(screen(root), "染发");
		// A category turns the list into one service row, whose tap opens project 201. Tapping the
		// same category again clears it, and a product_id of 0 on the first row shows that the
		// list holds salons again.
		waitForText(root, "潮流染发");
		assertEquals(1, rows(salons).size());
		tap(screen(root), "潮流染发");
		assertEquals(201L, started(root, ProjectDetailActivity.class).getLongExtra("key_project_id", 0));
		tap(screen(root), "染发");
		waitFor("salons again", () -> rows(salons).size() == 2 && ((SearchSalon) rows(salons).get(0)).product_id == 0);
		tap(screen(root), "丝域造型静安店");
		assertEquals("2", started(root, WorkshopPageActivity.class).getStringExtra("key_salon_id"));

		// search by name in the city, then the found salon's page
		root.findViewById(R.id.search_salon).performClick();
		// The search screen is started for a result, so its intent comes from
		// getNextStartedActivityForResult and the screen is built here from that intent.
		Intent open = shadowOf(root).getNextStartedActivityForResult().intent;
		SearchSalonActivity search = Robolectric.buildActivity(SearchSalonActivity.class, open).setup().get();
		StandInServer.type(search, R.id.input, "名剪");
		waitForText(search, "名剪坊徐汇店");
		tap(screen(search), "名剪坊徐汇店");
		assertEquals("1", started(search, WorkshopPageActivity.class).getStringExtra("key_salon_id"));
		// Choosing a result both starts salon 1's page and finishes the search screen.
		assertTrue(search.isFinishing());
	}

	/** The salon page as the home tab's nearby salon opens it. */
	private static WorkshopPageActivity salonPage(String name) throws Exception {
		// Each call starts the app afresh. The name is awaited on the home feed before the tap,
		// then again on the opened page.
		RootActivity root = StandInServer.startApp();
		waitForText(root, name);
		tap(screen(root), name);
		WorkshopPageActivity page = next(root, WorkshopPageActivity.class);
		waitForText(page, name);
		return page;
	}

	@Test
	public void salonPageShowsTheSalonAndOpensItsParts() throws Exception {
		WorkshopPageActivity page = salonPage("名剪坊徐汇店");
		// The salon description must be absent until 查看门店详情 expands it, so the texts are read
		// again after the tap.
		List<String> shown = texts(screen(page));
		assertTrue(shown.contains("上海徐汇区漕溪北路88号"));
		assertTrue(shown.contains("认证门店，会员享9.0折优惠"));
		assertTrue(shown.contains("日系纹理烫"));
		assertFalse(shown.contains("十年老店，专注日韩造型。"));
		tap(screen(page), "查看门店详情");
		shown = texts(screen(page));
		assertTrue(shown.contains("十年老店，专注日韩造型。"));

		// the photo count opens the photos once their own reply has come
		waitFor("the salon's photos", () -> {
			tap(screen(page), "2");
			return shadowOf(page).peekNextStartedActivity() != null;
		});
		// The viewer starts on the first of the salon's two photos.
		assertTrue(texts(screen(next(page, PictureViewerActivity.class))).contains("1 / 2"));
		tap(screen(page), "上海徐汇区漕溪北路88号");
		SalonLocate map = next(page, SalonLocate.class);
		// The map screen must show the salon's name once it has loaded.
		waitForText(map, "名剪坊徐汇店");
		page.findViewById(R.id.reservation_text).performClick();
		Intent call = shadowOf(page).getNextStartedActivity();
		// Reservation starts a direct ACTION_CALL to the salon's tel: number, not ACTION_DIAL.
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:021-64001234", call.getDataString());

		tap(screen(page), "日系纹理烫");
		assertEquals(102L, started(page, ProjectDetailActivity.class).getLongExtra("key_project_id", 0));
		// This tap switches the page to its stylist section, so the stylist's name can then be
		// tapped.
		tap(screen(page), "发型师");
		tap(screen(page), "Tony王");
		assertEquals("2001", started(page, BarberPageActivity.class).getStringExtra("key_barber_id"));

		tap(screen(page), "门店作品");
		BarberWorksActivity works = next(page, BarberWorksActivity.class);
		ListView list = (ListView) works.findViewById(R.id.listView);
		waitFor("the salon's works", () -> rows(list).size() == 2);
		// The salon's works list holds two rows, with the work whose ids is 2 first.
		assertEquals("2", ((BarberWork) rows(list).get(0)).ids);

		tap(screen(page), "纹理烫八折");
		DiscountDetailActivity discount = next(page, DiscountDetailActivity.class);
		waitForText(discount, "名剪坊徐汇店");
		// Both texts come from the discount screen's own load for that salon, so each is awaited.
		waitForText(discount, "日系纹理烫含药水与护理。");

		// the salon's comments: the newest two here, all of them on the comments screen
		tap(screen(page), "评价");
		assertTrue(showing(screen(page), "卷度自然，很喜欢。"));
		assertFalse(showing(screen(page), "剪得很满意"));
		// The tap needs the link's exact text, count included.
		tap(screen(page), "更多评价(1)");
		ServiceCommentsActivity comments = next(page, ServiceCommentsActivity.class);
		waitFor("all the salon's comments", () -> showing(screen(comments), "剪得很满意"));
	}

	@Test
	public void followingAsksToLogInFirstThenFollowsAndUnfollows() throws Exception {
		WorkshopPageActivity page = salonPage("名剪坊徐汇店");
		View follow = page.findViewById(R.id.right_collection_icon);
		// While no account is signed in, a click on follow opens the login dialog instead. Filling
		// its fields and pressing login signs in through that dialog.
		follow.performClick();
		Dialog login = ShadowDialog.getLatestDialog();
		((TextView) login.findViewById(R.id.phone)).setText("13800000001");
		((TextView) login.findViewById(R.id.password)).setText("123456");
		login.findViewById(R.id.login).performClick();
		waitFor("the login", () -> Constants.currentAccount != null);

		// After login, the second click follows, which brings the attention_success toast and a
		// salon_id "1" row in salon_collections. The third click must remove that row again.
		follow.performClick();
		waitFor("the follow", () -> page.getString(R.string.attention_success).equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(SalonRoutes.rows("salon_collections").contains("\"salon_id\":\"1\""));
		follow.performClick();
		waitFor("the unfollow", () -> !SalonRoutes.rows("salon_collections").contains("\"salon_id\":\"1\""));
	}

	@Test
	public void askingForAuthenticationChecksTheFormAndRefusesASecondRequest() throws Exception {
		WorkshopPageActivity page = salonPage("丝域造型静安店");
		String ask = "门店还未认证？申请门店认证";
		// The request link appears only for this salon, and only once the page's data has arrived.
		waitForText(page, ask);
		tap(screen(page), ask);
		RequestSalonActivity request = next(page, RequestSalonActivity.class);
		tap(screen(request), "提交申请");
		// An empty form is refused on the device with the checkInput toast.
		assertEquals(request.getString(R.string.checkInput), ShadowToast.getTextOfLatestToast());
		fill(request);
		tap(screen(request), "提交申请");
		// A valid request finishes the form and leaves a row naming the manager in
		// salon_applications.
		waitFor("the request", () -> request.isFinishing());
		assertTrue(SalonRoutes.rows("salon_applications").contains("王店长"));

		// the page still offers it, but the stand-in refuses a second request for the salon
		tap(screen(page), ask);
		RequestSalonActivity again = next(page, RequestSalonActivity.class);
		fill(again);
		tap(screen(again), "提交申请");
		waitFor("the refusal", () -> "该门店已有认证申请，请等待审核".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(again.isFinishing());

		// The page is rebuilt from its own intent so that it loads again. After the stored
		// request, the link must no longer be offered.
		WorkshopPageActivity reopened = Robolectric.buildActivity(WorkshopPageActivity.class, page.getIntent()).setup().get();
		waitForText(reopened, "丝域造型静安店");
		assertFalse(texts(screen(reopened)).contains(ask));
	}

	/**
	 * Fills all five form fields by id, with the salon name matching the page's salon.
	 */
	private static void fill(RequestSalonActivity request) {
		StandInServer.type(request, R.id.salon_name_text, "丝域造型静安店");
		StandInServer.type(request, R.id.salon_addr_text, "南京西路1266号");
		StandInServer.type(request, R.id.salon_phone_text, "021-62005678");
		StandInServer.type(request, R.id.salon_mgr_name_text, "王店长");
		StandInServer.type(request, R.id.salon_mgr_phone_text, "13700000001");
	}

	@Test
	public void searchWaitsForTwoLettersAndHidesResultsWithoutAMatch() throws Exception {
		RootActivity root = StandInServer.startApp();
		root.findViewById(R.id.service_zone_layout).performClick();
		waitForText(root, "名剪坊徐汇店");
		root.findViewById(R.id.search_salon).performClick();
		SearchSalonActivity search = Robolectric.buildActivity(SearchSalonActivity.class,
				shadowOf(root).getNextStartedActivityForResult().intent).setup().get();
		View results = search.findViewById(R.id.search_result_layout);
		StandInServer.type(search, R.id.input, "名");
		// The half-second wait gives any delayed search time to run. With one letter typed, the
		// results must still be hidden.
		long later = System.currentTimeMillis() + 500;
		waitFor("half a second", () -> System.currentTimeMillis() > later);
		assertEquals(View.GONE, results.getVisibility());
		StandInServer.type(search, R.id.input, "名剪");
		// With two letters, the matching salon makes the results visible.
		waitFor("the match", () -> results.getVisibility() == View.VISIBLE);
		// the other city's salon is not found in this one
		StandInServer.type(search, R.id.input, "西湖");
		// A query with no match in this city hides the results again.
		waitFor("no match", () -> results.getVisibility() == View.GONE);
	}
}
