/*
 * Rounded, segmented tabs in which each tab may show a numeric badge. Holders carry an extra badge
 * view, each tab's background is chosen by its position in the row, and any selection change hides
 * the badge.
 */
package com.renvarel.topvogue.view.tabbar;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renvarel.topvogue.R;

public class TabBarWhiteAndPink extends TabBar {
    /**
     * This shadows the base holder, so getViewHolder returns one with the badge field, and the
     * casts below rely on that.
     */
    private class ViewHolder extends TabBar.ViewHolder {
        private TextView tagView;
    }

    public TabBarWhiteAndPink(Activity activity, ViewGroup parent) {
        super(activity, parent);
    }

    public TabBarWhiteAndPink(Activity activity, ViewGroup parent, CallBack cb) {
        super(activity, parent, cb);
    }

    @Override
    protected void buildViewHolder(View convertView, TabBar.ViewHolder holder) {
        ViewHolder vh = (ViewHolder) holder;

        vh.titleView = (TextView) convertView.findViewById(R.id.same_city_title);
        vh.tagView = (TextView) convertView.findViewById(R.id.tag);

        // With three titles, count is 3. Index 0 gets the left-rounded shape, index 2 (2 + 1 == 3)
        // the right-rounded one, and index 1 the center shape; a single tab takes the left shape.
        if (vh.idx == 0) {
            convertView.setBackgroundResource(R.drawable.shape_rect_left_round_5_d_ffffff_fps_ec6196_selector);
        } else if (vh.idx + 1 == ViewHolder.count) {
            convertView.setBackgroundResource(R.drawable.shape_rect_right_round_5_d_ffffff_fps_ec6196_selector);
        } else {
            convertView.setBackgroundResource(R.drawable.shape_rect_center_d_ffffff_fps_ec6196_selector);
        }

        // A tag of 0 leaves the badge as the layout defines it.
        if (vh.tag != 0) {
            vh.tagView.setText("" + vh.tag);
            vh.tagView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected int getTabLayout() {
        return R.layout.tab_round_fff_ec6196_item;
    }

    @Override
    protected ViewHolder getViewHolder() {
        return new ViewHolder();
    }

    @Override
    protected void selectedChange(TabBar.ViewHolder holder, boolean state) {
        ViewHolder vh = (ViewHolder) holder;

        // This runs for both the deselected and the newly selected tab, so both badges are hidden.
        vh.tagView.setVisibility(View.GONE);
    }
}
