/*
 * Shows a ViewPager of work images built from maps that hold a "path" entry, along with a row of
 * dot views in a separate LinearLayout. setList builds every page and dot up front, and the pager
 * callbacks only attach and detach those prebuilt pages. The owner must forward page changes to
 * onPageSelected to move the highlighted dot. Tapping an image opens the picture viewer at the
 * current index with the full path list.
 */
package com.renvarel.topvogue.adapter;

import android.app.Activity;
import android.content.res.Resources;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.renvarel.common.util.Utility;
import com.renvarel.topvogue.R;
import com.renvarel.topvogue.activity.PictureViewerActivity;

import java.util.ArrayList;
import java.util.Map;

public class WorkPageAdapter extends PagerAdapter implements View.OnClickListener {

	/**
	 * These three lists are filled in step by setList, so one index refers to the same page, dot
	 * and image path in each.
	 */
	private ArrayList<View> mPageViews = new ArrayList<View>();
	private ArrayList<ImageView> handler = new ArrayList<ImageView>();
	private ArrayList<String> imageList = new ArrayList<String>();
	
	private LinearLayout contorl;

	/**
	 * The index of the highlighted dot, which is also the start index passed to the picture
	 * viewer.
	 */
	int current = 0;
	
	private Activity activity;
	
	public WorkPageAdapter(Activity activity, LinearLayout contorl, ArrayList<Map<String, String>> data) {
		this.activity = activity;
		this.contorl = contorl;
		
		setList(data);
	}
	
    /**
     * Removes only the page at this position from the pager. The page stays in mPageViews, ready
     * to be added again.
     */
    @Override  
    public void destroyItem(View arg0, int arg1, Object arg2) {  
        ((ViewPager)arg0).removeView(mPageViews.get(arg1));  
    }  
  
    @Override  
    public int getCount() {  
        return mPageViews.size();  
    }  
  
    /**
     * Attaches the prebuilt page for this position instead of inflating a new one.
     */
    @Override  
    public Object instantiateItem(View arg0, int arg1) {  
        ((ViewPager) arg0).addView(mPageViews.get(arg1));  
  
        return mPageViews.get(arg1);  
    }  
  
    @Override  
    public boolean isViewFromObject(View arg0, Object arg1) {  
        return arg0 == arg1;  
    }  

	/**
	 * Every page image registers this adapter as its listener, so any tap opens the viewer at
	 * current, not at the tapped view.
	 */
	@Override
	public void onClick(View v) {
		switch(v.getId()){
			case R.id.work_item:
				PictureViewerActivity.startActivity(activity , current , imageList);
				break;
				
				default:
					break;
			
		}
	}
	
	/**
	 * Not wired up by the adapter itself: the caller must pass the pager's selected index here.
	 * The new dot gets shape_point_gary and the old one reverts to shape_point_black, matching the
	 * first-dot styling in setList.
	 */
	public void onPageSelected(int ss) {
		// highlight the dot of the selected page
		if(ss != this.current){
			handler.get(ss).setBackgroundResource(R.drawable.shape_point_gary);
			handler.get(this.current).setBackgroundResource(R.drawable.shape_point_black);
			current = ss;
		}
	}
	
	/**
	 * Rebuilds everything and resets to index 0. The old dots are removed from the control layout
	 * first, so repeated calls do not add extra dots.
	 */
	public void setList(ArrayList<Map<String,String>> list){
		current = 0;
		mPageViews.clear();
		imageList.clear();
		for (ImageView oldHandler : handler) {
			contorl.removeView(oldHandler);
		}
		handler.clear();
		
		ImageView work_item;
		Resources resources = this.activity.getResources();
        // All dots share this one params object: a square of dimen d10 with side margins of 0.45
        // times its width, so for example a width of 20 px gives 9 px margins.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams((int)resources.getDimension(R.dimen.d10),
        		(int)resources.getDimension(R.dimen.d10) );
        lp.leftMargin = (int)(lp.width * 0.45f);
        lp.rightMargin = (int)(lp.width * 0.45f);
        
        View v;
		for (int ii = 0; ii < list.size(); ii++) {
			v = View.inflate(activity, R.layout.barber_work_detail_pager_layout, null);
			work_item = (ImageView) v.findViewById(R.id.work_item);
			work_item.setOnClickListener(this);
			
			String mpath = list.get(ii).get("path");
			imageList.add(mpath);
			Utility.getInstance().setImage(activity, work_item, Utility.getInstance().genPath(mpath), false);
			mPageViews.add(v);
			
			ImageView itemHandler = new ImageView(activity);
			itemHandler.setLayoutParams(lp);
			itemHandler.setAlpha(0.5f);
			// The first dot starts highlighted, which matches current being 0.
			if(ii == 0){
				itemHandler.setBackgroundResource(R.drawable.shape_point_gary);
			}else{
				itemHandler.setBackgroundResource(R.drawable.shape_point_black);
			}
			contorl.addView(itemHandler);
			handler.add(itemHandler);
		}
	}
}
