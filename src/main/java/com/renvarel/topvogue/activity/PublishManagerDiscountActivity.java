/*
 * Runs a publish-management screen with two tabs that share one list view: salon coupons, shown as
 * lucky packets with pull-to-refresh and paging, and discount ads, capped at MAX_DISCOUNT_ALLOWED
 * entries and deleted by long press. Which tab TextView is selected decides the adapter on the
 * list, the bottom button's label and action, and whether refresh and load-more are open. All
 * requests go through one ServerTask, and replies return to onServerSuccess or onServerError keyed
 * by request code: 87 loads discounts, 95 deletes a discount, 184 loads a coupon page. onCreate
 * must build views, then adapters, then select the coupon tab, and onResume reloads whichever tab
 * is showing.
 */
package com.renvarel.topvogue.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.renvarel.common.util.Constants;
import com.renvarel.common.util.Log4Trace;
import com.renvarel.common.util.ServerTask;
import com.renvarel.common.util.ToastUtil;
import com.renvarel.topvogue.R;
import com.renvarel.topvogue.adapter.DiscountManagerAdapter;
import com.renvarel.topvogue.adapter.LuckyPacketManagerAdapter;
import com.renvarel.topvogue.dialog.YesOrNoDialog;
import com.renvarel.topvogue.entity.response.BaseData;
import com.renvarel.topvogue.model.DiscountItem;
import com.renvarel.topvogue.model.DiscountPageInfo;
import com.renvarel.topvogue.model.SalonCoupon;
import com.renvarel.topvogue.model.SalonCouponRes;
import com.renvarel.topvogue.view.list.ListView;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

/**
 * 发布管理-服务打折
 *
 */
public class PublishManagerDiscountActivity extends BaseActivity implements View.OnClickListener, ServerTask.ServerCallBack {
	
	/**
	 * Used both as the add limit and as the discount request's page size, so the discount list
	 * never holds more than one page; changing it changes both.
	 */
	private static int MAX_DISCOUNT_ALLOWED = 3;
	
	private TextView luckyPacketTextView;//红包管理
	private TextView discountTextView;//优惠广告
	private ListView contentListview;//内容
	private TextView bottomSendTextView;//底部视图
	private View bottomView;//底部视图
	private LuckyPacketManagerAdapter luckyPacketAdatper;//红包管理
	private DiscountManagerAdapter discountAdapter;//优惠广告
	private ServerTask serverTask = new ServerTask(this, this);
	/**
	 * Set by a long press and read when the delete reply arrives; it is cleared on success, on
	 * server failure and on error.
	 */
	private DiscountItem deleteDiscountItem = null;
	/**
	 * Next coupon page to ask for; callers pass salonCouponPage++, so after page 1 is requested
	 * this holds 2.
	 */
	private int salonCouponPage = 1;
	/**
	 * Remembered so the load-more state can be restored when the user switches back to the coupon
	 * tab.
	 */
	private boolean hasMoreCoupons = false;
	
	private void bottomLayoutDidClick() {
		if (luckyPacketTextView.isSelected()) {
			LuckyPacketCreateActivity.startActivity(this);
		} else {
			// The count covers only loaded items; with 3 items loaded a toast is shown instead of
			// opening the create screen.
			if (discountAdapter.getCount() >= MAX_DISCOUNT_ALLOWED) {
				ToastUtil.showLongToastCenter("优惠广告最多支持" + MAX_DISCOUNT_ALLOWED + "条");
			} else {
				NewDiscountActivity.startActivity(this);
			}
		}
	}
	
	private void deleteDiscount(String couponId) {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("ids", couponId);
		serverTask.asyncJson("deleteDiscount", params, 95, "salon");
	}
	
	private void discountAdDidClick() {
		this.luckyPacketTextView.setSelected(false);
		this.discountTextView.setSelected(true);
		this.bottomSendTextView.setText(R.string.publish_new_discount);
		this.contentListview.setAdapter(this.discountAdapter);
		// Refresh and load-more are closed on this tab, because isOpenRefresh and isOpenLoadMore
		// only answer true for the coupon tab.
		this.contentListview.pullReset(false);
		// Fetches only while empty, so switching tabs does not refetch; onResume reloads this tab
		// when it is showing.
		if (this.discountAdapter.getCount() == 0) {
			requestDiscountInfo();
		}
	}
	
	private void initData() {
		// The null checks let initData run again without dropping items already loaded.
		if (this.luckyPacketAdatper == null) {
			this.luckyPacketAdatper = new LuckyPacketManagerAdapter(this);
		}
		if (this.discountAdapter == null) {
			this.discountAdapter = new DiscountManagerAdapter(this);
		}
	}
	
	private void initViews() {
		this.luckyPacketTextView = (TextView) findViewById(R.id.lucky_packet_manager_textview);
		this.discountTextView = (TextView) findViewById(R.id.discount_ad_textview);
		this.contentListview = (ListView) findViewById(R.id.listview);
		this.bottomSendTextView = (TextView) findViewById(R.id.bottom_send_textview);
		this.bottomView = findViewById(R.id.bottom_layout);
		// The coupon tab starts selected, and the list callbacks below read this selection on
		// every event.
		this.luckyPacketTextView.setSelected(true);
		this.luckyPacketTextView.setOnClickListener(this);
		this.discountTextView.setOnClickListener(this);
		this.bottomView.setOnClickListener(this);
		this.contentListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if (luckyPacketTextView.isSelected()) {
					// The cast holds because the coupon adapter is the one on the list while this
					// tab is selected.
					SalonCoupon item = (SalonCoupon) parent.getAdapter().getItem(position);
					LuckyPacketDetailActivity.startActivity(PublishManagerDiscountActivity.this, item.ids);
				}
			}
			
		});
		this.contentListview.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
				if (discountTextView.isSelected()) {
					deleteDiscountItem = (DiscountItem) parent.getItemAtPosition(position);
					showDeleteDiscountDialog();
				}
				// Returns true on both tabs, so the long press is always consumed.
				return true;
			}
			
		});
		this.contentListview.openRefreshAndLoadMore(new ListView.CallBack() {

			@Override
			public void onRefresh() {
				// Reset then post-increment: page 1 is requested and 2 is left for the next
				// load-more.
				salonCouponPage = 1;
				requestCouponInfoForPage(salonCouponPage++, false);
			}

			@Override
			public void onLoadMore() {
				requestCouponInfoForPage(salonCouponPage++, false);
			}

			@Override
			public boolean isOpenLoadMore() {
				return luckyPacketTextView.isSelected();
			}

			@Override
			public boolean isOpenRefresh() {
				return luckyPacketTextView.isSelected();
			}
		});
	}
	
	private void luckyPacketManagerDidClick() {
		this.luckyPacketTextView.setSelected(true);
		this.discountTextView.setSelected(false);
		this.bottomSendTextView.setText(R.string.publish_new_lucky_packet);
		this.contentListview.setAdapter(this.luckyPacketAdatper);
		this.contentListview.pullReset(this.hasMoreCoupons);
	}
	
	private void requestCouponInfoForPage(int page, boolean forceUpdate) {
		Map<String, Object> params = new HashMap<String, Object>();
		// Requires Constants.currentAccount and its stylist to be non-null; otherwise this throws.
		params.put("salon_ids", Constants.currentAccount.stylist.salonId);
		params.put("pageSize", 10);
		params.put("pageNumber", page);
		this.serverTask.asyncJson("getSalonCoupon", params, 184, "coupon", forceUpdate);
	}
	
	private void requestDiscountInfo() {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("pageNumber", 1);
		params.put("pageSize", MAX_DISCOUNT_ALLOWED);
		params.put("salonId", Constants.currentAccount.stylist.salonId);
		serverTask.asyncJson("getPageDiscountBySalonId", params, 87, "salon");
	}
	
	private void showDeleteDiscountDialog() {
		new YesOrNoDialog(this, new YesOrNoDialog.CallBack() {

			@Override
			public void yes() {
				if (deleteDiscountItem != null) {
					deleteDiscount(deleteDiscountItem.ids);
				}
			}

			@Override
			public void no() {
				//这里什么也不做
			}
		}).showDialog(getString(R.string.delete_salon_discount));
	}
	
	public static void startActivity(Activity activity) {
		startActivityWithAnim(activity, new Intent(activity, PublishManagerDiscountActivity.class));
	}
	
	private void updateDiscountInfo(DiscountPageInfo result) {
		// The whole list is replaced because only the first page, of at most MAX_DISCOUNT_ALLOWED
		// items, is ever fetched.
		this.discountAdapter.clearAllItems();
		if (result.list.size() > 0) {
			this.discountAdapter.addDiscountItems(result.list);
		}
		// Redraws only when the discount list is the one showing.
		if (this.discountTextView.isSelected()) {
			discountAdapter.notifyDataSetChanged();
		}
	}
	
	private void updateSalonCouponInfo(SalonCouponRes result) {
		// Page 1 replaces the list and later pages append to it.
		if (result.coupon.pageNumber == 1) {
			this.luckyPacketAdatper.clearAllItems();
		}
		if (result.coupon.list.size() > 0) {
			this.luckyPacketAdatper.addSalonCouponItems(result.coupon.list);
		}
		if (this.luckyPacketTextView.isSelected()) {
			this.luckyPacketAdatper.notifyDataSetChanged();
		}
		// For example, page 2 of 3 keeps load-more open, and page 3 of 3 closes it.
		this.hasMoreCoupons = result.coupon.pageNumber < result.coupon.totalPage;
		this.contentListview.pullReset(this.hasMoreCoupons);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.lucky_packet_manager_textview:
			luckyPacketManagerDidClick();
			break;
		case R.id.discount_ad_textview:
			discountAdDidClick();
			break;
		case R.id.bottom_layout:
			bottomLayoutDidClick();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setActivityContentView(R.layout.discount_release_manager_layout);
		setActivityTitle(R.string.release_manager_discount);
		initViews();
		initData();
		// Needs the views and both adapters to exist, since it sets the adapter and the button
		// text.
		luckyPacketManagerDidClick();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// onResume also follows onCreate, so the first coupon load starts here; it also reloads
		// after returning from the create or detail screens.
		if (this.discountTextView.isSelected()) {
			requestDiscountInfo();
		} else {
			salonCouponPage = 1;
			requestCouponInfoForPage(salonCouponPage++, true);
		}
	}

	@Override
	public void onServerError(int requestCode, long errorCode, Object obj) {
		switch (requestCode) {
		case 95:
			// A failed delete drops the pending item so a later reply cannot remove it.
			this.deleteDiscountItem = null;
			break;
		case 184:
			// Ends the pull or load-more state so the list does not stay busy.
			this.contentListview.pullReset(false);
			break;

		default:
			break;
		}
	}

	@Override
	public void onServerSuccess(int requestCode, String result, long otherData, Object obj) throws Exception {
		try {
			switch (requestCode) {
			case 87:
				DiscountPageInfo disResult = new Gson().fromJson(result, DiscountPageInfo.class);
				updateDiscountInfo(disResult);
				break;
			case 95:
				BaseData baseData = new Gson().fromJson(result, BaseData.class);
				if (baseData.isSuccess()) {
					if (this.deleteDiscountItem != null) {
						this.discountAdapter.removeItem(this.deleteDiscountItem);
						if (this.discountTextView.isSelected()) {
							this.discountAdapter.notifyDataSetChanged();
						}
					}
				} else {
					// The item stays in the list when the server refuses the delete.
					ToastUtil.showLongToastCenter(baseData.getError());
				}
				this.deleteDiscountItem = null;
				break;
				
			case 184:
				SalonCouponRes couponRes = new Gson().fromJson(result, SalonCouponRes.class);
				if (couponRes.isSuccess()) {
					updateSalonCouponInfo(couponRes);
				} else {
					ToastUtil.showLongToastCenter((couponRes.getError()));
					this.contentListview.pullReset(false);
				}
				break;
			default:
				break;
			}
		} catch (Exception e) {
			Log4Trace.e(e);
			// Parse failures are logged; for coupon pages the pull state is also reset.
			if (requestCode == 184) {
				this.contentListview.pullReset(false);
			}
		}
	}
}
