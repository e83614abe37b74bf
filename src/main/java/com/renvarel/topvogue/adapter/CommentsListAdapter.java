/*
 * Binds comments into a ListViewItemBuilderAdapter list. Each row shows the author's name, or a
 * reply line built from a string resource with the reply keyword recoloured, along with the
 * emoji-processed text, an avatar, and a divider hidden on the last row. Taps and long presses go
 * to a Callback, which is the hosting activity when it implements the interface; otherwise they do
 * nothing. A long press offers deletion only for comments by the signed-in account.
 */
package com.renvarel.topvogue.adapter;

import android.app.Activity;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvarel.common.util.Constants;
import com.renvarel.common.util.ImageLoadUtil;
import com.renvarel.common.util.Utility;
import com.renvarel.topvogue.R;
import com.renvarel.topvogue.emoji.EmojiParser;
import com.renvarel.topvogue.emoji.EmojiTextView;
import com.renvarel.topvogue.model.Comment;
import com.renvarel.topvogue.view.RoundedImageView;
import com.renvarel.topvogue.view.list.IListView;
import com.renvarel.topvogue.view.list.ListViewItemBuilderAdapter;
import com.renvarel.topvogue.view.list.ListViewItemHolder;

public class CommentsListAdapter extends ListViewItemBuilderAdapter {

    /**
     * openComment is called on a tap; deleteComment is called on a long press of the user's own
     * comment.
     */
    public interface Callback{
    	void openComment(View v, Comment comment);
    	void deleteComment(View v,Comment comment);
    }

    private Activity activity;
    private Callback cb;
	private int color;
	private String replyFormat;

    @Override
    public void buildItem(IListView lv, View item, Object data, int position) {
        // Runs once on the first bind, caching the callback, the reply format and the highlight
        // colour for every later row.
        if (activity == null) {
            activity = lv.getActivity();
            if(activity instanceof Callback){
            	this.cb = (Callback) activity;
            }
            Resources res = lv.getRes();
            replyFormat = res.getString(R.string.reply_to_comment);
            color = res.getColor(R.color.c_999999);
        }

        ViewHolder holder = (ViewHolder) getViewHolder(item);

        final Comment comment = (Comment) data;
        // With an empty toName the plain name is shown; otherwise replyFormat receives name and
        // toName as its two arguments.
        String spaned = TextUtils.isEmpty(comment.toName) ? comment.name : String.format(replyFormat, comment.name, comment.toName);
        holder.tvName.setText(spaned);
        Utility.getInstance().changeColor(holder.tvName, "回复", color);

        holder.tvContent.setText(EmojiParser.preProccessText(comment.content));

        // The divider on the last row is made INVISIBLE rather than GONE, so the row keeps its
        // space.
        if (position + 1 == lv.getCount()) {
        	// 如果是最后一项则不显示分割线
        	holder.line.setVisibility(View.INVISIBLE);
        } else {
        	holder.line.setVisibility(View.VISIBLE);
        }
        ImageLoadUtil.setImage(holder.headView, comment.accountPhoto);
        item.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(cb != null){
					cb.openComment(v, comment);
				}
			}
		});
        item.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				// Deletion needs a signed-in account whose id matches comment.accountId ignoring
				// case, plus a callback; accountId must be non-null because equalsIgnoreCase is
				// called on it. Returning false otherwise leaves the long press unconsumed.
				boolean ret = false;
				// 如果是当前账户的评论则支持删除操作
				if(Constants.currentAccount != null && comment.accountId.equalsIgnoreCase(Constants.currentAccount.ids) && cb != null){
					ret = true;
					cb.deleteComment(v,comment);
				}
				return ret;
			}
		});
    }

    @Override
    public ListViewItemHolder buildViewHolder(View item) {
        ViewHolder holder = new ViewHolder();
        holder.tvContent = (EmojiTextView) item.findViewById(R.id.tvContent);
        holder.headView = (RoundedImageView) item.findViewById(R.id.head);
        holder.line = (LinearLayout) item.findViewById(R.id.line);
        holder.tvName = (TextView) item.findViewById(R.id.tvUserName);
        return holder;
    }

    private class ViewHolder extends ListViewItemHolder {
    	public TextView tvName;
        public EmojiTextView tvContent;
        public LinearLayout line;
		public RoundedImageView headView;
    }
}
