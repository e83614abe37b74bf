/*
 * Registers a new account by phone number: it validates input, requests an SMS or voice
 * verification code, sends the hashed password with the code, then logs in and, for roles 1 and 2,
 * opens a follow-up screen. A RegisterDialog picks the role into mPlayer unless the launch asks
 * for publishing, which fixes the role to 2. The flags canSendSms and canSendVoice, the countdown
 * count and runCount on handler coordinate code requests, so a repeat request is refused until the
 * countdown ends or a request fails. Server replies come back to onServerSuccess under 11 for code
 * requests and 13 for registration.
 */
package com.renvarel.topvogue.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.renvarel.common.util.Constants;
import com.renvarel.common.util.Log4Trace;
import com.renvarel.common.util.ServerTask;
import com.renvarel.common.util.ToastUtil;
import com.renvarel.common.util.UmAnalystUtils;
import com.renvarel.common.util.Utility;
import com.renvarel.common.util.Utils;
import com.renvarel.topvogue.R;
import com.renvarel.topvogue.controller.LoginController;
import com.renvarel.topvogue.dialog.RegisterDialog;
import com.renvarel.topvogue.entity.response.BaseData;
import com.renvarel.topvogue.model.Account;
import com.renvarel.topvogue.model.Register;
import com.google.gson.Gson;

import java.util.HashMap;

public class RegisterActivity extends BaseActivity implements View.OnClickListener,
        ServerTask.ServerCallBack, RegisterDialog.CallBack {

    private EditText userName;
    private EditText validateCode;
    private TextView getValidateCode;
    private EditText userPwd;
    private EditText userPwdRe;
    private TextView registerBtn;
    private CheckBox checkProtocol;
    private TextView userNameText;
    private TextView validateCodeText;
    private TextView userPwdText;
    private TextView userPwdReText;
    private TextView voiceValidateCode;

    private String phone;
    private String password;
    /**
     * Mirrors the checkbox, which initView checks by default; register refuses to send while this
     * is false.
     */
    private boolean acceptProtocol = true;
    /**
     * Cleared when a code request is made. It is set back when the countdown ends, when the server
     * reports failure, or in onServerError for 11.
     */
    private boolean canSendSms = true;
    private boolean canSendVoice = true;
    private Runnable runCount;

    /**
     * Seconds left in the SMS countdown; each SMS request sets it to 120 and runCount lowers it by
     * one each second.
     */
    private int count = 0;
    /**
     * Role chosen for the account: -1 before any choice, then set by selectResult, or set to 2
     * when publishing is wanted. Roles 1 and 2 pick the follow-up screen after registering.
     */
    private int mPlayer = -1;

    private boolean mWantPublish = false;

    private ServerTask serverTask = new ServerTask(this, this);
    private Handler handler = new Handler();
    private RegisterDialog rd;

    /**
     * sendType 0 asks for an SMS code and 1 for a voice code. The phone checks come first, so a
     * bad number leaves both flags untouched. The send type is also passed as the last asyncJson
     * argument, and onServerSuccess compares mark with 0 to tell SMS from voice.
     */
    private void getValidateCode(final int sendType) {
        phone = userName.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            ToastUtil.showLongToastCenter(R.string.error_empty_phone);
        } else if (!Utils.isPhoneNO(phone)) {
            ToastUtil.showLongToastCenter(R.string.error_phone_no);
        } else {
            switch (sendType) {
                case 0:
                    if (canSendSms) {
                        canSendSms = false;
                        // The countdown itself starts only after the server confirms the SMS was
                        // sent; see case 11.
                        count = 120;
                    } else {
                        ToastUtil.showLongToastCenter(R.string.not_get_validate_code);
                        return;
                    }
                    break;
                case 1:
                    if (canSendVoice) {
                        canSendVoice = false;
                    } else {
                        ToastUtil.showLongToastCenter(R.string.not_get_validate_code);
                        return;
                    }
                    // The voice button is greyed out and relabelled until runCount resets it.
                    voiceValidateCode.setSelected(true);
                    voiceValidateCode.setEnabled(false);
                    voiceValidateCode.setText(R.string.voice_send);
                    break;
            }
            // The voice option becomes visible after the first request of either kind.
            voiceValidateCode.setVisibility(View.VISIBLE);
            UmAnalystUtils.onEvent(this, "code_register");
            HashMap<String, Object> params = new HashMap<String, Object>();
            params.put("phone", phone);
            params.put("send_type", sendType);
            serverTask.asyncJson("getAuthCode", params, 11, null,
                    sendType);
        }
    }

    private void initView() {
        getValidateCode = (TextView) findViewById(R.id.get_validate_code);
        userName = (EditText) findViewById(R.id.user_name);
        validateCode = (EditText) findViewById(R.id.validate_code);
        userPwd = (EditText) findViewById(R.id.user_pwd);
        userPwdRe = (EditText) findViewById(R.id.user_pwd_re);
        checkProtocol = (CheckBox) findViewById(R.id.checkProtocol);
        checkProtocol.setChecked(true);
        registerBtn = (TextView) findViewById(R.id.register_btn);
        userNameText = (TextView) findViewById(R.id.user_name_txt);
        validateCodeText = (TextView) findViewById(R.id.validate_code_txt);
        userPwdText = (TextView) findViewById(R.id.user_pwd_txt);
        userPwdReText = (TextView) findViewById(R.id.user_pwd_re_txt);
        voiceValidateCode = (TextView) findViewById(R.id.voice_validate_code);

        // Colours the asterisk in each required-field label red.
        Utility.getInstance().changeColor(userNameText, "*", Color.RED);
        Utility.getInstance().changeColor(validateCodeText, "*", Color.RED);
        Utility.getInstance().changeColor(userPwdText, "*", Color.RED);
        Utility.getInstance().changeColor(userPwdReText, "*", Color.RED);

        getValidateCode.setOnClickListener(this);
        checkProtocol.setOnClickListener(this);
        findViewById(R.id.protocol_txt).setOnClickListener(this);
        registerBtn.setOnClickListener(this);
        voiceValidateCode.setOnClickListener(this);

        // Runs once a second on handler. From count 120, the first tick shows 119 and the 120th
        // tick reaches 0. At 0 it restores the SMS button text, hides and re-enables the voice
        // option, and allows both requests again.
        runCount = new Runnable() {
            @Override
            public void run() {
                count--;
                if (count > 0) {
                    getValidateCode.setText("" + count);
                    handler.postDelayed(this, 1000);
                } else {
                    getValidateCode.setText(getString(R.string.validate_code_get1));
                    voiceValidateCode.setVisibility(View.GONE);
                    voiceValidateCode.setSelected(false);
                    voiceValidateCode.setEnabled(true);
                    voiceValidateCode.setText(R.string.voice_validate_code);
                    canSendSms = true;
                    canSendVoice = true;
                }
            }
        };

    }

    private void protocol() {
        TdcWebViewActivity.startActivity(this,
                "file:///android_asset/protocol.html",
                getString(R.string.protocol_txt));
    }

    /**
     * Validation stops at the first failing check, in this order: phone empty, phone format, code
     * empty, password empty, passwords differ, protocol not accepted.
     */
    private void register() {
        phone = userName.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            ToastUtil.showLongToastCenter(R.string.error_empty_phone);
        } else if (!Utils.isPhoneNO(phone)) {
            ToastUtil.showLongToastCenter(R.string.error_phone_no);
        } else {
            String validate = validateCode.getText().toString().trim();
            if (TextUtils.isEmpty(validate)) {
                ToastUtil.showLongToastCenter(R.string.error_empty_validate);
            } else {
                password = userPwd.getText().toString().trim();
                if (TextUtils.isEmpty(password)) {
                    ToastUtil.showLongToastCenter(R.string.error_empty_pwd);
                } else {
                    String rePassword = userPwdRe.getText().toString().trim();
                    if (!password.equals(rePassword)) {
                        ToastUtil.showLongToastCenter(R.string.error_re_pwd);
                    } else if (!acceptProtocol) {
                        ToastUtil.showLongToastCenter(R.string.error_protocol);
                    } else {
                        UmAnalystUtils.onEvent(this, "ensure_register");

                        HashMap<String, Object> params = new HashMap<String, Object>();
                        params.put("account.phone", phone);
                        // The field is overwritten with the MD5 hash, so the request, the saved
                        // account and the later login all use the hashed value.
                        password = Utils.md5(password);
                        params.put("account.password", password);
                        params.put("authCode", validate);
                        // identify is 0 for role 1 and 1 for every other value, including 2 and
                        // the unset -1.
                        if (mPlayer == 1) {
                            params.put("account.identify", 0);
                        } else {
                            params.put("account.identify", 1);
                        }
                        serverTask.asyncJson("saveUserAccount", params, 13, null);

                    }
                }
            }
        }
    }

    public static void startActivity(Activity c) {
        Intent intent = new Intent(c, RegisterActivity.class);
        startActivityWithAnim(c, intent);
    }

    /**
     * isPublish true skips the role dialog and registers as role 2.
     */
    public static void startActivity(Activity c, boolean isPublish) {
        Intent intent = new Intent(c, RegisterActivity.class);
        intent.putExtra("isWantPublish", isPublish);
        startActivityWithAnim(c, intent);
    }

    /**
     * The preference is "yes" after the first call, so
     * Constants.IF_IS_FIRST_RESISTER_BARBER_RETURN is set to "true" only on the second and later
     * calls against the same stored preferences.
     */
    private void toBarberRegisterActivity(String ids) {
        if(Utils.getSpValue(this, "isFirstResisterBarberAccount").equals("yes")){
            Constants.IF_IS_FIRST_RESISTER_BARBER_RETURN = "true";
        }   
        Utils.setSpValue(this, "isFirstResisterBarberAccount", "yes");
        Intent intent = new Intent(this, BarberRegisterActivity.class);
        intent.putExtra("account_id", ids);
        intent.putExtra("player_identity", mPlayer);
        intent.putExtra("isWantPublish", mWantPublish);
        startActivityWithAnim(intent);
    }

    private void toNormalPlayerRegisterActivity(String ids) {
        Intent intent = new Intent(this, NormalPlayerRegisterActivity.class);
        intent.putExtra("account_id", ids);
        intent.putExtra("player_identity", mPlayer);
        intent.putExtra("isWantPublish", mWantPublish);
        startActivityWithAnim(intent);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.register_btn:
                register();
                break;
            case R.id.get_validate_code:
                getValidateCode(0);
                break;
            case R.id.voice_validate_code:
                UmAnalystUtils.onEvent(this, "voicecode_signin");
                getValidateCode(1);
                break;
            case R.id.protocol_txt:
                protocol();
                break;
            case R.id.checkProtocol:
                // Reads the checkbox state after the click has already toggled it.
                acceptProtocol = checkProtocol.isChecked();
                break;
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setActivityTitle(R.string.register);
        setActivityContentView(R.layout.register_layout);
        initView();
        mWantPublish = getIntent().getBooleanExtra("isWantPublish", false);
        UmAnalystUtils.onEvent(this, "go_register");
        rd = new RegisterDialog(this, this);
        // Publish launches skip the role dialog; otherwise the dialog must choose a role, or close
        // this screen by answering -1.
        if (!mWantPublish) {
            rd.show();
        } else {
            mPlayer = 2;
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Re-reads the publish flag for the reused instance; mPlayer keeps its old value until the
        // dialog answers or publishing sets it to 2.
        mWantPublish = intent.getBooleanExtra("isWantPublish", false);
        if (!mWantPublish) {
            rd.show();
        } else {
            mPlayer = 2;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // Drops a pending countdown tick so that runCount does not touch the views after the
        // screen is gone.
        handler.removeCallbacks(runCount);
        super.onDestroy();
    }

    @Override
    public void onServerSuccess(int which, String res, final long mark, Object params) {
        try {
            Gson gson = new Gson();
            switch (which) {
                case 13: {
                    final Register tmp = gson.fromJson(res, Register.class);
                    if(tmp.isSuccess()){
                        ToastUtil.showLongToastCenter(R.string.register_success);
                        //保存账户信息
                        Account account = new Account();
                        // The stored account carries the server id, the phone and the hashed
                        // password, saved as JSON under the preference key account.
                        account.ids = tmp.ids;
                        account.phone = phone;
                        account.password = password;
                        Utils.setSpValue(this, "account", gson.toJson(account));
                      //登录赶紧刷新账户
                        LoginController.login(this, account.phone, password, new LoginController.CallBack() {
                          @Override
                          public void onLine() {
                              //当身份为发型师时
                              if (mPlayer == 2) {
                                  Intent intent = new Intent("com.tdc.key.message.barber_login");
                                  sendBroadcast(intent);
                              }

                              RegisterActivity.this.finish();
                          }
                          
                          @Override
                          public void offLine() {
                          }
                      }, false);
                        // Roles other than 1 and 2 open no follow-up screen.
                        if(mPlayer==1){
                            toNormalPlayerRegisterActivity(account.ids);
                        }else if(mPlayer==2){
                            toBarberRegisterActivity(account.ids);
                        }
                        
                    }else{
                        ToastUtil.showLongToastCenter(tmp.getError());
                    }
                    break;
                }
                case 11: {
                    final BaseData tmp = gson.fromJson(res, BaseData.class);
                    if (tmp.isSuccess()) {
                        // Only an SMS success starts the countdown; a voice success just confirms,
                        // so canSendVoice stays false until an SMS countdown ends or a request
                        // fails.
                        if (mark == 0) {
                            ToastUtil.showLongToastCenter(R.string.sms_send);
                            handler.postDelayed(runCount, 1000);
                        } else {
                            ToastUtil.showLongToastCenter(R.string.voice_send);
                        }
                    } else {
                        // The server refused the code request, so both kinds of request are
                        // allowed again.
                        canSendSms = true;
                        canSendVoice = true;
                        ToastUtil.showLongToastCenter(tmp.getError());
                    }
                }
                    break;
            }

        } catch (Exception e) {
            Log4Trace.e(e);
        }
    }

    @Override
    public void onServerError(int error, long mark, Object params) {
        // For error 11, the same number getAuthCode is sent with, both requests are re-enabled.
        // Zeroing count makes any running countdown reach its reset branch on the next tick.
        if (11 == error) {
            canSendSms = true;
            canSendVoice = true;
            count = 0;
        }
    }

    @Override
    public void selectResult(int result) {
        // An answer of -1 from the dialog leaves registration; any other value becomes the role.
        if (result == -1) {
            finish();
        } else {
            mPlayer = result;
        }
    }
}
