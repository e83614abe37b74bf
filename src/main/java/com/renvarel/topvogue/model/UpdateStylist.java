/*
 * Update response on BaseData. Its boxed Integer fields can be null, which keeps an unset value
 * apart from zero.
 */
package com.renvarel.topvogue.model;

import com.renvarel.topvogue.entity.response.BaseData;

/**
 * 
 * 更新信息字段
 * salon_id 门店id
 * stylist_identify
 * is_cooperated 是否合作
 */
public class UpdateStylist extends BaseData{
	public String salonId;
	public Integer stylist_identify;
	public Integer is_cooperated;
	public Integer roleid;
}
