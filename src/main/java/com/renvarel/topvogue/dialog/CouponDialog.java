/*
 * Lets the user pick one coupon from a ListView inside the dialog. The constructor sizes the list
 * to show at most five rows. An inner adapter then renders each CouponOrder's amount, title and
 * formatted expiry, and it tracks which row is selected. Clicking a row moves the selection
 * marker, passes that coupon to the CallBack and hides the dialog.
 */
package com.renvarel.topvogue.dialog;

import android.app.Activity;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.renvarel.common.util.Utils;
import com.renvarel.topvogue.R;
import com.renvarel.topvogue.model.CouponOrder;

import java.util.List;

public class CouponDialog extends BaseDialog {

	private LinearLayout.LayoutParams lp;

	private Activity activity;
	private CallBack cb;

	private CouponAdapter adapter;

	public CouponDialog(Activity activity, List<CouponOrder> list, CallBack cb) {
		super(activity, R.style.portraiImageDialog);

		this.activity = activity;
		this.cb = cb;

		int size = list.size();
		// Number of visible rows, capped at 5: 3 coupons give 3 rows, and 8 coupons give 5 rows
		// with the rest reached by scrolling.
		int height = 5;

		if (size <= 5) {
			height = size;
		}

		Resources recource = activity.getResources();

		// Each row is budgeted as d58 plus 2 pixels. For example, if d58 is 100 px, 3 rows make
		// the list 306 px tall.
		lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				height * (recource.getDimensionPixelOffset(R.dimen.d58) + 2));

		initView(list);
	}

	private void initView(List<CouponOrder> list) {
		View view = LayoutInflater.from(activity).inflate(R.layout.coupon_dialog, null);
		setContentView(view);
		ListView listView = (ListView) view.findViewById(R.id.coupon_dialog_list);
		listView.setLayoutParams(lp);
		adapter = new CouponAdapter(list);
		listView.setAdapter(adapter);
		
	}

	private class CouponAdapter extends BaseAdapter implements View.OnClickListener {
		private List<CouponOrder> list;
		/**
		 * current is the index of the chosen coupon, with -1 meaning none yet; selected holds the
		 * icon view last marked, so it can be cleared later.
		 */
		private int current = -1;
		private LayoutInflater inflater;
		private AbsListView.LayoutParams lp;
		private String dateFormat;
		private View selected = null;

		public CouponAdapter(List<CouponOrder> list) {
			inflater = LayoutInflater.from(activity);
			dateFormat = activity.getString(R.string.coupon_dialog_validity);
			this.list = list;

			lp = new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					activity.getResources().getDimensionPixelOffset(
							R.dimen.d58));
		}

		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public Object getItem(int position) {
			return list.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			// Only newly inflated rows get the fixed row height and the click listener; recycled
			// rows already have both.
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.coupon_dialog_item,
						null);
				convertView.setLayoutParams(lp);
				convertView.setOnClickListener(this);

			}
			CouponOrder couponOrder = list.get(position);
			// The position is stored as the tag so that onClick can recover the coupon index from
			// the clicked row.
			convertView.setTag(position);
			
			// Rows are recycled, so the icon state is set on every bind. The current row's icon is
			// captured again into selected so the next click can switch it off.
			if (position == current) {
				selected = Utils.findChildByTag((LinearLayout) convertView, "select_icon");
				selected.setBackgroundResource(R.drawable.state_selected);
			} else {
				Utils.findChildByTag((LinearLayout) convertView, "select_icon").setBackgroundResource(
						R.drawable.select_off_selector);
			}
			((TextView) convertView.findViewById(R.id.coupon_dialog_item_price)).setText(couponOrder.amount + "");
			((TextView) convertView.findViewById(R.id.coupon_dialog_item_title)).setText(couponOrder.coupon_title);
			((TextView) convertView.findViewById(R.id.coupon_dialog_item_date)).setText(String.format(dateFormat, Utils.dateSplit(couponOrder.expire_date)));
			return convertView;
		}

		@Override
		public void onClick(View v) {
			// 修改单选按钮状态
			if (selected != null) {
				selected.setBackgroundResource(R.drawable.select_off_selector);
			}
			selected = Utils.findChildByTag((LinearLayout) v, "select_icon");
			selected.setBackgroundResource(R.drawable.state_selected);

			// The tag is the Integer position set in getView; it is turned back into an index via
			// its string form.
			current = Integer.valueOf(v.getTag().toString());

			// 回调参数为dialog中选中的条目
			cb.setCoupon((CouponOrder) adapter.getItem(current));
			hideDialog();

		}
	}

	public interface CallBack {
		void setCoupon(CouponOrder coupon);
	}
}
