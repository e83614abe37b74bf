/*
 * Shows a list of Picture items as ViewPager pages, one inflated image per page. Each page loads
 * from the local file when the picture is flagged local and from its photo otherwise, with
 * img_none as the fallback drawable. Each page's view is also its key, which is added in
 * instantiateItem, matched in isViewFromObject and removed in destroyItem.
 */
package com.renvarel.topvogue.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.renvarel.common.util.Constants;
import com.renvarel.common.util.ImageLoadUtil;
import com.renvarel.topvogue.R;
import com.renvarel.topvogue.model.Picture;

import java.util.ArrayList;
import java.util.List;

public class PicDetailAdapter extends PagerAdapter {
	
	public interface PictureClickListener{
		public void onPictureClick(int position);
	}

	protected List<Picture>pictures = new ArrayList<Picture>();
	protected Context context;
	
	public PicDetailAdapter(Context context, List<Picture> pRoductes) {
		this.context = context;
		// Keeps the caller's list object rather than a copy, so the caller's later changes appear
		// after notifyDataSetChanged.
		pictures = pRoductes;
	}

	@Override
	public void destroyItem(ViewGroup view, int position, Object object) {
		((ViewPager) view).removeView((View)object);
	}

	@Override
	public int getCount() {
		return pictures.size();
	}

	@Override
	public int getItemPosition(Object object) {
		// POSITION_NONE makes ViewPager destroy and rebuild every page whenever the data set
		// changes.
		return POSITION_NONE;
	}

	@Override
	public Object instantiateItem(ViewGroup view, final int position) {
		// The page is inflated without a parent and then attached to the pager below.
		View mCurrentView = LayoutInflater.from(context).inflate(R.layout.pics_detail_item, null);
		ImageView iv = (ImageView) mCurrentView.findViewById(R.id.picture);
		Picture Pri = pictures.get(position);
		if(Pri.local){
			ImageLoadUtil.setImage(iv, Pri.localFile.getAbsolutePath(), Constants.design, R.drawable.img_none);
		}else{
			ImageLoadUtil.setImage(iv, Pri.photo, Constants.design, R.drawable.img_none);
		}
		((ViewPager) view).addView(mCurrentView, 0);
		return mCurrentView;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == ((View)object);
	}

}
