/*
 * Builds a horizontally paged panel of nearby salons, with two salons stacked on each page and a
 * row of dot indicators below the pager. The constructor first inflates the panel into the given
 * container. Then initData builds one LinearLayout page and one dot for each pair of salons, and
 * registers this object with the pager as both adapter and page-change listener. The pages and
 * dots lists stay index-aligned, and current records which dot is highlighted so that
 * onPageSelected repaints only the old dot and the new one.
 */
package com.renvarel.topvogue.adapter;

import android.app.Activity;
import android.content.res.Resources;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvarel.common.util.UmAnalystUtils;
import com.renvarel.common.util.Utility;
import com.renvarel.topvogue.R;
import com.renvarel.topvogue.activity.WorkshopPageActivity;
import com.renvarel.topvogue.model.SearchSalon;
import com.renvarel.topvogue.view.RatingBarView;

import java.util.ArrayList;
import java.util.List;

public class SalonNearbyRecommentAdapter extends PagerAdapter implements OnClickListener,
		OnPageChangeListener {

	/**
	 * Holds one page per pair of salons. The pages are built in initData and reused by
	 * instantiateItem and destroyItem.
	 */
	private List<LinearLayout> salons = new ArrayList<LinearLayout>();

	/**
	 * Holds one dot per page, at the same index as that page in salons.
	 */
	private List<ImageView> handlers = new ArrayList<ImageView>();

	/**
	 * Index of the highlighted dot. updateInfo reads it as the previously selected page, so it is
	 * changed only after that call.
	 */
	private int current = 0;
	
	private ViewPager pager;

	/** handler容器 */
	private LinearLayout handler;

	/** handler imageview 大小 **/
	private LayoutParams handlerLp;

	private Activity activity;

	private LayoutInflater inflate;

	private ViewGroup pView;

	private static Utility utility = Utility.getInstance();
	
	public SalonNearbyRecommentAdapter(Activity activity, ViewGroup pView,List<SearchSalon> data) {
		this.activity = activity;
		this.pView = pView;
		inflate = activity.getLayoutInflater();
		initView();
		initData(data);
	}
	
	private void initHandler() {
		ImageView handlerImage = new ImageView(activity);
		Resources res = activity.getResources();
		LayoutParams lp = new LayoutParams((int) res.getDimension(R.dimen.d6_5),
				(int) res.getDimension(R.dimen.d6_5));
		// Each dot gets side margins of 45% of its width; for example, a 20 px dot gets 9 px on
		// each side.
		lp.leftMargin = (int) (lp.width * 0.45f);
		lp.rightMargin = (int) (lp.width * 0.45f);
		handlerImage.setLayoutParams(handlerLp);
		handlerImage.setAlpha(0.5f);
		handlerImage.setLayoutParams(lp);
		handlerImage.setBackgroundResource(R.drawable.shape_point_gary);
		handlers.add(handlerImage);
		handler.addView(handlerImage);
	}

	
	/**
	 * Inflates one salon card into the given page. Here idx is the salon's position in the whole
	 * list, not its position within the page.
	 */
	private void initItemView(LinearLayout parent, final SearchSalon item,int idx) {
		View view = inflate.inflate(R.layout.salon_nearby_recommend_item_layout, parent, false);
		view.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {				
				UmAnalystUtils.onEvent(activity, "homepage_near_salon");
				WorkshopPageActivity.startActivity(activity,item.ids, 2);
				activity.overridePendingTransition(android.R.anim.slide_in_left,  
                        android.R.anim.slide_out_right); 
			}
		});
		parent.addView(view);
		if (!TextUtils.isEmpty(item.photo)) {
			ImageView recommendPhoto = (ImageView) view
					.findViewById(R.id.salon_nearby_recommend_item_top_photo);
			utility.setImage(activity,recommendPhoto, item.photo, false);
		}
		TextView recommendTitle = (TextView) view
				.findViewById(R.id.salon_nearby_recommend_item_top_title);
		recommendTitle.setText(item.name);
		//show sell num
		if(item.sell_number>0){
			TextView salonBarberNum =(TextView) view.findViewById(R.id.salon_barber_num);
			salonBarberNum.setText(String.format(activity.getString(R.string.member_sold),item.sell_number));
			salonBarberNum.setVisibility(View.VISIBLE);
		}
		TextView recommendDistance = (TextView) view
				.findViewById(R.id.salon_nearby_recommend_item_distance);
		ImageView distance_icon = (ImageView)view.findViewById(R.id.timer_icon);
		// The distance text and its icon are shown only for distances above 0.1; smaller or zero
		// distances clear the text and hide the icon.
		if(item.distance>0.1){
			recommendDistance.setText(Utility.getDisplayDistance(item.distance));
			distance_icon.setVisibility(View.VISIBLE);
		}else{
			recommendDistance.setText("");
			distance_icon.setVisibility(View.GONE);
		}
		RatingBarView ratingStar = (RatingBarView) view
				.findViewById(R.id.salon_nearby_recommend_item_star);
		ratingStar.setRating(item.rank_score);
		//show member_discount
		TextView memberDiscount=(TextView)view.findViewById(R.id.salon_discount);
		
		// Discounts below 0.001 count as none. Otherwise the value is multiplied by ten before
		// formatting, so 0.85 is shown as 8.5.
		if(item.member_discount<0.001){
			memberDiscount.setVisibility(View.GONE);
		}else{
			memberDiscount.setVisibility(View.VISIBLE);
			memberDiscount.setText(String.format(activity.getString(R.string.member_discount),item.member_discount*10.0f));
		}
		// An odd position is the second card on its page, so that card's bottom divider is made
		// transparent.
		if(idx%2==1){
			View line = view.findViewById(R.id.bottom_line);
			line.setAlpha(0);
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

	}

	@Override
	public void onPageSelected(int index) {
		// Skipping an unchanged index avoids repainting the same dot. current is updated after
		// updateInfo so that inside updateInfo it still names the old page.
		if (current != index) {
			updateInfo(index);
			current = index;
		}
	}

	private void initView() {
		RelativeLayout parent = (RelativeLayout) inflate.inflate(
				R.layout.salon_nearby_recommend_main_tab_layout, pView, false);
		pager = (ViewPager) parent
				.findViewById(R.id.salon_nearby_recommend_area_pager);
		// Any earlier content of the container is removed before the panel is added, so
		// constructing the adapter again on the same container replaces the panel.
		pView.removeAllViews();
		pView.addView(parent);
		handler = (LinearLayout) parent
				.findViewById(R.id.salon_nearby_recommend_area_handler);
		Resources res = activity.getResources();

		handlerLp = new LayoutParams((int) res.getDimension(R.dimen.d10),
				(int) res.getDimension(R.dimen.d10));
		handlerLp.leftMargin = (int) (handlerLp.width * 0.45f);
		handlerLp.rightMargin = (int) (handlerLp.width * 0.45f);

	}

	/**
	 * 
	 * 功能描述：更新handler <br/>
	 * 
	 */
	private void updateInfo(int index) {
		handlers.get(index).setBackgroundResource(R.drawable.shape_point_plnk);
		if (index != current) {
			handlers.get(current).setBackgroundResource(R.drawable.shape_point_gary);
		}

	}

	@Override
	public void onClick(View v) {

	}

	public void setCurrentItem(int pos) {
		pager.setCurrentItem(pos);
	}
	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// The page is only detached from the container. It stays in salons so that instantiateItem
		// can add the same view back later.
		container.removeView(salons.get(position));
	}

	@Override
	public int getCount() {
		return salons.size();
	}

	/**
	 * Must run after initView, which sets pager and handler. It resets to the first page and
	 * rebuilds all pages and dots, so it can be called again with new data. For 5 salons, i = 0, 2
	 * and 4 each start a page, giving pages [0,1], [2,3] and [4] and three dots.
	 */
	public void initData(List<SearchSalon> data) {
		current = 0;
		salons.clear();
		handlers.clear();
		handler.removeAllViews();
		LinearLayout parent = null;
		LayoutParams fallbackLp = new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);

		// 每页两个沙龙
		for (int i = 0; i < data.size(); i++) {
			SearchSalon item = data.get(i);
			if (i %2 == 0) {
				parent = new LinearLayout(activity);
				parent.setLayoutParams(fallbackLp);
				parent.setOrientation(LinearLayout.VERTICAL);
				salons.add(parent);
				initHandler();
			}
			initItemView(parent, item,i);
		}

		// Because current is already 0, updateInfo(0) highlights only the first dot. An empty list
		// produces no pages and no highlight.
		if (salons.size() > 0) {
			updateInfo(0);
		}

		pager.setAdapter(this);
		pager.setOnPageChangeListener(this);
		notifyDataSetChanged();
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// The page view itself is the key returned to the pager, and isViewFromObject matches it
		// by identity.
		container.addView(salons.get(position));
		return salons.get(position);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}
}
