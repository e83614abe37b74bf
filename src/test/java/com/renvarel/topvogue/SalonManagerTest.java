/*
 * Drives the salon manager's jobs end to end through the app's own screens under Robolectric, then
 * checks both what the screens show and the rows the server's tables keep afterwards. Each test
 * enters through manage or manageScreen, which log in, open the root screen's Me tab and one
 * manager row, and then follow recorded intents with start or next to build each following screen.
 * Helpers such as tap, waitForText, choose and inRow wait on text that server replies fill in, and
 * they idle the main looper after each action so posted work runs before the next check. The
 * static root field is set by manageScreen, and tests later click its rows to reach the salon's
 * public page. Tests that act as a second user clear Constants.currentAccount before the next
 * login.
 */
package com.renvarel.topvogue;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.renvarel.topvogue.StandInServer.click;
import static com.renvarel.topvogue.StandInServer.next;
import static com.renvarel.topvogue.StandInServer.screen;
import static com.renvarel.topvogue.StandInServer.showing;
import static com.renvarel.topvogue.StandInServer.texts;
import static com.renvarel.topvogue.StandInServer.type;
import static com.renvarel.topvogue.StandInServer.waitFor;
import static com.renvarel.topvogue.StandInServer.withText;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.renvarel.common.util.Constants;
import com.renvarel.stubserver.StandInData;
import com.renvarel.stubserver.StubServer;
import com.renvarel.topvogue.activity.BarberRegisterActivity;
import com.renvarel.topvogue.activity.ConsumeRecordActivity;
import com.renvarel.topvogue.activity.CustomerManageActivity;
import com.renvarel.topvogue.activity.LuckyPacketCreateActivity;
import com.renvarel.topvogue.activity.LuckyPacketDetailActivity;
import com.renvarel.topvogue.activity.ManageProjectPhotosActivity;
import com.renvarel.topvogue.activity.ManageSalonEnvActivity;
import com.renvarel.topvogue.activity.MyReservationOrderActivity;
import com.renvarel.topvogue.activity.NewDiscountActivity;
import com.renvarel.topvogue.activity.ProjectDescriptionActivity;
import com.renvarel.topvogue.activity.ProjectDetailActivity;
import com.renvarel.topvogue.activity.PublishByGalleryActivity;
import com.renvarel.topvogue.activity.PublishManagerDiscountActivity;
import com.renvarel.topvogue.activity.ReplyCommentActivity;
import com.renvarel.topvogue.activity.RootActivity;
import com.renvarel.topvogue.activity.SalonBasicSettingActivity;
import com.renvarel.topvogue.activity.SalonMemberMgmtActivity;
import com.renvarel.topvogue.activity.SalonPurseActivity;
import com.renvarel.topvogue.activity.SalonReservationOrdersActivity;
import com.renvarel.topvogue.activity.SearchSalonOrder;
import com.renvarel.topvogue.activity.SelectCustomerActivity;
import com.renvarel.topvogue.activity.ServicesProjectManagementActivity;
import com.renvarel.topvogue.activity.ServicesProjectManagementEditorActivity;
import com.renvarel.topvogue.activity.SetAddressActivity;
import com.renvarel.topvogue.activity.SetTagGroupActivity;
import com.renvarel.topvogue.activity.UnauthenticatedStylistActivity;
import com.renvarel.topvogue.activity.WorkshopPageActivity;
import com.renvarel.topvogue.model.DiscountItem;
import com.umeng.socialize.standin.ShareService;

/**
 * Salon-manager jobs through the app's own screens, from the app's start, as the seed stylist who manages salon 1
 * (Tony王, roleid 2): orders and the consume-code check, the salon wallet, services, customers and tag groups,
 * discounts and red packets, the salon's basic info, its photos and its stylists; then the rules, branches and
 * refusals these jobs rest on.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StandInServer.class)
public class SalonManagerTest extends StandInServer.AppTest {

	/**
	 * Login phone of the manager account. manageScreen logs in with it on every call, so each test
	 * that uses manage or manageScreen starts as this account.
	 */
	static final String MANAGER = "13900000001";

	/** The app's root screen, where the manager's Me tab is open. */
	static RootActivity root;

	/** Logs in as the manager, starts the app, opens the Me tab and its manager row, and waits for what the screen shows. */
	static <T extends Activity> T manage(int row, Class<T> type, String shows) throws Exception {
		// get() returns the activity from its controller after setup, so the screen has already
		// been created and resumed by the time the wait starts.
		T screen = manageScreen(row, type).get();
		// The screen's content arrives from a server reply, so a text known to be in that reply
		// marks the end of loading; returning earlier would let the caller query an empty list.
		waitForText(screen(screen), shows);
		return screen;
	}

	/** The same, kept with its controller so that a test can bring the screen back (resume it). */
	static <T extends Activity> ActivityController<T> manageScreen(int row, Class<T> type) throws Exception {
		// Logging in before startApp means the root screen is built already logged in as the
		// manager, and the visibility assertion below depends on that.
		StandInServer.logIn(MANAGER, "123456");
		root = StandInServer.startApp();
		click(root, R.id.me_btn_layout);
		// The tab click may post work to the main looper; idling runs it so the manager block's
		// visibility reflects the click before it is asserted.
		shadowOf(Looper.getMainLooper()).idle();
		// Fails here, with a clear cause, if the account does not get the manager block, rather
		// than later on a missing row.
		assertEquals(View.VISIBLE, root.findViewById(R.id.lay_salon_manage).getVisibility());
		click(root, row);
		// Under Robolectric the row click only records an intent; start turns that recorded intent
		// into a running activity.
		return start(root, type);
	}

	/** The screen the activity started last, kept with its controller so that a test can bring it back (resume it). */
	static <T extends Activity> ActivityController<T> start(Activity from, Class<T> type) {
		// getNextStartedActivity removes the intent it returns, so successive calls walk through
		// the started screens in order, and each click's intent can be taken only once.
		Intent intent = shadowOf(from).getNextStartedActivity();
		// Comparing class names catches a click that opened some other screen before the wrong
		// activity is built.
		assertEquals(type.getName(), intent.getComponent().getClassName());
		// setup() takes the new activity through creation, start and resume, with the recorded
		// intent and its extras, as the system would.
		return Robolectric.buildActivity(type, intent).setup();
	}

	/** Hands the screen back the photo a gallery picked, for the request it started. */
	static void galleryPicks(Activity screen) throws Exception {
		// Takes the pending start-for-result so its intent and request code are known;
		// receiveResult then routes the reply to that exact request.
		ShadowActivity.IntentForResult pick = shadowOf(screen).getNextStartedActivityForResult();
		assertEquals(PublishByGalleryActivity.class.getName(), pick.intent.getComponent().getClassName());
		// The reply holds a one-element path array under btmPaths, pointing at a fresh JPEG
		// written by photoFile, as the gallery screen would return it.
		shadowOf(screen).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().putExtra("btmPaths", new String[] { photoFile(screen).getPath() }));
	}

	/** The shown view with the id under v (several rows may hold one). */
	static View shown(View v, int id) {
		// A hidden view hides its whole subtree, so the search stops there; that is what lets it
		// pick the one visible view among several rows that share the id.
		if (v.getVisibility() != View.VISIBLE) return null;
		if (v.getId() == id) return v;
		// Depth-first over the children in order, and the first visible match wins; for a view
		// that is not a group, the loop ends at once.
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			View found = shown(((ViewGroup) v).getChildAt(i), id);
			if (found != null) return found;
		}
		return null;
	}

	/** The titles of the discounts a list holds. */
	static List<String> discounts(AdapterView<?> list) {
		// The titles are collected in list order, so the list's size counts discounts and contains
		// can find one by title.
		List<String> titles = new ArrayList<String>();
		for (int i = 0; i < list.getCount(); i++) {
			Object item = list.getItemAtPosition(i);
			// The list can hold items other than DiscountItem; only DiscountItem entries count, so
			// size() is the number of discounts and not the number of rows.
			if (item instanceof DiscountItem) titles.add(((DiscountItem) item).title);
		}
		return titles;
	}

	static View dialog() {
		// Idling first lets a dialog opened by posted work exist before the latest one is read.
		shadowOf(Looper.getMainLooper()).idle();
		// Always the most recent dialog, so callers use this straight after the action that opens
		// the dialog they want.
		return ShadowDialog.getLatestDialog().getWindow().getDecorView();
	}

	static View waitForText(View v, String text) throws Exception {
		// waitFor retries the search until it succeeds; the view is looked up once more afterwards
		// because the lambda only reports whether it was found.
		waitFor("the text " + text, () -> withText(v, text) != null);
		return withText(v, text);
	}

	/** Opens a choice row's radio dialog (its choices arrive from the server) and picks one. */
	static void choose(View form, String row, String choice) throws Exception {
		// The tap sits inside the wait because the first tap may open the dialog before the
		// server's choices have arrived; each retry taps the row again and inspects the newest
		// dialog.
		waitFor(row + "'s choices", () -> {
			tap(form, row);
			Dialog d = ShadowDialog.getLatestDialog();
			return d != null && d.isShowing() && withText(d.getWindow().getDecorView(), choice) != null;
		});
		// dialog() idles and then returns the latest dialog, which is the one that passed the
		// check, so the chosen item is clicked there.
		withText(dialog(), choice).performClick();
	}

	/** Unfolds a service's SKUs and opens the one showing the text in the editor. */
	static ServicesProjectManagementEditorActivity editSku(ServicesProjectManagementActivity services, String service, String sku) throws Exception {
		// The first tap unfolds the service's SKUs; the second, on the SKU row that appears, opens
		// the editor, which next then takes over.
		tap(screen(services), service);
		tap(screen(services), sku);
		return next(services, ServicesProjectManagementEditorActivity.class);
	}

	static void fill(View form, int id, String text) {
		((TextView) form.findViewById(id)).setText(text);
	}

	/** Gives a red-packet form its validity (from 2030-01-01) and submits it. */
	static void submitPacket(View form, int endMonth, int endDay, String submit) throws Exception {
		// Start date is picked before the end date, and pickDate aligns the clock before each
		// picker opens.
		pickDate(form.findViewById(R.id.lucky_packet_validity_start), 2030, 1, 1);
		pickDate(form.findViewById(R.id.lucky_packet_validity_end), 2030, endMonth, endDay);
		// Submitting last means the form already holds the dates when its submit button runs.
		tap(form, submit);
	}

	/** The red packet's page the create screen opens once the server saved the packet. */
	static LuckyPacketDetailActivity packetPage(LuckyPacketCreateActivity create) throws Exception {
		// peek leaves the intent queued so that next can still take it; the create screen starts
		// the page only after the server has saved the packet, hence the wait.
		waitFor("the red packet's page", () -> shadowOf(create).peekNextStartedActivity() != null);
		return next(create, LuckyPacketDetailActivity.class);
	}

	/** Waits for a text to show, then taps it as a user does. */
	static void tap(View root, String text) throws Exception {
		// Waiting before the tap avoids tapping a text that a server reply has not filled in yet.
		waitForText(root, text);
		StandInServer.tap(root, text);
		// Idling after the tap lets the tap's posted work finish before the caller checks its
		// effects.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The view with the id in the row (or block) that shows the text. */
	static View inRow(View root, String text, int id) throws Exception {
		// Starts from the view showing the text, so the id is looked for in that row first and not
		// in a neighbouring row.
		View v = waitForText(root, text);
		while (v.findViewById(id) == null) v = (View) v.getParent();
		// The loop climbs until the nearest ancestor holds a view with the id, so this returns the
		// id's view in the same row or block as the text.
		return v.findViewById(id);
	}

	static JsonObject row(String table, String key, String value) {
		// Compares the field's string form, so numeric ids match as text; returns the first match
		// or null, and several tests assert null to show a row was removed or never made.
		return StubServer.rows(table).stream().filter(o -> o.has(key) && o.get(key).getAsString().equals(value)).findFirst().orElse(null);
	}

	static String toast() {
		// Idling lets a toast posted by the last action be recorded before it is read; if none was
		// shown, the latest one may still be an older toast.
		shadowOf(Looper.getMainLooper()).idle();
		return ShadowToast.getTextOfLatestToast();
	}

	/**
	 * Opens the date picker of a field and picks a day. Under Robolectric the framework's clock is not the device's
	 * (the app's) clock, so it is first set to the device's time, as on a phone, where both are the same.
	 */
	static void pickDate(View field, int year, int month, int day) {
		SystemClock.setCurrentTimeMillis(System.currentTimeMillis() + 2000);
		field.performClick();
		DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// DatePicker months count from zero, so a call with month 7 passes 6 here.
		picker.updateDate(year, month - 1, day);
		// Pressing the positive button is what hands the picked date to the dialog's date
		// listener; updateDate alone only moves the picker.
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** A photo file on the device, as a gallery hands it back. */
	static File photoFile(Activity a) throws Exception {
		// nanoTime in the name keeps files from repeated picks in one run apart, so a later pick
		// never overwrites an earlier photo.
		File f = new File(a.getCacheDir(), "photo" + System.nanoTime() + ".jpg");
		try (OutputStream out = new FileOutputStream(f)) {
			// A small blank bitmap compressed to JPEG gives a real, decodable image file for the
			// screens that load what they receive.
			Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		return f;
	}

	static void waitForToast(String text) throws Exception {
		// Compares only the latest toast, so an earlier toast with the same text still matches
		// until another replaces it; one test calls ShadowToast.reset before waiting for the same
		// text twice.
		waitFor("the toast " + text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	// ------------------------------------------------------------------ jobs

	/** Opens the consume-code dialog of an order row, picks the assistant and types the code, which the server then checks. */
	static Dialog consume(Activity screen, String orderId, String code) throws Exception {
		// Finds the order by its id and clicks the consume button in that same row, which opens
		// the code dialog.
		inRow(screen(screen), orderId, R.id.affirm_consumed).performClick();
		// Kept straight away, because the assistant popup opened next becomes the latest dialog.
		Dialog codeDialog = ShadowDialog.getLatestDialog();
		// the salon's stylists may still be on their way when the dialog first opens (the search screen asks then)
		waitFor("the salon's stylists", () -> {
			// Each try opens the assistant picker from the code dialog, which may still be waiting
			// for the salon's stylists to load.
			tap(codeDialog.getWindow().getDecorView(), "助理");
			Dialog popup = ShadowDialog.getLatestDialog();
			if (withText(popup.getWindow().getDecorView(), "Tony王") != null) return true;
			// Without the expected stylist, the popup is dismissed so the next try opens a fresh
			// list rather than inspecting the stale one.
			popup.dismiss();
			return false;
		});
		// dialog() now returns the assistant popup left open by the successful try, and the
		// stylist is picked there.
		tap(dialog(), "Tony王");
		((TextView) codeDialog.findViewById(R.id.input_text_block)).setText(code);
		// Typing the code is what starts the server's check, so callers then wait on this dialog
		// for the verdict or on a toast.
		return codeDialog;
	}

	@Test
	public void salonOrdersCheckTheConsumeCodeAndConsume() throws Exception {
		// Waits for the order to show in the list before switching to the unconsumed tab.
		SalonReservationOrdersActivity orders = manage(R.id.salon_orders_layout, SalonReservationOrdersActivity.class, "2015062401");
		tap(screen(orders), "未消费");
		Dialog codeDialog = consume(orders, "2015062401", "52816349");
		waitForText(codeDialog.getWindow().getDecorView(), "消费码正确");
		tap(codeDialog.getWindow().getDecorView(), "确认消费");
		waitForToast("消费确认成功");
		// A consumed order leaves the unconsumed tab, so its id no longer shows on the screen.
		assertEquals(null, withText(screen(orders), "2015062401"));

		JsonObject order = row("orders", "order_id", "2015062401");
		// The server stores a consume time for the order and, as waiter_aid_account_id, the
		// account of the assistant picked in the dialog.
		assertFalse(order.get("consume_time").getAsString().isEmpty());
		assertEquals("2001", order.get("waiter_aid_account_id").getAsString());
		tap(screen(orders), "已消费");
		waitForText(screen(orders), "2015062401");
		// In the consumed tab the row names both the stylist and the assistant.
		assertTrue(texts(screen(orders)).contains("发型师：Tony王，助理：Tony王"));
		inRow(screen(orders), "2015062401", R.id.contact_client).performClick();
		// The contact button starts an activity carrying the customer's account id as ACCOUNT_ID.
		assertEquals("1002", shadowOf(orders).getNextStartedActivity().getStringExtra("ACCOUNT_ID"));

		// the customer, on his own phone, finds the order consumed
		Constants.currentAccount = null;
		// Clearing the current account above lets the next login act as another user, as on a
		// separate phone; the customer's first row is this order, shown as consumed.
		MyReservationOrderActivity mine = MyOrdersTest.myOrders("13800000002");
		List<String> first = texts(MyOrdersTest.row(mine, 0));
		assertTrue(first.contains("2015-06-28"));
		assertTrue(first.contains("订单状态：已消费"));
	}

	@Test
	public void reviewedOrderGetsTheSalonsReply() throws Exception {
		SalonReservationOrdersActivity orders = manage(R.id.salon_orders_layout, SalonReservationOrdersActivity.class, "2015062401");
		tap(screen(orders), "已评价");
		// In the reviewed tab the row is found by the text 5, and its button opens the reply
		// screen.
		inRow(screen(orders), "5", R.id.affirm_consumed).performClick();
		ReplyCommentActivity reply = next(orders, ReplyCommentActivity.class);
		waitFor("the review", () -> showing(screen(reply), "价格实惠，下次还来。"));
		type(reply, R.id.reply_content, "谢谢您的认可，欢迎再来！");
		click(reply, R.id.reply_btn);
		// The reply screen finishes once the server accepts the reply, so its finishing is the
		// sign the save is done.
		waitFor("the reply", reply::isFinishing);
		assertEquals(reply.getString(R.string.reply_success), toast());
		JsonObject kept = row("comment_replies", "reply_content", "谢谢您的认可，欢迎再来！");
		// The stored reply carries reply type 0 and points to comment 3, the review on this order.
		assertEquals(0, kept.get("reply_type").getAsInt());
		assertEquals("3", kept.get("comment_id").getAsString());
		// After the reply the row's button is disabled, so the same review cannot be answered
		// again from the list.
		assertFalse(inRow(screen(orders), "5", R.id.affirm_consumed).isEnabled());
	}

	@Test
	public void salonWalletShowsBalanceAndRecordsAndCallsTheHotline() throws Exception {
		// The balance text shows only once the wallet has loaded.
		SalonPurseActivity purse = manage(R.id.lay_salon_account, SalonPurseActivity.class, "1250.0");
		assertTrue(texts(screen(purse)).contains("余额提现"));
		tap(screen(purse), "联系客服");
		Intent call = shadowOf(purse).getNextStartedActivity();
		// The hotline button dials at once with ACTION_CALL and a tel: URI rather than opening a
		// chooser.
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:000-00000000", call.getDataString());
	}

	@Test
	public void manageServicesEditASkuPriceAndPreviewTheService() throws Exception {
		ServicesProjectManagementActivity services = manage(R.id.service_layout, ServicesProjectManagementActivity.class, "精剪造型");
		// Opens the SKU that shows the level text, which is the second SKU of product 101 in the
		// stored data.
		ServicesProjectManagementEditorActivity editor = editSku(services, "精剪造型", "首席");
		assertTrue(texts(screen(editor)).contains("设计师级别"));
		type(editor, R.id.sku_price, "108");
		type(editor, R.id.sku_distcount_price, "78");
		// The confirm button saves the two prices and closes the editor; the service list then
		// shows the new discounted price.
		tap(screen(editor), "确认修改");
		waitFor("the editor to close", editor::isFinishing);
		waitForText(screen(services), "78.0");
		// The edited SKU sits at index 1 of product 101's sku array.
		JsonObject sku = row("products", "ids", "101").getAsJsonArray("sku").get(1).getAsJsonObject();
		// The discounted price field is stored as price and the full price field as
		// original_price.
		assertEquals(78, sku.get("price").getAsDouble(), 0);
		assertEquals(108, sku.get("original_price").getAsDouble(), 0);

		inRow(screen(services), "精剪造型", R.id.scan_detail).performClick();
		ProjectDetailActivity page = next(services, ProjectDetailActivity.class);
		// The service page shows the lowest and highest SKU price: the level's price goes from 68
		// to 78 while the other SKUs top out at 88, so the range changes from 68~88 to 78~88.
		waitForText(screen(page), "78~88");
	}

	@Test
	public void offlineSkuLeavesTheServicePageUntilItIsOnlineAgain() throws Exception {
		ServicesProjectManagementActivity services = manage(R.id.service_layout, ServicesProjectManagementActivity.class, "精剪造型");
		ServicesProjectManagementEditorActivity editor = editSku(services, "精剪造型", "首席");
		tap(screen(editor), "下线");
		// The button's label flips to the opposite action once the server accepts the change.
		waitForText(screen(editor), "上线");
		// Closed by hand, because changing online status does not finish the editor.
		editor.finish();
		inRow(screen(services), "精剪造型", R.id.scan_detail).performClick();
		ProjectDetailActivity page = next(services, ProjectDetailActivity.class);
		// With that SKU offline, only the others count towards the range, so it becomes 88~88.
		waitForText(screen(page), "88~88");
		tap(screen(page), "请选择设计师级别");
		// The offline SKU's level still shows in the level picker but cannot be chosen.
		assertFalse(withText(dialog(), "首席").isEnabled());

		// The service stays unfolded in the list, so the SKU row can be tapped again without
		// unfolding it.
		tap(screen(services), "首席");
		editor = next(services, ServicesProjectManagementEditorActivity.class);
		tap(screen(editor), "上线");
		waitForText(screen(editor), "下线");
		inRow(screen(services), "精剪造型", R.id.scan_detail).performClick();
		// Back online, the SKU's own price of 68 is again the low end of the range.
		waitForText(screen(next(services, ProjectDetailActivity.class)), "68~88");
	}

	@Test
	public void customersGroupedByTagAndAddedToAGroup() throws Exception {
		CustomerManageActivity customers = manage(R.id.client_manager_layout, CustomerManageActivity.class, "小美");
		// The customer list shows tag names beside the customers.
		assertTrue(texts(screen(customers)).contains("老顾客"));
		inRow(screen(customers), "小美", R.id.letter).performClick();
		// The message button of a customer's row starts an activity with that customer's account
		// id.
		assertEquals("1001", shadowOf(customers).getNextStartedActivity().getStringExtra("ACCOUNT_ID"));
		inRow(screen(customers), "李明", R.id.get_record).performClick();
		ConsumeRecordActivity records = next(customers, ConsumeRecordActivity.class);
		waitFor("the consume records", () -> showing(screen(records), "精剪造型"));
		List<String> shown = texts(screen(records));
		// Consume records list newer visits before older ones.
		assertTrue(shown.indexOf("2015-06-18") < shown.indexOf("2015-06-12"));
		tap(screen(customers), "红包促销");
		// The red-packet link leads to the discount publishing screen.
		assertEquals(PublishManagerDiscountActivity.class.getName(), shadowOf(customers).getNextStartedActivity().getComponent().getClassName());
		tap(screen(customers), "全部顾客分组");
		// The group is looked for inside the group list, so the tap hits the list entry and not
		// the same text elsewhere on the screen.
		tap(customers.findViewById(R.id.consumer_group_select_list), "烫染爱好者");
		// The empty group shows a zero count before anyone is added.
		waitForText(screen(customers), "共有顾客0人");
		click(customers, R.id.add_more);
		SelectCustomerActivity select = next(customers, SelectCustomerActivity.class);
		tap(screen(select), "小美");
		click(select, R.id.right_btn);
		// Confirming with the dialog's yes button sends the new member; the select screen finishes
		// once the server has saved it.
		dialog().findViewById(R.id.yes).performClick();
		waitFor("the save", select::isFinishing);
		// The binding table then pairs tag 2 with account 1001.
		assertNotNull(StubServer.rows("customer_tag_bindings").stream()
				.filter(b -> b.get("tag_id").getAsString().equals("2") && b.get("account_id").getAsString().equals("1001")).findFirst().orElse(null));

		tap(screen(customers), "烫染爱好者");
		// Picking the group again reloads its members, so the count now reads one and the added
		// customer shows.
		tap(customers.findViewById(R.id.consumer_group_select_list), "烫染爱好者");
		waitForText(screen(customers), "共有顾客1人");
		assertTrue(texts(screen(customers)).contains("小美"));
	}

	@Test
	public void redPacketForOldCustomersReachesThem() throws Exception {
		PublishManagerDiscountActivity publish = manage(R.id.privilege_release_layout, PublishManagerDiscountActivity.class, "新客立减");
		tap(screen(publish), "新客立减");
		// The existing discount opens with its id as the long extra coupon_id; 0 is only the
		// fallback if the extra were missing.
		assertEquals(1L, shadowOf(publish).getNextStartedActivity().getLongExtra("coupon_id", 0));
		tap(screen(publish), "发布新红包");
		LuckyPacketCreateActivity create = next(publish, LuckyPacketCreateActivity.class);
		// The create screen holds one form per packet kind; child 0 is the old-customer form
		// filled here.
		View form = ((ViewGroup) create.findViewById(R.id.lucky_packet_content)).getChildAt(0);
		withText(screen(create), "老顾客红包").performClick();
		// Idling lets the kind switch settle before the form's fields are filled.
		shadowOf(Looper.getMainLooper()).idle();
		fill(form, R.id.lucky_packet_name, "老顾客回馈");
		fill(form, R.id.lucky_packet_money, "10");
		// The minimum spend fills itself as twice the packet amount: an amount of 10 gives 20.
		assertEquals("20", ((TextView) form.findViewById(R.id.lucky_packet_money_lowest)).getText().toString());
		choose(form, "红包类型", "通用");
		choose(form, "发放对象", "老顾客");
		// The end month and day are 12 and 31 in the same year as the start.
		submitPacket(form, 12, 31, "发放红包");
		LuckyPacketDetailActivity detail = packetPage(create);
		waitForText(screen(detail), "老顾客");
		// The packet's page shows the target group and the amount with one decimal.
		assertTrue(texts(screen(detail)).contains("¥10.0"));

		JsonObject coupon = row("coupons", "coupon_title", "老顾客回馈");
		// The start date is stored as the date picked in submitPacket.
		assertEquals("2030-01-01", coupon.get("start_date").getAsString());
		JsonObject held = row("user_coupons", "coupon_id", coupon.get("ids").getAsString());
		// Sending to old customers gives account 1001 a user_coupons row for the new coupon.
		assertEquals("1001", held.get("account_id").getAsString());
	}

	@Test
	public void salonBasicInfoEditedWithRegionAddressAndHours() throws Exception {
		// The opening-hour text shows once the salon's settings have loaded.
		SalonBasicSettingActivity basic = manage(R.id.basic_setting_layout, SalonBasicSettingActivity.class, "10:00");
		assertEquals("名剪坊徐汇店", ((TextView) basic.findViewById(R.id.shop_name_text)).getText().toString());
		type(basic, R.id.telephone_text, "021-64009999");
		type(basic, R.id.feature_of_service_text, "日韩造型，男士快剪。");

		tap(screen(basic), "开始营业");
		// The start-hour picker is a popup window, not a dialog, so it is found through the
		// application's latest popup.
		PopupWindow times = shadowOf(basic.getApplication()).getLatestPopupWindow();
		ListView list = (ListView) times.getContentView().findViewById(R.id.dropdown_list);
		for (int i = 0; i < list.getCount(); i++) {
			// Clicks the row whose item equals the wanted time; performItemClick accepts a null
			// view.
			if ("09:30".equals(list.getItemAtPosition(i))) list.performItemClick(null, i, i);
		}
		assertEquals("09:30", ((TextView) basic.findViewById(R.id.start_time)).getText().toString());
		click(basic, R.id.location_text);
		// The region is picked in three list dialogs in turn; the first two are both matched by
		// the same text, and chooseItem picks by prefix.
		chooseItem("上海");
		chooseItem("上海");
		chooseItem("静安区");
		click(basic, R.id.address_text);
		// The address picker is built by hand from the intent the settings screen started for a
		// result.
		Intent pick = shadowOf(basic).getNextStartedActivityForResult().intent;
		SetAddressActivity address = Robolectric.buildActivity(SetAddressActivity.class, pick).setup().get();
		type(address, R.id.input, "静安寺");
		tap(address.findViewById(R.id.search_result_lv), "静安寺");
		// Its result code and intent are handed back to the settings screen, as the system would
		// when the picker finishes.
		shadowOf(basic).receiveResult(pick, shadowOf(address).getResultCode(), shadowOf(address).getResultIntent());

		tap(screen(basic), "提交");
		waitFor("the save", basic::isFinishing);
		JsonObject salon = row("salons", "ids", "1");
		assertEquals("021-64009999", salon.get("phone").getAsString());
		assertEquals("静安区南京西路1686号", salon.get("address").getAsString());
		// The district sets area_id, and the picked search result fills the address and the
		// coordinates.
		assertEquals(3212, salon.get("area_id").getAsInt());
		assertEquals(31.2234, salon.get("latitude").getAsDouble(), 1e-6);
		// Business hours are stored as start-end, with the new start and the unchanged end.
		assertEquals("09:30-21:00", salon.get("business_hours").getAsString());
		// root is the screen manageScreen opened; its organization row opens the salon's public
		// page, which must show the saved address and service text.
		click(root, R.id.organization_layout);
		WorkshopPageActivity page = next(root, WorkshopPageActivity.class);
		waitFor("the salon's page", () -> showing(screen(page), "静安区南京西路1686号"));
		assertTrue(texts(screen(page)).contains("日韩造型，男士快剪。"));
	}

	/** Picks the first item of the latest list dialog whose text starts with the text. */
	static void chooseItem(String text) {
		// Idling lets a list dialog opened by the previous choice appear before it is read.
		shadowOf(Looper.getMainLooper()).idle();
		ShadowAlertDialog shown = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
		CharSequence[] items = shown.getItems();
		for (int i = 0; i < items.length; i++) {
			// Matches by prefix, so an item with extra text after the wanted name still matches;
			// the first match is clicked.
			if (items[i].toString().startsWith(text)) {
				shown.clickOnItem(i);
				return;
			}
		}
		// No matching item fails the test, naming the item that was missing.
		throw new AssertionError("no item " + text);
	}

	@Test
	public void salonPhotosAddSetCoverAndDelete() throws Exception {
		ManageSalonEnvActivity env = manage(R.id.salon_photo_layout, ManageSalonEnvActivity.class, "设为封面");
		// The flipper holds one child per photo: the two photos already stored plus the new one
		// make three.
		ViewFlipper flipper = (ViewFlipper) env.findViewById(R.id.viewFlipper);
		tap(screen(env), "添加");
		Intent pick = shadowOf(env).getNextStartedActivity();
		// Adding a salon photo uses the system content picker, and the reply carries a file URI.
		assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
		shadowOf(env).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photoFile(env))));
		waitFor("the new photo", () -> flipper.getChildCount() == 3);

		tap(screen(env), "设为封面");
		dialog().findViewById(R.id.yes).performClick();
		waitForText(screen(env), "当前封面");
		List<JsonObject> photos = StubServer.rows("salon_photos");
		JsonObject added = photos.get(photos.size() - 1);
		// Set as cover, the new photo's row gets type 1 and its path is copied into the salon's
		// photo field.
		assertEquals(1, added.get("type").getAsInt());
		assertEquals(added.get("path").getAsString(), row("salons", "ids", "1").get("photo").getAsString());

		tap(screen(env), "删除");
		dialog().findViewById(R.id.yes).performClick();
		waitFor("the deletion", () -> flipper.getChildCount() == 2);
		// Deleting the photo removes its row, so two rows remain.
		assertEquals(2, StubServer.rows("salon_photos").size());
	}

	@Test
	public void manageStylistsCertifyAnApplicantAndChangeRolesAndRanks() throws Exception {
		// Kept with its controller, so the test can pause and resume the screen later to reload
		// it.
		ActivityController<SalonMemberMgmtActivity> screen = manageScreen(
				R.id.member_mgmt_layout, SalonMemberMgmtActivity.class);
		SalonMemberMgmtActivity members = screen.get();
		waitForText(screen(members), "Tony王");
		tap(screen(members), "申请认证的发型师");
		UnauthenticatedStylistActivity applicants = next(members, UnauthenticatedStylistActivity.class);
		inRow(screen(applicants), "周凯", R.id.set_layout2).performClick();
		// The first dialog confirms the certification; once the server accepts it, a rank dialog
		// opens.
		dialog().findViewById(R.id.yes).performClick();
		waitFor("the rank to set", () -> withText(dialog(), "认证成功！请设置其头衔") != null);
		withText(dialog(), "首席").performClick();
		waitForToast("设置成功");
		JsonObject certified = row("stylists", "accountId", "2004");
		// Certified, the stylist has roleid 1 and the chosen rank's id 2.
		assertEquals(1, certified.get("roleid").getAsInt());
		assertEquals(2, certified.get("rank_id").getAsInt());

		// Pausing and resuming makes the screen load its members again, now with the certified
		// stylist and no applicants.
		screen.pause().resume();
		waitForText(screen(members), "周凯");
		waitFor("no applicant left", () -> members.findViewById(R.id.apply_layout).getVisibility() == View.GONE);
		// The arrow unfolds the member's actions in the same row.
		inRow(screen(members), "周凯", R.id.arrow_layout).performClick();
		inRow(screen(members), "周凯", R.id.set_administrator).performClick();
		dialog().findViewById(R.id.yes).performClick();
		waitFor("the manager's role", () -> withText(inRow(screen(members), "周凯", R.id.barber_info_layout), "店长") != null);
		inRow(screen(members), "周凯", R.id.update_rank).performClick();
		withText(dialog(), "总监").performClick();
		waitFor("the new rank", () -> withText(inRow(screen(members), "周凯", R.id.barber_info_layout), "总监") != null);
		// As manager the role is 3, and the new rank's id is 1.
		assertEquals(3, row("stylists", "accountId", "2004").get("roleid").getAsInt());
		assertEquals(1, row("stylists", "accountId", "2004").get("rank_id").getAsInt());

		// Cancelling the certification sets roleid 0, removes the stylist from the list and brings
		// the applicants entry back.
		inRow(screen(members), "周凯", R.id.cancel_attest).performClick();
		dialog().findViewById(R.id.yes).performClick();
		waitForText(screen(members), "申请认证的发型师");
		assertEquals(null, withText(screen(members), "周凯"));
		assertEquals(0, row("stylists", "accountId", "2004").get("roleid").getAsInt());
		tap(screen(members), "Tony王");
		// Tapping a member opens their page, with the stylist's id under key_barber_id.
		assertEquals("2001", shadowOf(members).getNextStartedActivity().getStringExtra("key_barber_id"));
	}

	// ------------------------------------------------------------------ rules, branches and refusals

	@Test
	public void aStylistWhoJoinsTheSalonShowsAmongItsApplicants() throws Exception {
		BarberRegisterActivity reg = StylistToolsTest.profile(StylistToolsTest.meTab("13900000002"));
		// The stylist applies to salon 1 from the profile form, which finishes once it is sent.
		StylistToolsTest.joinSalon1(reg);
		click(reg, R.id.right_txt);
		waitFor("the profile sent", reg::isFinishing);

		// the manager, on a device of his own
		Constants.currentAccount = null;
		SalonMemberMgmtActivity members = manage(R.id.member_mgmt_layout,
				SalonMemberMgmtActivity.class, "申请认证的发型师");
		// The applicant count reads 2: the applicant already stored and the new one.
		assertEquals("2", ((TextView) members.findViewById(R.id.num)).getText().toString());
		tap(screen(members), "申请认证的发型师");
		waitForText(screen(next(members, UnauthenticatedStylistActivity.class)), "Lily林");
	}

	@Test
	public void consumeCodeIsCheckedOnlyAtFullLengthAndAWrongOneIsRefused() throws Exception {
		SalonReservationOrdersActivity orders = manage(R.id.salon_orders_layout, SalonReservationOrdersActivity.class, "2015062401");
		// Seven digits: no check runs, so no toast and the confirm button stays disabled.
		Dialog codeDialog = consume(orders, "2015062401", "5281634");
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(null, ShadowToast.getTextOfLatestToast());
		assertFalse(codeDialog.findViewById(R.id.sure_btn1).isEnabled());
		((TextView) codeDialog.findViewById(R.id.input_text_block)).setText("52816340");
		waitForToast("消费码错误");
		assertFalse(codeDialog.findViewById(R.id.sure_btn1).isEnabled());
		// A wrong code is refused: a toast, the button still disabled, the tip hidden and no
		// consume time stored.
		assertEquals(View.GONE, codeDialog.findViewById(R.id.tip_layout).getVisibility());
		assertTrue(row("orders", "order_id", "2015062401").get("consume_time") == null);

		// a full code corrected in its middle is checked again
		ShadowToast.reset();
		((TextView) codeDialog.findViewById(R.id.input_text_block)).setText("52806349");
		// Toasts were reset above, so this wait needs a new toast and not the earlier one.
		waitForToast("消费码错误");
		((EditText) codeDialog.findViewById(R.id.input_text_block)).getText().replace(3, 4, "1");
		// Replacing one middle digit keeps the code at eight digits and runs the check again, now
		// with the right code.
		waitForText(codeDialog.getWindow().getDecorView(), "消费码正确");
		assertTrue(codeDialog.findViewById(R.id.sure_btn1).isEnabled());
	}

	@Test
	public void searchOrdersByCustomerAndConsumeFromTheResults() throws Exception {
		SalonReservationOrdersActivity orders = manage(R.id.salon_orders_layout, SalonReservationOrdersActivity.class, "2015062401");
		click(orders, R.id.right_btn);
		SearchSalonOrder search = next(orders, SearchSalonOrder.class);
		// The search reacts to each input: a partial order number, then a name with no orders,
		// which shows the empty-result text.
		type(search, R.id.input, "2015");
		type(search, R.id.input, "没有的人");
		waitForText(screen(search), "暂无相关订单，请调整搜索内容");
		type(search, R.id.input, "李明");
		// consume works on the search screen's rows as on the orders screen.
		Dialog codeDialog = consume(search, "2015062401", "52816349");
		waitForText(codeDialog.getWindow().getDecorView(), "消费码正确");
		tap(codeDialog.getWindow().getDecorView(), "确认消费");
		waitForToast("消费确认成功");
		// The result row now shows the order as consumed.
		assertTrue(texts(screen(search)).contains("已消费"));
		assertFalse(row("orders", "order_id", "2015062401").get("consume_time").getAsString().isEmpty());
	}

	@Test
	public void skuPriceAboveTheOriginalIsRefusedAndTheSkuGoesOffline() throws Exception {
		// The SKU is found by its original-price text.
		ServicesProjectManagementEditorActivity editor = editSku(manage(R.id.service_layout, ServicesProjectManagementActivity.class, "日系纹理烫"),
				"日系纹理烫", "原价：¥598.0");
		type(editor, R.id.sku_distcount_price, "698");
		tap(screen(editor), "确认修改");
		// A discounted price of 698 above the original 598 is refused; the editor stays open and
		// the stored price keeps its old value of 398.
		waitForToast("优惠价须大于0且不高于原价");
		assertFalse(editor.isFinishing());
		assertEquals(398, row("products", "ids", "102").getAsJsonArray("sku").get(0).getAsJsonObject().get("price").getAsDouble(), 0);

		tap(screen(editor), "下线");
		waitForText(screen(editor), "上线");
		// Going offline stores is_delete 1 on the SKU.
		assertEquals(1, row("products", "ids", "102").getAsJsonArray("sku").get(0).getAsJsonObject().get("is_delete").getAsInt());
	}

	@Test
	public void serviceTopPhotosAddSetCoverAndDelete() throws Exception {
		ServicesProjectManagementActivity services = manage(R.id.service_layout, ServicesProjectManagementActivity.class, "日系纹理烫");
		inRow(screen(services), "日系纹理烫", R.id.top_introduce_photo).performClick();
		ManageProjectPhotosActivity photos = next(services, ManageProjectPhotosActivity.class);
		ViewFlipper flipper = (ViewFlipper) photos.findViewById(R.id.viewFlipper);
		// The service starts with two top photos, one of them the cover.
		waitFor("the photos", () -> flipper.getChildCount() == 2);
		assertTrue(texts(screen(photos)).contains("当前封面"));

		tap(screen(photos), "添加");
		galleryPicks(photos);
		waitFor("the new photo", () -> flipper.getChildCount() == 3);
		tap(screen(photos), "设为封面");
		dialog().findViewById(R.id.yes).performClick();
		waitForText(screen(photos), "当前封面");
		JsonArray kept = row("products", "ids", "102").getAsJsonArray("product_head_photo_list");
		// After the cover change the old cover, index 0, has type 0 and the new photo, index 2,
		// has type 1.
		assertEquals("0", kept.get(0).getAsJsonObject().get("type").getAsString());
		assertEquals("1", kept.get(2).getAsJsonObject().get("type").getAsString());

		tap(screen(photos), "删除");
		dialog().findViewById(R.id.yes).performClick();
		waitFor("the deletion", () -> flipper.getChildCount() == 2);
		// Deleting the photo leaves two photos in the product's list.
		assertEquals(2, row("products", "ids", "102").getAsJsonArray("product_head_photo_list").size());
	}

	@Test
	public void serviceDescriptionKeepsTextAddsAndDeletesPhotos() throws Exception {
		ServicesProjectManagementActivity services = manage(R.id.service_layout, ServicesProjectManagementActivity.class, "日系纹理烫");
		inRow(screen(services), "日系纹理烫", R.id.project_introduce).performClick();
		ProjectDescriptionActivity description = next(services,
				ProjectDescriptionActivity.class);
		waitForText(screen(description), "含药水与护理");
		LinearLayout shown = (LinearLayout) description.findViewById(R.id.photo_layout);
		// A long press on the first description photo asks to delete it; yes confirms.
		shown.getChildAt(0).findViewById(R.id.ivPhoto).performLongClick();
		dialog().findViewById(R.id.yes).performClick();
		tap(screen(description), "添加图片");
		galleryPicks(description);
		type(description, R.id.text_content, "含药水、烫后护理与造型");
		tap(screen(description), "提交");
		waitFor("the save", description::isFinishing);
		JsonObject product = row("products", "ids", "102");
		assertEquals("含药水、烫后护理与造型", product.get("product_brief").getAsString());
		JsonArray photos = product.getAsJsonArray("product_photo_list");
		// Only the newly added photo remains, stored under a path starting with upload/.
		assertEquals(1, photos.size());
		assertTrue(photos.get(0).getAsJsonObject().get("path").getAsString().startsWith("upload/"));
	}

	@Test
	public void customerTagsSetWithANewTag() throws Exception {
		CustomerManageActivity customers = manage(R.id.client_manager_layout, CustomerManageActivity.class, "小美");
		inRow(screen(customers), "小美", R.id.set_group).performClick();
		SetTagGroupActivity tags = next(customers, SetTagGroupActivity.class);
		// The tag is looked for inside the server_tag2 view, so the tap picks it there and not the
		// same text elsewhere.
		tap(tags.findViewById(R.id.server_tag2), "烫染爱好者");
		// Several views in the tag area share the etTag id; only the visible one is the field for
		// a new tag.
		TextView newTag = (TextView) shown(tags.findViewById(R.id.server_tag), R.id.etTag);
		newTag.setText("发质细软");
		// The done action adds the typed text to the tag area without a separate button.
		newTag.onEditorAction(EditorInfo.IME_ACTION_DONE);
		assertTrue(texts(tags.findViewById(R.id.server_tag)).contains("发质细软"));
		tap(screen(tags), "完成");
		waitFor("the save", tags::isFinishing);
		JsonObject created = row("customer_tags", "name", "发质细软");
		// The customer ends up bound to tags 1 and 2 and to the newly created tag.
		for (String tag : new String[] { "1", "2", created.get("id").getAsString() }) {
			assertTrue(tag, StubServer.rows("customer_tag_bindings").stream()
					.anyMatch(b -> b.get("tag_id").getAsString().equals(tag) && b.get("account_id").getAsString().equals("1001")));
		}
	}

	@Test
	public void discountPublishedChecksItsFieldsAndIsDeletedByALongPress() throws Exception {
		ActivityController<PublishManagerDiscountActivity> screen = manageScreen(R.id.privilege_release_layout,
				PublishManagerDiscountActivity.class);
		PublishManagerDiscountActivity publish = screen.get();
		tap(screen(publish), "优惠广告");
		AdapterView<?> list = (AdapterView<?>) publish.findViewById(R.id.listview);
		// One discount exists before the new one is published.
		waitFor("the discounts", () -> discounts(list).size() == 1);
		tap(screen(publish), "发布新优惠");
		NewDiscountActivity form = next(publish, NewDiscountActivity.class);
		tap(screen(form), "发布");
		// Publishing an empty form is refused with a toast and the form stays open.
		assertEquals("项目名称不能为空！", toast());
		type(form, R.id.name_edittext, "周三剪发特惠");
		type(form, R.id.origin_price_edittext, "128");
		type(form, R.id.discount_price_edittext, "88");
		pickDate(form.findViewById(R.id.start_time_textview), 2030, 7, 1);
		pickDate(form.findViewById(R.id.end_time_textview), 2030, 9, 30);
		type(form, R.id.discount_detail_edittext, "每周三剪发88元");
		type(form, R.id.use_condition_edittext, "需提前预约");
		tap(screen(form), "发布");
		waitFor("the save", form::isFinishing);
		// The start date is stored in year-month-day form.
		assertEquals("2030-07-01", row("discounts", "title", "周三剪发特惠").get("startTime").getAsString());

		click(root, R.id.organization_layout);
		WorkshopPageActivity page = next(root, WorkshopPageActivity.class);
		waitForText(screen(page), "周三剪发特惠");

		// Resuming the publish screen reloads its list, which now holds the new discount.
		screen.pause().resume();
		waitFor("the new discount", () -> discounts(list).contains("周三剪发特惠"));
		int position = 0;
		// Scans for the new discount's position, since the list can hold items other than
		// DiscountItem.
		while (!(list.getItemAtPosition(position) instanceof DiscountItem)
				|| !"周三剪发特惠".equals(((DiscountItem) list.getItemAtPosition(position)).title)) position++;
		// The long-press listener is called directly with that position; a confirm dialog follows.
		list.getOnItemLongClickListener().onItemLongClick(list, null, position, position);
		dialog().findViewById(R.id.yes).performClick();
		// After the deletion, the one discount from before remains and the server row is gone.
		waitFor("the deletion", () -> discounts(list).size() == 1);
		assertEquals(null, row("discounts", "title", "周三剪发特惠"));
	}

	@Test
	public void redPacketFormsRulesTheEmptyGroupRefusalAndTheWeixinShare() throws Exception {
		PublishManagerDiscountActivity publish = manage(R.id.privilege_release_layout, PublishManagerDiscountActivity.class, "新客立减");
		tap(screen(publish), "发布新红包");
		LuckyPacketCreateActivity create = next(publish, LuckyPacketCreateActivity.class);
		ViewGroup forms = (ViewGroup) create.findViewById(R.id.lucky_packet_content);
		// Child 0 is the old-customer form and child 1 the Weixin form; each keeps its own fields.
		View old = forms.getChildAt(0), weixin = forms.getChildAt(1);
		withText(screen(create), "老顾客红包").performClick();
		fill(old, R.id.lucky_packet_name, "染发回馈");
		fill(old, R.id.lucky_packet_money, "30");
		fill(old, R.id.lucky_packet_money_lowest, "50");
		tap(old, "发放红包");
		// An amount of 30 with a minimum of 50 is refused; the minimum must be at least 60.
		assertEquals("最低消费金额至少为红包金额的两倍.", toast());
		fill(old, R.id.lucky_packet_money_lowest, "60");
		choose(old, "红包类型", "烫染");
		choose(old, "发放对象", "烫染爱好者");
		submitPacket(old, 6, 30, "发放红包");
		// The chosen group has no customers, so the packet is refused and no coupon row is made.
		waitForToast("该分组还没有顾客");
		assertEquals(null, row("coupons", "coupon_title", "染发回馈"));

		withText(screen(create), "微信红包").performClick();
		fill(weixin, R.id.lucky_packet_name, "分享有礼");
		fill(weixin, R.id.lucky_packet_money, "5");
		fill(weixin, R.id.lucky_packet_amount, "50");
		choose(weixin, "红包类型", "通用");
		submitPacket(weixin, 6, 30, "生成红包");
		LuckyPacketDetailActivity detail = packetPage(create);
		// The Weixin packet's page shows its count of 50.
		waitForText(screen(detail), "50个");
		tap(screen(detail), "分享到微信");
		// Shares are recorded by ShareService; the last one carries the title and a link ending in
		// the new coupon's id.
		List<ShareService.Share> shares = ShareService.getShares();
		ShareService.Share share = shares.get(shares.size() - 1);
		assertEquals("送你一个门店红包", share.title);
		assertTrue(share.link.endsWith("coupon/share?coupon_id=" + row("coupons", "coupon_title", "分享有礼").get("ids").getAsString()));
	}

	@Test
	public void salonBasicInfoNeedsAName() throws Exception {
		SalonBasicSettingActivity basic = manage(R.id.basic_setting_layout, SalonBasicSettingActivity.class, "10:00");
		// A lone space counts as no name.
		type(basic, R.id.shop_name_text, " ");
		tap(screen(basic), "提交");
		assertEquals(basic.getString(R.string.please_input_salon_name), toast());
		assertFalse(basic.isFinishing());
		// The refusal leaves the stored name unchanged.
		assertEquals("名剪坊", row("salons", "ids", "1").get("name").getAsString());
	}

	@Test
	public void customerCountIsTheSalonsNotThePages() throws Exception {
		// ten more paying customers: more than one page holds
		for (int i = 0; i < 10; i++) {
			// Each pass adds an account and an order under a new account id, built from account
			// 1003 and order 1.
			JsonObject account = row("accounts", "ids", "1003"), order = row("orders", "order_id", "1");
			account.addProperty("ids", "300" + i);
			order.addProperty("account_id", "300" + i);
			StandInData.table("accounts").add(account);
			StandInData.table("orders").add(order);
		}
		// The count line must read 12, two customers from before plus ten, even when one page of
		// the list holds fewer.
		manage(R.id.client_manager_layout, CustomerManageActivity.class, "共有顾客12人");
	}

	@Test
	public void orderConsumedInTheAllTabStaysConsumedWhenItsRowIsShownAgain() throws Exception {
		SalonReservationOrdersActivity orders = manage(R.id.salon_orders_layout, SalonReservationOrdersActivity.class, "2015062401");
		Dialog codeDialog = consume(orders, "2015062401", "52816349");
		waitForText(codeDialog.getWindow().getDecorView(), "消费码正确");
		tap(codeDialog.getWindow().getDecorView(), "确认消费");
		waitForToast("消费确认成功");
		// the list scrolled back: its rows are bound again from their orders
		((ListView) orders.findViewById(R.id.order_list)).invalidateViews();
		shadowOf(Looper.getMainLooper()).idle();
		// The rebound row hides the consume button and shows the consumed state.
		assertFalse(inRow(screen(orders), "2015062401", R.id.affirm_consumed).isShown());
		assertEquals("已消费", ((TextView) inRow(screen(orders), "2015062401", R.id.comsume_state)).getText().toString());
	}

	@Test
	public void salonWithoutItsMapPointIsShownAndAsksForTheAddress() throws Exception {
		// Removing latitude leaves salon 1 with an address but no map point.
		StandInData.table("salons").stream().filter(o -> o.get("ids").getAsString().equals("1")).findFirst().get().remove("latitude");
		// The form still loads and shows the address text.
		SalonBasicSettingActivity basic = manage(R.id.basic_setting_layout, SalonBasicSettingActivity.class, "漕溪北路88号");
		assertEquals("名剪坊徐汇店", ((TextView) basic.findViewById(R.id.shop_name_text)).getText().toString());
		tap(screen(basic), "提交");
		// Submitting then asks for the address, and the screen stays open.
		assertEquals(basic.getString(R.string.please_input_salon_address), toast());
		assertFalse(basic.isFinishing());
	}
}
