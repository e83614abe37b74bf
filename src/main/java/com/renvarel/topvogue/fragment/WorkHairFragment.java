/*
 * Runs a tabbed pager of three or four child lists and decides at runtime whether the fourth tab
 * exists. initView builds the tab bar, adds the first three children and sends the tag-list
 * request with code 176. Both the success and the error callback then call updateTabBar, which
 * redraws three or four titles, adds or removes the fourth fragment, restores the selected tab and
 * reloads children. initData lets other code switch tabs (0 to 3), load the first tab once (998)
 * or refetch after a city change (999). selectIndex is shared by the tab callback, initData, toTop
 * and updateTabBar.
 */
package com.renvarel.topvogue.fragment;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import com.renvarel.common.util.ServerTask;
import com.renvarel.common.util.UmAnalystUtils;
import com.renvarel.topvogue.R;
import com.renvarel.topvogue.activity.BaseActivity;
import com.renvarel.topvogue.activity.SearchBarberActivity;
import com.renvarel.topvogue.entity.response.TagList;
import com.renvarel.topvogue.extend.lbs.LbsUtils;
import com.renvarel.topvogue.view.tabbar.TabBar;
import com.renvarel.topvogue.view.tabbar.TabBarWhiteForFragment;
import com.google.gson.Gson;

import java.util.HashMap;

public class WorkHairFragment extends BaseFragment implements View.OnClickListener,
		ServerTask.ServerCallBack {
	private TabBarWhiteForFragment tabBar;
	private ViewPager content;
	private ShowHairFragment showHairFragment = null;
	private PopularStylistFragment popularStylistFragment = null;
	private ArticleListFragment articleListFragment = null;
	private MarrowCommentsFragment marrowCommentsFragment = null;
	/**
	 * Index of the current tab, 0 to 3. updateTabBar reselects it after a redraw, and toTop uses
	 * it to pick which child scrolls.
	 */
	private int selectIndex;
	/**
	 * Built in getContentView with this fragment as its callback, and used by getTagList.
	 */
	private ServerTask serverTask;
	/**
	 * Cleared by each getTagList call. It becomes true only when a successful 176 response has
	 * hairs_or_comments > 0, and it chooses between three and four tabs.
	 */
	private boolean isShowMarrowComment = false;
	/**
	 * Set when tab 3 is requested before the fourth tab exists. updateTabBar consumes it once.
	 */
	private boolean isInitFour = false;
	/**
	 * Lets request 998 load the first tab at most once.
	 */
	private boolean isInitFirst = false;

	@Override
	protected int getContentView() {
		serverTask = new ServerTask(activity, this);
		return R.layout.works_hair_list_layout;
	}

	public void setDelegate(IRootInterface rootInterface) {

	}

	@Override
	protected void initData(int requestCode, Object... os) {
		switch (requestCode) {
		// Acts only while tab 0 is current and only the first time. It reuses case 0 with start
		// value 0.
		case 998:
			if (selectIndex == 0) {
				if (!isInitFirst) {
					isInitFirst = true;
					initData(0, new Object[] { 0 });
				}
			}
			break;
		case 0:
			selectIndex = 0;
			tabBar.selectedItem(0);
			int seratNo = 0;
			// The optional first argument must be an Integer, or the cast throws. For example,
			// initData(0, 5) leads to showHairFragment.bindData(0, 5), and with no argument the
			// value is 0.
			if (os.length > 0) {
				seratNo = (Integer) os[0];
			}
			showHairFragment.bindData(0, seratNo);
			break;
		// Tabs 1 and 2 are only selected here, and their children are not rebound.
		case 1:
			selectIndex = 1;
			tabBar.selectedItem(1);
			break;
		case 2:
			selectIndex = 2;
			tabBar.selectedItem(2);
			break;
		case 3:
			selectIndex = 3;
			// When only three pages exist, selecting index 3 is put off until updateTabBar has
			// drawn the tab bar again.
			if (tabBar.getPageCount() > 3) {
				tabBar.selectedItem(3);
			} else {
				// the fourth tab is not there yet; select it once the tab bar is redrawn
				isInitFour = true;
			}
			break;
		case 999:
			// getTagList runs first and resets the fourth-tab flag. The two children that are
			// already created are then rebound with 999.
			getTagList(requestCode);
			cityChanged(requestCode);
			break;
		}

	}

	/**
	 * Rebinds only the hair-show and stylist children with the given code. Each is null-checked
	 * because this can run before addFragment.
	 */
	private void cityChanged(int requestCode) {
		if (showHairFragment != null) {
			showHairFragment.bindData(requestCode);
		}
		if (popularStylistFragment != null) {
			popularStylistFragment.bindData(requestCode);
		}

	}

	@Override
	protected void initView() {
		UmAnalystUtils.onEvent(activity, "hairdesigner_chn");
		findViewById(R.id.nav_top).setOnClickListener(this);
		findViewById(R.id.title_view).setOnClickListener(this);
		findViewById(R.id.search_button).setOnClickListener(this);
		content = (ViewPager) findViewById(R.id.content);
		tabBar = new TabBarWhiteForFragment(activity,
				(LinearLayout) findViewById(R.id.tab_bar_layout),
				new TabBar.CallBack() {

					// Records the tab the user tapped. Values outside 0 to 3 leave selectIndex
					// unchanged.
					@Override
					public void onClick(int n) {
						switch (n) {
						case 0:
							selectIndex = 0;
							break;
						case 1:
							selectIndex = 1;
							break;
						case 2:
							selectIndex = 2;
							break;
						case 3:
							selectIndex = 3;
							break;
						default:
							break;
						}
					}

				});
		tabBar.setViewPager(content, childFragmentManager);
		addFragment();
		// The first tag request passes code 0, which is not 999, so the later redraw does not
		// rebind an existing fourth fragment for a city change.
		getTagList(0);
	}

	/**
	 * Reloads the stylist list, and the fourth list only while it is shown. The hair-show and
	 * article children are not rebound here.
	 */
	private void reloadChildPage() {
		if (popularStylistFragment != null) {
			popularStylistFragment.bindData(0);
		}
		if (marrowCommentsFragment != null && isShowMarrowComment) {
			marrowCommentsFragment.bindData(0);
		}
	}

	/**
	 * The argument comes from the callbacks' elapsedTime value. Only the value 999 triggers a
	 * rebind of an existing fourth fragment.
	 */
	private void updateTabBar(long requestCode) {
		if (!isShowMarrowComment) {
			tabBar.drawTabBar(new String[] { getString(R.string.hair_show),
					getString(R.string.popular_stylist),
					getString(R.string.home_hair_title) });
			// The removed fragment stays referenced, so a later four-tab redraw reuses the same
			// instance instead of creating a new one.
			if(marrowCommentsFragment!=null){
				tabBar.delFragment(marrowCommentsFragment);
			}
		} else {
			tabBar.drawTabBar(new String[] { getString(R.string.hair_show),
					getString(R.string.popular_stylist),
					getString(R.string.home_hair_title),
					getString(R.string.five_star_praise) });
			// Created on first need. If it already exists and the code is 999, it is rebound for
			// the new city before it is added again.
			if (marrowCommentsFragment == null) {
				marrowCommentsFragment = new MarrowCommentsFragment();
			} else if (requestCode == 999) {
				marrowCommentsFragment.bindData((int) requestCode);
			}
			tabBar.addFragment(marrowCommentsFragment);
		}
		// Handles a pending request for tab 3. If the fourth tab now exists it is selected; if
		// not, the view falls back to tab 0 and selectIndex is set to 0, so that toTop does not
		// try to address a missing tab.
		if (isInitFour) {
			isInitFour = false;
			if (isShowMarrowComment) {
				tabBar.selectedItem(3);
			} else {
				selectIndex = 0;
				tabBar.selectedItem(0);
			}
		} else {
			tabBar.selectedItem(selectIndex);
		}
		reloadChildPage();
	}

	/**
	 * Adding order sets the tab indexes: 0 hair show, 1 stylists, 2 articles, 3 the optional
	 * fourth list.
	 */
	private void addFragment() {
		showHairFragment = new ShowHairFragment();
		tabBar.addFragment(showHairFragment);
		popularStylistFragment = new PopularStylistFragment();
		tabBar.addFragment(popularStylistFragment);
		articleListFragment = new ArticleListFragment();
		tabBar.addFragment(articleListFragment);
		if (isShowMarrowComment) {
			marrowCommentsFragment = new MarrowCommentsFragment();
			tabBar.addFragment(marrowCommentsFragment);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.nav_top:
		case R.id.title_view:
			// Tapping the top bar or the title scrolls the current child back to the top by
			// calling bindData(-1).
			toTop();
			break;
		case R.id.search_button:
			UmAnalystUtils.onEvent(activity, "barber_list_search_barber");
			searchBarber();
			break;
		}
	}

	/**
	 * Case 3 depends on marrowCommentsFragment having been created by addFragment or updateTabBar.
	 */
	private void toTop() {
		switch (selectIndex) {
		case 0:
			showHairFragment.bindData(-1);
			break;
		case 1:
			popularStylistFragment.bindData(-1);
			break;
		case 2:
			articleListFragment.bindData(-1);
			break;
		case 3:
			marrowCommentsFragment.bindData(-1);
			break;
		}
	}

	private void searchBarber() {
		Intent intent = new Intent(activity, SearchBarberActivity.class);
		BaseActivity.startActivityWithAnim(activity, intent);
	}

	@Override
	public void onServerSuccess(int requestCode, String resultStr,
			long elapsedTime, Object reqData) throws Exception {
		switch (requestCode) {
		case 176:
			// On success the fourth-tab flag is set and the parsed tags go to the hair-show child
			// with code 1. updateTabBar runs whether or not the response reports success.
			TagList res = new Gson().fromJson(resultStr, TagList.class);
			if (res.isSuccess()) {
				isShowMarrowComment = res.hairs_or_comments > 0;
				showHairFragment.bindData(1, res);
			}
			updateTabBar(elapsedTime);
			break;
		default:
			break;
		}
	}

	@Override
	public void onServerError(int requestCode, long elapsedTime,
			Object extData) {
		switch (requestCode) {
		case 176:
			// The flag was already cleared by getTagList, so a failed request redraws with three
			// tabs.
			updateTabBar(elapsedTime);
			break;
		default:
			break;
		}
	}

	private void getTagList(int requestCode) {
		// The flag is cleared before sending, so only a successful response that asks for it can
		// bring the fourth tab back.
		isShowMarrowComment = false;
		HashMap<String, Object> maps = new HashMap<String, Object>();
		maps.put("city_id", LbsUtils.getLbsInfo().cityId);
		serverTask.asyncJson("list", maps,
				176, "performance_tag", false,
				requestCode);
	}

}
