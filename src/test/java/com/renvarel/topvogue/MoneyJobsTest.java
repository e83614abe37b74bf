/*
 * Drives the wallet, withdraw, red-packet and invite flows through Robolectric activities. Each
 * flow logs in through StandInServer, launches RootActivity and follows every started screen with
 * next, or with nextAfterReply when the start waits on a server reply. The private helpers build
 * on each other: me opens the Me tab, fromMe clicks a row and waits for server text, and invite
 * and openRedPacket reach their screens from there. Assertions read the screen (texts, toasts,
 * started intents) and the server's rows through StubServer.rows. The tests after the divider
 * build single activities with Robolectric.buildActivity to check refusals and branches.
 */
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
import static com.renvarel.topvogue.StandInServer.waitForText;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.app.Dialog;
import android.app.Instrumentation;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.renvarel.common.util.Constants;
import com.renvarel.common.util.ImageLoadUtil;
import com.renvarel.stubserver.StubServer;
import com.renvarel.topvogue.activity.BarberPurseActivity;
import com.renvarel.topvogue.activity.InviteRecordActivity;
import com.renvarel.topvogue.activity.InviteRedPacketActivity;
import com.renvarel.topvogue.activity.LuckyPacketActivity;
import com.renvarel.topvogue.activity.ModifyNameActivity;
import com.renvarel.topvogue.activity.MyPurseActivity;
import com.renvarel.topvogue.activity.QRCodeInviteActivity;
import com.renvarel.topvogue.activity.RootActivity;
import com.renvarel.topvogue.activity.TdcWebViewActivity;
import com.renvarel.topvogue.activity.WithdrawActivity;
import com.renvarel.topvogue.activity.WithdrawalSuccessActivity;
import com.renvarel.topvogue.activity.WorkshopPageActivity;
import com.umeng.socialize.standin.ShareService;

/**
 * Money jobs through the app's own screens, from the app's start, against the backend stand-in: my wallet and
 * withdrawing, the stylist's wallet and withdrawing, receiving a red packet, inviting friends for red packets; then
 * the rules, branches and refusals these jobs rest on.
 */
public class MoneyJobsTest extends StandInServer.AppTest {

	/** Logs in, starts the app from its launcher and opens the Me tab. */
	private static RootActivity me(String phone) throws Exception {
		StandInServer.logIn(phone, "123456");
		RootActivity root = StandInServer.startApp();
		click(root, R.id.me_btn_layout);
		// Runs the work the tab click posted, so callers can click rows of the Me tab straight
		// away.
		shadowOf(Looper.getMainLooper()).idle();
		return root;
	}

	/** Logs in, opens a row of the Me tab and waits for what that screen shows from the server. */
	private static <T extends Activity> T fromMe(String phone, int row, Class<T> type, String shows) throws Exception {
		RootActivity root = me(phone);
		click(root, row);
		T screen = next(root, type);
		waitForText(screen, shows);
		return screen;
	}

	/** The screen the activity starts next, once a server reply has made it start one. */
	private static <T extends Activity> T nextAfterReply(Activity from, Class<T> type) throws Exception {
		// The activity is started only from the reply's callback, so this polls until an intent is
		// queued before handing it to next.
		waitFor(type.getSimpleName(), () -> shadowOf(from).peekNextStartedActivity() != null);
		return next(from, type);
	}

	/** Logs in and starts the app; its home tab shows the server's unread red packet, which is opened. */
	private static LuckyPacketActivity openRedPacket(String phone) throws Exception {
		StandInServer.logIn(phone, "123456");
		RootActivity root = StandInServer.startApp();
		// The wait also requires the packet's image view, so some other dialog that happens to be
		// showing does not end it.
		waitFor("the red packet", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
				&& ShadowDialog.getLatestDialog().findViewById(R.id.lucky_packet_imageview) != null);
		ShadowDialog.getLatestDialog().findViewById(R.id.lucky_packet_imageview).performClick();
		return next(root, LuckyPacketActivity.class);
	}

	/** The Me tab's invite row, shown once the server says the activity is online, opens the invite screen. */
	private static InviteRedPacketActivity invite(RootActivity root) throws Exception {
		// This text appears only after the server's reply, so clicking the invite row before then
		// would miss it.
		waitForText(root, "会员福利月");
		click(root, R.id.invite_layout);
		return next(root, InviteRedPacketActivity.class);
	}

	private static ShareService.Share lastShare() {
		// Lets the click's posted work reach ShareService; with no share recorded, get(size - 1)
		// throws instead of returning null.
		shadowOf(Looper.getMainLooper()).idle();
		List<ShareService.Share> shares = ShareService.getShares();
		return shares.get(shares.size() - 1);
	}

	/** Fills the withdraw form's Alipay panel, the one it opens on. */
	private static void alipayForm(WithdrawActivity withdraw, String phone) {
		// The phone is a parameter so that one test can pass only whitespace and get an incomplete
		// form.
		type(withdraw, R.id.etAlipayAccountName, "xiaomei@example.com");
		type(withdraw, R.id.etName2, "王小美");
		type(withdraw, R.id.etTelephone2, phone);
	}

	/** Opens the withdraw form's bank card panel and fills it. */
	private static void bankCardForm(WithdrawActivity withdraw, String bank, String name, String phone) {
		// The panel click must come first: the bank fields are typed into the panel it opens. An
		// empty bank name gives the incomplete case.
		click(withdraw, R.id.bank_card_lay);
		type(withdraw, R.id.etBankName, bank);
		type(withdraw, R.id.etUserName, name);
		type(withdraw, R.id.etCardNumber, "6225880100001234");
		type(withdraw, R.id.etResidenceLocation, "上海市徐汇区");
		type(withdraw, R.id.etName1, name);
		type(withdraw, R.id.etTelephone1, phone);
	}

	/** The one withdraw application the stand-in holds. */
	private static JsonObject application() {
		List<JsonObject> rows = StubServer.rows("balance_applications");
		// Exactly one row is required, so a caller also proves that no second application was
		// recorded.
		assertEquals(1, rows.size());
		return rows.get(0);
	}

	@Test
	public void myWalletWithdrawToAlipay() throws Exception {
		// 15.0 is this account's balance; waiting for it means the wallet's reply has been shown.
		MyPurseActivity purse = fromMe("13800000001", R.id.my_purse_lay, MyPurseActivity.class, "15.0");
		List<String> shown = texts(purse.getWindow().getDecorView());
		assertTrue(shown.contains("来自  名剪坊徐汇店"));
		assertTrue(shown.contains("邀请红包"));

		click(purse, R.id.Withdraw);
		WithdrawActivity withdraw = next(purse, WithdrawActivity.class);
		alipayForm(withdraw, "13800000001");
		// btn2 submits the Alipay panel, while btn1 submits the bank card panel.
		click(withdraw, R.id.btn2);
		WithdrawalSuccessActivity success = nextAfterReply(withdraw, WithdrawalSuccessActivity.class);
		JsonObject held = application();
		assertEquals("xiaomei@example.com", held.get("alipay_account").getAsString());
		// The application takes the whole balance, 15.0, so the wallet shown next reads 0.0.
		assertEquals(15.0, held.get("amount").getAsDouble(), 0);

		click(success, R.id.left_btn);
		// left_btn on the success screen starts a new wallet screen, which loads the emptied
		// balance.
		waitForText(next(success, MyPurseActivity.class), "0.0");

		// the wallet still open behind, shown again, reloads: nothing left to withdraw
		new Instrumentation().callActivityOnResume(purse);
		waitForText(purse, "0.0");
		// The wallet hides its withdraw button when the balance is zero.
		assertEquals(View.GONE, purse.findViewById(R.id.Withdraw).getVisibility());
	}

	@Test
	public void stylistWalletWithdrawToBankCard() throws Exception {
		// The stylist account opens BarberPurseActivity from account_layout, not MyPurseActivity,
		// and its balance is 128.0.
		BarberPurseActivity purse = fromMe("13900000001", R.id.account_layout, BarberPurseActivity.class, "128.0");
		assertTrue(texts(purse.getWindow().getDecorView()).contains("订单号：2015061801"));

		click(purse, R.id.Withdraw);
		WithdrawActivity withdraw = next(purse, WithdrawActivity.class);
		bankCardForm(withdraw, "招商银行", "王剑", "13900000001");
		click(withdraw, R.id.btn1);
		WithdrawalSuccessActivity success = nextAfterReply(withdraw, WithdrawalSuccessActivity.class);
		// A bank card application records the typed card number as bank_account.
		assertEquals("6225880100001234", application().get("bank_account").getAsString());

		click(success, R.id.left_btn);
		waitForText(next(success, BarberPurseActivity.class), "0.0");
	}

	@Test
	public void receiveRedPacketShareItAndFindItInMyWallet() throws Exception {
		LuckyPacketActivity packet = openRedPacket("13800000002");
		assertTrue(texts(packet.getWindow().getDecorView()).contains("烫染代金券"));

		// Sharing to WeChat records a share whose link carries the packet's coupon code.
		click(packet, R.id.weixin_imageview);
		ShareService.Share share = lastShare();
		assertEquals("烫染红包让你领，更多惊喜等你拿", share.title);
		assertTrue(share.link.endsWith("coupon/share?coupon_code=90417725"));

		// Opening the packet leads to the customer's wallet, where the packet and its 30.0 value
		// are listed.
		click(packet, R.id.open_my_packet_imageview);
		MyPurseActivity purse = next(packet, MyPurseActivity.class);
		waitForText(purse, "烫染红包");
		assertTrue(texts(purse.getWindow().getDecorView()).contains("30.0"));
	}

	@Test
	public void inviteFriendsShareAndSeeWhoCame() throws Exception {
		RootActivity root = me("13800000001");
		InviteRedPacketActivity invite = invite(root);
		// The summary text comes from the server's invite count and reward.
		waitForText(invite, "成功邀请3人，奖励￥5.0");

		click(invite, R.id.weixin_layout);
		ShareService.Share share = lastShare();
		assertEquals("小美给你发美发红包啦", share.title);
		assertTrue(share.link.endsWith("invite?code=1001"));
		// The SMS invite starts an ACTION_SENDTO intent whose sms_body contains the same link as
		// the WeChat share.
		click(invite, R.id.message_layout);
		Intent sms = shadowOf(invite).getNextStartedActivity();
		assertEquals(Intent.ACTION_SENDTO, sms.getAction());
		assertTrue(sms.getStringExtra("sms_body").contains(share.link));

		click(invite, R.id.details);
		InviteRecordActivity records = next(invite, InviteRecordActivity.class);
		// Waits for an invited phone to show, then checks that both a consumed invitee and an
		// unregistered one are listed.
		waitForText(records, "13800000002");
		List<String> shown = texts(records.getWindow().getDecorView());
		assertTrue(shown.contains("已消费"));
		assertTrue(shown.contains("未注册"));
	}

	// ------------------------------------------------------------------ the rules, branches and refusals they rest on

	/** The body the stand-in serves at a URL, with its status and type. */
	private static String get(String url) throws Exception {
		// getInputStream throws on an error status, so only a successful reply yields the "status
		// type body" string that callers match by prefix.
		HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
		try (InputStream in = c.getInputStream()) {
			return c.getResponseCode() + " " + c.getContentType() + " " + new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
	}

	/** Opens the screen's rule link (its title bar's right button) and returns the URL handed to the in-app browser. */
	private static String ruleLink(Activity a, int button) {
		click(a, button);
		// getNextStartedActivity takes the intent off the queue, so each call sees only the start
		// made by this click.
		Intent open = shadowOf(a).getNextStartedActivity();
		assertEquals(TdcWebViewActivity.class.getName(), open.getComponent().getClassName());
		return open.getStringExtra("webview_url");
	}

	@Test
	public void incompleteWithdrawFormIsRefusedOnScreen() throws Exception {
		StandInServer.logIn("13800000001", "123456");
		// Built directly, without RootActivity. logIn comes first so the screen starts with the
		// account set.
		WithdrawActivity withdraw = Robolectric.buildActivity(WithdrawActivity.class).setup().get();
		// A phone of whitespace alone must still be refused.
		alipayForm(withdraw, "  ");
		click(withdraw, R.id.btn2);
		assertEquals("请您将资料填写完整", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(withdraw).getNextStartedActivity());

		// the bank card panel with every field but the bank's name
		ShadowToast.reset();
		bankCardForm(withdraw, "", "王小美", "13800000001");
		click(withdraw, R.id.btn1);
		assertEquals("请您将资料填写完整", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(withdraw).getNextStartedActivity());
		// Neither refused form reached the server.
		assertTrue(StubServer.rows("balance_applications").isEmpty());
	}

	@Test
	public void withdrawingNeedsABalance() throws Exception {
		// no balance: the wallet offers no withdrawing
		StandInServer.logIn("13800000002", "123456");
		MyPurseActivity empty = Robolectric.buildActivity(MyPurseActivity.class).setup().get();
		waitForText(empty, "0.0");
		assertEquals(View.GONE, empty.findViewById(R.id.Withdraw).getVisibility());

		// the balance is gone once applied for: the server refuses a second application and the form stays
		Constants.currentAccount = null;
		StandInServer.logIn("13800000001", "123456");
		WithdrawActivity withdraw = Robolectric.buildActivity(WithdrawActivity.class).setup().get();
		alipayForm(withdraw, "13800000001");
		click(withdraw, R.id.btn2);
		// The first submission succeeds. The form activity is still held, so btn2 can be pressed a
		// second time.
		nextAfterReply(withdraw, WithdrawalSuccessActivity.class);
		click(withdraw, R.id.btn2);
		// The sending dialog shows while the request runs. Waiting for it to close means the reply
		// has been handled before the toast is read.
		Dialog sending = ShadowDialog.getLatestDialog();
		assertTrue(sending.isShowing());
		waitFor("the refusal", () -> !sending.isShowing());
		assertEquals("可提现余额不足", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(withdraw).getNextStartedActivity());
		// The refused second application adds no row.
		assertEquals(1, StubServer.rows("balance_applications").size());
	}

	@Test
	public void rulePagesOpenInTheBrowserAndAreServed() throws Exception {
		StandInServer.logIn("13900000001", "123456");
		// The two wallet screens link to server articles 38 and 39 under SERVER_URL. The invite
		// screen's link uses right_txt and WEB_URL_14.
		String voucher = ruleLink(Robolectric.buildActivity(MyPurseActivity.class).setup().get(), R.id.right_btn);
		assertEquals(Constants.SERVER_URL + "tv/article/view?ids=38", voucher);
		assertTrue(get(voucher).contains("代金券说明"));

		String reward = ruleLink(Robolectric.buildActivity(BarberPurseActivity.class).setup().get(), R.id.right_btn);
		assertEquals(Constants.SERVER_URL + "tv/article/view?ids=39", reward);
		assertTrue(get(reward).contains("奖励说明"));

		String invite = ruleLink(Robolectric.buildActivity(InviteRedPacketActivity.class).setup().get(), R.id.right_txt);
		assertEquals(Constants.WEB_URL_14 + "coupon/couponRule", invite);
		String page = get(invite);
		// The check on the prefix proves both a 200 status and an HTML content type.
		assertTrue(page.startsWith("200 text/html"));
		assertTrue(page.contains("邀请红包规则"));
	}

	@Test
	public void salonPacketShowsItsSalonAndOpensIt() throws Exception {
		// This account's packet belongs to a salon: it shows the salon's address, and its layout
		// has no WeChat share button.
		LuckyPacketActivity packet = openRedPacket("13800000001");
		assertTrue(texts(packet.getWindow().getDecorView()).contains("漕溪北路88号"));
		assertNull(packet.findViewById(R.id.weixin_imageview));

		click(packet, R.id.salon_contentview);
		// Clicking the salon starts WorkshopPageActivity with the salon id as the string "1" and
		// showType 2, and finishes the packet screen.
		Intent salon = shadowOf(packet).getNextStartedActivity();
		assertEquals(WorkshopPageActivity.class.getName(), salon.getComponent().getClassName());
		assertEquals("1", salon.getStringExtra("key_salon_id"));
		assertEquals(2, salon.getIntExtra("key_showType", 0));
		assertTrue(packet.isFinishing());
	}

	@Test
	public void invitingWhileLoggedOutLogsInFirst() throws Exception {
		// No logIn here, so clicking the invite row shows the login dialog on top of the invite
		// screen.
		RootActivity root = StandInServer.startApp();
		click(root, R.id.me_btn_layout);
		InviteRedPacketActivity invite = invite(root);
		Dialog login = ShadowDialog.getLatestDialog();
		((TextView) login.findViewById(R.id.phone)).setText("13800000001");
		((TextView) login.findViewById(R.id.password)).setText("123456");
		login.findViewById(R.id.login).performClick();
		// After the dialog's login, the invite screen loads its summary without being reopened.
		waitForText(invite, "成功邀请3人，奖励￥5.0");
	}

	@Test
	public void namelessInviterNamesThemselvesBeforeSharing() throws Exception {
		// This account has no name: the invite offer text shows and the details row is hidden.
		RootActivity root = me("13800000009");
		InviteRedPacketActivity invite = invite(root);
		waitForText(invite, "推荐新朋友，各得5.0元红包");
		assertEquals(View.GONE, invite.findViewById(R.id.details).getVisibility());

		// The share count taken before the click proves that the click alone shares nothing.
		int shares = ShareService.getShares().size();
		click(invite, R.id.weixin_layout);
		ShadowDialog.getLatestDialog().findViewById(R.id.yes).performClick();
		// The dialog's yes button starts the name screen for a result. Robolectric does not run
		// it, so it is built from the captured intent.
		Intent ask = shadowOf(invite).getNextStartedActivityForResult().intent;
		assertEquals(shares, ShareService.getShares().size());
		ModifyNameActivity name = Robolectric.buildActivity(ModifyNameActivity.class, ask).setup().get();
		type(name, R.id.tvUserName, "阿九");
		click(name, R.id.right_txt);
		waitFor("the name saved", name::isFinishing);
		// Handing the name screen's result back makes the invite screen share, now titled with the
		// new name.
		shadowOf(invite).receiveResult(ask, shadowOf(name).getResultCode(), shadowOf(name).getResultIntent());
		assertEquals("阿九给你发美发红包啦", lastShare().title);
		// The name is saved on the server's account row whose ids is "1009".
		assertEquals("阿九", StubServer.rows("accounts").stream().filter(a -> a.get("ids").getAsString().equals("1009"))
				.findFirst().get().get("name").getAsString());
	}

	@Test
	public void qrCodeInviteShowsAndSavesTheServedImage() throws Exception {
		// the image loader is one per process and outlives each test's app: set it up for this app, as its start does
		ImageLoader.getInstance().destroy();
		ImageLoadUtil.instance(RuntimeEnvironment.getApplication());
		StandInServer.logIn("13800000001", "123456");
		InviteRedPacketActivity invite = Robolectric.buildActivity(InviteRedPacketActivity.class).setup().get();
		waitForText(invite, "成功邀请3人，奖励￥5.0");
		click(invite, R.id.QRCode_layout);
		QRCodeInviteActivity qr = next(invite, QRCodeInviteActivity.class);
		// QRCODE_URL holds a path relative to NGINX_URL. The same path is the key for the image
		// loader's cache file.
		String path = qr.getIntent().getStringExtra("QRCODE_URL");
		assertTrue(get(Constants.NGINX_URL + path).startsWith("200 image/png"));
		// The image loader writes the cache file in the background, so the test polls for it to
		// exist.
		waitFor("the QR image in the app's cache", () -> new File(ImageLoadUtil.getCachedFilePath(path)).exists());
		// a friend who scans it gets the invite link
		BufferedImage img = ImageIO.read(new File(ImageLoadUtil.getCachedFilePath(path)));
		// getRGB fills a row-major ARGB array with scan width equal to the image width, the layout
		// RGBLuminanceSource reads.
		int[] pixels = img.getRGB(0, 0, img.getWidth(), img.getHeight(), null, 0, img.getWidth());
		assertEquals(Constants.NGINX_URL + "invite?code=1001", new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
				new RGBLuminanceSource(img.getWidth(), img.getHeight(), pixels)))).getText());
		// The right button saves the image and leaves the screen open.
		click(qr, R.id.right_btn);
		assertEquals("二维码保存成功", ShadowToast.getTextOfLatestToast());
		assertFalse(qr.isFinishing());
	}
}
