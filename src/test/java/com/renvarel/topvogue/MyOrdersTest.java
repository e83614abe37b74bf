/*
 * Drives the customer's order list from the app's start: paying, opening details, deleting in edit
 * mode and reviewing a consumed order, then the refusals around them. myOrders logs in, opens the
 * list from the Me tab and waits until it has rows. count and row read the ListView through
 * StandInServer.listed and StylistToolsTest.row. The tests rely on this account's three orders, as
 * they assert: row 0 unpaid, row 1 a reservation waiting to be consumed, row 2 consumed. Results
 * are checked both on screen and in StubServer's orders, product_comments and accounts rows.
 */
package com.renvarel.topvogue;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.renvarel.topvogue.BookingTest.dialog;
import static com.renvarel.topvogue.StandInServer.screen;
import static com.renvarel.topvogue.StandInServer.showing;
import static com.renvarel.topvogue.StandInServer.tap;
import static com.renvarel.topvogue.StandInServer.waitForText;
import static com.renvarel.topvogue.StandInServer.click;
import static com.renvarel.topvogue.StandInServer.listed;
import static com.renvarel.topvogue.StandInServer.next;
import static com.renvarel.topvogue.StandInServer.texts;
import static com.renvarel.topvogue.StandInServer.type;
import static com.renvarel.topvogue.StandInServer.waitFor;

import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.GridView;
import android.view.View;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.renvarel.stubserver.StubServer;
import com.renvarel.topvogue.activity.MyReservationOrderActivity;
import com.renvarel.topvogue.activity.OrderDetailCompleteActivity;
import com.renvarel.topvogue.activity.PayOrderActivity;
import com.renvarel.topvogue.activity.PreOrderDetailCompleteActivity;
import com.renvarel.topvogue.activity.ProjectDetailActivity;
import com.renvarel.topvogue.activity.RootActivity;
import com.renvarel.topvogue.activity.ServiceEvaluationActivity;
import com.renvarel.topvogue.activity.ServiceEvaluationSuccessActivity;
import com.renvarel.topvogue.model.tdcurl.TdcURLModel;
import com.umeng.socialize.standin.ShareService;

/**
 * The customer's orders from the app's start against the backend stand-in: my orders (pay, details, delete) and
 * reviewing a consumed order; then the rules and refusals they rest on.
 */
public class MyOrdersTest extends StandInServer.AppTest {

	/** Logs in, starts the app and opens my orders from the Me tab, once the list shows. */
	static MyReservationOrderActivity myOrders(String phone) throws Exception {
		StandInServer.logIn(phone, "123456");
		RootActivity root = StandInServer.startApp();
		click(root, R.id.me_btn_layout);
		shadowOf(Looper.getMainLooper()).idle();
		click(root, R.id.myReservationOrder_lay);
		MyReservationOrderActivity orders = next(root, MyReservationOrderActivity.class);
		// The list fills from a server reply, so the helper waits until at least one row is
		// listed.
		waitFor("my orders", () -> count(orders) > 0);
		return orders;
	}

	static int count(MyReservationOrderActivity orders) {
		return listed(orders.findViewById(R.id.my_reservations_lv)).size();
	}

	/** The list row of an order, as the list builds it. */
	static View row(MyReservationOrderActivity orders, int position) {
		// Builds the row through StylistToolsTest.row rather than reading child views of the list.
		return StylistToolsTest.row(orders, R.id.my_reservations_lv, position);
	}

	@Test
	public void myOrdersPayOpenAndDelete() throws Exception {
		MyReservationOrderActivity orders = myOrders("13800000001");
		assertEquals(3, count(orders));
		// Order rows: 0 is unpaid, so its state button offers payment; 2 is consumed, so it offers
		// a review.
		View unpaid = row(orders, 0), consumed = row(orders, 2);
		assertTrue(texts(unpaid).contains("去付款"));
		assertTrue(texts(consumed).contains("去评价"));

		// The state button of the unpaid row opens payment, while a click on the whole consumed
		// row opens its detail.
		unpaid.findViewById(R.id.btn_state).performClick();
		PayOrderActivity pay = next(orders, PayOrderActivity.class);
		waitForText(screen(pay), "2015062201");

		consumed.performClick();
		OrderDetailCompleteActivity detail = next(orders, OrderDetailCompleteActivity.class);
		waitForText(screen(detail), "订单状态：已消费");
		assertTrue(showing(screen(detail), "5271-8436"));

		// right_btn toggles edit mode and its label changes to cancel. Picking row 0 makes the
		// label show the delete count, (1). A second press deletes the picked order and restores
		// the edit label.
		click(orders, R.id.right_btn);
		assertEquals("取消", texts(orders.findViewById(R.id.right_txt)).get(0));
		row(orders, 0).performClick();
		assertEquals("删除(1)", texts(orders.findViewById(R.id.right_txt)).get(0));
		click(orders, R.id.right_btn);
		waitFor("the deleted order gone", () -> count(orders) == 2);
		assertEquals(orders.getString(R.string.del_success), ShadowToast.getTextOfLatestToast());
		assertEquals("编辑", texts(orders.findViewById(R.id.right_txt)).get(0));
		// Deleting keeps the server row and sets user_deleted to 1, so orders row 0 is still there
		// to read.
		JsonObject deleted = StubServer.rows("orders").get(0);
		assertEquals(1, deleted.get("user_deleted").getAsInt());
	}

	@Test
	public void reviewAConsumedOrder() throws Exception {
		MyReservationOrderActivity orders = myOrders("13800000001");
		// On a consumed order the state button opens the review screen.
		row(orders, 2).findViewById(R.id.btn_state).performClick();
		ServiceEvaluationActivity review = next(orders, ServiceEvaluationActivity.class);
		assertTrue(showing(screen(review), "精剪造型"));
		// The modify control is shown only once the salon's stylists have loaded. Picking index 0
		// in the dialog names that stylist on the screen.
		waitFor("the salon's stylists", () -> review.findViewById(R.id.modify).isShown());
		click(review, R.id.modify);
		ListView stylists = (ListView) dialog().findViewById(R.id.barber_list);
		stylists.performItemClick(null, 0, 0);
		assertTrue(showing(screen(review), "Tony王"));
		((ViewGroup) review.findViewById(R.id.review_barber_star)).getChildAt(4).performClick();
		((ViewGroup) review.findViewById(R.id.review_salon_star)).getChildAt(3).performClick();
		type(review, R.id.review_barber, "层次剪得很自然");
		click(review, R.id.review_salon_btn);
		type(review, R.id.review_salon, "环境安静");
		// Sets the anonymous flag, which is checked below as is_anonymous 1.
		click(review, R.id.anonymous_review_layout);
		GridView photos = (GridView) review.findViewById(R.id.gridView_photos);
		View add = photos.getChildAt(0);
		// A DOWN then an UP at the centre of the first grid cell go through the grid's own touch
		// handling, as a finger tap does, which opens the photo source dialog.
		float x = add.getLeft() + add.getWidth() / 2f, y = add.getTop() + add.getHeight() / 2f;
		photos.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
		photos.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, x, y, 0));
		dialog().findViewById(R.id.portrait_image_dialog_gallery).performClick();
		Intent pick = shadowOf(review).getNextStartedActivityForResult().intent;
		// The gallery result hands back one path in btmPaths, so the saved comment has one photo.
		shadowOf(review).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("btmPaths", new String[] { StylistToolsTest.galleryPhoto(review) }));
		click(review, R.id.submit_review);

		// Submitting waits on the server, and the screen finishes only on success.
		waitFor("the review's success", review::isFinishing);
		ServiceEvaluationSuccessActivity done = next(review, ServiceEvaluationSuccessActivity.class);
		// Runs the posted refresh so the consumed row shows the reviewed state.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(texts(row(orders, 2)).contains("已评价"));
		click(done, R.id.weixin_layout);
		shadowOf(Looper.getMainLooper()).idle();
		List<ShareService.Share> shares = ShareService.getShares();
		// The newest product_comments row is the one just saved. The share link ends with its ids.
		JsonObject comment = StubServer.rows("product_comments").get(StubServer.rows("product_comments").size() - 1);
		assertTrue(shares.get(shares.size() - 1).link.endsWith("product/comment?ids=" + comment.get("ids").getAsString()));
		assertEquals("层次剪得很自然", comment.get("content").getAsString());
		assertEquals("2001", comment.get("stylist_account_id").getAsString());
		assertEquals(1, comment.get("is_anonymous").getAsInt());
		// Star index 4 is the fifth star, saved as a product_score of 5.0.
		assertEquals(5.0, comment.get("product_score").getAsDouble(), 0);
		assertEquals(1, comment.getAsJsonArray("photoList").size());
		View service = screen(BookingTest.servicePage(done, 101, "精剪造型"));
		tap(service, "服务评价");
		// The saved review also appears among the service page's comments.
		waitFor("the review among the service's comments", () -> showing(service, "层次剪得很自然"));
	}

	/** My orders also open from the service zone's order icon, a screen's order icon and the tdc://user/order link; logged out, these lead to the Me tab. */
	@Test
	public void myOrdersOpenFromTheOrderIconsAndTheLink() throws Exception {
		// Logged out, the order icon only selects the Me tab and starts nothing.
		RootActivity root = StandInServer.startApp();
		click(root, R.id.service_zone_layout);
		shadowOf(Looper.getMainLooper()).idle();
		click(root, R.id.order_imageview);
		assertTrue(root.findViewById(R.id.me_btn_layout).isSelected());
		assertEquals(null, shadowOf(root).getNextStartedActivity());

		StandInServer.logIn("13800000001", "123456");
		click(root, R.id.order_imageview);
		next(root, MyReservationOrderActivity.class);
		ProjectDetailActivity.startActivity(root, 101);
		ProjectDetailActivity service = next(root, ProjectDetailActivity.class);
		click(service, R.id.right_img);
		next(service, MyReservationOrderActivity.class);
		TdcURLModel.getInstance().handleTdcURL(root, "tdc://user/order");
		next(root, MyReservationOrderActivity.class);
	}

	/** A reservation waits to be consumed: edit mode offers no pick for it; outside edit mode it opens its reservation detail. */
	@Test
	public void aReservationCannotBeDeletedAndOpensItsDetail() throws Exception {
		MyReservationOrderActivity orders = myOrders("13800000001");
		click(orders, R.id.right_btn);
		View reservation = row(orders, 1);
		assertTrue(texts(reservation).contains("待消费"));
		// In edit mode the reservation's delete pick is invisible, and clicking the row counts no
		// pick, so the label stays at cancel.
		assertEquals(View.INVISIBLE, reservation.findViewById(R.id.order_item_btn_del).getVisibility());
		reservation.performClick();
		assertEquals("取消", texts(orders.findViewById(R.id.right_txt)).get(0));
		click(orders, R.id.right_btn);
		assertEquals("编辑", texts(orders.findViewById(R.id.right_txt)).get(0));

		// Outside edit mode the reservation row opens PreOrderDetailCompleteActivity with its spec
		// and stylist.
		row(orders, 1).performClick();
		PreOrderDetailCompleteActivity detail = next(orders, PreOrderDetailCompleteActivity.class);
		waitForText(screen(detail), "项目规格：单色染");
		assertTrue(showing(screen(detail), "发型师：Lily林"));
	}

	/** A review needs the stylist's and the salon's rating; a second review of the same order is refused. */
	@Test
	public void aReviewNeedsBothRatingsAndIsTakenOnce() throws Exception {
		MyReservationOrderActivity orders = myOrders("13800000001");
		row(orders, 2).findViewById(R.id.btn_state).performClick();
		Intent open = shadowOf(orders).getNextStartedActivity();
		// Two review screens built from the same intent let the second submit after the first has
		// succeeded.
		ServiceEvaluationActivity first = Robolectric.buildActivity(ServiceEvaluationActivity.class, open).setup().get();
		ServiceEvaluationActivity second = Robolectric.buildActivity(ServiceEvaluationActivity.class, open).setup().get();
		// The stylist's rating is checked before the salon's, so each missing rating is refused in
		// turn, the stylist's first.
		click(first, R.id.submit_review);
		assertEquals(first.getString(R.string.please_rate_barber), ShadowToast.getTextOfLatestToast());
		((ViewGroup) first.findViewById(R.id.review_barber_star)).getChildAt(2).performClick();
		click(first, R.id.submit_review);
		assertEquals(first.getString(R.string.please_rate_salon), ShadowToast.getTextOfLatestToast());
		((ViewGroup) first.findViewById(R.id.review_salon_star)).getChildAt(2).performClick();
		click(first, R.id.submit_review);
		waitFor("the first review", first::isFinishing);

		((ViewGroup) second.findViewById(R.id.review_barber_star)).getChildAt(4).performClick();
		((ViewGroup) second.findViewById(R.id.review_salon_star)).getChildAt(4).performClick();
		click(second, R.id.submit_review);
		// The refusal comes from the server's reply, so the test polls for the toast. The second
		// screen stays open.
		waitFor("the refusal", () -> "该订单已评价".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(second.isFinishing());
	}
}
