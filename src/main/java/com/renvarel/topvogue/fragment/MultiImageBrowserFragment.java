/*
 * Shows a swipeable pager of photos with a row of dot indicators under it. initView must run
 * before initData: it binds the pager and the dot container and installs a page listener that
 * forwards each selected page to the adapter. initData takes its first argument as a list of maps,
 * reads each map's "path" entry as an image URL, and builds one image view and one dot per entry.
 * Tapping an image opens the picture viewer at the selected index with every URL.
 */
package com.renvarel.topvogue.fragment;

import android.content.res.Resources;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.renvarel.common.util.ImageLoadUtil;
import com.renvarel.topvogue.R;
import com.renvarel.topvogue.activity.PictureViewerActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 多图片查看Fragment
 */
public class MultiImageBrowserFragment extends BaseFragment {
    private ViewPager imagePager;
    private LinearLayout handleControl;

    /**
     * Stays null until initData runs, which is why the page listener checks it before forwarding.
     */
    private MyAdapter adapter;
    private List<Map<String, String>> photoList;

    @Override
    protected int getContentView() {
        return R.layout.multi_image_browser_fragment;
    }

    @Override
    protected void initData(int dataType, Object... objects) {
        // The cast is unchecked; each map is expected to hold a "path" key whose value is the
        // image URL.
        photoList = (List<Map<String, String>>) objects[0];
        // The adapter constructor reads photoList and adds dots to handleControl, so photoList
        // must be assigned before this line.
        adapter = new MyAdapter();
        imagePager.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void initView() {
        imagePager = (ViewPager) findViewById(R.id.image_pager);
        handleControl = (LinearLayout) findViewById(R.id.handle_contorl);

        imagePager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i2) {

            }

            @Override
            public void onPageSelected(int i) {
                if (adapter != null) {
                    adapter.onPageSelected(i);
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    private class MyAdapter extends PagerAdapter implements View.OnClickListener {
        private List<View> handler = new ArrayList<View>();
        private List<ImageView> mPageViews = new ArrayList<ImageView>();
        private List<String> imageList = new ArrayList<String>();
        /**
         * Index of the highlighted dot and of the page handed to the viewer; it starts at 0 to
         * match the first dot, which is drawn gray.
         */
        private int current = 0;

        public MyAdapter() {
            initList();
        }

        private void initList() {
            if (photoList != null) {
                Resources resources = activity.getResources();
                //设置点控制器参数
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        (int) resources.getDimension(R.dimen.d6_5), (int) resources.getDimension(R.dimen.d6_5));
                // Each side gets 45% of the dot width, truncated. For example, a 10px dot gets 4px
                // on each side, leaving 8px between neighbouring dots.
                params.leftMargin = (int) (params.width * 0.45f);
                params.rightMargin = (int) (params.width * 0.45f);
                for (int i = 0; i < photoList.size(); i++) {
                    ImageView mImageView = new ImageView(activity);
                    mImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    // All images share this adapter as their click listener, so onClick uses
                    // current rather than the clicked view.
                    mImageView.setOnClickListener(this);

                    String url = photoList.get(i).get("path");
                    imageList.add(url);
                    ImageLoadUtil.setImage(mImageView, url, R.drawable.default_horizontal);

                    mPageViews.add(mImageView);

                    View handleView = new ImageView(activity);
                    handleView.setLayoutParams(params);
                    handleView.setAlpha(0.5f);
                    // The first dot starts gray to mark the page shown first; the others start
                    // black.
                    if (i == 0) {
                        handleView.setBackgroundResource(R.drawable.shape_point_gary);
                    } else {
                        handleView.setBackgroundResource(R.drawable.shape_point_black);
                    }
                    handleControl.addView(handleView);
                    handler.add(handleView);
                }
                // With zero or one photo the dot row is hidden.
                if (photoList.size() < 2) {
                    handleControl.setVisibility(View.GONE);
                }
            }
        }

        /**
         * Page views are built once in initList and only attached or detached here, so images are
         * not reloaded when pages are recycled.
         */
        @Override
        public void destroyItem(View container, int position, Object object) {
            ((ViewPager) container).removeView(mPageViews.get(position));
        }

        @Override
        public int getCount() {
            return mPageViews.size();
        }

        @Override
        public Object instantiateItem(View container, int position) {
            ((ViewPager) container).addView(mPageViews.get(position));
            return mPageViews.get(position);
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            // instantiateItem returns the page view itself, so an identity check is enough.
            return view == o;
        }

        @Override
        public void onClick(View v) {
            PictureViewerActivity.startActivity(activity, current, (ArrayList<String>) imageList);
        }

        /**
         * Swaps the two dot backgrounds. For example, moving from page 0 to page 2 turns dot 2
         * gray and dot 0 black, and current becomes 2.
         */
        public void onPageSelected(int index) {
            if (index != current) {
                handler.get(index).setBackgroundResource(R.drawable.shape_point_gary);
                handler.get(current).setBackgroundResource(R.drawable.shape_point_black);
                current = index;
            }
        }
    }

}
