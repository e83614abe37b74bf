/*
 * Builds a row that shows the current city name from LbsUtils and one small card per hair work,
 * with the work photo, the stylist avatar and a praise count. Each bind clears the row's container
 * and inflates a fresh card for every entry in worksHairList, so cards are not reused between
 * binds. A tap anywhere on the row calls onClickLocalStylist when a listener was given. The
 * inflater and resources come from the list's activity on the first bind.
 */
package com.renvarel.topvogue.adapter;

import android.app.Activity;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvarel.common.util.ImageLoadUtil;
import com.renvarel.topvogue.R;
import com.renvarel.topvogue.entity.response.GetLocalStylistWorksHair;
import com.renvarel.topvogue.extend.lbs.LbsUtils;
import com.renvarel.topvogue.model.BarberColumn;
import com.renvarel.topvogue.view.RoundedImageView;
import com.renvarel.topvogue.view.list.IListView;
import com.renvarel.topvogue.view.list.ListViewItemBuilderAdapter;
import com.renvarel.topvogue.view.list.ListViewItemHolder;

public class ExpandLocalStylistAdapter extends ListViewItemBuilderAdapter
{
    private Activity activity;
    /**
     * Taken from the activity on the first bind and reused for every card.
     */
    private LayoutInflater inflater;
    private Resources res;
    private OnClickLocalStylistListence listence;

    public ExpandLocalStylistAdapter(OnClickLocalStylistListence listence)
    {
        this.listence = listence;
    }

    @Override
    public void buildItem(final IListView listView, View itemView, Object data, int index)
    {
        if (activity == null)
        {
            activity = listView.getActivity();
            inflater = activity.getLayoutInflater();
            res = activity.getResources();
        }

        GetLocalStylistWorksHair view = (GetLocalStylistWorksHair) data;
        ViewHolder holder = (ViewHolder) getViewHolder(itemView);

        // The city name is read on each bind, so it follows changes in LbsUtils.
        holder.cityName.setText(LbsUtils.getLbsInfo().cityName);
        // Without clearing, a recycled row would keep the cards from its earlier binds and keep
        // growing.
        holder.hairsLayout.removeAllViews();

        for (int i = 0; i < view.worksHairList.size(); i++)
        {
            BarberColumn item = view.worksHairList.get(i);
            View hairItemView = inflater.inflate(R.layout.expand_local_stylist_work_hair_item, null);
            ImageView image = (ImageView) hairItemView.findViewById(R.id.image);
            RoundedImageView head = (RoundedImageView) hairItemView.findViewById(R.id.work_area_head);
            TextView praiseNum = (TextView) hairItemView.findViewById(R.id.work_area_praise_num);

            ImageLoadUtil.setImage(image, item.photo);
            ImageLoadUtil.setImage(head, item.stylistPhoto);
            // Concatenation turns the number into text; passing a bare int to setText would be
            // read as a resource id.
            praiseNum.setText(item.number + "");

            holder.hairsLayout.addView(hairItemView);
        }
        // The listener is replaced on every bind; with a null listener, taps do nothing.
        itemView.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if (listence != null)
                {
                    listence.onClickLocalStylist();
                }
            }
        });
    }

    @Override
    public ListViewItemHolder buildViewHolder(View convertView)
    {
        ViewHolder holder = new ViewHolder();
        holder.cityName = (TextView) convertView.findViewById(R.id.city_name);
        holder.hairsLayout = (LinearLayout) convertView.findViewById(R.id.hairs_layout);
        return holder;
    }

    private class ViewHolder extends ListViewItemHolder
    {
        private TextView cityName;
        private LinearLayout hairsLayout;
    }

    /**
     * Single callback for a tap on the local stylist row.
     */
    public interface OnClickLocalStylistListence
    {
        void onClickLocalStylist();
    }
}
