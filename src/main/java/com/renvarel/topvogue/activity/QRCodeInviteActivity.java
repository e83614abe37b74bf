/*
 * Shows a QR code image loaded from the URL passed in the start intent and lets the user save it
 * from the title bar. startActivity refuses an empty URL with a toast and starts nothing. On save,
 * the on-screen QR content view is rendered to a bitmap and handed to Utils.saveBmp, but only when
 * a cached file exists for the URL; any failed step shows the same failure toast.
 */
package com.renvarel.topvogue.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.renvarel.common.util.ImageLoadUtil;
import com.renvarel.common.util.Log4Trace;
import com.renvarel.common.util.ToastUtil;
import com.renvarel.common.util.Utils;
import com.renvarel.topvogue.R;

import java.io.File;

public class QRCodeInviteActivity extends BaseActivity {

	/**
	 * Extra key shared by startActivity, which writes the URL, and initIntent, which reads it.
	 */
	private static final String kURL = "QRCODE_URL";
	private ImageView qrcodeImageview;
	private View qrcodeView;
	
	private String path;
	
	private void initData() {
		// With no path the image view is left empty.
		if (!TextUtils.isEmpty(this.path)) {
			ImageLoadUtil.setImage(qrcodeImageview, this.path);
		}
	}
	
	private void initIntent() {
		path = getIntent().getStringExtra(kURL);
	}
	
	private void initView() {
		this.qrcodeImageview = (ImageView) findViewById(R.id.imageview);
		this.qrcodeView = findViewById(R.id.qrcode_content);
	}
	
	public static void startActivity(Activity activity, String url) {
		if (TextUtils.isEmpty(url)) {
			ToastUtil.showLongToastBottom("参数不对");
		} else {
			Intent it = new Intent(activity, QRCodeInviteActivity.class);
			it.putExtra(kURL, url);
			startActivityWithAnim(activity, it);
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setActivityContentView(R.layout.qrcode_invite_layout);
		setActivityTitle(R.string.qrcode_invite);
		setActivityRightTitle(R.string.save_qrcode_photo, new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Only save once the QR image has been loaded into the cache
		        String imgPath = ImageLoadUtil.getCachedFilePath(path);  
		        File file = new File(imgPath);  
		        if (file.exists()) {  
		        	// The drawing cache is enabled and built first so that getDrawingCache can
		        	// return a bitmap of the view.
		        	qrcodeView.setDrawingCacheEnabled(true);
		        	qrcodeView.buildDrawingCache();
		            Bitmap b = qrcodeView.getDrawingCache();  
		            if (b != null) {
		            	try {
							// saveBmp catches its own errors and returns null, so that result shows the failure toast.
							if (Utils.saveBmp(QRCodeInviteActivity.this, b, true) != null) {
								ToastUtil.showLongToastBottom("二维码保存成功");
							} else {
								ToastUtil.showLongToastBottom("二维码保存失败");
							}
						} catch (Exception e) {
							Log4Trace.e(e);
							ToastUtil.showLongToastBottom("二维码保存失败");
						}
		            } else {
						ToastUtil.showLongToastBottom("二维码保存失败");
		            }
		        } else {
					ToastUtil.showLongToastBottom("二维码保存失败");
		        }
			}
		}).setTextColor(getResources().getColorStateList(R.color.text_d_333333_fp_999999));
		// The save listener is registered before path is read, but it only reads path when
		// clicked, after onCreate has finished.
		initIntent();
		initView();
		initData();
	}
}
