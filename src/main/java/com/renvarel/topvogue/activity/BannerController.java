/*
 * Fetches banner lists from the server and handles a tapped banner. getBanners sends the slot,
 * count and current city id, parses the reply into GetBanner and passes it to the callback with
 * the position. clickedBanner reports a hit to the server, logs an analytics event chosen by the
 * banner's slot, then opens the url in the web view or hands it to the in-app URL handler.
 */
package com.renvarel.topvogue.activity;

import android.app.Activity;

import com.renvarel.common.util.ServerTask;
import com.renvarel.common.util.UmAnalystUtils;
import com.renvarel.common.util.lbs.LbsUtils;
import com.renvarel.topvogue.model.BannerData;
import com.renvarel.topvogue.model.GetBanner;
import com.renvarel.topvogue.model.tdcurl.TdcURLModel;
import com.google.gson.Gson;

import java.util.HashMap;

public class BannerController {

	public static interface CallBack {
		public void setBanners(long position, GetBanner banner);
	}

	public static void clickedBanner(Activity activity, BannerData d) {

		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("ids", d.ids);
		new ServerTask(null).asyncJson("updateBannerHitCount", params, 203,
				"banner", false);

		// Slot 3, and any slot not listed, logs no event; the hit count is reported anyway.
		switch (d.location) {
		case 1:
			UmAnalystUtils.onEvent(activity, "homepage_ad_banner");
			break;
		case 2:
			UmAnalystUtils.onEvent(activity, "servicezone_banner_ad");
			break;
		case 4:
			UmAnalystUtils.onEvent(activity, "extra_my");
			break;
		case 5:
			UmAnalystUtils.onEvent(activity, "banner_adb");
			break;
		case 6:
			UmAnalystUtils.onEvent(activity, "banner_hairstylelist");
			break;
		}

		String url = d.url;
		// Any url not beginning with "http" is routed as an in-app link; url must not be null.
		if (url.startsWith("http") || url.startsWith("https")) {
			TdcWebViewActivity.startActivity(activity, url, "");
		} else {
			TdcURLModel.getInstance().handleTdcURL(activity, url);
		}
	}

	/**
	 * 获取banner数据
	 * 
	 * @param location
	 * @param banner_number
	 * @param cb
	 */
	public static void getBanners(int location, int banner_number,
			final CallBack cb) {
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("location", location);
		params.put("banner_number", banner_number);
		// getLbsInfo() clones the local location data on first use, so LbsUtils must have loaded
		// it before banners are requested.
		params.put("cityid", LbsUtils.getLbsInfo().cityId);
		new ServerTask(new ServerTask.ServerCallBack() {
			@Override
			public void onServerError(int tag, long position, Object msg) {
				// On error the callback still gets an empty GetBanner, so callers get a result on
				// both paths.
				if (cb != null) {
					cb.setBanners(position, new GetBanner());
				}
			}

			@Override
			public void onServerSuccess(int tag, String json, long position,
					Object msg) throws Exception {
				GetBanner banner = new Gson().fromJson(json, GetBanner.class);
				if (cb != null) {
					cb.setBanners(position, banner);
				}
			}
		}).asyncJson("getBanner", params, 130, "banner", false,
				location);
	}
}
