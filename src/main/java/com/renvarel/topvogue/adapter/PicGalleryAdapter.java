/*
 * Pages through Picture items in a ViewPager, showing each picture with its createtime text. The
 * image is loaded from the local file or from the photo field, depending on the picture's local
 * flag. A tap on the image reports the page index to an optional PictureClickListener. Each
 * inflated page view serves as the page key for add, match and remove.
 */
package com.renvarel.topvogue.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvarel.common.util.Constants;
import com.renvarel.common.util.ImageLoadUtil;
import com.renvarel.topvogue.R;
import com.renvarel.topvogue.model.Picture;

import java.util.ArrayList;
import java.util.List;

public class PicGalleryAdapter extends PagerAdapter {
	
	public interface PictureClickListener{
		public void onPictureClick(int position);
	}

	protected List<Picture>pictures = new ArrayList<Picture>();
	protected Context context;
	/**
	 * May be null; the click handler checks it before calling.
	 */
	protected PictureClickListener listener;
	
	public PicGalleryAdapter(Context context, List<Picture> pRoductes, PictureClickListener listener) {
		this.context = context;
		this.listener = listener;
		// Keeps the caller's list object, so the caller's edits appear after the pager is
		// notified.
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
		// Returns POSITION_NONE so every page is rebuilt on notifyDataSetChanged. This keeps the
		// captured click positions in step with the list.
		return POSITION_NONE;
	}

	@Override
	public Object instantiateItem(ViewGroup view, final int position) {
		View mCurrentView = LayoutInflater.from(context).inflate(R.layout.pics_gallery_item, null);
		ImageView iv = (ImageView) mCurrentView.findViewById(R.id.picture);
		TextView txt = (TextView)mCurrentView.findViewById(R.id.day_txt);
		Picture p = pictures.get(position);
		// createtime is shown exactly as stored, without formatting.
		txt.setText(p.createtime);
		if(p.local){
			ImageLoadUtil.setImage(iv, p.localFile.getAbsolutePath(), Constants.design);
		}else{
			ImageLoadUtil.setImage(iv, p.photo, Constants.design);
		}
		// The position is fixed when the page is built and is passed unchanged to the listener.
		iv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (listener != null) {
					listener.onPictureClick(position);
				}
			}
		});
		((ViewPager) view).addView(mCurrentView, 0);
		return mCurrentView;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == ((View)object);
	}

}
