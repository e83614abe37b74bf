/*
 * Shows one purchased product, with its name and price, in the pay-success list. A tap logs an
 * analytics event, opens ProjectDetailActivity for that product and finishes the hosting activity.
 */
package com.renvarel.topvogue.adapter;

import android.view.View;
import android.widget.TextView;

import com.renvarel.common.util.UmAnalystUtils;
import com.renvarel.topvogue.R;
import com.renvarel.topvogue.activity.ProjectDetailActivity;
import com.renvarel.topvogue.model.ProductOrder;
import com.renvarel.topvogue.view.list.IListView;
import com.renvarel.topvogue.view.list.ListViewItemBuilderAdapter;
import com.renvarel.topvogue.view.list.ListViewItemHolder;

public class ItemProductPaySuccessAdapter extends ListViewItemBuilderAdapter {

	private class ViewHolder extends ListViewItemHolder {
		public View line;
		public TextView name;
		public TextView price;
	}

	@Override
	public void buildItem(final IListView lv, View layout, Object data,
			int position) {
		ViewHolder viewHolder = (ViewHolder) this.getViewHolder(layout);
		final ProductOrder po = (ProductOrder) data;
		viewHolder.name.setText(po.product_name);
		viewHolder.price.setText(String.valueOf(po.shop_price));

		// The divider is hidden only under the last row: with 3 orders, position 2 equals
		// getCount() - 1 and loses its line.
		if (position == lv.getCount() - 1) {
			viewHolder.line.setVisibility(View.GONE);
		} else {
			viewHolder.line.setVisibility(View.VISIBLE);
		}
		layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				UmAnalystUtils.onEvent(lv.getActivity(),
						"paysuccess_view_service_item");
				ProjectDetailActivity.startActivity(lv.getActivity(), po.ids);
				// Finishing the list's activity after starting the detail screen removes it, so
				// pressing back on the detail page does not come back here.
				lv.getActivity().finish();
			}
		});
	}

	@Override
	public ListViewItemHolder buildViewHolder(View layout) {
		// Finds the three views once per layout; buildItem retrieves and casts this holder on
		// every bind.
		ViewHolder viewHolder = new ViewHolder();
		viewHolder.name = (TextView) layout
				.findViewById(R.id.item_product_pay_success_title);
		viewHolder.price = (TextView) layout
				.findViewById(R.id.item_product_pay_success_price);
		viewHolder.line = layout.findViewById(R.id.item_product_pay_success_line);
		return viewHolder;
	}

}
