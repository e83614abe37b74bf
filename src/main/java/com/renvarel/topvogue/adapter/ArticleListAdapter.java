/*
 * Binds Article objects to list rows. buildViewHolder looks up the title text, image and a spacer
 * view once for each row view. buildItem fills the title and image from the article and wires a
 * row click that hands the article back to the listener given at construction.
 */
package com.renvarel.topvogue.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvarel.common.util.ImageLoadUtil;
import com.renvarel.topvogue.R;
import com.renvarel.topvogue.model.Article;
import com.renvarel.topvogue.view.list.IListView;
import com.renvarel.topvogue.view.list.ListViewItemBuilderAdapter;
import com.renvarel.topvogue.view.list.ListViewItemHolder;

public class ArticleListAdapter extends ListViewItemBuilderAdapter {

    private OnArticleClickListener listener;
    private Activity activity;

    public interface OnArticleClickListener {
        public void onArticleClick(Article article);
    }

    public ArticleListAdapter(OnArticleClickListener onArticleClickListener) {
        this.listener = onArticleClickListener;
    }

	@Override
	public void buildItem(IListView listView, View convertView, Object obj, int position) {
		// The activity is taken from the list view on the first bind and reused for every later
		// row.
		if (null == activity) {
			activity	= listView.getActivity();
		}
		ViewHolder viewHolder = (ViewHolder)getViewHolder(convertView);
		
		Article article = (Article)obj;
		viewHolder.text.setText(article.title);
		ImageLoadUtil.setImage(viewHolder.imageView, article.topimage);
		
		// Keeping the article as the row's tag lets the click handler read the item the row shows
		// at click time, even after the row view is reused for another position.
		convertView.setTag(article);
		
		convertView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// With no listener, a row click does nothing.
				if(null!=listener)
				listener.onArticleClick((Article)arg0.getTag());
				
			}
		});
	}

	@Override
	public ListViewItemHolder buildViewHolder(View convertView) {
		ViewHolder holder = new ViewHolder();
		holder.text = (TextView)convertView.findViewById(R.id.article_title);
		holder.imageView = (ImageView) convertView.findViewById(R.id.article_img);
		holder.topSpace = convertView.findViewById(R.id.top_space);
		return holder;
	}

	public class ViewHolder extends ListViewItemHolder {
		private TextView text;
		private ImageView imageView;
		private View topSpace;
	}
	
}
