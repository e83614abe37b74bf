/*
 * Serializable rank entry linking a numeric rank id and name to a salon id string.
 */
package com.renvarel.topvogue.model;

import java.io.Serializable;

/**
 * 工作经历
 *
 */
public class Rank implements Serializable{
	
	// [{"rank_id":14,"rank_name":"设计总监","salon_id":"1"}]
	public int rank_id;
	public String rank_name;
	public String salon_id;
}
