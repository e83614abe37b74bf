/*
 * A Serializable customer list row. It declares no serialVersionUID, so the JVM derives one from
 * the class shape, and changing the fields changes it.
 */
package com.renvarel.topvogue.model;

import java.io.Serializable;

public class Customer implements Serializable {
	public String name;
	public String phone;
	public String path;
	public int consume_num;
	public String lately_consume_time;
	public int group_tag_id;
	public String remarked_name;
	public String collet_time;
	public String account_id;
	public int tag_mark;
	public String account_salon_consume_id;
}
