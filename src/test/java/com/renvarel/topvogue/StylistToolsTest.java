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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.renvarel.common.util.Constants;
import com.renvarel.stubserver.StubServer;
import com.renvarel.topvogue.activity.BarberReservationOrdersActivity;
import com.renvarel.topvogue.activity.CustomerDetailActivity;
import com.renvarel.topvogue.activity.MyCustomerListActivity;
import com.renvarel.topvogue.activity.PrivateMessageDialogActivity;
import com.renvarel.topvogue.activity.ReplyCommentActivity;
import com.renvarel.topvogue.activity.RootActivity;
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
		list.findViewById(R.id.rating_a).performClick();
		waitFor("the A customers", () -> customerIds(list).equals(Arrays.asList("1002")));
	}
}