package com.renvarel.topvogue;

import static com.renvarel.topvogue.StandInServer.click;
import static com.renvarel.topvogue.StandInServer.next;
import static com.renvarel.topvogue.StandInServer.texts;
import static com.renvarel.topvogue.StandInServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.renvarel.common.util.Constants;
import com.renvarel.common.util.ImageLoadUtil;
import com.renvarel.topvogue.extend.lbs.LbsUtils;
import com.renvarel.topvogue.activity.AdjustPictureActivity;
import com.renvarel.topvogue.activity.BarberWorkDetailActivity;
import com.renvarel.topvogue.activity.CameraActivity;
import com.renvarel.topvogue.activity.FacialAnalysisActivity;
import com.renvarel.topvogue.activity.NewHairDesignActivity;
import com.renvarel.topvogue.activity.PicDetailActivity;
import com.renvarel.topvogue.activity.PictureActivity;
import com.renvarel.topvogue.activity.PictureEditActivity;
import com.renvarel.topvogue.activity.RootActivity;
import com.renvarel.topvogue.activity.SaveActivity;
import com.renvarel.topvogue.activity.SharePreActivity;
import com.renvarel.topvogue.dialog.ShareDialog;
import com.renvarel.topvogue.view.NewDesignHairView;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.standin.ShareService;

/**
 * Job: hair-design try-on. Home "design for me" → camera (a photo from the gallery) → adjust (whitening, sex) →
 * facial analysis (face points of the TdcCore stand-in) → hair design (the stand-in's hair lists) →
 * save → the saved design with recommended stylists → share, my pictures or home.
 * Job: my design pictures. Me → my pictures → a picture (save, share) / edit (delete) / the camera when there are none.
 * Then the rules and branches these jobs rest on.
 */
public class HairDesignTest extends StandInServer.AppTest {

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The gallery hands back a file, as PublishByGalleryActivity does for CameraActivity's request. */
	private static void pick(Activity camera, File file) {
		click(camera, R.id.gallery_btn);
		Intent gallery = shadowOf(camera).getNextStartedActivity();
		shadowOf(camera).receiveResult(gallery, Activity.RESULT_OK, new Intent().putExtra("btmPaths", new String[] { file.getPath() }));
	}

	private static File portrait(Activity a) throws Exception {
		File photo = new File(a.getCacheDir(), "face.jpg");
		try (FileOutputStream out = new FileOutputStream(photo)) {
			Bitmap.createBitmap(480, 640, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		return photo;
	}

	/** From the home tab's "design for me" to the design screen, the photo picked and the sex chosen. */
	private static NewHairDesignActivity openDesign() throws Exception {
		return openDesign(StandInServer.startApp(), R.id.home_hair_area);
	}

	private static NewHairDesignActivity openDesign(RootActivity root, int tile) throws Exception {
		click(root, tile);
		CameraActivity camera = next(root, CameraActivity.class);
		pick(camera, portrait(camera));
		waitFor("the face points", () -> shadowOf(camera).peekNextStartedActivity() != null);
		AdjustPictureActivity adjust = next(camera, AdjustPictureActivity.class);
		click(adjust, R.id.lay_female);
		click(adjust, R.id.right_btn);
		FacialAnalysisActivity facial = next(adjust, FacialAnalysisActivity.class);
		TextView tips = (TextView) facial.findViewById(R.id.tips_txt);
		waitFor("the analysis", () -> tips.getText().toString().startsWith("五官识别成功"));
		waitFor("the design screen", () -> shadowOf(facial).peekNextStartedActivity() != null);
		NewHairDesignActivity design = next(facial, NewHairDesignActivity.class);
		NewDesignHairView hair = (NewDesignHairView) design.findViewById(R.id.picture0);
		waitFor("the first hair on the photo", hair::hasSetHairFile);
		return design;
	}

	private static int hairCount(NewHairDesignActivity design) {
		// the list ends with its "more" item
		return ((AdapterView<?>) design.findViewById(R.id.hair_list_layout)).getAdapter().getCount() - 1;
	}

	private static List<String> screen(Activity a) {
		return texts(a.getWindow().getDecorView());
	}

	@Test
	public void designForMeThenShareAndSee() throws Exception {
		StandInServer.logIn("13800000001", "123456");
		NewHairDesignActivity design = openDesign();
		// recommended for a woman whose face fits every length: the stand-in's three women's hairs
		assertEquals(3, hairCount(design));
		click(design, R.id.right_btn);

		SaveActivity save = next(design, SaveActivity.class);
		waitFor("recommended stylists", () -> screen(save).contains("Lily林"));
		ViewGroup stylists = (ViewGroup) save.findViewById(R.id.recommend_layout);
		assertEquals(2, stylists.getChildCount());	// Lily林 and 陈老师, each with a long women's work
		stylists.getChildAt(0).performClick();
		Intent work = shadowOf(save).getNextStartedActivity();
		assertEquals(BarberWorkDetailActivity.class.getName(), work.getComponent().getClassName());
		assertEquals("3", work.getStringExtra("key_work_hair_id"));

		click(save, R.id.share_direct);
		SharePreActivity share = next(save, SharePreActivity.class);
		idle();
		int shares = ShareService.getShares().size();
		click(share, R.id.changeLeft);
		click(share, R.id.weixin_layout);
		idle();
		assertEquals(shares + 1, ShareService.getShares().size());
		assertTrue(ShareService.getShares().get(shares).image != null);
		assertEquals("分享成功！", ShadowToast.getTextOfLatestToast());

		click(save, R.id.gallery_browse);
		PictureActivity pictures = next(save, PictureActivity.class);
		GridView grid = (GridView) pictures.findViewById(R.id.pics_grid);
		// the two seed designs of this account and the one just saved
		waitFor("my pictures", () -> grid.getAdapter() != null && grid.getAdapter().getCount() == 3);

		click(save, R.id.right_img_home);
		assertEquals(RootActivity.class.getName(), shadowOf(save).getNextStartedActivity().getComponent().getClassName());
	}

	/** "我要体验" where the city has no salon booking: the same photo steps, then the experience set of hairs, and the right button retakes the photo. */
	@Test
	public void experienceTriesTheExperienceHairs() throws Exception {
		RootActivity root = StandInServer.startApp();
		LbsUtils.saveLbsToLocal(322, null, false);	// 杭州市, no O2O city
		try {
			NewHairDesignActivity design = openDesign(root, R.id.home_experience_area);
			assertEquals(2, hairCount(design));
			click(design, R.id.right_btn);
			assertEquals(CameraActivity.class.getName(), shadowOf(design).getNextStartedActivity().getComponent().getClassName());
		} finally {
			LbsUtils.saveLbsToLocal(new GetConfig().current_city_id, null, false);
		}
	}

	/** The camera refuses a photo it cannot read; the adjust step wants the sex chosen before it goes on. */
	@Test
	public void photoStepsRefuseWhatTheyCannotUse() throws Exception {
		RootActivity root = StandInServer.startApp();
		click(root, R.id.home_hair_area);
		CameraActivity camera = next(root, CameraActivity.class);
		pick(camera, new File(camera.getCacheDir(), "gone.jpg"));	// a photo no longer on the device
		assertEquals("该文件无法解析", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(camera).peekNextStartedActivity());

		pick(camera, portrait(camera));
		waitFor("the face points", () -> shadowOf(camera).peekNextStartedActivity() != null);
		AdjustPictureActivity adjust = next(camera, AdjustPictureActivity.class);
		click(adjust, R.id.right_btn);
		assertEquals(adjust.getString(R.string.not_choose_sex), ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(adjust).peekNextStartedActivity());
	}

	private static void filterRow(NewHairDesignActivity design, int row, int button) {
		click(design, R.id.filterBtn);
		idle();
		View filter = design.findViewById(R.id.filter_layout);
		assertEquals(View.VISIBLE, filter.getVisibility());
		ListView rows = (ListView) design.findViewById(R.id.filter_list);
		rows.setSelection(row);	// scrolled to the row, as a user does
		idle();
		rows.getChildAt(row - rows.getFirstVisiblePosition()).findViewById(button).performClick();
	}

	/**
	 * The filter asks the stand-in for the hairs of the chosen length (and the chosen sex); the fun hairs take no
	 * colour and no stylist fits them. Logged out, the design is kept on the device and listed as my picture.
	 */
	@Test
	public void filterAndFunHairsLoggedOut() throws Exception {
		NewHairDesignActivity design = openDesign();
		filterRow(design, 0, R.id.btn_layout3);	// 短发
		click(design, R.id.filter_sure_btn);
		waitFor("the short hairs", () -> hairCount(design) == 1);

		filterRow(design, 5, R.id.btn_layout2);	// 趣味发型
		waitFor("the fun hairs", () -> hairCount(design) == 1 && ((NewDesignHairView) design.findViewById(R.id.picture0)).getHairInfo().isFun);
		click(design, R.id.colorBtn);
		assertEquals(design.getString(R.string.hair_color_error), ShadowToast.getTextOfLatestToast());

		click(design, R.id.right_btn);
		SaveActivity save = next(design, SaveActivity.class);
		waitFor("the stylists' answer", () -> save.findViewById(R.id.recommend_tip_layout).getVisibility() == View.GONE
				&& !screen(save).contains("Lily林"));
		click(save, R.id.gallery_browse);
		PictureActivity pictures = next(save, PictureActivity.class);
		GridView grid = (GridView) pictures.findViewById(R.id.pics_grid);
		waitFor("the design on the device", () -> grid.getAdapter() != null);
		assertEquals(1, grid.getAdapter().getCount());
		assertTrue(Constants.userPictures.get(0).local);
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
