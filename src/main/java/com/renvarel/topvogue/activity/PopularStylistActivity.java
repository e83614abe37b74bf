/*
 * Shows a paged list of popular stylists drawn from one of three server queries: all-time by city,
 * weekly by city, or nearby by coordinates. Every request goes through one ServerTask tagged with
 * a request code (132 all-time, 142 weekly, 134 nearby, 133 nearby count), and onServerSuccess
 * switches on that code to set the mode flags and pass the JSON to appendListView. The tab bar,
 * the location icon and the more button start requests, and loadMoreData picks the query from the
 * flags and asks for the page after the last one parsed.
 */
package com.renvarel.topvogue.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvarel.common.util.Log4Trace;
import com.renvarel.common.util.ServerTask;
import com.renvarel.common.util.UmAnalystUtils;
import com.renvarel.topvogue.extend.lbs.LbsUtils;
import com.renvarel.topvogue.R;
import com.renvarel.topvogue.adapter.ItemPopularStylistBuilder;
import com.renvarel.topvogue.model.PopularStylistsPage;
import com.renvarel.topvogue.view.tabbar.TabBarWhiteAndPink;
import com.renvarel.topvogue.view.list.ListViewBuilder;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class PopularStylistActivity extends BaseActivity implements
		ServerTask.ServerCallBack, View.OnClickListener {

	/**
	 * Shared by every request; the integer passed with each call comes back as requestCode in
	 * onServerSuccess.
	 */
	private ServerTask serverTask = new ServerTask(this, this);
	protected ListViewBuilder listBuilder;
	protected LinearLayout stylistListLay;
	protected TextView moreButton;
	protected RelativeLayout activityBar;
	protected ImageView rightImgLocation;
	protected TextView rightButton;
	/**
	 * Set true only when a nearby response arrives, and cleared by all-time and weekly responses.
	 */
	protected boolean isShowingNear;
	protected LinearLayout rightBtn;
	private TabBarWhiteAndPink tabBar;

	/**
	 * Last parsed page; it is null until the first response is parsed, and loadMoreData reads its
	 * page number.
	 */
	PopularStylistsPage popularStylistPage;
	/**
	 * Starts true to match the all-time request made in onCreate.
	 */
	private boolean showingAllStylist=true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setActivityContentView(R.layout.popular_stylist_layout);
		super.setActivityRightImage(R.drawable.icon_search);
		init();
		initData();
		initListener();
		// Loads the first all-time page, then asks whether the nearby icon should be shown.
		requestAllStylistByPage(1);
		askIfShowNearStylistButton();

	}

	private void appendListView(String result, boolean isAppend) {
		try {
			Gson json = new Gson();
			popularStylistPage = json.fromJson(result, PopularStylistsPage.class);
			// An empty result clears the list and hides the more button.
			if (popularStylistPage.totalRow == 0) {
				listBuilder.appendDataList(new ArrayList(), true);
				moreButton.setVisibility(View.GONE);
			} else {
				// Page 1 always passes true regardless of isAppend; later pages pass the caller's
				// flag, and every caller here passes false.
				if (popularStylistPage.pageNumber == 1) {
					listBuilder.appendDataList(popularStylistPage.list, true);
				} else {
					listBuilder.appendDataList(popularStylistPage.list, isAppend);
				}
				// For example, page 2 of 3 keeps the button visible, while page 3 of 3 hides it.
				if (popularStylistPage.pageNumber >= popularStylistPage.totalPage) {
					moreButton.setVisibility(View.GONE);
				} else {
					moreButton.setVisibility(View.VISIBLE);
				}
			}
			listBuilder.notifyDataSetChanged(false);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void init() {
		setActivityTitle(R.string.popular_stylist);
		setBottomBarVisibility();
		moreButton = (TextView) findViewById(R.id.more_button);
		stylistListLay = (LinearLayout) findViewById(R.id.stylist_list_lay);
		listBuilder = new ListViewBuilder(this, stylistListLay, null,R.layout.single_popular_stylist_layout, new ItemPopularStylistBuilder());
		rightBtn = (LinearLayout) findViewById(R.id.right_btn);
		rightImgLocation = (ImageView) findViewById(R.id.right_img_location);
		
		tabBar = new TabBarWhiteAndPink(this, (LinearLayout) findViewById(R.id.tab_bar_layout),new TabBarWhiteAndPink.CallBack() {
			@Override
			public void onClick(int i) {
				// Tab 0 reloads all-time only when it is not already shown. Tab 1 loads weekly
				// from the all-time or nearby mode, and the flags change only when the response
				// arrives.
				switch (i) {
				case 0:
					if(!showingAllStylist){
						requestAllStylistByPage(1);
					}
					break;
				case 1:
					if(showingAllStylist || isShowingNear){
					requestWeeklyStylistByPage(1);
					rightImgLocation.setImageResource(R.drawable.all_popular_stylist);
					}
					break;
				default:
					break;
				}
			}
		});
		
	
		moreButton.setOnClickListener(this);

	}

	private void initData() {
		rightImgLocation.setVisibility(View.VISIBLE);
		// Index 0 is the all-time tab and index 1 is the weekly tab, matching the callback cases
		// above.
		tabBar.drawTabBar(new String[]{"总榜","周榜"});
		tabBar.selectedItem(0);
	}

	private void initListener() {
		rightBtn.setOnClickListener(this);
		rightImgLocation.setOnClickListener(this);
	}

	private void askIfShowNearStylistButton() {
		HashMap params = new HashMap();
		params.put("longitude", LbsUtils.getLbsInfo().longitude);
		params.put("latitude", LbsUtils.getLbsInfo().latitude);
		// The reply (code 133) only toggles the location icon in judgeIfShow.
		serverTask.asyncJson("getNearByPopularStylistCount", params, 133,
				"stylist");
	}

	@Override
	public void onServerSuccess(int requestCode, String result, long id, Object o) {
		Log4Trace.e(result);
		switch (requestCode) {
		case 132:
			rightImgLocation.setImageResource(R.drawable.all_popular_stylist);
			appendListView(result, false);
			isShowingNear = false;
			// Resets both flags so that loadMoreData requests further all-time pages.
			showingAllStylist=true;
			break;
		case 134:
			rightImgLocation.setImageResource(R.drawable.near_popular_stylist);
			appendListView(result, false);
			// showingAllStylist was already cleared in onClick before this request was sent.
			isShowingNear = true;
			break;
		case 133:
			judgeIfShow(result);
			break;
		case 142:
			appendListView(result, false);
			isShowingNear = false;
			// Clearing both flags makes loadMoreData fall through to the weekly branch.
			showingAllStylist=false;
			break;
		default:
			break;
		}
	}

	private void judgeIfShow(String result) {
		try {
			JSONObject json = new JSONObject(result);
			int shouldShow = (Integer) json
					.get("should_display_nearby_stylist");
			// Only the value 1 shows the location icon; any other integer hides it.
			if (shouldShow == 1) {
				rightImgLocation.setVisibility(View.VISIBLE);
			} else {
				rightImgLocation.setVisibility(View.GONE);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}



	/**
	 * Errors are ignored, so the flags and list stay unchanged.
	 */
	@Override
	public void onServerError(int requestCode, long id, Object o) {
	}
	
	private void requestNearStylistByPage(int page){
		HashMap params = new HashMap();
		params.put("longitude", LbsUtils.getLbsInfo().longitude);
		params.put("latitude", LbsUtils.getLbsInfo().latitude);
		params.put("pageNumber", page);
		serverTask.asyncJson("getPagePopularStylistByPosition", params,134,"stylist");
	}
	
	private void requestAllStylistByPage(int page){
		HashMap params = new HashMap();
		params.put("cityid", LbsUtils.getLbsInfo().cityId);
		params.put("pageNumber", page);
		serverTask.asyncJson("getPagePopularStylistByCity", params, 132,"stylist");
	}
	
	private void requestWeeklyStylistByPage(int page){
		HashMap params = new HashMap();
		params.put("cityid", LbsUtils.getLbsInfo().cityId);
		params.put("pageNumber", page);
		serverTask.asyncJson("getPagePopularStylistInDays", params, 142,"stylist");
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.right_btn:
			Intent intent = new Intent(this,SearchBarberActivity.class);
			startActivity(intent);
			break;
		case R.id.more_button:
			loadMoreData();
			break;
		case R.id.right_img_location:
			// The location icon toggles between nearby and all-time, and the tab bar moves back to
			// tab 0 first.
			tabBar.selectedItem(0);
			if(isShowingNear){
				requestAllStylistByPage(1);
				showingAllStylist=true;
			}else{
				showingAllStylist=false;
				requestNearStylistByPage(1);
				UmAnalystUtils.onEvent(this,"popular_stylist_view_near");
			}
			break;
		default:
			break;
		}
	}

	private void loadMoreData(){
		int currentPage = popularStylistPage.pageNumber;
		int nextPage = currentPage + 1;
		// The all-time flag is checked first, then nearby, then weekly. For example, after nearby
		// page 2 the next request is nearby page 3.
		if(showingAllStylist){
			requestAllStylistByPage(nextPage);
		}else if (isShowingNear) {
			requestNearStylistByPage(nextPage);
		} else {
			requestWeeklyStylistByPage(nextPage);
		}
	}
}
