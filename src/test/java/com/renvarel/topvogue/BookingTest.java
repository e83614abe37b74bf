package com.renvarel.topvogue;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.renvarel.topvogue.StandInServer.click;
import static com.renvarel.topvogue.StandInServer.next;
import static com.renvarel.topvogue.StandInServer.screen;
import static com.renvarel.topvogue.StandInServer.showing;
import static com.renvarel.topvogue.StandInServer.tap;
import static com.renvarel.topvogue.StandInServer.type;
import static com.renvarel.topvogue.StandInServer.waitFor;
import static com.renvarel.topvogue.StandInServer.waitForText;

import java.util.List;

import org.junit.Test;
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
import com.renvarel.topvogue.activity.BarberPageActivity;
import com.renvarel.topvogue.activity.BookQuasiOrderSuccessActivity;
import com.renvarel.topvogue.activity.OrderConfirmActivity;
import com.renvarel.topvogue.activity.OrderDetailCompleteActivity;
import com.renvarel.topvogue.activity.PayOrderActivity;
import com.renvarel.topvogue.activity.PaySuccessActivity;
import com.renvarel.topvogue.activity.PreOrderDetailCompleteActivity;
import com.renvarel.topvogue.activity.ProjectDetailActivity;
import com.renvarel.topvogue.activity.QuasiOrderConfirmActivity;
import com.renvarel.topvogue.activity.RootActivity;
import com.renvarel.topvogue.activity.SalonLocate;

/**
 * Booking jobs from the app's start against the backend stand-in: book a salon's service and pay for it, book an
 * independent stylist; then the rules and refusals they rest on.
 */
public class BookingTest extends StandInServer.AppTest {

	static Dialog dialog() {
		return ShadowDialog.getLatestDialog();
	}

	/** Chooses a value in the service's option dialog now showing, and confirms it. */
	static void chooseOption(String value) {
		tap(dialog().getWindow().getDecorView(), value);
		dialog().findViewById(R.id.sure_btn).performClick();
	}

	/** A service's page as the salon page and the service zone open it, once it shows the service. */
	static ProjectDetailActivity servicePage(Activity from, long id, String name) throws Exception {
		ProjectDetailActivity.startActivity(from, id);
		ProjectDetailActivity page = next(from, ProjectDetailActivity.class);
		waitForText(screen(page), name);
		return page;
	}

	/** "Book" on a service's page, with its option chosen when it has options. */
	static OrderConfirmActivity book(ProjectDetailActivity page, String option) {
		click(page, R.id.book_order);
		if (option != null) chooseOption(option);
		return next(page, OrderConfirmActivity.class);
	}

	/** A bookable service on a stylist's page, as a stylist's row or a work opens that page. */
	static <T extends Activity> T bookOnStylistsPage(Activity from, String stylist, String service, Class<T> confirm) throws Exception {
		BarberPageActivity.startActivity(from, stylist);
		BarberPageActivity page = next(from, BarberPageActivity.class);
		waitForText(screen(page), service);
		tap(screen(page), service);
		return next(page, confirm);
	}

	/** The first enabled cell of a grid of the time dialog (date_layout or time_layout). */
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

	/** Opens the time dialog of a booking screen once it lists the days. */
	static Dialog timeDialog(Activity confirm) throws Exception {
		click(confirm, R.id.order_detail_reserve_date_area);
		Dialog d = dialog();
		waitFor("the days", () -> ((ViewGroup) d.findViewById(R.id.date_layout)).getChildCount() > 0);
		return d;
	}

	/** Picks the first open day and time in the booking screen's time dialog and confirms them. */
	static void pickTime(Activity confirm) throws Exception {
		Dialog d = timeDialog(confirm);
		firstOpen(d, R.id.date_layout).performClick();
		firstOpen(d, R.id.time_layout).performClick();
		d.findViewById(R.id.submit).performClick();
		TextView date = (TextView) confirm.findViewById(R.id.order_detail_reserve_date);
		waitFor("the confirmed time", () -> date.getText().length() > 0);
	}

	static JsonObject lastOrder() {
		List<JsonObject> orders = StubServer.rows("orders");
		return orders.get(orders.size() - 1);
	}

	static void toast(String text) throws Exception {
		waitFor("the toast " + text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void bookAServiceAndPayWithAFreeCoupon() throws Exception {
		RootActivity root = StandInServer.startApp();
		click(root, R.id.service_zone_layout);
		waitForText(screen(root), "洗剪吹");
		tap(screen(root), "洗剪吹");
		waitForText(screen(root), "精剪造型");
		tap(screen(root), "精剪造型");
		ProjectDetailActivity service = next(root, ProjectDetailActivity.class);
		waitForText(screen(service), "精剪造型");
		OrderConfirmActivity confirm = book(service, "首席");
		ViewGroup stylists = (ViewGroup) confirm.findViewById(R.id.order_detail_barber_list);
		waitFor("the service's stylists", () -> stylists.getChildCount() == 1);
		tap(screen(confirm), "指定发型师");
		stylists.getChildAt(0).performClick();
		pickTime(confirm);
		type(confirm, R.id.order_detail_remark, "想剪短一点");
		click(confirm, R.id.order_detail_submit);

		// logged out: the login dialog, then the order goes on
		Dialog login = dialog();
		((TextView) login.findViewById(R.id.phone)).setText("13800000002");
		((TextView) login.findViewById(R.id.password)).setText("123456");
		tap(login.getWindow().getDecorView(), "登录");
		waitFor("the pay screen", () -> shadowOf(confirm).peekNextStartedActivity() != null);
		PayOrderActivity pay = next(confirm, PayOrderActivity.class);
		assertTrue(showing(screen(pay), "精剪造型"));

		click(pay, R.id.pay_order_account_coupon_area);
		waitForText(dialog().getWindow().getDecorView(), "精剪免单券");
		tap(dialog().getWindow().getDecorView(), "精剪免单券");
		assertTrue(showing(pay.findViewById(R.id.pay_order_account_need), "¥0.0"));
		click(pay, R.id.pay_order_submit_button);
		waitFor("the paid order", () -> shadowOf(pay).peekNextStartedActivity() != null);
		PaySuccessActivity paid = next(pay, PaySuccessActivity.class);
		assertTrue(showing(screen(paid), "名剪坊徐汇店"));

		click(paid, R.id.order_details);
		waitFor("the order's detail", () -> shadowOf(paid).peekNextStartedActivity() != null);
		OrderDetailCompleteActivity detail = next(paid, OrderDetailCompleteActivity.class);
		waitForText(screen(detail), "订单状态：待消费");
		assertTrue(showing(screen(detail), "想剪短一点"));
		assertTrue(showing(screen(detail), "发型师：Tony王"));
		assertEquals(1, lastOrder().get("is_paid").getAsInt());
		assertEquals("2001", lastOrder().get("stylist_account_id").getAsString());
		waitFor("the view record", () -> StubServer.rows("order_view_records").size() == 1);

		click(detail, R.id.order_detail_address);
		assertTrue(showing(screen(next(detail, SalonLocate.class)), "地图"));
	}

	@Test
	public void bookAnIndependentStylist() throws Exception {
		StandInServer.logIn("13800000001", "123456");
		QuasiOrderConfirmActivity confirm = bookOnStylistsPage(StandInServer.startApp(), "2002", "染发", QuasiOrderConfirmActivity.class);
		waitForText(screen(confirm), "¥--");
		click(confirm, R.id.order_detail_project_norm_area);
		chooseOption("挑染");
		assertTrue(showing(screen(confirm), "¥256.0"));
		pickTime(confirm);
		click(confirm, R.id.order_detail_submit);

		waitFor("the reservation", () -> shadowOf(confirm).peekNextStartedActivity() != null);
		BookQuasiOrderSuccessActivity booked = next(confirm, BookQuasiOrderSuccessActivity.class);
		assertTrue(showing(screen(booked), "021-62005678"));
		click(booked, R.id.order_details);
		PreOrderDetailCompleteActivity detail = next(booked, PreOrderDetailCompleteActivity.class);
		waitForText(screen(detail), "项目规格：挑染");
		assertTrue(showing(screen(detail), "发型师：Lily林"));
		assertEquals(1, lastOrder().get("order_type").getAsInt());
		assertEquals(256.0, lastOrder().get("price").getAsDouble(), 0.001);
	}

	/** A bookable service on the page of a salon's stylist: its option comes first, then the order names him. */
	@Test
	public void bookFromASalonStylistsPage() throws Exception {
		StandInServer.logIn("13800000001", "123456");
		OrderConfirmActivity confirm = bookOnStylistsPage(StandInServer.startApp(), "2001", "洗剪吹", OrderConfirmActivity.class);
		waitForText(screen(confirm), "¥--");
		assertTrue(showing(screen(confirm), "Tony王"));
		click(confirm, R.id.order_detail_submit);
		assertEquals(confirm.getString(R.string.please_select_product_option), ShadowToast.getTextOfLatestToast());
		click(confirm, R.id.order_detail_project_norm_area);
		chooseOption("总监");
		assertTrue(showing(screen(confirm), "¥88.0"));
		pickTime(confirm);
		click(confirm, R.id.order_detail_submit);
		waitFor("the pay screen", () -> shadowOf(confirm).peekNextStartedActivity() != null);
		next(confirm, PayOrderActivity.class);
		assertEquals("2001", lastOrder().get("stylist_account_id").getAsString());
		assertEquals("总监", lastOrder().get("sku_name").getAsString());
	}

	/** Before an order is sent: a day and a time, a stylist when one is to be named, and no stylist's account. */
	@Test
	public void bookingChecksTheTimeTheStylistAndTheAccount() throws Exception {
		StandInServer.logIn("13800000001", "123456");
		OrderConfirmActivity confirm = book(servicePage(StandInServer.startApp(), 101, "精剪造型"), "首席");
		click(confirm, R.id.order_detail_submit);
		assertEquals(confirm.getString(R.string.check_date_notice), ShadowToast.getTextOfLatestToast());

		Dialog d = timeDialog(confirm);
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
		ProjectDetailActivity perm = servicePage(StandInServer.startApp(), 102, "日系纹理烫");
		OrderConfirmActivity mine = book(perm, null);
		pickTime(mine);
		OrderConfirmActivity other = book(perm, null);
		pickTime(other);
		click(other, R.id.order_detail_submit);
		waitFor("the other order", () -> shadowOf(other).getNextStartedActivity() != null);

		click(mine, R.id.order_detail_submit);
		toast("该日期已约满，请选择其他日期");
		assertNull(shadowOf(mine).getNextStartedActivity());
		ShadowToast.reset();
		Dialog d = timeDialog(mine);
		View day = firstOpen(d, R.id.date_layout);
		day.performClick();
		firstOpen(d, R.id.time_layout).performClick();
		d.findViewById(R.id.submit).performClick();
		toast("该日期已约满，请选择其他日期");
		assertFalse(day.isEnabled());
		assertTrue(d.isShowing());
	}

	/** An independent stylist who has set no reservation days yet: his time dialog lists none and says so. */
	@Test
	public void anIndependentStylistWithoutReservationDaysOffersNone() throws Exception {
		StandInServer.logIn("13800000001", "123456");
		QuasiOrderConfirmActivity confirm = bookOnStylistsPage(StandInServer.startApp(), "2003", "洗剪吹", QuasiOrderConfirmActivity.class);
		click(confirm, R.id.order_detail_reserve_date_area);
		toast("该发型师暂未开通预约");
		assertEquals(0, ((ViewGroup) dialog().findViewById(R.id.date_layout)).getChildCount());
	}
}
