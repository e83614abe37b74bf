/*
 * BaseData response whose list field holds a single ServeList, not a list.
 */
package com.renvarel.topvogue.entity.response;

import com.renvarel.topvogue.entity.ServeList;

public class GetStylistApplyReserve extends BaseData {

	//申请加入数据
	public ServeList list;
}
