/*
 * Serializable pair of a reserve order id and its Salon.
 */
package com.renvarel.topvogue.entity;

import com.renvarel.topvogue.model.Salon;

import java.io.Serializable;

public class QuasiOrder implements Serializable{
	/**
	 * Fixed id keeps stored forms readable across class changes.
	 */
	private static final long serialVersionUID = 4559014898883308739L;
	public long reserve_order_id;
	public Salon salon;
}
