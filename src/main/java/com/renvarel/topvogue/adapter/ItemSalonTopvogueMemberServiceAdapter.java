/*
 * Fills salon search rows from SearchSalon items in one of two modes chosen by product_id. When
 * product_id is above 0, the row shows the lowest price and a struck-through market price, and a
 * tap opens the product detail. Otherwise it shows the member discount, and a tap opens the
 * salon's workshop page. The activity and price format are cached on the first bind. Distance is
 * shown only when both coordinates are present, and the bottom divider is made transparent on the
 * last row.
 */
package com.renvarel.topvogue.adapter;

import android.app.Activity;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvarel.common.util.ImageLoadUtil;
import com.renvarel.common.util.UmAnalystUtils;
import com.renvarel.common.util.Utility;
import com.renvarel.topvogue.R;
import com.renvarel.topvogue.activity.ProjectDetailActivity;
import com.renvarel.topvogue.activity.WorkshopPageActivity;
import com.renvarel.topvogue.model.SearchSalon;
import com.renvarel.topvogue.view.RatingBarView;
import com.renvarel.topvogue.view.list.IListView;
import com.renvarel.topvogue.view.list.ListViewItemBuilderAdapter;
import com.renvarel.topvogue.view.list.ListViewItemHolder;

public class ItemSalonTopvogueMemberServiceAdapter extends
        ListViewItemBuilderAdapter {

    private Activity activity;
    /**
     * Set from the rmb_price resource on the first buildItem call and reused after that.
     */
    private String priceForamt;

    @Override
    public void buildItem(IListView listView, final View itemView, Object item, int position) {

        // Filled once, from the first list view that binds a row.
        if (activity == null) {
            activity = listView.getActivity();
            priceForamt = listView.getRes().getString(R.string.rmb_price);
        }

        ViewHolder viewHolder = (ViewHolder) getViewHolder(itemView);
        final SearchSalon salon = (SearchSalon) item;

        ImageLoadUtil.setImage(viewHolder.salonImage, salon.photo, R.drawable.workshop_default);
        // The click listener below uses the same product_id test, so what a row shows and where a
        // tap leads always agree.
        if (salon.product_id > 0) {
            viewHolder.lowToPrice.setVisibility(View.VISIBLE);
            viewHolder.marketPrice.setVisibility(View.VISIBLE);
            viewHolder.discount.setVisibility(View.GONE);
            // Strike-through is added to the paint's existing flags, keeping the others.
            viewHolder.marketPrice.getPaint().setFlags(viewHolder.marketPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            viewHolder.lowToPrice.setText(String.format(priceForamt, salon.lowest_price));
            // Unlike the lowest price, the market price skips the format string and is prefixed
            // with the yuan sign directly.
            viewHolder.marketPrice.setText("￥" + salon.market_price);
        } else {
            viewHolder.lowToPrice.setVisibility(View.GONE);
            viewHolder.marketPrice.setVisibility(View.GONE);
            viewHolder.discount.setVisibility(View.VISIBLE);
            // Values at or below 0.001 count as no discount and hide the label. A discount is
            // multiplied by 10, so 0.8 becomes 8.0 and displays as "8.0折".
            if (salon.member_discount > 0.001) {
                float discountValue = salon.member_discount * 10;
                viewHolder.discount.setText(discountValue + "折");
                viewHolder.discount.setVisibility(View.VISIBLE);
            } else {
                viewHolder.discount.setVisibility(View.GONE);
            }
        }

        // When there is no service name, the space view takes its place in the layout.
        if (!TextUtils.isEmpty(salon.product_name)) {
            viewHolder.serviceName.setVisibility(View.VISIBLE);
            viewHolder.space.setVisibility(View.GONE);
            viewHolder.serviceName.setText(salon.product_name);
        } else {
            viewHolder.space.setVisibility(View.VISIBLE);
            viewHolder.serviceName.setVisibility(View.GONE);
        }
        viewHolder.salonName.setText(salon.name);
        viewHolder.salonAddr.setText(salon.address);
        viewHolder.ratingBar.setRating(salon.rank_score);
        // Distance is shown only when both latitude and longitude strings are non-empty, and it is
        // formatted by Utility.getDisplayDistance.
        if (!TextUtils.isEmpty(salon.latitude) && !TextUtils.isEmpty(salon.longitude)) {
            viewHolder.distance.setVisibility(View.VISIBLE);
            viewHolder.distance.setText(Utility.getDisplayDistance(salon.distance));
        } else {
            viewHolder.distance.setVisibility(View.GONE);
        }

        // On the last row (position + 1 equal to the count), the divider gets alpha 0 instead of
        // GONE, so the row keeps its height.
        if (position + 1 == listView.getCount()) {
            viewHolder.bottomLine.setAlpha(0);
        } else {
            viewHolder.bottomLine.setAlpha(1);
        }
        // The listener is set again on every bind so that it captures this row's salon in recycled
        // views. It logs an analytics event before navigating.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UmAnalystUtils.onEvent(activity, "servicezone_salon_select");
                if (salon.product_id > 0) {
                    ProjectDetailActivity.startActivity(activity, salon.product_id);
                } else {
                    WorkshopPageActivity.startActivity(activity, salon.ids, 2);
                }
            }
        });
    }

    /**
     * Looks up each child view once per inflated row for reuse by buildItem.
     */
    @Override
    public ListViewItemHolder buildViewHolder(View convertView) {
        ViewHolder viewHolder = new ViewHolder();
        viewHolder.salonImage = (ImageView) convertView.findViewById(R.id.salon_image);
        viewHolder.lowToPrice = (TextView) convertView.findViewById(R.id.lowToPrice);
        viewHolder.marketPrice = (TextView) convertView.findViewById(R.id.marketPrice);
        viewHolder.salonName = (TextView) convertView.findViewById(R.id.salon_name);
        viewHolder.salonAddr = (TextView) convertView.findViewById(R.id.salon_addr);
        viewHolder.ratingBar = (RatingBarView) convertView.findViewById(R.id.rating_bar);
        viewHolder.distance = (TextView) convertView.findViewById(R.id.distance);
        viewHolder.bottomLine = convertView.findViewById(R.id.interval);
        viewHolder.serviceName = (TextView) convertView.findViewById(R.id.service_name);
        viewHolder.space = convertView.findViewById(R.id.space);
        viewHolder.discount = (TextView) convertView.findViewById(R.id.discount);
        return viewHolder;
    }

    /**
     * Caches one row's child views; bottomLine and space are plain views whose type is never
     * needed.
     */
    private class ViewHolder extends ListViewItemHolder {
        public ImageView salonImage;
        public TextView lowToPrice;
        public TextView marketPrice;
        public TextView salonName;
        public TextView salonAddr;
        public RatingBarView ratingBar;
        public TextView distance;
        public View bottomLine;
        public TextView serviceName;
        public TextView discount;
        public View space;
    }

}
