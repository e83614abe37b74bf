package com.renvarel.topvogue;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.renvarel.topvogue.StandInServer.click;
import static com.renvarel.topvogue.StandInServer.next;
import static com.renvarel.topvogue.StandInServer.waitFor;

import java.io.File;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.widget.GridView;

import com.renvarel.common.util.Constants;
import com.renvarel.common.util.ImageLoadUtil;
import com.renvarel.stubserver.StubServer;
import com.renvarel.topvogue.activity.CameraActivity;
import com.renvarel.topvogue.activity.PicDetailActivity;
import com.renvarel.topvogue.activity.PictureActivity;
import com.renvarel.topvogue.activity.PictureEditActivity;
import com.renvarel.topvogue.activity.RootActivity;
import com.renvarel.topvogue.dialog.ShareDialog;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.standin.ShareService;

/** Job: my design pictures. Me → my pictures → a picture (save, share) / edit (delete) / the camera when there are none. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StandInServer.class)
public class DesignPicturesTest {

	@Before
	public void setUp() {
		Constants.currentAccount = null;
	}

	@After
	public void tearDown() {
		StubServer.stop();
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The Me tab's "my pictures" row, once the pictures are listed. */
	private static PictureActivity openMyPictures(int count) throws Exception {
		RootActivity root = StandInServer.startApp();
		click(root, R.id.me_btn_layout);
		idle();
		click(root, R.id.photo_layout);
		PictureActivity pictures = next(root, PictureActivity.class);
		GridView grid = (GridView) pictures.findViewById(R.id.pics_grid);
		waitFor(count + " pictures", () -> grid.getAdapter() != null && grid.getAdapter().getCount() == count);
		idle();
		return pictures;
	}

	private static void tapPicture(Activity screen, int position) {
		((GridView) screen.findViewById(R.id.pics_grid)).getChildAt(position).performClick();
	}

	@Test
	public void myPicturesSaveShareAndDelete() throws Exception {
		StandInServer.logIn("13800000001", "123456");
		PictureActivity pictures = openMyPictures(2);
		click(pictures, R.id.right_btn);
		Intent editing = shadowOf(pictures).getNextStartedActivity();
		PictureEditActivity edit = Robolectric.buildActivity(PictureEditActivity.class, editing).setup().get();
		click(edit, R.id.pic_del);
		assertEquals(edit.getString(R.string.pics_choose_error), ShadowToast.getTextOfLatestToast());
		idle();
		tapPicture(edit, 0);
		click(edit, R.id.pic_del);
		waitFor("the deletion", () -> edit.getString(R.string.pics_edit_success).equals(ShadowToast.getTextOfLatestToast()));
		shadowOf(pictures).receiveResult(editing, Activity.RESULT_CANCELED, null);
		assertEquals(1, ((GridView) pictures.findViewById(R.id.pics_grid)).getAdapter().getCount());
		tapPicture(pictures, 0);
		PicDetailActivity detail = next(pictures, PicDetailActivity.class);
		click(detail, R.id.pic_save_btn);
		assertEquals(detail.getString(R.string.save_photo), ShadowToast.getTextOfLatestToast());
		// the design left, shown from the stand-in, is shared as its image
		File shown = new File(ImageLoadUtil.getCachedFilePath(Constants.design, Constants.userPictures.get(0).photo));
		waitFor("the picture on the device", shown::exists);
		click(detail, R.id.pic_share_btn);
		Dialog sheet = ShadowDialog.getLatestDialog();
		assertTrue(sheet instanceof ShareDialog && sheet.isShowing());
		int shares = ShareService.getShares().size();
		sheet.findViewById(R.id.weixin_layout).performClick();
		idle();
		assertEquals(shares + 1, ShareService.getShares().size());
		assertTrue(ShareService.getShares().get(shares).image instanceof UMImage);

		// the stand-in holds the other one only
		openMyPictures(1);
		assertEquals("1", Constants.userPictures.get(0).ids);
	}

	/** Logged out, my pictures are the designs kept on the device: deleting removes the file; with none left, the camera. */
	@Test
	public void loggedOutPicturesAreTheDevicesDesigns() throws Exception {
		RootActivity root = StandInServer.startApp();
		// a design saved before, where NewHairDesignActivity keeps it
		File design = ImageLoadUtil.saveBitmap(Bitmap.createBitmap(60, 80, Bitmap.Config.ARGB_8888), Constants.design, "1.jpg");
		click(root, R.id.me_btn_layout);
		idle();
		click(root, R.id.photo_layout);
		PictureActivity pictures = next(root, PictureActivity.class);
		GridView grid = (GridView) pictures.findViewById(R.id.pics_grid);
		waitFor("the device's design", () -> grid.getAdapter() != null);
		assertEquals(1, grid.getAdapter().getCount());

		click(pictures, R.id.right_btn);
		PictureEditActivity edit = next(pictures, PictureEditActivity.class);
		click(edit, R.id.pic_choose_all);
		click(edit, R.id.pic_del);
		assertEquals(edit.getString(R.string.pics_edit_success), ShadowToast.getTextOfLatestToast());
		assertFalse(design.exists());

		click(root, R.id.photo_layout);
		PictureActivity none = next(root, PictureActivity.class);
		waitFor("the empty gallery", () -> none.findViewById(R.id.camera_layout) != null);
		click(none, R.id.camera_layout);
		assertEquals(CameraActivity.class.getName(), shadowOf(none).getNextStartedActivity().getComponent().getClassName());
	}
}
