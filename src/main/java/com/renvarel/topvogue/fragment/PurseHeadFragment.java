/*
 * Header of a wallet screen: it shows the balance, a list title, and a withdraw button whose click
 * reaches the host as cBack.callOther(0). Its setters use views bound in initView, so they must be
 * called after it.
 */
package com.renvarel.topvogue.fragment;

import android.view.View;
import android.widget.TextView;

import com.renvarel.topvogue.R;

public class PurseHeadFragment extends BaseFragment {

    private TextView remainSum;
    private TextView listTitle;
    private View withdraw;
    @Override
    protected int getContentView() {
        return R.layout.purse_part_layout;
    }

    @Override
    protected void initData(int what, Object... params) {

    }

    @Override
    protected void initView() {

        remainSum = (TextView)findViewById(R.id.remain_sum);
        listTitle = (TextView)findViewById(R.id.list_title);
        withdraw = findViewById(R.id.Withdraw);

        withdraw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cBack.callOther(0);
            }
        });
    }

    public void setRemainSum(double sum){
        // Shows Java's default text for a double, so 12.5 displays as "12.5".
        remainSum.setText(sum + "");
    }


    public void setListTitle(String title,int color){
        listTitle.setText(title);
        // color is a colour resource id. A value of 0 or less leaves the background unchanged.
        if(color > 0){
            listTitle.setBackgroundColor(res.getColor(color));
        }
    }

    public void setWithdraw(int visibility){
        withdraw.setVisibility(visibility);
    }
}
