/*
 * A salon lookup result with the caller's roleid and the Salon itself.
 */
package com.renvarel.topvogue.model;

public class GetSalonRes {
	public int roleid;
	public Salon salon;
}
