/*
 * Shows the same photo file under a repeating cycle of twelve frame drawables. getCount reports
 * Integer.MAX_VALUE, so the list seems endless, and each position picks its frame by taking the
 * position modulo the array length. Every getView call inflates a new row and loads the photo from
 * the file again.
 */
package com.renvarel.topvogue.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.renvarel.common.util.SDImageLoader;
import com.renvarel.common.util.Utility;
import com.renvarel.topvogue.R;

import java.io.File;

public class FrameImageAdapter extends BaseAdapter {
	/**
	 * The twelve overlays are picked by position % 12; for example, position 25 gives index 1,
	 * which is xk002.
	 */
	protected int[] frames = new int[] {
			R.drawable.xk001, R.drawable.xk002, R.drawable.xk003,
			R.drawable.xk004, R.drawable.xk005,	R.drawable.xk006,
			R.drawable.xk007, R.drawable.xk008, R.drawable.xk009,
			R.drawable.xk010,R.drawable.xk011,R.drawable.xk012
	};
	protected Context context;
	protected File photo;
	
	public FrameImageAdapter(Context context, File photo) {
		this.context = context;
		this.photo = photo;
	}
	
	@Override
	public int getCount() {
		// This very large count lets the user keep scrolling; getItem and getItemId just return
		// the position, so no data lookup can go out of range.
		return Integer.MAX_VALUE;//无限列表
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The incoming convertView is replaced without being reused, so every call inflates the
		// layout and loads the bitmap again.
		convertView = LayoutInflater.from(context).inflate(R.layout.photo_frame_item, null);
		ViewHolder holder = new ViewHolder();
		holder.photoView = (ImageView)convertView.findViewById(R.id.photoView);
		holder.frameView = (ImageView)convertView.findViewById(R.id.frameView);
		
		Bitmap bitmap = SDImageLoader.loadImageFromSDCard(photo);
		holder.photoView.setImageDrawable(new BitmapDrawable(bitmap));
		
		// The modulo keeps the index inside frames for any position up to Integer.MAX_VALUE.
		Utility.getInstance().setImageSource(context, holder.frameView, frames[position%frames.length]);
		
		return convertView;
	}
	
	public class ViewHolder{
		protected ImageView photoView;
		protected ImageView frameView;
	}
}
