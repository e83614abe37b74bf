/*
 * List adapter over its own internal list of discount items, which the add, clear and remove
 * methods fill and trim. getView inflates a row only when none is recycled, lets a ViewHolder
 * attach itself as the row's tag, and then writes the discounted price, the title and the
 * struck-through original price with a yuan sign. The mutators only change the list; the shown
 * rows update once notifyDataSetChanged is called.
 */
package com.renvarel.topvogue.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.renvarel.topvogue.R;
import com.renvarel.topvogue.model.DiscountItem;

import java.util.ArrayList;
import java.util.List;

public class DiscountManagerAdapter extends BaseAdapter
{

    private Context ctx;
    private List<DiscountItem> discountList;
    
    public DiscountManagerAdapter(Context ctx)
    {
        this.ctx = ctx;
        this.discountList = new ArrayList<DiscountItem>();
    }
    
    public void addDiscountItems(List<DiscountItem> items)
    {
        discountList.addAll(items);
    }

    public void addItem(DiscountItem item)
    {
        discountList.add(item);
    }

    public void clearAllItems()
    {
        discountList.clear();
    }
    
    @Override
    public int getCount()
    {
        return discountList.size();
    }

    @Override
    public DiscountItem getItem(int position)
    {
        return discountList.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        // Ids are positions, so an item's id shifts after an earlier item is removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        View rootView = convertView;
        if(rootView == null)
        {
            rootView = View.inflate(ctx, R.layout.salon_discount_item_layout, null);
            // The result is not stored here: the constructor saves itself as the row's tag, which
            // the lookup below reads back.
            new ViewHolder(rootView);
        }
        DiscountItem discountItem = discountList.get(position);
        ViewHolder vh = (ViewHolder)rootView.getTag();
        vh.priceTextView.setText(discountItem.discountPrice + "");//折扣价
        vh.nameTextView.setText(discountItem.title);//名称
        
        vh.orginalPriceTextView.setText("￥" + discountItem.price);
        // OR keeps the other paint flags and adds strike-through, so repeating this on a recycled
        // row changes nothing.
        vh.orginalPriceTextView.getPaint().setFlags(vh.orginalPriceTextView.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        
        return rootView;
    }

    class ViewHolder
    {
        TextView priceTextView;
        TextView orginalPriceTextView;
        TextView nameTextView;
        
        public ViewHolder(View rootView)
        {
            priceTextView = (TextView)rootView.findViewById(R.id.price_textview);
            orginalPriceTextView = (TextView)rootView.findViewById(R.id.origin_price_textview);
            nameTextView = (TextView)rootView.findViewById(R.id.name_textview);
            rootView.setTag(this);
        }
    }

    /**
     * Out-of-range positions are ignored instead of throwing.
     */
    public void removeItem(int position)
    {
        if(position >= 0 && position < discountList.size())
        {
            discountList.remove(position);
        }
    }
    
    /**
     * Removes the first element equal to item by equals; null is ignored.
     */
    public void removeItem(DiscountItem item)
    {
        if(item != null)
        {
            discountList.remove(item);
        }
    }
}
