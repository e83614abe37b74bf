/*
 * Lets the user place a design image inside a chosen photo frame and share the result.
 * onCreateView wires the views, shows the first of the nine frames and a one-time guide. onIntent
 * then loads the design bitmap named by the "designFilePath" extra into the resizable photo view.
 * The left and right buttons step a shared counter through the frame array, and index records
 * which frame is on screen. When the share fragment calls back with tag 1, the photo bitmap and
 * the current frame are merged and handed to it as the share icon.
 */
package com.renvarel.topvogue.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.renvarel.common.util.Constants;
import com.renvarel.common.util.ImageLoadUtil;
import com.renvarel.common.util.Log4Trace;
import com.renvarel.common.util.ToastUtil;
import com.renvarel.common.util.UmShareUtils;
import com.renvarel.common.util.Utility;
import com.renvarel.common.util.Utils;
import com.renvarel.topvogue.R;
import com.renvarel.topvogue.fragment.BaseFragment;
import com.renvarel.topvogue.fragment.ShareFragment;
import com.renvarel.topvogue.view.VariantView;

import java.io.File;

public class SharePreActivity extends SuperActivity implements View.OnClickListener, UmShareUtils.UmShareListener,
        BaseFragment.FragmentCallBack {

    private Button backButton;

    private ShareFragment sf;

    private View parent;

    /**
     * 可调整大小控件
     */
    private VariantView photoView;

    /**
     * 相框view
     */
    private ImageView frameView;

    /**
     * 相片，边框保存
     */
    private RelativeLayout shareContentLayout;

    private Button changeLeft;

    private Button changeRight;

    private ScrollView scrollView;

    /**
     * 切换相框
     */
    private int[] frames = {R.drawable.xk001, R.drawable.xk002, R.drawable.xk003, R.drawable.xk005, R.drawable.xk007,
            R.drawable.xk009, R.drawable.xk011, R.drawable.xk012, R.drawable.xk013};

    private int frameSize = frames.length;

    /**
     * Starting far above zero lets cur be decremented thousands of times and still give a
     * non-negative remainder. With 9 frames it starts at 9000, and 9000 % 9 = 0 selects the first
     * frame.
     */
    private int cur = frameSize * 1000;

    /**
     * 设计稿文件路径
     */
    private String designFilePath;

    /**
     * Index into frames of the frame now shown; callOther reads it so the merged image uses the
     * same frame that is on screen.
     */
    private int index = 0;

    @Override
    protected void onCreateView() {
        setContentView(R.layout.sharepre_activity_layout);

        // Set again here with the same values as the field initializers, so the counter is back at
        // the first frame whenever the view is built.
        frameSize = frames.length;
        cur = frameSize * 1000;

        shareContentLayout = (RelativeLayout) findViewById(R.id.shareContentLayout);

        backButton = (Button) findViewById(R.id.pic_back_btn);
        backButton.setOnClickListener(this);
        parent = findViewById(R.id.photoFrameLayout);
        photoView = (VariantView) findViewById(R.id.photoView);
        frameView = (ImageView) findViewById(R.id.frameView);
        changeLeft = (Button) findViewById(R.id.changeLeft);
        changeRight = (Button) findViewById(R.id.changeRight);
        changeLeft.setOnClickListener(this);
        changeRight.setOnClickListener(this);

        scrollView = (ScrollView) findViewById(R.id.scrollView);

        setPhotoFrame(0);

        initShare();

        // While a finger is on the photo view, the ScrollView is told not to intercept touches, so
        // dragging or resizing the photo does not scroll the page. The flag is released when the
        // touch ends.
        photoView.setOnVariantViewTouchListener(new VariantView.OnVariantViewTouchListener() {
            @Override
            public void inTouch() {
                scrollView.requestDisallowInterceptTouchEvent(true);
            }

            @Override
            public void lostTouch() {
                scrollView.requestDisallowInterceptTouchEvent(false);
            }
        });

        // The guide is shown only while the GUIDE_SELECT preference is still false, and the flag
        // is then saved so later visits skip it. Any exception here is swallowed so the screen
        // still opens.
        try {
            boolean showSelect = Utils.spLoadBoolean(this, Utils.GUIDE_SELECT);
            if (showSelect == false) {
                showGuideView();
                Utils.spSaveBoolean(this, Utils.GUIDE_SELECT, true);
            }
        } catch (Exception e) {
        }

    }

    @Override
    protected void onIntent(Intent intent) {
        designFilePath = intent.getStringExtra("designFilePath");
        // Relies on photoView having already been found in onCreateView.
        photoView.setBitmap(ImageLoadUtil.getBitmap(Constants.design, designFilePath));
    }

    @Override
    protected boolean isOpenSlidingClose() {
        return false;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.pic_back_btn:
                finish();
                break;
            case R.id.changeLeft:
                changeLeftFrame();
                break;
            case R.id.changeRight:
                changeRightFrame();
                break;
        }
    }

    /**
     * 向左切换相框
     */
    private void changeLeftFrame() {
        // With fewer than two frames there is nothing to switch to. Example: with 9 frames cur
        // goes from 9000 to 8999, and 8999 % 9 = 8, so one step left from the first frame wraps to
        // the last.
        if (frameSize >= 2) {
            cur=cur-1;
            Log4Trace.d("changeLeftFrame:cur=" + cur);
            setPhotoFrame(cur % frameSize);
        }
    }

    /**
     * 向右切换相框
     */
    private void changeRightFrame() {
        if (frameSize >= 2) {
            cur=cur+1;
            // Example: from 9000 cur becomes 9001, and 9001 % 9 = 1 gives the second frame. From
            // the last frame (cur 9008) the next step gives 9009 % 9 = 0, wrapping back to the
            // first.
            setPhotoFrame(cur % frameSize);
        }
    }

    /**
     * 初始化分享
     */
    private void initShare() {
        // sf has to be set before callOther runs, since tag 1 writes the merged image into it.
        sf = (ShareFragment) fragmentManager.findFragmentById(R.id.share_fragment);
        sf.setOnlyImage(true);
    }

    /**
     * 设置相框
     *
     * @param index，相框Resource下标
     */
    private void setPhotoFrame(int index) {
        // Stored before the image is set, so callOther merges the frame last chosen here.
        this.index = index;
        Utility.getInstance().setImageSource(this, this.frameView, frames[index]);
    }

    /**
     * 显示引导页面
     */
    private void showGuideView() {
        // The guide is inflated without a parent and added over the whole root layout with
        // MATCH_PARENT sizes. Tapping anywhere on it removes it again.
        final View guideView = View.inflate(this, R.layout.guide_view_layout, null);
        final RelativeLayout root = (RelativeLayout) findViewById(R.id.root);

        View imageView = guideView.findViewById(R.id.image);
        Utility.getInstance().setOriginBackground(this, imageView, R.drawable.guide_select);

        // Pixel sizes and a top margin taken from dimension resources replace whatever the guide
        // layout gives its image.
        int width = getResources().getDimensionPixelOffset(R.dimen.d360);
        int height = getResources().getDimensionPixelOffset(R.dimen.d348);
        int margin_top = getResources().getDimensionPixelOffset(R.dimen.d69);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) imageView
                .getLayoutParams();
        layoutParams.width = width;
        layoutParams.height = height;
        layoutParams.topMargin = margin_top;
        imageView.setLayoutParams(layoutParams);

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        root.addView(guideView, params);
        guideView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                root.removeView(guideView);
            }
        });
    }

    @Override
    public void onShareSuccess() {
        ToastUtil.showLongToastCenter(R.string.share_success);
    }

    @Override
    public void callOther(int tag, Object... args) {
        switch (tag) {
            //分享之前合成图片
            case 1:
                // Merges the photo view's current bitmap with a freshly decoded copy of the frame
                // at index, so the shared icon matches the frame the user picked.
                sf.setIcon(Utils.mergeBitmap(photoView.getBitmap(), Utils.decodeResource(frames[index])));
                break;
        }
    }

    /**
     * 获取合成后的照片
     */
    public File getPhotoFrameBitmap() {
        // Renders the content layout, photo and frame as currently shown, through its drawing
        // cache. The result is written as a jpg under Constants.share, and that file is returned.
        // The cache bitmap is recycled and the cache destroyed after saving, so only the file
        // remains for the caller.
        shareContentLayout.setDrawingCacheEnabled(true);
        shareContentLayout.buildDrawingCache();
        Bitmap bitmap = shareContentLayout.getDrawingCache();
        String path = Utils.saveBmp(this, bitmap, Constants.share, "jpg", false);
        File file = new File(path);
        bitmap.recycle();
        bitmap = null;
        shareContentLayout.destroyDrawingCache();
        return file;
    }
}
