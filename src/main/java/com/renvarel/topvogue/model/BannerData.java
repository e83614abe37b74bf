/*
 * Plain data for one banner: title, image, link, timing strings, a weight and an int location code
 * that is meant to match one of these constants.
 */
package com.renvarel.topvogue.model;

public class BannerData {
	public static final int LOCATION_HOME_PAGE = 1;

	public static final int LOCATION_SERVICE_ZONE = 2;

	public static final int LOCATION_PERSONAL = 4;

	public static final int LOCATION_HOME_PAGE_ADB = 5;
	public static final int LOCATION_SHOW_HAIR=6;
	public String title;
	public String photo;
	public String url;

	public String starttime;
	public String endtime;
	public String createtime;
	public int weight;
	public int location;
	public String ids;

}
