/*
 * Binds salon service categories to rows that show the name, recent sales and price, and opens a
 * project detail screen when a row is tapped. Each row carries its category id as a view tag, so
 * the one shared click handler can tell which category was chosen.
 */
package com.renvarel.topvogue.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.renvarel.topvogue.R;
import com.renvarel.topvogue.activity.ProjectDetailActivity;
import com.renvarel.topvogue.model.SalonCategory;

import java.text.DecimalFormat;
import java.util.List;

public class SalonCategoryAdapter extends BaseAdapter implements View.OnClickListener {
	private Context mContext;
	private List<SalonCategory> categoryList;

	public SalonCategoryAdapter(Context context, List<SalonCategory> categories){
		mContext = context;
		categoryList = categories;
	}
	@Override
	public int getCount() {
		return categoryList.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The click listener is attached only when a row is first inflated. Recycled rows keep
		// that listener, and the tag is refreshed on every bind, so a tap always uses the row's
		// current category.
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.layout_salon_page_service_category, null);
			convertView.setOnClickListener(this);
		}
		SalonCategory category = categoryList.get(position);
		convertView.setTag(Long.valueOf(category.ids));
		TextView textViewName = (TextView) convertView.findViewById(R.id.customer_name);
		TextView textViewRecentlySold = (TextView) convertView.findViewById(R.id.recently_sold);
		TextView textViewPrice = (TextView) convertView.findViewById(R.id.price);
		textViewName.setText(category.category_name);
		String recentlySold = mContext.getResources().getString(R.string.recently_sold);
		textViewRecentlySold.setText(recentlySold + category.sell_number);
		// The pattern #.## prints at most two decimals and drops trailing zeros, so 12.0 becomes
		// 12 and 12.456 becomes 12.46.
		textViewPrice.setText(new DecimalFormat("#.##").format(category.shop_price));
		return convertView;
	}
	
	
	@Override
	public void onClick(View v) {
		Long pCategoryId = Long.valueOf(v.getTag().toString());
		// The context given to the constructor must be an Activity, or this cast throws.
		ProjectDetailActivity.startActivity((Activity)mContext,pCategoryId.longValue());
	}
}
