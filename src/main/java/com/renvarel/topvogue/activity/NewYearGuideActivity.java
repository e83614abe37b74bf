/*
 * Full-screen guide that shows three images in a ViewPager through NewYearGuideAdapter, with
 * slide-to-close turned off.
 */
package com.renvarel.topvogue.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;

import com.renvarel.topvogue.R;
import com.renvarel.topvogue.adapter.NewYearGuideAdapter;

/**
 * 新年引导页
 */
public class NewYearGuideActivity extends SuperActivity {

    private NewYearGuideAdapter newYearGuideAdapter;
    
    /**
     * Drawable ids handed to the adapter in this order.
     */
    private int[] images = {
            R.drawable.start1,
            R.drawable.start2,
            R.drawable.start3
    };
    
    @Override
    protected boolean isOpenSlidingClose() {
        return false;//不能滑动关闭
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.new_year_guide_layout);
        newYearGuideAdapter = new NewYearGuideAdapter(NewYearGuideActivity.this, images);
        ViewPager guideViewPager = (ViewPager) findViewById(R.id.guideViewPager);
        guideViewPager.setAdapter(newYearGuideAdapter);
    }
}
