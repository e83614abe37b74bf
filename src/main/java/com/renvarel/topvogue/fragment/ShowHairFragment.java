/*
 * Shows a paged list of hair works under a header of selectable tags. Every server call goes
 * through ServerTask, and each reply comes back to onServerSuccess or onServerError, keyed by its
 * request code. Refresh, load-more and tag clicks all funnel into getContentList. A first-page
 * reply also fetches one banner, and the page-2 reply fetches local stylist works, each inserted
 * as an extra row at a fixed list position. onChangLine sizes the tag header from the layout
 * callbacks, and the "more" view toggles it between collapsed and expanded. Likes keep the tapped
 * item in mBarberWork until reply 67 or 69 arrives.
 */
package com.renvarel.topvogue.fragment;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.renvarel.common.util.AnimFlipHorizontal;
import com.renvarel.common.util.AnimHeightCompute;
import com.renvarel.common.util.Constants;
import com.renvarel.common.util.DeviceUtil;
import com.renvarel.common.util.Log4Trace;
import com.renvarel.common.util.ServerTask;
import com.renvarel.common.util.ToastUtil;
import com.renvarel.common.util.UmAnalystUtils;
import com.renvarel.topvogue.R;
import com.renvarel.topvogue.activity.BarberPageActivity;
import com.renvarel.topvogue.activity.BarberWorkDetailActivity;
import com.renvarel.topvogue.activity.BarberWorksActivity;
import com.renvarel.topvogue.activity.WorkshopPageActivity;
import com.renvarel.topvogue.adapter.BarberListAdapter;
import com.renvarel.topvogue.adapter.ExpandAdAdapter;
import com.renvarel.topvogue.adapter.ExpandLocalStylistAdapter;
import com.renvarel.topvogue.adapter.WorkHairAdapter;
import com.renvarel.topvogue.controller.BannerController;
import com.renvarel.topvogue.entity.Banner;
import com.renvarel.topvogue.entity.Tag;
import com.renvarel.topvogue.entity.response.GetBanner;
import com.renvarel.topvogue.entity.response.GetLocalStylistWorksHair;
import com.renvarel.topvogue.entity.response.TagList;
import com.renvarel.topvogue.extend.lbs.LbsUtils;
import com.renvarel.topvogue.model.BarberPage;
import com.renvarel.topvogue.model.BarberWork;
import com.renvarel.topvogue.view.FixGridLayout;
import com.renvarel.topvogue.view.list.ListView;
import com.renvarel.topvogue.view.list.ListViewHelper;
import com.google.gson.Gson;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * 发型作品列表
 */
public class ShowHairFragment extends BaseFragment implements ServerTask.ServerCallBack, View.OnClickListener,
		BarberListAdapter.OnBarberWorkClickListener, FixGridLayout.ChangeLine,
		ExpandLocalStylistAdapter.OnClickLocalStylistListence {
	private Gson gson = new Gson();
	private ListView listView;
	private ListViewHelper listViewHelper;
	private BarberPage articlePage;
	private ServerTask serverTask;
	private BarberWork mBarberWork;
	/**
	 * Sent as pageSize with every list request.
	 */
	private int pageSize = 5;// 默认5条

	/**
	 * True until onChangLine receives code 3; updateTagList sets it back so a new tag set is
	 * measured again.
	 */
	private boolean isFrist = true;
	/**
	 * Set when the more view does not fit the last line; the child at num is then hidden whenever
	 * the area collapses.
	 */
	private boolean isGone = false;
	/**
	 * Child index of hairTagArea that is hidden or shown with the collapsed state, set to line - 1
	 * by onChangLine.
	 */
	private int num;
	/**
	 * Compared with the lineWidth of onChangLine code 3; when 153 exceeds it, the child at num is
	 * hidden.
	 */
	private int moreTagWidth = 150 + 3;
	private int selectTagId = -1;// 用来存放最后选择的标签id
	private View selectTag;
	/**
	 * Row position for the local stylist row; it becomes 12 once a banner row has been inserted at
	 * 6.
	 */
	private int localStylistIndex = 11;
	private boolean isExpandLocalStylist = false;// 是否展开本地造型师
	private FixGridLayout hairTagArea;
	private View moreTag;
	private View tagArea;
	/**
	 * Twice the first line height reported by onChangLine, so the collapsed area shows two lines,
	 * e.g. reported 40 gives 80.
	 */
	private float lineHeight;
	/**
	 * Runs the requestLayout from onChangLine code 3 later, on the handler's looper, rather than
	 * inside that callback.
	 */
	private Handler handler = new Handler(new Handler.Callback() {
		// handler处理消息
		@Override
		public boolean handleMessage(Message msg) {
			tagArea.requestLayout();
			return false;
		}
	});
	private AnimFlipHorizontal animFlipHorizontal;

	@Override
	protected int getContentView() {
		// Every request method uses serverTask, so it is created together with the content view.
		serverTask = new ServerTask(activity, this);
		return R.layout.listview;
	}

	private float getLineHeight() {
		return lineHeight;
	}

	private int getNum() {
		return num;
	}

	@Override
	protected void initData(int tag, Object... params) {
		// Tag 0 carries a tag id from outside, tag 1 a TagList reply, 999 asks for the local
		// stylist row again, and -1 scrolls to the top.
		switch (tag) {
		case 0:// 点击标签
			// 判断是否有改变
			int tempTagId = (Integer) params[0];
			if (tempTagId != selectTagId) {
				selectTagId = tempTagId;
				setSelectTagId();
				getContentList(1, true);
			}
			break;
		case 1:// 数据返回更新标签
			updateTagList((TagList) params[0]);
			break;
		case 999:// 更新本地造型师
			updateLocalStylist();
			break;
		case -1:
			listViewHelper.scrollToTop();
			break;
		default:
			break;
		}
	}

	@Override
	protected void initView() {
		listView = (ListView) findViewById(R.id.listView);
		// Plain rows use WorkHairAdapter; the two builders below are keyed by class name, so
		// banner and stylist rows added with addDiversityDataRow get their own layouts.
		listViewHelper = new ListViewHelper(activity, listView, R.layout.barber_list_item, new WorkHairAdapter(this));
		listViewHelper.addDiversityItemBuilder(Banner.class.getName(), R.layout.expand_ad_layout, new ExpandAdAdapter());
		listViewHelper.addDiversityItemBuilder(GetLocalStylistWorksHair.class.getName(), R.layout.expand_local_stylist_layout,
				new ExpandLocalStylistAdapter(this));
		View view = listViewHelper.addHeaderView(R.layout.works_hair_list_tags);
		listViewHelper.openRefreshAndLoadMore(new ListView.CallBack() {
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
				getContentList(1, false);
			}
			@Override
			public void onLoadMore() {
				// Needs articlePage from an earlier reply; the next page is one past the last
				// received page.
				getContentList(articlePage.pageNumber + 1, false);
			}
		});
		animFlipHorizontal = new AnimFlipHorizontal(activity);
		hairTagArea = (FixGridLayout) view.findViewById(R.id.barber_work_tags);
		hairTagArea.setListener(this);
		tagArea = findViewById(R.id.tag_area);
		moreTag = findViewById(R.id.more_tag);
		// 监听更多
		moreTag.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				animFlipHorizontal.start(moreTag);
				// The final_arrow_key tag on moreTag decides the direction: true expands and
				// reveals the child at num, false collapses and hides that child again when
				// isGone.
				if (Boolean.valueOf(moreTag.getTag(R.id.final_arrow_key).toString())) {
					hairTagArea.getChildAt(getNum()).setVisibility(View.VISIBLE);
					AnimHeightCompute.expand(tagArea, getLineHeight(), 0);
				} else {
					if (isGone) {
						hairTagArea.getChildAt(getNum()).setVisibility(View.GONE);
					}
					AnimHeightCompute.collapse(tagArea, getLineHeight(), 0);
				}
				tagArea.requestLayout();
			}
		});
	}

	/** 获取发型作品列表 */
	private void getContentList(int pageNumber, boolean tips) {
		// A selectTagId of 0 or less requests all works under code 59; a positive id adds the id
		// and uses code 62. Both codes are handled alike on reply.
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("pageSize", pageSize);
		params.put("pageNumber", pageNumber);
		if (Constants.currentAccount != null)
			params.put("accountId", Constants.currentAccount.ids);
		params.put("imei", DeviceUtil.getSerialNumber());
		if (selectTagId <= 0) {
			serverTask.asyncJson("getPageWorksHairs", params, 59, null, tips);
		} else {
			params.put("id", selectTagId);
			serverTask.asyncJson("getPageWorksHair", params, 62, "performance_tag", tips);
		}
	}

	/** 获取广告横幅 */
	private void getBanners() {
		// Only the first returned banner is used; inserting it at row 6 shifts later rows, so the
		// stylist index moves to 12.
		BannerController.getBanners(Banner.LOCATION_SHOW_HAIR, 1, new BannerController.CallBack() {
			@Override
			public void setBanners(long time, GetBanner getBanner) {
				if (getBanner.isSuccess() && getBanner.banner.size() > 0) {
					localStylistIndex = 12;
					listViewHelper.addDiversityDataRow(6, getBanner.banner.get(0));
				}
			}
		});
	}

	/** 获取本地造型师 */
	private void getLocalStylist() {
		// Removes the stylist row inserted earlier, so a new reply is not added next to the old
		// one.
		if (isExpandLocalStylist) {
			// 先把之前的删了，以便插到相应位置
			listViewHelper.removeItem(localStylistIndex - 1);
			isExpandLocalStylist = false;
		}
		HashMap<String, Object> params = new HashMap<String, Object>();
		// 城市ID city_id
		params.put("city_id", LbsUtils.getLbsInfo().cityId);
		serverTask.asyncJson("getLocalStylistWorksHair", params, 205, "works_hair", false);
	}

	/** 更新本地造型师 */
	private void updateLocalStylist() {
		// The stylist row is requested again only once page 2 has loaded, the point at which
		// onServerSuccess first requests it.
		if (articlePage != null && articlePage.pageNumber > 1) {
			getLocalStylist();
		}
	}

	/** 更新标签列表 */
	private void updateTagList(TagList tagList) {
		// An empty tag list leaves the current tags and header state as they are.
		if (tagList.performanceTagList.size() >= 1) {
			// 移除标签后，第一次要确定是第几行和是否要隐藏尾标签
			hairTagArea.removeAllViews();
			selectTag = null;
			isFrist = true;
			isGone = false;
			for (Tag tag : tagList.performanceTagList) {
				hairTagBulider(tag.name, tag.id);
			}
			// 修正标签状态
			if (moreTag.getTag(R.id.final_arrow_key) != null && Boolean.valueOf(moreTag.getTag(R.id.final_arrow_key).toString())) {
				animFlipHorizontal.start(moreTag);
			}
		}
	}

	/** 构造发型标签 */
	private void hairTagBulider(String tag, int tagId) {
		if (hairTagArea.getVisibility() == View.GONE)
			hairTagArea.setVisibility(View.VISIBLE);
		TextView text = (TextView) inflater.inflate(R.layout.text_tag_barberlist_part, hairTagArea, false);
		text.setOnClickListener(this);
		text.setText(tag);
		// The Integer id is the view tag: setSelectTagId finds the view by it and onClick parses
		// it back.
		text.setTag(tagId);
		// 设置选择
		if (tagId == selectTagId) {
			text.setSelected(true);
			selectTag = text;
		}
		hairTagArea.addView(text);
		hairTagArea.invalidate();
	}

	/** 设置标签选择 */
	private void setSelectTagId() {
		if (hairTagArea.getVisibility() != View.GONE) {
			// 去除选择状态
			if (selectTag != null) {
				selectTag.setSelected(false);
			}
			// findViewWithTag compares by equals, so the boxed id matches the Integer tag; an id
			// with no tag, such as 0, yields null and nothing is highlighted.
			selectTag = hairTagArea.findViewWithTag(selectTagId);
			if (selectTag != null) {
				selectTag.setSelected(true);
			}
		}
	}

	@Override
	public void onServerError(int requestCode, long time, Object extra) {
		switch (requestCode) {
		case 59:
		case 62:
			// Ends the pull state with false, the same flag a successful reply passes as
			// hasNextPage.
			listViewHelper.pullReset(false);
			break;
		default:
			break;
		}
	}

	@Override
	public void onServerSuccess(int requestCode, String json, long time, Object extra) {
		try {
			// The reply is parsed before the switch, so malformed JSON for any code ends in the
			// catch block and is only logged.
			JSONObject ret = new JSONObject(json);
			switch (requestCode) {
			case 59:
			case 62:
				articlePage = gson.fromJson(json, BarberPage.class);
				if (!articlePage.isSuccess())
					ToastUtil.showLongToastCenter(articlePage.getError());
				// The list is still updated when isSuccess is false; the toast only reports the
				// error.
				listViewHelper.pullReset(articlePage.hasNextPage());
				updateList();
				if (articlePage.isFirstPage()) {
					getBanners();
				}
				// Only page 2 triggers this, so later pages do not request the stylist row again.
				if (articlePage.pageNumber == 2) {// 第二页后再请求
					getLocalStylist();
				}
				break;
			case 67:
				if (ret.getInt("status") == 1) {
					mBarberWork.isPraise = 1;
					// The praise count is held as a string: "9" becomes "10".
					int num = Integer.valueOf(mBarberWork.number);
					mBarberWork.number = (num + 1) + "";
					listViewHelper.notifyDataSetChanged();
				} else {
					ToastUtil.showLongToastCenter(ret.getString("error"));
				}
				break;
			case 69:
				if (ret.getInt("status") == 1) {
					mBarberWork.isPraise = 0;
					int num = Integer.valueOf(mBarberWork.number);
					// Clamped at zero, so "0" stays "0" instead of "-1".
					mBarberWork.number = ((num > 0 ? (num - 1) : 0) + "");
					listViewHelper.notifyDataSetChanged();
				} else {
					ToastUtil.showLongToastCenter(ret.getString("error"));
				}
				break;
			case 205:
				GetLocalStylistWorksHair getWorksHair = gson.fromJson(json, GetLocalStylistWorksHair.class);
				// The row is added only when the reply succeeds and flag is 1.
				if (getWorksHair.isSuccess() && getWorksHair.flag == 1) {
					listViewHelper.addDiversityDataRow(localStylistIndex, getWorksHair);
					isExpandLocalStylist = true;
				}
				break;
			default:
				break;
			}
		} catch (Exception e) {
			Log4Trace.e(e);
		}
	}

	/** 更新发型列表 */
	private void updateList() {
		// The first page calls appendDataList with an extra true; later pages use the plain call.
		if (articlePage.isFirstPage()) {
			listViewHelper.appendDataList(articlePage.list, true);
		} else {
			listViewHelper.appendDataList(articlePage.list);
		}
		listViewHelper.notifyDataSetChanged();
	}

	@Override
	public void onBarberCommentClick(BarberWork barberWork) {
		// Tapping comments opens the same detail screen as tapping the image.
		onBarberImageClick(barberWork);
	}

	@Override
	public void onBarberDeleteClick(int barberWorkId) {
		// 不处理
	}

	@Override
	public void onBarberHeadClick(BarberWork barberWork) {
		UmAnalystUtils.onEvent(activity, "hairdesigner_page_chn");
		BarberPageActivity.startActivity(activity, barberWork.accountId);
	}

	@Override
	public void onBarberImageClick(BarberWork barberWork) {
		UmAnalystUtils.onEvent(activity, "hairdesigner_work_chn");
		BarberWorkDetailActivity.startActivity(activity, barberWork.ids, false);
	}

	@Override
	public void onBarberLikeClick(BarberWork barberWork, int position) {
		// The reply updates whatever mBarberWork holds, so a second tap before the first reply
		// returns redirects that update.
		mBarberWork = barberWork;
		// 默认要访问的action
		String action = "updatePraiseNumber";
		int requestCode = 67;
		if (barberWork.isPraise == 1) {
			UmAnalystUtils.onEvent(activity, "work_cancel_praise");
			action = "deletePraise";
			requestCode = 69;
		} else {
			UmAnalystUtils.onEvent(activity, "work_praise");
		}
		// 新参数组装
		HashMap<String, Object> params = new HashMap<String, Object>();
		// Adding a praise uses "praise."-prefixed keys plus type 2; deleting uses plain keys.
		if (barberWork.isPraise != 1) {
			params.put("praise.works_hairId", barberWork.ids);
			params.put("praise.imei", DeviceUtil.getSerialNumber());
			params.put("praise.type", 2);
			if (Constants.currentAccount != null)
				params.put("praise.accountId", Constants.currentAccount.ids);
		} else {
			params.put("works_hairId", barberWork.ids);
			params.put("imei", DeviceUtil.getSerialNumber());
			if (Constants.currentAccount != null)
				params.put("accountId", Constants.currentAccount.ids);
		}
		serverTask.asyncJson(action, params, requestCode, null);
	}

	@Override
	public void onBarberSalonClick(BarberWork barberWork) {
		UmAnalystUtils.onEvent(activity, "barber_list_salon_detail");
		WorkshopPageActivity.startActivity(activity, barberWork.salonId, 1);
	}

	/**
	 * While isFrist, code 1 sizes the area to one line and code 2 to two lines; code 3 ends
	 * measuring.
	 */
	@Override
	public void onChangLine(int code, int line, int lineHeight, int lineWidth) {
		// 判断是否获取整高
		if (this.lineHeight == 0) {
			this.lineHeight = lineHeight * 2;
		}
		if (isFrist) // 只跑一次
		{
			if (code == 1) // 每行的高度
			{
				tagArea.getLayoutParams().height = lineHeight;
				tagArea.requestLayout();
			} else if (code == 2) {
				tagArea.getLayoutParams().height = (int) getLineHeight();
				tagArea.requestLayout();
			} else if (code == 3) // 结束
			{
				isFrist = false;
				this.num = line - 1;// 设置数量
				// For example, a lineWidth of 100 is under 153, so that child is hidden.
				if (moreTagWidth > lineWidth) {
					isGone = true;
					hairTagArea.getChildAt(getNum()).setVisibility(View.GONE);
				}
				moreTag.setVisibility(View.VISIBLE);
				tagArea.getLayoutParams().height = (int) getLineHeight();
				handler.sendMessage(new Message());
			}
		}
	}

	@Override
	public void onClick(View view) {
		// Tapping the selected tag again clears the selection and sets selectTagId to 0, so all
		// works are loaded.
		switch (view.getId()) {
		case R.id.tag:
			if (selectTag != null) {
				selectTag.setSelected(false);
				if (selectTag == view) {
					selectTag = null;
					// 点击发现标签请求所有的
					selectTagId = 0;
					getContentList(1, true);
					break;
				}
			}
			selectTag = view;
			selectTagId = Integer.valueOf(view.getTag().toString());
			view.setSelected(true);
			getContentList(1, true);
			break;
		default:
			break;
		}
	}

	@Override
	public void onClickLocalStylist() {
		UmAnalystUtils.onEvent(activity, "local_works");
		// Opens the works list with an empty id and request code 206.
		BarberWorksActivity.startActivity(activity, "", 206);
	}
}
