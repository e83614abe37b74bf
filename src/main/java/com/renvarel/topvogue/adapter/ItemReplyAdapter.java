/*
 * Binds a reply row: a label naming who replied, chosen from reply_type, and the reply text. When
 * that text wraps past two lines it gets a "more" control that expands and collapses it. buildItem
 * caches the activity and one AnimFlipHorizontal on its first call, then passes the text to
 * showMoreBtn. showMoreBtn measures the text after layout and wires up the expand and collapse
 * taps.
 */
package com.renvarel.topvogue.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvarel.common.util.AnimFlipHorizontal;
import com.renvarel.common.util.AnimHeightCompute;
import com.renvarel.topvogue.R;
import com.renvarel.topvogue.model.ReplyModel;
import com.renvarel.topvogue.view.list.IListView;
import com.renvarel.topvogue.view.list.ListViewItemBuilderAdapter;
import com.renvarel.topvogue.view.list.ListViewItemHolder;

public class ItemReplyAdapter extends ListViewItemBuilderAdapter {

	private class ViewHolder extends ListViewItemHolder {
		public RelativeLayout more;
		public TextView replier;
		public TextView content;
	}

	private Activity activity;
	/**
	 * Created once from the cached activity and shared by every row's arrow.
	 */
	private AnimFlipHorizontal animFlipHorizontal;

	@Override
	public void buildItem(IListView view, View layout, Object data, int position) {
		if (activity == null) {
			activity = view.getActivity();
			animFlipHorizontal = new AnimFlipHorizontal(activity);
		}
		ViewHolder viewHolder = (ViewHolder) this.getViewHolder(layout);
		final ReplyModel replyModel = (ReplyModel) data;

		// reply_type 0 labels the reply as coming from the merchant; any other value labels it as
		// coming from the stylist.
		if (replyModel.reply_type == 0) {
			viewHolder.replier.setText(activity.getString(R.string.merchant));
		} else {
			viewHolder.replier.setText(activity
					.getString(R.string.order_detail_hair_stylist));
		}
		showMoreBtn(replyModel.reply_content, viewHolder.content,
				viewHolder.more);
	}

	@Override
	public ListViewItemHolder buildViewHolder(View layout) {
		ViewHolder viewHolder = new ViewHolder();
		viewHolder.more = (RelativeLayout) layout.findViewById(R.id.more);
		viewHolder.replier = (TextView) layout.findViewById(R.id.replier);
		viewHolder.content = (TextView) layout.findViewById(R.id.content);
		return viewHolder;
	}

	public void showMoreBtn(String reply, final TextView content,
			final View more) {
		// Resets height, line limit and ellipsis first, so a recycled row that was pinned or
		// collapsed measures the full new text.
		content.getLayoutParams().height = LayoutParams.WRAP_CONTENT;
		content.setMaxLines(Integer.MAX_VALUE);
		content.setEllipsize(null);
		content.setText(reply);
		// Posted so that the checks run after layout; before that, getLineCount and getHeight do
		// not yet reflect the new text.
		content.post(new Runnable() {
			@Override
			public void run() {
				if (content.getLineCount() > 2) {
					final float height = content.getHeight();
					LayoutParams param = content.getLayoutParams();
					// Pins the height to the full measured text; this same height is later handed
					// to both the expand and the collapse animations.
					param.height = (int) height;
					more.setVisibility(View.VISIBLE);
					more.setOnClickListener(new View.OnClickListener() {
						final View arrow = more.findViewById(R.id.arrow_down);

						@Override
						public void onClick(View v) {
							// The flip animation is started before the arrow's tag is read.
							animFlipHorizontal.start(arrow);
							// The tag under final_arrow_key is read as text and parsed: "true"
							// expands to at most 10 lines, and anything else collapses to 3 lines
							// ending in an ellipsis.
							boolean flag = Boolean.valueOf(arrow.getTag(
									R.id.final_arrow_key).toString());
							if (flag) {
								content.setMaxLines(10);
								AnimHeightCompute.expand(content, height, 0);
							} else {
								content.setMaxLines(3);
								content.setEllipsize(TextUtils.TruncateAt.END);
								AnimHeightCompute.collapse(content, height, 0);
							}

						}
					});
				} else {
					more.setVisibility(View.GONE);
				}
			}
		});
	}

}
