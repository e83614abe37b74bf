/*
 * Shows the screen that follows a submitted service review, built from the launching intent's
 * extras. onCreate copies the url, photo path, title, content and optional coupon into fields,
 * then runs initView, initData and initShare in that order. initView must run first because the
 * other two use the views and the share fragment it looks up. The home icon hands control to
 * RootActivity.
 */
package com.renvarel.topvogue.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvarel.common.util.ImageLoadUtil;
import com.renvarel.common.util.UmShareUtils;
import com.renvarel.topvogue.R;
import com.renvarel.topvogue.fragment.ShareFragment;
import com.renvarel.topvogue.model.CouponOrder;

public class ServiceEvaluationSuccessActivity extends BaseActivity implements
		View.OnClickListener, UmShareUtils.UmShareListener {

	private LinearLayout vouchersLayout;
	private TextView couponType;
	private TextView couponValue;
	private TextView validDate;
	private TextView couponLimitation;
	/**
	 * Set only when the intent carries a "coupon" extra; while it is null, initData leaves the
	 * voucher layout in its layout-defined state.
	 */
	private CouponOrder coupon;
	
	private ShareFragment sf;
	private String url;
	private ImageView home;
	/**
	 * Starts as an empty string, so initShare skips the icon unless onCreate replaces it with a
	 * cached file path.
	 */
	private String photoPath = "";
	private String title, content;

	private void goHome() {
		RootActivity.startActivity(ServiceEvaluationSuccessActivity.this, 0);
	}

	/**
	 * The icon is set only when the path is non-empty and a bitmap loads; title, content and link
	 * are always passed on, even if null.
	 */
	private void initShare() {
		if (!TextUtils.isEmpty(photoPath)) {
			Bitmap bmp = ImageLoadUtil.getBitmap(photoPath);
			if (bmp != null) {
				sf.setIcon(bmp);
			}
		}
		sf.setTitle(title);
		sf.setContent(content);
		sf.setLink(url);
	}

	/**
	 * The coupon code and coupon are added only when coupons is non-null, so the receiver's
	 * hasExtra("coupon") check decides whether the voucher card is filled.
	 */
	public static void startActivity(Context context, String couponCode,
			CouponOrder coupons, String url, String photoPath, String title, String content) {
		Intent intent = new Intent(context,
				ServiceEvaluationSuccessActivity.class);
		intent.putExtra("url", url);
		if (coupons != null) {
			intent.putExtra("couponCode", couponCode);
			intent.putExtra("coupon", coupons);
		}
		intent.putExtra("photoPath", photoPath);
		intent.putExtra("title", title);
		intent.putExtra("content", content);
		context.startActivity(intent);
	}

	public void initData() {
		if (this.coupon != null) {
			vouchersLayout.setVisibility(View.VISIBLE);
			// The cast drops any fraction, so an amount of 9.99 shows as "9".
			couponValue.setText("" + (int)coupon.amount);
			couponType.setText(coupon.coupon_type_name);
			// Only the first ten characters of expire_date are shown, so it must be non-null and
			// at least ten characters long or this throws.
			validDate.setText(Html.fromHtml(String.format(
					getString(R.string.coupon_dialog_validity),
					coupon.expire_date.substring(0, 10)
							)));
			// The limitation line appears only for a non-empty category name and is hidden
			// otherwise.
			if (!TextUtils.isEmpty(coupon.category_name)) {
				couponLimitation.setVisibility(View.VISIBLE);
				couponLimitation.setText(coupon.category_name);
			} else {
				couponLimitation.setVisibility(View.GONE);
			}
		}
	}

	public void initView() {
		// The fragment is found by id in the layout, so this needs setActivityContentView to have
		// run.
		this.sf = (ShareFragment)fragmentManager.findFragmentById(R.id.share_fragment);
		vouchersLayout = (LinearLayout) findViewById(R.id.vouchers_layout);
		couponType = (TextView) findViewById(R.id.coupon_type);
		couponValue = (TextView) findViewById(R.id.coupon_value);
		validDate = (TextView) findViewById(R.id.valid_date);
		couponLimitation = (TextView) findViewById(R.id.coupon_limitation);
		home = (ImageView) findViewById(R.id.right_img_home);
		home.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.right_img_home:
			goHome();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setActivityContentView(R.layout.service_evaluation_success);

		setActivityTitle(R.string.service_review_success);
		setHomeBtnVisibility(true);
		Intent extras = getIntent();
		this.url = extras.getStringExtra("url");
		// An empty or missing extra leaves photoPath as "", otherwise it becomes the cached file
		// path under the "photo" key.
		if (!TextUtils.isEmpty(extras.getStringExtra("photoPath"))) {
			this.photoPath = ImageLoadUtil
					.getCachedFilePath("photo", extras.getStringExtra("photoPath"));
		}
		this.title = extras.getStringExtra("title");
		this.content = extras.getStringExtra("content");
		// With no content, the title doubles as the share text, so content null and title "X"
		// gives "X".
		if (TextUtils.isEmpty(this.content)) {
			this.content = title;
		}
		if (extras.hasExtra("coupon")) {
			coupon = (CouponOrder) extras.getSerializableExtra("coupon");
		}
		this.initView();
		this.initData();
		this.initShare();
	}

	@Override
	public void onShareSuccess() {
		
	}

}
