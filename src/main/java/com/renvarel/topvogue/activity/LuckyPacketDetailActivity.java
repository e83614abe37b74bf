/*
 * Shows the details of one coupon. The id-based startActivity sets isWeight false and passes
 * coupon_id; initData then asks for the coupon's details with code 191. onServerSuccess parses the
 * reply, keeps its share url and calls bindData to fill the views. bindData picks a layout from
 * coupon_share_type: 0 shows send date, target group and send count, and any other value shows
 * amount, claimed count and a share button. The share button is enabled only while shares remain.
 * initView must run first, because it caches the format strings and views that bindData uses.
 */
package com.renvarel.topvogue.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvarel.common.util.DateFormatUtil;
import com.renvarel.common.util.ServerTask;
import com.renvarel.common.util.ToastUtil;
import com.renvarel.common.util.UmShareUtils;
import com.renvarel.topvogue.R;
import com.renvarel.topvogue.entity.response.GetCouponDetail;
import com.renvarel.topvogue.model.SalonCoupon;
import com.google.gson.Gson;
import com.umeng.socialize.media.UMImage;

import java.util.HashMap;
import java.util.Map;

/**
 * 红包详情
 */
public class LuckyPacketDetailActivity extends BaseActivity implements View.OnClickListener, ServerTask.ServerCallBack {

    /**
     * Link from the detail reply that shareToWeixi attaches; it stays null until a successful
     * reply arrives.
     */
    private String shareUrl;

    private View lpShare;
    private ImageView lpImage;
    private TextView lpSendDate;
    private TextView lpMoney;
    private TextView lpMoneyLowest;
    private TextView lpType;
    private TextView lpvStart;
    private TextView lpvEnd;
    private TextView lpTarget;
    private TextView lpAmount;
    private TextView lpSendNumber;
    private TextView lpReceiveNumber;
    private TextView lpOrderNumber;
    private TextView lpOrderMoney;
    private View lpSendDateArea;
    private View lpTargeArea;
    private View lpSendNumberArea;
    private View lpAmountArea;
    private View lpReceiveNumberArea;

    private ServerTask serverTask = new ServerTask(this, this);

    /**
     * Format patterns loaded once in initView and used with String.format in bindData.
     */
    private String priceFormat;
    private String orderFormat;
    private String monthsFormat;
    private String boutFormat;

    /**
     * Fills the views from one coupon; the views and formats cached by initView must already
     * exist.
     */
    private void bindData(SalonCoupon coupon) {

        lpMoney.setText(String.format(priceFormat, coupon.amount));
        lpMoneyLowest.setText(String.format(priceFormat, coupon.start_amount));
        lpType.setText(coupon.coupon_type_name);
        lpvStart.setText(DateFormatUtil.serverToFormat(DateFormatUtil.FORMAT_yyyy___MM___dd, coupon.start_date));
        lpvEnd.setText(DateFormatUtil.serverToFormat(DateFormatUtil.FORMAT_yyyy___MM___dd, coupon.expire_date));
        lpOrderNumber.setText(String.format(orderFormat, coupon.order_num));
        lpOrderMoney.setText(String.format(priceFormat, coupon.order_amount));

        // Only 0 picks the old-customer layout; every other value, not just one code, takes the
        // weixin branch.
        if (coupon.coupon_share_type == 0) {
            // 老客户
            lpImage.setImageResource(R.drawable.oldcustomer_lucky_packet);
            lpSendDateArea.setVisibility(View.VISIBLE);
            lpTargeArea.setVisibility(View.VISIBLE);
            lpSendNumberArea.setVisibility(View.VISIBLE);
            lpAmountArea.setVisibility(View.GONE);
            lpReceiveNumberArea.setVisibility(View.GONE);
            lpShare.setVisibility(View.GONE);
            lpSendDate.setText(DateFormatUtil.serverToFormat(DateFormatUtil.FORMAT_yyyy_MM_dd, coupon.createtime));
            lpTarget.setText(coupon.group_name);
            lpSendNumber.setText(String.format(monthsFormat, coupon.send_number));
        } else {
            // 微信
            lpImage.setImageResource(R.drawable.weixin_lucky_packet_big);
            lpSendDateArea.setVisibility(View.GONE);
            lpTargeArea.setVisibility(View.GONE);
            lpSendNumberArea.setVisibility(View.GONE);
            lpAmountArea.setVisibility(View.VISIBLE);
            lpReceiveNumberArea.setVisibility(View.VISIBLE);
            lpShare.setVisibility(View.VISIBLE);
            lpShare.setVisibility(View.VISIBLE);
            // Sharing stays possible while share_number exceeds obtain_number; for example, 100
            // and 99 enable the button, while 100 and 100 disable it.
            lpShare.setEnabled(coupon.share_number > coupon.obtain_number);
            lpAmount.setText(String.format(monthsFormat, coupon.share_number));
            lpReceiveNumber.setText(String.format(boutFormat, coupon.obtain_number));
        }
    }

    private void initData(Intent intent) {

        // When isWeight is true, no request is sent and the views keep their layout defaults.
        if (intent.getBooleanExtra("isWeight", false)) {

        } else {
            Map<String, Object> params = new HashMap<String, Object>();
            // A missing extra defaults to id 0, which is still sent to the server.
            params.put("coupon_id", intent.getLongExtra("coupon_id", 0));
            serverTask.asyncJson("getCouponDetail", params, 191, "coupon");
        }
    }

    private void initView() {
        priceFormat = getString(R.string.rmb_price);
        monthsFormat = getString(R.string.months_foramt);
        boutFormat = getString(R.string.bout_foramt);
        orderFormat = getString(R.string.order_foramt);
        lpImage = (ImageView) findViewById(R.id.lucky_packet_image);
        lpSendDateArea = findViewById(R.id.lucky_packet_send_date_area);
        // Each inner text view is looked up inside its area view, so whole rows can be hidden by
        // one setVisibility on the area.
        lpSendDate = (TextView) lpSendDateArea.findViewById(R.id.lucky_packet_send_date);
        lpMoney = (TextView) findViewById(R.id.lucky_packet_money);
        lpMoneyLowest = (TextView) findViewById(R.id.lucky_packet_money_lowest);
        lpType = (TextView) findViewById(R.id.lucky_packet_type);
        lpvStart = (TextView) findViewById(R.id.lucky_packet_validity_start);
        lpvEnd = (TextView) findViewById(R.id.lucky_packet_validity_end);
        lpTargeArea = findViewById(R.id.lucky_packet_target_area);
        lpTarget = (TextView) lpTargeArea.findViewById(R.id.lucky_packet_target);
        lpAmountArea = findViewById(R.id.lucky_packet_amount_area);
        lpAmount = (TextView) lpAmountArea.findViewById(R.id.lucky_packet_amount);
        lpSendNumberArea = findViewById(R.id.lucky_packet_send_number_area);
        lpSendNumber = (TextView) lpSendNumberArea.findViewById(R.id.lucky_packet_send_number);
        lpReceiveNumberArea = findViewById(R.id.lucky_packet_receive_number_area);
        lpReceiveNumber = (TextView) lpReceiveNumberArea.findViewById(R.id.lucky_packet_receive_number);
        lpOrderNumber = (TextView) findViewById(R.id.lucky_packet_order_number);
        lpOrderMoney = (TextView) findViewById(R.id.lucky_packet_order_money);
        lpShare = findViewById(R.id.lucky_packet_share);
        lpShare.setOnClickListener(this);
    }

    /**
     * Builds a friend share with a fixed image, title and text plus shareUrl; the success listener
     * does nothing.
     */
    private void shareToWeixi() {
        UmShareUtils util = new UmShareUtils(this, new UmShareUtils.UmShareListener() {

            @Override
            public void onShareSuccess() {

            }
        });
        util.setUmImage(new UMImage(this, R.drawable.lucky_packet_share));
        util.setTitle(getString(R.string.lucky_packet_share_title));
        util.setContent(getString(R.string.lucky_packet_share_content));
        util.setLink(shareUrl);
        util.weixin_friend();
    }

    public static void startActivity(Activity activity, long id) {
        Intent intent = new Intent(activity, LuckyPacketDetailActivity.class);
        // isWeight false makes initData fetch the coupon by id.
        intent.putExtra("isWeight", false);
        intent.putExtra("coupon_id", id);
        BaseActivity.startActivityWithAnim(activity, intent);
    }

    public static void startActivity(Activity activity, SalonCoupon coupon) {
        Intent intent = new Intent(activity, LuckyPacketDetailActivity.class);
        // Stores the coupon under the key "coupon" with isWeight true, so initData sends no
        // request for it.
        intent.putExtra("isWeight", true);
        Bundle bundle = new Bundle();
        bundle.putSerializable("coupon", coupon);
        intent.putExtras(bundle);
        BaseActivity.startActivityWithAnim(activity, intent);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.lucky_packet_share:
            shareToWeixi();
            break;

        default:
            break;
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setActivityContentView(R.layout.lucky_packet_detail_activity);
        this.setActivityTitle(R.string.lucky_packet_detail);
        // Views and formats must be ready before initData, whose reply calls bindData.
        initView();
        initData(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A new intent reruns initData, so the screen follows the coupon named by the latest
        // intent.
        initData(intent);
    }

    @Override
    public void onServerSuccess(int code, String json, long requestTime, Object append) throws Exception {
        switch (code) {
        case 191:
            GetCouponDetail getCouponDetail = new Gson().fromJson(json, GetCouponDetail.class);
            if (getCouponDetail.isSuccess()) {
                // The share url is stored before bindData enables the share button.
                shareUrl=getCouponDetail.url;
                bindData(getCouponDetail.coupon);
            } else {
                ToastUtil.showLongToastCenter(getCouponDetail.getError());
            }

        }
    }

    @Override
    public void onServerError(int code, long requestTime, Object append) {

    }

}
