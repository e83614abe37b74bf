/*
 * Builds the personal tab, whose rows and counters depend on whether a user is logged in and what
 * role the account holds. getContentView creates the ServerTask and returns the layout, and
 * initView binds every row and routes its clicks to onClick. initData is driven by an action id:
 * on tab selection it sends request 205, may fetch a banner, and then refreshes the header, the
 * row visibility, the counters and the unread badge. All of these read the static
 * Constants.currentAccount and Constants.homePageInfo rather than fragment fields. Server replies
 * come back through onServerSuccess, and taps map from view id to an activity launch, usually with
 * an analytics event.
 */
package com.renvarel.topvogue.fragment;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvarel.common.util.Constants;
import com.renvarel.common.util.ImageLoadUtil;
import com.renvarel.common.util.ServerTask;
import com.renvarel.common.util.ToastUtil;
import com.renvarel.common.util.UmAnalystUtils;
import com.renvarel.topvogue.R;
import com.renvarel.topvogue.activity.AccountInfoActivity;
import com.renvarel.topvogue.activity.ApplyOpenReservationServiceActivity;
import com.renvarel.topvogue.activity.BarberPageActivity;
import com.renvarel.topvogue.activity.BarberPurseActivity;
import com.renvarel.topvogue.activity.BarberRegisterActivity;
import com.renvarel.topvogue.activity.BarberReservationOrdersActivity;
import com.renvarel.topvogue.activity.BarberWorksActivity;
import com.renvarel.topvogue.activity.BaseActivity;
import com.renvarel.topvogue.activity.CustomerManageActivity;
import com.renvarel.topvogue.activity.FeedbackActivity;
import com.renvarel.topvogue.activity.InviteRedPacketActivity;
import com.renvarel.topvogue.activity.LoginActivity;
import com.renvarel.topvogue.activity.ManageSalonEnvActivity;
import com.renvarel.topvogue.activity.MyCustomerListActivity;
import com.renvarel.topvogue.activity.MyFocusActivity;
import com.renvarel.topvogue.activity.MyInformationActivity;
import com.renvarel.topvogue.activity.MyPurseActivity;
import com.renvarel.topvogue.activity.MyReservationOrderActivity;
import com.renvarel.topvogue.activity.PictureActivity;
import com.renvarel.topvogue.activity.PublishManagerDiscountActivity;
import com.renvarel.topvogue.activity.SalonBasicSettingActivity;
import com.renvarel.topvogue.activity.SalonMemberMgmtActivity;
import com.renvarel.topvogue.activity.SalonPurseActivity;
import com.renvarel.topvogue.activity.SalonReservationOrdersActivity;
import com.renvarel.topvogue.activity.ServicesProjectManagementActivity;
import com.renvarel.topvogue.activity.SettingActivity;
import com.renvarel.topvogue.activity.WorkshopPageActivity;
import com.renvarel.topvogue.controller.BannerController;
import com.renvarel.topvogue.dialog.ShareDialog;
import com.renvarel.topvogue.entity.Banner;
import com.renvarel.topvogue.entity.response.GetBanner;
import com.renvarel.topvogue.model.GetActivity;
import com.renvarel.topvogue.view.RoundedImageView;
import com.google.gson.Gson;

/**
 * The fragment is both the click listener for every row and the ServerTask callback, so a new
 * clickable row needs a case in onClick and a new request code needs a case in onServerSuccess.
 */
public class PersonalFragment extends BaseFragment implements View.OnClickListener, ServerTask.ServerCallBack {
	private RoundedImageView portraitImageView;
	private TextView nickname;
	private View barberLayoutArea;
	private View barberLayout;
	private View barberLayout2;
	private View barberLayout3;
	private View photoLayout;
	private View settingLayout;
	private View inviteLayout;
	private View praiseLayout;
	private View attentionLayout;
	private View feedbackLayout;
	private View shareLayout;
	private View worksLayout;
	private View organizationLayout;
	private View homeLayout;
	private View barberInfoLayout;
	private View informationLayout;
	private View openReserveLayout;
	private View recommendLayout;
	private View myInfo; // 我的信息
	private TextView informationNumber; // 我的信息未读条数
	private TextView praiseNumber;
	private TextView salonNumber;

	/**
	 * Created lazily by share() on the first tap and reused for later taps.
	 */
	private ShareDialog shareDialog;

	private TextView tvSalonOrdersNum;//今日预约明细 数量
	private TextView tvMyAccountNum;

	private View ordersLayout;
	private TextView tvReservationOrderNum;
	/**
	 * initData case 0 dereferences this task, so getContentView must have run before any
	 * tab-selection action arrives.
	 */
	private ServerTask serverTask;

	private TextView inviteTxt;
	private View myPurseLay;
	private View myReservationOrderLay;

	private View laySalonManage;
	private View laySalonOrderLay;
	private View laySalonAccount;
	private TextView tvSalonAccountNum;
	private View laySalonService;
	private View layBasicSetting;
	private View layMemberMgmt;
	private View laySalonPhoto;
	private View layPrivilegeRelease;
	private View layMyClient;
	private View layClientMagr;

	private IRootInterface delegate = null;
	private View haowaiLayout;
	/**
	 * Looked up inside the banner callback rather than in initView, so it stays null until a
	 * banner with a title has been shown.
	 */
	private TextView haowaiContent;
	/**
	 * Holds the first item of the latest successful, non-empty banner response; the haowai row's
	 * click hands it to BannerController.clickedBanner, and it is null until such a response
	 * arrives.
	 */
	private Banner firstBanner;

	private View presideOrder;

	@Override
	protected int getContentView() {
		// The task is created together with the layout id; its replies arrive in onServerSuccess,
		// keyed by request code, and its failures in onServerError.
		serverTask = new ServerTask(this);
		return R.layout.me_layout;
	}

	@Override
	protected void initView() {
		// These four counter views are filled by updateSubscriptInfo; a count of zero shows as
		// empty text rather than "0".
		tvSalonOrdersNum = (TextView) findViewById(R.id.salon_orders_num);
		tvMyAccountNum = (TextView) findViewById(R.id.my_account_num);
		tvReservationOrderNum = (TextView) findViewById(R.id.reservation_order_num);
		tvSalonAccountNum = (TextView) findViewById(R.id.salon_account_num);

		laySalonManage = (LinearLayout) findViewById(R.id.lay_salon_manage);
		presideOrder = (View) findViewById(R.id.preside_order);
		ordersLayout = (RelativeLayout) findViewById(R.id.account_layout);
		myPurseLay = findViewById(R.id.my_purse_lay); // 我的钱包
		myReservationOrderLay = findViewById(R.id.myReservationOrder_lay); // 我的预约订单
		haowaiLayout = findViewById(R.id.haowai_layout); // 号外banner
		laySalonOrderLay = (RelativeLayout) findViewById(R.id.salon_orders_layout);
		laySalonAccount = (RelativeLayout) findViewById(R.id.lay_salon_account);
		laySalonService = findViewById(R.id.service_layout);
		layBasicSetting = findViewById(R.id.basic_setting_layout);
		layMemberMgmt = findViewById(R.id.member_mgmt_layout);
		laySalonPhoto = findViewById(R.id.salon_photo_layout);
		layPrivilegeRelease = findViewById(R.id.privilege_release_layout);
		layMyClient = findViewById(R.id.my_client_layout);
		layClientMagr = findViewById(R.id.client_manager_layout);

		// Every listener registered here is this fragment, so each tap is told apart only by view
		// id in onClick's switch.
		laySalonService.setOnClickListener(this);
		laySalonOrderLay.setOnClickListener(this);
		laySalonAccount.setOnClickListener(this);
		presideOrder.setOnClickListener(this);
		ordersLayout.setOnClickListener(this);
		haowaiLayout.setOnClickListener(this);
		myPurseLay.setOnClickListener(this);
		myReservationOrderLay.setOnClickListener(this);
		layBasicSetting.setOnClickListener(this);
		layMemberMgmt.setOnClickListener(this);
		laySalonPhoto.setOnClickListener(this);
		layPrivilegeRelease.setOnClickListener(this);
		layMyClient.setOnClickListener(this);
		layClientMagr.setOnClickListener(this);

		portraitImageView = (RoundedImageView) findViewById(R.id.portrait_img);
		// The edges start switched on; updateAccountStatus turns them off for a logged-out user
		// and on again once a photo is loaded.
		portraitImageView.setWhiteEdge(true);
		portraitImageView.setBlackEdge(true);
		portraitImageView.setEdgeAlpha();
		portraitImageView.setOnClickListener(this);

		barberLayoutArea = findViewById(R.id.barber_layout_area);
		barberLayout = findViewById(R.id.barber_layout);
		barberLayout2 = findViewById(R.id.barber_layout2);
		barberLayout3 = findViewById(R.id.barber_layout3);

		photoLayout = findViewById(R.id.photo_layout);
		photoLayout.setOnClickListener(this);

		settingLayout = findViewById(R.id.setting_layout);
		settingLayout.setOnClickListener(this);
		inviteLayout = findViewById(R.id.invite_layout);
		inviteTxt = (TextView) findViewById(R.id.invite_txt);
		inviteLayout.setOnClickListener(this);
		feedbackLayout = findViewById(R.id.feedback_layout);
		feedbackLayout.setOnClickListener(this);
		shareLayout = findViewById(R.id.share_layout);
		shareLayout.setOnClickListener(this);

		worksLayout = findViewById(R.id.works_layout);
		worksLayout.setOnClickListener(this);
		homeLayout = findViewById(R.id.home_layout);
		homeLayout.setOnClickListener(this);
		organizationLayout = findViewById(R.id.organization_layout);
		organizationLayout.setOnClickListener(this);

		barberInfoLayout = findViewById(R.id.barber_info_layout);
		barberInfoLayout.setOnClickListener(this);

		openReserveLayout = findViewById(R.id.open_reserve_service);
		openReserveLayout.setOnClickListener(this);

		informationLayout = findViewById(R.id.information_layout);
		informationLayout.setOnClickListener(this);
		praiseLayout = findViewById(R.id.praise_layout);
		praiseLayout.setOnClickListener(this);
		attentionLayout = findViewById(R.id.attention_layout);
		attentionLayout.setOnClickListener(this);
		recommendLayout = findViewById(R.id.recommend_layout);
		// No other code in this class changes the recommend row, so it stays hidden.
		recommendLayout.setVisibility(View.GONE);
		myInfo = findViewById(R.id.myInfo);
		myInfo.setOnClickListener(this);
		informationNumber = (TextView) findViewById(R.id.information_number);
		praiseNumber = (TextView) findViewById(R.id.praise_number);
		salonNumber = (TextView) findViewById(R.id.salon_number);
		// The nickname text lives in R.id.tip; when no one is logged in it shows a prompt string
		// instead of a name.
		nickname = (TextView) findViewById(R.id.tip);
	}

	@Override
	protected void initData(int actionId, Object... objs) {
		// The action ids are 0 for tab selected, 1 for login, 2 for messages viewed and 3 for
		// account info received; any other id is ignored.
		switch (actionId) {
		// 选项卡被选中
		case 0:
			// Sent on every tab selection, logged in or not; the reply with request code 205
			// decides whether the invite row appears.
			serverTask.asyncJson("getActivity", null, 205, "my", false);
			// For action 0 the caller must pass a Boolean as objs[0]; a missing element or a null
			// would throw when it is unboxed.
			boolean isLogin = (Boolean) objs[0];
			// Short-circuit evaluation means currentAccount is read only when isLogin is true, so
			// a null account while logged out does not throw here.
			if (isLogin && Constants.currentAccount.isBarber) {
				// 获取首屏广告
				getBanner();
			}
			// The order matters: updateLayoutInfo shows barberLayout3 for a logged-in non-barber,
			// and updateSubscriptInfo, which runs after it, hides it again when is_tdc_member is
			// 0.
			updateAccountStatus(isLogin);
			updateLayoutInfo(isLogin);
			updateSubscriptInfo(isLogin);
			updateUnreadMessage(isLogin);
			break;
		// 登陆、关于我车切事件
		case 1:
			// objs[0] must again be a Boolean; when it is true the message screen opens, and
			// goMyInformationActivity also requires a non-null account.
			if ((Boolean) objs[0]) {
				goMyInformationActivity();
			}
			break;
		// 消息中心已查看事件
		case 2:
			// Passing true assumes a logged-in user, so the badge is recomputed from
			// Constants.homePageInfo.
			updateUnreadMessage(true);
			break;
		// 获取账户信息事件
		case 3:
			// Refreshes both the badge and the counters from the newly loaded homePageInfo, again
			// treating the user as logged in.
			updateUnreadMessage(true);
			updateSubscriptInfo(true);
			break;
		default:
			break;
		}
	}

	/**
	 * 获取banner信息
	 */
	private void getBanner() {
		// Asks for one banner at the personal location; the reply arrives later through the
		// callback and may land after updateLayoutInfo has already set the haowai row.
		BannerController.getBanners(Banner.LOCATION_PERSONAL, 1, new BannerController.CallBack() {

			@Override
			public void setBanners(long requestId, GetBanner response) {
				// The row is shown only when three conditions all hold: the request succeeded, the
				// list is non-empty and the first banner has a title. For example, a successful
				// reply whose single banner has an empty title hides the row.
				if (response.isSuccess() && response.banner.size() > 0) {
					firstBanner = response.banner.get(0);
					if (!TextUtils.isEmpty(firstBanner.title)) {
						haowaiLayout.setVisibility(View.VISIBLE);
						haowaiContent = (TextView) findViewById(R.id.haowai_content);
						haowaiContent.setText(firstBanner.title);
					} else {
						haowaiLayout.setVisibility(View.GONE);
					}
				} else {
					haowaiLayout.setVisibility(View.GONE);
				}
			}
		});
	}

	/**
	 * 更新用户信息
	 * 
	 * @param isLogin
	 */
	private void updateAccountStatus(boolean isLogin) {
		// When logged in, a missing name gives empty text, and a missing photo leaves the portrait
		// and its edges as they already were. When logged out, the placeholder image comes back
		// and both edges are turned off.
		if (isLogin) {
			if (!TextUtils.isEmpty(Constants.currentAccount.name)) {
				nickname.setText(Constants.currentAccount.name);
			} else {
				nickname.setText("");
			}
			if (!TextUtils.isEmpty(Constants.currentAccount.photo)) {
				// The portrait cache key and the login placeholder drawable are passed to the
				// loader along with the photo URL.
				ImageLoadUtil.setImage(portraitImageView, Constants.currentAccount.photo, Constants.portrait,
						R.drawable.user_portrait_login);
				portraitImageView.setWhiteEdge(true);
				portraitImageView.setBlackEdge(true);
			}
		} else {
			nickname.setText(getString(R.string.me_activity_tip));
			ImageLoadUtil.resetImage(portraitImageView, R.drawable.user_portrait_login);
			portraitImageView.setWhiteEdge(false);
			portraitImageView.setBlackEdge(false);
		}
	}

	/**
	 * 更新我的预约订单 / 理发师信息
	 * 
	 * @param isLogin
	 */
	private void updateLayoutInfo(boolean isLogin) {
		// Chooses which row groups are visible from login state, isBarber, and the stylist's
		// is_cooperated, roleid and stylist_identify fields. A barber with a null stylist only
		// gets barberInfoLayout shown, and every other group keeps its previous visibility.
		if (isLogin) {
			if (Constants.currentAccount.isBarber) {
				if (Constants.currentAccount.stylist != null) {
					barberLayout3.setVisibility(View.GONE);
					barberLayoutArea.setVisibility(View.VISIBLE);
					barberLayout.setVisibility(View.VISIBLE);
					// Example: is_cooperated 1 with roleid 2 shows barberLayout2, orders, my
					// clients and salon management and hides open reserve. With roleid 0 it hides
					// barberLayout2 and salon management.
					if (Constants.currentAccount.stylist.is_cooperated == 1) {
						openReserveLayout.setVisibility(View.GONE);
						if (Constants.currentAccount.stylist.roleid == 0) {
							barberLayout2.setVisibility(View.GONE);
						} else {
							barberLayout2.setVisibility(View.VISIBLE);
							ordersLayout.setVisibility(View.VISIBLE);
							layMyClient.setVisibility(View.VISIBLE);
						}
						if (Constants.currentAccount.stylist.roleid == 2
								|| Constants.currentAccount.stylist.roleid == 3) {
							laySalonManage.setVisibility(View.VISIBLE);
						} else {
							laySalonManage.setVisibility(View.GONE);
						}

					} else {
						laySalonManage.setVisibility(View.GONE);
						// 未合作情况下，stylist_identify 为1时显示接单状态
						if (Constants.currentAccount.stylist.stylist_identify == 1) {
							barberLayout2.setVisibility(View.VISIBLE);
							// INVISIBLE rather than GONE keeps the space of these two entries, so
							// the rest of barberLayout2 keeps its position while they are hidden.
							ordersLayout.setVisibility(View.INVISIBLE);
							layMyClient.setVisibility(View.INVISIBLE);
							openReserveLayout.setVisibility(View.GONE);
						} else {
							barberLayout2.setVisibility(View.GONE);
							// A barber who is not cooperating and does not have stylist_identify 1
							// is offered the open-reservation row instead of barberLayout2.
							openReserveLayout.setVisibility(View.VISIBLE);
						}
					}
				}

				barberInfoLayout.setVisibility(View.VISIBLE);

			} else {
				// A logged-in non-barber gets barberLayout3, and every barber, salon, open-reserve
				// and banner row is hidden; updateSubscriptInfo may still hide barberLayout3
				// afterwards.
				barberLayout3.setVisibility(View.VISIBLE);
				barberLayoutArea.setVisibility(View.GONE);
				laySalonManage.setVisibility(View.GONE);
				barberInfoLayout.setVisibility(View.GONE);
				openReserveLayout.setVisibility(View.GONE);
				haowaiLayout.setVisibility(View.GONE);
			}
			informationLayout.setVisibility(View.VISIBLE);
			praiseLayout.setVisibility(View.VISIBLE);
			attentionLayout.setVisibility(View.VISIBLE);
		} else {
			// Logged out, every role-dependent row is hidden, including the message, praise and
			// attention rows.
			haowaiLayout.setVisibility(View.GONE);
			barberLayout3.setVisibility(View.GONE);
			barberLayoutArea.setVisibility(View.GONE);
			laySalonManage.setVisibility(View.GONE);
			barberInfoLayout.setVisibility(View.GONE);
			openReserveLayout.setVisibility(View.GONE);
			informationLayout.setVisibility(View.GONE);
			praiseLayout.setVisibility(View.GONE);
			attentionLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * 更新账户统计信息
	 * 
	 * @param isLogin
	 */
	private void updateSubscriptInfo(boolean isLogin) {
		// Does nothing when logged out, so counters from an earlier login stay in their views. A
		// count of 0 gives "", and 4 gives "4".
		if (isLogin) {
			tvSalonOrdersNum.setText(Constants.homePageInfo.salon_paid_order_count == 0 ? "" : Constants.homePageInfo.salon_paid_order_count
					+ "");
			tvMyAccountNum.setText(Constants.homePageInfo.stylist_account_num == 0 ? "" : Constants.homePageInfo.stylist_account_num + "");
			tvReservationOrderNum.setText(Constants.homePageInfo.stylist_paid_order_count == 0 ? "" : Constants.homePageInfo.stylist_paid_order_count
					+ "");
			tvSalonAccountNum.setText(Constants.homePageInfo.salon_account_num == 0 ? "" : Constants.homePageInfo.salon_account_num + "");
			// Overrides updateLayoutInfo's choice: a logged-in user with is_tdc_member 0 never
			// keeps barberLayout3 visible.
			if (Constants.homePageInfo.is_tdc_member == 0) {
				barberLayout3.setVisibility(View.GONE);
			}

			// Unlike the four counters above, these badges are hidden outright when their count is
			// zero or negative, rather than given empty text.
			if (Constants.homePageInfo.worksCount > 0) {
				praiseNumber.setText(Constants.homePageInfo.worksCount + "");
				praiseNumber.setVisibility(View.VISIBLE);
			} else {
				praiseNumber.setVisibility(View.GONE);
			}
			if (Constants.homePageInfo.salonCount > 0) {
				salonNumber.setText(Constants.homePageInfo.salonCount + "");
				salonNumber.setVisibility(View.VISIBLE);
			} else {
				salonNumber.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * 更新未读消息条数
	 * 
	 * @param isLogin
	 */
	private void updateUnreadMessage(boolean isLogin) {
		if (!isLogin) {
			informationNumber.setVisibility(View.GONE);
		} else {
			// getUnreadSum is called again to fill the text, so the badge shows its value at that
			// moment; 3 unread messages show "3" and 0 hides the badge.
			if (Constants.homePageInfo.getUnreadSum() > 0) {
				informationNumber.setVisibility(View.VISIBLE);
				informationNumber.setText(Constants.homePageInfo.getUnreadSum() + "");
			} else {
				informationNumber.setVisibility(View.GONE);
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// The portrait and the myInfo row share one handler, which picks the login screen or the
		// account screen depending on whether an account exists.
		case R.id.portrait_img:
		case R.id.myInfo:
			toEditOrLoginActivity();
			break;
		case R.id.open_reserve_service:
			UmAnalystUtils.onEvent(activity, "apply_my");
			// The "PERSON" argument tells the apply screen which screen it was opened from.
			ApplyOpenReservationServiceActivity.startActivity(activity, "PERSON");
			break;
		case R.id.photo_layout:
			toPicActivity();
			break;
		case R.id.barber_info_layout:
			goMyBarberPage();
			break;
		case R.id.praise_layout:
			UmAnalystUtils.onEvent(activity, "me_my_praised_works");
			goPraisedWorksActivity();
			break;
		case R.id.myReservationOrder_lay: // 我的预约订单
			MyReservationOrderActivity.startActivity(activity);
			UmAnalystUtils.onEvent(activity, "my_appoint_order");
			break;
		case R.id.my_purse_lay:
			// 我的钱包
			UmAnalystUtils.onEvent(activity, "my_user_wallet");
			Intent myPurse = new Intent(activity, MyPurseActivity.class);
			startActivity(myPurse);
			break;
		case R.id.works_layout:
			goMyWorks();
			break;
		case R.id.home_layout:
			UmAnalystUtils.onEvent(activity, "me_my_page");
			goBarberPage();
			break;
		case R.id.organization_layout:
			UmAnalystUtils.onEvent(activity, "general_setting_my");
			goOrganization();
			break;

		case R.id.preside_order:
			BarberReservationOrdersActivity.startActivity(activity);
			UmAnalystUtils.onEvent(activity, "my_stylist_order");
			break;
		case R.id.account_layout:
			toBarberPurseActivity();
			UmAnalystUtils.onEvent(activity, "my_stylist_account");
			break;
		case R.id.my_client_layout: // 美发师的“我的客户列表”
			goMyCustomer();
			break;
		case R.id.salon_orders_layout: // 沙龙今日预约列表
			UmAnalystUtils.onEvent(activity, "my_salon_order");
			SalonReservationOrdersActivity.startActivity(activity);
			break;
		case R.id.lay_salon_account: // 沙龙账户
			UmAnalystUtils.onEvent(activity, "my_salon_account");
			toSalonPurseActivity();
			break;
		case R.id.service_layout: // 服务项目管理
			ServicesProjectManagementActivity.startActivity(activity);
			UmAnalystUtils.onEvent(activity, "my_manager_service_item");
			break;
		case R.id.client_manager_layout:
			goSalonCustomerMgmt();
			break;
		case R.id.privilege_release_layout:// 折扣发布
			UmAnalystUtils.onEvent(activity, "discount_release_my");
			goDiscountMgmt();
			break;
		case R.id.basic_setting_layout:
			goBasicSetting();
			break;
		case R.id.member_mgmt_layout:
			UmAnalystUtils.onEvent(activity, "member_manager_my");
			goMemberMgmt();
			break;
		case R.id.salon_photo_layout:
			UmAnalystUtils.onEvent(activity, "salon_photo_my");
			goEnvSetting();
			break;
		case R.id.haowai_layout:
			// firstBanner is whatever the last successful, non-empty banner reply stored, or null
			// if there has been none.
			BannerController.clickedBanner(activity, firstBanner);
			break;
		case R.id.information_layout:
			UmAnalystUtils.onEvent(activity, "my_message_my");
			goMyInformationActivity();
			break;
		case R.id.attention_layout:
			UmAnalystUtils.onEvent(activity, "me_my_collected_salon");
			goCollectionSalonActivity();
			break;
		case R.id.invite_layout:
			InviteRedPacketActivity.startActivity(getActivity());
			UmAnalystUtils.onEvent(activity, "invite_my");
			break;
		case R.id.setting_layout:
			toSettingActivty();
			break;
		case R.id.feedback_layout:
			toFeedbackActivity();
			break;
		case R.id.share_layout:
			share();
			break;
		default:
			break;
		}

	}

	@Override
	@SuppressWarnings("deprecation")
	public void onServerSuccess(int requestCode, String json, long id, Object callBack) {
		// Only request code 205 is handled; replies with other codes are parsed by nothing and
		// ignored.
		Gson gson = new Gson();
		switch (requestCode) {
		case 205:
			GetActivity getActivity = gson.fromJson(json, GetActivity.class);
			// On success, is_online 1 shows the invite row with the activity's title and any other
			// value hides it; a failed reply shows the server's error in a toast and leaves the
			// row unchanged.
			if (getActivity.isSuccess()) {
				if (getActivity.activity.is_online == 1) {
					inviteLayout.setVisibility(View.VISIBLE);
					inviteTxt.setText(getActivity.activity.title);
				} else {
					inviteLayout.setVisibility(View.GONE);
				}
			} else {
				ToastUtil.showShortToastBottom(getActivity.getError());
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onServerError(int requestCode, long id, Object callBack) {

	}

	public void setDelegate(IRootInterface delegate) {
		this.delegate = delegate;
	}

	private void toFeedbackActivity() {
		Intent intent = new Intent(activity, FeedbackActivity.class);
		BaseActivity.startActivityWithAnim(activity, intent);
	}

	/**
	 * Chooses the target by whether Constants.currentAccount is null, not by the isLogin flag
	 * passed to initData.
	 */
	private void toEditOrLoginActivity() {
		Intent intent = null;
		if (Constants.currentAccount != null) {
			intent = new Intent(activity, AccountInfoActivity.class);
		} else {
			intent = new Intent(activity, LoginActivity.class);
		}
		BaseActivity.startActivityWithAnim(activity, intent);
	}

	private void toPicActivity() {
		Intent intent = new Intent(activity, PictureActivity.class);
		// The boolean "me" extra is set to true for the picture screen.
		intent.putExtra("me", true);
		BaseActivity.startActivityWithAnim(activity, intent);
	}

	/**
	 * 进入个人信息界面
	 */
	private void goMyInformationActivity() {
		// With no account this does nothing, so a tap while logged out is silently dropped.
		if (Constants.currentAccount != null) {
			startActivity(new Intent(activity, MyInformationActivity.class));
		}
	}

	private void goMyBarberPage() {
		Intent intent = new Intent(activity, BarberRegisterActivity.class);
		// Opens the registration screen with the account's ids under "account_id" and the
		// "is_edit" flag set to true.
		intent.putExtra("account_id", Constants.currentAccount.ids);
		intent.putExtra("is_edit", true);
		BaseActivity.startActivityWithAnim(activity, intent);
	}

	private void goMyWorks() {
		UmAnalystUtils.onEvent(activity, "my_works");
		// goMyWorks and goPraisedWorksActivity open the same works activity for the same account
		// ids; only the final argument differs, 62 here and 91 there.
		BarberWorksActivity.startActivity(activity, Constants.currentAccount.ids, 62);
	}

	private void goOrganization() {
		// Needs currentAccount.stylist to be non-null, since its salonId is read directly.
		WorkshopPageActivity.startActivity(activity, Constants.currentAccount.stylist.salonId, 1);
	}

	private void goBarberPage() {
		Intent intent = new Intent(activity, BarberPageActivity.class);
		intent.putExtra("key_barber_id", Constants.currentAccount.ids);
		BaseActivity.startActivityWithAnim(activity, intent);
	}

	private void goPraisedWorksActivity() {
		BarberWorksActivity.startActivity(activity, Constants.currentAccount.ids, 91);
	}

	private void toSalonPurseActivity() {
		Intent spurse = new Intent(activity, SalonPurseActivity.class);
		BaseActivity.startActivityWithAnim(activity, spurse);
	}

	private void toBarberPurseActivity() {
		Intent spurse = new Intent(activity, BarberPurseActivity.class);
		BaseActivity.startActivityWithAnim(activity, spurse);
	}

	private void goCollectionSalonActivity() {
		Intent intent = new Intent(activity, MyFocusActivity.class);
		BaseActivity.startActivityWithAnim(activity, intent);
	}

	private void toSettingActivty() {
		Intent intent = new Intent(activity, SettingActivity.class);
		BaseActivity.startActivityWithAnim(activity, intent);
	}

	private void share() {
		// Reusing one dialog keeps a single ShareDialog instance for the fragment's lifetime.
		if (shareDialog == null) {
			shareDialog = new ShareDialog(activity);
		}
		shareDialog.showDialog();
	}

	private void goSalonCustomerMgmt() {
		CustomerManageActivity.startActivity(activity);
	}

	private void goDiscountMgmt() {
		PublishManagerDiscountActivity.startActivity(activity);
	}

	private void goMyCustomer() {
		MyCustomerListActivity.startActivity(activity);
	}

	private void goBasicSetting() {
		Intent intent = new Intent(activity, SalonBasicSettingActivity.class);
		BaseActivity.startActivityWithAnim(activity, intent);

	}

	private void goMemberMgmt() {
		Intent intent = new Intent(activity, SalonMemberMgmtActivity.class);
		// The salon id goes under "key_salon_id", the same key goEnvSetting uses, and stylist must
		// be non-null.
		intent.putExtra("key_salon_id", Constants.currentAccount.stylist.salonId);
		BaseActivity.startActivityWithAnim(activity, intent);
	}

	private void goEnvSetting() {
		Intent intent = new Intent(activity, ManageSalonEnvActivity.class);
		intent.putExtra("key_salon_id", Constants.currentAccount.stylist.salonId);
		BaseActivity.startActivityWithAnim(activity, intent);
	}
}
