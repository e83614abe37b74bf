/*
 * Shows the stylists and salons the current account follows, in two tabs, and builds each tab's
 * list the first time that tab is shown. Stylists come in one request of up to 1000 rows that
 * replaces the adapter's content; salons are paged and extended by a footer load-more button. A
 * long press opens a yes/no dialog, and yes sends deleteCollection; the item to remove is kept in
 * deleteBarber or deleteSalon until the reply comes back. Every reply goes through onServerSuccess
 * by request code: 117 salon page, 158 stylist page, 121 salon unfollow, 159 stylist unfollow.
 * onResume reloads page 1 of each list that has already been built.
 */
package com.renvarel.topvogue.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.renvarel.common.util.Constants;
import com.renvarel.common.util.Log4Trace;
import com.renvarel.common.util.ServerTask;
import com.renvarel.topvogue.R;
import com.renvarel.topvogue.adapter.CollectionSalonAdapter;
import com.renvarel.topvogue.adapter.FocusStylistAdapter;
import com.renvarel.topvogue.dialog.YesOrNoDialog;
import com.renvarel.topvogue.model.BarberInfo;
import com.renvarel.topvogue.model.BarberList;
import com.renvarel.topvogue.model.Salon;
import com.renvarel.topvogue.model.SalonPage;
import com.renvarel.topvogue.view.tabbar.TabBar;
import com.renvarel.topvogue.view.tabbar.TabBarWhiteAndPink;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

/**
 * 我的关注
 */
public class MyFocusActivity extends BaseActivity implements ServerTask.ServerCallBack,
		CollectionSalonAdapter.OnCollectionSalonListener {
	private LinearLayout stylistLayout;
	private LinearLayout salonLayout;
	private FocusStylistAdapter stylistAdapter = null;
	private CollectionSalonAdapter salonAdapter = null;
	private YesOrNoDialog dialog = null;
	/**
	 * Stylist picked by a long press; kept until the 159 reply so that same item can be removed
	 * from the adapter.
	 */
	private BarberInfo deleteBarber;
	/**
	 * Salon whose unfollow is pending; set before the request, read by the 121 reply, and cleared
	 * when the dialog is declined.
	 */
	private Salon deleteSalon;

	private TextView emptyStylistTextView;
	private TextView emptySalonTextView;

	private View loadMoreView;
	private TextView loadMoreButton;

	/**
	 * Last salon page parsed; loadMoreSalon reads its pageNumber and totalPage to decide whether
	 * to fetch more.
	 */
	private SalonPage salonPage;
	/**
	 * Page size for salon requests only; the stylist request sends its own "1000" string.
	 */
	private int pageSize = 1000;
	private ListView stylistListView;
	private ListView salonListView;
	private Gson gson = new Gson();
	private YesOrNoDialog salonDialog = null;
	private ServerTask serverTask = new ServerTask(this, this);

	/**
	 * The footer is added only while the salon list is being built, and its button asks for the
	 * next page.
	 */
	private void addSalonFootView() {
		loadMoreView = getLayoutInflater().inflate(R.layout.load_more, null);
		loadMoreButton = (TextView) loadMoreView
				.findViewById(R.id.loadMoreButton);
		loadMoreButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				loadMoreSalon();
			}
		});
		salonListView.addFooterView(loadMoreView);
	}

	/**
	 * 获取关注化妆师
	 */
	private void getFocusStylistPage(int pageNumber) {
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("pageNumber", pageNumber);
		params.put("pageSize", "1000");
		params.put("accountId", Constants.currentAccount.ids);
		serverTask.asyncJson("getPageCollectedStylist", params, 158, "my");
	}

	/**
	 * 获取关注的美容院
	 */
	private void getSalonPage(int pageNumber) {
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("pageNumber", pageNumber);
		params.put("pageSize", pageSize);
		params.put("accountId", Constants.currentAccount.ids);
		serverTask.asyncJson("getPageCollectedSalon", params, 117, "my");
	}

	/**
	 * 初始化关注美容院列表
	 */
	private void initSalonListView() {
		// A non-null adapter means the list was already built, so switching tabs again does not
		// add a second footer or fetch again.
		if (salonAdapter != null)
			return;
		// The cached salon count decides whether any request is made; with 0 the empty tip shows
		// at once. The empty adapter made here only marks the list as built, and updateSalonList
		// attaches a new adapter when page 1 arrives.
		if (Constants.homePageInfo.salonCount > 0) {
			addSalonFootView();
			setEmptyFocusSalonTipsShow(false);
			salonAdapter = new CollectionSalonAdapter(this,
					new ArrayList<Salon>(), this);
			getSalonPage(1);
		} else {
			setEmptyFocusSalonTipsShow(true);
		}
	}

	/**
	 * 初始化关注化妆师列表
	 */
	private void initStylistListView() {
		// Sets the listeners and the adapter once. No request is made here; stylist data is
		// fetched in onResume once the adapter exists.
		if (stylistAdapter != null)
			return;
		stylistListView
				.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
					@Override
					public boolean onItemLongClick(AdapterView<?> parent,
							View view, int position, long id) {
						// Remembers the long-pressed stylist for the dialog's yes callback;
						// returning true consumes the long press, so no item click follows.
						deleteBarber = ((BarberInfo) parent
								.getItemAtPosition(position));
						showDialog();
						return true;
					}

				});
		stylistListView
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						BarberInfo barberInfo = (BarberInfo) parent
								.getItemAtPosition(position);
						Log4Trace.e("barberInfo:" + barberInfo.ids + " "
								+ barberInfo.nickname + " "
								+ barberInfo.accountId);
						BarberPageActivity.startActivity(MyFocusActivity.this,
								barberInfo.accountId);
					}
				});
		stylistAdapter = new FocusStylistAdapter(this);
		stylistListView.setAdapter(stylistAdapter);
	}

	/**
	 * 初始化 Tab bar 处理点击事件
	 */
	private void initTabbar() {

		TabBarWhiteAndPink tab = new TabBarWhiteAndPink(this,
				(LinearLayout) findViewById(R.id.tab_bar_layout),
				new TabBar.CallBack() {

					@Override
					public void onClick(int position) {
						showLayoutAtIndex(position);
					}
				});
		// Tab order matches showLayoutAtIndex: index 0 is stylists and index 1 is salons.
		tab.drawTabBar(new String[] {
				getString(R.string.order_detail_hair_stylist),
				getString(R.string.salon) });
		tab.selectedItem(0);
	}

	/**
	 * 初始化控件内容
	 */
	private void initView() {

		stylistLayout = (LinearLayout) findViewById(R.id.focusStylistLayout);
		emptyStylistTextView = (TextView) findViewById(R.id.empty_focus_stylist_tips_textview);
		stylistListView = (ListView) findViewById(R.id.focus_stylist_listview);

		salonLayout = (LinearLayout) findViewById(R.id.focusSalonLayout);
		emptySalonTextView = (TextView) findViewById(R.id.empty_focussalon_tips_textview);
		salonListView = (ListView) findViewById(R.id.focus_salon_listview);

		initTabbar();
		setActivityTitle(R.string.my_interest);
	}

	private void loadMoreSalon(){
		try{
			// Asks for the next page only while the last page is not the final one, e.g. page 2 of
			// 5 asks for page 3. The catch also covers a click made before any salon page has been
			// parsed, when salonPage is still null.
			if(salonPage.pageNumber != salonPage.totalPage){
				loadMoreButton.setText(R.string.list_loading);
				getSalonPage(salonPage.pageNumber + 1);
			}
		}catch(Exception e){}
	}
	
	/**
	 * 设置显示关注为空的提示 --美容院
	 */
	private void setEmptyFocusSalonTipsShow(boolean isEmpty) {
		if (isEmpty) {
			emptySalonTextView.setVisibility(View.VISIBLE);
			salonListView.setVisibility(View.GONE);
		} else {
			emptySalonTextView.setVisibility(View.GONE);
			salonListView.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 设置显示关注为空的提示 --化妆师
	 */
	private void setEmptyFocusStylistTipsShow(boolean isEmpty) {
		if (isEmpty) {
			emptyStylistTextView.setVisibility(View.VISIBLE);
			stylistListView.setVisibility(View.GONE);
		} else {
			emptyStylistTextView.setVisibility(View.GONE);
			stylistListView.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 根据点击位置索引显示布局
	 */

	private void showLayoutAtIndex(int index) {

		// stylist
		if (index == 0) {
			// Index 0 shows stylists and any other index shows salons; each branch hides the other
			// layout and builds its own list on the first visit.
			if (stylistLayout.getVisibility() == View.GONE) {
				stylistLayout.setVisibility(View.VISIBLE);
			}
			salonLayout.setVisibility(View.GONE);
			initStylistListView();
		} else {

			if (salonLayout.getVisibility() == View.GONE) {
				salonLayout.setVisibility(View.VISIBLE);
			}
			stylistLayout.setVisibility(View.GONE);
			initSalonListView();
		}
	}

	/**
	 * 取消关注 -- 化妆师
	 */
	public void cancelCollectionStylist(BarberInfo barberInfo) {
		if (barberInfo != null) {
			HashMap<String, Object> params = new HashMap<String, Object>();
			params.put("accountId", Constants.currentAccount.ids);
			params.put("publicId", barberInfo.accountId);
			// collectType "2" marks a stylist and "1" a salon (see onSalonCollectionClick);
			// request code 159 routes the reply.
			params.put("collectType", "2");
			serverTask.asyncJson("deleteCollection", params, 159, "salon");
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setActivityContentView(R.layout.my_focus_activity);
		initView();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Only lists that have already been built are refreshed, each from page 1.
		if (stylistAdapter != null) {
			getFocusStylistPage(1);
		}
		if (salonAdapter != null) {
			getSalonPage(1);
		}
	}

	@Override
	public void onSalonCollectionClick(Salon salon) {
		deleteSalon = salon;
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("accountId", Constants.currentAccount.ids);
		params.put("publicId", salon.ids);
		params.put("collectType", "1");
		serverTask.asyncJson("deleteCollection", params, 121, "salon");
	}

	@Override
	public void onSalonCollectionLongClick(Salon salon) {
		// The dialog is built once and reused; its yes callback reads deleteSalon at click time,
		// so the field is reassigned before each showing.
		if (salonDialog == null) {
			salonDialog = new YesOrNoDialog(this,
					new YesOrNoDialog.CallBack() {
						@Override
						public void no() {
							deleteSalon = null;
						}

						@Override
						public void yes() {
							onSalonCollectionClick(deleteSalon);
						}
					});
		}
		deleteSalon = salon;
		salonDialog.showDialog(getString(R.string.cancel_focus_salon_message));
	}

	@Override
	public void onSalonDetailClick(Salon salon) {
		WorkshopPageActivity.startActivity(this, salon.ids, 1);
	}

	@Override
	public void onSalonDiscountClick(Salon s, int index) {
		Intent intent = new Intent(this, DiscountDetailActivity.class);
		intent.putExtra("key_salon_id", s.ids);
		// The index chosen in the salon's discount list selects which discount id is passed on.
		intent.putExtra("key_discount_id", s.discount.list.get(index).ids);
		startActivity(intent);
	}

	@Override
	public void onSalonPhotoClick(Salon salon) {
		onSalonDetailClick(salon);
	}

	@Override
	public void onSalonReservation(Salon salon) {
		startActivity(new Intent(Intent.ACTION_CALL,
				Uri.parse("tel:" + salon.phone)));
	}

	@Override
	public void onServerError(int requestCode, long time, Object userInfo) {
	}

	@Override
	public void onServerSuccess(int requestCode, String data, long time,
			Object userInfo) {

		// Every reply is parsed as JSON first; any exception, from parsing or from a handler, ends
		// handling without a message.
		try {
			JSONObject json = new JSONObject(data);
			switch (requestCode) {
			// 取消美容院关注
			case 121:
				if (json.getInt("status") == 1) {
					showLongThoast("取消关注成功");
					salonAdapter.removeItem(deleteSalon);
					salonAdapter.notifyDataSetChanged();
					// Keeps the cached count in step with the removal and never lets it go below
					// 0, so initSalonListView's check matches what is still followed.
					if (Constants.homePageInfo.salonCount > 0) {
						Constants.homePageInfo.salonCount--;
					}
					// Removing the last salon switches the tab to the empty tip.
					if (salonAdapter.getCount() == 0) {
						setEmptyFocusSalonTipsShow(true);
					}
				} else {
					showLongThoast(json.getString("error"));
				}
				break;
			// 取消化妆师关注
			case 159:
				if (json.getInt("status") == 1) {
					showLongThoast("取消关注成功");
					stylistAdapter.removeItem(deleteBarber);
					stylistAdapter.notifyDataSetChanged();
					if (stylistAdapter.getCount() == 0) {
						setEmptyFocusStylistTipsShow(true);
					}
				} else {
					showLongThoast(json.getString("error"));
				}
				break;
			// 获取美容院关注列表
			case 117:
				updateSalonList(data);
				break;
			// 获取化妆师关注列表
			case 158:
				updateStylistList(data);
				break;
			default:
				break;
			}

		} catch (Exception e) {
		}
	}

	public void showDialog() {

		if (dialog == null) {
			dialog = new YesOrNoDialog(this, new YesOrNoDialog.CallBack() {
				@Override
				public void no() {
				}

				@Override
				public void yes() {
					cancelCollectionStylist(deleteBarber);
				}
			});
		}
		dialog.showDialog(getString(R.string.cancel_focus_stylist_message));
	}

	public void updateSalonList(String data) {
		salonPage = gson.fromJson(data, SalonPage.class);
		// Page 1 replaces the adapter with a new one holding that page; later pages are appended
		// to the current adapter.
		if (salonPage.pageNumber == 1) {
			salonAdapter = new CollectionSalonAdapter(this, salonPage.salon,this);
			salonListView.setAdapter(salonAdapter);
			setEmptyFocusSalonTipsShow(false);
		} else {
			salonAdapter.addSalon(salonPage.salon);
			salonAdapter.notifyDataSetChanged();
		}
		// The footer stays, with its load-more text restored, until the final page, e.g. page 3 of
		// 3 removes it. With totalPage 0 and pageNumber 1 the footer is kept here, then removed by
		// the next check, which also shows the empty tip.
		if(salonPage.pageNumber != salonPage.totalPage){
			loadMoreButton.setText(R.string.list_load_more);
		}else{
			salonListView.removeFooterView(loadMoreView);
		}
		if(salonPage.totalPage == 0){
			salonListView.removeFooterView(loadMoreView);
			setEmptyFocusSalonTipsShow(true);
		}
	}

	public void updateStylistList(String data) {
		// Each stylist reply replaces all items, since a single page of up to 1000 is requested.
		// With null data nothing is parsed, but the empty tip still follows the adapter's count.
		if (data != null) {
			BarberList barberList = new Gson().fromJson(data, BarberList.class);
			stylistAdapter.clearAllItems();
			stylistAdapter.addStylistItems(barberList.list);
		}
		setEmptyFocusStylistTipsShow(stylistAdapter.getCount() == 0);
		stylistAdapter.notifyDataSetChanged();
	}
}
