/*
 * Flips an arrow-like view between two rotation states by alternating which of two loaded
 * animations it plays on each call to start. The current state is kept in the view's own tag, so
 * one instance can drive many views.
 */
package com.renvarel.common.util;

import android.app.Activity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.RotateAnimation;

import com.renvarel.topvogue.R;

public class AnimFlipHorizontal implements Animation.AnimationListener
{
    private RotateAnimation firstAnimation;
    private RotateAnimation secondAnimation;

    public AnimFlipHorizontal(Activity activity)
    {
        firstAnimation = (RotateAnimation) AnimationUtils.loadAnimation(activity, R.anim.flip_horizontal_0);
        secondAnimation = (RotateAnimation) AnimationUtils.loadAnimation(activity, R.anim.flip_horizontal_1);// 翻转动画
    }


    @Override
    public void onAnimationEnd(Animation animation)
    {

    }

    @Override
    public void onAnimationRepeat(Animation animation)
    {

    }

    @Override
    public void onAnimationStart(Animation animation)
    {

    }

    public void start(View view)
    {
        // A missing tag counts as closed, so the first call plays the first animation and stores
        // true. The tag is read through its text form, so only a value that prints as "true"
        // counts as open.
        Object obj = view.getTag(R.id.final_arrow_key);
        boolean isOpen = obj != null && Boolean.valueOf(obj.toString());
        if (isOpen)
        {
            view.startAnimation(secondAnimation);
        } else
        {
            view.startAnimation(firstAnimation);
        }
        view.setTag(R.id.final_arrow_key, !isOpen);
    }
}
