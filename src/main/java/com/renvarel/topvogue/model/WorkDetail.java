/*
 * Work detail response on BaseData: the work, its stylist, comments, recommended works, coupon
 * page and praise data. account_for_praise starts as an empty list, while the other reference
 * fields start null.
 */
package com.renvarel.topvogue.model;

import com.renvarel.topvogue.entity.response.BaseData;
import com.renvarel.topvogue.entity.response.BasePageData;

import java.util.ArrayList;

public class WorkDetail extends BaseData {
	public BarberWork worksHair;
	public DiscountPageInfo discount;
	public BarberInfo stylist;
	public BasePageData<BarberColumn> recommend_works_hair;
	public CommentPage comment;
	public String url;
	public double member_discount;
	public int praisenum;// 点赞人数
	public ArrayList<AccountPhotoInfo> account_for_praise = new ArrayList<AccountPhotoInfo>();// 点赞头像的简单信息
}
