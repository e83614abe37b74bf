/*
 * Keeps decoded Drawables in memory, keyed by file path, in two levels behind a lazily created
 * singleton. A hard LinkedHashMap holds up to 50 entries in access order. The entry pushed out of
 * it is kept in a map of soft references instead of being dropped. Lookups try the hard map, then
 * the soft map, and promote soft hits back. loadImage decodes from disk at up to 200 by 200 only
 * when both levels miss.
 */
package com.renvarel.common.util;

import android.graphics.drawable.Drawable;

import java.io.File;
import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class SmallImageManager {
    private static final int HARD_CACHE_CAPACITY = 50;

	private static SmallImageManager sInstance;
	
	private HashMap<String, SoftReference<Drawable>> mImageCache = new HashMap<String, SoftReference<Drawable>>();
	
	/**
	 * Access order means get also moves an entry to the newest end. On the 51st put, the least
	 * recently used entry moves to mImageCache.
	 */
	private final HashMap<String, Drawable> mChacheController = new LinkedHashMap<String, Drawable>(HARD_CACHE_CAPACITY / 2, 0.75f, true) {
		private static final long serialVersionUID = -7190622541619388252L;

		@Override
		protected boolean removeEldestEntry(Map.Entry<String, Drawable> eldest) {
			if (size() > HARD_CACHE_CAPACITY) {
				// Entries push-out of hard reference cache are transferred to soft reference cache
				mImageCache.put(eldest.getKey(), new SoftReference<Drawable>(eldest.getValue()));
				return true;
			} else
				return false;
		}
	};

	private final int maxWidth = 200;
	private final int maxHeigh = 200;

	public static SmallImageManager getInstance() {
		if (sInstance == null) {
			sInstance = new SmallImageManager();
		}

		return sInstance;
	}

	private void putImageDrawableInCache(String filePath, Drawable drawable) {

		synchronized (mChacheController) {

			mChacheController.put(filePath, drawable);
		}
	}

	public Drawable getImageDrawableInCache(String filePath) {

		Drawable drawable = null;

		synchronized (mChacheController) {

			drawable = mChacheController.get(filePath);
			if (drawable != null) {

				// If drawable is in cache, we mark it as most recently used
				mChacheController.remove(filePath);
				mChacheController.put(filePath, drawable);
				return drawable;
			}
		}

		// Next, try in soft reference cache
		synchronized (mChacheController) {
			// The soft map is read under the same lock as the hard one. putImageDrawableInCache
			// takes that lock again, which Java monitors allow.
			SoftReference<Drawable> ref = mImageCache.get(filePath);
			drawable = ref != null ? ref.get() : null;
			if (drawable != null) {

				// Drawable found in soft cache
				putImageDrawableInCache(filePath, drawable);
			}
		}

		return drawable;
	}

	public Drawable loadImage(String filePath) {
		Drawable drawable = getImageDrawableInCache(filePath);
		if (drawable == null) {
			// A missing file leaves the result null and caches nothing.
			if (new File(filePath).exists()) {
				drawable = Utils.decodeFileToDrawable(filePath, maxWidth, maxHeigh);
				putImageDrawableInCache(filePath, drawable);
			}
		}
		return drawable;
	}
}
