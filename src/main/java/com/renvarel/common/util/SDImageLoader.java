/*
 * Decodes image files from local storage into Bitmaps. The static methods return the Bitmap to the
 * caller; load decodes on a new thread for each call and hands a successful result to an ImageView
 * through a main-thread Handler.
 */
package com.renvarel.common.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.ImageView;

import java.io.File;

/**
 * 加载本地（SD卡）图片
 */
public class SDImageLoader {
	/**
	 * Bound to the main looper, so the posted setImageBitmap runs on the UI thread whichever
	 * thread did the decoding.
	 */
	private final Handler handler = new Handler(Looper.getMainLooper());

	/**
	 * 解码本地图片，文件不存在或无法解码时返回null
	 */
	public static Bitmap loadImageFromSDCard(String path) {
		if (TextUtils.isEmpty(path)) {
			return null;
		}
		return loadImageFromSDCard(new File(path));
	}

	public static Bitmap loadImageFromSDCard(File file) {
		if (file == null || !file.exists()) {
			return null;
		}
		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inPurgeable = true;
		opts.inInputShareable = true;
		return BitmapFactory.decodeFile(file.getAbsolutePath(), opts);
	}

	/**
	 * 在后台线程解码path，完成后显示在view上；解码前及失败时显示defaultRes
	 */
	public void load(Context context, final String path, final ImageView view, final int defaultRes) {
		// The default is shown synchronously first; if decoding returns null the thread returns
		// early and the default stays.
		view.setImageResource(defaultRes);
		new Thread(new Runnable() {
			@Override
			public void run() {
				final Bitmap bitmap = loadImageFromSDCard(path);
				if (bitmap == null) {
					return;
				}
				handler.post(new Runnable() {
					@Override
					public void run() {
						view.setImageBitmap(bitmap);
					}
				});
			}
		}).start();
	}
}
