/*
 * Shows the salon wallet: a header fragment with the balance, then a paged list of income and
 * expense records loaded from the server. Resuming the screen loads page 1 with a progress dialog.
 * Pull-to-refresh reloads page 1 and load-more asks for the page after the last one received, both
 * without the dialog. Every reply passes through onServerSuccess with code 140. That handler fills
 * the header and the list, then tells the list whether more pages exist. Tapping the bar or the
 * title scrolls the list to the top.
 */
package com.renvarel.topvogue.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.renvarel.common.util.Constants;
import com.renvarel.common.util.ServerTask;
import com.renvarel.common.util.ToastUtil;
import com.renvarel.topvogue.R;
import com.renvarel.topvogue.adapter.ItemSalonPurseAdapter;
import com.renvarel.topvogue.fragment.BaseFragment;
import com.renvarel.topvogue.fragment.PurseHeadFragment;
import com.renvarel.topvogue.model.SalonPurse;
import com.renvarel.topvogue.model.SalonRecordsPage;
import com.renvarel.topvogue.view.list.ListView;
import com.renvarel.topvogue.view.list.ListViewHelper;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/*
 * 店铺-->交易明细界面
 * */
public class SalonPurseActivity extends BaseActivity implements ServerTask.ServerCallBack, 
                           BaseFragment.FragmentCallBack, View.OnClickListener {

	private ServerTask serverTask = new ServerTask(this, this);
	private ListView salonIOArea;
	private PurseHeadFragment phf;
	private ListViewHelper listBuilder;
	/**
	 * Holds the last parsed reply. Load-more reads its page number to work out the next page.
	 */
	private SalonPurse salonPurse;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setActivityContentView(R.layout.salon_purse_layout);
		setActivityTitle("店铺账户");
		setActivityRightTitle("联系客服", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// ACTION_CALL dials straight away rather than opening the dialer, so the app needs
				// the call-phone permission.
				Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:000-00000000"));
				startActivity(intent);
			}
		});
		initView();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		requestOrder(1,true);
	}
	
	private void initView(){
		findViewById(R.id.base_activity_bar).setOnClickListener(this);
		findViewById(R.id.title_view).setOnClickListener(this);
		this.salonIOArea = (ListView) this.findViewById(R.id.salon_income_and_expenses_area);
		phf = new PurseHeadFragment();
		FragmentTransaction ft = fragmentManager.beginTransaction();
		// The head fragment is placed inside the list's header view, so it scrolls together with
		// the records.
		ft.add(salonIOArea.getHeader(), phf);
		ft.commit();
		listBuilder = new ListViewHelper(this, this.salonIOArea, 
				  R.layout.single_salon_purse_layout, new ItemSalonPurseAdapter());
		listBuilder.openRefreshAndLoadMore(new ListView.CallBack() {
			@Override
			public void onRefresh() {
				requestOrder(1,false);
			}
			@Override
			public void onLoadMore() {
				// The next page comes from the last reply: if page 2 was shown, page 3 is
				// requested. This needs an earlier reply to have been parsed.
				requestOrder(salonPurse.record.pageNumber + 1,false);
			}
			@Override
			public boolean isOpenRefresh() { return true; }
			@Override
			public boolean isOpenLoadMore() { return true; }
		});
	}
	
	private void requestOrder(int pageNum,boolean showProgressDialog) {
		Map<String,Object> map = new HashMap<String, Object>();
		map.put("salonId", Constants.currentAccount.stylist.salonId);
		map.put("pageNumber", pageNum);
		// The salon id comes from the signed-in account rather than from an intent extra.
		serverTask.asyncJson("getPageSalonWallet",map, 140,"salon",showProgressDialog);
	}

	@Override
	public void callOther(int type, Object... args) {
		switch (type) {
		// Only the default flag is handled here. Every other type is ignored.
		case BaseFragment.FLAG:
			// -1 is passed to the head fragment together with the "收支情况" title.
			phf.setListTitle("收支情况", -1);
			break;
		default:
			break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.base_activity_bar:
		case R.id.title_view:
			listBuilder.scrollToTop();
			break;

		default:
			break;
		}
	}
	
	private void appendListView() {
		// The balance is written into the header before the list, including when there are no
		// records.
		phf.setRemainSum(salonPurse.wallet.total_amount);
		SalonRecordsPage record = salonPurse.record;
		// With zero rows the list is emptied, and no_order_text is shown.
		if(record.totalRow == 0){
			this.findViewById(R.id.no_order_text).setVisibility(View.VISIBLE);
			listBuilder.appendDataList(new ArrayList(), true);
		}else{
			this.findViewById(R.id.no_order_text).setVisibility(View.GONE);
			// Page 1 replaces the rows. Later pages use the one-argument append, which adds to the
			// existing rows.
			if(record.pageNumber == 1){
				listBuilder.appendDataList(record.list, true);
			}else{
				listBuilder.appendDataList(record.list);
			}
		}
		listBuilder.notifyDataSetChanged();
	}
	
	@Override
	public void onServerSuccess(int requestCode, String result, long requestTime, Object obj) {
		switch (requestCode) {
		case 140:
			salonPurse = new Gson().fromJson(result, SalonPurse.class);
			if (salonPurse.isSuccess()) {
				appendListView();
			    // The list is told whether more pages exist: page 2 of 3 gives true, page 3 of 3
			    // gives false.
			    listBuilder.pullReset(salonPurse.record.pageNumber < salonPurse.record.totalPage);
			}else{
				ToastUtil.showLongToastCenter(salonPurse.getError());
				// A failed or error reply resets the pull state with no more pages and leaves the
				// earlier rows in place.
				listBuilder.pullReset(false);
			}
			break;
		}
	}

	@Override
	public void onServerError(int requestCode, long requestTime, Object obj) {
		listBuilder.pullReset(false);
	}

}
