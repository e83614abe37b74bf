/*
 * Lets the user choose a city either from the location service or from province and city lists
 * loaded from the app database, stores the choice through LbsUtils and finishes with RESULT_OK.
 * Closing or pressing back calls LbsUtils.revertLbsFromLocal and finishes without setting a
 * result. On create it shows the unlocated text, fills the current-city line from locally stored
 * info, then registers LBS_LISTENER under a fixed key and requests a lookup. The observer removes
 * itself after its first answer, and onDestroy removes it again in case no answer came. The
 * location row is enabled only after a successful lookup, so it can be tapped only then.
 */
package com.renvarel.topvogue.activity;

import android.content.res.Resources;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvarel.topvogue.R;
import com.renvarel.topvogue.adapter.ProvinceCityListAdapter;
import com.renvarel.topvogue.db.DatabaseHelper;
import com.renvarel.topvogue.extend.lbs.LbsUtils;
import com.renvarel.topvogue.model.LbsInfo;
import com.renvarel.topvogue.model.Region;

public class CityLocationActivity extends SuperActivity implements
        View.OnClickListener {

    /** 应用数据库 */
    private DatabaseHelper db;

    private ImageView cityLocationClose;
    private ImageView cityLocationSign;
    private TextView cityLocationCurrent;
    private TextView cityLocationSuccess;
    private ListView cityLocationProvinceList;
    private ListView cityLocationCityList;
    private RelativeLayout locationLayout;

    /** 数据 */
    private String currentForamt;
    private String successFormat;
    private int successColor;
    private String unlocated;

    /**
     * 服务监听
     */
    private String LBS_LISTENER_KEY = "CityLocationActivity";
    /**
     * On success, shows the found city and enables the row; on failure, shows the error string
     * with the row disabled.
     */
    private LbsUtils.LbsObserver LBS_LISTENER = new LbsUtils.LbsObserver() {

        @Override
        public void getLbsInfo(LbsInfo info) {
            if (info.isSuccess) {
                updateLocationInfoLbs(info.cityName, true);
            } else {
                updateLocationInfoLbs(getString(R.string.lbs_error), false);
            }
            LbsUtils.removeObserver(LBS_LISTENER_KEY);
        }

    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        super.setContentView(R.layout.activity_city_location_layout);
        db = DatabaseHelper.getInstance();

        initView(getResources());
        // Shows the unlocated text with the row disabled until the lookup answers.
        updateLocationInfoLbs(unlocated, false);
        initData(LbsUtils.getLbsFromLocal());
        autoLocation();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled = false;
        // Only the first key-down counts, so holding back does not call cancel again and again.
        if (KeyEvent.KEYCODE_BACK == keyCode
                && event.getRepeatCount() == 0) {
            cancel();
            handled = true;

        } else {
            handled = super.onKeyDown(keyCode, event);
        }
        return handled;
    }

    private void autoLocation() {
        LbsUtils.addObserver(LBS_LISTENER_KEY, LBS_LISTENER);
        LbsUtils.requestLbsInfo();
    }

    private void updateLocationInfoLbs(String cityName, boolean isSuccess) {
        locationLayout.setEnabled(isSuccess);
        // successFormat is filled with the color int first and the city name second, then rendered
        // as HTML so the color applies.
        cityLocationSuccess.setText(Html.fromHtml(String.format(successFormat,
                successColor, cityName)));
        cityLocationSign
                .setBackgroundResource(isSuccess ? R.drawable.location_green
                        : R.drawable.location_gary);
    }

    /**
     * 初始化数据
     * 
     * @param info
     */
    private void initData(final LbsInfo info) {
        // info is the snapshot loaded from local storage when the screen opened; the same object
        // is reused when a city is picked.
        updateLocationInfo(info, false);

        final ProvinceCityListAdapter provinceAdapter = new ProvinceCityListAdapter(
                this, ProvinceCityListAdapter.TYPE_PROVINCE);
        cityLocationProvinceList.setAdapter(provinceAdapter);
        provinceAdapter.setList(db.getProvinces());
        provinceAdapter.notifyDataSetChanged();

        final ProvinceCityListAdapter cityAdapter = new ProvinceCityListAdapter(
                this, ProvinceCityListAdapter.TYPE_CITY);
        cityLocationCityList.setAdapter(cityAdapter);
        cityLocationProvinceList
                .setOnItemClickListener(new android.widget.AdapterView.OnItemClickListener() {

                    @Override
                    public void onItemClick(AdapterView<?> parent, View view,
                            int position, long id) {
                        // Each province row's tag holds its id as text; Integer.valueOf throws if
                        // the tag is not numeric.
                        cityAdapter.setList(db.getSubListByParentId(Integer
                                .valueOf(view.getTag().toString())));
                        cityAdapter.notifyDataSetChanged();
                        provinceAdapter.setSelectedItem(view);
                    }
                });

        cityLocationCityList
                .setOnItemClickListener(new android.widget.AdapterView.OnItemClickListener() {

                    @Override
                    public void onItemClick(AdapterView<?> parent, View view,
                            int position, long id) {
                        view.setSelected(true);
                        cityAdapter.setSelectedItem(view);
                        Region region = (Region) cityAdapter.getItem(position);
                        // Stores the picked region's id and name, then finishes with RESULT_OK
                        // through updateLocationInfo.
                        LbsUtils.saveLbsToLocal(region.mId,
                                region.mName, true);
                        updateLocationInfo(info, true);
                    }
                });
    }

    /**
     * 初始化控件
     * 
     * @param res
     */
    private void initView(Resources res) {
        cityLocationClose = (ImageView) findViewById(R.id.city_location_close);
        cityLocationSign = (ImageView) findViewById(R.id.city_location_sign);
        cityLocationCurrent = (TextView) findViewById(R.id.city_location_current);
        cityLocationSuccess = (TextView) findViewById(R.id.city_location_success);
        cityLocationProvinceList = (ListView) findViewById(R.id.city_location_province_list);
        cityLocationCityList = (ListView) findViewById(R.id.city_location_city_list);
        locationLayout = (RelativeLayout) findViewById(R.id.location_layout);

        cityLocationClose.setOnClickListener(this);
        locationLayout.setOnClickListener(this);

        currentForamt = getString(R.string.city_location_current);
        successFormat = getString(R.string.city_location_success);
        successColor = res.getColor(R.color.c_44db5e);
        unlocated = getString(R.string.city_location_unlocated);
    }

    private void updateLocationInfo(LbsInfo lbsInfo, boolean isReturn) {
        // A cityId of -1 or an empty name counts as no stored city.
        if (lbsInfo.cityId != -1 && !TextUtils.isEmpty(lbsInfo.cityName)) {
            cityLocationCurrent.setText(String.format(currentForamt,
                    lbsInfo.cityName));
        } else {
            cityLocationCurrent.setText(String.format(currentForamt, unlocated));
        }

        if (isReturn) {
            returnLocation(true);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {

        case R.id.city_location_close:
            cancel();
            break;

        case R.id.location_layout:
            // Reached only while the row is enabled, that is, after a successful lookup; the
            // no-argument save is then followed by an OK result.
            LbsUtils.saveLbsToLocal();
            returnLocation(true);
            break;
        }
    }

    /**
     * Every call here passes true; false would set RESULT_CANCELED.
     */
    private void returnLocation(boolean isSuccess) {
        if (isSuccess) {
            setResult(RESULT_OK);
        } else {
            setResult(RESULT_CANCELED);
        }
        finish();
    }

    /**
     * 返回
     */
    private void cancel() {
        // Undoes pending location changes in LbsUtils before closing without a result.
        LbsUtils.revertLbsFromLocal();
        finish();
    }

    @Override
    protected void onDestroy() {
        // Removes the observer in case the activity closes before any location answer arrives.
        LbsUtils.removeObserver(LBS_LISTENER_KEY);
        super.onDestroy();
    }
}
