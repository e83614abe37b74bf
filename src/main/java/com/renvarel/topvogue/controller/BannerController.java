/*
 * Handles ad banners: it reports a banner tap to the server, logs an analytics event for known
 * locations and opens the banner's target. It also fetches the banners for a screen location.
 * getBanners passes the location through the request so that the CallBack receives it back, which
 * lets one callback serve several locations. On a failed fetch the callback gets an empty
 * GetBanner rather than nothing.
 */
package com.renvarel.topvogue.controller;

import android.app.Activity;

import com.renvarel.common.util.ServerTask;
import com.renvarel.common.util.UmAnalystUtils;
import com.renvarel.topvogue.activity.TdcWebViewActivity;
import com.renvarel.topvogue.entity.Banner;
import com.renvarel.topvogue.entity.response.GetBanner;
import com.renvarel.topvogue.extend.lbs.LbsUtils;
import com.renvarel.topvogue.model.tdcurl.TdcURLModel;
import com.google.gson.Gson;

import java.util.HashMap;

/**
 * Banner 控制器
 */
public class BannerController {

	public interface CallBack {
		public void setBanners(long location, GetBanner banners);
	}
	
	/**
	 * 点击Banner
	 * @param ac
	 * @param banner
	 */
	public static void clickedBanner(Activity ac, Banner banner) {
		
		// --------------------------------
		// --  通知服务器更新点击次数		--
		// --------------------------------
		
		HashMap<String, Object> args = new HashMap<String, Object>();
		args.put("ids", banner.ids);
		// Fire-and-forget hit report: no callback is given, so a failure here does not affect the
		// navigation below.
		new ServerTask(null).asyncJson("updateBannerHitCount", args, 203, "banner", false);
		
		// --------------------------------
		// --  跳转到TDC URL Model 		--
		// --------------------------------
		
		switch (banner.location) {
		// The known locations log an analytics event; any other location logs nothing but still
		// navigates.
		case Banner.LOCATION_HOME_PAGE:
			UmAnalystUtils.onEvent(ac, "homepage_ad_banner");
			break;
		case Banner.LOCATION_SERVICE_ZONE:
			UmAnalystUtils.onEvent(ac, "servicezone_banner_ad");
			break;
		case Banner.LOCATION_PERSONAL:
			UmAnalystUtils.onEvent(ac, "extra_my");
			break;
		case Banner.LOCATION_HOME_PAGE_ADB:
			UmAnalystUtils.onEvent(ac, "banner_adb");
			break;
		case Banner.LOCATION_SHOW_HAIR:
			UmAnalystUtils.onEvent(ac, "banner_hairstylelist");
			break;
		}
		// Strings beginning with "http" open in the in-app web view; anything else is handed to
		// TdcURLModel as an app URL.
		String iUrl = banner.url;
		if(iUrl.startsWith("http") || iUrl.startsWith("https")) {
			TdcWebViewActivity.startActivity(ac, iUrl, "");
		} else {
			TdcURLModel.getInstance().handleTdcURL(ac, iUrl);
		}
	}
	
	/**
	 * 获取所有Banner s
	 * @param location
	 * @param number
	 * @param cb
	 */
	public static void getBanners(final int location, int number, final CallBack cb) {
		// The city comes from the current LbsUtils location info, so the banners returned depend
		// on where the user is.
		HashMap<String, Object> args = new HashMap<String, Object>();
		args.put("location", location);
		args.put("banner_number", number);
		args.put("cityid", LbsUtils.getLbsInfo().cityId);
		new ServerTask(new ServerTask.ServerCallBack() {
			
			@Override
			public void onServerSuccess(int reqCode, String reqResult, long location,
					Object attr) throws Exception {
				Gson gson = new Gson();
				GetBanner banners = gson.fromJson(reqResult, GetBanner.class);
				// The location passed to setBanners is the one echoed by ServerTask, taken from
				// the last asyncJson argument below.
				if (cb != null)
					cb.setBanners(location, banners);
			}
			
			@Override
			public void onServerError(int reqCode, long location, Object attr) {
				// Callers always receive a non-null GetBanner, even on a network error.
				if (cb != null)
					cb.setBanners(location, new GetBanner());
			}
		
		}).asyncJson("getBanner", args, 
					130, "banner", false, location);
	}

}
