/*
 * Searches the salon's product orders as the user types, shows the result pages in a
 * pull-to-refresh list, and lets staff confirm an order as consumed through a dialog. Every server
 * call goes through one ServerTask and comes back to onServerSuccess or onServerError, where the
 * request code picks the handler: 196 is search, 172 is code check, 131 is confirm and 174 is the
 * staff list. The confirm flow depends on call order. showInputDialog stores the order, its row
 * view and the chosen staff ids in fields. A code of full length is then checked with the server,
 * and only a matching check enables submit, whose success updates that stored row.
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
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvarel.common.util.Constants;
import com.renvarel.common.util.Log4Trace;
import com.renvarel.common.util.ServerTask;
import com.renvarel.common.util.ToastUtil;
import com.renvarel.common.util.UmAnalystUtils;
import com.renvarel.topvogue.R;
import com.renvarel.topvogue.adapter.ItemSalonReservationOrdersAdapter;
import com.renvarel.topvogue.entity.response.BaseData;
import com.renvarel.topvogue.entity.response.BasePageData;
import com.renvarel.topvogue.model.BarberInfo;
import com.renvarel.topvogue.model.OrdersPage;
import com.renvarel.topvogue.model.SalonOrder;
import com.renvarel.topvogue.view.list.ListView;
import com.renvarel.topvogue.view.list.ListViewHelper;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the list adapter's dialog callback and as the click and touch listener for its own
 * views, so the open order, its row view and the staff selections live in this activity's fields
 * between callbacks.
 */
public class SearchSalonOrder extends BaseActivity implements ServerTask.ServerCallBack, ItemSalonReservationOrdersAdapter.OnDialogCallBack, View.OnClickListener, View.OnTouchListener {

    private ListView listView;

    private TextView tvCancel;

    private ListViewHelper listViewHelper;

    private EditText mEtInput;
    private TextView tips;
    /**
     * Built as a field, so it exists before onCreate; every request passes this activity as its
     * callback.
     */
    private ServerTask serverTask = new ServerTask(this, this);
    /**
     * Page number last reported by the server; load-more asks for the page after it.
     */
    private int mPageNumber;

    private AlertDialog inputDialog;

    /**
     * The tip view, code field and submit button are created together with the dialog and stay
     * null until showInputDialog first runs.
     */
    private View codeTipView = null;
    private EditText inputConsumedCode;

    private TextView sureBtn;
    private TextView cancelBtn;
    /**
     * Row view and order of the dialog now open; a successful confirm response updates these in
     * place.
     */
    private View mView;
    private SalonOrder mOrder;
    private int position;
    private TextView stylistTexTView;
    /**
     * 助理
     */
    private TextView assistantTextView;
    /**
     * 技师
     */
    private TextView technicianTextView;
    private LinearLayout selectd_body_layout = null;

    /** 发型师列表信息 **/
    private List<BarberInfo> barberList = new ArrayList<BarberInfo>();

    /** 发型师id **/
    private String stylist_account_id = null;
    /** 助理id **/
    private String aid_account_id = null;
    /** 技师id **/
    private String technician_account_id = null;

    private View deleteAllText;
    private int orderStatus = 0;
    private String mInputText;

    private TextWatcher textWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // The trimmed text is kept in a field so refresh and load-more repeat the same query.
            mInputText = mEtInput.getText().toString().trim();
            // Searches only when the query is more than a short bare number: with 2 to 10
            // characters a request goes out only if some character is not a digit, and above 10
            // characters it always goes out. For example "1234" sends nothing, while "12a" and
            // "123456789012" each request page 1; 0 or 1 characters send nothing.
            if (mInputText.length() > 1) {
                if (mInputText.length() > 10) {
                    requestOrders(1, mInputText);
                } else {
                    // The loop breaks at the first non-digit, so each text change sends at most
                    // one request.
                    for (int i = 0; i < mInputText.length(); i++) {
                        char charAt = mInputText.charAt(i);
                        if (!Character.isDigit(charAt)) {
                            requestOrders(1, mInputText);
                            break;
                        }
                    }
                }
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.search_salon_order_layout);
        initView();
        initData();

    }


    @Override
    protected void onResume() {
        super.onResume();
        mEtInput.setFocusable(true);
        mEtInput.setFocusableInTouchMode(true);

    }

    private void initView() {
        mEtInput = (EditText) findViewById(R.id.input);
        listView = (ListView) findViewById(R.id.search_result_lv);
        // The list's touch listener only hides the keyboard; see onTouch.
        listView.setOnTouchListener(this);
        tips = (TextView) findViewById(R.id.input_tip);
        tvCancel = (TextView) findViewById(R.id.cancel);
        tvCancel.setOnClickListener(this);
        deleteAllText = findViewById(R.id.delete);
        deleteAllText.setOnClickListener(this);
    }

    private void initData() {

        mEtInput.setHint("");
        mEtInput.addTextChangedListener(textWatcher);

        // Each row uses the reservation order layout and its adapter, which calls back into
        // showInputDialog.
        listViewHelper = new ListViewHelper(this, listView, R.layout.single_salon_reservation_order_layout,
                new ItemSalonReservationOrdersAdapter());
        listViewHelper.openRefreshAndLoadMore(new ListView.CallBack() {

            @Override
            public void onRefresh() {
                // Refresh restarts at page 1 with the last stored query.
                requestOrders(1, mInputText);
            }

            @Override
            public void onLoadMore() {
                // Load-more relies on mPageNumber having been set from the previous response in
                // appendListView.
                requestOrders(mPageNumber + 1, mInputText);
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
    }

    public static void startActivity(Activity context) {
        Intent intent = new Intent(context, SearchSalonOrder.class);
        context.startActivity(intent);
        context.overridePendingTransition(R.anim.slide_in_bottom, R.anim.slide_in_top);
    }

    /**
     * 所需服务参数
     * <p/>
     */
    private void requestOrders(int pageNumber, String searchWord) {
        // Sends the current account and its salon with the query; the reply comes back as request
        // 196.
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("pageNumber", pageNumber);
        map.put("accountId", Constants.currentAccount.ids);
        map.put("salonId", Constants.currentAccount.stylist.salonId);
        map.put("search_word", searchWord);
        serverTask.asyncJson("getPageSalonOrderProductFromSearch", map, 196, "salon");
        // The analytics event is recorded on every search request, including refresh and load-more
        // pages.
        UmAnalystUtils.onEvent(this, "search_salonorder");
    }

    @Override
    public void onServerSuccess(int requestCode, String response, long value, Object extra) throws Exception {
        Gson gson = new Gson();
        switch (requestCode) {
            case 196:
                OrdersPage salonOrder = gson.fromJson(response, OrdersPage.class);
                // On success the page goes to appendListView; otherwise the server's error text is
                // shown.
                if (salonOrder.isSuccess()) {
                    appendListView(salonOrder.order_list);
                } else {
                    ToastUtil.showShortToastBottom(salonOrder.getError());
                }
                break;
            case 131:
                BaseData success = gson.fromJson(response, BaseData.class);
                // Confirm succeeded: the dialog closes and the stored order and its row view are
                // marked consumed in place, with status 2 and the confirm button hidden, without
                // reloading the list.
                if (success.isSuccess()) {
                    inputDialog.dismiss();
                    mOrder.product_order_status = 2;
                    mView.findViewById(R.id.affirm_consumed).setVisibility(View.INVISIBLE);
                    TextView comsume_state = (TextView) mView.findViewById(R.id.comsume_state);
                    comsume_state.setText(R.string.consumed);
                    comsume_state.setTextColor(getResources().getColor(R.color.c_ffff0000));
                    ToastUtil.showShortToastCenter(R.string.consumer_success);
                } else {
                    if (!TextUtils.isEmpty(success.getError())) {
                        ToastUtil.showShortToastCenter(success.getError());
                    } else {
                        ToastUtil.showShortToastCenter(R.string.consumer_failure);
                    }
                }
                break;
            case 172:// 比较入账码
                BaseData reject = gson.fromJson(response, BaseData.class);
                // extra carries the code that updateCompareConsumeCodeStatus sent, so the result
                // is matched against the code it was made for.
                if (reject.isSuccess()) {
                    String code = (String) extra;
                    authComsumeCodeSuccess(code);
                } else {
                    // A failed check hides the tip; submit stays disabled from the last edit.
                    codeTipView.setVisibility(View.GONE);
                    if (!TextUtils.isEmpty(reject.getError())) {
                        ToastUtil.showShortToastCenter(reject.getError());
                    } else {
                        ToastUtil.showShortToastCenter(R.string.consumer_failure);
                    }
                }
                break;
            case 174://获取沙龙下所有发型师
                handleSalonStylist(response);
                break;
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (v.getId()) {
            case R.id.search_result_lv:
                hideKeyboard();
                break;

            default:
                break;
        }
        // Returning false leaves the event unconsumed, so the list still scrolls after the
        // keyboard is hidden.
        return false;
    }

    public void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(mEtInput.getWindowToken(), 0);
    }

    @Override
    public void onServerError(int requestCode, long value, Object extra) {
        switch (requestCode) {
            case 196:
                // A failed search only ends the pull state and turns load-more off; other request
                // failures have no handler here.
                listViewHelper.pullReset(false);
                break;

            default:
                break;
        }
    }

    /**
     * 追加Lv内容.
     *
     */
    private void appendListView(BasePageData<SalonOrder> basePageData) {
        try {
            // The page number comes from the server's reply, so load-more continues from what was
            // actually returned.
            mPageNumber = basePageData.pageNumber;
            // With no rows the list is replaced by an empty one and the tip is shown; the tip text
            // is set only for page 1.
            if (basePageData.totalRow == 0) {
                if (mPageNumber == 1) {
                    tips.setText("暂无相关订单，请调整搜索内容");
                }
                listViewHelper.appendDataList(new ArrayList<SalonOrder>(), true);
                showNoOrderTips(true);
            } else {
                showNoOrderTips(false);
                // Page 1 replaces the list and later pages append, so a new query or refresh never
                // mixes with older results.
                if (basePageData.pageNumber == 1) {
                    listViewHelper.appendDataList(basePageData.list, true);
                } else {
                    listViewHelper.appendDataList(basePageData.list, false);
                }
            }
            listViewHelper.notifyDataSetChanged();
            // Load-more stays on while pages remain: page 2 of 3 keeps it, page 3 of 3 turns it
            // off.
            listViewHelper.pullReset(basePageData.pageNumber < basePageData.totalPage);
        } catch (Exception e) {
            // Any exception while binding the page is only logged.
            Log4Trace.e(e);
        }
    }

    private void showNoOrderTips(boolean show) {
        if (show) {
            tips.setVisibility(View.VISIBLE);
        } else {
            tips.setVisibility(View.GONE);
        }
    }

    @Override
    public void showInputDialog(final SalonOrder mOrder, View view, int position) {
        // Called by the adapter for a row; the order, its view and its position are kept for the
        // confirm response.
        this.position = position;
        this.mOrder = mOrder;
        this.mView = view;


        // The staff list is requested whenever it is empty, so if a request fails or returns none,
        // the next opening asks again.
        if (barberList.size() == 0) {
            requestSalonStylist();
        }


        // The dialog and its three staff rows are built only once and reused for every order; the
        // reset further down clears values left from the previous order.
        if (inputDialog == null) {
            // 初始化
            View inflate = LayoutInflater.from(this).inflate(R.layout.input_consume_password_dialog, null);
            inputDialog = new AlertDialog.Builder(this).setView(inflate).create();
            sureBtn = (TextView) inflate.findViewById(R.id.sure_btn1);
            cancelBtn = (TextView) inflate.findViewById(R.id.cancel_btn1);
            sureBtn.setOnClickListener(SearchSalonOrder.this);
            cancelBtn.setOnClickListener(SearchSalonOrder.this);
            inputConsumedCode = (EditText) inflate.findViewById(R.id.input_text_block);
            codeTipView = inflate.findViewById(R.id.tip_layout);

            inputConsumedCode.addTextChangedListener(new TextWatcher() {

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Each edit first hides the tip and disables submit, so the button can only be
                    // enabled by a check of the text as it now stands.
                    codeTipView.setVisibility(View.GONE);
                    sureBtn.setTextColor(getResources().getColor(R.color.c_999999));
                    sureBtn.setEnabled(false);
                    // Only text of exactly the full code length sends a comparison, wherever in
                    // the code the edit happened.
                    if (s.length() == 0)
                        return;
                    if (s.length() == Constants.CONSUME_CODE_LENGTH) {
                        String code = s.toString();
                        updateCompareConsumeCodeStatus(code);
                    }
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });


            // Row labels; their trailing spaces are trimmed off for the picker title.
            final String[] ranks = {"发型师", "助理    ", "技师    "};

            selectd_body_layout = (LinearLayout) inflate.findViewById(R.id.selectd_body_layout);
            for (int i = 0; i < ranks.length; i++) {
                View added_shop_body = inflater.inflate(R.layout.drop_down_input_text_layout, null);
                final int index = i;
                final TextView nameTV = (TextView) added_shop_body.findViewById(R.id.name_edittext);
                final TextView rankTV = (TextView) added_shop_body.findViewById(R.id.rank_textview);
                rankTV.setText(ranks[i]);
                selectd_body_layout.addView(added_shop_body);

                // 最后一项隐藏分隔线
                if (i == (ranks.length - 1)) {
                    added_shop_body.findViewById(R.id.bottom_line).setVisibility(View.GONE);
                }

                // The row's name view is kept in a field by index, so the reset below can clear it
                // and the stylist can be prefilled.
                switch (index) {
                    case 0:
                        stylistTexTView = nameTV;
                        break;
                    case 1:
                        assistantTextView = nameTV;
                        break;
                    case 2:
                        technicianTextView = nameTV;
                        break;
                }

                added_shop_body.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Each tap builds a new picker listing the whole staff list, the same list
                        // for all three ranks. The list is read at tap time, so one that arrived
                        // after the dialog was built is still used.
                        final Dialog dialog = new Dialog(SearchSalonOrder.this, R.style.portraiImageDialog);
                        dialog.setContentView(R.layout.popup_list_view_content_layout);
                        dialog.setCanceledOnTouchOutside(true);

                        final android.widget.ListView listview = (android.widget.ListView) dialog.findViewById(R.id.listview);
                        // 弹出框 Title
                        ((TextView) dialog.findViewById(R.id.popup_title_textview)).setText("请选择" + ranks[index].trim());


                        // 数据Adapter
                        PopupAdatper popupAdatper = new PopupAdatper(SearchSalonOrder.this, barberList);
                        // Above five entries the list height is fixed at five times the d34
                        // dimension, so longer lists scroll inside the picker.
                        if (popupAdatper.getCount() > 5) {
                            ViewGroup.LayoutParams layoutParams = listview.getLayoutParams();
                            layoutParams.height = getResources().getDimensionPixelOffset(R.dimen.d34) * 5;
                            listview.setLayoutParams(layoutParams);
                        }
                        listview.setAdapter(popupAdatper);
                        dialog.show();
                        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                BarberInfo barberInfo = (BarberInfo) parent.getItemAtPosition(position);
                                nameTV.setText(barberInfo.nickname);

                                // The picked person's accountId goes into the id field for this
                                // row's rank and later into the submit request.
                                switch (index) {
                                    case 0:
                                        stylist_account_id = barberInfo.accountId;
                                        break;
                                    case 1:
                                        aid_account_id = barberInfo.accountId;
                                        break;
                                    case 2:
                                        technician_account_id = barberInfo.accountId;
                                        break;
                                }

                                dialog.dismiss();
                            }
                        });
                    }
                });
            }
        }

        // Clears the code, names and ids left from any earlier order before the dialog is shown.
        inputConsumedCode.setText("");
        stylistTexTView.setText("");
        assistantTextView.setText("");
        technicianTextView.setText("");

        stylist_account_id = null;
        aid_account_id = null;
        technician_account_id = null;

        // This local shadows the field, so the field is written through this; the stylist is
        // prefilled only when the order carries both an id and a name.
        String stylist_account_id = mOrder.stylist_account_id;
        String stylist_name = mOrder.stylist_name;
        if (!TextUtils.isEmpty(stylist_account_id) && !TextUtils.isEmpty(stylist_name)) {
            this.stylist_account_id = stylist_account_id;
            stylistTexTView.setText(stylist_name);
        }
        inputDialog.show();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // right_btn starts another instance of this search screen.
            case R.id.right_btn:
                SearchSalonOrder.startActivity(SearchSalonOrder.this);
                break;
            case R.id.delete:
                // Clearing the text runs the watcher with an empty query, which sends no search,
                // so the last results stay listed.
                mEtInput.setText("");
                break;
            case R.id.cancel_btn1://退出输入码
                inputDialog.dismiss();
                break;
            case R.id.sure_btn1://立即提交到服务端
                // Submit is enabled only after a matching code check in authComsumeCodeSuccess.
                sendOrderCodeToServer();
                break;
            case R.id.cancel://收键盘，切回到预约界面
                finish();
                break;
            default:
                break;
        }
    }

    private void authComsumeCodeSuccess(String code) {
        // 判断入账码是否一致
        if (inputConsumedCode.getText().toString().equalsIgnoreCase(code)) {
            codeTipView.setVisibility(View.VISIBLE);
            sureBtn.setTextColor(getResources().getColor(R.color.c_ffec6196));
            sureBtn.setEnabled(true);
        }
    }

    /**
     * 验证 入账码。
     */
    private void updateCompareConsumeCodeStatus(String code) {
        // Only a non-empty code of full length is sent; the code is also passed as extra so that
        // reply 172 can tell which code was checked.
        if (TextUtils.isEmpty(code)) {
            return;
        }
        if (code.length() != Constants.CONSUME_CODE_LENGTH) {
            return;
        }
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("order_product_id", mOrder.order_product_id);
        map.put("consume_code", code);
        serverTask.asyncJson("updateCompareConsumeCode", map, 172, "salon", 0L, code);
    }

    /**
     * 提交入账码到服务端
     */
    private void sendOrderCodeToServer() {
        // The layout is set only once the dialog has been built, so a submit before that sends
        // nothing.
        if (selectd_body_layout != null) {
            HashMap<String, Object> map = new HashMap<String, Object>();
            map.put("order_product_id", mOrder.order_product_id);
            map.put("consume_code", inputConsumedCode.getText().toString());
            map.put("accountId", Constants.currentAccount.ids);
            map.put("salonId", Constants.currentAccount.stylist.salonId);
            // Each staff id is sent only if one was picked or prefilled; roles left empty are
            // omitted from the request.
            if (!TextUtils.isEmpty(stylist_account_id)) {
                map.put("waiter_stylist_account_id", stylist_account_id);
            }
            if (!TextUtils.isEmpty(aid_account_id)) {
                map.put("waiter_aid_account_id", aid_account_id);
            }
            if (!TextUtils.isEmpty(technician_account_id)) {
                map.put("waiter_technician_account_id", technician_account_id);
            }

            // The reply comes back as request 131.
            serverTask.asyncJson("updateOrderProductStatus", map, 131, "salon");

        }
    }

    /**
     * <p/>
     * 获取沙龙下所有发型师
     */
    private void requestSalonStylist() {
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("salon_id", Constants.currentAccount.stylist.salonId);
        // The reply comes back as request 174 and is handled by handleSalonStylist.
        serverTask.asyncJson("getSalonStylist", map, 174, "salon", false);
    }
    /**
     * 处理 发型师查询回来的数据
     */
    private void handleSalonStylist(String response) {
        try {
            JSONObject json = new JSONObject(response);
            int status = json.getInt("status");
            // The list is replaced only when status is 1 and stylist_list is present; otherwise
            // the old list stays, and a malformed reply is only logged.
            if (status == 1) {
                Gson gson = new Gson();
                if (json.has("stylist_list")) {
                    barberList = gson.fromJson(json.getString("stylist_list"), new TypeToken<List<BarberInfo>>() {
                    }.getType());
                }
            }
        } catch (JSONException e) {
            Log4Trace.e(e);
        }
    }
}
