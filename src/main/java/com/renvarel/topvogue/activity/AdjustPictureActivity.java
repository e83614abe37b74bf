/*
 * Shows a decoded photo for the user to confirm, applies skin whitening that can be toggled off,
 * and requires a sex choice before moving on. onIntent reads the photo path, face points, sex and
 * hair style, decodes the photo and starts whitening at once. The whitened bitmap is cached in
 * newBmp and swapped with the original mPictureBitmap in the BeautifyView. next() saves whichever
 * bitmap is shown and forwards it with updated face points to FacialAnalysisActivity, while back()
 * asks for confirmation before returning to the root screen.
 */
package com.renvarel.topvogue.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.renvarel.common.util.DeviceUtil;
import com.renvarel.common.util.ToastUtil;
import com.renvarel.common.util.UmAnalystUtils;
import com.renvarel.common.util.Utils;
import com.renvarel.tdc.TdcCore;
import com.renvarel.topvogue.R;
import com.renvarel.topvogue.dialog.YesOrNoDialog;
import com.renvarel.topvogue.view.BeautifyView;

public class AdjustPictureActivity extends BaseActivity implements View.OnClickListener {

	/** 美化视图 */
	private BeautifyView mBeautifyPicture;

	/** 消息提示 */
	private Toast toast;

	/** 新的Bitmap */
	private Bitmap newBmp;

	/** 美白按钮 */
	private View mWhiteningBtn;

	private String mBitmapPath;

	private String mMaskBitmapPath;

	private int[] mFacePoints;

	/**
	 * mIsBoy starts from the intent, but the user must still pick a sex, because hasChooseSex is
	 * set only by toggleSexChoose.
	 */
	private boolean mIsBoy, hasChooseSex;

	private Object mLock;

	private View mPictureMask;

	private Bitmap mPictureBitmap;

	/**
	 * True once whitening has been started, so the button's next tap cancels instead of whitening
	 * again.
	 */
	private boolean mHasWhite;

	private YesOrNoDialog dialog;
	/** 选择性别部件 */
	private RelativeLayout lay_male, lay_female;
	private ImageView male_chosen_icon, female_chosen_icon;
	//发型
	private int type=0;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setActivityTitle(R.string.affirm_picture);
		setActivityRightTitle(R.string.next_step, this);
		mLock = new Object();
	}

	/**
	 * 加载View
	 */
	@SuppressLint("ShowToast")
	@Override
	protected void onCreateView() {
		setActivityContentView(R.layout.adjust_picture_layout);
		lay_male = (RelativeLayout) findViewById(R.id.lay_male);
		lay_female = (RelativeLayout) findViewById(R.id.lay_female);
		male_chosen_icon = (ImageView) findViewById(R.id.male_chosen_icon);
		female_chosen_icon = (ImageView) findViewById(R.id.female_chosen_icon);

		lay_male.setOnClickListener(this);
		lay_female.setOnClickListener(this);
		mBeautifyPicture = (BeautifyView) findViewById(R.id.picture0);
		mWhiteningBtn = findViewById(R.id.whitening_btn);
		mPictureMask = findViewById(R.id.picture_mask);
		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mPictureMask.getLayoutParams();
		lp.width = DeviceUtil.DEVICE_WIDTH;
		// Keeps a 640:650 width-to-height ratio at full device width; multiplying first keeps
		// precision, e.g. a width of 1080 gives 1080*650/640 = 1096 after integer division.
		lp.height = lp.width * 650 / 640;
		mPictureMask.setLayoutParams(lp);
		mWhiteningBtn.setOnClickListener(this);
		toast = Toast.makeText(AdjustPictureActivity.this, R.string.warm_tip, Toast.LENGTH_LONG);
		if (toast.getView() != null) toast.getView().setBackgroundResource(R.drawable.background1);
		toast.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 215);
	}

	/**
	 * 处理传进来的参数
	 */
	@Override
	protected void onIntent(Intent intent) {
		super.onIntent(intent);
		mBitmapPath = intent.getStringExtra("bmpPath");
		mFacePoints = intent.getIntArrayExtra("facePoints");
		mIsBoy = intent.getBooleanExtra("isBoy", false);
		type = intent.getIntExtra("hair_style", 0);
		// Decoding happens under mLock, and the bitmap is set on the view before whitening() below
		// reads mPictureBitmap.
		synchronized (mLock) {
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inPreferredConfig = Bitmap.Config.ARGB_8888;
			mPictureBitmap = Utils.decodeFile(mBitmapPath, options);
			
			
			mBeautifyPicture.setBitmap(mPictureBitmap);
		}
		toast.setText(R.string.warm_tip);
		toast.show();
		// Whitening starts automatically, so the screen opens showing the whitened photo and the
		// button in its cancel state.
		whitening();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.whitening_btn :
				// Each tap toggles between the cached whitened bitmap and the original one.
				if (mHasWhite) {
					cancelWhiten();
				}
				else {
					whitening();
				}
				break;
			case R.id.lay_male :
				toggleSexChoose(1);
				UmAnalystUtils.onEvent(this, "male_select");
				break;
			case R.id.lay_female :
				toggleSexChoose(0);
				UmAnalystUtils.onEvent(this, "female_select");
				break;
			case R.id.right_btn :
				UmAnalystUtils.onEvent(this, "photo_confirm");
				next();
				break;
			default :
				break;
		}
	}

	/**
	 * 美白处理
	 */
	private void whitening() {
		showProcessDialog("正在美白中");
		// Sex selection is disabled while processing and re-enabled on the UI thread once the
		// result has been set on the view.
		lay_male.setClickable(false);
		lay_female.setClickable(false);
		new Thread() {
			public void run() {
				// 美白后的图像只计算一次，之后复用
				if (newBmp == null) {
					newBmp = TdcCore.getInstance().brightAdjustAndSmooth(mPictureBitmap, mFacePoints);
				}
				mBeautifyPicture.setBitmap(newBmp);
				mBeautifyPicture.postInvalidate();
				runOnUiThread(new Runnable() {

					@Override
					public void run() {
						hideProgressDialog();
						lay_male.setClickable(true);
						lay_female.setClickable(true);
						mWhiteningBtn.setBackgroundResource(R.drawable.tool_whitening_cancel);
					}
				});
			}
		}.start();
		// Set right after the thread starts rather than when it finishes, so the flag reflects the
		// request.
		mHasWhite = true;
		UmAnalystUtils.onEvent(AdjustPictureActivity.this, "skinwhite");
	}

	/**
	 * 取消美白效果
	 */
	private void cancelWhiten() {
		// newBmp is kept, so whitening again reuses it without recomputing.
		mBeautifyPicture.setBitmap(mPictureBitmap);
		mBeautifyPicture.invalidate();
		mWhiteningBtn.setBackgroundResource(R.drawable.tool_whitening_on);
		mHasWhite = false;
	}

	@Override
	protected boolean isOpenSlidingClose() {
		return false;
	}

	/**
	 * 更新人脸点，保存图像并进入面部分析
	 */
	private void next() {
		if (!hasChooseSex) {
			toast.setText(R.string.not_choose_sex);
			toast.show();
			return;
		}
		// 处理人脸点
		int[] facePoints = mBeautifyPicture.updateFacePoints(mFacePoints);
		// 保存图像
		mMaskBitmapPath = Utils.saveBmp(AdjustPictureActivity.this, mBeautifyPicture.getBitmap());
		// The saved image is whichever bitmap the view currently holds, whitened or original; an
		// empty path is treated as a failed save.
		if (!TextUtils.isEmpty(mMaskBitmapPath)) {
			toast.cancel();// 关闭温馨提示框
			Intent intent = new Intent(AdjustPictureActivity.this, FacialAnalysisActivity.class);
			intent.putExtra("facePoints", facePoints);
			// Both the original photo path and the newly saved one are forwarded.
			intent.putExtra("oriBmpPath", mBitmapPath);
			intent.putExtra("bmpPath", mMaskBitmapPath);
			intent.putExtra("isBoy", mIsBoy);
			intent.putExtra("hair_style",type);
			startActivity(intent);
		}
		else {
			ToastUtil.showLongToastCenter(R.string.adjust_error);
		}
	}

	/**
	 * 返回事件
	 */
	@Override
	protected void back() {
		// The dialog is built once and reused on later back presses, and choosing no simply leaves
		// the user on this screen.
		if (dialog == null) {
			dialog = new YesOrNoDialog(this, new YesOrNoDialog.CallBack() {
				@Override
				public void yes() {
					RootActivity.startActivity(AdjustPictureActivity.this, 0);
				}

				@Override
				public void no() {
				}
			});
		}
		dialog.showDialog("是否放弃图片编辑", "是", "否");
	}

	// 性别选择
	private void toggleSexChoose(int sex) {
		hasChooseSex = true;
		// 0 selects female and 1 selects male; any other value still marks a choice as made
		// without changing mIsBoy or the icons.
		if (0 == sex) {
			mIsBoy = false;
			female_chosen_icon.setVisibility(View.VISIBLE);
			male_chosen_icon.setVisibility(View.GONE);
		}
		if (1 == sex) {
			mIsBoy = true;
			male_chosen_icon.setVisibility(View.VISIBLE);
			female_chosen_icon.setVisibility(View.GONE);
		}
	}
}
