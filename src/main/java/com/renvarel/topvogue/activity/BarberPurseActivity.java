package com.renvarel.topvogue.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.renvarel.common.util.Constants;
import com.renvarel.common.util.ServerTask;
import com.renvarel.common.util.ToastUtil;
import com.renvarel.common.util.UmAnalystUtils;
import com.renvarel.topvogue.R;
import com.renvarel.topvogue.adapter.ItemBarberPurseAdapter;
import com.renvarel.topvogue.fragment.BaseFragment;
import com.renvarel.topvogue.fragment.PurseHeadFragment;
import com.renvarel.topvogue.model.BarberPurse;
import com.renvarel.topvogue.model.BarberRecordsPage;
import com.renvarel.topvogue.view.list.ListView;
import com.renvarel.topvogue.view.list.ListViewHelper;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Shows the signed-in stylist's wallet as a header fragment with the balance and a withdraw
 * control, above a paged list of records fetched from the server under request code 141. Server
 * replies, fragment callbacks and title-bar taps all come back to this one activity.
 */
public class BarberPurseActivity extends BaseActivity implements ServerTask.ServerCallBack,BaseFragment.FragmentCallBack,View.OnClickListener{
    /**
     * The task reports back to this activity through onServerSuccess and onServerError, which tell
     * replies apart by the request code passed in requestOrder.
     */
    private ServerTask serverTask=new ServerTask(this,this);
    private ListView barberIOArea;
    private PurseHeadFragment phf;
    private ListViewHelper listBuilder;
    /**
     * Holds the latest successfully received reply, replaced on every 141 reply; onLoadMore reads
     * its record page number to pick the next page.
     */
    private BarberPurse barberPurse;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setActivityContentView(R.layout.barber_purse_layout);
        setActivityTitle("我的账户");
        setActivityRightTitle("奖励说明",new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TdcWebViewActivity.startActivity(BarberPurseActivity.this,Constants.SERVER_URL + "tv/article/view?ids=39","奖励说明");
            }
        });
        initView();
    }

    /**
     * The header fragment goes into the list's header view before the helper is built, and refresh
     * and load more are then wired to requestOrder.
     */
    private void initView() {
        findViewById(R.id.base_activity_bar).setOnClickListener(this);
        findViewById(R.id.title_view).setOnClickListener(this);
        barberIOArea = (ListView) findViewById(R.id.barber_income_and_expenses_area);
        phf = new PurseHeadFragment();
        FragmentTransaction fragmentTransaction = this.fragmentManager.beginTransaction();
        // Placing the fragment in the list header makes the balance area scroll together with the
        // records.
        fragmentTransaction.add(barberIOArea.getHeader(), phf);
        fragmentTransaction.commit();
        this.listBuilder = new ListViewHelper(this, barberIOArea, R.layout.single_barber_purse_layout, new ItemBarberPurseAdapter());
        listBuilder.openRefreshAndLoadMore(new ListView.CallBack() {
            @Override
            public boolean isOpenRefresh() {
                return true;
            }

            @Override
            public boolean isOpenLoadMore() {
                return true;
            }

            @Override
            public void onRefresh() {
                requestOrder(1, false);
            }

            @Override
            public void onLoadMore() {
                // The next page comes from the last reply: if it held page 2, page 3 is requested.
                requestOrder(barberPurse.record.pageNumber+1, false);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Page 1 is reloaded with the loading animation each time the screen resumes, such as on
        // returning from the withdraw screen.
        requestOrder(1,true);
    }

    /**
     * Sends the current account's ids and the page number; the reply arrives asynchronously in
     * onServerSuccess under code 141, with the "my" tag and the animation flag handed on to
     * ServerTask.
     */
    private void requestOrder(int pageNumber,boolean isShowAnim){
        HashMap<String, Object> params=new HashMap<>();
        params.put("accountId", Constants.currentAccount.ids);
        params.put("pageNumber", pageNumber);
        serverTask.asyncJson("getPageStylistWallet", params, 141, "my", isShowAnim);
    }

    public static void startActivity(Activity activity) {
        BaseActivity.startActivityWithAnim(activity, new Intent(activity, BarberPurseActivity.class));
    }

    @Override
    public void callOther(int what, Object... objects) {
        switch (what){
            // Codes other than the default flag and 0 are ignored.
            case BaseFragment.FLAG:
                phf.setListTitle("奖励的记录", -1);
                break;
            case 0:
                // The analytics event is logged before the withdraw screen opens.
                UmAnalystUtils.onEvent(this, "my_stylist_deposit");
                WithdrawActivity.startActivity(this);
                break;
        }
    }

    @Override
    public void onServerSuccess(int serverThreadCode, String resultJsonString, long requestCommitTimestamp, Object extra) {
        switch (serverThreadCode){
            case 141:
                // The whole reply is parsed into BarberPurse, and its isSuccess result chooses
                // between filling the list and showing the error.
                barberPurse=new Gson().fromJson(resultJsonString, BarberPurse.class);
                if(barberPurse.isSuccess()){
                    appendListView();
                    if(barberPurse.record!=null){
                        // Load more stays on only while pages remain: page 2 of 3 keeps it on,
                        // page 3 of 3 turns it off.
                        listBuilder.pullReset(barberPurse.record.pageNumber<barberPurse.record.totalPage);
                    }else{
                        listBuilder.pullReset(false);
                    }

                }else{
                    // The server's error text is shown centered, and the pull state is reset with
                    // load more off.
                    ToastUtil.showLongToastCenter(barberPurse.getError());
                    listBuilder.pullReset(false);
                }
                break;
        }
    }

    private void appendListView() {
        // Withdraw is offered only for a positive balance.
        if (barberPurse.wallet.total_amount>0) {
            // 0 is the value of View.VISIBLE, so the withdraw control shows.
            phf.setWithdraw(0);
        } else {
            phf.setWithdraw(View.GONE);
        }
        phf.setRemainSum(barberPurse.wallet.total_amount);
        BarberRecordsPage bpp = barberPurse.record;
        // With no record or zero rows an empty list is passed, and no_order_text is shown.
        if (bpp == null || bpp.totalRow== 0) {
            findViewById(R.id.no_order_text).setVisibility(View.VISIBLE);
            listBuilder.appendDataList(new ArrayList(), true);
        } else {
            findViewById(R.id.no_order_text).setVisibility(View.GONE);
            // Page 1 replaces any rows already shown, so a refresh starts over; later pages are
            // appended after the rows already in the list.
            if(bpp.pageNumber==1){
                listBuilder.appendDataList(bpp.list, true);
            }else{
                listBuilder.appendDataList(bpp.list,false);
            }
            listBuilder.notifyDataSetChanged();
        }
        listBuilder.notifyDataSetChanged();
    }

    @Override
    public void onServerError(int serverThreadCode, long requestCommitTimestamp, Object extra) {
        // On a failed request the pull indicator is reset with load more off, and the rows already
        // shown stay.
        listBuilder.pullReset(false);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.base_activity_bar:
            case R.id.title_view:
                // Tapping the activity bar or the title scrolls the list back to the top.
                listBuilder.scrollToTop();
                break;
        }
    }
}
