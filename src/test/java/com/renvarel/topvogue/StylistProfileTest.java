package com.renvarel.topvogue;

import static org.junit.Assert.assertEquals;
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
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renvarel.common.util.Constants;
import com.renvarel.stubserver.StubServer;
import com.renvarel.topvogue.activity.BarberRegisterActivity;
import com.renvarel.topvogue.activity.RootActivity;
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
		return ((TextView) a.findViewById(id)).getText().toString();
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
}
