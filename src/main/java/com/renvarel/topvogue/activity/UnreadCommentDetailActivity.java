/*
 * Shows one product comment together with its replies, for the comment id passed in the
 * "product_comment_id" extra. onCreate binds the two containers and then requests
 * "getProductCommentOrReply" through the shared ServerTask. onNewIntent repeats that request. The
 * response comes back in onServerSuccess, is parsed with Gson, and on success loadDetail draws the
 * comment record as a single row and its replies as a second list. A failed request leaves both
 * containers empty.
 */
package com.renvarel.topvogue.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.renvarel.common.util.ServerTask;
import com.renvarel.topvogue.R;
import com.renvarel.topvogue.adapter.ItemServiceCommentsAdapter;
import com.renvarel.topvogue.adapter.UnreadCommentDetailAdapter;
import com.renvarel.topvogue.model.UnreadCommentDetail;
import com.renvarel.topvogue.view.list.ListViewBuilder;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class UnreadCommentDetailActivity extends BaseActivity implements ServerTask.ServerCallBack{

	private LinearLayout commentDetail;
	private LinearLayout replyList;
	/**
	 * Built when the field is initialised, with this activity as both context and callback, so
	 * every reply from the server lands in onServerSuccess below.
	 */
	private ServerTask task = new ServerTask(this, this);

	private void initData(Intent intent) {
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("product_comment_id",intent.getStringExtra("product_comment_id"));
		// Request type 156 is handed back to the callbacks. onServerSuccess does not check it,
		// because this is the only request this screen sends.
		task.asyncJson("getProductCommentOrReply", map, 156, "my");

	}

	private void initView() {
		commentDetail = (LinearLayout) findViewById(R.id.comment_detail);
		replyList = (LinearLayout) findViewById(R.id.reply_list);
	}

	public static void startActivity(Activity activity,
			String product_comment_id) {
		Intent intent = new Intent(activity, UnreadCommentDetailActivity.class);
		intent.putExtra("product_comment_id", product_comment_id);
		startActivityWithAnim(activity, intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setActivityContentView(R.layout.unread_comment_detail_activity);
		super.setActivityTitle(R.string.receive_comment);
		initView();
		initData(getIntent());

	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Reads the id from the new intent, not from getIntent(), so the new comment is loaded
		// into the same screen.
		initData(intent);
	}

	private void loadDetail(UnreadCommentDetail detail){
		//加载评论内容
		ListViewBuilder dialogBuilder = new ListViewBuilder(this,
				commentDetail, null, R.layout.single_comment_layout,
				new ItemServiceCommentsAdapter(143));
		List detailVO = new ArrayList(1);
		// The replies are copied out before the field is cleared. The comment row is then built
		// without them, and the copy still feeds the reply list further down.
		ArrayList reply = new ArrayList(detail.record.replyList);
		detail.record.replyList = null;;
		detailVO.add(detail.record);
		dialogBuilder.appendDataList(detailVO, true);
		dialogBuilder.notifyDataSetChanged(false);
		// notifyDataSetChanged has just inflated the one comment row, so child 0 is that row. Its
		// ViewHolder is read from the final_holder_key tag so that the praise views and the bottom
		// line can be hidden.
		View dialogView = commentDetail.getChildAt(0);
		final ItemServiceCommentsAdapter.ViewHolder vh = (ItemServiceCommentsAdapter.ViewHolder) dialogView.getTag(R.id.final_holder_key);
		vh.bottomLine.setVisibility(View.GONE);
		vh.praiseIcon.setVisibility(View.GONE);
		vh.praiseNumLayout.setVisibility(View.GONE);

		//加载回复内容
		ListViewBuilder replyBuilder = new ListViewBuilder(this, replyList, reply, R.layout.unread_comment_detail_item, new UnreadCommentDetailAdapter());
		replyBuilder.notifyDataSetChanged(false);
	}


	@Override
	public void onServerSuccess(int requestType, String responseString,
			long runTime, Object extra) throws Exception {
		Gson gson = new Gson();
		UnreadCommentDetail detail = gson.fromJson(responseString, UnreadCommentDetail.class);
		// If the parsed response is not a success, nothing is drawn and no message is shown.
		if (detail.isSuccess()) {
			loadDetail(detail);
		}
	}

	@Override
	public void onServerError(int requestType, long runTime, Object extra) {
        
    }

}
