/*
 * A static hub for location state, and instance must run first. It builds the context, geocoder,
 * preferences, database, suffix list and LbsAmap adapter that later calls use. A fix arrives in
 * updateLoction, which fills in the city name, id and O2O flag on the live info. It then copies
 * the coordinates into the stored local info, saves it as JSON, and notifies observers with a
 * broadcast. getLbsFromLocal loads the saved info, and getLbsInfo clones it, so getLbsFromLocal
 * must run before getLbsInfo.
 */
package com.renvarel.topvogue.extend.lbs;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.renvarel.common.util.Log4Trace;
import com.renvarel.topvogue.R;
import com.renvarel.topvogue.db.DatabaseHelper;
import com.renvarel.topvogue.model.LbsInfo;
import com.google.gson.Gson;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LbsUtils {

	private static final String KEY_LOCATION_INFO = "TDC_KEY_LOCATION_INFO";// 本地定位信息保持
	public static final String FLAG_BROADCAST = "com.renvarel.common.util.lbs.LbsUtils";//发送的广播
	private static Context context;
	private static LbsInfo info;// 实时定位信息
	private static LbsInfo localInfo;// 本地定位信息
	private static SharedPreferences sp;
	private static Geocoder gc; // 根据经纬度获取地理位置
	private static LbsAdapter adapter;
	private static String[] suffixFilter;// 所有城市名称后缀集合
	/**
	 * Observers are keyed by name, and adding with an existing key replaces the old observer.
	 * These observers hear every location result, while UILbsObserver entries hear only from
	 * saveLbsToLocal.
	 */
	private static Map<String, LbsObserver> observers = new HashMap<String, LbsObserver>();
	private static Map<String, LbsObserver> UILbsObserver = new HashMap<String, LbsObserver>();
	private static DatabaseHelper db;// 数据库

	public interface LbsObserver {
		/**
		 * purpose :获取定位信息,更新LBS填充数据
		 * 
		 * @param info
		 */
		void getLbsInfo(LbsInfo info);
	}

	/**
	 * purpose : 添加定位观察者
	 * 
	 * @param key
	 * @param observer
	 */
	public static void addObserver(String key, LbsObserver observer) {
		observers.put(key, observer);
	}
	
	/**
	 * purpose : 添加界面Lbs观察者，保存定位信息到本地时通知其刷新
	 * @param key
	 * @param observer
	 */
	public static void addUILbsObserver(String key, LbsObserver observer){
		UILbsObserver.put(key, observer);
	}

	/**
	 * purpose : 根据经纬度反查城市名称
	 * 
	 * @param latitude
	 * @param longtitude
	 * @return
	 */
	public static String computeCityName(double latitude, double longtitude) {
		try {
			// Only the first geocoder match is used. An empty result or an IOException gives null,
			// which updateLoction then stores as the city name.
			List<Address> add = gc.getFromLocation(latitude, longtitude, 1);
			if (null != add && add.size() > 0) {
				Address address = add.get(0);
				return address.getLocality();
			}
		} catch (IOException e) {
			Log4Trace.e(e);
		}
		return null;
	}

	/**
	 * purpose : 计算当前经纬度和定位系统经纬度的距离
	 * 
	 * @param latitude
	 * @param longtitude
	 * @return
	 */
	public static float distance(double latitude, double longtitude) {
		Location sourceLoc = new Location("");
		// Distance is measured from the live info's coordinates, so info must already be set by
		// getLbsInfo or a fix. The result is in metres, as Location.distanceTo returns it.
		sourceLoc.setLatitude(info.latitude);
		sourceLoc.setLongitude(info.longitude);
		Location targetLoc = new Location("");
		targetLoc.setLatitude(latitude);
		targetLoc.setLongitude(longtitude);
		return sourceLoc.distanceTo(targetLoc);
	}
	
	/**
	 * purpose : 剔除名字中的“市”|“区”|“县”等后缀，进行城市id查找
	 * 
	 * @param info
	 * @return
	 */
	private static int getCityIdByCityName(LbsInfo info) {
		String cityName = info.cityName;
		if (cityName == null)
			return info.cityId;
		// replaceAll treats each filter entry as a regex and removes it wherever it occurs in the
		// name, not only at the end. The stripped name is written back to info before the database
		// lookup.
		for (String suffix : suffixFilter)
			cityName = cityName.replaceAll(suffix, "");
		info.cityName = cityName;
		return db.getCityId(cityName);
	}

	/**
	 * purpose : 从本地读取上一次的定位信息 ,必须先调用instance方法
	 * @return
	 */
	public static LbsInfo getLbsFromLocal() {
		if (localInfo == null) {
			Gson gson = new Gson();
			String json = sp.getString(KEY_LOCATION_INFO, "");
			if (!TextUtils.isEmpty(json))
				localInfo = gson.fromJson(json, LbsInfo.class);
			else
				localInfo = new LbsInfo();
		}
		// A stored O2O flag of false is rechecked against the database on every call, while a
		// stored true is kept as is.
		if (localInfo != null && !localInfo.isO2O) {// 如果不是o2o城市的话要重新判断一遍
			localInfo.isO2O = db.isO2OCity(localInfo.cityId);
		}
		return localInfo;
	}

	/**
	 * purpose : 获取实时定位信息，为空时复制本地信息（调用前必须先调用getLbsFromLocal保证拿到上一次的本地数据）
	 * 
	 * @return
	 */
	public static LbsInfo getLbsInfo(){
		if(info == null)
			info = localInfo.clone();
		return info;
	}

	/**
	 * purpose : 实例化方法
	 * @param context
	 */
	public static void instance(Context context) {
		// Only the first context is kept and later calls do nothing, so the adapter and helpers
		// are built once.
		if(LbsUtils.context == null){
			LbsUtils.context = context;
			gc = new Geocoder(context);
			sp = PreferenceManager.getDefaultSharedPreferences(context);
			db = DatabaseHelper.getInstance();
			suffixFilter = context.getResources().getStringArray(R.array.city_name_filter);
			adapter = new LbsAmap(context);
		}
	}

	/**
	 * purpose : 是否定位成功
	 * 
	 * @return
	 */
	public static boolean isSuccess() {
		return adapter.isSuccess();
	}

	/**
	 * purpose : 移除定位观察者
	 * 
	 * @param name
	 */
	public static void removeObserver(String name) {
		observers.remove(name);
	}

	/**
	 * purpose : 请求定位
	 */
	public static void requestLbsInfo() {
		adapter.requestLocation(false);
	}

	/**
	 * purpose : 将实时的Lbs回退到本地的Lbs信息
	 */
	public static void revertLbsFromLocal(){
		// This calls unite in the opposite direction from saveLbsToLocal, which calls unite on
		// info with localInfo.
		localInfo.unite(info);
	}

	/**
	 * purpose : 将实时的Lbs保存到本地
	 */
	public static void saveLbsToLocal(){
		info.unite(localInfo);
		// UI observers get localInfo after the live values are merged in and before it is written
		// to preferences.
		for (Map.Entry<String, LbsObserver> observer : UILbsObserver.entrySet()) { // 让外部实现UILbsObserver的地方刷新界面的数据
			observer.getValue().getLbsInfo(localInfo);
		}
		saveLocalLbs();
	}
	
	/**
	 * purpose : 将指定城市的Lbs信息保存到本地
	 * @param cityId
	 * @param cityName
	 * @param isSuccess
	 */
	public static void saveLbsToLocal(int cityId, String cityName, boolean isSuccess) {
		// The live info is created here if no fix or getLbsInfo call has made it yet. Otherwise
		// only the city id and name are overwritten, and the coordinates stay.
		if (info == null) {
			info = new LbsInfo(cityId, cityName);
		} else {
			info.cityId = cityId;
			info.cityName = cityName;
		}
		// An empty or null name falls back to a database lookup by the id as text, so cityId 10
		// queries "10".
		if(TextUtils.isEmpty(info.cityName)){ // 未传城市名称时从数据库查询
			info.cityName = db.getCityName(cityId + "");
		}
		info.isO2O = db.isO2OCity(cityId); //o2o城市通过数据库判断
		info.isSuccess = isSuccess;
		saveLbsToLocal();
	}

	/**
	 * purpose : 将定位成功后的LBS保存到本地
	 */
	private static void saveLocalLbs() {
		Gson gson = new Gson();
		String data = gson.toJson(localInfo);
		SharedPreferences.Editor editor = sp.edit();
		editor.putString(KEY_LOCATION_INFO, data);
		// commit writes synchronously and returns only after the preferences are stored.
		editor.commit();
	}

	/**
	 * purpose : Lbs定位成功回调
	 * 
	 * @param location
	 */
	public static void updateLoction(LbsInfo location) {
		// On a failed fix, the adapter's bare LbsInfo with isSuccess false goes straight to
		// observers and nothing is saved.
		if (location.isSuccess) {
			if(info == null)
				info = getLbsInfo();
			// The fix is merged into info, and from here on observers receive info rather than the
			// adapter's object.
			location.unite(info);
			if (TextUtils.isEmpty(info.cityName)) { // 获取不到城市名称再使用坐标反查城市名称
				info.cityName = computeCityName(info.latitude, info.longitude);
			}
			info.cityId = getCityIdByCityName(info);
			info.isO2O = db.isO2OCity(info.cityId); // o2o城市通过数据库判断
			location = info;
			// Only the fix's coordinates are copied into localInfo here, so the saved city stays
			// as it was.
			localInfo.latitude = info.latitude;
			localInfo.longitude = info.longitude;
			saveLocalLbs();
		}
		for (Map.Entry<String, LbsObserver> observer : observers.entrySet()) {
			observer.getValue().getLbsInfo(location);
		}
		Intent lbs = new Intent(FLAG_BROADCAST);
		// The broadcast carries no extras. It only signals that a result arrived; the data comes
		// through observers or getLbsInfo.
		context.sendBroadcast(lbs);
	}
}
