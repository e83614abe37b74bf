/*
 * Lists the account's reservation orders page by page in a pull-to-refresh list and lets the user
 * select and delete them in an edit mode. Pages come from getMyReservationOrders (request code 63)
 * and are merged into the ListViewHelper by loadReservationOrders; deleteOrders sends one request
 * per selected order (code 140), and each reply removes that row and its selection. Selected
 * orders live in delOrderMap keyed by order_product_id, and the field status drives the right-hand
 * button through updateRightBtn. Other screens push a row's new order status back through the
 * broadcast sent by sendBroadCustToOrderList and handled by the receiver from initBroadCast.
 */
package com.renvarel.topvogue.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.LongSparseArray;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.renvarel.common.util.Constants;
import com.renvarel.common.util.Log4Trace;
import com.renvarel.common.util.ServerTask;
import com.renvarel.common.util.ToastUtil;
import com.renvarel.common.util.Utils;
import com.renvarel.topvogue.R;
import com.renvarel.topvogue.adapter.ItemMyReservationOrderAdapter;
import com.renvarel.topvogue.entity.response.BaseData;
import com.renvarel.topvogue.model.MyReservationOrders;
import com.renvarel.topvogue.model.ReservationOrder;
import com.renvarel.topvogue.view.list.ListView;
import com.renvarel.topvogue.view.list.ListViewHelper;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

public class MyReservationOrderActivity extends BaseActivity implements View.OnClickListener, ServerTask.ServerCallBack {
    /**
     * The same action string registers the receiver and tags the outgoing intent, so both sides
     * must use this constant.
     */
    public static final String BROADCAST_KEY = "com.renvarel.topvogue.activity.MyReservationOrderActivity";
    
    /**
     * 0 is view mode, 2 is edit mode with nothing selected, 1 is edit mode with at least one
     * selection; it also indexes editStatus.
     */
    private int status = 0;
    /**
     * Entry 1 is used as a format string that takes the selected count.
     */
    private String[] editStatus;
    private View rbotton;
    private TextView rText;
    private ListView lvMyReservations;
    private ServerTask serverTask = new ServerTask(this, this);
    private MyReservationOrders result;
    private ListViewHelper adapter;
    private ItemMyReservationOrderAdapter itemAdapter;
    /**
     * Keying by order_product_id means selecting the same order twice keeps a single entry.
     */
    private LongSparseArray<ReservationOrder> delOrderMap = new LongSparseArray<ReservationOrder>();
    private BroadcastReceiver br;
    
    /**
     * Leaves edit mode; updateRightBtn(0) also clears every selection flag and empties
     * delOrderMap.
     */
    private void backEditStatus(){
        itemAdapter.setEditor(false);
        adapter.notifyDataSetChanged();
        this.updateRightBtn(0);
    }
    
    /**
     * Runs after each successful delete, so edit mode ends only once the last pending order is
     * removed; with three selected, it exits after the third success, and a failed delete keeps
     * edit mode open.
     */
    private void callBackEditStatus(){
        if(delOrderMap.size()<1){
            this.backEditStatus();
        }
    }

    /**
     * Ids and types are copied out first, then one request goes out per order; the map entries
     * stay until their success replies remove them.
     */
    private void deleteOrders() {
        long[] orderProductIds = new long[delOrderMap.size()];
        int[] orderTypes = new int[delOrderMap.size()];
        for (int i=0;i<delOrderMap.size();i++) {
            ReservationOrder order = delOrderMap.valueAt(i);
            orderProductIds[i] = order.order_product_id;
            orderTypes[i] = order.order_type;
        }
        for(int i=0;i<orderProductIds.length;i++){
            Map<String, Object> params = new HashMap<String, Object>(3);
            params.put("accountId", Constants.currentAccount.ids);
            params.put("orderProductId", orderProductIds[i]);
            params.put("order_type", orderTypes[i]);
            // The order id is passed as the last argument and read back as uniquekey in
            // onServerSuccess to find the deleted order.
            serverTask.asyncJson("deleteOrderProduct", params, 140, "order", orderProductIds[i]);
        }
    }

    private void getMyReservationOrders(int pageNumber, boolean isRefresh) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("accountId", Constants.currentAccount.ids);
        params.put("pageNumber", pageNumber);
        serverTask.asyncJson("getPageUserOrderProduct", params, 63, "my", isRefresh);
    }
    
    private void initBroadCast(){
        // The receiver is created once and reused.
        if(br == null) {
            br = new BroadcastReceiver() {
                
                @Override
                public void onReceive(Context context, Intent intent) {
                    // Position -1 means the intent carried no row index, and it is ignored.
                    int pos = intent.getIntExtra("orderIndex", -1);
                    int status = intent.getIntExtra("product_order_status", 0);
                    if(pos!=-1){
                        // pos is an index into the adapter's data, which holds ReservationOrder
                        // items.
                        ReservationOrder order = (ReservationOrder) adapter.getItemData(pos);
                        order.product_order_status = status;
                        order.isSelected = false;
                        adapter.notifyDataSetChanged();
                        // A changed order that was selected is dropped from the selection, and the
                        // button label is recounted.
                        if(delOrderMap.indexOfKey(order.order_product_id) >=0 ){
                            delOrderMap.delete(order.order_product_id);
                            MyReservationOrderActivity.this.updateSelected();
                        }
                    }
                }
            };
        }
        IntentFilter filter = new IntentFilter(BROADCAST_KEY);
        this.registerReceiver(br, filter);
    }
    
    /**
     * Static, so another screen can report a row's new status by its list position.
     */
    public static void sendBroadCustToOrderList(Activity activity ,int pos, int status){
        Intent intent = new Intent(BROADCAST_KEY);
        intent.putExtra("orderIndex", pos);
        intent.putExtra("product_order_status", status);
        activity.sendBroadcast(intent);
    }

    private void initView() {
        findViewById(R.id.base_activity_bar).setOnClickListener(this);
        findViewById(R.id.title_view).setOnClickListener(this);
        this.editStatus = res.getStringArray(R.array.edit_status);
        this.rbotton = findViewById(R.id.right_btn);
        this.rText = (TextView) findViewById(R.id.right_txt);
        this.rText.setVisibility(View.VISIBLE);
        this.rbotton.setOnClickListener(this);
        lvMyReservations = (ListView) findViewById(R.id.my_reservations_lv);
        // The indexOfKey checks make repeated select or unselect callbacks harmless, keeping the
        // map and the shown count in step.
        itemAdapter = new ItemMyReservationOrderAdapter(new ItemMyReservationOrderAdapter.CallBack() {
            
            @Override
            public void selected(ReservationOrder order) {
                if(delOrderMap.indexOfKey(order.order_product_id)<0){
                    delOrderMap.put(order.order_product_id,order);
                    MyReservationOrderActivity.this.updateSelected();
                }
            }
            
            @Override
            public void unSelected(ReservationOrder order) {
                if (delOrderMap.indexOfKey(order.order_product_id) >= 0) {
                    delOrderMap.remove(order.order_product_id);
                    MyReservationOrderActivity.this.updateSelected();
                }
            }
        });
        this.adapter = new ListViewHelper(this, lvMyReservations, R.layout.item_my_reservation_order, itemAdapter);
        adapter.openRefreshAndLoadMore(new ListView.CallBack() {

            @Override
            public void onRefresh() {
                // A refresh replaces the rows, so the old selection is dropped first.
                delOrderMap.clear();
                updateSelected();
                getMyReservationOrders(1, false);
            }

            @Override
            public void onLoadMore() {
                // The next page number is derived from the last loaded page held in result.
                getMyReservationOrders(result.pageNumber + 1, false);
            }

            @Override
            public boolean isOpenRefresh() {
                return true;
            }

            @Override
            public boolean isOpenLoadMore() {
                return true;
            }
        });
    }

    /**
     * 加载预约订单
     */
    private void loadReservationOrders() {
        // A null result only stops the pull indicators and turns off load-more.
        if (result == null) {
            adapter.pullReset(false);
        } else {
            // Load-more stays on while pages remain: page 2 of 3 gives true, page 3 of 3 gives
            // false.
            adapter.pullReset(result.pageNumber < result.totalPage);
            if (result.totalRow > 0) {
                findViewById(R.id.no_order_text).setVisibility(View.GONE);
            } else {
                findViewById(R.id.no_order_text).setVisibility(View.VISIBLE);
            }
            // Page 1, reached from a refresh or onIntent, is passed with the extra true flag;
            // later pages are appended without it.
            if (result.pageNumber == 1) {
                adapter.appendDataList(result.list, true);
            } else {
                adapter.appendDataList(result.list);
            }
            adapter.notifyDataSetChanged();
        }
    }
    
    
    public static void startActivity(Activity context) {
        Intent intent = new Intent(context, MyReservationOrderActivity.class);
        startActivityWithAnim(context, intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setActivityTitle(R.string.myReservationOrder);
        super.setActivityContentView(R.layout.my_reservation_order_layout);
        this.initView();
        this.initBroadCast();
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // The receiver registered in onCreate is released here so it does not outlive the
        // activity.
        if (br != null) {
            this.unregisterReceiver(br);
        }
    }
    
    @Override
    protected void onIntent(Intent intent) {
        // Starts in view mode with a fresh first page.
        this.updateRightBtn(0);
        this.getMyReservationOrders(1, true);
    }
    private void updateSelected(){
        // Has an effect only in edit mode, switching between the counted delete label and the
        // plain edit label.
        if(status!=0){
            if(delOrderMap.size()>0)this.updateRightBtn(1);
            else this.updateRightBtn(2);
        }
    }
    
    private void updateRightBtn(int status){
        this.status = status;
        // Returning to view mode clears isSelected on each selected order before emptying the map,
        // so rows are not shown checked when editing resumes.
        if(status==0&&delOrderMap.size()>0){
            for(int i=0;i<delOrderMap.size();i++){
                ReservationOrder order = delOrderMap.valueAt(i);
                order.isSelected = false;
            }
            delOrderMap.clear();
        }
        // The tag is read back in onClick to choose what the button does.
        rbotton.setTag(status);
        if(status==1){
            // With 3 orders selected, editStatus[1] is formatted with 3 and shown in red.
            rText.setText(String.format(editStatus[status],delOrderMap.size()));
            rText.setTextColor(res.getColor(R.color.c_ffff0000));
        }else{
            rText.setText(editStatus[status]);
            rText.setTextColor(res.getColor(R.color.c_000000));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.title_view:
        case R.id.base_activity_bar:
            // Tapping the bar or title scrolls the list back to the top.
            if (null != lvMyReservations) {
                lvMyReservations.setSelection(0);
            }
            break;
        case R.id.right_btn:
            int tag = Integer.valueOf(v.getTag().toString());
            switch(tag){
            case 0:
                itemAdapter.setEditor(true);
                adapter.notifyDataSetChanged();
                this.updateRightBtn(2);
                break;
            case 1:
                this.deleteOrders();
                break;
            case 2:
                this.backEditStatus();
                break;
            }
            break;
        default:
            break;
        }
    }

    @Override
    public void onServerSuccess(int requestCode, String result, long uniquekey, Object tag) {
        try {
            Gson gson = new Gson();
            switch (requestCode) {
                case 63:
                    // Replacing result keeps onLoadMore's page number in step with the last page
                    // received.
                    this.result = gson.fromJson(result, MyReservationOrders.class);
                    this.loadReservationOrders();
                    break;
                case 140:
                    try {
                        BaseData data = gson.fromJson(result, BaseData.class);
                        if (data.isSuccess()) {
                            ToastUtil.showLongToastCenter(R.string.del_success);
                            // The row is found by the order id returned as uniquekey, then removed
                            // from the list and from the selection.
                            this.adapter.removeItem(delOrderMap.get(uniquekey));
                            delOrderMap.delete(uniquekey);
                            this.callBackEditStatus();
                        } else {
                            // On a server refusal the order stays selected, so edit mode remains.
                            Utils.showThoast(this, data.getError());
                        }
                    } catch (Exception e) {
                    }
                    break;
            }
        } catch (Exception e) {
            Log4Trace.e(e);
        }
    }

    @Override
    public void onServerError(int requestCode, long uniquekey, Object tag) {
        // Only list-load failures are handled, by stopping the pull indicators.
        switch(requestCode){
            case 63:
                adapter.pullReset(false);
                break;
        }
        
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
        case KeyEvent.KEYCODE_BACK:
            // In edit mode Back leaves edit mode instead of closing; otherwise control falls
            // through to default.
            if (this.status != 0) {
                this.backEditStatus();
                return true;
            }
        default:
            return super.onKeyDown(keyCode, event);
        }
    }
}
