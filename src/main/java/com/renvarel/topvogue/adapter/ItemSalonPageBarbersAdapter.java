/*
 * Fills one barber row on a salon page with the barber's name, rank, two counts, specialty and
 * portrait. It draws separator lines according to the row's position. Tapping the row opens
 * BarberPageActivity for that barber. buildViewHolder finds the views once per layout, and
 * buildItem rebinds them for each position.
 */
package com.renvarel.topvogue.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvarel.common.util.Utility;
import com.renvarel.topvogue.R;
import com.renvarel.topvogue.activity.BarberPageActivity;
import com.renvarel.topvogue.model.BarberInfo;
import com.renvarel.topvogue.view.list.IListView;
import com.renvarel.topvogue.view.list.ListViewItemBuilderAdapter;
import com.renvarel.topvogue.view.list.ListViewItemHolder;

public class ItemSalonPageBarbersAdapter extends ListViewItemBuilderAdapter {

	private class ViewHolder extends ListViewItemHolder {
		View topLine;
		View bottomLine;
		ImageView iconView;
		TextView barberNameText;
		TextView rankText;
		TextView numOfCmtsText;
		TextView numOfFavorText;
		TextView specialityText;
		ImageView rightImage;
	}

	@Override
	public void buildItem(final IListView lv, View layout, Object data,
			int position) {
		ViewHolder viewHolder = (ViewHolder) this.getViewHolder(layout);
		final BarberInfo info = (BarberInfo) data;

		// The top line is hidden only on the first row and the bottom line is shown only on the
		// last: with 3 barbers, rows 1 and 2 draw a top line and only row 2 draws the bottom one.
		if (position == 0) {
			viewHolder.topLine.setVisibility(View.GONE);
		} else {
			viewHolder.topLine.setVisibility(View.VISIBLE);
		}
		if (position + 1 == lv.getCount()) {
			viewHolder.bottomLine.setVisibility(View.VISIBLE);
		} else {
			viewHolder.bottomLine.setVisibility(View.GONE);
		}

		// Null name and rank become empty strings before they are passed to setText.
		String name = info.nickname == null ? "" : info.nickname;
		viewHolder.barberNameText.setText(name);

		String rank = info.rank == null ? "" : info.rank;
		viewHolder.rankText.setText(rank);

		// The comments view receives worksNum and the favor view receives praiseNum, each turned
		// into text by appending an empty string.
		String cmts = info.worksNum + "";
		viewHolder.numOfCmtsText.setText(cmts);
		String favors = info.praiseNum + "";
		viewHolder.numOfFavorText.setText(favors);

		// The null check matters here because string concatenation would otherwise print
		// "专长：null".
		String spec = info.specialty == null ? "" : info.specialty;
		viewHolder.specialityText.setText("专长：" + spec);

		// The portrait is loaded through Utility only when a photo url is present; when there is
		// none, setImage is not called at all.
		if (!TextUtils.isEmpty(info.photo)) {
			Utility.getInstance().setImage(lv.getActivity(),
					viewHolder.iconView, info.photo, false);
		}
		layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				BarberPageActivity
						.startActivity(lv.getActivity(), info.accountId);
			}
		});

		// The arrow background is set on every bind, always to the same drawable.
		viewHolder.rightImage
				.setBackgroundResource(R.drawable.icon_arrow_right_small);
	}

	@Override
	public ListViewItemHolder buildViewHolder(View layout) {
		ViewHolder viewHolder = new ViewHolder();
		viewHolder.topLine = layout.findViewById(R.id.line);
		viewHolder.bottomLine = layout.findViewById(R.id.bottom_line);
		viewHolder.barberNameText = (TextView) layout
				.findViewById(R.id.barber_name_text);
		viewHolder.rankText = (TextView) layout
				.findViewById(R.id.barber_rank_text);
		viewHolder.numOfCmtsText = (TextView) layout
				.findViewById(R.id.number_of_comments_text);
		viewHolder.numOfFavorText = (TextView) layout
				.findViewById(R.id.number_of_favor);
		viewHolder.specialityText = (TextView) layout
				.findViewById(R.id.speciality_text);
		viewHolder.iconView = (ImageView) layout
				.findViewById(R.id.barber_icon_view);
		viewHolder.rightImage = (ImageView) layout
				.findViewById(R.id.right_image);
		return viewHolder;
	}

}
