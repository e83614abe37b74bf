/*
 * Defines the shared contract for location providers: request a fix, report or reset whether it
 * succeeded, and take in a location result.
 */
package com.renvarel.common.util.lbs;

import android.content.Context;

/**
 * 地图适配器,保证接口统一
 */
public abstract class LbsAdapter {

	protected Context context;

	public LbsAdapter(Context context) {
		this.context = context;
	}

	public abstract boolean isSuccess();

	public abstract void requestLocation(boolean gps);

	public abstract void resetStatus();

	public abstract void updateLoction(Object location);
}
