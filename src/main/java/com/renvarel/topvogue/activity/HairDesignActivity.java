/*
 * Lets a user try hairstyles on a face picture: a photo from the path in the intent, or a built-in
 * sample scaled to the screen width, is shown in DesignHairView together with pages of hairstyles
 * fetched from a server into a horizontal list. onCreate runs initView, initValue, initAnimation
 * and initRecommendSql in that order and then asks for the first recommendation page, whose query
 * string is built from the facial points in the intent. Server replies come back through
 * ServerCallBack and are routed by the tags 31, 33 and 35 to list-filling or save-completion code.
 * Panel visibility is tracked by boolean flags kept in step with slide animations. Saving renders
 * the design to a file, uploads it, renames it to the id the server returns and opens a sharing
 * screen.
 */
package com.renvarel.topvogue.activity;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;

import com.renvarel.common.util.Constants;
import com.renvarel.common.util.ServerTask;
import com.renvarel.common.util.ServerTask.ServerCallBack;
import com.renvarel.common.util.UmAnalystUtils;
import com.renvarel.common.util.Utility;
import com.renvarel.common.util.Utils;
import com.renvarel.topvogue.R;
import com.renvarel.topvogue.adapter.HairFilterAdapter;
import com.renvarel.topvogue.adapter.HairListAdapter;
import com.renvarel.topvogue.model.HairInfo;
import com.renvarel.topvogue.view.DesignHairView;
import com.renvarel.topvogue.view.HorizontalListView;
import com.renvarel.topvogue.view.HorizontalListView.OnScrollListener;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * After onCreate, the entry points are onClick and onServerSuccess/onServerError. The activity is
 * both the click listener for its buttons and the callback for every ServerTask it creates.
 */
public class HairDesignActivity extends BaseActivity implements OnClickListener, ServerCallBack {
	DesignHairView mDesignHairView;
	TextView mAdjustHairBtn;
	HorizontalListView mHairListLayout;
	RadioButton mWarmColorBtn;
	RadioButton mBlackColorBtn;
	RadioButton mCoolColorBtn;
	TextView mRecommendBtn;
	TextView mColorBtn;
	BitmapDrawable mPictureDrawable;
	RadioGroup mColorLayout;
	RelativeLayout mFilterLayout;
	Button mFilterOkBtn;
	ListView mFilterList;
	HairListAdapter mRecommendAdapter;
	HairListAdapter mFilterAdapter;
	HairFilterAdapter mHairFilterAdapter;
	boolean mIsboy;
	/**
	 * Flat array of x,y values from the intent. It is read only in the female, non-sample branch
	 * of initRecommendSql, at indices 2 through 19, so it must then hold at least 20 entries.
	 */
	int[] mFacialPoints;
	int mBtnNum;
	int mBtnWidth;
	int mBtnLeft;
	/**
	 * Pixel width of one list cell. The scroll listener multiplies it by the page size to find
	 * where the loaded items end.
	 */
	int mHairListItemWidth;
	int mMarkWidth;
	int mFilterLayoutWidth;
	int mBtnOnColor;
	int mBtnOffColor;
	int mColorLayoutWidth;
	String mBitmapPath;
	boolean mIsSample;
	String mRecommendSql;
	HashMap<String, Object> mFilterParams;
	final int SELECT_BTN_RECOMMEND = 0;
	final int SELECT_BTN_COLOR = 1;
	final int SELECT_BTN_FILTER = 2;
	int mCurSelectBtn = 0;
	int mAnimDuration = 200; // 动画持续时间
	TranslateAnimation mHairListLayoutShowAnim; // 假发列表显示动画
	TranslateAnimation mHairListLayoutGoneAnim; // 假发列表消失动画
	TranslateAnimation mColorLayoutShowAnim;
	TranslateAnimation mColorLayoutGoneAnim;
	TranslateAnimation mFilterLayoutShowAnim;
	TranslateAnimation mFilterLayoutGoneAnim;
	/**
	 * These flags change as soon as an animation starts, while the real visibility changes in the
	 * animation listeners. They stop show/gone calls from animating a panel twice.
	 */
	boolean mHairListLayoutShow = false;
	boolean mColorLayoutShow = false;
	boolean mFilterLayoutShow = false;
	boolean mAdjustHairBtnOn = false;
	final int HAIR_LIST_PAGE_SIZE = 30; // 假发列表每页显示的结果数
	/**
	 * A large starting bound, so the "no more pages" check in getRecommend cannot trip before the
	 * first reply replaces it with the server's totalPage.
	 */
	int mTotalRecommendPageNum = 10000;
	/**
	 * Last page number the server reported, with 0 meaning none loaded yet. The next request asks
	 * for this value plus one.
	 */
	int mCurRecommendPageNum = 0;
	boolean mIsGettingRecommend = false; // 是否正在获取列表
	int mTotalFilterPageNum = 10000;
	int mCurFilterPageNum = 0;
	boolean mIsGettingFilter = false; // 是否正在获取列表

	protected LinearLayout hairLayout;

	protected String designFilePath = "";

	/**
	 * A second pair of flags used by the toggle logic in clickDesignHairView, toggleColorView and
	 * setAdjustHaitBtn. mRecomendHairView starts true because the list is visible at startup.
	 */
	private boolean mColorViewShow = false;
	private boolean mRecomendHairView = true;

	/**
	 * Hairstyle currently applied. It stays null until a list tap or the first recommendation
	 * page; getRecommendSucc treats null as "apply the first result".
	 */
	protected HairInfo curHairInfo = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Intent it = getIntent();
		if (it != null) {
			mBitmapPath = it.getStringExtra("bmpPath");
			mIsboy = it.getBooleanExtra("isBoy", false);
			mFacialPoints = it.getIntArrayExtra("facialPoints");
			mIsSample = it.getBooleanExtra("isSample", false);
		}

		// initView creates the views and adapters the later steps use. initValue sets the widths
		// that initAnimation builds into the colour panel animations. initRecommendSql must set
		// mRecommendSql before getRecommend sends it.
		initView();
		initValue();
		initAnimation();
		initRecommendSql();
		getRecommend(true); // 获取推荐假发
	}

	/**
	 * 初始化组件
	 * 
	 */
	public void initView() {
		setActivityTitle(R.string.hair_design);
		setActivityLeftTitle(R.string.go_back);
		setActivityContentView(R.layout.hair_design_layout);

		// Both choices pass this activity as the listener. onClick's right_btn case checks
		// mIsSample again to choose between the camera screen and save.
		if (mIsSample)
			setActivityRightImage(R.drawable.head_camera_bg, this);
		else
			setActivityRightBtn(R.string.save, R.drawable.head_next_bg, this);

		mDesignHairView = (DesignHairView) findViewById(R.id.picture);
		mAdjustHairBtn = (TextView) findViewById(R.id.adjust_btn);
		mWarmColorBtn = (RadioButton) findViewById(R.id.warm_btn);
		mBlackColorBtn = (RadioButton) findViewById(R.id.black_btn);
		mCoolColorBtn = (RadioButton) findViewById(R.id.cool_btn);
		mRecommendBtn = (TextView) findViewById(R.id.recommend_btn);
		mColorBtn = (TextView) findViewById(R.id.color_btn);
		mColorLayout = (RadioGroup) findViewById(R.id.color_layout);
		mHairListLayout = (HorizontalListView) findViewById(R.id.hair_list_layout);
		hairLayout = (LinearLayout) findViewById(R.id.hairLayout);

		Bitmap bmp = null;
		// The sample picture is built in memory, while a photo is decoded from mBitmapPath. Both
		// adapters get the same mPictureDrawable.
		if (mIsSample) {
			bmp = getSampleBitmap();
			mPictureDrawable = new BitmapDrawable(bmp);
			mDesignHairView.setBitmap(bmp);
		} else {
			mPictureDrawable = new BitmapDrawable(mBitmapPath);
			mDesignHairView.setBitmap(Utils.decodeFile(mBitmapPath));
		}

		mHairFilterAdapter = new HairFilterAdapter(this, null);
		mHairFilterAdapter.setIsBoy(mIsboy);

		mRecommendAdapter = new HairListAdapter(this);
		mFilterAdapter = new HairListAdapter(this);
		mRecommendAdapter.setPictureDrawable(mPictureDrawable);
		mFilterAdapter.setPictureDrawable(mPictureDrawable);

		mHairListLayout.setAdapter(mRecommendAdapter);

		// A tap marks the cell as selected, applies its hairstyle, leaves adjust mode and resets
		// the colour radio to warm. Guide 3 is shown once, guarded by a stored boolean.
		mHairListLayout.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				HairListAdapter adapter = (HairListAdapter) mHairListLayout.getAdapter();
				adapter.setSelected(position, view);
				adapter.notifyDataSetChanged();
				HairInfo hairInfo = adapter.getCurHair();
				curHairInfo = hairInfo;
				mDesignHairView.setHairInfo(curHairInfo);
				setAdjustHaitBtn(false);
				// check only moves the radio selection. The colour itself is applied in onClick,
				// which check does not invoke.
				mColorLayout.check(R.id.warm_btn);
				
				boolean guide3 = Utils.spLoadBoolean(HairDesignActivity.this, Utils.GUIDE3);
				if (!guide3) {
					showGuideView3();
					Utils.spSaveBoolean(HairDesignActivity.this, Utils.GUIDE3, true);
				}
			}
		});

		mHairListLayout.setOnScrollListener(new OnScrollListener() {

			@Override
			public void onScroll(int curX) {
				ListAdapter adapter = mHairListLayout.getAdapter();
				// The adapter currently on screen decides which list is paged.
				if (adapter == mRecommendAdapter) {
					// Compares the visible right edge with the width of the loaded pages. Example:
					// a 120 px cell times 30 items times 1 page is 3600 px; with a 720 px wide
					// list, the next page is requested once curX reaches 2880. Repeated triggers
					// while a request is pending are ignored by the guard flags.
					if (mHairListLayout.getWidth() + curX >= mHairListItemWidth * HAIR_LIST_PAGE_SIZE * mCurRecommendPageNum)
						getRecommend(false); // 翻页
				} else {
					if (mHairListLayout.getWidth() + curX >= mHairListItemWidth * HAIR_LIST_PAGE_SIZE * mCurFilterPageNum)
						getFilterList(false); // 翻页
				}
			}
		});

		// Starting state: the hairstyle list is shown and the colour panel is hidden, with the
		// flags set to match.
		mColorLayoutShow = false;
		mFilterLayoutShow = false;
		mHairListLayoutShow = true;
		mColorLayout.setVisibility(View.GONE);

		mAdjustHairBtn.setOnClickListener(this);
		mWarmColorBtn.setOnClickListener(this);
		mBlackColorBtn.setOnClickListener(this);
		mCoolColorBtn.setOnClickListener(this);
		mRecommendBtn.setOnClickListener(this);
		mColorBtn.setOnClickListener(this);
		mColorLayout.setOnClickListener(this);
	}

	public void initValue() {
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);

		Resources res = getResources();
		mBtnOffColor = res.getColor(R.color.hair_design_btn_text_color);
		mBtnOnColor = res.getColor(R.color.hair_design_btn_text_on_color);
		mColorLayoutWidth = res.getDimensionPixelOffset(R.dimen.hair_design_color_layout_width);
		// The cell width is the sum of two dimension resources.
		mHairListItemWidth = res.getDimensionPixelOffset(R.dimen.d5_5)
				+ res.getDimensionPixelOffset(R.dimen.d58);
	}

	public void initAnimation() {
		// Slides horizontally from -mColorLayoutWidth px to its resting place. The panel is made
		// visible at the start, so it enters from the left.
		mColorLayoutShowAnim = new TranslateAnimation(Animation.ABSOLUTE, -mColorLayoutWidth, Animation.ABSOLUTE, 0,
				Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0);
		mColorLayoutShowAnim.setDuration(mAnimDuration);
		mColorLayoutShowAnim.setAnimationListener(new AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
				mColorLayout.setVisibility(View.VISIBLE);
			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {
			}
		});

		// The reverse slide. The panel is hidden only at the end, so it stays visible while it
		// moves out.
		mColorLayoutGoneAnim = new TranslateAnimation(Animation.ABSOLUTE, 0, Animation.ABSOLUTE, -mColorLayoutWidth,
				Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0);
		mColorLayoutGoneAnim.setDuration(mAnimDuration);
		mColorLayoutGoneAnim.setAnimationListener(new AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {

			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {
				mColorLayout.setVisibility(View.GONE);
			}
		});

		mFilterLayoutShowAnim = new TranslateAnimation(Animation.ABSOLUTE, -mFilterLayoutWidth, Animation.ABSOLUTE, 0,
				Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0);
		mFilterLayoutShowAnim.setDuration(mAnimDuration);
		mFilterLayoutShowAnim.setAnimationListener(new AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
				mFilterLayout.setVisibility(View.VISIBLE);
			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}

			// Guide 5 is shown once, after the filter panel has finished sliding in.
			@Override
			public void onAnimationEnd(Animation animation) {
				boolean guide5 = Utils.spLoadBoolean(HairDesignActivity.this, Utils.GUIDE5);
				if (!guide5) {
					showGuideView5();
					Utils.spSaveBoolean(HairDesignActivity.this, Utils.GUIDE5, true);
				}
			}
		});

		mFilterLayoutGoneAnim = new TranslateAnimation(Animation.ABSOLUTE, 0, Animation.ABSOLUTE, -mFilterLayoutWidth,
				Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0);
		mFilterLayoutGoneAnim.setDuration(mAnimDuration);
		mFilterLayoutGoneAnim.setAnimationListener(new AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {

			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {
				mFilterLayout.setVisibility(View.GONE);
			}
		});

		// Vertical slide from 1.5 times the view's own height below up to its resting place. The
		// gone animation runs the reverse and hides hairLayout when it ends.
		mHairListLayoutShowAnim = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
				Animation.RELATIVE_TO_SELF, 1.5f, Animation.RELATIVE_TO_SELF, 0);
		mHairListLayoutShowAnim.setDuration(mAnimDuration);
		mHairListLayoutShowAnim.setAnimationListener(new AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
				hairLayout.setVisibility(View.VISIBLE);
			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {

			}
		});

		mHairListLayoutGoneAnim = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
				Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 1.5f);
		mHairListLayoutGoneAnim.setDuration(mAnimDuration);
		mHairListLayoutGoneAnim.setAnimationListener(new AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {

			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {
				hairLayout.setVisibility(View.GONE);
			}
		});
	}

	public void initRecommendSql() {
		String sql = "";
		if (mIsSample) {
			// Sample mode uses a fixed list of hairstyle ids, whatever the sex and facial points.
			sql = "ids=1091 or ids=1186 or ids=1362 or ids=1379 or ids=808 or ids=1077";
		} else {
			if (mIsboy) {
				sql += "(h_sex=2 or h_sex=3)";
			} else {
				// Each point is an x,y pair. faceLength is dist(8,9 to 2,3) divided by dist(4,5 to
				// 6,7), and innerContour is dist(18,19 to 12,13) divided by that same first
				// distance.
				float EB = Utils.getDistance(mFacialPoints[8], mFacialPoints[9], mFacialPoints[2], mFacialPoints[3]);
				float CD = Utils.getDistance(mFacialPoints[4], mFacialPoints[5], mFacialPoints[6], mFacialPoints[7]);
				float faceLength = EB / CD; // 脸型参数
				float JG = Utils.getDistance(mFacialPoints[18], mFacialPoints[19], mFacialPoints[12], mFacialPoints[13]);
				float innerContour = JG / EB; // 内轮廓参数

				String hairLength = "";
				// Example: faceLength 1.30 gives " and hair_length!=1", 1.34 gives "!=2", and 1.40
				// gives "!=-1". Values of exactly 1.32 or 1.36 fall into the middle branch.
				if (faceLength < 1.32) {
					hairLength = " and hair_length!=1";
				} else if (faceLength > 1.36) {
					hairLength = " and hair_length!=-1";
				} else {
					hairLength = " and hair_length!=2";
				}

				String contour = "";
				// The same three-way split on innerContour. Example: 0.38 falls between 0.37 and
				// 0.385 and gives " and hair_length!=2".
				if (innerContour < 0.37) {
					contour = " and hair_length!=1";
				} else if (innerContour > 0.385) {
					contour = " and hair_length!=-1";
				} else {
					contour = " and hair_length!=2";
				}
				// Both clauses test hair_length. Example: faceLength 1.30 with innerContour 0.38
				// gives "(h_sex=1 or h_sex=3) and hair_length!=1 and hair_length!=2".
				sql += "(h_sex=1 or h_sex=3)" + hairLength + contour;
			}
		}
		mRecommendSql = sql;
	}

	/**
	 * Only one recommendation request runs at a time, and page requests stop once the reported
	 * page reaches totalPage. Pages are 1-based: firstPage resets the counter to 0, so page 1 is
	 * requested. The reply is tagged 31 for onServerSuccess.
	 */
	public void getRecommend(boolean firstPage) {
		if (mIsGettingRecommend)
			return;

		if (!firstPage && mCurRecommendPageNum >= mTotalRecommendPageNum)
			return; // 已经无更多数据
		mIsGettingRecommend = true;

		if (firstPage)
			mCurRecommendPageNum = 0;

		ServerTask serverTask = new ServerTask(this, this);
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("query", mRecommendSql);
		params.put("pageNumber", mCurRecommendPageNum + 1);
		params.put("pageSize", HAIR_LIST_PAGE_SIZE);
		serverTask.asyncJson("getSysPageHairs", params, 31, null);
	}

	/**
	 * Lays a full-screen guide layer over root, with its image sized from dimensions and aligned
	 * to the bottom. A tap anywhere on the layer removes it. The cast assumes the image sits in a
	 * RelativeLayout within guide_view_layout.
	 */
	private void showGuideView2() {
		final View guideView = View.inflate(this, R.layout.guide_view_layout, null);
		final RelativeLayout root = (RelativeLayout) findViewById(R.id.root);
		View view = guideView.findViewById(R.id.image);
		if (mIsSample)
			Utility.getInstance().setOriginBackground(this, view, R.drawable.guide22);
		else
			Utility.getInstance().setOriginBackground(this, view, R.drawable.guide2);

		int width = getResources().getDimensionPixelOffset(R.dimen.guideview2_width);
		int height = getResources().getDimensionPixelOffset(R.dimen.guideview2_height);

		LayoutParams lp = (LayoutParams) view.getLayoutParams();
		lp.width = width;
		lp.height = height;
		lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
		view.setLayoutParams(lp);

		LayoutParams lp2 = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		root.addView(guideView, lp2);

		guideView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				root.removeView(guideView);
			}
		});
	}

	/**
	 * Same overlay as guide 2, but the image is centred.
	 */
	private void showGuideView3() {
		final View guideView = View.inflate(this, R.layout.guide_view_layout, null);
		final RelativeLayout root = (RelativeLayout) findViewById(R.id.root);
		View view = guideView.findViewById(R.id.image);
		Utility.getInstance().setOriginBackground(this, view, R.drawable.guide3);

		int width = getResources().getDimensionPixelOffset(R.dimen.guideview3_width);
		int height = getResources().getDimensionPixelOffset(R.dimen.guideview3_height);

		LayoutParams lp = (LayoutParams) view.getLayoutParams();
		lp.width = width;
		lp.height = height;
		lp.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
		view.setLayoutParams(lp);

		LayoutParams lp2 = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		root.addView(guideView, lp2);

		guideView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				root.removeView(guideView);
			}
		});
	}

	/**
	 * Adds no alignment rule, so the image keeps whatever position guide_view_layout gives it.
	 */
	public void showGuideView4() {
		final View guideView = View.inflate(this, R.layout.guide_view_layout, null);
		final RelativeLayout root = (RelativeLayout) findViewById(R.id.root);
		View view = guideView.findViewById(R.id.image);
		Utility.getInstance().setOriginBackground(this, view, R.drawable.guide4);

		int width = getResources().getDimensionPixelOffset(R.dimen.guideview4_width);
		int height = getResources().getDimensionPixelOffset(R.dimen.guideview4_height);

		LayoutParams lp = (LayoutParams) view.getLayoutParams();
		lp.width = width;
		lp.height = height;
		view.setLayoutParams(lp);

		LayoutParams lp2 = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		root.addView(guideView, lp2);

		guideView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				root.removeView(guideView);
			}
		});
	}

	/**
	 * Aligned to the bottom and lifted by a margin dimension.
	 */
	private void showGuideView5() {
		final View guideView = View.inflate(this, R.layout.guide_view_layout, null);
		final RelativeLayout root = (RelativeLayout) findViewById(R.id.root);
		View view = guideView.findViewById(R.id.image);
		Utility.getInstance().setOriginBackground(this, view, R.drawable.guide5);

		int width = getResources().getDimensionPixelOffset(R.dimen.guideview5_width);
		int height = getResources().getDimensionPixelOffset(R.dimen.guideview5_height);
		int marginBottom = getResources().getDimensionPixelOffset(R.dimen.guideview5_margin_bottom);

		LayoutParams lp = (LayoutParams) view.getLayoutParams();
		lp.width = width;
		lp.height = height;
		lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
		lp.bottomMargin = marginBottom;
		view.setLayoutParams(lp);

		LayoutParams lp2 = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		root.addView(guideView, lp2);

		guideView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				root.removeView(guideView);
			}
		});
	}

	/**
	 * Pages the filtered list with tag 33. mFilterParams must already hold the filter query,
	 * because only the paging keys are written here. mIsGettingFilter is cleared in the tag-33
	 * branches of the server callbacks.
	 */
	public void getFilterList(boolean firstPage) {
		if (mIsGettingFilter)
			return;
		mIsGettingFilter = true;

		if (!firstPage && mCurFilterPageNum >= mTotalFilterPageNum)
			return; // 已经无更多数据

		if (firstPage)
			mCurFilterPageNum = 0;

		ServerTask serverTask = new ServerTask(this, this);
		mFilterParams.put("pageNumber", mCurFilterPageNum + 1);
		mFilterParams.put("pageSize", HAIR_LIST_PAGE_SIZE);
		serverTask.asyncJson("getPageHairs", mFilterParams, 33, null);
	}

	/**
	 * Returns true only when it started the slide-in. The flag is set before the animation starts,
	 * and the recommend button switches to its "on" background.
	 */
	public boolean showHairListLayout() {
		// 如果未显示假发选择列表，则需要显示
		if (!mHairListLayoutShow) {
			// 标记为已经显示
			mHairListLayoutShow = true;

			hairLayout.startAnimation(mHairListLayoutShowAnim);

			Utility.getInstance().setBackground(this, mRecommendBtn, R.drawable.ex_design_foot_hair_on);

			return true;
		} else
			return false;
	}

	/**
	 * The mirror of showHairListLayout. It returns true only when it started the slide-out, and it
	 * restores the button's normal background.
	 */
	public boolean goneHairListLayout() {
		// 如果已经显示假发选择列表，则需要隐藏
		if (mHairListLayoutShow) {
			// 标记为未显示
			mHairListLayoutShow = false;

			hairLayout.startAnimation(mHairListLayoutGoneAnim);

			Utility.getInstance().setBackground(this, mRecommendBtn, R.drawable.ex_design_foot_hair);

			return true;
		} else
			return false;
	}

	/**
	 * Returns true only when the panel was hidden and a slide-in has now started.
	 */
	public boolean showColorLayout() {
		// 如果未显示颜色选择栏，则需要显示
		if (!mColorLayoutShow) {
			mColorLayoutShow = true;
			mColorLayout.startAnimation(mColorLayoutShowAnim);

			return true;
		} else
			return false;
	}

	public boolean goneColorLayout() {
		// 如果已经显示颜色选择栏，则需要隐藏
		if (mColorLayoutShow) {
			mColorLayoutShow = false;
			mColorLayout.startAnimation(mColorLayoutGoneAnim);

			return true;
		}
		return false;
	}

	/**
	 * Does nothing until a hairstyle is applied, or when the state is unchanged. Turning adjust
	 * mode on closes the list and colour panels; turning it off does not reopen them. The work is
	 * posted with runOnUiThread, so it runs on the UI thread whichever thread calls.
	 */
	public void setAdjustHaitBtn(boolean on) {
		if (mDesignHairView.hasSetHairFile() && on != mAdjustHairBtnOn) {
			mAdjustHairBtnOn = on;

			runOnUiThread(new Runnable() {

				@Override
				public void run() {
					if (mAdjustHairBtnOn) {

						if (mRecomendHairView) {
							goneHairListLayout();
							mRecomendHairView = false;
						}

						if (mColorViewShow) {
							goneColorLayout();
							mColorViewShow = false;
						}
					}
					mDesignHairView.setDesign(mAdjustHairBtnOn);

				}
			});

		}
	}

	public void toggleAdjustHairBtn() {
		setAdjustHaitBtn(!mAdjustHairBtnOn);
	}

	/**
	 * Scales the sample uniformly so its width matches the screen width. Example: a 540 px wide
	 * image on a 1080 px screen scales by 2.0. The unscaled source is recycled once the copy
	 * exists.
	 */
	public Bitmap getSampleBitmap() {
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);

		Resources res = getResources();
		int titleHeight = res.getDimensionPixelOffset(R.dimen.title_height);
		float w = dm.widthPixels;
		float h = dm.heightPixels - titleHeight;
		Bitmap bmp = Utils.decodeResource(R.drawable.model4);
		Matrix m = new Matrix();
		m.postScale(w / bmp.getWidth(), w / bmp.getWidth());
		Bitmap bmp2 = Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth(), bmp.getHeight(), m, true);
		bmp.recycle();
		return bmp2;
	}

	/**
	 * The recommend button toggles the list. When opening it, the colour panel is closed first, so
	 * the two panels are never shown together.
	 */
	public void clickDesignHairView() {
		Log.e("kke", "clickDesignHairView");
		runOnUiThread(new Runnable() {

			@Override
			public void run() {

				if (mRecomendHairView) {
					goneHairListLayout();
					mRecomendHairView = false;
				} else {
					if (mColorViewShow) {
						goneColorLayout();
						mColorViewShow = false;
					}
					showHairListLayout();
					mRecomendHairView = true;
				}
			}
		});
	}

	public void doubleClickDesignHairView() {
		Log.e("kke", "doubleClickDesignHairView");
		toggleAdjustHairBtn();
	}

	@Override
	public void onClick(View v) {
		// right_btn opens the camera in sample mode and saves otherwise. The colour buttons
		// recolour the hair, and the other two buttons toggle the list or adjust mode.
		int id = v.getId();
		switch (id) {
		case R.id.right_btn:
			if (mIsSample) {
				Intent intent = new Intent(this, CameraActivity.class);
				startActivityWithAnim(intent);
			} else {
				save();
			}
			break;
		case R.id.warm_btn:
			// postInvalidate redraws with the new colour, and adjust mode is left.
			mDesignHairView.updateHair(HairInfo.COLOR_WARM);
			mDesignHairView.postInvalidate();
			setAdjustHaitBtn(false);
			break;
		case R.id.black_btn:
			mDesignHairView.updateHair(HairInfo.COLOR_BLACK);
			mDesignHairView.postInvalidate();
			setAdjustHaitBtn(false);
			break;
		case R.id.cool_btn:
			mDesignHairView.updateHair(HairInfo.COLOR_COOL);
			mDesignHairView.postInvalidate();
			setAdjustHaitBtn(false);
			break;

		case R.id.recommend_btn:
			clickDesignHairView();
			break;

		case R.id.color_btn:
			toggleColorView();
			break;

		case R.id.adjust_btn:
			toggleAdjustHairBtn();
			break;
		}
	}

	/**
	 * Works only after a hairstyle is applied. Opening the colour panel first closes the list, and
	 * each opening records a "haircolor" analytics event.
	 */
	private void toggleColorView() {
		if (mDesignHairView.hasSetHairFile()) {
			if (mColorViewShow) {
				goneColorLayout();
				mColorViewShow = false;
			} else {
				if (mRecomendHairView) {
					goneHairListLayout();
					mRecomendHairView = false;
				}

				showColorLayout();
				mColorViewShow = true;
				UmAnalystUtils.onEvent(this, "haircolor");
			}
		}
	}

	/**
	 * onServerSuccess stores the server's page number before calling here, so page 1 clears the
	 * old items. If the filter adapter was on screen, the recommendation adapter is swapped back
	 * in.
	 */
	public void getRecommendSucc(ArrayList<HairInfo> hairInfos) {
		if (mCurRecommendPageNum == 1)
			mRecommendAdapter.setData(null); // 第一页，清空历史记录
		mRecommendAdapter.addData(hairInfos);

		if (mHairListLayout.getAdapter() != mRecommendAdapter) {
			mHairListLayout.setAdapter(mRecommendAdapter);
		} else {
			mRecommendAdapter.notifyDataSetChanged();
		}

		try {
			// Applies the first result only if nothing is chosen yet. On an empty page, get(0)
			// throws and the catch absorbs it, which leaves curHairInfo null.
			if (curHairInfo == null) {
				curHairInfo = hairInfos.get(0);
				mDesignHairView.setHairInfo(curHairInfo);
				mColorLayout.check(R.id.warm_btn);
				Utility.getInstance().setBackground(this, mRecommendBtn, R.drawable.ex_design_foot_hair_on);
			}
		} catch (Exception e) {
		}

		showHairListLayout();
	}

	/**
	 * Same page-1 reset and adapter swap as getRecommendSucc, but no hairstyle is applied
	 * automatically.
	 */
	public void getFilterSucc(ArrayList<HairInfo> hairInfos) {

		if (mCurFilterPageNum == 1) // 第一页，清空历史记录
			mFilterAdapter.setData(null);
		mFilterAdapter.addData(hairInfos);

		if (mHairListLayout.getAdapter() != mFilterAdapter) {
			mHairListLayout.setAdapter(mFilterAdapter);
		} else {
			mFilterAdapter.notifyDataSetChanged();
		}

		showHairListLayout();
	}

	@Override
	public void onServerSuccess(int tag_switch, String str_json, long reponseTime, Object object) throws Exception {
		try {
			// For tag 31 the pending flag is cleared before parsing, so a reply that fails to
			// parse does not block later recommendation requests.
			if (tag_switch == 31)
				mIsGettingRecommend = false;
			JSONObject jsonObject = new JSONObject(str_json);
			switch (tag_switch) {
			case 31: // 获取推荐假发列表成功
				mIsGettingRecommend = false;
				// The reply carries totalPage, pageNumber and a list array, which HairInfo.create
				// turns into models.
				mTotalRecommendPageNum = jsonObject.getInt("totalPage");
				mCurRecommendPageNum = jsonObject.getInt("pageNumber");
				JSONArray list = jsonObject.getJSONArray("list");
				ArrayList<HairInfo> hairInfos = HairInfo.create(list);
				getRecommendSucc(hairInfos);
				break;

			case 33: // 获取筛选假发列表成功
				mIsGettingFilter = false;
				mTotalFilterPageNum = jsonObject.getInt("totalPage");
				mCurFilterPageNum = jsonObject.getInt("pageNumber");
				JSONArray filterList = jsonObject.getJSONArray("list");
				ArrayList<HairInfo> filterHairInfos = HairInfo.create(filterList);
				getFilterSucc(filterHairInfos);
				break;

			case 35: // 保存定制效果图成功
				
				// The server's ids becomes the file name, <ids>.jpg, in the design directory. Any
				// exception leaves designFilePath at the path from before the save, and the
				// sharing screen still opens.
				try{
					String photo = jsonObject.getString("ids");
					
					File dir = Constants.getDirByName(this, Constants.design);
					
					String fileName = photo + ".jpg";
					File newNameFile = new File(dir,fileName );
					File oldNameFile = new File(designFilePath);
					oldNameFile.renameTo(newNameFile);
					designFilePath = newNameFile.getAbsolutePath();
					
				}catch(Exception e){
					
				}
				
				Intent intent = new Intent(this, ShareActivity.class);
				intent.putExtra("designFilePath", designFilePath);
				startActivityWithAnim(intent);
				break;
			}

		} catch (Exception e) {
			// Exceptions are printed and not rethrown, even though the method declares throws
			// Exception.
			e.printStackTrace();
		}
	}

	@Override
	public void onServerError(int tag_switch, long reponseTime, Object object) {
		switch (tag_switch) {
		case 31: // 获取推荐假发列表失败
			mIsGettingRecommend = false;
			break;

		case 33: // 获取筛选假发列表失败
			mIsGettingFilter = false;
			break;
		case 35: // 保存效果图失败
			Utils.deleteFile(new File(designFilePath));
			break;
		}

		showNetError();
	}

	/**
	 * Without a hairstyle, it shows a toast. Without a logged-in account, it opens login with
	 * fromDesign set. Otherwise it renders the design and uploads it with tag 35.
	 */
	private void save() {
		if (!mDesignHairView.hasSetHairFile()) {
			showLongThoast("请选择一款发型");
		}else if(Constants.currentAccount == null){
			Intent intent = new Intent(this, LoginActivity.class);
			intent.putExtra("fromDesign", true);
			startActivityWithAnim(intent);
		}else {
			File file = getDesignHairFile();
			// The path is recorded before the upload, so a successful reply can rename the file
			// and an error can delete it.
			designFilePath = file.getAbsolutePath();
			if (file != null) {
				ServerTask serverTask;

				serverTask = new ServerTask(this, this);

				HashMap<String, Object> params = new HashMap<String, Object>();
				params.put("pic.accountId", Constants.currentAccount.ids);
				params.put("pic.photo", file);

				HairInfo hairInfo = mDesignHairView.getHairInfo();
				// The hair id is sent only when the view holds a HairInfo.
				if (hairInfo != null) {
					params.put("pic.hairId", hairInfo.id);
				}
				// The hue is sent as a string.
				params.put("pic.hue", mDesignHairView.getHairColor() + "");

				serverTask.asyncJson("saveDesignHair", params, 35, null);
			}
		}
	}

	/**
	 * Renders the composed picture, writes it as a jpg into the design directory and recycles the
	 * bitmap. The bitmap must not be used after this call.
	 */
	public File getDesignHairFile() {
		Bitmap bmp = mDesignHairView.getHair();
		String path = Utils.saveBmp(this, bmp, Constants.design, "jpg", false);
		File file = new File(path);
		bmp.recycle();
		return file;
	}
}
