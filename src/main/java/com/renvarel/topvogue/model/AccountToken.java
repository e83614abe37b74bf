/*
 * Login token id with its expiry time held as a long.
 */
package com.renvarel.topvogue.model;

public class AccountToken {
	public String id;
	public long expire;// token过期时间
}
