package com.renvarel.topvogue;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.renvarel.topvogue.StandInServer.click;
import static com.renvarel.topvogue.StandInServer.next;
import static com.renvarel.topvogue.StandInServer.type;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.TextView;

import com.renvarel.common.util.Constants;
import com.renvarel.common.util.Utils;
import com.renvarel.stubserver.StubServer;
import com.renvarel.topvogue.activity.AccountInfoActivity;
import com.renvarel.topvogue.activity.FoundPwdActivity;
import com.renvarel.topvogue.activity.LoginActivity;
import com.renvarel.topvogue.activity.ModifyNameActivity;
import com.renvarel.topvogue.activity.ModifyPwdActivity;
import com.renvarel.topvogue.activity.ModifySexActivity;
import com.renvarel.topvogue.activity.NormalPlayerRegisterActivity;
import com.renvarel.topvogue.activity.RegisterActivity;

/** Account jobs through the app's own screens, against the backend stand-in: register, recover, edit, log out. */
public class AccountTest extends StandInServer.AppTest {

	private static void waitFor(String what, Callable<Boolean> condition) throws Exception {
		StandInServer.waitFor(what, condition);
	}

	private static <T extends Activity> T fromLogin(int button, Class<T> type) {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		click(login, button);
		return next(login, type);
	}

	private static void logIn(String phone, String password) throws Exception {
		StandInServer.logIn(phone, password);
	}

	/** The code the stand-in sent to the phone, once it has been asked for. */
	private static String smsCode(String phone) throws Exception {
		waitFor("the code for " + phone, () -> StubServer.authCode(phone) != null);
		return StubServer.authCode(phone);
	}

	/** A picked photo is handed back by the gallery, then the crop returns the square to save. */
	private static void pickPortrait(Activity a) throws Exception {
		click(a, R.id.gallery);
		Intent gallery = shadowOf(a).getNextStartedActivityForResult().intent;
		File photo = new File(a.getCacheDir(), "me.jpg");
		try (FileOutputStream out = new FileOutputStream(photo)) {
			Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		shadowOf(a).receiveResult(gallery, Activity.RESULT_OK, new Intent().putExtra("btmPaths", new String[] { photo.getPath() }));
		Intent crop = shadowOf(a).getNextStartedActivityForResult().intent;
		shadowOf(a).receiveResult(crop, Activity.RESULT_OK,
				new Intent().putExtra("data", Bitmap.createBitmap(110, 110, Bitmap.Config.ARGB_8888)));
	}

	@Test
	public void registerThenLogIn() throws Exception {
		final String phone = "13700000009";
		RegisterActivity register = fromLogin(R.id.register_btn, RegisterActivity.class);
		ShadowDialog.getLatestDialog().findViewById(R.id.i_am_customer).performClick();

		type(register, R.id.user_name, phone);
		click(register, R.id.get_validate_code);
		type(register, R.id.validate_code, smsCode(phone));
		type(register, R.id.user_pwd, "abc123");
		type(register, R.id.user_pwd_re, "abc123");
		click(register, R.id.register_btn);
		waitFor("registration and its login", () -> Constants.currentAccount != null && register.isFinishing());
		assertEquals(phone, Constants.currentAccount.phone);

		NormalPlayerRegisterActivity welcome = next(register, NormalPlayerRegisterActivity.class);
		type(welcome, R.id.player_name, "新用户");
		pickPortrait(welcome);
		click(welcome, R.id.sure_btn);
		assertTrue(welcome.isFinishing());
		waitFor("the portrait upload", () -> Constants.currentAccount.photo != null && !Constants.currentAccount.photo.isEmpty());

		Constants.currentAccount = null;
		logIn(phone, "abc123");
		assertEquals("新用户", Constants.currentAccount.name);
	}

	@Test
	public void recoverPasswordThenLogIn() throws Exception {
		final String phone = "13800000002";
		FoundPwdActivity found = fromLogin(R.id.forget_pwd_layout, FoundPwdActivity.class);
		type(found, R.id.found_user_name, phone);
		click(found, R.id.get_validate_code);
		type(found, R.id.found_validate_code, smsCode(phone));
		type(found, R.id.found_pwd, "newpass");
		type(found, R.id.found_pwd_re, "newpass");
		click(found, R.id.reset_btn);
		waitFor("the reset", found::isFinishing);

		logIn(phone, "newpass");
	}

	private AccountInfoActivity accountInfo() throws Exception {
		logIn("13800000001", "123456");
		return Robolectric.buildActivity(AccountInfoActivity.class).setup().get();
	}

	@Test
	public void editNameAndSex() throws Exception {
		AccountInfoActivity info = accountInfo();
		click(info, R.id.name_layout);
		ModifyNameActivity name = next(info, ModifyNameActivity.class);
		type(name, R.id.tvUserName, "小美美");
		click(name, R.id.right_txt);
		waitFor("the name change", info::isFinishing);
		info = next(name, AccountInfoActivity.class);
		assertEquals("小美美", ((TextView) info.findViewById(R.id.name_info)).getText().toString());

		click(info, R.id.sex_layout);
		ModifySexActivity sex = next(info, ModifySexActivity.class);
		click(sex, R.id.lay_male);
		click(sex, R.id.right_txt);
		waitFor("the sex change", info::isFinishing);
		info = next(sex, AccountInfoActivity.class);
		assertEquals("男", ((TextView) info.findViewById(R.id.sex)).getText().toString());

		Constants.currentAccount = null;
		logIn("13800000001", "123456");
		assertEquals("小美美", Constants.currentAccount.name);
		assertEquals(1, Constants.currentAccount.sex);
	}

	@Test
	public void changePassword() throws Exception {
		AccountInfoActivity info = accountInfo();
		click(info, R.id.modify_pwd_layout);
		ModifyPwdActivity pwd = next(info, ModifyPwdActivity.class);
		type(pwd, R.id.pwd_old, "111111");
		type(pwd, R.id.pwd_new, "654321");
		type(pwd, R.id.pwd_new_re, "654321");
		click(pwd, R.id.right_txt);
		assertEquals(pwd.getString(R.string.old_pwd_error), ShadowToast.getTextOfLatestToast());
		assertFalse(pwd.isFinishing());

		type(pwd, R.id.pwd_old, "123456");
		click(pwd, R.id.right_txt);
		waitFor("the password change", pwd::isFinishing);

		Constants.currentAccount = null;
		logIn("13800000001", "654321");
	}

	@Test
	public void logOut() throws Exception {
		AccountInfoActivity info = accountInfo();
		click(info, R.id.logout_btn);
		waitFor("the logout", info::isFinishing);
		assertNull(Constants.currentAccount);
		assertEquals("", Utils.getSpValue(info, "account"));
	}
}
