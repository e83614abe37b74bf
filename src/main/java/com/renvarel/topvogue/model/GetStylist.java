/*
 * Holds one BarberInfo as the stylist and a url, plus the status and error fields from BaseData.
 */
package com.renvarel.topvogue.model;

public class GetStylist extends BaseData {

	public BarberInfo stylist;
	public String url;
}
