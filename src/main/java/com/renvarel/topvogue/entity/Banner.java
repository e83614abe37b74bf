package com.renvarel.topvogue.entity;

/**
 * Banner entry parsed from JSON. location holds one of the LOCATION_ constants below, and those
 * values are not contiguous.
 */
public class Banner {

	// json
	public String ids;
	public int location;//当前banner图所在位置
	public String title;
	public String photo;
	public String url;
	public int weight;//权重
	public String starttime;//开始时间
	public String endtime;//结束时间
	public String createtime;

	// 常用变量
	public static final int LOCATION_HOME_PAGE = 1;// 首页
	public static final int LOCATION_SERVICE_ZONE = 2;// 服务专区
	public static final int LOCATION_PERSONAL = 4;// 个人中心
	public static final int LOCATION_HOME_PAGE_ADB = 5;//广告位广告图
	public static final int LOCATION_SHOW_HAIR = 6;//秀发型banner图
}
