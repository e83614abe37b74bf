/*
 * Shows a paged, pull-to-refresh list of highlighted product comments fetched from the server.
 * From each row the user can praise the comment or open the stylist or project behind it.
 * getContentView creates the ServerTask, initView wires the list and starts the first load through
 * initData(999), and each reply arrives in onServerSuccess or onServerError keyed by request code:
 * 198 for a comment page, 153 for a praise. The latest page object, marrowComments, is shared by
 * the reply handler, showMarrowCommentList and the load-more callback.
 */
package com.renvarel.topvogue.fragment;

import com.renvarel.common.util.Constants;
import com.renvarel.common.util.ServerTask;
import com.renvarel.common.util.ToastUtil;
import com.renvarel.common.util.UmAnalystUtils;
import com.renvarel.common.util.Utils;
import com.renvarel.topvogue.R;
import com.renvarel.topvogue.activity.BarberPageActivity;
import com.renvarel.topvogue.activity.ProjectDetailActivity;
import com.renvarel.topvogue.adapter.MarrowCommentsAdapter;
import com.renvarel.topvogue.entity.response.BaseData;
import com.renvarel.topvogue.entity.response.BasePageData;
import com.renvarel.topvogue.extend.lbs.LbsUtils;
import com.renvarel.topvogue.model.MarrowComment;
import com.renvarel.topvogue.model.MarrowCommentPage;
import com.renvarel.topvogue.view.list.ListView;
import com.renvarel.topvogue.view.list.ListViewHelper;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

public class MarrowCommentsFragment extends	BaseFragment implements ServerTask.ServerCallBack, MarrowCommentsAdapter.MarrowCommentsListence {
	
	private ListView listView;
	private ListViewHelper listViewHelper;
	private MarrowCommentsAdapter adapter;
	private Gson gson = new Gson();
	/**
	 * Most recent page received. It stays null until the first successful 198 reply, and load-more
	 * reads its pageNumber.
	 */
	private BasePageData<MarrowComment> marrowComments;
	private ServerTask serverTask;
	
	@Override
	protected void initData(int subCode, Object... objects) {
		// -1 scrolls the list back to the top, and 999 reloads page 1 with the loading indicator;
		// any other code does nothing.
		switch (subCode) {
		case -1:
			listViewHelper.scrollToTop();
			break;
		case 999:
			getMarrowCommentList(1, true);
			break;
		}		
	}

	@Override
	protected void initView() {
		listView = (ListView) findViewById(R.id.listView);
		adapter = new MarrowCommentsAdapter(this);
		listViewHelper = new ListViewHelper(activity, listView, R.layout.marrow_comments_item_layout, adapter);
		listViewHelper.openRefreshAndLoadMore(new ListView.CallBack() {
			
			@Override
			public void onRefresh() {
				getMarrowCommentList(1, false);
			}
			
			@Override
			public void onLoadMore() {	
				// Asks for one page past the last one received: after page 2 it requests page 3.
				getMarrowCommentList(marrowComments.pageNumber + 1, false);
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
		// The first load shows the loading indicator; refresh and load-more pass false.
		initData(999);
	}

	@Override
	protected int getContentView() {
		// serverTask is created here, and the first load in initView already uses it, so this must
		// run before initView.
		serverTask = new ServerTask(activity, this);
		return R.layout.marrow_comments_layout;
	}

	/**
	 * Every request carries the page, the current location from LbsUtils and the IMEI. It adds the
	 * account id only when an account is signed in, and the reply comes back under code 198.
	 */
	private void getMarrowCommentList(int pageNumber, boolean isShowLoading){
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("pageNumber", pageNumber);
		params.put("city_id", LbsUtils.getLbsInfo().cityId);
		params.put("longitude", LbsUtils.getLbsInfo().longitude);
		params.put("latitude", LbsUtils.getLbsInfo().latitude);
		if (Constants.currentAccount != null) {
			params.put("accountId", Constants.currentAccount.ids);
		}	
		params.put("imei", Utils.getIMEI());
		serverTask.asyncJson("getPageHighlightProductComment", params, 198, "product", isShowLoading);
	}
	
	private void showMarrowCommentList(){
		// A page whose list is null leaves the adapter untouched and skips the notify.
		if (marrowComments.list != null) {
			if (marrowComments.pageNumber == 1) {
				listViewHelper.appendDataList(marrowComments.list, true);
			} else {
				listViewHelper.appendDataList(marrowComments.list);
			}
			listViewHelper.notifyDataSetChanged();
		}
	}
	
	@Override
	public void onServerSuccess(int requestCode, String resonse, long requestTime, Object tag) throws Exception {
		BaseData data = null;
		switch (requestCode) {
		// Praise reply: on success, the holder and item that were sent as the tag go on to the
		// adapter's animation.
		case 153: 
			data = new Gson().fromJson(resonse, BaseData.class);
			if(data.isSuccess()){
				Object[] tmp = (Object[]) tag;
				adapter.startAnimation(tmp);//调用动画
			}
			break;
		
		case 198:
			MarrowCommentPage marrowCommentPage = gson.fromJson(resonse, MarrowCommentPage.class);
			if (marrowCommentPage.isSuccess()) {
				marrowComments = marrowCommentPage.product_comments;
				// Load-more stays enabled only while pages remain. Page 2 of 3 gives true; page 3
				// of 3 gives false.
				listViewHelper.pullReset(marrowComments.pageNumber < marrowComments.totalPage);
				showMarrowCommentList();
			} else {
				// A server-side failure toasts the message and turns load-more off.
				ToastUtil.showShortToastBottom(marrowCommentPage.getError());
				listViewHelper.pullReset(false);
			}
			break;
		}
	}

	@Override
	public void onServerError(int requestCode, long time, Object tag) {	
		// Only a failed page request resets the pull state; a failed praise is ignored.
		switch (requestCode) {
		case 198:
			listViewHelper.pullReset(false);
			break;
		}
	}

	private void updateProductCommentPraise(MarrowComment item, MarrowCommentsAdapter.ViewHolder holder){	
		UmAnalystUtils.onEvent(activity, "comment_praise_count");
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("order_id", item.order_id);
		params.put("order_product_id", item.order_product_id);
		params.put("imei", Utils.getIMEI());
		if (Constants.currentAccount != null) {
			params.put("account_id", Constants.currentAccount.ids);
		}
		// tag[0] is the view holder and tag[1] the comment, the pair that onServerSuccess passes
		// to startAnimation under code 153.
		Object [] tag = new Object[2];
		tag[0] = holder;
		tag[1] = item;
		serverTask.asyncJson("updateProductCommentPraise", params, 153, "my", false, tag);
	}

	@Override
	public void onClickStylist(String stylistId) {
		 BarberPageActivity.startActivity(activity, stylistId);
	}

	@Override
	public void onPraise(MarrowComment item, MarrowCommentsAdapter.ViewHolder holder) {
		updateProductCommentPraise(item,holder);		
	}

	@Override
	public void onDetail(String projectId) {
		// projectId must be a decimal integer string, or Integer.valueOf throws
		// NumberFormatException.
		ProjectDetailActivity.startActivity(activity, Integer.valueOf(projectId));		
	}
}
