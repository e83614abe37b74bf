/*
 * Lists saved salons; each row shows the address, name and cover photo plus a nested list of that
 * salon's discounts. Every user action on a row goes to one OnCollectionSalonListener. The list is
 * held by reference and changed in place by addSalon, clearAllItems and removeItem, none of which
 * call notifyDataSetChanged, so callers do that themselves. getView reuses convert views but binds
 * every listener and the nested adapter again on each call.
 */
package com.renvarel.topvogue.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvarel.common.util.ImageLoadUtil;
import com.renvarel.common.util.Utility;
import com.renvarel.topvogue.R;
import com.renvarel.topvogue.model.Salon;

import java.util.ArrayList;
import java.util.List;

public class CollectionSalonAdapter extends BaseAdapter {

	private DiscountAdapter discountAdapter;
	private List<Salon> list;

	/**
	 * The given list is kept as the backing list, so changes made through this adapter reach the
	 * caller's list and the other way round.
	 */
	public CollectionSalonAdapter(Context context, List<Salon> list,
			OnCollectionSalonListener onCollectionSalonListener) {
		this.list = new ArrayList<Salon>(); 
		this.inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.context = context;
		this.onCollectionSalonListener = onCollectionSalonListener;
		this.list = list;
	}
	
	
	public void addSalon(List<Salon> salonList){
		this.list.addAll(salonList);
	}
	
	public void clearAllItems(){
		this.list.clear();
	}

	private Context context;
	private LayoutInflater inflater;
	private OnCollectionSalonListener onCollectionSalonListener;

	/**
	 * Each callback receives the Salon of the row acted on; onSalonDiscountClick also gets the
	 * index of the tapped discount within that salon's list.
	 */
	public interface OnCollectionSalonListener {
		public void onSalonCollectionClick(Salon salon);

		public void onSalonPhotoClick(Salon salon);

		public void onSalonReservation(Salon salon);

		public void onSalonDetailClick(Salon salon);

		public void onSalonDiscountClick(Salon salon, int position);

		public void onSalonCollectionLongClick(Salon salon);
	}


	/**
	 * Removal uses the Salon's equals, and only the first matching entry is removed.
	 */
	public void removeItem(Salon rhs) {
		if (list.contains(rhs))
			list.remove(rhs);
	}

	/**
	 * Out-of-range indices, including negative ones, are ignored instead of throwing.
	 */
	public void removeItem(int rhs) {
		if (rhs >= 0 && rhs < list.size()) {
			list.remove(rhs);
		}
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int index) {
		return list.get(index);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Only a null convertView is inflated; a recycled row keeps its views and is fully bound
		// again below.
		if (convertView == null)
			convertView = inflater.inflate(R.layout.collection_salon_list_item,
					null);
		final Salon salon = list.get(position);

		
		
		// A long press on the whole row and a long press on the cover photo both raise
		// onSalonCollectionLongClick.
		convertView.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				onCollectionSalonListener.onSalonCollectionLongClick(salon);
				return true;
			}
		});
		
		
		RelativeLayout subImageLayout = (RelativeLayout) convertView
				.findViewById(R.id.workshop_sub_image_layout);
		subImageLayout.setVisibility(View.GONE);
		TextView addressText = (TextView) convertView
				.findViewById(R.id.address_text);
		addressText.setText(Utility.getInstance().getAddress(context,
				salon.province, salon.city, salon.area, salon.address));
		TextView nameText = (TextView) convertView.findViewById(R.id.salon_name);
		nameText.setText(salon.name);

		View line = convertView.findViewById(R.id.line);
		// The divider shows only when the salon's discount totalRow is non-zero.
		if (salon.discount.totalRow == 0) {
			line.setVisibility(View.GONE);
		} else {
			line.setVisibility(View.VISIBLE);
		}

		ListView discountList = (ListView) convertView
				.findViewById(R.id.discount);
		// A new nested adapter is made on every bind and stored in discountAdapter, which
		// therefore holds only the last row bound.
		discountAdapter = new CollectionSalonAdapterDiscountAdapter(context,
				salon.discount.list);
		discountList.setAdapter(discountAdapter);
		Utility.getInstance().fixListViewHeight(discountList);
		// arg2 is the position within the nested discount list, not the salon row's position.
		discountList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View view, int arg2,
					long arg3) {
				onCollectionSalonListener.onSalonDiscountClick(salon, arg2);

			}
		});
		TextView reservationText = (TextView) convertView
				.findViewById(R.id.reservation_text);
		reservationText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onCollectionSalonListener.onSalonReservation(salon);

			}

		});

		// The detail view is made visible and the collection icon hidden on every bind, because a
		// recycled view may carry either state.
		View detail = convertView.findViewById(R.id.detail);
		detail.setVisibility(View.VISIBLE);
		detail.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onCollectionSalonListener.onSalonDetailClick(salon);

			}
		});
		View imageView = convertView.findViewById(R.id.collection);
		imageView.setVisibility(View.GONE);
		ImageView coverPhoto = (ImageView) convertView
				.findViewById(R.id.workshop_cover_view);
		coverPhoto.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onCollectionSalonListener.onSalonPhotoClick(salon);

			}

		});
		coverPhoto.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				onCollectionSalonListener.onSalonCollectionLongClick(salon);
				return true;
			}
		});

		ImageLoadUtil.setImage(coverPhoto, salon.photo,
				R.drawable.workshop_default);

		return convertView;
	}

}
