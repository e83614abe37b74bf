/*
 * Animates a view's layout height between a minimum and a target: collapse shrinks it and expand
 * grows it. Each frame writes LayoutParams.height and requests a layout. The screen density is
 * read from the first view passed to either method and cached for both. It turns the pixel
 * distance into a duration of about one millisecond per dp.
 */
package com.renvarel.common.util;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;

public class AnimHeightCompute
{
    private static float density = 0.0f;

    public static void collapse(final View v, final float minHeight, final float currHeight)
    {
        if (density == 0f)
        {
            density = v.getContext().getResources().getDisplayMetrics().density;
        }

        Animation anim = new Animation()
        {
            float _h;

            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t)
            {
                // Once the height equals minHeight, the frame writes stop. Otherwise the height
                // falls linearly from currHeight toward zero, clamped at minHeight. With
                // currHeight 300 and minHeight 60, it stops shrinking at t = 0.8.
                if (v.getLayoutParams().height != (int) minHeight)
                {
                    _h = currHeight - currHeight * interpolatedTime;
                    v.getLayoutParams().height = _h < minHeight ? (int) minHeight : (int) _h;
                    v.requestLayout();
                }
            }

            @Override
            public boolean willChangeBounds()
            {
                return true;
            }
        };

        // 俩个高度的差 与 屏幕密度的商作为动画时长, 按dp计算，解决不同分辩率的适配
        // 如果为0，则直接默认为100毫秒
        int time = (int) (Math.abs(currHeight - minHeight) / density);
        // For example, going from 300 px to 60 px at density 3 gives 80 ms.
        anim.setDuration(time == 0 ? 100 : time);
        v.startAnimation(anim);
    }

    public static void expand(final View v, final float minHeight, final float currHeight)
    {
        if (density == 0f)
        {
            density = v.getContext().getResources().getDisplayMetrics().density;
        }

        Animation anim = new Animation()
        {
            float _h;

            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t)
            {
                _h = currHeight * interpolatedTime;
                if (_h < minHeight)
                {
                    _h = minHeight;
                }
                // The last frame sets the exact target, or WRAP_CONTENT when currHeight truncates
                // to 0, which lets the view take its natural size.
                v.getLayoutParams().height = interpolatedTime == 1.0f ? (int) currHeight == 0 ? ViewGroup.LayoutParams.WRAP_CONTENT : (int) (currHeight) : (int) _h;
                v.requestLayout();
            }

            @Override
            public boolean willChangeBounds()
            {
                return true;
            }
        };

        // 目标高度 与 屏幕密度的商作为动画时长, 按dp计算，解决不同分辩率的适配
        // 如果为0，则直接默认为100毫秒
        int time = (int) (currHeight / density);
        // At density 3, a 450 px target gives 150 ms.
        anim.setDuration(time == 0 ? 100 : time);
        v.startAnimation(anim);
    }
}
