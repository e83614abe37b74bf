/*
 * Shows the captured photo and animates a scan bar over it while a background thread asks TdcCore
 * to refine the incoming face points. If refinement succeeds, it draws the refined points and
 * forwards everything to NewHairDesignActivity; otherwise it shows a full-screen failure image.
 * onIntent decodes the bitmap and posts MSG_GO_SCAN after 300 ms, and the Handler then records the
 * start time and calls scan. The worker posts MSG_SCAN_FINISH no sooner than 4 seconds after that
 * start, and success posts MSG_GO_NEXT one second later. onIntent uses mFaceAnalysisPicture, so
 * the views bound in onCreateView must exist by then.
 */
package com.renvarel.topvogue.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvarel.common.util.DeviceUtil;
import com.renvarel.common.util.Utils;
import com.renvarel.tdc.TdcCore;
import com.renvarel.topvogue.R;
import com.renvarel.topvogue.view.MagnifierView;
import com.renvarel.topvogue.view.PointAdjustView;

/**
 * 视觉参数分析
 */

public class FacialAnalysisActivity extends BaseActivity {

	private TextView mBottomTipsView;
	private PointAdjustView mFaceAnalysisPicture;
	private MagnifierView mMagnifierView;
	private RelativeLayout root;
	private View mScanView;
	private View mTipsImage;
	private String mOriBitmapPath;
	private String mBitmapPath;
	/**
	 * Refined points from TdcCore, null when refinement fails; forwarded as "facialPoints".
	 */
	private int[] mScanPoints;
	/**
	 * Unrefined points received in the "facePoints" extra and fed to TdcCore.
	 */
	private int[] mFacePoints;
	private boolean mIsBoy;
	/**
	 * Pixels the scan bar moves per 80 ms tick, read from dimen d15.
	 */
	private int SCAN_MARGIN;
	private Bitmap mPictureBitmap;
	private final int MSG_SCANNING = 0;
	private final int MSG_SCAN_FINISH = 1;
	private final int MSG_GO_SCAN = 2;
	private final int MSG_GO_NEXT = 3;
	/**
	 * Set when MSG_GO_SCAN is handled; the worker measures the 4-second minimum from here.
	 */
	private long mStartScanTime;
	/**
	 * Hair style received in the intent and passed on unchanged.
	 */
	private int type = 0;

	/**
	 * Builds the hidden overlay; its back button returns to CameraActivity and finishes this
	 * screen, the only way out after a failed scan.
	 */
	private void initTipsImage() {
		mTipsImage = inflater.inflate(R.layout.tips_layout, root, false);
		root.addView(mTipsImage);
		mTipsImage.setVisibility(View.GONE);

		final Button backBtn = (Button) mTipsImage.findViewById(R.id.back_btn);
		backBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mTipsImage.setVisibility(View.GONE);
				Intent intent = new Intent(FacialAnalysisActivity.this, CameraActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivityWithAnim(intent);
				finish();
			}
		});
	}
	
	private void next() {
		Intent intent = new Intent(FacialAnalysisActivity.this, NewHairDesignActivity.class);
		intent.putExtra("oriBmpPath", mOriBitmapPath);
		intent.putExtra("bmpPath", mBitmapPath);
		intent.putExtra("isBoy", mIsBoy);
		intent.putExtra("facialPoints", mScanPoints);
		intent.putExtra("hair_style", type);
		startActivityWithAnim(intent);
		// The bitmap is recycled once the next screen is started, and finish follows so the view
		// is not drawn with it again.
		mPictureBitmap.recycle();
		finish();
	}
	
	private Handler mHandler = new Handler() {

		@Override
		public void dispatchMessage(Message msg) {
			super.dispatchMessage(msg);
			switch (msg.what) {
			case MSG_SCANNING:
				RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mScanView.getLayoutParams();
				// Moves the bar down and wraps it to the top once its bottom passes the picture,
				// e.g. height 1000, bar 450, step 30: 540 becomes 570, and 570+450 exceeds 1000,
				// so the margin resets to 0.
				params.topMargin += SCAN_MARGIN;
				if (params.topMargin + params.height > mFaceAnalysisPicture.getHeight()) {
					params.topMargin = 0;
				}
				mScanView.setLayoutParams(params);
				// Reposts itself; the loop ends only when scanFinish or back removes pending
				// messages.
				this.sendEmptyMessageDelayed(MSG_SCANNING, 80);
				break;
			case MSG_SCAN_FINISH:
				// arg1 is 1 for success and -1 when TdcCore returned null.
				scanFinish(msg.arg1 > 0 ? true : false);
				break;
			case MSG_GO_SCAN:
				mStartScanTime = System.currentTimeMillis();
				scan();
				break;
			case MSG_GO_NEXT:
				next();
				break;
			default:
				break;
			}
		}
	};
	/**
	 * True while the worker runs; back is ignored meanwhile.
	 */
	private boolean isScaning = false;

	private void scan() {
		mScanView.setVisibility(View.VISIBLE);
		mHandler.sendEmptyMessage(MSG_SCANNING);
		new Thread() {

			public void run() {
				isScaning = true;
				// Blocking call, kept off the main thread; the result is read later by scanFinish.
				mScanPoints = TdcCore.getInstance().changeFacePoint(mBitmapPath, mFacePoints);

				Message msg = new Message();
				msg.what = MSG_SCAN_FINISH;
				msg.arg1 = (mScanPoints == null ? -1 : 1);
				long now = System.currentTimeMillis();
				// Pads the animation to 4 seconds, e.g. 1500 ms elapsed delays the message 2500
				// ms, while 5000 ms sends it at once.
				long interval = now - mStartScanTime;
				// keep the scan animation running for at least 4 seconds
				if (interval > 4000L) {
					mHandler.sendMessage(msg);
				} else {
					mHandler.sendMessageDelayed(msg, 4000L - interval);
				}
				isScaning = false;
			};
		}.start();
	}

	private void scanFinish(boolean success) {
		mScanView.setVisibility(View.GONE);
		// Stops the scan loop started in scan.
		mHandler.removeMessages(MSG_SCANNING);
		if (success) {
			mBottomTipsView.setText("五官识别成功！\n立刻为您推荐最匹配发型!");
			mFaceAnalysisPicture.setPoints(mScanPoints);
			mFaceAnalysisPicture.setMagnifier(mMagnifierView);
			mFaceAnalysisPicture.invalidate();
			mHandler.sendEmptyMessageDelayed(MSG_GO_NEXT, 1000);
		} else {
			// On failure both temp images are deleted, so the user must retake the photo.
			showTipsImage(R.drawable.check_failed);
			Utils.deleteTempFile(mOriBitmapPath);
			Utils.deleteTempFile(mBitmapPath);
		}
	}

	private void showTipsImage(int drawableId) {
		ImageView tipsView = (ImageView) mTipsImage.findViewById(R.id.tips_view);
		RelativeLayout.LayoutParams tipsViewParams = (RelativeLayout.LayoutParams) tipsView.getLayoutParams();
		switch (drawableId) {
		case R.drawable.check_failed:
			tipsViewParams.width = DeviceUtil.DEVICE_WIDTH;
			// Keeps the 640:1136 drawable ratio at full device width, e.g. width 720 gives height
			// 1278.
			tipsViewParams.height = tipsViewParams.width * 1136 / 640;
			tipsViewParams.topMargin = 0;
			break;
		default:
			break;
		}
		tipsView.setLayoutParams(tipsViewParams);
		tipsView.setBackgroundResource(drawableId);
		mTipsImage.setVisibility(View.VISIBLE);
	}

	@Override
	protected void back() {
		if(!isScaning) {
			// Clears pending scan, finish and next messages so none fire after leaving.
			mHandler.removeCallbacksAndMessages(null);
			super.back();
		}
	}

	@Override
	protected boolean isOpenSlidingClose() {
		return false;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		findViewById(R.id.base_activity_bar).setVisibility(View.GONE);
	}

	@Override
	protected void onCreateView() {
		setActivityContentView(R.layout.facial_analysis_layout);
		root = (RelativeLayout) findViewById(R.id.rela_root);
		mBottomTipsView = (TextView) findViewById(R.id.tips_txt);
		mFaceAnalysisPicture = (PointAdjustView) findViewById(R.id.picture0);
		mMagnifierView = (MagnifierView) findViewById(R.id.magnifier);
		mScanView = findViewById(R.id.scan_view);

		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mScanView.getLayoutParams();
		// Bar height scales with device width, e.g. 1080 gives 1080*450/640 = 759.
		params.height = DeviceUtil.DEVICE_WIDTH * 450 / 640;
		mScanView.setLayoutParams(params);

		SCAN_MARGIN = res.getDimensionPixelOffset(R.dimen.d15);
		mBottomTipsView.setText(R.string.wait);
		initTipsImage();
	}

	@Override
	protected void onIntent(Intent intent) {
		super.onIntent(intent);

		mOriBitmapPath = intent.getStringExtra("oriBmpPath");
		mBitmapPath = intent.getStringExtra("bmpPath");
		mFacePoints = intent.getIntArrayExtra("facePoints");
		mIsBoy = intent.getBooleanExtra("isBoy", false);
		type = intent.getIntExtra("hair_style", 0);
		mPictureBitmap = Utils.decodeFile(mBitmapPath);
		mFaceAnalysisPicture.setBitmap(mPictureBitmap);
		mHandler.sendEmptyMessageDelayed(MSG_GO_SCAN, 300);
	}
}
