package com.renvarel.common.util;

import android.content.Context;
import android.text.TextUtils;

import com.renvarel.topvogue.model.Account;
import com.renvarel.topvogue.model.HomePageInfo;
import com.renvarel.topvogue.model.Picture;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Process-wide settings and state. SERVER_URL and NGINX_URL can be changed at run time by
 * SettingServerConfigActivity, which saves them as the "serverURL"/"ngURL" preferences;
 * loadServer reads them back at start and updateServer recomputes the URLs built on them.
 */
public class Constants {
	// 接口服务器地址，以"/"结尾
	public static String SERVER_URL = "http://api-host.example:8080/tdc18/";
	// 图片服务器地址，以"/"结尾
	public static String NGINX_URL = "http://api-host.example:8787/";

	// 无模块接口: WEB_URL + path
	public static String WEB_URL;
	// 带模块接口: WEB_URL_14 + module + "/" + path
	public static String WEB_URL_14;
	// 按编号下载图片: DOWNLOAD_URL + ids
	public static String DOWNLOAD_URL;
	// 美发文章页: + id
	public static String SERVER_getBeatifulHair_URL;
	// 明星文章页: + id
	public static String SERVER_getStar_URL;

	static {
		updateServer();
	}

	// 当前登录账号，未登录时为null
	public static Account currentAccount;
	// 首页未读数等信息，从不为null
	public static HomePageInfo homePageInfo = new HomePageInfo();
	// 当前用户的定制效果图
	public static List<Picture> userPictures = new ArrayList<Picture>();

	// 消费码长度，由global/getConfig下发
	public static int CONSUME_CODE_LENGTH;
	// WebView可调用tdc://链接的域名白名单，由global/getConfig下发
	public static List<String> WHITE_LIST_DOMAIN;

	// "true"时首页需要刷新
	public static String IF_IS_BARBER_PUBLISH_RETURN = "false";
	public static String IF_IS_FIRST_RESISTER_BARBER_RETURN = "false";

	// 选择图片的请求码
	public static final int REQUEST_CODE = 100;
	public static final int REQUEST_CODE1 = 101;

	// 外部存储上的应用根目录名
	public static final String dir = "topvogue";
	// 以下为根目录下的子目录名
	public static final String apk = "apk";
	public static final String data = "data";
	public static final String design = "design";
	public static final String hairstyle = "hairstyle";
	public static final String photo = "photo";
	public static final String portrait = "portrait";
	public static final String portraitPath = "portrait_edit";
	public static final String scalingPath = "scaling";
	public static final String share = "share";
	public static final String tmp = "tmp";

	/**
	 * Reads the server addresses saved by SettingServerConfigActivity; a missing setting keeps the
	 * current address. Called once at start from AppInit.instance.
	 */
	public static void loadServer(Context context) {
		String serverUrl = Utils.getSpValue(context, "serverURL");
		String ngUrl = Utils.getSpValue(context, "ngURL");
		if (!TextUtils.isEmpty(serverUrl)) {
			SERVER_URL = serverUrl;
		}
		if (!TextUtils.isEmpty(ngUrl)) {
			NGINX_URL = ngUrl;
		}
		updateServer();
	}

	/**
	 * 根据SERVER_URL重新生成各接口地址
	 */
	public static void updateServer() {
		WEB_URL = SERVER_URL;
		WEB_URL_14 = SERVER_URL;
		DOWNLOAD_URL = SERVER_URL + "download?ids=";
		SERVER_getBeatifulHair_URL = SERVER_URL + "tv/wap/getBeautifulHair?ids=";
		SERVER_getStar_URL = SERVER_URL + "tv/wap/getStar?ids=";
	}

	/**
	 * 应用存储根目录
	 */
	public static String getStoreDir(Context context) {
		return DeviceUtil.DEVICE_STORE_DIR;
	}

	/**
	 * 应用存储根目录下的子目录，不存在时创建
	 */
	public static File getDirByName(Context context, String name) {
		return Utils.getDirByApp(name);
	}
}
