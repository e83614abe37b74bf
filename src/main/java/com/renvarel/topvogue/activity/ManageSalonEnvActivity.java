/*
 * Lets the user browse a salon's environment photos, add new ones, delete the one on screen or
 * make it the cover. onCreate reads the salon id, wires the clicks and the fling gesture, and asks
 * the server for the photo list. Each reply comes back to onServerSuccess keyed by its request
 * code (93 load, 101 set cover, 103 delete, 105 upload). Every successful change asks for the list
 * again, and the reply rebuilds the ViewFlipper. currentPhotoIndex follows the flipper's visible
 * child, so delete and cover requests send that photo's ids. Each image view's tag picks which of
 * two page labels is shown.
 */
package com.renvarel.topvogue.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.renvarel.common.util.Constants;
import com.renvarel.common.util.ImageLoadUtil;
import com.renvarel.common.util.Log4Trace;
import com.renvarel.common.util.ServerTask;
import com.renvarel.common.util.UmAnalystUtils;
import com.renvarel.common.util.Utils;
import com.renvarel.topvogue.R;
import com.renvarel.topvogue.dialog.YesOrNoDialog;
import com.renvarel.topvogue.model.SalonEnvPage;
import com.renvarel.topvogue.model.SalonEnvPhoto;
import com.google.gson.Gson;

import java.io.File;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

/**
 * Acts as its own click listener and as the callback that gets the results of the asyncJson calls
 * below.
 */
public class ManageSalonEnvActivity extends BaseActivity implements ServerTask.ServerCallBack, View.OnClickListener {

    private TextView deleteText, deleteText2, setCoverImgText, addPhotoText;
    private ViewFlipper viewFlipper;
    private String salonId = null;
    private List<SalonEnvPhoto> photoList;
    private Animation[] animations;
    private GestureDetector gestureDetector;
    private ServerTask serverTask = new ServerTask(this, this);
    private YesOrNoDialog deleteDialog, coverDialog;
    /**
     * Stays -1 until the first list arrives, when initContent sets it to 0. The fling handler
     * moves it and deleteCurrentImg and setCurrentImgAsCover read it, so it must stay in step with
     * the flipper's visible child.
     */
    private int currentPhotoIndex = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setActivityTitle(R.string.salon_env_text);
        setActivityContentView(R.layout.activity_manage_salon_env);
        setActivityRightTitle(R.string.str_add, this);

        // If the extra is missing, salonId stays null and is sent as null in every request map.
        salonId = getIntent().getStringExtra("key_salon_id");

        // Receives its events from onTouchEvent, which hands every touch on the activity to this
        // detector.
        gestureDetector = new GestureDetector(this, onGestureListener);

        initViews();

        // Runs after initViews because the reply handler fills the animations array and the
        // viewFlipper that initViews sets up.
        requestPictureInfo();

    }

    /**
     * 加图片
     */
    private void addPhoto() {
        // Opens the system content picker for images under request code 11. onActivityResult reads
        // the picked image from the returned URI and uploads it.
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("image/*");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 80);
        intent.putExtra("outputY", 80);
        intent.putExtra("return-data", true);
        startActivityForResult(intent, 11);
    }

    /**
     * Does nothing before a list has loaded or when it is empty; otherwise sends the ids of the
     * photo at currentPhotoIndex under code 103.
     */
    private void deleteCurrentImg() {
        if (photoList == null || photoList.isEmpty()) {
            return;
        }
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("ids", photoList.get(currentPhotoIndex).ids);
        serverTask.asyncJson("deleteSalonPhoto", map, 103, "salon");
    }

    /**
     * Resets the index to 0 because initFlipperView clears and refills the flipper, which then
     * shows its first child. An empty list skips the rebuild and just swaps the flipper and index
     * label for the "no photo" text.
     */
    private void initContent(SalonEnvPage page) {
        currentPhotoIndex = 0;
        photoList = page.list;
        if (photoList.size() == 0) {
            aQuery.id(R.id.viewFlipper).visibility(View.GONE);
            aQuery.id(R.id.no_photo_text).visibility(View.VISIBLE);
            aQuery.id(R.id.page_index_text).visibility(View.GONE);
        } else {
            initFlipperView();
            aQuery.id(R.id.viewFlipper).visibility(View.VISIBLE);
            aQuery.id(R.id.no_photo_text).visibility(View.GONE);
            aQuery.id(R.id.page_index_text).visibility(View.VISIBLE);
        }
    }

    /**
     * Builds one ImageView per photo in list order, so child i matches photoList index i. A photo
     * with type 1 is tagged with the cover_art string and any other type with no_cover_art; the
     * fling handler and the label check below compare these tags.
     */
    private void initFlipperView() {
        viewFlipper.removeAllViews();
        for (int i = 0; i < photoList.size(); i++) {
            SalonEnvPhoto photo = photoList.get(i);
            ImageView fliperView = new ImageView(this);
            ImageLoadUtil.setImage(fliperView, photo.path, Constants.photo, R.drawable.workshop_default);
            if (photo.type == 1) {
                fliperView.setTag(getString(R.string.cover_art));
            } else {
                fliperView.setTag(getString(R.string.no_cover_art));
            }
            viewFlipper.addView(fliperView);
        }
        // Slots 0 and 1 are used for a left fling and slots 2 and 3 for a right fling in
        // onGestureListener.
        animations[0] = AnimationUtils.loadAnimation(this, R.anim.left_in);
        animations[1] = AnimationUtils.loadAnimation(this, R.anim.left_out);
        animations[2] = AnimationUtils.loadAnimation(this, R.anim.right_in);
        animations[3] = AnimationUtils.loadAnimation(this, R.anim.right_out);
        // Right after the rebuild the current view is the first photo, so this shows the cover
        // label when the first photo is the cover and the plain label otherwise.
        if (((String) viewFlipper.getCurrentView().getTag()).equals(getString(R.string.cover_art))) {
            aQuery.id(R.id.page_index_text).visibility(View.GONE);
            aQuery.id(R.id.page_index_text2).visibility(View.VISIBLE);
        } else {
            aQuery.id(R.id.page_index_text).visibility(View.VISIBLE);
            aQuery.id(R.id.page_index_text2).visibility(View.GONE);
        }
    }

    private void initViews() {
        // Allocated here so initFlipperView can fill the four slots later without creating the
        // array.
        animations = new Animation[4];
        viewFlipper = (ViewFlipper) findViewById(R.id.viewFlipper);
        deleteText = (TextView) findViewById(R.id.delete_text);
        deleteText2 = (TextView) findViewById(R.id.delete_text2);
        setCoverImgText = (TextView) findViewById(R.id.set_as_cover_text);
        // right_txt is the title-bar text that setActivityRightTitle set up in onCreate with this
        // same listener, so a tap on it reaches the add case in onClick.
        addPhotoText = (TextView) findViewById(R.id.right_txt);
        deleteText.setOnClickListener(this);
        deleteText2.setOnClickListener(this);
        setCoverImgText.setOnClickListener(this);
        addPhotoText.setOnClickListener(this);
    }

    /**
     * 获取店铺环境图片信息
     */
    private void requestPictureInfo() {
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("salonId", salonId);
        // One page of up to 1000 items is requested so that photoList, and the flipper built from
        // it, hold the whole set and the index can walk every photo.
        map.put("pageSize", 1000);
        map.put("pageNumber", 1);
        serverTask.asyncJson("getPageSalonPhotoBySalonId", map, 93, "salon");
    }

    /**
     * Uses the same guard as delete; sends the current photo's ids with the salon id under code
     * 101.
     */
    private void setCurrentImgAsCover() {
        if (photoList == null || photoList.isEmpty()) {
            return;
        }
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("ids", photoList.get(currentPhotoIndex).ids);
        map.put("salonId", salonId);
        serverTask.asyncJson("updateSalonCover", map, 101, "salon");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Handles only the picker's code 11 with RESULT_OK. The bitmap is decoded from the
        // returned URI, saved to a file by Utils.saveBmp, and that File is uploaded under code
        // 105. A null intent, a decode failure or a save failure all end in the catch, which logs
        // the error and uploads nothing.
        if (requestCode == 11 && resultCode == RESULT_OK) {
            try {
                Uri resultUri = data.getData();
                Bitmap bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), resultUri);
                String imagePath = Utils.saveBmp(this, bitmap, true);
                HashMap<String, Object> map = new HashMap<String, Object>();
                map.put("salonPhoto.salonId", salonId);
                map.put("salonPhoto.photo", new File(imagePath));
                serverTask.asyncJson("saveSalonPhoto", map, 105, "salon");

            } catch (Exception e) {
                Log4Trace.e(e);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Both delete views open the same confirmation dialog. The cover and add actions also log
        // an analytics event before acting.
        switch (v.getId()) {
            case R.id.delete_text:
            case R.id.delete_text2:
                showDeleteDialog();
                break;
            case R.id.set_as_cover_text:
                UmAnalystUtils.onEvent(this, "env_mgmt_set_cover");
                showSetCoverDialog();
                break;
            case R.id.right_txt:
                UmAnalystUtils.onEvent(this, "env_mgmt_add_photo");
                addPhoto();
                break;
        }
    }

    @Override
    public void onServerError(int requestCode, long responseTime, Object object) {

    }

    @Override
    public void onServerSuccess(int requestCode, String result, long responseTime, Object object) {
        // Each case matches the request code passed to asyncJson. A status of 1 means success; any
        // other status shows the server's "error" text.
        switch (requestCode) {
            case 93:
                try {
                    Gson gson = new Gson();
                    // Gson maps the reply onto SalonEnvPage. A parse error, or any exception
                    // thrown while building the views, is logged and leaves the current display as
                    // it was.
                    SalonEnvPage page = gson.fromJson(result, SalonEnvPage.class);
                    initContent(page);
                } catch (Exception e) {
                    Log4Trace.e(e);
                }
                break;
            case 101:
                try {
                    JSONObject json = new JSONObject(result);
                    if (json.getInt("status") == 1) {
                        showLongThoast(R.string.make_cover_chart_success);
                        // Reloads so that the tags, and with them the cover label, reflect the new
                        // cover.
                        requestPictureInfo();
                    } else {
                        showLongThoast(json.getString("error"));
                    }
                } catch (Exception e) {
                    Log4Trace.e(e);
                }
                break;
            case 103:
                try {
                    JSONObject json = new JSONObject(result);
                    if (json.getInt("status") == 1) {
                        showLongThoast(R.string.del_success);
                        // Resets to the plain label before the reload, which then chooses the
                        // label from the rebuilt first photo.
                        aQuery.id(R.id.page_index_text2).visibility(View.GONE);
                        aQuery.id(R.id.page_index_text).visibility(View.VISIBLE);
                        requestPictureInfo();
                    } else {
                        showLongThoast(json.getString("error"));
                    }
                } catch (Exception e) {
                    Log4Trace.e(e);
                }
                break;
            case 105:
                try {
                    JSONObject json = new JSONObject(result);
                    if (json.getInt("status") == 1) {
                        // The new photo only shows up after this reload, because the flipper is
                        // rebuilt solely from the server's list.
                        requestPictureInfo();
                        aQuery.id(R.id.page_index_text2).visibility(View.GONE);
                        aQuery.id(R.id.page_index_text).visibility(View.VISIBLE);
                    } else {
                        showLongThoast(json.getString("error"));
                    }
                } catch (Exception e) {
                    Log4Trace.e(e);
                }
                break;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returns the detector's result for every touch, so only a fling on the activity changes
        // the photo.
        return gestureDetector.onTouchEvent(event);
    }

    /**
     * Answers true to every fling, whether or not it moves the photo.
     */
    private GestureDetector.OnGestureListener onGestureListener = new GestureDetector.SimpleOnGestureListener() {
        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2,
                               float velocityX, float velocityY) {
            // Nothing to flip before photos are loaded or when there are none
            if (photoList == null || photoList.isEmpty()) {
                return true;
            }
            // Only horizontal travel counts; the velocities and vertical movement are ignored. For
            // example, a drag from x=100 to x=180 gives 80 > 50, a right fling, while 100 to 130
            // gives 30 and changes nothing.
            float minMove = 50.0f;
            float x = e2.getX() - e1.getX();
            // Fling right
            if (x > minMove) {
                viewFlipper.setInAnimation(animations[2]);
                viewFlipper.setOutAnimation(animations[3]);
                // showNext wraps from the last child to the first, and the index wraps the same
                // way. With 3 photos, index 2 becomes 0.
                viewFlipper.showNext();
                if (currentPhotoIndex == (photoList.size() - 1)) {
                    currentPhotoIndex = 0;
                } else {
                    currentPhotoIndex++;
                }
                // The tag was set as a String in initFlipperView, so the cast holds for every
                // child.
                if (((String) viewFlipper.getCurrentView().getTag()).equals(getString(R.string.cover_art))) {
                    aQuery.id(R.id.page_index_text).visibility(View.GONE);
                    aQuery.id(R.id.page_index_text2).visibility(View.VISIBLE);
                } else {
                    aQuery.id(R.id.page_index_text).visibility(View.VISIBLE);
                    aQuery.id(R.id.page_index_text2).visibility(View.GONE);
                }
            }
            // Fling left
            else if (x < -minMove) {
                viewFlipper.setInAnimation(animations[0]);
                viewFlipper.setOutAnimation(animations[1]);
                // showPrevious wraps from the first child to the last, and the index mirrors it.
                // Index 0 with 4 photos becomes 3.
                viewFlipper.showPrevious();
                if (currentPhotoIndex == 0) {
                    currentPhotoIndex = photoList.size() - 1;
                } else {
                    currentPhotoIndex--;
                }
                if (((String) viewFlipper.getCurrentView().getTag()).equals(getString(R.string.cover_art))) {
                    aQuery.id(R.id.page_index_text).visibility(View.GONE);
                    aQuery.id(R.id.page_index_text2).visibility(View.VISIBLE);
                } else {
                    aQuery.id(R.id.page_index_text).visibility(View.VISIBLE);
                    aQuery.id(R.id.page_index_text2).visibility(View.GONE);
                }
            }
            return true;
        }
    };

    /**
     * Creates the dialog once and reuses it on later taps. "Yes" sends the delete for the photo on
     * screen at that moment, and "no" does nothing.
     */
    public void showDeleteDialog() {
        if (deleteDialog == null) {
            deleteDialog = new YesOrNoDialog(this, new YesOrNoDialog.CallBack() {

                @Override
                public void yes() {
                    deleteCurrentImg();
                }

                @Override
                public void no() {
                }
            });
        }
        deleteDialog.showDialog(getString(R.string.want_to_del), getString(R.string.sure_btn), getString(R.string.cancel));
    }

    /**
     * Works like showDeleteDialog, but "yes" sends the set-cover request for the current photo.
     */
    public void showSetCoverDialog() {
        if (coverDialog == null) {
            coverDialog = new YesOrNoDialog(this, new YesOrNoDialog.CallBack() {

                @Override
                public void yes() {
                    setCurrentImgAsCover();
                }

                @Override
                public void no() {
                }
            });
        }
        coverDialog.showDialog(getString(R.string.want_to_set), getString(R.string.sure_btn), getString(R.string.cancel));
    }

}
