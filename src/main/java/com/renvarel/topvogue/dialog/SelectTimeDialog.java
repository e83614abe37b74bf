/*
 * Bottom dialog that loads bookable dates and arrival times for a product from the server, shows
 * them as cells in rows of four, and returns the chosen date and time through ISelectDate. Both
 * constructors build the views and then send request 175, or request 209 when the quasi flag is
 * set; both replies are parsed into AppointDateList and passed to initData. Cell clicks record
 * strDate, strTime and tag, the date's index. Submit returns the choice directly on the quasi
 * path; otherwise it first checks the date with request 148, whose success returns the choice and
 * whose failure greys out the selected date. Every server reply arrives in onServerSuccess,
 * switched on the request id.
 */
package com.renvarel.topvogue.dialog;

import android.app.Activity;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvarel.common.util.DateFormatUtil;
import com.renvarel.common.util.ServerTask;
import com.renvarel.common.util.Utils;
import com.renvarel.topvogue.R;
import com.renvarel.topvogue.model.AppointDate;
import com.renvarel.topvogue.model.AppointDateList;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

public class SelectTimeDialog extends BaseDialog implements ServerTask.ServerCallBack, View.OnClickListener {

    private View selectDateView;
    private View selectTimeView;
    private LinearLayout dateLayout, timeLayout;
    private LinearLayout linearLayout;
    private AppointDateList list;
    private ArrayList<AppointDate> dates;
    private ArrayList<String> times;
    private TextView date, time;
    private String strDate, strTime;
    private Gson gson = new Gson();
    private ServerTask serverTask = new ServerTask(this);
    private Resources res;
    /**
     * Index into dates of the selected date cell, taken from the cell's view tag; it is 0 before
     * any date click, but submit checks strDate before reading it.
     */
    private int tag;
    private ImageView submit;
    private TextView cancel;
    private String productId;
    private ISelectDate iSelectDate;

    /**
     * Selects request 209 instead of 175, and lets submit return the choice without the 148
     * availability check.
     */
    private boolean isQuasiStylist = false;

    /**
     * 构造函数
     *
     * @param context      context
     * @param iSelectDate  选择时间对象
     * @param productId    产品标识
     * 选择时间对话框; 选择时间完毕后，会回调ISelectDate接口中的onSelectDate方法;
     * 此构造方法无参数isQuasiStylist，
     * 将会以正常方式请求服务器，请求时携带参数：product_id，返回可用的日期列表；
     *
     */
    public SelectTimeDialog(Activity context, ISelectDate iSelectDate, String productId) {
        super(context);
        super.setAnimations(R.style.bottomDialogStyleNormal);
        this.res = context.getResources();
        this.iSelectDate = iSelectDate;
        this.productId = productId;
        this.initView();
        this.requestData();
    }

    /**
     * 构造方法2
     *
     * @param context          context
     * @param iSelectDate      选择时间对象
     * @param productId        产品标识
     * @param isQuasiStylist   发型师是否是准发型师（美发学生）
     * 备注：当没有此参数时（SelectTimeDialog(context,iSelectDate,productId)），将以正常的方式和服务器交互，即请求id为175的请求；
     * 参数isQuasiStylist为true时，请求数据方式有原来的默认的请求id为175变成了请求id为209，
     * 请求时携带参数：product_id，美发学生可选的时间集合；
     */
    public SelectTimeDialog(Activity context, ISelectDate iSelectDate, String productId, boolean isQuasiStylist) {
        super(context);
        super.setAnimations(R.style.bottomDialogStyleNormal);
        this.res = context.getResources();
        this.iSelectDate = iSelectDate;
        this.productId = productId;
        this.initView();
        // Set after initView, which does not read it, and before the request choice below, which
        // does.
        this.isQuasiStylist = isQuasiStylist;

        if(this.isQuasiStylist){
            this.requestQuasiData();
        }else{
            this.requestData();
        }

    }

    /**
     * Sends the availability check only when both a date and a time are chosen; the choice is
     * returned later in the 148 reply.
     */
    private void cheakInput() {
        if (checkInputValid()) {
            checkDate(dates.get(tag).date);
        }
    }

    private void checkDate(String date) {
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("productId", productId);
        // The date goes to the server in the yyyyMMdd format, and id 148 routes the reply to that
        // case in onServerSuccess.
        params.put("date", DateFormatUtil.serverToFormat(DateFormatUtil.FORMAT_yyyyMMdd, date));
        serverTask.asyncJson("getProductAppointDateStatus", params, 148, "product", false);
    }

    /**
     * True only when both a date and a time are chosen; the date is checked first, so only the
     * first missing one is named in the toast.
     */
    private boolean checkInputValid() {
        boolean result = false;
        if (TextUtils.isEmpty(strDate)) {
            Utils.showThoast(activity, R.string.please_select_date);
        } else if (TextUtils.isEmpty(strTime)) {
            Utils.showThoast(activity, R.string.please_select_time);
        } else {
            result = true;
        }
        return result;
    }

    /**
     * Builds the grid from the loaded list: a new row starts at every fourth index, so 10 dates
     * give rows of 4, 4 and 2. Each call appends rows, and the time loop starts its own row
     * because it begins at index 0.
     */
    private void initData() {
        if (list != null) {
            dates = list.appoint_date;
            times = list.arrive_time;

            for (int i = 0; i < dates.size(); i++) {
                if (i % 4 == 0) {
                    linearLayout = new LinearLayout(activity);
                    dateLayout.addView(linearLayout);
                }

                View view = LayoutInflater.from(activity).inflate(R.layout.date, linearLayout, false);
                // The index tag lets onClick map a tapped cell back to dates.
                view.setTag(i);
                TextView tvWeekDay = (TextView) view.findViewById(R.id.week_day);
                TextView tvDate = (TextView) view.findViewById(R.id.date);
                tvWeekDay.setText(dates.get(i).week_day);
                tvDate.setText(DateFormatUtil.serverToFormat(DateFormatUtil.FORMAT_MM__dd, dates.get(i).date));
                linearLayout.addView(view);

                // Dates with is_online 0 are greyed and disabled and get no click listener, so
                // they can never be selected.
                if(dates.get(i).is_online == 0){
                    view.setBackgroundResource(R.drawable.date_layout_can_not_select);
                    tvWeekDay.setTextColor(res.getColor(R.color.c_d5d5d5));
                    tvDate.setTextColor(res.getColor(R.color.c_d5d5d5));
                    view.setEnabled(false);
                } else {
                    view.setOnClickListener(this);
                }
            }
            for (int i = 0; i < times.size(); i++) {
                if (i % 4 == 0) {
                    linearLayout = new LinearLayout(activity);
                    timeLayout.addView(linearLayout);
                }
                View view = LayoutInflater.from(activity).inflate(R.layout.time, linearLayout, false);
                TextView t = (TextView) view.findViewById(R.id.time);
                t.setText(times.get(i));
                linearLayout.addView(view);
                view.setOnClickListener(this);
            }
        }
    }

    private void initView() {
        setContentView(R.layout.select_time);

        dateLayout = (LinearLayout) findViewById(R.id.date_layout);
        timeLayout = (LinearLayout) findViewById(R.id.time_layout);

        date = (TextView) findViewById(R.id.select_date);
        time = (TextView) findViewById(R.id.select_time);

        submit = (ImageView) findViewById(R.id.submit);
        submit.setOnClickListener(this);

        cancel = (TextView) findViewById(R.id.cancel);
        cancel.setOnClickListener(this);
    }

    private void requestData() {
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("product_id", productId);
        serverTask.asyncJson("getNextDaysAppointStatus", params, 175, "product");
    }

    /**
     * 美发学生请求数据
     */
    private void requestQuasiData(){
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("product_id", productId);
        serverTask.asyncJson("getReserveProductAppointDay", params, 209, "product");
    }

    /**
     * 是否显示弹出动画；false时不使用窗口动画
     */
    public void setShowAnimation(boolean show) {
        super.setAnimations(show ? R.style.bottomDialogStyleNormal : 0);
    }

    @Override
    public void onClick(View view) {
        // Date and time cells are told apart by their own view ids, which must equal
        // R.id.date_layout and R.id.time_layout for these cases to fire.
        switch (view.getId()) {
            case R.id.date_layout:
                if (selectDateView != null) {
                    selectDateView.setSelected(false);
                }
                tag = Integer.valueOf(view.getTag().toString());
                TextView tempDate = (TextView) view.findViewById(R.id.date);
                strDate = tempDate.getText().toString();
                date.setText(strDate);
                selectDateView = view;
                view.setSelected(true);
                break;
            case R.id.time_layout:
                if (selectTimeView != null) {
                    selectTimeView.setSelected(false);
                }
                TextView tempTime = (TextView) view.findViewById(R.id.time);
                strTime = tempTime.getText().toString();
                time.setText(strTime);
                selectTimeView = view;
                view.setSelected(true);
                break;
            case R.id.cancel:
                dismiss();
                break;
            case R.id.submit:
                // The quasi path skips the server check and returns the display text (date and
                // time joined by a full-width space), the date in yyyyMMdd form, and the time.
                if(isQuasiStylist){
                    if (checkInputValid()) {
                        iSelectDate.onSelectDate(strDate + "　" + strTime,
                                DateFormatUtil.serverToFormat(DateFormatUtil.FORMAT_yyyyMMdd, dates.get(tag).date), strTime);
                        dismiss();
                    }

                }else{
                    cheakInput();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Failed requests are ignored: no grid is built and no message is shown.
     */
    @Override
    public void onServerError(int id, long reponseTime, Object object) {

    }

    @Override
    public void onServerSuccess(int id, String json, long reponseTime, Object object) throws Exception {
        switch (id) {
            // Falls through, so replies to request 175 and request 209 are parsed and shown the
            // same way.
            case 175:

            case 209:
                /**
                 * 参数id为209时，服务器返回准发型师的预约日期;其他时返回正常发型师的预约日期;
                 */
                list = gson.fromJson(json, AppointDateList.class);
                // Status 1 builds the grid; any other status only shows the server's error text.
                if (list.status == 1) {
                    initData();
                } else {
                    Utils.showThoast(activity, list.error);
                }
                break;
            // A reply without "status" does nothing. Status 1 returns the choice and closes the
            // dialog; any other status marks the date offline, greys and disables its cell, and
            // shows the server's error.
            case 148:
                JSONObject object2 = new JSONObject(json);
                if (object2.has("status")) {
                    if (object2.getInt("status") == 1){
                        iSelectDate.onSelectDate(strDate + "　" + strTime,
                                DateFormatUtil.serverToFormat(DateFormatUtil.FORMAT_yyyyMMdd, dates.get(tag).date), strTime);
                        dismiss();
                        return;
                    }else{
                        dates.get(tag).is_online = 0;
                        selectDateView.setBackgroundResource(R.drawable.date_layout_can_not_select);
                        selectDateView.setEnabled(false);
                        // These casts rely on the date cell's first two children being the
                        // week-day and date TextViews.
                        TextView firstChild = (TextView) ((ViewGroup) selectDateView).getChildAt(0);
                        TextView secondChild = (TextView) ((ViewGroup) selectDateView).getChildAt(1);
                        firstChild.setTextColor(res.getColor(R.color.c_d5d5d5));
                        secondChild.setTextColor(res.getColor(R.color.c_d5d5d5));
                    }
                    Utils.showThoast(activity, object2.getString("error"));
                }

                break;
        }
    }

    /**
     * date is the display text, strDate the yyyyMMdd date, and strTime the chosen time text.
     */
    public interface ISelectDate {
        void onSelectDate(String date, String strDate, String strTime);
    }
}
