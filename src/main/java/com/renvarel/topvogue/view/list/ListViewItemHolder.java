/*
 * Base row holder that maps each ImageView to the image identifier displayImage loads into it, and
 * exposes a shared default drawable id.
 */
package com.renvarel.topvogue.view.list;

import android.widget.ImageView;

import com.renvarel.topvogue.R;

import java.util.HashMap;
import java.util.Map;

public abstract class ListViewItemHolder {

	private final static int img = R.drawable.recommend_works_hair_default;

	public void clearPhoto() {
		photo.clear();
	}

	public int getDefImage() {
		return img;
	}

	public Map<ImageView, String> getImageMap() {
		return photo;
	}

	/**
	 * Putting the same ImageView again replaces its identifier, so a reused row keeps one entry
	 * per view.
	 */
	public void putPhoto(ImageView vid, String fid) {
		photo.put(vid, fid);
	}

	/**
	 * key为ImageView控件，value为要加载到该控件上的图片标识
	 * */
	private Map<ImageView, String> photo = new HashMap<ImageView, String>(0);

}
