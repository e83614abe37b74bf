/*
 * Binds one Banner per list row. The title text is hidden when empty, and the image is loaded
 * through ImageLoadUtil with default_horizontal passed along. Tapping either the text or the image
 * hands the banner and the activity to BannerController.clickedBanner. The activity is taken from
 * the list view on the first bind and reused for later rows.
 */
package com.renvarel.topvogue.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvarel.common.util.Constants;
import com.renvarel.common.util.ImageLoadUtil;
import com.renvarel.topvogue.R;
import com.renvarel.topvogue.controller.BannerController;
import com.renvarel.topvogue.entity.Banner;
import com.renvarel.topvogue.view.list.IListView;
import com.renvarel.topvogue.view.list.ListViewItemBuilderAdapter;
import com.renvarel.topvogue.view.list.ListViewItemHolder;

public class ExpandAdAdapter extends ListViewItemBuilderAdapter
{
    private Activity activity;
    
    @Override
    public void buildItem(final IListView listView, View itemView, Object data, int index)
    {
        // Only the click handlers need the activity; every row shares the list's activity, so it
        // is cached once.
        if(activity == null)
            activity = listView.getActivity();
        
        final ViewHolder holder = (ViewHolder) getViewHolder(itemView);
        final Banner banner = (Banner) data;
        
        if(TextUtils.isEmpty(banner.title))
        {
            holder.adText.setVisibility(View.GONE);
        }
        else
        {
            holder.adText.setVisibility(View.VISIBLE);
            holder.adText.setText(banner.title);
        }
        // The image is loaded whether or not the title is shown.
        ImageLoadUtil.setImage(holder.adImage, banner.photo, Constants.photo, R.drawable.default_horizontal);
        
        // Both listeners are replaced on every bind and capture this row's banner, so a recycled
        // row reports its current banner.
        holder.adText.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                BannerController.clickedBanner(activity, banner);
            }
        });
        holder.adImage.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                BannerController.clickedBanner(activity, banner);
            }
        });
    }

    @Override
    public ListViewItemHolder buildViewHolder(View convertView)
    {
        ViewHolder holder = new ViewHolder();
        holder.adText = (TextView) convertView.findViewById(R.id.ad_name_textview);
        holder.adImage = (ImageView) convertView.findViewById(R.id.ad_imageview);
        return holder;
    }
    
    private class ViewHolder extends ListViewItemHolder
    {
        private TextView adText;
        
        private ImageView adImage;
    }
}
