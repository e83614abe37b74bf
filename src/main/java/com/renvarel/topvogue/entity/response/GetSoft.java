/*
 * BaseData response wrapping one Soft record of version and upgrade flags.
 */
package com.renvarel.topvogue.entity.response;

import com.renvarel.topvogue.entity.Soft;

public class GetSoft extends BaseData {

	// json
	public Soft soft;

}
