/*
 * Fills one list row from a BarberWork and routes the row's taps to the supplied listener. The
 * list framework calls buildViewHolder once for each inflated row view, and calls buildItem each
 * time that view is bound to an item. Because row views are reused, buildItem resets most of the
 * visibility, text, colour and listener state on every call. Most listeners read the item back
 * from the tapped view's tag, which is re-set on each bind. So a reused row reports the item it
 * shows now, not one it showed before.
 */
package com.renvarel.topvogue.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvarel.common.util.Constants;
import com.renvarel.common.util.DateFormatUtil;
import com.renvarel.common.util.ImageLoadUtil;
import com.renvarel.topvogue.R;
import com.renvarel.topvogue.model.BarberWork;
import com.renvarel.topvogue.view.RoundedImageView;
import com.renvarel.topvogue.view.list.IListView;
import com.renvarel.topvogue.view.list.ListViewItemBuilderAdapter;
import com.renvarel.topvogue.view.list.ListViewItemHolder;

public class WorkHairAdapter extends ListViewItemBuilderAdapter {

	/**
	 * Filled from the list view on the first buildItem call and kept from then on.
	 */
	private Activity activity;
    /**
     * Receives every tap from every row: salon, image, name, head, delete, like and comment.
     */
    private BarberListAdapter.OnBarberWorkClickListener onArticleClickListener;
	
	/**
	 * No Activity is passed in here, because buildItem takes it from the list view.
	 */
	public WorkHairAdapter(BarberListAdapter.OnBarberWorkClickListener onArticle) {
		this.onArticleClickListener = onArticle;
	}

	/**
	 * Binds item, which is assumed to be a BarberWork, to the reused row view; idx is the item's
	 * position and is passed on by the delete and like taps.
	 */
	@Override
	public void buildItem(final IListView listView, View view, Object item, final int idx) {

	    // A colour resource id, not a colour value: it is resolved through getRes().getColor when
	    // neither the comment nor the like is active.
	    int defaultColor = R.color.c_cccccc;
		if (activity == null) {
			activity = listView.getActivity();
		}

		 // Returns the holder that buildViewHolder built for this view, so the lookups are not
		 // repeated on each bind.
		 final ViewHolder vh = (ViewHolder) getViewHolder(view);
	
		 final BarberWork bs = (BarberWork) item;

		 // Only a discount above zero shows the icon, so zero and negative values both hide it.
		 if (bs.discount > 0) {
			 vh.discountIcon.setVisibility(View.VISIBLE);
		 } else {
			 vh.discountIcon.setVisibility(View.GONE);
		 }
		 
		 vh.headView.setWhiteEdge(true);
		 // isComment == 1 turns on both the selector background and the pink count colour; any
		 // other value uses the plain background and defaultColor.
		 vh.commentIcon.setBackgroundResource(bs.isComment == 1 ? R.drawable.works_hair_show_comment_selector_bg
						: R.drawable.works_hair_show_comment_bg);
         vh.commentNum.setTextColor(listView.getRes().getColor(bs.isComment == 1 ? R.color.c_ec6196 : defaultColor));
            
		 // A count of zero or less shows the comment string resource in place of a number.
		 if (bs.comments > 0) {
		     vh.commentNum.setText(bs.comments+"");
		 } else {
		     vh.commentNum.setText(R.string.comment);
		 }
		 
		 vh.salon.setVisibility(View.VISIBLE);
		 vh.time.setVisibility(View.VISIBLE);
		 // The delete button is hidden on every bind, but its listener is still set further down.
		 vh.deleteBtn.setVisibility(View.GONE);
		 
		 // Name and time are written only when present. An empty value leaves whatever text
		 // the view already held. An empty salon clears the salon text and its tap.
		 if (!TextUtils.isEmpty(bs.nickname)) {
				vh.name.setText(bs.nickname);
		 }
		 
		 if (!TextUtils.isEmpty(bs.salon)) {
		     vh.salon.setText(bs.salon);
		     vh.salon.setTag(bs);
		     vh.salon.setOnClickListener(new View.OnClickListener() {
		         @Override
		         public void onClick(View v) {
		             BarberWork ww = (BarberWork)v.getTag();
		             onArticleClickListener.onBarberSalonClick(ww);
		         }
		     });
		 } else {
		     vh.salon.setText("");
		     vh.salon.setTag(null);
		     vh.salon.setOnClickListener(null);
		 }

		 
		 if (!TextUtils.isEmpty(bs.createtime)) {
			 vh.time.setText(DateFormatUtil.serverToFormat(DateFormatUtil.FORMAT_MM_dd_hh_mm, bs.createtime));
		 }

		 
		 // The count badge shows only for more than one photo. A single photo or a count of 0
		 // hides it, so for example photo_number 3 shows "3".
		 if (bs.photo_number > 1) {
		     vh.worksHairNum.setText(bs.photo_number+"");
		     vh.worksHairNum.setVisibility(View.VISIBLE);
		 } else {
		     vh.worksHairNum.setVisibility(View.GONE);
		 }
		
		 // isPraise == 1 selects the like icon and turns the like count pink, the same rule as the
		 // comment state above.
		 vh.likeIcon.setSelected(bs.isPraise == 1);
		 vh.likeNum.setTextColor(listView.getRes().getColor(bs.isPraise == 1 ? R.color.c_ec6196 : defaultColor));
		
			// number is a string: it is parsed to test whether it is positive, and the original
			// string is shown, so "12" displays as "12" and "0" shows the praise label.
			if (Integer.valueOf(bs.number) > 0) {
				vh.likeNum.setText(bs.number);
			} else {
				vh.likeNum.setText(R.string.praise);
			}
		
		 // style holds space-separated labels, and each non-empty label becomes one inflated tag
		 // view.
		 String split = " ";
		 String styles[] = bs.style.split(split);
		 if (styles.length > 0) {
			 // Clears the tags left by the item this reused row showed before, so they do not pile
			 // up across binds.
			 vh.styleLayout.removeAllViews();
		     for (int i = 0; i < styles.length; i++) {
		        // Two adjacent spaces produce an empty token, for example "a  b" splits into "a",
		        // "", "b", and the empty one is skipped.
		        if (!TextUtils.isEmpty(styles[i])) {
	                 View tagView = listView.getInflater().inflate(R.layout.works_hair_tag, vh.styleLayout, false);
	                 TextView tv = (TextView) tagView.findViewById(R.id.tag_text);
	                 tv.setText(styles[i]);
	                 vh.styleLayout.addView(tagView);
		        }
		     }
		 }
		
         // Each of these five lines maps two specific codes to labels and lets every other code
         // fall to its last label, so for example hair_length 5 shows the same text as any short
         // value.
         vh.tagTv1.setText(bs.hair_length == 1 ? "长发" : (bs.hair_length == 0 ? "中发" : "短发"));
         vh.tagTv2.setText(bs.h_roll == 1 ? "直发" : (bs.h_roll == 3 ? "大卷" : "小卷"));
         vh.tagTv3.setText(bs.h_divide == 1 ? "中分" : (bs.h_divide == 2 ? "侧分" : "不分"));
         vh.tagTv4.setText(bs.fringe == 1 ? "长刘海" : (bs.fringe == 0 ? "中刘海" : "短刘海"));
         vh.tagTv5.setText(bs.h_sex == 2 ? "男发" : (bs.h_sex == 1 ? "女发" : "中性"));
	
		 // The item travels on the view's tag, so the listener reads the current item at tap time.
		 vh.imageView.setTag(bs);
		 vh.imageView.setOnClickListener(new View.OnClickListener() {
		
			 @Override
			 public void onClick(View v) {
				 BarberWork ww = (BarberWork)v.getTag();
				 onArticleClickListener.onBarberImageClick(ww);
			 }
		 });
		
		 vh.name.setTag(bs);
		 vh.name.setOnClickListener(new View.OnClickListener() {
			
			 @Override
			 public void onClick(View v) {
				 BarberWork ww = (BarberWork)v.getTag();
				 onArticleClickListener.onBarberHeadClick(ww);
			 }
		 });
		
		 vh.headView.setTag(bs);
		 vh.headView.setOnClickListener(new View.OnClickListener() {
			
		     @Override
		     public void onClick(View v) {
			     BarberWork ww = (BarberWork)v.getTag();
			     onArticleClickListener.onBarberHeadClick(ww);
		     }
		 });
		
		 // The delete tag holds the position as an Integer, which the listener unboxes. Every
		 // other tag holds the BarberWork.
		 vh.deleteBtn.setTag(idx);
		 vh.deleteBtn.setOnClickListener(new View.OnClickListener() {
			
			 @Override
			 public void onClick(View v) {
				 int ww = (Integer)v.getTag();
				 onArticleClickListener.onBarberDeleteClick(ww);
			 }
		 });
		
		 vh.likeLayout.setTag(bs);
		 // The like layout, the like icon and the like count all send the same item and idx to
		 // onBarberLikeClick, so any of the three acts as the like button.
		 vh.likeLayout.setOnClickListener(new View.OnClickListener() {
			
			 @Override
			 public void onClick(View v) {
				 BarberWork ww = (BarberWork)v.getTag();
				 onArticleClickListener.onBarberLikeClick(ww, idx);;
			 }
		 });
		 
         vh.likeIcon.setTag(bs);
         vh.likeIcon.setOnClickListener(new View.OnClickListener() {
             
             @Override
             public void onClick(View v) {
                 BarberWork ww = (BarberWork)v.getTag();
                 onArticleClickListener.onBarberLikeClick(ww, idx);;
             }
         });
		 
	     vh.likeNum.setTag(bs);
		 vh.likeNum.setOnClickListener(new View.OnClickListener() {
			
		    @Override
			public void onClick(View v) {
				BarberWork ww = (BarberWork)v.getTag();
				onArticleClickListener.onBarberLikeClick(ww, idx);;
			}
		});
		 
		 vh.commentLayout.setTag(bs);
		 vh.commentLayout.setOnClickListener(new View.OnClickListener() {
			
			 @Override
			 public void onClick(View v) {
				 BarberWork ww = (BarberWork)v.getTag();
				 onArticleClickListener.onBarberCommentClick(ww);
			 }
		 });
		 
		 vh.commentIcon.setTag(bs);
		 vh.commentIcon.setOnClickListener(new View.OnClickListener() {
		            
             @Override
             public void onClick(View v) {
                 BarberWork ww = (BarberWork)v.getTag();
                 onArticleClickListener.onBarberCommentClick(ww);
             }
         });

        // Images load last, after the text and listeners are set. The head image passes
        // Constants.portrait and uses index_portrait as its default drawable.
        ImageLoadUtil.setImage(vh.imageView, bs.photo);
        ImageLoadUtil.setImage(vh.headView, bs.stylistPhoto, Constants.portrait, R.drawable.index_portrait);
		
	}

	/**
	 * Runs once for each inflated row. Every later bind reuses these lookups through
	 * getViewHolder.
	 */
	@Override
	public ListViewItemHolder buildViewHolder(View view) {
		ViewHolder ah = new ViewHolder();

		ah.likeLayout = (RelativeLayout) view.findViewById(R.id.like_layout);
		ah.commentLayout = (RelativeLayout) view.findViewById(R.id.comment_layout);
		ah.styleLayout = (LinearLayout) view.findViewById(R.id.style_layout);


		ah.name = (TextView) view.findViewById(R.id.customer_name);
		ah.salon = (TextView) view.findViewById(R.id.salon);
		ah.deleteBtn = (Button) view.findViewById(R.id.delete_btn);
		ah.time = (TextView) view.findViewById(R.id.time);

		ah.likeIcon = view.findViewById(R.id.like_icon);
		ah.commentIcon = view.findViewById(R.id.comment_icon);
		ah.discountIcon = view.findViewById(R.id.discount_icon);

		ah.tagTv1 = (TextView) view.findViewById(R.id.tag_text1);
		ah.tagTv2 = (TextView) view.findViewById(R.id.tag_text2);
		ah.tagTv3 = (TextView) view.findViewById(R.id.tag_text3);
		ah.tagTv4 = (TextView) view.findViewById(R.id.tag_text4);
		ah.tagTv5 = (TextView) view.findViewById(R.id.tag_text5);

		ah.worksHairNum = (TextView) view.findViewById(R.id.works_hair_num);
		ah.likeNum = (TextView) view.findViewById(R.id.like_num);
		ah.commentNum = (TextView) view.findViewById(R.id.comment_num);
		ah.imageView = (ImageView) view.findViewById(R.id.article_img);
		ah.headView = (RoundedImageView) view.findViewById(R.id.head);
		return ah;
	}

	/**
	 * Caches the row's child views, and its fields are filled only by buildViewHolder.
	 */
	private class ViewHolder extends ListViewItemHolder {
		public ImageView imageView;

		public TextView tagTv1, tagTv2, tagTv3, tagTv4, tagTv5;
		public View commentIcon,discountIcon;
		public View likeIcon;
		public TextView time;
		public TextView name;
		public TextView salon;
		public RoundedImageView headView;
		public RelativeLayout likeLayout;
		public RelativeLayout commentLayout;
		public LinearLayout styleLayout;
		public TextView likeNum;
		public TextView commentNum;
		public TextView worksHairNum;
		public Button deleteBtn;
	}

}
