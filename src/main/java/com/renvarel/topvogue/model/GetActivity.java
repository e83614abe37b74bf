/*
 * A BaseData response carrying one ServeActivities entry.
 */
package com.renvarel.topvogue.model;

import com.renvarel.topvogue.entity.ServeActivities;
import com.renvarel.topvogue.entity.response.BaseData;

public class GetActivity extends BaseData {
		
	public ServeActivities activity;
}
