/*
 * Plain white tab style: each tab uses one shared layout, looks up its title and divider line, and
 * adds nothing on selection or deselection beyond the base class flags.
 */
package com.renvarel.topvogue.view.tabbar;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renvarel.topvogue.R;

public class TabBarWhite extends TabBar {

    public TabBarWhite(Activity activity, ViewGroup parent) {
        super(activity, parent);
    }

    public TabBarWhite(Activity activity, ViewGroup parent, CallBack cb) {
        super(activity, parent, cb);
    }

    @Override
    protected void buildViewHolder(View convertView, ViewHolder holder) {
        holder.titleView = (TextView) convertView.findViewById(R.id.same_city_title);
        holder.lineView = convertView.findViewById(R.id.middle_line);
        // The first tab has no tab to its left, so its divider is hidden.
        if (holder.idx == 0) {
            holder.lineView.setVisibility(View.GONE);
        }
    }

    @Override
    protected int getTabLayout() {
        return R.layout.tab_b_ffffff_d_999999_s_ec6196_item;
    }

    @Override
    protected ViewHolder getViewHolder() {
        return new ViewHolder();
    }

    @Override
    protected void selectedChange(ViewHolder vh, boolean state) {
    }
}
