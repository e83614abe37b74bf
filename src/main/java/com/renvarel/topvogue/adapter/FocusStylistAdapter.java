/*
 * Keeps a list of followed stylists and turns each one into a row built from focus_stylist_item.
 * Callers fill the list with addItem or addStylistItems and trim it with the remove and clear
 * methods. getView shows the entry's nickname, rank, specialty and two counts. None of these
 * methods call notifyDataSetChanged, so after changing the list the caller must call it to refresh
 * the screen.
 */
package com.renvarel.topvogue.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.renvarel.topvogue.R;
import com.renvarel.topvogue.model.BarberInfo;
import com.renvarel.topvogue.view.RoundedImageView;

import java.util.ArrayList;
import java.util.List;

/**关注美发师adapter**/
public class FocusStylistAdapter extends BaseAdapter{
	private Context ctx;
	private List<BarberInfo> stylistList;

	public FocusStylistAdapter(Context ctx) {
		this.ctx = ctx;
		// The list starts empty, so getCount returns 0 until items are added.
		stylistList = new ArrayList<BarberInfo>();
	}
	
	/**添加一条数据**/
	public void addItem(BarberInfo barberInfo) {
		stylistList.add(barberInfo);
	}
	
	/**添加一组数据**/
	public void addStylistItems(List<BarberInfo> barbers) {
		stylistList.addAll(barbers);
	}
	
	/**全部删除**/
	public void clearAllItems() {
		stylistList.clear();
	}

	@Override
	public int getCount() {
		return stylistList.size();
	}

	@Override
	public BarberInfo getItem(int position) {
		return stylistList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is only the position, so an item's id changes when an earlier item is removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = View.inflate(ctx, R.layout.focus_stylist_item, null);
			// The ViewHolder constructor stores itself as the view's tag, so the getTag below
			// returns a holder for both new and reused rows.
			holder = new ViewHolder(convertView);
		}
		final BarberInfo barberInfo = stylistList.get(position);
		holder = (ViewHolder) convertView.getTag();
		holder.nameTextView.setText(barberInfo.nickname);
		holder.rankTextView.setText(barberInfo.rank);
		holder.specialTextView.setText("专长:" + barberInfo.specialty);
		// The counts are joined to "" to make text, because setText with an int would treat it as
		// a string resource id.
		holder.numOfCommentsTextView.setText(barberInfo.worksNum +"");
		holder.numOfFavorTextView.setText(barberInfo.praiseNum + "");
		
		/****@todo 加载图片资源、自定义圆形图片**/
		return convertView;
	}

	class ViewHolder{
		RoundedImageView headImageView;
		TextView nameTextView;
		TextView rankTextView;
		TextView numOfFavorTextView;
		TextView numOfCommentsTextView;
		TextView specialTextView;
    	public ViewHolder(View view) {
			headImageView = (RoundedImageView) view.findViewById(R.id.head_icon_view);
			nameTextView = (TextView) view.findViewById(R.id.stylist_name_textview);
			rankTextView = (TextView) view.findViewById(R.id.stylist_rank_textview);
			numOfFavorTextView = (TextView) view.findViewById(R.id.number_of_favor);
			numOfCommentsTextView = (TextView) view.findViewById(R.id.number_of_comments_text);
			specialTextView = (TextView)view.findViewById(R.id.stylist_special);
			view.setTag(this);
		}
    }

	/**删除指定的position的数据**/
	public void removeItem(int position) {
		// A position outside the list is ignored instead of throwing.
		if (position >= 0 && position < stylistList.size()) {
			stylistList.remove(position);
		}
	}
	
	/**删除指定的数据**/
	public void removeItem(BarberInfo info) {
		if (info != null) {
			// Removes only the first element that equals info; a null argument does nothing.
			stylistList.remove(info);
		}
	}
}
