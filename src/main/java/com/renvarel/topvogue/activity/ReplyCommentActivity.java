/*
 * Loads one service comment for a project and lets the user post a reply to it. startActivity
 * passes the project id and reply type in the intent. onCreate binds the views, then getDate
 * requests the comment. The 154 response is parsed into serviceComment and drawn in contentLayout.
 * The reply button sends saveReplyProductComment with code 155, built from fields of that stored
 * comment, so a reply can only go out after the comment has loaded. A successful reply notifies
 * every observer in the static map, and any non-empty reply response closes the screen.
 */
package com.renvarel.topvogue.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.renvarel.common.util.ServerTask;
import com.renvarel.common.util.Utils;
import com.renvarel.topvogue.R;
import com.renvarel.topvogue.adapter.ItemServiceCommentsAdapter;
import com.renvarel.topvogue.model.ServiceComment;
import com.renvarel.topvogue.model.SingleComment;
import com.renvarel.topvogue.view.list.ListViewBuilder;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 艺人评论回复
 */
public class ReplyCommentActivity extends BaseActivity implements View.OnClickListener,ServerTask.ServerCallBack{
	private ListViewBuilder commentAdapter = null;
	private ImageView replyBtn;
	private EditText replyContent;
	private RelativeLayout contentLayout;
	/**
	 * Built with this activity as its callback; the request codes 154 and 155 given to asyncJson
	 * select the branch taken in onServerSuccess.
	 */
	private ServerTask serverTask = new ServerTask(this, this);
	/**
	 * Null until the 154 response sets it; commitComment refuses to send while it is null.
	 */
	private ServiceComment serviceComment;//保存当前服务评论对象
	/**
	 * Static, so all instances share it; each getDate overwrites it from the intent, using 0 when
	 * the extra is absent.
	 */
	private static int REPLY_TYPE = 0;//回复类型，随回复请求提交
	
	/**
	 * Static registry keyed by caller-chosen strings; an entry stays until removeObserver is
	 * called, independent of any one activity instance.
	 */
	public static HashMap<String, ReplyCommentObserver> replyCommentObservers = new HashMap<String, ReplyCommentObserver>();

	public interface ReplyCommentObserver{
		public void replySuccess();
	}
	
	/**
	 * A null observer is ignored, and an existing key is replaced by the new observer.
	 */
	public static void addObserver(String key, ReplyCommentObserver observer) {
		if (observer != null)
			replyCommentObservers.put(key, observer);
	}
	
	/**
	 * A null key is ignored.
	 */
	public static void removeObserver(String key) {
		if (key != null) {
			replyCommentObservers.remove(key);
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setActivityContentView(R.layout.reply_comment_layout);
		setActivityTitle(R.string.reply_comment_title);
		initView();
		getDate();
	}
	
	/**
	 * 传递启动页面
	 * @param activity
	 * @param projectId 服务项目Id
	 * @param replyType 回复类型
	 */
	public static void startActivity(Activity activity, String projectId, int replyType) {
		// These extra keys must match the ones read back in getDate.
		Intent intent = new Intent(activity, ReplyCommentActivity.class);
		intent.putExtra("key_project_id", projectId);
		intent.putExtra("replyType", replyType);
		startActivityWithAnim(activity, intent);
	}
	
	/**
	 * Caps the reply at 100 characters, counted after trimming. Example: pasting 105 characters
	 * sets the text to the first 100 of the trimmed string and moves the cursor to the end.
	 * setText re-enters afterTextChanged, but the length is then at most 100, so it stops. Text
	 * within the limit keeps its surrounding spaces.
	 */
	public class myTextWatcher implements TextWatcher
	{

		@Override
		public void afterTextChanged(Editable s) {
			String str = replyContent.getText().toString().trim();
			if( str.length()>100)
			{
				replyContent.setText(str.substring(0, 100));
				replyContent.setSelection(100);
				Utils.showThoast(ReplyCommentActivity.this, R.string.input_over);
			}
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {}
		
	}
	
	/**
	 * 初始化页面
	 */
	public void initView() {
		replyContent = (EditText)findViewById(R.id.reply_content);
		replyBtn = (ImageView) findViewById(R.id.reply_btn);
		contentLayout = (RelativeLayout) findViewById(R.id.content_layout);
		replyBtn.setOnClickListener(this);
		replyContent.addTextChangedListener(new myTextWatcher());
	}

	/**
	 * 获取页面信息
	 */
	public void getDate() {
		Intent intent = getIntent();
		String projectId = intent.getStringExtra("key_project_id");
		// Read before the id check, so the static type is updated even when the screen closes
		// early.
		REPLY_TYPE = intent.getIntExtra("replyType", 0);
		// Without a project id there is nothing to load, so the screen closes before any request
		// is made.
		if (TextUtils.isEmpty(projectId)) {
			finish();
			return;
		}
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("order_product_id", projectId);
		serverTask.asyncJson("getProductComment", params, 154, "salon");
	}

	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.reply_btn:
			commitComment();
			break;
		default:
			break;
		}
	}

	/**
	 * 回复评论
	 */
	private void commitComment() {
		String content = replyContent.getText().toString().trim();
		if (TextUtils.isEmpty(content)) {
			Utils.showThoast(this, R.string.please_input);
			return;
		}
		// Still null if the 154 response has not arrived or carried no comment.
		if(serviceComment==null){
			Utils.showThoast(this, "请求参数出错！");
			return;
		}
		HashMap<String, Object> params=new HashMap<String, Object>();
		// The reply reuses the loaded comment's account, stylist and salon ids, and the comment's
		// own ids value becomes product_comment_id.
		params.put("productCommentReply.account_id", serviceComment.account_id);
		params.put("productCommentReply.stylist_account_id", serviceComment.stylist_account_id);
		params.put("productCommentReply.salon_id", serviceComment.salon_id);
		params.put("productCommentReply.reply_type", REPLY_TYPE);
		params.put("productCommentReply.product_comment_id", serviceComment.ids);
		params.put("productCommentReply.reply_content", content);
		serverTask.asyncJson("saveReplyProductComment", params, 155, "salon");
	}
	
	@Override
	public void onServerSuccess(int requestCode, String result, long time,
			Object obj) throws Exception {
		switch (requestCode) {
		// The comment is stored before status is checked; the list and hint are drawn only when
		// status is 1.
		case 154:
			if (!TextUtils.isEmpty(result)) {
				Gson gson = new Gson();
				SingleComment bean = gson.fromJson(result, SingleComment.class);
				serviceComment = bean.productComment;
				if (bean.status == 1) {
					ArrayList<ServiceComment> list = new ArrayList<ServiceComment>();
					list.add(serviceComment);
					updatePage(list);
				}
			}
			break;
		case 155:
			if (!TextUtils.isEmpty(result)) {
				JSONObject json = new JSONObject(result);
				if (json.getInt("status") == 1) {
					Utils.showThoast(this, R.string.reply_success);
					
					// Every registered observer is called, in HashMap iteration order, which is
					// unspecified.
					for (Map.Entry<String, ReplyCommentObserver> reply : replyCommentObservers
							.entrySet()) {
						reply.getValue().replySuccess();
					}
				} else {
					// Falls back to the generic failure text when the error field is absent or
					// JSON null.
					Utils.showThoast(this, json.isNull("error") ? getString(R.string.reply_fail) : json.getString("error"));
				}
				// Closes on both success and failure; an empty result skips this branch and leaves
				// the screen open.
				finish();
			}
			break;
		default:
			break;
		}

	}

	/**
	 * Transport errors show no message and leave the screen unchanged.
	 */
	@Override
	public void onServerError(int requestCode, long time, Object obj) {}

	/**
	 * 初始化页面
	 * @param serviceComments
	 */
	private void updatePage(ArrayList<ServiceComment> serviceComments) {
		if (serviceComments != null){
			// Only the first element is read; the 154 branch, the sole caller, always passes a
			// list of exactly one. The hint's placeholder is filled with the commenter's
			// account_name.
			replyContent.setHint(String.format(getString(R.string.reply_hint), serviceComments.get(0).account_name));
			// A new builder is created on each call, attached to contentLayout with the
			// single-comment row layout.
			commentAdapter = new ListViewBuilder(this, contentLayout, null, 
					R.layout.single_comment_layout, new ItemServiceCommentsAdapter(154));
			commentAdapter.appendDataList(serviceComments, true);
			commentAdapter.notifyDataSetChanged(false);
		}
	}
}
