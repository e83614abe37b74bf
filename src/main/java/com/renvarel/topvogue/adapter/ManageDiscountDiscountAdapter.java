/*
 * Keeps DiscountAdapter's rows and changes only the view passed to postGetView, turning it into a
 * deletable entry. The right image is hidden and the delete image is shown with the dust icon.
 */
package com.renvarel.topvogue.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.renvarel.topvogue.R;
import com.renvarel.topvogue.model.DiscountItem;

import java.util.ArrayList;

public class ManageDiscountDiscountAdapter extends DiscountAdapter {

	public ManageDiscountDiscountAdapter(Context context, ArrayList<DiscountItem> data, DiscountEventListener deleteEventListener) {
		super(context, data, deleteEventListener);
	}

	@Override
	protected void postGetView(View view) {
		View rightImageView = view.findViewById(R.id.right_image_view);
		rightImageView.setVisibility(View.GONE);

		ImageView imageView = (ImageView) view.findViewById(R.id.delete_image_view);
		imageView.setVisibility(View.VISIBLE);
		imageView.setImageResource(R.drawable.dust);
	}
}
