/*
 * Runs the screen where a stylist creates a lucky packet (coupon) of one of two kinds. Both kinds
 * have a form fragment, and the two fragments share one container; a radio group shows one and
 * hides the other. On start it asks the server for coupon types and the salon's user groups. Each
 * reply comes back to onServerSuccess under its request code and is handed to the fragments. A
 * fragment submits its form through callOther; saveCoupon adds the salon id and sends it, and on
 * success the screen opens the new coupon's detail and closes. intiView must run before initData,
 * because the reply handlers use both fragment fields.
 */
package com.renvarel.topvogue.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.WindowManager;
import android.widget.RadioGroup;

import com.renvarel.common.util.Constants;
import com.renvarel.common.util.ServerTask;
import com.renvarel.common.util.ToastUtil;
import com.renvarel.topvogue.R;
import com.renvarel.topvogue.entity.response.GetCouponType;
import com.renvarel.topvogue.entity.response.GetSalonUserGroup;
import com.renvarel.topvogue.fragment.BaseFragment;
import com.renvarel.topvogue.fragment.LuckyPacketCreateOldcustomerFragment;
import com.renvarel.topvogue.fragment.LuckyPacketCreateWeixinFragment;
import com.renvarel.topvogue.model.SaveCoupon;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

/**
 * 创建红包
 */
public class LuckyPacketCreateActivity extends BaseActivity implements ServerTask.ServerCallBack, BaseFragment.FragmentCallBack {

    /**
     * The activity is both the context and the callback, so every reply lands in onServerSuccess
     * and is told apart by the int code given to asyncJson.
     */
    private ServerTask serverTask = new ServerTask(this, this);

    /**
     * Holds the checked radio id, or null before the first check, so a repeated report of the same
     * id does not redo the switch.
     */
    private Integer selectClass;
    private Gson gson = new Gson();
    /**
     * Set in intiView, either found by tag or newly created, and never null afterwards; the server
     * reply handlers write into it.
     */
    private LuckyPacketCreateOldcustomerFragment oldCustomer;
    private LuckyPacketCreateWeixinFragment weixin;

    /**
     * 获取优惠卷类型
     */
    private void getCouponType() {
        Map<String, Object> params = null;
        // Code 189 routes the coupon-type reply to its case in onServerSuccess.
        serverTask.asyncJson("getCouponType", params, 189, "coupon");
    }

    /**
     * 获取用户组
     */
    private void getSalonUserGroup() {
        Map<String, Object> params = new HashMap<String, Object>();
        // Reads the salon id of the logged-in stylist, so Constants.currentAccount and its stylist
        // must be set here or this throws.
        params.put("salon_id", Constants.currentAccount.stylist.salonId);
        serverTask.asyncJson("getSalonUserGroup", params, 188, "coupon");
    }

    /**
     * The two requests are independent and their replies may arrive in either order; each one
     * fills its own data.
     */
    private void initData() {
        getCouponType();
        getSalonUserGroup();
    }

    private void intiView() {
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // Looking the fragment up by tag reuses the instance the FragmentManager restored, which
        // avoids adding a second copy to the container.
        oldCustomer = (LuckyPacketCreateOldcustomerFragment) fragmentManager.findFragmentByTag("oldCustomer");
        if (oldCustomer == null) {
            oldCustomer = new LuckyPacketCreateOldcustomerFragment();
            fragmentTransaction.add(R.id.lucky_packet_content, oldCustomer, "oldCustomer");
            fragmentTransaction.hide(oldCustomer);
        }
        weixin = (LuckyPacketCreateWeixinFragment) fragmentManager.findFragmentByTag("weixin");
        if (weixin == null) {
            weixin = new LuckyPacketCreateWeixinFragment();
            fragmentTransaction.add(R.id.lucky_packet_content, weixin, "weixin");
            fragmentTransaction.hide(weixin);
        }
        // Fragments restored after recreation are reused; new ones are added but hidden.
        // Nothing new shows until a class button is checked.
        fragmentTransaction.commit();

        RadioGroup classGroup = (RadioGroup) findViewById(R.id.lucky_packet_class);
        classGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {

                // For example, if the old-customer button is checked and then reported again,
                // selectClass already equals checkedId, so no transaction is built.
                if (selectClass == null || selectClass.intValue() != checkedId) {
                    selectClass = checkedId;
                    switchingFragment(selectClass);
                }
            }
        });
    }

    public static void startActivity(Activity activity) {
        Intent intent = new Intent(activity, LuckyPacketCreateActivity.class);
        BaseActivity.startActivityWithAnim(activity, intent);
    }

    /**
     * 切换Fragment
     * 
     * @param index
     */
    private void switchingFragment(int index) {
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // An id that matches neither button falls to default, which commits an empty transaction
        // and changes nothing.
        switch (index) {
        case R.id.lucky_packet_oldcustomer:
            fragmentTransaction.hide(weixin);
            fragmentTransaction.show(oldCustomer);
            break;

        case R.id.lucky_packet_weixin:
            fragmentTransaction.hide(oldCustomer);
            fragmentTransaction.show(weixin);

            break;
        default:
            break;
        }
        fragmentTransaction.commit();

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setActivityContentView(R.layout.lucky_packet_create_activity);
        this.setActivityTitle(R.string.lucky_packet_create);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        // Creates the fragments before initData sends requests, so their replies never find a null
        // fragment.
        intiView();
        initData();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A new intent only reissues both requests; the fragments already exist and just receive
        // fresh lists.
        initData();
    }

    @Override
    @SuppressWarnings("all")
    public void onServerSuccess(int code, String json, long requestTime, Object append) throws Exception {
        switch (code) {
        case 189:// 获取优惠卷类型
            GetCouponType getCouponType = gson.fromJson(json, GetCouponType.class);
            if (getCouponType.isSuccess()) {
                // Both forms get the same coupon-type list, while the user-group list below goes
                // only to the old-customer form.
                oldCustomer.setCouponType(getCouponType.coupon_type_list);
                weixin.setCouponType(getCouponType.coupon_type_list);
            } else {
                ToastUtil.showLongToastCenter(getCouponType.getError());
            }
            break;
        case 188:// 获取用户组
            GetSalonUserGroup getSalonUserGroup = gson.fromJson(json, GetSalonUserGroup.class);
            if (getSalonUserGroup.isSuccess()) {
                oldCustomer.setSalonUserGroup(getSalonUserGroup.user_group_list);
            } else {
                ToastUtil.showLongToastCenter(getSalonUserGroup.getError());
            }
            break;
        case 190:// 生成优惠卷
            SaveCoupon saveCoupon = gson.fromJson(json, SaveCoupon.class);
            if (saveCoupon.isSuccess()) {
                // Passes the new coupon id to the detail screen and finishes this one, so Back
                // does not return to the filled form.
                LuckyPacketDetailActivity.startActivity(this, saveCoupon.coupon_id);
                finish();
            } else {
                ToastUtil.showLongToastCenter(saveCoupon.getError());
            }
            break;
        }
    }

    @Override
    public void onServerError(int code, long requestTime, Object append) {

    }

    /**
     * 生成优惠卷
     * 
     * @param params
     */
    private void saveCoupon(Map<String, Object> params) {

        // Adds the salon id to the map the fragment passed in, so the caller's map is changed in
        // place.
        params.put("salon_ids", Constants.currentAccount.stylist.salonId);
        serverTask.asyncJson("saveCoupon", params, 190, "coupon");
    }

    @Override
    @SuppressWarnings("unchecked")
    public void callOther(int code, Object... parameters) {

        // Codes 0 and 1 take the same path; parameters[0] must be a Map, or the cast throws
        // ClassCastException.
        switch (code) {
        case 0:
            saveCoupon((Map<String, Object>) parameters[0]);
            break;

        case 1:
            saveCoupon((Map<String, Object>) parameters[0]);

            break;
        }

    }
}
