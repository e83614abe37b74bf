/*
 * Binds salon search results into list rows and ends the hosting screen when a row is tapped.
 * buildViewHolder finds each row's views once, and buildItem fills them per salon. buildItem also
 * marks the search text set through setSearchName inside the salon name. The constructor flag
 * chooses one of two modes: in one, rows load a photo and a tap opens the salon's workshop page;
 * in the other, a tap hands the salon back to the calling screen as a result.
 */
package com.renvarel.topvogue.adapter;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvarel.common.util.Constants;
import com.renvarel.common.util.ImageLoadUtil;
import com.renvarel.common.util.Utility;
import com.renvarel.topvogue.R;
import com.renvarel.topvogue.activity.BarberRegisterActivity;
import com.renvarel.topvogue.activity.WorkshopPageActivity;
import com.renvarel.topvogue.model.SearchSalon;
import com.renvarel.topvogue.view.list.IListView;
import com.renvarel.topvogue.view.list.ListViewItemBuilderAdapter;
import com.renvarel.topvogue.view.list.ListViewItemHolder;

public class SearchSalonListAdapter extends ListViewItemBuilderAdapter {

	private Activity activity;
	/**
	 * Search text to highlight in salon names; it stays null until setSearchName is called and is
	 * read on every bind, so set it before the list refreshes.
	 */
	private String name;
	private int nColor;
	private boolean isFromServerZone = false; // 是否是从服务专区跳转过来的

	public SearchSalonListAdapter(boolean isFromServerZone) {
		this.isFromServerZone = isFromServerZone;
	}

	@Override
	public void buildItem(IListView listView, View itemView, Object item, int position) {
		// The activity and highlight color come from the first bound row and are then kept for
		// good, so one adapter instance serves one screen.
		if (activity == null) {
			activity = listView.getActivity();
			Resources res = listView.getRes();
			nColor = res.getColor(R.color.c_ec6196);
		}

		final ViewHolder viewHolder = (ViewHolder) getViewHolder(itemView);
		final SearchSalon searchSalon = (SearchSalon) item;
		// The top row hides its divider so lines only appear between rows: position 0 hides it,
		// position 1 and later show it.
		if (position == 0) {
			viewHolder.line.setVisibility(View.GONE);
		} else {
			viewHolder.line.setVisibility(View.VISIBLE);
		}
		// Only the value 1 shows the partner badge; any other value hides it.
		if (searchSalon.is_cooperated == 1) {
			viewHolder.partner.setVisibility(View.VISIBLE);
		} else {
			viewHolder.partner.setVisibility(View.GONE);
		}
		viewHolder.salonName.setText(searchSalon.name);
		viewHolder.salonLocation.setText(searchSalon.address);
		// The photo is loaded only in service-zone mode; otherwise the photo view is left as the
		// layout defines it.
		if (isFromServerZone) {
			String photo = searchSalon.photo;
			ImageLoadUtil.setImage(viewHolder.salonPhoto, photo, Constants.photo, R.drawable.workshop_default);
		}

		// This runs on every bind because a recycled row needs its highlight redone for the new
		// salon name.
		Utility.getInstance().changeColor(viewHolder.salonName, name, nColor);

		itemView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (isFromServerZone) {
					// The salon id and the value 2 go to the workshop page, and this screen closes
					// so that back navigation skips the search.
					WorkshopPageActivity.startActivity(activity, searchSalon.ids, 2);
					activity.finish();
				} else {
					// The name, id and a cooperated flag (true only when is_cooperated is 1) go
					// back through setResult before finish, so the starting activity receives them
					// as RESULT_OK.
					Intent intent = new Intent(activity, BarberRegisterActivity.class);
					intent.putExtra("organization", searchSalon.name);
					intent.putExtra("key_salon_id", searchSalon.ids);
					intent.putExtra("cooperated", searchSalon.is_cooperated == 1 ? true : false);
					activity.setResult(Activity.RESULT_OK, intent);
					activity.finish();
				}
			}
		});

	}

	@Override
	public ListViewItemHolder buildViewHolder(View view) {
		ViewHolder holder = new ViewHolder();
		holder.salonName = (TextView) view.findViewById(R.id.salon_name);
		holder.salonLocation = (TextView) view.findViewById(R.id.salon_address);
		holder.salonPhoto = (ImageView) view.findViewById(R.id.salon_photo);
		holder.partner = view.findViewById(R.id.partner);
		holder.line = view.findViewById(R.id.line);
		return holder;
	}

	private class ViewHolder extends ListViewItemHolder {
		public TextView salonName;
		public TextView salonLocation;
		public View partner;
		public ImageView salonPhoto;
		public View line;
	}

	public void setSearchName(String name) {
		this.name = name;
	}

}
