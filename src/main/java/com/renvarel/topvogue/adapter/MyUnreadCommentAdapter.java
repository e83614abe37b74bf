package com.renvarel.topvogue.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvarel.common.util.Utility;
import com.renvarel.topvogue.R;
import com.renvarel.topvogue.activity.BarberWorkDetailActivity;
import com.renvarel.topvogue.activity.UnreadCommentDetailActivity;
import com.renvarel.topvogue.emoji.EmojiParser;
import com.renvarel.topvogue.emoji.EmojiTextView;
import com.renvarel.topvogue.model.Information;
import com.renvarel.topvogue.view.list.IListView;
import com.renvarel.topvogue.view.list.ListViewItemBuilderAdapter;
import com.renvarel.topvogue.view.list.ListViewItemHolder;

/**
 * Binds unread comment rows. isReply picks both the image flag and which detail screen a tap
 * opens.
 */
public class MyUnreadCommentAdapter extends ListViewItemBuilderAdapter {

	private class ViewHolder extends ListViewItemHolder {
		public View topLine;
		public ImageView headPhoto;
		public TextView nickName;
		public TextView receiveTime;
		public EmojiTextView content;
		public ImageView workPhoto;
		public View bottomLine;
	}

	private Activity activity;

	@Override
	public void buildItem(IListView listView, View view, Object item, final int index) {
		// The activity is taken from the list the first time a row is built, and reused after
		// that.
		if (activity == null) {
			activity = listView.getActivity();
		}
		ViewHolder viewHolder = (ViewHolder) getViewHolder(view);
		final Information info = (Information) item;
		Utility.getInstance().setImage(activity, viewHolder.headPhoto, info.getHeadPhoto(), true);
		viewHolder.nickName.setText(info.getNickName());
		viewHolder.receiveTime.setText(info.getReceiveTime());
		viewHolder.content.setText(EmojiParser.preProccessText(info.getContent()));
		Utility.getInstance().setImage(activity, viewHolder.workPhoto, info.getPhoto(), info.isReply());
		view.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (info.isReply()) {
					UnreadCommentDetailActivity.startActivity(activity, info.getLinkKey());
				} else {
					BarberWorkDetailActivity.startActivity(activity, info.getLinkKey(), false);
				}
			}
		});
		// The first row hides its top divider and the last row shows its bottom divider. A list of
		// one row only gets the first-row change.
		if (index == 0) {
			viewHolder.topLine.setAlpha(0);
		} else if (index + 1 == listView.getCount()) {
			viewHolder.bottomLine.setAlpha(1F);
		}
	}

	@Override
	public ListViewItemHolder buildViewHolder(View view) {
		ViewHolder viewHolder = new ViewHolder();
		viewHolder.topLine = view.findViewById(R.id.top_line);
		viewHolder.headPhoto = (ImageView) view.findViewById(R.id.head_photo);
		viewHolder.nickName = (TextView) view.findViewById(R.id.nick_name);
		viewHolder.receiveTime = (TextView) view.findViewById(R.id.receive_time);
		viewHolder.content = (EmojiTextView) view.findViewById(R.id.content);
		viewHolder.workPhoto = (ImageView) view.findViewById(R.id.work_photo);
		viewHolder.bottomLine = view.findViewById(R.id.bottom_line);
		return viewHolder;
	}

}
