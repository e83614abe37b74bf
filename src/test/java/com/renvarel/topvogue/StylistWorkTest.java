package com.renvarel.topvogue;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.renvarel.topvogue.StandInServer.click;
import static com.renvarel.topvogue.StandInServer.next;
import static com.renvarel.topvogue.StandInServer.listed;
import static com.renvarel.topvogue.StandInServer.type;
import static com.renvarel.topvogue.StandInServer.waitFor;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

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
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.graphics.Bitmap;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;

import com.renvarel.common.util.Constants;
import com.renvarel.stubserver.StubServer;
import com.renvarel.topvogue.activity.BarberLoginActivity;
import com.renvarel.topvogue.activity.BarberPageActivity;
import com.renvarel.topvogue.activity.BarberWorkDetailActivity;
import com.renvarel.topvogue.activity.BarberWorksActivity;
import com.renvarel.topvogue.activity.LoginActivity;
import com.renvarel.topvogue.activity.PublishByGalleryActivity;
import com.renvarel.topvogue.activity.PublishDetailActivity;
import com.renvarel.topvogue.activity.PublishWorksActivity;
import com.renvarel.topvogue.activity.RootActivity;
import com.renvarel.topvogue.activity.WorkshopPageActivity;
import com.renvarel.topvogue.model.BarberWork;
import com.renvarel.topvogue.model.tdcurl.TdcURLModel;

/** Jobs: publish a work, manage my works, my page and my salon — a stylist's works from the Me tab. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StandInServer.class)
public class StylistWorkTest {

	@Before
	public void setUp() {
		Constants.currentAccount = null;
	}

	@After
	public void tearDown() {
		StubServer.stop();
	}

	/** A photo on the device, as the media store lists it. */
	static String galleryPhoto(Activity a) throws Exception {
		ContentValues values = new ContentValues();
		values.put(MediaStore.Images.Media.DISPLAY_NAME, "work.jpg");
		values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
		values.put(MediaStore.Images.Media.RELATIVE_PATH, "DCIM/Camera/");
		Uri uri = a.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
		try (Cursor c = a.getContentResolver().query(uri, new String[] { MediaStore.Images.ImageColumns.DATA }, null, null, null)) {
			c.moveToFirst();
			File photo = new File(c.getString(0));
			photo.getParentFile().mkdirs();
			try (OutputStream out = new FileOutputStream(photo)) {
				Bitmap.createBitmap(120, 160, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
			}
			return photo.getPath();
		}
	}

	/** Picks the first photo of the first folder and goes on. */
	static void pickFirstPhoto(PublishByGalleryActivity gallery) throws Exception {
		GridView folders = (GridView) gallery.findViewById(R.id.folder_list);
		waitFor("the gallery's folders", () -> folders.getAdapter().getCount() > 0);
		folders.performItemClick(folders.getAdapter().getView(0, null, folders), 0, 0);
		GridView images = (GridView) gallery.findViewById(R.id.image_list);
		images.performItemClick(images.getAdapter().getView(0, null, images), 0, 0);
		click(gallery, R.id.right_btn);
	}

	@Test
	public void publishWorkFromMyWorks() throws Exception {
		RootActivity root = StylistProfileTest.meTab("13900000002");
		click(root, R.id.works_layout);
		BarberWorksActivity works = next(root, BarberWorksActivity.class);
		click(works, R.id.right_btn);
		PublishWorksActivity publish = next(works, PublishWorksActivity.class);
		String photo = galleryPhoto(publish);
		click(publish, R.id.gallery_btn);
		PublishByGalleryActivity gallery = next(publish, PublishByGalleryActivity.class);
		pickFirstPhoto(gallery);
		PublishDetailActivity detail = next(gallery, PublishDetailActivity.class);

		type(detail, R.id.introduction, "空气感短发");
		type(detail, R.id.style_1, "韩式");
		type(detail, R.id.price, "128");
		for (int id : new int[] { R.id.sex_woman_radio, R.id.roll_no_radio, R.id.hair_len_short_radio, R.id.fringe_len_short_radio,
				R.id.fringe_side_radio, R.id.hair_amount_normal_radio }) {
			click(detail, id);
		}
		click(detail, R.id.publish_btn);
		waitFor("the upload", detail::isFinishing);
		Intent shown = shadowOf(detail).getNextStartedActivity();
		assertEquals(BarberWorkDetailActivity.class.getName(), shown.getComponent().getClassName());
		assertEquals("6", shown.getStringExtra("key_work_hair_id"));
		assertTrue(shown.getBooleanExtra("isFromPublish", false));

		// the work's page goes on to the works tab, where the new work is listed first
		BarberWorkDetailActivity work = Robolectric.buildActivity(BarberWorkDetailActivity.class, shown).setup().get();
		click(work, R.id.right_btn);
		RootActivity tabs = next(work, RootActivity.class);
		waitFor("the new work on the works tab", () -> listed(tabs.getWindow().getDecorView()).size() > 0);
		BarberWork first = (BarberWork) listed(tabs.getWindow().getDecorView()).get(0);
		assertEquals("6", first.ids);
		assertEquals("空气感短发", first.introduce);
	}

	/** The ids of the works the screen lists. */
	static java.util.List<String> workIds(Activity a) {
		java.util.List<String> ids = new java.util.ArrayList<String>();
		for (Object o : listed(a.getWindow().getDecorView())) ids.add(((BarberWork) o).ids);
		return ids;
	}

	@Test
	public void deleteOneOfMyWorks() throws Exception {
		RootActivity root = StylistProfileTest.meTab("13900000002");
		click(root, R.id.works_layout);
		BarberWorksActivity works = next(root, BarberWorksActivity.class);
		waitFor("my works", () -> workIds(works).size() > 0);
		assertEquals(java.util.Arrays.asList("4", "3"), workIds(works));

		ListView list = (ListView) works.findViewById(R.id.listView);
		int row = 0;
		while (!(list.getAdapter().getItem(row) instanceof BarberWork)) row++;
		list.getAdapter().getView(row, null, list).findViewById(R.id.delete_btn).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.yes).performClick();
		waitFor("the deletion", () -> workIds(works).size() == 1);
		assertEquals(java.util.Arrays.asList("3"), workIds(works));
		assertEquals("删除成功", ShadowToast.getTextOfLatestToast());

		click(root, R.id.works_layout);
		BarberWorksActivity again = next(root, BarberWorksActivity.class);
		waitFor("my works again", () -> workIds(again).size() > 0);
		assertEquals(java.util.Arrays.asList("3"), workIds(again));
	}

	@Test
	public void myPageAndMySalonFromMeTab() throws Exception {
		RootActivity root = StylistProfileTest.meTab("13900000001");
		click(root, R.id.home_layout);
		Intent page = shadowOf(root).getNextStartedActivity();
		assertEquals(BarberPageActivity.class.getName(), page.getComponent().getClassName());
		assertEquals("2001", page.getStringExtra("key_barber_id"));
		click(root, R.id.organization_layout);
		Intent salon = shadowOf(root).getNextStartedActivity();
		assertEquals(WorkshopPageActivity.class.getName(), salon.getComponent().getClassName());
		assertEquals("1", salon.getStringExtra("key_salon_id"));
		assertEquals(1, salon.getIntExtra("key_showType", 0));
	}

	@Test
	public void publishingIsForStylistsOnly() throws Exception {
		RootActivity root = StandInServer.startApp();
		click(root, R.id.release_work_textview);
		assertEquals(LoginActivity.class.getName(), shadowOf(root).getNextStartedActivity().getComponent().getClassName());
		StandInServer.logIn("13800000001", "123456");
		click(root, R.id.release_work_textview);
		assertEquals(BarberLoginActivity.class.getName(), shadowOf(root).getNextStartedActivity().getComponent().getClassName());
		Constants.currentAccount = null;
		StandInServer.logIn("13900000001", "123456");
		assertTrue(TdcURLModel.getInstance().handleTdcURL(root, "tdc://hairworks/upload"));
		assertEquals(PublishWorksActivity.class.getName(), shadowOf(root).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void aWorkNeedsItsStyleAndAPhoto() throws Exception {
		StylistProfileTest.meTab("13900000003");
		PublishWorksActivity publish = Robolectric.buildActivity(PublishWorksActivity.class).setup().get();
		galleryPhoto(publish);
		click(publish, R.id.gallery_btn);
		PublishByGalleryActivity gallery = next(publish, PublishByGalleryActivity.class);
		click(gallery, R.id.right_btn);
		PublishDetailActivity detail = next(gallery, PublishDetailActivity.class);
		for (int id : new int[] { R.id.sex_man_radio, R.id.roll_big_radio, R.id.hair_len_long_radio, R.id.fringe_len_long_radio,
				R.id.fringe_no_radio }) {
			click(detail, id);
		}
		click(detail, R.id.publish_btn);
		assertEquals("请输入风格类型", ShadowToast.getTextOfLatestToast());
		type(detail, R.id.style_1, "欧美");
		click(detail, R.id.publish_btn);
		waitFor("the refusal", () -> "请选择作品照片".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(detail.findViewById(R.id.publish_btn).isEnabled());
		assertFalse(detail.isFinishing());

		// the add tile: the picker dialog, then the gallery for a result
		GridView photos = (GridView) detail.findViewById(R.id.gridView_photos);
		View add = photos.getChildAt(0);
		float x = photos.getLeft() + add.getLeft() + add.getWidth() / 2f, y = add.getTop() + add.getHeight() / 2f;
		photos.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
		photos.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, x, y, 0));
		ShadowDialog.getLatestDialog().findViewById(R.id.portrait_image_dialog_gallery).performClick();
		Intent pick = shadowOf(detail).getNextStartedActivityForResult().intent;
		assertEquals(6, pick.getIntExtra("HAS_PHOTO_NUM", 0));
		shadowOf(detail).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("btmPaths", new String[] { galleryPhoto(detail) }));
		click(detail, R.id.publish_btn);
		waitFor("the upload", detail::isFinishing);
		assertEquals("6", shadowOf(detail).getNextStartedActivity().getStringExtra("key_work_hair_id"));
	}
}