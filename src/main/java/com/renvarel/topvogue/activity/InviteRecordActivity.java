/*
 * Lists invite records for the current account, 20 per page, through a pull-to-refresh ListView.
 * The initial load and refresh request page 1, while load-more requests the page after the last
 * one received. Each reply (command 206) is parsed with Gson: page 1 replaces the adapter contents
 * and later pages append to them. pullReset ends the pull state and, on success, tells the list
 * whether more pages exist.
 */
package com.renvarel.topvogue.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.renvarel.common.util.Constants;
import com.renvarel.common.util.ServerTask;
import com.renvarel.common.util.ToastUtil;
import com.renvarel.topvogue.R;
import com.renvarel.topvogue.adapter.InviteRecordAdapter;
import com.renvarel.topvogue.entity.InviteReceiver;
import com.renvarel.topvogue.entity.response.BasePageData;
import com.renvarel.topvogue.entity.response.GetInviterList;
import com.renvarel.topvogue.view.list.ListView;
import com.google.gson.Gson;

import java.util.HashMap;

public class InviteRecordActivity extends BaseActivity implements ServerTask.ServerCallBack {

	private ListView listview;
	private ServerTask serverTask = new ServerTask(this);
	private Gson gson = new Gson();
	private InviteRecordAdapter adapter;
	/**
	 * Last page received; load-more reads its pageNumber to pick the next page.
	 */
	private BasePageData<InviteReceiver> getInvitetList;

	private void getInviteRecordWithPage(int pageNumber) {
		// Without a logged-in account no request is made and the list stays empty.
		if (Constants.currentAccount == null)
			return;
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("pageSize", 20);
		params.put("pageNumber", pageNumber);
		params.put("account_id", Constants.currentAccount.ids);

		serverTask.asyncJson("getPageInviterRecordByAccountId", params, 206,
				"coupon", true);
	}

	private void handleGetInviteList(BasePageData<InviteReceiver> getInvitetList) {
		if (getInvitetList != null) {
			this.getInvitetList = getInvitetList;
			// Page 1 clears earlier items so a refresh does not duplicate rows.
			if (this.getInvitetList.pageNumber == 1) {
				adapter.removeAllItems();
			}
			adapter.addItems(this.getInvitetList.list);
			adapter.notifyDataSetChanged();
		}
	}

	private void initData() {
		adapter = new InviteRecordAdapter(this);
		listview.setAdapter(adapter);
		listview.openRefreshAndLoadMore(new ListView.CallBack() {

			@Override
			public void onRefresh() {
				getInviteRecordWithPage(1);
			}

			@Override
			public void onLoadMore() {
				// After page 2 arrives, this asks for page 3.
				getInviteRecordWithPage(getInvitetList.pageNumber + 1);
			}

			@Override
			public boolean isOpenRefresh() {
				return true;
			}

			@Override
			public boolean isOpenLoadMore() {
				return true;
			}
		});
		getInviteRecordWithPage(1);
	}

	private void initView() {
		listview = (ListView) findViewById(R.id.listview);
	}

	public static void startActivity(Activity from) {
		Intent intent = new Intent(from, InviteRecordActivity.class);
		startActivityWithAnim(from, intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setActivityContentView(R.layout.invite_record_layout);
		setActivityTitle(R.string.invite_record);
		initView();
		initData();
	}

	@Override
	public void onServerError(int commandId, long param, Object tag) {
		// Ends the pull animation and reports no further pages.
		listview.pullReset(false);
	}

	@Override
	public void onServerSuccess(int commandId, String response, long param, Object tag) throws Exception {
		switch (commandId) {
		case 206:
			GetInviterList getInviterList = gson.fromJson(response, GetInviterList.class);
			if (getInviterList.isSuccess()) {
				handleGetInviteList(getInviterList.list);
				listview.pullReset(getInviterList.list.hasNextPage());
			} else {
				// A failed status shows the server's error text and leaves the list contents
				// unchanged.
				ToastUtil.showLongToastCenter(getInviterList.error);
			}
			break;

		default:
			break;
		}
	}
}
