/*
 * Shows the logged-in account's photo, name, phone and sex, with links to edit name, sex, password
 * and avatar. Logging out sends a request with code 201. On success it clears the stored account,
 * broadcasts the logged-out state and closes the screen. A broadcast on the account_info action
 * also closes it.
 */
package com.renvarel.topvogue.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.renvarel.common.util.Constants;
import com.renvarel.common.util.ServerTask;
import com.renvarel.common.util.ToastUtil;
import com.renvarel.common.util.Utility;
import com.renvarel.common.util.Utils;
import com.renvarel.topvogue.R;
import com.renvarel.topvogue.entity.response.BaseData;
import com.renvarel.topvogue.view.PortraitImageView;
import com.google.gson.Gson;

public class AccountInfoActivity extends BaseActivity implements View.OnClickListener,ServerTask.ServerCallBack {
    /**
     * Static handle to the live screen; it is cleared in onDestroy only while it still points to
     * this object.
     */
    public static AccountInfoActivity instance;
    private ImageView backImg;
    private TextView portraitImageTitle;
    private PortraitImageView portraitImageView;
    private ServerTask serverTask = new ServerTask(this, this);

    private BroadcastReceiver AccountInfoReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            finish();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
        // The receiver is registered before the account check, so onDestroy can always unregister
        // it, even when the screen finishes at once.
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.tdc.message.account_info");
        registerReceiver(AccountInfoReceiver, filter);

        // Without a logged-in account there is nothing to show, so the screen closes before any
        // layout is set.
        if (Constants.currentAccount == null) {
            finish();
            return;
        }
        setActivityContentView(R.layout.account_info_layout);
        setBaseActivityBarVisibility();

        initView();
    }

    private void initView() {
        backImg = (ImageView) findViewById(R.id.back_icon);
        portraitImageView = (PortraitImageView) findViewById(R.id.portrait_img);
        portraitImageView.setWhiteEdge(true);
        // 图片黑边
        portraitImageView.setBlackEdge(true);
        // 白边边框透明度
        portraitImageView.setEdgeAlpha();
        portraitImageTitle = (TextView) findViewById(R.id.portrait_img_title);
        backImg.setOnClickListener(this);
        portraitImageTitle.setOnClickListener(this);

        if (!TextUtils.isEmpty(Constants.currentAccount.photo)){
            Utility.getInstance().setImage(this,portraitImageView,Constants.currentAccount.photo,true);
        }

        portraitImageView.setFilePathCallback(new PortraitImageView.FilePathCallback() {
            @Override
            public void getFilePath(String select) {
                // The chosen path is not passed on; uploadHead is called with null.
                portraitImageView.uploadHead(null);
            }
        });

        aQuery.id(R.id.name_info).text(Constants.currentAccount.name);
        aQuery.id(R.id.phone).text(Constants.currentAccount.phone);
        // Sex code 1 shows 男 and 2 shows 女; any other value leaves the field blank.
        aQuery.id(R.id.sex).text(Constants.currentAccount.sex==1?"男":(Constants.currentAccount.sex==2?"女":""));
        aQuery.id(R.id.phone_layout).clicked(this);
        aQuery.id(R.id.name_layout).clicked(this);
        aQuery.id(R.id.sex_layout).clicked(this);
        aQuery.id(R.id.modify_pwd_layout).clicked(this);
        aQuery.id(R.id.logout_btn).clicked(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // -1 is Activity.RESULT_OK; cancelled picks never reach the avatar view.
        if (resultCode == -1) {
            portraitImageView.setActivityResult(requestCode, data);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A newer copy of this screen may already have replaced the static, so only its own
        // reference is cleared.
        if (instance == this)
            instance = null;
        unregisterReceiver(AccountInfoReceiver);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_icon:
                finish();
                break;
            case R.id.portrait_img_title:
                portraitImageView.modifyAvatar();
                break;
            case R.id.name_layout:
                toModifyNameActivity();
                break;
            case R.id.sex_layout:
                toModifySexActivity();
                break;
            case R.id.modify_pwd_layout:
                toModifyPwdActivity();
                break;
            case R.id.logout_btn:
                // Request code 201 ties this call to the logout branch in onServerSuccess.
                serverTask.asyncJson("logout",null,201,"security");
                break;
        }
    }

    private void toModifyPwdActivity(){
        Intent in = new Intent(this,ModifyPwdActivity.class);
        startActivityWithAnim(in);
    }

    private void toModifyNameActivity(){
        Intent in = new Intent(this,ModifyNameActivity.class);
        in.putExtra("name",Constants.currentAccount.name);
        startActivityWithAnim(in);
    }

    private void toModifySexActivity(){
        Intent in = new Intent(this,ModifySexActivity.class);
        in.putExtra("sex",Constants.currentAccount.sex);
        startActivityWithAnim(in);
    }

    @Override
    public void onServerSuccess(int reqCode, String response, long network_time, Object extParams) throws Exception {
        switch (reqCode) {
            case 201:
                // The response is parsed only into BaseData, to check success and read the error
                // text.
                BaseData bd = new Gson().fromJson(response,BaseData.class);

                if (bd.isSuccess()){
                    logout();
                }else{
                    // On failure the server's error text is shown and the user stays logged in.
                    ToastUtil.showLongToastCenter(bd.getError());
                }
                break;
        }
    }

    @Override
    public void onServerError(int reqCode, long network_time, Object extParams) {

    }

    private void logout() {
        Constants.currentAccount = null;
        Constants.userPictures=null;
        // Overwrites the saved "account" preference with an empty string, so the stored login is
        // gone on the next start.
        Utils.setSpValue(this,"account",""); //清空个人信息
        // Tells listeners on the user_login action that the user is now logged out, via
        // isLoggedIn=false.
        Intent in = new Intent("com.tdc.message.user_login");
        in.putExtra("isLoggedIn",false);
        sendBroadcast(in);

        showLongThoast(R.string.logout_success);
        finish();
    }
}
