package com.renvarel.topvogue.extend.lbs;

import android.content.Context;

abstract public class LbsAdapter {
	
	protected Context context;
	
	public LbsAdapter(Context context){
		this.context = context;
	}
	
	/**
	 * purpose : 是否定位成功
	 * @return
	 */
	abstract public boolean isSuccess();
	
	/**
	 * purpose : 请求定位
	 * @param enableGPS
	 */
	abstract public void requestLocation(boolean enableGPS);
	
	/**
	 * purpose : 重置定位状态
	 */
	abstract public void resetStatus();
	
	/**
	 * purpose : 定位回调，解绑定轮询
	 * @param location
	 */
	abstract public void updateLoction(Object location);
}
