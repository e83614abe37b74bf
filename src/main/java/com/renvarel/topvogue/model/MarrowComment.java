/*
 * A service comment extended with consumption time, stylist and salon details, and praise and
 * works counts.
 */
package com.renvarel.topvogue.model;

public class MarrowComment extends ServiceComment {
	public String consume_time;
	public String stylist_name;
	public String stylist_photo;
	public int salon_distance;
	public String salon_name;
	public float stylist_score;
	public int praisenum;
	public int worksnum;
}
