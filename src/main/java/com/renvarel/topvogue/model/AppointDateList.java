/*
 * Response carrying a status and error text, plus the bookable days and arrival-time strings.
 */
package com.renvarel.topvogue.model;

import java.util.ArrayList;

public class AppointDateList {
	public int    status;
	public String error;
	public ArrayList<AppointDate> appoint_date;
	public ArrayList<String>      arrive_time;
}
