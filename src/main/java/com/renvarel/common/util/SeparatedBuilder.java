/*
 * Creates transparent spacer Views for list layouts, sized from dimension resources. instance must
 * be called before any getter, since each getter reads res when it first builds its params. Each
 * LayoutParams is built once, kept in a static field, and shared by every spacer made from it.
 */
package com.renvarel.common.util;

import android.app.Activity;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.renvarel.topvogue.R;

public class SeparatedBuilder {

    //相关页面显示分割线的高度
    private static LinearLayout.LayoutParams worksHorizontalSeparated = null;
    private static LinearLayout.LayoutParams worksVerticalSeparatedFor2Column = null;
    private static LinearLayout.LayoutParams barberVerticalSeparatedFor4Column = null;

    //资源对象
    private static Resources res;

    /**
     * Alpha 0 makes the view invisible while it still takes up its layout space.
     */
    private static View createView(Activity activity, LinearLayout.LayoutParams params, float alpha) {
        View separatedLine = new View(activity);
        separatedLine.setLayoutParams(params);
        separatedLine.setAlpha(alpha);
        return separatedLine;
    }

    /**
     * 获取4列形式的垂直分割线，用于理发师列表显示
     */
    public static View getBarberVerticalSeparatedFor4Column(Activity activity) {
        // Built from d8 on the first call and reused afterwards.
        if (null == barberVerticalSeparatedFor4Column) {
            barberVerticalSeparatedFor4Column = new LinearLayout.LayoutParams((int) res.getDimension(R.dimen.d8),
                    ViewGroup.LayoutParams.MATCH_PARENT);
        }
        //仅仅占位，透明的
        return createView(activity, barberVerticalSeparatedFor4Column, 0f);
    }

    /**
     * 获取发型作品列表图与参数的水平分割线
     */
    public static View getWorksHorizontalSeparated(Activity activity) {
        // A full-width strip whose height is d5_5.
        if (null == worksHorizontalSeparated) {
            worksHorizontalSeparated = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    (int) res.getDimension(R.dimen.d5_5));
        }
        return createView(activity, worksHorizontalSeparated, 0f);
    }

    /**
     * 获取作品列表为2列形式的垂直分割线
     */
    public static View getWorksVerticalSeparatedFor2Column(Activity activity) {
        // The same d5_5 size as the horizontal strip, used here as width for the gap between two
        // columns.
        if (null == worksVerticalSeparatedFor2Column) {
            worksVerticalSeparatedFor2Column = new LinearLayout.LayoutParams((int) res.getDimension(R.dimen.d5_5),
                    ViewGroup.LayoutParams.MATCH_PARENT);
        }
        return createView(activity, worksVerticalSeparatedFor2Column, 0f);
    }

    /**
     * 设置资源对象，须在获取分割线之前调用
     *
     * @param res 资源对象
     */
    public static void instance(Resources res) {
        // Params that are already built are not rebuilt, so resources passed in a later call do
        // not change the size of existing spacer types.
        SeparatedBuilder.res = res;
    }

}
