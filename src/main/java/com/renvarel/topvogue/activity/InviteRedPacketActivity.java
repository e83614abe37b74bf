/*
 * Shows the signed-in account's invitation reward summary and lets the user spread an invite link
 * through social shares, SMS, a QR code screen or by copying the link. onCreate wires the views
 * and forces a login dialog when no account is set. It requests the inviter details (request code
 * 207) either directly or after the dialog reports a login. onServerSuccess parses the reply into
 * inviterDetails, and share, the QR code entry and the SMS path all return early while that field
 * is null. A share also needs a nickname; without one the user is sent to set one, and
 * onActivityResult resumes the share using the "way" extra from the result.
 */
package com.renvarel.topvogue.activity;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvarel.common.util.Constants;
import com.renvarel.common.util.ServerTask;
import com.renvarel.common.util.ToastUtil;
import com.renvarel.common.util.UmShareUtils;
import com.renvarel.common.util.Utility;
import com.renvarel.topvogue.R;
import com.renvarel.topvogue.controller.LoginController;
import com.renvarel.topvogue.dialog.LoginDialog;
import com.renvarel.topvogue.dialog.YesOrNoDialog;
import com.renvarel.topvogue.entity.response.getInviterDetailByAccountId;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

/**
 * 邀请红包
 */
public class InviteRedPacketActivity extends BaseActivity  implements UmShareUtils.UmShareListener,View.OnClickListener,ServerTask.ServerCallBack {

    /**
     * Share way codes passed to share() and carried through the nickname screen as the "way"
     * extra. share() ignores negative values, so these codes stay positive.
     */
    private final int WEIXIN = 1; // 微信朋友圈
    private final int QQ = 2;//QQ好友
    private final int WEIXIN_FRIENDS = 3; // 微信好友
    private final int QRCode = 4; // 扫一扫
    private final int QQZone = 5; //QQ空间


    private TextView inviteRewards;
    protected TextView inviteNumAndReward;
    private TextView couponValue;
    protected LinearLayout inviteRecordDetails;

    /**
     * The layout fields and constants cross over: weixinLay triggers WEIXIN_FRIENDS and
     * weixinFriendsLay triggers WEIXIN, matching the labels on the constants.
     */
    protected View weixinLay;//微信好友
    protected View weixinFriendsLay;//微信朋友圈
    protected View messageLay;//短信邀请
    protected View QRCodeLay;//二维码
    protected View QQLay;//QQ好友
    protected View QZoneLay;//QQ空间

    protected UmShareUtils umShareUtils;

    private TextView clickableLink; // 可点击的分享链接

    private ServerTask serverTask ;

    /**
     * Null until the first 207 reply is parsed, then set from every reply whether or not it
     * reports success.
     */
    private getInviterDetailByAccountId inviterDetails; // 通过账号获取的邀请人信息

    public static void startActivity(Activity activity) {
        Intent intent = new Intent(activity, InviteRedPacketActivity.class);
        startActivityWithAnim(activity, intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setActivityContentView(R.layout.invite_layout);
        setActivityTitle("邀请红包");
        setActivityRightTitle("规则说明");
        findViewById(R.id.right_txt).setOnClickListener(this);
        initView();
        initData();
        adjustLoginState();
        // When an account already exists the details are requested here; otherwise
        // adjustLoginState requests them from the dialog's onLine callback, so the request goes
        // out on either path.
        if(Constants.currentAccount != null) {
            getInviterDetailByAccountId();
        }
    }

    /**
     * 登录状态处理，若未登录，则弹出登录框，用户必须要登录
     */
    private void adjustLoginState() {
        if(Constants.currentAccount == null) {
            // Cancelling the dialog closes this screen, because the page needs an account to show
            // anything; offLine does nothing and leaves the screen as it is.
            LoginController.loginFromDialog(this, new LoginDialog.CallBack() {
                @Override
                public void onLine() {
                    getInviterDetailByAccountId();
                }

                @Override
                public void offLine() {
                }

                @Override
                public void cancel() {
                    finish();
                }
            }, false);
        }
    }

    private void getInviterDetailByAccountId() {
        Map<String,Object> map = new HashMap<String,Object>();
        // Dereferences currentAccount, so it must only run once an account is set, as both callers
        // ensure.
        map.put("account_id",Constants.currentAccount.ids);

        // 207 is the request code that onServerSuccess switches on; the remaining arguments are
        // handed to ServerTask unchanged.
        serverTask.asyncJson("getInviterDetailByAccountId", map,207,"coupon",true);
    }


    private void initView() {
        // Both helpers take this activity as context and as callback, so server replies arrive in
        // onServerSuccess/onServerError and share results in onShareSuccess.
        serverTask = new ServerTask(this,this);
        umShareUtils = new UmShareUtils(this,this);
        weixinLay = findViewById(R.id.weixin_layout);
        messageLay = findViewById(R.id.message_layout);
        QRCodeLay =findViewById(R.id.QRCode_layout);
        QQLay = findViewById(R.id.QQ_layout);
        QZoneLay = findViewById(R.id.QQZone_layout);
        weixinFriendsLay = findViewById(R.id.weixin_friends_layout);
        inviteNumAndReward = (TextView) findViewById(R.id.invite_num_and_rewards_txt);
        inviteRecordDetails = (LinearLayout)findViewById(R.id.details);
        couponValue = (TextView) findViewById(R.id.coupon_value);
        inviteRewards = (TextView) findViewById(R.id.invite_reward_txt);
        clickableLink = (TextView) findViewById(R.id.clickable_link);
    }

    private void initData() {
        weixinLay.setOnClickListener(this);
        messageLay.setOnClickListener(this);
        QRCodeLay.setOnClickListener(this);
        QQLay.setOnClickListener(this);
        QZoneLay.setOnClickListener(this);
        weixinFriendsLay.setOnClickListener(this);
        inviteRecordDetails.setOnClickListener(this);
        clickableLink.setOnClickListener(this);
    }

    private void initInviterDetails(getInviterDetailByAccountId details) {
        // With invitee_number 3 and total_amount 15 this reads 成功邀请3人，奖励￥15; the "￥15" part is
        // recoloured red below.
        String inviteNumTx = "成功邀请" + details.invitee_number + "人，奖励￥"+ details.total_amount;
        inviteNumAndReward.setText(inviteNumTx);

        couponValue.setText(details.coupon.amount + "");
        String inviteRewardTx = "推荐新朋友，各得" + details.coupon.amount + "元红包";
        inviteRewards.setText(inviteRewardTx);
        // Each changeColor call is given the same substring that was built into its text, so
        // exactly that part is drawn in red.
        Utility.getInstance().changeColor(inviteRewards, details.coupon.amount + "", res.getColor(R.color.c_ff0000));
        Utility.getInstance().changeColor(inviteNumAndReward, "￥" + details.total_amount, res.getColor(R.color.c_ff0000));
        clickableLink.setText(details.url);

        // The record header and the details entry are hidden together when nobody has been
        // invited, so the record screen can't be opened from here until someone has.
        if (details.invitee_number == 0) { // 还没有邀请过朋友时隐藏邀请记录
            findViewById(R.id.invite_record_lay).setVisibility(View.GONE);
            findViewById(R.id.details).setVisibility(View.GONE);
        } else {
            findViewById(R.id.invite_record_lay).setVisibility(View.VISIBLE);
            findViewById(R.id.details).setVisibility(View.VISIBLE);
        }
    }

    /**
     * 准备发短信分享
     */
    private void prepareToSendMessage() {
        if (inviterDetails == null) {
            return;
        }
        // "smsto:" with no number opens the SMS composer with the recipient left for the user to
        // choose; the prepared text goes in through the sms_body extra.
        Uri smsToUri = Uri.parse("smsto:");
        Intent intent = new Intent(Intent.ACTION_SENDTO, smsToUri);
        //没有内容，也是打开短信编辑界面。如果需要添加短信内容可以在intent中增加以下额外的参数
        String msg = "我发现头等窗是一个很不错的美发平台，可以找到贴心的发型师，登陆"+inviterDetails.url + "就可以立即领取5元红包，还可以帮我也赢得美发红包哦！";
        intent.putExtra("sms_body", msg);
        startActivity(intent);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode){
            // share starts the nickname screen under ModifyNameActivity.REQUEST_CODE. On RESULT_OK
            // the "way" extra resumes that share; a missing extra yields -1, which share ignores.
            case ModifyNameActivity.REQUEST_CODE:
                if(resultCode == RESULT_OK){
                    share(data.getIntExtra("way",-1));
                }
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.right_txt: // 规则说明
                TdcWebViewActivity.startActivity(this, Constants.WEB_URL_14 + "coupon/couponRule", "", false);
                break;
            case R.id.details: // 邀请记录
                InviteRecordActivity.startActivity(this);
                break;

            case R.id.weixin_layout: // 微信好友
                share(WEIXIN_FRIENDS);
                break;

            case R.id.weixin_friends_layout: // 微信朋友圈
                share(WEIXIN);
                break;

            case R.id.QQ_layout: // QQ好友
                share(QQ);
                break;

            case R.id.QQZone_layout:// QQ空间
                share(QQZone);
                break;

            case R.id.QRCode_layout: // 扫一扫
                if (inviterDetails != null) {
                    QRCodeInviteActivity.startActivity(this,inviterDetails.qrcode_photo);
                }
                break;

            case R.id.message_layout: // 短信邀请
                prepareToSendMessage();
                break;
            case R.id.clickable_link: // 可点击的分享链接
                // Copies whatever the link view shows, which is the invite URL only after
                // initInviterDetails has run.
                ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                // 将文本内容放到系统剪贴板里。
                cm.setText(clickableLink.getText().toString());
                ToastUtil.showShortToastBottom("已复制到剪贴板");
                break;
        }
    }

    /**
     *
     * 检查用户是否有昵称。
     */
    private boolean checkNickNameExist(){
        // Returns true when the account name is non-empty; an empty name makes share offer the
        // nickname dialog instead.
        String name = Constants.currentAccount.name;
        if(Constants.currentAccount == null || !Constants.currentAccount.name.equals("")){
            return true;
        }
        return false;
    }

    private void setShareParams(){
        // The title embeds the account name, which share only uses after the nickname check
        // passed; the link is the invite URL from the server reply.
        umShareUtils.setTitle(Constants.currentAccount.name + "给你发美发红包啦");
        umShareUtils.setContent("美发就上头等窗，方便、优惠，还有红包拿！");
        umShareUtils.setLink(inviterDetails.url);
    }

    private void share(int way){
        // Returns silently for a negative way, including -1 from a result without the extra, or
        // before the details have arrived.
        if(way < 0 || inviterDetails == null){
            return;
        }

        if(checkNickNameExist()){
            setShareParams();
            // QRCode matches no share call here; the QR screen is opened from onClick instead.
            if(way == WEIXIN){
                umShareUtils.weixin();
            }else if(way == WEIXIN_FRIENDS){
                umShareUtils.weixin_friend();
            }else if(way == QRCode){
                // 扫一扫
            }else if(way == QQ){
                umShareUtils.qq();
            }else if(way == QQZone){
                umShareUtils.qzone();
            }
        }else{
            // "Yes" forwards the way so that onActivityResult can finish this same share once a
            // nickname is set; "no" leaves things unchanged.
            new YesOrNoDialog(InviteRedPacketActivity.this,new YesOrNoDialog.CallBack(){
                @Override
                public void no() {

                }

                @Override
                public void yes() {
                    ModifyNameActivity.startActivityForResult(InviteRedPacketActivity.this,way);
                }
            }).showDialog("当前用户还没有昵称，先去设置一个昵称吧","是","否");
        }

    }

    @Override
    public void onServerSuccess(int requestCode, String jsonStr, long time, Object tag) throws Exception {
        Gson gson = new Gson();
        switch (requestCode){
            case 207:

                // The whole reply is parsed before isSuccess is checked, so inviterDetails is
                // non-null even for a failure reply, and the error text comes from the same
                // object.
                inviterDetails = gson.fromJson(jsonStr, getInviterDetailByAccountId.class);
                if(inviterDetails.isSuccess()){
                    initInviterDetails(inviterDetails);
                }else{
                    ToastUtil.showShortToastBottom(inviterDetails.getError());
                }
                break;
        }


    }

    /**
     * Server errors are ignored, so inviterDetails keeps its previous value, null if no reply has
     * arrived, and the gated entries stay inert.
     */
    @Override
    public void onServerError(int requestCode, long time, Object tag) {

    }


    @Override
    public void onShareSuccess() {

    }
}
