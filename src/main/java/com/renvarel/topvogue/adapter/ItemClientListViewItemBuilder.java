/*
 * Binds one Consumer into a customer-list row and lays its tags out in wrapped lines. buildItem
 * fills the name, phone, consume count and latest date. It sends the message and regroup buttons
 * to the host CustomerManageActivity, sends the record button to ConsumeRecordActivity, and makes
 * the second line toggle the button bar and its arrow. initItemServerTag and initTagLine share the
 * showFromNum cursor. Each initTagLine call fills one line starting at the cursor until the
 * measured width exceeds the limit, then moves the cursor to the first tag that did not fit. The
 * host activity must be a CustomerManageActivity, because lv.getActivity() is cast to it.
 */
package com.renvarel.topvogue.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvarel.topvogue.R;
import com.renvarel.topvogue.activity.ConsumeRecordActivity;
import com.renvarel.topvogue.activity.CustomerManageActivity;
import com.renvarel.topvogue.model.Consumer;
import com.renvarel.topvogue.model.TagName;
import com.renvarel.topvogue.view.list.IListView;
import com.renvarel.topvogue.view.list.ListViewItemBuilderAdapter;
import com.renvarel.topvogue.view.list.ListViewItemHolder;

import java.util.ArrayList;

public class ItemClientListViewItemBuilder extends ListViewItemBuilderAdapter {
    private CustomerManageActivity activity;
    /**
     * The two margins are units on a 320-wide scale. The usable tag width is the screen width
     * times (320 − 64 − 20) / 320.
     */
    private int marginLeft = 64;
    private int marginRight = 20;
    /**
     * Index of the first tag not yet placed on a line. initItemServerTag resets it for each
     * consumer, and initTagLine advances it.
     */
    private int showFromNum;

    /**
     * Names the two row actions handed to the host, the message icon and the set-group button,
     * each with the row's Consumer.
     */
    public interface CustomerManageCallBack {
        public void letterClick(Consumer consumer);

        public void resetTagGroupClick(Consumer consumer);
    }


    @Override
    public void buildItem(IListView lv, View item, Object info, int position) {
        if (activity == null) {
            activity = (CustomerManageActivity) lv.getActivity();
        }
        final ViewHolder vh = (ViewHolder) getViewHolder(item);
        final Consumer consumer = (Consumer) info;
        vh.clientName.setText(consumer.name);
        vh.remarkPhone.setText(consumer.phone);
        // The tag area is rebuilt from scratch on every bind, so it never keeps tags from another
        // consumer.
        initItemServerTag(consumer, vh.serverTagArea);
        // The count is wrapped in a fixed label on both sides.
        vh.consumeNum.setText("消费" + consumer.consume_num + "次");
        // A null time clears the text; a non-null time needs at least 10
        // characters.
        if (consumer.lately_consume_time != null)
            vh.consumeTime.setText("最近消费时间:" + consumer.lately_consume_time.substring(0, 10));
        else
            vh.consumeTime.setText("");
        // The message icon and the set-group button both call the host activity with this row's
        // Consumer.
        vh.letter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.letterClick(consumer);
            }
        });
        vh.btnSetGroup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.resetTagGroupClick(consumer);
            }
        });
        vh.btnGetRecord.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The consume id is turned into a String by concatenating it with an empty suffix.
                ConsumeRecordActivity.startActivity(activity, consumer.account_id, consumer.account_salon_consume_id + "");
            }
        });

        // The expanded or collapsed state lives only in the view's visibility, not in the
        // Consumer.
        vh.secondLine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (vh.bottomButtonLinear.getVisibility() == View.VISIBLE) {
                    vh.bottomButtonLinear.setVisibility(View.GONE);
                    vh.arrow.setImageResource(R.drawable.barber_item_layout_arrow);
                } else {
                    vh.bottomButtonLinear.setVisibility(View.VISIBLE);
                    vh.arrow.setImageResource(R.drawable.barber_item_layout_arrow_up);
                }
            }
        });

    }

    private void initItemServerTag(Consumer consumer, LinearLayout serverTagArea) {
        // tag_names must not be null, because its size is read.
        ArrayList<TagName> tagNames = consumer.tag_names;
        showFromNum = 0;
        serverTagArea.removeAllViews();
        // The first line is added unconditionally, so an empty tag list still produces one empty
        // line. Each later call places at least one tag and moves the cursor forward, so the loop
        // ends.
        serverTagArea.addView(initTagLine(tagNames, marginLeft, marginRight));
        while (showFromNum < tagNames.size()) {
            serverTagArea.addView(initTagLine(tagNames, marginLeft, marginRight));
        }
    }

    private LinearLayout initTagLine(ArrayList<TagName> tagNames, int widthLeft, int widthRight) {
        // The line width comes from the full display width, not from the list's own width.
        WindowManager wm = (WindowManager) activity.getBaseContext().getSystemService(Context.WINDOW_SERVICE);

        int width = wm.getDefaultDisplay().getWidth();
        // On a 720-pixel-wide screen: 720 × 236 / 320 = 531 pixels for tags.
        int maxWidth = width * (320 - widthLeft - widthRight) / 320;
        LinearLayout tagLine = (LinearLayout) LayoutInflater.from(activity).inflate(R.layout.server_tag_line1, null);
        for (int k = showFromNum; k < tagNames.size(); k++) {
            LinearLayout tag = (LinearLayout) LayoutInflater.from(activity).inflate(R.layout.tag_textview1, null);
            TextView tvTag = (TextView) tag.findViewById(R.id.tvTag);
            tvTag.setText(tagNames.get(k).name);
            tagLine.addView(tag);
            // Measuring with mode 0 (UNSPECIFIED) makes the line report its full natural width,
            // even when that is past the limit.
            tagLine.measure(View.MeasureSpec.makeMeasureSpec(0, 0), View.MeasureSpec.makeMeasureSpec(0, 0));
            int measuredWidth = tagLine.getMeasuredWidth();
            // The new tag's right spacer is shown only after measuring, so the width check does
            // not count it.
            tag.findViewById(R.id.right_space).setVisibility(View.VISIBLE);
            // 每行至少保留一个标签，超宽标签单独占一行
            if (measuredWidth > maxWidth && k > showFromNum) {
                // The tag that overflowed is removed and becomes the start of the next line. With
                // maxWidth 531 and running widths 200, 420 and 600, the third tag (k = 2) is
                // removed and showFromNum becomes 2.
                tagLine.removeView(tag);
                showFromNum = k;
                return tagLine;
            }
        }
        // Every remaining tag fit, so the cursor moves to the end and the caller's loop stops.
        showFromNum = tagNames.size();
        return tagLine;
    }

    @Override
    public ListViewItemHolder buildViewHolder(View v) {
        ViewHolder vh = new ViewHolder();
        vh.letter = (ImageView) v.findViewById(R.id.letter);
        vh.clientName = (TextView) v.findViewById(R.id.client_name);
        vh.remarkPhone = (TextView) v.findViewById(R.id.remark_phone);
        vh.serverTagArea = (LinearLayout) v.findViewById(R.id.tag_area);
        vh.consumeNum = (TextView) v.findViewById(R.id.consume_num);
        vh.consumeTime = (TextView) v.findViewById(R.id.consume_time);
        vh.btnSetGroup = (TextView) v.findViewById(R.id.set_group);
        vh.btnGetRecord = (TextView) v.findViewById(R.id.get_record);
        vh.secondLine = (RelativeLayout) v.findViewById(R.id.consume_record_layout);
        vh.arrow = (ImageView) v.findViewById(R.id.arrow);
        vh.bottomButtonLinear = (LinearLayout) v.findViewById(R.id.bottomTwoButton);
        return vh;
    }

    private class ViewHolder extends ListViewItemHolder {
        private ImageView letter;
        private TextView clientName;
        private TextView remarkPhone;
        private LinearLayout serverTagArea;
        private TextView consumeNum;
        private TextView consumeTime;
        private TextView btnSetGroup;
        private TextView btnGetRecord;
        private ImageView arrow;
        private LinearLayout bottomButtonLinear;
        public RelativeLayout secondLine;
    }
}
