/*
 * Pairs an account id with its avatar; both start as empty strings.
 */
package com.renvarel.topvogue.model;

public class AccountPhotoInfo {
	public String accountId = ""; // id
	public String photo = ""; // 用户头像

}
