/*
 * Builds an auto-rotating pager of discount cards inside a container the caller supplies, with a
 * row of indicator dots when there is more than one card. The constructor inflates the pager
 * layout into the container, builds one page view and one dot per item, and installs itself as the
 * pager's adapter and page listener. Two repeating Handler tasks share the touch timestamp. One
 * runs each second and sets isAuto from the time since the last touch; the other runs every
 * timeSlice milliseconds and moves to the next page, wrapping to the first. Both tasks are removed
 * on detach and posted again on attach, and tapping a card passes its DiscountItem to the
 * listener.
 */
package com.renvarel.topvogue.adapter;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Paint;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvarel.topvogue.R;
import com.renvarel.topvogue.model.DiscountItem;
import com.renvarel.topvogue.view.FixedSpeedScroller;

import java.util.ArrayList;
import java.util.List;

public class BarberPageDiscountAdapter extends PagerAdapter implements View.OnClickListener, ViewPager.OnPageChangeListener {
    public interface OnClickDiscountItem {
        public void onClick(DiscountItem item);
    }
	private LayoutInflater inflater;
	private List<DiscountItem> content;
	private List<View> pageViews = new ArrayList<View>();
	private Activity activity;
	private LinearLayout handler;
	private LinearLayout.LayoutParams handlerLp;
	private List<ImageView> handlers = new ArrayList<ImageView>();
	private ViewGroup pView;
	private ViewPager viewPage;
	private int current = 0;
	private OnClickDiscountItem listener;
	/**
	 * initView must run before initData, because initData uses the pager and dot container that
	 * initView looks up.
	 */
	public BarberPageDiscountAdapter (Activity activity,ViewGroup pView,List<DiscountItem> content,OnClickDiscountItem listener){
		this.listener = listener;
		this.activity = activity;
		inflater = activity.getLayoutInflater();
		this.pView = pView;
		this.content = content;
		initView();
		initData();

	}
	/**
	 * Dots are added only when there are two or more items; with one item the pager padding is
	 * cleared instead, and with none the loop body never runs.
	 */
	private void initData(){
		current = 0;
		for (int i = 0; i < content.size(); i++) {
			if(content.size()>1){
				initHandler();
			}else{
				viewPage.setPadding(0, 0, 0, 0);
			}
			initItemView(content.get(i));
		}
		FixedSpeedScroller scroller = new FixedSpeedScroller(activity);
	    scroller.setScrollDuration(1000);
	    scroller.initViewPagerScroll(viewPage);
		viewPage.setAdapter(this);
		viewPage.setOnPageChangeListener(this);
		// Each touch refreshes timeStamp, which pauses rotation, and returns false so the pager
		// still handles the gesture.
		viewPage.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				timeStamp = System.currentTimeMillis();
				return false;
			}
		});
		notifyDataSetChanged();
		// With no items nothing is posted, so updateInfo never indexes an empty dot list and
		// neither task runs.
		if(content.size() > 0){
			updateInfo(0);
			scrollHandler.postDelayed(runTime, 1000);
			scrollHandler.postDelayed(run,timeSlice);
			// Removing before posting on attach keeps a single copy of each task queued, even if
			// the pager is attached again while tasks are still pending.
			viewPage.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
				@Override
				public void onViewAttachedToWindow(View v) {
					scrollHandler.removeCallbacks(runTime);
					scrollHandler.removeCallbacks(run);
					scrollHandler.postDelayed(runTime, 1000);
					scrollHandler.postDelayed(run, timeSlice);
				}

				@Override
				public void onViewDetachedFromWindow(View v) {
					scrollHandler.removeCallbacks(runTime);
					scrollHandler.removeCallbacks(run);
				}
			});
		}
	}
	/**
	 * timeSlice is both the rotation period and the idle time after a touch before rotation
	 * resumes.
	 */
	private int timeSlice = 5000;
	private boolean isAuto = true;
	/**
	 * Because it starts at construction, runTime's checks during the first timeSlice ms set isAuto
	 * to false, so rotation waits until more than timeSlice ms pass without a touch.
	 */
	private long timeStamp = System.currentTimeMillis();
	private Handler scrollHandler = new Handler();
	
	/**
	 * Re-posts itself even while paused so the loop keeps going; at the last page it wraps, so
	 * with 3 pages and current 2 it selects page 0.
	 */
	private Runnable run = new Runnable() {
		
		@Override
		public void run() {
			if(isAuto){
				if(current<pageViews.size()-1){
					setCurrentItem(current+1);
				}else{
					setCurrentItem(0);
				}
			}
			scrollHandler.postDelayed(this, timeSlice);
		}
	};
	/**
	 * Re-evaluated every second: after a touch at time t with timeSlice 5000, isAuto stays false
	 * until the first check later than t+5000.
	 */
	private Runnable runTime = new Runnable() {

		@Override
		public void run() {
			if(System.currentTimeMillis()-timeStamp>timeSlice)
				isAuto = true;
			else
				isAuto = false;
			scrollHandler.postDelayed(this, 1000);
		}
	};
	/**
	 * Always animates; current is not updated here but in onPageSelected, once the pager reports
	 * the change.
	 */
	public void setCurrentItem(int current){
		viewPage.setCurrentItem(current, true);
	}
	/**
	 * Both margins are 45% of the dot width with int truncation, so a width of 10 gives margins of
	 * 4.
	 */
	private void initHandler() {
		ImageView point = new ImageView(activity);
		Resources res = activity.getResources();
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				(int) res.getDimension(R.dimen.d6_5),
				(int) res.getDimension(R.dimen.d6_5));
		lp.leftMargin = (int) (lp.width * 0.45f);
		lp.rightMargin = (int) (lp.width * 0.45f);
		point.setLayoutParams(handlerLp);
		point.setAlpha(0.5f);
		point.setLayoutParams(lp);
		point.setBackgroundResource(R.drawable.shape_point_gary);
		handlers.add(point);
		handler.addView(point);
	}
	/**
	 * The strike-through flag is OR-ed onto the existing paint flags so the others stay set; the
	 * item is stored as the tag so onClick can recover it.
	 */
	private void initItemView(DiscountItem item){
		View view = inflater.inflate(R.layout.barber_page_discount_item, pView, false);
		TextView discount_price = (TextView) view.findViewById(R.id.discount_price);
		TextView origin_price = (TextView) view.findViewById(R.id.origin_price);
		TextView discount_title = (TextView) view.findViewById(R.id.discount_title);
		discount_price.setText(""+item.discountPrice);
		origin_price.setText(""+item.price);
		origin_price.setPaintFlags(origin_price.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
		discount_title.setText(item.title);
		view.setTag(item);
		view.setOnClickListener(this);
		pageViews.add(view);
	}
	
	
	
	/**
	 * All existing children of pView are removed first, so the pager replaces whatever the
	 * container held.
	 */
	private void initView() {
		RelativeLayout view = (RelativeLayout) inflater.inflate(
				R.layout.barber_page_discount_layout, pView, false);
		viewPage = (ViewPager) view.findViewById(R.id.area_pager);
		pView.removeAllViews();
		pView.addView(view);
		handler = (LinearLayout) view.findViewById(R.id.area_handler);
		Resources res = activity.getResources();
		handlerLp = new LinearLayout.LayoutParams((int) res.getDimension(R.dimen.d10),
				(int) res.getDimension(R.dimen.d10));
		handlerLp.leftMargin = (int) (handlerLp.width * 0.45f);
		handlerLp.rightMargin = (int) (handlerLp.width * 0.45f);
	}

	/**
	 * Page views are built once in pageViews and only detached here, so instantiateItem can add
	 * the same instance again.
	 */
	@Override
	public void destroyItem(View container, int position, Object object) {
		((ViewPager) container).removeView(pageViews.get(position));
	}

	@Override
	public int getCount() {
		return pageViews.size();
	}

	@Override
	public Object instantiateItem(View container, int position) {
		((ViewPager) container).addView(pageViews.get(position));
		return pageViews.get(position);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}
	/**
	 * The cast depends on the DiscountItem tag that initItemView sets on every page view.
	 */
	@Override
	public void onClick(View v) {
		if(listener != null){
			listener.onClick((DiscountItem)v.getTag());
		}
	}
	/**
	 * Highlights the dot at position and greys the one at current, so it must run before current
	 * is updated, as onPageSelected does.
	 */
	private void updateInfo(int position) {
		// a single page has no indicator points
		if (handlers.isEmpty()) {
			return;
		}
		handlers.get(position).setBackgroundResource(
				R.drawable.shape_point_plnk);
		if (position != current) {
			handlers.get(current).setBackgroundResource(
					R.drawable.shape_point_gary);
		}
	}
	@Override
	public void onPageScrollStateChanged(int arg0) {
		
	}
	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
		
	}
	@Override
	public void onPageSelected(int arg) {
		// Selecting the page that is already current is ignored, so the dot states stay as they
		// are.
		if (current != arg) {
			updateInfo(arg);
			current = arg;
		}
	}
	

}
