/*
 * Grid adapter for one emoji page. It holds a copy of the page's emoji names with a "delete" entry
 * appended, and each cell is an ImageView showing the drawable named "emoji_" plus the entry.
 * Recycled cells are recognized by their ViewHolder tag.
 */
package com.renvarel.topvogue.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.renvarel.topvogue.R;

import java.util.ArrayList;

public class EmojiPageAdapter extends BaseAdapter{
    
    private ArrayList<String> emojis    = new ArrayList<String>();
    private Context           context   = null;
    /**
     * One holder field is reused across calls; it only carries the current cell from the lookup to
     * setImageResource.
     */
    private ViewHolder        holder    = null;

    public EmojiPageAdapter(Context context,ArrayList<String> alist){
        this.context  = context;
        this.emojis.addAll(alist);
        // The appended entry is the delete key, which EmojiAdapter handles at the last position;
        // its cell shows the emoji_delete drawable.
        this.emojis.add("delete");
    }
    @Override
    public int getCount()
    {
        return emojis.size();
    }
    
    @Override
    public Object getItem(int position)
    {
        return emojis.get(position);
    }
    
    @Override
    public long getItemId(int position)
    {
        return position;
    }
    
    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
         // A convert view without a holder tag is not reused, and a fresh cell is inflated
         // instead.
         if(convertView!=null && convertView.getTag()!=null){
             holder =(ViewHolder)convertView.getTag();
         }else{
             holder = new ViewHolder();
             holder.emojiImageView = (ImageView)LayoutInflater.from(context).inflate(R.layout.emoji_imageview_item_layout, null);
             convertView = holder.emojiImageView;
             convertView.setTag(holder);
         }
         Resources res=context.getResources();
         int resId=res.getIdentifier("emoji_"+emojis.get(position), "drawable", context.getPackageName());
         // 找不到资源时去掉名称开头的"0"再查找
         if(resId == 0)
         {
             String tmp = emojis.get(position);
             if(tmp.startsWith("0"))
             {
                 tmp = tmp.substring(1);
             }
             resId=res.getIdentifier("emoji_"+tmp, "drawable", context.getPackageName());
         }
         holder.emojiImageView.setImageResource(resId);
         return convertView;
    }
    
    static class ViewHolder
    {
        ImageView emojiImageView;
    }

}
