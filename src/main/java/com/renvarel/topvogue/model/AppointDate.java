/*
 * One bookable day: its date text, weekday label and on-duty flag.
 */
package com.renvarel.topvogue.model;

public class AppointDate {
	public String date;
	public String week_day;
	public int is_online;//1为上班 0为下班
}
