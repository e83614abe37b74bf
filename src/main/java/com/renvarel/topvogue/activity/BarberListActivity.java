/*
 * Shows a paged list of barber hair works, optionally filtered by one tag picked from a row of
 * tags loaded from the server. onCreate reads the starting tag from the intent, then sends a
 * tag-list request (task 176) and a first-page request (task 59 unfiltered, 62 for a tag); every
 * reply comes back through onServerSuccess, which switches on the task id to rebuild the list,
 * adjust praise counts or build tag views. Paging state lives in articlePage: updateList starts a
 * fresh adapter on page 1 and appends on later pages, while loadMore asks for the next page until
 * the last one. FixGridLayout reports line breaks through onChangLine, which sizes the tag area
 * and hides overflow behind a "more" toggle.
 */
package com.renvarel.topvogue.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvarel.common.util.AnimFlipHorizontal;
import com.renvarel.common.util.AnimHeightCompute;
import com.renvarel.common.util.Constants;
import com.renvarel.common.util.ImageLoadUtil;
import com.renvarel.common.util.ServerTask;
import com.renvarel.common.util.ServerTask.ServerCallBack;
import com.renvarel.common.util.UmAnalystUtils;
import com.renvarel.common.util.Utility;
import com.renvarel.common.util.Utils;
import com.renvarel.topvogue.extend.lbs.LbsUtils;
import com.renvarel.topvogue.R;
import com.renvarel.topvogue.adapter.BarberListAdapter;
import com.renvarel.topvogue.adapter.BarberListAdapter.OnBarberWorkClickListener;
import com.renvarel.topvogue.db.DatabaseHelper;
import com.renvarel.topvogue.model.BarberPage;
import com.renvarel.topvogue.model.BarberWork;
import com.renvarel.topvogue.model.LbsInfo;
import com.renvarel.topvogue.entity.Tag;
import com.renvarel.topvogue.entity.response.TagList;
import com.renvarel.topvogue.view.FixGridLayout;
import com.renvarel.topvogue.view.FixGridLayout.ChangeLine;
import com.renvarel.topvogue.view.list.ListView;
import com.renvarel.topvogue.view.list.ListViewHelper;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * 美发师列表
 * 
 */
public class BarberListActivity extends BaseActivity implements ServerCallBack,
		OnScrollListener, OnBarberWorkClickListener, OnClickListener, ChangeLine {
	protected Gson gson = new Gson();

	/**
	 * Passed to the BarberListAdapter constructor whenever page 1 arrives; nothing here changes it
	 * from 0.
	 */
	protected int type = 0;

	/**
	 * Sent as pageSize with every page request, so each page holds up to 5 works.
	 */
	protected int pageSize = 5;

	/**
	 * Set in onScroll as first visible + visible count - 1, then compared with the item count in
	 * onScrollStateChanged to detect the bottom.
	 */
	protected int visibleLastIndex = 0; // 最后的可视项索引

	protected View loadMoreView;

	protected TextView loadMoreButton;

	protected int visibleItemCount; // 当前窗口可见项总数

	/**
	 * Footer labels, read from resources in onCreate: listLoading while a page is requested,
	 * listLoadMore once it has arrived.
	 */
	protected String listLoadMore = "", listLoading = "";

	/**
	 * Read from the "fromPublish" extra; toHome uses it to choose between plain finish and
	 * returning to the home tab.
	 */
	boolean mFromPublish = false;

	/**
	 * Time of the last counted title tap for double-tap detection in toTop; 0 means no tap yet.
	 */
	protected long firstTime = 0;

	protected View photoView;

	protected RelativeLayout homeViewLayout, hairViewLayout, meViewLayout;

	protected ListView listView;

	/**
	 * Last parsed page; null until the first page reply, and loadMore reads its pageNumber and
	 * totalPage.
	 */
	protected BarberPage articlePage;

	protected BarberListAdapter articleListAdapter;
	/**
	 * Stays null until the first non-empty page, so onScrollStateChanged returns early before any
	 * data exists.
	 */
	protected ListViewHelper listViewHelper;

	protected TextView activityTitle;

	protected ImageView iconAdd, iconSearch;
	private FixGridLayout hairTagArea;
	/**
	 * Set once, from the first onChangLine call, to twice the reported height; used as the
	 * collapsed tag-area height and as the expand/collapse amount.
	 */
	private float lineHeight;
	/**
	 * 0 means no tag filter; set from the WORK_TAG extra or from a tapped tag view.
	 */
	private int selectTagId;
	private TagList tagList;

	private TextView myInfCount;
	private View tagArea;
	private View moreTag;
	private View selectTag;

	private AnimFlipHorizontal animFlipHorizontal;

	/**
	 * Index of the trailing placeholder tag that the "more" toggle shows and hides; set to
	 * childCount - 1 when onChangLine reports overflow.
	 */
	private int num;

	/**
	 * Once true, onChangLine stops resizing the tag area.
	 */
	private boolean isFrist = false;
	

	/**
	 * This activity is both context and callback, so every request's reply lands in
	 * onServerSuccess or onServerError with its task id.
	 */
	private ServerTask serverTask = new ServerTask(this, this);
	/**
	 * Receives the list's scroll-state changes from onScrollStateChanged so image loading pauses
	 * during scrolls and flings.
	 */
	private PauseOnScrollListener posl = new PauseOnScrollListener(
			ImageLoadUtil.getInstance(), true, true);

	/**
	 * workTag travels as WORK_TAG, which onCreate copies into selectTagId so the first page is
	 * already filtered and that tag shows selected.
	 */
	public static void staryActivity(Activity activity, int workTag) {
		Intent intent = new Intent(activity, BarberListActivity.class);
		intent.putExtra("WORK_TAG", workTag);
		startActivityWithAnim(activity, intent);
	}
	
	private void getTagList() {
		// Task id 176 routes the reply to the tag-list case in onServerSuccess.
		serverTask.asyncJson("list",  null, 176,
				"performance_tag");
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setActivityContentView(R.layout.works_hair_list_layout);
		this.listLoadMore = getStr(R.string.list_load_more);
		this.listLoading = getStr(R.string.list_loading);
		initView();
		Intent intent = getIntent();
		if (intent != null) {
			mFromPublish = intent.getBooleanExtra("fromPublish",
					false);
			selectTagId = intent.getIntExtra("WORK_TAG", 0);
		}
		// The intent must be read before these two calls: getContentList picks its endpoint from
		// selectTagId, and hairTagBulider marks the matching tag selected.
		getTagList();
		getContentList(1, true);
	}

	/**
	 * init view
	 */
	private void initView() {
		setActivityTitle(R.string.barber_list_title);
		UmAnalystUtils.onEvent(this, "hairdesigner_chn");
		this.activityTitle = (TextView) this.findViewById(R.id.title_view);
		this.activityTitle.setOnClickListener(this);
		this.iconAdd = (ImageView) findViewById(R.id.right_img_add);
		this.iconAdd.setVisibility(View.VISIBLE);
		this.iconAdd.setOnClickListener(this);
		this.iconSearch = (ImageView) findViewById(R.id.right_img_search);
		this.iconSearch.setVisibility(View.VISIBLE);
		iconSearch.setOnClickListener(this);
		homeViewLayout = (RelativeLayout) findViewById(R.id.home_btn_layout);
		hairViewLayout = (RelativeLayout) findViewById(R.id.hair_btn_layout);
		meViewLayout = (RelativeLayout) findViewById(R.id.me_btn_layout);
		photoView = findViewById(R.id.photo_btn);
		homeViewLayout.setOnClickListener(this);
		hairViewLayout.setOnClickListener(this);
		meViewLayout.setOnClickListener(this);
		this.listView = (ListView) this.findViewById(R.id.listView);
		loadMoreView = getLayoutInflater().inflate(R.layout.load_more, null);
		loadMoreButton = (TextView) loadMoreView
				.findViewById(R.id.loadMoreButton);
		loadMoreButton.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				loadMore();
			}
		});
		// The footer is added once here; updateList removes it on the last page or when there are
		// no rows.
		listView.addFooterView(loadMoreView);
		listView.setOnScrollListener(this);
		myInfCount = (TextView) findViewById(R.id.myInf_count);
		animFlipHorizontal = new AnimFlipHorizontal(this);
		hairTagArea = (FixGridLayout) findViewById(R.id.barber_work_tags);
		hairTagArea.setListener(this);
		tagArea = findViewById(R.id.tag_area);
		moreTag = findViewById(R.id.more_tag);
		moreTag.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				animFlipHorizontal.start(moreTag);
				// The boolean stored on moreTag under final_arrow_key picks the direction: true
				// shows the placeholder child and expands tagArea by lineHeight, false hides it
				// and collapses.
				if (Boolean.valueOf(moreTag.getTag(R.id.final_arrow_key)
						.toString())) {

					hairTagArea.getChildAt(getNum()).setVisibility(View.VISIBLE);
					AnimHeightCompute.expand(tagArea, getLineHeight(), 0F);
				} else {

					hairTagArea.getChildAt(getNum()).setVisibility(View.GONE);
					AnimHeightCompute.collapse(tagArea, getLineHeight(), 0F);
				}
				tagArea.requestLayout();
			}
		});
	}

	private float getLineHeight() {
		return lineHeight;
	}

	private int getNum() {
		return num;
	}

	@Override
	protected void onResume() {
		LbsInfo lbsInfo = LbsUtils.getLbsInfo();
		View v = hairViewLayout.findViewById(R.id.hair_btn);
		// The same O2O flag decides in onClick whether the hair button opens the member service
		// screen or the camera.
		if (lbsInfo.isO2O) {
			v.setBackgroundResource(R.drawable.index_menu_service_selector);
		} else {
			v.setBackgroundResource(R.drawable.index_menu_hair);
		}

		super.onResume();
		select();
		// The unread badge shows only for a signed-in account with an unread sum above 0.
		if (Constants.currentAccount == null) {
			myInfCount.setVisibility(View.GONE);
		} else {
			if (Constants.homePageInfo.getUnreadSum() > 0) {
				myInfCount.setVisibility(View.VISIBLE);
				myInfCount.setText(Constants.homePageInfo.getUnreadSum() + "");
			} else {
				myInfCount.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Example: selectTagId 0, page 1 sends getPageWorksHairs as task 59; selectTagId 7 adds id=7
	 * and sends getPageWorksHair as task 62. Both replies go to updateList.
	 */
	private void getContentList(int pageNumber, boolean isClear) {
		HashMap<String, Object> parameters = new HashMap<String, Object>();
		parameters.put("pageSize", pageSize);
		parameters.put("pageNumber", pageNumber);
		if (Constants.currentAccount != null) {
			parameters.put("accountId",
					Constants.currentAccount.ids);
		}
		if (selectTagId == 0) {
			serverTask.asyncJson("getPageWorksHairs", parameters,
					59, null, isClear);
		} else {
			parameters.put("id", selectTagId);
			serverTask.asyncJson("getPageWorksHair", parameters,
					62, "performance_tag", isClear);
		}
	}

	private void select() {
		Utility.getInstance().setBackground(this, photoView,
				R.drawable.index_menu_photo_on);
	}

	private void unselect() {
		Utility.getInstance().setBackground(this, photoView,
				R.drawable.index_menu_photo);
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		posl.onScrollStateChanged(view, scrollState);
		if (listViewHelper == null) {
			return;
		}
		// Loading starts only when scrolling stops and visibleLastIndex equals getCount(); e.g.
		// firstVisibleItem 2 and 4 visible gives 5, which matches a count of 5.
		int itemLastIndex = listViewHelper.getCount() - 1;
		int count = itemLastIndex + 1;
		// 判断滚动到底部
		if (scrollState == OnScrollListener.SCROLL_STATE_IDLE
				&& visibleLastIndex == count) {
			loadMore();
		}
	}

	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		this.visibleItemCount = visibleItemCount;
		visibleLastIndex = firstVisibleItem + visibleItemCount - 1;
	}

	private void loadMore() {
		try {
			// Example: page 2 of 3 requests page 3; at page 3 of 3 nothing is sent. The catch also
			// absorbs the case where articlePage is still null.
			if (articlePage.pageNumber != articlePage.totalPage) {
				loadMoreButton.setText(listLoading);
				getContentList(articlePage.pageNumber + 1, false);
			}
		} catch (Exception ex) {

		}
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_view:
			toTop();
			break;
		case R.id.right_img_add:
			UmAnalystUtils.onEvent(this, "barber_list_publish_work");
			publishWorks();
			break;
		case R.id.right_img_search:
			UmAnalystUtils.onEvent(this, "barber_list_search_barber");
			searchBarber();
			break;
		case R.id.home_btn_layout:
			unselect();
			toHome();
			break;
		case R.id.hair_btn_layout:
			if (LbsUtils.getLbsInfo().isO2O) {
				TopvogueMemberServiceActivity.startActivity(this);
			} else {
				toCamera();
			}
			break;
		case R.id.me_btn_layout:
			unselect();
			toMe();
			break;
		case R.id.loadMoreButton:
			loadMore();
			break;
		// Tag views carry their id as the view tag; choosing one clears the old highlight and
		// reloads from page 1 with isClear true.
		case R.id.tag:
			if (selectTag != null) {
				selectTag.setSelected(false);
			}
			selectTag = v;
			selectTagId = Integer.valueOf(v.getTag().toString());
			v.setSelected(true);
			getContentList(1, true);
			break;

		default:
			break;
		}
	}

	/**
	 * Two title taps within 500 ms scroll to the top: taps at 1000 and 1300 ms differ by 300 and
	 * scroll. firstTime is not reset after a scroll, so a third tap at 1450 ms also scrolls; a tap
	 * 500 ms or more later restarts the window.
	 */
	private void toTop() {
		if (firstTime == 0) {
			firstTime = System.currentTimeMillis();
		} else {
			if (System.currentTimeMillis() - firstTime < 500) {
				if (articleListAdapter != null && listView != null) {
					listViewHelper.notifyDataSetChanged();
					listView.setSelection(0);
				}
			} else {
				firstTime = System.currentTimeMillis();
			}
		}
	}

	private void toCamera() {
		// This screen is finished before the camera opens, so it does not stay in the back stack.
		finish();
		// 去拍发型页面
		Intent intent = new Intent(this, CameraActivity.class);
		intent.putExtra("hair_style", 0);
		startActivityWithAnim(intent);
	}

	private void toMe() {
		finish();
		RootActivity.startActivity(this, 3);
	}

	private void toHome() {
		// When opened after publishing, this goes back to the home tab of RootActivity instead of
		// just closing.
		if (mFromPublish) {
			finish();
			RootActivity.startActivity(this, 0);
		} else {
			finish();
		}
	}

	public void publishWorks() {
		// Logged out goes to login with 1, a barber account to publishing, and any other account
		// to barber login.
		UmAnalystUtils.onEvent(this, "publish_chn");
		if (Constants.currentAccount == null) {
			LoginActivity.startActivity(this, 1);
		} else {
			if (Constants.currentAccount.isBarber) {
				PublishWorksActivity.startActivity(this);
			} else {
				BarberLoginActivity.startActivity(this);
			}
		}
	}

	public void searchBarber() {
		Intent intent = new Intent(this, SearchBarberActivity.class);
		startActivityWithAnim(intent);
	}

	public void updateList() {
		// totalRow 0 hides the list and drops the footer. Page 1 builds a new adapter and helper,
		// discarding earlier rows, so a tag change starts clean; later pages append. The footer
		// text goes back to "load more" unless this is the last page.
		if (articlePage.totalRow == 0) {
			listView.setVisibility(View.GONE);
			listView.removeFooterView(loadMoreView);
		} else {
			listView.setVisibility(View.VISIBLE);
			if (articlePage.pageNumber == 1) {
				articleListAdapter = new BarberListAdapter(this, type, false);
				listViewHelper = new ListViewHelper(this, listView, R.layout.barber_list_item, articleListAdapter);
			}
			listViewHelper.appendDataList(articlePage.list);
			listViewHelper.notifyDataSetChanged();
			Utility.getInstance().fixListViewHeight(listView);
			if (articlePage.pageNumber != articlePage.totalPage) {
				loadMoreButton.setText(listLoadMore);
			} else {
				listView.removeFooterView(loadMoreView);
			}
		}
	}

	public void onBarberHeadClick(BarberWork barberWork) {
		UmAnalystUtils.onEvent(this, "hairdesigner_page_chn");
		Intent intent = new Intent(this, BarberPageActivity.class);
		intent.putExtra("key_barber_id", barberWork.accountId);
		this.startActivityWithAnim(intent);
	}

	public void onBarberLikeClick(BarberWork barberWork, int position) {
		// The tapped work is kept in mBarberWork so the reply for task 67 or 69 can update it.
		this.mBarberWork = barberWork;
		String Work = "updatePraiseNumber";
		int taskId = 67;
		String key = "praise";
		// Already praised sends deletePraise (task 69) with flat keys; otherwise
		// updatePraiseNumber (task 67) with keys prefixed "praise." and type 2.
		if (barberWork.isPraise == 1) {
			UmAnalystUtils.onEvent(this, "work_cancel_praise");
			Work = "deletePraise";
			taskId = 69;
		} else {
			UmAnalystUtils.onEvent(this, "work_praise");
		}
		HashMap<String, Object> parames = new HashMap<String, Object>();
		if (barberWork.isPraise == 1) {
			parames.put("imei", Utils.getDeviceId());
			parames.put("works_hairId", barberWork.ids);
			if (Constants.currentAccount != null) {
				parames.put("accountId",
						Constants.currentAccount.ids);
			}
		} else {
			parames.put(key + ".works_hairId", barberWork.ids);
			parames.put(key + ".imei", Utils.getDeviceId());
			parames.put(key + ".type", 2);
			if (Constants.currentAccount != null) {
				parames.put(key + ".accountId",
						Constants.currentAccount.ids);
			}
		}
		serverTask.asyncJson(Work, parames,
				taskId, null);
	}

	/**
	 * Only one work is tracked: a second praise tap before the first reply replaces it, so each
	 * reply updates whichever work was tapped last.
	 */
	BarberWork mBarberWork;

	/**
	 * A comment tap opens the same detail screen as an image tap.
	 */
	public void onBarberCommentClick(BarberWork barberWork) {
		onBarberImageClick(barberWork);
	}

	public void onBarberImageClick(BarberWork barberWork) {
		UmAnalystUtils.onEvent(this, "hairdesigner_work_chn");
		Intent intent = new Intent(this, BarberWorkDetailActivity.class);
		intent.putExtra("key_work_hair_id", barberWork.ids);
		this.startActivityWithAnim(intent);
	}
	
	public void onBarberDeleteClick(int position) {

	}

	public void onBarberSalonClick(BarberWork barberWork) {
		WorkshopPageActivity.startActivity(this, barberWork.salonId, 1);
	}

	@Override
	public void onServerError(int taskId, long requestTime, Object extra) {

	}

	@Override
	public void onServerSuccess(int taskId, String result, long requestTime,
			Object extra) {
		try {
			// The JSONObject serves the status and error reads of the praise cases; any parse
			// failure ends in the catch below and is only printed.
			JSONObject jasonObject = new JSONObject(result);
			String error;
			switch (taskId) {
			case 59:
			case 62:
				articlePage = gson.fromJson(result, BarberPage.class);
				updateList();
				break;
			case 67:
				if (jasonObject.getInt("status") == 1) {
					DatabaseHelper.getInstance().addIsLike(mBarberWork.ids);
					mBarberWork.isPraise = 1;
					// The count is a string: "12" becomes "13" here, and the un-praise case lowers
					// it but never below "0".
					mBarberWork.number = (Integer.valueOf(mBarberWork.number) + 1) + "";
					listViewHelper.notifyDataSetChanged();
				} else {
					error = jasonObject.getString("error");
					showLongThoast(error);
				}
				break;
			case 69:
				if (jasonObject.getInt("status") == 1) {
					DatabaseHelper.getInstance().deleteIsLike(mBarberWork.ids);
					mBarberWork.isPraise = 0;
					int count = Integer.valueOf(mBarberWork.number);
					mBarberWork.number = (count > 0 ? count - 1 : 0) + "";
					listViewHelper.notifyDataSetChanged();
				} else {
					error = jasonObject.getString("error");
					showLongThoast(error);
				}
				break;
			case 176:
				// Tag views are built only when status is 1; otherwise the server's error text is
				// shown.
				tagList = gson.fromJson(result, TagList.class);
				if (tagList.status == 1) {
					updateTagList();
				} else {

					Utils.showThoast(this, tagList.error);
				}
				break;
			default:
				break;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void updateTagList() {

		if (tagList != null) {
			// One view per tag, then one trailing invisible placeholder whose index onChangLine
			// later stores in num.
			for (Tag tag : tagList.performanceTagList) {
				hairTagBulider(tag.name, tag.id);
			}
			// trailing invisible "more" placeholder
			hairTagBulider(null, 0);
		}
	}

	/**
	 * A null name builds the invisible, non-clickable placeholder; a real tag gets a click
	 * listener, its id as view tag for onClick to parse, and is preselected when the id equals
	 * selectTagId.
	 */
	private void hairTagBulider(String name, int tagId) {
		if (hairTagArea.getVisibility() == View.GONE) {
			hairTagArea.setVisibility(View.VISIBLE);
		}
		if(name == null){
			TextView tag = (TextView) inflater.inflate(
					R.layout.text_tag_barberlist_part, hairTagArea, false);
			tag.setText("更多");
			tag.setVisibility(View.INVISIBLE);
			hairTagArea.addView(tag);
		}else {
			TextView tag = (TextView) inflater.inflate(
					R.layout.text_tag_barberlist_part, hairTagArea, false);
			tag.setOnClickListener(this);
			tag.setText(name);
			tag.setTag(tagId);
			if (tagId == this.selectTagId) {
				tag.setSelected(true);
				selectTag = tag;
			}
			hairTagArea.addView(tag);
			hairTagArea.invalidate();
		}
	}

	/**
	 * Example: a first reported height of 40 fixes lineHeight at 80. curType 1 sets the area to
	 * the reported height, 2 to lineHeight; 3 means overflow: num becomes the last child (the
	 * placeholder), moreTag appears, the placeholder hides, height caps at lineHeight, and isFrist
	 * freezes further resizing.
	 */
	@Override
	public void onChangLine(int curType, int childCount, int height, int width) {
		if (lineHeight == 0)
			lineHeight = height * 2;
		if (!isFrist) {
			if (curType == 1) {

				tagArea.getLayoutParams().height = height;
				tagArea.requestLayout();

			} else if (curType == 2) {

				tagArea.getLayoutParams().height = (int) lineHeight;
				tagArea.requestLayout();
			} else if (curType == 3) {
				isFrist = true;
				num = childCount - 1;

				moreTag.setVisibility(View.VISIBLE);
				hairTagArea.getChildAt(num).setVisibility(View.GONE);
				tagArea.getLayoutParams().height = (int) lineHeight;
				tagArea.requestLayout();
			}
		}
	}
}
