/*
 * Shows images in ImageViews through Universal Image Loader, first looking for a file already
 * saved in an app directory and otherwise downloading from one of two base URLs, chosen by whether
 * the path contains a dot. instance must run before any load, because it sets the shared loader,
 * the remote display options and the directory path format that the loading code reads. Each url
 * maps to one file name, fileNameGenerate plus ".0", and the disk cache names its files with the
 * same generator. Each view keeps its current url as a tag, so a repeat call with the same url is
 * skipped.
 */
package com.renvarel.common.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.renvarel.topvogue.R;
import com.nostra13.universalimageloader.cache.disc.impl.ext.LruDiskCache;
import com.nostra13.universalimageloader.cache.disc.naming.FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.UsingFreqLimitedMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.download.ImageDownloader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.nostra13.universalimageloader.utils.L;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ImageLoadUtil {
	// 远程图片加载配置
	private static DisplayImageOptions remoteOption;
	// 图片加载器
	private static ImageLoader loader;
	// 正则式
	private static Pattern NAME_PATTERN = Pattern.compile("^[a-z0-9_-]{1,64}$", Pattern.CASE_INSENSITIVE);
	// 路径模板串
	private static String pathFormat;

	/**
	 * Chooses the source: an existing file in the parent directory, otherwise a download.
	 * Downloads land in the loader's disk cache in the photo directory, so for any other parent
	 * the file is copied into parent once loading completes.
	 */
	private static void _setImage(final ImageView view, String url, final String parent, final int def) {
		if (TextUtils.isEmpty(url)) {
			view.setImageResource(def);
			Log4Trace.d("ImageLoadUtil.setImage:url parameter is invalid");
			return;
		}
		//设置当前view标签为新url的避免混乱
		Object tag = view.getTag(R.id.final_image_key);
		// The tag is set before the load starts, so a second call with the same url returns here
		// while the first is still loading or after it has failed; resetImage replaces the tag to
		// allow a reload.
		if(null != tag && tag.equals(url)) {
			//相同直接返回
			return;
		}
		view.setTag(R.id.final_image_key, url);
		// Backslashes become slashes so getOriginFileName can find the name after the last slash;
		// e.g. "img\a.png" becomes "img/a.png".
		String tmp = url.replace("\\", "/");
		// 尝试先从本地加载图片
		String[] paths = getCatchePath(parent, tmp);
		// paths[0] is set only for an existing non-empty file, so a zero-length file counts as
		// missing and is downloaded again.
		if (!TextUtils.isEmpty(paths[0])) {
			_setImage(paths[0], view, true, def, null);
		} else {
			String remotePath = getUrl(tmp);
			// The photo directory is the disk cache directory given in instance, so no copy is
			// needed.
			if (Constants.photo.equals(parent)) {
				_setImage(remotePath, view, false, def, null);
			} else {
				// 下载后的文件位于photo目录，加载完成后再复制到目标目录
				paths[0] = paths[1].replace(String.format(pathFormat, parent), String.format(pathFormat, Constants.photo));
				_setImage(remotePath, view, false, def, paths);
			}
		}
	}

	/**
	 * A local path is wrapped as a file URI and uses the default options from instance, which
	 * cache only in memory. A remote url uses remoteOption, which also caches on disk. Every
	 * listener shows def on start, failure and cancel.
	 */
	private static void _setImage(String url, final ImageView view, boolean filePath, final int def, final String[] paths) {
		if (filePath) {
			loader.displayImage(ImageDownloader.Scheme.FILE.wrap(url), view, new SimpleImageLoadingListener() {
				@Override
				public void onLoadingCancelled(String imageUri, View v) {
					view.setImageResource(def);
				}

				@Override
				public void onLoadingFailed(String imageUri, View v, FailReason failReason) {
					view.setImageResource(def);
				}

				@Override
				public void onLoadingStarted(String imageUri, View v) {
					view.setImageResource(def);
				}
			});
		} else {
			loader.displayImage(url, view, remoteOption, new SimpleImageLoadingListener() {
				@Override
				public void onLoadingCancelled(String str, View v) {
					view.setImageResource(def);
				}

				@Override
				public void onLoadingFailed(String s, View v, FailReason failReason) {
					view.setImageResource(def);
				}

				@Override
				public void onLoadingStarted(String imageUri, View v) {
					view.setImageResource(def);
				}

				public void onLoadingComplete(String imageUri, View v, Bitmap b) {
					// paths is non-null only when the target directory differs from photo; the
					// copy runs once the disk cache holds the file.
					if (null != paths) {
						Utils.copyFile(paths[0], paths[1]);
					}
				}
			});
		}
	}

	private static String fileNameGenerate(String imageUrl) {
		String s = imageUrl.replace("\\", "/");
		String imageName = getOriginFileName(s);
		// A name ending in ".0" is already a cache file name, so stripping the suffix returns its
		// key; "photo_jpg.0" gives "photo_jpg".
		if (imageName.endsWith(".0")) {
			return imageName.substring(0, imageName.length() - 2);
		} else {
			int i = imageName.lastIndexOf(".");
			String e = "";
			String n;
			if (i > -1) {
				e = imageName.substring(i);
				n = imageName.substring(0, i);
			} else {
				n = imageName;
			}
			Matcher matcher = NAME_PATTERN.matcher(n);
			if (!matcher.find()) {
				n = Utils.md5(n);
			}
			// The extension's dot becomes an underscore, so the only dot in a cache file name is
			// the ".0" added by getCacheFileName.
			n = n.concat(e).replaceAll("\\.", "\\_");
			return n.toLowerCase(Locale.getDefault());
		}
	}

	public static Bitmap getBitmap(String url) {
		return getBitmap(Constants.photo, url);
	}

	/**
	 * Decodes the cached file for url from parent. A missing file throws FileNotFoundException, an
	 * IOException, so the result is null, as it also is when decoding fails.
	 */
	public static Bitmap getBitmap(String parent, String url) {
		Bitmap bitmap = null;
		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inPurgeable = true;
		opts.inInputShareable = true;
		String filePath = getCachedFilePath(parent, url);
		try {
			InputStream stream = new FileInputStream(filePath);
			bitmap = BitmapFactory.decodeStream(stream, null, opts);
			stream.close();
		} catch (IOException e) {
			Log4Trace.e(e);
		}
		return bitmap;
	}

	/**
	 * Both option sets cache in memory; only remote loads (filePath false) also cache on disk.
	 */
	private static DisplayImageOptions.Builder getBuilder(boolean filePath) {
		DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
		builder.cacheInMemory(true);
		if (!filePath) {
			builder.cacheOnDisk(true);
		}
		builder.bitmapConfig(Bitmap.Config.ARGB_8888);
		builder.imageScaleType(ImageScaleType.EXACTLY);
		return builder;
	}

	private static String getCacheFileName(String url) {
		return fileNameGenerate(url).concat(".0");
	}

	public static String getCachedFilePath(String url) {
		return getCachedFilePath(Constants.photo, url);
	}

	public static String getCachedFilePath(String parent, String url) {
		return Utils.getDirByAppPath(parent).concat(getCacheFileName(url));
	}

	/**
	 * 获取缓存路径
	 * @param parent 缓存目录
	 * @param url 图片路径
	 * @return 缓存路径及实际存储路径
	 */
	public static String[] getCatchePath(String parent, String url) {
		// Returns two entries: [0] is the absolute path only if the cached file exists with length
		// over zero, else null; [1] is always the path where the file belongs.
		File dir = Utils.getDirByApp(parent);
		File file = new File(dir, getCacheFileName(url));
		String paths[] = new String[2];
		paths[0] = null;
		paths[1] = file.getAbsolutePath();
		if (file.exists() && file.length() > 0) {
			paths[0] = file.getAbsolutePath();
		}
		return paths;
	}

	private static int getDef(String url) {
		// A url with no dot is taken as an id and gets the portrait placeholder; anything else,
		// including an empty url, gets the works placeholder.
		return !TextUtils.isEmpty(url) && isIds(url) ? R.drawable.user_portrait : R.drawable.home_works_hair_default;
	}

	public static ImageLoader getInstance() {
		return loader;
	}

	/**
	 * 得到文件原始名称
	 * @param url 路径
	 * @return 文件名称
	 */
	private static String getOriginFileName(String url) {
		int i = url.lastIndexOf("=");
		if (i > -1) {
			url = url.substring(i + 1);
		}
		i = url.lastIndexOf("/");
		if (i > -1) {
			url = url.substring(i + 1);
		}
		return url;
	}

	private static String getParent(String url) {
		if (TextUtils.isEmpty(url)) {
			return Constants.photo;
		}
		return isIds(url) ? Constants.portrait : Constants.photo;
	}

	public static File getSaveFile(String parent, String url) {
		File dir = Utils.getDirByApp(parent);
		return new File(dir, getCacheFileName(url));
	}

	/**
	 * 获取图片下载路径
	 * @param path 业务Url
	 * @return 图片下载路径
	 */
	public static String getUrl(String path) {
		// The base is prepended unchanged; e.g. "ab12" gets DOWNLOAD_URL and "a/b.png" gets
		// NGINX_URL.
		return isIds(path) ? Constants.DOWNLOAD_URL + path : Constants.NGINX_URL + path;
	}

	public static void instance(Context context) {
		// Half of the heap the process currently holds (Runtime.totalMemory, in bytes) becomes the
		// memory cache limit; e.g. 64 MB gives 32 MB.
		int maxMemory = (int) Runtime.getRuntime().totalMemory();
		maxMemory /= 2;
		Log4Trace.d("ImageLoadUtil memory cache size:" + (maxMemory / 1024 / 1024) + "mb.");
		File cacheDir = Utils.getDirByApp(Constants.photo);
		ImageLoaderConfiguration.Builder config = new ImageLoaderConfiguration.Builder(context);
		config.threadPoolSize(3);
		config.denyCacheImageMultipleSizesInMemory();
		config.memoryCache(new UsingFreqLimitedMemoryCache(maxMemory));
		try {
			// A 30 MB disk cache in the photo directory, naming files with fileNameGenerate so
			// they match getCatchePath; if it cannot be created, the error is logged and the
			// configuration is built without it.
			LruDiskCache cache = new LruDiskCache(cacheDir, new FileNameGenerator() {
				@Override
				public String generate(String s) {
					return fileNameGenerate(s);
				}
			}, 30 * 1024 * 1024);
			//磁盘的分配方案
			cache.setBufferSize(320 * 1024);
			config.diskCache(cache);
		} catch (IOException e) {
			Log4Trace.e(e);
		}
		// These defaults carry no disk caching; file loads in _setImage pass no options and so use
		// them.
		config.defaultDisplayImageOptions(getBuilder(true).build());
		config.writeDebugLogs();
		// Turns off the library's own log output.
		L.writeDebugLogs(false);
		L.writeLogs(false);
		loader = ImageLoader.getInstance();
		loader.init(config.build());
		remoteOption = getBuilder(false).build();
		String temp = File.separator + "%s";
		// E.g. "/%s/" on Android, used to swap one directory segment of a path for another.
		pathFormat = temp.concat(File.separator);
	}

	/**
	 * 判断是否为业务图片编号
	 * @param n 路径
	 * @return 是否为业务图片编号
	 */
	private static boolean isIds(String n) {
		// True when the string has no dot at all; "ab12" is an id, while "a/b.png" or any url with
		// a dotted host is not.
		return n.lastIndexOf(".") == -1;
	}

	public static void resetImage(ImageView view, int def) {
		// Replaces the tag so the next setImage with a real url is not skipped by the same-url
		// check.
		view.setTag(R.id.final_image_key, "default");
		view.setBackgroundResource(def);
		view.setImageResource(def);
	}

	public static File saveBitmap(Bitmap bitmap, String parent, String url) {
		File file = new File(Utils.getDirByApp(parent), getCacheFileName(url));
		return saveBitmap(bitmap, file) ? file : null;
	}

	/**
	 * Writes JPEG at quality 100 whatever the file's extension, then flushes and closes; the
	 * result is whether the file exists afterwards.
	 */
	public static boolean saveBitmap(Bitmap bitmap, File file) {
		BufferedOutputStream out = null;
		try {
			out = new BufferedOutputStream(new FileOutputStream(file));
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
		} catch (IOException e) {
			Log4Trace.e(e);
		} finally {
			if (out != null) {
				try {
					out.flush();
					out.close();
				} catch (IOException e) {
					Log4Trace.e(e);
				}
			}
		}
		return file.exists();
	}

	public static void setImage(ImageView view, String url) {
		// Placeholder and directory both follow isIds: ids get the portrait ones.
		int def = getDef(url);
		setImage(view, url, def);
	}

	public static void setImage(ImageView view, String url, int def) {
		String parent = getParent(url);
		_setImage(view, url, parent, def);
	}

	/**
	 * The caller chooses the directory, while the placeholder still follows getDef.
	 */
	public static void setImage(ImageView view, String path, String parent) {
		int def = getDef(path);
		_setImage(view, path, parent, def);
	}

	public static void setImage(ImageView view, String path, String parent, int def) {
		_setImage(view, path, parent, def);
	}

	/**
	 * 加载本地图片
	 * @param view 图片容器
	 * @param url  图片地址
	 */
	public static void setImageFromLocal(ImageView view, String url) {
		// Treats url only as a local file path, with no cache lookup or download, using the
		// gallery placeholder and the same tag check as _setImage.
		if (TextUtils.isEmpty(url)) {
			view.setImageResource(R.drawable.default_gallery);
			Log4Trace.d("ImageLoadUtil.setImageFromLocal:url parameter is invalid");
			return;
		}
		//设置当前view标签为新url的避免混乱
		Object tag = view.getTag(R.id.final_image_key);
		if(null != tag && tag.equals(url)) {
			//相同直接返回
			return;
		}
		view.setTag(R.id.final_image_key, url);
		// 尝试先从本地加载图片
		_setImage(url, view, true, R.drawable.default_gallery, null);
	}

}
