/*
 * Shows a product's details in two stacked fragments, a top page and a bottom page with comments,
 * inside a ScrollViewContainer that moves between them. Loading begins when the base class passes
 * the intent to onIntent, which sends a getProduct request (caller 132) tagged with the user's
 * location and, if signed in, the account. On success both fragments get the parsed ProjectDetail,
 * and a failure reply shows its error and closes the screen. The fragments call back through
 * callOther, either to start an order with a chosen SKU or to request another page of comments
 * (caller 134), whose result or failure is handed back to the bottom fragment.
 */
package com.renvarel.topvogue.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.renvarel.common.util.Constants;
import com.renvarel.common.util.ServerTask;
import com.renvarel.common.util.UmAnalystUtils;
import com.renvarel.common.util.Utils;
import com.renvarel.topvogue.R;
import com.renvarel.topvogue.extend.lbs.LbsUtils;
import com.renvarel.topvogue.fragment.BaseFragment;
import com.renvarel.topvogue.fragment.ProjectDetail1Fragment;
import com.renvarel.topvogue.fragment.ProjectDetail2Fragment;
import com.renvarel.topvogue.model.ProductSku;
import com.renvarel.topvogue.model.ProjectDetail;
import com.renvarel.topvogue.model.ServiceCommentPage;
import com.renvarel.topvogue.view.list.ListView;
import com.renvarel.topvogue.view.scroll.ScrollViewContainer;
import com.google.gson.Gson;

import java.util.HashMap;

public class ProjectDetailActivity extends BaseActivity implements
		ServerTask.ServerCallBack, BaseFragment.FragmentCallBack, View.OnClickListener {
	private ScrollViewContainer pager;
	private ProjectDetail1Fragment pdf1;
	private ProjectDetail2Fragment pdf2;
	private ServerTask serverTask = new ServerTask(this, this);
	private long projectId;
	private LinearLayout telephone;
	private Button submit;
	/**
	 * Last successful product response; loadData, doOrder and callSalonPhone all read it, so they
	 * are only meaningful after caller 132 succeeds.
	 */
	private ProjectDetail pd;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setActivityTitle(R.string.project_detail);
		setActivityRightBarOrderButton();
	}

	@Override
	protected void onCreateView() {
		setActivityContentView(R.layout.project_detail_layout);
		pager = (ScrollViewContainer) findViewById(R.id.project_detail_pager);
		pdf1 = (ProjectDetail1Fragment) fragmentManager
				.findFragmentById(R.id.top_page);
		pdf2 = (ProjectDetail2Fragment) fragmentManager
				.findFragmentById(R.id.bottom_page);
		// The container gets the top scroll view and the bottom scroll and comment list so it can
		// tell when each has reached its edge.
		pager.setTopScrollView((ScrollView) pdf1.findViewById(R.id.top_page));
		pager.setBottomScrollView((ScrollView) pdf2
				.findViewById(R.id.bottom_scroll));
		pager.setBottomListView((ListView) pdf2
				.findViewById(R.id.comment_list));
		telephone = (LinearLayout) findViewById(R.id.telephone);
		submit = (Button) findViewById(R.id.book_order);
		telephone.setOnClickListener(this);
		submit.setOnClickListener(this);
	}

	@Override
	protected void onIntent(Intent intent) {
		initData(intent);
	}

	private void initData(Intent intent) {
		// The id is read from getIntent() rather than the parameter; a missing extra gives 0.
		projectId = getIntent().getLongExtra("key_project_id", 0L);
		HashMap<String, Object> args = new HashMap<String, Object>();
		args.put("latitude", LbsUtils.getLbsInfo().latitude);
		args.put("longitude", LbsUtils.getLbsInfo().longitude);
		args.put("ids", projectId);
		if (Constants.currentAccount != null) {
			args.put("account_id", Constants.currentAccount.ids);
		}
		serverTask.asyncJson("getProduct", args,
				132, "product");
	}

	private void loadMoreComments(Object args) {
		// A null page number makes this a no-op, so no request is sent.
		if (args != null) {
			HashMap<String, Object> params = new HashMap<String, Object>();
			params.put("productId", projectId);
			params.put("pageNumber", args);
			params.put("pageSize", 10);
			params.put("imei", Utils.getIMEI());
			if (Constants.currentAccount != null) {
				params.put("account_id", Constants.currentAccount.ids);
			}
			serverTask.asyncJson("getPageProductComment", params,
					134, "product", false);
		}
	}

	@Override
	public void onServerError(int caller, long requestID, Object proxyID) {
		if (caller == 134) {
			// Passing null tells the bottom fragment that the comment page request failed.
			pdf2.appendComments(null);
		}
		Utils.showLongThoast(ProjectDetailActivity.this, R.string.net_error);
	}

	@Override
	public void onServerSuccess(int caller, String responseString,
			long requestID, Object proxyID) {
		Gson gson = new Gson();
		switch (caller) {
		case 132:
			pd = gson.fromJson(responseString, ProjectDetail.class);
			// A parsed reply that reports failure shows the server's error text and closes the
			// screen instead of binding data.
			if (pd.isSuccess()) {
				loadData();
			} else {
				Utils.showLongThoast(this, pd.getError());
				finish();
			}
			break;
		case 134:
			ServiceCommentPage page = gson.fromJson(responseString,
					ServiceCommentPage.class);
			pdf2.appendComments(page);
			break;
		}
	}

	private void loadData() {
		pdf1.bindData(0, pd);
		pdf2.bindData(0, pd);
		// The phone row is enabled only when the salon has a non-empty number, which keeps
		// callSalonPhone from building a tel: URI from a missing phone.
		if (pd.salon != null && !TextUtils.isEmpty(pd.salon.phone)) {
			telephone.setEnabled(true);
		} else {
			telephone.setEnabled(false);
		}
	}

	@Override
	public void callOther(int eventId, Object... arg0) {
		switch (eventId) {
		// Event 0 carries the chosen SKU and an optional string; event 1 carries the next comment
		// page number.
		case 0:
			doOrder(arg0[0], arg0[1]);
			break;
		case 1:
			loadMoreComments(arg0[0]);
			break;

		default:
			break;
		}
	}

	private void doOrder(Object arg0, Object arg1) {
		if (arg0 == null) {
			Utils.showThoast(this, R.string.please_select_product_option);
		} else {
			// A null second argument is sent to the order screen as an empty string.
			OrderConfirmActivity.startActivity(this, pd.product,
					(ProductSku) arg0, (arg1 == null ? "" : (String) arg1));
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.telephone:
			callSalonPhone();
			break;
		case R.id.book_order:
			// The top fragment validates the selection and reports back through callOther event 0.
			pdf1.submitCheck();
			break;

		default:
			break;
		}
	}

	private void callSalonPhone() {
		UmAnalystUtils.onEvent(this, "itempage_call_consult");
		Intent phoneIntent = new Intent();
		// ACTION_DIAL opens the dialer with the number filled in; the user still has to place the
		// call.
		phoneIntent.setAction(Intent.ACTION_DIAL);
		Uri data = Uri.parse("tel:" + pd.salon.phone);
		phoneIntent.setData(data);
		startActivity(phoneIntent);
	}

	public static void startActivity(Activity activity, long productId) {
		Intent intent = new Intent(activity, ProjectDetailActivity.class);
		// CLEAR_TOP reuses an existing instance in the task and closes the screens above it
		// instead of stacking another copy.
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.putExtra("key_project_id", productId);
		startActivityWithAnim(activity, intent);
	}
}
