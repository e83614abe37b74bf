/*
 * Collects one booking, meaning the product option, price, appointment time and an optional
 * stylist, and then saves it as an order. The two static entry points fill an Intent, and onIntent
 * copies it into the shared params map. Every later step reads and writes that map, and it is the
 * body of each server request. Fast mode starts with a stylist and fetches the product (request
 * 144) so initFast can fill the sku and price. Normal mode takes the sku from the Intent and may
 * load a stylist grid (request 133). Submitting checks the sku, time, stylist, login and the
 * saveOrder request (134); on success it opens the payment screen.
 */
package com.renvarel.topvogue.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvarel.common.util.Constants;
import com.renvarel.common.util.DeviceUtil;
import com.renvarel.common.util.ImageLoadUtil;
import com.renvarel.common.util.Log4Trace;
import com.renvarel.common.util.ServerTask;
import com.renvarel.common.util.ToastUtil;
import com.renvarel.common.util.UmAnalystUtils;
import com.renvarel.common.util.Utils;
import com.renvarel.topvogue.R;
import com.renvarel.topvogue.controller.LoginController;
import com.renvarel.topvogue.dialog.ProjectSelectDialog;
import com.renvarel.topvogue.dialog.SelectTimeDialog;
import com.renvarel.topvogue.entity.response.GetProductStylist;
import com.renvarel.topvogue.model.BarberInfo;
import com.renvarel.topvogue.model.OrderSave;
import com.renvarel.topvogue.model.Product;
import com.renvarel.topvogue.model.ProductSku;
import com.renvarel.topvogue.view.FixGridLayout;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class OrderConfirmActivity extends BaseActivity implements View.OnClickListener, RadioGroup.OnCheckedChangeListener, ServerTask.ServerCallBack {

    /**
     * Shared request state passed to every asyncJson call. Keys such as barberModel,
     * stylistAccountId, skuId, appointDate and arriveTime are added and removed by the UI
     * handlers, so what is sent depends on the order of user actions.
     */
    private HashMap<String, Object> params = new HashMap<String, Object>();;
    /**
     * True only when opened through the stylist entry point; it decides whether the sku comes from
     * the Intent or from request 144.
     */
    private boolean isFast = false;
    /**
     * Set only when the time dialog reports a choice and never reset; submitOrder refuses to send
     * until it is true.
     */
    private boolean isDateConfirm = false;

    private TextView detailName;
    private View projectArea;
    private TextView projectNorm;
    private View projectNormMore;
    private TextView reserveDate;
    private View reserveDateArea;
    private LinearLayout barberListArea;
    private FixGridLayout barberList;
    private TextView remark;
    private TextView distcountPrice;
    private TextView price;
    private ImageView submit;

    private TextView barberName;
    private RadioGroup barberSelectGroup;
    private RelativeLayout barberSelect;
    /**
     * Maps a stylist account id to its grid cell so the single selection overlay can be moved
     * between cells; it is emptied on each initSett.
     */
    private Map<String, RelativeLayout> barberMap;

    /**
     * Results come back to onServerSuccess keyed by the request id given to asyncJson (133, 134 or
     * 144).
     */
    private ServerTask serverTask = new ServerTask(this, this);

    /**
     * Normal entry: the price comes from the product, unless options is non-empty, in which case
     * the sku's price and original price overwrite it. For example, shop_price 100 with sku price
     * 80 and options set sends "80". The sku ids are read unconditionally, so sku must not be
     * null.
     */
    public static void startActivity(Activity activity, Product product, ProductSku sku, String options) {
        Intent it = new Intent(activity, OrderConfirmActivity.class);
        it.putExtra("product_id", String.valueOf(product.ids));
        it.putExtra("product_name", product.product_name);
        it.putExtra("category_id", product.category_id);
        it.putExtra("price", String.valueOf(product.shop_price));
        it.putExtra("market_price", String.valueOf(product.market_price));
        if (!TextUtils.isEmpty(options)) {
            it.putExtra("options", options);
            it.putExtra("price", String.valueOf(sku.price));
            it.putExtra("market_price", String.valueOf(sku.original_price));
        }
        it.putExtra("skuId", String.valueOf(sku.ids));
        it.putExtra("skuKey", String.valueOf(sku.sku_key));
        it.putExtra("canSelect", product.can_specify_stylist == 1 ? true : false);
        it.putExtra("isFast", false);
        it.putExtra("is_hidden_auth_stylist", product.is_hidden_auth_stylist);
        BaseActivity.startActivityWithAnim(activity, it);
    }

    /**
     * Stylist entry: the sku and price are left out and fetched later by request 144. canSelect is
     * not read on this path, and is_hidden_auth_stylist 0 keeps the selected_stylist view visible.
     */
    public static void startActivity(Activity activity, String account_id,
            String account_name, long product_id, String product_name) {
        Intent it = new Intent(activity, OrderConfirmActivity.class);
        it.putExtra("product_id", String.valueOf(product_id));
        it.putExtra("product_name", product_name);
        it.putExtra("account_id", account_id);
        it.putExtra("account_name", account_name);
        it.putExtra("canSelect", 0);
        it.putExtra("isFast", true);
        it.putExtra("is_hidden_auth_stylist", 0);
        BaseActivity.startActivityWithAnim(activity, it);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setActivityTitle(R.string.order_confirm_title);
    }

    @Override
    protected void onCreateView() {
        // Binds views and listeners that initSett and the handlers use, so it must have run before
        // initSett touches these fields. Stylist cells get their click listener later, in
        // loadBarberList.
        super.setActivityContentView(R.layout.activity_order_confirm_layout);
        detailName = (TextView) findViewById(R.id.order_detail_name);
        projectArea = (View) findViewById(R.id.order_detail_project_norm_area);
        projectNorm = (TextView) findViewById(R.id.order_detail_project_norm);
        projectNormMore = (View) findViewById(R.id.order_detail_project_norm_more);
        reserveDate = (TextView) findViewById(R.id.order_detail_reserve_date);
        barberListArea = (LinearLayout) findViewById(R.id.order_detail_barber_list_area);
        barberList = (FixGridLayout) findViewById(R.id.order_detail_barber_list);
        remark = (TextView) findViewById(R.id.order_detail_remark);
        distcountPrice = (TextView) findViewById(R.id.order_detail_distcount_price);
        price = (TextView) findViewById(R.id.order_detail_price);
        submit = (ImageView) findViewById(R.id.order_detail_submit);

        barberName = (TextView) findViewById(R.id.order_detail_barber_name);
        barberSelectGroup = (RadioGroup) findViewById(R.id.order_detail_barber_select);
        reserveDateArea = (View) findViewById(R.id.order_detail_reserve_date_area);

        remark.clearFocus();
        reserveDateArea.setOnClickListener(this);
        barberSelectGroup.setOnCheckedChangeListener(this);
        submit.setOnClickListener(this);
    }

    @Override
    protected void onIntent(Intent it) {
        initSett(it);
    }

    /**
     * productId is also handed to SelectTimeDialog when it is first created.
     */
    private void initSett(Intent it) {
        productId = it.getStringExtra("product_id");
        params.put("barberId", "");

        // Reused across Intents, so the previous grid's cell mappings are dropped here.
        if (barberMap == null) {
            barberMap = new HashMap<String, RelativeLayout>();
        } else {
            barberMap.clear();
        }

        isFast = it.getBooleanExtra("isFast", false);
        params.put("productId", productId);
        params.put("productName", it.getStringExtra("product_name"));

        // Fast mode presets the stylist and sets barberModel true, so submitOrder's stylist check
        // passes without a grid. The price stays unknown until request 144 returns to initFast.
        if (isFast) {
            params.put("account_id", it.getStringExtra("account_id"));
            params.put("product_id", params.get("productId"));
            // 指定
            params.put("stylistAccountId", params.get("account_id"));
            params.put("barberModel", true);
            // 设计
            barberSelectGroup.setVisibility(View.GONE);
            barberName.setVisibility(View.VISIBLE);
            barberName.setText(it.getStringExtra("account_name"));
            // 技师列表
            barberListArea.setVisibility(View.GONE);
            // 加载正确的price和market_price
            serverTask.asyncJson("getProductWithSelectedStylist", params, 144, "product");
        }
        else {
            // Normal mode: skuId is always put here, even if the extra is missing, so the
            // fast-mode sku check in submitOrder never applies.
            params.put("skuId", it.getStringExtra("skuId"));
            params.put("skuKey", it.getStringExtra("skuKey"));
            params.put("price", it.getStringExtra("price"));
            params.put("marketPrice", it.getStringExtra("market_price"));
            if (it.hasExtra("options")) {
                params.put("options", it.getStringExtra("options"));
            }
            // 慢单
            barberSelectGroup.setVisibility(View.VISIBLE);
            barberName.setVisibility(View.GONE);
            // 默认不指定
            ((RadioButton) barberSelectGroup.getChildAt(0)).setChecked(true);
            // Without permission to choose, the second radio button and the grid are hidden,
            // leaving only the unassigned choice.
            if (!it.getBooleanExtra("canSelect", false)) {
                barberSelectGroup.getChildAt(1).setVisibility(View.GONE);
                barberListArea.setVisibility(View.GONE);
            } else {
                // 加载技师列表
                serverTask.asyncJson("getProductStylist", params, 133, "product");
            }
        }
        detailName.setText(params.get("productName").toString());
        // A missing extra defaults to 1, which hides the view.
        if (it.getIntExtra("is_hidden_auth_stylist", 1) == 1) {
            findViewById(R.id.selected_stylist).setVisibility(View.GONE);
        } else {
            findViewById(R.id.selected_stylist).setVisibility(View.VISIBLE);
        }
        initData();
    }

    /**
     * 根據 params(options price marketPrice) 刷新顯示
     */
    private void initData() {
        if (params.containsKey("options")) {
            projectNorm.setText(params.get("options").toString());
        } else {
            // In fast mode the option row stays visible here because initFast decides whether to
            // hide it.
            if (!isFast) {
                projectArea.setVisibility(View.GONE);
            }
        }
        distcountPrice.setText(String.format(getString(R.string.order_detail_distcount_price), params.get("price")));
        price.setText(String.format(getString(R.string.order_detail_price), params.get("marketPrice")));
        price.getPaint().setFlags(price.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
    }

    /* 加載技師列表 */
    private void loadBarberList(List<BarberInfo> l) {
        if (l.size() < 1) {
            barberListArea.setVisibility(View.GONE);
        } else {
            barberList.removeAllViews();
            barberListArea.setVisibility(View.VISIBLE);
            for (int i = 0; i < l.size(); i++) {
                BarberInfo info = l.get(i);
                RelativeLayout rl = (RelativeLayout) inflater.inflate(R.layout.barber_list_item_4column_layout, barberList, false);
                barberMap.put(info.accountId, rl);
                rl.setTag(info.accountId);
                barberList.addView(rl);
                ImageView head = (ImageView) rl.findViewById(R.id.barber_head);
                TextView name = (TextView) rl.findViewById(R.id.barber_name);
                TextView title = (TextView) rl.findViewById(R.id.barber_title);
                ImageLoadUtil.setImage(head, info.photo, Constants.portrait, R.drawable.home_works_hair_default);
                name.setText(info.nickname);
                title.setText(info.rank);
                rl.setOnClickListener(this);
            }
        }
    }

    private void toPayOrderActivity(OrderSave os) {
        PayOrderActivity.startActivity(this, os);
    }

    /* 提交訂單 */
    private void submitOrder() {
        // Checks run in order: sku (fast mode only), then time, then stylist. In fast mode skuId
        // exists only after initFast found no options, or after the option dialog was confirmed.
        // Otherwise the user sees please_select_product_option.
        if (isFast && !params.containsKey("skuId")) {
            Utils.showLongThoast(this, R.string.please_select_product_option);
        } else if (!isDateConfirm) {// 時間選擇檢查
            Utils.showLongThoast(this, R.string.check_date_notice);
        } else {// 技師選擇檢查
            // In specified mode, an absent or empty stylistAccountId stops the submit. Unassigned
            // mode sends an empty string instead.
            if ((Boolean) params.get("barberModel")) {
                // 指定技師
                Object obj = params.get("stylistAccountId");
                if (obj == null || TextUtils.isEmpty((String) obj)) {
                    Utils.showLongThoast(this, R.string.order_detail_notice_choose_barber);
                    return;
                }
            } else {
                // 不指定技師
                params.put("stylistAccountId", "");
            }

            params.put("notes", remark.getText().toString().trim());
            params.put("sn", DeviceUtil.getSerialNumber());
            // With no account, the order is sent from the login dialog's onLine callback. offLine
            // does nothing, so cancelling login sends nothing.
            if (Constants.currentAccount == null) {
                LoginController.loginFromDialog(this, new LoginController.CallBack() {
                    @Override
                    public void onLine() {
                        params.put("accountId", Constants.currentAccount.ids);
                        serverTask.asyncJson("saveOrder", params, 134, "order");
                        UmAnalystUtils.onEvent(OrderConfirmActivity.this, "confirm_order_confirm_order");
                    }

                    @Override
                    public void offLine() {
                    }
                });
            } else {
                params.put("accountId", Constants.currentAccount.ids);
                serverTask.asyncJson("saveOrder", params, 134, "order");
                UmAnalystUtils.onEvent(this, "confirm_order_confirm_order");
            }
        }
    }

    /**
     * marketPrice always comes from the product, but price and sku depend on options. Without
     * priced options, the first sku is used (or "0" and "" when there are none) at shop_price.
     * With options, price shows "--" and skuId stays unset until the dialog confirms, which blocks
     * submitOrder.
     */
    private void initFast(final Product product) {
        params.put("marketPrice", product.market_price);

        if (product.price_by_option == 0 || product.option == null || product.option.size() < 1) {
            projectArea.setVisibility(View.GONE);
            if (product.sku != null && product.sku.size() > 0) {
                ProductSku sku = product.sku.get(0);
                params.put("skuId", sku.ids);
                params.put("skuKey", sku.sku_key);
            } else {
                params.put("skuId", "0");
                params.put("skuKey", "");
            }
            params.put("price", product.shop_price);
            initData();
        } else {
            projectNormMore.setVisibility(View.VISIBLE);
            projectArea.setOnClickListener(new View.OnClickListener() {
                // Created on the first tap and then reused, so earlier selections in the dialog
                // persist across taps.
                private ProjectSelectDialog _dialog;

                @Override
                public void onClick(View v) {
                    if (_dialog == null) {
                        _dialog = new ProjectSelectDialog(OrderConfirmActivity.this, product,
                                new ProjectSelectDialog.Listener() {
                                    @Override
                                    public void onConfirm(String options, ProductSku sku) {
                                        // The confirmed sku replaces the price, market price and
                                        // options, and initData redraws them.
                                        params.put("skuId", sku.ids);
                                        params.put("skuKey", sku.sku_key);
                                        params.put("price", sku.price);
                                        params.put("marketPrice", sku.original_price);
                                        params.put("options", options);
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

    private SelectTimeDialog dialog;
    private String productId;

    /* 時間選擇 */
    private void openSelectTimeDialog() {
        // Created once; later taps only show it again with the same product id.
        if (dialog == null) {
            dialog = new SelectTimeDialog(this, new SelectTimeDialog.ISelectDate() {
                @Override
                public void onSelectDate(String text, String date, String time) {
                    // Marks the time as chosen and stores the date and time keys that saveOrder
                    // sends.
                    isDateConfirm = true;
                    updateDateAndTime(false, text, date, time);
                }
            }, productId);
        }
        dialog.setShowAnimation(false);
        dialog.show();
    }

    /* 更新時間 */
    private void updateDateAndTime(boolean isClear, String text, String date, String time) {
        // Clearing removes both keys so a stale time cannot be sent; the caller here always passes
        // false.
        if (isClear) {
            reserveDate.setText("");
            params.remove("appointDate");
            params.remove("arriveTime");
        } else {
            reserveDate.setText(text);
            params.put("appointDate", date);
            params.put("arriveTime", time);
        }
    }

    /* 選擇相應的技師 */
    private void selectBarber(View v) {
        // Cells accept taps at any time, but only specified mode reacts.
        if ((Boolean) params.get("barberModel")) {
            String barber_id = (String) v.getTag();
            // One overlay view is created lazily and moved between cells. v serves only as the
            // layout parent here, because the view is not attached yet, and -1 is MATCH_PARENT.
            if (barberSelect == null) {
                barberSelect = (RelativeLayout) inflater.inflate(R.layout.barber_list_item_select_layout, (ViewGroup) v, false);
                barberSelect.setLayoutParams(new ViewGroup.LayoutParams(-1, (int) res.getDimension(R.dimen.d80)));
            }
            // 去掉上一個選中
            String select = (String) params.get("stylistAccountId");
            // The overlay is removed from the previous cell first, since a view may have only one
            // parent. This relies on barberMap holding every id stored in stylistAccountId.
            if (!TextUtils.isEmpty(select)) {
                barberMap.get(select).removeView(barberSelect);
            }
            // 添加當前選中
            if (barber_id.equals(select)) {
                params.remove("stylistAccountId");
            } else {
                params.put("stylistAccountId", barber_id);
                barberMap.get(barber_id).addView(barberSelect);
            }
        }
    }

    /* 選擇指定技師或者隨機 */
    private void selectBarberModel(RadioGroup group, int checkId) {
        Object tag = group.findViewById(checkId).getTag();
        // Tag "0" means unassigned: the overlay and any chosen stylist are dropped, so switching
        // back to specified starts with no stylist.
        if ("0".equals(tag)) {
            // 不指定技師
            params.put("barberModel", false);
            // 去掉上一個選中
            String select = (String) params.get("stylistAccountId");
            if (!TextUtils.isEmpty(select)) {
                barberMap.get(select).removeView(barberSelect);
                params.remove("stylistAccountId");
            }
        } else {
            // 指定技師
            params.put("barberModel", true);
            UmAnalystUtils.onEvent(this, "confirm_order_target_stylist");
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (group.getId()) {
            case R.id.order_detail_barber_select:
                selectBarberModel(group, checkedId);
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.order_detail_reserve_date_area:
                openSelectTimeDialog();
                break;

            case R.id.order_detail_submit:
                // A signed-in stylist account is stopped with a notice before any order checks.
                if (Constants.currentAccount != null
                        && Constants.currentAccount.isBarber) {
                    ToastUtil.showLongToastCenter(R.string.notice_barber_forbid_order);
                    break;
                }
                submitOrder();
                break;

            // Stylist cells inflated in loadBarberList arrive here by this id.
            case R.id.barber_area:
                selectBarber(v);
                break;
        }
    }

    @Override
    public void onServerSuccess(int requestId, String respData, long id, Object obj) {
        // A parse failure or missing field is only logged, which leaves the screen unchanged.
        // Responses for 133 and 134 are also parsed as JSON first, so invalid text ends here too.
        try {
            JSONObject json = new JSONObject(respData);
            Gson gson = new Gson();
            switch (requestId) {
                case 144:// 快单和技师合体
                    if (json.getInt("status") == 1) {
                        // The product arrives as a JSON string inside the response and is parsed a
                        // second time.
                        Product p = gson.fromJson(json.getString("product"), Product.class);
                        initFast(p);
                    } else {
                        Utils.showLongThoast(this, json.getInt("error"));
                    }
                    break;
                case 133: {
                    GetProductStylist rd = gson.fromJson(respData, GetProductStylist.class);
                    // On a failed stylist request nothing happens, so the grid area keeps its
                    // layout visibility.
                    if (rd.isSuccess()) {
                        loadBarberList(rd.list);
                    }
                }
                    break;
                case 134: {
                    OrderSave rd = gson.fromJson(respData, OrderSave.class);
                    // Only status 1 leads to payment; any other status shows the returned error
                    // and the user can submit again.
                    if (rd.status == 1) {
                        toPayOrderActivity(rd);
                    } else {
                        Utils.showLongThoast(this, rd.error);
                    }
                }
                    break;
            }
        } catch (Exception e) {
            Log4Trace.e(e);
        }
    }

    /**
     * Failed requests give no feedback. In fast mode the price then stays as first shown, and
     * skuId stays unset, so submitOrder keeps refusing.
     */
    @Override
    public void onServerError(int requestId, long id, Object obj) {

    }
}
