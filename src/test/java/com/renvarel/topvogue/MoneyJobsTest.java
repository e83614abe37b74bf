package com.renvarel.topvogue;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.renvarel.topvogue.StandInServer.click;
import static com.renvarel.topvogue.StandInServer.next;
import static com.renvarel.topvogue.StandInServer.texts;
import static com.renvarel.topvogue.StandInServer.type;
import static com.renvarel.topvogue.StandInServer.waitFor;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import org.robolectric.shadows.ShadowDialog;
import com.umeng.socialize.standin.ShareService;

import com.renvarel.common.util.Constants;
import com.renvarel.stubserver.StubServer;
import com.renvarel.topvogue.activity.BarberPurseActivity;
import com.renvarel.topvogue.activity.InviteRecordActivity;
import com.renvarel.topvogue.activity.InviteRedPacketActivity;
import com.renvarel.topvogue.activity.LuckyPacketActivity;
import com.renvarel.topvogue.activity.MyPurseActivity;
import com.renvarel.topvogue.activity.QRCodeInviteActivity;
import com.renvarel.topvogue.activity.RootActivity;
import com.renvarel.topvogue.activity.WithdrawActivity;
import com.renvarel.topvogue.activity.WithdrawalSuccessActivity;

/** Money jobs through the app's own screens, against the backend stand-in: wallet and withdrawing, red packets, invites. */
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

	/** Logs in, starts the app and opens the Me tab. */
	private static RootActivity me(String phone) throws Exception {
		StandInServer.logIn(phone, "123456");
		RootActivity root = StandInServer.startApp();
		click(root, R.id.me_btn_layout);
		shadowOf(Looper.getMainLooper()).idle();
		return root;
	}

	private static void waitForText(Activity a, String text) throws Exception {
		waitFor(text, () -> texts(a.getWindow().getDecorView()).contains(text));
	}

	@Test
	public void walletWithdrawToAlipay() throws Exception {
		RootActivity root = me("13800000001");
		click(root, R.id.my_purse_lay);
		MyPurseActivity purse = next(root, MyPurseActivity.class);
		waitForText(purse, "15.0");
		System.out.println(texts(purse.getWindow().getDecorView()));
		click(purse, R.id.Withdraw);
		WithdrawActivity withdraw = next(purse, WithdrawActivity.class);
		type(withdraw, R.id.etAlipayAccountName, "xiaomei@example.com");
		type(withdraw, R.id.etName2, "王小美");
		type(withdraw, R.id.etTelephone2, "13800000001");
		click(withdraw, R.id.btn2);
		waitFor("the success screen", () -> shadowOf(withdraw).peekNextStartedActivity() != null);
		WithdrawalSuccessActivity success = next(withdraw, WithdrawalSuccessActivity.class);
		System.out.println(texts(success.getWindow().getDecorView()));
		click(success, R.id.left_btn);
		MyPurseActivity back = next(success, MyPurseActivity.class);
		waitForText(back, "0.0");
		System.out.println(texts(back.getWindow().getDecorView()));
		System.out.println(StubServer.rows("balance_applications"));
	}

	@Test
	public void stylistWalletWithdrawToBankCard() throws Exception {
		RootActivity root = me("13900000001");
		click(root, R.id.account_layout);
		BarberPurseActivity purse = next(root, BarberPurseActivity.class);
		waitForText(purse, "128.0");
		System.out.println(texts(purse.getWindow().getDecorView()));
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
		waitFor("the success screen", () -> shadowOf(withdraw).peekNextStartedActivity() != null);
		WithdrawalSuccessActivity success = next(withdraw, WithdrawalSuccessActivity.class);
		click(success, R.id.left_btn);
		BarberPurseActivity back = next(success, BarberPurseActivity.class);
		waitForText(back, "0.0");
		System.out.println(texts(back.getWindow().getDecorView()));
		System.out.println(StubServer.rows("balance_applications"));
	}

	@Test
	public void receiveRedPacketShareItAndSeeItInWallet() throws Exception {
		StandInServer.logIn("13800000002", "123456");
		RootActivity root = StandInServer.startApp();
		waitFor("the red packet", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
		ShadowDialog.getLatestDialog().findViewById(R.id.lucky_packet_imageview).performClick();
		LuckyPacketActivity packet = next(root, LuckyPacketActivity.class);
		System.out.println(texts(packet.getWindow().getDecorView()));
		click(packet, R.id.weixin_imageview);
		shadowOf(Looper.getMainLooper()).idle();
		ShareService.Share share = ShareService.getShares().get(ShareService.getShares().size() - 1);
		System.out.println(share.platform + " " + share.title + " " + share.content + " " + share.link);
		click(packet, R.id.open_my_packet_imageview);
		MyPurseActivity purse = next(packet, MyPurseActivity.class);
		waitForText(purse, "30.0");
		System.out.println(texts(purse.getWindow().getDecorView()));
	}

	@Test
	public void inviteFriends() throws Exception {
		RootActivity root = me("13800000001");
		waitFor("the invite row", () -> root.findViewById(R.id.invite_layout).getVisibility() == View.VISIBLE);
		System.out.println(texts(root.findViewById(R.id.invite_layout)));
		click(root, R.id.invite_layout);
		InviteRedPacketActivity invite = next(root, InviteRedPacketActivity.class);
		waitForText(invite, "成功邀请3人，奖励￥5.0");
		System.out.println(texts(invite.getWindow().getDecorView()));
		click(invite, R.id.weixin_layout);
		shadowOf(Looper.getMainLooper()).idle();
		ShareService.Share share = ShareService.getShares().get(ShareService.getShares().size() - 1);
		System.out.println(share.platform + " " + share.title + " " + share.content + " " + share.link);
		click(invite, R.id.details);
		InviteRecordActivity records = next(invite, InviteRecordActivity.class);
		waitForText(records, "13700000002");
		System.out.println(texts(records.getWindow().getDecorView()));
		click(invite, R.id.QRCode_layout);
		QRCodeInviteActivity qr = next(invite, QRCodeInviteActivity.class);
		System.out.println(qr.getIntent().getExtras());
		click(invite, R.id.right_txt);
		System.out.println(shadowOf(invite).getNextStartedActivity());
	}
}
