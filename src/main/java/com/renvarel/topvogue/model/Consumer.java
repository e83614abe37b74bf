/*
 * A Serializable salon customer with contact details, visit counts and a list of tag names. Here
 * consume_num is a String, while Customer keeps it as an int.
 */
package com.renvarel.topvogue.model;

import java.io.Serializable;
import java.util.ArrayList;

public class Consumer implements Serializable {

	/**
	 * A fixed id keeps serialized instances readable as long as the fields stay compatible.
	 */
	private static final long serialVersionUID = -1569824789982658253L;
	public String path;
	public int account_salon_consume_id;
	public String name;
	public String accountPhoto;
	public String phone;
	public String consume_num;
	public String lately_consume_time;
	public String salon_id;
	public String account_id;
	public ArrayList<TagName> tag_names;
}
