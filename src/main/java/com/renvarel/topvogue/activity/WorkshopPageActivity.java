/*
 * Shows one salon's home page and keeps it in step with the server. onCreate binds the views, then
 * initData reads the salon id and display mode from the Intent and sends the home-page request.
 * Every request goes through the shared ServerTask with an integer handler code, and
 * onServerSuccess switches on that code to parse the reply and pass it to a loader or updater. The
 * home-page reply fills the salon header and the barber, service and comment tabs, and in full
 * mode also the discounts and works; it then chains a photo request. Clicks on tabs, the collect
 * icon, the phone row or the more-barbers row either update views in place or send further
 * requests, whose replies come back through the same switch.
 */
package com.renvarel.topvogue.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvarel.common.util.AnimFlipHorizontal;
import com.renvarel.common.util.AnimHeightCompute;
import com.renvarel.common.util.Constants;
import com.renvarel.common.util.Log4Trace;
import com.renvarel.common.util.ServerTask;
import com.renvarel.common.util.UmAnalystUtils;
import com.renvarel.common.util.Utility;
import com.renvarel.common.util.Utils;
import com.renvarel.topvogue.R;
import com.renvarel.topvogue.adapter.DiscountAdapter;
import com.renvarel.topvogue.adapter.ItemSalonPageBarbersAdapter;
import com.renvarel.topvogue.adapter.ItemSalonPageServicesAdapter;
import com.renvarel.topvogue.adapter.ItemServiceCommentsAdapter;
import com.renvarel.topvogue.adapter.WorkshopPageDiscountAdapter;
import com.renvarel.topvogue.controller.LoginController;
import com.renvarel.topvogue.extend.lbs.LbsUtils;
import com.renvarel.topvogue.model.BarberList;
import com.renvarel.topvogue.model.BarberPage;
import com.renvarel.topvogue.model.BarberWork;
import com.renvarel.topvogue.model.DiscountItem;
import com.renvarel.topvogue.model.DiscountPageInfo;
import com.renvarel.topvogue.model.Salon;
import com.renvarel.topvogue.model.SalonCategoryPage;
import com.renvarel.topvogue.model.SalonEnvPage;
import com.renvarel.topvogue.model.SalonHomePageInfo;
import com.renvarel.topvogue.model.ServiceCommentPage;
import com.renvarel.topvogue.view.list.ListViewBuilder;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

/**
 * Acts as its own click listener, ServerTask callback and discount-list listener, so the server
 * task and the discount adapter call back into this one instance.
 */
public class WorkshopPageActivity extends BaseActivity implements View.OnClickListener, ServerTask.ServerCallBack,
		DiscountAdapter.DiscountEventListener {

	/**
	 * Salon id from the launching Intent; it is sent with every request and passed on to each
	 * screen this page opens.
	 */
	private String salonId = null;

	private TextView addressText = null;
	private TextView featuresText = null;
	private View featuresTextArea;
	private ListView discountListView = null;
	private ImageView coverImage = null;
	private ImageView subImgView = null;
	private ImageView anchorImgView = null;
	private TextView photoNumText = null;
	private RelativeLayout reservationLayout = null;
	private RelativeLayout allBarberLayout = null;
	private TextView allBarberText = null;
	private TextView requestSalonText = null;
	private TextView salonNameText = null;
	private LinearLayout allWorksTitleLayout = null;

	private DiscountPageInfo discount;
	/**
	 * Trimmed phone number, set only when the salon has a non-blank phone; the call row is shown
	 * only in that case, so the call intent has a number to dial.
	 */
	private String salonPhone = null;
	private Salon salonInfo;
	/**
	 * Paths of the salon photos for the picture viewer; it stays null until a photo reply with at
	 * least one row arrives, and photo clicks do nothing while it is null.
	 */
	private ArrayList<String> photos;
	private BarberPage worksHair;
	/**
	 * Holds the four fixed work thumbnails in layout order; updateBarberWorks fills them by index
	 * and hides the unused ones.
	 */
	private List<ImageView> worksList = new ArrayList<ImageView>();
	private RelativeLayout more;
	private LinearLayout commentArea;
	private View detail;
	private RelativeLayout detailLayout;
	private LinearLayout barberListLayout;
	/**
	 * Passed to appendDataList with each barber page: true for the list that comes with the home
	 * page, false for a page fetched from the more-barbers row.
	 */
	private boolean isReloadBarberList = false;
	private ImageView rightCollectionIcon;
	private AnimFlipHorizontal animFlipHorizontal;
	/**
	 * Display mode from the Intent, default 0. A value of 1 shows the introduction, photos,
	 * discounts and works at once; any other value hides them behind the detail row until it is
	 * tapped.
	 */
	private int showType;
	private LinearLayout barberListArea;
	private LinearLayout serviceListArea;
	private TextView serviceListButton;
	private View serviceListButtonArea;
	private View commentListArea;
	private TextView commentListButton;
	private View commentListButtonArea;

	private TextView barberListButton;
	private View barberListButtonArea;

	private TextView vipDiscount;

	/**
	 * Created in the constructor with this activity as both context and callback, so it exists
	 * before onCreate sends the first request.
	 */
	private ServerTask serverTask = null;
	private ServiceCommentPage comment;
	private ListViewBuilder barberListAdapter;
	private ListViewBuilder commentBuilder;
	private ListViewBuilder serviceListAdapter;
	/**
	 * These three fields record the current tab so that selectButton can restore the previous one;
	 * all are null until the first selection.
	 */
	private TextView selectedButton;
	private View selectedButtonArea;
	private View selectedArea;
	private int roleid;

	public WorkshopPageActivity() {
		super();
		serverTask = new ServerTask(this, this);
	}

	/**
	 * Switches the authed-salon block between VISIBLE and GONE; updateSalonInfo shows it only when
	 * the salon status is 2.
	 */
	private void displayUnauthSalonBlock(boolean isShow) {
		if (isShow) {
			findViewById(R.id.authed_salon_block).setVisibility(View.VISIBLE);
		} else {
			findViewById(R.id.authed_salon_block).setVisibility(View.GONE);
		}
	}

	private void displayUnauthSalonDiscount(boolean isShow) {
		if (isShow) {
			findViewById(R.id.discount_block).setVisibility(View.VISIBLE);
		} else {
			findViewById(R.id.discount_block).setVisibility(View.GONE);
		}
	}

	/**
	 * Shown only in full mode, and only when the introduction text is non-empty.
	 */
	private void displayUnauthSalonIntroduce(boolean isShow) {
		if (isShow) {
			findViewById(R.id.features_block).setVisibility(View.VISIBLE);
		} else {
			findViewById(R.id.features_block).setVisibility(View.GONE);
		}
	}

	/**
	 * The request link appears only when the server says to show it and the salon status is not 2.
	 * salonInfo is already loaded here, because the request that leads to this call is sent from
	 * updateSalonInfo.
	 */
	private void displayUnauthSalonRequest(boolean isShow) {
		if (isShow) {
			if (salonInfo.status != 2) {// 未认证
				requestSalonText.setVisibility(View.VISIBLE);
			} else {
				requestSalonText.setVisibility(View.GONE);
			}
		} else {
			requestSalonText.setVisibility(View.GONE);
		}
	}

	private void displayUnauthSalonWorksHair(boolean isShow) {
		if (isShow) {
			findViewById(R.id.works_block).setVisibility(View.VISIBLE);
		} else {
			findViewById(R.id.works_block).setVisibility(View.GONE);
		}
	}

	/**
	 * Sends the salon id and the current coordinates from LbsUtils under handler 124; the show
	 * flag in the reply drives displayUnauthSalonRequest. It runs on every updateSalonInfo call,
	 * so tapping the detail row sends it again.
	 */
	private void getLocation() {
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("salonId", salonId);
		params.put("latitude", LbsUtils.getLbsInfo().latitude);
		params.put("longitude", LbsUtils.getLbsInfo().longitude);
		serverTask.asyncJson("getApplicationBarStatus", params, 124, "salon", false);
	}

	/**
	 * Both discount-list callbacks use this, so tapping an item or its right button opens the same
	 * detail screen with the discount and salon ids.
	 */
	private void goDiscount(String id) {
		UmAnalystUtils.onEvent(this, "salon_page_discount");
		Intent intent = new Intent(this, DiscountDetailActivity.class);
		intent.putExtra("key_discount_id", id);
		intent.putExtra("key_salon_id", salonId);
		startActivityWithAnim(intent);
	}

	/**
	 * Opens the map only when salon data has loaded and both coordinates are non-empty; the
	 * address passed is the plain concatenation of province, city, area and street.
	 */
	private void goSalonLocate() {
		if (salonInfo != null && !salonInfo.latitude.equals("") && !salonInfo.longitude.equals("")) {
			String fullAddr = salonInfo.province + salonInfo.city + salonInfo.area + salonInfo.address;
			SalonLocate.startMe(this, salonInfo.name, fullAddr, salonInfo.latitude, salonInfo.longitude);
		}
	}

	private void goSalonWorks() {
		BarberWorksActivity.startActivity(this, salonId, 89);
	}

	/**
	 * Runs from onCreate and again from onNewIntent, so a new salon id replaces the old one and
	 * the whole page is requested again.
	 */
	private void initData(Intent intent) {
		salonId = intent.getStringExtra("key_salon_id");
		showType = intent.getIntExtra("key_showType", 0);
		requestSalonPageInfo();
	}

	/**
	 * Must run before initData, because the server replies write straight into the views looked up
	 * here. The three tab areas call selectButton with 1, 2 or 3, and the other clickable views go
	 * through onClick by view id.
	 */
	private void initView() {
		addressText = (TextView) findViewById(R.id.address_text);
		featuresText = (TextView) findViewById(R.id.features_text);
		featuresTextArea = findViewById(R.id.features_text_area);
		discountListView = (ListView) findViewById(R.id.discount_list_view);
		coverImage = (ImageView) findViewById(R.id.workshop_cover_view);
		subImgView = (ImageView) findViewById(R.id.workshop_sub_image_view);
		anchorImgView = (ImageView) findViewById(R.id.anchor_image_view);
		photoNumText = (TextView) findViewById(R.id.photo_num_text);
		allBarberText = (TextView) findViewById(R.id.all_barber_text);
		requestSalonText = (TextView) findViewById(R.id.request_salon);
		salonNameText = (TextView) findViewById(R.id.salon_name);
		allWorksTitleLayout = (LinearLayout) findViewById(R.id.all_works_title_layout);
		allBarberLayout = (RelativeLayout) findViewById(R.id.all_barber_layout);
		vipDiscount = (TextView) findViewById(R.id.topvogue_auth_salon_slogan2);

		barberListButton = (TextView) findViewById(R.id.barber_list_button);
		barberListButtonArea = findViewById(R.id.barber_list_button_area);
		barberListArea = (LinearLayout) findViewById(R.id.salon_page_barber_list_area);

		serviceListButton = (TextView) findViewById(R.id.service_list_button);
		serviceListButtonArea = findViewById(R.id.service_list_button_area);
		serviceListArea = (LinearLayout) findViewById(R.id.salon_page_service_list);

		commentListButton = (TextView) findViewById(R.id.comment_list_button);
		commentListButtonArea = findViewById(R.id.comment_list_button_area);
		commentListArea = findViewById(R.id.comment_content);

		barberListButtonArea.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				selectButton(1);
				UmAnalystUtils.onEvent(WorkshopPageActivity.this, "salon_stylist_tab");
			}
		});

		serviceListButtonArea.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				selectButton(2);
				UmAnalystUtils.onEvent(WorkshopPageActivity.this, "salon_service_item_tab");
			}
		});

		commentListButtonArea.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				selectButton(3);
				UmAnalystUtils.onEvent(WorkshopPageActivity.this, "salon_comment_tab");
			}
		});

		allWorksTitleLayout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				UmAnalystUtils.onEvent(WorkshopPageActivity.this, "salon_page_works");
				goSalonWorks();
			}
		});

		anchorImgView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				UmAnalystUtils.onEvent(WorkshopPageActivity.this, "salon_locate");
				goSalonLocate();
			}
		});

		addressText.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				UmAnalystUtils.onEvent(WorkshopPageActivity.this, "salon_locate");
				goSalonLocate();
			}
		});

		// The order of these four adds fixes which work goes to which thumbnail.
		worksList.add((ImageView) findViewById(R.id.salon_work0));
		worksList.add((ImageView) findViewById(R.id.salon_work1));
		worksList.add((ImageView) findViewById(R.id.salon_work2));
		worksList.add((ImageView) findViewById(R.id.salon_work3));
		reservationLayout = (RelativeLayout) findViewById(R.id.reservation_text);
		reservationLayout.setClickable(true);
		reservationLayout.setOnClickListener(this);
		requestSalonText.setOnClickListener(this);
		photoNumText.setOnClickListener(this);
		allBarberLayout.setOnClickListener(this);

		animFlipHorizontal = new AnimFlipHorizontal(this);

		more = (RelativeLayout) findViewById(R.id.more);
		commentArea = (LinearLayout) findViewById(R.id.comment_area);
		detail = findViewById(R.id.detail);
		detailLayout = (RelativeLayout) findViewById(R.id.salon_name_detail_layout);
		barberListLayout = (LinearLayout) findViewById(R.id.salon_page_barber_list);
		rightCollectionIcon = (ImageView) findViewById(R.id.right_collection_icon);
		// The collect icon starts in the off state; updateSalonInfo and the collect replies switch
		// it afterwards.
		rightCollectionIcon.setVisibility(View.VISIBLE);
		rightCollectionIcon.setImageResource(R.drawable.attention_off_selector);
		rightCollectionIcon.setOnClickListener(this);
	}

	/**
	 * Toggles the collection state. A logged-in user with loaded salon data sends a remove or a
	 * save request, depending on isCollect. Without an account it opens the login dialog, and once
	 * the user is online it reloads the page so that isCollect reflects the new account;
	 * collecting then takes another tap.
	 */
	private void interestTitleController() {
		if (Constants.currentAccount != null) {
			if (salonInfo == null) {
				return;
			}
			UmAnalystUtils.onEvent(this, "salon_focus_salon");
			if (salonInfo.isCollect > 0) {
				removeInterest();
			} else {
				setInterest();
			}
		} else {
			LoginController.loginFromDialog(this, new LoginController.CallBack() {

				@Override
				public void offLine() {

				}

				@Override
				public void onLine() {
					requestSalonPageInfo();
				}
			});
		}
	}

	/**
	 * Copies each photo path from the reply. A reply with totalRow 0 leaves any earlier list in
	 * place.
	 */
	private void loadPictureInfo(SalonEnvPage salonEnvPage) {
		if (salonEnvPage.totalRow > 0) {
			photos = new ArrayList<String>();
			for (int i = 0; i < salonEnvPage.list.size(); i++) {
				photos.add(salonEnvPage.list.get(i).path);
			}
		}
	}

	/**
	 * Stores the parts of the home-page reply that later clicks need, then renders them. The order
	 * matters because updateSalonInfo reads salonInfo, and the discount and works updaters read
	 * the fields set here.
	 */
	private void loadSalonPageInfo(SalonHomePageInfo salonHomePageInfo) {
		salonInfo = salonHomePageInfo.salon;
		roleid = salonHomePageInfo.roleid;
		comment = salonHomePageInfo.comment;
		discount = salonHomePageInfo.discount;
		worksHair = salonHomePageInfo.works_hair;
		updateSalonInfo();
		isReloadBarberList = true;
		updateBarbers(salonHomePageInfo.stylist);
		updateServices(salonHomePageInfo.product);
		// In full mode, discounts and works render now; otherwise the detail-row click renders
		// them later from the same stored fields.
		if (showType == 1) {
			updateDiscounts();
			updateBarberWorks();
		}
		// Tab selection follows data order. When both barbers and services are present,
		// selectButton(1) runs and then selectButton(2), so the service tab ends up selected. The
		// comment tab is only made visible, so when comments are the only data this call shows the
		// block without selecting a tab.
		if (salonHomePageInfo.stylist.totalRow > 0 || salonHomePageInfo.product.totalRow > 0 || salonHomePageInfo.comment.totalRow > 0) {
			findViewById(R.id.barber_block).setVisibility(View.VISIBLE);
			if (salonHomePageInfo.stylist.totalRow > 0) {
				barberListButtonArea.setVisibility(View.VISIBLE);
				selectButton(1);
			}
			if (salonHomePageInfo.product.totalRow > 0) {
				serviceListButtonArea.setVisibility(View.VISIBLE);
				selectButton(2);
			}
			if (salonHomePageInfo.comment.totalRow > 0) {
				commentListButtonArea.setVisibility(View.VISIBLE);
			}
		}
		// Chained here so the photo request is sent only after the home-page data has arrived.
		requestPictureInfo();
	}

	/**
	 * Sends handler 121; a successful reply sets isCollect to 0 and turns the icon off. It needs a
	 * logged-in account, which interestTitleController checks first.
	 */
	private void removeInterest() {
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("publicId", salonId);
		params.put("accountId", Constants.currentAccount.ids);
		params.put("collectType", "1");
		serverTask.asyncJson("deleteCollection", params, 121, "salon");
	}

	/**
	 * Asks for one page of five barbers under handler 123; the page number comes from the tag that
	 * updateBarbers puts on the more-barbers row.
	 */
	private void requestBarberList(int page) {
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("salonId", salonId);
		params.put("pageSize", 5);
		params.put("pageNumber", page);
		serverTask.asyncJson("getPageAutoStylistBySalonId", params, 123, "salon");
	}

	/**
	 * Asks for up to 1000 photos in a single page under handler 93, so loadPictureInfo reads only
	 * one page.
	 */
	private void requestPictureInfo() {
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("salonId", salonId);
		params.put("pageSize", 1000);
		params.put("pageNumber", 1);
		serverTask.asyncJson("getPageSalonPhotoBySalonId", params, 93, "salon", false);
	}

	/**
	 * The account id is sent only for a logged-in user, and that lets the reply carry that user's
	 * isCollect; the IMEI is always sent. The reply comes back under handler 152.
	 */
	private void requestSalonPageInfo() {
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("salonId", salonId);
		if (Constants.currentAccount != null) {
			params.put("accountId", Constants.currentAccount.ids);
		}
		params.put("imei", Utils.getIMEI());
		serverTask.asyncJson("getSalonHomePage", params, 152, "salon");
	}

	/**
	 * Re-enables and greys the previous tab and hides its area, then disables and highlights the
	 * new tab and shows its area. The disabled tab ignores clicks until another tab is chosen.
	 * Choosing the comment tab also renders the stored comment page each time.
	 */
	private void selectButton(int index) {
		if (selectedButtonArea != null) {
			selectedButtonArea.setEnabled(true);
		}
		if (selectedButton != null) {
			selectedButton.setTextColor(res.getColor(R.color.text_999999_c5c5c5_selector));
		}
		if (selectedArea != null) {
			selectedArea.setVisibility(View.GONE);
		}
		switch (index) {
		case 1:
			selectedButtonArea = barberListButtonArea;
			selectedButton = barberListButton;
			selectedArea = barberListArea;
			break;
		case 2:
			selectedButtonArea = serviceListButtonArea;
			selectedButton = serviceListButton;
			selectedArea = serviceListArea;
			break;
		case 3:
			selectedButtonArea = commentListButtonArea;
			selectedButton = commentListButton;
			selectedArea = commentListArea;
			updateComments(comment);
			break;
		}
		selectedButtonArea.setEnabled(false);
		selectedButton.setTextColor(res.getColor(R.color.c_ec6196));
		selectedArea.setVisibility(View.VISIBLE);
	}

	/**
	 * Sends handler 119 with keys under a collect. prefix, unlike the flat keys of removeInterest;
	 * a successful reply sets isCollect to 1.
	 */
	private void setInterest() {
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("collect.publicId", salonId);
		params.put("collect.collectType", 1);
		params.put("collect.clientType", 2);
		params.put("collect.accountId", Constants.currentAccount.ids);
		serverTask.asyncJson("saveCollection", params, 119, "salon");
	}

	/**
	 * Entry point for other screens: the salon id and display mode go into the extras that
	 * initData reads back.
	 */
	public static void startActivity(Activity activity, String salonId, int showType) {
		Intent intent = new Intent(activity, WorkshopPageActivity.class);
		intent.putExtra("key_salon_id", salonId);
		intent.putExtra("key_showType", showType);
		startActivityWithAnim(activity, intent);
	}

	/**
	 * Fills the thumbnails in order, up to the smaller of the work count and four, and each one
	 * opens its work detail; the rest are hidden. For example, two works show slots 0 and 1 and
	 * hide slots 2 and 3. A slot is made visible even when genPath returns null and no image is
	 * set.
	 */
	private void updateBarberWorks() {
		if (worksHair != null && worksHair.totalRow >= 1) {
			displayUnauthSalonWorksHair(true);
			int i = 0;
			for (; i < worksHair.list.size() && i < worksList.size(); i++) {
				// Captured as final so that each click listener opens the work bound to its own
				// slot.
				final BarberWork bbWork = worksHair.list.get(i);
				ImageView bbwImageView = worksList.get(i);
				String path = Utility.getInstance().genPath(bbWork.photo);
				if (path != null) {
					Utility.getInstance().setImage(this, bbwImageView, path, false);
				}
				bbwImageView.setVisibility(View.VISIBLE);
				bbwImageView.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						UmAnalystUtils.onEvent(WorkshopPageActivity.this, "salon_page_works");
						Intent intent = new Intent(WorkshopPageActivity.this, BarberWorkDetailActivity.class);
						intent.putExtra("key_work_hair_id", bbWork.ids);
						intent.putExtra("isFromPublish", false);
						WorkshopPageActivity.this.startActivity(intent);
					}
				});
			}
			for (; i < 4; i++) {
				worksList.get(i).setVisibility(View.GONE);
			}
		} else {
			displayUnauthSalonWorksHair(false);
		}
	}

	/**
	 * Creates the builder on first use and appends later pages to it, passing isReloadBarberList;
	 * the list is refreshed after each page.
	 */
	private void updateBarbers(BarberList barberList) {
		if (barberListAdapter == null) {
			barberListAdapter = new ListViewBuilder(this, barberListLayout, barberList.list, R.layout.barber_item_layout, new ItemSalonPageBarbersAdapter());
		} else {
			barberListAdapter.appendDataList(barberList.list, isReloadBarberList);
		}
		barberListAdapter.notifyDataSetChanged(true);

		// The more-barbers row shows only while pages remain. For example, totalRow 12, pageSize 5
		// and pageNumber 1 give tag 2 and a count of 12 - 5 = 7; after page 2 the count is 12 - 10
		// = 2; at page 3 of 3 the row is hidden.
		if (barberList.pageNumber < barberList.totalPage) {
			allBarberLayout.setTag(barberList.pageNumber + 1);
			String allTitle = getString(R.string.all_barbers) + "(" + (barberList.totalRow - (barberList.pageSize * barberList.pageNumber)) + ")";
			allBarberText.setText(allTitle);
			allBarberLayout.setVisibility(View.VISIBLE);
		} else {
			allBarberLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * Appends with the reload flag set to true and refreshes; a null page leaves the area
	 * untouched. It runs every time the comment tab is selected.
	 */
	private void updateComments(final ServiceCommentPage serviceCommentPage) {
		if (serviceCommentPage != null) {

			if (commentBuilder == null) {
				commentBuilder = new ListViewBuilder(this, commentArea, null, R.layout.single_comment_layout, new ItemServiceCommentsAdapter(
						149));
			}
			commentBuilder.appendDataList(serviceCommentPage.list, true);
			commentBuilder.notifyDataSetChanged(true);
			// When more pages exist, the more-comments row opens the full list, and its count is
			// totalRow minus one page: for example, 23 rows with a page size of 10 show 13.
			if (serviceCommentPage.pageNumber < serviceCommentPage.totalPage) {
				View moreCommentLayout = findViewById(R.id.more_comments_lay);
				moreCommentLayout.setVisibility(View.VISIBLE);
				moreCommentLayout.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						ServiceCommentsActivity.startActivity(WorkshopPageActivity.this, salonId + "", 149);
					}
				});
				TextView moreComments = (TextView) moreCommentLayout.findViewById(R.id.moreComments);
				moreComments.setText("更多评价(" + (serviceCommentPage.totalRow - serviceCommentPage.pageSize) + ")");
			}
		}
	}

	/**
	 * Builds a new adapter over the stored discount list on each call, with this activity as the
	 * listener, so item taps reach onDetail and onRightButton.
	 */
	private void updateDiscounts() {
		if (discount != null && discount.totalRow >= 1) {
			displayUnauthSalonDiscount(true);
			WorkshopPageDiscountAdapter adapter = new WorkshopPageDiscountAdapter(this, discount.list, this);
			discountListView.setAdapter(adapter);
			Utility.getInstance().fixListViewHeight(discountListView);
		} else {
			displayUnauthSalonDiscount(false);
		}
	}

	/**
	 * Renders the header from salonInfo, which must already be set. Both loadSalonPageInfo and the
	 * detail-row click call it, so it rewrites every view it touches in either mode.
	 */
	private void updateSalonInfo() {
		getLocation();
		if (showType == 1) {
			detail.setVisibility(View.GONE);
			if (TextUtils.isEmpty(salonInfo.introduce)) {
				displayUnauthSalonIntroduce(false);
			} else {
				displayUnauthSalonIntroduce(true);
			}
			View workshopSubLayout = findViewById(R.id.workshop_sub_image_layout);
			workshopSubLayout.setOnClickListener(this);
			if (salonInfo.photoNum > 0) {
				workshopSubLayout.setVisibility(View.VISIBLE);
				String str = salonInfo.photoNum + "";
				photoNumText.setText(str.toCharArray(), 0, str.length());
			} else {
				workshopSubLayout.setVisibility(View.GONE);
			}
		} else {
			detail.setVisibility(View.VISIBLE);
			detailLayout.setOnClickListener(this);
			displayUnauthSalonIntroduce(false);
		}

		String addr = Utility.getInstance().getAddress(this, salonInfo.province, salonInfo.city, salonInfo.area, salonInfo.address);
		addressText.setText(addr);
		featuresText.setText(salonInfo.introduce);
		// Text longer than two lines is clipped to the d35 height and gets a more toggle; shorter
		// text gets padding instead. The line count is read right after setText.
		if (featuresText.getLineCount() > 2) {
			final float featuresHeight = res.getDimension(R.dimen.d35);
			featuresTextArea.getLayoutParams().height = (int) featuresHeight;
			more.setVisibility(View.VISIBLE);
			more.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					animFlipHorizontal.start(more);
					// The tag under final_arrow_key is parsed as a boolean: true expands the area
					// from the d35 height, and anything else collapses it back.
					if (Boolean.valueOf(more.getTag(R.id.final_arrow_key).toString())) {
						AnimHeightCompute.expand(featuresTextArea, featuresHeight, 0);
					} else {
						AnimHeightCompute.collapse(featuresTextArea, featuresHeight, 0);
					}
				}
			});
		} else {
			int padding = res.getDimensionPixelOffset(R.dimen.d11);
			featuresText.setPadding(padding, 0, padding, padding);
		}

		// A null or blank photo or thumb value leaves the existing image in place.
		if (salonInfo.photo != null && !salonInfo.photo.trim().equals("")) {
			String path = Utility.getInstance().genPath(salonInfo.photo);
			Utility.getInstance().setImage(this, coverImage, path, false);
		}

		if (salonInfo.thumb != null && !salonInfo.thumb.trim().equals("")) {
			String path = Utility.getInstance().genPath(salonInfo.thumb);
			Utility.getInstance().setImage(this, subImgView, path, false);
		}

		if (salonInfo.phone != null && !salonInfo.phone.trim().equals("")) {
			salonPhone = salonInfo.phone.trim();
			reservationLayout.setVisibility(View.VISIBLE);
		} else {
			reservationLayout.setVisibility(View.GONE);
		}

		salonNameText.setText(salonInfo.name.toCharArray(), 0, salonInfo.name.length());
		// Status 2 shows the authed block, and the slogan receives the member discount multiplied
		// by ten, so 0.8 becomes 8.0 before formatting.
		if (salonInfo.status == 2) {
			displayUnauthSalonBlock(true);
			vipDiscount.setText(Html.fromHtml(String.format(getString(R.string.topvogue_auth_salon_slogan2), salonInfo.member_discount * 10)));
		} else {
			displayUnauthSalonBlock(false);
		}

		// The icon follows isCollect from the server reply, so a reload after login shows that
		// account's state.
		if (salonInfo.isCollect > 0) {
			rightCollectionIcon.setImageResource(R.drawable.attention_on_selector);
		} else {
			rightCollectionIcon.setImageResource(R.drawable.attention_off_selector);
		}
	}

	/**
	 * Creates a new builder on every call, replacing the previous one for the same layout; a null
	 * page leaves the list as it was.
	 */
	private void updateServices(SalonCategoryPage page) {
		if (page != null) {
			LinearLayout serviceLayout = (LinearLayout) findViewById(R.id.salon_page_service_list);
			serviceListAdapter = new ListViewBuilder(this, serviceLayout, page.list, R.layout.layout_salon_page_service_category, new ItemSalonPageServicesAdapter());
			serviceListAdapter.notifyDataSetChanged(false);
		}
	}

	/**
	 * Handles the views registered with this in initView and updateSalonInfo. The call row uses
	 * ACTION_CALL, which dials at once and needs the CALL_PHONE permission.
	 */
	@Override
	public void onClick(View v) {
		Intent intent = null;
		switch (v.getId()) {
		case R.id.reservation_text:
			UmAnalystUtils.onEvent(this, "salon_page_reservation");
			intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + salonPhone));
			startActivity(intent);
			break;
		// Switches to full mode, then re-renders the header and shows works and discounts from
		// data already loaded, without a new home-page request.
		case R.id.salon_name_detail_layout:
			showType = 1;
			updateSalonInfo();
			updateBarberWorks();
			updateDiscounts();
			break;
		case R.id.workshop_sub_image_layout:
		case R.id.photo_num_text:
			if (photos != null) {
				PictureViewerActivity.startActivity(this, 0, photos);
			}
			break;
		case R.id.all_barber_layout:
			isReloadBarberList = false;
			// updateBarbers set this tag to the next page number.
			requestBarberList(Integer.valueOf(v.getTag().toString()));
			break;
		case R.id.request_salon:
			UmAnalystUtils.onEvent(this, "salon_page_request_auth");
			intent = new Intent(this, RequestSalonActivity.class);
			intent.putExtra("key_salon_id", salonId);
			startActivityWithAnim(intent);
			break;
		case R.id.right_collection_icon:
			interestTitleController();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setActivityContentView(R.layout.activity_workshop_page);
		setActivityTitle(R.string.salon_main_page);
		initView();
		initData(getIntent());
	}

	@Override
	public void onDetail(DiscountItem selected_item) {
		goDiscount(selected_item.ids);
	}

	/**
	 * When the activity is reused, the new Intent's salon replaces the current one, and the views
	 * bound in initView are kept.
	 */
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		initData(intent);
	}

	@Override
	public void onRightButton(DiscountItem selected_item) {
		goDiscount(selected_item.ids);
	}

	@Override
	public void onServerError(int handler, long flag, Object anything) {
	}

	/**
	 * Each reply is first parsed as a JSONObject, so a reply that is not a JSON object reaches
	 * none of the cases. Any exception, including a missing status or error key, is caught and
	 * logged, and the page stays as it was.
	 */
	@Override
	public void onServerSuccess(int handler, String result, long flag, Object anything) {
		try {
			Gson gson = new Gson();
			JSONObject json = new JSONObject(result);
			switch (handler) {
			case 93:
				SalonEnvPage salonEnvPage = gson.fromJson(result, SalonEnvPage.class);
				loadPictureInfo(salonEnvPage);
				break;
			case 119:
				// A status of 1 means success; otherwise the error text from the server is shown.
				if (json.getInt("status") == 1) {
					salonInfo.isCollect = 1;
					rightCollectionIcon.setImageResource(R.drawable.attention_on_selector);
					showLongThoast(getString(R.string.attention_success));
				} else {
					showLongThoast(json.getString("error"));
				}
				break;
			case 121:
				if (json.getInt("status") == 1) {
					salonInfo.isCollect = 0;
					rightCollectionIcon.setImageResource(R.drawable.attention_off_selector);
				} else {
					showLongThoast(json.getString("error"));
				}
				break;
			case 123:
				BarberList barberList = gson.fromJson(result, BarberList.class);
				updateBarbers(barberList);
				break;
			case 124:
				if (json.getInt("status") == 1) {
					// A show value of 1 makes the request link visible, still subject to the
					// status check in displayUnauthSalonRequest; any status other than 1 leaves
					// the link unchanged.
					displayUnauthSalonRequest(json.getInt("show") == 1);
				}
				break;
			case 152:
				SalonHomePageInfo salonHomePageInfo = gson.fromJson(result, SalonHomePageInfo.class);
				loadSalonPageInfo(salonHomePageInfo);
				break;
			}
		} catch (Exception e) {
			Log4Trace.e(e);
		}
	}
}
