/*
 * Binds Letter records into the rows of a ListViewBuilder list and handles taps on them. The first
 * time buildItem runs with no activity cached, it stores the list, its activity, the label strings
 * and two dialogs. A tap clears the row's unread marker, refreshes the row and opens the private
 * message screen for that conversation. A long press saves the row index and letter in sIdx and
 * sLetter and then shows a choice dialog. Choice 1 deletes the conversation at once, while choice
 * 0 asks for confirmation; yes() then sends a blacklist request and removes the row only if the
 * server reports success.
 */
package com.renvarel.topvogue.adapter;

import android.app.Activity;
import android.content.res.Resources;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvarel.common.util.DateFormatUtil;
import com.renvarel.common.util.ServerTask;
import com.renvarel.common.util.ToastUtil;
import com.renvarel.common.util.UmAnalystUtils;
import com.renvarel.common.util.Utility;
import com.renvarel.topvogue.R;
import com.renvarel.topvogue.activity.PrivateMessageDialogActivity;
import com.renvarel.topvogue.db.ChatRecordHelper;
import com.renvarel.topvogue.dialog.SimpleChooseDialog;
import com.renvarel.topvogue.dialog.YesOrNoDialog;
import com.renvarel.topvogue.emoji.EmojiParser;
import com.renvarel.topvogue.emoji.EmojiTextView;
import com.renvarel.topvogue.entity.response.BaseData;
import com.renvarel.topvogue.model.Letter;
import com.renvarel.topvogue.view.list.IListView;
import com.renvarel.topvogue.view.list.ListViewBuilder;
import com.renvarel.topvogue.view.list.ListViewItemBuilderAdapter;
import com.renvarel.topvogue.view.list.ListViewItemHolder;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

public class LetterAdapter extends ListViewItemBuilderAdapter implements SimpleChooseDialog.CallBack, YesOrNoDialog.CallBack {
	/**
	 * container, activity and the strings and dialogs below stay null until buildItem first runs,
	 * because they are all built from the list passed in there.
	 */
	private ListViewBuilder container;
	private Activity activity;
	private String from;
	private String to;
	private String img;
	private SimpleChooseDialog dialog;
	private YesOrNoDialog ynDialog;
	@Override
	public void buildItem(IListView iListView, View itemView, Object data,
						  final int position) {
		// This setup runs only while activity is null, so in practice it runs once. The list must
		// be a ListViewBuilder or the cast fails. It also builds the long-press menu from
		// R.array.letter_control and the blacklist confirmation dialog.
		if (activity == null) {
			container = (ListViewBuilder) iListView;
			activity = iListView.getActivity();
			final Resources res = iListView.getRes();
			from = res.getString(R.string.from_letter);
			to = res.getString(R.string.to_letter);
			img = res.getString(R.string.letter_image);
			dialog = new SimpleChooseDialog(activity, res.getStringArray(R.array.letter_control), this);
			ynDialog = new YesOrNoDialog(activity, this);
			ynDialog.setNotice(res.getString(R.string.black_notice));
			ynDialog.setButtonText(res.getString(R.string.black), res.getString(R.string.cancel));
		}
		ViewHolder vh = (ViewHolder) getViewHolder(itemView);

		final Letter info = (Letter) data;

		Utility.getInstance().setImage(activity, vh.headPhoto, info.photo, true);
		// isSend() chooses the direction label: true shows the to string and false shows the from
		// string.
		vh.letterPath.setText(info.isSend() ? to : from);
		vh.nickName.setText(info.name);
		vh.receiveTime.setText(DateFormatUtil.serverToMMddhhmm(info.createtime));
		// Only the type text_msg shows the message text, run through EmojiParser. Any other type,
		// null included, shows the image placeholder string.
		if ("text_msg".equals(info.type)) {
			vh.content.setText(EmojiParser.preProccessText(info.content));
		} else {
			vh.content.setText(img);
		}

		// A positive isRead shows the readPoint dot, and zero or a negative value hides it. The
		// click handler below sets it to 0 so the dot disappears on refresh.
		if (info.isRead > 0) {
			vh.readPoint.setVisibility(View.VISIBLE);
		} else {
			vh.readPoint.setVisibility(View.GONE);
		}

		// The first row hides its top divider and the last row shows its bottom divider. Rows in
		// between keep whatever alpha the recycled view already had.
		if (position == 0) {
			vh.topLine.setAlpha(0);
		} else if ((position + 1) == iListView.getCount()) {
			vh.bottomLine.setAlpha(1);
		}

		itemView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				info.isRead = 0;
				UmAnalystUtils.onEvent(activity, "read_message_my_messae");
				// The index comes from getIdx(itemView) at the moment of the click rather than
				// from the captured position.
				container.updateItemByIdx(getIdx(itemView));
				PrivateMessageDialogActivity.startActivity(activity, info.name, info.toId, info.photo);
			}
		});
		itemView.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				// The row index and letter go into shared fields because the dialog callbacks
				// onClick and yes receive no row argument. Returning true consumes the event, so
				// no normal click follows.
				sIdx = getIdx(itemView);
				sLetter = info;
				dialog.showDialog();
				return true;
			}
		});
	}
	/**
	 * Written by the most recent long press and read by onClick and by the server callback in yes.
	 * Another long press before the request returns replaces them.
	 */
	private int sIdx;
	private Letter sLetter;
	@Override
	public void onClick(int pos) {
		// pos indexes R.array.letter_control: 0 asks for blacklist confirmation and 1 deletes the
		// stored conversation and removes the row at once. Any other value does nothing.
		switch (pos) {
			case 0:
				ynDialog.showDialog();
				break;
			case 1:
				ChatRecordHelper.deleteLetter(sLetter.toId);
				container.removeItemByIndex(sIdx);
				break;
		}
	}
	@Override
	public ListViewItemHolder buildViewHolder(View convertView) {
		ViewHolder viewHolder = new ViewHolder();
		viewHolder.topLine = convertView.findViewById(R.id.top_line);
		viewHolder.headPhoto = (ImageView) convertView.findViewById(R.id.head_photo);
		viewHolder.letterPath = (TextView) convertView.findViewById(R.id.letter_path);
		viewHolder.nickName = (TextView) convertView.findViewById(R.id.nick_name);
		viewHolder.receiveTime = (TextView) convertView.findViewById(R.id.receive_time);
		viewHolder.content = (EmojiTextView) convertView.findViewById(R.id.content);
		viewHolder.bottomLine = convertView.findViewById(R.id.bottom_line);
		viewHolder.readPoint = convertView.findViewById(R.id.unread_point);
		return viewHolder;
	}
	@Override
	public void yes() {
		// The local delete and row removal happen only after the server reports success. On
		// failure the server's error text is shown as a toast, and onServerError does nothing.
		ServerTask serverTask = new ServerTask(activity, new ServerTask.ServerCallBack() {
			@Override
			public void onServerSuccess(int server, String result, long id,
										Object tag) throws Exception {
				BaseData bd = new Gson().fromJson(result, BaseData.class);
				if (bd.isSuccess()) {
					ChatRecordHelper.deleteLetter(sLetter.toId);
					container.removeItemByIndex(sIdx);
					ToastUtil.showShortToastCenter("成功将对方拉入黑名单");
				} else {
					ToastUtil.showLongToastCenter(bd.getError());
				}

			}
			@Override
			public void onServerError(int server, long id, Object tag) {

			}
		});
		// Both ids come from the long-pressed letter saved in sLetter.
		Map<String, Object> param = new HashMap<String, Object>();
		param.put("fromId", sLetter.fromId);
		param.put("toId", sLetter.toId);
		serverTask.asyncJson("joinBlackList", param, 163, "im");
	}

	@Override
	public void no() {

	}

	private class ViewHolder extends ListViewItemHolder {
		public View topLine;
		public View bottomLine;
		public ImageView headPhoto;
		public TextView letterPath;
		public TextView nickName;
		public TextView receiveTime;
		public EmojiTextView content;
		public View readPoint;
	}
}
