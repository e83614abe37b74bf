/*
 * Collects a stylist's application to open reservations and submits it to the server. The form
 * holds real name, ID number, organization name, location, detail address, phone and up to three
 * photos, and the data goes out as a map that includes File values. onIntent asks for any earlier
 * application (request 208). If one exists, initReserveData fills the form, enters amend mode and
 * clears the three photo flags, so the photos already on the server are kept unless replaced.
 * Photos arrive through onActivityResult, region ids through onFinish, and coordinates through the
 * address picker result; submitting validates in a fixed order and sends request 207.
 */
package com.renvarel.topvogue.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvarel.common.util.Constants;
import com.renvarel.common.util.IDCard;
import com.renvarel.common.util.ImageLoadUtil;
import com.renvarel.common.util.Log4Trace;
import com.renvarel.common.util.ServerTask;
import com.renvarel.common.util.ToastUtil;
import com.renvarel.topvogue.R;
import com.renvarel.topvogue.dialog.YesOrNoDialog;
import com.renvarel.topvogue.entity.ServeList;
import com.renvarel.topvogue.entity.response.BaseData;
import com.renvarel.topvogue.entity.response.GetStylistApplyReserve;
import com.renvarel.topvogue.model.AddressResult;
import com.renvarel.topvogue.view.LocationSelector;
import com.google.gson.Gson;

import java.io.File;
import java.text.ParseException;
import java.util.HashMap;
import java.util.Map;

public class ApplyOpenReservationServiceActivity extends BaseActivity implements ServerTask.ServerCallBack, View.OnClickListener, View.OnLongClickListener,
		LocationSelector.LocationSelectorCallback {

	/**
	 * Request codes for the gallery picker; they also tell the delete dialog and clickYes which
	 * photo is meant.
	 */
	private final int GROUP_PHOTO = 111;// 合影照片选择
	private final int ID_PHOTO = 222;// 身份证照片选择
	private final int SALON_ORDER_PRICE_PHOTO = 333;// 店铺价格照片选择

	private EditText realName;// 真实姓名
	private EditText IDCardNum;// 身份证号
	private EditText organizationName;// 机构名称
	private EditText organizationTelephone;// 机构电话号码
	private View organizationLocationLay;
	private TextView organizationLocationText;// 机构所在地
	private View organizationDetailAddressLay;
	private TextView organizationDetailAddressText;// 机构详细地址

	private View addGroupPhoto;// 添加合影照片
	private View addIdentifyPhoto;// 添加身份证照片
	private View addSalonOrderPhoto;// 添加店铺价格表照片

	private ImageView groupPhoto;// 合影照片
	private ImageView identifyPhoto;// 身份证照片
	private ImageView salonOrderPricePhoto;// 店铺价格表照片

	/**
	 * Local paths of newly picked photos; an empty value means nothing was picked, and clickYes
	 * clears them again.
	 */
	private String groupPhotoPath;// 合影照片路径
	private String IDPhotoPath;// 身份证照片路径
	private String salonOrderPricePhotoPath;// 店铺价格照片路径
	/**
	 * City name from the location selector, passed to SetAddressActivity when the detail address
	 * picker opens.
	 */
	private String salonInCity;

	/**
	 * Reply to request 208; its list holds the earlier application, whose ids and server photo
	 * URLs are reused.
	 */
	private GetStylistApplyReserve getStylistApplyReserve;

	private ServerTask serverTask;

	/**
	 * Region ids sent as applyReserve.province, city and area; they are set by onFinish or copied
	 * from an earlier application.
	 */
	private int salonInCityId;
	private int salonInProvinceId;
	private int salonAreaId;
	/**
	 * Coordinates kept as strings, filled by the address picker result or by initReserveData.
	 */
	private String longtitude;
	private String latitude;

	/**
	 * Becomes true once an earlier application is loaded and is never reset.
	 */
	private boolean isAmendData = false;
	/**
	 * Whether each photo must be present and uploaded. They start true for a new application,
	 * initReserveData clears them, and picking a photo or deleting one in amend mode sets them
	 * again. Example: in amend mode, if only a new ID photo is picked,
	 * applyReserve.identify_code_photo is the only File in the map.
	 */
	private boolean shouldOfferGroupPhoto = true;
	private boolean shouldOfferIDPhoto = true;
	private boolean shouldOfferSalonOrderPhoto = true;

	/**
	 * 检查所有信息是否填写完整
	 */
	private boolean checkAllMessageExist() {
		// Checks run top to bottom and stop at the first failure, so only one toast shows; the ID
		// number is validated only once it is non-empty.
		if (isEmpty(realName)) {
			ToastUtil.showLongToastCenter("请填写真实姓名");
		} else if (isEmpty(IDCardNum)) {
			ToastUtil.showLongToastCenter("请填写身份证号码");
		} else if (checkIDCardNumber()) {
			if (isEmpty(organizationName)) {
				ToastUtil.showLongToastCenter("请填写所在机构全称");
			} else if (isEmpty(organizationLocationText)) {
				ToastUtil.showLongToastCenter("请填写机构所在地");
			} else if (isEmpty(organizationDetailAddressText)) {
				ToastUtil.showLongToastCenter("请填写机构详细地址");
			} else if (isEmpty(organizationTelephone)) {
				ToastUtil.showLongToastCenter("请填写机构联系电话");
			} else if (TextUtils.isEmpty(groupPhotoPath) && shouldOfferGroupPhoto) {
				ToastUtil.showLongToastCenter("请提供一张本人和店面收银员的合影照");
			} else if (TextUtils.isEmpty(IDPhotoPath) && shouldOfferIDPhoto) {
				ToastUtil.showLongToastCenter("请提供一张本人身份证正面照");
			} else if (TextUtils.isEmpty(salonOrderPricePhotoPath) && shouldOfferSalonOrderPhoto) {
				ToastUtil.showLongToastCenter("请提供一张店铺价目表照片");
			} else {
				String realNameStr = realName.getText().toString();
				String IDCardNumStr = IDCardNum.getText().toString();
				String organizationNameStr = organizationName.getText().toString();
				String detailAddress = organizationDetailAddressText.getText().toString();
				String orgTelephone = organizationTelephone.getText().toString();

				Map<String, Object> map = new HashMap<String, Object>();
				map.put("applyReserve.real_name", realNameStr);
				map.put("applyReserve.account_id", Constants.currentAccount.ids);
				map.put("applyReserve.identify_code", IDCardNumStr);
				// File entries are added only for flagged photos, and the checks above ensure
				// those paths are non-empty.
				if (shouldOfferGroupPhoto) {
					map.put("applyReserve.stylist_salon_photo", new File(groupPhotoPath));
				}
				if (shouldOfferIDPhoto) {
					map.put("applyReserve.identify_code_photo", new File(IDPhotoPath));
				}
				if (shouldOfferSalonOrderPhoto) {
					map.put("applyReserve.price_photo", new File(salonOrderPricePhotoPath));
				}
				// salon_id comes from the logged-in stylist, not from the form.
				map.put("applyReserve.salon_id", Constants.currentAccount.stylist.salonId);
				map.put("applyReserve.name", organizationNameStr);
				map.put("applyReserve.province", salonInProvinceId);
				map.put("applyReserve.city", salonInCityId);
				map.put("applyReserve.area", salonAreaId);
				map.put("applyReserve.address", detailAddress);
				map.put("applyReserve.longitude", longtitude);
				map.put("applyReserve.latitude", latitude);
				map.put("applyReserve.phone", orgTelephone);
				// getStylistApplyReserve is assigned only when response 208 arrives. When it is not
				// assigned, or list is null because there is no earlier application, "ids" is sent empty.
				if (getStylistApplyReserve != null && getStylistApplyReserve.list != null) {
					map.put("ids", getStylistApplyReserve.list.ids);
				} else {
					map.put("ids", "");
				}
				// The reply is handled in onServerSuccess under id 207.
				serverTask.asyncJson("saveAndUpdateStylistApplyReserve", map, 207, "stylist", true);

			}
		}
		// Always returns false; the outcome of a submit is shown through toasts and the 207
		// callback.
		return false;
	}

	/**
	 * The number is valid only when IDCardValidate returns an empty message; any other message is
	 * toasted. A ParseException is logged, toasted and counts as invalid.
	 */
	private boolean checkIDCardNumber() {
		boolean ret = false;
		String cardNum = IDCardNum.getText().toString();
		try {
			String resultMsg = IDCard.IDCardValidate(cardNum);
			if ("".equals(resultMsg)) {
				ret = true;
			} else {
				ToastUtil.showLongToastCenter(resultMsg);
			}
		} catch (ParseException ex) {
			Log4Trace.e(ex);
			ToastUtil.showLongToastCenter("请填写正确的身份证号码");
		}
		return ret;
	}

	/**
	 * Runs after the user confirms deletion. It clears the stored path and swaps the thumbnail
	 * back to its add button. In amend mode the photo's flag is set again, so a new photo is
	 * required before submitting.
	 */
	protected void clickYes(int whichPhoto) {
		ImageView deletePhotoView = null;
		View selectPhotoView = null;
		switch (whichPhoto) {
		case GROUP_PHOTO:
			deletePhotoView = groupPhoto;
			selectPhotoView = addGroupPhoto;
			groupPhotoPath = "";
			if (isAmendData) {
				shouldOfferGroupPhoto = true;
			}
			break;
		case ID_PHOTO:
			deletePhotoView = identifyPhoto;
			selectPhotoView = addIdentifyPhoto;
			IDPhotoPath = "";
			if (isAmendData) {
				shouldOfferIDPhoto = true;
			}
			break;
		case SALON_ORDER_PRICE_PHOTO:
			deletePhotoView = salonOrderPricePhoto;
			selectPhotoView = addSalonOrderPhoto;
			salonOrderPricePhotoPath = "";
			if (isAmendData) {
				shouldOfferSalonOrderPhoto = true;
			}
			break;

		default:
			break;
		}
		// Hiding the thumbnail and showing the add button makes the slot pickable again through
		// onClick.
		deletePhotoView.setVisibility(View.GONE);
		selectPhotoView.setVisibility(View.VISIBLE);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {
			// The picker returns paths in the btmPaths extra, and only the first one is used; an
			// empty array leaves the path empty and shows the add button.
			String strArr[] = data.getStringArrayExtra("btmPaths");
			String path = strArr.length > 0 ? strArr[0] : "";
			switch (requestCode) {
			case GROUP_PHOTO:// 合影
				groupPhotoPath = path;
				if (strArr.length > 0) {
					groupPhoto.setVisibility(View.VISIBLE);
					addGroupPhoto.setVisibility(View.GONE);
					ImageLoadUtil.setImageFromLocal(groupPhoto, path);
					// A freshly picked photo must be uploaded, even in amend mode.
					shouldOfferGroupPhoto = true;
				} else {
					addGroupPhoto.setVisibility(View.VISIBLE);
					groupPhoto.setVisibility(View.GONE);
				}
				break;
			case ID_PHOTO://身份照片
				IDPhotoPath = path;
				if (strArr.length > 0) {
					identifyPhoto.setVisibility(View.VISIBLE);
					addIdentifyPhoto.setVisibility(View.GONE);
					ImageLoadUtil.setImageFromLocal(identifyPhoto, path);
					shouldOfferIDPhoto = true;
				} else {
					addIdentifyPhoto.setVisibility(View.VISIBLE);
					identifyPhoto.setVisibility(View.GONE);
				}
				break;
			case SALON_ORDER_PRICE_PHOTO:// 价目表照片
				salonOrderPricePhotoPath = path;
				if (strArr.length > 0) {
					salonOrderPricePhoto.setVisibility(View.VISIBLE);
					addSalonOrderPhoto.setVisibility(View.GONE);
					ImageLoadUtil.setImageFromLocal(salonOrderPricePhoto, path);
					shouldOfferSalonOrderPhoto = true;
				} else {
					addSalonOrderPhoto.setVisibility(View.VISIBLE);
					salonOrderPricePhoto.setVisibility(View.GONE);
				}
				break;

			default:
				break;
			}
		} else if (resultCode == SetAddressActivity.RESULTCODE && requestCode == SetAddressActivity.REQUESTCODE) {
			AddressResult model = (AddressResult) data.getSerializableExtra("kAddressKey");
			// Converted to strings to match the fields sent as applyReserve.longitude and
			// latitude.
			longtitude = "" + model.longitude;
			latitude = "" + model.latitude;
			// The detail address label shows the result's district field.
			organizationDetailAddressText.setText(model.district);
		}
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		case R.id.right_btn:// 提交
			// The return value is ignored; a failed check shows a toast and a passing form sends
			// request 207.
			checkAllMessageExist();
			break;
		case R.id.organization_location_lay:// 机构所在地
			// 进入地址选择器
			showLocationDialog(LocationSelector.LOCATION_TYPE_PROVINCE, 0);
			break;
		// The detail address picker needs a location chosen first, because salonInCity is set in
		// onFinish.
		case R.id.organization_detail_address:// 机构详细地址
			if (TextUtils.isEmpty(organizationLocationText.getText()))
				ToastUtil.showLongToastCenter("请先输入机构所在地");
			else
				SetAddressActivity.startActivity(this, salonInCity);
			break;
		case R.id.add_group_photo:
			PublishByGalleryActivity.startActivityForResult(this, GROUP_PHOTO, 1, null);
			break;
		case R.id.add_identify_photo:
			PublishByGalleryActivity.startActivityForResult(this, ID_PHOTO, 1, null);
			break;
		case R.id.group_photo:
			// With no local pick the earlier application's server photo is shown; the second
			// argument is true for a local path and false for a server URL.
			if (TextUtils.isEmpty(groupPhotoPath))
				ShowImageDetailActivity.startActivity(this, false, getStylistApplyReserve.list.stylist_salon_photo);
			else
				ShowImageDetailActivity.startActivity(this, true, groupPhotoPath);
			return;
		case R.id.identify_photo:
			if (TextUtils.isEmpty(IDPhotoPath))
				ShowImageDetailActivity.startActivity(this, false, getStylistApplyReserve.list.identify_code_photo);
			else
				ShowImageDetailActivity.startActivity(this, true, IDPhotoPath);
			break;
		case R.id.add_salon_order_price_photo:
			PublishByGalleryActivity.startActivityForResult(this, SALON_ORDER_PRICE_PHOTO, 1, null);
			break;
		case R.id.salon_order_price_photo:
			if (TextUtils.isEmpty(salonOrderPricePhotoPath))
				ShowImageDetailActivity.startActivity(this, false, getStylistApplyReserve.list.price_photo);
			else
				ShowImageDetailActivity.startActivity(this, true, salonOrderPricePhotoPath);
			break;

		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setActivityTitle("申请开通预约");
		// The right title is the submit button, handled in onClick under R.id.right_btn.
		setActivityRightTitle("确定", this).setTextColor(res.getColor(R.color.c_ec6196));
	}

	@Override
	protected void onCreateView() {
		setActivityContentView(R.layout.applay_open_reservation_service_layout);

		// Paths start empty, which means no photo has been picked.
		groupPhotoPath = "";
		IDPhotoPath = "";
		salonOrderPricePhotoPath = "";

		// Both onIntent and the submit send their requests through this serverTask.
		serverTask = new ServerTask(this, this);

		realName = (EditText) findViewById(R.id.real_name);
		IDCardNum = (EditText) findViewById(R.id.ID_card_Num);
		organizationName = (EditText) findViewById(R.id.organization_name);
		organizationTelephone = (EditText) findViewById(R.id.organization_telephone);
		organizationLocationLay = findViewById(R.id.organization_location_lay);
		organizationLocationText = (TextView) findViewById(R.id.organization_location);
		organizationDetailAddressLay = findViewById(R.id.organization_detail_address);
		organizationDetailAddressText = (TextView) findViewById(R.id.detail_address_text);
		addGroupPhoto = findViewById(R.id.add_group_photo);
		addIdentifyPhoto = findViewById(R.id.add_identify_photo);
		addSalonOrderPhoto = findViewById(R.id.add_salon_order_price_photo);

		groupPhoto = (ImageView) findViewById(R.id.group_photo);
		identifyPhoto = (ImageView) findViewById(R.id.identify_photo);
		salonOrderPricePhoto = (ImageView) findViewById(R.id.salon_order_price_photo);

		// Each photo has an add button whose click opens the picker, and a thumbnail whose click
		// opens the viewer and whose long press offers deletion.
		organizationLocationLay.setOnClickListener(this);
		organizationDetailAddressLay.setOnClickListener(this);

		addGroupPhoto.setOnClickListener(this);
		addIdentifyPhoto.setOnClickListener(this);

		groupPhoto.setOnClickListener(this);
		salonOrderPricePhoto.setOnClickListener(this);
		salonOrderPricePhoto.setOnLongClickListener(this);
		identifyPhoto.setOnClickListener(this);
		identifyPhoto.setOnLongClickListener(this);
		addSalonOrderPhoto.setOnClickListener(this);
		groupPhoto.setOnLongClickListener(this);
	}

	/**
	 * Opens the selector at the given level under parentId; onFinish receives the full choice.
	 */
	private void showLocationDialog(int type, int parentId) {
		LocationSelector locationSelector = new LocationSelector(ApplyOpenReservationServiceActivity.this, this);
		locationSelector.showLocationList(type, parentId);
	}

	@Override
	public void onFinish(LocationSelector.LocationInfo info) {
		// Names are joined without separators, so province A, city B and area C show as ABC; the
		// ids are kept for the submit.
		String location = info.provinceName + info.cityName + info.areaName;
		salonInCity = info.cityName;
		salonInCityId = info.cityId;
		salonInProvinceId = info.provinceId;
		salonAreaId = info.areaId;
		organizationLocationText.setText(location.toCharArray(), 0, location.length());
	}

	@Override
	protected void onIntent(Intent i) {
		super.onIntent(i);
		// Loads any earlier application for the current account; the reply is handled under id
		// 208.
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("account_id", Constants.currentAccount.ids);
		serverTask.asyncJson("getStylistApplyReserve", map, 208, "stylist", true);
	}

	/**
	 * Takes any TextView, so it works for both the EditText inputs and the address labels.
	 */
	private boolean isEmpty(TextView textView) {
		return TextUtils.isEmpty(textView.getText());
	}

	/**
	 * fromWhere travels in the KEY_FROM_WHERE extra.
	 */
	public static void startActivity(Activity activity, String fromWhere) {
		Intent intent = new Intent(activity, ApplyOpenReservationServiceActivity.class);
		intent.putExtra("KEY_FROM_WHERE", fromWhere);
		BaseActivity.startActivityWithAnim(activity, intent);
	}

	@Override
	public void onServerSuccess(int id, String result, long time, Object obj) throws Exception {

		Gson gson = new Gson();
		BaseData baseData;
		switch (id) {
		// Save result: on success the service management screen opens with fromWhere passed along;
		// on failure the server error is shown as a toast.
		case 207:
			baseData = new Gson().fromJson(result, BaseData.class);
			if (baseData.isSuccess()) {
				ServicesPorjectManagementQuasiBarberActivity.startActivity(this, fromWhere);
			} else {
				ToastUtil.showLongToastCenter(baseData.getError());
			}

			break;
		case 208:
			getStylistApplyReserve = gson.fromJson(result, GetStylistApplyReserve.class);
			// A successful reply with a null list means there is no earlier application, so the
			// form stays blank.
			if (getStylistApplyReserve.isSuccess()) {
				if (getStylistApplyReserve.list != null) {
					initReserveData(getStylistApplyReserve.list);
				}
			} else {
				ToastUtil.showLongToastCenter(getStylistApplyReserve.getError());
			}
			break;

		default:
			break;
		}
	}

	private void initReserveData(ServeList serveList) {
		// Amend mode clears all three flags, so a submit keeps the server photos unless the user
		// replaces them.
		isAmendData = true;
		shouldOfferGroupPhoto = false;
		shouldOfferIDPhoto = false;
		shouldOfferSalonOrderPhoto = false;
		realName.setText(serveList.real_name);
		IDCardNum.setText(serveList.identify_code);
		organizationName.setText(serveList.name);
		organizationLocationText.setText(serveList.province_name + serveList.city_name + serveList.area_name);
		organizationDetailAddressText.setText(serveList.address);
		organizationTelephone.setText(serveList.phone);

		// For each non-empty server photo, the loaded thumbnail replaces its add button.
		if (!serveList.stylist_salon_photo.equals("")) {
			addGroupPhoto.setVisibility(View.GONE);
			groupPhoto.setVisibility(View.VISIBLE);
			ImageLoadUtil.setImage(groupPhoto, serveList.stylist_salon_photo, Constants.photo);
		}
		if (!serveList.identify_code_photo.equals("")) {
			addIdentifyPhoto.setVisibility(View.GONE);
			identifyPhoto.setVisibility(View.VISIBLE);
			ImageLoadUtil.setImage(identifyPhoto, serveList.identify_code_photo, Constants.photo);
		}
		if (!serveList.price_photo.equals("")) {
			addSalonOrderPhoto.setVisibility(View.GONE);
			salonOrderPricePhoto.setVisibility(View.VISIBLE);
			ImageLoadUtil.setImage(salonOrderPricePhoto, serveList.price_photo, Constants.photo);
		}
		// Region ids and coordinates are restored, so a resubmit without changes sends the same
		// location.
		salonInCityId = serveList.city;
		salonInProvinceId = serveList.province;
		salonAreaId = serveList.area;
		longtitude = serveList.longitude;
		latitude = serveList.latitude;
	}

	@Override
	public void onServerError(int id, long time, Object obj) {
	}

	/**
	 * Asks before deleting; only yes calls clickYes, and no leaves the photo in place.
	 */
	private void showYesOrNoDialog(final int whichPhoto) {
		YesOrNoDialog alert = new YesOrNoDialog(this, new YesOrNoDialog.CallBack() {

			@Override
			public void yes() {
				clickYes(whichPhoto);
			}

			@Override
			public void no() {

			}
		});
		alert.showDialog("是否删除照片");
		alert.show();
	}

	@Override
	public boolean onLongClick(View v) {
		int id = v.getId();
		switch (id) {

		case R.id.group_photo:
			showYesOrNoDialog(GROUP_PHOTO);
			break;
		case R.id.identify_photo:
			showYesOrNoDialog(ID_PHOTO);
			break;
		case R.id.salon_order_price_photo:
			showYesOrNoDialog(SALON_ORDER_PRICE_PHOTO);
			break;

		default:
			break;
		}
		// Returning true consumes the long press, so the view's click listener does not run when
		// the finger lifts.
		return true;
	}

}
