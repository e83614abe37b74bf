/*
 * Shows six filter rows, each with a title and two or three option buttons. It records which
 * option is chosen in each row in mFilterValue, where -1 means none and 0, 1 or 2 is the chosen
 * button. onClick toggles these values and redraws the list, and getFilterParams turns them into
 * "_query." request parameters. Row 4 (sex) can also be set with setIsBoy. Row 5 does not store a
 * choice: its two buttons call the InterfaceOnCallBack methods instead.
 */
package com.renvarel.topvogue.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvarel.topvogue.R;

import java.util.HashMap;

/**
 * 过滤器适配器
 */
public class HairFilterAdapter extends BaseAdapter implements View.OnClickListener{

    /**
     * Row 4 is the sex row. Its starting value, 555, and row 5's value, 666, match no button, so
     * nothing is highlighted in those rows and getFilterParams leaves out sex until a choice is
     * made.
     */
    private int sexSelectPosition = 4;
    private Context mContext;
    private InterfaceOnCallBack mCallBack;
    // 过滤器条件值
    private int[] mFilterValue = {
            -1, -1, -1, -1, 555, 666
    };

    /**
     * The rows of mFilterTitle, mFilterText and the resource tables line up with mFilterValue,
     * whose length (6) gives the row count.
     */
    private String[] mFilterTitle = {
            "发型长短", "刘海长短", "发型直卷", "刘海划分", "性别", "其他"
    };

    // 过滤器资源
    private int[][] mFilterResourceOn = {
            { R.drawable.screening_001_on, R.drawable.screening_002_on, R.drawable.screening_003_on },
            { R.drawable.screening_101_on, R.drawable.screening_102_on, R.drawable.screening_103_on },
            { R.drawable.screening_201_on, R.drawable.screening_202_on, R.drawable.screening_203_on },
            { R.drawable.screening_302_on, R.drawable.screening_301_on, R.drawable.screening_303_on },
            { R.drawable.screening_401_on, R.drawable.screening_402_on }
    };

    /**
     * This table has six rows and mFilterResourceOn has five. Nothing here sets row 5's value to
     * 0–2, so getView never looks that row up in the On table.
     */
    private int[][] mFilterResourceOff = {
            { R.drawable.screening_001, R.drawable.screening_002, R.drawable.screening_003 },
            { R.drawable.screening_101, R.drawable.screening_102, R.drawable.screening_103 },
            { R.drawable.screening_201, R.drawable.screening_202, R.drawable.screening_203 },
            { R.drawable.screening_302, R.drawable.screening_301, R.drawable.screening_303 },
            { R.drawable.screening_401, R.drawable.screening_402 },
            { R.drawable.icon_recommend_hair, R.drawable.icon_fun_hair }
    };
    //过滤器条件名字
    private String[][] mFilterText = {
            { "长发", "中发", "短发" },
            { "长刘海", "中刘海", "无刘海"},
            { "大卷", "小卷", "直发" },
            { "中分", "侧分", "不分" },
            { "女", "男" },
            {"推荐发型", "趣味发型"}
    };

    public HairFilterAdapter(Context context, InterfaceOnCallBack callback) {
        mContext = context;
        mCallBack=callback;
    }

    public int getCount() {
        int count = mFilterValue.length;
        // mFilterValue is set at construction and never reassigned, so this returns 6.
        return mFilterValue != null ? count : 0;
    }

    /**
     * Maps each chosen button to the code the server expects and leaves out rows with no choice.
     * For example, choosing "短发" (row 0, button 2) and "男" (row 4, button 1) gives
     * {_query.hair_length: "-1", _query.h_sex: "2"}.
     */
    public HashMap<String, Object> getFilterParams() {
        HashMap<String, Object> params = new HashMap<String, Object>();

        String hairLength = null;
        String bangLength = null;
        String hairWindy = null;
        String bangDivide = null;
        String sex = null;
        // For hair and bang length, button 0 (long) maps to "1", 1 (medium) to "0" and 2 (short or
        // none) to "-1".
        if (mFilterValue[0] == 0) {
            hairLength = "1";
        }
        else if (mFilterValue[0] == 1) {
            hairLength = "0";
        }
        else if (mFilterValue[0] == 2) {
            hairLength = "-1";
        }
        if (mFilterValue[1] == 0) {
            bangLength = "1";
        }
        else if (mFilterValue[1] == 1) {
            bangLength = "0";
        }
        else if (mFilterValue[1] == 2) {
            bangLength = "-1";
        }
        // The curl codes go in the opposite order: button 0 gives "3", 1 gives "2" and 2 gives
        // "1".
        if (mFilterValue[2] == 0) {
            hairWindy = "3";
        }
        else if (mFilterValue[2] == 1) {
            hairWindy = "2";
        }
        else if (mFilterValue[2] == 2) {
            hairWindy = "1";
        }
        if (mFilterValue[3] == 0) {
            bangDivide = "1";
        }
        else if (mFilterValue[3] == 1) {
            bangDivide = "2";
        }
        else if (mFilterValue[3] == 2) {
            bangDivide = "3";
        }
        // The placeholder 555 and the cleared value -1 match neither branch, so sex stays null and
        // is left out.
        if (mFilterValue[4] == 0) {
            sex = String.valueOf(1); //女
        }
        else if (mFilterValue[4] == 1) {
            sex = String.valueOf(2); //男
        }

        // Only keys with a chosen value are added; if nothing is chosen, the map is empty.
        if (hairLength != null) {
            params.put("_query." + "hair_length", hairLength);
        }
        if (bangLength != null) {
            params.put("_query." + "fringe", bangLength);
        }
        if (hairWindy != null) {
            params.put("_query." + "h_roll", hairWindy);
        }
        if (bangDivide != null) {
            params.put("_query." + "h_divide", bangDivide);
        }
        if (sex != null) {
            params.put("_query." + "h_sex", sex);
        }
        return params;
    }

    @Override
    public Object getItem(int i) {
        // Returns the row's selected value, boxed as an Integer.
        return mFilterValue != null ? mFilterValue[i] : null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    private class ViewHolder {
        TextView mTitle;
        RelativeLayout mFilterLayout1;
        RelativeLayout mFilterLayout2;
        RelativeLayout mFilterLayout3;
        View mFilterBtn1;
        View mFilterBtn2;
        View mFilterBtn3;
        TextView mFilterText1;
        TextView mFilterText2;
        TextView mFilterText3;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final int index = position;
        HairFilterAdapter.ViewHolder holder = null;
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.hair_filter_item_layout, null);
            holder = new HairFilterAdapter.ViewHolder();
            holder.mTitle = (TextView) convertView.findViewById(R.id.same_city_title);
            holder.mFilterLayout1 = (RelativeLayout) convertView.findViewById(R.id.btn_layout1);
            holder.mFilterLayout2 = (RelativeLayout) convertView.findViewById(R.id.btn_layout2);
            holder.mFilterLayout3 = (RelativeLayout) convertView.findViewById(R.id.btn_layout3);
            holder.mFilterBtn1 = convertView.findViewById(R.id.btn1);
            holder.mFilterBtn2 = convertView.findViewById(R.id.btn2);
            holder.mFilterBtn3 = convertView.findViewById(R.id.btn3);
            holder.mFilterText1 = (TextView) convertView.findViewById(R.id.text1);
            holder.mFilterText2 = (TextView) convertView.findViewById(R.id.text2);
            holder.mFilterText3 = (TextView) convertView.findViewById(R.id.text3);
            // Listeners are attached only when the row is inflated. The adapter is the one shared
            // listener, and it tells rows apart by the tags set below.
            holder.mFilterLayout1.setOnClickListener(this);
            holder.mFilterLayout2.setOnClickListener(this);
            holder.mFilterLayout3.setOnClickListener(this);
            convertView.setTag(holder);
        }
        else {
            holder = (HairFilterAdapter.ViewHolder) convertView.getTag();
        }

        // Tags are set again on every bind because a reused row may have shown a different filter
        // row before.
        holder.mFilterLayout1.setTag(index);
        holder.mFilterLayout2.setTag(index);
        holder.mFilterLayout3.setTag(index);

        holder.mTitle.setText(mFilterTitle[index]);
        // Setting every button to "off" first clears any highlight left on a reused row before the
        // current choice is shown.
        holder.mFilterBtn1.setBackgroundResource(mFilterResourceOff[index][0]);
        holder.mFilterBtn2.setBackgroundResource(mFilterResourceOff[index][1]);
        // Rows 4 and 5 have only two options, so the third button is hidden with INVISIBLE, which
        // keeps its space in the layout.
        if (mFilterText[index].length > 2) {
            holder.mFilterBtn3.setVisibility(View.VISIBLE);
            holder.mFilterBtn3.setBackgroundResource(mFilterResourceOff[index][2]);
        }
        else {
            holder.mFilterBtn3.setVisibility(View.INVISIBLE);
        }
        // At most one button is highlighted; -1, 555 and 666 highlight none.
        if (mFilterValue[index] == 0) {
            holder.mFilterBtn1.setBackgroundResource(mFilterResourceOn[index][0]);
        }
        else if (mFilterValue[index] == 1) {
            holder.mFilterBtn2.setBackgroundResource(mFilterResourceOn[index][1]);
        }
        else if (mFilterValue[index] == 2) {
            holder.mFilterBtn3.setBackgroundResource(mFilterResourceOn[index][2]);
        }

        holder.mFilterText1.setText(mFilterText[index][0]);
        holder.mFilterText2.setText(mFilterText[index][1]);
        if (mFilterText[index].length > 2) {
            holder.mFilterText3.setVisibility(View.VISIBLE);
            holder.mFilterText3.setText(mFilterText[index][2]);
        }
        else {
            holder.mFilterText3.setVisibility(View.INVISIBLE);
        }

        return convertView;
    }

    public void onClick(View view) {
        // The row comes from the tag set in getView, and the column from which button layout was
        // tapped.
        int index = (Integer) view.getTag();
        int resId = view.getId();
        if (resId == R.id.btn_layout1) {
            // Tapping the chosen button clears it to -1; otherwise the button is chosen. Row 5
            // instead fires its callback and keeps its value. For example, row 0 at -1 becomes 0,
            // and a second tap sets it back to -1.
            if (mFilterValue[index] == 0) {
                mFilterValue[index] = -1;
            }
            else if(index==5){
                mCallBack.onRecommendHairClick();
            }else{
                mFilterValue[index] = 0;
            }
        }
        else if (resId == R.id.btn_layout2) {
            if (mFilterValue[index] == 1) {
                mFilterValue[index] = -1;
            }
            else if(index==5){
                mCallBack.onFunHairClick();
            }else{
                mFilterValue[index] = 1;
            }
        }
        else {
            // Rows 4 and 5 have no third option, so a tap there changes nothing and skips the
            // redraw.
            if(index==5||index==4){
                return;
            }else if (mFilterValue[index] == 2) {
                mFilterValue[index] = -1;
            }else {
                mFilterValue[index] = 2;
            }
        }
        // Redraws every row so the highlights match the updated values.
        notifyDataSetChanged();
    }

    public void setIsBoy(boolean isBoy) {
        // Overwrites the 555 placeholder with 1 for male or 0 for female, but does not redraw; the
        // caller must refresh the list to show it.
        mFilterValue[sexSelectPosition] = isBoy ? 1 : 0;
    }

    /**
     * Receives taps on row 5's two buttons, which open other screens rather than setting a filter.
     */
    public interface InterfaceOnCallBack {
        public void onRecommendHairClick();

        public void onFunHairClick();
    }
}
