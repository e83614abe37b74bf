/*
 * Shows a salon's photos full screen in a ViewFlipper and flips between them on horizontal swipes.
 * onCreate reads the salon id from the "key_salon_id" extra, loads four slide animations and
 * requests the photo list (request 93). The reply fills the flipper with one ImageView per photo,
 * in list order. Later touches go through the GestureDetector to onFling, which calls next or
 * previous.
 */
package com.renvarel.topvogue.activity;

import android.os.Bundle;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.renvarel.common.util.Log4Trace;
import com.renvarel.common.util.ServerTask;
import com.renvarel.common.util.Utility;
import com.renvarel.topvogue.R;
import com.renvarel.topvogue.model.SalonEnvPage;
import com.renvarel.topvogue.model.SalonEnvPhoto;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SalonEnvActivity extends BaseActivity implements ServerTask.ServerCallBack {

    private static final int LEFT = 1;
    private static final int RIGHT = 0;
    /**
     * Slide animations: entries 0 and 1 are the in and out pair for previous, and entries 2 and 3
     * are the pair for next.
     */
    private Animation[] animations;
    private GestureDetector gestureDetector;
    private String salonId = null;
    private TextView indexView;
    private ViewFlipper viewFlipper;
    private List<SalonEnvPhoto> photoList;
    private int currentPhotoIndex = 0;
    private ServerTask task = new ServerTask(this, this);

    /**
     * x is the horizontal travel from e1 to e2. A rightward travel over 50 px calls next(), as in
     * ManageSalonEnvActivity. A leftward travel over 50 px calls previous(). Shorter travels do
     * nothing.
     */
    private GestureDetector.OnGestureListener onGestureListener = new GestureDetector.SimpleOnGestureListener() {
        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            float x = e2.getX() - e1.getX();
            if (x < -50) {
                previous();
            } else if (x > 50) {
                next();
            }
            return true;
        }
    };

    /**
     * Resets the index and replaces the photo list, then rebuilds the flipper from it.
     */
    private void initContent(SalonEnvPage salonEnvPage) {
        currentPhotoIndex = 0;
        photoList = salonEnvPage.list;
        initFlipperView();
    }

    private void initFlipperView() {
        // Clears old children first, so a repeat reply replaces the images instead of adding to
        // them.
        viewFlipper.removeAllViews();
        for (int i = 0; i < photoList.size(); i++) {
            // Each backslash becomes a forward slash, so img\b.jpg loads as img/b.jpg. A null list
            // or path throws here, and the exception is caught and logged in onServerSuccess.
            String path = photoList.get(i).path.replace('\\', '/');
            ImageView image = new ImageView(this);
            Utility.getInstance().setImage(this, image, path, false);
            viewFlipper.addView(image);
        }
    }

    private void initViews() {
        animations = new Animation[4];
        viewFlipper = (ViewFlipper) findViewById(R.id.viewFlipper2);
        indexView = (TextView) findViewById(R.id.page_index_text);
        animations[0] = AnimationUtils.loadAnimation(this, R.anim.left_in);
        animations[1] = AnimationUtils.loadAnimation(this, R.anim.left_out);

        animations[2] = AnimationUtils.loadAnimation(this, R.anim.right_in);
        animations[3] = AnimationUtils.loadAnimation(this, R.anim.right_out);
    }

    private void next() {
        int nextIndex = currentPhotoIndex + 1;
        if (photoList != null && nextIndex >= photoList.size()) {
            int wrappedIndex = nextIndex - photoList.size();
        }

        // showNext on the last child wraps to the first, because ViewFlipper wraps its displayed
        // index.
        viewFlipper.setInAnimation(animations[2]);
        viewFlipper.setOutAnimation(animations[3]);
        viewFlipper.showNext();
    }

    private void previous() {
        if (photoList != null && currentPhotoIndex - 1 < 0) {
            int lastIndex = photoList.size() - 1;
        }
        // showPrevious on the first child wraps to the last.
        viewFlipper.setInAnimation(animations[0]);
        viewFlipper.setOutAnimation(animations[1]);
        viewFlipper.showPrevious();
    }

    private void requestPictureInfo() {
        Map<String, Object> param = new HashMap<String, Object>();
        param.put("salonId", salonId);
        // Fetches a single page of size 1000, so at most 1000 photos can be shown.
        param.put("pageSize", 1000);
        param.put("pageNumber", 1);
        // Request code 93 is the one onServerSuccess parses.
        task.asyncJson("getPageSalonPhotoBySalonId", param, 93, "salon");
    }

    public void doFling(int type) {
        switch (type) {
            default:
                return;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setActivityContentView(R.layout.activity_salon_env);
        setActivityTitle(getString(R.string.salon_env_text));

        setActivityTopbarBackground(R.color.c_000000);
        setActivityTitleColor(getResources().getColor(R.color.c_ffffffff));
        setActivityLeftImageWhite();
        findViewById(R.id.base_activity_bar).setAlpha(0.8f);

        salonId = getIntent().getStringExtra("key_salon_id");
        initViews();
        requestPictureInfo();
        gestureDetector = new GestureDetector(this, onGestureListener);
    }

    @Override
    public void onServerError(int requestCode, long timerId, Object errorData) {
    }

    @Override
    public void onServerSuccess(int requestCode, String response, long timerId, Object requestParams) {
        switch (requestCode) {
            case 93:
                try {
                    // A parse failure or a reply without a list is caught and logged, and no
                    // photos are added.
                    initContent(new Gson().fromJson(response, SalonEnvPage.class));
                } catch (Exception e) {
                    Log4Trace.e(e);
                }
                break;
        }

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touches that no child view consumes arrive here and are fed to the detector, whose
        // result is returned.
        return gestureDetector.onTouchEvent(event);
    }
}
