/*
 * Binds MarrowComment records to list rows showing the commenter, product, text, photos, an
 * optional stylist card with salon distance, the date and a praise control. Resources, the praise
 * animation and the zero-praise tip are cached the first time buildItem runs. Taps are not handled
 * here; they are forwarded to the MarrowCommentsListence given to the constructor. For a praise
 * tap the listener receives the comment and the row's ViewHolder. startAnimation takes that same
 * pair in an Object array and updates the model and the row in place.
 */
package com.renvarel.topvogue.adapter;

import android.app.Activity;
import android.content.res.Resources;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvarel.common.util.Constants;
import com.renvarel.common.util.ImageLoadUtil;
import com.renvarel.common.util.ImageUtils;
import com.renvarel.common.util.ToastUtil;
import com.renvarel.common.util.Utility;
import com.renvarel.common.util.Utils;
import com.renvarel.topvogue.R;
import com.renvarel.topvogue.model.MarrowComment;
import com.renvarel.topvogue.view.RatingBarView;
import com.renvarel.topvogue.view.list.IListView;
import com.renvarel.topvogue.view.list.ListViewItemBuilderAdapter;
import com.renvarel.topvogue.view.list.ListViewItemHolder;

public class MarrowCommentsAdapter extends ListViewItemBuilderAdapter {

	/**
	 * Receives every detail, praise and stylist tap. It is called without a null check, so it must
	 * not be null.
	 */
	private MarrowCommentsListence listence;
	private Activity activity;
	private Resources res;
	private Animation animation;
	private String tips;

	public MarrowCommentsAdapter(MarrowCommentsListence listence) {
		this.listence = listence;
	}

	@Override
	public void buildItem(final IListView iListView, View itemView, Object data, final int position) {
		// Runs only when the first row is bound. res, animation and tips stay null until then, so
		// startAnimation needs at least one row to have been bound.
		if (activity == null) {
			activity = iListView.getActivity();
			res = activity.getResources();
			animation = AnimationUtils.loadAnimation(activity,
					R.anim.applaud_animation);
			tips = res.getString(R.string.plus_fine_tips);
		}
		final ViewHolder vh = (ViewHolder) getViewHolder(itemView);
		final MarrowComment info = (MarrowComment) data;
		ImageLoadUtil.setImage(vh.head, info.account_photo, Constants.portrait,
				R.drawable.user_portrait);
		vh.commenterName.setText(info.account_name);
		vh.projectName.setText(info.product_name);
		// Empty or null content hides the text view so the row collapses.
		if (!TextUtils.isEmpty(info.content)) {
			vh.content.setVisibility(View.VISIBLE);
			vh.content.setText(info.content);
		} else {
			vh.content.setVisibility(View.GONE);
		}

		ImageUtils.setImage(activity, vh.photos, info.photoList);
		// The stylist card appears only when a stylist account id is present. Without one, the
		// stylist fields inside it are left untouched.
		if (!TextUtils.isEmpty(info.stylist_account_id)) {
			vh.stylistLayout.setVisibility(View.VISIBLE);
			ImageLoadUtil.setImage(vh.stylistHead, info.stylist_photo,
					Constants.portrait, R.drawable.user_portrait);
			vh.stylistName.setText(info.stylist_name);
			// Praise and works counts pass through Utils.getKNum before they are placed into their
			// format strings.
			vh.stylistPraiseNum.setText(String
					.format(res.getString(R.string.num_of_praise2),
							Utils.getKNum(info.praisenum)));
			vh.worksNum.setText(String.format(res.getString(R.string.num_of_works), Utils.getKNum(info.worksnum)));
			vh.ratingBar.setRating(info.stylist_score);
			vh.salonName.setText(info.salon_name);

			// A distance of 0 hides both the distance text and its icon.
			if(info.salon_distance != 0) {
				vh.distance.setVisibility(View.VISIBLE);
				vh.distanceIcon.setVisibility(View.VISIBLE);
				vh.distance.setText(Utility.getDisplayDistance(info.salon_distance));
			} else{
				vh.distance.setVisibility(View.GONE);
				vh.distanceIcon.setVisibility(View.GONE);
			}


		} else {
			vh.stylistLayout.setVisibility(View.GONE);
		}

		if (!TextUtils.isEmpty(info.createtime)) {
			// Only the first ten characters of createtime are kept, so a non-empty value shorter
			// than ten characters makes substring throw.
			vh.date.setText(info.createtime.substring(0, 10));
		} else {
			vh.date.setText("");
		}

		// Zero praises shows the tips string instead of a number; a count of 3 shows as "3".
		vh.commentsPraiseNum.setText(info.praise_num == 0 ? tips : info.praise_num + "");
		// is_product_praise == 1 means the comment is already praised: both controls are marked
		// selected and disabled, so a second praise tap is not delivered. Any other value leaves
		// them enabled.
		vh.praiseIcon.setSelected(info.is_product_praise == 1);
		vh.commentsPraiseNum.setSelected(info.is_product_praise == 1);
		vh.praiseIcon.setEnabled(info.is_product_praise != 1);
		vh.commentsPraiseNum.setEnabled(info.is_product_praise == 1 ? false : true);

		vh.detail.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				listence.onDetail(info.product_id);
			}
		});
		// The icon and the count both call onPraise with this row's holder, which the listener
		// later passes back to startAnimation.
		vh.praiseIcon.setOnClickListener(new View.OnClickListener() {//点赞
			@Override
			public void onClick(View v) {
				listence.onPraise(info, vh);
			}
		});
		vh.commentsPraiseNum.setOnClickListener(new View.OnClickListener() {//点赞
			@Override
			public void onClick(View v) {
				listence.onPraise(info, vh);
			}
		});
		vh.stylistLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Forwards this comment's stylist account id.
				listence.onClickStylist(info.stylist_account_id);
			}
		});
	}

	@Override
	public ListViewItemHolder buildViewHolder(View convertView) {
		ViewHolder viewHolder = new ViewHolder();
		viewHolder.head = (ImageView) convertView.findViewById(R.id.head);
		viewHolder.commenterName = (TextView) convertView.findViewById(R.id.commenter_name);
		viewHolder.projectName = (TextView) convertView.findViewById(R.id.project_name);
		viewHolder.detail = (LinearLayout) convertView.findViewById(R.id.detail);
		viewHolder.content = (TextView) convertView.findViewById(R.id.content);
		viewHolder.photos = (LinearLayout) convertView.findViewById(R.id.photos);
		viewHolder.stylistHead = (ImageView) convertView.findViewById(R.id.stylist_head);
		viewHolder.stylistName = (TextView) convertView.findViewById(R.id.stylist_name);
		viewHolder.stylistPraiseNum = (TextView) convertView.findViewById(R.id.stylist_praise_num);
		viewHolder.worksNum = (TextView) convertView.findViewById(R.id.works_num);
		viewHolder.ratingBar = (RatingBarView) convertView.findViewById(R.id.rating_bar);
		viewHolder.salonName = (TextView) convertView.findViewById(R.id.salon_name);
		viewHolder.distanceIcon = (ImageView) convertView.findViewById(R.id.distance_icon);
		viewHolder.distance = (TextView) convertView.findViewById(R.id.distance);
		viewHolder.date = (TextView) convertView.findViewById(R.id.date);
		viewHolder.praiseIcon = (ImageView) convertView.findViewById(R.id.praise_icon);
		viewHolder.commentsPraiseNum = (TextView) convertView.findViewById(R.id.comments_praise_num);
		viewHolder.praiseAnimation = (TextView) convertView.findViewById(R.id.praise_animation);
		viewHolder.stylistLayout = (LinearLayout) convertView.findViewById(R.id.stylist_layout);
		return viewHolder;
	}

	/**
	 * objects[0] must be the ViewHolder and objects[1] the MarrowComment. The count is also
	 * incremented on the model, so a later rebind shows the same number; for example 4 becomes 5
	 * in both places.
	 */
	public void startAnimation(Object[] objects) {
		final ViewHolder vh = (ViewHolder) objects[0];
		MarrowComment info = (MarrowComment) objects[1];
		info.praise_num ++;
		info.is_product_praise = 1;
		vh.praiseIcon.setSelected(true);
		vh.praiseIcon.setEnabled(false);
		vh.commentsPraiseNum.setText(info.praise_num +"");
		vh.commentsPraiseNum.setSelected(true);
		// The floating praise view plays the cached animation and is hidden after 1000 ms. The
		// Handler is tied to the calling thread's Looper, so this must run on a thread that has
		// one, such as the UI thread.
		vh.praiseAnimation.setVisibility(View.VISIBLE);
		vh.praiseAnimation.startAnimation(animation);
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				vh.praiseAnimation.setVisibility(View.GONE);
			}
		}, 1000);
		ToastUtil.showShortToastCenter(R.string.plus_fine_success);
	}

	/**
	 * Public so it can travel through MarrowCommentsListence.onPraise. Its fields are private, so
	 * code outside this adapter can only carry it back to startAnimation.
	 */
	public class ViewHolder extends ListViewItemHolder {
		private ImageView head;
		private TextView commenterName;
		private TextView projectName;
		private LinearLayout detail;
		private TextView content;
		private LinearLayout photos;
		private ImageView stylistHead;
		private TextView stylistName;
		private TextView stylistPraiseNum;
		private TextView worksNum;
		private RatingBarView ratingBar;
		private TextView salonName;
		private ImageView distanceIcon;
		private TextView distance;
		private TextView date;
		private ImageView praiseIcon;
		private TextView commentsPraiseNum;
		private TextView praiseAnimation;
		private LinearLayout stylistLayout;
	}

	/**
	 * Callbacks the host supplies for the detail area, the praise controls and the stylist card.
	 */
	public interface MarrowCommentsListence{
		void onDetail(String product_id);
		void onPraise(MarrowComment info, ViewHolder viewHolder);
		void onClickStylist(String id);
	}
}
