/*
 * Reads an image path, face points and a hair style from its Intent and shows a SelectSexView.
 * When a sex is picked, it logs an analytics event and opens AdjustPictureActivity with the same
 * three values plus isBoy. Back asks for confirmation before finishing.
 */
package com.renvarel.topvogue.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import com.renvarel.common.util.UmAnalystUtils;
import com.renvarel.topvogue.R;
import com.renvarel.topvogue.view.SelectSexView;

public class SelectSexActivity extends BaseActivity {

	String mBitmapPath;
	int[] mFacePoints;
	SelectSexView mSelectSexView;
	int type = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Intent it = getIntent();
		if (it != null) {
			mBitmapPath = it.getStringExtra("bmpPath");
			mFacePoints = it.getIntArrayExtra("facePoints");
			// If the Intent or its extras are missing, the style stays 0 and the path and points
			// stay null, and they are passed on unchanged.
			type = it.getIntExtra("hair_style", 0);
		}
		initView();

	}

	public void initView() {
		setActivityTitle(R.string.select_sex);
		setActivityLeftTitle(R.string.go_back);

		mSelectSexView = new SelectSexView(this);

		mSelectSexView.setSelectSexListener(new SelectSexView.SelectSexListener() {

			@Override
			public void onSelectFinish(boolean isBoy) {
				UmAnalystUtils.onEvent(SelectSexActivity.this, "select_sex_for_design");
				Intent it = new Intent(SelectSexActivity.this, AdjustPictureActivity.class);
				it.putExtra("facePoints", mFacePoints);
				it.putExtra("bmpPath", mBitmapPath);
				it.putExtra("isBoy", isBoy);
				it.putExtra("hair_style", type);
				startActivityWithAnim(it);
			}
		});
		setActivityContentView(mSelectSexView);
	}

	@Override
	protected void back() {

		// Choosing "否" only dismisses the dialog; the activity finishes only after the positive
		// button.
		new AlertDialog.Builder(this).setTitle("温馨提示").setMessage("是否放弃图片编辑").setNegativeButton("否", null)
				.setPositiveButton("是", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						finish();
					}
				}).show();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// onResume also runs right after onCreate, so the view already exists here; resetting
		// clears the choice when the user returns from the next screen.
		mSelectSexView.reset();
	}

}
