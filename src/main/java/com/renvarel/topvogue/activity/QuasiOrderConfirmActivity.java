/*
 * Shows a confirmation form for booking one product with a chosen stylist and submits it as an
 * order. Launch extras are copied into the shared params map. That map is first sent to fetch the
 * product, and later, extended with SKU, price, date, notes, device serial and account id, it is
 * sent as the saveOrder request. The product reply decides whether the SKU is fixed or must be
 * picked in a ProjectSelectDialog, while SelectTimeDialog supplies the date. Submission needs a
 * SKU and a confirmed date; logged-in barber accounts are turned away, and users without an
 * account log in first. A successful save opens the success screen and closes this one.
 */
package com.renvarel.topvogue.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvarel.common.util.Constants;
import com.renvarel.common.util.DateFormatUtil;
import com.renvarel.common.util.DeviceUtil;
import com.renvarel.common.util.Log4Trace;
import com.renvarel.common.util.ServerTask;
import com.renvarel.common.util.ToastUtil;
import com.renvarel.common.util.UmAnalystUtils;
import com.renvarel.common.util.Utils;
import com.renvarel.topvogue.R;
import com.renvarel.topvogue.controller.LoginController;
import com.renvarel.topvogue.dialog.ProjectSelectDialog;
import com.renvarel.topvogue.dialog.SelectTimeDialog;
import com.renvarel.topvogue.model.OrderSave;
import com.renvarel.topvogue.model.Product;
import com.renvarel.topvogue.model.ProductSku;
import com.google.gson.Gson;

import java.text.ParsePosition;
import java.util.Date;
import java.util.HashMap;

import org.json.JSONObject;

/**
 * 确认预约订单
 */
public class QuasiOrderConfirmActivity extends BaseActivity implements
        View.OnClickListener, ServerTask.ServerCallBack {
    /**
     * Request body shared by both server calls and by the price display. Keys are added step by
     * step, so which keys exist tells how far the user has got; for example, skuId is absent until
     * a SKU is known.
     */
    private HashMap<String, Object> params = new HashMap<String, Object>();
    private TextView detailName;
    private View projectArea;
    private TextView projectNorm;
    private TextView reserveDate;
    private TextView remark;
    private TextView distcountPrice;
    private TextView price;
    private ImageView submit;
    private SelectTimeDialog dialog;
    private String reservation_time;
    private TextView barberName;
    private View reserveDateArea;

    /**
     * Set only when the time dialog reports a selection, and reset on a new intent; submitOrder
     * refuses to send until it is true.
     */
    private boolean isDateConfirm = false;

    /**
     * Kept as a String because it comes from the intent extra and is handed to SelectTimeDialog.
     */
    private String productId;

    private ServerTask serverTask = new ServerTask(this, this);

    /**
     * Refreshes the option label and both price labels from params, and is called after each
     * change of price or SKU. The options text is only written when that key exists, so a
     * fixed-SKU product keeps the cleared label.
     */
    private void initData() {
        if (params.containsKey("options")) {
            projectNorm.setText(params.get("options").toString());
        }
        distcountPrice.setText(String.format(
                getString(R.string.order_detail_distcount_price),
                params.get("price")));
        price.setText(String.format(getString(R.string.order_detail_price),
                params.get("marketPrice")));
        // ORs the strike-through flag into the existing paint flags, so the market price is
        // crossed out without dropping the other flags.
        price.getPaint().setFlags(price.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
    }

    /**
     * Applies the fetched product. A product not priced by option, or with no options, gets a
     * fixed SKU at once: the first SKU in its list at shop price, or skuId "0" with an empty key
     * when it has none; the option row is then hidden. Otherwise the row opens a selection dialog
     * and the price shows "--" with no skuId, so submitOrder blocks until the user confirms a SKU.
     */
    private void initFast(final Product product) {
        params.put("marketPrice", product.market_price);
        if (product.price_by_option == 0 || product.option == null || product.option.size() < 1) {
            projectArea.setVisibility(View.GONE);
            if(product.sku==null||product.sku.size()==0){
                params.put("skuId", "0");
                params.put("skuKey", "");
            }else{                       
                params.put("skuId", product.sku.get(0).ids);
                params.put("skuKey", product.sku.get(0).sku_key);
            }
            params.put("price", product.shop_price);
            initData();
        } else {
            // Replaces, for this row, the activity-level listener set in initView; the dialog is
            // built on the first tap and reused afterwards.
            projectArea.setOnClickListener(new View.OnClickListener() {
                private ProjectSelectDialog _dialog;

                @Override
                public void onClick(View v) {
                    if (_dialog == null) {
                        _dialog = new ProjectSelectDialog(
                                QuasiOrderConfirmActivity.this, product,
                                new ProjectSelectDialog.Listener() {
                                    @Override
                                    public void onConfirm(String optionStr, ProductSku sku) {
                                    	// The chosen SKU overrides both prices and the option
                                    	// text, and then the labels are redrawn.
                                    	params.put("skuId", sku.ids);
                    		            params.put("skuKey", sku.sku_key);
                                        params.put("price", sku.price);
                                        params.put("marketPrice", sku.original_price);
                                        params.put("options", optionStr);

                                        initData();
                                    }
                                });
                    }
                    _dialog.showDialog();
                }
            });
            params.put("price", "--");

            initData();
        }

    }
    
    /**
     * Rebuilds params from the launch intent and asks the server for the product; the reply
     * arrives in onServerSuccess under 144 and continues in initFast. Each id is stored under two
     * keys (productId and product_id, account_id and stylistAccountId), so both names go out in
     * the requests.
     */
    private void initSett(Intent intent){
    	productId = intent.getStringExtra("product_id");
        
        params.put("barberId", "");
        params.put("productId", productId);
        params.put("productName", intent.getStringExtra("product_name"));

        params.put("account_id", intent.getStringExtra("account_id"));
        params.put("product_id", params.get("productId"));
        params.put("stylistAccountId", params.get("account_id"));
        barberName.setVisibility(View.VISIBLE);
        barberName.setText(intent.getStringExtra("account_name"));
        
        // Sent with the params as they stand here, so only the ids and names put above go along;
        // the value 144 routes the reply.
        serverTask.asyncJson("getProductWithSelectedStylist", params, 144,"product");
        
        detailName.setText(params.get("productName").toString());
        // Runs before the product reply arrives, so the price labels show whatever params holds at
        // this point.
        initData();
    }

    /**
     * Must run before initSett, which writes into these views.
     */
    private void initView() {
        detailName = (TextView) findViewById(R.id.order_detail_name);
        projectArea = findViewById(R.id.order_detail_project_norm_area);
        projectNorm = (TextView) findViewById(R.id.order_detail_project_norm);

        reserveDate = (TextView) findViewById(R.id.order_detail_reserve_date);
        remark = (TextView) findViewById(R.id.order_detail_remark);
        distcountPrice = (TextView) findViewById(R.id.order_detail_distcount_price);
        price = (TextView) findViewById(R.id.order_detail_price);
        submit = (ImageView) findViewById(R.id.order_detail_submit);
        barberName = (TextView) findViewById(R.id.order_detail_barber_name);
        reserveDateArea = (View) findViewById(R.id.order_detail_reserve_date_area);

        remark.clearFocus();

        projectArea.setOnClickListener(this);
        
        reserveDateArea.setOnClickListener(this);
        
        submit.setOnClickListener(this);
    }

    /**
     * Built once and reused until onNewIntent clears it, so a new product gets a fresh dialog with
     * its own id. A pick marks the date as confirmed and fills params through updateDateAndTime.
     */
    private void openSelectTimeDialog() {
        if (dialog == null) {
            dialog = new SelectTimeDialog(QuasiOrderConfirmActivity.this,
                    new SelectTimeDialog.ISelectDate() {
                        @Override
                        public void onSelectDate(String day, String date, String time) {
                            isDateConfirm = true;
                            updateDateAndTime(false, day, date, time);
                        }
                    }, productId, true);
        }
        dialog.setShowAnimation(false);
        dialog.show();
    }

    /**
     * The product id is stored as a String because initSett reads it with getStringExtra.
     */
    public static void startActivity(Activity c, String accountId, String accountName, long productId, String productName) {
        Intent i = new Intent(c, QuasiOrderConfirmActivity.class);
        i.putExtra("product_id", String.valueOf(productId));
        i.putExtra("product_name", productName);
        i.putExtra("account_id", accountId);
        i.putExtra("account_name", accountName);
        startActivityWithAnim(c, i);
    }

    /**
     * Checks run in order, SKU first and then date; only after both pass are the notes and device
     * serial added. With no current account, the order is sent from the login callback, and
     * nothing is sent if login ends offline.
     */
    private void submitOrder() {
        if (!params.containsKey("skuId")) {
            Utils.showLongThoast(this, R.string.please_select_product_option);
        } else if (!isDateConfirm) {
            Utils.showLongThoast(this, R.string.check_date_notice);
        } else {
            params.put("notes", remark.getText().toString().trim());
            params.put("sn", DeviceUtil.getSerialNumber());

            if (Constants.currentAccount == null) {
                LoginController.loginFromDialog(QuasiOrderConfirmActivity.this, new LoginController.CallBack() {

                            @Override
                            public void onLine() {
                                params.put("accountId", Constants.currentAccount.ids);
                                serverTask.asyncJson("saveOrder",params, 134, "order");
                                UmAnalystUtils.onEvent(QuasiOrderConfirmActivity.this, "confirm_order_confirm_order");
                            }
                            @Override
                            public void offLine() {
                            }

                        });
            }else{
                params.put("accountId", Constants.currentAccount.ids);
                serverTask.asyncJson("saveOrder",params, 134, "order");
                UmAnalystUtils.onEvent(QuasiOrderConfirmActivity.this, "confirm_order_confirm_order");
            }
        }
    }

    @Override
    public void onServerSuccess(int which,String res, final long mark, Object params) {
        try {
            final JSONObject root = new JSONObject(res);
            Gson gson = new Gson();
            switch(which) {
                case 144: {
                        if (root.getInt("status") == 1) {
                            Product tmp = gson.fromJson(root.getString("product"), Product.class);                           
                            initFast(tmp);
                        }  else {
                            Utils.showLongThoast(QuasiOrderConfirmActivity.this,root.getInt("error"));
                        }
                    }
                    break;
                case 134: {
                        // The whole response is parsed as OrderSave, unlike 144, which parses the
                        // nested product field.
                        OrderSave os = gson.fromJson(res, OrderSave.class);
                        if(os.status == 1) {
                            toQuasiOrderSccuess(os);
                        } else {
                            Utils.showLongThoast(QuasiOrderConfirmActivity.this,os.error);
                        }
                    }
                    break;
            }
        } catch(Exception e) {
            Log4Trace.e(e);
        }
    }
    
    @Override
    public void onServerError(int error, long mark, Object params) {

    }

    /**
     * Passes on the reservation text built in updateDateAndTime and the order returned by the
     * server, then closes this screen so that going back does not return to a submitted form.
     */
    private void toQuasiOrderSccuess(OrderSave os) {
        BookQuasiOrderSuccessActivity.startActivity(this, reservation_time,
                os.reserve_order);
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.order_detail_reserve_date_area:
                openSelectTimeDialog();
                break;
            case R.id.order_detail_submit: {
                // Logged-in barber accounts get a notice instead of submitting; guests and other
                // accounts go on to submitOrder.
                if(Constants.currentAccount!=null&&Constants.currentAccount.isBarber){
                    ToastUtil.showLongToastCenter(R.string.notice_barber_forbid_order);
                }else{
                    submitOrder();
                }
              }
                break;
        }
    }
    
    /**
     * Parses the date from position 0 with DateFormatUtil.FORMAT_yyyyMMdd and writes it back out
     * with FORMAT_yyyy__MM__dd. The result only feeds the reservation text shown on the success
     * screen.
     */
    private String transformTime(String time){
        ParsePosition pos = new ParsePosition(0);
        Date SendDate = DateFormatUtil.FORMAT_yyyyMMdd.parse(time, pos);
        return DateFormatUtil.FORMAT_yyyy__MM__dd.format(SendDate);
    }

    /**
     * 更新时间
     * @param clean
     * @param day
     * @param date
     * @param time
     */
    private void updateDateAndTime(boolean clean, String day, String date, String time) {
        // With clean true, the label, both params entries and the time text are dropped. Otherwise
        // the label gets day, params get the raw date and time, and reservation_time joins the
        // reformatted date and the time with two spaces.
        if (clean) {
            reserveDate.setText("");
            params.remove("appointDate");
            params.remove("arriveTime");
            reservation_time = "";
        } else {
        	reserveDate.setText(day);
            params.put("appointDate", date);
            params.put("arriveTime", time);
            
            reservation_time = transformTime(date) + "  " + time;
        }
    }
    
    @Override
    protected void onNewIntent(Intent intent) {
      super.onNewIntent(intent);
      params.clear();
      projectNorm.setText("");
      projectArea.setVisibility(View.VISIBLE);
      isDateConfirm = false;
      updateDateAndTime(true, null, null, null);
      dialog = null;
      initSett(intent);
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setActivityTitle(R.string.order_detail_title);
        setActivityContentView(R.layout.quasi_order_confirm_layout);
        // Keeps the keyboard closed on entry even though the remark field takes input.
        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        initView();
        initSett(getIntent());
    }

}
