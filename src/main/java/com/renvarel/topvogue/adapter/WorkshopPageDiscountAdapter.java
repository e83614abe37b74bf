/*
 * Reuses DiscountAdapter's rows unchanged, except that its postGetView hook puts the small
 * right-arrow icon into each row's right image view.
 */
package com.renvarel.topvogue.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.renvarel.topvogue.R;
import com.renvarel.topvogue.model.DiscountItem;

import java.util.ArrayList;

public class WorkshopPageDiscountAdapter extends DiscountAdapter {

    public WorkshopPageDiscountAdapter(Context context, ArrayList<DiscountItem> list,
            DiscountEventListener listener) {
        super(context, list, listener);
    }

    @Override
    protected void postGetView(View view) {
        ImageView rightArrow = (ImageView) view.findViewById(R.id.right_image_view);
        rightArrow.setImageResource(R.drawable.icon_arrow_right_small);
    }
    
}
