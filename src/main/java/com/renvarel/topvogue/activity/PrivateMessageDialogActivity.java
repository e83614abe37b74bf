/*
 * Runs a one-to-one chat screen with the account passed in the launch intent. Stored messages for
 * that account are loaded from DatabaseHelper into messageList, which backs MessageAdapter. Text
 * and photo messages are saved to the database, appended to the list, and then handed to
 * MessageManager when a network is active. MessageManager callbacks then update each entry's send
 * state by matching ids. A separate ServerTask flow reads and toggles a collect status for the
 * target account, with the results routed by request codes 164, 157 and 121 in onServerSuccess.
 * onCreate must run initData before initMsgList, and initView before initValue and initListener,
 * because each step uses fields set by the one before it.
 */
package com.renvarel.topvogue.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.renvarel.common.util.Constants;
import com.renvarel.common.util.ServerTask;
import com.renvarel.common.util.UmAnalystUtils;
import com.renvarel.common.util.Utils;
import com.renvarel.topvogue.R;
import com.renvarel.topvogue.adapter.EmojiAdapter;
import com.renvarel.topvogue.adapter.MessageAdapter;
import com.renvarel.topvogue.db.DatabaseHelper;
import com.renvarel.topvogue.dialog.YesOrNoDialog;
import com.renvarel.topvogue.entity.response.BaseData;
import com.renvarel.topvogue.model.CollectionStatusRes;
import com.renvarel.topvogue.model.PrivateMessage;
import com.renvarel.topvogue.view.MessageManager;
import com.google.gson.Gson;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class PrivateMessageDialogActivity extends BaseActivity implements
        View.OnClickListener, MessageAdapter.ResendCallBack, MessageManager.MessageCallBack, ServerTask.ServerCallBack {
    private EditText inputText;
    private TextView send;
    /**
     * List shared with the adapter and changed by the send methods and the MessageManager
     * callbacks; it is assigned only in initMsgList, and only when an account is logged in.
     */
    private List<PrivateMessage> messageList;

    private ImageView rightImageView;

    /**
     * Name and photo fall back to "" in initData when the extras are missing; the id is used as
     * given.
     */
    private String tAccountName, tAccountPhoto, tAccountId;

    /**
     * msg holds the entry picked by long press, for deleteMessage; resentMessage holds the entry
     * for the resend dialog's yes() callback.
     */
    private PrivateMessage msg, resentMessage;

    private MessageAdapter adapter;
    private ListView msgListView;
    private ImageView openPhotoGallery;
    private ViewPager emojiViewPager;
    private LinearLayout emojiPageControlView;
    private View inputTypeView;
    private ImageView selectedPoint;
    private MessageManager messageManager;

    /**
     * The most recently created confirm dialog; the resend yes() callback reads this field to
     * cancel itself.
     */
    private YesOrNoDialog dialog;
    /**
     * Created in onCreate; getCollectStatus and handleFocusControl need it to be set first.
     */
    private ServerTask serverTask=null;
    /**
     * Changed only when a server response succeeds, never on the tap itself.
     */
    private boolean isCollect=false;

    private void checkDatabase() {
        DatabaseHelper helper = DatabaseHelper.getInstance();
        helper.checkDatabase();
    }

    /**
     * Only the database row is removed here; the visible entry is dropped when
     * deleteMessageSuccess is called back with the matching id.
     */
    private void deleteMessage() {
        DatabaseHelper.getInstance().deleteMessage(this, msg);
    }

    /**
     * Asks for the collect status between the target and the logged-in account; the answer comes
     * back to onServerSuccess under code 164. Needs Constants.currentAccount to be non-null.
     */
    private void getCollectStatus(){
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("leftId", tAccountId);
        params.put("rightId", Constants.currentAccount.ids);
        serverTask.asyncJson("getCollectStatus", params, 164,"im", false);
    }

    /**
     * Does nothing when no one is logged in. If not yet collected, it sends saveCollection (code
     * 157); otherwise it sends deleteCollection (code 121). Because isCollect flips only on a
     * successful reply, tapping again before the reply sends the same request again.
     */
    private void handleFocusControl(){
        if (Constants.currentAccount != null) {//当前用户已经登入了
            UmAnalystUtils.onEvent(this, "private_im_focus");
            if(isCollect==false){//当前没有收藏
                HashMap<String, Object> params = new HashMap<String, Object>();
                params.put("collect.publicId", tAccountId);
                params.put("collect.collectType", "2");
                params.put("collect.clientType", "2");
                params.put("collect.accountId", Constants.currentAccount.ids);
                serverTask.asyncJson("saveCollection", params,
                        157, "stylist");
            }else{
                HashMap<String, Object> params = new HashMap<String, Object>();
                params.put("publicId", tAccountId);
                params.put("accountId", Constants.currentAccount.ids);
                params.put("collectType", "2");
                serverTask.asyncJson("deleteCollection",params,121,"salon");
            }
        }
    }


    /**
     * Swaps which input is showing: if the emoji board is hidden, the board is shown and the
     * keyboard hidden; otherwise the reverse.
     */
    private void handleInputType(){
        if(!isEmojiBoradShow()){
            setEmojiBoradViewHidden(false);
            setKeyboardViewHidden(true);
        }else {
            setEmojiBoradViewHidden(true);
            setKeyboardViewHidden(false);
        }
    }

    /**
     * Shared by onCreate and onNewIntent, so a new intent retargets the title and id.
     */
    private void initData(Intent intent) {
        tAccountId = intent.getStringExtra("ACCOUNT_ID");

        tAccountName = intent.getStringExtra("ACCOUNT_NAME");
        if (TextUtils.isEmpty(tAccountName)) {//如果接收信息者的名称不存在的时候
            tAccountName = "";
        }

        tAccountPhoto = intent.getStringExtra("ACCOUNT_PHOTO");
        if (TextUtils.isEmpty(tAccountPhoto)) {//如果接收信息者的头像不存在的时候
            tAccountPhoto = "";
        }

        setActivityTitle(tAccountName.trim());//标题
        // Marks this contact's stored messages as read as soon as the screen opens or is
        // retargeted.
        setMessageIsRead(tAccountId);//消息已经读取
    }


    private void initListener() {
        rightImageView.setOnClickListener(this);

        send.setOnClickListener(this);
        openPhotoGallery.setOnClickListener(this);
        msgListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view,
                                           int position, long id) {
                // Kept in the field so the dialog's yes() can delete this exact entry.
                msg = (PrivateMessage) parent.getItemAtPosition(position);
                dialog = new YesOrNoDialog(PrivateMessageDialogActivity.this, new YesOrNoDialog.CallBack() {
                    @Override
                    public void yes() {
                        deleteMessage();
                    }

                    public void no() {

                    }
                });
                dialog.showDialog("是否删除信息");
                return true;
            }
        });

        // Losing focus hides both the keyboard and the emoji board. Gaining focus while the board
        // is open closes the board, so only one input shows at a time.
        inputText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    hideKeyboard();
                } else if (isEmojiBoradShow()) {
                    setEmojiBoradViewHidden(true);
                }
            }
        });

        // The back button shares onClick with the other controls.
        aQuery.id(R.id.left_btn).clicked(this);

    }


    /**
     * Loads every stored record for tAccountId, so initData must have run first. The new ArrayList
     * is replaced at once by the returned list; with no logged-in account, messageList stays null.
     */
    private void initMsgList() {
        DatabaseHelper dbHelper = DatabaseHelper.getInstance();
        if (Constants.currentAccount != null) {
            messageList = new ArrayList<PrivateMessage>();
            messageList = dbHelper.getMessageRecord(tAccountId);//得到这个联系人的所有信息
        }
        adapter = new MessageAdapter(this, messageList);
    }

    /**
     * Adds one dot per emoji page. The first dot starts as the selected one at alpha 0.6, and
     * onPageSelected moves that mark later.
     */
    private void initPageControl(int count) {
        for (int i = 0; i < count; i++) {
            ImageView point = (ImageView) inflater.inflate(
                    R.layout.page_control_point_layout, emojiPageControlView,
                    false);
            if (point != null) {
                emojiPageControlView.addView(point);
            }
        }
        selectedPoint = (ImageView) emojiPageControlView.getChildAt(0);
        selectedPoint.setAlpha(0.6f);
    }

    /**
     * Registered first so this open chat receives message events ahead of other listeners.
     */
    private void initValue() {
        //把当前界面的监听者放在监听列表的最前面
        messageManager = MessageManager.getInstance();
        messageManager.addListnerToFirst(this);

        msgListView.setAdapter(adapter);
        // Selecting the position equal to the size scrolls the list to the newest message at the
        // bottom; the send paths and addMessageIntoDBSuccess repeat this after each append.
        msgListView.setSelection(messageList.size());

    }

    /**
     * emojiPageControlView must be looked up before initPageControl runs. The page listener only
     * reads it later, when a page is selected.
     */
    private void initView() {
        rightImageView = (ImageView)findViewById(R.id.right_img);
        msgListView = (ListView) findViewById(R.id.msg_list_view);
        inputText = (EditText) findViewById(R.id.input_text);
        send = (TextView) findViewById(R.id.send);
        msgListView = (ListView) findViewById(R.id.msg_list_view);
        openPhotoGallery = (ImageView) findViewById(R.id.photo_btn);
        emojiViewPager = (ViewPager) findViewById(R.id.emoji_viewpager);
        emojiViewPager.setAdapter(new EmojiAdapter(this, inputText));
        emojiViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                // Dims the old dot and highlights the new one. For example, a swipe from page 0 to
                // page 2 sets dot 0 to 0.3 and dot 2 to 0.6.
                selectedPoint.setAlpha(0.3f);
                selectedPoint = (ImageView) emojiPageControlView
                        .getChildAt(position);
                if (selectedPoint != null) {
                    selectedPoint.setAlpha(0.6f);
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        inputTypeView = findViewById(R.id.emoji_view);
        inputTypeView.setOnClickListener(this);
        emojiPageControlView = (LinearLayout) findViewById(R.id.page_control);
        initPageControl(emojiViewPager.getAdapter().getCount());
    }

    /**
     * The pager alone decides whether the board counts as shown; the dot row is shown and hidden
     * together with it.
     */
    private boolean isEmojiBoradShow() {
        return emojiViewPager.getVisibility() == View.VISIBLE;
    }


    /**
     * Follows the same steps as sendTextMessage, but the content is a local file path and the type
     * is "photo_msg".
     */
    private void sendPhotoMessage(String photoPath) {
        UmAnalystUtils.onEvent(PrivateMessageDialogActivity.this,
                "send_message_count_private_im");

        PrivateMessage message = new PrivateMessage(photoPath,
                PrivateMessage.MESSAGE_SEND);

        message.setTargetId(tAccountId);//设置接收者的Id
        message.setMyId(Constants.currentAccount.ids);//设置发送者的ID
        message.setMessageType("photo_msg");

        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
                .format(new Date());
        message.setTime(time);
        message.setSendState(PrivateMessage.TYPE_SENDING);//正在发送

        message.setFromUserPhoto(tAccountPhoto);//发送对象头像
        message.setFromUserName(tAccountName);//发送对象姓名
        message.setIsRead(1);

        //得到网络连接   网络信息
        ConnectivityManager connectMgr = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        // With no active network, the message is still stored and shown, but it is marked failed
        // and never handed to MessageManager; it can be sent again later through showResendDialog.
        NetworkInfo info = connectMgr.getActiveNetworkInfo();
        if (info == null) {//网络没有连接
            showNetError();
            message.setSendState(PrivateMessage.TYPE_SEND_FAILED);
        }

        // The database id becomes the message id, which the callbacks later compare through
        // messageIdEqualToPrivateMessageId to find this entry.
        long id = DatabaseHelper.getInstance().addMessageIntoDB(message, this);
        message.setId(id);

        messageList.add(message);//显示到聊天窗口
        adapter.notifyDataSetChanged();
        msgListView.setSelection(messageList.size());

        if (info != null) {//如果网络连接，那么就发送信息
            messageManager.sendPhotoMessage(this, message);
        }
    }

    /**
     * Input that is empty or has no text is ignored, and the field is cleared only after a message
     * is built.
     */
    private void sendTextMessage() {
        if (!TextUtils.isEmpty(inputText.getText())) {//文本如果不为空
            UmAnalystUtils.onEvent(PrivateMessageDialogActivity.this,
                    "send_message_count_private_im");

            ConnectivityManager connectMgr = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
            NetworkInfo info = connectMgr.getActiveNetworkInfo();


            String text = inputText.getText().toString();
            PrivateMessage message = new PrivateMessage(text,
                    PrivateMessage.MESSAGE_SEND);

            message.setTargetId(tAccountId);//设置接收者的Id
            message.setMyId(Constants.currentAccount.ids);//设置发送者的ID

            message.setMessageType("text_msg");

            String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
                    .format(new Date());
            message.setTime(time);

            message.setSendState(PrivateMessage.TYPE_SENDING);//正在发送

            message.setFromUserPhoto(tAccountPhoto);//发送对象头像
            message.setFromUserName(tAccountName);//发送对象姓名

            message.setIsRead(1);

            if (info == null) {//网络没有连接
                showNetError();
                message.setSendState(PrivateMessage.TYPE_SEND_FAILED);
            }

            // The id is stored before the message is shown, so a later callback for this message
            // can match it.
            long id = DatabaseHelper.getInstance().addMessageIntoDB(message, this);
            message.setId(id);

            messageList.add(message);//显示到聊天窗口
            adapter.notifyDataSetChanged();

            msgListView.setSelection(messageList.size());
            inputText.setText("");

            if (info != null) {//如果网络连接，那么就发送信息
                messageManager.sendTextMessage(this, message);
            }
        }
    }

    /**
     * The button icon shows what a tap will switch to: emoji while the board is hidden, keyboard
     * while it is shown.
     */
    private void setEmojiBoradViewHidden(boolean isHidden) {
        if (isHidden) {
            emojiPageControlView.setVisibility(View.GONE);
            emojiViewPager.setVisibility(View.GONE);
            inputTypeView.setBackgroundResource(R.drawable.input_emoji_selector);
        } else {
            // Clearing focus first fires the focus listener, which calls hideKeyboard and hides
            // the board. The board is then made visible afterwards; in the reverse order, that
            // listener would hide the board that had just been shown.
            inputText.clearFocus();
            emojiPageControlView.setVisibility(View.VISIBLE);
            emojiViewPager.setVisibility(View.VISIBLE);
            inputTypeView
                    .setBackgroundResource(R.drawable.input_keyboard_selector);

        }
    }

    private void setKeyboardViewHidden(boolean isHidden) {
        InputMethodManager im = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        if (isHidden) {
            im.hideSoftInputFromWindow(inputText.getWindowToken(), 0);
        } else {
            // Focus is forced onto the input before the keyboard is asked for, since showSoftInput
            // targets the view that has focus.
            inputText.setFocusable(true);
            inputText.setFocusableInTouchMode(true);
            inputText.requestFocus();
            im.showSoftInput(inputText, InputMethodManager.SHOW_FORCED);
        }
    }

    private void setMessageIsRead(String accountId){
        DatabaseHelper helper = DatabaseHelper.getInstance();
        helper.setMessageIsRead(accountId);
    }

    /**
     * Launch helper; these extra keys must match the ones initData reads.
     */
    public static void startActivity(Activity fromActivi, String name,
                                     String accountId, String accountPhoto) {
        Intent intent = new Intent(fromActivi, PrivateMessageDialogActivity.class);
        intent.putExtra("ACCOUNT_NAME", name);
        intent.putExtra("ACCOUNT_ID", accountId);
        intent.putExtra("ACCOUNT_PHOTO", accountPhoto);
        startActivityWithAnim(fromActivi, intent);
    }

    /**
     * Redraws the follow icon from isCollect; it is called only after a server reply sets that
     * flag.
     */
    private void updateRightImageViewStatus(){
        if(isCollect){//如果已经收藏了
            rightImageView.setImageResource(R.drawable.attention_on_selector);
        }else{//如果没有收藏
            rightImageView.setImageResource(R.drawable.attention_off_selector);

        }
    }

    @Override
    public void addMessageIntoDBSuccess(PrivateMessage message) {
        if (message != null) {
            messageList.add(message);
            adapter.notifyDataSetChanged();
            msgListView.setSelection(messageList.size());
        }
    }

    /**
     * Removes only the first entry whose id matches, then stops; the adapter is refreshed even
     * when nothing matched.
     */
    @Override
    public void deleteMessageSuccess(PrivateMessage msg) {
        for (int i = 0; i < messageList.size(); ++i) {
            PrivateMessage oldMsg = messageList.get(i);
            if (oldMsg.messageIdEqualToPrivateMessageId(msg)) {
                messageList.remove(oldMsg);
                break;
            }
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void finish() {
        super.finish();
        messageManager.removeListener(this);
    }

    @Override
    public String getTargetAccountId() {
        return tAccountId;
    }

    @Override
    public void hideKeyBoard() {
        hideKeyboard();
    }

    /**
     * Hides the keyboard and the emoji board together; it is used on back, stop, destroy and loss
     * of focus.
     */
    public void hideKeyboard() {
        setKeyboardViewHidden(true);
        setEmojiBoradViewHidden(true);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == Constants.REQUEST_CODE
                && resultCode == RESULT_OK) {//代表回调成功
            // A null extras bundle ends the handling without sending anything.
            Bundle bundle = data.getExtras();
            if (bundle == null) {
                return;
            }
            String[] btmPaths = bundle
                    .getStringArray("btmPaths");
            // Each non-empty path becomes its own photo message, sent in array order. For example,
            // ["a.jpg", "", "b.jpg"] sends two messages, and the empty entry is skipped.
            for (int k = 0; k < btmPaths.length; k++) {//上传的照片数量
                String bmPath = btmPaths[k];
                if (bmPath == null || bmPath.equals("")) {
                    continue;
                }
                sendPhotoMessage(bmPath);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_btn:
                hideKeyboard();
                finish();
                break;
            case R.id.right_img:
                handleFocusControl();
                break;
            case R.id.photo_btn:
                // Opens the gallery picker with REQUEST_CODE, 6 and null as given; the result
                // returns to onActivityResult.
                PublishByGalleryActivity.startActivityForResult(PrivateMessageDialogActivity.this,
                        Constants.REQUEST_CODE, 6, null);
                break;
            case R.id.emoji_view:
                handleInputType();
                break;
            case R.id.send:
                sendTextMessage();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setActivityContentView(R.layout.private_message_dialog_layout);
        checkDatabase();
        initData(getIntent());
        initMsgList();
        initView();
        initValue();
        initListener();
        // Created after the views exist because its replies touch rightImageView, and before
        // getCollectStatus, which uses it.
        serverTask=new ServerTask(this);
        getCollectStatus();
        // The follow button stays hidden until the 164 reply reports that the target can be
        // collected.
        rightImageView.setVisibility(View.GONE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters from MessageManager, asks it to schedule an "outer_time" fetch, and marks
        // this contact read in both the database and the manager.
        hideKeyboard();
        messageManager.removeListener(this);
        messageManager.scheduleGetMessage("outer_time");
        setMessageIsRead(tAccountId);
        messageManager.makeMessageIsRead(tAccountId);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Only the extras are re-read; messageList and the adapter still hold the earlier
        // contact's records.
        initData(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MessageManager manager = MessageManager.getInstance();
        // Asks for an "inner_time" fetch while this chat is in front and marks the contact read;
        // showResendDialog also calls this method directly.
        manager.scheduleGetMessage("inner_time");
        manager.makeMessageIsRead(tAccountId);
    }

    @Override
    public void onServerError(int code, long time, Object extra) {

    }

    @Override
    public void onServerSuccess(int code, String response, long time,
                                Object extra) throws Exception {
        // Replies are told apart by the request code passed to asyncJson: 157 is save, 164 is
        // status and 121 is delete.
        switch (code) {
            case 157:
            {
                BaseData result=new Gson().fromJson(response, BaseData.class);
                if(result.isSuccess()) {
                    isCollect = true;
                    updateRightImageViewStatus();
                }else{
                    Utils.showLongThoast(this,result.getError());
                }
                break;
            }

            case 164:{
                CollectionStatusRes collectionStatusRes=new Gson().fromJson(response,CollectionStatusRes.class);
                if(collectionStatusRes.isSuccess()){
                    // For example, canBeCollect 1 with isCollect 0 shows the button with the off
                    // icon, while canBeCollect 0 hides the button whatever isCollect holds.
                    if(collectionStatusRes.canBeCollect>0){
                        rightImageView.setVisibility(View.VISIBLE);
                        if(collectionStatusRes.isCollect>0)
                            isCollect=true;
                        else
                            isCollect=false;
                        updateRightImageViewStatus();
                    }else{
                        rightImageView.setVisibility(View.GONE);
                    }
                }
                break;
            }

            case 121:{
                BaseData result=new Gson().fromJson(response, BaseData.class);
                if(result.isSuccess()) {
                    isCollect = false;
                    updateRightImageViewStatus();
                }else{
                    Utils.showLongThoast(this,result.getError());
                }
                break;
            }
        }

    }

    @Override
    protected void onStop() {
        super.onStop();
        hideKeyboard();
    }

    @Override
    public void sendMessageFailed(PrivateMessage failedMsg) {
        // Marks the matching entry failed so the adapter can show it; entries are matched by id,
        // not by reference.
        for (PrivateMessage msg : messageList) {
            if (msg.messageIdEqualToPrivateMessageId(failedMsg)) {
                msg.setSendState(PrivateMessage.TYPE_SEND_FAILED);
                break;
            }
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void sendMsgSuccess(PrivateMessage msg) {
        for (PrivateMessage mgs : messageList) {
            if (mgs.messageIdEqualToPrivateMessageId(msg)) {
                mgs.setSendState(PrivateMessage.TYPE_SEND_SUCCESS);

                // Photo entries get their local path replaced by the thumbnail path returned in
                // the callback message, along with the original photo path.
                if (mgs.getThumbPhotoPath() != null) {
                    mgs.setContent(msg.getThumbPhotoPath());
                    mgs.setThumbPhotoPath(msg.getThumbPhotoPath());
                    mgs.setOriginalPhotoPath(msg.getOriginalPhotoPath());
                }

                break;
            }
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void showNetError() {
        showLongThoast(R.string.net_error);
    }

    @Override
    public void showResendDialog(PrivateMessage resentMsg) {
        resentMessage = resentMsg;
        dialog = new YesOrNoDialog(this, new YesOrNoDialog.CallBack() {
            @Override
            public void yes() {
                onResume();
                dialog.cancel();

                if (resentMessage.getMessageType().equals(
                        "text_msg"))
                    messageManager.sendTextMessage(PrivateMessageDialogActivity.this,
                            resentMessage);
                if (resentMessage.getMessageType().equals(
                        "photo_msg"))
                    messageManager.sendPhotoMessage(PrivateMessageDialogActivity.this,
                            resentMessage);
            }

            public void no() {

            }
        });
        dialog.showDialog("是否重新发送");
    }

}
