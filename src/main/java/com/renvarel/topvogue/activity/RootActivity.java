/*
 * Hosts the four bottom tabs as fragments. Each fragment is created on its first selection under
 * the tag "root_tab_<index>", the other tabs are hidden, and tagged fragments are re-linked when
 * the view is rebuilt. Incoming Intents pick a tab, a sub-section or an IURLHandler method, and
 * may also carry a pushed link. Login and account broadcasts rebind the home and personal tabs and
 * refetch the per-user counts, which come back through the ServerTask callback with request code
 * 211. Fragments call back through IRootInterface to switch tabs, open articles or show the tab
 * bar mask.
 */
package com.renvarel.topvogue.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;

import com.renvarel.common.util.Constants;
import com.renvarel.common.util.NotificationKeys;
import com.renvarel.common.util.ServerTask;
import com.renvarel.topvogue.R;
import com.renvarel.topvogue.extend.baiduyun.BaiduYunUtils;
import com.renvarel.topvogue.extend.lbs.LbsUtils;
import com.renvarel.topvogue.fragment.BaseFragment;
import com.renvarel.topvogue.fragment.HomepageFragment;
import com.renvarel.topvogue.fragment.IRootInterface;
import com.renvarel.topvogue.fragment.PersonalFragment;
import com.renvarel.topvogue.fragment.ServiceZoneFragment;
import com.renvarel.topvogue.fragment.WorkHairFragment;
import com.renvarel.topvogue.model.HomePageInfo;
import com.renvarel.topvogue.model.LbsInfo;
import com.renvarel.topvogue.model.tdcurl.BeautyCenterURLHandler;
import com.renvarel.topvogue.model.tdcurl.IURLHandler;
import com.renvarel.topvogue.model.tdcurl.ProductURLHandler;
import com.renvarel.topvogue.model.tdcurl.TdcURLModel;
import com.google.gson.Gson;

import java.util.HashMap;

/**
 * 主界面：底部四个选项卡 0首页 1服务专区 2发型作品 3我的。
 * 选项卡的Fragment在第一次选中时创建。
 */
public class RootActivity extends SuperActivity implements IRootInterface, ServerTask.ServerCallBack {

	private static final String KEY_TAB = "KEY_TAB";
	private static final String KEY_SUB_TAB = "KEY_SUB_TAB";
	private static final String KEY_METHOD_TAG = "KEY_METHOD_TAG";

	private static final int[] TAB_IDS = { R.id.home_btn_layout, R.id.service_zone_layout, R.id.work_hair_layout,
			R.id.me_btn_layout };

	private HomepageFragment homepageFragment;
	private ServiceZoneFragment serviceZoneFragment;
	private WorkHairFragment workHairFragment;
	private PersonalFragment personalFragment;
	/**
	 * Indexed like TAB_IDS. A null entry means that tab's fragment has not yet been created or
	 * recovered.
	 */
	private BaseFragment[] fragments = new BaseFragment[4];
	private View[] tabViews = new View[4];
	private View tabbarMask;
	/**
	 * -1 until the first selection; callers treat that case as tab 0.
	 */
	private int currentIndex = -1;
	private ServerTask serverTask;

	/**
	 * 登录、账户信息、发型师注册/修改的广播
	 */
	private BroadcastReceiver receiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			// An account-info change only refetches the counts. The login, barber-login and
			// barber-updated actions also rebind the home and personal tabs with the current login
			// state.
			if (NotificationKeys.MSG_ACCOUNT_INFO.equals(action)) {
				getHomePageInfo();
				return;
			}
			if (NotificationKeys.MSG_LOGIN.equals(action)
					&& !intent.getBooleanExtra(NotificationKeys.KEY_IS_LOGGED_IN, false)) {
				// 退出登录，清空统计信息
				Constants.homePageInfo = new HomePageInfo();
			}
			boolean isLogin = isLogin();
			if (homepageFragment != null) {
				homepageFragment.bindData(0, isLogin);
			}
			if (personalFragment != null) {
				personalFragment.bindData(0, isLogin);
			}
			getHomePageInfo();
		}
	};

	/**
	 * 打开主界面的某个选项卡
	 */
	public static void startActivity(Activity activity, int index) {
		activity.startActivity(newIntent(activity).putExtra(KEY_TAB, index));
	}

	/**
	 * 打开主界面的某个选项卡的子选项卡（目前只有发型作品）
	 */
	public static void startActivity(Activity activity, int index, int subIndex) {
		activity.startActivity(newIntent(activity).putExtra(KEY_TAB, index).putExtra(KEY_SUB_TAB, subIndex));
	}

	/**
	 * 打开主界面并执行IURLHandler里的功能
	 */
	public static void startActivityWithMethodTag(Activity activity, int methodTag) {
		activity.startActivity(newIntent(activity).putExtra(KEY_METHOD_TAG, methodTag));
	}

	private static Intent newIntent(Activity activity) {
		Intent intent = new Intent(activity, RootActivity.class);
		// 已有的主界面回到栈顶，由onNewIntent处理
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
		return intent;
	}

	private boolean isLogin() {
		return Constants.currentAccount != null;
	}

	@Override
	protected boolean isOpenSlidingClose() {
		return false;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Created before the receiver is registered, because every broadcast ends in
		// getHomePageInfo, which uses it.
		serverTask = new ServerTask(this);
		IntentFilter filter = new IntentFilter(NotificationKeys.MSG_LOGIN);
		filter.addAction(NotificationKeys.MSG_ACCOUNT_INFO);
		filter.addAction(NotificationKeys.MSG_BARBER_LOGIN);
		filter.addAction(NotificationKeys.MSG_BARBER_UPDATED);
		// Paired with unregisterReceiver in onDestroy.
		registerReceiver(receiver, filter);
		// 城市切换后刷新发型作品
		LbsUtils.addUILbsObserver("RootActivity", new LbsUtils.LbsObserver() {
			@Override
			public void getLbsInfo(LbsInfo info) {
				if (workHairFragment != null) {
					workHairFragment.bindData(999);
				}
			}
		});
	}

	@Override
	protected void onCreateView() {
		setContentView(R.layout.root_activity_layout);
		tabbarMask = findViewById(R.id.tabbar_bottom_mask);
		for (int i = 0; i < TAB_IDS.length; i++) {
			final int index = i;
			tabViews[i] = findViewById(TAB_IDS[i]);
			tabViews[i].setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					setTabSelection(index);
				}
			});
			// 界面重建时取回已有的Fragment
			BaseFragment fragment = (BaseFragment) fragmentManager.findFragmentByTag(getFragmentTag(i));
			// After a rebuild the FragmentManager may already hold the tabs. Re-linking them here
			// stops setTabSelection from adding a second copy.
			if (fragment != null) {
				setFragment(i, fragment);
			}
		}
	}

	@Override
	protected void onIntent(Intent intent) {
		super.onIntent(intent);
		// A missing tag reads as 0, so only positive tags dispatch a method.
		int methodTag = intent.getIntExtra(KEY_METHOD_TAG, 0);
		// Extras are removed once read, so handling this Intent again does not repeat the method,
		// the sub-tab or the link.
		intent.removeExtra(KEY_METHOD_TAG);
		if (methodTag > 0) {
			doMethod(methodTag);
		} else {
			// Without a tab extra the current tab is kept, or tab 0 on first launch.
			int index = intent.getIntExtra(KEY_TAB, currentIndex < 0 ? 0 : currentIndex);
			setTabSelection(index);
			if (index == 2 && intent.hasExtra(KEY_SUB_TAB)) {
				// setTabSelection(2) above has already created workHairFragment if needed and
				// bound it with 998; the sub-tab binding follows as a second call.
				workHairFragment.bindData(intent.getIntExtra(KEY_SUB_TAB, 0));
			}
		}
		intent.removeExtra(KEY_SUB_TAB);
		// 推送的链接：主界面起来后交给应用自己的链接处理
		final String url = intent.getStringExtra(BaiduYunUtils.PUSH_URL_PACT);
		intent.removeExtra(BaiduYunUtils.PUSH_URL_PACT);
		if (!TextUtils.isEmpty(url)) {
			// Posted, so the link opens after this callback returns. Links starting with "http" go
			// to the web view; any other link goes to TdcURLModel.
			new Handler().post(new Runnable() {
				@Override
				public void run() {
					if (url.startsWith("http")) {
						TdcWebViewActivity.startActivity(RootActivity.this, url, "");
					} else {
						TdcURLModel.getInstance().handleTdcURL(RootActivity.this, url);
					}
				}
			});
		}
	}

	/**
	 * IURLHandler里的功能
	 */
	private void doMethod(int methodTag) {
		switch (methodTag) {
		case IURLHandler.BEAUTY_POPULAR_METHOD:
			openFindBeautyWithSection(1);
			break;
		case IURLHandler.BEAUTY_FASHION_METHOD:
			openFindBeautyWithSection(2);
			break;
		case IURLHandler.BEAUTY_HAIRWORKS_METHOD:
			// A negative tag_id becomes 0.
			openWorkHairWithDefaultMarkId(Math.max(BeautyCenterURLHandler.tag_id, 0));
			break;
		case IURLHandler.BEAUTY_ESSENCE_COMMENT_METHOD:
			openFindBeautyWithSection(3);
			break;
		case IURLHandler.ACCOUNT_LOGIN_METHOD:
			// Both account methods switch to the personal tab first, then open LoginActivity on
			// top of it for a logged-out user.
			setTabSelection(3);
			if (!isLogin()) {
				LoginActivity.startActivity(this);
			}
			break;
		case IURLHandler.PRODUCT_METHOD:
			openServiceZoneWithDefaultCategoryId(ProductURLHandler.category_id);
			break;
		case IURLHandler.IM_LIST_METHOD:
			setTabSelection(3);
			if (isLogin()) {
				personalFragment.bindData(1, true);
			} else {
				LoginActivity.startActivity(this);
			}
			break;
		default:
			// Unknown tags keep the current tab, or show tab 0 if no tab has been selected yet.
			setTabSelection(currentIndex < 0 ? 0 : currentIndex);
			break;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Counts are refetched each time the screen returns to the foreground, and only for a
		// logged-in user.
		getHomePageInfo();
	}

	@Override
	protected void onDestroy() {
		unregisterReceiver(receiver);
		super.onDestroy();
	}

	/**
	 * 获取"我的"统计信息（订单数、未读数等），放进Constants.homePageInfo
	 */
	private void getHomePageInfo() {
		if (!isLogin()) {
			return;
		}
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("accountId", Constants.currentAccount.ids);
		// Request code 211 matches the case in onServerSuccess.
		serverTask.asyncJson("getIndexMy", params, 211, null, false);
	}

	@Override
	public void onServerSuccess(int requestCode, String result, long requestId, Object expand) throws Exception {
		switch (requestCode) {
		case 211:
			HomePageInfo info = new Gson().fromJson(result, HomePageInfo.class);
			// Login is checked again because the user may have logged out while the request was
			// running. Logout replaced homePageInfo with an empty one, and this check keeps a late
			// reply from refilling it.
			if (info != null && info.status == 1 && isLogin()) {
				Constants.homePageInfo.setInfo(info);
				if (personalFragment != null) {
					personalFragment.bindData(3);
				}
			}
			break;
		}
	}

	@Override
	public void onServerError(int requestCode, long requestId, Object expand) {
		// 失败时统计信息保持原样，下次回到主界面再取
	}

	private String getFragmentTag(int index) {
		// The tag must stay the same across rebuilds, because onCreateView looks fragments up by
		// it.
		return "root_tab_" + index;
	}

	private void setFragment(int index, BaseFragment fragment) {
		fragments[index] = fragment;
		switch (index) {
		case 0:
			homepageFragment = (HomepageFragment) fragment;
			homepageFragment.setDelegate(this);
			// 首页在显示前必须先加载（onResume要用到定位信息），之后只随登录状态刷新
			homepageFragment.bindData(0, isLogin());
			break;
		case 1:
			serviceZoneFragment = (ServiceZoneFragment) fragment;
			serviceZoneFragment.setDelegate(this);
			break;
		case 2:
			workHairFragment = (WorkHairFragment) fragment;
			workHairFragment.setDelegate(this);
			break;
		case 3:
			personalFragment = (PersonalFragment) fragment;
			personalFragment.setDelegate(this);
			break;
		}
	}

	private BaseFragment createFragment(int index) {
		switch (index) {
		case 0:
			return new HomepageFragment();
		case 1:
			return new ServiceZoneFragment();
		case 2:
			return new WorkHairFragment();
		default:
			return new PersonalFragment();
		}
	}

	@Override
	public void setTabSelection(int index) {
		// Tab clicks and interface calls pass 998 as the work-hair tag.
		setTabSelection(index, 998);
	}

	/** 选中选项卡；发型作品选项卡收到workHairTag（998第一次显示，0及标签id为某个标签的作品） */
	private void setTabSelection(int index, int workHairTag, Object... params) {
		// An out-of-range index falls back to the home tab.
		if (index < 0 || index > 3) {
			index = 0;
		}
		// Read before the loop, because setFragment fills this slot inside it.
		boolean isNew = fragments[index] == null;
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		for (int i = 0; i < fragments.length; i++) {
			if (i == index) {
				if (isNew) {
					setFragment(i, createFragment(i));
					// Added with its tag so onCreateView can find it after a rebuild. Hidden tabs
					// stay attached and keep their state.
					transaction.add(R.id.content_layout, fragments[i], getFragmentTag(i));
				} else {
					transaction.show(fragments[i]);
				}
			} else if (fragments[i] != null) {
				transaction.hide(fragments[i]);
			}
			// Relies on onCreateView having filled tabViews before any selection.
			tabViews[i].setSelected(i == index);
		}
		// commitAllowingStateLoss does not throw when called after the state has been saved. The
		// transaction itself runs later on the main thread.
		transaction.commitAllowingStateLoss();
		currentIndex = index;
		switch (index) {
		case 2:
			// Only the work-hair and personal tabs rebind on every selection.
			// openWorkHairWithDefaultMarkId(7) reaches here as bindData(0, 7).
			workHairFragment.bindData(workHairTag, params);
			break;
		case 3:
			personalFragment.bindData(0, isLogin());
			break;
		}
	}

	@Override
	public void showTabbarMask(float alpha) {
		tabbarMask.setAlpha(alpha);
		tabbarMask.setVisibility(View.VISIBLE);
	}

	@Override
	public void dismissTabbarMask() {
		tabbarMask.setVisibility(View.GONE);
	}

	@Override
	public void toCamera(int style) {
		Intent intent = new Intent(this, CameraActivity.class);
		intent.putExtra("hair_style", style);
		startActivityWithAnim(this, intent);
	}

	/**
	 * 文章详情，文章id在view的tag里。type: 1美发文章 2明星文章
	 */
	@Override
	public void toArticleDetail(View view, int type) {
		Object id = view.getTag();
		if (id == null) {
			return;
		}
		// Type 2 with tag 57 gives SERVER_URL + "tv/wap/getStar?ids=57"; any other type uses the
		// hair-article URL.
		String url = (type == 2 ? Constants.SERVER_getStar_URL : Constants.SERVER_getBeatifulHair_URL) + id;
		TdcWebViewActivity.startActivity(this, url, "");
	}

	@Override
	public void toArticleList(int type) {
		// The type is ignored, so every list opens section 2.
		openFindBeautyWithSection(2);
	}

	@Override
	public void openWorkHairWithDefaultMarkId(int markId) {
		setTabSelection(2, 0, markId);
	}

	/**
	 * 发型作品的子选项卡：0作品秀 1人气发型师 2文章 3五星好评
	 */
	@Override
	public void openFindBeautyWithSection(int sectionId) {
		setTabSelection(2);
		// setTabSelection(2) has already bound the fragment with 998; the section id is then bound
		// in a second call.
		workHairFragment.bindData(sectionId);
	}

	@Override
	public void openServiceZoneWithDefaultCategoryId(int categoryId) {
		setTabSelection(1);
		// setTabSelection(1) has created the fragment if needed, so the category can be set right
		// away.
		serviceZoneFragment.setCategoryID(categoryId);
	}
}
