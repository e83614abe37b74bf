/*
 * BaseData response carrying one comment in its record field.
 */
package com.renvarel.topvogue.model;

import com.renvarel.topvogue.entity.response.BaseData;

public class UnreadCommentDetail extends BaseData {
	public ServiceComment record;
}
