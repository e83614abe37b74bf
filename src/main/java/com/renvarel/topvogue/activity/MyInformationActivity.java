package com.renvarel.topvogue.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvarel.common.util.Constants;
import com.renvarel.common.util.Log4Trace;
import com.renvarel.common.util.ServerTask;
import com.renvarel.common.util.UmAnalystUtils;
import com.renvarel.topvogue.R;
import com.renvarel.topvogue.adapter.LetterAdapter;
import com.renvarel.topvogue.adapter.MyUnreadCommentAdapter;
import com.renvarel.topvogue.db.ChatRecordHelper;
import com.renvarel.topvogue.model.Letter;
import com.renvarel.topvogue.model.MyInformationPage;
import com.renvarel.topvogue.model.PrivateMessage;
import com.renvarel.topvogue.view.MessageManager;
import com.renvarel.topvogue.view.list.ListViewBuilder;
import com.renvarel.topvogue.view.tabbar.TabBar;
import com.renvarel.topvogue.view.tabbar.TabBarWhiteAndPink;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyInformationActivity extends BaseActivity implements ServerTask.ServerCallBack {
    private TabBarWhiteAndPink tabBar;
    private ListViewBuilder letterBuilder;
    // 评论未读
    private ListViewBuilder commentBuilder;
    private TextView tips;
    private List<Object> letters;

    private Gson gson = new Gson();
    private ServerTask serverTask = new ServerTask(this, this);
    private MessageManager manager;


    private void initData() {
        tabBar.selectedItem(0);
    }

    private void requestComments() {
        Map<String, Object> params = new HashMap<>();
        params.put("pageNumber", 1);
        params.put("pageSize" , 100);
        params.put("accountId", Constants.currentAccount.ids);
        serverTask.asyncJson("getPageComment", params, 77, "my");
        showTips(R.string.no_more_comment);
    }

    @SuppressWarnings("unchecked")
    private void requestLetters() {
        if (letters == null) {//默认加载正常的列表
            letterBuilder.appendDataList(ChatRecordHelper.getLetterList(), true);
            letterBuilder.notifyDataSetChanged(true);
            letters = letterBuilder.getListData();
            manager.addListener(mCallBack);// 添加消息监控
        }
        showTips(R.string.no_more_letter);
    }

    /**
     * 处理私聊信息
     * 
     * @param message
     * @param actionType <li> 1 发送成功或失败 <li> 2 删除消息 <li> 3 添加新消息
     */
    @SuppressWarnings("unchecked")
    private void updateLetterList(PrivateMessage message, int actionType) {
        int i = 0;
        for (Letter letter : (List<Letter>) (List<?>) letters) {
            if (letter.toId.equals(message.getTargetId())) {// 找到该条私聊
                switch (actionType) {
                case 1:// 发送成功或失败
                    letter.content = message.getContent();
                    letter.type = message.getMessageType();
                    letter.isRead = 0;// 0不影响未读消息
                    letter.flag = 1;
                    letter.createtime = message.getTime();
                    letterBuilder.updateItemByIdx(i);// 建议更改单个UI方法
                    break;
                case 3:// 添加新消息
                    letter.content = message.getContent();
                    letter.type = message.getMessageType();
                    if (message.getIsRead() == 0) {// 如果是未读消息，标志位+1
                        letter.isRead += 1;
                    }
                    letter.flag = 0;
                    letter.createtime = message.getTime();
                    letterBuilder.updateItemByIdx(i);// 建议更改单个UI方法
                    break;
                case 2:// 删除消息
                    Letter newestLetter = ChatRecordHelper.getLetter(message.getTargetId());
                    if (newestLetter == null) {// 如果最新的列表没找到该人聊天，直接删除这条记录
                        letterBuilder.removeItemByIndex(i);// 删除该条
                    } else {// 从数据库取出最新的记录
                        newestLetter.isRead = 0;// 0不影响未读消息
                        letterBuilder.updateItemByIdx(i);// 建议更改单个UI方法
                    }
                    break;
                }
                return;
            }
            i++;
        }
        Letter addLetter = new Letter(message);
        letterBuilder.appendDataRow(addLetter);
        letterBuilder.notifyDataSetChanged(false);
    }

    @Override
    public void finish() {
        super.finish();
        manager.removeListener(mCallBack);
    }


    public void initView() {
        this.tips = (TextView) findViewById(R.id.information_tips);
        this.tabBar = new TabBarWhiteAndPink(this, (LinearLayout) findViewById(R.id.tab_bar_layout),
                new TabBar.CallBack() {
                    @Override
                    public void onClick(int index) {
                        switch (index) {
                        case 0:// 私信
                            requestLetters();
                            break;
                        case 1:// 评论
                            requestComments();
                            break;
                        default:
                            break;
                        }
                    }
                });

        LinearLayout letterListView = (LinearLayout) findViewById(R.id.letter_list);
        LinearLayout commentListView  = (LinearLayout) findViewById(R.id.comment_list);

        this.tabBar.drawTabBar(new String[] {getString(R.string.my_letter), getString(R.string.unread_comment)}, new int[] {0, Constants.homePageInfo.getUnreadRU()});
        this.tabBar.delegation(new View[] { letterListView, commentListView });

        this.commentBuilder = new ListViewBuilder(this, commentListView, null, R.layout.barber_unread_comment_item,
                new MyUnreadCommentAdapter());

        this.letterBuilder = new ListViewBuilder(this, letterListView, null, R.layout.letter_item, 
                new LetterAdapter());
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        super.setActivityContentView(R.layout.me_information_layout);
        super.setActivityTitle(R.string.my_message);
        super.setActivityRightTitle(R.string.send_private_message, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                UmAnalystUtils.onEvent(MyInformationActivity.this, "send_message_my_message");
                Intent intent = new Intent(MyInformationActivity.this, SelectPersonActivity.class);
                MyInformationActivity.this.startActivityWithOutAnim(intent);
            }
        });

        this.manager = MessageManager.getInstance();
        this.initView();
        this.initData();
    }


    private MessageManager.MessageCallBack mCallBack = new MessageManager.MessageCallBack() {

        @Override
        public void addMessageIntoDBSuccess(PrivateMessage message) {//添加新消息但未未读状态
            updateLetterList(message, 3);
        }


        @Override
        public void sendMsgSuccess(PrivateMessage message) {
            updateLetterList(message, 1);
        }

        @Override
        public void sendMessageFailed(PrivateMessage message) {
            updateLetterList(message, 1);
        }

        @Override
        public void deleteMessageSuccess(PrivateMessage message) {
            updateLetterList(message, 2);
        }


        @Override
        public String getTargetAccountId() {
            return null;
        }
    };

 

    @Override
    protected void onDestroy() {
        super.onDestroy();
        manager.scheduleGetMessage("outer_time");
    }


    @Override
    protected void onResume() {
        super.onResume();
        manager.getUnreadPrivateMessage();
        manager.scheduleGetMessage("inner_time");
    }


    @Override
    public void onServerSuccess(int requestCode, String result, long uniquekey, Object tag) {
        switch (requestCode) {
            case 77:
                try {
                    MyInformationPage page = gson.fromJson(result, MyInformationPage.class);
                    updateComments(page);
                } catch (Exception e) {
                    Log4Trace.e(e);
                }
                break;
        }
    }

    @Override
    public void onServerError(int requestCode, long uniquekey, Object tag) {
        
    }

    public void showTips(int msgId) {
        this.tips.setVisibility(View.VISIBLE);
        this.tips.setText(msgId);
    }

    @SuppressWarnings({"rawtypes", "unchecked"})
    public void updateComments(MyInformationPage page) {
        List listComment = new ArrayList();
        if (page.comment != null && page.comment.list != null) {
            listComment.addAll(page.comment.list);
        }
        if (page.reply != null && page.reply.list != null) {
            listComment.addAll(page.reply.list);
        }

        this.commentBuilder.appendDataList(listComment, true);
        this.commentBuilder.notifyDataSetChanged(false);
    }

}
