/*
 * Collects a phone number and password and signs in through LoginController, sending the password
 * as an MD5 hash. The FROM_ID extra selects a variant. For FROM_PUBLISH_WORKS the header swaps to
 * a text label, the register button leads to a hairstylist sign-up, and after login the user goes
 * on to publishing works or to the barber login depending on isBarber. The screen closes on the
 * onLine callback and also on the "com.tdc.message.user_login" broadcast, registered in onCreate
 * and unregistered in onDestroy, so a login completed elsewhere closes it too.
 */
package com.renvarel.topvogue.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.renvarel.common.util.Constants;
import com.renvarel.common.util.Utils;
import com.renvarel.topvogue.R;
import com.renvarel.topvogue.controller.LoginController;

/**
 * 用户登录界面
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener {

    /**
     * FROM_ID value for the publish-works entry; any other value, including the default 0, keeps
     * the standard layout and post-login behaviour.
     */
    public static final int FROM_PUBLISH_WORKS = 1;

    private View loginIcon;//登录图标
    private View loginText;//登录文本

    private View closeBtn; //关闭按钮
    private TextView tvPhone; //输入用户电话号码
    private TextView tvPassword; //输入登录的密码
    private View forgetPwdBtn;  //忘记密码按钮
    private View loginBtn;  //登录按钮
    private TextView registerBtn;  //注册按钮

    /**
     * Read from the FROM_ID extra in initData, again on every onNewIntent, and checked by
     * fromWhere, backWhere and toRegisterActivity.
     */
    private int fromId;


    protected String phone;
    protected String password;
    /**
     * 登陆成功后，关闭登录界面
     */

    private BroadcastReceiver loginSuccess = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // onLine may have finished this screen already
            if (!isFinishing()) finish();
        }
    };

    public static void startActivity(Activity activity) {
        Intent intent = new Intent(activity, LoginActivity.class);
        startActivityWithAnim(activity, intent);
    }

    public static void startActivity(Activity activity,int fromId) {
        Intent intent = new Intent(activity, LoginActivity.class);
        intent.putExtra("FROM_ID",fromId);
        startActivityWithAnim(activity, intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setActivityContentView(R.layout.login_layout);
        super.setBaseActivityBarVisibility();
        initView();
        initData(getIntent());
        IntentFilter loginSuccessFilter = new IntentFilter("com.tdc.message.user_login");
        // Registration is paired with the unregisterReceiver call in onDestroy, so the receiver
        // lives exactly as long as this activity.
        registerReceiver(loginSuccess, loginSuccessFilter);
    }

    /**
     * 初始化view控件
     */
    private void initView() {
        closeBtn = findViewById(R.id.close_button);
        tvPhone = (TextView) findViewById(R.id.phone);
        tvPassword = (TextView) findViewById(R.id.pwd);
        forgetPwdBtn = findViewById(R.id.forget_pwd_layout);
        loginBtn = findViewById(R.id.login_btn);
        registerBtn = (TextView)findViewById(R.id.register_btn);
        loginIcon = findViewById(R.id.login_icon);
        loginText = findViewById(R.id.login_text);
        closeBtn.setOnClickListener(this);
        forgetPwdBtn.setOnClickListener(this);
        registerBtn.setOnClickListener(this);
        loginBtn.setOnClickListener(this);
    }

    /**
     * 读取保存的登录账号与来源页面,并显示在界面上
     */
    private void initData(Intent intent) {
        // Pre-fills the phone field from the saved account_phone preference; an empty value leaves
        // the field as laid out.
        phone = Utils.getSpValue(this, "account_phone");
        fromId = intent.getIntExtra("FROM_ID",0);

        if(!TextUtils.isEmpty(phone)){
            tvPhone.setText(phone);
        }

        fromWhere();
    }

    private void fromWhere() {
        switch (fromId){
            case FROM_PUBLISH_WORKS:
                loginIcon.setVisibility(View.GONE);
                loginText.setVisibility(View.VISIBLE);
                registerBtn.setText(R.string.hairstylist_register);
                break;
        }
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.close_button:
                finish();
                break;

            case R.id.forget_pwd_layout:
                toFoundPwdActivity();
                break;
            case R.id.register_btn:
                toRegisterActivity();
                break;
            case R.id.login_btn:
                login();
                break;

        }
    }

    private void backWhere() {
        switch (fromId){
            case FROM_PUBLISH_WORKS:
                // Relies on currentAccount having been set by the login that just reported onLine.
                if(Constants.currentAccount.isBarber){
                    PublishWorksActivity.startActivity(this);
                }else {
                    BarberLoginActivity.startActivity(this);
                }
                break;
        }
    }

    /**
     * 跳转到注册界面
     */
    private void toRegisterActivity() {

        switch (fromId){
            case FROM_PUBLISH_WORKS:
                RegisterActivity.startActivity(this, true);
                break;
            default:
                RegisterActivity.startActivity(this);
                break;
        }
    }

    private void toFoundPwdActivity() {

        Intent intent = new Intent(LoginActivity.this, FoundPwdActivity.class);
        startActivity(intent);
    }


    private void login() {

        // Both inputs are trimmed, so leading and trailing spaces in the password are dropped
        // before hashing.
        phone = tvPhone.getText().toString().trim();
        password = tvPassword.getText().toString().trim();

        // Only onLine acts here; a failed or cancelled login leaves the screen open for another
        // try, and the trailing true is passed to LoginController as is.
        LoginController.login(this, phone, Utils.md5(password), new LoginController.CallBack() {
            @Override
            public void onLine() {
                //登陆成功后执行
                backWhere();
                // backWhere starts any follow-up screen first, then this screen closes.
                finish();
            }
            @Override
            public void offLine() {
                //登陆失败或者取消执行
            }
        }, true);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A re-delivered intent can carry a new FROM_ID, so the source-dependent setup runs again.
        // fromWhere only changes views for FROM_PUBLISH_WORKS, so views it changed earlier stay
        // changed if the new id differs.
        initData(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(loginSuccess);
    }
}
