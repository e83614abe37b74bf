/*
 * Builds a paged strip of recommended works from BarberColumn items, with three items per page and
 * at most two pages. The constructor does all the setup: initView prepares dot layout params, then
 * initData adds one dot per page, builds the pages and attaches the adapter and this page listener
 * to the ViewPager. The pages are made once, and the pager callbacks only re-attach them.
 * onPageSelected and updateInfo keep current and the highlighted dot in step. A tap on an item
 * sends that item's ids to the listener.
 */
package com.renvarel.topvogue.adapter;

import android.app.Activity;
import android.content.res.Resources;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvarel.common.util.ImageLoadUtil;
import com.renvarel.common.util.Utils;
import com.renvarel.topvogue.R;
import com.renvarel.topvogue.model.BarberColumn;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class WorksRecommendAdapter extends PagerAdapter implements ViewPager.OnPageChangeListener {

    private Activity activity;
    private Resources res;
    private LayoutInflater inflater;
    private ViewPager viewPage;
    private LinearLayout handler;
    private List<BarberColumn> content;
    /**
     * One horizontal row of up to three item views per page, built once by initItemView.
     */
    private List<View> pageViews = new ArrayList<View>();  
    private List<ImageView> handlers = new ArrayList<ImageView>();
    private LinearLayout.LayoutParams handlerLp;
    /**
     * The index of the highlighted dot, which updateInfo reads as the one to clear.
     */
    private int current = 0;
    private OnClickWorksHairItemListener listener;
    
    public WorksRecommendAdapter(Activity activity, ViewPager viewPage, LinearLayout handler, List<BarberColumn> content, OnClickWorksHairItemListener listener) {
        
        this.activity = activity;
        res = activity.getResources();
        inflater = activity.getLayoutInflater();
        this.viewPage = viewPage;
        this.handler = handler;
        // The list is used as given and read once during construction.
        this.content = content;
        this.listener = listener;
        initView();
        initData();
    }
    
    private void initData() {
        
        current = 0;
        // one extra page for a partly filled last page of three items
        int pageSize = content.size() % 3 > 0 ? 1 : 0;
        // For example, 4 items give 4 / 3 = 1 full page plus 1 partly filled page, so 2 dots.
        // The count is capped at the two pages that initItemView builds.
        int size= Math.min((content.size() / 3) + pageSize, 2);
        for(int i = 0 ; i < size ; i++){
            initHandler();
        }

        initItemView();
        // With current at 0 this highlights the first dot. Empty content leaves handlers empty,
        // so no dot is highlighted.
        if (!handlers.isEmpty()) {
            updateInfo(0);
        }
        viewPage.setAdapter(this);
        viewPage.setOnPageChangeListener(this);
        notifyDataSetChanged();
    }
    
    /**
     * Adds one dot to both handlers and the dot layout. The last setLayoutParams call wins, so
     * each dot is a d6_5 square with side margins of 0.45 times its width.
     */
    private void  initHandler() {
        ImageView dot = new ImageView(activity);
        Resources resources = activity.getResources();
        LinearLayout.LayoutParams itemhandler = new LinearLayout.LayoutParams((int) resources.getDimension(R.dimen.d6_5), (int) resources.getDimension(R.dimen.d6_5));
        itemhandler.leftMargin = (int) (itemhandler.width * 0.45f);
        itemhandler.rightMargin = (int) (itemhandler.width * 0.45f);
        dot.setLayoutParams(handlerLp);
        dot.setAlpha(0.5f);
        dot.setLayoutParams(itemhandler);
        dot.setBackgroundResource(R.drawable.shape_point_gary);
        handlers.add(dot);
        handler.addView(dot);
    }
    
    /**
     * Takes at most six items, since i stops at 5, starting a new row page whenever i is a
     * multiple of 3. For example, 7 items give two full pages and the seventh is not shown.
     */
    private void initItemView() {
        
        int i = 0;
        LinearLayout linearLayout = null;
        LinearLayout.LayoutParams linearLayoutLp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        Iterator<BarberColumn> iterator = content.iterator();
        while (iterator.hasNext() && i <= 5) {
            if (i % 3 == 0) {
                linearLayout = new LinearLayout(activity);
                linearLayout.setLayoutParams(linearLayoutLp);
                linearLayout.setOrientation(LinearLayout.HORIZONTAL);
                pageViews.add(linearLayout);
                // The page is also added straight to the pager here, which is why instantiateItem
                // has to detach it first.
                viewPage.addView(linearLayout);
            }
            BarberColumn barberColumn = iterator.next();
            View view = inflater.inflate(R.layout.barber_recommend_part, linearLayout, false);
            // The tag holds ids, which the click listener turns into a string for
            // onClickWorksHairItem. A null listener makes the tap do nothing.
            view.setTag(barberColumn.ids);
            view.setOnClickListener(new View.OnClickListener() {
                
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onClickWorksHairItem(v.getTag().toString());
                    }
                    
                }
            });
            ImageView image = (ImageView) view.findViewById(R.id.works_img);
            ImageView headImage = (ImageView) view.findViewById(R.id.head);
            TextView name = (TextView) view.findViewById(R.id.name);
            LinearLayout worksNum = (LinearLayout) view.findViewById(R.id.praise_works_layout);
            LinearLayout praiseNum = (LinearLayout) view.findViewById(R.id.praise_layout);
            TextView praiseNumTv = (TextView) view.findViewById(R.id.praise_number);
            // An empty photo or stylistPhoto skips loading, so those views keep whatever the
            // inflated layout gives them.
            if (!TextUtils.isEmpty(barberColumn.photo)) {
                ImageLoadUtil.setImage(image ,barberColumn.photo, R.drawable.recommend_works_hair_default);
            }
            if (!TextUtils.isEmpty(barberColumn.stylistPhoto)) {
                ImageLoadUtil.setImage(headImage ,barberColumn.stylistPhoto, R.drawable.index_portrait);
            }
            name.setVisibility(View.GONE);
            worksNum.setVisibility(View.GONE);
            praiseNum.setVisibility(View.VISIBLE);
            // A null number counts as 0. Non-null values must parse as integers.
            praiseNumTv.setText(Utils.getKNum(barberColumn.number != null ? Integer.parseInt(barberColumn.number) : 0));
           
            linearLayout.addView(view);
            i++;
        }
    }

    private void initView() {
        Resources resources = activity.getResources();
        handlerLp = new LinearLayout.LayoutParams((int) resources.getDimension(R.dimen.d10), (int) resources.getDimension(R.dimen.d10));
        handlerLp.leftMargin = (int) (handlerLp.width * 0.45f);
        handlerLp.rightMargin = (int) (handlerLp.width * 0.45f);
    }
    
    /**
     * Marks index with shape_point_plnk and resets the old current dot to gray when it differs.
     * The caller then updates current.
     */
    private void updateInfo(int index) { 
        handlers.get(index).setBackgroundResource(R.drawable.shape_point_plnk);
        if(index != this.current) {  
            handlers.get(this.current).setBackgroundResource(R.drawable.shape_point_gary);
        }
    }

    @Override
    public void destroyItem(View container, int position, Object object) {
        ((ViewPager)container).removeView(pageViews.get(position));
    }

    @Override
    public int getCount() {
        return pageViews.size();
    }

    /**
     * A view can have only one parent, so if the page is still attached, its parent's children are
     * all removed before the page is added to the container.
     */
    @Override
    public Object instantiateItem(View container, int position) {
        ViewGroup oldview = (ViewGroup)pageViews.get(position).getParent();
        if (oldview != null) {
            oldview.removeAllViews();
        }
        ((ViewPager)container).addView(pageViews.get(position));
        return pageViews.get(position);
    }
    
    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {
        
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
        
    }

    /**
     * Moves the highlight only when the page really changes, then records the new index.
     */
    @Override
    public void onPageSelected(int index) {
        if (this.current != index) {
            updateInfo(index);
            current = index;
        }
    }
    
    /**
     * Implemented by the screen that owns the strip, and called with the tapped item's ids.
     */
    public interface OnClickWorksHairItemListener {
        public void onClickWorksHairItem(String ids);
    }

}
