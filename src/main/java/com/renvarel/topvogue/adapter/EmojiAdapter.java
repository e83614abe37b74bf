/*
 * Pages the emoji set in a ViewPager, twenty per page, each page a GridView with its own
 * EmojiPageAdapter. The constructor copies the emoji names from EmojiParser. instantiateItem
 * inflates a page, gives it its slice through setGridViewAdapterAtPosition, and handles taps.
 * Tapping the last cell sends a delete key to the EditText, and tapping any other cell inserts the
 * emoji's key text at the cursor and covers it with an ImageSpan of the emoji drawable.
 * destroyItem removes the page view that instantiateItem added to the pager.
 */
package com.renvarel.topvogue.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.Spannable;
import android.text.style.ImageSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;

import com.renvarel.topvogue.R;
import com.renvarel.topvogue.emoji.EmojiParser;

import java.util.ArrayList;
import java.util.List;

/**
 * 表情数据的PagerAdapter 封装了GridView的Adapter
 */
public class EmojiAdapter extends PagerAdapter
{
    private Context          context = null;
    private List<String>     emojis  = new ArrayList<String>();
    private EditText         editText = null;
    /**
     * Emojis per page, not counting the delete cell that EmojiPageAdapter appends.
     */
    private int kPageMaxSize = 20;

    public EmojiAdapter(Context context, EditText editText)
    {
        this.context = context;
        this.editText = editText;
        for (int i = 0; i < EmojiParser.getEmojis().length; i++)
        {
            emojis.add(EmojiParser.getEmojis()[i]);
        }
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object)
    {
        ViewPager pager = (ViewPager) container;
        pager.removeView((View) object);
    }

    @Override
    public int getCount()
    {
        // Ceiling division: 45 emojis give (45 + 19) / 20 = 3 pages, and the last page holds 5
        // emojis.
        return (emojis.size() + kPageMaxSize - 1) / kPageMaxSize;
    }
    
    @Override
    public int getItemPosition(Object object)
    {
        // POSITION_NONE makes the pager rebuild every page when notifyDataSetChanged is called.
        return POSITION_NONE;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position)
    {
        View view = LayoutInflater.from(context).inflate(R.layout.emoji_gridview_layout, null);
        GridView gridView = (GridView) view.findViewById(R.id.emoji_gridview);
        // 给gridview每一页设置Adapter
        setGridViewAdapterAtPosition(gridView, position);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                view.setSelected(false);
                
                // With no EditText, taps only clear the cell's selected state.
                if(editText == null)
                {
                    return;
                }
               
                 //点击的是删除键
                 if(position == parent.getCount()-1)
                 {
                     KeyEvent eventDown = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL);
                     // Sends a DEL key-down to the EditText so it handles it as a typed backspace.
                     editText.onKeyDown(KeyEvent.KEYCODE_DEL, eventDown);
                 }
                 else  //点击的是表情
                 {
                     String emojiMame = (String) parent.getItemAtPosition(position);
                     String emojiKey = EmojiParser.emojiKeyForName(emojiMame);
                     
                     Resources res=context.getResources();
                     int resId=res.getIdentifier("emoji_"+emojiMame, "drawable", context.getPackageName());
                     // If no drawable matches, one leading "0" is dropped from the name and the
                     // lookup is retried, as EmojiPageAdapter does for the grid cells.
                     if(resId == 0 && emojiMame.startsWith("0"))
                     {
                         resId=res.getIdentifier("emoji_"+emojiMame.substring(1), "drawable", context.getPackageName());
                     }
                     int size=res.getDimensionPixelOffset(R.dimen.d18);
                     Drawable drawable = context.getResources().getDrawable(resId);
                     drawable.setBounds(0, 0, size, size);// 设置表情图片的显示大小
                     ImageSpan imageSpan = new ImageSpan(drawable, 4);

                     int start = editText.getSelectionStart();// 获取光标所在位置
                     // The span covers exactly the inserted key text, so the text keeps the key
                     // while the drawable is drawn in its place.
                     int end = start + emojiKey.length();
                     Editable editable = editText.getEditableText();
                     editable.insert(start, emojiKey);

                     // 设置表情
                     editable.setSpan(imageSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                 }
             }
         });
        
         container.addView(view, 0);
         return view;
     }

     @Override
     public boolean isViewFromObject(View arg0, Object arg1)
     {
         return arg0 == (View) arg1;
    }

    public void setGridViewAdapterAtPosition(GridView view, int position)
    {
        List<String> epressions = new ArrayList<String>();
        // Page 2 starts at index 40 and stops after 20 items or at the end of the list, whichever
        // comes first.
        for (int i = (position * kPageMaxSize); i < emojis.size()
                && epressions.size() < kPageMaxSize; i++)
        {
            epressions.add(emojis.get(i));
        }
        // The cast holds because the list was created as an ArrayList just above.
        EmojiPageAdapter adapter = new EmojiPageAdapter(context, (ArrayList<String>) epressions);
        view.setAdapter(adapter);
    }
}
