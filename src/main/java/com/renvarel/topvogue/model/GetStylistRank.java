/*
 * Holds a list of Rank entries and, unlike its siblings, has no status fields.
 */
package com.renvarel.topvogue.model;

import java.util.List;

public class GetStylistRank {

	public List<Rank> rank_list;
}
