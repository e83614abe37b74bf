/*
 * Same shape as the entity-package GetActivity: BaseData plus one activity.
 */
package com.renvarel.topvogue.entity.response;

import com.renvarel.topvogue.entity.ServeActivities;

public class GetActivity extends BaseData {

	// json
	public ServeActivities activity; // 当前活动
}
