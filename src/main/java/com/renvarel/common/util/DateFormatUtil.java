/*
 * Shares SimpleDateFormat instances for the server's date-time pattern and several display
 * patterns, with helpers that parse, compare and reformat date strings, turning parse failures
 * into logged defaults. It also shows a DatePickerDialog that writes the picked date into a
 * TextView with a given format. A single static PopupWindow lists time strings from resources and
 * reports a pick through TimeSelectedCallBack. The popup and its string array are built on first
 * use; later calls reuse the same window and only swap its item-click listener.
 */
package com.renvarel.common.util;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.renvarel.topvogue.AppInit;
import com.renvarel.topvogue.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class DateFormatUtil {
    /**
     * 服务端默认时间格式
     */
    public final static SimpleDateFormat SERVER_FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());

    /**
     * MM-dd HH:mm
     */
    public final static SimpleDateFormat FORMAT_MM_dd_hh_mm = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());

    /**
     * yyyyMMddHHmmss
     */
    public final static SimpleDateFormat FORMAT_yyyyMMddHHmmss = new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault());

    /**
     * MM/dd
     */
    public final static SimpleDateFormat FORMAT_MM__dd = new SimpleDateFormat("MM/dd", Locale.getDefault());

    /**
     * yyyyMMdd
     */
    public final static SimpleDateFormat FORMAT_yyyyMMdd = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());

    /**
     * yyyy 年 MM 月 dd 日
     */
    public final static SimpleDateFormat FORMAT_yyyy_MM_dd = new SimpleDateFormat("yyyy年MM月dd日", Locale.getDefault());

    /**
     * yyyy-MM-dd
     */
    public final static SimpleDateFormat FORMAT_yyyy__MM__dd = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());

    /**
     * yyyy.MM.dd
     */
    public final static SimpleDateFormat FORMAT_yyyy___MM___dd = new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault());

    /**
     * 判断日期是否小于
     * @param simpleDateFormat
     * @param dateI
     * @param dateJ
     * @return true 日期小于
     */
    public static boolean compareLess(SimpleDateFormat simpleDateFormat, String dateI, String dateJ) {
        // Both values are cut to whole seconds and compared with <=, so equal dates also return
        // true.
        long dl1, dl2;
        long xsDif = 1000;
        // These defaults decide the result on a parse failure: if dateI fails, 1 <= 0 gives false;
        // if only dateJ fails, dl2 stays 0 and any date after the epoch gives false.
        dl1 = 1;
        dl2 = 0;
        try {
            dl1 = simpleDateFormat.parse(dateI).getTime();
            // Integer division drops milliseconds, e.g. 1500123 becomes 1500000.
            dl1 = dl1 / xsDif * xsDif;
            dl2 = simpleDateFormat.parse(dateJ).getTime();
            dl2 = dl2 / xsDif * xsDif;
        }
        catch (ParseException e) {
            Log4Trace.e(e);
        }
        return dl1 <= dl2;
    }

    /**
     * 显示日期选择框
     * @param activity
     * @param textView
     * @param simpleDateFormat
     * @param timestampMillSec 最小日期毫秒数
     */
    public static void datePickerDialog(final Activity activity, final TextView textView, final SimpleDateFormat simpleDateFormat, long timestampMillSec) {
        // The dialog opens on today's date.
        final Calendar calendar = Calendar.getInstance();
        DatePickerDialog datePickerDialog = new DatePickerDialog(activity, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                // Only year, month and day are replaced, so the calendar keeps the current time of
                // day, which shows up in formats that include hours.
                calendar.set(Calendar.YEAR, year);
                calendar.set(Calendar.MONTH, monthOfYear);
                calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                textView.setText(simpleDateFormat.format(calendar.getTime()));
            }
        }, calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH));
        // A zero or negative minimum means the current moment, so no past day can be picked.
        if (timestampMillSec <= 0) {
            timestampMillSec = calendar.getTimeInMillis();
        }
        final DatePicker datePicker = datePickerDialog.getDatePicker();
        // Blocking descendant focus keeps the picker's fields from taking keyboard input.
        datePicker.setDescendantFocusability(DatePicker.FOCUS_BLOCK_DESCENDANTS);
        // The minimum is trimmed to whole seconds, like getTimestamp.
        datePicker.setMinDate(timestampMillSec/1000*1000);
        datePickerDialog.show();
    }

    /**
     * 显示日期选择框
     * @param activity
     * @param textView
     * @param simpleDateFormat
     */
    public static void datePickerDialog(final Activity activity, final TextView textView, final SimpleDateFormat simpleDateFormat, String dateStr) {
        // Empty input and unparseable input both end up with a minimum of 0, which the long
        // overload turns into today.
        if (TextUtils.isEmpty(dateStr)) {
            datePickerDialog(activity, textView, simpleDateFormat, 0);
        }
        else {
            long timestamp = getTimestamp(simpleDateFormat, dateStr);
            datePickerDialog(activity, textView, simpleDateFormat, timestamp);
        }
    }

    /**
     * 获取时间戳
     * @param simpleDateFormat
     * @param dateStr
     * @return
     */
    public static long getTimestamp(SimpleDateFormat simpleDateFormat, String dateStr) {
        // Returns 0 when parsing fails, otherwise the time cut to whole seconds.
        long timestamp = 0;
        try {
            timestamp = simpleDateFormat.parse(dateStr).getTime();
            timestamp = timestamp / 1000 * 1000;
        }
        catch (ParseException e) {
            Log4Trace.e(e);
        }
        return timestamp;
    }

    /**
     * 服务端返回的默认日期格式转成自定义格式
     * @param simpleDateFormat
     * @param dateStr
     * @return
     */
    public static String serverToFormat(SimpleDateFormat simpleDateFormat, String dateStr) {
        // Null or empty input returns an empty string; otherwise the input is read with
        // SERVER_FORMAT and written with the given format.
        String rtn = dateStr;
        if (TextUtils.isEmpty(rtn)) {
            rtn = "";
        }
        else {
            // Cleared first so a failed parse leaves it null and the check below turns it into an
            // empty string.
            rtn = null;
            try {
                rtn = simpleDateFormat.format(SERVER_FORMAT.parse(dateStr));
            }
            catch (ParseException e) {
                Log4Trace.e(e);
            }
            if (rtn == null) {
                rtn = "";
            }
        }
        return rtn;
    }

    /**
     * 服务端返回的默认日期格式转成自定义格式
     * @param dateStr
     * @return
     */
    public static String serverToMMddhhmm(String dateStr) {
        // The same conversion as serverToFormat with the output pattern fixed to MM-dd HH:mm.
        String rtn = dateStr;
        if (TextUtils.isEmpty(rtn)) {
            rtn = "";
        }
        else {
            rtn = null;
            try {
                rtn = FORMAT_MM_dd_hh_mm.format(SERVER_FORMAT.parse(dateStr));
            }
            catch (ParseException e) {
                Log4Trace.e(e);
            }
            if (rtn == null) {
                rtn = "";
            }
        }
        return rtn;
    }

    /**
     * timeDropDownList calls setTag with its tag before showing the list, and setTime with the
     * picked string.
     */
    public interface TimeSelectedCallBack {
        /**
         * 设置时间
         * @param timeStr
         */
        void setTime(String timeStr);

        /**
         * 设置tag
         * @param tag
         */
        void setTag(int tag);
    }

    /**
     * One popup serves every anchor view; showing it for a second anchor toggles the same window.
     */
    private static PopupWindow timesPop = null;
    /**
     * Loaded once from R.array.times and reused by every later call.
     */
    private static String[] times = null;

    /**
     * 时间下拉选择
     * @param anchorView
     * @param tag
     * @param timeSelectedCallBack
     */
    public static void timeDropDownList(TextView anchorView, int tag, final TimeSelectedCallBack timeSelectedCallBack) {
        // A null anchor returns before the tag is passed to the callback.
        if (anchorView == null) { return; }
        anchorView.requestLayout();
        if (times == null) {
            times = AppInit.RES.getStringArray(R.array.times);
        }

        if (timeSelectedCallBack != null) {
            // The tag is passed on every call, including a call that only closes an open popup.
            timeSelectedCallBack.setTag(tag);
        }

        // Built once; its content is the inflated layout holding the list, sized from dimension
        // resources, and the background drawable lets touches outside dismiss it.
        if (timesPop == null) {
            View rootView = AppInit.INFLATER.inflate(R.layout.spinner_dropdown_item, null);
            ListView listView = (ListView) rootView.findViewById(R.id.dropdown_list);
            listView.setAdapter(new ArrayAdapter<String>(AppInit.CONTEXT, R.layout.simple_spinner_item, times));
            timesPop = new PopupWindow(listView, AppInit.RES.getDimensionPixelOffset(R.dimen.d85), AppInit.RES.getDimensionPixelOffset(R.dimen.d190));
            timesPop.setContentView(rootView);
            timesPop.setBackgroundDrawable(new BitmapDrawable());
            timesPop.setOutsideTouchable(true);
            timesPop.setFocusable(true);
        }

        ListView listView = (ListView) timesPop.getContentView().findViewById(R.id.dropdown_list);
        // The listener is replaced on each call, so only the latest callback receives the pick.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (timeSelectedCallBack != null) {
                    timeSelectedCallBack.setTime(times[position]);
                }
                timesPop.dismiss();
            }
        });

        // A call while the popup is showing closes it instead of moving it to the new anchor.
        if (timesPop.isShowing()) {
            timesPop.dismiss();
        }
        else {
            timesPop.showAsDropDown(anchorView);
        }
    }
}
