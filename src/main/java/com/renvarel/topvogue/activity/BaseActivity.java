/*
 * Base screen for the app's activities. onCreate inflates a shared base_activity layout that holds
 * a top bar and a content area, then calls onCreateView so subclasses can add their own views
 * through setActivityContentView. The setActivity* helpers find top-bar views by id, so they only
 * work once onCreate has set that layout. One ProgressDialog field is shared by showProcessDialog,
 * hideProgressDialog, onKeyDown and onDestroy. setActivityLeftBarNewStyle swaps in a second left
 * bar with an avatar, a city name and a wallet entry, and updateNewLeftBar refreshes it on each
 * onResume from Constants.currentAccount and locally stored location info.
 */
package com.renvarel.topvogue.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.renvarel.common.util.Constants;
import com.renvarel.common.util.Log4Trace;
import com.renvarel.common.util.ToastUtil;
import com.renvarel.common.util.UmAnalystUtils;
import com.renvarel.common.util.Utility;
import com.renvarel.topvogue.R;
import com.renvarel.topvogue.TdcApp;
import com.renvarel.topvogue.extend.lbs.LbsUtils;
import com.renvarel.topvogue.model.LbsInfo;
import com.renvarel.topvogue.view.ExProgressDialog;
import com.umeng.analytics.MobclickAgent;

import java.util.Locale;

/**
 * Subclasses put their layout into contentRelativeLayout instead of calling setContentView,
 * because calling setContentView again would replace the base layout and its top bar.
 */
public class BaseActivity extends SuperActivity {

	/**
	 * Stays null until setActivityLeftBarNewStyle runs, and updateNewLeftBar relies on that null
	 * to skip screens that keep the plain left button.
	 */
	private View newLeftBar;
	/**
	 * cityName, head and walletBar are looked up only in setActivityLeftBarNewStyle, so they are
	 * set only on screens that call it.
	 */
	private TextView cityName;

	private ImageView head;

	protected RelativeLayout rootLayout;

	private View walletBar;

	/**
	 * Created with this activity, so its id(...) lookups search this activity's views, which exist
	 * only after onCreate sets the layout.
	 */
	protected AQuery aQuery = new AQuery(this);

	protected RelativeLayout contentRelativeLayout;

	/**
	 * hideProgressDialog sets this back to null after a dismiss, so showProcessDialog then builds
	 * a new ExProgressDialog; a dialog that exists but is not showing is kept and reused.
	 */
	protected ProgressDialog mProgressDialog;

	/**
	 * Shared body of the setActivityRightTitle overloads. The listener goes on the enclosing
	 * right_btn rather than the text, and a null listener leaves any earlier listener on right_btn
	 * in place.
	 */
	private TextView _setActivityRightTitle(final String title, final OnClickListener onRightClickListener) {
		TextView rightTitle = (TextView) this.findViewById(R.id.right_txt);
		rightTitle.setText(title);
		if (onRightClickListener != null) {
			findViewById(R.id.right_btn).setOnClickListener(onRightClickListener);
		}
		rightTitle.setVisibility(View.VISIBLE);
		return rightTitle;
	}

	protected void dismissBottomMask() {
		View mask = findViewById(R.id.base_activity_bottom_mask);
		if (mask != null) {
			mask.setVisibility(View.GONE);
		}
	}

	@Override
	public void finish() {
		super.finish();
	}

	protected void finishWithOutAnim() {
		finish();
		// Passing 0, 0 right after finish removes the exit animation for this close.
		overridePendingTransition(0, 0);
	}

	public TdcApp getApp() {
		return (TdcApp) this.getApplication();
	}

	@Override
	protected int getChildType() {
		return 1;
	}

	public String getStr(int id) {
		return getResources().getString(id);
	}

	protected void hideActivityRightImage() {
		aQuery.id(R.id.right_btn).visibility(View.GONE);
	}

	protected void hideLeftBtn() {
		aQuery.id(R.id.left_btn).visibility(View.INVISIBLE);
	}

	protected void hideProgressDialog() {
		try {
			// While the activity is finishing this returns early and leaves the dialog for
			// onDestroy to dismiss.
			if (isFinishing()) {
				return;
			}
			if (mProgressDialog != null && mProgressDialog.isShowing()) {
				mProgressDialog.dismiss();
				mProgressDialog = null;
			}
		} catch (Exception e) {

		}
	}

	protected void hideRightBtn() {
		aQuery.id(R.id.right_btn).visibility(View.INVISIBLE);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The base layout has to be set before the lookups below and before onCreateView, because
		// subclasses add their content into activity_content.
		setContentView(R.layout.base_activity);
		rootLayout = (RelativeLayout) findViewById(R.id.root);
		contentRelativeLayout = (RelativeLayout) findViewById(R.id.activity_content);
		// By default the left button calls back(); setActivityLeftBarNewStyle hides this button
		// and uses its own left bar instead.
		aQuery.id(R.id.left_btn).clicked(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				back();
			}
		});
		flowLog("onCreateView");
		// Subclass code written after super.onCreate() in their own onCreate runs after this hook.
		onCreateView();
	}

	@Override
	protected void onDestroy() {
		// Dismisses a dialog that is still attached before the activity is destroyed.
		if (mProgressDialog != null)
			mProgressDialog.dismiss();
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean state = true;
		// While the progress dialog is showing, Back only dismisses it and skips super.onKeyDown,
		// so this key press does not go through the activity's default back handling.
		if (keyCode == KeyEvent.KEYCODE_BACK && mProgressDialog != null && mProgressDialog.isShowing()) {
			mProgressDialog.dismiss();
			state = false;
		} else {
			state = super.onKeyDown(keyCode, event);
		}
		return state;
	}

	@Override
	protected void onPause() {
		super.onPause();
		// MobclickAgent tracks visit time by pairing this onPause with the onResume call below.
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		// Runs on every return to the screen, so the avatar, city and wallet entry pick up changes
		// made elsewhere, for example in CityLocationActivity opened from the city bar.
		updateNewLeftBar();
	}

	protected void setActivityContentView(int resLayoutId) {
		// It is inflated with a null parent, so the root's layout_ attributes are not applied;
		// addView then makes it fill the content area.
		View contentView = LayoutInflater.from(this).inflate(resLayoutId, null);
		if (contentView != null) {
			contentRelativeLayout.addView(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		}
	}

	protected void setActivityContentView(View contentView) {
		// This overload checks contentRelativeLayout for null, while the resource-id overload does
		// not and needs onCreate to have run first.
		if (contentRelativeLayout != null) {
			contentRelativeLayout.addView(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		}
	}

	protected void setActivityLeftBarNewStyle() {
		// left_btn becomes INVISIBLE, not GONE, so it still takes its space in the bar.
		hideLeftBtn();
		newLeftBar = findViewById(R.id.left_area);
		newLeftBar.setVisibility(View.VISIBLE);
		head = (ImageView) newLeftBar.findViewById(R.id.left_area_head);
		head.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				RootActivity.startActivity(BaseActivity.this, 3);
				UmAnalystUtils.onEvent(BaseActivity.this, "homepage_my_top");

			}
		});
		RelativeLayout cityBar = (RelativeLayout) newLeftBar.findViewById(R.id.left_area_list);
		cityName = (TextView) newLeftBar.findViewById(R.id.left_area_name);

		cityBar.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				UmAnalystUtils.onEvent(BaseActivity.this, "homepage_select_city");
				Intent intent = new Intent(BaseActivity.this, CityLocationActivity.class);
				startActivityWithAnim(intent);
			}
		});

		// Whether the wallet entry shows is decided later in updateNewLeftBar and not here.
		walletBar = newLeftBar.findViewById(R.id.wallet_base_bar);

		walletBar.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				SalonReservationOrdersActivity.startActivity(BaseActivity.this);
			}
		});

	}

	protected void setActivityLeftImage(int resId) {
		aQuery.id(R.id.left_btn).visibility(View.VISIBLE);
		Drawable drawable = getResources().getDrawable(resId);
		ImageView leftBtn = (ImageView) findViewById(R.id.left_img);
		// The cast requires left_img to sit inside a LinearLayout in base_activity.
		LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) leftBtn.getLayoutParams();
		int dimens25 = getResources().getDimensionPixelOffset(R.dimen.d25);
		linearParams.height = dimens25;
		// The height is fixed at d25 and the width keeps the drawable's aspect ratio. For example,
		// with d25 = 50 px and a 40x20 drawable, the width is 50*40/20 = 100 px, and integer
		// division drops any fraction.
		linearParams.width = dimens25 * drawable.getIntrinsicWidth() / drawable.getIntrinsicHeight();
		leftBtn.setLayoutParams(linearParams);
		aQuery.id(R.id.left_img).image(resId).visibility(View.VISIBLE);
	}

	protected void setActivityLeftImage(int bgImg, int width, int height) {
		aQuery.id(R.id.left_btn).visibility(View.VISIBLE);
		ImageView left_img = (ImageView) findViewById(R.id.left_img);
		left_img.setVisibility(View.VISIBLE);
		left_img.setBackgroundResource(bgImg);
		// width and height are dimension resource ids resolved through res, not pixel values.
		left_img.getLayoutParams().width = res.getDimensionPixelOffset(width);
		left_img.getLayoutParams().height = res.getDimensionPixelOffset(height);
	}

	protected void setActivityLeftImageWhite() {
		findViewById(R.id.left_img).setBackgroundResource(R.drawable.head_icon_white_back_bg);
	}

	// 左侧按钮只有图片，标题作为它的说明文字
	protected void setActivityLeftTitle(int id) {
		aQuery.id(R.id.left_btn).visibility(View.VISIBLE);
		// The button shows only an image, so the title string becomes its content description.
		findViewById(R.id.left_btn).setContentDescription(getString(id));
	}

	/**
	 * Shows the right title and puts the image in back_img, and the click is bound to the whole
	 * right_btn.
	 */
	protected void setActivityNextBtn(int titleId, final int bottomResId, final View.OnClickListener onRightClickListener) {
		setActivityRightTitle(titleId);
		((ImageView) findViewById(R.id.back_img)).setImageResource(bottomResId);
		aQuery.id(R.id.right_btn).clicked(onRightClickListener);
		aQuery.id(R.id.back_img).image(bottomResId).visibility(View.VISIBLE);
	}

	protected void setActivityRightBarOrderButton() {
		ImageView orderButton_img = (ImageView) findViewById(R.id.right_img);
		ViewGroup.LayoutParams params = orderButton_img.getLayoutParams();
		params.width = (int) res.getDimension(R.dimen.d18);
		params.height = (int) res.getDimension(R.dimen.d20_5);
		orderButton_img.setLayoutParams(params);
		orderButton_img.setBackgroundResource(R.drawable.order_icon_selector);
		// The click is bound to right_img itself, not to right_btn as in the other right-side
		// helpers.
		orderButton_img.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// With no account in Constants.currentAccount it opens RootActivity with 3.
				// Otherwise barbers get the barber order list and all other users get their own
				// reservation list.
				if (Constants.currentAccount == null) {
					RootActivity.startActivity(BaseActivity.this, 3);
				} else {
					if (Constants.currentAccount.isBarber)
						BarberReservationOrdersActivity.startActivity(BaseActivity.this);
					else
						MyReservationOrderActivity.startActivity(BaseActivity.this);
				}
			}
		});
		orderButton_img.setVisibility(View.VISIBLE);
	}

	protected void setActivityRightBtn(int id, int back, final View.OnClickListener onRightClickListener) {
		setActivityRightTitle(id);
		setActivityRightImage(back);
		aQuery.id(R.id.right_btn).clicked(onRightClickListener);
	}

	protected void setActivityRightBtn(String str, int back, final View.OnClickListener onRightClickListener) {
		setActivityRightTitle(str);
		setActivityRightImage(back);
		aQuery.id(R.id.right_btn).clicked(onRightClickListener);
	}

	protected void setActivityRightImage(int resId) {
		Drawable drawable = getResources().getDrawable(resId);
		ImageView rightBtn = (ImageView) findViewById(R.id.right_img);
		LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) rightBtn.getLayoutParams();
		int dimens25 = getResources().getDimensionPixelOffset(R.dimen.d25);
		linearParams.height = dimens25;
		linearParams.width = dimens25 * drawable.getIntrinsicWidth() / drawable.getIntrinsicHeight();
		rightBtn.setLayoutParams(linearParams);
		aQuery.id(R.id.right_img).image(resId).visibility(View.VISIBLE);
	}

	protected void setActivityRightImage(int resId, View.OnClickListener clickListener) {
		setActivityRightImage(resId);
		aQuery.id(R.id.right_btn).clicked(clickListener);
	}

	protected void setActivityRightImageByHome() {
		ImageView homeButton_img = (ImageView) findViewById(R.id.right_img);
		ViewGroup.LayoutParams params = homeButton_img.getLayoutParams();
		params.width = (int) res.getDimension(R.dimen.d22);
		params.height = (int) res.getDimension(R.dimen.d24);
		homeButton_img.setLayoutParams(params);
		homeButton_img.setBackgroundResource(R.drawable.home_icon_black_selector);
		homeButton_img.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				UmAnalystUtils.onEvent(BaseActivity.this, "paysuccess_goback_homepage");
				// finish() runs before RootActivity is started with 0, so this screen is not left
				// on the back stack.
				finish();
				RootActivity.startActivity(BaseActivity.this, 0);
			}
		});
		homeButton_img.setVisibility(View.VISIBLE);
	}

	protected TextView setActivityRightTitle(int id) {
		return setActivityRightTitle(getString(id));
	}

	protected TextView setActivityRightTitle(int resStr, final View.OnClickListener onRightClickListener) {
		return setActivityRightTitle(getString(resStr), onRightClickListener);
	}

	protected TextView setActivityRightTitle(final String title) {

		return _setActivityRightTitle(title, null);

	}

	protected TextView setActivityRightTitle(final String title, final OnClickListener onRightClickListener) {
		return _setActivityRightTitle(title, onRightClickListener);
	}

	/**
	 * Takes a color int, unlike setActivityTopbarBackground, which takes a color resource id.
	 */
	protected void setActivityRightTitleColor(int color) {
		TextView rightTitle = (TextView) this.findViewById(R.id.right_txt);
		rightTitle.setTextColor(color);

	}

	protected void setActivityRightTitleSelect(Boolean type) {
		TextView rightTitle = (TextView) this.findViewById(R.id.right_txt);
		rightTitle.setSelected(type);
	}

	protected TextView setActivityTitle(int id) {
		return setActivityTitle(getString(id));
	}

	protected TextView setActivityTitle(int id, View.OnClickListener onClickListener) {
		return setActivityTitle(getString(id), onClickListener);
	}

	protected TextView setActivityTitle(final String title) {
		final TextView textView = (TextView) this.findViewById(R.id.title_view);
		textView.setText(title);
		return textView;
	}

	protected TextView setActivityTitle(String title, OnClickListener onClickListener) {
		TextView titleView = (TextView) this.findViewById(R.id.title_view);
		titleView.setText(title);
		if (onClickListener != null)
			titleView.setOnClickListener(onClickListener);
		return titleView;
	}

	protected TextView setActivityTitleColor(final int color) {
		final TextView textView = (TextView) this.findViewById(R.id.title_view);
		textView.setTextColor(color);
		return textView;
	}

	protected void setActivityTopbarBackground(int colorId) {
		View topBar = findViewById(R.id.base_activity_bar);
		if (topBar != null)
			topBar.setBackgroundColor(res.getColor(colorId));
	}

	public void setBaseActivityBarVisibility() {
		// Only hides the bar; no method in this class shows it again.
		if (findViewById(R.id.base_activity_bar).getVisibility() == View.VISIBLE)
			findViewById(R.id.base_activity_bar).setVisibility(View.GONE);
	}

	public void setHomeBtnVisibility(boolean flag) {
		if (flag) {
			findViewById(R.id.right_img_home).setVisibility(View.VISIBLE);
		} else {
			findViewById(R.id.right_img_home).setVisibility(View.GONE);
		}
	}

	/**
	 * Changes the locale of this activity's Resources in place. Text already on screen is not
	 * reloaded; only strings fetched afterwards use the new locale.
	 */
	protected void setLanguage(Locale locale) {
		Resources resources = getResources();
		Configuration config = resources.getConfiguration();
		DisplayMetrics dm = resources.getDisplayMetrics();
		config.locale = locale;
		resources.updateConfiguration(config, dm);
	}

	protected void setLeftMenuIcon() {
		setActivityLeftImage(R.drawable.head_menu_bg);
	}

	/**
	 * alpha works as in View.setAlpha, from 0 (transparent) to 1 (opaque); dismissBottomMask hides
	 * the mask again.
	 */
	protected void showBottomMask(float alpha) {
		View mask = findViewById(R.id.base_activity_bottom_mask);
		if (mask != null) {
			mask.setVisibility(View.VISIBLE);
			mask.setAlpha(alpha);
			// Swallow clicks so they don't reach the views under the mask
			mask.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
				}
			});

		}
	}

	public void showLongThoast(final int resString) {
		ToastUtil.showShortToastCenter(resString);
	}

	public void showLongThoast(final String s) {
		ToastUtil.showShortToastCenter(s);
	}

	protected void showNetError() {
		showLongThoast(R.string.net_error);
	}

	protected void showProcessDialog(final String tips) {
		try {
			hideProgressDialog();
			if (mProgressDialog == null) {
				mProgressDialog = new ExProgressDialog(this);
			}
			mProgressDialog.setMessage(tips);
			// Skips show() while the activity is finishing, so no dialog is attached to a window
			// that is closing.
			if (!this.isFinishing()) {
				mProgressDialog.show();
			}
		} catch (Exception e) {
			Log4Trace.e(e);
		}

	}

	protected void showRightBtn() {
		aQuery.id(R.id.right_btn).visibility(View.VISIBLE);
	}

	public void showThoast(String msg) {
		ToastUtil.showShortToastCenter(msg);
	}

	protected void startActivityForResultWithAnim(Intent it, int requestCode) {
		startActivityForResult(it, requestCode);
		// overridePendingTransition must come right after startActivity to apply to this switch.
		overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
	}

	protected void startActivityWithAnim(Intent intent) {
		startActivity(intent);
		overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
	}

	protected void startActivityWithOutAnim(Intent it) {
		startActivity(it);
		overridePendingTransition(0, 0);
	}

	protected void updateNewLeftBar() {
		// Does anything only on screens that called setActivityLeftBarNewStyle and still show that
		// bar.
		if (newLeftBar != null && newLeftBar.getVisibility() == View.VISIBLE) {
			LbsInfo lbsInfo = LbsUtils.getLbsFromLocal();
			if (Constants.currentAccount != null) {
				Utility.getInstance().setImage(this, head, Constants.currentAccount.photo, true);

				// The wallet entry shows only for an O2O location with a barber account that has a
				// stylist record whose roleid is 2 or 3; every other case hides it.
				if (lbsInfo.isO2O && Constants.currentAccount.isBarber && Constants.currentAccount.stylist != null
						&& (Constants.currentAccount.stylist.roleid == 2 || Constants.currentAccount.stylist.roleid == 3)) {

					walletBar.setVisibility(View.VISIBLE);

				} else {

					walletBar.setVisibility(View.GONE);
				}

			} else {
				// When logged out, both the background and the image are reset to the default
				// portrait.
				head.setBackgroundResource(R.drawable.user_portrait);
				head.setImageResource(R.drawable.user_portrait);
				walletBar.setVisibility(View.GONE);
			}

			cityName.setText(lbsInfo.cityName);
		}
	}
}
