package com.renvarel.topvogue;

import static com.renvarel.topvogue.StandInServer.texts;
import static com.renvarel.topvogue.StandInServer.waitFor;
import static com.renvarel.topvogue.StandInServer.waitForText;
import static com.renvarel.topvogue.StandInServer.withText;
import static com.renvarel.topvogue.StylistJobsTest.follows;
import static com.renvarel.topvogue.StylistJobsTest.stylistPage;
import static com.renvarel.topvogue.WorksJobsTest.commentsOn;
import static com.renvarel.topvogue.WorksJobsTest.withinRow;
import static com.renvarel.topvogue.WorksJobsTest.workPage;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.renvarel.stubserver.StubServer;
import com.renvarel.topvogue.activity.BarberPageActivity;
import com.renvarel.topvogue.activity.BarberWorkDetailActivity;
import com.renvarel.topvogue.activity.BarberWorksActivity;
import com.renvarel.topvogue.activity.DiscountDetailActivity;
import com.renvarel.topvogue.activity.PrivateMessageDialogActivity;
import com.renvarel.topvogue.activity.QuasiOrderConfirmActivity;
import com.renvarel.topvogue.activity.RootActivity;
import com.renvarel.topvogue.activity.SearchBarberActivity;
import com.renvarel.topvogue.activity.ServiceCommentsActivity;
import com.renvarel.topvogue.activity.WorkshopPageActivity;
import com.renvarel.topvogue.dialog.LoginDialog;
import com.renvarel.topvogue.dialog.ShareDialog;
import com.renvarel.topvogue.fragment.ShowHairFragment;
import com.umeng.socialize.standin.ShareService;

/** The links, branches and refusals the stylist and hair-work jobs rest on. */
public class StylistRulesTest extends StandInServer.AppTest {

	/** The screen the tap on the view, or on the text under it, started: its class and the intent, for the extras. */
	static Intent started(Activity from, View button, Class<?> type) {
		button.performClick();
		return started(from, type);
	}

	static Intent started(Activity from, View screen, String text, Class<?> type) throws Exception {
		waitForText(screen, text);
		StandInServer.tap(screen, text);
		return started(from, type);
	}

	static Intent started(Activity from, Class<?> type) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return intent;
	}

	@Test
	public void stylistPageLinks() throws Exception {
		StandInServer.logIn("13800000002", "123456");
		BarberPageActivity page = stylistPage("陈老师");
		View screen = page.getWindow().getDecorView();

		// more than six works: a link to all of them, the stylist's works list from getPageUser
		Intent works = started(page, screen, "查看更多作品", BarberWorksActivity.class);
		assertEquals("2003", works.getStringExtra("ids"));
		assertEquals(71, works.getIntExtra("methodTAG", 0));
		View worksList = Robolectric.buildActivity(BarberWorksActivity.class, works).setup().get().findViewById(R.id.listView);
		waitForText(worksList, "06-20 11:00");	// 温柔大波浪, the newest

		// more than three comments: a link to all of them, the stylist's comment list from getPageStylistComment
		Intent comments = started(page, screen, page.getString(R.string.more_comments), ServiceCommentsActivity.class);
		assertEquals("2003", comments.getStringExtra("key_project_id"));
		assertEquals(143, comments.getIntExtra("typeId", 0));
		ListView commentList = (ListView) Robolectric.buildActivity(ServiceCommentsActivity.class, comments).setup().get().findViewById(R.id.comment_list);
		waitForText(commentList, "又来了一次，依旧满意。");
		assertEquals(4, commentList.getCount() - commentList.getHeaderViewsCount() - commentList.getFooterViewsCount());

		// a bookable service of an independent stylist (stylist_identify 1) goes to the quasi order
		Intent booking = started(page, screen, "洗剪吹", QuasiOrderConfirmActivity.class);
		assertEquals("301", booking.getStringExtra("product_id"));
		assertEquals("2003", booking.getStringExtra("account_id"));
		assertEquals("陈老师", booking.getStringExtra("account_name"));

		Intent message = started(page, page.findViewById(R.id.reserve_btn), PrivateMessageDialogActivity.class);
		assertEquals("2003", message.getStringExtra("ACCOUNT_ID"));
		page.findViewById(R.id.call_btn).performClick();
		Intent call = shadowOf(page).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:13900000003", call.getDataString());
		// sharing the page: the share sheet hands the stylist's name and page link to the share stand-in
		page.findViewById(R.id.barber_page_share_friend).performClick();
		Dialog sheet = ShadowDialog.getLatestDialog();
		assertTrue(sheet instanceof ShareDialog);
		sheet.findViewById(R.id.weixin_layout).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		ShareService.Share shared = ShareService.getShares().get(ShareService.getShares().size() - 1);
		assertEquals("陈老师", shared.title);
		assertTrue(shared.link.endsWith("/share/stylist?ids=2003"));
	}

	@Test
	public void stylistPageBranches() throws Exception {
		// logged out, following asks to log in first and writes nothing
		BarberPageActivity lily = stylistPage("Lily林");
		View screen = lily.getWindow().getDecorView();
		lily.findViewById(R.id.right_img_btn).performClick();
		assertTrue(ShadowDialog.getLatestDialog() instanceof LoginDialog);
		assertEquals(1, StubServer.rows("stylist_collections").size());
		// two works and no comments: no "more" link and no comment tab
		assertNull(withText(screen, "查看更多作品"));
		assertEquals(Arrays.asList(lily.getString(R.string.me_activity_works_txt), lily.getString(R.string.personal_information)),
				texts(lily.findViewById(R.id.tab_bar_layout)));
		// her salon's discount and the salon itself
		Intent discount = started(lily, screen, "染发第二次半价", DiscountDetailActivity.class);
		assertEquals("2", discount.getStringExtra("key_salon_id"));
		assertEquals("2", discount.getStringExtra("key_discount_id"));
		assertEquals("2", started(lily, lily.findViewById(R.id.salon), WorkshopPageActivity.class).getStringExtra("key_salon_id"));

		// a stylist on their own page: no message and call bar, and the stand-in refuses a follow of oneself
		StandInServer.logIn("13900000001", "123456");
		BarberPageActivity own = stylistPage("Tony王");
		assertEquals(View.GONE, own.findViewById(R.id.barber_page_bottom).getVisibility());
		own.findViewById(R.id.right_img_btn).performClick();
		waitFor("the refusal", () -> "不能关注自己".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(0, follows("2001", "2001"));
	}

	@Test
	public void stylistSearchOnlyShowsMatches() throws Exception {
		SearchBarberActivity search = Robolectric.buildActivity(SearchBarberActivity.class).setup().get();
		View results = search.findViewById(R.id.search_result_layout);
		StandInServer.type(search, R.id.input, "lily");
		waitForText(results, "Lily林");
		// one letter does not search; it hides the results
		StandInServer.type(search, R.id.input, "l");
		assertEquals(View.GONE, results.getVisibility());
		// a name that matches no stylist leaves the results hidden
		StandInServer.type(search, R.id.input, "无此人");
		search.findViewById(R.id.search_icon).performClick();
		waitFor("the empty answer", () -> results.getVisibility() == View.GONE);
	}

	@Test
	public void workPageLinks() throws Exception {
		StandInServer.logIn("13800000001", "123456");
		BarberWorkDetailActivity work = workPage("染发", "雾霾蓝短发");
		View screen = work.getWindow().getDecorView();
		assertEquals("2002", started(work, work.findViewById(R.id.service_reserve_layout), BarberPageActivity.class).getStringExtra("key_barber_id"));
		assertEquals("2002", started(work, work.findViewById(R.id.head), BarberPageActivity.class).getStringExtra("key_barber_id"));
		assertEquals("2", started(work, work.findViewById(R.id.salon_name), WorkshopPageActivity.class).getStringExtra("key_salon_id"));
		Intent discount = started(work, screen, "染发第二次半价", DiscountDetailActivity.class);
		assertEquals("2", discount.getStringExtra("key_discount_id"));
		assertEquals("2002", started(work, work.findViewById(R.id.send_im_imageview), PrivateMessageDialogActivity.class).getStringExtra("ACCOUNT_ID"));
		work.findViewById(R.id.right_btn).performClick();
		assertTrue(ShadowDialog.getLatestDialog() instanceof ShareDialog);
	}

	@Test
	public void workPageChecksAndRefusals() throws Exception {
		// logged out: a like is the device's, a comment asks to log in first
		BarberWorkDetailActivity work = workPage("染发", "雾霾蓝短发");
		View likeBar = work.findViewById(R.id.like_bar);
		work.findViewById(R.id.icon_praise_area).performClick();
		waitFor("the device's like", () -> texts(likeBar).get(0).equals("5"));
		assertEquals(1, StubServer.rows("praises").stream().filter(p -> p.get("works_hairId").getAsString().equals("4")
				&& p.get("accountId").getAsString().isEmpty() && !p.get("imei").getAsString().isEmpty()).count());
		work.findViewById(R.id.icon_comment_area).performClick();
		assertTrue(ShadowDialog.getLatestDialog() instanceof LoginDialog);
		assertEquals(View.GONE, work.findViewById(R.id.input_comment_layout).getVisibility());

		// logged in: an empty comment is not sent, and another user's comment offers no deletion
		StandInServer.logIn("13800000002", "123456");
		work.findViewById(R.id.icon_comment_area).performClick();
		work.findViewById(R.id.btCancel).performClick();
		assertEquals(work.getString(R.string.comment_tips), ShadowToast.getTextOfLatestToast());
		Dialog before = ShadowDialog.getLatestDialog();
		assertFalse(withinRow(work.getWindow().getDecorView(), "颜色好特别！").performLongClick());
		assertEquals(before, ShadowDialog.getLatestDialog());
		assertEquals(2, commentsOn("4").size());

		// a work the server no longer has: its refusal is shown and the page closes
		Intent gone = new Intent().putExtra("key_work_hair_id", "99");
		BarberWorkDetailActivity missing = Robolectric.buildActivity(BarberWorkDetailActivity.class, gone).setup().get();
		waitFor("the refusal", () -> "作品不存在".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(missing.isFinishing());
	}

	@Test
	public void hairShowAdAndLocalStylistRows() throws Exception {
		RootActivity root = StandInServer.startApp();
		ListView list = (ListView) StylistJobsTest.hairWorksTab(root, 0, ShowHairFragment.class).getView().findViewById(R.id.listView);
		// the first page: the list's header, five works, the ad (banner location 6) after them, the footer
		waitFor("the first page and the ad", () -> list.getCount() == 8);
		list.setSelection(6);
		waitForText(list, "秀出你的发型");
		// scrolling to the end loads the second page, and with it the row of the city's stylists' works
		list.setSelection(list.getCount() - 1);
		waitFor("the second page", () -> list.getCount() >= 14);
		list.setSelection(12);	// after the header, five works, the ad and five works
		waitForText(list, "·本地发型师作品");
		StandInServer.tap(list, "·本地发型师作品");
		Intent local = started(root, BarberWorksActivity.class);
		assertEquals(206, local.getIntExtra("methodTAG", 0));
	}
}
