/*
 * Shows a won coupon as a red packet in one of two layouts, chosen by whether the coupon carries
 * salon_ids. The salon variant shows the salon's photo, name and address and taps through to that
 * salon's page. The other variant offers two social shares of the passed-in url, each first
 * logging a share_lucky_packet analytics event. Both variants show the amount, type name and
 * validity range, and can close or jump to the purse screen. onCreate reads both extras before
 * choosing the layout, because initView and isSalonLuckyPacket depend on the coupon.
 */
package com.renvarel.topvogue.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvarel.common.util.ImageLoadUtil;
import com.renvarel.common.util.UmAnalystUtils;
import com.renvarel.common.util.UmShareUtils;
import com.renvarel.topvogue.R;
import com.renvarel.topvogue.model.SalonCoupon;
import com.umeng.socialize.media.UMImage;

/**
 * 拼手气页面
 * <p/>
 * 1、优惠券红包页面（不是分享页面）
 * 2、烫染红包（是分享页面）
 */
public class LuckyPacketActivity extends BaseActivity implements UmShareUtils.UmShareListener {

    private SalonCoupon coupon;

    private String url;

    private ImageView closeImageView;
    private ImageView weixinImageView;
    private ImageView timelineImageView;
    private View openPacketView;

    private TextView couponMonkeyTextView;
    private TextView couponNameTextView;
    private TextView expireTimeTextView;

    private ImageView salonImageView;
    private TextView salonNameTextView;
    private TextView salonAddressTextView;

    private UmShareUtils umShareUtils;
    private View salonContentView;

    /**
     * Launches nothing when either argument is null, because onCreate dereferences the coupon
     * without a check.
     */
    public static void startActivity(Activity activity, SalonCoupon coupon, String url) {

        if (null != coupon && null != url) {
            Intent intent = new Intent(activity, LuckyPacketActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("coupon", coupon);
            bundle.putString("url", url);
            intent.putExtras(bundle);
            startActivityWithAnim(activity, intent);
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // Both extras are read before any content view is set, because the layout choice depends
        // on the coupon.
        coupon = (SalonCoupon) intent.getSerializableExtra("coupon");
        url = intent.getStringExtra("url");

        if (isSalonLuckyPacket()) {
            setActivityContentView(R.layout.salon_lucky_packet_layout);
        } else {
            setActivityContentView(R.layout.lucky_packet_activity);
        }

        setBaseActivityBarVisibility();

        initView();

        // The share link and logo image are set once here; shareToWeixin and shareToTimeLine only
        // add title and content on each click.
        umShareUtils = new UmShareUtils(this, this);
        umShareUtils.setLink(url);
        umShareUtils.setUmImage(new UMImage(this, R.drawable.about_logo));

    }

    private void initView() {

        couponMonkeyTextView = (TextView) findViewById(R.id.coupon_monkey_textview);
        couponNameTextView = (TextView) findViewById(R.id.coupon_name_textview);
        expireTimeTextView = (TextView) findViewById(R.id.expire_time_textview);

        // The two layouts carry different view ids, so only the branch matching the layout chosen
        // in onCreate may look its views up; openPacketView comes from a different id in each.
        if (isSalonLuckyPacket()) {
            // 沙龙优惠券红包
            openPacketView = findViewById(R.id.check_salon_lucky_packet_imageview);
            salonImageView = (ImageView) findViewById(R.id.salon_imageview);
            salonNameTextView = (TextView) findViewById(R.id.salon_name_textview);
            salonAddressTextView = (TextView) findViewById(R.id.salon_address_textview);
            salonContentView = findViewById(R.id.salon_contentview);
            salonContentView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 跳转到沙龙详情页面
                    WorkshopPageActivity.startActivity(LuckyPacketActivity.this, coupon.salon_ids, 2);
                    finish();
                }
            });
        } else {
            weixinImageView = (ImageView) findViewById(R.id.weixin_imageview);
            timelineImageView = (ImageView) findViewById(R.id.timeline_imageview);
            openPacketView = findViewById(R.id.open_my_packet_imageview);
            weixinImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    shareToWeixin();
                }
            });
            timelineImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    shareToTimeLine();
                }
            });
        }

        closeImageView = (ImageView) findViewById(R.id.close_imageview);

        // For amount 10, type name X, start S and expiry E, the three texts read "10", "X代金券" and
        // "有效期:S至E".
        couponMonkeyTextView.setText(coupon.amount + "");
        couponNameTextView.setText(coupon.coupon_type_name + "代金券");
        expireTimeTextView.setText("有效期:" + coupon.start_date + "至" + coupon.expire_date);

        if (isSalonLuckyPacket()) {
            ImageLoadUtil.setImage(salonImageView, coupon.photo, R.drawable.workshop_default);
            salonAddressTextView.setText(coupon.address);
            salonNameTextView.setText(coupon.salon_name);
        }

        closeImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Both variants send this tap to the purse screen and close the packet.
        openPacketView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //打开我的钱包
                Intent intent = new Intent(LuckyPacketActivity.this, MyPurseActivity.class);
                BaseActivity.startActivityWithAnim(LuckyPacketActivity.this, intent);
                finish();
            }
        });


    }


    @Override
    public void onShareSuccess() {

    }

    private boolean isSalonLuckyPacket() {
        // Any non-empty salon_ids selects the salon variant; null or empty selects the share
        // variant.
        return !TextUtils.isEmpty(coupon.salon_ids);
    }


    private void shareToWeixin() {
        UmAnalystUtils.onEvent(this, "share_lucky_packet");
        // The friend share sets both content and title, while the timeline share sets only the
        // title, so content from an earlier friend share on this screen stays on umShareUtils.
        umShareUtils.setContent("美发就上头等窗，一元洗吹随你享");
        umShareUtils.setTitle("烫染红包让你领，更多惊喜等你拿");
        umShareUtils.weixin_friend();
    }

    private void shareToTimeLine() {
        UmAnalystUtils.onEvent(this, "share_lucky_packet");
        // Leaves content untouched, so it is either whatever umShareUtils holds by default or the
        // text set by a previous friend share.
        umShareUtils.setTitle("点击领取美发烫染红包！头等窗新用户还可享受一元洗吹造型！");
        umShareUtils.weixin();

    }
}
