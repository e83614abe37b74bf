/*
 * BaseData response with an int flag and a BarberColumn list.
 */
package com.renvarel.topvogue.entity.response;

import com.renvarel.topvogue.model.BarberColumn;

import java.util.List;

public class GetLocalStylistWorksHair extends BaseData {

	// json
	public int flag;
	public List<BarberColumn> worksHairList;
}
