/*
 * Shows a camera preview, takes a photo or accepts one picked from the gallery, checks and
 * sometimes re-encodes that image, then runs face-point detection on a background thread and, on
 * success, passes the points, the image path and the hair style value to AdjustPictureActivity.
 * Both the shot path and the gallery path set mBitmapPath and go through imageFileChecked, which
 * shows the review layout and calls getFacePoint. mIsShoting stops a second shot until detection
 * ends or the image is rejected, and isRunFaceing makes back do nothing while detection runs. The
 * Camera object is shared with CameraUtils through callBack, which stores and returns mCamera.
 */
package com.renvarel.topvogue.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.hardware.Camera;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.renvarel.common.util.CameraUtils;
import com.renvarel.common.util.DeviceUtil;
import com.renvarel.common.util.ToastUtil;
import com.renvarel.common.util.UmAnalystUtils;
import com.renvarel.common.util.Utility;
import com.renvarel.common.util.Utils;
import com.renvarel.tdc.TdcCore;
import com.renvarel.topvogue.R;

import java.io.File;

public class CameraActivity extends BaseActivity implements View.OnClickListener {

	private Camera mCamera;
	private SurfaceView mSurfaceView;
	private LinearLayout mGalleryBtn;
	private Button mShotBtn;
	private RelativeLayout mReviewLayout;
	private ImageView mPicture;

	private View mTipsBtn;
	private View mTipsImage;
	private View mCameraBg;
	private View mRadarView;
	private View mRadarBg;

	private boolean mIsShoting = false;
	/**
	 * Flipped by toggleCamera and passed to CameraUtils, which decides which camera each value
	 * selects.
	 */
	private boolean mCurCameraFacing = true;

	private String mBitmapPath;
	private int[] mFacePoints;
	private ImageView leftCancel, iconTakePhoto;
	private RelativeLayout root;
	private View topbar;

	/**
	 * Request code given to PublishByGalleryActivity and matched again in onActivityResult.
	 */
	private final int RESULT_CODE_PICTURE = 0;

	/**
	 * Hair style value read from the starting intent and forwarded unchanged to
	 * AdjustPictureActivity.
	 */
	private int type = 0;

	@Override
	protected void onIntent(Intent intent) {
		super.onIntent(intent);
		type = intent.getIntExtra("hair_style", 0);

		// The camera tips are shown automatically only the first time, because the flag is saved
		// right after they are shown.
		if (!Utils.spLoadBoolean(this, "has_show_shot_tips")) {
			showTipsImage(R.drawable.tips_camera);
			Utils.spSaveBoolean(this, "has_show_shot_tips", true);
		}
		// The opened camera comes back later through callBack.setCamera, so mCamera stays null
		// until then.
		CameraUtils.bindSurfaceView(mSurfaceView, mCurCameraFacing, callBack);

	}

	private Animation operatingAnim;

	/**
	 * Shows the radar animation, then runs detection off the UI thread and applies the result on
	 * the UI thread, clearing both busy flags first.
	 */
	private void getFacePoint() {

		onGetFacePointStart(true);
		isRunFaceing = true;
		new Thread() {

			@Override
			public void run() {
				// Runs on the worker thread and writes the shared field that the UI runnable below
				// reads.
				mFacePoints = TdcCore.getInstance().getFacePoints(mBitmapPath, true);
				runOnUiThread(new Runnable() {

					@Override
					public void run() {
						mIsShoting = false;
						isRunFaceing = false;
						// A null result means detection failed: the radar is hidden, reshot
						// restores the top bar and preview, the image file is deleted and the
						// failure tip is shown.
						if (mFacePoints == null) {
							onGetFacePointStart(false);
							Utils.deleteTempFile(mBitmapPath);
							showTipsImage(R.drawable.check_failed);
						} else {
							Intent intent = new Intent(CameraActivity.this, AdjustPictureActivity.class);
							intent.putExtra("facePoints", mFacePoints);
							intent.putExtra("bmpPath", mBitmapPath);
							intent.putExtra("hair_style", type);
							startActivityWithAnim(intent);
							// Finishing here means that going back from the adjust screen does not
							// land on this camera screen again.
							finish();

						}
					}
				});

			}

		}.start();
	}

	/**
	 * Every rejection shows the same toast and clears mIsShoting so the shot button works again;
	 * an accepted image ends in getFacePoint.
	 */
	private void imageFileChecked() {
		if (TextUtils.isEmpty(mBitmapPath)) {
			ToastUtil.showShortToastCenter("该文件无法解析");
			mIsShoting = false;
			return;
		}

		File file = new File(mBitmapPath);
		if (!file.exists()) {
			ToastUtil.showShortToastCenter("该文件无法解析");
			mIsShoting = false;
			return;
		}

		// 获取图片宽高
		int[] hw = Utils.getBitmapWH(mBitmapPath);
		// A width or height of zero or less means the image could not be decoded.
		if (hw[0] <= 0 || hw[1] <= 0) {
			ToastUtil.showShortToastCenter("该文件无法解析");
			mIsShoting = false;
			return;
		}

		Drawable drawable;
		int index = mBitmapPath.lastIndexOf(".");
		// Only a .jpg or .jpeg no larger in area than the screen is used as is. For example,
		// 1080x1920 on a 1080x1920 screen passes; a .png, or a 3000x4000 jpeg, is scaled to the
		// root view's size, saved as a new file, and the old file is deleted.
		if (index >= 0 && (mBitmapPath.substring(index).equals(".jpg") || mBitmapPath.substring(index).equals(".jpeg"))
				&& hw[0] * hw[1] <= DeviceUtil.DEVICE_WIDTH * DeviceUtil.DEVICE_HEIGHT) {
			drawable = Utils.createDrawable(mBitmapPath);
		} else {
			String source = mBitmapPath;
			drawable = Utils.createDrawable(mBitmapPath, root.getWidth(), root.getHeight());
			// Relies on createDrawable returning a BitmapDrawable; any other type would throw
			// ClassCastException here.
			Bitmap bmp = ((BitmapDrawable) drawable).getBitmap();
			mBitmapPath = Utils.saveBmp(this, bmp);
			Utils.deleteTempFile(source);
			if (TextUtils.isEmpty(mBitmapPath)) {
				ToastUtil.showShortToastCenter("该文件无法解析");
				mIsShoting = false;
				return;
			}
		}

		topbar.setVisibility(View.GONE);
		mReviewLayout.setVisibility(View.VISIBLE);
		mPicture.setImageDrawable(drawable);
		getFacePoint();
	}

	/**
	 * Sizes the tips image from the screen width. The failure image fills the width at a 640:1136
	 * ratio, so 720 becomes 720x1278. Other images take 80% of the width at 560:640, so 720 gives
	 * 576x658; on a 1280-high screen the top margin is (1280-658)*3/10 = 186. When the image is
	 * taller than the screen, the earlier top margin is kept.
	 */
	private void showTipsImage(int id) {
		ImageView imageView = (ImageView) mTipsImage.findViewById(R.id.tips_view);
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) imageView.getLayoutParams();

		switch (id) {
		case R.drawable.check_failed:
			params.width = DeviceUtil.DEVICE_WIDTH;
			params.height = params.width * 1136 / 640;
			params.topMargin = 0;
			break;
		default:
			params.width = DeviceUtil.DEVICE_WIDTH * 8 / 10;
			params.height = params.width * 640 / 560;
			int h = DeviceUtil.DEVICE_HEIGHT - params.height;
			if (h > 0) {
				params.topMargin = h * 3 / 10;
			}
			break;
		}

		imageView.setLayoutParams(params);
		imageView.setBackgroundResource(id);

		mTipsImage.setVisibility(View.VISIBLE);
	}

	/**
	 * Inflated once and added to root hidden; the back button inside only hides it. showTipsImage
	 * needs the view set here.
	 */
	private void initTipsImage() {
		mTipsImage = inflater.inflate(R.layout.tips_layout, root, false);
		root.addView(mTipsImage);
		mTipsImage.setVisibility(View.GONE);

		Button backBtn = (Button) mTipsImage.findViewById(R.id.back_btn);
		backBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				mTipsImage.setVisibility(View.GONE);
			}
		});
	}

	/**
	 * true starts the radar animation; false hides the radar, calls reshot and stops the
	 * animation.
	 */
	private void onGetFacePointStart(boolean isFaceing) {
		mRadarView.setVisibility(isFaceing ? View.VISIBLE : View.GONE);
		mRadarBg.setVisibility(isFaceing ? View.VISIBLE : View.GONE);
		if (isFaceing) {
			mRadarView.startAnimation(operatingAnim);
		} else {
			reshot();
			mRadarView.clearAnimation();
		}

	}

	/**
	 * Returns from the review layout to live preview; mCamera can still be null if no camera has
	 * been bound yet.
	 */
	private void reshot() {
		topbar.setVisibility(View.VISIBLE);
		mReviewLayout.setVisibility(View.GONE);
		if (null != mCamera) {
			mCamera.startPreview();
		}
	}

	/**
	 * The flag makes extra taps during a capture do nothing; it is cleared only on rejection or
	 * after detection finishes.
	 */
	private void shot() {
		if (!mIsShoting) {
			mIsShoting = true;
			UmAnalystUtils.onEvent(this, "shot_for_design");

			CameraUtils.shot(callBack);
		}
	}

	/**
	 * Shared with CameraUtils both to bind the surface and to take a shot; shotComplete continues
	 * into the file check.
	 */
	private CameraUtils.CallBack callBack = new CameraUtils.CallBack() {
		@Override
		public void setCamera(Camera camera) {
			mCamera = camera;
		}

		@Override
		public void shotComplete(File file) {
			mBitmapPath = file.getAbsolutePath();
			imageFileChecked();
		}

		@Override
		public Camera getCamera() {
			return mCamera;
		}

		@Override
		public boolean getFacing() {
			return mCurCameraFacing;
		}
	};

	@Override
	public void back() {
		// With the tips shown, back only hides them and restarts the preview; otherwise back is
		// ignored while detection runs.
		if (mTipsImage.getVisibility() == View.VISIBLE) {
			mTipsImage.setVisibility(View.GONE);
			reshot();
		} else {
			if (!isRunFaceing) {
				super.back();
			}
		}

	}

	/**
	 * The current camera is stopped and released before the other facing is opened, and the new
	 * instance replaces mCamera directly.
	 */
	private void toggleCamera() {
		mCurCameraFacing = !mCurCameraFacing;
		if (null != mCamera) {
			mCamera.stopPreview();
			mCamera.release();
			mCamera = null;
		}
		mCamera = CameraUtils.openCamera(mSurfaceView, mCurCameraFacing);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.tips_btn:
			showTipsImage(R.drawable.tips_camera);
			break;
		case R.id.gallery_btn:
			PublishByGalleryActivity.startActivityForResult(this, RESULT_CODE_PICTURE, 1, null);
			break;
		case R.id.shot_btn:
			shot();
			break;
		case R.id.left_cancel:
			finish();
			break;
		case R.id.right_take_photo:
			toggleCamera();
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// -1 is Activity.RESULT_OK; cancelled picks are ignored.
		if (resultCode == -1) {
			switch (requestCode) {
			case RESULT_CODE_PICTURE:
				if (null != data) {
					String[] btmPaths = data.getStringArrayExtra("btmPaths");
					// Only the first returned path is used; an empty array is ignored.
					if (btmPaths.length > 0) {
						mBitmapPath = data.getStringArrayExtra("btmPaths")[0];
						UmAnalystUtils.onEvent(this, "gallery_for_design");

						imageFileChecked();
					}
				}
				break;

			}
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Keeps the screen on while the preview is showing.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		super.setActivityTopbarBackground(R.color.c_ffec6196);
		super.findViewById(R.id.top_bar_bottom_line).setVisibility(View.GONE);
		super.hideLeftBtn();
	}

	@Override
	protected void onCreateView() {
		setActivityContentView(R.layout.activity_camera);

		topbar = findViewById(R.id.base_activity_bar);
		leftCancel = (ImageView) findViewById(R.id.left_cancel);
		leftCancel.setImageResource(R.drawable.icon_cancel_bg2);
		leftCancel.setVisibility(View.VISIBLE);
		leftCancel.setOnClickListener(this);
		root = (RelativeLayout) findViewById(R.id.root);
		mSurfaceView = (SurfaceView) findViewById(R.id.surface);
		mGalleryBtn = (LinearLayout) findViewById(R.id.gallery_btn);
		mShotBtn = (Button) findViewById(R.id.shot_btn);
		mTipsBtn = findViewById(R.id.tips_btn);
		mReviewLayout = (RelativeLayout) findViewById(R.id.review_layout);
		mPicture = (ImageView) findViewById(R.id.picture0);

		mGalleryBtn.setOnClickListener(this);
		mShotBtn.setOnClickListener(this);
		mTipsBtn.setOnClickListener(this);
		mReviewLayout.setVisibility(View.GONE);
		iconTakePhoto = (ImageView) findViewById(R.id.right_take_photo);
		iconTakePhoto.setVisibility(View.VISIBLE);
		iconTakePhoto.setOnClickListener(this);

		mCameraBg = findViewById(R.id.camera_bg);
		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mCameraBg.getLayoutParams();
		layoutParams.width = DeviceUtil.DEVICE_WIDTH;
		// The background height follows a 640:780 ratio, e.g. a width of 720 gives 877.
		layoutParams.height = layoutParams.width * 780 / 640;
		mCameraBg.setLayoutParams(layoutParams);

		mRadarBg = findViewById(R.id.radar_bg);
		RelativeLayout.LayoutParams mRadarBgParams = (RelativeLayout.LayoutParams) mRadarBg.getLayoutParams();
		mRadarBgParams.width = DeviceUtil.DEVICE_WIDTH;
		// Same idea at 640:960, so a width of 720 gives 1080; the radar pointer below uses
		// 640:940, giving 1057.
		mRadarBgParams.height = mRadarBgParams.width * 960 / 640;
		mRadarBg.setLayoutParams(mRadarBgParams);

		mRadarView = findViewById(R.id.radar_view);
		Utility.getInstance().setOriginBackground(this, mRadarView, R.drawable.radar_pointer);

		RelativeLayout.LayoutParams mRadarViewParams = (RelativeLayout.LayoutParams) mRadarView.getLayoutParams();
		mRadarViewParams.width = DeviceUtil.DEVICE_WIDTH;
		mRadarViewParams.height = mRadarViewParams.width * 940 / 640;
		mRadarView.setLayoutParams(mRadarViewParams);

		// With at most one camera there is nothing to switch to, so the switch icon is hidden.
		if (Camera.getNumberOfCameras() <= 1) {
			iconTakePhoto.setVisibility(View.GONE);
		}
		initTipsImage();

		// The linear interpolator gives the radar sweep a constant speed.
		operatingAnim = AnimationUtils.loadAnimation(this, R.anim.radarmove);
		LinearInterpolator lin = new LinearInterpolator();
		operatingAnim.setInterpolator(lin);
	}

	@Override
	protected boolean isOpenSlidingClose() {
		return false;
	}

	/**
	 * True from the start of getFacePoint until its UI runnable runs; back checks it.
	 */
	private boolean isRunFaceing = false;
}
