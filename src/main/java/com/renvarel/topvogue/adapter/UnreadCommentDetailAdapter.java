package com.renvarel.topvogue.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvarel.common.util.Utility;
import com.renvarel.topvogue.R;
import com.renvarel.topvogue.model.ReplyModel;
import com.renvarel.topvogue.view.list.IListView;
import com.renvarel.topvogue.view.list.ListViewItemBuilderAdapter;
import com.renvarel.topvogue.view.list.ListViewItemHolder;

/**
 * 描述: 未读消息-评论回复详情适配器<br/>
 */
public class UnreadCommentDetailAdapter extends ListViewItemBuilderAdapter {

	private Activity activity;

	@Override
	public void buildItem(IListView listView, View itemView, Object item, int position) {
		// The activity is fetched once, on the first row built.
		if (activity == null) {
			activity = listView.getActivity();
		}
		final ViewHolder viewHolder = (ViewHolder) getViewHolder(itemView);
		// A reply_type of 0 takes the photo and name from the salon. Any other value takes them
		// from the stylist.
		final ReplyModel replyInfo = (ReplyModel) item;
		/** 头像 */
		Utility.getInstance().setImage(activity, viewHolder.headPhoto, replyInfo.reply_type == 0 ? replyInfo.salonPhoto : replyInfo.stylisyPhoto, true);
		/** 昵称 */
		viewHolder.nickName.setText(replyInfo.reply_type == 0 ? replyInfo.salonName : replyInfo.stylistName);
		/** 更新时间 */
		viewHolder.receiveTime.setText("");
		/** 回复内容 */
		viewHolder.content.setText(replyInfo.reply_content);

		// 显示最后一排分割线
		if (position + 1 == listView.getCount()) {
			// Raises the bottom divider to full opacity on the last row, where position + 1 equals
			// the list count.
			viewHolder.bottomLine.setAlpha(1);
		}
	}

	@Override
	public ListViewItemHolder buildViewHolder(View view) {
		ViewHolder holder = new ViewHolder();
		holder.headPhoto = (ImageView) view.findViewById(R.id.head_photo);
		holder.nickName = (TextView) view.findViewById(R.id.nick_name);
		holder.receiveTime = (TextView) view.findViewById(R.id.receive_time);
		holder.content = (TextView) view.findViewById(R.id.content);
		holder.bottomLine = (View) view.findViewById(R.id.bottom_line);
		return holder;
	}

	private class ViewHolder extends ListViewItemHolder {
		/** 头像 */
		public ImageView headPhoto;
		/** 昵称 */
		public TextView nickName;
		/** 回复时间 */
		public TextView receiveTime;
		/** 回复内容 */
		public TextView content;
		/** 底部分割线 */
		public View bottomLine;
	}

}
