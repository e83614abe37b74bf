/*
 * Loads the logged-in stylist's salon from the server, fills an edit form with it, and sends the
 * edited fields back as an update. onCreate binds the views and requests the salon (request 83).
 * The success callback stores the salon, fills the form, wires the business-hours pickers and
 * reads the salon's coordinates. Province, city and area ids come from the loaded salon or from
 * the LocationSelector callback, and the map point comes from the loaded salon or from
 * SetAddressActivity's result. Opening and closing times live in the shared hours array, and a
 * click on the right_btn view validates the form and posts the update (request 85), whose success
 * closes the screen.
 */
package com.renvarel.topvogue.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvarel.common.util.Constants;
import com.renvarel.common.util.DateFormatUtil;
import com.renvarel.common.util.Log4Trace;
import com.renvarel.common.util.ServerTask;
import com.renvarel.common.util.Utility;
import com.renvarel.common.util.Utils;
import com.renvarel.topvogue.R;
import com.renvarel.topvogue.model.AddressResult;
import com.renvarel.topvogue.model.GetSalonRes;
import com.renvarel.topvogue.model.Salon;
import com.renvarel.topvogue.view.LocationSelector;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

/**
 * 修改美发院基本信息
 * 
 */
public class SalonBasicSettingActivity extends BaseActivity implements ServerTask.ServerCallBack, TextWatcher,
        View.OnClickListener, LocationSelector.LocationSelectorCallback {

    /**
     * Set from the loaded salon in initSalonInfo and replaced by onFinish; sent under the
     * salon.province, salon.city and salon.area keys when saving.
     */
    private int selectedProvinceId;
    private int selectedCityId;
    private int selectedAreaId;
    /**
     * Null until request 83 succeeds; onClick ignores the address and submit taps while it is
     * null, and saveSalon reads its ids.
     */
    private Salon salon;
    private Gson gson = new Gson();
    private EditText salonNameText;// 美发院名称
    private TextView salonAddrText;// 门店地址
    private EditText salonPhoneText;// 手机
    private EditText salonFeatureOfServiceText;// 美发院特色与服务
    private TextView salonLocationText;// 所在城市
    /**
     * Holds the shop's coordinates and district label. Both coordinates start at 0, which
     * checkInput treats as no map point, so a save is refused until the loaded salon or
     * SetAddressActivity supplies them.
     */
    private AddressResult address = new AddressResult();// 门店地址
    private ServerTask serverTask = new ServerTask(this, this);
    /**
     * Start and end times; these defaults stay when the salon has no business_hours. They are
     * saved joined by a dash, so "10:00" and "21:00" become "10:00-21:00".
     */
    private String hours[] = new String[] { "10:00", "21:00" };// 营业时间
    private RelativeLayout startTimeLayout;// 开始时间
    private RelativeLayout endTimeLayout;// 结束时间

    private TextView startTime;
    private TextView endTime;

    /**
     * Checks the name first, then the location label and the map point, and reports only the
     * first one missing (texts are trimmed). saveSalon runs only when all are there.
     */
    private void checkInput() {
        if (salonNameText.getText().toString().trim().equals("")) {
            Utils.showThoast(SalonBasicSettingActivity.this, R.string.please_input_salon_name);
        } else if (salonLocationText.getText().toString().trim().equals("")
                || address.longitude == 0 || address.latitude == 0) {
            Utils.showThoast(SalonBasicSettingActivity.this, R.string.please_input_salon_address);
        } else {
            saveSalon();
        }
    }

    /**
     * Replaces the listeners that initView set on the two time rows, so each tap opens a time list
     * for its own label. This runs only after the salon loads; before that, taps on these rows
     * reach onClick, whose switch has no case for them.
     */
    private void initPopupWindow() {
        startTimeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tag 1 marks the start time, which tCallBack stores in hours[0].
                DateFormatUtil.timeDropDownList(startTime, 1, tCallBack);
            }
        });

        endTimeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DateFormatUtil.timeDropDownList(endTime, 2, tCallBack);
            }
        });

    }

    /**
     * Routes a picked time by the tag from setTag: 1 updates the start label and hours[0], 2 the
     * end label and hours[1], and any other tag is ignored. Both rows share this one object, so
     * the most recent setTag decides where a time goes.
     */
    private DateFormatUtil.TimeSelectedCallBack tCallBack = new DateFormatUtil.TimeSelectedCallBack() {// 营业时间回调
        private int tag;

        @Override
        public void setTag(int tag) {
            this.tag = tag;
        }

        @Override
        public void setTime(String time) {
            switch (tag) {
                case 1:
                    startTime.setText(time);
                    hours[0] = time;
                    break;
                case 2:
                    endTime.setText(time);
                    hours[1] = time;
                    break;
            }
        }
    };

    /**
     * Copies the loaded salon into the form. Null names become empty strings, which keeps the
     * location concatenation from writing "null"; names A, B and C show as "ABC". hours is
     * replaced only when business_hours is non-empty, and the parsed array needs at least two
     * entries for the two labels.
     */
    private void initSalonInfo() {
        salonNameText.setText(salon.name == null ? "" : salon.name);
        salonAddrText.setText(salon.address == null ? "" : salon.address);
        salonFeatureOfServiceText.setText(salon.introduce == null ? "" : salon.introduce);
        salonPhoneText.setText(salon.phone == null ? "" : salon.phone);
        this.selectedProvinceId = salon.province_id;
        this.selectedCityId = salon.city_id;
        this.selectedAreaId = salon.area_id;
        String location = (salon.province == null ? "" : salon.province) + (salon.city == null ? "" : salon.city)
                + (salon.area == null ? "" : salon.area);
        salonLocationText.setText(location);
        if (!TextUtils.isEmpty(salon.business_hours)) {
            hours = Utility.getInstance().getSalonBusinessHours(salon.business_hours);// 有区间
        }
        startTime.setText(hours[0]);
        endTime.setText(hours[1]);
    }

    private void initView() {
        salonAddrText = (TextView) findViewById(R.id.address_text);
        salonFeatureOfServiceText = (EditText) findViewById(R.id.feature_of_service_text);
        salonNameText = (EditText) findViewById(R.id.shop_name_text);
        salonPhoneText = (EditText) findViewById(R.id.telephone_text);
        salonLocationText = (TextView) findViewById(R.id.location_text);

        startTimeLayout = (RelativeLayout) findViewById(R.id.start_time_layout);
        endTimeLayout = (RelativeLayout) findViewById(R.id.end_time_layout);

        startTime = (TextView) findViewById(R.id.start_time);
        endTime = (TextView) findViewById(R.id.end_time);

        salonLocationText.setOnClickListener(this);
        startTimeLayout.setOnClickListener(this);
        endTimeLayout.setOnClickListener(this);
        salonAddrText.setOnClickListener(this);
        // Only the feature text is watched; afterTextChanged caps it at 100 characters.
        salonFeatureOfServiceText.addTextChangedListener(this);
    }

    /**
     * Constants.currentAccount and its stylist must be set, or this throws before any request is
     * sent. Request code 83 is the one onServerSuccess uses to parse the reply.
     */
    private void requestSalonPageInfo() {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("ids", Constants.currentAccount.stylist.salonId);
        params.put("accountId", Constants.currentAccount.ids);// 登录人id
        params.put("imei", Utils.getIMEI());
        serverTask.asyncJson("getSalonById", params, 83, "salon");
    }

    /**
     * 执行修改
     */
    private void saveSalon() {
        // Text fields are trimmed before sending. The coordinates are sent as strings through
        // double concatenation, so 120.5 becomes "120.5". The location ids are sent as ints, and
        // request code 85 routes the reply to the finish branch in onServerSuccess.
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("ids", salon.ids);
        params.put("salon.name", salonNameText.getText().toString().trim());// 美发院名称
        params.put("salon.address", salonAddrText.getText().toString().trim());// 美发院地址
        params.put("salon.phone", salonPhoneText.getText().toString().trim());// 手机号
        params.put("salon.introduce", salonFeatureOfServiceText.getText().toString().trim());// 美发院特色与服务
        params.put("salon.province", selectedProvinceId);// 省id
        params.put("salon.city", selectedCityId);// 市id
        params.put("salon.area", selectedAreaId);// 县id
        params.put("salon.longitude", address.longitude + "");// 经度
        params.put("salon.latitude", address.latitude + "");// 纬度
        params.put("salon.business_hours", hours[0] + "-" + hours[1]);// 营业时间
        serverTask.asyncJson("updateSalon", params, 85, "salon");
    }

    /**
     * Opens a new LocationSelector at the given level under parentId; the choice arrives in
     * onFinish.
     */
    private void showLocationDialog(int type, int parentId) {
        LocationSelector dialog = new LocationSelector(this, this);
        dialog.showLocationList(type, parentId);
    }

    @Override
    public void afterTextChanged(Editable s) {
        // The length is measured after trimming, so a 101-character entry that ends in a space is
        // kept. Over 100, for example 120 characters, it keeps the first 100 and puts the cursor
        // at 100. setText fires this method again, but the text is then 100 long, so it stops
        // after one pass.
        String str = salonFeatureOfServiceText.getText().toString().trim();
        if (str.length() > 100) {
            salonFeatureOfServiceText.setText(str.substring(0, 100));
            salonFeatureOfServiceText.setSelection(100);
            Utils.showThoast(SalonBasicSettingActivity.this, R.string.input_over);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    /**
     * Only the address result code is handled, whatever the request code. data must carry an
     * AddressResult under "kAddressKey". The save then uses that object's coordinates.
     */
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (resultCode) {
            case SetAddressActivity.RESULTCODE:
                address = (AddressResult) data.getSerializableExtra("kAddressKey");
                salonAddrText.setText(address.district);
                break;
            default:
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.location_text:// 所在城市
                // Starts the picker at province level with parent 0.
                showLocationDialog(LocationSelector.LOCATION_TYPE_PROVINCE, 0);
                break;
            case R.id.address_text:
                if (salon != null) {
                    // The chosen address comes back through onActivityResult under
                    // SetAddressActivity.RESULTCODE.
                    SetAddressActivity.startActivity(this, salon.city);
                }
                break;
            case R.id.right_btn:
                if (salon != null) {
                    checkInput();
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setActivityContentView(R.layout.activity_salon_basic_setting);
        super.setActivityTitle(R.string.basic_setting_title);
        super.setActivityRightTitle(R.string.submit, this);
        super.setActivityRightTitleColor(getResources().getColor(R.color.c_ec6196));
        // Views must be bound before the request, because the success callback writes into them.
        initView();
        requestSalonPageInfo();
    }

    /**
     * Stores the ids for saving and copies the names onto salon, so the address screen gets the
     * new city. The names are copied only once the salon has loaded.
     */
    @Override
    public void onFinish(LocationSelector.LocationInfo info) {
        selectedProvinceId = info.provinceId;
        selectedCityId = info.cityId;
        selectedAreaId = info.areaId;
        if (salon != null) {
            salon.province = info.provinceName;
            salon.city = info.cityName;
            salon.area = info.areaName;
        }
        // Joins the names with no separator, the same format initSalonInfo builds from the loaded
        // salon.
        String location = info.provinceName + info.cityName + info.areaName;
        salonLocationText.setText(location.toCharArray(), 0, location.length());
    }

    @Override
    public void onServerError(int requestCode, long timerId, Object errorData) {

    }

    @Override
    public void onServerSuccess(int requestCode, String response, long timerId, Object successData) {
        switch (requestCode) {
            // 83 is the load from requestSalonPageInfo; 85 is the update from saveSalon.
            case 83:
                try {
                    // Double.parseDouble throws on a null or non-numeric coordinate, after the form
                    // is filled. The coordinates then stay 0 until an address is picked.
                    salon = gson.fromJson(response, GetSalonRes.class).salon;
                    // Seeds the district with the saved address before the form is filled.
                    address.district = salon.address;
                    initSalonInfo();// 初始化美发院基本信息
                    initPopupWindow();
                    address.longitude = Double.parseDouble(salon.longitude);
                    address.latitude = Double.parseDouble(salon.latitude);
                } catch (Exception e) {
                    Log4Trace.e(e);
                }
                break;
            case 85:
                try {
                    Utils.showThoast(SalonBasicSettingActivity.this, R.string.set_success);
                    finish();
                } catch (Exception e) {
                    Log4Trace.e(e);
                }
                break;
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
