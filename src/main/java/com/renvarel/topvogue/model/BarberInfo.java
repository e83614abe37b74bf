/*
 * Holds one stylist's profile, salon, rank and counter fields as public mutable fields. Most
 * string fields start as empty strings instead of null.
 */
package com.renvarel.topvogue.model;

public class BarberInfo {

	/**
	 * The five role codes run from -1 to 3. They are static but not final, so any code can
	 * reassign them.
	 */
	public static int BARBER_ROLE_ID_BLACK_LIST = -1; // 黑名单用户
	public static int BARBER_ROLE_ID_NOT_AUTH = 0;// 侨师已注册，未认证
	public static int BARBER_ROLE_ID_AUTH = 1; // 侨师已认证
	public static int BARBER_ROLE_ID_MGR = 2; // 管理员
	public static int BARBER_ROLE_ID_MANGER = 3; // 店经理
	

	public String accountId = ""; // 发型师id
	public String ids = ""; // 发型师的ids
	public String nickname = ""; // 发型师的名字
	public String province = ""; // 省份
	public String city = ""; // 城市
	public String county = ""; // 区
	public String salon = ""; // 商家名字
	public String salonId = ""; // 商家id
	public String address = ""; // 商家地址
	public String mobile = ""; // 商家电话号码
	public String wechat = ""; // 微信号码
	public String eployedtime = ""; // 入职时间
	public String rank = ""; // 等级名称
	public String specialty = ""; // 擅长的发型
	public String resume = ""; // 发型简介
	public int praiseNum; // 评论数
	/**
	 * A separate field from worksNum below: the two names differ only in letter case, so each maps
	 * to its own key.
	 */
	public int worksnum; // 发型作品数
	public int worksNum; // 收藏数
	public String photo; // 头像
	public int isCollect = 0; // 是否收藏
	public int weekPraise = 0; // 周赞数
	public int roleid; // 用户类型
	public String works_hairId;// 最新美型作品Id
	public String works_hair_photo;// 最新美型作品图片
	public String rank_name; // 等级名称
	public float rank_score;// 等级分数
	public int rank_id = 0; // 等级id
	public int stylist_identify = 0; // 发型师是否认证了
	public int provinceid;
	public int cityid;
	public int countyid;
	public int is_cooperated;
	/**
	 * A separate field from praiseNum: the two names differ only in letter case.
	 */
	public int praisenum ;
	public int commentNum ;

	/**
	 * Builds a one-line key:value dump. It leaves out isCollect, weekPraise, rank_name,
	 * rank_score, rank_id, provinceid, cityid, countyid, is_cooperated, praisenum and commentNum.
	 */
	@Override
	public String toString() {
		StringBuilder str = new StringBuilder();
		str.append("BarberInfo:{");
		str.append("accountId").append(":").append(accountId);
		str.append(",ids").append(":").append(ids);
		str.append(",nickname").append(":").append(nickname);
		str.append(",province").append(":").append(province);
		str.append(",city").append(":").append(city);
		str.append(",county").append(":").append(county);
		str.append(",salon").append(":").append(salon);
		str.append(",salonId").append(":").append(salonId);
		str.append(",address").append(":").append(address);
		str.append(",mobile").append(":").append(mobile);
		str.append(",wechat").append(":").append(wechat);
		str.append(",eployedtime").append(":").append(eployedtime);
		str.append(",rank").append(":").append(rank);
		str.append(",specialty").append(":").append(specialty);
		str.append(",resume").append(":").append(resume);
		str.append(",praiseNum").append(":").append(praiseNum);
		str.append(",worksnum").append(":").append(worksnum);
		str.append(",worksNum").append(":").append(worksNum);
		str.append(",photo").append(":").append(photo);
		str.append(",roleid").append(":").append(roleid);
		str.append(",works_hairId").append(":").append(works_hairId);
		str.append(",works_hair_photo").append(":").append(works_hair_photo);
		str.append(",stylist_identify").append(":").append(stylist_identify);
		str.append("}");
		return str.toString();
	}

}
