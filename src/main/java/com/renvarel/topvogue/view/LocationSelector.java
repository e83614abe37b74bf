/*
 * Guides the user through up to three chained list dialogs, province, then city, then district,
 * read from the region database. Each pick stores the chosen id and name in the shared myInfo and
 * opens the next level with that id as parent. Picking an area, or choosing a city that has no
 * areas, ends the chain by passing myInfo to the callback. Callers start with
 * showLocationList(LOCATION_TYPE_PROVINCE, ...), where parentId is not read.
 */
package com.renvarel.topvogue.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.renvarel.topvogue.db.DatabaseHelper;
import com.renvarel.topvogue.model.Region;

import java.util.ArrayList;

public class LocationSelector {
	public class LocationInfo {
		public int provinceId = -1;
		public String provinceName = "";
		public int cityId = -1;
		public String cityName = "";
		public int areaId = -1;
		public String areaName = "";
	}

	public static final int LOCATION_TYPE_INVALID = -1;
	public static final int LOCATION_TYPE_PROVINCE = 0;
	public static final int LOCATION_TYPE_CITY = 1;
	public static final int LOCATION_TYPE_AREA = 2;

	private Context ctx;
	private LocationSelectorCallback cb;
	/**
	 * One instance is reused across runs, so a new run overwrites the earlier fields level by
	 * level, and the callback receives this same object.
	 */
	private LocationInfo myInfo = new LocationInfo();

	public LocationSelector(Context ctx, LocationSelectorCallback cb) {
		this.ctx = ctx;
		this.cb = cb;
	}

	public void showLocationList(int type, int parentId) {
		ArrayList<Region> listData;
		if (type == LOCATION_TYPE_PROVINCE) {
			listData = DatabaseHelper.getInstance().getProvinces();
		} else {
			listData = DatabaseHelper.getInstance()
					.getSubListByParentId(parentId);
		}
		// A city without areas finishes with the area fields set to -1 and "".
		if (type == LOCATION_TYPE_AREA && listData.size() == 0) {
			myInfo.areaId = -1;
			myInfo.areaName = "";
			cb.onFinish(myInfo);
			return;
		}
		// Dialog item positions match listData indices, which onClick relies on to map which back
		// to a Region.
		String[] itemArgs = new String[listData.size()];
		for (int i = 0; i < itemArgs.length; i++) {
			itemArgs[i] = listData.get(i).mName;
		}
		String title = "";
		if (type == LOCATION_TYPE_PROVINCE) {
			title = "请选择所在省份";
		} else if (type == LOCATION_TYPE_CITY) {
			title = "请选择所在城市";
		} else {
			title = "请选择所在区/县";
		}
		AlertDialog.Builder builder = new AlertDialog.Builder(ctx, AlertDialog.THEME_HOLO_DARK);
		builder.setTitle(title);
		builder.setItems(itemArgs, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				Region item = listData.get(which);
				if (type == LOCATION_TYPE_PROVINCE) {
					myInfo.provinceId = item.mId;
					myInfo.provinceName = item.mName;
					showLocationList(LOCATION_TYPE_CITY, myInfo.provinceId);
				} else if (type == LOCATION_TYPE_CITY) {
					myInfo.cityId = item.mId;
					myInfo.cityName = item.mName;
					showLocationList(LOCATION_TYPE_AREA, myInfo.cityId);
				} else {
					myInfo.areaId = item.mId;
					myInfo.areaName = item.mName;
					cb.onFinish(myInfo);
				}
			}
		});
		AlertDialog dialog = builder.create();
		dialog.show();
	}

	public interface LocationSelectorCallback {

		public void onFinish(LocationInfo info);
	}
}
