/*
 * Response carrying one activity on top of BaseData's status and error.
 */
package com.renvarel.topvogue.entity;

import com.renvarel.topvogue.entity.response.BaseData;

public class GetActivity extends BaseData {

	// json
	public ServeActivities activity; // 当前活动
}
