/*
 * Backs a grid of pictures that can be edited. Each cell shows the picture and a delete marker
 * whose drawable reflects the picture's choose flag. Taps on the cell or on its image both report
 * the Picture and its position to OnPicClickListener, and the listener decides what happens.
 * update() only calls notifyDataSetChanged, so callers use it after changing choose flags or the
 * list.
 */
package com.renvarel.topvogue.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.renvarel.common.util.Constants;
import com.renvarel.common.util.ImageLoadUtil;
import com.renvarel.topvogue.R;
import com.renvarel.topvogue.model.Picture;

import java.util.ArrayList;
import java.util.List;

public class PicsEditAdapter extends BaseAdapter {
	
	public interface OnPicClickListener
	{
		public void onPicClick(Picture pic,int position);
	}

	protected List<Picture> pictures = new ArrayList<Picture>();
	protected Context context;

	/**
	 * Called without a null check when a cell is tapped, so it must be non-null.
	 */
	protected OnPicClickListener listener;

	protected Resources resources;

	public PicsEditAdapter(Context context, List<Picture> pRoductes, OnPicClickListener listener) {
		this.context = context;
		// The caller's list object is kept, so its size drives getCount directly.
		this.pictures = pRoductes;
		this.listener = listener;
		this.resources = context.getResources();
	}
	
	public class ViewHolder {
		public ImageView delImageView;
		public ImageView imageView;
	}

	@Override
	public int getCount() {
		return pictures.size();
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = new ViewHolder();
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.pics_grid_edit_item, null);
			holder.delImageView=(ImageView) convertView.findViewById(R.id.del_pic);
			holder.imageView=(ImageView) convertView.findViewById(R.id.picture);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// A chosen picture gets del_img_on and any other picture gets del_img. This is reset on
		// every bind because cells are recycled.
		final Picture picture = pictures.get(position);
		//当是否被选择的
		if(picture.choose)
			holder.delImageView.setImageDrawable(resources.getDrawable(R.drawable.del_img_on));
		else
			holder.delImageView.setImageDrawable(resources.getDrawable(R.drawable.del_img));
		try {
			// Both the cell and the image get the same listener, because a clickable ImageView
			// takes taps on its own area.
			convertView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					listener.onPicClick(picture,position);
				}
			});
			if(picture.local)
				ImageLoadUtil.setImage(holder.imageView,picture.localFile.getAbsolutePath(), Constants.design);
			else
				ImageLoadUtil.setImage(holder.imageView,picture.photo, Constants.design);
			holder.imageView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					listener.onPicClick(picture,position);
				}
			});

		} catch (Exception e) {
		}
		return convertView;
	}
	
	public void update(){
		notifyDataSetChanged();
	}

}
