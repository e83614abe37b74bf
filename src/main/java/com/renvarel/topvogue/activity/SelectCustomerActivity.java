/*
 * Lists the salon's customers page by page for one customer group tag and lets the user toggle
 * each of them into or out of that tag. Taps made through onSelectCustomer gather in two pending
 * lists, one of account ids to add and one of ids to remove. The left button, the back key and the
 * confirm button all go through openYesOrNoDialog, which asks only when something is pending.
 * Saving sends both lists in one request and closes the screen on success.
 */
package com.renvarel.topvogue.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.renvarel.common.util.Constants;
import com.renvarel.common.util.ServerTask;
import com.renvarel.common.util.ToastUtil;
import com.renvarel.common.util.Utility;
import com.renvarel.topvogue.R;
import com.renvarel.topvogue.adapter.SelectCustomerAdapter;
import com.renvarel.topvogue.dialog.YesOrNoDialog;
import com.renvarel.topvogue.entity.response.BasePageData;
import com.renvarel.topvogue.model.Customer;
import com.renvarel.topvogue.model.CustomerPage;
import com.renvarel.topvogue.view.list.ListView;
import com.renvarel.topvogue.view.list.ListViewHelper;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class SelectCustomerActivity extends BaseActivity implements ServerTask.ServerCallBack, View.OnClickListener, SelectCustomerAdapter.OnSelectCustomerListener {

    private Gson gson = new Gson();
    private LinearLayout leftBtn;
    private ListViewHelper listViewHelper;
    private ListView listView;
    private int groupTagId;
    private BasePageData<Customer> customerList;
    private List<String> addAccountIds = new ArrayList<String>();
    private List<String> delAccountIds = new ArrayList<String>();
    private YesOrNoDialog yesOrNoDialog;

    /**
     * The tag id travels as an intent extra that initData reads back.
     */
    public static void startActivity(Activity context, int groupTagId) {
        Intent it = new Intent(context, SelectCustomerActivity.class);
        it.putExtra("groupTagId", groupTagId);
        startActivityWithAnim(context, it);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setActivityContentView(R.layout.select_customer_layout);
        setActivityTitle(R.string.select_customer);
        setActivityRightTitle(R.string.sure_btn, this);
        setActivityRightTitleColor(getResources().getColor(R.color.text_d_ec6196_fp_ff9cc2));
        initView();
        initData();
        // initData must run before this first request, because the request sends groupTagId.
        getPageCustomerList(1);
    }

    /**
     * Field initializers run during construction, so this exists before onCreate uses it even
     * though it is declared below.
     */
    private ServerTask serverTask = new ServerTask(this, this);

    private void initView() {
        leftBtn = (LinearLayout) findViewById(R.id.left_btn);
        leftBtn.setOnClickListener(this);
        listView = (ListView) findViewById(R.id.listView);
        listViewHelper = new ListViewHelper(SelectCustomerActivity.this, listView, R.layout.select_customer_item_layout, new SelectCustomerAdapter(this));
        listViewHelper.openRefreshAndLoadMore(new ListView.CallBack() {

            @Override
            public void onRefresh() {
                // Refresh drops pending changes before reloading page 1.
                clearList();
                getPageCustomerList(1);
            }

            @Override
            public void onLoadMore() {
                // Load-more reads the page number from the last response, so it depends on a first
                // page having arrived.
                getPageCustomerList(customerList.pageNumber + 1);
            }

            @Override
            public boolean isOpenRefresh() {
                return false;
            }

            @Override
            public boolean isOpenLoadMore() {
                return true;
            }
        });
    }

    /**
     * Only the pending id lists are cleared; the rows on screen stay.
     */
    private void clearList() {
        addAccountIds.clear();
        delAccountIds.clear();
    }

    private void initData() {
        // Without the extra, the tag id defaults to 0.
        groupTagId = getIntent().getIntExtra("groupTagId", 0);
    }

    private void getPageCustomerList(int pageNumber) {
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("salon_id", Constants.currentAccount.stylist.salonId);
        map.put("customer_group_tag_id", groupTagId);
        map.put("pageNumber", pageNumber);
        serverTask.asyncJson("getPageCustomerList", map, 192, "customerTag");
    }

    /**
     * type 0 means leave and type 1 means confirm. With nothing pending, leaving finishes at once
     * and confirming does nothing. Otherwise "yes" saves both lists, and "no" either leaves
     * without saving or discards the pending ids and redraws the list.
     */
    private void openYesOrNoDialog(final int type) {
        if (delAccountIds.size() == 0 && addAccountIds.size() == 0) {
            if (type == 0) {
                finish();
            }
            return;
        }
        yesOrNoDialog = new YesOrNoDialog(this, new YesOrNoDialog.CallBack() {

            @Override
            public void yes() {
                saveBathGroupTag();
            }

            @Override
            public void no() {
                switch (type) {
                    case 0:
                        finish();
                        break;
                    case 1:
                        clearList();
                        listViewHelper.notifyDataSetChanged();
                        break;
                }
            }
        });
        yesOrNoDialog.showDialog(res.getString(R.string.sure_to_update));
    }

    private void saveBathGroupTag() {
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("salon_id", Constants.currentAccount.stylist.salonId);
        map.put("customer_group_tag_id", groupTagId);
        // Both lists are joined into strings by listToString; the reply comes back as request 193.
        map.put("del_account_ids", Utility.getInstance().listToString(delAccountIds));
        map.put("add_account_ids", Utility.getInstance().listToString(addAccountIds));
        serverTask.asyncJson("saveBathGroupTag", map, 193, "customerTag");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_btn:
                openYesOrNoDialog(0);
                break;
            case R.id.right_btn:
                openYesOrNoDialog(1);
                break;
        }
    }

    @Override
    public void onServerError(int requestCode, long value, Object extra) {
        switch (requestCode) {
            case 192:
                listViewHelper.pullReset(false);
                break;
        }
    }

    @Override
    public void onServerSuccess(int requestCode, String response, long value, Object extra) throws Exception {
        switch (requestCode) {
            case 192:
                CustomerPage customerPage = gson.fromJson(response, CustomerPage.class);
                if (customerPage.isSuccess()) {
                    customerList = customerPage.customer_list;
                    // Load-more stays on while the returned page number is below totalPage.
                    listViewHelper.pullReset(customerList.pageNumber < customerList.totalPage);
                    showList();
                } else {
                    listViewHelper.pullReset(false);
                    ToastUtil.showShortToastBottom(customerPage.getError());
                }
                break;
            case 193:
                JSONObject result = new JSONObject(response);
                // Status 1 means saved, and the screen closes; otherwise the server's error text
                // is shown and pending changes are kept.
                if (result.getInt("status") == 1) {
                    ToastUtil.showShortToastBottom(R.string.save_success);
                    finish();
                } else {
                    ToastUtil.showShortToastBottom(result.getString("error"));
                }
                break;
        }
    }

    private void showList() {
        // Page 1 replaces the rows and later pages append.
        if (customerList.pageNumber == 1)
            listViewHelper.appendDataList(customerList.list, true);
        else
            listViewHelper.appendDataList(customerList.list);
        listViewHelper.notifyDataSetChanged();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back opens the same prompt as the left button; super is not called for any key.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            openYesOrNoDialog(0);
        }
        return false;
    }

    @Override
    public void onSelectCustomer(Customer customer) {
        // Customers with tag_mark 1 toggle in the removal list and all others toggle in the add
        // list, so a second tap undoes the first. For example, tapping an untagged customer twice
        // adds and then removes its id, leaving nothing pending.
        if (customer.tag_mark == 1) {
            if (delAccountIds.contains(customer.account_id)) {
                delAccountIds.remove(customer.account_id);
            } else {
                delAccountIds.add(customer.account_id);
            }
        } else {
            if (addAccountIds.contains(customer.account_id)) {
                addAccountIds.remove(customer.account_id);
            } else {
                addAccountIds.add(customer.account_id);
            }
        }
    }
}
