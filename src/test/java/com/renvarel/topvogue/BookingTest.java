package com.renvarel.topvogue;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.renvarel.topvogue.StandInServer.click;
import static com.renvarel.topvogue.StandInServer.next;
import static com.renvarel.topvogue.StandInServer.texts;
import static com.renvarel.topvogue.StandInServer.type;
import static com.renvarel.topvogue.StandInServer.waitFor;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.renvarel.common.util.Constants;
import com.renvarel.stubserver.StubServer;
import com.renvarel.topvogue.activity.BookQuasiOrderSuccessActivity;
import com.renvarel.topvogue.activity.OrderConfirmActivity;
import com.renvarel.topvogue.activity.OrderDetailCompleteActivity;
import com.renvarel.topvogue.activity.PayOrderActivity;
import com.renvarel.topvogue.activity.PaySuccessActivity;
import com.renvarel.topvogue.activity.PreOrderDetailCompleteActivity;
import com.renvarel.topvogue.activity.QuasiOrderConfirmActivity;
import com.renvarel.topvogue.activity.RootActivity;
import com.renvarel.topvogue.activity.SalonLocate;
import com.renvarel.topvogue.model.Product;
import com.renvarel.topvogue.model.ProductSku;

/**
 * Booking jobs from the app's start against the backend stand-in: book a salon's service and pay for it, book an
 * independent stylist; then the rules and refusals they rest on.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StandInServer.class)
public class BookingTest {

	@Before
	public void setUp() {
		Constants.currentAccount = null;
	}

	@After
	public void tearDown() {
		StubServer.stop();
	}

	/** The service page's "book" with the option chosen there, as ProjectDetailActivity hands it on. */
	static OrderConfirmActivity bookFromServicePage(Activity from, long id, String name, int skuId, String skuKey, double price, String options) {
		Product product = new Product();
		product.ids = id;
		product.product_name = name;
		product.can_specify_stylist = 1;
		ProductSku sku = new ProductSku();
		sku.ids = skuId;
		sku.sku_key = skuKey;
		sku.price = sku.original_price = product.shop_price = product.market_price = price;
		OrderConfirmActivity.startActivity(from, product, sku, options);
		return next(from, OrderConfirmActivity.class);
	}

	static boolean shows(Activity a, String text) {
		return texts(a.getWindow().getDecorView()).contains(text);
	}

	static Dialog dialog() {
		return ShadowDialog.getLatestDialog();
	}

	/** The first cell of a row-wise grid of the time dialog (date_layout / time_layout) that is enabled. */
	static View firstOpen(Dialog d, int grid) {
		ViewGroup rows = (ViewGroup) d.findViewById(grid);
		for (int i = 0; i < rows.getChildCount(); i++) {
			ViewGroup row = (ViewGroup) rows.getChildAt(i);
			for (int j = 0; j < row.getChildCount(); j++) {
				if (row.getChildAt(j).isEnabled()) return row.getChildAt(j);
			}
		}
		throw new AssertionError("no open cell");
	}

	/** Picks the first open day and time in the time dialog the screen opens, and confirms them. */
	static void pickTime(Activity confirm) throws Exception {
		click(confirm, R.id.order_detail_reserve_date_area);
		Dialog d = dialog();
		waitFor("the days", () -> ((ViewGroup) d.findViewById(R.id.date_layout)).getChildCount() > 0);
		firstOpen(d, R.id.date_layout).performClick();
		firstOpen(d, R.id.time_layout).performClick();
		d.findViewById(R.id.submit).performClick();
		TextView date = (TextView) confirm.findViewById(R.id.order_detail_reserve_date);
		waitFor("the confirmed time", () -> date.getText().length() > 0);
	}

	@Test
	public void bookAServiceAndPayWithAFreeCoupon() throws Exception {
		RootActivity root = StandInServer.startApp();
		OrderConfirmActivity confirm = bookFromServicePage(root, 101, "精剪造型", 1002, "1:12", 68, "首席");
		ViewGroup stylists = (ViewGroup) confirm.findViewById(R.id.order_detail_barber_list);
		waitFor("the service's stylists", () -> stylists.getChildCount() == 1);
		RadioGroup mode = (RadioGroup) confirm.findViewById(R.id.order_detail_barber_select);
		mode.check(mode.getChildAt(1).getId());
		stylists.getChildAt(0).performClick();
		pickTime(confirm);
		type(confirm, R.id.order_detail_remark, "想剪短一点");
		click(confirm, R.id.order_detail_submit);

		// logged out: the login dialog, then the order goes on
		Dialog login = dialog();
		((TextView) login.findViewById(R.id.phone)).setText("13800000002");
		((TextView) login.findViewById(R.id.password)).setText("123456");
		login.findViewById(R.id.login).performClick();
		waitFor("the pay screen", () -> shadowOf(confirm).peekNextStartedActivity() != null);
		PayOrderActivity pay = next(confirm, PayOrderActivity.class);
		assertTrue(shows(pay, "精剪造型"));

		click(pay, R.id.pay_order_account_coupon_area);
		ViewGroup coupons = (ViewGroup) dialog().findViewById(R.id.coupon_dialog_list);
		StandInServer.waitFor("the coupons", () -> coupons.getChildCount() == 2);
		coupons.getChildAt(1).performClick();
		assertTrue(texts(pay.findViewById(R.id.pay_order_account_need)).get(0).endsWith("¥0.0"));
		click(pay, R.id.pay_order_submit_button);
		waitFor("the paid order", () -> shadowOf(pay).peekNextStartedActivity() != null);
		PaySuccessActivity paid = next(pay, PaySuccessActivity.class);
		assertTrue(shows(paid, "名剪坊徐汇店"));

		click(paid, R.id.order_details);
		waitFor("the order's detail", () -> shadowOf(paid).peekNextStartedActivity() != null);
		OrderDetailCompleteActivity detail = next(paid, OrderDetailCompleteActivity.class);
		waitFor("the detail", () -> shows(detail, "订单状态：待消费"));
		assertTrue(shows(detail, "想剪短一点"));
		assertTrue(shows(detail, "Tony王"));
		List<JsonObject> orders = StubServer.rows("orders");
		JsonObject order = orders.get(orders.size() - 1);
		assertEquals(1, order.get("is_paid").getAsInt());
		assertEquals("2001", order.get("stylist_account_id").getAsString());
		waitFor("the view record", () -> StubServer.rows("order_view_records").size() == 1);

		click(detail, R.id.order_detail_address);
		SalonLocate map = next(detail, SalonLocate.class);
		assertTrue(shows(map, "地图"));
	}

	/** The view under v whose text is the given one. */
	static View withText(View v, String text) {
		if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return v;
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				View found = withText(((ViewGroup) v).getChildAt(i), text);
				if (found != null) return found;
			}
		}
		return null;
	}

	/** Chooses a value in the service's option dialog and confirms it. */
	static void chooseOption(Activity confirm, String value) {
		click(confirm, R.id.order_detail_project_norm_area);
		Dialog options = dialog();
		withText(options.getWindow().getDecorView(), value).performClick();
		options.findViewById(R.id.sure_btn).performClick();
	}

	@Test
	public void bookAnIndependentStylist() throws Exception {
		StandInServer.logIn("13800000001", "123456");
		RootActivity root = StandInServer.startApp();
		// a bookable service on the page of Lily林, an independent stylist, as BarberPageActivity hands it on
		QuasiOrderConfirmActivity.startActivity(root, "2002", "Lily林", 1, "染发");
		QuasiOrderConfirmActivity confirm = next(root, QuasiOrderConfirmActivity.class);
		waitFor("the service", () -> shows(confirm, "¥--"));
		chooseOption(confirm, "挑染");
		assertTrue(shows(confirm, "¥256.0"));
		pickTime(confirm);
		click(confirm, R.id.order_detail_submit);

		waitFor("the reservation", () -> shadowOf(confirm).peekNextStartedActivity() != null);
		BookQuasiOrderSuccessActivity booked = next(confirm, BookQuasiOrderSuccessActivity.class);
		assertTrue(shows(booked, "021-62005678"));
		click(booked, R.id.order_details);
		PreOrderDetailCompleteActivity detail = next(booked, PreOrderDetailCompleteActivity.class);
		waitFor("the reservation's detail", () -> shows(detail, "项目规格：挑染"));
		assertTrue(shows(detail, "发型师：Lily林"));
		List<JsonObject> orders = StubServer.rows("orders");
		JsonObject order = orders.get(orders.size() - 1);
		assertEquals(1, order.get("order_type").getAsInt());
		assertEquals(256.0, order.get("price").getAsDouble(), 0.001);
	}

	/** A bookable service on the page of a salon's stylist: the option comes first, then the order names him. */
	@Test
	public void bookFromAStylistsPage() throws Exception {
		StandInServer.logIn("13800000001", "123456");
		RootActivity root = StandInServer.startApp();
		OrderConfirmActivity.startActivity(root, "2001", "Tony王", 101, "洗剪吹");
		OrderConfirmActivity confirm = next(root, OrderConfirmActivity.class);
		waitFor("the service", () -> shows(confirm, "¥--"));
		assertTrue(shows(confirm, "Tony王"));
		click(confirm, R.id.order_detail_submit);
		assertEquals(confirm.getString(R.string.please_select_product_option), ShadowToast.getTextOfLatestToast());
		chooseOption(confirm, "总监");
		assertTrue(shows(confirm, "¥88.0"));
		pickTime(confirm);
		click(confirm, R.id.order_detail_submit);
		waitFor("the pay screen", () -> shadowOf(confirm).peekNextStartedActivity() != null);
		next(confirm, PayOrderActivity.class);
		List<JsonObject> orders = StubServer.rows("orders");
		JsonObject order = orders.get(orders.size() - 1);
		assertEquals("2001", order.get("stylist_account_id").getAsString());
		assertEquals("总监", order.get("sku_name").getAsString());
	}

	/** Before an order is sent: a day and a time, a stylist when one is to be named, and no stylist's account. */
	@Test
	public void bookingChecksTheTimeTheStylistAndTheAccount() throws Exception {
		StandInServer.logIn("13800000001", "123456");
		OrderConfirmActivity confirm = bookFromServicePage(StandInServer.startApp(), 101, "精剪造型", 1002, "1:12", 68, "首席");
		click(confirm, R.id.order_detail_submit);
		assertEquals(confirm.getString(R.string.check_date_notice), ShadowToast.getTextOfLatestToast());

		click(confirm, R.id.order_detail_reserve_date_area);
		Dialog d = dialog();
		waitFor("the days", () -> ((ViewGroup) d.findViewById(R.id.date_layout)).getChildCount() > 0);
		d.findViewById(R.id.submit).performClick();
		assertEquals(confirm.getString(R.string.please_select_date), ShadowToast.getTextOfLatestToast());
		firstOpen(d, R.id.date_layout).performClick();
		d.findViewById(R.id.submit).performClick();
		assertEquals(confirm.getString(R.string.please_select_time), ShadowToast.getTextOfLatestToast());
		firstOpen(d, R.id.time_layout).performClick();
		d.findViewById(R.id.submit).performClick();
		waitFor("the confirmed time", () -> !d.isShowing());

		RadioGroup mode = (RadioGroup) confirm.findViewById(R.id.order_detail_barber_select);
		mode.check(mode.getChildAt(1).getId());
		click(confirm, R.id.order_detail_submit);
		assertEquals(confirm.getString(R.string.order_detail_notice_choose_barber), ShadowToast.getTextOfLatestToast());

		Constants.currentAccount = null;
		StandInServer.logIn("13900000002", "123456");
		click(confirm, R.id.order_detail_submit);
		assertEquals(confirm.getString(R.string.notice_barber_forbid_order), ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(confirm).getNextStartedActivity());
	}

	/** A day another customer takes meanwhile (the perm takes one customer a day): the order is refused, then the day itself. */
	@Test
	public void aDayTakenMeanwhileIsRefused() throws Exception {
		StandInServer.logIn("13800000001", "123456");
		RootActivity root = StandInServer.startApp();
		OrderConfirmActivity mine = bookFromServicePage(root, 102, "日系纹理烫", 1003, "", 398, "");
		pickTime(mine);
		OrderConfirmActivity other = bookFromServicePage(root, 102, "日系纹理烫", 1003, "", 398, "");
		pickTime(other);
		click(other, R.id.order_detail_submit);
		waitFor("the other order", () -> shadowOf(other).getNextStartedActivity() != null);

		click(mine, R.id.order_detail_submit);
		waitFor("the refused order", () -> "该日期已约满，请选择其他日期".equals(ShadowToast.getTextOfLatestToast()));
		assertNull(shadowOf(mine).getNextStartedActivity());
		ShadowToast.reset();
		click(mine, R.id.order_detail_reserve_date_area);
		Dialog d = dialog();
		View day = firstOpen(d, R.id.date_layout);
		day.performClick();
		firstOpen(d, R.id.time_layout).performClick();
		d.findViewById(R.id.submit).performClick();
		waitFor("the refused day", () -> "该日期已约满，请选择其他日期".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(day.isEnabled());
		assertTrue(d.isShowing());
	}
}
