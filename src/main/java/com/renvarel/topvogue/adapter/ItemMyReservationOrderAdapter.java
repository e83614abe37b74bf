/*
 * Binds a user's ReservationOrder into a list row and supports an edit mode for picking orders to
 * delete. The first bind loads the status labels, the status descriptions, a format string and two
 * colours. In edit mode, tapping the row or the state button toggles order.isSelected and the
 * delete mark and reports the change through CallBack; orders with status 1 cannot be picked.
 * Outside edit mode both taps call onItemClick, which uses order_type and status to open the
 * payment, evaluation, detail or pre-order detail screen. setEditor switches the mode: the
 * listeners read it when tapped, and the delete mark follows it on the next bind.
 */
package com.renvarel.topvogue.adapter;

import android.app.Activity;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvarel.common.util.Constants;
import com.renvarel.common.util.ImageLoadUtil;
import com.renvarel.common.util.UmAnalystUtils;
import com.renvarel.topvogue.R;
import com.renvarel.topvogue.activity.OrderDetailCompleteActivity;
import com.renvarel.topvogue.activity.PayOrderActivity;
import com.renvarel.topvogue.activity.PreOrderDetailCompleteActivity;
import com.renvarel.topvogue.activity.ServiceEvaluationActivity;
import com.renvarel.topvogue.model.ReservationOrder;
import com.renvarel.topvogue.view.list.IListView;
import com.renvarel.topvogue.view.list.ListViewItemBuilderAdapter;
import com.renvarel.topvogue.view.list.ListViewItemHolder;

/**
 * <p>
 * 我的预约订单界面项解析器
 * </p>
 */
public class ItemMyReservationOrderAdapter extends ListViewItemBuilderAdapter {
    /**
     * Serves as the loaded flag for the resource fields: it is null until the first buildItem
     * call.
     */
    private Activity activity;
    /**
     * statusDesc and status are both indexed by product_order_status, so that value must be a
     * valid index into each array.
     */
    private String[] statusDesc;
    private String[] status;
    private int redColor;
    private int btColor;
    private String format;
    /**
     * Read both when binding and inside the click listeners, so a change affects taps at once.
     */
    private boolean isEditor = false;
    /**
     * Called on every edit-mode toggle, so it must not be null while edit mode is on.
     */
    private CallBack callBack;

    public interface CallBack {
        public void selected(ReservationOrder order);

        public void unSelected(ReservationOrder order);
    }

    public ItemMyReservationOrderAdapter(CallBack callBack) {
        this.callBack = callBack;
    }

    @Override
    public void buildItem(IListView lv, View item, Object info, int position) {
        if (this.activity == null) {
            activity = lv.getActivity();
            Resources res = activity.getResources();
            status = res.getStringArray(R.array.product_order_status);
            statusDesc = res.getStringArray(R.array.product_order_status_desc);
            format = res.getString(R.string.order_detail_complete_status);
            btColor = res.getColor(R.color.c_333333);
            redColor = res.getColor(R.color.c_ff0000);
        }
        final ViewHolder vh = (ViewHolder) getViewHolder(item);
        final ReservationOrder order = (ReservationOrder) info;
        if (isEditor) {
            // Status 1 orders keep an invisible delete mark, which holds its space but cannot be
            // picked. Outside edit mode the mark is GONE and takes no space.
            if (order.product_order_status == 1) {
                vh.del.setVisibility(View.INVISIBLE);
            } else {
                vh.del.setVisibility(View.VISIBLE);
            }
            // The mark mirrors order.isSelected, which is stored on the order and so survives
            // rebinding.
            vh.del.setSelected(order.isSelected);

        } else {
            vh.del.setVisibility(View.GONE);
        }
        vh.serviceItemName.setText(order.product_name);
        vh.salonName.setText(order.salonName);
        vh.time.setText(order.appoint_date);
        vh.concreteTime.setText(order.arrive_time);
        if (!TextUtils.isEmpty(order.stylist_name)) {
            vh.stylistName.setVisibility(View.VISIBLE);
            vh.stylistName.setText(activity.getString(R.string.waiter_stylist) + order.stylist_name);
        } else {
            vh.stylistName.setVisibility(View.GONE);
        }
        // For example, status 0 shows statusDesc[0] in red. Every other status uses btColor, and
        // the consumed line shows only for status 2.
        vh.btnState.setText(statusDesc[order.product_order_status]);
        vh.consumed.setText(String.format(format, status[order.product_order_status]));
        if (order.product_order_status == 0) {
            vh.btnState.setTextColor(redColor);
        } else {
            vh.btnState.setTextColor(btColor);
        }
        if (order.product_order_status == 2) {
            vh.consumed.setVisibility(View.VISIBLE);
        } else {
            vh.consumed.setVisibility(View.GONE);
        }
        ImageLoadUtil.setImage(vh.salonPhoto, order.photo, Constants.photo, R.drawable.recommend_works_hair_default);
        // The state button passes isJump true, so a status 2 order opens the evaluation screen. A
        // tap on the row passes false and opens the detail screen instead.
        vh.btnState.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isEditor) {
                    if (order.product_order_status != 1) {
                        if (order.isSelected) {
                            vh.del.setSelected(false);
                            callBack.unSelected(order);
                        } else {
                            vh.del.setSelected(true);
                            callBack.selected(order);
                        }
                        // The flag flips after the callback. An unpicked order therefore reaches
                        // selected() while isSelected is still false, then becomes true.
                        order.isSelected = order.isSelected ? false : true;
                    }
                } else {
                    onItemClick(activity, order, item, true);
                }

            }
        });
        item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isEditor) {
                    if (order.product_order_status != 1) {
                        if (order.isSelected) {
                            vh.del.setSelected(false);
                            callBack.unSelected(order);
                        } else {
                            vh.del.setSelected(true);
                            callBack.selected(order);
                        }
                        order.isSelected = order.isSelected ? false : true;
                    }
                } else {
                    onItemClick(activity, order, item, false);
                }
            }
        });
    }

    /**
     * 点击查看当前订单所对应的服务项
     *
     * @param isJump 已消费的订单是否跳转到服务评价
     */
    public void onItemClick(final Activity activity, final ReservationOrder order, View v, boolean isJump) {
        // The index read from the row view is passed only to the payment and evaluation screens.
        int idx = getIdx(v);
        if (order.order_type == 0) {
            switch (order.product_order_status) {
                case 0:
                    PayOrderActivity.startActivity(activity, order.order_id, idx);
                    UmAnalystUtils.onEvent(activity, "userorder_pay");
                    return;
                // Status 2 with isJump false falls through to the default branch and opens the
                // completed-order detail.
                case 2:
                    if (isJump) {
                        ServiceEvaluationActivity.startActivity(activity, order, idx);
                        UmAnalystUtils.onEvent(activity, "userorder_comment");
                        return;
                    }
                // Covers every status other than 0, and status 2 when isJump is false.
                default:
                    OrderDetailCompleteActivity.startActivity(activity, order, false);
                    UmAnalystUtils.onEvent(activity, "userorder_consume");
                    return;
            }
        } else if (order.order_type == 1) {
            // 去预约订单详情
            PreOrderDetailCompleteActivity.startActivity(activity, order.order_product_id);
            // Any order_type other than 0 or 1 opens nothing.
            return;
        }
    }


    @Override
    public ListViewItemHolder buildViewHolder(View v) {
        // Looks up each row view once so that buildItem can reach it through getViewHolder.
        ViewHolder vh = new ViewHolder();
        vh.serviceItemName = (TextView) v.findViewById(R.id.service_item_name);
        vh.salonName = (TextView) v.findViewById(R.id.salon_name);
        vh.time = (TextView) v.findViewById(R.id.time);
        vh.concreteTime = (TextView) v.findViewById(R.id.concrete_time);
        vh.btnState = (TextView) v.findViewById(R.id.btn_state);
        vh.salonPhoto = (ImageView) v.findViewById(R.id.salon_photo);
        vh.stylistName = (TextView) v.findViewById(R.id.stylist_name);
        vh.consumed = (TextView) v.findViewById(R.id.consumed);
        vh.del = (ImageView) v.findViewById(R.id.order_item_btn_del);
        return vh;
    }

    private class ViewHolder extends ListViewItemHolder {
        public TextView serviceItemName;
        public TextView salonName;
        public TextView time;
        public TextView concreteTime;
        public TextView btnState;
        public ImageView salonPhoto;
        public TextView stylistName;
        public TextView consumed;
        public ImageView del;
    }


    /**
     * Only stores the flag. Rows already on screen update their delete mark the next time they are
     * bound.
     */
    public void setEditor(boolean isEditor) {
        this.isEditor = isEditor;
    }
}
