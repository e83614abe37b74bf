/*
 * Runs an auto-advancing image carousel inside a given parent view, optionally with a title line
 * and one indicator dot per page. The constructor inflates the pager layout into the parent, and
 * each loadBanner call rebuilds the page images, titles and dots from a banner list and restarts
 * two timers. The timers share one Handler. One moves to the next page every timeSlice
 * milliseconds and wraps to the first. The other checks once a second whether the last touch was
 * long enough ago for auto-advance to resume. onPageSelected keeps the title and the highlighted
 * dot in step with the visible page.
 */
package com.renvarel.topvogue.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.res.Resources;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvarel.common.util.Constants;
import com.renvarel.common.util.ImageLoadUtil;
import com.renvarel.topvogue.R;
import com.renvarel.topvogue.controller.BannerController;
import com.renvarel.topvogue.entity.Banner;
import com.renvarel.topvogue.view.FixedSpeedScroller;

import java.util.ArrayList;
import java.util.List;

public class BannerMainTabAdapter extends PagerAdapter implements ViewPager.OnPageChangeListener{

	private List<String> titles=new ArrayList<String>();
	private List<ImageView> images=new ArrayList<ImageView>();
	private List<View> handlers=new ArrayList<View>();
	private LinearLayout.LayoutParams lp;
	private ViewPager pager;
	private RelativeLayout info;
	private TextView title;
	private LinearLayout handler;
	/**
	 * Index of the page whose dot is highlighted; updateInfo reads the old value before
	 * onPageSelected overwrites it.
	 */
	private int current=0;
	private boolean showInfo=true;
	/**
	 * Milliseconds between automatic page changes, and also how long after a touch auto-advance
	 * stays paused.
	 */
	private int timeSlice=5000;
	private Activity activity;
	private ViewGroup pView;
	
	private boolean isAuto=true;
	/**
	 * Time of the last touch on the pager; until the first touch, the pause rule counts from
	 * construction.
	 */
	private long timeStamp=System.currentTimeMillis();
	
	private Handler scrollHandler = new Handler();
	private Runnable run = new Runnable() {
		@Override
		public void run() {
			// Once the activity is finishing, the runnable returns without reposting itself, which
			// ends the loop.
			if(activity.isFinishing()){
				return;
			}
			if(isAuto){
				// With 3 images the pages go 0, 1, 2, then back to 0.
				if (current < images.size() - 1) {
					setCurrentItem(current + 1);
				} else {
					setCurrentItem(0);
				}
			}
			// Reposts even while paused, so advancing resumes on the first tick after isAuto turns
			// true.
			scrollHandler.postDelayed(this, timeSlice);
		}
	};
	private Runnable runTime = new Runnable() {
		@Override
		public void run() {
			if(activity.isFinishing()){
				return;
			}
			// A touch at time t keeps isAuto false at t+5000, because the test is strictly
			// greater, and lets it turn true on a later check.
			if(System.currentTimeMillis()-timeStamp>timeSlice){
				isAuto=true;
			}else{
				isAuto=false;
			}
			scrollHandler.postDelayed(this, 1000);
		}
	};

	/**构造函数
	 * @param activity
	 * @param pView
	 * @param showInfo
	 */
	public BannerMainTabAdapter(Activity activity,ViewGroup pView,boolean showInfo){
		this.activity=activity;
		this.pView=pView;
		this.showInfo=showInfo;
		// initView must run before any loadBanner, because initData uses the dot layout params and
		// dot container it creates when showInfo is set.
		initView();
	}
	
	/**初始化数据
	 * 
	 */
	private void initData(List<Banner> bannerList) {
		for(final Banner banner:bannerList){
			ImageView iv=new ImageView(activity);
			iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
			iv.setBackgroundResource(R.drawable.home_works_hair_default);
			// Each banner gets its own clickable page view.
			ImageLoadUtil.setImage(iv, banner.photo,Constants.photo);
			images.add(iv);
			titles.add(banner.title);
			
			iv.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					BannerController.clickedBanner(activity, banner);
				}
			});
			
			if(showInfo){
				// Dots are added in the same order as images, so a page index also indexes
				// handlers.
				View point=new ImageView(activity);
				point.setLayoutParams(lp);
				point.setAlpha(0.5f);
				point.setBackgroundResource(R.drawable.shape_point_gary);
				handlers.add(point);
				handler.addView(point);
			}
		}
		// The pager is told about the new page count before a page is selected.
		this.notifyDataSetChanged();
		// With an empty list, nothing is selected and neither timer is posted here.
		if(images.size()>0){
			setCurrentItem(0);
			updateInfo(0);
			// Removing both callbacks before posting keeps only one copy of each loop running when
			// loadBanner is called again.
			scrollHandler.removeCallbacks(runTime);
			scrollHandler.removeCallbacks(run);
			scrollHandler.postDelayed(runTime, 1000);
			scrollHandler.postDelayed(run, timeSlice);
		}
	}

	private void initView() {
		View view=activity.getLayoutInflater().inflate(R.layout.banner_main_tab_layout, pView,false);
		pager=(ViewPager)view.findViewById(R.id.banner_main_tab_pager);
		pager.setOnTouchListener(new View.OnTouchListener() {
			@SuppressLint("ClickableViewAccessibility")
			@Override
			public boolean onTouch(View arg0, MotionEvent arg1) {
				// Every touch restarts the pause. Returning false lets the pager still handle the
				// gesture.
				timeStamp=System.currentTimeMillis();
				return false;
			}
		});
		
		// The parent's earlier children are removed, so the banner layout is its only child.
		pView.removeAllViews();
		pView.addView(view);
		if(showInfo){
			info=(RelativeLayout)view.findViewById(R.id.banner_main_tab_info);
			title=(TextView)view.findViewById(R.id.banner_main_tab_info_title);
			handler=(LinearLayout)view.findViewById(R.id.banner_main_tab_info_handler);
			info.setVisibility(View.VISIBLE);
			Resources res=activity.getResources();
			lp=new LinearLayout.LayoutParams((int)res.getDimension(R.dimen.d6_5), (int)res.getDimension(R.dimen.d6_5));
			// Each side margin is 45% of the dot width; a 20-pixel dot gets 9 pixels on each side.
			lp.leftMargin=(int)(lp.width*0.45f);
			lp.rightMargin=(int)(lp.width*0.45f);
		}
		FixedSpeedScroller scroller=new FixedSpeedScroller(activity);
		// A page change animates over 1000 ms.
		scroller.setScrollDuration(1000);
		scroller.initViewPagerScroll(pager);
		pager.setAdapter(this);
		pager.setOnPageChangeListener(this);
	}
	
	/**
	 * The parameter is the new page and this.current is the old one. The new dot is highlighted
	 * first, then the old dot is reset unless they are the same. Both indexes must lie within the
	 * loaded banners.
	 */
	private void updateInfo(int current){
		if(showInfo){
			title.setText(titles.get(current));
			handlers.get(current).setBackgroundResource(R.drawable.shape_point_plnk);
			if(current!=this.current){
				handlers.get(this.current).setBackgroundResource(R.drawable.shape_point_gary);
			}
		}
	}

	/* (non-Javadoc)
	 * @see android.support.v4.view.PagerAdapter#destroyItem(android.view.View, int, java.lang.Object)
	 */
	@Override
	public void destroyItem(View container, int position, Object object) {
		((ViewPager)container).removeView((View)object);
	}

	/* (non-Javadoc)
	 * @see android.support.v4.view.PagerAdapter#getCount()
	 */
	@Override
	public int getCount() {
		// The page count is the number of images from the last load.
		return images.size();
	}

	/* (non-Javadoc)
	 * @see android.support.v4.view.PagerAdapter#instantiateItem(android.view.View, int)
	 */
	@Override
	public Object instantiateItem(View container, int position) {
		((ViewPager)container).addView(images.get(position));
		// The ImageView itself serves as the page key, which isViewFromObject compares by
		// identity.
		return images.get(position);
	}

	/* (non-Javadoc)
	 * @see android.support.v4.view.PagerAdapter#isViewFromObject(android.view.View, java.lang.Object)
	 */
	@Override
	public boolean isViewFromObject(View arg0, Object arg1) {
		return arg0==arg1;
	}
	
	/**刷新banner
	 * @param bannerList
	 */
	public void loadBanner(List<Banner> bannerList){
		// Resetting current to 0 first means updateInfo(0) in initData only highlights the first
		// dot.
		current=0;
		titles.clear();
		images.clear();
		handlers.clear();
		if(handler!=null){
			handler.removeAllViews();
		}
		// A null list is treated as empty.
		initData(bannerList==null?new ArrayList<Banner>(0):bannerList);
	}

	/* (non-Javadoc)
	 * @see android.support.v4.view.ViewPager.OnPageChangeListener#onPageScrollStateChanged(int)
	 */
	@Override
	public void onPageScrollStateChanged(int arg0) {
		
	}

	/* (non-Javadoc)
	 * @see android.support.v4.view.ViewPager.OnPageChangeListener#onPageScrolled(int, float, int)
	 */
	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
		// Asks the parents not to steal touch events while a page scrolls, so horizontal swipes
		// stay with the pager.
		pager.requestDisallowInterceptTouchEvent(true);
	}

	/* (non-Javadoc)
	 * @see android.support.v4.view.ViewPager.OnPageChangeListener#onPageSelected(int)
	 */
	@Override
	public void onPageSelected(int index) {
		// Reselecting the current page changes nothing.
		if(current!=index){
			updateInfo(index);
			current=index;
		}
	}
	
	public void setCurrentItem(int index){
		pager.setCurrentItem(index, true);
	}
}
