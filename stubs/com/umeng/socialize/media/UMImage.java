// Stand-in for the Umeng share SDK and the social platforms behind it, written from this app's calls; not the vendor's code.
package com.umeng.socialize.media;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.File;

/**
 * Stand-in for the Umeng share image (no share service here): holds what it was made from, a
 * Bitmap, a URL, a File or a drawable resource id.
 */
public class UMImage {

	private final Object source;

	public UMImage(Context context, Bitmap bitmap) {
		source = bitmap;
	}

	public UMImage(Context context, String url) {
		source = url;
	}

	public UMImage(Context context, File file) {
		source = file;
	}

	public UMImage(Context context, int resId) {
		source = resId;
	}

	/** The Bitmap, URL String, File or Integer resource id given to the constructor. */
	public Object getSource() {
		return source;
	}
}
