/*
 * Builds the home tab: initView wires the views, the first initData call with requestMode 0 reads
 * the stored location and fires the page requests, and onServerSuccess routes each response by its
 * request code (177 index page, 131 nearby salons, 210 city works and stylist, 160 unread coupon).
 * Banners arrive separately through BannerController callbacks. The stored location localLbs
 * decides, through isO2O, which sections are requested or hidden. Navigation goes through the
 * IRootInterface delegate, so setDelegate must be called before clicks or the index-page response.
 * onResume dereferences localLbs, so it expects initData to have run first.
 */
package com.renvarel.topvogue.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvarel.common.util.Constants;
import com.renvarel.common.util.ImageLoadUtil;
import com.renvarel.common.util.Log4Trace;
import com.renvarel.common.util.ServerTask;
import com.renvarel.common.util.UmAnalystUtils;
import com.renvarel.common.util.Utils;
import com.renvarel.topvogue.R;
import com.renvarel.topvogue.activity.BarberLoginActivity;
import com.renvarel.topvogue.activity.BarberWorksActivity;
import com.renvarel.topvogue.activity.BaseActivity;
import com.renvarel.topvogue.activity.CityLocationActivity;
import com.renvarel.topvogue.activity.LoginActivity;
import com.renvarel.topvogue.activity.LuckyPacketActivity;
import com.renvarel.topvogue.activity.PublishWorksActivity;
import com.renvarel.topvogue.activity.SalonReservationOrdersActivity;
import com.renvarel.topvogue.activity.TdcWebViewActivity;
import com.renvarel.topvogue.adapter.BannerMainTabAdapter;
import com.renvarel.topvogue.adapter.SalonNearbyRecommentAdapter;
import com.renvarel.topvogue.controller.BannerController;
import com.renvarel.topvogue.dialog.YesOrNoDialog;
import com.renvarel.topvogue.entity.Banner;
import com.renvarel.topvogue.entity.Tag;
import com.renvarel.topvogue.entity.response.GetBanner;
import com.renvarel.topvogue.entity.response.GetIndexCiytWorksHairAndStylist;
import com.renvarel.topvogue.entity.response.GetNearSalon;
import com.renvarel.topvogue.extend.lbs.LbsUtils;
import com.renvarel.topvogue.model.CouponRes;
import com.renvarel.topvogue.model.HairColumn;
import com.renvarel.topvogue.model.HomePage;
import com.renvarel.topvogue.model.LbsInfo;
import com.renvarel.topvogue.view.FixGridLayout;
import com.renvarel.topvogue.view.RoundedImageView;
import com.google.gson.Gson;

import java.util.HashMap;

import org.json.JSONException;

public class HomepageFragment extends BaseFragment implements ServerTask.ServerCallBack, View.OnClickListener {

	/**
	 * Created lazily on the first city mismatch and reused for later prompts.
	 */
	private YesOrNoDialog lbsNoticeDialog;
	private Gson gson = new Gson();
	private HomePage homePage;
	private BannerMainTabAdapter bannerAdapter;
	private LinearLayout banner;
	/**
	 * Location snapshot read from local storage on first init. Its isO2O flag selects the salon,
	 * city-works, wallet and experience variants.
	 */
	private LbsInfo localLbs;
	private StylistWorksFragment stylistWorksFragment;
	private ServerTask serverTask;
	private View nearbySalon;
	private RelativeLayout ADBLayout;
	private ImageView ADBImg;
	private TextView ADBtitle;
	private ImageView experience;
	private TextView experienceTitle;
	private View hairTrendsBannerArea;
	private ImageView hairTrendsImg;
	private TextView hairTrendsTxt;
	private View thisWeekPopularBarber;
	private TextView thisWeekBarberName;
	private TextView workNum;
	private RoundedImageView headIcon;
	private ImageView sameCityWorkPhoto;
	/**
	 * Null until setDelegate is called. onClick and dealWorkHairs dereference it.
	 */
	private IRootInterface delegate = null;
	private View sameCityWorksSelection;
	private TextView sameCityTitle;
	private TextView thisWeekTitle;
	private TextView release_textview = null;
	private ImageView head_imageview = null;
	private View leftarea_view = null;
	private TextView name_textview = null;
	private TextView thisWeekBarberSalonName;
	private TextView praiseNum;
	private FixGridLayout workTags;
	private View workTagsArea;
	private ImageView walletImageView = null;

	/**
	 * These two values are stored as bottombanner's tag in onResume; onClick maps them to page
	 * numbers 35 and 36.
	 */
	private int FIRST_RESISTER_BARBER = 1;
	private int PUBLISH_WORK_RETURN = 2;
	private ImageView bottombanner;

	/**
	 * Makes the network loading in initData happen once. Later calls only refresh the avatar, the
	 * wallet and the coupon check.
	 */
	private boolean isInit = false;

	@Override
	protected int getContentView() {
		// serverTask is created here, so any request issued before this call would hit a null
		// field.
		serverTask = new ServerTask(activity, this);
		return R.layout.main_tab_layout;
	}

	@Override
	protected void initView() {
		bottombanner = (ImageView) findViewById(R.id.bottomBanner);
		bottombanner.setOnClickListener(this);

		// The works grid is a child fragment found by its container id; dealWorkHairs binds data
		// and the delegate to it.
		stylistWorksFragment = (StylistWorksFragment) fragmentManager
				.findFragmentById(R.id.works_grid_area);
		nearbySalon = findViewById(R.id.home_salon);
		banner = (LinearLayout) findViewById(R.id.home_banner);
		experience = (ImageView) findViewById(R.id.home_experience);
		experienceTitle = (TextView) findViewById(R.id.home_experience_title);
		findViewById(R.id.home_experience_area).setOnClickListener(this);
		findViewById(R.id.home_hair_area).setOnClickListener(this);
		findViewById(R.id.home_interest_area).setOnClickListener(this);

		findViewById(R.id.hair_trends).setOnClickListener(this);

		workTagsArea = findViewById(R.id.works_tags_area);
		workTags = (FixGridLayout) findViewById(R.id.works_tags);
		findViewById(R.id.works_tags_more).setOnClickListener(this);
		// Tags are limited to one row; works_tags_more opens the full list with mark id 0.
		workTags.setMaxLine(1);

		hairTrendsBannerArea = findViewById(R.id.hair_trends_banner_area);
		hairTrendsImg = (ImageView) findViewById(R.id.hair_trends_banner);
		hairTrendsTxt = (TextView) findViewById(R.id.hair_trends_banner_text);
		hairTrendsBannerArea.setOnClickListener(this);

		head_imageview = (ImageView) findViewById(R.id.left_area_head);
		head_imageview.setOnClickListener(this);

		release_textview = (TextView) findViewById(R.id.release_work_textview);
		release_textview.setOnClickListener(this);
		leftarea_view = findViewById(R.id.left_area_list);
		leftarea_view.setOnClickListener(this);
		name_textview = (TextView) findViewById(R.id.left_area_name);
		walletImageView = (ImageView) findViewById(R.id.wallet_base_bar);
		walletImageView.setOnClickListener(this);

		ADBLayout = (RelativeLayout) findViewById(R.id.adb_layout);

		ADBImg = (ImageView) findViewById(R.id.adb_img);
		ADBtitle = (TextView) findViewById(R.id.adb_title);

		// The adapter is bound to the banner layout now and filled later by loadBanner in
		// setBanners.
		bannerAdapter = new BannerMainTabAdapter(activity, banner, true);

		sameCityWorksSelection = findViewById(R.id.same_city_works_selection);
		sameCityWorksSelection.setOnClickListener(this);

		thisWeekPopularBarber = findViewById(R.id.this_week_popular_barber);
		thisWeekPopularBarber.setOnClickListener(this);
		sameCityTitle = (TextView) findViewById(R.id.same_city_title);
		thisWeekTitle = (TextView) findViewById(R.id.this_week_title);
		thisWeekBarberName = (TextView) findViewById(R.id.work_area_name);
		thisWeekBarberSalonName = (TextView) findViewById(R.id.salon_name);
		praiseNum = (TextView) findViewById(R.id.work_praise_num);
		workNum = (TextView) findViewById(R.id.week_stylist_works_num);
		headIcon = (RoundedImageView) findViewById(R.id.head_icon);
		sameCityWorkPhoto = (ImageView) findViewById(R.id.background);

	}

	@Override
	protected void initData(int requestMode, Object... objects) {
		// Only requestMode 0 is handled; any other mode does nothing.
		switch (requestMode) {
		case 0:
			if (!isInit) {
				isInit = true;
				// localLbs must be set before getHomePage, because getNearSalon reads
				// localLbs.isO2O.
				localLbs = LbsUtils.getLbsFromLocal();
				checkLbsInfo();
				getHomePage();
				// For O2O the city section is requested here and made visible only on a successful
				// 210 response; otherwise it is hidden outright.
				if (localLbs.isO2O) {
					getIndexCiytWorksHairAndStylist();
				} else {
					findViewById(R.id.city_works_selection).setVisibility(
							View.GONE);
				}
			}
			// objects[0] must be a Boolean. The true branch reads Constants.currentAccount, so
			// true is expected only when an account is present.
			if ((Boolean) objects[0]) {
				// 展示头像
				ImageLoadUtil.setImage(head_imageview,
						Constants.currentAccount.photo, Constants.portrait);
				if (localLbs.isO2O && Constants.currentAccount.isBarber
						&& Constants.currentAccount.stylist != null) {
					// The wallet shows only for an O2O barber whose stylist roleid is 2 or 3; for
					// example roleid 1 hides it.
					if (Constants.currentAccount.stylist.roleid == 2
						|| Constants.currentAccount.stylist.roleid == 3){
							walletImageView.setVisibility(View.VISIBLE);
					} else {
						walletImageView.setVisibility(View.GONE);
					}
				} else {
					walletImageView.setVisibility(View.GONE);
				}
				// The response comes back as code 160 and may open the lucky packet dialog.
				checkoutLuckyPacket();
			} else {
				// 展示头像
				ImageLoadUtil.resetImage(head_imageview,
						R.drawable.index_portrait1);
				walletImageView.setVisibility(View.GONE);
			}
			break;
		}

	}

	private void getHomePage() {
		// Code 177 ties this response to the caching and parsing branch in onServerSuccess and to
		// the cache fallback in onServerError.
		serverTask.asyncJson("getIndexPage", null,
				177, null);
		// The home banners fill the carousel and the ad banner the single ad block. See setBanners.
		getBanner(Banner.LOCATION_HOME_PAGE, 0);
		getBanner(Banner.LOCATION_HOME_PAGE_ADB, 1);
		// getNearSalon hides the salon section itself when the location is not O2O.
		getNearSalon();
	}

	@Override
	public void onServerSuccess(int requestCode, String result, long requestTime, Object bindData) {
		try {
			// A local Gson is used here. Any parse error or null dereference below is caught and
			// logged, leaving the views as they were.
			Gson gson = new Gson();
			switch (requestCode) {
			case 210: 
				GetIndexCiytWorksHairAndStylist stylistResult = gson.fromJson(result, GetIndexCiytWorksHairAndStylist.class);
				// On failure the city section keeps its current visibility.
				if (stylistResult.isSuccess()) {
					findViewById(R.id.city_works_selection).setVisibility(View.VISIBLE);
					initCiytWorksHairAndStylistData(stylistResult);
				}
			    break;
			case 131:
				GetNearSalon salonResult = gson.fromJson(result, GetNearSalon.class);
				nearSalonControl(salonResult);

				break;
			case 177:
				// The raw JSON is cached before parsing, so onServerError can replay the last body
				// received for 177.
				setSpValue("cache_article", result);
				homePage = gson.fromJson(result, HomePage.class);
				dealHomeData();
				break;
			case 160: 
				handleCouponRes(result);
				break;
			}
		} catch (Exception e) {
			Log4Trace.e(e);
		}
	}
	
	@Override
	public void onServerError(int requestCode, long requestTime, Object bindData) {
		switch (requestCode) {
		case 177:
			// Only 177 has a fallback. The "" default from getSpValue means no cache, and then
			// nothing is rendered.
			String cacheValue = getSpValue("cache_article");
			if (!TextUtils.isEmpty(cacheValue)) {
				try {
					homePage = gson.fromJson(cacheValue, HomePage.class);
					dealHomeData();
				} catch (Exception e) {
					Log4Trace.e(e);
				}
			}
			break;
		}
	}

	private void handleCouponRes(String result) {
		Gson gson = new Gson();
		final CouponRes couponRes = gson.fromJson(result, CouponRes.class);
		if (couponRes != null && couponRes.isSuccess()) {
			showLuckyPacketDialog(couponRes);
		}
	}

	private void setSpValue(String key, String value) {
		SharedPreferences sharedPreferences = PreferenceManager
				.getDefaultSharedPreferences(activity);
		SharedPreferences.Editor edit = sharedPreferences.edit();
		// The key is removed and rewritten in one editor. commit writes synchronously.
		edit.remove(key);
		edit.putString(key, value);
		edit.commit();
	}

	private String getSpValue(String key) {
		SharedPreferences sharedPreferences = PreferenceManager
				.getDefaultSharedPreferences(activity);
		// A missing key yields "", which onServerError treats as no cache.
		return sharedPreferences.getString(key, "");
	}

	private void nearSalonControl(GetNearSalon salonResult)
			throws JSONException {
		// A null result, a null list or an empty list all hide the section.
		if (salonResult == null || salonResult.list == null
				|| salonResult.list.size() <= 0) {
			// 隐藏
			nearbySalon.setVisibility(View.GONE);
			return;
		}
		nearbySalon.setVisibility(View.VISIBLE);
		findViewById(R.id.salon_more_layout).setOnClickListener(this);

		LinearLayout salonContent = (LinearLayout) findViewById(R.id.home_salon_content);
		// The adapter is built only for its side effect of filling salonContent. Its reference is
		// not kept.
		new SalonNearbyRecommentAdapter(
				activity, salonContent, salonResult.list);

	}

	private void adbBannerControl(final Banner banner) {
		// Clicks on this block go to the anonymous listener below, not to the fragment's onClick.
		ADBLayout.setTag(banner.url);
		ADBLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				BannerController.clickedBanner(activity, banner);
			}
		});
		ImageLoadUtil.setImage(ADBImg, banner.photo);
		if (!TextUtils.isEmpty(banner.title)) {
			ADBtitle.setVisibility(View.VISIBLE);
			ADBtitle.setText(banner.title);
		} else {
			ADBtitle.setVisibility(View.GONE);
		}
	}

	private void getNearSalon() {
		// Outside O2O nothing is requested and the section is hidden.
		if (!localLbs.isO2O) {
			nearbySalon.setVisibility(View.GONE);
			return;
		}
		HashMap<String, Object> hashMap = new HashMap<String, Object>();
		hashMap.put("cityid", localLbs.cityId);
		hashMap.put("longitude", localLbs.longitude);
		hashMap.put("latitude", localLbs.latitude);
		// At most 6 salons are asked for.
		hashMap.put("pageSize", 6);
		serverTask.asyncJson("getNearSalon", hashMap,
				131, "salon", false);
	}

	/**
	 * The second argument is forwarded unchanged to BannerController.
	 */
	private void getBanner(final int type, int requestTime) {
		BannerController.getBanners(type, requestTime, new BannerController.CallBack() {

			@Override
			public void setBanners(long bannerType, GetBanner getBanner) {
				// Only the first ad banner is shown. An empty list hides the block.
				if (bannerType == Banner.LOCATION_HOME_PAGE) {
					// A successful, non-empty banner list shows the carousel; anything else hides
					// it.
					if (getBanner.isSuccess() && getBanner.banner.size() > 0) {
						HomepageFragment.this.banner.setVisibility(View.VISIBLE);
						HomepageFragment.this.bannerAdapter.loadBanner(getBanner.banner);
					} else {
						HomepageFragment.this.banner.setVisibility(View.GONE);
					}
				} else if (bannerType == Banner.LOCATION_HOME_PAGE_ADB) {
					if (getBanner.isSuccess() && getBanner.banner.size() > 0) {
						ADBLayout.setVisibility(View.VISIBLE);
						adbBannerControl(getBanner.banner.get(0));
					} else {
						ADBLayout.setVisibility(View.GONE);
					}
				}
			}
		});
	}

	private void dealHomeData() {
		// With no page data the hair and tag areas keep whatever they showed before.
		if (homePage == null){
			return;
		}
		// Only the first hair column is shown. Its id is stored as the area's tag, and that view
		// is what onClick passes to toArticleDetail.
		if (homePage.hair != null && homePage.hair.size() > 0) {
			HairColumn hairColumn = homePage.hair.get(0);
			hairTrendsBannerArea.setTag(hairColumn.id);
			ImageLoadUtil.setImage(hairTrendsImg, hairColumn.topimage,
					R.drawable.default_horizontal);
			hairTrendsTxt.setText(hairColumn.title);
		}
		dealWorkHairs();
	}

	private void dealWorkHairs() {
		// The works grid is bound only when tags exist; with no tags it keeps its previous data.
		if (homePage.performanceTagList != null
				&& homePage.performanceTagList.size() > 0) {
			workTagsArea.setVisibility(View.VISIBLE);
			// Old tag views are cleared so a second response, such as a cached replay, does not
			// duplicate them.
			workTags.removeAllViews();
			for (Tag tag : homePage.performanceTagList) {
				TextView tagView = (TextView) inflater.inflate(
						R.layout.text_tag_main_part, workTags, false);
				tagView.setText(tag.name);
				// onClick's work_tag case reads this id back through toString and Integer.valueOf.
				tagView.setTag(tag.id);
				tagView.setOnClickListener(this);
				workTags.addView(tagView);
			}
			stylistWorksFragment.bindData(0, homePage.workshair);
			// The delegate is passed at bind time, so a delegate set after this response does not
			// reach the grid until the next bind.
			stylistWorksFragment.setDelegate(delegate);
		} else {
			workTagsArea.setVisibility(View.GONE);
		}
	}

	/**
	 * 请求同城发型作品精选，本周人气发型师请求
	 */
	private void getIndexCiytWorksHairAndStylist() {
		HashMap<String, Object> hashMap = new HashMap<String, Object>();
		// The city id comes from the stored snapshot, not from a fresh location fix.
		hashMap.put("city_id", localLbs.cityId);
		serverTask.asyncJson("getIndexCiytWorksHairAndStylist", hashMap,
				210, null);
	}
	
	/**
	 * 展示同城发型作品精选和本周人气发型师数据
	 */
	private void initCiytWorksHairAndStylistData(GetIndexCiytWorksHairAndStylist stylistResult) {
	   // Both titles are prefixed with the stored city name.
	   sameCityTitle.setText(localLbs.cityName + "·同城作品精选");
	   thisWeekTitle.setText(localLbs.cityName + "·本周人气发型师");
	   thisWeekBarberName.setText(stylistResult.city_popular_stylist.nickname);
	   thisWeekBarberSalonName.setText(stylistResult.city_popular_stylist.salon);	   
	   // Appending "" turns the count into a String; passing the int itself would call the
	   // setText(int) overload and be read as a resource id.
	   praiseNum.setText(stylistResult.city_popular_stylist.praiseNum + "");
	   workNum.setText(stylistResult.city_popular_stylist.worksNum + "");
	   ImageLoadUtil.setImage(headIcon,stylistResult.city_popular_stylist.photo,
	    		Constants.photo);
	   
	   ImageLoadUtil.setImage(sameCityWorkPhoto,stylistResult.city_works_hair.photo,
	    		Constants.photo);
	}

	@Override
	public void onClick(View v) {
		// Cases are keyed by view id, so each clickable view needs a distinct id.
		switch (v.getId()) {
		case R.id.left_area_head:
			UmAnalystUtils.onEvent(activity, "homepage_my_top");
			delegate.setTabSelection(3);
			break;
		case R.id.left_area_list:
			UmAnalystUtils.onEvent(activity,"homepage_select_city");
			Intent intent_city = new Intent(activity,
					CityLocationActivity.class);
			BaseActivity.startActivityWithAnim(activity, intent_city);
			break;
		case R.id.wallet_base_bar:
			SalonReservationOrdersActivity.startActivity(activity);
			break;
		case R.id.release_work_textview:
			publishWorks();
			break;
		case R.id.home_experience_area:// 我要体验
			// Outside O2O this opens the camera in style 1; in O2O it opens the service zone with
			// category -1.
			if(!localLbs.isO2O){ 
				UmAnalystUtils.onEvent(activity, "experience");
				delegate.toCamera(1);
			} else { 
			    delegate.openServiceZoneWithDefaultCategoryId(-1);
			    UmAnalystUtils.onEvent(activity, "homepage_service_zone");
			}
			break;
		case R.id.home_hair_area:// 给我设计
			UmAnalystUtils.onEvent(activity, "homepage_hair_design");
			delegate.toCamera(0);
			break;
		case R.id.home_interest_area:// 附近热门发型师
			UmAnalystUtils.onEvent(activity, "homepage_near_popular_stylist");
			delegate.openFindBeautyWithSection(1);
			break;
		case R.id.salon_more_layout:// 查看更多美发店
		    UmAnalystUtils.onEvent(activity, "homepage_more_salon");
			delegate.setTabSelection(1);
			break;
		case R.id.hair_trends:
			delegate.toArticleList(1);
			break;
		case R.id.hair_trends_banner_area:// 查看发型趋势
			delegate.toArticleDetail(v,
					1);
			UmAnalystUtils.onEvent(activity, "homepage_hair_fashion_article");
			break;
		case R.id.works_tags_more:// 更多标签
			delegate.openWorkHairWithDefaultMarkId(0);
			break;
		case R.id.same_city_works_selection:
			UmAnalystUtils.onEvent(getActivity(), "local_works");
			BarberWorksActivity.startActivity(getActivity(),
					"", 206);
			break;
		case R.id.this_week_popular_barber:
			UmAnalystUtils.onEvent(activity, "homepage_near_popular_stylist");
			delegate.openFindBeautyWithSection(1);
			break;
		case R.id.bottomBanner:// 底部横幅
			UmAnalystUtils.onEvent(activity, "homepage_stylist_guide");
			String url = "";
			int i = 0;
			// The tag is a boxed Integer compared by equals. For example, tag 1 gives i = 35 and
			// tag 2 gives i = 36; any other tag leaves i at 0.
			if (bottombanner.getTag().equals(FIRST_RESISTER_BARBER)){
				i=35;
			} else  if (bottombanner.getTag().equals(PUBLISH_WORK_RETURN)){
				i=36;
			}
			url=Constants.SERVER_getBeatifulHair_URL+i;
			TdcWebViewActivity.startActivity(activity, url, "", true);
			UmAnalystUtils.onEvent(activity, "hairinfo");
			// The banner hides after one click and reappears only when onResume sets it again.
			bottombanner.setVisibility(View.GONE);
			break;
		case R.id.work_tag:
			delegate.openWorkHairWithDefaultMarkId(Integer.valueOf(v.getTag().toString()));
			break;
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// The city label is refreshed on every resume from the stored snapshot.
		name_textview.setText(localLbs.cityName);
		// Both Constants flags are one-shot: each is reset to "false" once the banner is shown.
		if (Constants.IF_IS_FIRST_RESISTER_BARBER_RETURN.equals("true")) {
			bottombanner.setVisibility(View.VISIBLE);
			bottombanner.setTag(FIRST_RESISTER_BARBER);
			Constants.IF_IS_FIRST_RESISTER_BARBER_RETURN = "false";
		} else  if (Constants.IF_IS_BARBER_PUBLISH_RETURN.equals("true")) {
			//当且仅当首次发布作品才显示
			if (Utils.getSpValue(activity, "FIRST_PUBLISH_WORK") == null){
				bottombanner.setVisibility(View.VISIBLE);
				bottombanner.setBackgroundResource(R.drawable.bottom_banner_bg2);
				bottombanner.setTag(PUBLISH_WORK_RETURN);
				Constants.IF_IS_BARBER_PUBLISH_RETURN = "false";
				Utils.spSaveString(activity, "FIRST_PUBLISH_WORK","NO");
			}
		}
		// The entry icon and title follow the same isO2O split as the home_experience_area click.
		if (localLbs.isO2O) {
			experience.setImageResource(R.drawable.home_service_selector);
			experienceTitle.setText(R.string.home_service);
		} else {
			experience.setImageResource(R.drawable.home_experience_selector);
			experienceTitle.setText(R.string.home_experience);
		}
	}

	private void checkLbsInfo() {
		// This observer removes itself on its first callback. It prompts only when a successful
		// fix reports a city id that differs from the stored one.
		LbsUtils.addObserver("mainTabObs", new LbsUtils.LbsObserver() {
			@Override
			public void getLbsInfo(LbsInfo lbsInfo) {
				LbsUtils.removeObserver("mainTabObs");
				if (!lbsInfo.isSuccess)
					return;
				if (localLbs.cityId != lbsInfo.cityId) { 
					showLbsNoticeDialog();
				}
			}
		});

		// This UI observer re-requests banners, salons and the city section on each location
		// update. getNearSalon still reads localLbs, while the branch below reads the fresh
		// lbsInfo.
		LbsUtils.addUILbsObserver("HomepageFragment", new LbsUtils.LbsObserver() {

			@Override
			public void getLbsInfo(LbsInfo lbsInfo) {
				getBanner(Banner.LOCATION_HOME_PAGE, 0);
				getBanner(Banner.LOCATION_HOME_PAGE_ADB, 1);
				getNearSalon();
				if (lbsInfo.isO2O) {
					getIndexCiytWorksHairAndStylist();
				} else {
					findViewById(R.id.city_works_selection).setVisibility(
							View.GONE);
				}
			}
		});
		// The request is made after both observers are registered, so neither misses the first
		// result.
		LbsUtils.requestLbsInfo();
	}

	private void showLbsNoticeDialog() {
		// The dialog is built once; later calls reuse it with a new message.
		if (lbsNoticeDialog == null) {
			lbsNoticeDialog = new YesOrNoDialog(activity, new YesOrNoDialog.CallBack() {

				@Override
				public void yes() {
					// Yes saves the new location and reruns onResume to refresh the city label,
					// the banner and the entry variant.
					LbsUtils.saveLbsToLocal();
					onResume();
				}

				@Override
				public void no() {
					// No restores LbsUtils' current location from local storage.
					LbsUtils.revertLbsFromLocal();
				}
			});
		}
		// The message names the city LbsUtils currently holds, not localLbs.
		lbsNoticeDialog.showDialog(String.format(
				getString(R.string.change_locate_tips),
				LbsUtils.getLbsInfo().cityName));
	}

	public void setDelegate(IRootInterface delegate) {
		this.delegate = delegate;
	}

	/**
	 * 查询是否有未读红包
	 */
	private void checkoutLuckyPacket() {
		HashMap<String, Object> hashMap = new HashMap<String, Object>();
		// Called only from initData's true branch, where currentAccount is expected to be set.
		hashMap.put("account_id", Constants.currentAccount.ids);
		serverTask.asyncJson("getLastUnreadUserCoupon", hashMap,
				160, "coupon", false);
	}

	/**
	 * 显示拆优惠券红包
	 */
	private void showLuckyPacketDialog(final CouponRes couponRes) {
		// A new dialog is built on each call; the click opens the coupon page and then dismisses
		// it.
		if (couponRes != null) {
			final Dialog dialog = new Dialog(activity, R.style.portraiImageDialog);
			dialog.setContentView(R.layout.lucky_packet_dialog);
			ImageView luckyPacket = (ImageView) dialog
					.findViewById(R.id.lucky_packet_imageview);
			luckyPacket.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					UmAnalystUtils.onEvent(activity, "view_lucky_packet_homepage");
					LuckyPacketActivity.startActivity(activity, couponRes.coupon,couponRes.url);
					dialog.dismiss();
				}
			});
			dialog.show();
		}
	}

	private void publishWorks() {
		UmAnalystUtils.onEvent(activity, "publish_home");
		// A null account goes to LoginActivity with 1; a non-barber account goes to
		// BarberLoginActivity; only barbers reach publishing.
		if (Constants.currentAccount == null) {
			LoginActivity.startActivity(activity, 1);
		} else {
			if (Constants.currentAccount.isBarber) {
				PublishWorksActivity.startActivity(activity);
			} else {
				BarberLoginActivity.startActivity(activity);
			}
		}
	}
}
