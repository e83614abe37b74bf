/*
 * Collects the fields of a lucky packet aimed at a chosen user group and hands them to the host as
 * one map, through cBack.callOther with code 0. initView binds the views, seeds the map with
 * coupon_share_type "0" and routes each clickable row to onClick. The two radio dialogs write
 * coupon_type and user_group_id into that same map as the user picks. The lists behind those
 * dialogs come from setCouponType and setSalonUserGroup and must be set before the matching row is
 * tapped, or the tap does nothing. saveLuckyPacket validates the fields in a fixed order, stops at
 * the first failure with a toast, and submits only when every check passes.
 */
package com.renvarel.topvogue.fragment;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.renvarel.common.util.DateFormatUtil;
import com.renvarel.common.util.ToastUtil;
import com.renvarel.common.util.Utils;
import com.renvarel.topvogue.R;
import com.renvarel.topvogue.dialog.CommonRadioDialog;
import com.renvarel.topvogue.model.CouponType;
import com.renvarel.topvogue.model.IRadio;
import com.renvarel.topvogue.model.UserGroup;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 老客户红包
 */
public class LuckyPacketCreateOldcustomerFragment extends BaseFragment implements View.OnClickListener {

    private EditText lpName;
    private EditText lpMoney;
    private EditText lpMoneylowest;
    /**
     * Start and end of validity are plain TextViews, filled through the date picker that onClick
     * opens with the yyyy-MM-dd pattern.
     */
    private TextView lpVstart;
    private TextView lpVend;
    private TextView lpType;
    private TextView lpObjet;
    /**
     * Request body shared by the dialog callbacks, initView and saveLuckyPacket. It lives as long
     * as the fragment, so keys written by an earlier, failed submit stay in it until they are
     * overwritten.
     */
    private Map<String, Object> params = new HashMap<>();
    /**
     * Choice lists for the two dialogs. They stay null until the host calls the setters, and while
     * a list is null its dialog does not open.
     */
    private List<CouponType> ctList;
    private List<UserGroup> usList;
    private InputMethodManager imm;
    /**
     * Loaded in initView; each takes the field label as its single String.format argument.
     */
    private String inputFormat;
    private String selectFormat;

    /**
     * Built on the first open and then reused, so it keeps whatever list ctList held at that
     * moment.
     */
    private CommonRadioDialog couponTypeDialog;

    private void openCouponTypeDialog(){
        // With no list there is nothing to choose from, so the tap is silently ignored.
        if (ctList != null) {
            if (couponTypeDialog == null) {
                couponTypeDialog = new CommonRadioDialog(activity, new CommonRadioDialog.CallBack() {
                    @Override
                    public void selectResult(IRadio iRadio) {
                        // Shows the chosen label and stores its value; saveLuckyPacket rejects the
                        // form while coupon_type is absent or empty.
                        lpType.setText(iRadio.getText());
                        params.put("coupon_type", iRadio.getValue());
                    }
                }, ctList);
                couponTypeDialog.setTitleAndHighlightRange(getString(R.string.lucky_packet_type), null);
            }
            couponTypeDialog.show();
        }
    }

    /**
     * Same build-once pattern as couponTypeDialog, over usList.
     */
    private CommonRadioDialog userGroupDialog;

    private void openUserTypeDialog(){
        if (usList != null) {
            if (userGroupDialog == null) {
                userGroupDialog = new CommonRadioDialog(activity, new CommonRadioDialog.CallBack() {
                    @Override
                    public void selectResult(IRadio iRadio) {
                        lpObjet.setText(iRadio.getText());
                        // This callback is the only place in the shown code that writes
                        // user_group_id, which saveLuckyPacket requires.
                        params.put("user_group_id", iRadio.getValue());
                    }
                }, usList);
                userGroupDialog.setTitleAndHighlightRange(getString(R.string.lucky_packet_object), null);
            }
            userGroupDialog.show();
        }
    }

    /**
     * Checks run in this order: name, money, minimum spend, coupon type, user group, start date,
     * end date, then date order. Each check stores its value in params before moving on, so a
     * failure part way through leaves the earlier keys set. For the three typed fields a failure
     * also moves focus to that field; the selection and date checks only toast.
     */
    private void saveLuckyPacket() {
        String value = lpName.getText().toString().trim();
        if (TextUtils.isEmpty(value)) {
            ToastUtil.showLongToastCenter(String.format(inputFormat, getString(R.string.lucky_packet_name)));
            Utils.requestFocus(lpName, imm);
        } else {
            params.put("coupon_title", value);
            int number = Utils.getNumber(lpMoney);
            // A money value of zero or less is refused.
            if (number <= 0) {
                ToastUtil.showLongToastCenter(String.format(inputFormat, getString(R.string.lucky_packet_money)));
                Utils.requestFocus(lpMoney, imm);
            } else {
                params.put("amount", number);
                int number2 = Utils.getNumber(lpMoneylowest);
                // The minimum spend must be at least twice the money. With money 5, a minimum of 9
                // fails and 10 passes.
                if (number2 < number * 2) {
                    ToastUtil.showLongToastCenter(getString(R.string.lucky_packet_money_lowest) + "至少为" + getString(R.string.lucky_packet_money) + "的两倍.");
                    Utils.requestFocus(lpMoneylowest, imm);
                } else {
                    params.put("start_amount", number2);
                    // A missing key stops the submit with only a toast and no focus change,
                    // through the early return.
                    if (!params.containsKey("coupon_type") || TextUtils.isEmpty(params.get("coupon_type").toString())) {
                        ToastUtil.showLongToastCenter(String.format(selectFormat, getString(R.string.lucky_packet_type)));
                        return;
                    }
                    if (!params.containsKey("user_group_id") || TextUtils.isEmpty(params.get("user_group_id").toString())) {
                        ToastUtil.showLongToastCenter(String.format(selectFormat, getString(R.string.lucky_packet_object)));
                        return;
                    }
                    value = lpVstart.getText().toString().trim();
                    if (TextUtils.isEmpty(value)) {
                        ToastUtil.showLongToastCenter(String.format(inputFormat, getString(R.string.lucky_packet_validity)));
                    } else {
                        // The picker fills yyyy-MM-dd text, and removing the hyphens sends the
                        // same date as eight digits in yyyyMMdd form.
                        params.put("start_date", value.replaceAll("\\-", ""));
                        value = lpVend.getText().toString().trim();
                        if (TextUtils.isEmpty(value)) {
                            ToastUtil.showLongToastCenter(String.format(inputFormat, getString(R.string.lucky_packet_validity)));
                        } else {
                            params.put("expire_date", value.replaceAll("\\-", ""));
                            // Both texts are read again and passed to compareLess in
                            // start-then-end order, using the picker's pattern. Only a true result
                            // submits, here with code 0; LuckyPacketCreateWeixinFragment passes 1
                            // instead.
                            if (DateFormatUtil.compareLess(DateFormatUtil.FORMAT_yyyy__MM__dd, lpVstart.getText().toString().trim(), lpVend.getText().toString().trim())) {
                                cBack.callOther(0, params);
                            } else {
                                ToastUtil.showLongToastCenter(getString(R.string.date_start_end_notice));
                            }
                        }
                    }
                }
            }
        }
    }

    @Override
    protected int getContentView() {
        return R.layout.lucky_packet_create_oldcustomer_fragment;
    }

    @Override
    protected void initData(int subCode, Object... objects) {
    }

    @Override
    protected void initView() {
        // The service and format strings are fetched here, and saveLuckyPacket and onClick use
        // them, so neither can work before initView has run.
        imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        inputFormat = getString(R.string.please_input_format);
        selectFormat = getString(R.string.please_select_format);
        // Fixed share type for this form. It is the only key set before any user input.
        params.put("coupon_share_type", "0");
        lpName = (EditText) findViewById(R.id.lucky_packet_name);
        lpMoney = (EditText) findViewById(R.id.lucky_packet_money);
        lpMoneylowest = (EditText) findViewById(R.id.lucky_packet_money_lowest);
        lpType = (TextView) findViewById(R.id.lucky_packet_type);
        lpObjet = (TextView) findViewById(R.id.lucky_packet_object);
        lpVstart = (TextView) findViewById(R.id.lucky_packet_validity_start);
        lpVend = (TextView) findViewById(R.id.lucky_packet_validity_end);
        // Whole rows are clickable, not just the inputs. Each row goes through onClick to focus
        // its field or open its picker.
        findViewById(R.id.lucky_packet_name_area).setOnClickListener(this);
        findViewById(R.id.lucky_packet_money_area).setOnClickListener(this);
        findViewById(R.id.lucky_packet_money_lowest_area).setOnClickListener(this);
        findViewById(R.id.lucky_packet_type_area).setOnClickListener(this);
        findViewById(R.id.lucky_packet_object_area).setOnClickListener(this);
        lpVstart.setOnClickListener(this);
        lpVend.setOnClickListener(this);
        findViewById(R.id.lucky_packet_submit).setOnClickListener(this);

        // Keeps the minimum spend at least double the money while money is typed. With money 5, a
        // minimum of 8, or of exactly 10, is rewritten to "10", while 15 is left alone. The
        // watcher sits only on lpMoney, so the setText on lpMoneylowest does not trigger it again.
        // The user can still lower the minimum afterwards, which is why saveLuckyPacket checks the
        // rule again.
        lpMoney.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                int number2 = Utils.getNumber(lpMoneylowest);
                int number = Utils.getNumber(lpMoney);
                if (number2 <= number * 2)lpMoneylowest.setText((number * 2) + "");
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Each listed id maps to one action; any other id falls through and nothing happens.
        switch (v.getId()) {
            case R.id.lucky_packet_name_area:
                Utils.requestFocus(lpName, imm);
                break;
            case R.id.lucky_packet_money_area:
                Utils.requestFocus(lpMoney, imm);
                break;
            case R.id.lucky_packet_money_lowest_area:
                Utils.requestFocus(lpMoneylowest, imm);
                break;
            case R.id.lucky_packet_type_area:
                openCouponTypeDialog();
                break;
            case R.id.lucky_packet_object_area:
                openUserTypeDialog();
                break;
            // The picker writes straight into the TextView it is given. Its yyyy-MM-dd pattern
            // must match the one saveLuckyPacket uses to strip hyphens and compare dates.
            case R.id.lucky_packet_validity_start:
                DateFormatUtil.datePickerDialog(activity, lpVstart, DateFormatUtil.FORMAT_yyyy__MM__dd, null);
                break;
            case R.id.lucky_packet_validity_end:
                DateFormatUtil.datePickerDialog(activity, lpVend, DateFormatUtil.FORMAT_yyyy__MM__dd, null);
                break;
            case R.id.lucky_packet_submit:
                saveLuckyPacket();
                break;
        }
    }

    /**
     * Call before the user taps the type row. Once the dialog has been built, a new list here does
     * not change it; the same holds for setSalonUserGroup.
     */
    public void setCouponType(List<CouponType> ctList) {
        this.ctList = ctList;
    }

    public void setSalonUserGroup(List<UserGroup> usList) {
        this.usList = usList;
    }
}
