/*
 * Holds a list of user groups plus the status and error fields from BaseData.
 */
package com.renvarel.topvogue.model;

import java.util.List;

public class GetSalonUserGroup extends BaseData {

	public List<UserGroup> user_group_list;
}
