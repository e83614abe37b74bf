package com.renvarel.topvogue;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.renvarel.topvogue.StandInServer.click;
import static com.renvarel.topvogue.StandInServer.listed;
import static com.renvarel.topvogue.StandInServer.next;
import static com.renvarel.topvogue.StandInServer.shows;
import static com.renvarel.topvogue.StandInServer.type;
import static com.renvarel.topvogue.StandInServer.waitFor;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.renvarel.common.util.Constants;
import com.renvarel.stubserver.StubServer;
import com.renvarel.topvogue.activity.ApplyOpenReservationServiceActivity;
import com.renvarel.topvogue.activity.ApplyOpenReservationSuccessActivity;
import com.renvarel.topvogue.activity.BarberRegisterActivity;
import com.renvarel.topvogue.activity.BarberReservationOrdersActivity;
import com.renvarel.topvogue.activity.CustomerDetailActivity;
import com.renvarel.topvogue.activity.MyCustomerListActivity;
import com.renvarel.topvogue.activity.PrivateMessageDialogActivity;
import com.renvarel.topvogue.activity.PublishByGalleryActivity;
import com.renvarel.topvogue.activity.ReplyCommentActivity;
import com.renvarel.topvogue.activity.RootActivity;
import com.renvarel.topvogue.activity.SearchSalonActivity;
import com.renvarel.topvogue.activity.ServicesPorjectManagementQuasiBarberActivity;
import com.renvarel.topvogue.activity.SetAddressActivity;
import com.renvarel.topvogue.model.AddressResult;
import com.renvarel.topvogue.model.ConsumeRecord;
import com.renvarel.topvogue.model.Customer;
import com.renvarel.topvogue.model.SalonOrder;

/** Jobs: my orders and replies to reviews, my customers, opening the reservation service — a stylist's tools from the Me tab. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StandInServer.class)
public class StylistToolsTest {

	@Before
	public void setUp() {
		Constants.currentAccount = null;
	}

	@After
	public void tearDown() {
		StubServer.stop();
	}

	/** The row the list shows for its n-th item. */
	static View row(Activity a, int listId, int n) {
		ListView list = (ListView) a.findViewById(listId);
		int position = 0;
		for (int seen = -1; seen < n; position++) {
			if (list.getAdapter().getItem(position) != null) seen++;
		}
		return list.getAdapter().getView(position - 1, null, list);
	}

	@Test
	public void replyToAReviewFromMyOrders() throws Exception {
		RootActivity root = StylistProfileTest.meTab("13900000001");
		click(root, R.id.preside_order);
		BarberReservationOrdersActivity orders = next(root, BarberReservationOrdersActivity.class);
		waitFor("my orders", () -> listed(orders.getWindow().getDecorView()).size() == 2);
		SalonOrder reviewed = (SalonOrder) listed(orders.getWindow().getDecorView()).get(1);
		assertEquals("2015061201", reviewed.order_id);
		assertEquals(3, reviewed.product_order_status);

		View item = row(orders, R.id.order_list, 1);
		item.findViewById(R.id.contact_client).performClick();
		Intent chat = shadowOf(orders).getNextStartedActivity();
		assertEquals(PrivateMessageDialogActivity.class.getName(), chat.getComponent().getClassName());
		assertEquals("1002", chat.getStringExtra("ACCOUNT_ID"));

		View reply = item.findViewById(R.id.fast_reply);
		assertTrue(reply.getVisibility() == View.VISIBLE && reply.isEnabled());
		reply.performClick();
		Intent replyIntent = shadowOf(orders).getNextStartedActivity();
		ReplyCommentActivity replying = Robolectric.buildActivity(ReplyCommentActivity.class, replyIntent).setup().get();
		waitFor("the review", () -> shows(replying, "剪得很满意，发型师很耐心。"));
		type(replying, R.id.reply_content, "谢谢光临，下次见！");
		click(replying, R.id.reply_btn);
		waitFor("the reply", replying::isFinishing);
		assertEquals("回复成功", ShadowToast.getTextOfLatestToast());
		assertFalse(reply.isEnabled());

		// the reply under the review
		ReplyCommentActivity again = Robolectric.buildActivity(ReplyCommentActivity.class, replyIntent).setup().get();
		waitFor("the review with its reply", () -> shows(again, "谢谢光临，下次见！"));
	}

	/** The account ids of the customers the list shows. */
	static List<String> customerIds(Activity a) {
		List<String> ids = new ArrayList<String>();
		for (Object o : listed(a.getWindow().getDecorView())) {
			if (o instanceof Customer) ids.add(((Customer) o).account_id);
		}
		return ids;
	}

	@Test
	public void rateAndNoteACustomer() throws Exception {
		RootActivity root = StylistProfileTest.meTab("13900000001");
		click(root, R.id.my_client_layout);
		MyCustomerListActivity list = next(root, MyCustomerListActivity.class);
		waitFor("my customers", () -> customerIds(list).size() == 2);
		((ViewGroup) list.findViewById(R.id.tab_bar_layout)).getChildAt(1).performClick();
		waitFor("the customers who consumed", () -> customerIds(list).equals(Arrays.asList("1002")));

		row(list, R.id.content, 0).findViewById(R.id.customer_layout).performClick();
		CustomerDetailActivity detail = next(list, CustomerDetailActivity.class);
		waitFor("the customer's details", () -> shows(detail, "其他顾客"));
		click(detail, R.id.right_btn);
		assertTrue(detail.findViewById(R.id.remark).isEnabled());
		click(detail, R.id.customer_rating_layout);
		StylistProfileTest.option(1).performClick();
		click(detail, R.id.sex_layout);
		StylistProfileTest.option(1).performClick();
		type(detail, R.id.remark_name_edit, "明哥");
		type(detail, R.id.remark, "喜欢短发");
		click(detail, R.id.right_btn);
		ShadowDialog.getLatestDialog().findViewById(R.id.yes).performClick();
		waitFor("the saved notes", () -> shows(detail, "(明哥)"));
		assertEquals("A类顾客", StylistProfileTest.text(detail, R.id.customer_rating));
		assertEquals("男", StylistProfileTest.text(detail, R.id.sex));

		click(detail, R.id.consume_record_layout);
		waitFor("the consume records", () -> listed(detail.getWindow().getDecorView()).size() == 1);
		assertEquals(2015061201L, ((ConsumeRecord) listed(detail.getWindow().getDecorView()).get(0)).order_id);
		click(detail, R.id.letter);
		assertEquals("1002", shadowOf(detail).getNextStartedActivity().getStringExtra("ACCOUNT_ID"));

		// the list by rating A
		((ViewGroup) list.findViewById(R.id.tab_bar_layout)).getChildAt(0).performClick();
		waitFor("all my customers", () -> customerIds(list).size() == 2);
		list.findViewById(R.id.rating_a).performClick();
		waitFor("the A customers", () -> customerIds(list).equals(Arrays.asList("1002")));
	}

	/** Waits while the screen's progress dialog holds it, as it does until its first reply. */
	static <T extends Activity> T loaded(T a) throws Exception {
		waitFor("the screen's data", () -> ShadowDialog.getShownDialogs().stream().noneMatch(d -> d.isShowing() && on(d.getContext(), a)));
		return a;
	}

	static boolean on(Context c, Activity a) {
		for (; c instanceof ContextWrapper; c = ((ContextWrapper) c).getBaseContext()) {
			if (c == a) return true;
		}
		return false;
	}

	/** A photo picked for the screen: the app's gallery, opened for a result, hands back its path. */
	static void pickPhoto(Activity a, int button) throws Exception {
		click(a, button);
		Intent pick = shadowOf(a).getNextStartedActivityForResult().intent;
		assertEquals(PublishByGalleryActivity.class.getName(), pick.getComponent().getClassName());
		String photo = StylistWorkTest.galleryPhoto(a);
		shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("btmPaths", new String[] { photo }));
	}

	/** The stylist moves to a salon the app does not list: an independent stylist from then on. */
	static void becomeIndependent(RootActivity root) throws Exception {
		BarberRegisterActivity reg = StylistProfileTest.profile(root);
		click(reg, R.id.etOrganization);
		Intent search = shadowOf(reg).getNextStartedActivityForResult().intent;
		SearchSalonActivity salons = Robolectric.buildActivity(SearchSalonActivity.class, search).setup().get();
		type(salons, R.id.input, "街角发艺");
		click(salons, R.id.cancel);
		shadowOf(reg).receiveResult(search, shadowOf(salons).getResultCode(), shadowOf(salons).getResultIntent());
		assertEquals("街角发艺", StylistProfileTest.text(reg, R.id.etOrganization));
		assertTrue(reg.findViewById(R.id.cur_title).isShown());
		type(reg, R.id.cur_title, "店长");
		click(reg, R.id.right_txt);
		waitFor("the new salon", reg::isFinishing);
	}

	@Test
	public void openTheReservationService() throws Exception {
		RootActivity root = StylistProfileTest.meTab("13900000003");
		assertFalse(root.findViewById(R.id.open_reserve_service).isShown());
		becomeIndependent(root);
		waitFor("the offer to open reservations", () -> root.findViewById(R.id.open_reserve_service).isShown());
		click(root, R.id.open_reserve_service);
		ApplyOpenReservationServiceActivity apply = loaded(next(root, ApplyOpenReservationServiceActivity.class));
		type(apply, R.id.real_name, "陈默");
		type(apply, R.id.ID_card_Num, "33010619900101123X");
		type(apply, R.id.organization_name, "街角发艺");
		type(apply, R.id.organization_telephone, "02164001111");
		click(apply, R.id.organization_location_lay);
		for (int level = 0; level < 3; level++) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		assertEquals("上海上海市徐汇区", StylistProfileTest.text(apply, R.id.organization_location));
		click(apply, R.id.organization_detail_address);
		Intent pick = shadowOf(apply).getNextStartedActivityForResult().intent;
		SetAddressActivity address = Robolectric.buildActivity(SetAddressActivity.class, pick).setup().get();
		type(address, R.id.input, "徐家汇");
		ViewGroup places = (ViewGroup) address.findViewById(R.id.search_result_lv);
		waitFor("the places", () -> places.getChildCount() > 0);
		places.getChildAt(0).performClick();
		shadowOf(apply).receiveResult(pick, shadowOf(address).getResultCode(), shadowOf(address).getResultIntent());
		pickPhoto(apply, R.id.add_group_photo);
		pickPhoto(apply, R.id.add_identify_photo);
		pickPhoto(apply, R.id.add_salon_order_price_photo);
		shadowOf(apply).clearNextStartedActivities();
		click(apply, R.id.right_btn);

		waitFor("the services screen", () -> shadowOf(apply).peekNextStartedActivity() != null);
		ServicesPorjectManagementQuasiBarberActivity services = next(apply, ServicesPorjectManagementQuasiBarberActivity.class);
		ViewGroup categories = (ViewGroup) services.findViewById(R.id.quasi_barber_reservation_class);
		waitFor("the categories", () -> categories.getChildCount() > 0);
		((ViewGroup) categories.getChildAt(0)).getChildAt(0).performClick();
		type(services, R.id.project_class_price, "50");
		((ViewGroup) services.findViewById(R.id.available_times)).getChildAt(0).performClick();
		click(services, R.id.right_btn);
		waitFor("the success screen", () -> shadowOf(services).peekNextStartedActivity() != null);
		ApplyOpenReservationSuccessActivity success = next(services, ApplyOpenReservationSuccessActivity.class);
		assertTrue(shows(success, "申请成功"));

		// logged in again: my orders offer to change the services, which show what was saved
		Constants.currentAccount = null;
		RootActivity again = StylistProfileTest.meTab("13900000003");
		click(again, R.id.preside_order);
		BarberReservationOrdersActivity orders = next(again, BarberReservationOrdersActivity.class);
		assertTrue(shows(orders, "服务项目调整"));
		click(orders, R.id.right_btn);
		ServicesPorjectManagementQuasiBarberActivity change = next(orders, ServicesPorjectManagementQuasiBarberActivity.class);
		waitFor("the saved services", () -> shows(change, "洗剪吹") && "50".equals(StylistProfileTest.text(change, R.id.project_class_price)));
	}

	@Test
	public void anEmptyReplyIsRefusedAndARepliedReviewStaysReplied() throws Exception {
		RootActivity root = StylistProfileTest.meTab("13900000001");
		click(root, R.id.preside_order);
		BarberReservationOrdersActivity orders = next(root, BarberReservationOrdersActivity.class);
		waitFor("my orders", () -> listed(orders.getWindow().getDecorView()).size() == 2);
		View unpaid = row(orders, R.id.order_list, 0);
		assertEquals("待付款", StylistProfileTest.text(unpaid, R.id.comsume_state));
		assertEquals(View.GONE, unpaid.findViewById(R.id.fast_reply).getVisibility());

		row(orders, R.id.order_list, 1).findViewById(R.id.fast_reply).performClick();
		ReplyCommentActivity replying = next(orders, ReplyCommentActivity.class);
		waitFor("the review", () -> shows(replying, "剪得很满意"));
		click(replying, R.id.reply_btn);
		assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());
		assertFalse(replying.isFinishing());
		type(replying, R.id.reply_content, "谢谢！");
		click(replying, R.id.reply_btn);
		waitFor("the reply", replying::isFinishing);

		BarberReservationOrdersActivity reloaded = Robolectric.buildActivity(BarberReservationOrdersActivity.class).setup().get();
		waitFor("my orders again", () -> listed(reloaded.getWindow().getDecorView()).size() == 2);
		assertFalse(row(reloaded, R.id.order_list, 1).findViewById(R.id.fast_reply).isEnabled());
	}

	@Test
	public void customerNotesWithABadPhoneAreRefused() throws Exception {
		StylistProfileTest.meTab("13900000001");
		Customer customer = new Customer();
		customer.account_id = "1002";
		customer.name = "李明";
		CustomerDetailActivity detail = Robolectric.buildActivity(CustomerDetailActivity.class,
				new Intent().putExtra("customer", customer)).setup().get();
		waitFor("the customer's details", () -> shows(detail, "其他顾客"));
		click(detail, R.id.right_btn);
		type(detail, R.id.phone, "12345");
		click(detail, R.id.right_btn);
		ShadowDialog.getLatestDialog().findViewById(R.id.yes).performClick();
		waitFor("the refusal", () -> "手机号格式错误".equals(ShadowToast.getTextOfLatestToast()));
		CustomerDetailActivity again = Robolectric.buildActivity(CustomerDetailActivity.class,
				new Intent().putExtra("customer", customer)).setup().get();
		waitFor("the customer's details again", () -> shows(again, "其他顾客"));
		assertEquals("", StylistProfileTest.text(again, R.id.phone));
	}

	@Test
	public void theApplicationIsCheckedThenKeptForAmending() throws Exception {
		StylistProfileTest.meTab("13900000003");
		ApplyOpenReservationServiceActivity apply = loaded(Robolectric.buildActivity(ApplyOpenReservationServiceActivity.class,
				new Intent().putExtra("KEY_FROM_WHERE", "PERSON")).setup().get());
		type(apply, R.id.real_name, "陈默");
		type(apply, R.id.ID_card_Num, "330106199001011234");
		click(apply, R.id.right_btn);
		assertEquals("身份证无效，不是合法的身份证号码", ShadowToast.getTextOfLatestToast());
		type(apply, R.id.ID_card_Num, "33010619900101123X");
		type(apply, R.id.organization_name, "街角发艺");
		type(apply, R.id.organization_telephone, "02164001111");
		click(apply, R.id.organization_location_lay);
		StylistProfileTest.pickRegion(1, 0, 0);
		click(apply, R.id.organization_detail_address);
		Intent pick = shadowOf(apply).getNextStartedActivityForResult().intent;
		assertEquals("杭州市", pick.getStringExtra("CITY_NAME"));
		shadowOf(apply).receiveResult(pick, 2, new Intent().putExtra("kAddressKey", address("文三路100号")));
		click(apply, R.id.right_btn);
		assertEquals("请提供一张本人和店面收银员的合影照", ShadowToast.getTextOfLatestToast());
		pickPhoto(apply, R.id.add_group_photo);
		pickPhoto(apply, R.id.add_identify_photo);
		pickPhoto(apply, R.id.add_salon_order_price_photo);
		shadowOf(apply).clearNextStartedActivities();
		click(apply, R.id.right_btn);
		waitFor("the services screen", () -> shadowOf(apply).peekNextStartedActivity() != null);

		// opened again: the application as kept, sent again without new photos
		ApplyOpenReservationServiceActivity amend = Robolectric.buildActivity(ApplyOpenReservationServiceActivity.class).setup().get();
		waitFor("the kept application", () -> "陈默".equals(StylistProfileTest.text(amend, R.id.real_name)));
		assertEquals("浙江杭州市西湖区", StylistProfileTest.text(amend, R.id.organization_location));
		assertTrue(amend.findViewById(R.id.group_photo).isShown());
		type(amend, R.id.organization_telephone, "057188001100");
		click(amend, R.id.right_btn);
		waitFor("the services screen again", () -> shadowOf(amend).peekNextStartedActivity() != null);
	}

	static AddressResult address(String district) {
		AddressResult a = new AddressResult();
		a.name = district;
		a.district = district;
		a.longitude = 120.13;
		a.latitude = 30.27;
		return a;
	}

	@Test
	public void servicesNeedACategoryAndPricesThenCanBeClosed() throws Exception {
		StylistProfileTest.meTab("13900000001");
		ServicesPorjectManagementQuasiBarberActivity services = Robolectric.buildActivity(ServicesPorjectManagementQuasiBarberActivity.class)
				.setup().get();
		ViewGroup categories = (ViewGroup) services.findViewById(R.id.quasi_barber_reservation_class);
		waitFor("the categories", () -> categories.getChildCount() > 0);
		click(services, R.id.right_btn);
		assertEquals("请选择项目规格", ShadowToast.getTextOfLatestToast());
		((ViewGroup) categories.getChildAt(0)).getChildAt(1).performClick();
		click(services, R.id.right_btn);
		assertEquals("请输入项目价格", ShadowToast.getTextOfLatestToast());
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
		waitFor("the services reloaded", () -> "中长发".equals(StylistProfileTest.text(services, R.id.project_type_name)));
		assertEquals("240", StylistProfileTest.text(services, R.id.project_type_price_top));

		click(services, R.id.quasi_barber_buttton_close);
		ShadowDialog.getLatestDialog().findViewById(R.id.yes).performClick();
		waitFor("the service closed", services::isFinishing);
		assertEquals(0, Constants.currentAccount.stylist.stylist_identify);
		ServicesPorjectManagementQuasiBarberActivity reopened = Robolectric.buildActivity(ServicesPorjectManagementQuasiBarberActivity.class)
				.setup().get();
		waitFor("the categories again", () -> shows(reopened, "烫发"));
		assertTrue(reopened.findViewById(R.id.project_type_name) == null);
	}
}