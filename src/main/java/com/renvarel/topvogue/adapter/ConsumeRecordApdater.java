/*
 * Binds consumption records into list rows, and the layout depends on whether the list is for a
 * stylist or a salon. For a stylist, only the top divider changes: it is hidden on the first row.
 * For a salon, each non-empty staff name gets its role label, the names are joined with a
 * full-width comma into the service-personnel line, and a placeholder string is shown when all are
 * empty. Every row then shows the product, the formatted price, the first ten characters of the
 * consume time, the SKU name and the order id.
 */
package com.renvarel.topvogue.adapter;

import android.app.Activity;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvarel.topvogue.R;
import com.renvarel.topvogue.model.ConsumeRecord;
import com.renvarel.topvogue.view.list.IListView;
import com.renvarel.topvogue.view.list.ListViewItemBuilderAdapter;
import com.renvarel.topvogue.view.list.ListViewItemHolder;

/**
 * 消费记录列表适配器
 * 
 */
public class ConsumeRecordApdater extends ListViewItemBuilderAdapter {
	/**
	 * One of these is passed to the constructor; any value other than FROM_STYLIST takes the salon
	 * branch.
	 */
	public static final int FROM_STYLIST=0;//来自设计师
	public static final int FROM_SALON=1;//来自发型屋
	/**
	 * 来自设计师/发型屋
	 */
	private int from;
	private Activity activity;
    private Resources res;
	public ConsumeRecordApdater(int from) {
		this.from=from;
	}

	@Override
	public void buildItem(IListView lv, View item, Object data, int position) {
		// Activity and Resources are cached on the first bind and reused for every later row.
		if (activity == null) {
			activity = lv.getActivity();
			res=activity.getResources();
		}
		ViewHolder holder = (ViewHolder) getViewHolder(item);
		ConsumeRecord consumeRecord = (ConsumeRecord) data;
		if (from==FROM_STYLIST){
			if (position==0) {
				holder.topLine.setVisibility(View.GONE);
			}else{
				holder.topLine.setVisibility(View.VISIBLE);
			}
		}else{
			String stylistInfo=TextUtils.isEmpty(consumeRecord.waiter_stylist_name)?"":res.getString(R.string.waiter_stylist)+consumeRecord.waiter_stylist_name;
			String aidInfo=TextUtils.isEmpty(consumeRecord.waiter_aid_name)?"":res.getString(R.string.waiter_aid)+consumeRecord.waiter_aid_name;
			String technicianInfo=TextUtils.isEmpty(consumeRecord.waiter_technician_name)?"":res.getString(R.string.waiter_technician)+consumeRecord.waiter_technician_name;
			// Example: a stylist "A" and a technician "C" with no aid build "，<stylist
			// label>A，<technician label>C", and substring(1) then cuts the leading comma.
			String[] infoArray=new String[]{stylistInfo,aidInfo,technicianInfo};
			String persionInfo="";
			for (String info : infoArray) {
				if (!TextUtils.isEmpty(info)) {
					persionInfo+="，"+info;
				}
			}
			if (!TextUtils.isEmpty(persionInfo)) {
				persionInfo=persionInfo.substring(1, persionInfo.length());
				holder.servicePersonnelLayout.setVisibility(View.VISIBLE);
				holder.servicePersonnel.setText(persionInfo);
			}else{
				holder.servicePersonnelLayout.setVisibility(View.VISIBLE);
				holder.servicePersonnel.setText(R.string.no_input);
			}
		}
		
		holder.productName.setText(consumeRecord.product_name);
		// rmb_price is used as a format string that receives the price.
		holder.priceNumber.setText(String.format(res.getString(R.string.rmb_price), consumeRecord.price));
		//截取消费确认时间
		holder.consumeClearTime.setText("");
		// The time is cleared first so a recycled row does not keep an old date when this record
		// has none.
		if (!TextUtils.isEmpty(consumeRecord.consume_time)) {
			// Keeps the first ten characters, so a non-empty consume_time must be at least ten
			// characters long.
			holder.consumeClearTime.setText(consumeRecord.consume_time.substring(0, 10));
		}
		holder.selectStandard.setText(consumeRecord.sku_name);
		// Concatenating with an empty string turns the order id into text, whatever its type.
		holder.orderNumber.setText(consumeRecord.order_id+"");
	}

	@Override
	public ListViewItemHolder buildViewHolder(View item) {
		ViewHolder holder = new ViewHolder();
		holder.topLine=item.findViewById(R.id.top_line);
		holder.productName=(TextView) item.findViewById(R.id.product_name);
		holder.priceNumber=(TextView) item.findViewById(R.id.price_number);
		holder.consumeClearTime=(TextView) item.findViewById(R.id.consume_clear_time);
		holder.selectStandard=(TextView) item.findViewById(R.id.select_standard);
		holder.orderNumber=(TextView) item.findViewById(R.id.order_number);
		holder.servicePersonnel=(TextView) item.findViewById(R.id.service_personnel);
		holder.servicePersonnelLayout=(RelativeLayout) item.findViewById(R.id.service_personnel_layout);
		return holder;
	}

	private class ViewHolder extends ListViewItemHolder {
		private View topLine;
		/**
		 * 产品名称
		 */
		private TextView productName;
		/**
		 * 价格
		 */
		private TextView priceNumber;
		/**
		 * 消费清算时间
		 */
		private TextView consumeClearTime;
		/**
		 * 选择规格
		 */
		private TextView selectStandard;
		/**
		 * 订单号
		 */
		private TextView orderNumber;
		/**
		 * 服务人员
		 */
		private TextView servicePersonnel;
		private RelativeLayout servicePersonnelLayout;
	}
}
