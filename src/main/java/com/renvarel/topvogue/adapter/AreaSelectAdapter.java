/*
 * Lists the sub-regions stored under the given city id for single selection, with an extra Region
 * of id 0, named by a string resource, first.
 */
package com.renvarel.topvogue.adapter;

import android.content.Context;

import com.renvarel.topvogue.R;
import com.renvarel.topvogue.db.DatabaseHelper;
import com.renvarel.topvogue.model.Region;

public class AreaSelectAdapter extends SingleSelectorAdapter{
	private int cityId;
	public AreaSelectAdapter(Context context, int cityId) {
		super(context);
		contentList = DatabaseHelper.getInstance().getSubListByParentId(cityId);
		Region region = new Region(0, context.getResources().getString(R.string.closed_area));
		// Inserting at index 0 keeps the id-0 entry ahead of every loaded region.
		contentList.add(0,region);
	}

}
