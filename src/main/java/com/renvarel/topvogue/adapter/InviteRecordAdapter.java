/*
 * Lists invited contacts, showing each one's phone number and a status label. The label's text and
 * color come from consume_status (0, 1 or 2), which maps to "not registered", "registered but no
 * purchase" or "purchased". Items come in through addItems and are cleared with removeAllItems;
 * neither call refreshes the list.
 */
package com.renvarel.topvogue.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.renvarel.topvogue.R;
import com.renvarel.topvogue.entity.InviteReceiver;

import java.util.ArrayList;
import java.util.List;

/**邀请美友adapter**/
public class InviteRecordAdapter extends BaseAdapter{
	private Context context;
	private ArrayList<InviteReceiver> inviterList;
	/**
	 * Kept as a field but written again on each getView call, and used only within that call.
	 */
	private ViewHolder holder;
	
	/**
	 * These codes are matched against consume_status; each one is one higher than the one before,
	 * so they are 0, 1 and 2.
	 */
	private final static int TYPE_UNREGISTER = 0; //未注册
	private final static int TYPE_UNCONSUME = TYPE_UNREGISTER + 1; //未消费
	private final static int TYPE_CONSUME = TYPE_UNCONSUME + 1;//已消费
	
	public InviteRecordAdapter(Context ctx){
		context = ctx;
		inviterList = new ArrayList<InviteReceiver>();
	}
	
	public void addItems(List<InviteReceiver> inviterInfoList){
		inviterList.addAll(inviterInfoList);
	}
	
	public void removeAllItems(){
		inviterList.clear();
	}
	
	@Override
	public int getCount() {
		return inviterList.size();
	}

	@Override
	public Object getItem(int position) {
		return inviterList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		// A reused view without a tag is rebuilt as well, so the cast below always gets a holder.
		if(convertView == null || convertView.getTag() == null){
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.invite_record_item_layout, null);
			holder.receiverTextView = (TextView) convertView.findViewById(R.id.receiver_textview);
			holder.stateTextView = (TextView) convertView.findViewById(R.id.state_textview);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		
		InviteReceiver receiver = inviterList.get(position);
		holder.receiverTextView.setText(receiver.invitee_phone);
		
		//显示状态
		int color = 0;
		// Any status other than 0–2 leaves the text empty and the color 0, which as an ARGB int is
		// fully transparent.
		String state = "";
		
		switch(receiver.consume_status){
			case TYPE_UNREGISTER://未注册
				state = "未注册";
				color = context.getResources().getColor(R.color.c_999999);
				break;
			case TYPE_UNCONSUME://已注册未消费
				state = "已注册未消费";
				color = context.getResources().getColor(R.color.c_ff0000);
				break;
			case TYPE_CONSUME://已消费
				state = "已消费";
				color = context.getResources().getColor(R.color.c_44db5e);
				break;
		}
		
		holder.stateTextView.setText(state);
		holder.stateTextView.setTextColor(color);
		
		return convertView;
	}

	static class ViewHolder{
		TextView receiverTextView;
		TextView stateTextView;
	}
}
