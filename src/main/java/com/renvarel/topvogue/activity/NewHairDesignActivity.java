/*
 * Lets the user try hair styles on a photo (or on a built-in sample picture), recolor the chosen
 * hair, adjust it, and save the result. onIntent reads the photo paths, sex flag and facial
 * points, builds the recommendation query with initRecommendSql, and starts the first list
 * request. Every list request goes through ServerTask, and onServerSuccess routes the reply by
 * request code into setHairList, which fills the horizontal hair strip. The fields hairPage,
 * currentStatus, isLoading and isRecomend hold the paging state shared by the requests, the scroll
 * listener and the reply handlers. The bottom tabs switch between the hair strip, the color panel
 * and adjust mode, each shown or hidden by sliding animations.
 */
package com.renvarel.topvogue.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvarel.common.util.Constants;
import com.renvarel.common.util.DeviceUtil;
import com.renvarel.common.util.ImageLoadUtil;
import com.renvarel.common.util.Log4Trace;
import com.renvarel.common.util.ServerTask;
import com.renvarel.common.util.ToastUtil;
import com.renvarel.common.util.UmAnalystUtils;
import com.renvarel.common.util.Utils;
import com.renvarel.topvogue.R;
import com.renvarel.topvogue.adapter.HairFilterAdapter;
import com.renvarel.topvogue.adapter.HairListAdapter;
import com.renvarel.topvogue.entity.response.BasePageData;
import com.renvarel.topvogue.model.HairInfo;
import com.renvarel.topvogue.view.HorizontalListView;
import com.renvarel.topvogue.view.NewDesignHairView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class NewHairDesignActivity extends BaseActivity implements
		View.OnClickListener, ServerTask.ServerCallBack,
		HairFilterAdapter.InterfaceOnCallBack {

	/**
	 * Intent extra key for the "came from experience" flag. onIntent reads it with a default taken
	 * from the hair_style extra.
	 */
	public static String TYPE_COME_FROM = "FromExperience";

	/**
	 * Hair currently applied to the design view. It is set on item click and on the first page of
	 * a reply. It is null until a list arrives, and saveAndShare and the color tab both check for
	 * that.
	 */
	private HairInfo curHairInfo = null;
	private int mColorLayoutWidth;
	private int mFilterLayoutWidth;
	/**
	 * Pixel width of one strip cell, made of the item's dimension plus its spacing. The scroll
	 * listener multiplies it by the item count to estimate the full content width.
	 */
	private int mHairListItemWidth;

	/**
	 * Duration in milliseconds shared by every slide animation built in initAnimation.
	 */
	private int mAnimDuration = 200;

	private HairListAdapter mRecommendAdapter;
	private RelativeLayout mFilterLayout;
	private RadioGroup mColorLayout;
	private RelativeLayout hairLayout;
	private RelativeLayout hairMenuBar;
	private NewDesignHairView mDesignHairView;
	private String mOriBitmapPath;
	private String mBitmapPath;
	private HorizontalListView mHairListLayout;

	private TranslateAnimation hairMenuBarShowAnim;
	private TranslateAnimation hairMenuBarGoneAnim;
	private TranslateAnimation mHairListLayoutShowAnim;
	private TranslateAnimation mHairListLayoutGoneAnim;
	private TranslateAnimation hairLayoutShowAnim;
	private TranslateAnimation hairLayoutGoneAnim;
	private TranslateAnimation mColorLayoutShowAnim;
	private TranslateAnimation mColorLayoutGoneAnim;
	private TranslateAnimation mFilterLayoutShowAnim;
	private TranslateAnimation mFilterLayoutGoneAnim;
	private TranslateAnimation bottomBarShowAnim;
	private TranslateAnimation bottomBarGoneAnim;
	private boolean mIsboy;
	private int[] mFacialPoints;
	private ListView mFilterList;

	private HairFilterAdapter mHairFilterAdapter;
	private String mRecommendSql;
	/**
	 * Page size for normal browsing. Experience mode asks for EXPERIENCE_SIZE instead, and since
	 * the scroll listener never pages in that mode, it only ever shows one page.
	 */
	private final int HAIR_LIST_PAGE_SIZE = 30;
	private final int EXPERIENCE_SIZE = 9;

	/**
	 * Last page received, or null before the first reply of the current list. The request builders
	 * send page 0 when it is null and pageNumber + 1 otherwise, so it must be reset to null
	 * whenever the list kind changes.
	 */
	private BasePageData<HairInfo> hairPage;

	/**
	 * True while the active request is the recommendation query. The scroll listener uses it to
	 * block paging of recommendations.
	 */
	private boolean isRecomend = false;
	/**
	 * Set by every list request and cleared by setHairList or onServerError. While it is set, the
	 * scroll listener will not fire another request.
	 */
	private boolean isLoading = false;

	private ServerTask serverTask = new ServerTask(this, this);
	private Gson gson = new Gson();
	private Handler handler=new Handler();

	public enum HairStatus {
		recommend, fun, filter
	}

	/**
	 * Which list the strip is showing. getHairList uses it to choose the request for the next
	 * page.
	 */
	private HairStatus currentStatus;

	private int hairColor = HairInfo.COLOR_WARM;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setActivityTitle(R.string.hair_design);
		setActivityRightTitle(R.string.share_activity_title2, this);
	}

	/**
	 * Depends on onCreateView having already created mDesignHairView and both adapters, because it
	 * uses them directly. The order at the end matters: initRecommendSql must run before
	 * clickHairBtn(recommend) sends the query.
	 */
	protected void onIntent(android.content.Intent intent) {
		super.onIntent(intent);

		mOriBitmapPath = intent.getStringExtra("oriBmpPath");
		mBitmapPath = intent.getStringExtra("bmpPath");
		mIsboy = intent.getBooleanExtra("isBoy", false);
		mFacialPoints = intent.getIntArrayExtra("facialPoints");
		type = intent.getIntExtra("hair_style", 0);
		// Without the explicit extra, experience mode is inferred from hair_style equal to
		// HairListAdapter.TYPE_FOR_EXPERIENCE.
		isComeFromExperience = intent.getBooleanExtra(TYPE_COME_FROM, type == HairListAdapter.TYPE_FOR_EXPERIENCE);
		// 没有mBitmapPath时加载预设的示例图片
		BitmapDrawable originalDrawable;
		if (mBitmapPath != null) {
			Bitmap bmp = Utils.decodeFile(mBitmapPath);
			mDesignHairView.setBitmap(bmp);
			originalDrawable = new BitmapDrawable(bmp);
		} else {
			// With no photo, a sample picture is shown and the right-hand action is changed to a
			// camera icon with no title.
			Bitmap bmp = getSampleBitmap();
			originalDrawable = new BitmapDrawable(bmp);
			mDesignHairView.setBitmap(bmp);
			setActivityRightImage(R.drawable.head_icon_camera, this);
			setActivityRightTitle("");
		}
		mHairFilterAdapter.setIsBoy(mIsboy);
		// The strip adapter gets a drawable of the same picture shown in the design view.
		mRecommendAdapter.setPictureDrawable(originalDrawable);
		if (isComeFromExperience) {
			mRecommendAdapter.setTag(HairListAdapter.TYPE_FOR_EXPERIENCE);
		} else {
			mRecommendAdapter.setTag(HairListAdapter.TYPE_DEFAULT);
		}
		initRecommendSql();
		clickHairBtn(HairStatus.recommend);
		// On this first call bottomIndex is still 0, so only the tab highlight and the color-panel
		// hide happen. The filter panel does not open.
		selectBottomNav(R.id.filterBtn);

	}

	/**
	 * Reuses the parameter map taken from the filter adapter when the confirm button was pressed,
	 * so mFilterParams must be set before this runs. Only the paging keys are overwritten on each
	 * call.
	 */
	private void getFilterList() {
		isRecomend = false;
		isLoading = true;
		mFilterParams.put("pageNumber",
				hairPage != null ? hairPage.pageNumber + 1 : 0);
		mFilterParams.put("pageSize",
				isComeFromExperience ? EXPERIENCE_SIZE : HAIR_LIST_PAGE_SIZE);
		serverTask.asyncJson("getPageHairs", mFilterParams, 33, null);
	}

	/**
	 * Sends the WHERE-style text built by initRecommendSql as the query. The reply arrives as
	 * request code 31.
	 */
	private void getRecommend() {
		isRecomend = true;
		isLoading = true;
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("query", mRecommendSql);
		params.put("pageNumber", hairPage == null ? 0 : hairPage.pageNumber + 1);
		params.put("pageSize",
				isComeFromExperience ? EXPERIENCE_SIZE : HAIR_LIST_PAGE_SIZE);
		serverTask.asyncJson("getSysPageHairs", params, 31, null);
	}

	/**
	 * Same paging scheme as the other list requests, answered under request code 49. The sysHair
	 * argument is not read.
	 */
	private void getSpringhairList(boolean sysHair) {
		isRecomend = false;
		isLoading = true;
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("pageNumber", hairPage != null ? hairPage.pageNumber + 1 : 0);
		params.put("pageSize",
				isComeFromExperience ? EXPERIENCE_SIZE : HAIR_LIST_PAGE_SIZE);
		serverTask.asyncJson("getPageNewYearHairs", params, 49, null);
	}

	/**
	 * Raw hair_style extra. In onIntent it only serves as the default for isComeFromExperience.
	 */
	private int type = 0;

	/**
	 * Requests a page of fun hairs under code 37. onServerSuccess parses that reply with
	 * createFunHairList.
	 */
	private void getFunhairList() {
		isRecomend = false;
		isLoading = true;
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("pageNumber", hairPage != null ? hairPage.pageNumber + 1 : 0);
		params.put("pageSize",
				isComeFromExperience ? EXPERIENCE_SIZE : HAIR_LIST_PAGE_SIZE);
		serverTask.asyncJson("getPageFunHairs", params, 37, null);
	}

	/**
	 * Parameters from the filter panel. They are null until the confirm button copies them from
	 * mHairFilterAdapter.
	 */
	private HashMap<String, Object> mFilterParams;

	private boolean isComeFromExperience;

	/**
	 * Scales the bundled model picture so that it is DEVICE_WIDTH pixels wide. Both factors divide
	 * by the source width, so the scale is uniform: for example, a 540-pixel-wide source on a
	 * 1080-pixel device gives 2.0 on both axes. The source bitmap is recycled once the scaled copy
	 * exists.
	 */
	private Bitmap getSampleBitmap() {
		Bitmap srcBmp = Utils.decodeResource(R.drawable.model4);
		float h, w;
		h = w = DeviceUtil.DEVICE_WIDTH;
		Matrix matrix = new Matrix();
		float wr = w / srcBmp.getWidth();
		float hr = h / srcBmp.getWidth();
		matrix.postScale(wr, hr);
		Bitmap bmp = Bitmap.createBitmap(srcBmp, 0, 0, srcBmp.getWidth(),
				srcBmp.getHeight(), matrix, true);
		srcBmp.recycle();
		return bmp;
	}

	protected boolean isOpenSlidingClose() {
		return false;
	}

	/**
	 * Binds the views, sets the panel widths, and builds all the animations before the adapters
	 * are attached. The panel widths must be read before initAnimation, because the horizontal
	 * slides are built from them.
	 */
	protected void onCreateView() {

		setActivityContentView(R.layout.hair_design_new_layout);
		mDesignHairView = ((NewDesignHairView) findViewById(R.id.picture0));
		findViewById(R.id.warm_btn).setOnClickListener(this);
		findViewById(R.id.black_btn).setOnClickListener(this);
		findViewById(R.id.cool_btn).setOnClickListener(this);
		hairMenuBar = (RelativeLayout) findViewById(R.id.hari_menu_bar);
		mFilterLayout = (RelativeLayout) findViewById(R.id.filter_layout);
		mFilterList = (ListView) findViewById(R.id.filter_list);
		mColorLayout = (RadioGroup) findViewById(R.id.color_layout);
		hairLayout = (RelativeLayout) findViewById(R.id.hairLayout);
		mHairListLayout = (HorizontalListView) findViewById(R.id.hair_list_layout);
		// Maps each bottom tab id to its TextView so that selectBottomNav can highlight or clear a
		// tab by id.
		bottomNav = new SparseArray<TextView>();
		bottomNav.put(R.id.filterBtn, (TextView) findViewById(R.id.filterBtn));
		bottomNav.put(R.id.colorBtn, (TextView) findViewById(R.id.colorBtn));
		bottomNav.put(R.id.cut_btn, (TextView) findViewById(R.id.cut_btn));
		bottomNav.get(R.id.filterBtn).setOnClickListener(this);
		bottomNav.get(R.id.colorBtn).setOnClickListener(this);
		bottomNav.get(R.id.cut_btn).setOnClickListener(this);
		findViewById(R.id.filter_cancel_btn).setOnClickListener(this);
		findViewById(R.id.filter_sure_btn).setOnClickListener(this);

		mColorLayout.setVisibility(View.GONE);
		mFilterLayout.setVisibility(View.GONE);
		mColorLayout.setOnClickListener(this);
		mFilterLayout.setOnClickListener(this);
		mColorLayoutWidth = res.getDimensionPixelOffset(R.dimen.d250);
		mFilterLayoutWidth = res.getDimensionPixelOffset(R.dimen.d250);
		mHairListItemWidth = res.getDimensionPixelOffset(R.dimen.d5_5)
				+ res.getDimensionPixelOffset(R.dimen.d58);
		initAnimation();

		mHairFilterAdapter = new HairFilterAdapter(this, this);
		mFilterList.setAdapter(mHairFilterAdapter);
		mRecommendAdapter = new HairListAdapter(this);
		mHairListLayout.setAdapter(mRecommendAdapter);
		mHairListLayout.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The last strip position is treated as the way into the filter panel, not as a
				// hair. Any other position becomes the selected hair and is drawn on the photo.
				if (position == mRecommendAdapter.getCount() - 1) {
					clickHairBtn(HairStatus.filter);
				} else {
					mRecommendAdapter.setSelected(position, view);
					HairInfo hair = (HairInfo) mRecommendAdapter
							.getItem(position);
					curHairInfo = hair;
					mDesignHairView.setHairInfo(hair);
				}
			}
		});
		mHairListLayout
				.setOnScrollListener(new HorizontalListView.OnScrollListener() {
					@Override
					public void onScroll(int scrollX) {
						// Paging is skipped while a request is in flight, for recommendations, in
						// experience mode, before any page has arrived, and once the last page has
						// been reached.
						if (isLoading || isRecomend || isComeFromExperience)
							return;
						if (hairPage == null)
							return;

						if (hairPage.pageNumber >= hairPage.totalPage) {
							return;
						}

						// load the next page once the list is scrolled to its end
						if (mHairListLayout.getWidth() + scrollX >= mHairListItemWidth
								* mRecommendAdapter.getCount()) {
							getHairList();
						}
					}
				});
	}

	/**
	 * Fetches the next page of whichever list is active. It relies on hairPage still holding the
	 * previous page, so it must not be called after a reset to null.
	 */
	private void getHairList() {
		switch (currentStatus) {
		case recommend:
			getRecommend();
			break;
		case fun:
			getFunhairList();
			break;
		case filter:
			getFilterList();
			break;
		}
	}

	/**
	 * bottomIndex is 0 until the first call. Tapping the filter tab while it is already selected
	 * opens the filter panel, while coming to it from another tab brings the hair strip back.
	 */
	private void selectBottomNav(int idx) {
		switch (idx) {
		case R.id.filterBtn:
			goneColorLayout();
			setAdjustHaitBtn(false);
			if (bottomIndex == R.id.filterBtn) {
				clickHairBtn(HairStatus.filter);
			} else if (bottomIndex != 0) {
				showHairLayout();
			}
			break;
		case R.id.colorBtn:
			// Fun hairs cannot be recolored. The method returns before the tab highlight changes,
			// so the previous tab stays selected.
			if (curHairInfo != null && curHairInfo.isFun) {
				showLongThoast(R.string.hair_color_error);
				return;
			}
			setAdjustHaitBtn(false);
			showColorLayout();
			goneHairLayout();
			break;
		case R.id.cut_btn:
			goneHairLayout();
			goneColorLayout();
			// Only the cut tab turns on adjust mode. The other two tabs turn it off.
			setAdjustHaitBtn(true);
			break;
		}
		// Clears the highlight of the previous tab only when there was one and it differs from the
		// new tab.
		if (bottomIndex != 0 && bottomIndex != idx) {
			bottomNav.get(bottomIndex).setSelected(false);
		}
		bottomIndex = idx;
		bottomNav.get(bottomIndex).setSelected(true);
	}

	/**
	 * Each show and hide helper starts its slide only when the view is not already in the target
	 * visibility. The animation listeners flip the visibility: at the start of a show, and at the
	 * end of a hide.
	 */
	private void goneHairMenuBar() {
		if (hairMenuBar.getVisibility() != View.GONE) {
			hairMenuBar.startAnimation(hairMenuBarGoneAnim);
		}
	}

	private void showHairMenuBar() {
		if (hairMenuBar.getVisibility() != View.VISIBLE) {
			hairMenuBar.startAnimation(hairMenuBarShowAnim);
		}
	}

	private void goneHairLayout() {
		if (hairLayout.getVisibility() != View.GONE) {
			hairLayout.startAnimation(hairLayoutGoneAnim);
		}
	}

	/**
	 * Stores the chosen color constant, has the design view recolor the hair, and requests a
	 * redraw.
	 */
	private void setHairColor(int color) {
		hairColor = color;
		mDesignHairView.updateHair(hairColor);
		mDesignHairView.postInvalidate();
	}

	private void goneColorLayout() {
		if (mColorLayout.getVisibility() != View.GONE) {
			mColorLayout.startAnimation(mColorLayoutGoneAnim);
		}
	}

	private void goneFilterLayout() {
		if (mFilterLayout.getVisibility() != View.GONE) {
			mFilterLayout.startAnimation(mFilterLayoutGoneAnim);
		}
	}

	/**
	 * The recommend and fun cases clear hairPage so that the new list starts from page 0. The
	 * filter case only opens the panel, and its list is fetched after the confirm button is
	 * pressed.
	 */
	private void clickHairBtn(HairStatus status) {
		switch (status) {
		case recommend:
			hairPage = null;
			currentStatus = status;
			getRecommend();
			break;
		case fun:
			hairPage = null;
			currentStatus = status;
			getFunhairList();
			break;
		case filter:
			UmAnalystUtils.onEvent(this, "filterhair");
			showFilterLayout();
			goneHairLayout();
			goneHairMenuBar();
			break;
		}
	}

	/**
	 * A null or empty reply hides the strip. Pages numbered above 1 are appended. Page 0 or 1
	 * replaces the list, selects its first hair, applies it, and resets the color radio to warm.
	 */
	private void setHairList(BasePageData<HairInfo> result) {
		if (result == null || result.totalRow <= 0) {
			goneHairLayout();
			return;
		}

		if (result.pageNumber > 1) {
			mRecommendAdapter.addData(result.list);
		} else {
			mRecommendAdapter.setData(result.list);
			mRecommendAdapter.setSelected(0, null);
			curHairInfo = result.list.get(0);
			mDesignHairView.setHairInfo(curHairInfo);
			mColorLayout.check(R.id.warm_btn);
		}
		// The strip is shown only after the data is in place, because showHairLayout will not
		// animate an empty adapter.
		mRecommendAdapter.notifyDataSetChanged();

		showHairLayout();
		isLoading = false;
	}

	private void showHairLayout() {
		// Refuses to slide in an empty strip.
		if (hairLayout.getVisibility() != View.VISIBLE
				&& mRecommendAdapter.getCount() > 0) {
			hairLayout.startAnimation(hairLayoutShowAnim);
		}
	}

	private void showFilterLayout() {
		if (mFilterLayout.getVisibility() != View.VISIBLE) {
			mFilterLayout.startAnimation(mFilterLayoutShowAnim);
		}
	}

	private void showColorLayout() {
		if (mColorLayout.getVisibility() != View.VISIBLE) {
			mColorLayout.startAnimation(mColorLayoutShowAnim);
		}
	}

	/**
	 * The color and filter panels slide in from the left by their own width (250-dimension pixels)
	 * to their resting place. The strip, hair layout, menu bar and bottom bar rise from 1.5 times
	 * their own height below their position. Each hide animation reverses its show animation.
	 */
	private void initAnimation() {
		mColorLayoutShowAnim = new TranslateAnimation(Animation.ABSOLUTE,
				-mColorLayoutWidth, Animation.ABSOLUTE, 0.0F,
				Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_SELF,
				0.0F);
		mColorLayoutShowAnim.setDuration(mAnimDuration);
		mColorLayoutShowAnim.setAnimationListener(new Animation.AnimationListener() {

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
		mColorLayoutGoneAnim = new TranslateAnimation(Animation.ABSOLUTE, 0.0F,
				Animation.ABSOLUTE, -mColorLayoutWidth,
				Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_SELF,
				0.0F);
		mColorLayoutGoneAnim.setDuration(mAnimDuration);
		mColorLayoutGoneAnim.setAnimationListener(new Animation.AnimationListener() {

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

		mFilterLayoutShowAnim = new TranslateAnimation(Animation.ABSOLUTE,
				-mFilterLayoutWidth, Animation.ABSOLUTE, 0.0F,
				Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_SELF,
				0.0F);
		mFilterLayoutShowAnim.setDuration(mAnimDuration);
		mFilterLayoutShowAnim.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
				mFilterLayout.setVisibility(View.VISIBLE);
			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {

			}
		});
		mFilterLayoutGoneAnim = new TranslateAnimation(Animation.ABSOLUTE,
				0.0F, Animation.ABSOLUTE, -mFilterLayoutWidth,
				Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_SELF,
				0.0F);
		mFilterLayoutGoneAnim.setDuration(mAnimDuration);
		mFilterLayoutGoneAnim.setAnimationListener(new Animation.AnimationListener() {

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

		// The Y offsets are relative to the view's own height, so 1.5 starts the strip one and a
		// half heights below its place.
		mHairListLayoutShowAnim = new TranslateAnimation(
				Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_SELF,
				0.0F, Animation.RELATIVE_TO_SELF, 1.5F,
				Animation.RELATIVE_TO_SELF, 0.0F);
		mHairListLayoutShowAnim.setDuration(mAnimDuration);
		mHairListLayoutShowAnim.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
				mHairListLayout.setVisibility(View.VISIBLE);
			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {

			}
		});

		mHairListLayoutGoneAnim = new TranslateAnimation(
				Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_SELF,
				0.0F, Animation.RELATIVE_TO_SELF, 0.0F,
				Animation.RELATIVE_TO_SELF, 1.5F);
		mHairListLayoutGoneAnim.setDuration(mAnimDuration);
		mHairListLayoutGoneAnim.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {

			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {
				mHairListLayout.setVisibility(View.GONE);
			}
		});
		hairLayoutShowAnim = new TranslateAnimation(Animation.RELATIVE_TO_SELF,
				0.0F, Animation.RELATIVE_TO_SELF, 0.0F,
				Animation.RELATIVE_TO_SELF, 1.5f, Animation.RELATIVE_TO_SELF,
				0.0F);
		hairLayoutShowAnim.setDuration(mAnimDuration);
		hairLayoutShowAnim.setAnimationListener(new Animation.AnimationListener() {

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

		hairLayoutGoneAnim = new TranslateAnimation(Animation.RELATIVE_TO_SELF,
				0.0F, Animation.RELATIVE_TO_SELF, 0.0F,
				Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF,
				1.5F);
		hairLayoutGoneAnim.setDuration(mAnimDuration);
		hairLayoutGoneAnim.setAnimationListener(new Animation.AnimationListener() {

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

		hairMenuBarShowAnim = new TranslateAnimation(Animation.RELATIVE_TO_SELF,
				0.0F, Animation.RELATIVE_TO_SELF, 0.0F,
				Animation.RELATIVE_TO_SELF, 1.5f, Animation.RELATIVE_TO_SELF,
				0.0F);
		hairMenuBarShowAnim.setDuration(mAnimDuration);
		hairMenuBarShowAnim.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
				hairMenuBar.setVisibility(View.VISIBLE);
			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {

			}
		});

		hairMenuBarGoneAnim = new TranslateAnimation(Animation.RELATIVE_TO_SELF,
				0.0F, Animation.RELATIVE_TO_SELF, 0.0F,
				Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF,
				1.5F);
		hairMenuBarGoneAnim.setDuration(mAnimDuration);
		hairMenuBarGoneAnim.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {

			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {
				hairMenuBar.setVisibility(View.GONE);
			}
		});

		// The bottom-bar slides have listeners that do nothing, so they never change visibility.
		bottomBarShowAnim = new TranslateAnimation(Animation.RELATIVE_TO_SELF,
				0.0F, Animation.RELATIVE_TO_SELF, 0.0F,
				Animation.RELATIVE_TO_SELF, 1.5f, Animation.RELATIVE_TO_SELF,
				0.0F);
		bottomBarShowAnim.setDuration(mAnimDuration);
		bottomBarShowAnim.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {

			}
		});

		bottomBarGoneAnim = new TranslateAnimation(Animation.RELATIVE_TO_SELF,
				0.0F, Animation.RELATIVE_TO_SELF, 0.0F,
				Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF,
				1.5F);
		bottomBarGoneAnim.setDuration(mAnimDuration);
		bottomBarGoneAnim.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {

			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {
			}
		});
	}

	/**
	 * Does nothing until a hair file is set on the design view, and does nothing if the state is
	 * unchanged. The analytics event fires only on a real toggle.
	 */
	private void setAdjustHaitBtn(boolean isSelected) {
		if (mDesignHairView.hasSetHairFile()
				&& isSelected != mAdjustHairBtnOn) {
			mAdjustHairBtnOn = isSelected;
			mDesignHairView.setDesign(mAdjustHairBtnOn);
			UmAnalystUtils.onEvent(this, "hairadjust");
		}
	}

	/**
	 * Last adjust state pushed to the design view. setAdjustHaitBtn compares against it to avoid
	 * repeated toggles.
	 */
	private boolean mAdjustHairBtnOn = false;

	/**
	 * Resource id of the selected bottom tab, or 0 before the first selection.
	 */
	private int bottomIndex;

	private SparseArray<TextView> bottomNav;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// In experience mode the right action opens the camera. Otherwise it saves and shares the
		// design.
		case R.id.right_btn:
			if (isComeFromExperience) {
				Intent intent = new Intent(this, CameraActivity.class);
				startActivityWithAnim(intent);
			} else {
				saveAndShare();
			}
			break;
		case R.id.warm_btn:
			setHairColor(HairInfo.COLOR_WARM);
			break;
		case R.id.black_btn:
			setHairColor(HairInfo.COLOR_BLACK);
			break;
		case R.id.cool_btn:
			setHairColor(HairInfo.COLOR_COOL);
			break;
		case R.id.filter_cancel_btn:
			goneFilterLayout();
			showHairLayout();
			showHairMenuBar();
			break;
		// The fetch is posted first but runs 500 ms later on the same handler, after the 200 ms
		// panel slide. By then the status, parameters and hairPage reset below are already in
		// place, so the request reads fresh filter parameters and starts at page 0.
		case R.id.filter_sure_btn:
			goneFilterLayout();
			showHairMenuBar();
			handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					getFilterList();
				}
			}, 500);
			currentStatus = HairStatus.filter;
			mFilterParams = mHairFilterAdapter.getFilterParams();
			hairPage = null;
			break;
		case R.id.filterBtn:
			selectBottomNav(R.id.filterBtn);
			break;
		case R.id.colorBtn:
			selectBottomNav(R.id.colorBtn);
			break;
		case R.id.cut_btn:
			selectBottomNav(R.id.cut_btn);
			break;
		}
	}

	/**
	 * Needs a hair on the photo. The composed bitmap is written as a JPEG named after the current
	 * time in milliseconds, and it is recycled once written. The upload only happens when an
	 * account is logged in, but the save screen opens whenever the file exists, using an empty
	 * hair id if no hair was chosen.
	 */
	private void saveAndShare() {
		if (!mDesignHairView.hasSetHairFile()) {
			showLongThoast(getStr(R.string.no_hair_error));
		} else {
			UmAnalystUtils.onEvent(NewHairDesignActivity.this, "designsave");
			Bitmap shareBmp = mDesignHairView.getHair();
			File shareFile = ImageLoadUtil.saveBitmap(shareBmp,
					Constants.design, System.currentTimeMillis() + ".jpg");

			shareBmp.recycle();
			if (shareFile != null && shareFile.exists()) {
				if (Constants.currentAccount != null) {
					HashMap<String, Object> params = new HashMap<String, Object>();
					params.put("pic.accountId", Constants.currentAccount.ids);
					params.put("pic.photo", shareFile);

					if (curHairInfo != null) {
						params.put("pic.hairId", curHairInfo.id);
					}
					// The hue is sent as text by appending an empty string to the view's color
					// value.
					params.put("pic.hue", mDesignHairView.getHairColor() + "");
					serverTask.asyncJson("saveDesignHair", params, 35, null);
				}

				String hairId = curHairInfo != null ? curHairInfo.id : "";
				toSaveActivity(shareFile.getAbsolutePath(), hairId);
			} else {
				ToastUtil.showLongToastCenter(R.string.design_error);
			}
		}
	}

	private void saveUserHair() {
		// The id list starts empty and nothing is appended, so the request below is sent only if
		// the text is non-empty.
		StringBuffer sbIds = new StringBuffer();

		String sIds = sbIds.toString();
		if (!TextUtils.isEmpty(sIds)) {
			HashMap<String, Object> params = new HashMap<String, Object>();
			if (Constants.currentAccount != null) {
				params.put("userid", Constants.currentAccount.ids);
			}

			params.put("Hairid", sIds);
			params.put("Deviceid", Utils.getUUID(this));

			// Sent under request code 51. onServerSuccess has no case for it, so its reply is
			// ignored.
			serverTask.asyncJson("saveUserHair", params, 51, null, false);
		}
	}

	/**
	 * Passes the original photo path, the working photo path, the saved design path and the hair
	 * id to the save screen.
	 */
	private void toSaveActivity(String path, String hairId) {
		SaveActivity.startActivity(NewHairDesignActivity.this, mOriBitmapPath,
				mBitmapPath, path, hairId);
	}

	/**
	 * Every branch parses the reply twice: Gson fills the page fields, then the list array is
	 * rebuilt by the HairInfo factory that matches the list kind. Any parse failure, or a code
	 * with no case such as 35, ends in a log entry or in no action at all.
	 */
	@Override
	public void onServerSuccess(int requestCode, String resultStr,
			long callbackExt, Object requestParam) {
		try {

			JSONObject json = new JSONObject(resultStr);

			switch (requestCode) {
			case 33:
			// Filter (33) and recommendation (31) pages share the ordinary HairInfo parser.
			case 31: {
				hairPage = gson.fromJson(resultStr,
						new TypeToken<BasePageData<HairInfo>>() {
						}.getType());
				JSONArray array = json.getJSONArray("list");
				hairPage.list = HairInfo.create(array);
				setHairList(hairPage);
				break;
			}
			case 37: {
				hairPage = gson.fromJson(resultStr,
						new TypeToken<BasePageData<HairInfo>>() {
						}.getType());
				JSONArray array = json.getJSONArray("list");
				hairPage.list = HairInfo.createFunHairList(array);
				setHairList(hairPage);
				break;
			}
			case 49: {
				hairPage = gson.fromJson(resultStr,
						new TypeToken<BasePageData<HairInfo>>() {
						}.getType());
				JSONArray array = json.getJSONArray("list");
				hairPage.list = HairInfo.createSpringHairList(array);
				setHairList(hairPage);
				break;
			}
			}
		} catch (Exception e) {
			Log4Trace.e(e);
		}
	}

	/**
	 * In experience mode the query is a fixed set of ids. Otherwise it filters by sex and, for
	 * girls, removes hair lengths using two ratios from the facial points. The girl branch reads
	 * indexes up to 19, so it needs at least 20 values in mFacialPoints.
	 */
	private void initRecommendSql() {
		String sql = "";
		if (isComeFromExperience) {
			sql = "ids=1091 or ids=1186 or ids=1362 or ids=1379 or ids=808 or ids=1077";
		} else {
			if (mIsboy) {
				sql = "(h_sex=2 or h_sex=3)";
			} else {
				// girl
				sql = "(h_sex=1 or h_sex=3)";

				float faceWidth = Utils.getDistance(mFacialPoints[8],
						mFacialPoints[9], mFacialPoints[2], mFacialPoints[3]);
				float faceLong = Utils.getDistance(mFacialPoints[4],
						mFacialPoints[5], mFacialPoints[6], mFacialPoints[7]);
				// The ratio falls into one of three bands, and each band appends one excluded
				// hair_length. For example, faceRatio 1.34 lies between 1.32 and 1.36 and appends
				// " and hair_length!=2".
				float faceRatio = faceWidth / faceLong;

				float noseLong = Utils.getDistance(mFacialPoints[18],
						mFacialPoints[19], mFacialPoints[12], mFacialPoints[13]);
				float noseRatio = noseLong / faceWidth;

				// exclude hair lengths that do not fit the facial proportions
				if (faceRatio < 1.32) {
					sql += " and hair_length!=1";
				} else if (faceRatio > 1.36) {
					sql += " and hair_length!=-1";
				} else {
					sql += " and hair_length!=2";
				}

				// The nose ratio is banded the same way and appends a second exclusion. With
				// faceRatio 1.30 and noseRatio 0.36, the same clause " and hair_length!=1" is
				// appended twice.
				if (noseRatio < 0.37) {
					sql += " and hair_length!=1";
				} else if (noseRatio > 0.385) {
					sql += " and hair_length!=-1";
				} else {
					sql += " and hair_length!=2";
				}
			}
		}
		mRecommendSql = sql;
	}

	/**
	 * Clears isLoading for the list request codes so that scrolling can retry. A network error is
	 * shown for every code, including the save upload.
	 */
	@Override
	public void onServerError(int requestCode, long callbackExt,
			Object requestParam) {
		switch (requestCode) {
		case 33:
		case 31: {
			isLoading = false;
			break;
		}
		case 37: {
			isLoading = false;
			break;
		}
		case 49: {
			isLoading = false;
			break;
		}
		}
		showNetError();
	}

	/**
	 * Callback from the filter adapter: it closes the panel, restores the menu bar, and loads fun
	 * hairs from page 0.
	 */
	@Override
	public void onFunHairClick() {
		goneFilterLayout();

		showHairMenuBar();
		clickHairBtn(HairStatus.fun);
	}

	/**
	 * Callback from the filter adapter: it closes the panel and reloads the recommendation query
	 * from page 0.
	 */
	@Override
	public void onRecommendHairClick() {
		goneFilterLayout();

		showHairMenuBar();
		clickHairBtn(HairStatus.recommend);
	}

}
