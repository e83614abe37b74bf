/*
 * Shows the current account's stylist orders as a paged list. onIntent asks for page 1.
 * Pull-to-refresh and load-more then ask for page 1 or the next page, all under tag 138.
 * onServerSuccess parses each reply into salonOrdersPage, the state shared with the load-more
 * callback, and appendListView either replaces or extends the list from it. Tapping the bar or the
 * title scrolls back to the top.
 */
package com.renvarel.topvogue.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.renvarel.common.util.Constants;
import com.renvarel.common.util.ServerTask;
import com.renvarel.common.util.ToastUtil;
import com.renvarel.topvogue.R;
import com.renvarel.topvogue.adapter.ItemBarberReservationOrderAdapter;
import com.renvarel.topvogue.model.SalonOrdersPage;
import com.renvarel.topvogue.view.list.ListView;
import com.renvarel.topvogue.view.list.ListViewHelper;
import com.google.gson.Gson;

import java.util.HashMap;

public class BarberReservationOrdersActivity extends BaseActivity implements
		ServerTask.ServerCallBack, View.OnClickListener {
	private RelativeLayout activityBar;
	private ServerTask serverTask = new ServerTask(this, this);
	private SalonOrdersPage salonOrdersPage;
	private ListView ordersListLay;
	private ListViewHelper listBuilder;

	/**
	 * The first page replaces the list through the true flag, and later pages are appended.
	 * pullReset is told whether another page exists, and the empty-order text follows hasRecord of
	 * the page just received.
	 */
	private void appendListView() {
		listBuilder.pullReset(salonOrdersPage.hasNextPage());
		if (salonOrdersPage.hasRecord()) {
			findViewById(R.id.no_order_text).setVisibility(View.GONE);
		} else {
			findViewById(R.id.no_order_text).setVisibility(View.VISIBLE);
		}
		if (salonOrdersPage.isFirstPage()) {
			listBuilder.appendDataList(salonOrdersPage.list, true);
		} else {
			listBuilder.appendDataList(salonOrdersPage.list);
		}
		listBuilder.notifyDataSetChanged();
	}

	private void initView() {
		findViewById(R.id.base_activity_bar).setOnClickListener(this);
		findViewById(R.id.title_view).setOnClickListener(this);
		activityBar = (RelativeLayout) findViewById(R.id.base_activity_bar);
		activityBar.setBackgroundColor(0xFFFFFFFF);
		setActivityTitle("我的订单");
		ordersListLay = (ListView) findViewById(R.id.order_list);
		// The right title button, which opens service-item adjustment, is added only when
		// stylist_identify is 1.
		if (Constants.currentAccount.stylist.stylist_identify == 1) {
			setActivityRightTitle("服务项目调整", new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					ServicesPorjectManagementQuasiBarberActivity
							.startActivity(BarberReservationOrdersActivity.this);
				}
			});
		}
		listBuilder = new ListViewHelper(this, ordersListLay,
				R.layout.single_barber_reservation_order_layout,
				new ItemBarberReservationOrderAdapter());
		listBuilder.openRefreshAndLoadMore(new ListView.CallBack() {
			@Override
			public void onLoadMore() {
				// This reads the last received page, so it depends on a reply having arrived. For
				// example, after page 2 it asks for page 3.
				requestOrder(salonOrdersPage.pageNumber + 1, false);
			}

			@Override
			public void onRefresh() {
				// Refresh asks again for page 1 without a progress indicator. Because isFirstPage
				// holds for that reply, the list is replaced rather than appended.
				requestOrder(1, false);
			}

			@Override
			public boolean isOpenLoadMore() {
				return true;
			}

			@Override
			public boolean isOpenRefresh() {
				return true;
			}
		});
	}

	/**
	 * Every order request uses tag 138, which is how both server callbacks route the reply back
	 * here.
	 */
	private void requestOrder(int page, boolean progress) {
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("accountId", Constants.currentAccount.ids);
		map.put("pageNumber", page);
		serverTask.asyncJson("getPageStylistOrderProduct", map,
				138, "my", progress);
	}

	public static void startActivity(Activity activity) {
		Intent intent = new Intent(activity,
				BarberReservationOrdersActivity.class);
		startActivityWithAnim(activity, intent);
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.base_activity_bar:
		case R.id.title_view:
			listBuilder.scrollToTop();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setActivityContentView(R.layout.barber_reservation_order_layout);
		initView();
	}

	@Override
	protected void onIntent(Intent intent) {
		// The first load shows progress, unlike refresh and load-more.
		requestOrder(1, true);
	}

	@Override
	public void onServerError(int methodTag, long cache, Object exObject) {
		switch (methodTag) {
		case 138:
			// Ends the pull indicator and reports no further page, so load-more stops after a
			// failure.
			listBuilder.pullReset(false);
			break;
		}
	}

	@Override
	public void onServerSuccess(int methodTag, String jsonString, long cache,
			Object exObject) {
		Gson gson = new Gson();
		switch (methodTag) {
		case 138:
			salonOrdersPage = gson.fromJson(jsonString, SalonOrdersPage.class);
			// The toast is only a notice, and appendListView still runs with whatever page was
			// parsed.
			if (!salonOrdersPage.isSuccess())
				ToastUtil.showLongToastCenter(salonOrdersPage.getError());
			appendListView();
			break;
		}
	}
}
