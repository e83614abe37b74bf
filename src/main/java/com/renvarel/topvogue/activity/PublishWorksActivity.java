/*
 * Offers two ways to publish a work, picking from the gallery or taking a photo; both buttons open
 * their capture screen with PublishDetailActivity as the screen to continue to.
 */
package com.renvarel.topvogue.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.renvarel.topvogue.R;

/**
 * 发布作品
 *
 */
public class PublishWorksActivity extends BaseActivity implements View.OnClickListener {

    private TextView mGalleryBtn;
    private TextView mCameraBtn;

    private void initView() {
        setActivityTitle(R.string.publish_works);
        // The content view must be set before findViewById, since both buttons live in this
        // layout.
        setActivityContentView(R.layout.publish_works_layout);
        mGalleryBtn = (TextView) findViewById(R.id.gallery_btn);
        mCameraBtn = (TextView) findViewById(R.id.camera_btn);
        mGalleryBtn.setOnClickListener(this);
        mCameraBtn.setOnClickListener(this);
    }

    public static void startActivity(Activity activity) {
        startActivityWithAnim(activity, new Intent(activity, PublishWorksActivity.class));
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.gallery_btn:
                PublishByGalleryActivity.startActivity(PublishWorksActivity.this, PublishDetailActivity.class, 6, null);
                break;
            case R.id.camera_btn:
                PublishByCameraActivity.startActivity(PublishWorksActivity.this, PublishDetailActivity.class, null);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }
}
