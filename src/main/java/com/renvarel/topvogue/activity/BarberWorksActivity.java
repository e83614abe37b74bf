/*
 * Lists hair works in one of five modes, chosen by the methodTAG extra (206, 71, 91, 89 or 62).
 * getRequestPath maps the tag to a server method name, a page size, a page string and base
 * parameters, and sets the title and tips. getWorkHair sends those under the same tag so that
 * onServerSuccess routes the page to updateList. Like, unlike and delete taps coming from
 * BarberListAdapter use tags 67, 69 and 65 and update the affected item in place. onCreate must
 * read the extras and build the views before getRequestPath runs, and it then loads page 1.
 */
package com.renvarel.topvogue.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.renvarel.common.util.Constants;
import com.renvarel.common.util.DeviceUtil;
import com.renvarel.common.util.Log4Trace;
import com.renvarel.common.util.ServerTask;
import com.renvarel.common.util.ToastUtil;
import com.renvarel.common.util.UmAnalystUtils;
import com.renvarel.topvogue.R;
import com.renvarel.topvogue.adapter.BarberListAdapter;
import com.renvarel.topvogue.dialog.YesOrNoDialog;
import com.renvarel.topvogue.extend.lbs.LbsUtils;
import com.renvarel.topvogue.model.BarberPage;
import com.renvarel.topvogue.model.BarberWork;
import com.renvarel.topvogue.view.list.ListView;
import com.renvarel.topvogue.view.list.ListViewHelper;
import com.google.gson.Gson;

import java.util.HashMap;

import org.json.JSONObject;

public class BarberWorksActivity extends BaseActivity implements
		ServerTask.ServerCallBack, BarberListAdapter.OnBarberWorkClickListener,
		View.OnClickListener {
	// 视图
	private TextView tips;
	private ListView listView;
	private ListViewHelper listViewHelper;
	private Gson gson = new Gson();
	// 数据
	private BarberPage barberPage;
	private YesOrNoDialog dialog;
	/**
	 * Always 0 here. It is only passed to the adapter.
	 */
	private int type = 0;
	/**
	 * True only in mode 62. It must be set before initView, because the adapter takes it at
	 * construction.
	 */
	private boolean isMyWorks = false;
	/**
	 * The item whose like was tapped last. The 67 and 69 replies update this object, so a second
	 * tap before a reply arrives retargets it.
	 */
	private BarberWork mBarberWork;
	private final int REQUEST_CODE_PUBLISH = 0;
	private ServerTask serverTask = new ServerTask(this, this);
	// 数据
	private int methodTAG;
	private String mIds;
	private int pageSize;
	/**
	 * Passed unchanged as the fourth argument of asyncJson for list requests.
	 */
	private String page;
	private String method;
	/**
	 * Base parameters built by getRequestPath. getWorkHair merges them into every page request.
	 */
	private HashMap<String, Object> moreParams;
	/**
	 * Set only in mode 91. It makes a like tap remove the item from the list.
	 */
	private boolean isMyPraise = false;

	public BarberWorksActivity() {
	}

	/**
	 * Runs after initView because setTitle and isShowTips use the tips view. The account id is
	 * added only when an account exists, except in mode 62.
	 */
	private void getRequestPath() {
		HashMap<String, Object> params = new HashMap<String, Object>();
		switch (this.methodTAG) {
		case 206:
			this.method = "getPageLocalStylistWorksHair";
			if (Constants.currentAccount != null) {
				params.put("accountId", Constants.currentAccount.ids);
			}
			params.put("imei", DeviceUtil.getSerialNumber());
			params.put("city_id", LbsUtils.getLbsInfo().cityId);
			// In mode 206 the title is the current city name followed by the works string.
			initParams(5, "works_hair", params);
			setActivityTitle(LbsUtils.getLbsInfo().cityName
					+ getString(R.string.stylist_works_hair), this);
			isShowTips(false);
			break;
		case 71:
			this.method = "getPageUser";
			if (Constants.currentAccount != null) {
				params.put("user_accountId", Constants.currentAccount.ids);
			}
			params.put("accountId", this.mIds);
			params.put("imei", DeviceUtil.getSerialNumber());
			initParams(5, null, params);
			setTitle(R.string.works_list, "",
					getString(R.string.barber_works_tips));
			isShowTips(false);
			break;
		case 91:
			this.isMyPraise = true;
			this.method = "getPagePraise";
			params.put("accountId", this.mIds);
			initParams(5, "my", params);
			setTitle(R.string.me_activity_praise_txt, "",
					getString(R.string.my_praise_works_tips));
			isShowTips(false);
			break;
		case 89:
			this.method = "getPageWorksHairBySalonId";
			if (Constants.currentAccount != null) {
				params.put("accountId", Constants.currentAccount.ids);
			}
			params.put("salonId", this.mIds);
			params.put("imei", DeviceUtil.getSerialNumber());
			// Mode 89 loads up to 1000 works per page. It leaves the tips visibility unchanged and
			// passes an empty tip, so the tips text is not replaced.
			initParams(1000, "salon", params);
			setTitle(R.string.salon_works, "", "");
			break;
		case 62:
			this.method = "getPageWorksHair";
			// This mode reads Constants.currentAccount directly, so it expects an account to be
			// set.
			params.put("accountId", Constants.currentAccount.ids);
			initParams(5, null, params);
			setTitle(R.string.me_activity_works_txt,
					getString(R.string.base_bar_title_publish_works),
					getString(R.string.barber_works_tips));
			isShowTips(false);
			break;
		}
	}

	/**
	 * moreParams is merged after pageSize and pageNumber, so a base key with the same name would
	 * override them. List requests always show progress.
	 */
	private void getWorkHair(int nextPage) {
		HashMap<String, Object> param = new HashMap<String, Object>();
		param.put("pageSize", this.pageSize);
		param.put("pageNumber", Integer.valueOf(nextPage));
		if (this.moreParams != null)
			param.putAll(moreParams);
		this.serverTask.asyncJson(this.method, param, this.methodTAG,
				this.page, true);
	}

	private void initParams(int pageSize, String page,
			HashMap<String, Object> params) {
		this.pageSize = pageSize;
		this.page = page;
		this.moreParams = params;
	}

	private void initView() {
		findViewById(R.id.base_activity_bar).setOnClickListener(this);
		tips = (TextView) findViewById(R.id.tips);
		listView = (ListView) findViewById(R.id.listView);
		listViewHelper = new ListViewHelper(this, listView,
				R.layout.barber_list_item, new BarberListAdapter(this, type,
						isMyWorks));
		listViewHelper.openRefreshAndLoadMore(new ListView.CallBack() {
			@Override
			public void onLoadMore() {
				// Depends on barberPage from an earlier reply. For example, page 1 loaded leads to
				// a request for page 2.
				getWorkHair(barberPage.pageNumber + 1);
			}

			@Override
			public void onRefresh() {
				getWorkHair(1);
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

	private void isShowTips(boolean isShow) {
		if (isShow) {
			tips.setVisibility(View.VISIBLE);
		} else {
			tips.setVisibility(View.GONE);
		}
	}

	/**
	 * The right button is added only for a non-empty label, with this activity as its listener. An
	 * empty tip leaves the current tips text.
	 */
	private void setTitle(int title, String le, String tip) {
		setActivityTitle(title, this);
		if (!TextUtils.isEmpty(le))
			setActivityRightTitle(le, this);
		if (!TextUtils.isEmpty(tip))
			tips.setText(tip);
	}

	public static void startActivity(Activity context, String ids, int type) {
		Intent intent = new Intent(context, BarberWorksActivity.class);
		intent.putExtra("ids", ids);
		intent.putExtra("methodTAG", type);
		startActivityWithAnim(context, intent);
	}

	private void updateList() {
		// There is a next page while pageNumber is below totalPage. For example, 2 of 3 keeps
		// load-more on, while 3 of 3 turns it off.
		this.listViewHelper.pullReset(this.barberPage.pageNumber < this.barberPage.totalPage);
		if (this.barberPage.pageNumber == 1) {
			listViewHelper.appendDataList(this.barberPage.list, true);
		} else {
			listViewHelper.appendDataList(this.barberPage.list);
		}
		listViewHelper.notifyDataSetChanged();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any return from the publish screen reloads page 1, whatever the resultCode.
		if (requestCode == REQUEST_CODE_PUBLISH) {
			isShowTips(false);
			getWorkHair(1);
		}
	}

	@Override
	public void onBarberCommentClick(BarberWork barberWork) {
		onBarberImageClick(barberWork);
	}

	/**
	 * Position of the item whose delete was tapped. It is read both when the dialog is confirmed
	 * and when the 65 reply arrives.
	 */
	private int mDeletePosition;

	@Override
	public void onBarberDeleteClick(final int position) {
		// the dialog is reused, so the position to delete is kept in a field
		mDeletePosition = position;
		// The dialog and its callback are created once. yes() reads mDeletePosition at
		// confirmation time, so it always targets the latest tapped item.
		if (dialog == null) {
			dialog = new YesOrNoDialog(this, new YesOrNoDialog.CallBack() {
				@Override
				public void no() {
				}

				@Override
				public void yes() {
					BarberWork w = (BarberWork) listViewHelper
							.getItemData(mDeletePosition);
					UmAnalystUtils.onEvent(BarberWorksActivity.this,
							"delete_work");
					HashMap<String, Object> params = new HashMap<String, Object>();
					params.put("ids", w.ids);
					// The reply comes back under tag 65, which removes the item only on status 1.
					serverTask.asyncJson("deleteWorksHair", params,
							65, null);
				}
			});
		}
		dialog.showDialog(getString(R.string.sure_to_del_work));
	}

	@Override
	public void onBarberHeadClick(BarberWork barberWork) {
		Intent intent = new Intent(this, BarberPageActivity.class);
		intent.putExtra("key_barber_id", barberWork.accountId);
		startActivityWithAnim(intent);
	}

	@Override
	public void onBarberImageClick(BarberWork barberWork) {
		Intent intent = new Intent(this, BarberWorkDetailActivity.class);
		intent.putExtra("key_work_hair_id", barberWork.ids);
		startActivityWithAnim(intent);
	}

	@Override
	public void onBarberLikeClick(BarberWork barberWork, int position) {
		this.mBarberWork = barberWork;
		String method = "updatePraiseNumber";
		int methodTAG = 67;
		// isPraise 1 means the work is already liked, so the tap unlikes it through deletePraise
		// (tag 69). Otherwise it likes it through updatePraiseNumber (tag 67).
		if (this.mBarberWork.isPraise == 1) {
			UmAnalystUtils.onEvent(this, "work_cancel_praise");
			method = "deletePraise";
			methodTAG = 69;
		} else {
			UmAnalystUtils.onEvent(this, "work_praise");
		}
		HashMap<String, Object> params = new HashMap<String, Object>();
		// Adding a like uses praise.-prefixed keys, while removing one uses plain keys.
		if (this.mBarberWork.isPraise != 1) {
			params.put("praise.works_hairId", barberWork.ids);
			params.put("praise.imei", DeviceUtil.getSerialNumber());
			params.put("praise.type", 2);
			if (Constants.currentAccount != null)
				params.put("praise.accountId", Constants.currentAccount.ids);
		} else {
			params.put("works_hairId", barberWork.ids);
			params.put("imei", DeviceUtil.getSerialNumber());
			if (Constants.currentAccount != null)
				params.put("accountId", Constants.currentAccount.ids);
		}

		serverTask.asyncJson(method, params, methodTAG, null);
		if (isMyPraise) {
			// In the liked-works mode the item leaves the list at once, without waiting for the
			// server's reply.
			listViewHelper.removeItem(position);
		}
	}

	@Override
	public void onBarberSalonClick(BarberWork barberWork) {
		WorkshopPageActivity.startActivity(this, barberWork.salonId, 1);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.base_activity_bar:
		case R.id.title_view:
			listViewHelper.scrollToTop();
			break;
		case R.id.right_btn:
			Intent intent = new Intent(this, PublishWorksActivity.class);
			startActivityForResult(intent, REQUEST_CODE_PUBLISH);
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setActivityContentView(R.layout.barber_works_layout);
		Intent intent = getIntent();
		// Defaults to 0, which matches none of the modes in getRequestPath.
		this.methodTAG = intent.getIntExtra("methodTAG", 0);
		this.mIds = intent.getStringExtra("ids");
		this.isMyWorks = (this.methodTAG == 62);
		initView();
		// Sets the method and parameters that getWorkHair(1) needs on the next line.
		getRequestPath();
		getWorkHair(1);
	}

	@Override
	public void onServerError(int methodTag, long cache, Object exObject) {
		switch (methodTag) {
		case 62:
		case 89:
		case 91:
		case 71:
		case 206:
			// Only the list tags reset the pull state. Errors for like, unlike and delete are
			// ignored here.
			listViewHelper.pullReset(false);
			break;
		}
	}

	@Override
	public void onServerSuccess(int methodTag, String jsonString, long cache,
			Object exObject) {
		try {
			// The reply is parsed generically for the status checks. Any parsing failure jumps to
			// the catch block below.
			JSONObject jsonObject = new JSONObject(jsonString);
			switch (methodTag) {
			case 62:
			case 89:
			case 91:
			case 71:
				this.barberPage = this.gson.fromJson(jsonString,
						BarberPage.class);
				// A totalPage of 0 also empties the list and shows the tips. Tag 206 is handled
				// below and checks isSuccess instead.
				if (this.barberPage.totalPage == 0) {
					updateList();
					isShowTips(true);
				} else {
					updateList();
				}
				break;
			case 67:
				if (jsonObject.getInt("status") == 1) {
					mBarberWork.isPraise = 1;
					// number is a decimal string. For example, "7" becomes "8", and a non-numeric
					// value throws and ends up in the catch block.
					int count = Integer.valueOf(mBarberWork.number);
					mBarberWork.number = (count + 1) + "";
					listViewHelper.notifyDataSetChanged();
				} else {
					ToastUtil
							.showShortToastCenter(jsonObject.getString("error"));
				}
				break;
			case 69:
				if (jsonObject.getInt("status") == 1) {
					mBarberWork.isPraise = 0;
					int count = Integer.valueOf(mBarberWork.number);
					// The count never goes below zero: "0" stays "0", and "3" becomes "2".
					mBarberWork.number = (count > 0 ? count - 1 : 0) + "";
					listViewHelper.notifyDataSetChanged();
				} else {
					ToastUtil
							.showShortToastCenter(jsonObject.getString("error"));
				}
				break;

			case 65:
				if (jsonObject.getInt("status") == 1) {
					showLongThoast(R.string.del_success);
					// Removes the position recorded when delete was tapped, not whatever is at
					// that index when the reply was sent.
					listViewHelper.removeItem(mDeletePosition);
				} else {
					ToastUtil
							.showShortToastCenter(jsonObject.getString("error"));
				}
				break;
			case 206:
				// Mode 206 shows no empty tips. A failed reply keeps the current list and only
				// shows the error.
				barberPage = gson.fromJson(jsonString, BarberPage.class);
				if (barberPage.isSuccess()) {
					updateList();
				} else {
					ToastUtil.showShortToastCenter(barberPage.getError());
				}
				break;
			}
		} catch (Exception e) {
			Log4Trace.e(e);
			// Reuses the error path, so list modes end their pull state while the other tags are
			// only logged.
			onServerError(methodTag, cache, exObject);
		}

	}
}
