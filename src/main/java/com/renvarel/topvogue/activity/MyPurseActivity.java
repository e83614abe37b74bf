/*
 * Shows the signed-in account's wallet balance and its usable vouchers, fetching both again each
 * time the screen resumes. onResume calls requestData, which sends the account id through
 * ServerTask; the JSON reply reaches onServerSuccess, is parsed by Gson into PurseInfo and drawn
 * by loadCouponList into the head fragment and the voucher container. The head fragment reports
 * actions through callOther, where type 0 opens the withdrawal screen. initView must run in
 * onCreate after the content view is set, because loadCouponList writes to phf and couponArea.
 */
package com.renvarel.topvogue.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvarel.common.util.Constants;
import com.renvarel.common.util.Log4Trace;
import com.renvarel.common.util.ServerTask;
import com.renvarel.common.util.Utility;
import com.renvarel.topvogue.R;
import com.renvarel.topvogue.fragment.BaseFragment;
import com.renvarel.topvogue.fragment.PurseHeadFragment;
import com.renvarel.topvogue.model.CouponOrder;
import com.renvarel.topvogue.model.PurseInfo;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

public class MyPurseActivity extends BaseActivity implements ServerTask.ServerCallBack, BaseFragment.FragmentCallBack {

    private LinearLayout couponArea;
    /**
     * The activity is passed both as context and as callback, so replies arrive in onServerSuccess
     * and onServerError below.
     */
    private ServerTask serverTask =new ServerTask(this, this);
    private PurseHeadFragment phf;

    private void initView() {
        // The fragment is looked up from the layout installed in onCreate, so this only works
        // after setActivityContentView.
        phf = (PurseHeadFragment) fragmentManager.findFragmentById(R.id.purse_head);
        phf.setListTitle("可用代金券",R.color.c_ffffff);
        couponArea = (LinearLayout) findViewById(R.id.coupon_area);
    }

    /**
     * 加载代金券列表信息
     * @param result
     */
    private void loadCouponList(PurseInfo result) {
        // A null parse result leaves whatever is already on screen unchanged.
        if (result != null) {
            // If wallet is null this throws, and the catch in onServerSuccess logs it before any
            // voucher is drawn.
            if (result.wallet.total_amount > 0) {
                // 可用积分大于0 开启提现
                phf.setWithdraw(View.VISIBLE);
            } else {
                phf.setWithdraw(View.GONE);
            }
            // The balance is shown even when it is zero; only the withdraw control is hidden in
            // that case.
            phf.setRemainSum(result.wallet.total_amount);
            if (result.coupon != null && result.coupon.size() > 0) {
                findViewById(R.id.no_order_text).setVisibility(View.GONE);
                String expDTemp = getString(R.string.coupon_dialog_validity);
                String couponTemp = getString(R.string.coupon_text);
                // Old cards are cleared first because every onResume refetches, so without this
                // the cards would pile up on each return to the screen.
                couponArea.removeAllViews();
                View layout;
                for (int i = 0; i < result.coupon.size(); i++) {
                    // The card is inflated with the container as parent for layout params but not
                    // attached, then added explicitly.
                    layout = inflater.inflate(R.layout.coupon_lay, couponArea, false);
                    couponArea.addView(layout);
                    CouponOrder order = result.coupon.get(i);
                    // 代金券金额
                    ((TextView) layout.findViewById(R.id.coupon_value)).setText("" + order.amount);
                    // 代金券名字
                    ((TextView) layout.findViewById(R.id.coupon_type)).setText(order.coupon_type_name + couponTemp);
                    // 过期时间
                    ((TextView) layout.findViewById(R.id.valid_date)).setText(String.format(expDTemp,
                            order.expire_date));
                    // 代金券使用限制
                    ((TextView) layout.findViewById(R.id.coupon_limitation)).setText(order.category_name);
                    // The source line is filled in only for a non-empty salon name; each card is
                    // freshly inflated, so otherwise it keeps the layout's own visibility.
                    if (!TextUtils.isEmpty(order.salon_name)) {
                        TextView fromTextView = (TextView) layout.findViewById(R.id.coupon_from);
                        fromTextView.setVisibility(View.VISIBLE);
                        fromTextView.setText("来自  "+ order.salon_name);
                        Utility.getInstance().changeColor(fromTextView, order.salon_name, getResources().getColor(R.color.c_ffffffff));
                    }
                }
            } else {
                // An empty or missing voucher list clears old cards and shows the empty-state
                // text.
                couponArea.removeAllViews();
                findViewById(R.id.no_order_text).setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 获取数据
     */
    private void requestData() {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("accountId", Constants.currentAccount.ids);
        // The reply is not checked against the request code; onServerSuccess parses any success
        // reply as PurseInfo.
        serverTask.asyncJson("getUserWalletCoupon", params, 147, "my");
    }


    ///////////////////////////////////////////系统调用区域/////////////////////////////////////////////////////////

    public static void startActivity(Activity context) {
        Intent intent = new Intent(context, MyPurseActivity.class);
        startActivityWithAnim(context, intent);
    }

    @Override
    public void callOther(int type, Object... objs) {
        // Only type 0 is handled; other callback types are ignored.
        switch (type) {
            case 0:
                WithdrawActivity.startActivity(this);
                break;
            default:
                break;
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setActivityTitle(R.string.me_purse);
        setActivityContentView(R.layout.my_purse_layout);
        setActivityRightTitle(R.string.about_coupon, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Opens an in-app web page built from the server base URL, titled "代金券说明".
                TdcWebViewActivity.startActivity(MyPurseActivity.this, Constants.SERVER_URL
                        + "tv/article/view?ids=38", "代金券说明");
            }
        });
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refetching here means the balance and vouchers are current again after returning from
        // the withdrawal screen.
        requestData();
    }

    @Override
    public void onServerSuccess(int requestCode, String result, long uniquekey, Object tag) {
        try {
            // Parse errors and missing fields are caught and logged, so a bad reply leaves the
            // previous content in place.
            loadCouponList(new Gson().fromJson(result, PurseInfo.class));
        } catch (Exception e) {
            Log4Trace.e(e);
        }
    }

    /**
     * Request failures are ignored; the screen keeps what it last showed.
     */
    @Override
    public void onServerError(int requestCode, long uniquekey, Object tag) {
    }

}
