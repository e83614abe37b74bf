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
import static com.renvarel.topvogue.StandInServer.withText;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.renvarel.common.util.Constants;
import com.renvarel.stubserver.SalonRoutes;
import com.renvarel.stubserver.StandInData;
import com.renvarel.topvogue.activity.AboutActivity;
import com.renvarel.topvogue.activity.FeedbackActivity;
import com.renvarel.topvogue.activity.OrderConfirmActivity;
import com.renvarel.topvogue.activity.PictureViewerActivity;
import com.renvarel.topvogue.activity.ProjectDetailActivity;
import com.renvarel.topvogue.activity.RootActivity;
import com.renvarel.topvogue.activity.SettingActivity;

/** Customer jobs around a service: its page and booking, then the settings, About and feedback screens of the Me tab. */
public class ServiceJobsTest extends StandInServer.AppTest {

	/** A service's page as the service zone opens it: its category, then the service. */
	private static ProjectDetailActivity servicePage(String category, String service) throws Exception {
		// startApp runs StartActivity, idles the main looper for two seconds, and returns the
		// RootActivity it went on to.
		RootActivity root = StandInServer.startApp();
		root.findViewById(R.id.service_zone_layout).performClick();
		// Categories arrive asynchronously, so waitFor runs the looper in 50 ms steps for up to 15
		// seconds until the name shows.
		waitFor("the service zone's categories", () -> showing(screen(root), category));
		tap(screen(root), category);
		waitFor("the category's services", () -> showing(screen(root), service));
		tap(screen(root), service);
		ProjectDetailActivity page = next(root, ProjectDetailActivity.class);
		// The address is the sign that the service's details have loaded, not just its layout.
		waitFor("the service", () -> showing(screen(page), "徐汇区漕溪北路88号"));
		return page;
	}

	@Test
	public void servicePagePicksAnOptionAndBooks() throws Exception {
		// Booking asserts below pin this service to product "101" with two priced options.
		ProjectDetailActivity page = servicePage("洗剪吹", "精剪造型");
		// The range matches the two option prices seen later: "首席" at 68.0 and "总监" at 88.0.
		assertTrue(texts(screen(page)).contains("68~88"));
		assertTrue(texts(screen(page)).contains("免费洗护"));
		assertTrue(texts(screen(page)).contains("名剪坊徐汇店"));

		((ViewGroup) page.findViewById(R.id.image_pager)).getChildAt(0).performClick();
		// next asserts that the started intent names PictureViewerActivity, and builds that
		// activity from it.
		assertTrue(texts(screen(next(page, PictureViewerActivity.class))).contains("1 / 1"));
		tap(screen(page), "请选择设计师级别");
		// The option picker is the dialog shown last, so it must be read right after the tap that
		// opens it.
		Dialog options = ShadowDialog.getLatestDialog();
		tap(options.getWindow().getDecorView(), "首席");
		// The dialog shows the chosen option's price before it is confirmed.
		assertTrue(texts(options.getWindow().getDecorView()).contains("68.0"));
		tap(options.getWindow().getDecorView(), "确定");
		assertTrue(texts(screen(page)).contains("68.0"));
		assertTrue(texts(screen(page)).contains("首席"));

		tap(screen(page), "立即预约");
		// getNextStartedActivity removes the intent from the queue, so the later call reads the
		// dial intent and not this one.
		Intent book = shadowOf(page).getNextStartedActivity();
		assertEquals(OrderConfirmActivity.class.getName(), book.getComponent().getClassName());
		assertEquals("101", book.getStringExtra("product_id"));
		// After "首席" the sku is "1002", while "总监" gives "1001" in another test.
		assertEquals("1002", book.getStringExtra("skuId"));
		assertEquals("首席", book.getStringExtra("options"));
		assertEquals("68.0", book.getStringExtra("price"));

		tap(screen(page), "电话咨询");
		Intent call = shadowOf(page).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL, call.getAction());
		assertEquals("tel:021-64001234", call.getDataString());

		tap(screen(page), "服务评价");
		// Comments load on demand after the tab tap, hence the wait for both texts.
		waitFor("the service's comments", () -> showing(screen(page), "剪得很满意") && showing(screen(page), "价格实惠，下次还来。"));
	}

	@Test
	public void optionWithoutValuesIsLeftOutOfTheChoice() throws Exception {
		JsonObject service = StandInData.table("products").stream().filter(p -> p.get("ids").getAsString().equals("101")).findFirst().get();
		JsonObject length = new JsonObject();
		length.addProperty("option_id", 2);
		length.addProperty("option_name", "长度");
		JsonArray options = new JsonArray();
		options.add(length);
		// The valueless option goes first, ahead of the service's own options.
		options.addAll(service.getAsJsonArray("option"));
		service.add("option", options);
		// The edit comes before servicePage, so the service the page loads already carries the
		// extra option.
		ProjectDetailActivity page = servicePage("洗剪吹", "精剪造型");
		// The prompt names both options in order, so the empty one is still listed there.
		tap(screen(page), "请选择长度、设计师级别");
		View choice = ShadowDialog.getLatestDialog().getWindow().getDecorView();
		tap(choice, "首席");
		assertTrue(texts(choice).contains("68.0"));
		// Choosing only "首席" enables confirm, so the option without values is not required.
		assertTrue(choice.findViewById(R.id.sure_btn).isEnabled());
	}

	/** A row of the Me tab, from the app's start. */
	private static <T extends Activity> T fromMe(String row, Class<T> type) throws Exception {
		RootActivity root = StandInServer.startApp();
		root.findViewById(R.id.me_btn_layout).performClick();
		tap(screen(root), row);
		// The row's tap must start the given activity type, or next fails its assertion.
		return next(root, type);
	}

	@Test
	public void settingsCheckTheVersionAndShowAbout() throws Exception {
		SettingActivity settings = fromMe("设置", SettingActivity.class);
		assertTrue(texts(screen(settings)).contains("V1.0"));
		tap(screen(settings), "检查更新");
		// getLatestDialog is null until a dialog shows, so it is checked before its view is read.
		waitFor("the update offer", () -> ShadowDialog.getLatestDialog() != null
				&& showing(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "【V1.1】版上线啦"));
		tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "现在更新");
		DownloadManager downloads = (DownloadManager) settings.getSystemService(Context.DOWNLOAD_SERVICE);
		// getRequest(0) is the first download the DownloadManager shadow recorded.
		assertEquals(Constants.NGINX_URL + "apk/app-release.apk", shadowOf(shadowOf(downloads).getRequest(0)).getUri().toString());
		// the download ends without its file: the next check asks the server again
		settings.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 0L));
		// The old offer is kept so the wait below can tell a new dialog from it.
		Dialog offer = ShadowDialog.getLatestDialog();
		tap(screen(settings), "检查更新");
		waitFor("a new update offer", () -> ShadowDialog.getLatestDialog() != offer);

		tap(screen(settings), "关于我们");
		AboutActivity about = next(settings, AboutActivity.class);
		// About shows the version in lower case, unlike "V1.0" on settings.
		assertTrue(texts(screen(about)).contains("v1.0"));
	}

	@Test
	public void feedbackIsSentAndKept() throws Exception {
		FeedbackActivity feedback = fromMe("意见反馈", FeedbackActivity.class);
		// type sets the text directly, with no key events.
		StandInServer.type(feedback, R.id.other, "希望能预约晚上九点以后");
		StandInServer.type(feedback, R.id.customer_name, "13800000009");
		tap(screen(feedback), "提交");
		// Sending ends in the activity finishing, which waitFor polls for.
		waitFor("the thanks", () -> feedback.isFinishing());
		assertEquals(feedback.getString(R.string.feedback_success), ShadowToast.getTextOfLatestToast());
		// rows returns the table as text, so the asserts only search it for the typed values.
		String kept = SalonRoutes.rows("feedbacks");
		assertTrue(kept.contains("希望能预约晚上九点以后"));
		assertTrue(kept.contains("13800000009"));
	}

	@Test
	public void bookingBeforeChoosingOpensThePickerWithOnlyTheOptionsOnSale() throws Exception {
		ProjectDetailActivity page = servicePage("洗剪吹", "精剪造型");
		tap(screen(page), "立即预约");
		View options = ShadowDialog.getLatestDialog().getWindow().getDecorView();
		// Confirm starts disabled, because no option is chosen yet.
		assertFalse(options.findViewById(R.id.sure_btn).isEnabled());
		tap(options, "学徒");
		// Tapping "学徒" leaves it unchecked, so that option cannot be picked.
		assertFalse(((CompoundButton) withText(options, "学徒")).isChecked());
		tap(options, "总监");
		assertTrue(options.findViewById(R.id.sure_btn).isEnabled());
		tap(options, "确定");
		// Confirming books at once, with no second tap on the booking button.
		Intent book = shadowOf(page).getNextStartedActivity();
		assertEquals(OrderConfirmActivity.class.getName(), book.getComponent().getClassName());
		assertEquals("1001", book.getStringExtra("skuId"));
		assertEquals("88.0", book.getStringExtra("price"));
	}

	@Test
	public void aSinglePriceServiceBooksAtItsPriceWithoutThePicker() throws Exception {
		ProjectDetailActivity page = servicePage("烫发", "日系纹理烫");
		// With a single price the option row is gone, and booking skips the picker.
		assertEquals(View.GONE, page.findViewById(R.id.select_project_lay).getVisibility());
		tap(screen(page), "立即预约");
		Intent book = shadowOf(page).getNextStartedActivity();
		assertEquals("102", book.getStringExtra("product_id"));
		// A booking with no chosen option carries sku "0" and no options extra.
		assertEquals("0", book.getStringExtra("skuId"));
		assertEquals("398.0", book.getStringExtra("price"));
		assertFalse(book.hasExtra("options"));
	}

	@Test
	public void aServiceTakenOffClosesWithTheServersReason() throws Exception {
		// A bare host activity lets the page be started through its own startActivity, without the
		// app's start.
		Activity host = Robolectric.buildActivity(Activity.class).setup().get();
		ProjectDetailActivity.startActivity(host, 999);
		ProjectDetailActivity page = next(host, ProjectDetailActivity.class);
		// The page finishes itself after the server's reply, so the wait is on isFinishing.
		waitFor("the refusal", () -> page.isFinishing());
		assertEquals("该项目不存在或已下架", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void orderIconsSendALoggedOutUserToTheMeTab() throws Exception {
		RootActivity root = StandInServer.startApp();
		root.findViewById(R.id.service_zone_layout).performClick();
		// The order icon belongs to the service zone and exists only once that tab has loaded.
		waitFor("the service zone", () -> root.findViewById(R.id.order_imageview) != null);
		root.findViewById(R.id.order_imageview).performClick();
		// Tag 3 is the Me tab, as in the tab bar's tag order 0 to 3.
		waitFor("the Me tab", () -> root.getSupportFragmentManager().findFragmentByTag("root_tab_3") != null
				&& root.getSupportFragmentManager().findFragmentByTag("root_tab_3").isVisible());

		// AppTest's @Before clears the account, so the detail page's icon sees a logged-out user
		// too.
		Activity host = Robolectric.buildActivity(Activity.class).setup().get();
		ProjectDetailActivity.startActivity(host, 101);
		ProjectDetailActivity page = next(host, ProjectDetailActivity.class);
		page.findViewById(R.id.right_img).performClick();
		Intent me = shadowOf(page).getNextStartedActivity();
		assertEquals(RootActivity.class.getName(), me.getComponent().getClassName());
		// Tab index 3 in the intent matches the tag root_tab_3 above.
		assertEquals(3, me.getIntExtra("KEY_TAB", -1));
	}

	@Test
	public void emptyFeedbackIsNotSent() throws Exception {
		FeedbackActivity feedback = fromMe("意见反馈", FeedbackActivity.class);
		tap(screen(feedback), "提交");
		// Empty text is refused with a toast, and the screen stays open.
		assertEquals(feedback.getString(R.string.feedback_other_empty), ShadowToast.getTextOfLatestToast());
		assertFalse(feedback.isFinishing());
		// An empty feedback table prints as "[]", so nothing reached the server.
		assertEquals("[]", SalonRoutes.rows("feedbacks"));
	}
}
