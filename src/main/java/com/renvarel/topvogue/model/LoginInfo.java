/*
 * Login result that adds the account, its token and a stylist profile to the base response fields.
 */
package com.renvarel.topvogue.model;

import com.renvarel.topvogue.entity.response.BaseData;

public class LoginInfo extends BaseData {
	public Account account;
	public AccountToken token;
	public BarberInfo stylist;
}
