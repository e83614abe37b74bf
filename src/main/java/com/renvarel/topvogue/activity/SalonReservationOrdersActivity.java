/*
 * Lists the reservation orders of the current account's salon, filtered by a status tab and loaded
 * a page at a time, and lets staff mark an order as consumed. Page requests leave through
 * requestOrder and come back to onServerSuccess or onServerError as action 130. There, a shared
 * in-flight counter and a reload flag make sure replies for an old tab are thrown away before page
 * 1 of the new tab is requested. The adapter calls showInputDialog for a row, which opens one
 * reused dialog. A full-length code is sent for checking (172), and only a matching reply enables
 * confirm. Confirming (131) sends the code together with the optional stylist, assistant and
 * technician picked from the salon staff list (174).
 */
package com.renvarel.topvogue.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvarel.common.util.Constants;
import com.renvarel.common.util.Log4Trace;
import com.renvarel.common.util.ServerTask;
import com.renvarel.common.util.ToastUtil;
import com.renvarel.topvogue.R;
import com.renvarel.topvogue.adapter.ItemSalonReservationOrdersAdapter;
import com.renvarel.topvogue.entity.response.BaseData;
import com.renvarel.topvogue.model.BarberInfo;
import com.renvarel.topvogue.model.SalonOrder;
import com.renvarel.topvogue.model.SalonOrdersPage;
import com.renvarel.topvogue.view.list.ListView;
import com.renvarel.topvogue.view.list.ListViewHelper;
import com.renvarel.topvogue.view.tabbar.TabBar;
import com.renvarel.topvogue.view.tabbar.TabBarWhiteAndPink;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as the callback for its own ServerTask, for the adapter's dialog requests, and for the
 * search, cancel and confirm buttons.
 */
public class SalonReservationOrdersActivity extends BaseActivity
		implements ServerTask.ServerCallBack, View.OnClickListener, ItemSalonReservationOrdersAdapter.OnDialogCallBack {

	private ListViewHelper orderList;
	private ListView orderListLay;
	private TextView sureBtn;
	private TextView cancelBtn;
	private EditText inputConsumedCode;
	private AlertDialog inputDialog;
	private SalonOrdersPage salonOrdersPage;
	/**
	 * One ServerTask carries every request, and replies are told apart only by the action number
	 * given to asyncJson.
	 */
	private ServerTask serverTask = new ServerTask(this,this);
	private LinearLayout noOrderLayout;
	/**
	 * Position, order and row view of the order whose dialog is open; the 131 reply uses all
	 * three, so they have to still point at that row when it arrives.
	 */
	private int position;
	private SalonOrder mOrder;
	private View mView;
	private TabBarWhiteAndPink tabBar;
	private View codeTipView = null;
	private TextView stylistTexTView,assistantTextView,technicianTextView;
	private LinearLayout selectd_body_layout = null;
	/**
	 * Account ids picked for the three waiter roles; a null or empty id is left out of the confirm
	 * request.
	 */
	private String stylist_account_id = null,aid_account_id = null,technician_account_id = null;
	/**
	 * Salon staff for the role pickers; stays empty until a 174 reply with status 1 and a
	 * stylist_list field arrives.
	 */
	private List<BarberInfo> barberList = new ArrayList<BarberInfo>();
	/**
	 * Number of 130 page requests sent and not yet answered; requestOrder raises it, and each
	 * success or error reply lowers it through dropStaleOrders.
	 */
	private int ordersInFlight = 0;
	/**
	 * Set when the tab changes while pages are still loading; every remaining reply is then
	 * dropped, and page 1 is requested once the count reaches zero.
	 */
	private boolean reloadOrders = false;

	/** 订单状态 0：全部，1：未消费 2：已消费 3：已评价*/
	private int orderStatus = 0;

	public static void startActivity(Activity act){
		startActivityWithAnim(act,new Intent(act,SalonReservationOrdersActivity.class));
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setActivityContentView(R.layout.salon_order_layout);
		setActivityTitle(R.string.salon_order);
		setActivityRightImage(R.drawable.icon_search);
		initView();
	}
	
	@Override
	protected void onIntent(Intent intent) {
		// Without a salon id none of the salon requests can be built, so the screen closes.
		if (TextUtils.isEmpty(Constants.currentAccount.stylist.salonId)) {
			finish();
		} else {
			requestSalonStylist();
			requestOrder(1, true);
			tabBar.selectedItem(0);
		}
	}

	private void initView(){
		findViewById(R.id.right_btn).setOnClickListener(this);
		orderListLay = (ListView)findViewById(R.id.order_list);
		noOrderLayout = (LinearLayout)findViewById(R.id.no_order_layout);
		orderList = new ListViewHelper(this, orderListLay,
				R.layout.single_salon_reservation_order_layout,
				new ItemSalonReservationOrdersAdapter());
		orderList.openRefreshAndLoadMore(new ListView.CallBack() {
			@Override
			public void onRefresh() {
				requestOrder(1, false);
			}
			@Override
			public boolean isOpenRefresh() {
				return true;
			}
			@Override
			public void onLoadMore() {
				// The next page number builds on pageNumber from the last page reply kept in
				// salonOrdersPage.
				requestOrder(salonOrdersPage.pageNumber + 1, false);
			}
			@Override
			public boolean isOpenLoadMore() {
				return true;
			}
		});
		tabBar = new TabBarWhiteAndPink(this,(LinearLayout)findViewById(R.id.tab_bar_layout), new TabBar.CallBack() {
			@Override
			public void onClick(int index) {
				// The tab index maps straight to orderStatus, and any other index falls back to 0,
				// meaning all orders.
				switch (index) {
				case 0:
					orderStatus = 0;
					break;
				case 1:
					orderStatus = 1;
					break;
				case 2:
					orderStatus = 2;
					break;
				case 3:
					orderStatus = 3;
					break;
					default:
						orderStatus = 0;
						break;
				}
				// Every tab switch starts again from page 1 with the progress dialog. Page requests
				// still running are awaited and dropped first, so pages from the old status are
				// never mixed in.
				if (ordersInFlight > 0) {
					reloadOrders = true;
				} else {
					requestOrder(1,true);
				}
			}
		});

		tabBar.drawTabBar(new String[]{
				getString(R.string.all),
				getString(R.string.no_consume),
				getString(R.string.consumed),
				getString(R.string.commented),
		});
		// All four tabs point at the same list view, whose rows change through the reload
		// triggered above.
		tabBar.delegation(new View[]{
				orderListLay,
				orderListLay,
				orderListLay,
				orderListLay,
		});
	}

	private void requestOrder(int num, boolean showDialog) {
		HashMap<String,Object> param = new HashMap<String, Object>();
		param.put("accountId", Constants.currentAccount.ids);
		param.put("salonId", Constants.currentAccount.stylist.salonId);
		param.put("pageNumber", num);
		// Status 0 sends no status filter, so orders of every status are asked for; the second
		// tab, for example, sends product_order_status 1.
		if (orderStatus != 0)
		{
			param.put("product_order_status", orderStatus);
		}
		// Counted for each request; each 130 reply, success or error, is matched by exactly one
		// decrement in dropStaleOrders.
		ordersInFlight++;
		serverTask.asyncJson("getPageSalonOrderProduct", param, 130, "salon",showDialog);
	}

	/**
	 * Records one reply as answered and tells the caller whether to ignore it. With no tab change
	 * pending it returns false and the reply is shown. With one pending, every reply is dropped,
	 * and the last one also starts the page 1 load for the new tab. For example, a refresh and a
	 * load-more are in flight when the tab changes: the first reply takes the count from 2 to 1
	 * and is dropped. The second takes it to 0, clears the flag and calls requestOrder, which
	 * raises it back to 1.
	 */
	private boolean dropStaleOrders() {
		ordersInFlight--;
		if (!reloadOrders) {
			return false;
		}
		if (ordersInFlight == 0) {
			reloadOrders = false;
			requestOrder(1, true);
		}
		return true;
	}
	
	private void appendListView() {
		// The list's next-page state comes from hasNextPage of the reply just parsed.
		orderList.pullReset(salonOrdersPage.hasNextPage());
		if (salonOrdersPage.hasRecord()) {
			showNoOrderLayout(false);
		} else {
			showNoOrderLayout(true);			
		}
		// A first-page reply, from a refresh or a tab switch, goes through the call with the extra
		// true flag, while later pages are appended after the rows already shown.
		if (salonOrdersPage.isFirstPage()) {
			orderList.appendDataList(salonOrdersPage.list,true);
		} else {
			orderList.appendDataList(salonOrdersPage.list);
		}
		orderList.notifyDataSetChanged();
	}
	
	private void showNoOrderLayout(boolean flag) {
		if (flag) {
			noOrderLayout.setVisibility(View.VISIBLE);
		} else {
			noOrderLayout.setVisibility(View.GONE);
		}
	}
	
	@Override
	public void onServerError(int action, long taskId, Object data) {
		switch (action) {
			case 130:
				// The return value is not needed, since a failed reply has nothing to show, but it
				// still has to be counted so that a pending tab switch can go ahead.
				dropStaleOrders();
				// Ends the pull state with no next page, as no page was parsed.
				orderList.pullReset(false);
				break;
		}
	}

	private void requestSalonStylist() {
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("salon_id", Constants.currentAccount.stylist.salonId);
		// Sent without a progress dialog; the reply comes back as action 174.
		serverTask.asyncJson("getSalonStylist", params, 174, "salon", false);
	}


	@Override
	public void onServerSuccess(int action, String response, long taskId, Object data) {
		Gson gson = new Gson();
		BaseData baseData;
		switch (action) {
			case 174:
				handleSalonStylist(response);
				break;
			case 172:
				baseData = gson.fromJson(response, BaseData.class);
				if (baseData.isSuccess()) {
					// data is the code that was sent for checking, carried through asyncJson by
					// updateCompareConsumeCodeStatus.
					authComsumeCodeSuccess((String) data);
				} else {
					// A rejected code leaves confirm disabled, just as the edit that sent it did.
					codeTipView.setVisibility(View.GONE);
					if (!TextUtils.isEmpty(baseData.getError())) {
						ToastUtil.showShortToastCenter(baseData.getError());
					} else {
						ToastUtil.showShortToastCenter(R.string.consumer_failure);
					}
				}
				break;
			case 131:
				baseData = gson.fromJson(response, BaseData.class);
				if (baseData.isSuccess()) {
					// mView is the row captured when the dialog opened. It and its order are updated
					// in place instead of reloading the page.
					inputDialog.dismiss();
					// Status 2 is the consumed status, so the in-memory order matches the label
					// set below.
					mOrder.product_order_status = 2;
					mView.findViewById(R.id.affirm_consumed).setVisibility(View.INVISIBLE);

					TextView contentView = (TextView) (mView.findViewById(R.id.comsume_state));
					contentView.setText(R.string.consumed);
					contentView.setTextColor(getResources().getColor(R.color.c_ffff0000));
					ToastUtil.showShortToastCenter(R.string.consumer_success);
					if (orderStatus == 1)	//如果是未消费列表
					{
						//这个消费成功后 要从列表中删除
						orderList.removeItem(position);
					}
				} else {
					if (!TextUtils.isEmpty(baseData.getError())) {
						ToastUtil.showShortToastCenter(baseData.getError());
					} else {
						ToastUtil.showShortToastCenter(R.string.consumer_failure);
					}
				}
				break;
			case 130:
				// A reply that arrives while a tab switch is pending belongs to the old status and
				// is skipped.
				if (dropStaleOrders()) {
					break;
				}
				// Caught here: a throw would reach onServerError and count this reply a second time.
				try {
					salonOrdersPage = gson.fromJson(response, SalonOrdersPage.class);
					// An unsuccessful page still goes through appendListView after the error
					// toast, so the list is updated from whatever that reply holds.
					if (!salonOrdersPage.isSuccess()) {
						ToastUtil.showLongToastCenter(salonOrdersPage.getError());
					}
					appendListView();
				} catch (Exception e) {
					Log4Trace.e(e);
					orderList.pullReset(false);
				}
				break;
		}
	}

	private void authComsumeCodeSuccess(String compareCode) {
		// Compares the box as it is now, ignoring case, with the code the reply checked; if the
		// user kept typing after the check was sent, the old match does not enable confirm.
		if (inputConsumedCode.getText().toString().equalsIgnoreCase(compareCode)) {
			codeTipView.setVisibility(View.VISIBLE);
			sureBtn.setTextColor(getResources().getColor(R.color.c_ffec6196));
			sureBtn.setEnabled(true);
		}
	}

	/**
	 * Keeps the previous staff list unless the reply has status 1 and a stylist_list field; a JSON
	 * error is only logged.
	 */
	private void handleSalonStylist(String response) {
		try {
			JSONObject result = new JSONObject(response);
			if (result.getInt("status") == 1) {
				Gson gson = new Gson();
				if (result.has("stylist_list")) {
					barberList = gson.fromJson(result.getString("stylist_list"),new TypeToken<List<BarberInfo>>(){}.getType());
				}
			}
		} catch (JSONException e) {
			Log4Trace.e(e);
		}
	}

	/**
	 * Captures the row, builds the dialog on the first call and reuses it afterwards, then clears
	 * the code and role choices left from the last order before showing it.
	 */
	@Override
	public void showInputDialog(SalonOrder order, View convertView, int position) {
		this.position = position;
		this.mOrder = order;
		this.mView = convertView;
		// Asks for the staff list again while it is still empty, so the role pickers have entries
		// once that reply lands.
		if (barberList.size() == 0) {
			requestSalonStylist();
		}
		// Views and listeners are created only on the first call; later calls reuse them and go
		// straight to the reset below.
		if(inputDialog == null){
			View view = LayoutInflater.from(this).inflate(R.layout.input_consume_password_dialog, null);
			inputDialog = new AlertDialog
					.Builder(this)
					.setView(view)
					.create();
			sureBtn = (TextView)view.findViewById(R.id.sure_btn1);
			cancelBtn = (TextView)view.findViewById(R.id.cancel_btn1);
			sureBtn.setOnClickListener(this);
			cancelBtn.setOnClickListener(this);
			inputConsumedCode = (EditText)view.findViewById(R.id.input_text_block);
			codeTipView = view.findViewById(R.id.tip_layout);
			inputConsumedCode.addTextChangedListener(new TextWatcher() {
				@Override
				public void beforeTextChanged(CharSequence s, int start, int count, int after) {

				}

				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count) {
					codeTipView.setVisibility(View.GONE);
					sureBtn.setTextColor(getResources().getColor(R.color.c_999999));
					sureBtn.setEnabled(false);
					// start + count is the end of the changed span; the check is sent whenever the
					// whole text reaches the code length, wherever the edit was made. Every edit
					// disables confirm first, and only a server-confirmed match enables it again.
					if (count + start != 0) {
						if (s.length() == Constants.CONSUME_CODE_LENGTH) {
							String code = s.toString();
							updateCompareConsumeCodeStatus(code);
						}
					}
				}

				@Override
				public void afterTextChanged(Editable s) {

				}
			});

			// The three role rows are built in this order, and the loop index decides which name
			// field and which waiter id each row fills.
			String ranks[] = {"发型师","助理    ","技师    "};
			selectd_body_layout = (LinearLayout)view.findViewById(R.id.selectd_body_layout);

			for (int i = 0; i < ranks.length; i++) {
				View child = inflater.inflate(R.layout.drop_down_input_text_layout, null);
				TextView nameTV = (TextView) child.findViewById(R.id.name_edittext);
				TextView typeTV = (TextView) child.findViewById(R.id.rank_textview);
				typeTV.setText(ranks[i]);
				selectd_body_layout.addView(child);
				// The last row hides its bottom divider.
				if (i == ranks.length - 1 ) {
					child.findViewById(R.id.bottom_line).setVisibility(View.GONE);
				}
				switch (i) {
					case 0:
						this.stylistTexTView = nameTV;
						break;
					case 1:
						this.assistantTextView = nameTV;
						break;
					case 2:
						this.technicianTextView = nameTV;
						break;
				}

				final int index = i;
				child.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						final Dialog log = new Dialog(SalonReservationOrdersActivity.this, R.style.portraiImageDialog);
						log.setContentView(R.layout.popup_list_view_content_layout);
						log.setCanceledOnTouchOutside(true);
						android.widget.ListView listView = (android.widget.ListView) log.findViewById(R.id.listview);
						TextView name = (TextView) log.findViewById(R.id.popup_title_textview);
						// The role labels carry trailing spaces, and trim drops them from the
						// popup title.
						name.setText("请选择" + ranks[index].trim());
						PopupAdatper adatper = new PopupAdatper(SalonReservationOrdersActivity.this, barberList);
						// More than five staff caps the list at five rows of d34 height each;
						// eight staff, for example, still show five rows and the rest scroll.
						if (adatper.getCount() > 5) {
							ViewGroup.LayoutParams layoutParams = listView.getLayoutParams();
							layoutParams.height = getResources().getDimensionPixelOffset(R.dimen.d34) * 5;
							listView.setLayoutParams(layoutParams);
						}
						listView.setAdapter(adatper);
						log.show();
						listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
							@Override
							public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
								BarberInfo info = (BarberInfo) parent.getItemAtPosition(position);
								nameTV.setText(info.nickname);
								// index is the role row that opened this popup, so the chosen
								// account goes to that role alone.
								switch (index) {
									case 0:
										stylist_account_id = info.accountId;
										break;
									case 1:
										aid_account_id = info.accountId;
										break;
									case 2:
										technician_account_id = info.accountId;
										break;
								}
								log.dismiss();
							}
						});
					}
				});
			}
		}

		// Clearing the box fires onTextChanged with start 0 and count 0, which disables confirm
		// without sending a check; clearing a 4-character code, for example, gives start 0, before
		// 4, count 0, so start + count is 0.
		inputConsumedCode.setText("");
		stylistTexTView.setText("");
		assistantTextView.setText("");
		technicianTextView.setText("");
		stylist_account_id = null;
		aid_account_id = null;
		technician_account_id = null;
		// The order's own stylist is preselected only when both its id and its name are present;
		// otherwise the stylist role starts empty like the other two.
		if (!TextUtils.isEmpty(order.stylist_account_id) && !TextUtils.isEmpty(order.stylist_name)) {
			stylist_account_id = order.stylist_account_id;
			stylistTexTView.setText(order.stylist_name);
		}

		inputDialog.show();
	}

	/**
	 * 发送订单消费码到服务器
	 */
	private void sendOrderCodeToServer(){
		// selectd_body_layout is set only when the dialog is first built, so nothing is sent if no
		// dialog was ever made.
		if(selectd_body_layout != null) {
			HashMap<String, Object> params = new HashMap<String, Object>();
			params.put("order_product_id", mOrder.order_product_id);
			params.put("consume_code", inputConsumedCode.getText().toString());
			params.put("accountId", Constants.currentAccount.ids);
			params.put("salonId", Constants.currentAccount.stylist.salonId);
			// Only the roles that were picked are sent; an empty role adds no key.
			if (!TextUtils.isEmpty(stylist_account_id))
				params.put("waiter_stylist_account_id",stylist_account_id);
			if (!TextUtils.isEmpty(aid_account_id))
				params.put("waiter_aid_account_id",aid_account_id);
			if (!TextUtils.isEmpty(technician_account_id))
				params.put("waiter_technician_account_id",technician_account_id);
			// The reply arrives as action 131.
			serverTask.asyncJson("updateOrderProductStatus", params, 131, "salon");
		}
	}

	/**
	 * Sends the code for checking only when it has the full length, and passes the code as
	 * callback data so the 172 reply can be compared with the box.
	 */
	private void updateCompareConsumeCodeStatus(String code) {
		if (!TextUtils.isEmpty(code) && code.length() == Constants.CONSUME_CODE_LENGTH) {
			HashMap<String, Object> params = new HashMap<String, Object>();
			params.put("order_product_id", mOrder.order_product_id);
			params.put("consume_code", code);
			serverTask.asyncJson("updateCompareConsumeCode", params, 172, "salon", 0L, code);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.right_btn:
				SearchSalonOrder.startActivity(this);
				break;
			case R.id.cancel_btn1:
				inputDialog.dismiss();
				break;
			case R.id.sure_btn1:
				sendOrderCodeToServer();
				break;
		}
	}
}
