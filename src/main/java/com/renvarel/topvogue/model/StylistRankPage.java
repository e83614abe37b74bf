/*
 * Serializable holder for a list of Rank entries; the list is null until assigned.
 */
package com.renvarel.topvogue.model;

import java.io.Serializable;
import java.util.ArrayList;

public class StylistRankPage implements Serializable {
	public ArrayList<Rank> rank_list;
}
