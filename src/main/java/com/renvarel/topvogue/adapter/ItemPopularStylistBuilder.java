/*
 * Fills one row of the popular-stylist list from a PopularStylist: portrait, nickname, salon,
 * area, rating, counts, specialty, up to three work thumbnails and a preorder entry.
 * buildViewHolder looks up the row's views once per inflated layout, and buildItem rebinds them
 * each time the row is shown. Views whose visibility depends on the data are set on both branches,
 * which undoes whatever a recycled row held before. Taps on the portrait, nickname and preorder
 * view open BarberPageActivity, and a tap on the salon name opens WorkshopPageActivity. Taps on
 * the thumbnails open BarberWorkDetailActivity, and every one of these taps first logs an event
 * through UmAnalystUtils.
 */
package com.renvarel.topvogue.adapter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvarel.common.util.Constants;
import com.renvarel.common.util.ImageLoadUtil;
import com.renvarel.common.util.UmAnalystUtils;
import com.renvarel.topvogue.R;
import com.renvarel.topvogue.activity.BarberPageActivity;
import com.renvarel.topvogue.activity.BarberWorkDetailActivity;
import com.renvarel.topvogue.activity.WorkshopPageActivity;
import com.renvarel.topvogue.model.PopularStylist;
import com.renvarel.topvogue.view.RatingBarView;
import com.renvarel.topvogue.view.list.IListView;
import com.renvarel.topvogue.view.list.ListViewItemBuilderAdapter;
import com.renvarel.topvogue.view.list.ListViewItemHolder;

public class ItemPopularStylistBuilder extends ListViewItemBuilderAdapter {

	/**
	 * Host activity, taken from the list on the first buildItem call and reused afterwards; the
	 * navigation helpers and click handlers depend on it already being set.
	 */
	private Activity activity;

	private class ViewHolder extends ListViewItemHolder {
		public View view;
		public ImageView head;
		public TextView tvStylistNickname;
		public TextView tvSalonName;
		public TextView tvSalonLocation;
		public RatingBarView ratingBar;
		public TextView tvCommentNum;
		public TextView tvBarberWorksNum;
		public TextView tvBarberPraiseNum;
		public TextView tvSpeciality;
		public ImageView ivPicture1;
		public ImageView ivPicture2;
		public ImageView ivPicture3;
		public View preorderView;
		public View point;
	}
	/**
	 * Logs the stylist-homepage event, then opens BarberPageActivity with the account id under
	 * key_barber_id; the nickname and preorder taps both call it.
	 */
	private void gotoBarberPage(String accountId) {
		UmAnalystUtils.onEvent(activity, "popular_stylist_stylist_homepage");
		Intent intent = new Intent(activity, BarberPageActivity.class);
		intent.putExtra("key_barber_id", accountId);
		activity.startActivity(intent);
	}

	/**
	 * Opens the detail page for one work, passing its ids and the two origin flags; every call in
	 * this builder passes false for both flags.
	 */
	private void toBarberWorksDetailActivity(String ids, boolean isFromHome,
			boolean isFromPublish) {
		UmAnalystUtils.onEvent(activity, "popular_stylist_work_detail");
		Intent intent = new Intent(activity, BarberWorkDetailActivity.class);
		intent.putExtra("key_work_hair_id", ids);
		intent.putExtra("isFromHome", isFromHome);
		intent.putExtra("isFromPublish", isFromPublish);
		activity.startActivity(intent);
	}

	@Override
	public void buildItem(final IListView view, View layout, Object arg1,
			int position) {
		if (activity == null) {
			activity = view.getActivity();
		}

		ViewHolder viewHolder = (ViewHolder) this.getViewHolder(layout);
		final PopularStylist popularStylist = (PopularStylist) arg1;

		// The top spacer is hidden only on the first row, so only rows after the first get the
		// extra space above them.
		if (position == 0) {
			viewHolder.view.setVisibility(View.GONE);
		} else {
			viewHolder.view.setVisibility(View.VISIBLE);
		}
		ImageLoadUtil.setImage(viewHolder.head, popularStylist.photo,
				Constants.portrait, R.drawable.user_portrait);
		viewHolder.tvStylistNickname.setText(popularStylist.nickname);
		// The area text and its separator dot are shown or hidden together, so the dot never
		// appears without an area beside it.
		if (!TextUtils.isEmpty(popularStylist.area)) {
			viewHolder.tvSalonLocation.setVisibility(View.VISIBLE);
			viewHolder.point.setVisibility(View.VISIBLE);
			viewHolder.tvSalonLocation.setText(popularStylist.area);
		} else {
			viewHolder.tvSalonLocation.setVisibility(View.GONE);
			viewHolder.point.setVisibility(View.GONE);
		}
		viewHolder.tvSalonName.setText(popularStylist.salon);
		// 设置具体得分
		viewHolder.ratingBar.setRating((float) popularStylist.rank_score);
		// 设置具体评价条数
		if (popularStylist.commentNum == 0) {
			// With zero comments the stars and the count are both hidden, so no rating is shown
			// for a stylist without reviews even though setRating has already run.
			viewHolder.ratingBar.setVisibility(View.GONE);
			viewHolder.tvCommentNum.setVisibility(View.GONE);
		} else {
			viewHolder.ratingBar.setVisibility(View.VISIBLE);
			viewHolder.tvCommentNum.setVisibility(View.VISIBLE);
		}
		// Written on both branches; a commentNum of 12 shows as "12条".
		viewHolder.tvCommentNum.setText(popularStylist.commentNum + "条");

		// Appending "" turns each count into text rather than passing a number to setText.
		viewHolder.tvBarberWorksNum.setText(popularStylist.worksNum + "");
		viewHolder.tvBarberPraiseNum.setText(popularStylist.praiseNum + "");
		// A null or empty specialty becomes "", so the label reads "专长：" with nothing after it
		// instead of "专长：null".
		String specialty = "";
		if (!TextUtils.isEmpty(popularStylist.specialty)) {
			specialty = popularStylist.specialty;
		}

		viewHolder.tvSpeciality.setText("专长：" + specialty);

		// Slots without a work are emptied and their url tag cleared; slots with a work are left to
		// setImage, which skips a url it already shows.
		ImageView[] slots = { viewHolder.ivPicture1, viewHolder.ivPicture2, viewHolder.ivPicture3 };
		// Starts at the number of works: with 1 work, slots 1 and 2 are emptied; with 3 or more,
		// this loop does not run.
		for (int i = popularStylist.workshair.size(); i < slots.length; i++) {
			slots[i].setTag(R.id.final_image_key, null);
			slots[i].setImageDrawable(null);
		}
		// Indexes above 2 match no case, so with 5 works only the first three are loaded.
		for (int i = 0; i < popularStylist.workshair.size(); i++) {
			switch (i) {
			case 0:
				ImageLoadUtil.setImage(viewHolder.ivPicture1,
						popularStylist.workshair.get(i).photo);
				break;
			case 1:
				ImageLoadUtil.setImage(viewHolder.ivPicture2,
						popularStylist.workshair.get(i).photo);
				break;
			case 2:
				ImageLoadUtil.setImage(viewHolder.ivPicture3,
						popularStylist.workshair.get(i).photo);
				break;
			}
		}

		// Listeners are replaced on every bind, so a tap always acts on the stylist captured in
		// this call and not on whatever the recycled row showed before.
		viewHolder.ivPicture1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// stylists may have fewer works than picture slots
				if (popularStylist.workshair.size() > 0) {
					toBarberWorksDetailActivity(
							popularStylist.workshair.get(0).ids, false, false);
				}
			}
		});

		viewHolder.ivPicture2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Index 1 exists only when there are two or more works, so a tap on an empty
				// second slot does nothing.
				if (popularStylist.workshair.size() > 1) {
					toBarberWorksDetailActivity(
							popularStylist.workshair.get(1).ids, false, false);
				}
			}
		});

		viewHolder.ivPicture3.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if (popularStylist.workshair.size() > 2) {
					toBarberWorksDetailActivity(
							popularStylist.workshair.get(2).ids, false, false);
				}
			}
		});

		// Does the same logging and navigation as gotoBarberPage, written out in place.
		viewHolder.head.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				UmAnalystUtils
						.onEvent(activity, "popular_stylist_stylist_homepage");
				Intent intent = new Intent(activity, BarberPageActivity.class);
				intent.putExtra("key_barber_id", popularStylist.accountId);
				activity.startActivity(intent);
			}
		});
		// Logs the salon-homepage event and opens the salon page with salonId and the value 1.
		viewHolder.tvSalonName.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				UmAnalystUtils
						.onEvent(activity, "popular_stylist_salon_homepage");
				WorkshopPageActivity.startActivity(activity,
						popularStylist.salonId,
						1);
			}
		});
		viewHolder.tvStylistNickname
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						gotoBarberPage(popularStylist.accountId);
					}
				});
		viewHolder.preorderView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				gotoBarberPage(popularStylist.accountId);
			}
		});
		// Preorder shows for stylist_identify 1, or for 2 with a nonzero rank_id; for example
		// identify 2 with rank_id 0 hides it, as does any other identify value.
		if (popularStylist.stylist_identify == 1
				|| (popularStylist.stylist_identify == 2 && popularStylist.rank_id != 0)) {
			viewHolder.preorderView.setVisibility(View.VISIBLE);
		} else {
			viewHolder.preorderView.setVisibility(View.GONE);
		}
	}

	@Override
	public ListViewItemHolder buildViewHolder(View layout) {
		// buildItem gets this holder back through getViewHolder and casts it to ViewHolder, so the
		// type created here must match that cast.
		ViewHolder viewHolder = new ViewHolder();
		viewHolder.view = layout.findViewById(R.id.top_space);
		viewHolder.head = (ImageView) layout.findViewById(R.id.iv_head_icon);
		viewHolder.tvStylistNickname = (TextView) layout
				.findViewById(R.id.stylist_nickname);
		viewHolder.tvSalonName = (TextView) layout.findViewById(R.id.salon_name);
		viewHolder.tvSalonLocation = (TextView) layout
				.findViewById(R.id.salon_location);
		viewHolder.ratingBar = (RatingBarView) layout
				.findViewById(R.id.ratingBar);
		viewHolder.tvCommentNum = (TextView) layout
				.findViewById(R.id.comment_num);
		viewHolder.tvBarberWorksNum = (TextView) layout
				.findViewById(R.id.barber_works_num);
		viewHolder.tvBarberPraiseNum = (TextView) layout
				.findViewById(R.id.barber_praise_num);
		viewHolder.tvSpeciality = (TextView) layout
				.findViewById(R.id.tvSpeciality);
		viewHolder.ivPicture1 = (ImageView) layout.findViewById(R.id.iv1);
		viewHolder.ivPicture2 = (ImageView) layout.findViewById(R.id.iv2);
		viewHolder.ivPicture3 = (ImageView) layout.findViewById(R.id.iv3);
		viewHolder.preorderView = layout.findViewById(R.id.preorder_textview);
		viewHolder.point = layout.findViewById(R.id.point);
		return viewHolder;
	}

}
