package com.renvarel.topvogue;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static com.renvarel.topvogue.StandInServer.click;
import static com.renvarel.topvogue.StandInServer.next;
import static com.renvarel.topvogue.StandInServer.screen;
import static com.renvarel.topvogue.StandInServer.showing;
import static com.renvarel.topvogue.StandInServer.waitFor;
import static com.renvarel.topvogue.StandInServer.waitForText;
import static org.robolectric.Shadows.shadowOf;

import java.security.KeyPairGenerator;
import java.util.Base64;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.renvarel.common.util.Constants;
import com.renvarel.common.util.Utils;
import com.renvarel.stubserver.StubServer;
import com.renvarel.topvogue.activity.OrderDetailCompleteActivity;
import com.renvarel.topvogue.activity.PayOrderActivity;
import com.renvarel.topvogue.activity.PaySuccessActivity;
import com.renvarel.topvogue.controller.LoginController;
import com.renvarel.topvogue.extend.wxapi.WXPayEntryActivity;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * Job: pay an unpaid order from the pay screen. The WeChat and Alipay stand-ins answer cancelled: the app shows its
 * own cancel/failure message and the server still has the order unpaid. Set to pay by the test, they pay, their
 * notice reaches the server and the app goes on to the paid order.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StandInServer.class)
public class PayTest {

	/** The seed's unpaid order of account 13800000001. */
	private static final long ORDER = 2015062201L;

	@Before
	public void setUp() {
		Constants.currentAccount = null;
		WXAPIFactory.setPaysForTest(false);
		PayTask.setPaysForTest(false);
	}

	@After
	public void tearDown() {
		System.clearProperty("alipay.private_key");
		StubServer.stop();
	}

	/** Logs in, then opens the pay screen as the order list does for an unpaid order (order id and list index). */
	private PayOrderActivity openUnpaidOrder() throws Exception {
		Activity host = Robolectric.buildActivity(Activity.class).setup().get();
		LoginController.login(host, "13800000001", Utils.md5("123456"), null, false);
		waitFor("login", () -> Constants.currentAccount != null);
		PayOrderActivity.startActivity(host, ORDER, 0);
		Intent open = shadowOf(host).getNextStartedActivity();
		PayOrderActivity pay = Robolectric.buildActivity(PayOrderActivity.class, open).setup().get();
		TextView number = (TextView) pay.findViewById(R.id.pay_order_number);
		waitFor("the order", () -> String.valueOf(ORDER).equals(number.getText().toString()));
		return pay;
	}

	private static void submit(PayOrderActivity pay, int channel) {
		pay.findViewById(channel).performClick();
		pay.findViewById(R.id.pay_order_submit_button).performClick();
	}

	private static void waitForToast(String text) throws Exception {
		waitFor("toast " + text, () -> text.equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
	}

	/** Asks the server through the pay screen's own result check: it answers unpaid and the screen stays. */
	private static void assertStillUnpaid(PayOrderActivity pay) throws Exception {
		pay.checkPaySuccess();
		waitForToast("订单未支付");
		assertFalse(pay.isFinishing());
		assertNull(shadowOf(pay).getNextStartedActivity());
	}

	@Test
	public void weixinCancelledLeavesOrderUnpaid() throws Exception {
		PayOrderActivity pay = openUnpaidOrder();
		submit(pay, R.id.pay_order_weixin_select);
		Intent[] answer = new Intent[1];
		waitFor("WeChat's answer", () -> (answer[0] = shadowOf(pay).getNextStartedActivity()) != null);
		assertEquals(WXPayEntryActivity.class.getName(), answer[0].getComponent().getClassName());
		WXPayEntryActivity entry = Robolectric.buildActivity(WXPayEntryActivity.class, answer[0]).setup().get();
		assertEquals(pay.getString(R.string.pay_weixi_cancel), ShadowToast.getTextOfLatestToast());
		assertTrue(entry.isFinishing());
		assertStillUnpaid(pay);
	}

	/** The paid order as the app shows it: PaySuccessActivity from that screen, then the order's detail, to be consumed with its code. */
	private static void assertPaid(Activity from) throws Exception {
		waitFor("the paid order", () -> shadowOf(from).peekNextStartedActivity() != null);
		PaySuccessActivity paid = next(from, PaySuccessActivity.class);
		assertTrue(showing(screen(paid), "名剪坊徐汇店"));
		click(paid, R.id.order_details);
		waitFor("the order's detail", () -> shadowOf(paid).peekNextStartedActivity() != null);
		OrderDetailCompleteActivity detail = next(paid, OrderDetailCompleteActivity.class);
		waitForText(detail, "订单状态：待消费");
		assertTrue(showing(screen(detail), "6042-3917"));
	}

	@Test
	public void weixinPaidReachesThePaidOrder() throws Exception {
		WXAPIFactory.setPaysForTest(true);
		PayOrderActivity pay = openUnpaidOrder();
		submit(pay, R.id.pay_order_weixin_select);
		waitFor("WeChat's answer", () -> shadowOf(pay).peekNextStartedActivity() != null);
		assertPaid(next(pay, WXPayEntryActivity.class));
	}

	/** The merchant key setting ALiPayUtils signs with: a key made for this test. */
	private static void setMerchantKey() throws Exception {
		KeyPairGenerator keys = KeyPairGenerator.getInstance("RSA");
		keys.initialize(1024);
		System.setProperty("alipay.private_key", Base64.getEncoder().encodeToString(keys.generateKeyPair().getPrivate().getEncoded()));
	}

	@Test
	public void alipayPaidReachesThePaidOrder() throws Exception {
		setMerchantKey();
		PayTask.setPaysForTest(true);
		PayOrderActivity pay = openUnpaidOrder();
		submit(pay, R.id.pay_order_alipay_select);
		assertPaid(pay);
	}

	@Test
	public void alipayCancelledLeavesOrderUnpaid() throws Exception {
		setMerchantKey();
		PayOrderActivity pay = openUnpaidOrder();
		submit(pay, R.id.pay_order_alipay_select);
		waitForToast(pay.getString(R.string.failure_to_pay));
		assertStillUnpaid(pay);
	}
}
