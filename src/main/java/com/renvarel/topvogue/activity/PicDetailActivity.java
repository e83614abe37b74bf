/*
 * Shows the shared Constants.userPictures list in a swipeable pager, starting at the "index"
 * extra, and lets the user go back, share or save the picture on screen. onCreate reads the index,
 * sets the starting picture and the app's design directory, and only then calls init to wire the
 * buttons and the pager. The page listener keeps currentPicture in step with the visible page, so
 * save and share always act on what is shown. A local picture uses its own file. A remote one is
 * found by its photo name: in the design directory when saving, and in the image cache when
 * sharing.
 */
package com.renvarel.topvogue.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;

import com.renvarel.common.util.Constants;
import com.renvarel.common.util.ImageLoadUtil;
import com.renvarel.common.util.ToastUtil;
import com.renvarel.common.util.Utils;
import com.renvarel.topvogue.R;
import com.renvarel.topvogue.adapter.PicDetailAdapter;
import com.renvarel.topvogue.dialog.ShareDialog;
import com.renvarel.topvogue.model.Picture;

import java.io.File;

public class PicDetailActivity extends SuperActivity implements View.OnClickListener {

	/**
	 * Position of the first picture shown; onCreate sets it from the "index" extra before init
	 * passes it to the pager.
	 */
	protected int index = 0;
	protected Button backButton;
	protected Button shareButton;
	protected Button saveButton;

	protected ViewPager navViewPager;
	protected PicDetailAdapter picsAdapter;

	/**
	 * The picture that save and share act on; it starts as the item at index and is replaced on
	 * each page selection.
	 */
	protected Picture currentPicture;
	protected ShareDialog shareDialog;
	/**
	 * App directory for Constants.design; save() expects remote pictures in it as <photo>.jpg.
	 */
	protected File pictureDir;

	private void init() {
		backButton = (Button) findViewById(R.id.pic_back_btn);
		shareButton = (Button) findViewById(R.id.pic_share_btn);
		saveButton = (Button) findViewById(R.id.pic_save_btn);
		backButton.setOnClickListener(this);
		shareButton.setOnClickListener(this);
		saveButton.setOnClickListener(this);
		picsAdapter = new PicDetailAdapter(this, Constants.userPictures);
		navViewPager = (ViewPager) findViewById(R.id.picsViewPager);
		navViewPager.setAdapter(picsAdapter);
		// The listener is registered after this call, so the initial page never reaches
		// onPageSelected; that is why onCreate sets currentPicture itself.
		navViewPager.setCurrentItem(index);
		navViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int arg0) {
				// The page position is used as a list index, which holds because the adapter was
				// built from this same list.
				currentPicture = Constants.userPictures.get(arg0);
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}

			@Override
			public void onPageScrollStateChanged(int arg0) {
			}
		});
	}

	/**
	 * Registers the file with the media store rather than writing any bytes. A local picture
	 * passes its own path and name; a remote photo "abc" passes pictureDir/abc.jpg. The toast is
	 * shown whenever a picture is selected.
	 */
	private void save() {
		if (currentPicture != null) {
			File destFile = null;
			String picName = null;
			if (currentPicture.local) {
				picName = currentPicture.localFile.getName();
				destFile = currentPicture.localFile;
			} else {
				picName = currentPicture.photo + ".jpg";
				destFile = new File(pictureDir, picName);
			}

			Utils.updatePhotoToMediaStore(destFile.getAbsolutePath(), picName);
			ToastUtil.showShortToastCenter(R.string.save_photo);
		}
	}

	private void share() {
		// The dialog is built on first use, limited to images, and then reused for later shares.
		if (shareDialog == null) {
			shareDialog = new ShareDialog(this);
			shareDialog.setOnlyImage(true);
		}
		if (currentPicture != null) {
			File file = null;
			if (currentPicture.local) {
				file = currentPicture.localFile;
			} else {
				String filePath = ImageLoadUtil.getCachedFilePath(Constants.design, currentPicture.photo);
				file = new File(filePath);
			}
			// If the file is not on disk, nothing happens and no message is shown.
			if (file.exists()) {
				shareDialog.setShareImage(file);
				shareDialog.showDialog();
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.pic_back_btn:
			finish();
			break;
		case R.id.pic_share_btn:
			share();
			break;
		case R.id.pic_save_btn:
			save();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pics_detail_layout);
		Intent intent = getIntent();
		// Falls back to 0 when the extra is missing; the value must be a valid index into
		// Constants.userPictures.
		index = intent.getIntExtra("index", 0);
		currentPicture = Constants.userPictures.get(index);
		pictureDir = Utils.getDirByApp(Constants.design);
		init();
	}

}
