package com.renvarel.topvogue.model;

import java.util.List;

/**
 * @ClassName: PopularStylist 知名发型师实体
 */
public class PopularStylist {
	public String accountId;// 发型师ID
	public String nickname;// 发型师昵称
	public String photo; // 发型师头像
	public String salon;
	public String area;// 发型师所在区域
	public String city;// 发型师所在城市
	public String salonId;// 所在公司ID
	public int city_sort;
	public int praiseNum;// 赞数量
	public int commentNum;// 评论数量
	public int roleid; // 表明审核状态
	/**
	 * rank_score is a float and rank_id an int; both are labelled as rank.
	 */
	public float rank_score;// 排名
	public int rank_id;// 排名
	public int worksNum;// 作品数量
	public int stylist_identify; // 是否认证发型师
	public String specialty;
	/**
	 * Sample works of this stylist.
	 */
	public List<BarberWork> workshair; // 作品集
}
