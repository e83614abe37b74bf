/*
 * Binds one customer per list row: avatar, name, optional remark name, follow status, phone,
 * rating and purchase summary. It also wires three click targets to the OnCustomerListListener
 * given at construction. buildViewHolder looks up the row's child views once into a ViewHolder,
 * and buildItem fetches that holder on each bind and fills it from a Customer. Resources, the
 * rating label array and a highlight color are loaded from the list's activity on the first bind
 * and kept for later rows. Every bind resets each view's visibility or text, so a recycled row
 * keeps nothing from its earlier customer.
 */
package com.renvarel.topvogue.adapter;

import android.app.Activity;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvarel.common.util.Constants;
import com.renvarel.common.util.ImageLoadUtil;
import com.renvarel.common.util.Utility;
import com.renvarel.topvogue.R;
import com.renvarel.topvogue.model.Customer;
import com.renvarel.topvogue.view.RoundedImageView;
import com.renvarel.topvogue.view.list.IListView;
import com.renvarel.topvogue.view.list.ListViewItemBuilderAdapter;
import com.renvarel.topvogue.view.list.ListViewItemHolder;

public class CustomerListAdapter extends ListViewItemBuilderAdapter
{
    /**
     * These four are set together on the first buildItem call; a null activity means they are not
     * loaded yet.
     */
    private Activity     activity;
    private Resources    res;
    /**
     * Rating labels, indexed by group_tag_id minus one.
     */
    private String[]     ratings;
    private int          color;
    /**
     * Receives the three row click events wired in buildItem.
     */
    private OnCustomerListListener listener;

    public CustomerListAdapter(OnCustomerListListener listener)
    {
        this.listener = listener;
    }

    @Override
    public void buildItem(IListView listView, View itemView, Object item, int position)
    {
        // The activity is only reachable through the list view, so these values cannot be loaded
        // in the constructor, which gets only the listener.
        if (activity == null)
        {
            activity = listView.getActivity();
            res = activity.getResources();
            color = res.getColor(R.color.c_ff0000);
            ratings = res.getStringArray(R.array.ratings);
        }
        ViewHolder viewHolder = (ViewHolder) getViewHolder(itemView);
        final Customer customer = (Customer) item;

        // The top divider is hidden on the first row only, so no line sits above the list's first
        // entry.
        if (position == 0)
        {
            viewHolder.topLine.setVisibility(View.GONE);
        }
        else
        {
            viewHolder.topLine.setVisibility(View.VISIBLE);
        }
        // 头像
        if (!TextUtils.isEmpty(customer.path))
        {
            ImageLoadUtil.setImage(viewHolder.head, customer.path, Constants.portrait, R.drawable.user_portrait);
        }
        else
        {
            // The url tag is cleared too, or a later bind back to the previous avatar is skipped.
            viewHolder.head.setTag(R.id.final_image_key, null);
            viewHolder.head.setImageResource(R.drawable.user_portrait);
        }
        // 昵称
        viewHolder.customerName.setText(customer.name);

        // 备注名
        if (!TextUtils.isEmpty(customer.remarked_name))
        {
            viewHolder.remarkName.setVisibility(View.VISIBLE);
            viewHolder.remarkName.setText("(" + customer.remarked_name + ")");
        }
        else
        {
            viewHolder.remarkName.setVisibility(View.GONE);
        }
        // 关注
        if (!TextUtils.isEmpty(customer.collet_time))
        {
            viewHolder.attention.setText(res.getString(R.string.already_set_interest));
        }
        else
        {
            viewHolder.attention.setText(res.getString(R.string.no_attention));
        }
        // 备注电话
        if (!TextUtils.isEmpty(customer.phone))
        {
            viewHolder.remarkPhone.setVisibility(View.VISIBLE);
            viewHolder.remarkPhone.setText(customer.phone);
        }
        else
        {
            viewHolder.remarkPhone.setVisibility(View.GONE);
        }
        // 客户评级
        if (customer.group_tag_id > 0)
        {
            String rating = ratings[customer.group_tag_id - 1];
            viewHolder.customerRating.setText(String.format(res.getString(R.string.customer_rating), rating));
            Utility.getInstance().changeColor(viewHolder.customerRating, rating, color);
        }
        else
        {
            viewHolder.customerRating.setText("");
        }
        // 消费记录
        if (customer.consume_num > 0)
        {
            viewHolder.consumeNum.setText(String.format(res.getString(R.string.consume_num), customer.consume_num));
            if (!TextUtils.isEmpty(customer.lately_consume_time))
            {
                viewHolder.consumeTime.setVisibility(View.VISIBLE);
                // Only the first ten characters of lately_consume_time go into the
                // last_consume_time string, so the value must have at least ten characters.
                viewHolder.consumeTime.setText(String.format(res.getString(R.string.last_consume_time),customer.lately_consume_time.substring(0, 10)));
            }
            else
            {
                viewHolder.consumeTime.setVisibility(View.GONE);
            }
        }
        else
        {
            viewHolder.consumeNum.setText(res.getString(R.string.no_consume_record));
            viewHolder.consumeTime.setVisibility(View.GONE);
        }
        // 发私信listener
        viewHolder.letter.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if (listener != null)
                {
                    // The customer's name, account id and avatar path are passed, in that order.
                    listener.sendMessage(customer.name, customer.account_id, customer.path);
                }
            }
        });
        // 消费记录listener
        viewHolder.consumeRecordLayout.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                listener.toCustomerDetail(customer);
            }
        });
        // 客户listener
        viewHolder.customerLayout.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                listener.toCustomerDetail(customer);
            }
        });
    }

    /**
     * Finds each child view once per inflated row, so buildItem does not search the view tree on
     * every bind.
     */
    @Override
    public ListViewItemHolder buildViewHolder(View convertView)
    {
        ViewHolder holder = new ViewHolder();

        holder.head = (RoundedImageView) convertView.findViewById(R.id.head);
        holder.customerName = (TextView) convertView.findViewById(R.id.customer_name);
        holder.remarkName = (TextView) convertView.findViewById(R.id.remark_name);
        holder.attention = (TextView) convertView.findViewById(R.id.attention);
        holder.remarkPhone = (TextView) convertView.findViewById(R.id.remark_phone);
        holder.letter = (ImageView) convertView.findViewById(R.id.letter);
        holder.customerRating = (TextView) convertView.findViewById(R.id.customer_rating);
        holder.consumeNum = (TextView) convertView.findViewById(R.id.consume_num);
        holder.consumeTime = (TextView) convertView.findViewById(R.id.consume_time);
        // Kept as a plain View because only its visibility changes.
        holder.topLine = convertView.findViewById(R.id.top_line);
        holder.consumeRecordLayout = (RelativeLayout) convertView.findViewById(R.id.consume_record_layout);
        holder.customerLayout = (LinearLayout) convertView.findViewById(R.id.customer_layout);

        return holder;
    }

    private class ViewHolder extends ListViewItemHolder
    {
        private RoundedImageView head;
        private TextView         customerName;
        private TextView         remarkName;
        private TextView         attention;
        private TextView         remarkPhone;
        private ImageView        letter;
        private TextView         customerRating;
        private TextView         consumeNum;
        private TextView         consumeTime;
        private RelativeLayout   consumeRecordLayout;
        private LinearLayout     customerLayout;
        private View             topLine;
    }

    /**
     * Callbacks for the message button and the two detail areas of a row.
     */
    public interface OnCustomerListListener
    {
        public void sendMessage(String remarkName, String accountId, String path);

        public void toCustomerDetail(Customer customer);
    }
}
