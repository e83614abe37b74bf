/*
 * One page of salons; the list field is named salon, not list.
 */
package com.renvarel.topvogue.model;

import java.util.List;

public class SalonPage {
	public int totalRow;
	public int pageNumber;
	public int totalPage;
	public int pageSize;
	public List<Salon> salon;
}
