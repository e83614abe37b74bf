/*
 * Shows one stylist's profile page: it fetches the stylist's data from the server by the id passed
 * in the intent and fills the header, the reservation items, the discount list and up to three
 * tabbed fragments from one response. Control runs startActivity, onCreate, initView, getData,
 * then onServerSuccess with code 142, then loadData, which stores mBarberInfo and workList before
 * the builders that read them. The follow button sends a save or delete collection request, and
 * the reply (157 or 121) flips isCollect and redraws the icon. Scrolling the content fades the
 * title bar from transparent to white and swaps its icons at either end.
 */
package com.renvarel.topvogue.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.renvarel.common.util.AnimFlipHorizontal;
import com.renvarel.common.util.AnimHeightCompute;
import com.renvarel.common.util.Constants;
import com.renvarel.common.util.ImageLoadUtil;
import com.renvarel.common.util.Log4Trace;
import com.renvarel.common.util.ServerTask;
import com.renvarel.common.util.ToastUtil;
import com.renvarel.common.util.UmAnalystUtils;
import com.renvarel.common.util.Utility;
import com.renvarel.common.util.Utils;
import com.renvarel.topvogue.R;
import com.renvarel.topvogue.adapter.BarberPageDiscountAdapter;
import com.renvarel.topvogue.controller.LoginController;
import com.renvarel.topvogue.dialog.ShareDialog;
import com.renvarel.topvogue.entity.response.BaseData;
import com.renvarel.topvogue.fragment.PersonalInformationFragment;
import com.renvarel.topvogue.fragment.ServiceCommentsFragment;
import com.renvarel.topvogue.fragment.StylistWorksFragment;
import com.renvarel.topvogue.model.BarberInfo;
import com.renvarel.topvogue.model.BarberPage;
import com.renvarel.topvogue.model.DiscountItem;
import com.renvarel.topvogue.model.DiscountPageInfo;
import com.renvarel.topvogue.model.ProductOrder;
import com.renvarel.topvogue.model.ProductOrderPage;
import com.renvarel.topvogue.model.ServiceCommentPage;
import com.renvarel.topvogue.model.StylistInfo;
import com.renvarel.topvogue.view.CustomViewPager;
import com.renvarel.topvogue.view.RatingBarView;
import com.renvarel.topvogue.view.RoundedImageView;
import com.renvarel.topvogue.view.scroll.ScrollViewHelper;
import com.renvarel.topvogue.view.scroll.ScrollViewListenerAdapter;
import com.renvarel.topvogue.view.tabbar.TabBar;
import com.renvarel.topvogue.view.tabbar.TabBarWhiteForFragment;
import com.google.gson.Gson;

import java.util.HashMap;

/**
 * Acts as its own server callback and click listener, so every request reply and every wired
 * button lands in this class and is dispatched by request code or view id.
 */
public class BarberPageActivity extends SuperActivity implements
		ServerTask.ServerCallBack, View.OnClickListener {
	/**
	 * 关注状态
	 */
	private static boolean ATTENTION_STATUS = false;
	LinearLayout mBackBtn;
	RoundedImageView mHeadView;
	TextView mNameTv;
	TextView mSalonTv;
	TextView mSalonAddressTv;
	TextView mSkillTv;
	TextView mAllWorkTv;
	TextView praiseNum;
	TextView worksNum;

	RelativeLayout barberPageHead;
	RelativeLayout barberPageFace;
	ScrollView barberPageContent;
	private ImageButton shareFriend;
	private View bottomBtn;
	private View reserveBtn;
	private View callBtn;
	private LinearLayout reservationArea;
	private ImageView navLeft;

	private RelativeLayout scoreLayout;
	private View scoreLine;
	private RatingBarView rating;
	private TextView rank, scoreTv;
	private LinearLayout skillLayout;
	private LinearLayout numLayout;
	private TextView discountTip;
	private LinearLayout discountLayout;

	private ShareDialog shareDialog;
	private ImageButton navRight;
	/**
	 * Barber account id from the intent; it is sent as accountId for the profile fetch and as the
	 * public id in both collection requests.
	 */
	String mIds;
	/**
	 * Null until loadData assigns it from the first successful profile reply; the scroll listener
	 * and attentionControl test it for null before reading isCollect.
	 */
	BarberInfo mBarberInfo;
	int mTotalWorkNum;
	String mPhoto;

	private StylistWorksFragment stylistWorksFragment;

	private ServiceCommentsFragment serviceCommentsFragment;
	private PersonalInformationFragment personalInformationFragment;
	private CustomViewPager content;

	private TabBarWhiteForFragment tabBar;
	private TextView openReserveService;
	private int selectIndex;

	private String shareUrl;// 分享链接

	/**
	 * Kept between 0 and 1 by the scroll listener; updateAttentionButtonState uses the dark
	 * selectors when it is above 0 and the white icons when it is 0.
	 */
	private float alpha;// 背景的透明值

	private BarberPageDiscountAdapter discountAdapter;
	
	/**
	 * Works page from the reply, read by setData for the works count and by initWorksHair, so
	 * loadData assigns it before calling either.
	 */
	private BarberPage workList;
	
	/**
	 * Server Task
	 */
	private ServerTask serverTask = new ServerTask(this, this);

	/**
	 * 展开预约列表区域的动画
	 */
	private AnimFlipHorizontal animReservationArrow;

	/**
	 * An empty or null id shows a toast and opens nothing. FLAG_ACTIVITY_CLEAR_TOP reuses an
	 * instance of this page already in the task and drops the activities above it.
	 */
	public static void startActivity(Activity activity, String barberId) {
		if (TextUtils.isEmpty(barberId)) {
			ToastUtil.showLongToastBottom("参数错误");
			return;
		}
		Intent intent = new Intent(activity, BarberPageActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.putExtra("key_barber_id", barberId);
		startActivityWithAnim(activity, intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_barber_page);
		// Views and the tab bar must exist before getData, because the reply handler writes
		// straight into them; a null intent leaves mIds null and the request is still sent.
		this.initView();
		UmAnalystUtils.onEvent(this, "hairdesigner_page");
		Intent intent = getIntent();
		if (intent != null) {
			mIds = intent.getStringExtra("key_barber_id");
		}
		getData();
	}

	/**
	 * 服务评价
	 * 
	 * @param cp
	 * @param salonId
	 */
	private void initServiceComments(ServiceCommentPage cp, String salonId) {
		if (cp != null && cp.list.size() >= 1) {
			if (serviceCommentsFragment == null) {
				serviceCommentsFragment = new ServiceCommentsFragment();
				tabBar.addFragment(serviceCommentsFragment);
			}
			serviceCommentsFragment.bindData(0, cp, salonId);
		}
	}

	/**
	 * 我的作品
	 * 
	 * @param totalData
	 */
	private void initWorksHair(StylistInfo totalData) {
		if (workList.totalRow != 0) {
			if (stylistWorksFragment == null) {
				stylistWorksFragment = new StylistWorksFragment();
				tabBar.addFragment(stylistWorksFragment);
			}
			stylistWorksFragment.bindData(1, workList.list, totalData.stylist.accountId, totalData.works_hair.totalRow);
		}
	}

	/**
	 * Looks up every view, wires the click handlers and installs the scroll fade and the tab bar;
	 * it must run after setContentView and before any data arrives.
	 */
	public void initView() {
		mBackBtn = (LinearLayout) findViewById(R.id.left_btn);
		mHeadView = (RoundedImageView) findViewById(R.id.head);
		mNameTv = (TextView) findViewById(R.id.customer_name);
		mSalonTv = (TextView) findViewById(R.id.salon);
		mSalonAddressTv = (TextView) findViewById(R.id.salon_address);
		mSkillTv = (TextView) findViewById(R.id.skill);
		mAllWorkTv = (TextView) findViewById(R.id.all_works);
		praiseNum = (TextView) findViewById(R.id.barber_page_praise_num);
		worksNum = (TextView) findViewById(R.id.barber_page_works_num);
		navRight = (ImageButton) findViewById(R.id.right_img_btn);
		barberPageHead = (RelativeLayout) findViewById(R.id.barber_page_head);
		barberPageFace = (RelativeLayout) findViewById(R.id.barber_page_face);
		barberPageContent = (ScrollView) findViewById(R.id.barber_page_content);
		shareFriend = (ImageButton) findViewById(R.id.barber_page_share_friend);
		bottomBtn = findViewById(R.id.barber_page_bottom);
		reserveBtn = findViewById(R.id.reserve_btn);
		callBtn = findViewById(R.id.call_btn);
		reservationArea = (LinearLayout) findViewById(R.id.barber_page_reservation_area);
		animReservationArrow = new AnimFlipHorizontal(this);

		navLeft = (ImageView) findViewById(R.id.left_img);
		// The header starts fully transparent to match alpha's starting value of 0.
		barberPageHead.setBackgroundColor(Color.argb(0, 255, 255, 255));

		mBackBtn.setOnClickListener(this);
		navRight.setOnClickListener(this);
		shareFriend.setOnClickListener(this);
		reserveBtn.setOnClickListener(this);
		callBtn.setOnClickListener(this);

		new ScrollViewHelper(barberPageContent, new ScrollViewListenerAdapter() {
			// Fade distance, computed on the first scroll event because view heights are only
			// known after layout. Example: face 600px and head 150px give base 450; a scroll
			// offset of 225 gives alpha 0.5 and a background alpha of 127.
			private float base = 0;

			public void scrolling(ScrollViewHelper helper, int mpx, int mpy,
					int offy) {
				if (base == 0)
					base = (barberPageFace.getHeight() - barberPageHead
							.getHeight()) * 1.0f;
				alpha = mpy / base;

				// Icons change only at the clamped ends, dark at 1 and white at 0; between the
				// ends only the background alpha changes.
				if (alpha >= 1) {
					alpha = 1;
					navLeft.setBackgroundResource(R.drawable.head_icon_back);
					shareFriend.setBackgroundResource(R.drawable.share_black);
					if (mBarberInfo!=null&&mBarberInfo.isCollect > 0)
						navRight.setBackgroundResource(R.drawable.attention_on);
					else
						navRight.setBackgroundResource(R.drawable.attention_off);
				} else if (alpha <= 0) {
					alpha = 0;
					navLeft.setBackgroundResource(R.drawable.head_icon_white_back_bg);
					shareFriend.setBackgroundResource(R.drawable.share_bg);
					if (mBarberInfo!=null&&mBarberInfo.isCollect > 0)
						navRight.setBackgroundResource(R.drawable.attention_white);
					else
						navRight.setBackgroundResource(R.drawable.attention_white_border);
				}
				barberPageHead.setBackgroundColor(Color.argb((int) (alpha * 255),
						255, 255, 255));
			}
}	);
		rank = (TextView) findViewById(R.id.rank);
		rating = (RatingBarView) findViewById(R.id.rating);
		scoreTv = (TextView) findViewById(R.id.barber_page_score);
		scoreLayout = (RelativeLayout) findViewById(R.id.barber_page_score_layout);
		scoreLine = findViewById(R.id.barber_page_score_line);
		skillLayout = (LinearLayout) findViewById(R.id.skill_layout);
		discountTip = (TextView) findViewById(R.id.discount_tip);
		numLayout = (LinearLayout) findViewById(R.id.works_praise_score_num_layout);
		discountLayout = (LinearLayout) findViewById(R.id.discount_layout);
		openReserveService = (TextView) findViewById(R.id.open_reserve_service);
		openReserveService.setOnClickListener(this);
		content = (CustomViewPager) findViewById(R.id.content);
		// The tab callback only records the tapped index in selectIndex; page switching comes from
		// binding the tab bar to the view pager below.
		tabBar = new TabBarWhiteForFragment(this,
				(LinearLayout) findViewById(R.id.tab_bar_layout),
				new TabBar.CallBack() {

					@Override
					public void onClick(int index) {
						switch (index) {
						case 0:
							selectIndex = 0;
							break;
						case 1:
							selectIndex = 1;
							break;
						case 2:
							selectIndex = 2;
							break;
						}

					}
				});
		tabBar.setViewPager(content, fragmentManager);
	}

	/**
	 * Requests the profile under code 142. user_id is added only when someone is logged in, so the
	 * server gets the viewer's id only in that case.
	 */
	private void getData() {
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("accountId", mIds);
		if (Constants.currentAccount != null)
			params.put("user_id", Constants.currentAccount.ids);
		params.put("imei", Utils.getIMEI());
		serverTask.asyncJson("getStylistInfo", params,
				142, "stylist");
	}

	/**
	 * Parses the reply by request code. Any exception, from bad JSON or a null field read, is
	 * logged and swallowed, so the page keeps its current state. A profile with a status other
	 * than 1 is ignored without a message.
	 */
	@Override
	public void onServerSuccess(int what, String jsonData, long runTime,
			Object object) {
		try {
			Gson gson = new Gson();
			BaseData baseData;
			switch (what) {
			case 142:
				StylistInfo stylistInfo = gson.fromJson(jsonData, StylistInfo.class);
				if (stylistInfo.status == 1) {
					loadData(stylistInfo);
				}
				break;
			case 157:
				baseData = gson.fromJson(jsonData, BaseData.class);
				if (baseData.isSuccess()) {
					// Save succeeded, so mark the barber as followed and redraw the icon for the
					// current alpha.
					mBarberInfo.isCollect = 1;
					updateAttentionButtonState();
					ToastUtil.showLongToastCenter(R.string.attention_success);

				} else {
					ToastUtil.showLongToastCenter(baseData.getError());
				}
				break;
			case 121:
				baseData = gson.fromJson(jsonData, BaseData.class);
				if (baseData.isSuccess()) {
					// Delete succeeded, so clear the followed flag; the next tap will send a save
					// again.
					mBarberInfo.isCollect = 0;
					updateAttentionButtonState();
					ToastUtil.showLongToastCenter(R.string.cancel_attention);

				} else {
					ToastUtil.showLongToastCenter(baseData.getError());
				}
				break;

			}
		} catch (Exception e) {
			Log4Trace.e(e);
		}

	}

	/**
	 * 加载数据
	 * 
	 * @param totalData
	 */
	private void loadData(StylistInfo totalData) {

		// These two fields must be set first, because setData, updateAttentionButtonState and
		// initWorksHair read them rather than their argument.
		mBarberInfo = totalData.stylist;
		
		workList = totalData.works_hair;
		 
		setData(totalData);
		
		loadResevationItems(totalData.products);
		updateDiscountList(totalData.discount);
		initWorksHair(totalData);
		initServiceComments(totalData.comments, totalData.stylist.accountId);
		initPersonalInformation(totalData);
		updateTabBarTitle(totalData);

		// The share button stays as laid out unless the reply carries a url, which is then kept
		// for the share dialog.
		if (!TextUtils.isEmpty(totalData.url)) {
			shareUrl = totalData.url;
			shareFriend.setVisibility(View.VISIBLE);
		}
		// The bottom action bar is shown to anonymous viewers and to anyone viewing someone else's
		// page; on your own page it stays as laid out.
		if (Constants.currentAccount == null
				|| !mBarberInfo.accountId
						.equals(Constants.currentAccount.ids))
			bottomBtn.setVisibility(View.VISIBLE);

		// With no phone number the call button is disabled, so the ACTION_CALL branch in onClick
		// cannot be reached from it.
		if (TextUtils.isEmpty(mBarberInfo.mobile)) {
			callBtn.setEnabled(false);
		}
	}

	/**
	 * Lays the products out two per horizontal row and sizes the container to show at most two
	 * rows, adding an expand control when there are more than four items.
	 */
	private void loadResevationItems(ProductOrderPage products) {

		 if (products !=
		 null&&products.totalRow>0)
		 {

			 reservationArea.setVisibility(View.VISIBLE);

			 final View arrow;
			 final LinearLayout itemsArea = (LinearLayout)
			 findViewById(R.id.barber_page_reservation_items);
			 Resources res = getResources();
			 LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
			 LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			 LinearLayout group = null;
			 LayoutInflater inflater = LayoutInflater.from(this);
			 String itemPriceFormat = getString(R.string.rmb_price);
			 // Counts rows. Example: 5 items open rows at i = 0, 2 and 4, so count is 3.
			 int count = 0;
			 for (int i = 0; i < products.list.size(); i++) {
				 final ProductOrder po = products.list.get(i);
				 // Each even index starts a new row; index 0 is even, so group is never null when
				 // an item is added.
				 if (i % 2 == 0) {
					 group = new LinearLayout(this);
					 group.setLayoutParams(lp);
					 group.setOrientation(LinearLayout.HORIZONTAL);
					 itemsArea.addView(group);
					 count++;
				 }
				 View item = inflater.inflate(R.layout.barber_page_reservation_item,
				 group, false);
				 item.setOnClickListener(new View.OnClickListener() {
					 @Override
					 public void onClick(View v) {
						 UmAnalystUtils.onEvent(BarberPageActivity.this, "order_hairdesigner");
						 // Stylists with identify 1 go to the quasi-order confirmation; all others
						 // go to the normal order confirmation, with the same arguments.
						 if (mBarberInfo.stylist_identify == 1) {
							 QuasiOrderConfirmActivity.startActivity(
									 BarberPageActivity.this, mBarberInfo.accountId,
									 mBarberInfo.nickname, po.ids,
									 po.category_name);
						 } else {
							 OrderConfirmActivity.startActivity(
									 BarberPageActivity.this, mBarberInfo.accountId,
									 mBarberInfo.nickname, po.ids,
									 po.category_name);
						 }
					 }
				 });
				 ((TextView) item.findViewById(R.id.reservation_item_title))
				 .setText(po.category_name);
				 ((TextView) item.findViewById(R.id.reservation_item_price))
				 .setText(String.format(itemPriceFormat, po.shop_price));
				 group.addView(item);
			 }
			 LinearLayout.LayoutParams lp2 = (LinearLayout.LayoutParams) itemsArea
			 .getLayoutParams();
			 // One row plus its spacing is line2Height. The collapsed view shows two rows
			 // (2*line2Height + lineSpacing); the expanded height grows with count, so 3 rows give
			 // 3*line2Height + lineSpacing.
			 final float line1Height = res.getDimension(R.dimen.d45), lineSpacing =
			 res
			 .getDimension(R.dimen.d11), line2Height = line1Height
			 + lineSpacing;
			 if (products.list.size() > 4) {
				 final float height = line2Height * 2 + lineSpacing;
				 final float maxHeight = line2Height * count + lineSpacing;
				 arrow = findViewById(R.id.barber_page_reservation_control);
				 final View controlArea =
				 findViewById(R.id.barber_page_reservation_control_area);
				 controlArea.setVisibility(View.VISIBLE);
				 controlArea.setOnClickListener(new View.OnClickListener() {
					 // Open state held per listener; each tap flips the arrow and then expands or
					 // collapses between the two heights.
					 private boolean isOPen = false;
					 @Override
					 public void onClick(View v) {
						 animReservationArrow.start(arrow);
						 if(!isOPen){
							 AnimHeightCompute.expand(itemsArea, height, maxHeight);
						 }
						 else AnimHeightCompute.collapse(itemsArea, height, maxHeight);
						 isOPen = !isOPen;
					 }
				 });
			 }
			 // Starting height: room for two rows when there are more than two items, otherwise
			 // one row.
			 if (products.list.size() > 2) {
				 lp2.height = (int) (line2Height * 2 + lineSpacing);
			 }
			 else lp2.height = (int) (line2Height + lineSpacing);
			 itemsArea.setLayoutParams(lp2);
		 }
	}

	/**
	 * Opens the private message screen. A logged-out user first gets the login dialog and
	 * continues only on success; cancelling does nothing.
	 */
	private void sendMessage() {
		if (Constants.currentAccount == null) {
			UmAnalystUtils.onEvent(BarberPageActivity.this, "stylist_homepage_private_im");
			LoginController.loginFromDialog(this, new LoginController.CallBack() {
				@Override
				public void onLine() {
					PrivateMessageDialogActivity.startActivity(
							BarberPageActivity.this, mBarberInfo.nickname,
							mBarberInfo.accountId, mBarberInfo.photo);
				}

				@Override
				public void offLine() {
				}
			});
		} else {
			PrivateMessageDialogActivity.startActivity(BarberPageActivity.this,
					mBarberInfo.nickname, mBarberInfo.accountId,
					mBarberInfo.photo);
		}
	}

	@Override
	public void onServerError(int what, long runTime, Object object) {

	}

	/**
	 * Reuses one dialog across taps. The portrait is attached only when getBitmap returns a
	 * bitmap, so the share can go out without an icon.
	 */
	private void shareToFriend() {
		UmAnalystUtils.onEvent(this, "barber_page_share");
		if (shareDialog == null)
			shareDialog = new ShareDialog(this);
		String linkContent = String.format(
				getString(R.string.barber_page_share_friend),
				mBarberInfo.nickname);
		shareDialog.setTitle(mBarberInfo.nickname);
		shareDialog.setContent(linkContent);
		shareDialog.setLink(shareUrl);
		if (!TextUtils.isEmpty(mBarberInfo.photo)) {
			Bitmap bitmap = ImageLoadUtil.getBitmap(Constants.portrait,
					mBarberInfo.photo);
			if (bitmap != null)
				shareDialog.setIcon(bitmap);
		}
		shareDialog.showDialog();
	}

	/**
	 * Fills the header from mBarberInfo, which must already be set. With no praise the count row
	 * stays hidden and the face area is shrunk to d197.
	 */
	public void setData(StylistInfo totalData) {
		updateAttentionButtonState();
		mNameTv.setText(mBarberInfo.nickname != null ? mBarberInfo.nickname
				: "");
		mSalonTv.setText(mBarberInfo.salon != null ? mBarberInfo.salon : "");
		if (!TextUtils.isEmpty(mBarberInfo.specialty)) {
			skillLayout.setVisibility(View.VISIBLE);
			mSkillTv.setText(String.format(
					getString(R.string.order_detail_complete_barber_specialty),
					mBarberInfo.specialty));
		}
		if (mBarberInfo.praiseNum > 0) {
			numLayout.setVisibility(View.VISIBLE);
			praiseNum.setText("" + mBarberInfo.praiseNum);
			worksNum.setText("" + workList.totalRow);

			if (mBarberInfo.rank_score > 0) {
				scoreLayout.setVisibility(View.VISIBLE);
				scoreLine.setVisibility(View.VISIBLE);
				rating.setRating(mBarberInfo.rank_score);
				scoreTv.setText(String.format(getString(R.string.number),
						(totalData.comments.totalRow)));
			}
		} else {
			ViewGroup.LayoutParams params = barberPageFace.getLayoutParams();
			params.height = (int) getResources().getDimension(R.dimen.d197);
			barberPageFace.requestLayout();
		}

		// Identify 2 uses the stylist-level member discount, identify 1 uses the first product's,
		// and any other identify shows no tip. The value is scaled by ten, so 0.8 becomes 8.
		String discount = "";
		if (totalData.stylist.stylist_identify == 2) {
			if (totalData.member_discount > 0)
				discount = totalData.member_discount * 10 + "";
		} else if (totalData.stylist.stylist_identify == 1) {
			if (totalData.products.list.size() > 0
					&& totalData.products.list.get(0).member_discount > 0)
				discount = totalData.products.list.get(0).member_discount * 10 + "";
		}

		if (!TextUtils.isEmpty(discount)) {
			discountTip.setVisibility(View.VISIBLE);
			discountTip.setText(Html.fromHtml(String.format(
					getString(R.string.discount_tip), discount)));
		}

		String address = Utility.getInstance().getAddress(this,
				mBarberInfo.province, mBarberInfo.city, mBarberInfo.county,
				mBarberInfo.address);
		if (!TextUtils.isEmpty(address))
			mSalonAddressTv.setText(address);
		else
			mSalonAddressTv.setVisibility(View.GONE);
		if (!TextUtils.isEmpty(mBarberInfo.photo)) {
			Utility.getInstance().setImage(this, mHeadView, mBarberInfo.photo,
					true);
			mHeadView.setWhiteEdge(true);
			mHeadView.setBlackEdge(true);
			mHeadView.setEdgeAlpha();
		}
		// The salon id travels in the view tag and is read back in the click handler.
		mSalonTv.setTag(mBarberInfo.salonId);
		mSalonTv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				String salonId = (String) v.getTag();
				WorkshopPageActivity.startActivity(BarberPageActivity.this,
						salonId, 1);
			}
		});
		// rank_name wins over rank; if both are empty the text stays as laid out.
		if (!TextUtils.isEmpty(mBarberInfo.rank_name)) {
			rank.setText(String.format(getString(R.string.rank),
					mBarberInfo.rank_name));
		} else if (!TextUtils.isEmpty(mBarberInfo.rank)) {
			rank.setText(String.format(getString(R.string.rank),
					mBarberInfo.rank));
		}

		// The apply-for-reservation link shows only on your own page when the stylist is not
		// cooperated and identify is 0; for anonymous viewers its visibility is left untouched.
		if (Constants.currentAccount != null) {
			if (mBarberInfo.accountId
					.equals(Constants.currentAccount.ids)) {
				if (totalData.stylist.is_cooperated == 0
						&& totalData.stylist.stylist_identify == 0) {
					openReserveService.setVisibility(View.VISIBLE);
				} else {
					openReserveService.setVisibility(View.GONE);
				}
			} else {
				openReserveService.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Unlike the other tabs this one has no data condition, so personal information is always
	 * present and always last.
	 */
	public void initPersonalInformation(StylistInfo totalData) {
		if (personalInformationFragment == null) {
			personalInformationFragment = new PersonalInformationFragment();
			tabBar.addFragment(personalInformationFragment);
		}
		personalInformationFragment.bindData(0, totalData);
	}

	/**
	 * Collects up to three titles in fixed order and copies them into an array of the exact count.
	 * Example: no works but some comments give index 1 and the titles customer comments and
	 * personal information. The first tab is then selected.
	 */
	private void updateTabBarTitle(StylistInfo totalData) {
		int index = 0;
		String[] str = new String[3];
		if (totalData.works_hair != null && totalData.works_hair.list.size() > 0) {
			str[index] = getString(R.string.me_activity_works_txt);
			index++;
		}
		if (totalData.comments != null && totalData.comments.list.size() > 0) {
			str[index] = getString(R.string.customer_comments);
			index++;
		}
		str[index] = getString(R.string.personal_information);
		String[] temp = new String[index + 1];

		// 重新复制长度
		for (int i = 0; i < index + 1; i++) {
			temp[i] = str[i];
		}

		tabBar.drawTabBar(temp);
		tabBar.selectedItem(0);
	}

	/**
	 * Chooses among four icons from the follow flag and whether the header has started fading in.
	 */
	private void updateAttentionButtonState() {
		int id;
		if (mBarberInfo.isCollect > 0)
			id = alpha > 0 ? R.drawable.attention_on_selector : R.drawable.attention_white;
		else
			id = alpha > 0 ? R.drawable.attention_off_selector : R.drawable.attention_white_border;
		navRight.setBackgroundResource(id);
	}
	
	/**
	 * Logged-out users get the login dialog, and this method is retried on success. Logged in, a
	 * non-followed barber gets a save request (157) and a followed one a delete (121); isCollect
	 * changes only when the reply arrives.
	 */
	private void attentionControl(boolean isOn) {
		if (Constants.currentAccount == null) {
			LoginController.loginFromDialog(this, new LoginController.CallBack() {

				@Override
				public void onLine() {
					attentionControl(true);
				}

				@Override
				public void offLine() {
				}
			});
		} else {
			if (mBarberInfo == null)
				return;
			UmAnalystUtils.onEvent(BarberPageActivity.this, "stylist_homepage_focus");
			// 收藏发艺
			if (mBarberInfo.isCollect == 0) {
				HashMap<String, Object> params = new HashMap<String, Object>();
				params.put("collect.publicId", mIds);
				params.put("collect.collectType", "2");
				params.put("collect.clientType", "2");
				params.put("collect.accountId", Constants.currentAccount.ids);
				serverTask.asyncJson("saveCollection", params,
						157, "stylist");
				} else {
				// 删除收藏发艺
				HashMap<String, Object> params = new HashMap<String, Object>();
				params.put("publicId", mIds);
				params.put("accountId", Constants.currentAccount.ids);
				params.put("collectType", "2");
				serverTask.asyncJson("deleteCollection", params,
						121, "salon");
			}
		}
	}
	
	/**
	 * 更新优惠列表
	 * 
	 * @param discountPage
	 */
	private void updateDiscountList(DiscountPageInfo discountPage) {

		if(discountPage.list.size()<1)
		{
			int margin = (int) getResources().getDimension(R.dimen.d11);
			ViewGroup.MarginLayoutParams  mp = (ViewGroup.MarginLayoutParams) reservationArea.getLayoutParams();
			mp.setMargins(0, 0, 0, margin);
			reservationArea.setLayoutParams(mp);
		}else{
		discountLayout.setVisibility(View.VISIBLE);
		discountAdapter=new BarberPageDiscountAdapter(this,discountLayout,discountPage.list,new BarberPageDiscountAdapter.OnClickDiscountItem() {
			
			@Override
			public void onClick(DiscountItem item) {
				UmAnalystUtils.onEvent(BarberPageActivity.this, "work_detail_discount");
				Intent intent = new Intent(BarberPageActivity.this,
				 DiscountDetailActivity.class);
				 intent.putExtra("key_salon_id",
				 mBarberInfo.salonId);
				 intent.putExtra("key_discount_id",
				 item.ids);
				 BarberPageActivity.this.startActivity(intent);
			}
		});
		}
	}

	/**
	 * Dispatches the clicks wired in initView and loadData by view id; ids not listed are ignored.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.open_reserve_service:
			UmAnalystUtils.onEvent(BarberPageActivity.this, "apply_hairdesigner");
			ApplyOpenReservationServiceActivity.startActivity(this, "BARBERPAGE");
			break;
		case R.id.left_btn:
			finish();
			break;
		case R.id.barber_page_share_friend:
			shareToFriend();
			UmAnalystUtils.onEvent(BarberPageActivity.this, "stylist_share_homepage");
			break;
		case R.id.right_img_btn:
			attentionControl(!ATTENTION_STATUS);
			break;
		case R.id.reserve_btn:
			sendMessage();
			break;
		case R.id.call_btn:
			// ACTION_CALL places the call directly rather than opening the dialer, and Android
			// allows it only with the CALL_PHONE permission.
			Intent intent2 = new Intent(Intent.ACTION_CALL, Uri.parse("tel:"
					+ mBarberInfo.mobile));
			startActivity(intent2);
			break;
		default:
			break;
		}
	}
}
