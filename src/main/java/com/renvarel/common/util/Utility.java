/*
 * Helpers held in a lazily created singleton. They format distances, counts, prices, addresses and
 * opening hours for display; size ListViews to their rows; decode drawables into views; and manage
 * files under the app's storage directories. The distance and list-height helpers are static, and
 * the rest are instance methods that share no state.
 */
package com.renvarel.common.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.renvarel.topvogue.R;
import com.renvarel.topvogue.model.ProductSku;
import com.renvarel.topvogue.model.Region;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 界面与文件的常用工具，通过getInstance()使用
 */
public class Utility {
	// 启动时缓存目录超过此大小即清空
	private static final long MAX_CACHE_SIZE = 100 * 1024 * 1024;

	private static Utility instance;

	private Utility() {
	}

	/**
	 * Synchronized, so concurrent first calls still create only one instance.
	 */
	public static synchronized Utility getInstance() {
		if (instance == null) {
			instance = new Utility();
		}
		return instance;
	}

	/**
	 * 距离显示，单位为公里：不足1公里显示米，如0.35→"350m"，2.345→"2.3km"
	 */
	public static String getDisplayDistance(double distance) {
		// Kilometres below 1 become whole metres: 0.35 → round(350.0) = 350 → "350m". A value of
		// 0.9996 rounds up to 1000 and shows "1000m", not "1km".
		if (distance < 1) {
			return (int) Math.round(distance * 1000) + "m";
		}
		// "0.#" keeps at most one decimal and drops a trailing zero, so 2.0 → "2km".
		return new DecimalFormat("0.#").format(distance) + "km";
	}

	/** 距离显示，单位为米，如1360→"1.4km" */
	public static String getDisplayDistance(int metres) {
		// Dividing by 1000.0 avoids integer truncation: 1360 → 1.36 km.
		return getDisplayDistance(metres / 1000.0);
	}

	/**
	 * 将ListView的高度设为全部行的高度
	 */
	public static void setListViewHeightBasedOnChildren(ListView listView) {
		ListAdapter adapter = listView.getAdapter();
		if (adapter == null) {
			return;
		}
		setListViewHeight(listView, adapter.getCount());
	}

	/**
	 * 将ListView的高度设为前两行的高度
	 */
	public static void setListViewTwoItemHeightBasedOnChildren(ListView listView) {
		ListAdapter adapter = listView.getAdapter();
		if (adapter == null) {
			return;
		}
		// min keeps a one-row list at one row, and an empty list gets height 0.
		setListViewHeight(listView, Math.min(2, adapter.getCount()));
	}

	/**
	 * Measures the first rows rows, sets that height (with dividers) on the list and returns it.
	 */
	private static int setListViewHeight(ListView listView, int rows) {
		ListAdapter adapter = listView.getAdapter();
		int totalHeight = 0;
		// measure(0, 0) passes unspecified specs, so each row reports its natural height. Row
		// views are built fresh, with no recycled view.
		for (int i = 0; i < rows; i++) {
			View item = adapter.getView(i, null, listView);
			item.measure(0, 0);
			totalHeight += item.getMeasuredHeight();
		}
		if (rows > 1) {
			// Dividers sit only between rows: three rows of 100 px with a 2 px divider give 300 +
			// 2 × 2 = 304.
			totalHeight += listView.getDividerHeight() * (rows - 1);
		}
		ViewGroup.LayoutParams params = listView.getLayoutParams();
		// Without layout params nothing is applied, but the computed height is still returned.
		if (params != null) {
			params.height = totalHeight;
			listView.setLayoutParams(params);
		}
		return totalHeight;
	}

	/**
	 * 将ListView的高度设为全部行的高度，返回该高度
	 */
	public int fixListViewHeight(ListView listView) {
		ListAdapter adapter = listView.getAdapter();
		if (adapter == null) {
			return 0;
		}
		return setListViewHeight(listView, adapter.getCount());
	}

	/**
	 * 将TextView文字中每处target改为color色
	 */
	public void changeColor(TextView view, String target, int color) {
		CharSequence text = view.getText();
		if (TextUtils.isEmpty(text) || TextUtils.isEmpty(target)) {
			return;
		}
		String str = text.toString();
		SpannableString span = new SpannableString(text);
		// Each search resumes after the end of the last match, so overlapping matches are not
		// coloured: target "aa" in "aaa" colours only the first two characters.
		int index = str.indexOf(target);
		while (index != -1) {
			span.setSpan(new ForegroundColorSpan(color), index, index + target.length(),
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			index = str.indexOf(target, index + target.length());
		}
		view.setText(span);
	}

	/**
	 * 加载网络图片。portrait为true时是头像：存入头像目录，默认显示默认头像；否则为普通图片
	 */
	public void setImage(Context context, ImageView view, String url, boolean portrait) {
		if (portrait) {
			ImageLoadUtil.setImage(view, url, Constants.portrait, R.drawable.user_portrait);
		} else {
			ImageLoadUtil.setImage(view, url, Constants.photo, R.drawable.home_works_hair_default);
		}
	}

	/**
	 * 以解码后的位图设置背景，位图可被系统回收以节省内存
	 */
	public void setBackground(Context context, View view, int resId) {
		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inPurgeable = true;
		opts.inInputShareable = true;
		setBackground(context, view, resId, opts);
	}

	/**
	 * 以原始尺寸（不按屏幕密度缩放）的位图设置背景
	 */
	public void setOriginBackground(Context context, View view, int resId) {
		BitmapFactory.Options opts = new BitmapFactory.Options();
		// inScaled false keeps the bitmap at the resource's own pixel size instead of scaling it
		// to the screen density.
		opts.inScaled = false;
		opts.inPurgeable = true;
		opts.inInputShareable = true;
		setBackground(context, view, resId, opts);
	}

	private void setBackground(Context context, View view, int resId, BitmapFactory.Options opts) {
		Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), resId, opts);
		// Drawables that are not bitmaps (xml, nine-patch) cannot be decoded and are set as is.
		if (bitmap == null) {
			view.setBackgroundResource(resId);
		} else {
			view.setBackgroundDrawable(new BitmapDrawable(context.getResources(), bitmap));
		}
	}

	/**
	 * 以解码后的位图设置ImageView的图片
	 */
	public void setImageSource(Context context, ImageView view, int resId) {
		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inPurgeable = true;
		opts.inInputShareable = true;
		Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), resId, opts);
		// Same fallback as setBackground: a resource that is not a bitmap decodes to null and is
		// set directly by its id.
		if (bitmap == null) {
			view.setImageResource(resId);
		} else {
			view.setImageBitmap(bitmap);
		}
	}

	/**
	 * 规范服务器返回的图片路径，供setImage使用；空路径返回null
	 */
	public String genPath(String path) {
		if (path == null || path.trim().length() == 0) {
			return null;
		}
		// Backslashes become slashes and every leading slash is removed: " \img\a.jpg " →
		// "img/a.jpg".
		String p = path.trim().replace("\\", "/");
		while (p.startsWith("/")) {
			p = p.substring(1);
		}
		return p;
	}

	/**
	 * 拼接省、市、区和详细地址，跳过空项；市与省相同时（直辖市）只取一次
	 */
	public String getAddress(Context context, String province, String city, String area, String address) {
		StringBuilder sb = new StringBuilder();
		if (!TextUtils.isEmpty(province)) {
			sb.append(province);
		}
		// Comparing city with province drops the repeat, so "北京市", "北京市", "朝阳区" gives "北京市朝阳区".
		// Null or empty parts are skipped.
		if (!TextUtils.isEmpty(city) && !city.equals(province)) {
			sb.append(city);
		}
		if (!TextUtils.isEmpty(area)) {
			sb.append(area);
		}
		if (!TextUtils.isEmpty(address)) {
			sb.append(address);
		}
		return sb.toString();
	}

	/**
	 * 数量显示，1000以上显示为"1.2K"
	 */
	public String getDisplayNumber(int number) {
		return Utils.getKNum(number);
	}

	/**
	 * 所有套餐的最低价与最高价，下标0为最低，1为最高
	 */
	public List<String> getMinAndMaxPrice(List<ProductSku> skus) {
		// A null list gives an empty price list, which getMinAndMax turns into "0" and "0".
		List<Double> prices = new ArrayList<Double>();
		if (skus != null) {
			for (ProductSku sku : skus) {
				prices.add(sku.price);
			}
		}
		return getMinAndMax(prices);
	}

	/**
	 * 所有套餐的最低原价与最高原价，下标0为最低，1为最高
	 */
	public List<String> getMinAndMaxOriginalPrice(List<ProductSku> skus) {
		List<Double> prices = new ArrayList<Double>();
		if (skus != null) {
			for (ProductSku sku : skus) {
				prices.add(sku.original_price);
			}
		}
		return getMinAndMax(prices);
	}

	private List<String> getMinAndMax(List<Double> prices) {
		double min = 0;
		double max = 0;
		for (int i = 0; i < prices.size(); i++) {
			double p = prices.get(i);
			// i == 0 seeds both min and max from the first price, so no sentinel value is needed.
			// An empty list leaves both at 0.
			if (i == 0 || p < min) {
				min = p;
			}
			if (i == 0 || p > max) {
				max = p;
			}
		}
		// 88.0 shows as "88", 88.5 as "88.5"
		DecimalFormat format = new DecimalFormat("0.##");
		List<String> result = new ArrayList<String>();
		result.add(format.format(min));
		result.add(format.format(max));
		return result;
	}

	/**
	 * 营业时间"10:00-21:00"拆为开始与结束时间
	 */
	public String[] getSalonBusinessHours(String hours) {
		String[] result = new String[] { "", "" };
		// Splits at the first '-' only: "10:00-21:00" → "10:00" and "21:00". Without a dash, the
		// whole trimmed text is the start and the end stays "".
		int i = hours.indexOf("-");
		if (i == -1) {
			result[0] = hours.trim();
		} else {
			result[0] = hours.substring(0, i).trim();
			result[1] = hours.substring(i + 1).trim();
		}
		return result;
	}

	/**
	 * 排序选项，mId作为sortid发给服务器：0默认推荐，1距离最近，2评分最高，3销量最高
	 */
	public List<Region> getSortOptionList(Context context) {
		// Only the first label comes from resources; the list order matches the sortid values 0–3.
		List<Region> list = new ArrayList<Region>();
		list.add(new Region(0, context.getString(R.string.default_recommended)));
		list.add(new Region(1, "距离最近"));
		list.add(new Region(2, "评分最高"));
		list.add(new Region(3, "销量最高"));
		return list;
	}

	/**
	 * 以逗号拼接，空列表返回""
	 */
	public String listToString(List<String> list) {
		if (list == null) {
			return "";
		}
		// An empty list gives "", and two entries give "a,b".
		return TextUtils.join(",", list);
	}

	/**
	 * 把文件复制到新路径，原文件保留（上传时ServerTask删除的只是新路径的副本）；成功返回true
	 */
	public boolean reNameTo(String from, String to) {
		File src = new File(from);
		if (!src.exists()) {
			return false;
		}
		File dest = new File(to);
		Utils.copyFile(from, to);
		// Success means the copy exists and has the same byte length as the source; the contents
		// are not compared.
		return dest.exists() && dest.length() == src.length();
	}

	/**
	 * 启动时检查下载缓存目录（头像、发型），超过上限的目录被清空；photo目录由图片加载器限定大小
	 */
	public void checkFileSize(Context context) {
		String[] dirs = new String[] { Constants.portrait, Constants.hairstyle };
		for (String name : dirs) {
			File dir = Utils.getDirByApp(name);
			// MAX_CACHE_SIZE is 100 × 1024 × 1024 = 104,857,600 bytes and is checked for each
			// directory on its own, so each of the two may grow to that size before cleanup.
			if (getSize(dir) > MAX_CACHE_SIZE) {
				Utils.cleanupDirectory(dir);
			}
		}
	}

	private long getSize(File file) {
		// Sums file lengths recursively. listFiles returns null for a path that is not a readable
		// directory, including one that does not exist, and such a path counts as 0.
		if (file.isFile()) {
			return file.length();
		}
		long size = 0;
		File[] files = file.listFiles();
		if (files != null) {
			for (File f : files) {
				size += getSize(f);
			}
		}
		return size;
	}
}
