/*
 * Centred dialog that shows the given strings as tappable rows; tapping a row reports its index
 * through CallBack and cancels the dialog.
 */
package com.renvarel.topvogue.dialog;

import android.app.Activity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvarel.topvogue.R;

public class SimpleChooseDialog extends BaseDialog implements View.OnClickListener{

    private String[] options;

    private CallBack callBack;

    public SimpleChooseDialog(Activity context, String[] options, CallBack callBack) {
        super(context, R.style.portraiImageDialog);
        this.options = options;
        this.callBack = callBack;
        initView();
    }

    private void initView() {
        setContentView(R.layout.simple_choose_dialog);

        LinearLayout option_list = (LinearLayout) findViewById(R.id.options_list);
        LayoutInflater inflater = getLayoutInflater();
        for(int i = 0; i < options.length; i++){
            View tempView = inflater.inflate(R.layout.simple_choose_dialog_option, option_list, false);
            // The row's index is stored as its tag and read back in onClick.
            tempView.setTag(i);
            TextView tempTextView = (TextView) tempView.findViewById(R.id.option);
            tempTextView.setText(options[i]);
            // Every row except the last shows its separator line; for example, 3 options show
            // lines under rows 0 and 1.
            if(i < options.length - 1){
                tempView.findViewById(R.id.line).setAlpha(1f);
            }
            option_list.addView(tempView);
            tempView.setOnClickListener(this);
        }

        setCanceledOnTouchOutside(true);
        super.setGravity(Gravity.CENTER);
        super.setAnimations(R.style.dialog_animation_fast);
    }

    @Override
    public void onClick(View v) {
        // With a null callBack, taps do nothing and the dialog stays open.
        if(callBack != null){
            int index = Integer.valueOf(v.getTag().toString());
            callBack.onClick(index);
            cancel();
        }
    }

    @Override
    protected void setAttributes(Window window) {
        super.setAttributes(window);
        WindowManager.LayoutParams lp = window.getAttributes();
        // Keeps the base attributes, then lets the window's width fit its content.
        lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
    }

    public interface CallBack{
        void onClick(int index);
    }
}
