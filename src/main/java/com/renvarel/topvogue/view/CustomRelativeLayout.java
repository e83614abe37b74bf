/*
 * Forwards each size change, after the normal handling, to an optional KeyboardChangeListener. A
 * window resized for the soft keyboard shows up here as a height change, such as h falling below
 * oldh.
 */
package com.renvarel.topvogue.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class CustomRelativeLayout extends RelativeLayout {

    public CustomRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private KeyboardChangeListener listener;

    public interface KeyboardChangeListener {
        void onKeyBoardChange(int w, int h, int oldw, int oldh);
    }

    public void setOnKeyBoardChangeListener(KeyboardChangeListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (listener != null)
            listener.onKeyBoardChange(w, h, oldw, oldh);
    }
}
