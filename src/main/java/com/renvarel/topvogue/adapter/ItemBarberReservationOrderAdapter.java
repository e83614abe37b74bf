/*
 * Binds one salon reservation order into a list row on the barber side. On the first bind it loads
 * the format strings, status labels and status colours from resources, and after that it fills the
 * row's views from a SalonOrder. The click handlers open a phone call or a private message to the
 * customer, open a reply screen whose observer marks the order as replied, or dial the order's
 * phone number. order_type decides which of the phone, order-number and status views show.
 * product_order_status indexes both status arrays. buildViewHolder looks up the row's views once,
 * and buildItem fetches them back through getViewHolder.
 */
package com.renvarel.topvogue.adapter;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvarel.common.util.Constants;
import com.renvarel.common.util.ImageLoadUtil;
import com.renvarel.common.util.UmAnalystUtils;
import com.renvarel.common.util.Utils;
import com.renvarel.topvogue.R;
import com.renvarel.topvogue.activity.PrivateMessageDialogActivity;
import com.renvarel.topvogue.activity.ReplyCommentActivity;
import com.renvarel.topvogue.model.SalonOrder;
import com.renvarel.topvogue.view.list.IListView;
import com.renvarel.topvogue.view.list.ListViewItemBuilderAdapter;
import com.renvarel.topvogue.view.list.ListViewItemHolder;

/**
 * <p>
 * ListViewItem解析适配器
 * </p>
 */
public class ItemBarberReservationOrderAdapter extends ListViewItemBuilderAdapter {
    /**
     * Key under which the reply observer is registered with ReplyCommentActivity, and under which
     * it removes itself after a successful reply.
     */
    private static final String NAME = "ItemBarberReservationOrderAdapter";
    /**
     * Serves as the loaded flag: it stays null until the first buildItem call, and that call fills
     * every format field and both status arrays.
     */
    private Activity activity;
    private String dateFormat;
    private String orderFormat;
    private String contactFromat;
    private String standardForamt;
    private String remarkFromat;
    /**
     * statusText and statusColor are indexed by the same product_order_status value. statusColor
     * holds four colours, so that value must be 0 to 3 for the colour lookup to succeed.
     */
    private String[] statusText;
    private int[] statusColor;

    @Override
    public void buildItem(IListView lv, View item, Object info, int position) {
        // One-time setup; every later bind reuses the cached strings and colours.
        if (activity == null) {
            activity = lv.getActivity();
            Resources res = lv.getRes();
            dateFormat = res.getString(R.string.reservation_time);
            orderFormat = res.getString(R.string.order_number);
            standardForamt = res.getString(R.string.standard);
            remarkFromat = res.getString(R.string.remark);
            contactFromat = res.getString(R.string.contact_information);
            statusColor = new int[]{res.getColor(R.color.c_999999), res.getColor(R.color.c_ff0000), res.getColor(R.color.c_44db5e),
                    res.getColor(R.color.c_ff7800)};
            statusText = res.getStringArray(R.array.product_order_status);
        }
        final ViewHolder vh = (ViewHolder) getViewHolder(item);
        final SalonOrder order = (SalonOrder) info;
        // An empty or null account_id sends the contact button to a phone call on order.phone. Any
        // other value opens a private message dialog with the account's name, id and photo.
        vh.btnContactClient.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UmAnalystUtils.onEvent(activity, "salon_order_contact_consumer");
                if (TextUtils.isEmpty(order.account_id)) {
                    Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + order.phone));
                    activity.startActivity(intent);
                } else {
                    PrivateMessageDialogActivity.startActivity(activity, order.account_name, order.account_id, order.account_photo);
                }

            }
        });
        vh.fastReply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The observer is registered before the reply screen starts. On success it sets
                // is_reply to 1 so later binds keep the button disabled, swaps the background on
                // this row, and unregisters itself.
                ReplyCommentActivity.addObserver(NAME, new ReplyCommentActivity.ReplyCommentObserver() {
                    @Override
                    public void replySuccess() {
                        order.is_reply = 1;
                        vh.fastReply.setBackgroundResource(R.drawable.replied);
                        vh.fastReply.setEnabled(false);
                        ReplyCommentActivity.removeObserver(NAME);
                    }
                });
                // The product id is turned into a String by concatenating it with an empty prefix,
                // and the trailing 1 is passed unchanged.
                ReplyCommentActivity.startActivity(activity, "" + order.order_product_id, 1);
                UmAnalystUtils.onEvent(activity, "salon_order_reply_comment");
            }
        });
        ImageLoadUtil.setImage(vh.head, order.account_photo, Constants.portrait, R.drawable.index_portrait);
        vh.tvClientName.setText(order.account_name);
        vh.tvProductName.setText(order.product_name);
        // orderFormat must hold a placeholder that accepts order_id.
        vh.tvOrderNumber.setText(String.format(orderFormat, order.order_id));
        vh.tvPhoneNumber.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toCall(order.phone);
            }
        });
        // The formatted contact text goes through Html.fromHtml, so the resource string may carry
        // markup.
        vh.tvPhoneNumber.setText(Html.fromHtml(String.format(contactFromat, order.phone)));

        // Only order_type 0 and 1 change these three views. Type 0 shows the order number and
        // status and hides the phone; type 1 does the opposite. Any other type leaves them as they
        // were.
        if (order.order_type == 0) {
            vh.tvPhoneNumber.setVisibility(View.GONE);
            vh.tvOrderNumber.setVisibility(View.VISIBLE);
            vh.tvConsumeState.setVisibility(View.VISIBLE);
        } else if (order.order_type == 1) {
            vh.tvPhoneNumber.setVisibility(View.VISIBLE);
            vh.tvOrderNumber.setVisibility(View.GONE);
            vh.tvConsumeState.setVisibility(View.GONE);
        }
        // For example, status 2 shows statusText[2] in the colour statusColor[2].
        vh.tvConsumeState.setText(statusText[order.product_order_status]);
        vh.tvConsumeState.setTextColor(statusColor[order.product_order_status]);
        // The reply button appears only for status 3, and it stays disabled once is_reply is 1.
        if (order.product_order_status == 3) {
            vh.fastReply.setVisibility(View.VISIBLE);
            if (order.is_reply == 1)
                vh.fastReply.setEnabled(false);
            else
                vh.fastReply.setEnabled(true);
        } else {
            vh.fastReply.setVisibility(View.GONE);
        }

        // The text is formatted before the emptiness check, so an empty sku_name is still
        // formatted but the view is hidden.
        vh.tvSelectedStandard.setText(String.format(standardForamt, order.sku_name));
        if (TextUtils.isEmpty(order.sku_name)) {
            vh.tvSelectedStandard.setVisibility(View.GONE);
        } else {
            vh.tvSelectedStandard.setVisibility(View.VISIBLE);
        }
        // appoint_date goes through Utils.dateSplit before it fills dateFormat.
        vh.tvPresideTime.setText(String.format(dateFormat, Utils.dateSplit(order.appoint_date)));
        if (!TextUtils.isEmpty(order.arrive_time)) {
            vh.tvArriveTime.setVisibility(View.VISIBLE);
            vh.tvArriveTime.setText("\u3000" + order.arrive_time);
        } else {
            vh.tvArriveTime.setVisibility(View.GONE);
        }
        if (TextUtils.isEmpty(order.notes)) {
            vh.remarkBlock.setVisibility(View.GONE);
        } else {
            vh.remarkBlock.setVisibility(View.VISIBLE);
            vh.tvRemark.setText(String.format(remarkFromat, order.notes));
        }

        // Only the last row draws the bottom line. With 5 rows, position 4 gets alpha 1 and
        // positions 0 to 3 get alpha 0. Alpha 0 keeps the view's space in the layout.
        if (position + 1 == lv.getCount()) {
            vh.bottomList.setAlpha(1.0f);
        } else {
            vh.bottomList.setAlpha(0.0f);
        }
    }

    /**
     * Dials only when the number is non-empty; a null or empty number makes the tap do nothing.
     */
    private void toCall(String number) {
        if (!TextUtils.isEmpty(number)) {
            Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + number));
            activity.startActivity(intent);
        }
    }

    /**
     * Runs findViewById once per row view and stores the results, so buildItem does not search the
     * hierarchy on every bind.
     */
    @Override
    public ListViewItemHolder buildViewHolder(View v) {
        ViewHolder vh = new ViewHolder();
        vh.head = (ImageView) v.findViewById(R.id.iv_head_icon);
        vh.tvClientName = (TextView) v.findViewById(R.id.customer_name);
        vh.tvOrderNumber = (TextView) v.findViewById(R.id.order_number);
        vh.tvConsumeState = (TextView) v.findViewById(R.id.comsume_state);
        vh.tvProductName = (TextView) v.findViewById(R.id.product_name);
        vh.tvSelectedStandard = (TextView) v.findViewById(R.id.select_standard);
        vh.tvPresideTime = (TextView) v.findViewById(R.id.preside_time);
        vh.tvRemark = (TextView) v.findViewById(R.id.remark);
        vh.remarkBlock = v.findViewById(R.id.remark_block);
        vh.btnContactClient = (TextView) v.findViewById(R.id.contact_client);
        vh.bottomList = v.findViewById(R.id.bottom_line);
        vh.fastReply = (TextView) v.findViewById(R.id.fast_reply);
        vh.tvArriveTime = (TextView) v.findViewById(R.id.arrive_time);
        vh.tvPhoneNumber = (TextView) v.findViewById(R.id.phone_number);
        return vh;
    }

    /**
     * Holds direct references to the row's views; buildViewHolder fills every field.
     */
    private class ViewHolder extends ListViewItemHolder {
        public ImageView head;
        public TextView tvClientName;
        public TextView tvOrderNumber;
        public TextView tvConsumeState;
        public TextView tvProductName;
        public TextView tvSelectedStandard;
        public TextView tvPresideTime;
        public TextView tvRemark;
        public View remarkBlock;
        public TextView btnContactClient;
        public View bottomList;
        public TextView fastReply;
        public TextView tvArriveTime;
        public TextView tvPhoneNumber;
    }
}
