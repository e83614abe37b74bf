/*
 * One page of reservation orders; the counters start at 0 and the list starts empty rather than
 * null.
 */
package com.renvarel.topvogue.model;

import java.util.ArrayList;

public class MyReservationOrders {

	public int totalRow = 0;
	public int pageNumber = 0;
	public int totalPage = 0;
	public int pageSize = 0;
	public ArrayList<ReservationOrder> list = new ArrayList<ReservationOrder>();
}
