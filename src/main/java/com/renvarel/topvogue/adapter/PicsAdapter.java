/*
 * Read-only picture grid that reuses PicsEditAdapter to build each cell and then hides the delete
 * marker.
 */
package com.renvarel.topvogue.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.renvarel.topvogue.model.Picture;

import java.util.List;

/**
 * 图片网格（只看不删）：与PicsEditAdapter相同，只是不显示删除标记。
 */
public class PicsAdapter extends PicsEditAdapter {

	public PicsAdapter(Context context, List<Picture> pictures, OnPicClickListener listener) {
		super(context, pictures, listener);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Relies on the parent's getView tagging each cell with a ViewHolder. The marker is hidden
		// on every call, recycled cells included.
		View view = super.getView(position, convertView, parent);
		((ViewHolder) view.getTag()).delImageView.setVisibility(View.GONE);
		return view;
	}
}
