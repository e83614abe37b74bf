package com.renvarel.topvogue;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.renvarel.topvogue.BookingTest.dialog;
import static com.renvarel.topvogue.BookingTest.shows;
import static com.renvarel.topvogue.StandInServer.click;
import static com.renvarel.topvogue.StandInServer.next;
import static com.renvarel.topvogue.StandInServer.texts;
import static com.renvarel.topvogue.StandInServer.waitFor;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.renvarel.common.util.Constants;
import com.renvarel.stubserver.StubServer;
import com.renvarel.topvogue.activity.MyReservationOrderActivity;
import com.renvarel.topvogue.activity.OrderDetailCompleteActivity;
import com.renvarel.topvogue.activity.PayOrderActivity;
import com.renvarel.topvogue.activity.RootActivity;

/**
 * The customer's orders from the app's start against the backend stand-in: my orders (pay, details, delete) and
 * reviewing a consumed order; then the rules and refusals they rest on.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StandInServer.class)
public class MyOrdersTest {

	@Before
	public void setUp() {
		Constants.currentAccount = null;
	}

	@After
	public void tearDown() {
		StubServer.stop();
	}

	/** Logs in, starts the app and opens my orders from the Me tab, once the list shows. */
	static MyReservationOrderActivity myOrders(String phone) throws Exception {
		StandInServer.logIn(phone, "123456");
		RootActivity root = StandInServer.startApp();
		click(root, R.id.me_btn_layout);
		shadowOf(Looper.getMainLooper()).idle();
		click(root, R.id.myReservationOrder_lay);
		MyReservationOrderActivity orders = next(root, MyReservationOrderActivity.class);
		waitFor("my orders", () -> count(orders) > 0);
		return orders;
	}

	static int count(MyReservationOrderActivity orders) {
		ListView list = (ListView) orders.findViewById(R.id.my_reservations_lv);
		return list.getAdapter() == null ? 0 : list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
	}

	/** The list row of an order, as the list builds it. */
	static View row(MyReservationOrderActivity orders, int position) {
		ListView list = (ListView) orders.findViewById(R.id.my_reservations_lv);
		return list.getAdapter().getView(position + list.getHeaderViewsCount(), null, list);
	}

	@Test
	public void myOrdersPayOpenAndDelete() throws Exception {
		MyReservationOrderActivity orders = myOrders("13800000001");
		assertEquals(2, count(orders));
		View unpaid = row(orders, 0), consumed = row(orders, 1);
		assertTrue(texts(unpaid).contains("去付款"));
		assertTrue(texts(consumed).contains("去评价"));

		unpaid.findViewById(R.id.btn_state).performClick();
		PayOrderActivity pay = next(orders, PayOrderActivity.class);
		waitFor("the unpaid order", () -> shows(pay, "2015062201"));

		consumed.performClick();
		OrderDetailCompleteActivity detail = next(orders, OrderDetailCompleteActivity.class);
		waitFor("the consumed order", () -> shows(detail, "订单状态：已消费"));
		assertTrue(shows(detail, "5271-8436"));

		click(orders, R.id.right_btn);
		assertEquals("取消", texts(orders.findViewById(R.id.right_txt)).get(0));
		row(orders, 0).performClick();
		assertEquals("删除(1)", texts(orders.findViewById(R.id.right_txt)).get(0));
		click(orders, R.id.right_btn);
		waitFor("the deleted order gone", () -> count(orders) == 1);
		assertEquals(orders.getString(R.string.del_success), ShadowToast.getTextOfLatestToast());
		assertEquals("编辑", texts(orders.findViewById(R.id.right_txt)).get(0));
		JsonObject deleted = StubServer.rows("orders").get(0);
		assertEquals(1, deleted.get("user_deleted").getAsInt());
	}
}
