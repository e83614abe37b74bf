/*
 * Logs in through LoginActivity's form and judges the result by the shared static
 * Constants.currentAccount and the latest toast. It also checks that closing the screen, or
 * rebuilding it as a screen turn does, leaves exactly one of its broadcast receivers registered.
 */
package com.renvarel.topvogue;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.concurrent.Callable;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import android.widget.TextView;

import com.renvarel.common.util.Constants;
import com.renvarel.topvogue.activity.LoginActivity;

/** Job: log in with phone and password, against the backend stand-in. */
public class LoginTest extends StandInServer.AppTest {

	private LoginActivity login(String phone, String password) {
		// Each call builds and fully sets up a new LoginActivity; the login request completes
		// asynchronously, so callers poll with waitFor.
		ActivityController<LoginActivity> controller = Robolectric.buildActivity(LoginActivity.class).setup();
		LoginActivity activity = controller.get();
		((TextView) activity.findViewById(R.id.phone)).setText(phone);
		((TextView) activity.findViewById(R.id.pwd)).setText(password);
		activity.findViewById(R.id.login_btn).performClick();
		return activity;
	}

	@Test
	public void rightPasswordLogsIn() throws Exception {
		final LoginActivity activity = login("13800000001", "123456");
		StandInServer.waitFor("login", new Callable<Boolean>() {
			public Boolean call() {
				// Login counts as done once currentAccount is set; a successful login must also
				// finish the screen.
				return Constants.currentAccount != null;
			}
		});
		assertEquals("13800000001", Constants.currentAccount.phone);
		assertTrue(activity.isFinishing());
	}

	@Test
	public void wrongPasswordIsRefused() throws Exception {
		login("13800000001", "654321");
		StandInServer.waitFor("refusal", new Callable<Boolean>() {
			public Boolean call() {
				// A refusal shows only as a toast, and currentAccount must stay null.
				return ShadowToast.getTextOfLatestToast() != null;
			}
		});
		assertNull(Constants.currentAccount);
	}

	@Test
	public void closeTappedTwiceAndATurnedScreenLeaveOneLoginReceiver() {
		ActivityController<LoginActivity> closed = Robolectric.buildActivity(LoginActivity.class).setup();
		closed.get().findViewById(R.id.close_button).performClick();
		// A second tap on close must not break cleanup: the screen ends finishing and, once
		// destroyed, leaves none of its receivers behind.
		closed.get().findViewById(R.id.close_button).performClick();
		assertTrue(closed.get().isFinishing());
		closed.destroy();
		// turning the screen destroys the login screen without finish() and makes it again
		Robolectric.buildActivity(LoginActivity.class).setup().recreate();
		// Receivers are matched by a class name that starts with LoginActivity's, which covers its
		// inner and anonymous classes; a count of one means only the live screen's receiver
		// remains.
		assertEquals(1, shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers().stream()
				.filter(r -> r.broadcastReceiver.getClass().getName().startsWith(LoginActivity.class.getName())).count());
	}
}
