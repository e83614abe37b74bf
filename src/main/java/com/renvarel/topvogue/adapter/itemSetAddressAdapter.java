/*
 * Binds address search results to list rows, highlighting the current search text inside each
 * name. The colour is resolved once from the list's resources. A tap passes the row's
 * AddressResult to the hosting activity, which must implement IChooseAddress for the cast in the
 * listener to succeed.
 */
package com.renvarel.topvogue.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.renvarel.common.util.Utility;
import com.renvarel.topvogue.R;
import com.renvarel.topvogue.model.AddressResult;
import com.renvarel.topvogue.view.list.IListView;
import com.renvarel.topvogue.view.list.ListViewItemBuilderAdapter;
import com.renvarel.topvogue.view.list.ListViewItemHolder;

public class itemSetAddressAdapter extends ListViewItemBuilderAdapter {

	private Activity activity;
	private String strAddress;
	private int nColor;
	
	@Override
	public void buildItem(final IListView listView, View view, Object item, int arg3) {
		
		// Both the activity and the highlight colour are cached on the first bind and reused for
		// every later row.
		if (activity == null) {
			activity = listView.getActivity();
			nColor = listView.getRes().getColor(R.color.c_ec6196);
		}
		
		final ViewHolder ah = (ViewHolder) getViewHolder(view);
		final AddressResult result = (AddressResult) item;
		
		ah.name.setText(result.name);
		// Colours the part of the name that matches strAddress. A new search string set through
		// setSearchAddress takes effect on rows bound after it.
		Utility.getInstance().changeColor(ah.name, strAddress, nColor);
		if (!TextUtils.isEmpty(result.district)) {
			ah.district.setText(result.district);
		} else {
			// Cleared on an empty district, so a reused row does not keep the previous district.
			ah.district.setText("");
		}

		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				((IChooseAddress)activity).chooseAddress(result);
			}
		});
	}

	
	@Override
	public ListViewItemHolder buildViewHolder(View view) {
		ViewHolder ah = new ViewHolder();
		
		ah.name = (TextView) view.findViewById(R.id.address_name);
		ah.district = (TextView) view.findViewById(R.id.address_district);

		return ah;
	}

	public class ViewHolder extends ListViewItemHolder {
		TextView name,district;
	}

	public interface IChooseAddress {
		public void chooseAddress(AddressResult address);
	}

	/**
	 * Only stores the text: rows already shown are recoloured only when they are bound again.
	 */
	public void setSearchAddress(String strAddress) {
		this.strAddress = strAddress;
	}
}
