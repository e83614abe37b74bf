/*
 * Collects a stylist's profile and submits it to the server. The profile holds a nickname, a
 * three-level region picked through chained dialogs, a salon picked on a search screen, a rank,
 * and optional contact and work details. Every request goes through one ServerTask, and each
 * response comes back to onServerSuccess keyed by request code: 53 submits, 55 loads an existing
 * profile in edit mode, and 165 fetches the salon's rank list. Picking a region with different ids
 * clears the salon and rank, and picking a different salon clears the rank and fetches ranks
 * again. After a successful submit the shared current account's stylist record is overwritten from
 * the form, a broadcast is sent, and a first-time registration goes on to the next screen.
 */
package com.renvarel.topvogue.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvarel.common.util.Constants;
import com.renvarel.common.util.Log4Trace;
import com.renvarel.common.util.NotificationKeys;
import com.renvarel.common.util.ServerTask;
import com.renvarel.common.util.ToastUtil;
import com.renvarel.common.util.UmAnalystUtils;
import com.renvarel.common.util.Utility;
import com.renvarel.topvogue.R;
import com.renvarel.topvogue.db.DatabaseHelper;
import com.renvarel.topvogue.dialog.RankSelectDialog;
import com.renvarel.topvogue.entity.response.GetStylist;
import com.renvarel.topvogue.entity.response.GetStylistRank;
import com.renvarel.topvogue.model.AddressResult;
import com.renvarel.topvogue.model.BarberInfo;
import com.renvarel.topvogue.model.Rank;
import com.renvarel.topvogue.model.Region;
import com.renvarel.topvogue.model.UpdateStylist;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BarberRegisterActivity extends BaseActivity implements View.OnClickListener, ServerTask.ServerCallBack,
		View.OnTouchListener {

	/**
	 * Regions picked in the current location pass, in order province, city, county. It is cleared
	 * at the start of each pass, so index 0, 1 and 2 always match the dialog level that added
	 * them.
	 */
	private List<Region> location = new ArrayList<Region>(3);
	/**
	 * Sent with every submit. It is reset to 0 when the salon id changes, and replaced by the
	 * server's roleid after a successful submit when one is returned.
	 */
	private int roleId = 0;
	/**
	 * An empty or null salon id makes getRankList switch the rank to a free-typed field instead of
	 * fetching a list.
	 */
	private String salonId = null;

	private EditText mNickNameEt;
	private TextView mLocationEt;
	private TextView mOrganization;
	private EditText mCurTitleEt;
	/**
	 * Read-only rank text shown instead of mCurTitleEt when the salon has ranks. Both views are
	 * always given the same text, because register reads the rank only from mCurTitleEt.
	 */
	private TextView mCurTitleTe;

	private RelativeLayout mOrgAddLay;
	private TextView mOrgAddrEt;
	private EditText mOrgPhoneEt;
	private EditText mWeixinEt;
	private EditText mWorkTimeEt;
	private EditText mPersonalSkillEt;
	private EditText mPersonalInfoEt;
	/**
	 * Account id from the launching intent, sent as accountId both when loading and when
	 * submitting.
	 */
	private String mIds;
	/**
	 * True when editing an existing profile. It decides whether the profile is loaded, whether
	 * back is allowed, which success toast is shown and whether the next registration screen
	 * opens.
	 */
	private boolean mIdEdit;
	/**
	 * Set only by a successful load (code 55); when present, its ids is sent as stylist.ids.
	 */
	private BarberInfo barber;
	private DatePickerDialog dtpd;
	private boolean mWantPublish = false;
	/**
	 * Result of the address screen; while null, submit sends 0 for both coordinates.
	 */
	private AddressResult addressResult;

	private String mCurProvince;
	private int mCurProvinceId;
	private String mCurCity;
	private int mCurCityId;
	private String mCurArea;
	private int mCurAreaId;
	/**
	 * The list behind the location dialog that is currently open; the dialog's click handler looks
	 * up the tapped row in it by position.
	 */
	private List<Region> mCurListData;

	private ServerTask serverTask = new ServerTask(this, this);

	/***************
	 * 需要提交给服务器的数据
	 *****************/
	private String nickName;
	private String salon;
	private String rank;// 职称
	private String address; // 发店地址
	private String mobile; // 联系电话
	private String wechat;
	private String eployedtime;
	private String specialty;
	private String resume;
	/**
	 * Created on the first rank selection and only reloaded with the new list afterwards.
	 */
	private RankSelectDialog rsd;
	/**
	 * Latest rank response. It is nulled before each fetch, so selectTitle does nothing until the
	 * new response arrives.
	 */
	private GetStylistRank gslr;

	/**
	 * True shows the read-only rank text, which opens a list when tapped; false shows the editable
	 * field, where the rank is typed freely.
	 */
	private void changeTitleModel(boolean be_tv_mode) {
		if (!be_tv_mode) {
			mCurTitleEt.setVisibility(View.VISIBLE);
			mCurTitleTe.setVisibility(View.GONE);
		} else {
			mCurTitleEt.setVisibility(View.GONE);
			mCurTitleTe.setVisibility(View.VISIBLE);
		}
	}

	private void getBarberInfo() {
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("accountId", mIds);
		// Request code 55 routes the reply to the profile-loading branch of onServerSuccess.
		serverTask.asyncJson("getStylist", params, 55, null);
	}

	/**
	 * Chooses the rank input mode. With no salon the rank is typed freely. Otherwise ranks are
	 * requested under code 165, whose reply picks the mode.
	 */
	private void getRankList() {
		if (TextUtils.isEmpty(salonId)) {
			changeTitleModel(false);
		} else {
			gslr = null;
			Map<String, Object> params = new HashMap<String, Object>();
			params.put("salon_id", salonId);
			serverTask.asyncJson("getStylistRank", params, 165, "salon");
		}
	}

	private void initView() {
		mNickNameEt = (EditText) findViewById(R.id.nick_name);
		mLocationEt = (TextView) findViewById(R.id.location);
		mOrganization = (TextView) findViewById(R.id.etOrganization);
		mCurTitleEt = (EditText) findViewById(R.id.cur_title);
		mCurTitleTe = (TextView) findViewById(R.id.cur_title_text);
		mOrgAddLay = (RelativeLayout) findViewById(R.id.organization_address_layout);
		mOrgAddLay.setOnClickListener(this);
		mOrgAddrEt = (TextView) findViewById(R.id.organization_address);
		mOrgPhoneEt = (EditText) findViewById(R.id.organization_phone);
		mWeixinEt = (EditText) findViewById(R.id.weixin);
		mWorkTimeEt = (EditText) findViewById(R.id.work_time);
		mPersonalSkillEt = (EditText) findViewById(R.id.personal_skill);
		mPersonalInfoEt = (EditText) findViewById(R.id.personal_info);
		// Lets the two multi-line fields scroll their own text inside a scrolling parent (see
		// onTouch).
		mPersonalSkillEt.setOnTouchListener(this);
		mPersonalInfoEt.setOnTouchListener(this);

		mLocationEt.setOnClickListener(this);
		mOrganization.setOnClickListener(this);
		mCurTitleTe.setOnClickListener(this);

		TextView tipsContent = (TextView) findViewById(R.id.tipsContent);
		TextView nickNameTxt = (TextView) findViewById(R.id.nick_name_txt);
		TextView locationTxt = (TextView) findViewById(R.id.location_txt);
		TextView organizationTxt = (TextView) findViewById(R.id.organization_txt);
		TextView curTitleTxt = (TextView) findViewById(R.id.cur_title_txt);
		Utility.getInstance().changeColor(tipsContent, "*", Color.RED);
		Utility.getInstance().changeColor(nickNameTxt, "*", Color.RED);
		Utility.getInstance().changeColor(locationTxt, "*", Color.RED);
		Utility.getInstance().changeColor(organizationTxt, "*", Color.RED);
		Utility.getInstance().changeColor(curTitleTxt, "*", Color.RED);
		mWorkTimeEt.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showDatePicker();
			}
		});

	}

	/**
	 * Checks the four required values in order (nickname, location, salon, rank) and stops at the
	 * first empty one with a toast. Optional fields are then read and only non-empty ones are
	 * added, and the request goes out under code 53.
	 */
	private void register() {
		nickName = mNickNameEt.getText().toString().trim();
		if (TextUtils.isEmpty(nickName)) {
			ToastUtil.showShortToastCenter(R.string.inputNameHint);
			return;
		}

		String _location = mLocationEt.getText().toString().trim();
		if (TextUtils.isEmpty(_location)) {
			ToastUtil.showShortToastCenter(R.string.inputLocationHint);
			return;
		}

		// salon
		if (TextUtils.isEmpty(salon)) {
			ToastUtil.showShortToastCenter(R.string.inputOrganizationHint);
			return;
		}

		// The rank is read from the editable field even in list mode, which works because the
		// dialog callback writes the picked rank into this field too.
		rank = mCurTitleEt.getText().toString().trim();
		if (TextUtils.isEmpty(rank)) {
			ToastUtil.showShortToastCenter(R.string.cur_title_hint);
			return;
		}

		address = mOrgAddrEt.getText().toString().trim();
		mobile = mOrgPhoneEt.getText().toString().trim();
		wechat = mWeixinEt.getText().toString().trim();
		eployedtime = mWorkTimeEt.getText().toString().trim();
		specialty = mPersonalSkillEt.getText().toString().trim();
		resume = mPersonalInfoEt.getText().toString().trim();

		UmAnalystUtils.onEvent(this, "commit_hairdesigner_info");
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("stylist.nickname", nickName);
		params.put("stylist.province", mCurProvinceId);
		params.put("stylist.city", mCurCityId);
		params.put("stylist.county", mCurAreaId);
		params.put("stylist.roleid", roleId);

		params.put("stylist.salon", salon);
		params.put("stylist.salonId", salonId);
		params.put("stylist.rank", rank);

		// barber is non-null only after an edit-mode load.
		if (barber != null) {
			params.put("stylist.ids", barber.ids);
		}

		params.put("accountId", mIds);
		if (!TextUtils.isEmpty(address)) {
			params.put("stylist.address", address);
		}
		// With no address picked, the coordinates are sent as 0 and 0.
		if (addressResult != null) {
			params.put("salon.longitude", addressResult.longitude);
			params.put("salon.latitude", addressResult.latitude);
		} else {
			params.put("salon.longitude", 0);
			params.put("salon.latitude", 0);
		}
		if (!TextUtils.isEmpty(mobile)) {
			params.put("stylist.mobile", mobile);
		}
		if (!TextUtils.isEmpty(wechat)) {
			params.put("stylist.wechat", wechat);
		}
		if (!TextUtils.isEmpty(eployedtime)) {
			params.put("stylist.eployedtime", eployedtime);
		}
		if (!TextUtils.isEmpty(specialty)) {
			params.put("stylist.specialty", specialty);
		}
		if (!TextUtils.isEmpty(resume)) {
			params.put("stylist.resume", resume);
		}
		serverTask.asyncJson("updateStylist", params, 53, null);
	}

	/**
	 * Always restarts at the province level with an empty selection, so a half-finished earlier
	 * pass leaves no stale entries.
	 */
	private void selectLocation() {
		location.clear();
		showLocationList(0, 0);
	}

	private void selectSalon() {
		// a city must be chosen before searching for a salon
		if (mCurCityId == 0)
			selectLocation();
		else {
			Intent intent = new Intent(this, SearchSalonActivity.class);
			// The search screen is limited to the current city.
			intent.putExtra("cityId", mCurCityId);
			startActivityForResult(intent, NotificationKeys.KEY_REQUEST_CODE_SEARCH_SALON);
		}
	}

	/**
	 * Without a salon this leads to salon selection first (and, if no city is set, to location
	 * selection). With a salon but no rank response yet, it does nothing.
	 */
	private void selectTitle() {
		if (TextUtils.isEmpty(salon)) {
			selectSalon();
		} else if (gslr != null) {
			if (rsd == null) {
				rsd = new RankSelectDialog(this, new RankSelectDialog.CallBack() {
					@Override
					public void selectResult(Rank r_sult) {
						rank = r_sult.rank_name;
						mCurTitleTe.setText(rank);
						mCurTitleEt.setText(rank);
					}
				}, gslr.rank_list);
			} else {
				rsd.reLoad(gslr.rank_list);
			}
			rsd.show();
		}
	}

	/**
	 * Fills the form from the loaded profile, turning null strings into empty text. The region
	 * names are joined with no separator, so names "A", "B" and "C" show as "ABC".
	 */
	private void setBarberInfo() {
		mNickNameEt.setText(barber.nickname != null ? barber.nickname : "");
		String locationCont = "";
		// 所在地区
		mCurProvince = barber.province;
		mCurProvinceId = barber.provinceid;
		mCurCity = barber.city;
		mCurCityId = barber.cityid;

		mCurArea = barber.county;
		mCurAreaId = barber.countyid;

		if (!TextUtils.isEmpty(mCurProvince))
			locationCont += mCurProvince;
		if (!TextUtils.isEmpty(mCurCity))
			locationCont += mCurCity;
		if (!TextUtils.isEmpty(mCurArea))
			locationCont += mCurArea;
		mLocationEt.setText(locationCont);
		// 工作单位
		this.salon = barber.salon;
		if (TextUtils.isEmpty(salon)) {
			salon = "";
		}
		this.salonId = barber.salonId;
		if (TextUtils.isEmpty(salonId)) {
			salonId = "";
		}
		mOrganization.setText(salon);
		this.roleId = barber.roleid;
		// 当前职称
		this.rank = barber.rank;
		if (TextUtils.isEmpty(rank)) {
			rank = "";
		}
		mCurTitleEt.setText(rank);
		mCurTitleTe.setText(rank);
		// Run after salonId is set so the rank mode matches the loaded salon.
		getRankList();
		// 发店地址
		mOrgAddrEt.setText(barber.address != null ? barber.address : "");
		// 联系电话
		mOrgPhoneEt.setText(barber.mobile != null ? barber.mobile : "");
		// 微信号
		mWeixinEt.setText(barber.wechat != null ? barber.wechat : "");
		// 上岗时间
		mWorkTimeEt.setText(barber.eployedtime != null ? barber.eployedtime : "");
		// 专业特长
		mPersonalSkillEt.setText(barber.specialty != null ? barber.specialty : "");
		// 个人简介
		mPersonalInfoEt.setText(barber.resume != null ? barber.resume : "");
	}

	/**
	 * The dialog is built once, starting at today's date, so later opens show the date last
	 * chosen.
	 */
	private void showDatePicker() {
		Calendar c = Calendar.getInstance();
		if (dtpd == null) {
			dtpd = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {

				@Override
				public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
					// Only year and month are kept. The picker's month is zero-based, so
					// monthOfYear 0 shows as month 1.
					mWorkTimeEt.setText(year + "-" + (monthOfYear + 1));

				}
			}, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));

		}
		dtpd.show();
	}

	/**
	 * type 0 lists provinces, 1 lists cities under parentId, and 2 lists counties. Each tap
	 * appends the region to location and opens the next level with that region's id, and the third
	 * tap calls updateLocation. Dismissing a dialog early leaves the shown location unchanged.
	 */
	private void showLocationList(final int type, int parentId) {
		String[] items;
		String title;
		if (type == 0) {
			mCurListData = DatabaseHelper.getInstance().getProvinces();
		} else {
			mCurListData = DatabaseHelper.getInstance().getSubListByParentId(parentId);
		}
		items = new String[mCurListData.size()];
		for (int i = 0; i < items.length; i++) {
			items[i] = mCurListData.get(i).mName;
		}
		if (type == 0)
			title = getResources().getString(R.string.inputProvinceHint);
		else if (type == 1)
			title = getResources().getString(R.string.inputCityHint);
		else
			title = getResources().getString(R.string.inputCountHint);
		AlertDialog.Builder builder = new AlertDialog.Builder(this, AlertDialog.THEME_HOLO_DARK);
		builder.setTitle(title);
		builder.setItems(items, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				Region r = mCurListData.get(which);
				location.add(r);
				if (type == 0) {
					// Index 0 is the province just added, because selectLocation cleared the list
					// before this pass.
					showLocationList(1, location.get(0).mId);
				} else if (type == 1) {
					showLocationList(2, location.get(1).mId);
				} else {
					updateLocation();
				}
			}
		});
		AlertDialog dialog = builder.create();
		dialog.show();
	}

	/**
	 * Applies a finished three-level pick. If any id differs from the current one, the salon,
	 * salon id and rank are cleared, since the salon search is limited to the chosen city.
	 */
	private void updateLocation() {
		if (location.size() >= 3) {

			if (mCurProvinceId != location.get(0).mId || mCurCityId != location.get(1).mId || mCurAreaId != location.get(2).mId) {
				mOrganization.setText("");
				this.salon = "";
				this.salonId = "";
				this.rank = "";
				mCurTitleEt.setText("");
				mCurTitleTe.setText("");
			}

			mCurProvinceId = location.get(0).mId;
			mCurProvince = location.get(0).mName;
			mCurCityId = location.get(1).mId;
			mCurCity = location.get(1).mName;
			mCurAreaId = location.get(2).mId;
			mCurArea = location.get(2).mName;
			// The names are joined with no separator, just as in setBarberInfo.
			mLocationEt.setText(mCurProvince + mCurCity + mCurArea);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A null data (for example, the search screen closed without a result) leaves the salon
		// unchanged.
		if (requestCode == NotificationKeys.KEY_REQUEST_CODE_SEARCH_SALON && data != null) {
			salon = data.getStringExtra("organization");
			if (TextUtils.isEmpty(salon)) {
				salon = "";
			}
			mOrganization.setText(salon);
			String _tSi = data.getStringExtra("key_salon_id");
			if (TextUtils.isEmpty(_tSi)) {
				_tSi = "";
			}
			// Only a different salon id clears the rank and role; picking the same salon keeps
			// them.
			if (!_tSi.equals(salonId)) {
				mCurTitleEt.setText("");
				mCurTitleTe.setText("");
				rank = "";
				roleId = 0;
			}

			salonId = _tSi;
			// Fetches the new salon's ranks so the rank field switches mode.
			getRankList();

		}
		// The address result is recognised by its result code, not by a request code.
		if (resultCode == SetAddressActivity.RESULTCODE) {
			// The district is shown here, and the coordinates are sent when registering.
			addressResult = (AddressResult) data.getSerializableExtra("kAddressKey");
			mOrgAddrEt.setText(addressResult.district);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.location:
			selectLocation();
			break;
		case R.id.etOrganization:
			selectSalon();
			break;
		case R.id.cur_title_text:
			selectTitle();
			break;
		case R.id.organization_address_layout:
			// The address screen is given the current city name.
			SetAddressActivity.startActivity(this, mCurCity);
			break;
		case R.id.right_txt:
			register();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The title and content view are set first, so the views that initView looks up already
		// exist.
		super.setActivityTitle(R.string.improve_barber_info);
		super.setActivityContentView(R.layout.barber_register_layout);
		setActivityRightTitle(R.string.submit);
		TextView mRegisterButton = (TextView) findViewById(R.id.right_txt);
		ColorStateList textColor = res.getColorStateList(R.color.text_ec6196_ffbce2_selector);
		mRegisterButton.setTextColor(textColor);
		mRegisterButton.setOnClickListener(this);
		initView();
		Intent mIntent = getIntent();
		if (mIntent != null) {
			mIds = mIntent.getStringExtra("account_id");
			mIdEdit = mIntent.getBooleanExtra("is_edit", false);
			this.mWantPublish = mIntent.getBooleanExtra("isWantPublish", false);
			if (mIdEdit) {
				UmAnalystUtils.onEvent(this, "edit_hairdesigner_info");
				getBarberInfo();
			} else {
				UmAnalystUtils.onEvent(this, "go_hairdesigner_info");
			}
			// For a first-time registration the left button is hidden, and onKeyDown also blocks
			// back, so the form can be left only by submitting.
			if (!mIdEdit)
				super.hideLeftBtn();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && !mIdEdit) {
			// back is blocked while registering for the first time
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onServerError(int requestCode, long costTime, Object token) {
		showNetError();
	}

	@Override
	public void onServerSuccess(int requestCode, String data, long costTime, Object token) {
		try {
			Gson gson = new Gson();
			switch (requestCode) {
			// On success the submitted form values, kept in fields by register, are copied into
			// the shared account's stylist record, which is created if absent. The server supplies
			// salonId, roleid, is_cooperated and stylist_identify, and the last two default to 0
			// when missing.
			case 53:
				UpdateStylist updateStylist = gson.fromJson(data, UpdateStylist.class);
				if (updateStylist.isSuccess()) {
					if (mIdEdit)
						ToastUtil.showLongToastCenter(R.string.successModified);
					else
						ToastUtil.showLongToastCenter(R.string.register_success);
					if (updateStylist.roleid != null)
						roleId = updateStylist.roleid;
					Constants.currentAccount.name = nickName;
					Constants.currentAccount.isBarber = true;
					BarberInfo barberInfo;
					if (Constants.currentAccount.stylist != null) {
						barberInfo = Constants.currentAccount.stylist;
					} else {
						barberInfo = new BarberInfo();
						Constants.currentAccount.stylist = barberInfo;
					}
					barberInfo.salonId = updateStylist.salonId;
					barberInfo.address = address;
					barberInfo.mobile = mobile;
					barberInfo.wechat = wechat;
					barberInfo.eployedtime = eployedtime;
					barberInfo.rank = rank;
					barberInfo.specialty = specialty;
					barberInfo.resume = resume;
					barberInfo.provinceid = mCurProvinceId;
					barberInfo.province = mCurProvince;
					barberInfo.cityid = mCurCityId;
					barberInfo.city = mCurCity;
					barberInfo.countyid = mCurAreaId;
					barberInfo.county = mCurArea;
					barberInfo.roleid = roleId;
					if (updateStylist.is_cooperated != null) {
						barberInfo.is_cooperated = updateStylist.is_cooperated;
					} else {
						barberInfo.is_cooperated = 0;
					}
					if (updateStylist.stylist_identify != null) {
						barberInfo.stylist_identify = updateStylist.stylist_identify;
					} else {
						barberInfo.stylist_identify = 0;
					}
					// Other screens listening for this action learn that the profile changed. A
					// first-time registration then opens the next registration screen with
					// identity 2 and passes on the publish flag.
					sendBroadcast(new Intent("com.tdc.key.message.barber_updated"));
					finish();
					if (!mIdEdit) {
						Intent intent = new Intent(this, NormalPlayerRegisterActivity.class);
						intent.putExtra("player_identity", 2);
						intent.putExtra("isWantPublish", mWantPublish);
						startActivityWithAnim(intent);
					}

				} else {
					ToastUtil.showLongToastCenter(updateStylist.getError());
				}
				break;
			case 55:
				// Edit-mode load: stores the profile and fills the form from it.
				GetStylist stylist = gson.fromJson(data, GetStylist.class);
				if (stylist.isSuccess()) {
					this.barber = stylist.stylist;
					setBarberInfo();
				} else {
					ToastUtil.showLongToastCenter(stylist.getError());
				}
				break;
			case 165:
				// A null response, missing list or empty list means free-typed rank; otherwise the
				// rank is picked from the list.
				gslr = gson.fromJson(data, GetStylistRank.class);
				if (gslr == null || gslr.rank_list == null || gslr.rank_list.size() < 1)
					changeTitleModel(false);
				else
					changeTitleModel(true);
				break;
			}

		} catch (Exception e) {
			Log4Trace.e(e);
		}
	}

	@SuppressLint("ClickableViewAccessibility") @Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (v.getId()) {
		case R.id.personal_skill:
		case R.id.personal_info:
			v.getParent().requestDisallowInterceptTouchEvent(true);

			switch (event.getAction() & MotionEvent.ACTION_MASK) {

			case MotionEvent.ACTION_UP:
				v.getParent().requestDisallowInterceptTouchEvent(false);
				break;
			default:
				break;

			}
			return false;
		}

		return false;
	}

}
