/*
 * Groups the home page's hair columns, barber work columns and performance tags as received.
 */
package com.renvarel.topvogue.model;

import com.renvarel.topvogue.entity.Tag;

import java.util.ArrayList;
import java.util.List;

public class HomePage {
	public ArrayList<HairColumn> hair;
	public ArrayList<BarberColumn> workshair;
	public List<Tag> performanceTagList;
}
