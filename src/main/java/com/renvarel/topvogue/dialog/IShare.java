package com.renvarel.topvogue.dialog;

import android.graphics.Bitmap;

import java.io.File;

/**
 * 系统分享接口
 * 
 */
public interface IShare {

	// 分享后
	public static final int SHARE_AFTER = 0;
	// 分享前
	public static final int SHARE_BEFORE = 1;

	/**
	 * 设置分享的图片
	 * 
	 * @param image 图片文件
	 */
	public void setShareImage(File image);

	/**
	 * 设置分享的图片
	 * 
	 * @param httpUrl 图片地址
	 */
	public void setShareImageHttpUrl(String httpUrl);

	/**
	 * 设置分享的图片
	 * @param share_image
	 * @param share_thumb_image
	 */
	public void setShareImageUrl(String share_image, String share_thumb_image);

	/**
	 * 设置分享标题
	 * 
	 * @param title
	 */
	public void setTitle(String title);

	/**
	 * 设置内容
	 * 
	 * @param content
	 */
	public void setContent(String content);

	/**
	 * 设置链接
	 * 
	 * @param link
	 */
	public void setLink(String link);

	/**
	 * 设置是否只显示图片
	 * 
	 * @param onlyImage
	 */
	public void setOnlyImage(boolean onlyImage);

	public void setIcon(Bitmap icon);
}
