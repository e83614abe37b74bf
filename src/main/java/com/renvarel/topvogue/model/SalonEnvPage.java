/*
 * One page of salon environment photos with paging counters.
 */
package com.renvarel.topvogue.model;

import java.util.ArrayList;

public class SalonEnvPage {
	public int totalRow;
	public int pageNumber;
	public int totalPage;
	public int pageSize;
	public ArrayList<SalonEnvPhoto> list;
}
