/*
 * Post-registration screen where a new user picks a portrait from the gallery or camera,
 * optionally types a name, and uploads them. The identity in the launching intent decides what is
 * shown: identity 2 gets the barber tips and no name row, and any other value gets the normal tips
 * and the name row. The picked image comes back through onActivityResult into portraitImg, whose
 * callback stores its path in portraitPath, and confirming needs that path. Both confirm and next
 * end in toNext, which closes the screen and first opens publishing for a barber who wants to
 * publish.
 */
package com.renvarel.topvogue.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvarel.common.util.ToastUtil;
import com.renvarel.topvogue.R;
import com.renvarel.topvogue.view.PortraitImageView;

public class NormalPlayerRegisterActivity extends BaseActivity
        implements View.OnClickListener {

    private EditText playerName;
    private TextView sureBtn;
    private View gallery;
    private View takePhoto;
    private View nextBtn;
    private PortraitImageView portraitImg;
    private View barberTips;
    private View normalTips;
    private RelativeLayout nameLayout;
    /**
     * Identity from the player_identity extra, 0 when absent; only the value 2 is treated
     * specially.
     */
    private int mPlayer;
    /**
     * Set by the portrait view's callback. It stays null until an image is chosen, and while it is
     * null the confirm button only shows a tip.
     */
    private String portraitPath;
    /**
     * From the isWantPublish extra; it only has an effect when mPlayer is 2.
     */
    private boolean mWantPublish = false;

    private void initView() {

        portraitImg = (PortraitImageView) findViewById(R.id.portrait_img);
        portraitImg.setFilePathCallback(new PortraitImageView.FilePathCallback() {
            @Override
            public void getFilePath(String path) {
                portraitPath = path;
            }
        });
        nameLayout = (RelativeLayout) findViewById(R.id.name_layout);
        playerName = (EditText) findViewById(R.id.player_name);
        sureBtn = (TextView)findViewById(R.id.sure_btn);
        gallery = findViewById(R.id.gallery);
        takePhoto = findViewById(R.id.take_photo);
        nextBtn = findViewById(R.id.next_btn);
        barberTips = findViewById(R.id.register_success_barber_tips);
        normalTips = findViewById(R.id.register_success_normal_tips);

        sureBtn.setOnClickListener(this);
        gallery.setOnClickListener(this);
        takePhoto.setOnClickListener(this);
        nextBtn.setOnClickListener(this);

        if(mPlayer == 2) {
            barberTips.setVisibility(View.VISIBLE);
            normalTips.setVisibility(View.GONE);
            nameLayout.setVisibility(View.GONE);
        } else {
            barberTips.setVisibility(View.GONE);
            normalTips.setVisibility(View.VISIBLE);
            nameLayout.setVisibility(View.VISIBLE);
        }

    }

    private void toNext() {
        //跳到发图片界面
        if(mWantPublish && mPlayer == 2) {
            // Started before finish, so the user lands on publishing instead of going back to the
            // previous screen.
            PublishWorksActivity.startActivity(this);
        }

        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks are ignored, so portraitPath keeps its earlier value.
        if(resultCode == Activity.RESULT_OK) {
            portraitImg.setActivityResult(requestCode, data);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.sure_btn:
                if(!TextUtils.isEmpty(portraitPath)) {
                    // The trimmed name goes with the head upload, and the screen closes straight
                    // after through toNext.
                    portraitImg.uploadHead(playerName.getText().toString().trim());
                    toNext();
                } else {
                    ToastUtil.showLongToastCenter(R.string.upload_head_tips_text);
                }
                break;
            case R.id.next_btn:
                toNext();
                break;
            case R.id.gallery:
                // Both pickers use the portrait request code, which onActivityResult passes on to
                // portraitImg.
                PublishByGalleryActivity.startActivityForResult(this, PortraitImageView.REQUEST_CODE, 1, null);
                break;
            case R.id.take_photo:
                PublishByCameraActivity.startActivityForResult(this, PortraitImageView.REQUEST_CODE, null);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setActivityContentView(R.layout.normal_player_register_layout);

        setActivityTitle(getString(R.string.register_success_title));

        Intent intent = getIntent();
        mPlayer = intent.getIntExtra("player_identity", 0);
        mWantPublish = intent.getBooleanExtra("isWantPublish", false);

        initView();
    }
}
