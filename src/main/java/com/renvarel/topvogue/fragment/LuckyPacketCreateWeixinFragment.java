/*
 * Collects the fields of a shareable lucky packet and hands them to the host as one map, through
 * cBack.callOther with code 1. Besides the name, money, minimum spend, type and validity, the map
 * also carries a share_number value. initView binds the views, seeds coupon_share_type "1" and
 * routes each clickable row to onClick; the coupon-type radio dialog writes coupon_type into the
 * same map. setCouponType must supply the type list before the type row is tapped, otherwise the
 * tap does nothing. saveLuckyPacket checks the fields in order and submits only when every check
 * passes.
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

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 微信红包
 */
public class LuckyPacketCreateWeixinFragment extends BaseFragment implements View.OnClickListener {

    private EditText lpName;
    private EditText lpMoney;
    private EditText lpMoneylowest;
    private TextView lpVstart;
    private TextView lpVend;
    private TextView lpType;
    /**
     * Source of share_number. Unlike the money fields, it is read as raw text and not through
     * Utils.getNumber.
     */
    private EditText lpAmount;
    /**
     * One map kept for the fragment's whole life. Values stored by a submit that failed further on
     * remain in it for the next attempt.
     */
    private Map<String, Object> params = new HashMap<>();
    /**
     * Supplied by setCouponType. While it is null, tapping the type row opens nothing.
     */
    private List<CouponType> ctList;
    private InputMethodManager imm;
    private String inputFormat;
    private String selectFormat;

    /**
     * Created on the first tap and reused after that, so it keeps showing the list ctList held
     * when it was built.
     */
    private CommonRadioDialog couponTypeDialog;

    private void openCouponTypeDialog(){
        if (ctList != null) {
            if (couponTypeDialog == null) {
                couponTypeDialog = new CommonRadioDialog(activity, new CommonRadioDialog.CallBack() {
                    @Override
                    public void selectResult(IRadio iRadio) {
                        lpType.setText(iRadio.getText());
                        // The stored value is what the coupon-type check in saveLuckyPacket looks
                        // for.
                        params.put("coupon_type", iRadio.getValue());
                    }
                }, ctList);
                couponTypeDialog.setTitleAndHighlightRange(getString(R.string.lucky_packet_type), null);
            }
            couponTypeDialog.show();
        }
    }

    //保存红包
    private void saveLuckyPacket(){
        // Checks run in this order: name, money, minimum spend, share count, coupon type, start
        // date, end date, then date order. The checks are nested else branches with no early
        // return, so exactly one toast or one submit results. Each value is put into params as
        // soon as it passes.
        String value = lpName.getText().toString().trim();
        if(TextUtils.isEmpty(value)){
            ToastUtil.showLongToastCenter(String.format(inputFormat, getString(R.string.lucky_packet_name)));
            Utils.requestFocus(lpName, imm);
        } else {
            params.put("coupon_title", value);
            int number = Utils.getNumber(lpMoney);
            // Zero or negative money is refused and focus moves back to the money field.
            if (number <= 0) {
                ToastUtil.showLongToastCenter(String.format(inputFormat, getString(R.string.lucky_packet_money)));
                Utils.requestFocus(lpMoney, imm);
            } else {
                params.put("amount", number);
                int number2 = Utils.getNumber(lpMoneylowest);
                // The minimum spend must reach at least double the money. Money 7 needs 14 or
                // more, so 13 is rejected.
                if (number2 < number *2) {
                    ToastUtil.showLongToastCenter(getString(R.string.lucky_packet_money_lowest) + "至少为" + getString(R.string.lucky_packet_money) + "的两倍.");
                    Utils.requestFocus(lpMoneylowest, imm);
                } else {
                    params.put("start_amount", number2);
                    value = lpAmount.getText().toString().trim();
                    if(TextUtils.isEmpty(value)){
                        ToastUtil.showLongToastCenter(String.format(inputFormat, getString(R.string.lucky_packet_amount)));
                        // Only requests focus, without the imm handoff that the other fields get
                        // through Utils.requestFocus.
                        lpAmount.requestFocus();
                    }else{
                        // Stored as the trimmed string. Only emptiness is checked here, so any
                        // non-empty text is accepted.
                        params.put("share_number", value);
                        if(!params.containsKey("coupon_type") || TextUtils.isEmpty(params.get("coupon_type").toString())){
                            // A missing or empty type only toasts; no field takes focus.
                            ToastUtil.showLongToastCenter(String.format(selectFormat, getString(R.string.lucky_packet_type)));
                        }else{
                            value = lpVstart.getText().toString().trim();
                            if (TextUtils.isEmpty(value))ToastUtil.showLongToastCenter(String.format(inputFormat, getString(R.string.lucky_packet_validity)));
                            else {
                                // yyyy-MM-dd text from the picker goes out as yyyyMMdd once the
                                // hyphens are removed.
                                params.put("start_date", value.replaceAll("\\-", ""));
                                value = lpVend.getText().toString().trim();
                                if (TextUtils.isEmpty(value)) {
                                    ToastUtil.showLongToastCenter(String.format(inputFormat, getString(R.string.lucky_packet_validity)));
                                } else {
                                    params.put("expire_date", value.replaceAll("\\-", ""));
                                    // Submits only when compareLess returns true for the start and
                                    // end texts in that order. Code 1 sets this form apart from
                                    // the old-customer form, which uses 0.
                                    if (DateFormatUtil.compareLess(DateFormatUtil.FORMAT_yyyy__MM__dd, lpVstart.getText().toString().trim(), lpVend.getText().toString().trim())) {
                                        cBack.callOther(1, params);
                                    } else {
                                        ToastUtil.showLongToastCenter(getString(R.string.date_start_end_notice));
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    @Override
    protected int getContentView() {
        return R.layout.lucky_packet_create_weixin_fragment;
    }

    @Override
    protected void initData(int selectCode, Object... objects) {

    }

    @Override
    protected void initView() {
        // The input service and format strings prepared here are needed by onClick and
        // saveLuckyPacket.
        imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        inputFormat = getString(R.string.please_input_format);
        selectFormat = getString(R.string.please_select_format);
        // Share type for this form, set before any field is filled in.
        params.put("coupon_share_type", "1");
        lpName = (EditText) findViewById(R.id.lucky_packet_name);
        lpMoney = (EditText) findViewById(R.id.lucky_packet_money);
        lpMoneylowest = (EditText) findViewById(R.id.lucky_packet_money_lowest);
        lpAmount = (EditText) findViewById(R.id.lucky_packet_amount);
        lpType = (TextView) findViewById(R.id.lucky_packet_type);
        lpVstart = (TextView) findViewById(R.id.lucky_packet_validity_start);
        lpVend = (TextView) findViewById(R.id.lucky_packet_validity_end);
        findViewById(R.id.lucky_packet_name_area).setOnClickListener(this);
        findViewById(R.id.lucky_packet_money_area).setOnClickListener(this);
        findViewById(R.id.lucky_packet_money_lowest_area).setOnClickListener(this);
        // The share-count row is clickable as a whole and focuses lpAmount through onClick.
        findViewById(R.id.lucky_packet_amount_area).setOnClickListener(this);
        findViewById(R.id.lucky_packet_type_area).setOnClickListener(this);
        lpVstart.setOnClickListener(this);
        lpVend.setOnClickListener(this);
        findViewById(R.id.lucky_packet_submit).setOnClickListener(this);

        // Raises the minimum spend to double the money whenever money changes and the minimum is
        // not already above that. With money 6, a minimum of 12 or less becomes "12", while 20
        // stays. Only lpMoney is watched, so the rewrite of lpMoneylowest does not trigger this
        // again.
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
        // Unlisted ids are ignored.
        switch (v.getId()){
            case R.id.lucky_packet_name_area:
                Utils.requestFocus(lpName, imm);
                break;
            case R.id.lucky_packet_money_area:
                Utils.requestFocus(lpMoney, imm);
                break;
            case R.id.lucky_packet_money_lowest_area:
                Utils.requestFocus(lpMoneylowest, imm);
                break;
            case R.id.lucky_packet_amount_area:
                Utils.requestFocus(lpAmount, imm);
                break;
            case R.id.lucky_packet_type_area:
                openCouponTypeDialog();
                break;
            // Both date rows open the same picker, writing the yyyy-MM-dd text that
            // saveLuckyPacket later parses.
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
     * Must run before the type row is tapped. A list passed after the dialog exists is not picked
     * up by it.
     */
    public void setCouponType(List<CouponType> ctList) {
        this.ctList = ctList;
    }
}
