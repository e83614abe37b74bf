/*
 * Shows a paged list of consumption records for one account and consume record in the current
 * stylist's salon. startActivity passes both ids, and onCreate loads page 1. Refresh reloads page
 * 1 and load more asks for the page after the last one received. Replies arrive in onServerSuccess
 * under request code 187 and are parsed with Gson. pullReset is told whether more pages remain,
 * and it gets false on any error.
 */
package com.renvarel.topvogue.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.renvarel.common.util.Constants;
import com.renvarel.common.util.ServerTask;
import com.renvarel.common.util.ToastUtil;
import com.renvarel.topvogue.R;
import com.renvarel.topvogue.adapter.ConsumeRecordApdater;
import com.renvarel.topvogue.entity.response.BasePageData;
import com.renvarel.topvogue.model.ConsumeRecord;
import com.renvarel.topvogue.model.ConsumeRecordPage;
import com.renvarel.topvogue.view.list.ListView;
import com.renvarel.topvogue.view.list.ListViewHelper;
import com.google.gson.Gson;

import java.util.HashMap;

public class ConsumeRecordActivity extends BaseActivity implements
        ServerTask.ServerCallBack {

    private TextView tips;
    private ListView listView;
    private ListViewHelper listViewHelper;

    private String accountId;
    private String consumeId;

    private Gson gson = new Gson();
    /**
     * This activity serves as both the context and the callback that receives the replies.
     */
    private ServerTask serverTask = new ServerTask(this, this);

    /**
     * The last page received; its pageNumber decides which page load more asks for next.
     */
    private BasePageData<ConsumeRecord> consumeRecordList;

    public static void startActivity(Activity activity, String accountId,
            String consumeId) {
        Intent intent = new Intent(activity, ConsumeRecordActivity.class);
        intent.putExtra("accountId", accountId);
        intent.putExtra("consumeId", consumeId);
        BaseActivity.startActivityWithAnim(activity, intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setActivityContentView(R.layout.salon_consume_record_layout);
        setActivityTitle(R.string.consume_record);

        Intent intent = getIntent();
        accountId = intent.getStringExtra("accountId");
        consumeId = intent.getStringExtra("consumeId");

        initView();
        getData(1);
    }

    private void initView() {
        tips = (TextView) findViewById(R.id.tips);
        listView = (ListView) findViewById(R.id.listView);

        listViewHelper = new ListViewHelper(this, listView,
                R.layout.consume_record_item_layout, new ConsumeRecordApdater(ConsumeRecordApdater.FROM_SALON));
        listViewHelper.openRefreshAndLoadMore(new ListView.CallBack() {

            @Override
            public void onRefresh() {
                getData(1);
            }

            @Override
            public void onLoadMore() {
                // For example, after page 2 arrives, load more asks for page 3.
                getData(consumeRecordList.pageNumber + 1);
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

    private void getData(int pageNumber) {
        HashMap<String, Object> params = new HashMap<String, Object>();
        // Needs Constants.currentAccount and its stylist to be set, or this throws
        // NullPointerException.
        params.put("salon_id", Constants.currentAccount.stylist.salonId);
        params.put("account_id", accountId);
        params.put("account_salon_consume_id", consumeId);
        params.put("pageNumber", pageNumber);
        // 187 is the request code that onServerSuccess switches on.
        serverTask.asyncJson("getPageConsumeList", params, 187, "customer");
    }

    @Override
    public void onServerSuccess(int updataCode, String updataJson,
            long millSecond, Object tag) throws Exception {
        switch (updataCode) {
        case 187:
            ConsumeRecordPage consumeRecordPage = gson.fromJson(updataJson,
                    ConsumeRecordPage.class);
            if (consumeRecordPage.isSuccess()) {
                consumeRecordList = consumeRecordPage.customer_consume_record;
                // Load more stays on while pages remain: page 2 of 3 passes true, page 3 of 3
                // passes false.
                listViewHelper.pullReset(consumeRecordList.pageNumber < consumeRecordList.totalPage);
                showConsumRecord();
            } else {
                ToastUtil.showShortToastBottom(consumeRecordPage.getError());
                listViewHelper.pullReset(false);
            }
            break;
        }
    }

    private void showConsumRecord() {
        // An empty result shows the tips text in place of the list.
        if (consumeRecordList.totalRow == 0) {
            tips.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
        } else {
            // Page 1, whether from the first load or a refresh, passes true to appendDataList;
            // later pages are appended with the one-argument form.
            if (consumeRecordList.pageNumber == 1) {
                listViewHelper.appendDataList(consumeRecordList.list, true);
            } else {
                listViewHelper.appendDataList(consumeRecordList.list);
            }
            listViewHelper.notifyDataSetChanged();
        }
    }

    @Override
    public void onServerError(int updataCode, long millSecond, Object tag) {
        // A failed request ends the pull state and turns off load more.
        listViewHelper.pullReset(false);
    }
}
