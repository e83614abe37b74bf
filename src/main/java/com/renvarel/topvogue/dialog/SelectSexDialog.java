/*
 * Dialog that lists the entries of R.array.sexs as radio buttons, two per row, and reports a pick
 * through onSelectSexListener. The constructor loads the array and builds the views; checking a
 * button reports the choice and cancels the dialog at once.
 */
package com.renvarel.topvogue.dialog;

import android.app.Activity;
import android.content.res.Resources;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RadioButton;
import android.widget.TextView;

import com.renvarel.topvogue.R;
import com.renvarel.topvogue.view.RadioGroup;

public class SelectSexDialog extends BaseDialog {

    private TextView title;

    private RadioGroup selectBody;

    private String[] sexs;

    private onSelectSexListener listener;

    private Resources res;

    public interface onSelectSexListener {
        public void onSelectSex(String sex);
    }

    public SelectSexDialog(Activity activity, onSelectSexListener listener) {
        super(activity, R.style.portraiImageDialog);
        this.listener = listener;
        res = activity.getResources();
        sexs = res.getStringArray(R.array.sexs);
        initView();
    }

    /**
     * 填充具体选项
     */
    private void fillSelectBody() {
        // Clearing first means refilling never stacks duplicate rows.
        selectBody.removeAllViews();

        View radioLayout = null;

        for (int i = 0; i < sexs.length; i++) {

            RadioButton tempButton = null;

            // For example, two entries fill button1 and button2 of a single row.
            if (i % 2 == 0) { //偶数位置新建一行布局，每行放两个RadioButton
                radioLayout = inflater.inflate(R.layout.layout_horizontal_double_radio_option, selectBody, false);
                tempButton = (RadioButton) radioLayout.findViewById(R.id.button1);
                selectBody.addView(radioLayout);
            } else {
                tempButton = (RadioButton) radioLayout.findViewById(R.id.button2);
            }

            tempButton.setText(sexs[i]);
            tempButton.setVisibility(View.VISIBLE);
            // Ids start at 1, so the first array entry has id 1; the check listener relies on that
            // mapping.
            tempButton.setId(i + 1);
        }
    }

    private void initView() {
        setContentView(R.layout.base_dialog_layout);
        title = (TextView) findViewById(R.id.same_city_title);
        title.setText(R.string.please_select_sex);
        selectBody = (RadioGroup) findViewById(R.id.select_body);

        fillSelectBody();

        selectBody.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Id 1 (the first entry) maps to "女", and any other id maps to "男", whatever text
                // the array holds.
                listener.onSelectSex(checkedId == 1 ? "女" : "男");

                cancel();
            }
        });

        super.setCanceledOnTouchOutside(true);
        super.setGravity(Gravity.CENTER);
        super.setAnimations(R.style.dialog_animation_fast);
    }

    @Override
    protected void setAttributes(Window window) {
        super.setAttributes(window);
        WindowManager.LayoutParams lp = window.getAttributes();
        // Narrows the window by d20 in total, truncated to whole pixels by the cast.
        lp.width = lp.width - (int) activity.getResources().getDimension(R.dimen.d20);
        window.setAttributes(lp);
    }
}
