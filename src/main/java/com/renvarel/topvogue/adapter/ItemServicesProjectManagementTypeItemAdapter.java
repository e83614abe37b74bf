/*
 * Binds one SKU row inside a project group, showing the option values joined by +, the original
 * price struck through and the current price. Tapping a row opens the editor with the SKU, the
 * group index pIdx given at construction and the row position.
 */
package com.renvarel.topvogue.adapter;

import android.app.Activity;
import android.graphics.Paint;
import android.view.View;
import android.widget.TextView;

import com.renvarel.topvogue.R;
import com.renvarel.topvogue.activity.ServicesProjectManagementEditorActivity;
import com.renvarel.topvogue.model.SkuProduct;
import com.renvarel.topvogue.view.list.IListView;
import com.renvarel.topvogue.view.list.ListViewItemBuilderAdapter;
import com.renvarel.topvogue.view.list.ListViewItemHolder;

public class ItemServicesProjectManagementTypeItemAdapter extends ListViewItemBuilderAdapter{
    
    private Activity activity;
    private String foramt;
    /**
     * Index of the parent group row, passed in by ItemServicesProjectManagementTypeAdapter.
     */
    private int pIdx;
    
    public ItemServicesProjectManagementTypeItemAdapter(int pIdx){
        this.pIdx = pIdx;
    }

    @Override
    public void buildItem(IListView parent, View view, Object obj, final int pos) {
        
        // The price format string is loaded once, on the first bind.
        if(activity == null){
            activity = parent.getActivity();
            foramt = activity.getString(R.string.old_price1);
        }
        
        ViewHolder vh = (ViewHolder) getViewHolder(view);
        final SkuProduct sp = (SkuProduct) obj;
        
        // Joins the option_value_name values with +; for example, values A and B give "A+B", and a
        // synthesized SKU shows just the category name.
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < sp.option.size(); i++) {
            
            if(i > 0){
                sb.append("+");
            }
            sb.append(sp.option.get(i).option_value_name);
        }
        
        view.setTag("s" + sp.ids);
        
        vh.title.setText(sb.toString());
        vh.price.setText(String.format(foramt, sp.original_price));
        //增加一横线，添加删除线方法
        vh.price.getPaint().setFlags(vh.price.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        vh.discount.setText("" + sp.price);
        // The divider is hidden on the last SKU row of the group.
        if (pos + 1 == parent.getCount()) {
            vh.line.setVisibility(View.GONE);
        }
        
        view.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                ServicesProjectManagementEditorActivity.startActivity(activity, sp, pIdx, pos);
            }
        });
    }
    
    private class ViewHolder extends ListViewItemHolder{
        public TextView title;
        public TextView price;
        public TextView discount;
        public View line;
    }

    @Override
    public ListViewItemHolder buildViewHolder(View view) {
        ViewHolder vh = new ViewHolder();
        vh.title = (TextView) view.findViewById(R.id.type_item_title);
        vh.price = (TextView) view.findViewById(R.id.type_item_price);
        vh.discount = (TextView) view.findViewById(R.id.type_item_discount_price);
        vh.line = view.findViewById(R.id.type_item_line);
        return vh;
    }

}
