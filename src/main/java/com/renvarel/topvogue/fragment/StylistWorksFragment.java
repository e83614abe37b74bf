/*
 * Fills a linear layout with up to six work tiles, two per row, from the list passed to initData,
 * and adds a "more" view at the end. Tag FROMHOME shows each stylist's name and head image, and
 * "more" goes to the delegate. Any other tag hides the head image, and "more" opens the works of
 * the stylist in params[1]. In that case "more" is hidden when the count in params[2] is at most
 * 6. Tapping a tile opens the work's detail, using the id stored as its view tag.
 */
package com.renvarel.topvogue.fragment;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvarel.common.util.Constants;
import com.renvarel.common.util.ImageLoadUtil;
import com.renvarel.common.util.UmAnalystUtils;
import com.renvarel.common.util.Utils;
import com.renvarel.topvogue.R;
import com.renvarel.topvogue.activity.BarberWorkDetailActivity;
import com.renvarel.topvogue.activity.BarberWorksActivity;
import com.renvarel.topvogue.model.BarberColumn;
import com.renvarel.topvogue.view.RoundedImageView;

import java.util.ArrayList;

/**
 * 造型师作品列表片段
 * */
public class StylistWorksFragment extends BaseFragment implements View.OnClickListener {
	private static final int FROMHOME=0;
	private LinearLayout parentLayout;
	/**
	 * May stay null; a FROMHOME "more" tap then does nothing.
	 */
	private IRootInterface delegate=null;
	
	@Override
	protected int getContentView() {
		return R.layout.linearlayout;
	}

	@Override
	protected void initData(int tag, Object... params) {
		// Views are removed first, so each call rebuilds the grid; a null or empty list leaves it
		// empty with no "more" view.
		ArrayList<?> beans = (ArrayList<?>) params[0];
		parentLayout.removeAllViews();
		if (beans != null && beans.size() >= 1) {
			LinearLayout.LayoutParams params_vertical=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
			LinearLayout horizontal_layout=null;
			int i = 0;

			for (Object obj : beans) {
				// At most six works are shown. Reaching the seventh entry ends the loop here.
				if (i > 5)
					break;//只显示6个
				
				// Each even index starts a new row, and rows after the first get a horizontal
				// separator before them; five items give rows at 0, 2 and 4.
				if (i % 2 == 0) {
					horizontal_layout=new LinearLayout(activity);
					horizontal_layout.setLayoutParams(params_vertical);
					horizontal_layout.setOrientation(LinearLayout.HORIZONTAL);
					if(i>1)
						parentLayout.addView(inflater.inflate(R.layout.separated_horizontal_9_5, horizontal_layout,false));
					
					parentLayout.addView(horizontal_layout);					
				}
				
				BarberColumn barberColumn = (BarberColumn) obj;
				View view_work = inflater.inflate(R.layout.barber_work_in_main_tab_layout, horizontal_layout,false);
				// onClick casts this tag to String, so ids must be a String.
				view_work.setTag(barberColumn.ids);				

				int praiseNum = 0;
				// A null count shows as 0.
				if (barberColumn.number != null)
					praiseNum = Integer.parseInt(barberColumn.number);

				TextView tx_praiseNum = (TextView) view_work.findViewById(R.id.work_area_praise_num);
				if (!TextUtils.isEmpty(barberColumn.photo)) {// 作品照片
					ImageLoadUtil.setImage((ImageView) view_work.findViewById(R.id.work_area_photo), barberColumn.photo);
				}

				if (tag == FROMHOME) {
					if (!TextUtils.isEmpty(barberColumn.nickname)) {
						// 标题
						TextView tx_work_name = (TextView) view_work.findViewById(R.id.work_area_name);
						tx_work_name.setText(barberColumn.nickname);
					}
					if (!TextUtils.isEmpty(barberColumn.stylistPhoto)) {
						RoundedImageView img_head = (RoundedImageView) view_work.findViewById(R.id.work_area_head);
						ImageLoadUtil.setImage(img_head, barberColumn.stylistPhoto);
					}
				} else {
					RoundedImageView img_head = (RoundedImageView) view_work.findViewById(R.id.work_area_head);
					img_head.setVisibility(View.GONE);
				}

				tx_praiseNum.setText(Utils.getKNum(praiseNum) );

				// The first tile of a row is followed by a vertical separator.
				if (i % 2 == 0)
					insertWorksItem(horizontal_layout, view_work, 1);
				else
					insertWorksItem(horizontal_layout, view_work, -1);
				i++;
			}

			// 添加“更多”按钮
			{
				final View more = inflater.inflate(R.layout.more_layout, parentLayout, false);
				more.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (tag == FROMHOME) {
							if(delegate!=null)
								delegate.openWorkHairWithDefaultMarkId(0);
						} else {
							String stylistId = params[1].toString();
							UmAnalystUtils.onEvent(activity, "all_work");
							int requestCode =71;
							// Viewers opening their own works use request code 62 instead of 71.
							if(Constants.currentAccount!=null && Constants.currentAccount.ids.equals(stylistId))
							{
								requestCode=62;
							}
							BarberWorksActivity.startActivity(activity, stylistId, requestCode);
						}
					}
				});
				TextView txt_more = (TextView) more.findViewById(R.id.more_text);
				txt_more.setText(R.string.main_tab_barber_works_more);
				parentLayout.addView(more);

				if (tag != FROMHOME) {
					int work_area_count = Integer.valueOf(params[2].toString());
					// With "more" hidden, the padding is reset to include the bottom edge that
					// initView left at zero.
					if (work_area_count <= 6) {// 作品不超过6个时隐藏“更多”
						more.setVisibility(View.GONE);
						
						int padding=(int) getResources().getDimension(R.dimen.d11);
						parentLayout.setPadding(padding, padding, padding,padding);
					}
				}
			}// end 添加“更多”按钮
		}
	}

	@Override
	protected void initView() {
		parentLayout = (LinearLayout) findViewById(R.id.parent_layout);
		int padding=(int) getResources().getDimension(R.dimen.d11);
		// No bottom padding, since the "more" view normally closes the list.
		parentLayout.setPadding(padding, padding, padding,0);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.work_area:
			UmAnalystUtils.onEvent(activity, "homepage_stylist_work");
			String ids=(String) view.getTag();
			BarberWorkDetailActivity.startActivity(activity, ids, true);
			break;
		}

	}
	
	/**
	 * Rows are never null when this is called from initData; position 1 adds a vertical separator
	 * after the tile.
	 */
	private void insertWorksItem(ViewGroup horizontal_layout,View view,final int position_horizontal)
	{
		if(horizontal_layout!=null)
		{			
			view.setOnClickListener(this);
			horizontal_layout.addView(view);
			
			// 每行第一个作品后加竖向分隔
			if(position_horizontal==1)
				horizontal_layout.addView(inflater.inflate(R.layout.separated_vertical_9_5, horizontal_layout,false));
		}
	}

	public void setDelegate(IRootInterface delegate) {
		this.delegate = delegate;
	}
}
