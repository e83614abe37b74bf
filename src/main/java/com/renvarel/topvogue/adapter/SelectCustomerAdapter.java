/*
 * Binds customers into a selectable list. Each row shows an avatar, the name, an optional remark
 * name, the phone, a consumption count and the last consumption date, plus a selection mark. The
 * mark starts from tag_mark. A tap passes the customer to OnSelectCustomerListener and flips the
 * mark on the view. buildViewHolder hides the letter and attention views once per row, and
 * buildItem never shows them.
 */
package com.renvarel.topvogue.adapter;

import android.app.Activity;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvarel.common.util.Constants;
import com.renvarel.common.util.ImageLoadUtil;
import com.renvarel.topvogue.R;
import com.renvarel.topvogue.model.Customer;
import com.renvarel.topvogue.view.RoundedImageView;
import com.renvarel.topvogue.view.list.IListView;
import com.renvarel.topvogue.view.list.ListViewItemBuilderAdapter;
import com.renvarel.topvogue.view.list.ListViewItemHolder;

public class SelectCustomerAdapter extends ListViewItemBuilderAdapter {
	
	/**
	 * Called on every row tap without a null check, so the constructor must receive a non-null
	 * listener.
	 */
	private OnSelectCustomerListener listener;
	private Activity activity;
	private Resources res;
	
	public SelectCustomerAdapter(OnSelectCustomerListener listener) {
		this.listener = listener;
	}
	
	@Override
	public void buildItem(IListView listView, View itemView, Object item, int position) {
		// The activity and its resources are taken from the first bound row and reused for the
		// formatted strings below.
		if (activity == null) {
			activity = listView.getActivity();
			res = activity.getResources();
		}
		final ViewHolder vh = (ViewHolder) getViewHolder(itemView);
		final Customer customer = (Customer) item;
		
		if (!TextUtils.isEmpty(customer.path)) {
			ImageLoadUtil.setImage(vh.head, customer.path, Constants.portrait, R.drawable.user_portrait);
		} else {
			// The url tag is cleared too, or a later bind back to the previous avatar is skipped.
			vh.head.setTag(R.id.final_image_key, null);
			vh.head.setImageResource(R.drawable.user_portrait);
		}
		
		vh.customerName.setText(customer.name);
		if (!TextUtils.isEmpty(customer.remarked_name)) {
			// A remark name of "VIP" is shown as "(VIP)"; the char plus String gives string
			// concatenation.
			vh.remarkName.setText('(' + customer.remarked_name + ')');
		} else {
			// Empty text is set explicitly so a recycled row does not keep the previous customer's
			// remark; the phone branch below does the same.
			vh.remarkName.setText("");
		}
		
		if (!TextUtils.isEmpty(customer.phone)) {
			vh.remarkPhone.setText(customer.phone);
		} else {
			vh.remarkPhone.setText("");
		}
		
		// Only a positive count is formatted into consume_num; zero or a negative count shows the
		// no-record text.
		if (customer.consume_num > 0) {
			vh.consumeNum.setText(String.format(res.getString(R.string.consume_num), customer.consume_num));
		} else {
			vh.consumeNum.setText(res.getString(R.string.no_consume_record));
		}
		// This is cleared first so a customer without a date does not show the date left on a
		// recycled row.
		vh.consumeTime.setText("");
		if (!TextUtils.isEmpty(customer.lately_consume_time)) {
			// Only the first ten characters of the time are shown, so a 19-character value keeps
			// characters 0 to 9. Any non-empty value must have at least ten characters, or
			// substring throws.
			vh.consumeTime.setText(String.format(res.getString(R.string.last_consume_time), customer.lately_consume_time.substring(0,10)));
		}
		// Only tag_mark 1 starts selected; every other value starts unselected.
		vh.select.setSelected(customer.tag_mark == 1 ? true : false);
		
		itemView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				listener.onSelectCustomer(customer);
				// Only the view's mark flips here; tag_mark is unchanged, so a later rebind
				// restores the mark from tag_mark unless the listener updates the customer.
				vh.select.setSelected(vh.select.isSelected() ? false : true);
			}
		});
	}

	@Override
	public ListViewItemHolder buildViewHolder(View view) {
		ViewHolder holder = new ViewHolder();
		holder.head = (RoundedImageView) view.findViewById(R.id.head);
		holder.customerName = (TextView) view.findViewById(R.id.customer_name);
		holder.remarkName = (TextView) view.findViewById(R.id.remark_name);
		holder.attention = (TextView) view.findViewById(R.id.attention);
		holder.remarkPhone = (TextView) view.findViewById(R.id.remark_phone);
		holder.letter = (ImageView) view.findViewById(R.id.letter);
		holder.select = (ImageView) view.findViewById(R.id.select);
		holder.consumeNum = (TextView) view.findViewById(R.id.consume_num);
		holder.consumeTime = (TextView) view.findViewById(R.id.consume_time);
		// These are hidden once at holder creation, and buildItem never shows them again.
		holder.letter.setVisibility(View.GONE);
		holder.attention.setVisibility(View.GONE);
		return holder;
	}
	
	public interface OnSelectCustomerListener {
		void onSelectCustomer(Customer customer);
	}

	private class ViewHolder extends ListViewItemHolder {
		private RoundedImageView head;
		private TextView customerName;
		private TextView remarkName;
		private TextView attention;
		private TextView remarkPhone;
		private TextView consumeNum;
		private TextView consumeTime;
		private ImageView letter;
		private ImageView select;
	}

}
