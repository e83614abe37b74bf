/*
 * Groups the city, the banner list, the id-and-name category list and a page of salon search
 * results for one service area page.
 */
package com.renvarel.topvogue.model;

import com.renvarel.topvogue.entity.Banner;

import java.util.ArrayList;
import java.util.List;

/**
 * @ClassName: MemberServiceAreaPageData
 * @Description: 城市经纪人保卫分店基本信息
 */
public class MemberServiceAreaPageData {
	// "city":{"ids":1,"name":"长沙市"}
	public Region city;
	public ArrayList<Banner> banner;
	public List<IdAndNameData> categories;
	public SearchSalonPage salon;
}
