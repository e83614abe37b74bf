/*
 * Customer group offered as a radio option; the text is name and the boxed value is
 * customer_group_tag_id.
 */
package com.renvarel.topvogue.model;

public class UserGroup implements IRadio {
	public String name;
	public int customer_group_tag_id;
	@Override
	public String getText() {
		return name;
	}
	@Override
	public Integer getValue() {
		return customer_group_tag_id;
	}

}
