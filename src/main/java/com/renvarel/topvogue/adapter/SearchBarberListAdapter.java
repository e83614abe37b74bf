/*
 * Binds barber search results to rows that show a portrait, the name with the search text
 * highlighted, the salon, the location and the specialty, and opens the barber's page on tap. Call
 * setSearchName before binding so the highlight uses the current query. The activity and resources
 * are taken from the list on the first bind.
 */
package com.renvarel.topvogue.adapter;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvarel.common.util.ImageLoadUtil;
import com.renvarel.common.util.Utility;
import com.renvarel.topvogue.R;
import com.renvarel.topvogue.activity.BarberPageActivity;
import com.renvarel.topvogue.model.BarberInfo;
import com.renvarel.topvogue.view.list.IListView;
import com.renvarel.topvogue.view.list.ListViewItemBuilderAdapter;
import com.renvarel.topvogue.view.list.ListViewItemHolder;

public class SearchBarberListAdapter extends ListViewItemBuilderAdapter {

    private Activity activity;

    /**
     * The current search text, passed to changeColor on each bind to highlight it in the barber
     * name.
     */
    private String name;

    private Resources res;
    
    public SearchBarberListAdapter() {

    }

    public void setSearchName(String search) {
        name = search;
    }

    @Override
    public ListViewItemHolder buildViewHolder(View convertView) {
        ViewHolder viewHolder = new ViewHolder();
        viewHolder.barberIcon = (ImageView) convertView.findViewById(R.id.search_barber_icon);
        viewHolder.barberName = (TextView) convertView.findViewById(R.id.search_barber_name);
        viewHolder.salonName = (TextView) convertView.findViewById(R.id.search_barber_salon_name);
        viewHolder.location = (TextView) convertView.findViewById(R.id.search_barber_location);
        viewHolder.specialty = (TextView) convertView.findViewById(R.id.search_barber_specialty);
        viewHolder.line = convertView.findViewById(R.id.line);
        return viewHolder;
    }

    private class ViewHolder extends ListViewItemHolder{
        // 内容
        public ImageView barberIcon;
        public TextView barberName;
        public TextView salonName;
        public TextView location;
        public TextView specialty;
        public View line;
    }

    @Override
    public void buildItem(IListView parent, View convertView, Object data, int index) {
        // Set only once, from the list, because the no-argument constructor receives no activity.
        if (activity == null) {
            activity = parent.getActivity();
            res = activity.getResources();
        }

        ViewHolder viewHolder = (ViewHolder) getViewHolder(convertView);
        final BarberInfo barberInfo = (BarberInfo) data;
        // The divider is hidden only on the last row; with 5 rows, that is index 4. Other rows
        // show it again, because a recycled row may have hidden it.
        if (index == parent.getCount() - 1) {
            viewHolder.line.setVisibility(View.GONE);
        } else {
            viewHolder.line.setVisibility(View.VISIBLE);
        }

        viewHolder.barberName.setText((null == barberInfo.nickname) ? "" : barberInfo.nickname);
        // The name is set first because changeColor receives the TextView, not the string.
        Utility.getInstance().changeColor(viewHolder.barberName, name, Color.argb(0xff, 0xec, 0x61, 0x96));

        viewHolder.salonName.setText((null == barberInfo.salon) ? "" : barberInfo.salon);

        // A null city gives an empty location even if county is set. A null county gives the city
        // followed by a trailing space, so city X becomes "X ".
        String location = (null == barberInfo.city) ? ""
                : barberInfo.city + " " + ((null == barberInfo.county) ? "" : barberInfo.county);
        viewHolder.location.setText(location);

        String sepcialtyStr = (null == barberInfo.specialty) ? "" : barberInfo.specialty;

        // Specialty is set only when it is non-empty; otherwise the view's text is cleared.
        if (!TextUtils.isEmpty(sepcialtyStr)) {
            viewHolder.specialty.setText(String.format(res
                            .getString(R.string.order_detail_complete_barber_specialty),
                    sepcialtyStr));
        } else {
            viewHolder.specialty.setText("");
        }

        // A non-empty photo is passed to ImageLoadUtil as given, without any path resolving.
        if (!TextUtils.isEmpty(barberInfo.photo)) {
            ImageLoadUtil.setImage(viewHolder.barberIcon, barberInfo.photo);
        } else {
            // The url tag is cleared too, or a later bind back to the previous photo is skipped.
            viewHolder.barberIcon.setTag(R.id.final_image_key, null);
            viewHolder.barberIcon.setImageResource(R.drawable.user_portrait);
        }

        // Each bind creates a new listener that captures this row's barberInfo, so a recycled row
        // opens the barber it now shows.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BarberPageActivity.startActivity(activity, barberInfo.accountId);
            }
        });
    }

}
