/*
 * A BaseData response pairing a Wallet with a page of order records.
 */
package com.renvarel.topvogue.model;

import com.renvarel.topvogue.entity.response.BaseData;

public class BarberPurse extends BaseData {
	public Wallet wallet;
	public BarberRecordsPage record;
}
