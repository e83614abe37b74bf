/*
 * BaseData response listing UserGroup entries in user_group_list.
 */
package com.renvarel.topvogue.entity.response;

import com.renvarel.topvogue.model.UserGroup;

import java.util.List;

public class GetSalonUserGroup extends BaseData {

	// json
	public List<UserGroup> user_group_list;
}
