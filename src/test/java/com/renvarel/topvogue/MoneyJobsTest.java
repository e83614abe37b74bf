package com.renvarel.topvogue;

import static org.junit.Assert.assertEquals;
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

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;

import com.google.gson.JsonObject;
import com.renvarel.common.util.Constants;
import com.renvarel.stubserver.StubServer;
import com.renvarel.topvogue.activity.BarberPurseActivity;
import com.renvarel.topvogue.activity.InviteRecordActivity;
import com.renvarel.topvogue.activity.InviteRedPacketActivity;
import com.renvarel.topvogue.activity.LuckyPacketActivity;
import com.renvarel.topvogue.activity.MyPurseActivity;
import com.renvarel.topvogue.activity.RootActivity;
import com.renvarel.topvogue.activity.WithdrawActivity;
import com.renvarel.topvogue.activity.WithdrawalSuccessActivity;
import com.umeng.socialize.standin.ShareService;

/**
 * Money jobs through the app's own screens, from the app's start, against the backend stand-in: my wallet and
 * withdrawing, the stylist's wallet and withdrawing, receiving a red packet, inviting friends for red packets.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StandInServer.class)
public class MoneyJobsTest {

	@Before
	public void setUp() {
		Constants.currentAccount = null;
	}

	@After
	public void tearDown() {
		StubServer.stop();
	}

	/** Logs in, starts the app from its launcher and opens the Me tab. */
	static RootActivity me(String phone) throws Exception {
		StandInServer.logIn(phone, "123456");
		RootActivity root = StandInServer.startApp();
		click(root, R.id.me_btn_layout);
		shadowOf(Looper.getMainLooper()).idle();
		return root;
	}

	static void waitForText(Activity a, String text) throws Exception {
		waitFor(text, () -> texts(a.getWindow().getDecorView()).contains(text));
	}

	/** The screen the activity starts next, once a server reply has made it start one. */
	static <T extends Activity> T nextAfterReply(Activity from, Class<T> type) throws Exception {
		waitFor(type.getSimpleName(), () -> shadowOf(from).peekNextStartedActivity() != null);
		return next(from, type);
	}

	/** The home tab's red-packet dialog, once the server's unread packet has made it show. */
	static Dialog luckyPacketDialog() throws Exception {
		waitFor("the red packet", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
				&& ShadowDialog.getLatestDialog().findViewById(R.id.lucky_packet_imageview) != null);
		return ShadowDialog.getLatestDialog();
	}

	static ShareService.Share lastShare() {
		shadowOf(Looper.getMainLooper()).idle();
		List<ShareService.Share> shares = ShareService.getShares();
		return shares.get(shares.size() - 1);
	}

	/** The one withdraw application the stand-in holds. */
	static JsonObject application() {
		List<JsonObject> rows = StubServer.rows("balance_applications");
		assertEquals(1, rows.size());
		return rows.get(0);
	}

	@Test
	public void myWalletWithdrawToAlipay() throws Exception {
		RootActivity root = me("13800000001");
		click(root, R.id.my_purse_lay);
		MyPurseActivity purse = next(root, MyPurseActivity.class);
		waitForText(purse, "15.0");
		List<String> shown = texts(purse.getWindow().getDecorView());
		assertTrue(shown.contains("来自  名剪坊徐汇店"));
		assertTrue(shown.contains("邀请红包"));

		click(purse, R.id.Withdraw);
		WithdrawActivity withdraw = next(purse, WithdrawActivity.class);
		type(withdraw, R.id.etAlipayAccountName, "xiaomei@example.com");
		type(withdraw, R.id.etName2, "王小美");
		type(withdraw, R.id.etTelephone2, "13800000001");
		click(withdraw, R.id.btn2);
		WithdrawalSuccessActivity success = nextAfterReply(withdraw, WithdrawalSuccessActivity.class);
		JsonObject held = application();
		assertEquals("xiaomei@example.com", held.get("alipay_account").getAsString());
		assertEquals(15.0, held.get("amount").getAsDouble(), 0);

		click(success, R.id.left_btn);
		waitForText(next(success, MyPurseActivity.class), "0.0");
	}

	@Test
	public void stylistWalletWithdrawToBankCard() throws Exception {
		RootActivity root = me("13900000001");
		click(root, R.id.account_layout);
		BarberPurseActivity purse = next(root, BarberPurseActivity.class);
		waitForText(purse, "128.0");
		assertTrue(texts(purse.getWindow().getDecorView()).contains("订单号：2015061801"));

		click(purse, R.id.Withdraw);
		WithdrawActivity withdraw = next(purse, WithdrawActivity.class);
		click(withdraw, R.id.bank_card_lay);
		type(withdraw, R.id.etBankName, "招商银行");
		type(withdraw, R.id.etUserName, "王剑");
		type(withdraw, R.id.etCardNumber, "6225880100001234");
		type(withdraw, R.id.etResidenceLocation, "上海市徐汇区");
		type(withdraw, R.id.etName1, "王剑");
		type(withdraw, R.id.etTelephone1, "13900000001");
		click(withdraw, R.id.btn1);
		WithdrawalSuccessActivity success = nextAfterReply(withdraw, WithdrawalSuccessActivity.class);
		assertEquals("6225880100001234", application().get("bank_account").getAsString());

		click(success, R.id.left_btn);
		waitForText(next(success, BarberPurseActivity.class), "0.0");
	}

	@Test
	public void receiveRedPacketShareItAndFindItInMyWallet() throws Exception {
		StandInServer.logIn("13800000002", "123456");
		RootActivity root = StandInServer.startApp();
		luckyPacketDialog().findViewById(R.id.lucky_packet_imageview).performClick();
		LuckyPacketActivity packet = next(root, LuckyPacketActivity.class);
		assertTrue(texts(packet.getWindow().getDecorView()).contains("烫染代金券"));

		click(packet, R.id.weixin_imageview);
		ShareService.Share share = lastShare();
		assertEquals("烫染红包让你领，更多惊喜等你拿", share.title);
		assertTrue(share.link.endsWith("coupon/share?coupon_code=90417725"));

		click(packet, R.id.open_my_packet_imageview);
		MyPurseActivity purse = next(packet, MyPurseActivity.class);
		waitForText(purse, "烫染红包");
		assertTrue(texts(purse.getWindow().getDecorView()).contains("30.0"));
	}

	@Test
	public void inviteFriendsShareAndSeeWhoCame() throws Exception {
		RootActivity root = me("13800000001");
		waitForText(root, "会员福利月");
		click(root, R.id.invite_layout);
		InviteRedPacketActivity invite = next(root, InviteRedPacketActivity.class);
		waitForText(invite, "成功邀请3人，奖励￥5.0");

		click(invite, R.id.weixin_layout);
		ShareService.Share share = lastShare();
		assertEquals("小美给你发美发红包啦", share.title);
		assertTrue(share.link.endsWith("invite?code=1001"));
		click(invite, R.id.message_layout);
		Intent sms = shadowOf(invite).getNextStartedActivity();
		assertEquals(Intent.ACTION_SENDTO, sms.getAction());
		assertTrue(sms.getStringExtra("sms_body").contains(share.link));

		click(invite, R.id.details);
		InviteRecordActivity records = next(invite, InviteRecordActivity.class);
		waitForText(records, "13800000002");
		List<String> shown = texts(records.getWindow().getDecorView());
		assertTrue(shown.contains("已消费"));
		assertTrue(shown.contains("未注册"));
	}
}
