/*
 * Collects share text, link and image from a caller through IShare and forwards them to
 * UmShareUtils, then starts a share from one of four panel buttons. An image given as a save
 * folder plus URL is only stored, and the file is resolved and attached when a button is clicked.
 * Setting another image replaces the one set before.
 */
package com.renvarel.topvogue.fragment;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.renvarel.common.util.ImageLoadUtil;
import com.renvarel.common.util.ToastUtil;
import com.renvarel.common.util.UmShareUtils;
import com.renvarel.topvogue.R;
import com.renvarel.topvogue.dialog.IShare;
import com.umeng.socialize.media.UMImage;

import java.io.File;

/**
 * Share panel forwarding text, link and image to UmShareUtils; cBack hears SHARE_BEFORE before a
 * share starts and SHARE_AFTER after it is issued.
 */
public class ShareFragment extends BaseFragment implements IShare,View.OnClickListener,UmShareUtils.UmShareListener {
	private LinearLayout weixin, weixin_friend, qzone, qq;
	/**
	 * Stored by setShareImageUrl and combined by ImageLoadUtil.getSaveFile only at click time.
	 */
	private String path;	// 图片地址
	private String parent;
	private UmShareUtils umShareUtils;

	@Override
	protected int getContentView() {
		return R.layout.share_item_part;
	}

	@Override
	protected void initData(int what, Object... params) {
	}

	@Override
	protected void initView() {
		 weixin= (LinearLayout) findViewById(R.id.weixin_layout);
		 weixin.setOnClickListener(this);
		 weixin_friend= (LinearLayout) findViewById(R.id.weixin_friend_layout);
		 weixin_friend.setOnClickListener(this);
		 qzone= (LinearLayout) findViewById(R.id.qzone_layout);
		 qzone.setOnClickListener(this);
		 qq= (LinearLayout) findViewById(R.id.qq_layout);
		 qq.setOnClickListener(this);
		 umShareUtils = new UmShareUtils(activity, this);
	}
	
	private void callback(){
		if (cBack != null) {
			cBack.callOther(SHARE_AFTER);
		}
	}

	/**
	 * 跳转到分享从文件中找图片
	 */
	private void loadShareImage() {
		// With no stored path, whatever image was set earlier through setIcon or the URL setters
		// stays in place.
		if (!TextUtils.isEmpty(path)) {
			setShareImage(ImageLoadUtil.getSaveFile(parent, path));
		}
	}

	@Override
	public void onClick(View v) {
		// SHARE_BEFORE goes out for every click, including ids no case handles, which then get no
		// SHARE_AFTER.
		if (cBack != null) {
			cBack.callOther(SHARE_BEFORE);
		}
		
		switch (v.getId()) {
		case R.id.weixin_layout:
			// The file-based image is set just before sharing, so it takes precedence over an
			// image set earlier.
			loadShareImage();
			umShareUtils.weixin_friend();
			callback();
			break;
		case R.id.weixin_friend_layout:
			loadShareImage();
			umShareUtils.weixin();
			callback();
			break;
		case R.id.qzone_layout:
			loadShareImage();
			umShareUtils.qzone();
			callback();
			break;
		case R.id.qq_layout:
			loadShareImage();
			umShareUtils.qq();
			callback();
			break;
		default:
			break;
		}
	}

	@Override
	public void setOnlyImage(boolean onlyImage) {
		umShareUtils.setOnlyImage(onlyImage);
	}

	@Override
	public void setTitle(String dynamicContent) {
		umShareUtils.setTitle(dynamicContent);
	}

	@Override
	public void setContent(String content) {
		umShareUtils.setContent(content);
	}

	@Override
	public void setLink(String link) {
		umShareUtils.setLink(link);
	}

	@Override
	public void setIcon(Bitmap bitmapFromFile) {
		UMImage image = new UMImage(activity, bitmapFromFile);
		umShareUtils.setUmImage(image);
	}

	@Override
	public void setShareImageHttpUrl(String imageUrl) {
		// An empty URL is ignored and keeps any image already set.
		if (!TextUtils.isEmpty(imageUrl)) {
			UMImage image = new UMImage(activity, imageUrl);
			umShareUtils.setUmImage(image);
		}
	}

	@Override
	public void setShareImageUrl(String savePath, String imgUrl) {
		path = imgUrl;
		parent = savePath;
	}

	@Override
	public void setShareImage(File file) {
		UMImage image = new UMImage(activity, file);
		umShareUtils.setUmImage(image);
	}

	@Override
	public void onShareSuccess() {
		// Shown when UmShareUtils reports success; no other listener method is implemented here.
		ToastUtil.showShortToastCenter("分享成功！");
	}

}
