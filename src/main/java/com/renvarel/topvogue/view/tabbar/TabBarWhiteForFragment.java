/*
 * White tabs bound to a ViewPager whose pages come from a list of fragments. Tapping a tab moves
 * the pager to that tab's index, and swiping the pager selects the matching tab; the index field
 * stops the two from setting each other off again. Fragments can be added or removed at any time,
 * and the adapter is refreshed whenever it exists. setViewPager must run before any tab is
 * selected, because selection calls into the pager.
 */
package com.renvarel.topvogue.view.tabbar;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renvarel.topvogue.R;
import com.renvarel.topvogue.view.CustomViewPager;

import java.util.ArrayList;
import java.util.List;

public class TabBarWhiteForFragment extends TabBar {
    /**
     * Index of the selected tab, kept in step with the pager's current page.
     */
    private int                 index;
    private ViewPager           mViewPager;
    private List<Fragment>      fragments           = new ArrayList<Fragment>();
    private MyFragmentPageAdapter mFragmentAdapter;

    private class MyFragmentPageAdapter extends FragmentPagerAdapter {

        public MyFragmentPageAdapter(FragmentManager fm) {
            super(fm);
        }

        // Pages still in the list are never torn down once created.
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            if (!fragments.contains(object)) {
                super.destroyItem(container, position, object);
            }
        }

        @Override
        public int getItemPosition(Object object) {
            // A fragment that has left the list reports POSITION_NONE, so the pager drops its page
            // on the next notifyDataSetChanged, while the rest move to their new positions.
            int i = fragments.indexOf(object);
            return i >= 0 ? i : POSITION_NONE;
        }

        @Override
        public long getItemId(int position) {
            // Ids follow the fragment instance rather than the position, so after an insert or
            // removal each position maps to the right fragment and not to one cached under the old
            // id.
            return System.identityHashCode(fragments.get(position));
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }
    }


    public TabBarWhiteForFragment(Activity activity, ViewGroup parent) {
        this(activity, parent, null);
    }

    public TabBarWhiteForFragment(Activity activity, ViewGroup parent, CallBack cb) {
        super(activity, parent, cb);

    }

    public void addFragment(Fragment fragment) {
        // Adding a fragment that is already listed does nothing.
        if (!fragments.contains(fragment)) {
            fragments.add(fragment);
            // Before setViewPager there is no adapter; setViewPager refreshes it once the pager is
            // set.
            if (mFragmentAdapter != null) {
                mFragmentAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    protected void buildViewHolder(View convertView, ViewHolder holder) {
        holder.titleView = (TextView) convertView.findViewById(R.id.same_city_title);
        holder.lineView = convertView.findViewById(R.id.middle_line);
        // The first tab has no divider to its left.
        if (holder.idx == 0) {
            holder.lineView.setVisibility(View.GONE);
        }
    }

    public void delFragment(Fragment fragment) {
        if (fragments.contains(fragment)) {
            fragments.remove(fragment);
            if (mFragmentAdapter != null) {
                mFragmentAdapter.notifyDataSetChanged();
            }
        }
    }

    public int getPageCount() {
        return fragments.size();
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
    protected void selectedChange(ViewHolder holder, boolean isSelected) {
        if (isSelected) {
            // The index is stored before the pager moves, so the page-change callback that follows
            // sees them equal and does not select the tab again.
            index = holder.idx;
            mViewPager.setCurrentItem(index);
        }
    }

    public void setViewPager(ViewPager viewPager, FragmentManager fm) {
        mViewPager = viewPager;
        mFragmentAdapter = new MyFragmentPageAdapter(fm);
        mViewPager.setAdapter(mFragmentAdapter);
        mViewPager.setOffscreenPageLimit(0);
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int i) {
            }

            @Override
            public void onPageScrolled(int i, float v, int i2) {
            }

            @Override
            public void onPageSelected(int selectIndex) {
                // A swipe changes the page without touching index. Selecting the tab then sets
                // index and calls setCurrentItem with the page that is already shown.
                if (index != selectIndex) {
                    selectedItem(selectIndex);
                }
                if (mViewPager instanceof CustomViewPager) {

                    ((CustomViewPager) mViewPager).setSelectIndex(selectIndex);
                }

            }
        });
        // This picks up fragments added before the adapter existed.
        mFragmentAdapter.notifyDataSetChanged();
    }
}
