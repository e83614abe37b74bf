/*
 * BaseData response listing Rank entries in rank_list.
 */
package com.renvarel.topvogue.entity.response;

import com.renvarel.topvogue.model.Rank;

import java.util.List;

public class GetStylistRank extends BaseData {

	// json
	public List<Rank> rank_list;
}
