/*
 * Fills one service row on a salon page with the product name, its recent sales and its price.
 * Tapping the row opens ProjectDetailActivity for that product's ids.
 */
package com.renvarel.topvogue.adapter;

import android.view.View;
import android.widget.TextView;

import com.renvarel.topvogue.R;
import com.renvarel.topvogue.activity.ProjectDetailActivity;
import com.renvarel.topvogue.model.SalonCategory;
import com.renvarel.topvogue.view.list.IListView;
import com.renvarel.topvogue.view.list.ListViewItemBuilderAdapter;
import com.renvarel.topvogue.view.list.ListViewItemHolder;

import java.text.DecimalFormat;

public class ItemSalonPageServicesAdapter extends ListViewItemBuilderAdapter {

	/**
	 * Shared by all instances. "#.##" prints at most two decimals and drops trailing zeros, so
	 * 12.50 shows as "12.5" and 30.0 shows as "30".
	 */
	private static DecimalFormat df = new DecimalFormat("#.##");

	private class ViewHolder extends ListViewItemHolder {
		public TextView nameText;
		public TextView recentSoldText;
		public TextView priceText;
	}

	@Override
	public void buildItem(final IListView lv, View layout, Object data,
			int position) {
		ViewHolder viewHolder = (ViewHolder) this.getViewHolder(layout);
		final SalonCategory category = (SalonCategory) data;

		viewHolder.nameText.setText(category.product_name);
		// The recently_sold string from the list's resources is put in front of the sell count by
		// plain concatenation, not used as a format pattern.
		viewHolder.recentSoldText.setText(lv.getRes().getString(
				R.string.recently_sold)
				+ category.sell_number);
		viewHolder.priceText.setText(df.format(category.shop_price));

		layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The listener is replaced on each bind, so a tap opens the category captured in
				// this call.
				ProjectDetailActivity.startActivity(lv.getActivity(),
						category.ids);
			}
		});
	}

	@Override
	public ListViewItemHolder buildViewHolder(View layout) {
		ViewHolder viewHolder = new ViewHolder();
		viewHolder.nameText = (TextView) layout.findViewById(R.id.customer_name);
		viewHolder.recentSoldText = (TextView) layout
				.findViewById(R.id.recently_sold);
		viewHolder.priceText = (TextView) layout.findViewById(R.id.price);
		return viewHolder;
	}
}
