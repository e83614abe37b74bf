package com.renvarel.topvogue;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static com.renvarel.topvogue.StandInServer.click;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import android.app.Dialog;
import android.os.Looper;

import com.renvarel.stubserver.StubServer;
import com.renvarel.topvogue.activity.RootActivity;
import com.umeng.socialize.standin.ShareService;

@RunWith(RobolectricTestRunner.class)
@Config(application = StandInServer.class)
public class ShareJobsTest {

	@After
	public void tearDown() {
		StubServer.stop();
	}

	@Test
	public void shareTheApp() throws Exception {
		RootActivity root = StandInServer.startApp();
		click(root, R.id.me_btn_layout);
		shadowOf(Looper.getMainLooper()).idle();
		click(root, R.id.share_layout);
		Dialog d = ShadowDialog.getLatestDialog();
		System.out.println("showing " + d.isShowing());
		d.findViewById(R.id.qq_layout).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		System.out.println("showing " + d.isShowing() + " toast " + ShadowToast.getTextOfLatestToast());
		ShareService.Share s = ShareService.getShares().get(ShareService.getShares().size() - 1);
		System.out.println(s.platform + " " + s.title + " " + s.content + " " + s.link + " " + s.image);
	}
}
