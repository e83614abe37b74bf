package com.renvarel.topvogue;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.renvarel.topvogue.StandInServer.click;
import static com.renvarel.topvogue.StandInServer.next;
import static com.renvarel.topvogue.StandInServer.type;
import static com.renvarel.topvogue.StandInServer.waitFor;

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
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renvarel.common.util.Constants;
import com.renvarel.stubserver.StubServer;
import com.renvarel.topvogue.activity.BarberRegisterActivity;
import com.renvarel.topvogue.activity.LoginActivity;
import com.renvarel.topvogue.activity.RegisterActivity;
import com.renvarel.topvogue.activity.RootActivity;
import com.renvarel.topvogue.activity.SearchSalonActivity;
import com.renvarel.topvogue.activity.SetAddressActivity;

/** Job: complete or edit the stylist profile, from the Me tab, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StandInServer.class)
public class StylistProfileTest {

	@Before
	public void setUp() {
		Constants.currentAccount = null;
	}

	@After
	public void tearDown() {
		StubServer.stop();
	}

	static String text(Activity a, int id) {
		return text(a.getWindow().getDecorView(), id);
	}

	static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	/** The n-th choice of the two-per-row choice dialog shown last (rank, rating, sex). */
	static TextView option(int n) {
		ViewGroup rows = (ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.select_body);
		return (TextView) ((ViewGroup) rows.getChildAt(n / 2)).getChildAt(n % 2);
	}

	/** The app started, logged in as the stylist, on the Me tab. */
	static RootActivity meTab(String phone) throws Exception {
		RootActivity root = StandInServer.startApp();
		StandInServer.logIn(phone, "123456");
		click(root, R.id.me_btn_layout);
		shadowOf(Looper.getMainLooper()).idle();
		return root;
	}

	/** Me → stylist info, its profile loaded. */
	static BarberRegisterActivity profile(RootActivity root) throws Exception {
		click(root, R.id.barber_info_layout);
		BarberRegisterActivity reg = next(root, BarberRegisterActivity.class);
		waitFor("the profile", () -> text(reg, R.id.nick_name).length() > 0);
		return reg;
	}

	@Test
	public void editProfileFromMeTab() throws Exception {
		RootActivity root = meTab("13900000001");
		BarberRegisterActivity reg = profile(root);
		assertEquals("Tony王", text(reg, R.id.nick_name));
		assertEquals("上海上海市徐汇区", text(reg, R.id.location));
		assertEquals("名剪坊徐汇店", text(reg, R.id.etOrganization));

		// rank: the salon's ranks in the dialog
		waitFor("the salon's ranks", () -> reg.findViewById(R.id.cur_title_text).isShown());
		click(reg, R.id.cur_title_text);
		option(1).performClick();
		assertEquals("首席", text(reg, R.id.cur_title_text));

		// address: the place search of the salon's city
		click(reg, R.id.organization_address_layout);
		Intent pick = shadowOf(reg).getNextStartedActivityForResult().intent;
		assertEquals("上海市", pick.getStringExtra("CITY_NAME"));
		SetAddressActivity address = org.robolectric.Robolectric.buildActivity(SetAddressActivity.class, pick).setup().get();
		type(address, R.id.input, "徐家汇");
		ViewGroup places = (ViewGroup) address.findViewById(R.id.search_result_lv);
		waitFor("the places", () -> places.getChildCount() > 0);
		places.getChildAt(0).performClick();
		assertTrue(address.isFinishing());
		shadowOf(reg).receiveResult(pick, shadowOf(address).getResultCode(), shadowOf(address).getResultIntent());
		assertEquals("徐汇区漕溪北路", text(reg, R.id.organization_address));

		// start date and skills
		click(reg, R.id.work_time);
		DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
		date.updateDate(2005, 8, 1);
		date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("2005-9", text(reg, R.id.work_time));
		type(reg, R.id.personal_skill, "复古油头");
		click(reg, R.id.right_txt);
		waitFor("the save", reg::isFinishing);
		assertEquals("修改成功", ShadowToast.getTextOfLatestToast());

		// the saved profile, as the stand-in now gives it
		BarberRegisterActivity again = profile(root);
		assertEquals("首席", text(again, R.id.cur_title));
		assertEquals("徐汇区漕溪北路", text(again, R.id.organization_address));
		assertEquals("2005-9", text(again, R.id.work_time));
		assertEquals("复古油头", text(again, R.id.personal_skill));
	}

	/** Picks the province, city and county at these positions in the chained region dialogs. */
	static void pickRegion(int... positions) {
		for (int p : positions) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(p);
	}

	@Test
	public void anotherRegionClearsSalonAndTitleWhichAreThenRequired() throws Exception {
		BarberRegisterActivity reg = profile(meTab("13900000001"));
		click(reg, R.id.location);
		pickRegion(0, 0, 1);
		assertEquals("上海上海市静安区", text(reg, R.id.location));
		assertEquals("", text(reg, R.id.etOrganization));
		assertEquals("", text(reg, R.id.cur_title));
		click(reg, R.id.right_txt);
		assertEquals("请输入所在门店", ShadowToast.getTextOfLatestToast());
		assertFalse(reg.isFinishing());
		click(reg, R.id.etOrganization);
		assertEquals(321, shadowOf(reg).getNextStartedActivityForResult().intent.getIntExtra("cityId", 0));
	}

	@Test
	public void registerAsStylistThenCompleteTheProfile() throws Exception {
		final String phone = "13700000015";
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		click(login, R.id.register_btn);
		RegisterActivity register = next(login, RegisterActivity.class);
		ShadowDialog.getLatestDialog().findViewById(R.id.i_am_hair_stylist).performClick();
		type(register, R.id.user_name, phone);
		click(register, R.id.get_validate_code);
		waitFor("the code", () -> StubServer.authCode(phone) != null);
		type(register, R.id.validate_code, StubServer.authCode(phone));
		type(register, R.id.user_pwd, "abc123");
		type(register, R.id.user_pwd_re, "abc123");
		click(register, R.id.register_btn);
		waitFor("the registration", register::isFinishing);

		// a first profile: no way back until it is sent
		BarberRegisterActivity reg = next(register, BarberRegisterActivity.class);
		assertFalse(reg.findViewById(R.id.left_btn).isShown());
		reg.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertFalse(reg.isFinishing());
		click(reg, R.id.right_txt);
		assertEquals("请输入姓名", ShadowToast.getTextOfLatestToast());
		type(reg, R.id.nick_name, "阿杰");
		click(reg, R.id.location);
		pickRegion(0, 0, 0);
		click(reg, R.id.etOrganization);
		Intent search = shadowOf(reg).getNextStartedActivityForResult().intent;
		SearchSalonActivity salons = Robolectric.buildActivity(SearchSalonActivity.class, search).setup().get();
		type(salons, R.id.input, "阿杰工作室");
		click(salons, R.id.cancel);
		shadowOf(reg).receiveResult(search, shadowOf(salons).getResultCode(), shadowOf(salons).getResultIntent());
		type(reg, R.id.cur_title, "店长");
		click(reg, R.id.right_txt);
		waitFor("the profile", reg::isFinishing);
		assertEquals("注册成功", ShadowToast.getTextOfLatestToast());
		assertEquals(2, shadowOf(reg).getNextStartedActivity().getIntExtra("player_identity", 0));
		assertEquals("阿杰", Constants.currentAccount.name);
		assertEquals(0, Constants.currentAccount.stylist.is_cooperated);

		Constants.currentAccount = null;
		RootActivity root = StandInServer.startApp();
		StandInServer.logIn(phone, "abc123");
		click(root, R.id.me_btn_layout);
		shadowOf(Looper.getMainLooper()).idle();
		BarberRegisterActivity saved = profile(root);
		assertEquals("阿杰工作室", text(saved, R.id.etOrganization));
		assertEquals("店长", text(saved, R.id.cur_title));
	}
}