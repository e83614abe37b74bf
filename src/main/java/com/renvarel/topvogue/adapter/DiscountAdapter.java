/*
 * Abstract list adapter that shows discount offers from a caller-owned list. Each row has a
 * discounted price, an original price struck through with a currency sign, and a title. getView
 * reuses a row or creates one through createView, fills it, tags each clickable child with its
 * DiscountItem, and routes clicks to the DiscountEventListener. The price and title views call
 * onDetail; the right image and delete views call onRightButton. Subclasses may swap the layout in
 * createView as long as the view ids match, and must implement postGetView, which runs last on
 * every filled row.
 */
package com.renvarel.topvogue.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvarel.topvogue.R;
import com.renvarel.topvogue.model.DiscountItem;

import java.util.ArrayList;

public abstract class DiscountAdapter extends BaseAdapter
{
    /**
     * Held by reference, so changes the caller makes to this list show after notifyDataSetChanged.
     */
    protected ArrayList<DiscountItem> itemList;
    
    protected Context ctx;
    
    /**
     * May be null; then no click listeners are set on the row's views.
     */
    protected DiscountEventListener eventListener;
    
    public static interface DiscountEventListener
    {
        public void onDetail(DiscountItem item);
        
        public void onRightButton(DiscountItem selectedItem);
    }
    
    public DiscountAdapter(Context ctx, ArrayList<DiscountItem> itemList, DiscountEventListener eventListener)
    {
        this.itemList = itemList;
        this.ctx = ctx;
        this.eventListener = eventListener;
    }
    
    protected View createView()
    {
        //子类可以重写此方法来设定不同的layout，但是TextView的id和ImageView的id必须相同。
        return LayoutInflater.from(ctx).inflate(R.layout.salon_discount_item, null);
    }
    
    @Override
    public int getCount()
    {
        return itemList.size();
    }

    @Override
    public Object getItem(int position)
    {
        return itemList.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0l;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        View v = null;
        // A position past the end of the list yields a null view and skips postGetView.
        if(position < itemList.size())
        {
            DiscountItem item = itemList.get(position);
            v = convertView;
            if(v == null)
            {
                v = createView();
            }
            
            TextView priceView = (TextView)v.findViewById(R.id.discount_price);
            // Fake bold makes the paint draw the price bold without changing the typeface.
            priceView.getPaint().setFakeBoldText(true);
            TextView originalPriceView = (TextView)v.findViewById(R.id.origin_price);
            TextView titleView = (TextView)v.findViewById(R.id.discount_title);
            ImageView rightImageView = (ImageView)v.findViewById(R.id.right_image_view);
            
            // Strike-through is added to the existing paint flags, keeping the others.
            originalPriceView.getPaint().setFlags(originalPriceView.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            priceView.setText(item.discountPrice.toString().toCharArray(), 0, item.discountPrice.toString().length());
            originalPriceView.setText(ctx.getString(R.string.rmb_sign) + item.price.toString());
            titleView.setText(item.title.toCharArray(), 0, item.title.length());
            
            // Each clickable view carries its item as the tag, so the shared listeners below read
            // the item from the clicked view instead of capturing a position.
            priceView.setTag(item);
            originalPriceView.setTag(item);
            titleView.setTag(item);
            // The right image view is optional; a subclass layout without it passes these null
            // checks.
            if(rightImageView != null)
            {
                rightImageView.setTag(item);
            }
            
            if(eventListener != null)
            {
                View.OnClickListener detailListener = new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        DiscountItem item = (DiscountItem)v.getTag();
                        eventListener.onDetail(item);
                    }
                };
                priceView.setOnClickListener(detailListener);
                originalPriceView.setOnClickListener(detailListener);
                titleView.setOnClickListener(detailListener);
                
                View.OnClickListener rightListener = new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        DiscountItem item = (DiscountItem)v.getTag();
                        eventListener.onRightButton(item);
                    }
                };
                if(rightImageView != null)
                {
                    rightImageView.setOnClickListener(rightListener);
                }
                
                // A delete view, when present, shares the right-button listener, so tapping it
                // also calls onRightButton.
                View deleteImageView = v.findViewById(R.id.delete_image_view);
                if(deleteImageView != null)
                {
                    deleteImageView.setTag(item);
                    deleteImageView.setOnClickListener(rightListener);
                }
            }
            
            View line = v.findViewById(R.id.line);
            if(line != null)
            {
                // The last row hides its divider; with 3 items, only position 2 hides it.
                if(position == getCount() - 1)
                {
                    line.setVisibility(View.GONE);
                }
                else
                {
                    line.setVisibility(View.VISIBLE);
                }
            }
            // Runs on every filled row, both new and recycled.
            postGetView(v);
        }
        return v;
    }
    
    //子类实现此方法在View创建后对其中控件做特殊处理。
    protected abstract void postGetView(View view);
}
