/*
 * Shows a fixed list of barbers with photo, nickname and rank in a plain BaseAdapter. The list is
 * kept by reference from the constructor, so changes to that same list appear once the list view
 * refreshes.
 */
package com.renvarel.topvogue.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.renvarel.common.util.Utility;
import com.renvarel.topvogue.R;
import com.renvarel.topvogue.model.BarberInfo;
import com.renvarel.topvogue.view.RoundedImageView;

import java.util.ArrayList;
import java.util.List;

public class SelectBarberListAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;
    // barbers for single selection
    private List<BarberInfo> list = new ArrayList<BarberInfo>();

    public SelectBarberListAdapter(Context context, List<BarberInfo> list) {
        this.context = context;
        this.list = list;
        // The inflater is fetched once here and reused for every new row.
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }
    @Override
    public int getCount() {
        return list.size();
    }
    @Override
    public Object getItem(int position) {
        return list.get(position);
    }
    @Override
    public long getItemId(int position) {
        // The id is just the position, so ids change when items are inserted or removed.
        return position;
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        BarberInfo barberDetails = list.get(position);
        if (convertView == null) {
            // Inflating without a parent drops the root's layout params, so match-parent width and
            // the d56 height are set by hand on each new row.
            convertView = inflater.inflate(R.layout.select_barber_list, null);
            AbsListView.LayoutParams lp = new AbsListView.LayoutParams(
                    AbsListView.LayoutParams.MATCH_PARENT,context.getResources().getDimensionPixelOffset(R.dimen.d56));
            convertView.setLayoutParams(lp);
        }
        RoundedImageView head = (RoundedImageView) convertView.findViewById(R.id.left_area_head);
        TextView name = (TextView) convertView.findViewById(R.id.barber_name);
        TextView title = (TextView) convertView.findViewById(R.id.barber_title);
        // Recycled rows are rebound here, so the photo is set on every call and not only when the
        // row is created.
        Utility.getInstance().setImage(context, head, barberDetails.photo, true);
        // A null nickname or rank becomes empty text, so a recycled row cannot keep the previous
        // barber's text.
        name.setText((barberDetails.nickname == null ? "" : barberDetails.nickname));
        title.setText((barberDetails.rank == null ? "" : barberDetails.rank));
        return convertView;
    }
}
