/*
 * Shows hair thumbnails, with a sentinel "load more" item always kept as the last entry. setData
 * replaces the list and addData appends a page; both add the sentinel to the end of the list they
 * are given and save the size in count. getView shows the last position as the sentinel's drawable
 * and loads every other thumbnail through ImageLoadUtil. It also tracks one selected index and its
 * row view, so a new selection can clear the old highlight.
 */
package com.renvarel.topvogue.adapter;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.renvarel.common.util.Constants;
import com.renvarel.common.util.ImageLoadUtil;
import com.renvarel.topvogue.R;
import com.renvarel.topvogue.model.HairInfo;

import java.util.List;

public class HairListAdapter extends BaseAdapter {
	
	public static int TYPE_DEFAULT=0;
	
	public static int TYPE_FOR_EXPERIENCE=1;
	
    private Context mContext;

    private List<HairInfo> mDatas;
    
    /**
     * The sentinel's weight field holds a drawable id, not a weight; getView shows it as the image
     * at the last position.
     */
    private HairInfo lastMore;
    
    private int tag;
    
    /**
     * The size is saved only in addData and setData, so changes made to the list any other way are
     * not reflected in getCount.
     */
    private int count;

    private int selectedIndex = -1;
    
    private BitmapDrawable mPictureDrawable;
    
    private View selectedView;

    public HairListAdapter(Context context) {
        mContext = context;
        lastMore=new HairInfo("_load_more_hair");
        lastMore.weight=R.drawable.btn_add_hair_bg;
    }

    /**
     * Switches the highlight background of a row on or off; a null view, such as when nothing has
     * been selected yet, is skipped.
     */
    private void setSelected(View view, boolean selected) {
        if (view != null) {
            View selectedView = view.findViewById(R.id.selected);
            if (selected) {
                selectedView.setBackgroundResource(R.drawable.hair_list_item_bg);
            }
            else {
                selectedView.setBackgroundResource(0);
            }
        }
    }
    
    /**
     * The first call takes over the caller's list. Later calls remove the sentinel, append the new
     * items and add it back, so it stays last. For example, 10 items plus the sentinel make 11;
     * adding 5 more gives 16.
     */
    public void addData(List<HairInfo> hairInfos){
    	if(this.mDatas==null){
    		this.mDatas=hairInfos;
    	}else{
    		mDatas.remove(lastMore);
    		mDatas.addAll(hairInfos);
    	}
    	
    	// If the first call passes null, mDatas stays null and count keeps its old value.
    	if(mDatas!=null){
    		mDatas.add(lastMore);
    		count=mDatas.size();
    	}
    }

    public int getCount() {
        return count;
    }
    
    public HairInfo getCurHair(){
    	// -1 means nothing is selected; if the sentinel's index was selected, the sentinel is
    	// returned.
    	if(mDatas != null && selectedIndex >= 0){
    		return mDatas.get(selectedIndex);
    	}
    	
    	return null;
    }

    public Object getItem(int position) {
        return mDatas != null ? mDatas.get(position) : null;
    }

    public long getItemId(int position) {
        return 0;
    }

    public View getView(int position, View convertView, ViewGroup viewGroup) {
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.hair_design_item_layout, null);

        }
        ImageView imageView = (ImageView) convertView.findViewById(R.id.image);
        View rightSpaceView=convertView.findViewById(R.id.Right_space);
        // Every row gets the same shared picture drawable as its background, which is null until
        // setPictureDrawable is called.
        imageView.setBackground(mPictureDrawable);
        HairInfo info = mDatas.get(position);
        // The last position is always the sentinel. The "loadMore" tag on its image marks it apart
        // from the thumbnails.
        if(position==getCount()-1){
        	rightSpaceView.setVisibility(View.VISIBLE);
        	imageView.setImageResource(info.weight);
        	imageView.setTag(R.id.final_image_key, "loadMore");
        }else{
        	rightSpaceView.setVisibility(View.GONE);
        	ImageLoadUtil.setImage(imageView, info.thumbImgPath, Constants.hairstyle, R.drawable.works_hair_default);
        }
        View selectedView = convertView.findViewById(R.id.selected);
        if (position == selectedIndex) {
            // Remembers the row that shows the selection so a later setSelected can clear its
            // highlight.
            this.selectedView = convertView;
            selectedView.setBackgroundResource(R.drawable.hair_list_item_bg);
        }
        else {
            selectedView.setBackgroundResource(0);
        }
        return convertView;
    }
    
    public void setData(List<HairInfo> hairInfos){
    	this.mDatas=hairInfos;
    	// A new list starts with nothing selected, and the sentinel is added to the caller's list
    	// itself.
    	selectedIndex=-1;
    	count=0;
    	if(mDatas!=null){
    		mDatas.add(lastMore);
    		count=mDatas.size();
    	}
    }

    public void setPictureDrawable(BitmapDrawable drawable) {
        mPictureDrawable = drawable;
    }

    /**
     * Selecting the same index again does nothing. Otherwise the old row is cleared before the new
     * one is highlighted.
     */
    public void setSelected(int index, View view) {
        if (selectedIndex != index) {
            setSelected(selectedView, false);
            selectedIndex = index;
            selectedView = view;
            setSelected(selectedView, true);
        }
    }
    
    public void setTag(int tag){
    	this.tag=tag;
    }
}
