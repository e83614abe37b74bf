/*
 * Shows the current stylist account's customers as a paged list, filtered by a tab (all, consumed,
 * following me) and an optional rating tag. Every filter change, pull-to-refresh and each onResume
 * asks the server for page 1 through requestClientList, and load-more asks for the page after the
 * last one received. Replies arrive in onServerSuccess under request code 181, where the page is
 * stored in customerList and then either starts the list or is appended to it. initView must run
 * in onCreate before onResume, because initData uses the tab bar and the list helper it creates.
 */
package com.renvarel.topvogue.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvarel.common.util.Constants;
import com.renvarel.common.util.ServerTask;
import com.renvarel.common.util.ToastUtil;
import com.renvarel.topvogue.R;
import com.renvarel.topvogue.adapter.CustomerListAdapter;
import com.renvarel.topvogue.entity.response.BasePageData;
import com.renvarel.topvogue.model.Customer;
import com.renvarel.topvogue.model.CustomerPage;
import com.renvarel.topvogue.view.list.ListView;
import com.renvarel.topvogue.view.list.ListViewHelper;
import com.renvarel.topvogue.view.tabbar.TabBar;
import com.renvarel.topvogue.view.tabbar.TabBarWhiteAndPink;
import com.google.gson.Gson;

import java.util.HashMap;

/**
 * 我的客户
 */
public class MyCustomerListActivity extends BaseActivity implements
		View.OnClickListener, ServerTask.ServerCallBack, CustomerListAdapter.OnCustomerListListener {

	private TextView noCustomer;
	private ListView content;
	private ListViewHelper listViewHelper;
	private TextView ratingA;// A
	private TextView ratingB;// B
	private TextView ratingC;// C
	private TextView ratingNO;// Other
	private View selectRating;
	private TabBarWhiteAndPink tabBar;

	private Gson gson = new Gson();
	/**
	 * Sent as customer_type; the tab callback keeps it equal to the index of the selected tab.
	 */
	private int tabIndex = 0;// 0.全部客戶，1.消费客户，2.关注我的客户
	/**
	 * Sent as customer_tag_type; 0 means no rating is selected, which is also the value restored
	 * when the selected rating is clicked again.
	 */
	private int ratingIndex = 0;//1：Other,2:A,3:B,4:C.
	private ServerTask serverTask = new ServerTask(this, this);
	/**
	 * Last page received from the server; its pageNumber drives load-more and decides whether the
	 * next reply starts the list or extends it.
	 */
	private BasePageData<Customer> customerList;

	private void initData(){
		tabBar.selectedItem(0);
		requestClientList(1);
	}
	
	private void initView() {
		noCustomer = (TextView) findViewById(R.id.no_customer);

		content = (ListView) findViewById(R.id.content);
		listViewHelper = new ListViewHelper(this, content,
				R.layout.consume_record_layout, new CustomerListAdapter(this));
		listViewHelper.openRefreshAndLoadMore(new ListView.CallBack() {
			public void onRefresh() {
				requestClientList(1);
			}

			public void onLoadMore() {
				// Requests the page after the last one received, e.g. after page 2 has arrived
				// this asks for page 3.
				requestClientList(customerList.pageNumber + 1);
			}

			public boolean isOpenRefresh() {
				return true;
			}

			public boolean isOpenLoadMore() {
				return true;
			}
		});
		
		View view = listViewHelper.addHeaderView(R.layout.rating_layout);
		ratingA = (TextView) view.findViewById(R.id.rating_a);
		ratingB = (TextView) view.findViewById(R.id.rating_b);
		ratingC = (TextView) view.findViewById(R.id.rating_c);
		ratingNO = (TextView) view.findViewById(R.id.rating_no);
		ratingA.setOnClickListener(this);
		ratingB.setOnClickListener(this);
		ratingC.setOnClickListener(this);
		ratingNO.setOnClickListener(this);

		tabBar = new TabBarWhiteAndPink(this,
				(LinearLayout) findViewById(R.id.tab_bar_layout),
				new TabBar.CallBack() {
					@Override
					public void onClick(int index) {
						// Clicking the tab that is already selected returns without a request;
						// only a real change resets the list to page 1.
						switch (index) {
						case 0:
							if(tabIndex!=0){
								tabIndex=0;
							}else{
								return;
							}
							break;
						case 1:
							if(tabIndex!=1){
								tabIndex=1;
							}else{
								return;
							}
							break;
						case 2:
							if(tabIndex!=2){
								tabIndex=2;
							}else{
								return;
							}
							break;
						}
						requestClientList(1);
					}
				});
		tabBar.drawTabBar(new String[] { getString(R.string.all1),
				getString(R.string.consumed_customers),
				getString(R.string.attention_me) });
		tabBar.delegation(new View[] { content, content, content });
	}

	/**
	 * Builds the filter from the current tabIndex and ratingIndex fields, so callers change those
	 * fields before calling; request code 181 routes the reply to onServerSuccess.
	 */
	private void requestClientList(int pageNumber){
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("stylist_account_id",Constants.currentAccount.ids);
		params.put("customer_type",tabIndex);
		params.put("customer_tag_type",ratingIndex);
		params.put("pageNumber",pageNumber);
		serverTask.asyncJson("getPageMyCustomer", params, 181,"stylist");
	}
	
	/**
	 * Works as a toggle: clicking the selected rating clears it and sets ratingIndex back to 0,
	 * while clicking another one deselects the old view first, so at most one rating is selected
	 * at a time. Every path reloads from page 1.
	 */
	private void selectRating(View v, int index) {
		if (selectRating != null) {
			if (selectRating == v) {
				selectRating.setSelected(false);
				selectRating = null;
				ratingIndex = 0;
				requestClientList(1);
				return;
			} else {
				selectRating.setSelected(false);
			}
		}
		v.setSelected(true);
		selectRating = v;
		ratingIndex = index;
		requestClientList(1);
	}
	
	public static void startActivity(Activity activity) {
		startActivityWithAnim(activity, new Intent(activity,
				MyCustomerListActivity.class));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setActivityContentView(R.layout.my_customer_list_layout);
		setActivityTitle(R.string.my_customer);
		initView();
	}

	@Override
	protected void onResume() {
		super.onResume();
		initData();
	}

	/**
	 * Maps each rating view to its tag code: Other 1, A 2, B 3, C 4.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rating_a:
			selectRating(v, 2);
			break;
		case R.id.rating_b:
			selectRating(v, 3);
			break;
		case R.id.rating_c:
			selectRating(v, 4);
			break;
		case R.id.rating_no:
			selectRating(v, 1);
			break;
		default:
			break;
		}
	}

	@Override
	public void onServerError(int requestCode, long time, Object userInfo) {
		listViewHelper.pullReset(false);
	}

	@Override
	public void onServerSuccess(int requestCode, String data, long time, Object userInfo) throws Exception {
		switch (requestCode) {
		case 181:
			CustomerPage customerPage =gson.fromJson(data, CustomerPage.class);
			if(customerPage.isSuccess()){
				customerList=customerPage.customer_list;
				// Passes whether more pages remain, e.g. page 2 of 3 gives true and page 3 of 3
				// gives false.
				listViewHelper.pullReset(customerList.pageNumber < customerList.totalPage);
				updateCustomerList();
			}else{
				ToastUtil.showLongToastBottom(customerPage.getError());
			}
			break;
		default:
			break;
		}
	}

	private void updateCustomerList(){
		// The empty tip depends on the total row count, not on the page, so a non-empty later page
		// never shows it.
		if(customerList.totalRow==0){
			noCustomer.setVisibility(View.VISIBLE);
		}else{
			noCustomer.setVisibility(View.GONE);
		}
		// Page 1 arrives after every refresh or filter change, so it is passed with the true flag,
		// while later pages are appended to what is already shown.
		if(customerList.pageNumber==1){
			listViewHelper.appendDataList(customerList.list,true);
		}else{
			listViewHelper.appendDataList(customerList.list);
		}
		listViewHelper.notifyDataSetChanged();
	}

	@Override
	public void toCustomerDetail(Customer customer) {
		CustomerDetailActivity.startActivity(this, customer);
	}

	@Override
	public void sendMessage(String accountId, String nickname, String headPic) {
		PrivateMessageDialogActivity.startActivity(this,accountId, nickname, headPic);
	}
}
