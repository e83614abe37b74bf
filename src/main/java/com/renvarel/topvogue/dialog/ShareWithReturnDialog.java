/*
 * A dialog offering the same share targets for an image supplied after construction, plus two
 * buttons whose handling is left to the caller through OnShareWithReturnListener. The constructor
 * inflates and wires the views, then creates a UmShareUtils with no image and a SinaShareUtil.
 * setShareImage then gives the picture to both helpers. The weibo icon goes through SinaShareUtil
 * rather than UmShareUtils, and getSsoHandler exposes that helper's SsoHandler to the hosting
 * activity.
 */
package com.renvarel.topvogue.dialog;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvarel.common.util.SDImageLoader;
import com.renvarel.common.util.SinaShareUtil;
import com.renvarel.common.util.ToastUtil;
import com.renvarel.common.util.UmShareUtils;
import com.renvarel.topvogue.R;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.umeng.socialize.media.UMImage;

import java.io.File;

public class ShareWithReturnDialog extends BaseDialog implements View.OnClickListener,UmShareUtils.UmShareListener{
	
	protected ImageView weixin;
	protected ImageView weixin_friend;
	protected ImageView qzone;
	protected ImageView weibo;
	protected ImageView qq;
	protected TextView to_main;
	protected TextView to_photos;
	protected SinaShareUtil sinaShareUtil;
	
	protected UmShareUtils umShareUtils;
	
	protected OnShareWithReturnListener listener;
	
	public ShareWithReturnDialog(Activity activity,OnShareWithReturnListener listener) {
		super(activity);
		this.listener = listener;
		// setShareImage relies on initShare having created both helpers, so it can only be called
		// after construction.
		initView();
		initShare();
	}
	
	/**
	 * Returns the SsoHandler held by the SinaShareUtil built in the constructor.
	 */
	public SsoHandler getSsoHandler() {
		return sinaShareUtil.getSsoHandler();
	}
	
	private void initShare() {
		umShareUtils = new UmShareUtils(activity, this);
		sinaShareUtil = new SinaShareUtil(activity);
	}

	private void initView() {
		// Inflating with a null parent means layout parameters on the layout's root view are not
		// applied before setContentView.
		View view = LayoutInflater.from(activity).inflate(R.layout.share_with_return_layout, null);
		this.setContentView(view);
		weixin = (ImageView) view.findViewById(R.id.weixin);
		weixin.setOnClickListener(this);
		weixin_friend = (ImageView) view.findViewById(R.id.weixin_friend);
		weixin_friend.setOnClickListener(this);
		qzone = (ImageView) view.findViewById(R.id.qzone);
		qzone.setOnClickListener(this);
		weibo = (ImageView) view.findViewById(R.id.weibo);
		weibo.setOnClickListener(this);
		qq = (ImageView) view.findViewById(R.id.qq);
		qq.setOnClickListener(this);
		to_main = (TextView) view.findViewById(R.id.to_main_activity);
		to_photos = (TextView) view.findViewById(R.id.to_photos_activity);
		to_main.setOnClickListener(this);
		to_photos.setOnClickListener(this);
	}
	
	public void setShareImage(File file) {
		// One file feeds both helpers: UmShareUtils gets it wrapped as a UMImage, and
		// SinaShareUtil gets a bitmap loaded by SDImageLoader.
		UMImage umImage = new UMImage(activity, file);
		umShareUtils.setUmImage(umImage);
		sinaShareUtil.setShareBitmap(SDImageLoader.loadImageFromSDCard(file));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.weixin:
			umShareUtils.weixin();
			break;
		case R.id.weixin_friend:
			umShareUtils.weixin_friend();
			break;
		case R.id.qzone:
			umShareUtils.qzone();
			break;
		case R.id.weibo:
			sinaShareUtil.weibo();
			break;
		case R.id.qq:
			umShareUtils.qq();
			break;
		case R.id.to_main_activity:
			// listener is called without a null check, so the constructor argument must be
			// non-null before these two buttons are tapped.
			listener.onToMain();
			break;
		case R.id.to_photos_activity:
			listener.onToPhotos();
			break;
		}
	}
	
	public static interface OnShareWithReturnListener {
		public void onToMain();
		public void onToPhotos();
	}

	@Override
	public void onShareSuccess() {
		ToastUtil.showShortToastCenter("分享成功！");
	}
}
