/*
 * Specialises DiscountAdapter for the discount rows nested in the saved-salon list and passes null
 * as its third constructor argument. After each row view is built, postGetView blocks focus for
 * the row's descendants and sets a small right-arrow icon.
 */
package com.renvarel.topvogue.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.renvarel.topvogue.R;
import com.renvarel.topvogue.model.DiscountItem;

import java.util.ArrayList;

public class CollectionSalonAdapterDiscountAdapter extends DiscountAdapter{

	public CollectionSalonAdapterDiscountAdapter(Context context,
			ArrayList<DiscountItem> discountList) {
		super(context, discountList, null);
	}
	/**
	 * Blocking descendant focus stops child views from taking focus, so taps reach the enclosing
	 * ListView's item click listener.
	 */
	@Override
	protected void postGetView(View view) {
		RelativeLayout salonDiscountItemLayout =  (RelativeLayout) view.findViewById(R.id.salon_discount_item_layout);
		salonDiscountItemLayout.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
		ImageView arrowIcon =  (ImageView) view.findViewById(R.id.right_image_view);
		arrowIcon.setImageResource(R.drawable.icon_arrow_right_small);
	}
}
