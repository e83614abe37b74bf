/*
 * Lays out a flat list of id/name categories as rows of three buttons and tracks one selected
 * category id. getView maps row position p to items 3p, 3p+1 and 3p+2, and hides the unused slots
 * of the last row. A click toggles the selection, redraws every row through notifyDataSetChanged,
 * then passes the new id to the Delegate, where 0 means nothing is selected. A touch listener
 * tints only unselected buttons while they are pressed.
 */
package com.renvarel.topvogue.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;

import com.renvarel.topvogue.R;
import com.renvarel.topvogue.model.IdAndNameData;

import java.util.List;

public class MemberServiceCategoryAdapter extends BaseAdapter {
	private List<IdAndNameData> dataList;
	/**
	 * Shared by the click listener, the touch listener and getView; 0 stands for no selection.
	 */
	int selectedCategoryId;
	Context ctx = null;
	
	OnClickListener itemListener;
	
	public interface Delegate {
		public void onButtonClicked(int categoryID);
	}
	
	public MemberServiceCategoryAdapter(Context ctx, final Delegate dlg) {
		this.ctx = ctx;
		
		// Tapping the already selected button clears the selection to 0, and tapping any other
		// button selects it, so the delegate receives either the new id or 0.
		itemListener = new OnClickListener() {
			@Override
			public void onClick(View v) {
				int categoryID = (Integer)v.getTag();
				
				if (selectedCategoryId != categoryID) {					
					selectedCategoryId = categoryID;
				} else {
					selectedCategoryId = 0;
				}
				
				notifyDataSetChanged();
				
				dlg.onButtonClicked(selectedCategoryId);
			}
		};
	}
	
	private void clearItemButtonState(Button btn) {
		btn.setBackgroundResource(R.drawable.service_area_item);
		btn.setTextColor(ctx.getResources().getColor(R.color.c_333333));
	}
	
	private void setItemSelected(Button btn) {
		btn.setBackgroundResource(R.drawable.service_area_item_pressed);
		btn.setTextColor(ctx.getResources().getColor(R.color.c_ec6196));
	}
	
	/**
	 * 点击按钮时的touch事件处理。主要是把按钮的文字颜色变一下	
	 */
	OnTouchListener itemOnTouchListener = new OnTouchListener() {
		
		@Override
		public boolean onTouch(View view, MotionEvent event) {
			// The selected button is left alone so its selected colours are not overwritten while
			// pressed. Returning false in every case lets the click listener still fire.
			if (selectedCategoryId == ((Integer)view.getTag()).intValue()) {
				return false;
			}
			
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				((Button)view).setTextColor(ctx.getResources().getColor(R.color.c_999999));
				break;
			// On release or cancel the button returns to the unselected look; a click that follows
			// then redraws it as selected.
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				clearItemButtonState((Button)view);
				break;
			}
			return false;
		}
	};
	
	private void setupButton(Button btn, IdAndNameData data) {
		btn.setText(data.name);	
		btn.setTag(data.ids);
		btn.setOnClickListener(itemListener);
		btn.setOnTouchListener(itemOnTouchListener);
	}
	
	@Override
	public int getCount() {
		// This is ceiling division into rows of three: 7 items give (7+2)/3 = 3 rows, 6 give 2,
		// and an empty list gives 0. setDataList must be called before the list asks for the
		// count.
		return (dataList.size() + 2) / 3;
	}

	@Override
	public Object getItem(int position) {
		return 0;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (null == convertView) {
			LayoutInflater inflater = LayoutInflater.from(ctx);
			convertView = inflater.inflate(R.layout.layout_member_service_category, null);
		}
		
		// With 7 items, row 2 starts at item 6, so only button1 is filled and buttons 2 and 3
		// become INVISIBLE, which keeps their space in the row.
		int itemPos = position * 3;
		IdAndNameData data = dataList.get(itemPos);		
		Button btn = (Button)convertView.findViewById(R.id.button1);
		setupButton(btn, data);
		
		// Visibility and colours are set again on every call because a recycled row view still
		// carries the previous row's state.
		btn.setVisibility(View.VISIBLE);
		if (selectedCategoryId == data.ids) {
			setItemSelected(btn);
		} else {
			clearItemButtonState(btn);
		}
		
		itemPos += 1;
		btn = (Button)convertView.findViewById(R.id.button2);		
		
		if (itemPos < dataList.size()) {
			data = dataList.get(itemPos);
			setupButton(btn, data);
			
			btn.setVisibility(View.VISIBLE);
			if (selectedCategoryId == data.ids) {
				setItemSelected(btn);
			} else {
				clearItemButtonState(btn);
			}
		} else {
			btn.setVisibility(View.INVISIBLE);
		}
		
		itemPos += 1;
		btn = (Button)convertView.findViewById(R.id.button3);
		if (itemPos < dataList.size()) {
			data = dataList.get(itemPos);
			setupButton(btn, data);
			
			btn.setVisibility(View.VISIBLE);
			if (selectedCategoryId == data.ids) {
				setItemSelected(btn);
			} else {
				clearItemButtonState(btn);
			}
		} else {
			btn.setVisibility(View.INVISIBLE);
		}
		
		return convertView;
	}
	
	public void setDataList(List<IdAndNameData> list) {
		dataList = list;
	}
	
	public void setDefaultCategoryID(int id) {
		selectedCategoryId = id;
	}

}
