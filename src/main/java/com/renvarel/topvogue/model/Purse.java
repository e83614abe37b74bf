/*
 * Wallet balance with a frozen flag kept as an int, not a boolean.
 */
package com.renvarel.topvogue.model;

public class Purse {
	public double total_amount;
	public int is_frozen;
}
