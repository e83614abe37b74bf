/*
 * Keeps one process-wide location state behind static methods, and instance(ctx) must run before
 * any of them. There are two LbsInfo objects: localInfo is persisted as Gson JSON in the default
 * SharedPreferences, and info is the current copy, first cloned from localInfo. The adapter
 * reports each fix to updateLoction. On success it fills a missing city name by reverse geocoding,
 * strips configured suffixes, looks up the city id and O2O flag in the database, and saves the new
 * coordinates. Whether or not the fix succeeded, it then notifies every keyed observer and sends a
 * FLAG_BROADCAST intent.
 */
package com.renvarel.common.util.lbs;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.renvarel.topvogue.R;
import com.renvarel.topvogue.db.DatabaseHelper;
import com.renvarel.topvogue.model.LbsInfo;
import com.google.gson.Gson;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LbsUtils {

	// 用于广播地图更新的标志
	public static final String FLAG_BROADCAST = "com.renvarel.common.util.lbs.LbsUtils";

	private static final String KEY_LOCATION_INFO = "TDC_KEY_LOCATION_INFO";

	/**
	 * Set once in instance() to an LbsAmap, which calls back into updateLoction.
	 */
	private static LbsAdapter adapter;

	private static Context context;

	private static LbsObserver UILbsObserver;

	// 数据库辅助类
	private static DatabaseHelper db;
	// 地址反编译,位置编译
	private static Geocoder gc;
	/**
	 * Current location, lazily cloned from localInfo; on a successful fix, observers receive this
	 * same object.
	 */
	private static LbsInfo info;

	// 本地存储(经纬度,或上次选择的城市)
	private static LbsInfo localInfo;
	// 地址观察者
	private static Map<String, LbsObserver> observers = new HashMap<String, LbsObserver>();

	// 城市名称过滤器
	private static String[] suffixFilter;

	// 共享数据
	private static SharedPreferences sp;

	public static void addObserver(String key, LbsObserver observer) {
		observers.put(key, observer);
	}

	/**
	 * Asks the Geocoder for at most one address and returns its locality; returns null when there
	 * is no match or an IOException occurs.
	 */
	public static String computeCityName(double latitude, double longitude) {
		List<Address> addrs;
		try {
			addrs = gc.getFromLocation(latitude, longitude, 1);
			if (addrs != null && addrs.size() > 0) {
				return addrs.get(0).getLocality();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * @param la
	 *            纬度
	 * @param lo
	 *            经度
	 * @return 当前位置到指定位置的距离
	 */
	public static float distance(double la, double lo) {
		// The origin is the current info, so info must already be set; Location.distanceTo gives
		// the result in metres.
		Location lc = new Location("");
		lc.setLatitude(info.latitude);
		lc.setLongitude(info.longitude);

		Location lc2 = new Location("");
		lc2.setLatitude(la);
		lc2.setLongitude(lo);
		return lc.distanceTo(lc2);
	}

	/**
	 * A null name keeps the existing cityId. Otherwise each filter entry is removed with
	 * replaceAll, so it acts as a regex and removes every match, not just a suffix. The stripped
	 * name is also written back into info before the database lookup.
	 */
	private static int getCityIdByCityName(LbsInfo info) {
		String cityName = info.cityName;
		if (cityName == null) {
			return info.cityId;
		}
		for (String suffix : suffixFilter) {
			cityName = cityName.replaceAll(suffix, "");
		}
		info.cityName = cityName;
		return db.getCityId(cityName);
	}

	/**
	 * localInfo is loaded from preferences only once; an empty stored string yields a fresh
	 * LbsInfo.
	 */
	public static LbsInfo getLbsFromLocal() {
		if (localInfo == null) {
			Gson gson = new Gson();
			String json = sp.getString(KEY_LOCATION_INFO, "");
			if (!TextUtils.isEmpty(json)) {
				localInfo = gson.fromJson(json, LbsInfo.class);
			} else {
				localInfo = new LbsInfo();
			}
		}
		// isO2O is checked again on each call while it is false; once true it is not looked up
		// again.
		if (localInfo != null && !localInfo.isO2O) {
			localInfo.isO2O = db.isO2OCity(localInfo.cityId);
		}
		return localInfo;
	}

	/**
	 * Needs localInfo to be non-null, so getLbsFromLocal() must have run before the first call.
	 */
	public static LbsInfo getLbsInfo() {
		if (info == null) {
			info = localInfo.clone();
		}
		return info;
	}

	/**
	 * Only the first call has an effect; later calls with another Context are ignored.
	 */
	public static void instance(Context ctx) {
		if (context == null) {
			context = ctx;
			gc = new Geocoder(ctx);
			sp = PreferenceManager.getDefaultSharedPreferences(ctx);
			db = DatabaseHelper.getInstance();
			suffixFilter = ctx.getResources().getStringArray(
					R.array.city_name_filter);
			adapter = new LbsAmap(ctx);
		}
	}

	public static boolean isSuccess() {
		return adapter.isSuccess();
	}

	public static void removeObserver(String name) {
		observers.remove(name);
	}

	public static void requestLbsInfo() {
		// Always requests a fix with GPS turned off.
		adapter.requestLocation(false);
	}

	/**
	 * 回退地址
	 */
	public static void revertLbsFromLocal() {
		// Calls unite in the opposite direction from saveLbsToLocal().
		localInfo.unite(info);
	}

	public static void saveLbsToLocal() {
		// The UI observer is given localInfo, not info, and the write to preferences happens after
		// it is notified.
		info.unite(localInfo);
		if (UILbsObserver != null) {
			UILbsObserver.getLbsInfo(localInfo);
		}
		saveLocalLbs();
	}

	/**
	 * 更新cityId
	 */
	public static void saveLbsToLocal(int cityId, String cityName,
			boolean isSuccess) {
		// If info is empty, it is created from the given id and name. A blank name is looked up by
		// the id as a string, and isO2O is refreshed from the database for that id.
		if (info == null) {
			info = new LbsInfo(cityId, cityName);
		} else {
			info.cityId = cityId;
			info.cityName = cityName;
		}
		if (TextUtils.isEmpty(info.cityName)) {
			info.cityName = db.getCityName(cityId + "");
		}
		info.isO2O = db.isO2OCity(cityId);
		info.isSuccess = isSuccess;
		saveLbsToLocal();
	}

	/**
	 * commit() writes synchronously, so the JSON is on disk when this returns.
	 */
	private static void saveLocalLbs() {
		String json = new Gson().toJson(localInfo);
		SharedPreferences.Editor editor = sp.edit();
		editor.putString(KEY_LOCATION_INFO, json);
		editor.commit();

	}

	public static void setUILbsObserver(LbsObserver observer) {
		UILbsObserver = observer;
	}

	/**
	 * 地图的更新
	 */
	public static void updateLoction(LbsInfo info) {
		// A failed fix skips enrichment and saving; the caller's LbsInfo, with isSuccess false,
		// goes to the observers unchanged.
		if (info.isSuccess) {
			if (LbsUtils.info == null) {
				LbsUtils.info = getLbsInfo();
			}
			info.unite(LbsUtils.info);
			// The geocoder is called only when unite left no city name.
			if (TextUtils.isEmpty(LbsUtils.info.cityName)) {
				LbsUtils.info.cityName = computeCityName(LbsUtils.info.latitude,
						LbsUtils.info.longitude);
			}
			LbsUtils.info.cityId = getCityIdByCityName(LbsUtils.info);
			LbsUtils.info.isO2O = db.isO2OCity(LbsUtils.info.cityId);
			// Reassigns the parameter so that observers below get the shared cached object rather
			// than the adapter's copy.
			info = LbsUtils.info;

			// Only the coordinates are copied into localInfo, so the city last chosen and saved
			// there stays the same.
			localInfo.latitude = LbsUtils.info.latitude;
			localInfo.longitude = LbsUtils.info.longitude;
			saveLocalLbs();
		}
		// Observers live in a HashMap, so they are called in no defined order; adding an existing
		// key replaces the earlier observer.
		for (Map.Entry<String, LbsObserver> entry : observers.entrySet()) {
			entry.getValue().getLbsInfo(info);
		}
		Intent intent = new Intent(FLAG_BROADCAST);
		context.sendBroadcast(intent);
	}

	public static interface LbsObserver {

		void getLbsInfo(LbsInfo info);
	}
}
