/*
 * Fills one row of a barber's earnings list from a BarberOrder. buildViewHolder looks up the row's
 * child views once, and buildItem gets that holder back through getViewHolder from the base class
 * and fills it with the order's customer, product, order number, rating, appointment date, amount
 * and read state. The first buildItem call also stores the activity and two format strings taken
 * from the list's resources.
 */
package com.renvarel.topvogue.adapter;

import android.app.Activity;
import android.content.res.Resources;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvarel.common.util.Constants;
import com.renvarel.common.util.ImageLoadUtil;
import com.renvarel.common.util.Utils;
import com.renvarel.topvogue.R;
import com.renvarel.topvogue.model.BarberOrder;
import com.renvarel.topvogue.view.RatingBarView;
import com.renvarel.topvogue.view.list.IListView;
import com.renvarel.topvogue.view.list.ListViewItemBuilderAdapter;
import com.renvarel.topvogue.view.list.ListViewItemHolder;

public class ItemBarberPurseAdapter extends ListViewItemBuilderAdapter {

    /**
     * Set on the first buildItem call; while it is null, the format strings below have not been
     * loaded yet.
     */
    private Activity activity;
    private String dateFormat;
    private String orderFormat;

    @Override
    public void buildItem(IListView list, View convertView,
            Object object, int position) {
        // The resources are read only once per adapter, and later rows reuse the stored format
        // strings.
        if (activity == null) {
            activity = list.getActivity();
            Resources res = list.getRes();
            dateFormat = res.getString(R.string.award_time);
            orderFormat = res.getString(R.string.order_number);
        }
        ViewHolder holder = (ViewHolder) getViewHolder(convertView);
        BarberOrder info = (BarberOrder) object;
        ImageLoadUtil.setImage(holder.head, info.account_photo, Constants.portrait, R.drawable.index_portrait);
        holder.tvClientName.setText(info.account_name);
        holder.tvProductName.setText(info.product_name);
        // The order number is placed into the order_number string resource with String.format.
        holder.tvOrderNumber.setText(String.format(orderFormat, info.order_id));
        holder.ratingBar.setRating(info.rank_score);
        // The appointment date goes through Utils.dateSplit before being placed into the
        // award_time format.
        holder.tvPresideTime.setText(String.format(dateFormat, Utils.dateSplit(info.appoint_date)));
        // The amount is turned into text by joining it to an empty string.
        holder.tvPraiseMoneyNumber.setText(info.amount + "");
        
        // A red dot marks unread orders (is_read == 0); any other value hides it. Both branches
        // set the visibility because convertView may be a reused row.
        if(info.is_read == 0){
        	holder.redPoint.setVisibility(View.VISIBLE);
        }else{
        	holder.redPoint.setVisibility(View.GONE);
        }
    }

    @Override
    public ListViewItemHolder buildViewHolder(View convertView) {
        // Called to create the holder for a row; findById fills all eight view fields from the
        // inflated item.
        ViewHolder holder = new ViewHolder();
        findById(convertView, holder);
        return holder;
    }

    private void findById(View convertView, ViewHolder viewHolder) {
        viewHolder.head = (ImageView) convertView.findViewById(R.id.iv_head_icon);
        viewHolder.tvClientName = (TextView) convertView.findViewById(R.id.customer_name);
        viewHolder.tvProductName = (TextView) convertView.findViewById(R.id.product_name);
        viewHolder.tvOrderNumber = (TextView) convertView.findViewById(R.id.order_number);
        viewHolder.ratingBar = (RatingBarView) convertView.findViewById(R.id.select_standard);
        viewHolder.tvPresideTime = (TextView) convertView.findViewById(R.id.preside_time);
        viewHolder.tvPraiseMoneyNumber = (TextView) convertView.findViewById(R.id.praise_money_number);
        viewHolder.redPoint = convertView.findViewById(R.id.red_point);
    }

    /**
     * Holds the row's child views so buildItem does not have to look them up again.
     */
    private class ViewHolder extends ListViewItemHolder {
        public ImageView head;
        public TextView tvClientName;
        public TextView tvProductName;
        public TextView tvOrderNumber;
        public RatingBarView ratingBar;
        public TextView tvPresideTime;
        public TextView tvPraiseMoneyNumber;
        public View redPoint;
    }

}
