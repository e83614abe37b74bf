/*
 * One salon photo record; the string fields default to "" and type is numeric.
 */
package com.renvarel.topvogue.model;

public class SalonEnvPhoto {
	public String ids = "";
	public String salonId = "";
	public String createTime = "";
	public String path = "";
	public int type;
}
