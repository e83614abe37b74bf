/*
 * Shows a paged list of comments for one project, salon or stylist, chosen by the typeId and id in
 * the launch intent. initParams maps the type to an endpoint, a parameter name and a page key.
 * initView wires a list helper with pull-to-refresh and load-more, and requestComment asks for
 * pages of ten. Every server reply is parsed as a ServiceCommentPage; page 1 is loaded with a true
 * flag and later pages are appended. Requests depend on the fields initParams sets, so it has to
 * run first.
 */
package com.renvarel.topvogue.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.renvarel.common.util.Constants;
import com.renvarel.common.util.ServerTask;
import com.renvarel.common.util.Utils;
import com.renvarel.topvogue.R;
import com.renvarel.topvogue.adapter.ItemServiceCommentsAdapter;
import com.renvarel.topvogue.model.ServiceCommentPage;
import com.renvarel.topvogue.view.list.ListView;
import com.renvarel.topvogue.view.list.ListViewHelper;
import com.google.gson.Gson;

import java.util.HashMap;

/***
 * 服务评论
 */
public class ServiceCommentsActivity extends BaseActivity implements ServerTask.ServerCallBack{


    private com.renvarel.topvogue.view.list.ListView commentList;

    private ListViewHelper commentAdapter = null;

    protected int visibleLastIndex = 0;
    protected int visibleItemCount;

    private String rId;
    private int typeId;
    private ServerTask serverTask = new ServerTask(this,this);
    /**
     * Last page received; onLoadMore reads its pageNumber to pick the next page, so load-more
     * depends on at least one reply having arrived.
     */
    private ServiceCommentPage serviceCommentPage;
    private String commPath;
    private String pageKey;
    private String paramsKey;

    /**
     * Type 134 selects product comments, 149 salon comments and 143 stylist comments; any other
     * value leaves commPath, paramsKey and pageKey unchanged.
     */
    private void getRequestPath(int type){
        switch (type){
            case 134://项目
                commPath = "getPageProductComment";
                paramsKey ="productId";
                pageKey = "product";
                break;
            case 149://门店
                commPath = "getPageSalonComment";
                paramsKey ="salonId";
                pageKey = "salon";
                break;
            case 143://理发师
                commPath = "getPageStylistComment";
                paramsKey ="stylistAccountId";
                pageKey = "stylist";
                break;
        }
    }

    private void initParams(Intent intent){
        rId = intent.getStringExtra("key_project_id");
        typeId = intent.getIntExtra("typeId",0);
        // A missing id, or a typeId of 0, closes the screen; 0 is also the default when the extra
        // is absent.
        if (TextUtils.isEmpty(rId) || typeId == 0){
            finish();
        }else{
           getRequestPath(typeId);
        }

    }

    private void initView() {

        commentList = (com.renvarel.topvogue.view.list.ListView) findViewById(R.id.comment_list);
        // ItemServiceCommentsAdapter receives typeId, so initParams must have run before this.
        commentAdapter = new ListViewHelper(this,commentList,R.layout.single_comment_layout,
                new ItemServiceCommentsAdapter(typeId));

        //打开下拉刷新和上拉加载功能
        commentAdapter.openRefreshAndLoadMore(new com.renvarel.topvogue.view.list.ListView.CallBack(){
            @Override
            public void onRefresh() {//下拉刷新时调用
                requestComment(1,false);

            }
            @Override
            public void onLoadMore() {//上拉加载时调用
                  // Example: after page 2 has loaded, pulling up asks for page 3.
                  requestComment(serviceCommentPage.pageNumber + 1,false);

            }
            @Override
            public boolean isOpenLoadMore() {
                return true;
            }
            @Override
            public boolean isOpenRefresh() {
                return true;
            }
        });
    }



    /**
     * The id goes under the key chosen by getRequestPath, for example salonId for type 149. The
     * signed-in account id is added only when one exists. Every call uses request id 134, whatever
     * the comment type.
     */
    private void requestComment(int pageNum,boolean isGetEnd) {
        HashMap<String, Object> data = new HashMap<>();
        data.put(paramsKey,rId);
        data.put("pageNumber", pageNum);
        data.put("pageSize", 10);
        data.put("imei",Utils.getIMEI());
        if(Constants.currentAccount != null){
            data.put("account_id", Constants.currentAccount.ids);
        }
        serverTask.asyncJson(commPath, data, 134,pageKey, isGetEnd);
    }


    /**
     * typeId must be 134, 149 or 143 for getRequestPath to set an endpoint.
     */
    public static void startActivity(Activity activity, String props,int typeId) {
        Intent intent = new Intent(activity, ServiceCommentsActivity.class);
        intent.putExtra("key_project_id",props);
        intent.putExtra("typeId",typeId);
        BaseActivity.startActivityWithAnim(activity,intent);
    }

    /**
     * Page 1 is passed with an extra true flag, both on first load and on refresh; other pages are
     * added after the rows already shown.
     */
    private void updatePage() {
        if (serviceCommentPage.pageNumber == 1) {
            commentAdapter.appendDataList(serviceCommentPage.list, true);
        } else {
            commentAdapter.appendDataList(serviceCommentPage.list);
        }
        commentAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setActivityTitle(R.string.more_comments);
        super.setActivityContentView(R.layout.service_comments_layout);
        initParams(getIntent());
        initView();
        requestComment(1,true);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        initParams(intent);
        requestComment(1,true);
    }

    @Override
    public void onServerError(int requestId, long transId, Object args) {
        // Ends the pull state after a failed request, passing false just as a reply on the last
        // page does.
        commentAdapter.pullReset(false);
    }

    @Override
    public void onServerSuccess(int requestId, String responseString, long transId, Object args) {
        // The request id is not checked, so every reply is read as a comment page.
        serviceCommentPage = new Gson().fromJson(responseString,ServiceCommentPage.class);
        // The flag is true while pages remain. For example, pageNumber 2 of totalPage 3 gives
        // true, and pageNumber 3 of 3 gives false.
        commentAdapter.pullReset(serviceCommentPage.pageNumber < serviceCommentPage.totalPage);
        updatePage();
    }
}
