/*
 * Fills each reservation-order row of a list from a SalonOrder, using a ViewHolder that
 * buildViewHolder creates and buildItem fetches through getViewHolder. On its first call,
 * buildItem caches the activity, resources, price format, status labels and status colours from
 * the list view. The order's product_order_status picks the status label, its colour and the state
 * of the action button. Tapping the action button at status 3 opens the reply screen and registers
 * an observer that marks the order as replied. At any other status, the tap asks the hosting
 * activity, which must implement OnDialogCallBack, to show an input dialog.
 */
package com.renvarel.topvogue.adapter;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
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

public class ItemSalonReservationOrdersAdapter extends
        ListViewItemBuilderAdapter {

    /**
     * Key used to register and remove the reply observer in ReplyCommentActivity; every row uses
     * this same key.
     */
    private static final String NAME = "ItemSalonReservationOrdersAdapter";

    /**
     * The hosting activity must implement this: buildItem casts the activity to it when the action
     * button is tapped at a status other than 3, so any other host throws ClassCastException at
     * that moment.
     */
    public interface OnDialogCallBack {
        void showInputDialog(SalonOrder order, View view, int idx);
    }

    private Activity activity;
    private Resources res;
    private String priceFormat;
    /**
     * Indexed directly by product_order_status, so the status must fall inside the resource
     * array's bounds.
     */
    private String[] statusText;
    /**
     * Holds five colours, so only statuses 0 to 4 can be drawn; any other value throws
     * ArrayIndexOutOfBoundsException on the setTextColor line.
     */
    private int[] statusColor;

    @Override
    public void buildItem(final IListView listView, final View itemView,
                          Object item, int position) {

        // These fields are filled only once, from the first list view that binds a row, and every
        // later call reuses them.
        if (activity == null) {
            activity = listView.getActivity();
            res = listView.getRes();
            priceFormat = res.getString(R.string.rmb_price);
            statusColor = new int[]{ res.getColor(R.color.c_999999),
                    res.getColor(R.color.c_ff0000),
                    res.getColor(R.color.c_44db5e),
                    res.getColor(R.color.c_ff7800),
                    res.getColor(R.color.c_999999)
            };
            statusText = res.getStringArray(R.array.product_order_status);
        }

        final ViewHolder vh = (ViewHolder) getViewHolder(itemView);
        final SalonOrder order = (SalonOrder) item;

        // The contact button may be missing from the layout (findViewById then gives null). Its
        // listener is set again on every bind so that it captures this row's order when the row
        // view is recycled.
        if(null != vh.btnContactClient){
            vh.btnContactClient.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UmAnalystUtils.onEvent(activity, "salon_order_contact_consumer");
                    // An order with no account id can only be reached by phone, through
                    // ACTION_CALL. Otherwise a private-message dialog opens using the account's
                    // name, id and photo.
                    if (TextUtils.isEmpty(order.account_id)) {
                        Intent intent = new Intent("android.intent.action.CALL", Uri.parse("tel:" + order.phone));
                        activity.startActivity(intent);
                    } else {
                        PrivateMessageDialogActivity.startActivity(activity, order.account_name, order.account_id, order.account_photo);
                    }

                }
            });
        }

        if (null != vh.btnAffirmConsumed) {
            vh.btnAffirmConsumed.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // At status 3 the observer is registered before the reply screen starts. On
                    // success it sets is_reply to 1, so a later bind of this order keeps the
                    // button disabled in case 3 below. It then disables the button now and removes
                    // itself under NAME. Any other status goes to the host's input dialog together
                    // with the row view and its index.
                    if (order.product_order_status == 3) {
                        ReplyCommentActivity.addObserver(NAME, new ReplyCommentActivity.ReplyCommentObserver() {
                            @Override
                            public void replySuccess() {
                                order.is_reply = 1;
                                vh.btnAffirmConsumed.setBackgroundResource(R.drawable.replied);
                                vh.btnAffirmConsumed.setEnabled(false);
                                ReplyCommentActivity.removeObserver(NAME);
                            }
                        });
                        UmAnalystUtils.onEvent(activity, "salon_order_reply_comment");
                        ReplyCommentActivity.startActivity(activity, order.order_product_id + "", 0);
                    } else {
                        ((OnDialogCallBack) activity).showInputDialog(order, itemView, getIdx(itemView));
                    }
                }
            });
        }

        // Loads the client's portrait, falling back to index_portrait.
        ImageLoadUtil.setImage(vh.head, order.account_photo, Constants.portrait,
                R.drawable.index_portrait);
        vh.tvClientName.setText(order.account_name);
        vh.tvProductName.setText(order.product_name);

        int product_order_status = order.product_order_status;
        String statusLabel = statusText[order.product_order_status];

        vh.tvConsumeState.setText(statusText[order.product_order_status]);
        vh.tvConsumeState.setTextColor(statusColor[order.product_order_status]);

        // Each case sets visibility and background again, because a recycled row may still show
        // another status's button. Status 1 shows an enabled confirm-consumed button. Status 3
        // shows the reply button, enabled only while is_reply is 0. Every other status makes it
        // INVISIBLE, which keeps its space in the layout.
        if (null != vh.btnAffirmConsumed) switch (order.product_order_status) {
            case 1:
                vh.btnAffirmConsumed.setVisibility(View.VISIBLE);
                vh.btnAffirmConsumed.setBackgroundResource(R.drawable.affirm_consumed_btn_bg);
                vh.btnAffirmConsumed.setEnabled(true);
                break;
            case 3:
                vh.btnAffirmConsumed.setVisibility(View.VISIBLE);
                vh.btnAffirmConsumed.setBackgroundResource(R.drawable.fast_reply_bg);
                if (order.is_reply == 0) {
                    vh.btnAffirmConsumed.setEnabled(true);
                } else {
                    vh.btnAffirmConsumed.setEnabled(false);
                }
                break;
            default:
                vh.btnAffirmConsumed.setVisibility(View.INVISIBLE);
                break;
        }

        //stylist
        if (TextUtils.isEmpty(order.stylist_name)) {
            // An order with no stylist name shows a placeholder string resource instead.
            vh.tvAppointBarberName.setText(R.string.order_detail_hair_stylist_plan);
        } else {
            vh.tvAppointBarberName.setText(order.stylist_name);
        }
        vh.tvSelectedStandard.setText(order.sku_name);
        vh.tvOrderNumber.setText(order.order_id);
        // The arrival time, when present, is joined to the formatted date by a full-width space.
        String aptime = Utils.dateSplit(order.appoint_date);
        if (!TextUtils.isEmpty(order.arrive_time))
            aptime += "　".concat(order.arrive_time);
        vh.tvReservationTime.setText(aptime);
        vh.tvUserPhone.setText(order.phone);
        // Tapping the phone number always dials, whether or not the order has an account id.
        vh.tvUserPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent("android.intent.action.CALL", Uri.parse("tel:" + order.phone));
                activity.startActivity(intent);
            }
        });

        // The price is formatted with the rmb_price pattern cached on the first bind.
        vh.tvPriceNumber.setText(String.format(priceFormat, order.price));
        // The remark row is hidden entirely when the order has no notes.
        if (TextUtils.isEmpty(order.notes)) {
            vh.remarkLayout.setVisibility(View.GONE);
        } else {
            vh.remarkLayout.setVisibility(View.VISIBLE);
            vh.tvRemark.setText(order.notes);
        }

        // Each role becomes its label string followed by the name, or an empty string when no name
        // is set, so the loop below can skip it.
        String stylist = TextUtils.isEmpty(order.waiter_stylist_name) ? "" : res.getString(R.string.waiter_stylist) + order.waiter_stylist_name;
        String aid = TextUtils.isEmpty(order.waiter_aid_name) ? "" : res.getString(R.string.waiter_aid) + order.waiter_aid_name;
        String technician = TextUtils.isEmpty(order.waiter_technician_name) ? "" : res.getString(R.string.waiter_technician) + order.waiter_technician_name;

        String[] arr = {stylist, aid, technician};

        // Every non-empty part is prefixed with a one-character full-width comma, and substring(1)
        // then drops the leading one. For example, parts "X" and "Y" build "，X，Y", which becomes
        // "X，Y". When all three parts are empty, the row is hidden.
        String personnel = "";
        for (String item1 : arr) {
            if (!TextUtils.isEmpty(item1))
                personnel += "，" + item1;
        }
        if (!TextUtils.isEmpty(personnel)) {
            personnel = personnel.substring(1, personnel.length());
            vh.servicePersonnelLayout.setVisibility(View.VISIBLE);
            vh.servicePersonnel.setText(personnel);
        } else {
            vh.servicePersonnelLayout.setVisibility(View.GONE);
        }

        // A flag value of 1 hides the stylist area; any other value shows it.
        if (order.is_hidden_auth_stylist == 1) {
            vh.stylistArea.setVisibility(View.GONE);
        } else {
            vh.stylistArea.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Looks up every child view once per inflated row. The contact and action buttons can be
     * absent from the layout, which is why buildItem checks them for null.
     */
    @Override
    public ListViewItemHolder buildViewHolder(View view) {
        ViewHolder vh = new ViewHolder();
        vh.head = (ImageView) view.findViewById(R.id.iv_head_icon);
        vh.tvClientName = (TextView) view.findViewById(R.id.customer_name);
        vh.tvProductName = (TextView) view.findViewById(R.id.product_name);
        vh.tvConsumeState = (TextView) view.findViewById(R.id.comsume_state);
        vh.tvAppointBarberName = (TextView) view.findViewById(R.id.barber_name);
        vh.tvPriceNumber = (TextView) view.findViewById(R.id.price_number);
        vh.tvSelectedStandard = (TextView) view.findViewById(R.id.select_standard);
        vh.tvOrderNumber = (TextView) view.findViewById(R.id.order_number);
        vh.tvReservationTime = (TextView) view.findViewById(R.id.reservation_time);
        vh.tvRemark = (TextView) view.findViewById(R.id.remark);
        vh.remarkLayout = (RelativeLayout) view.findViewById(R.id.remark_layout);
        vh.btnContactClient = (TextView) view.findViewById(R.id.contact_client);
        vh.btnAffirmConsumed = (TextView) view.findViewById(R.id.affirm_consumed);
        vh.tvUserPhone = (TextView) view.findViewById(R.id.user_phone);
        vh.servicePersonnelLayout = (RelativeLayout) view.findViewById(R.id.service_personnel_layout);
        vh.servicePersonnel = (TextView) view.findViewById(R.id.service_personnel);
        vh.stylistArea = (RelativeLayout) view.findViewById(R.id.stylistArea);
        return vh;
    }

    /**
     * Caches the looked-up child views of one row so that buildItem does no lookups.
     */
    private class ViewHolder extends ListViewItemHolder {

        public ImageView head;
        public TextView tvClientName;
        public TextView tvProductName;
        public TextView tvConsumeState;
        public TextView tvAppointBarberName;
        public TextView tvPriceNumber;
        public TextView tvSelectedStandard;
        public TextView tvOrderNumber;
        public TextView tvUserPhone;
        public TextView tvReservationTime;
        public TextView tvRemark;
        public RelativeLayout remarkLayout;
        public TextView btnContactClient;
        public TextView btnAffirmConsumed;
        public RelativeLayout servicePersonnelLayout;
        public TextView servicePersonnel;
        public RelativeLayout stylistArea;
    }
}
