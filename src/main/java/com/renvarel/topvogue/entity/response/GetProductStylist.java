/*
 * BaseData response whose list holds BarberInfo entries, not a paged list.
 */
package com.renvarel.topvogue.entity.response;

import com.renvarel.topvogue.model.BarberInfo;

import java.util.List;

public class GetProductStylist extends BaseData {

	// json
	public List<BarberInfo> list;
}
