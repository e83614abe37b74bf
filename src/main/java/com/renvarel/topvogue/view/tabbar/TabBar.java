/*
 * Builds a row of tab views inside a parent group and keeps at most one of them selected.
 * drawTabBar inflates one child per title from the subclass layout, attaches a holder carrying its
 * index and tag, and routes taps to the private selectedItem, which deselects the previous child
 * before selecting the new one. Each change toggles the view's selected and enabled flags, shows
 * or hides a delegated content view with the same index, runs the subclass hook and, on selection
 * only, reports the index to the callback.
 */
package com.renvarel.topvogue.view.tabbar;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public abstract class TabBar {
    private ViewGroup parent;
    private View[]    views;
    private CallBack  cb;
    private View      selected;

    protected LayoutInflater inflater;

    public TabBar(Activity activity, ViewGroup parent) {
        this(activity, parent, null);
    }

    public TabBar(Activity activity, ViewGroup parent, CallBack cb) {
        this.inflater = LayoutInflater.from(activity);

        this.parent = parent;
        this.cb = cb;
    }

    /**
     * Null is skipped, which happens on the first selection, when no tab was selected before.
     */
    private void selectedChange(View selected, boolean state) {
        if (selected != null) {
            ViewHolder holder = (ViewHolder) selected.getTag();

            selected.setSelected(state);

            // Both callers pass this.selected, so this is the same view: a selected tab is
            // disabled and enabled again once deselected.
            this.selected.setEnabled(!state);

            if (views != null) {
                // The holder's idx picks the matching view, so a delegated array needs an entry
                // for every tab.
                views[holder.idx].setVisibility(state ? View.VISIBLE : View.GONE);
            }

            selectedChange(holder, state);

            // The subclass hook has already run here; deselection never reaches the callback.
            if (state && cb != null) {
                cb.onClick(holder.idx);
            }
        }
    }

    private void selectedItem(View selected) {
        selectedChange(this.selected, false);

        this.selected = selected;
        selectedChange(this.selected, true);
    }

    public interface CallBack {
        void onClick(int idx);
    }

    protected abstract void buildViewHolder(View convertView, ViewHolder holder);

    protected abstract int getTabLayout();

    protected abstract ViewHolder getViewHolder();

    protected abstract void selectedChange(ViewHolder holder, boolean state);

    protected static class ViewHolder {
        /**
         * Static, so it holds the title count of the last bar drawn by any subclass.
         */
        protected static int count;

        protected int     idx;
        protected int     tag;
        protected TextView titleView;
        protected View     lineView;
    }

    public void selectedItem(int idx) {
        // getChildAt returns null for an index outside the drawn tabs, and that index is then
        // ignored.
        View selected = parent.getChildAt(idx);

        if (selected != null) {
            selectedItem(selected);
        }
    }

    public void delegation(View[] views) {
        this.views = views;
    }

    public void drawTabBar(String[] titles) {
        // Every tag defaults to 0.
        drawTabBar(titles, new int[titles.length]);
    }

    public void drawTabBar(String[] titles, int[] tags) {
        parent.removeAllViews();
        // With three titles, count is 3 and the tabs get idx 0, 1 and 2; tags must be at least as
        // long as titles.
        ViewHolder.count = titles.length;

        for (int i = 0; i < ViewHolder.count; i++) {
            View convertView = inflater.inflate(getTabLayout(), parent, false);

            parent.addView(convertView);

            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectedItem(v);
                }
            });

            ViewHolder holder = getViewHolder();

            convertView.setTag(holder);

            holder.idx = i;
            holder.tag = tags[i];

            buildViewHolder(convertView, holder);

            holder.titleView.setText("" + titles[i]);
        }
    }
}
