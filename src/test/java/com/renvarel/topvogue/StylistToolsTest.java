/*
 * Runs a stylist's jobs through the app's screens under Robolectric against the stub backend:
 * editing the profile, publishing and deleting works, the stylist's own page and salon, replying
 * to reviews from orders, customer notes, and applying for the reservation service, followed by
 * the refusals those jobs depend on. Static helpers carry the shared moves. meTab starts the app
 * and logs in. The profile, region, place and salon helpers drive the profile form and the screens
 * it opens for a result. galleryPhoto and pickPhoto place a real JPEG in the media store. works,
 * orderIds and customerIds read the model objects behind the lists rather than their text. Screens
 * opened for a result are built from the captured intent, and their result is handed back with
 * receiveResult. Constants.currentAccount is cleared before a second login within one test.
 */
package com.renvarel.topvogue;

import static com.renvarel.topvogue.StandInServer.click;
import static com.renvarel.topvogue.StandInServer.listed;
import static com.renvarel.topvogue.StandInServer.next;
import static com.renvarel.topvogue.StandInServer.screen;
import static com.renvarel.topvogue.StandInServer.showing;
import static com.renvarel.topvogue.StandInServer.type;
import static com.renvarel.topvogue.StandInServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.renvarel.common.util.Constants;
import com.renvarel.stubserver.StubServer;
import com.renvarel.topvogue.activity.ApplyOpenReservationServiceActivity;
import com.renvarel.topvogue.activity.ApplyOpenReservationSuccessActivity;
import com.renvarel.topvogue.activity.BarberLoginActivity;
import com.renvarel.topvogue.activity.BarberPageActivity;
import com.renvarel.topvogue.activity.BarberRegisterActivity;
import com.renvarel.topvogue.activity.BarberReservationOrdersActivity;
import com.renvarel.topvogue.activity.BarberWorkDetailActivity;
import com.renvarel.topvogue.activity.BarberWorksActivity;
import com.renvarel.topvogue.activity.CustomerDetailActivity;
import com.renvarel.topvogue.activity.LoginActivity;
import com.renvarel.topvogue.activity.MyCustomerListActivity;
import com.renvarel.topvogue.activity.PrivateMessageDialogActivity;
import com.renvarel.topvogue.activity.PublishByGalleryActivity;
import com.renvarel.topvogue.activity.PublishDetailActivity;
import com.renvarel.topvogue.activity.PublishWorksActivity;
import com.renvarel.topvogue.activity.RegisterActivity;
import com.renvarel.topvogue.activity.ReplyCommentActivity;
import com.renvarel.topvogue.activity.RootActivity;
import com.renvarel.topvogue.activity.SearchSalonActivity;
import com.renvarel.topvogue.activity.ServicesPorjectManagementQuasiBarberActivity;
import com.renvarel.topvogue.activity.SetAddressActivity;
import com.renvarel.topvogue.activity.WorkshopPageActivity;
import com.renvarel.topvogue.model.AddressResult;
import com.renvarel.topvogue.model.BarberWork;
import com.renvarel.topvogue.model.ConsumeRecord;
import com.renvarel.topvogue.model.Customer;
import com.renvarel.topvogue.model.SalonOrder;
import com.renvarel.topvogue.model.tdcurl.TdcURLModel;

/**
 * A stylist's jobs through the app's own screens, against the backend stand-in: the profile, publishing and managing
 * works, my page and my salon, my orders and replies, my customers, and opening the reservation service. The job
 * tests come first, then the rules and refusals they rest on.
 */
public class StylistToolsTest extends StandInServer.AppTest {

	static String text(Activity a, int id) {
		return text(screen(a), id);
	}

	static String text(View v, int id) {
		// The view under the id must be a TextView; the text is copied to a String so a later
		// change to the view does not alter the returned value.
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	/** The n-th choice of the two-per-row choice dialog shown last (rank, rating, sex). */
	static TextView option(int n) {
		// Each child of the dialog's body is a row of two choices, so n / 2 picks the row and n %
		// 2 the column: n = 1 is row 0, column 1, and n = 2 is row 1, column 0.
		ViewGroup rows = (ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.select_body);
		return (TextView) ((ViewGroup) rows.getChildAt(n / 2)).getChildAt(n % 2);
	}

	/** The app started, logged in as the stylist, on the Me tab. */
	static RootActivity meTab(String phone) throws Exception {
		// The app is started before the login here, then the Me tab is opened and the looper idled
		// so the tab switch has taken effect when the caller continues.
		RootActivity root = StandInServer.startApp();
		StandInServer.logIn(phone, "123456");
		click(root, R.id.me_btn_layout);
		shadowOf(Looper.getMainLooper()).idle();
		return root;
	}

	/** Me → stylist info, its profile loaded. */
	static BarberRegisterActivity profile(RootActivity root) throws Exception {
		click(root, R.id.barber_info_layout);
		BarberRegisterActivity reg = next(root, BarberRegisterActivity.class);
		// An empty nickname means the profile reply has not yet filled the form.
		waitFor("the profile", () -> text(reg, R.id.nick_name).length() > 0);
		return reg;
	}

	/** Picks the province, city and county at these positions in the chained region dialogs. */
	static void pickRegion(int... positions) {
		// Each click on the latest alert dialog's item opens the next level's dialog, so positions
		// apply in order: pickRegion(0, 0, 0) yields the location asserted as 上海上海徐汇区, and
		// pickRegion(1, 0, 0) a location in 杭州.
		for (int p : positions) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(p);
	}

	/** A photo on the device, as the media store lists it. */
	static String galleryPhoto(Activity a) throws Exception {
		ContentValues values = new ContentValues();
		values.put(MediaStore.Images.Media.DISPLAY_NAME, "work.jpg");
		values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
		values.put(MediaStore.Images.Media.RELATIVE_PATH, "DCIM/Camera/");
		// The media store assigns the file path. It is read back from the DATA column, and a real
		// JPEG is written there so the image's row has a file behind it.
		Uri uri = a.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
		try (Cursor c = a.getContentResolver().query(uri, new String[] { MediaStore.Images.ImageColumns.DATA }, null, null, null)) {
			c.moveToFirst();
			File photo = new File(c.getString(0));
			// The parent folder may not exist yet; without it the FileOutputStream would fail.
			photo.getParentFile().mkdirs();
			try (OutputStream out = new FileOutputStream(photo)) {
				// A blank 120 by 160 bitmap, compressed at quality 90, is enough for a decodable
				// image.
				Bitmap.createBitmap(120, 160, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
			}
			return photo.getPath();
		}
	}

	/** Picks the first photo of the first folder and goes on. */
	static void pickFirstPhoto(PublishByGalleryActivity gallery) throws Exception {
		GridView folders = (GridView) gallery.findViewById(R.id.folder_list);
		waitFor("the gallery's folders", () -> folders.getAdapter().getCount() > 0);
		// The clicks pass row views freshly built by the adapter, so they do not depend on the
		// grid having laid out its children.
		folders.performItemClick(folders.getAdapter().getView(0, null, folders), 0, 0);
		GridView images = (GridView) gallery.findViewById(R.id.image_list);
		images.performItemClick(images.getAdapter().getView(0, null, images), 0, 0);
		// With a folder and a photo chosen, right_btn goes on to the next screen;
		// aWorkNeedsItsStyleAndAPhoto clicks it with no photo chosen.
		click(gallery, R.id.right_btn);
	}

	/** The works the screen's lists hold. */
	static List<BarberWork> works(Activity a) {
		List<BarberWork> works = new ArrayList<BarberWork>();
		for (Object o : listed(screen(a))) {
			// Lists can hold entries of other types besides works; only BarberWork items are kept,
			// in list order.
			if (o instanceof BarberWork) works.add((BarberWork) o);
		}
		return works;
	}

	static List<String> workIds(Activity a) {
		List<String> ids = new ArrayList<String>();
		// Keeps list order, which deleteOneOfMyWorks relies on when it compares whole lists.
		for (BarberWork w : works(a)) ids.add(w.ids);
		return ids;
	}

	/** The row the list shows for its n-th item. */
	static View row(Activity a, int listId, int n) {
		ListView list = (ListView) a.findViewById(listId);
		int position = 0;
		// n counts only non-null adapter items. The loop stops one past the n-th of them, hence
		// position - 1. With items [null, A, null, B] and n = 1 it stops at 4 and builds row 3, B.
		for (int seen = -1; seen < n; position++) {
			if (list.getAdapter().getItem(position) != null) seen++;
		}
		// The row is built by the adapter rather than taken from laid-out children, so it exists
		// even when scrolled off screen.
		return list.getAdapter().getView(position - 1, null, list);
	}

	/** Tony's orders, from the Me tab, once they have come. */
	static BarberReservationOrdersActivity myOrders() throws Exception {
		// Tony's account; order "1" is the reviewed order that the reply tests use.
		RootActivity root = meTab("13900000001");
		click(root, R.id.preside_order);
		BarberReservationOrdersActivity orders = next(root, BarberReservationOrdersActivity.class);
		waitFor("my orders", () -> orderIds(orders).contains("1"));
		return orders;
	}

	/** The order ids the order list shows. */
	static List<String> orderIds(Activity a) {
		List<String> ids = new ArrayList<String>();
		// Every listed item is cast to SalonOrder, so anything else on the screen fails with a
		// ClassCastException; indexes here line up with row's n.
		for (Object o : listed(screen(a))) ids.add(((SalonOrder) o).order_id);
		return ids;
	}

	/** The account ids of the customers the list shows. */
	static List<String> customerIds(Activity a) {
		List<String> ids = new ArrayList<String>();
		for (Object o : listed(screen(a))) {
			// Entries of other types are skipped, so positions count customers only and match
			// row's n.
			if (o instanceof Customer) ids.add(((Customer) o).account_id);
		}
		return ids;
	}

	/** Waits while the screen's progress dialog holds it, as it does until its first reply. */
	static <T extends Activity> T loaded(T a) throws Exception {
		// Only a showing dialog whose context leads back to this activity counts; dialogs of other
		// screens do not hold the wait.
		waitFor("the screen's data", () -> ShadowDialog.getShownDialogs().stream().noneMatch(d -> d.isShowing() && on(d.getContext(), a)));
		return a;
	}

	static boolean on(Context c, Activity a) {
		// Dialog contexts can be wrappers around the activity. Activity is itself a
		// ContextWrapper, so the loop compares it before unwrapping further, and it stops at the
		// first context that is not a wrapper.
		for (; c instanceof ContextWrapper; c = ((ContextWrapper) c).getBaseContext()) {
			if (c == a) return true;
		}
		return false;
	}

	/** A photo picked for the screen: the app's gallery, opened for a result, hands back its path. */
	static void pickPhoto(Activity a, int button) throws Exception {
		click(a, button);
		// The gallery screen is not run: its started intent is checked, and a result is made up in
		// its place.
		Intent pick = shadowOf(a).getNextStartedActivityForResult().intent;
		assertEquals(PublishByGalleryActivity.class.getName(), pick.getComponent().getClassName());
		String photo = galleryPhoto(a);
		// RESULT_OK with "btmPaths" holding the one new photo's path is the reply the caller
		// expects from the gallery.
		shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("btmPaths", new String[] { photo }));
	}

	/** The application sent with its three photos: the services screen it goes on to. */
	static ServicesPorjectManagementQuasiBarberActivity sendWithPhotos(ApplyOpenReservationServiceActivity apply) throws Exception {
		pickPhoto(apply, R.id.add_group_photo);
		pickPhoto(apply, R.id.add_identify_photo);
		pickPhoto(apply, R.id.add_salon_order_price_photo);
		// The gallery intents from pickPhoto stay in the started-activities queue. Clearing it
		// keeps the wait below from ending at once on one of those intents, so it waits for the
		// services screen.
		shadowOf(apply).clearNextStartedActivities();
		click(apply, R.id.right_btn);
		waitFor("the services screen", () -> shadowOf(apply).peekNextStartedActivity() != null);
		return next(apply, ServicesPorjectManagementQuasiBarberActivity.class);
	}

	/** The address search the screen opened for a result: the first place found for the keyword goes back. */
	static Intent pickPlace(Activity a, String keyword) throws Exception {
		// The caller must already have clicked the control that starts the address search for a
		// result.
		Intent pick = shadowOf(a).getNextStartedActivityForResult().intent;
		SetAddressActivity address = Robolectric.buildActivity(SetAddressActivity.class, pick).setup().get();
		type(address, R.id.input, keyword);
		ViewGroup places = (ViewGroup) address.findViewById(R.id.search_result_lv);
		waitFor("the places", () -> places.getChildCount() > 0);
		places.getChildAt(0).performClick();
		// Picking a place finishes the address screen; its result code and intent are then passed
		// back as the system would.
		assertTrue(address.isFinishing());
		shadowOf(a).receiveResult(pick, shadowOf(address).getResultCode(), shadowOf(address).getResultIntent());
		// The search intent is returned so callers can check extras such as CITY_NAME.
		return pick;
	}

	/** Another salon on the profile: 名剪坊 (salon 1), found by name in the stylist's city, with its second rank (首席). */
	static void joinSalon1(BarberRegisterActivity reg) throws Exception {
		click(reg, R.id.etOrganization);
		Intent search = shadowOf(reg).getNextStartedActivityForResult().intent;
		SearchSalonActivity salons = Robolectric.buildActivity(SearchSalonActivity.class, search).setup().get();
		type(salons, R.id.input, "名剪");
		ViewGroup found = (ViewGroup) salons.findViewById(R.id.search_result_lv);
		waitFor("the salons found", () -> found.getChildCount() > 0);
		found.getChildAt(0).performClick();
		// The chosen salon goes back to the profile through the search screen's own result.
		shadowOf(reg).receiveResult(search, shadowOf(salons).getResultCode(), shadowOf(salons).getResultIntent());
		// rank: the new salon's ranks in the dialog (opened again until its reply has come)
		waitFor("the new salon's ranks", () -> {
			if (!reg.findViewById(R.id.cur_title_text).isShown()) return false;
			click(reg, R.id.cur_title_text);
			if (ShadowDialog.getLatestDialog().findViewById(R.id.select_body) == null) return false;
			boolean two = option(1).getVisibility() == View.VISIBLE;
			if (!two) ShadowDialog.getLatestDialog().dismiss();
			return two;
		});
		// option(1) is the second rank, which the profile then shows as 首席.
		option(1).performClick();
	}

	/** A salon the app does not list, typed into the salon search and confirmed there: the title is then typed too. */
	static void unlistedSalon(BarberRegisterActivity reg, String name) throws Exception {
		click(reg, R.id.etOrganization);
		Intent search = shadowOf(reg).getNextStartedActivityForResult().intent;
		SearchSalonActivity salons = Robolectric.buildActivity(SearchSalonActivity.class, search).setup().get();
		type(salons, R.id.input, name);
		// Pressing cancel with a name typed sends that name back as the salon, as the assertion
		// below checks.
		click(salons, R.id.cancel);
		shadowOf(reg).receiveResult(search, shadowOf(salons).getResultCode(), shadowOf(salons).getResultIntent());
		assertEquals(name, text(reg, R.id.etOrganization));
		// An unlisted salon gets a free-text title field instead of the rank dialog.
		assertTrue(reg.findViewById(R.id.cur_title).isShown());
		type(reg, R.id.cur_title, "店长");
		click(reg, R.id.right_txt);
		// The profile is sent here, so callers check its effects afterwards.
		waitFor("the profile sent", reg::isFinishing);
	}

	static AddressResult address(String district) {
		// The name and the district both take the given text; the coordinates are fixed. The
		// result stands in for the address screen's reply at the application test.
		AddressResult a = new AddressResult();
		a.name = district;
		a.district = district;
		a.longitude = 120.13;
		a.latitude = 30.27;
		return a;
	}

	// ---------------------------------------------------------------- the jobs, from the Me tab

	@Test
	public void editProfileFromMeTab() throws Exception {
		RootActivity root = meTab("13900000002");
		BarberRegisterActivity reg = profile(root);
		assertEquals("Lily林", text(reg, R.id.nick_name));
		assertEquals("上海上海静安区", text(reg, R.id.location));
		assertEquals("丝域造型静安店", text(reg, R.id.etOrganization));

		// Lily moves from her listed salon to salon 1 with its second rank.
		joinSalon1(reg);
		assertEquals("名剪坊徐汇店", text(reg, R.id.etOrganization));
		assertEquals("首席", text(reg, R.id.cur_title_text));

		// address: the place search of the salon's city
		click(reg, R.id.organization_address_layout);
		// The place search opens for the salon's city, passed as CITY_NAME.
		assertEquals("上海", pickPlace(reg, "徐家汇").getStringExtra("CITY_NAME"));
		assertEquals("徐汇区漕溪北路", text(reg, R.id.organization_address));

		// start date and skills
		click(reg, R.id.work_time);
		DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// DatePicker months are zero-based, so month 8 is September and the field reads "2005-9".
		date.updateDate(2005, 8, 1);
		date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("2005-9", text(reg, R.id.work_time));
		type(reg, R.id.personal_skill, "复古油头");
		click(reg, R.id.right_txt);
		waitFor("the save", reg::isFinishing);
		assertEquals("修改成功", ShadowToast.getTextOfLatestToast());

		// the saved profile, as the stand-in now gives it
		BarberRegisterActivity again = profile(root);
		assertEquals("名剪坊徐汇店", text(again, R.id.etOrganization));
		assertEquals("首席", text(again, R.id.cur_title));
		assertEquals("徐汇区漕溪北路", text(again, R.id.organization_address));
		assertEquals("2005-9", text(again, R.id.work_time));
		assertEquals("复古油头", text(again, R.id.personal_skill));
		// and on the stylist's page
		click(root, R.id.home_layout);
		BarberPageActivity page = next(root, BarberPageActivity.class);
		// The stylist's public page reflects both the new salon and the rank.
		waitFor("my page", () -> showing(screen(page), "名剪坊徐汇店") && showing(screen(page), "首席"));
	}

	@Test
	public void publishWorkFromMyWorks() throws Exception {
		RootActivity root = meTab("13900000002");
		click(root, R.id.works_layout);
		BarberWorksActivity works = next(root, BarberWorksActivity.class);
		click(works, R.id.right_btn);
		PublishWorksActivity publish = next(works, PublishWorksActivity.class);
		// A photo is placed in the media store first, so the gallery has a folder to list.
		galleryPhoto(publish);
		click(publish, R.id.gallery_btn);
		PublishByGalleryActivity gallery = next(publish, PublishByGalleryActivity.class);
		pickFirstPhoto(gallery);
		PublishDetailActivity detail = next(gallery, PublishDetailActivity.class);

		type(detail, R.id.introduction, "空气感短发");
		type(detail, R.id.style_1, "韩式");
		type(detail, R.id.price, "128");
		// One choice from each radio group the form offers.
		for (int id : new int[] { R.id.sex_woman_radio, R.id.roll_no_radio, R.id.hair_len_short_radio, R.id.fringe_len_short_radio,
				R.id.fringe_side_radio, R.id.hair_amount_normal_radio }) {
			click(detail, id);
		}
		click(detail, R.id.publish_btn);
		waitFor("the upload", detail::isFinishing);
		// Publishing finishes the form and opens the new work's page with its id and the
		// isFromPublish flag.
		Intent shown = shadowOf(detail).getNextStartedActivity();
		assertEquals(BarberWorkDetailActivity.class.getName(), shown.getComponent().getClassName());
		String id = shown.getStringExtra("key_work_hair_id");
		assertTrue(id.length() > 0 && shown.getBooleanExtra("isFromPublish", false));

		// the work's page goes on to the works tab, where the new work is listed first
		BarberWorkDetailActivity work = Robolectric.buildActivity(BarberWorkDetailActivity.class, shown).setup().get();
		waitFor("the new work's page", () -> showing(screen(work), "空气感短发"));
		// From a just-published work, right_btn goes on to the root tabs, where the new work heads
		// the list.
		click(work, R.id.right_btn);
		RootActivity tabs = next(work, RootActivity.class);
		waitFor("the new work on the works tab", () -> works(tabs).size() > 0);
		assertEquals(id, works(tabs).get(0).ids);
		assertEquals("空气感短发", works(tabs).get(0).introduce);
	}

	@Test
	public void deleteOneOfMyWorks() throws Exception {
		RootActivity root = meTab("13900000002");
		click(root, R.id.works_layout);
		BarberWorksActivity works = next(root, BarberWorksActivity.class);
		waitFor("my works", () -> workIds(works).size() > 0);
		// Snapshot of the ids before the deletion; after removing the first id, it is the list
		// expected afterwards.
		List<String> left = workIds(works);
		assertTrue(left.containsAll(Arrays.asList("4", "3")));
		String first = left.remove(0);

		ListView list = (ListView) works.findViewById(R.id.listView);
		int row = 0;
		while (!(list.getAdapter().getItem(row) instanceof BarberWork)) row++;
		list.getAdapter().getView(row, null, list).findViewById(R.id.delete_btn).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.yes).performClick();
		waitFor("the deletion", () -> !workIds(works).contains(first));
		// The remaining works keep their order.
		assertEquals(left, workIds(works));
		assertEquals("删除成功", ShadowToast.getTextOfLatestToast());

		// A fresh works screen confirms the server no longer lists the deleted work.
		click(root, R.id.works_layout);
		BarberWorksActivity again = next(root, BarberWorksActivity.class);
		waitFor("my works again", () -> workIds(again).size() > 0);
		assertEquals(left, workIds(again));
	}

	@Test
	public void myPageAndMySalonFromMeTab() throws Exception {
		RootActivity root = meTab("13900000001");
		click(root, R.id.home_layout);
		// The page and salon intents are read without running the screens from the root, then
		// built here directly from those intents.
		Intent page = shadowOf(root).getNextStartedActivity();
		assertEquals(BarberPageActivity.class.getName(), page.getComponent().getClassName());
		assertEquals("2001", page.getStringExtra("key_barber_id"));
		BarberPageActivity mine = Robolectric.buildActivity(BarberPageActivity.class, page).setup().get();
		waitFor("my page", () -> showing(screen(mine), "Tony王"));
		click(root, R.id.organization_layout);
		Intent salon = shadowOf(root).getNextStartedActivity();
		assertEquals(WorkshopPageActivity.class.getName(), salon.getComponent().getClassName());
		assertEquals("1", salon.getStringExtra("key_salon_id"));
		assertEquals(1, salon.getIntExtra("key_showType", 0));
		WorkshopPageActivity shop = Robolectric.buildActivity(WorkshopPageActivity.class, salon).setup().get();
		waitFor("my salon", () -> showing(screen(shop), "漕溪北路88号"));
	}

	@Test
	public void replyToAReviewFromMyOrders() throws Exception {
		BarberReservationOrdersActivity orders = myOrders();
		// listed and orderIds come from the same list, so the id's index picks the same order
		// object.
		SalonOrder reviewed = (SalonOrder) listed(screen(orders)).get(orderIds(orders).indexOf("1"));
		assertEquals(3, reviewed.product_order_status);

		// The row of order "1" gives the contact and reply buttons; the row view is kept so its
		// reply button can be checked after replying.
		View item = row(orders, R.id.order_list, orderIds(orders).indexOf("1"));
		item.findViewById(R.id.contact_client).performClick();
		Intent chat = shadowOf(orders).getNextStartedActivity();
		assertEquals(PrivateMessageDialogActivity.class.getName(), chat.getComponent().getClassName());
		// Contacting the client opens a private chat with the customer's account, 1002.
		assertEquals("1002", chat.getStringExtra("ACCOUNT_ID"));

		View reply = item.findViewById(R.id.fast_reply);
		assertTrue(reply.getVisibility() == View.VISIBLE && reply.isEnabled());
		reply.performClick();
		Intent replyIntent = shadowOf(orders).getNextStartedActivity();
		ReplyCommentActivity replying = Robolectric.buildActivity(ReplyCommentActivity.class, replyIntent).setup().get();
		waitFor("the review", () -> showing(screen(replying), "剪得很满意，发型师很耐心。"));
		type(replying, R.id.reply_content, "谢谢光临，下次见！");
		click(replying, R.id.reply_btn);
		waitFor("the reply", replying::isFinishing);
		assertEquals("回复成功", ShadowToast.getTextOfLatestToast());
		// The reply disables the button on the row view held since before the reply.
		assertFalse(reply.isEnabled());

		// the reply under the review
		ReplyCommentActivity again = Robolectric.buildActivity(ReplyCommentActivity.class, replyIntent).setup().get();
		waitFor("the review with its reply", () -> showing(screen(again), "谢谢光临，下次见！"));
	}

	@Test
	public void rateAndNoteACustomer() throws Exception {
		RootActivity root = meTab("13900000001");
		click(root, R.id.my_client_layout);
		MyCustomerListActivity list = next(root, MyCustomerListActivity.class);
		waitFor("my customers", () -> customerIds(list).containsAll(Arrays.asList("1001", "1002")));
		((ViewGroup) list.findViewById(R.id.tab_bar_layout)).getChildAt(1).performClick();
		waitFor("the customers who consumed", () -> !customerIds(list).contains("1001"));
		row(list, R.id.content, customerIds(list).indexOf("1002")).findViewById(R.id.customer_layout).performClick();
		CustomerDetailActivity detail = next(list, CustomerDetailActivity.class);
		waitFor("the customer's details", () -> showing(screen(detail), "其他顾客"));
		// right_btn switches the details into edit mode, which enables the remark field.
		click(detail, R.id.right_btn);
		assertTrue(detail.findViewById(R.id.remark).isEnabled());
		click(detail, R.id.customer_rating_layout);
		// The second choice of the rating dialog gives the A rating, and the second choice of the
		// sex dialog gives 男.
		option(1).performClick();
		click(detail, R.id.sex_layout);
		option(1).performClick();
		type(detail, R.id.remark_name_edit, "明哥");
		type(detail, R.id.remark, "喜欢短发");
		click(detail, R.id.right_btn);
		// Saving asks for confirmation; yes sends the notes.
		ShadowDialog.getLatestDialog().findViewById(R.id.yes).performClick();
		waitFor("the saved notes", () -> showing(screen(detail), "(明哥)"));
		assertEquals("A类顾客", text(detail, R.id.customer_rating));
		assertEquals("男", text(detail, R.id.sex));

		click(detail, R.id.consume_record_layout);
		// The consume records show one entry, order 1.
		waitFor("the consume records", () -> listed(screen(detail)).size() == 1);
		assertEquals(1L, ((ConsumeRecord) listed(screen(detail)).get(0)).order_id);
		click(detail, R.id.letter);
		assertEquals("1002", shadowOf(detail).getNextStartedActivity().getStringExtra("ACCOUNT_ID"));

		// the list by rating A
		((ViewGroup) list.findViewById(R.id.tab_bar_layout)).getChildAt(0).performClick();
		waitFor("all my customers", () -> customerIds(list).contains("1001"));
		list.findViewById(R.id.rating_a).performClick();
		waitFor("the A customers", () -> customerIds(list).equals(Arrays.asList("1002")));
	}

	@Test
	public void openTheReservationService() throws Exception {
		RootActivity root = meTab("13900000003");
		// The offer to open reservations is hidden before the salon change.
		assertFalse(root.findViewById(R.id.open_reserve_service).isShown());
		// moving to a salon the app does not list makes an independent stylist
		unlistedSalon(profile(root), "街角发艺");
		waitFor("the offer to open reservations", () -> root.findViewById(R.id.open_reserve_service).isShown());
		click(root, R.id.home_layout);
		BarberPageActivity page = next(root, BarberPageActivity.class);
		waitFor("the offer on my page", () -> page.findViewById(R.id.open_reserve_service).isShown());
		click(page, R.id.open_reserve_service);
		// The page and the Me tab each start the application screen; the page passes "BARBERPAGE"
		// as KEY_FROM_WHERE.
		assertEquals("BARBERPAGE", shadowOf(page).getNextStartedActivity().getStringExtra("KEY_FROM_WHERE"));
		click(root, R.id.open_reserve_service);
		// loaded waits until the screen's progress dialog is gone before fields are typed.
		ApplyOpenReservationServiceActivity apply = loaded(next(root, ApplyOpenReservationServiceActivity.class));
		type(apply, R.id.real_name, "陈默");
		type(apply, R.id.ID_card_Num, "33010619900101123X");
		type(apply, R.id.organization_name, "街角发艺");
		type(apply, R.id.organization_telephone, "02164001111");
		click(apply, R.id.organization_location_lay);
		pickRegion(0, 0, 0);
		assertEquals("上海上海徐汇区", text(apply, R.id.organization_location));
		click(apply, R.id.organization_detail_address);
		pickPlace(apply, "徐家汇");
		ServicesPorjectManagementQuasiBarberActivity services = sendWithPhotos(apply);
		ViewGroup categories = (ViewGroup) services.findViewById(R.id.quasi_barber_reservation_class);
		waitFor("the categories", () -> categories.getChildCount() > 0);
		((ViewGroup) categories.getChildAt(0)).getChildAt(0).performClick();
		type(services, R.id.project_class_price, "50");
		((ViewGroup) services.findViewById(R.id.available_times)).getChildAt(0).performClick();
		click(services, R.id.right_btn);
		waitFor("the success screen", () -> shadowOf(services).peekNextStartedActivity() != null);
		ApplyOpenReservationSuccessActivity success = next(services, ApplyOpenReservationSuccessActivity.class);
		assertTrue(showing(screen(success), "申请成功"));

		// logged in again: my orders offer to change the services, which show what was saved
		Constants.currentAccount = null;
		RootActivity again = meTab("13900000003");
		click(again, R.id.preside_order);
		BarberReservationOrdersActivity orders = next(again, BarberReservationOrdersActivity.class);
		assertTrue(showing(screen(orders), "服务项目调整"));
		click(orders, R.id.right_btn);
		ServicesPorjectManagementQuasiBarberActivity change = next(orders, ServicesPorjectManagementQuasiBarberActivity.class);
		waitFor("the saved services", () -> showing(screen(change), "洗剪吹") && "50".equals(text(change, R.id.project_class_price)));
	}

	// ---------------------------------------------------------------- the rules and refusals they rest on

	@Test
	public void anotherRegionClearsSalonAndTitleWhichAreThenRequired() throws Exception {
		BarberRegisterActivity reg = profile(meTab("13900000001"));
		click(reg, R.id.location);
		// Picking another county than Tony's clears the salon and the title.
		pickRegion(0, 0, 1);
		assertEquals("上海上海静安区", text(reg, R.id.location));
		assertEquals("", text(reg, R.id.etOrganization));
		assertEquals("", text(reg, R.id.cur_title));
		click(reg, R.id.right_txt);
		assertEquals("请输入所在门店", ShadowToast.getTextOfLatestToast());
		assertFalse(reg.isFinishing());
		click(reg, R.id.etOrganization);
		// The salon search is restricted to the new region through its cityId extra.
		assertEquals(321, shadowOf(reg).getNextStartedActivityForResult().intent.getIntExtra("cityId", 0));
	}

	@Test
	public void registerAsStylistThenCompleteTheProfile() throws Exception {
		final String phone = "13700000015";
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		click(login, R.id.register_btn);
		RegisterActivity register = next(login, RegisterActivity.class);
		// The role dialog shown over the register screen selects the stylist account type.
		ShadowDialog.getLatestDialog().findViewById(R.id.i_am_hair_stylist).performClick();
		type(register, R.id.user_name, phone);
		click(register, R.id.get_validate_code);
		waitFor("the code", () -> StubServer.authCode(phone) != null);
		type(register, R.id.validate_code, StubServer.authCode(phone));
		type(register, R.id.user_pwd, "abc123");
		type(register, R.id.user_pwd_re, "abc123");
		click(register, R.id.register_btn);
		waitFor("the registration", register::isFinishing);

		// a first profile: no way back until it is sent
		BarberRegisterActivity reg = next(register, BarberRegisterActivity.class);
		// A first profile has no back button, and the back key does not close it.
		assertFalse(reg.findViewById(R.id.left_btn).isShown());
		reg.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertFalse(reg.isFinishing());
		click(reg, R.id.right_txt);
		// The name is checked first and is refused while empty.
		assertEquals("请输入姓名", ShadowToast.getTextOfLatestToast());
		type(reg, R.id.nick_name, "阿杰");
		click(reg, R.id.location);
		pickRegion(0, 0, 0);
		unlistedSalon(reg, "阿杰工作室");
		assertEquals("注册成功", ShadowToast.getTextOfLatestToast());
		// After registration the next screen gets player_identity 2, and the stored account has
		// the new name and is_cooperated 0.
		assertEquals(2, shadowOf(reg).getNextStartedActivity().getIntExtra("player_identity", 0));
		assertEquals("阿杰", Constants.currentAccount.name);
		assertEquals(0, Constants.currentAccount.stylist.is_cooperated);

		// A fresh login checks that the salon and typed title were stored.
		Constants.currentAccount = null;
		RootActivity root = StandInServer.startApp();
		StandInServer.logIn(phone, "abc123");
		click(root, R.id.me_btn_layout);
		shadowOf(Looper.getMainLooper()).idle();
		BarberRegisterActivity saved = profile(root);
		assertEquals("阿杰工作室", text(saved, R.id.etOrganization));
		assertEquals("店长", text(saved, R.id.cur_title));
	}

	@Test
	public void publishingIsForStylistsOnly() throws Exception {
		RootActivity root = StandInServer.startApp();
		// Publishing sends a logged-out user to login and a customer account to the stylist login.
		click(root, R.id.release_work_textview);
		assertEquals(LoginActivity.class.getName(), shadowOf(root).getNextStartedActivity().getComponent().getClassName());
		StandInServer.logIn("13800000001", "123456");
		click(root, R.id.release_work_textview);
		assertEquals(BarberLoginActivity.class.getName(), shadowOf(root).getNextStartedActivity().getComponent().getClassName());
		Constants.currentAccount = null;
		StandInServer.logIn("13900000001", "123456");
		// The stylist reaches publishing through the tdc URL, which handleTdcURL reports as
		// handled.
		assertTrue(TdcURLModel.getInstance().handleTdcURL(root, "tdc://hairworks/upload"));
		assertEquals(PublishWorksActivity.class.getName(), shadowOf(root).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void aWorkNeedsItsStyleAndAPhoto() throws Exception {
		meTab("13900000003");
		PublishWorksActivity publish = Robolectric.buildActivity(PublishWorksActivity.class).setup().get();
		galleryPhoto(publish);
		click(publish, R.id.gallery_btn);
		PublishByGalleryActivity gallery = next(publish, PublishByGalleryActivity.class);
		// The test goes on from the gallery without choosing a photo.
		click(gallery, R.id.right_btn);
		PublishDetailActivity detail = next(gallery, PublishDetailActivity.class);
		for (int id : new int[] { R.id.sex_man_radio, R.id.roll_big_radio, R.id.hair_len_long_radio, R.id.fringe_len_long_radio,
				R.id.fringe_no_radio }) {
			click(detail, id);
		}
		click(detail, R.id.publish_btn);
		// Checks run in order: the style first, and the photo only once a style is given.
		assertEquals("请输入风格类型", ShadowToast.getTextOfLatestToast());
		type(detail, R.id.style_1, "欧美");
		click(detail, R.id.publish_btn);
		waitFor("the refusal", () -> "请选择作品照片".equals(ShadowToast.getTextOfLatestToast()));
		// A refused publish leaves the button enabled and the form open.
		assertTrue(detail.findViewById(R.id.publish_btn).isEnabled());
		assertFalse(detail.isFinishing());

		// the add tile: the picker dialog, then the gallery for a result
		GridView photos = (GridView) detail.findViewById(R.id.gridView_photos);
		View add = photos.getChildAt(0);
		// Down and up touch events are sent at the add tile's centre to reach the grid's item
		// handling.
		float x = photos.getLeft() + add.getLeft() + add.getWidth() / 2f, y = add.getTop() + add.getHeight() / 2f;
		photos.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
		photos.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, x, y, 0));
		// The picker dialog's gallery choice starts the gallery for a result, with HAS_PHOTO_NUM
		// expected to be 6.
		ShadowDialog.getLatestDialog().findViewById(R.id.portrait_image_dialog_gallery).performClick();
		Intent pick = shadowOf(detail).getNextStartedActivityForResult().intent;
		assertEquals(6, pick.getIntExtra("HAS_PHOTO_NUM", 0));
		shadowOf(detail).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("btmPaths", new String[] { galleryPhoto(detail) }));
		click(detail, R.id.publish_btn);
		waitFor("the upload", detail::isFinishing);
		assertEquals(BarberWorkDetailActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void anEmptyReplyIsRefusedAndARepliedReviewStaysReplied() throws Exception {
		BarberReservationOrdersActivity orders = myOrders();
		View unpaid = row(orders, R.id.order_list, orderIds(orders).indexOf("2015062201"));
		// An unpaid order has no reply button.
		assertEquals("待付款", text(unpaid, R.id.comsume_state));
		assertEquals(View.GONE, unpaid.findViewById(R.id.fast_reply).getVisibility());

		row(orders, R.id.order_list, orderIds(orders).indexOf("1")).findViewById(R.id.fast_reply).performClick();
		ReplyCommentActivity replying = next(orders, ReplyCommentActivity.class);
		waitFor("the review", () -> showing(screen(replying), "剪得很满意"));
		click(replying, R.id.reply_btn);
		// An empty reply is refused without closing the screen.
		assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());
		assertFalse(replying.isFinishing());
		type(replying, R.id.reply_content, "谢谢！");
		click(replying, R.id.reply_btn);
		waitFor("the reply", replying::isFinishing);

		// A new orders screen reloads from the server; order 1's reply button stays disabled
		// there.
		BarberReservationOrdersActivity reloaded = Robolectric.buildActivity(BarberReservationOrdersActivity.class).setup().get();
		waitFor("my orders again", () -> orderIds(reloaded).contains("1"));
		assertFalse(row(reloaded, R.id.order_list, orderIds(reloaded).indexOf("1")).findViewById(R.id.fast_reply).isEnabled());
	}

	@Test
	public void customerNotesWithABadPhoneAreRefused() throws Exception {
		meTab("13900000001");
		// The customer is passed in directly, so the details screen opens without the list.
		Customer customer = new Customer();
		customer.account_id = "1002";
		customer.name = "李明";
		CustomerDetailActivity detail = Robolectric.buildActivity(CustomerDetailActivity.class,
				new Intent().putExtra("customer", customer)).setup().get();
		waitFor("the customer's details", () -> showing(screen(detail), "其他顾客"));
		click(detail, R.id.right_btn);
		type(detail, R.id.phone, "12345");
		click(detail, R.id.right_btn);
		ShadowDialog.getLatestDialog().findViewById(R.id.yes).performClick();
		waitFor("the refusal", () -> "手机号格式错误".equals(ShadowToast.getTextOfLatestToast()));
		CustomerDetailActivity again = Robolectric.buildActivity(CustomerDetailActivity.class,
				new Intent().putExtra("customer", customer)).setup().get();
		waitFor("the customer's details again", () -> showing(screen(again), "其他顾客"));
		// The reopened details show no phone, so the refused notes were not stored.
		assertEquals("", text(again, R.id.phone));
	}

	@Test
	public void theApplicationIsCheckedThenKeptForAmending() throws Exception {
		meTab("13900000003");
		ApplyOpenReservationServiceActivity apply = loaded(Robolectric.buildActivity(ApplyOpenReservationServiceActivity.class,
				new Intent().putExtra("KEY_FROM_WHERE", "PERSON")).setup().get());
		type(apply, R.id.real_name, "陈默");
		// This number is refused as an ID; the one typed next is accepted.
		type(apply, R.id.ID_card_Num, "330106199001011234");
		click(apply, R.id.right_btn);
		assertEquals("身份证无效，不是合法的身份证号码", ShadowToast.getTextOfLatestToast());
		type(apply, R.id.ID_card_Num, "33010619900101123X");
		type(apply, R.id.organization_name, "街角发艺");
		type(apply, R.id.organization_telephone, "02164001111");
		click(apply, R.id.organization_location_lay);
		// The region's city, 杭州, is handed to the address search as CITY_NAME.
		pickRegion(1, 0, 0);
		click(apply, R.id.organization_detail_address);
		Intent pick = shadowOf(apply).getNextStartedActivityForResult().intent;
		assertEquals("杭州", pick.getStringExtra("CITY_NAME"));
		// The address screen is skipped: its reply, result code 2 with an AddressResult under
		// kAddressKey, is fed back directly.
		shadowOf(apply).receiveResult(pick, 2, new Intent().putExtra("kAddressKey", address("文三路100号")));
		click(apply, R.id.right_btn);
		// Photos are checked only after the fields, starting with the group photo.
		assertEquals("请提供一张本人和店面收银员的合影照", ShadowToast.getTextOfLatestToast());
		sendWithPhotos(apply);

		// opened again: the application as kept, sent again without new photos
		ApplyOpenReservationServiceActivity amend = Robolectric.buildActivity(ApplyOpenReservationServiceActivity.class).setup().get();
		waitFor("the kept application", () -> "陈默".equals(text(amend, R.id.real_name)));
		assertEquals("浙江杭州西湖区", text(amend, R.id.organization_location));
		assertTrue(amend.findViewById(R.id.group_photo).isShown());
		type(amend, R.id.organization_telephone, "057188001100");
		click(amend, R.id.right_btn);
		waitFor("the services screen again", () -> shadowOf(amend).peekNextStartedActivity() != null);
	}

	@Test
	public void servicesNeedACategoryAndPricesThenCanBeClosed() throws Exception {
		meTab("13900000003");	// 陈老师 has the reservation service open (stylist_identify 1)
		ServicesPorjectManagementQuasiBarberActivity services = Robolectric.buildActivity(ServicesPorjectManagementQuasiBarberActivity.class)
				.setup().get();
		ViewGroup categories = (ViewGroup) services.findViewById(R.id.quasi_barber_reservation_class);
		waitFor("the categories", () -> categories.getChildCount() > 0);
		// Each save is refused for the first missing piece in turn: a category, a price, the spec
		// description, then a bookable time.
		click(services, R.id.right_btn);
		assertEquals("请选择项目规格", ShadowToast.getTextOfLatestToast());
		((ViewGroup) categories.getChildAt(0)).getChildAt(1).performClick();
		click(services, R.id.right_btn);
		assertEquals("请输入项目价格", ShadowToast.getTextOfLatestToast());
		// Adding a spec row makes its own price and description required.
		click(services, R.id.project_class_add);
		type(services, R.id.project_type_price, "300");
		click(services, R.id.right_btn);
		assertEquals("请输入规格说明", ShadowToast.getTextOfLatestToast());
		type(services, R.id.project_type_name, "中长发");
		click(services, R.id.right_btn);
		assertEquals("请选择可预约时间", ShadowToast.getTextOfLatestToast());
		((ViewGroup) services.findViewById(R.id.available_times)).getChildAt(6).performClick();
		click(services, R.id.right_btn);
		waitFor("the saved services", () -> "预约设置已保存".equals(ShadowToast.getTextOfLatestToast()));
		waitFor("the services reloaded", () -> "中长发".equals(text(services, R.id.project_type_name)));
		assertEquals("240", text(services, R.id.project_type_price_top));

		// Closing asks for confirmation. It clears stylist_identify on the current account, and a
		// reopened screen shows no spec row.
		click(services, R.id.quasi_barber_buttton_close);
		ShadowDialog.getLatestDialog().findViewById(R.id.yes).performClick();
		waitFor("the service closed", services::isFinishing);
		assertEquals(0, Constants.currentAccount.stylist.stylist_identify);
		ServicesPorjectManagementQuasiBarberActivity reopened = Robolectric.buildActivity(ServicesPorjectManagementQuasiBarberActivity.class)
				.setup().get();
		waitFor("the categories again", () -> showing(screen(reopened), "烫发"));
		assertTrue(reopened.findViewById(R.id.project_type_name) == null);
	}
}
