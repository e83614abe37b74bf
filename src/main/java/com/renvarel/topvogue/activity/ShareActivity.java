/*
 * Shows a screen of share targets for a design image whose path arrives as the designFilePath
 * intent extra, plus buttons to go to the root screen, to the photo screen, or back. onCreate
 * builds the views first, then wraps the file in a UMImage for a UmShareUtils helper. onClick
 * routes each icon to the matching UmShareUtils method. The activity registers itself as the
 * UmShareListener, whose onShareSuccess shows a success toast.
 */
package com.renvarel.topvogue.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvarel.common.util.ToastUtil;
import com.renvarel.common.util.UmShareUtils;
import com.renvarel.topvogue.R;
import com.umeng.socialize.media.UMImage;

import java.io.File;

public class ShareActivity extends BaseActivity implements View.OnClickListener,UmShareUtils.UmShareListener{
	
	protected ImageView weixin;
	protected ImageView weixinFriend;
	protected ImageView qzone;
	protected ImageView weibo;
	protected ImageView qq;
	protected TextView backIndex;
	protected TextView toDesign;
	
	protected UmShareUtils umShareUtils;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		init();
		// A missing extra gives a null path, and new File(null) throws NullPointerException. The
		// empty catch then leaves umShareUtils null, which onClick's catch checks for.
		try {
			String designFilePath = getIntent().getStringExtra("designFilePath");
			initShare(designFilePath);
		} catch (Exception e) {

		}
	}
	
	private void init() {
		setActivityTitle(R.string.share_activity_title);
		setActivityContentView(R.layout.share_activity_layout);
		// The right-title click is sent to this activity; onClick maps R.id.right_btn to toPhoto.
		setActivityRightTitle(R.string.share_activity_to_photo, this);
		weixin = (ImageView) findViewById(R.id.weixin);
		weixin.setOnClickListener(this);
		weixinFriend = (ImageView) findViewById(R.id.weixin_friend);
		weixinFriend.setOnClickListener(this);
		qzone = (ImageView) findViewById(R.id.qzone);
		qzone.setOnClickListener(this);
		weibo = (ImageView) findViewById(R.id.weibo);
		weibo.setOnClickListener(this);
		qq = (ImageView) findViewById(R.id.qq);
		qq.setOnClickListener(this);
		backIndex = (TextView) findViewById(R.id.back_index);
		toDesign = (TextView) findViewById(R.id.to_design);
		backIndex.setOnClickListener(this);
		toDesign.setOnClickListener(this);
	}
	
	private void initShare(String path) {
		File file = new File(path);
		// Only an existing file gets a share helper. Otherwise umShareUtils stays null, and each
		// share icon throws into onClick's catch.
		if (file.exists()) {
			UMImage umImage = new UMImage(this, file);
			umShareUtils = new UmShareUtils(this,this,umImage);
		}
	}
	
	private void toPhoto() {
		Intent intent = new Intent(ShareActivity.this,RootActivity.class);
		// CLEAR_TOP finishes every activity above an existing RootActivity in the task, this one
		// included, instead of stacking another copy on top.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.putExtra("share", true);
		startActivityWithAnim(intent);
	}

	@Override
	public void onClick(View v) {
		// The share calls throw NullPointerException when umShareUtils was never built, so the
		// whole switch is guarded.
		try {
			switch (v.getId()) {
			case R.id.weixin:
				umShareUtils.weixin();
				break;
			case R.id.right_btn:
				toPhoto();
				break;
			case R.id.back_index:
				toMainActivity();
				break;
			case R.id.to_design:
				toDesign();
				break;
			case R.id.weixin_friend:
				umShareUtils.weixin_friend();
				break;
			case R.id.qzone:
				umShareUtils.qzone();
				break;
			case R.id.weibo:
				umShareUtils.weibo();
				break;
			case R.id.qq:
				umShareUtils.qq();
				break;
			}
		} catch (Exception e) {
			// The failure toast appears only when the helper is missing; any other exception is
			// dropped without a message.
			if (umShareUtils == null) {
				ToastUtil.showShortToastCenter("分享失败！");
			}
		}
	}

	public void toMainActivity() {
		RootActivity.startActivity(this, 0);
	}

	public void toDesign() {
		// Finishing pops this activity, returning to the screen beneath it in the back stack.
		finish();
	}

	@Override
	public void onShareSuccess() {
		ToastUtil.showShortToastCenter("分享成功！");
	}
}
