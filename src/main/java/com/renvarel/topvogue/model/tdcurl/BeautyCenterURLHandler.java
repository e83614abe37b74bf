package com.renvarel.topvogue.model.tdcurl;

import android.app.Activity;

import com.renvarel.common.util.Constants;
import com.renvarel.topvogue.activity.RootActivity;
import com.renvarel.topvogue.activity.TdcWebViewActivity;

/**
 * 美容中心的url handler
 * 
 */
public class BeautyCenterURLHandler implements IURLHandler {
	private static final String kHost = "beautycenter";
	private static final String kPopularPath = "popular";// 流行趋势
	private static final String kFashionPath = "fashion";// 时尚热点
	private static final String kHairworksPath = "hairworks";// 发式作品集
	private static final String kEssenceCommentPath = "essence_comment";// 美容之道

	public static final String kIdKey = "id";

	public static final String KTagIdKey = "tag_id";

	/**
	 * Reset to -1 at the start of each fashion URL, so a value from an earlier URL never carries
	 * over.
	 */
	public static int id = -1;

	/**
	 * Reset to -1 at the start of each hairworks URL before the optional tag_id is read.
	 */
	public static int tag_id = -1;

	public final static String getClassName() {
		return BeautyCenterURLHandler.class.getName();
	}

	public final static String getHost() {
		return kHost;
	}

	@Override
	public boolean handleTDCURL(TDCURL url, Activity activity) {
		if (url != null
				&& url.getHost().equalsIgnoreCase(kHost)) {
			String path = url.getPath();
			if (path == null) {
				return true;
			} else if (path.equalsIgnoreCase(kPopularPath)) {
				RootActivity.startActivityWithMethodTag(activity,
						IURLHandler.BEAUTY_POPULAR_METHOD);
				return true;
			} else if (path.equalsIgnoreCase(kFashionPath)) {
				BeautyCenterURLHandler.id = -1;
				String idString = url
						.stringValueForKey(BeautyCenterURLHandler.kIdKey);
				// With an id the article opens directly: id=42 gives SERVER_URL +
				// "tv/article/view?ids=42". Without one the fashion list is shown.
				if (idString != null) {
					BeautyCenterURLHandler.id = Integer.parseInt(idString);
					TdcWebViewActivity
							.startActivity(activity, Constants.SERVER_URL
									+ "tv/article/view?ids="
									+ BeautyCenterURLHandler.id, "");
				} else {
					RootActivity.startActivityWithMethodTag(activity,
							IURLHandler.BEAUTY_FASHION_METHOD);
				}
				return true;
			} else if (path.equalsIgnoreCase(kHairworksPath)) {
				BeautyCenterURLHandler.tag_id = -1;
				String tag_id_str = url
						.stringValueForKey(BeautyCenterURLHandler.KTagIdKey);
				if (tag_id_str != null) {
					BeautyCenterURLHandler.tag_id = Integer
							.parseInt(tag_id_str);
				}
				// The hairworks screen opens whether or not tag_id was present; only the static
				// field differs.
				RootActivity.startActivityWithMethodTag(activity,
						IURLHandler.BEAUTY_HAIRWORKS_METHOD);
				return true;
			} else if (path.equalsIgnoreCase(kEssenceCommentPath)) {
				RootActivity.startActivityWithMethodTag(activity,
						IURLHandler.BEAUTY_ESSENCE_COMMENT_METHOD);
				return true;
			}
		}
		// Reached for other hosts and for unknown paths.
		return false;
	}
}
