/*
 * Lets the user pick up to four images from the device's MediaStore, browsing by folder, and hands
 * their full file paths to MergeImageAndShare. onCreate starts a background thread that reads all
 * images newest first and groups their ids by parent folder; the folder list is filled on the UI
 * thread once that scan ends. Tapping a folder shows its images in the grid, and tapping an image
 * adds a tile with a delete button to the selection strip. Three lists of ids, tiles and delete
 * buttons share indices and change together. A design file path from the intent is preselected
 * under the id "-1".
 */
package com.renvarel.topvogue.activity;

import android.content.Intent;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvarel.common.util.Log4Trace;
import com.renvarel.common.util.SmallImageManager;
import com.renvarel.topvogue.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SelectMergeImageActivity extends BaseActivity  implements View.OnClickListener{
	LinearLayout mSelectImageLayout;
	RelativeLayout mStartMergeBtn;
	TextView mMergeNumTv;
	ListView mImageFolderLv;
	GridView mImageGv;
	ImageFolderAdapter mFolderAdapter;
	ImageListAdapter mImageAdapter;
	
	/**
	 * Cap on selected images; each tile is a quarter of the screen width, so four tiles fill the
	 * strip.
	 */
	final int CAN_SELECT_NUM = 4;
	int mCurMergeNum = 0;
	int mWidth = 0;
	
	/**
	 * Id used for the file passed as "designFilePath"; both path lookups return mDesignFilePath
	 * for it instead of querying MediaStore.
	 */
	final String DESIGN_FILE_ID = "-1";
	String mDesignFilePath = null;
	
	final String[] mImageProjections = new String[] { 
			MediaStore.Images.Media._ID,
			MediaStore.Images.Media.DATA,
	};
	
	final String[] mThumbnailsProjections = new String[] { 
			MediaStore.Images.Thumbnails.DATA,
	};
	
	/**
	 * Folder paths in display order; folders whose path contains "topvogue" are inserted at the
	 * front.
	 */
	List<String> mGalleryFolderList;
	/**
	 * Maps each folder path to the ids of its images, newest first because the scan is ordered by
	 * DATE_ADDED descending.
	 */
	HashMap<String, List<String>> mGalleryFolderMap;
	
	/**
	 * Entry i of mSelectImageIdList, mSelectImageItemList and mDelBtnList belongs to the same
	 * selected image.
	 */
	List<String> mSelectImageIdList;
	List<RelativeLayout> mSelectImageItemList;
	List<View> mDelBtnList;
	
	public void initView(){
		setActivityTitle(R.string.select_merge_image);
		setActivityContentView(R.layout.activity_select_merge_image);
		mSelectImageLayout = (LinearLayout) findViewById(R.id.image_layout);
		mStartMergeBtn = (RelativeLayout) findViewById(R.id.start_merge_btn);
		mMergeNumTv = (TextView) findViewById(R.id.merge_num);
		mImageFolderLv = (ListView) findViewById(R.id.folder_list);
		mImageGv = (GridView) findViewById(R.id.image_list);
		mFolderAdapter = new ImageFolderAdapter();
		mImageFolderLv.setAdapter(mFolderAdapter);
		mImageAdapter = new ImageListAdapter();
		mImageGv.setAdapter(mImageAdapter);
		
		mImageFolderLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int pos, long arg3) {
				// The grid receives the map's own id list for this folder, not a copy.
				String path = mGalleryFolderList.get(pos);
				List<String> list = mGalleryFolderMap.get(path);
				mImageAdapter.setData(list);
				mImageAdapter.notifyDataSetChanged();
				mImageGv.setVisibility(View.VISIBLE);
				mImageFolderLv.setVisibility(View.GONE);
			}
			
		});
		
		mImageGv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int pos, long arg3) {
				String imageId = mImageAdapter.getItem(pos);
				selectImage(imageId);
			}
			
		});
		
		mStartMergeBtn.setOnClickListener(this);
		// The grid starts hidden so the folder list is the first screen; back() undoes a folder
		// tap.
		mImageGv.setVisibility(View.GONE);
	}
	
	/**
	 * 根据图片id 获取图片缩略图的路径
	 */
	public String getThumbnailsPath(String imageId){
		String path = null;
		
		if (imageId.equals(DESIGN_FILE_ID)) {
			path = mDesignFilePath;
		} else {
			Cursor thumbnailsCursor = getContentResolver().query(MediaStore.Images.Thumbnails.EXTERNAL_CONTENT_URI,
					mThumbnailsProjections, // Which columns to return
					MediaStore.Images.Thumbnails.IMAGE_ID + "=?", // WHERE clause; which rows
					new String[] { imageId }, // WHERE clause selection arguments
					null);
			if (thumbnailsCursor != null) {
				int dataCol = thumbnailsCursor.getColumnIndex(MediaStore.Images.Thumbnails.DATA);
				thumbnailsCursor.moveToFirst();
				if (!thumbnailsCursor.isAfterLast()) {
					path = thumbnailsCursor.getString(dataCol);
				}
				
				thumbnailsCursor.close();
			}
		}
		
		
		return path;
	}
	
	/**
	 * Looks up the full-size file path by MediaStore _ID; moveToFirst followed by isAfterLast
	 * handles an empty result and leaves null.
	 */
	public String getImagePath(String imageId){
		String path = null;
		
		if (imageId.equals(DESIGN_FILE_ID)) {
			path = mDesignFilePath;
		} else {
			Cursor imageCursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
					mImageProjections, // Which columns to return
					MediaStore.Images.Media._ID + "=?", // WHERE clause; which rows
					new String[] { imageId }, // WHERE clause selection arguments
					null);
			if (imageCursor != null) {
				int dataCol = imageCursor.getColumnIndex(MediaStore.Images.Media.DATA);
				imageCursor.moveToFirst();
				if (!imageCursor.isAfterLast()) {
					path = imageCursor.getString(dataCol);
				}
				
				imageCursor.close();
			}
		}
		
		return path;
	}
	
	/**
	 * Ignored when four images are already chosen or the id is already chosen. With A, B, C
	 * selected, D adds a fourth tile and E is then ignored. If neither a thumbnail nor an image
	 * path resolves, nothing is added and the count is unchanged.
	 */
	public void selectImage(String imageId) {
		if (mSelectImageIdList.size() < CAN_SELECT_NUM) {
			if (!mSelectImageIdList.contains(imageId)) {
				String path = getThumbnailsPath(imageId);
				if (path == null) {
					path = getImagePath(imageId);
				}
				
				if (path != null) {
					Resources r = getResources();
					RelativeLayout layout = new RelativeLayout(this);
					// Tile width is a quarter of the screen: on a 1080 px screen each tile is 270
					// px wide.
					LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(mWidth / 4, LinearLayout.LayoutParams.MATCH_PARENT);
					mSelectImageLayout.addView(layout, params);
					
					ImageView imageView = new ImageView(this);
					imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
					Drawable drawable = SmallImageManager.getInstance().loadImage(path);
					imageView.setImageDrawable(drawable);
					int w = r.getDimensionPixelOffset(R.dimen.d66_5);
					int h = r.getDimensionPixelOffset(R.dimen.d66_5);
					RelativeLayout.LayoutParams imageParams = new RelativeLayout.LayoutParams(w, h);
					imageParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
					layout.addView(imageView, imageParams);
					
					View delBtn = new View(this);
					delBtn.setBackgroundResource(R.drawable.del_photo_selector);
					w = r.getDimensionPixelOffset(R.dimen.d23);
					h = r.getDimensionPixelOffset(R.dimen.d23);
					RelativeLayout.LayoutParams delParams = new RelativeLayout.LayoutParams(w, h);
					delParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.LayoutParams.MATCH_PARENT);
					layout.addView(delBtn, delParams);
					// Delete buttons share this activity's click listener; onClick finds which one
					// was tapped by searching mDelBtnList.
					delBtn.setOnClickListener(this);
					
					mSelectImageIdList.add(imageId);
					mSelectImageItemList.add(layout);
					mDelBtnList.add(delBtn);
					// Kept equal to mSelectImageIdList.size() and shown as the counter.
					mCurMergeNum++;
					mMergeNumTv.setText(mCurMergeNum + "");
				}
			}
		}
	}
	
	/**
	 * pos indexes all three parallel lists. Later tiles shift down: removing index 1 from [A, B,
	 * C] leaves [A, C] with C's button now at index 1. onClick searches the list on each tap, so
	 * it finds the new index.
	 */
	public void clickDelBtn(int pos) {
		mSelectImageIdList.remove(pos);
		mDelBtnList.remove(pos);
		RelativeLayout layout = mSelectImageItemList.remove(pos);
		mSelectImageLayout.removeView(layout);
		mCurMergeNum--;
		mMergeNumTv.setText(mCurMergeNum + "");
	}
	
	/**
	 * 进入合并页面
	 */
	public void goMerge(){
		// Only ids whose full path still resolves are passed on, so the list can be shorter than
		// the selection.
		if (mSelectImageIdList.size() != 0) {
			ArrayList<String> pathList = new ArrayList<String>();
			for (int i = 0; i < mSelectImageIdList.size(); i++) {
				String path = getImagePath(mSelectImageIdList.get(i));
				if (path != null) {
					pathList.add(path);
				}
			}
			Intent intent = new Intent(SelectMergeImageActivity.this, MergeImageAndShare.class);
			intent.putStringArrayListExtra("ImagePathList", pathList);
			startActivityWithAnim(intent);
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Screen width is read before initView and any selectImage call, because tile widths
		// depend on it.
		DisplayMetrics d = new DisplayMetrics();  
		getWindowManager().getDefaultDisplay().getMetrics(d);  
		mWidth = d.widthPixels;
		
		initView();
		showProcessDialog("加载中");
		
		// Created before the scan thread starts and before the design file is preselected, since
		// both use these collections.
		mSelectImageItemList = new ArrayList<RelativeLayout>();
		mDelBtnList = new ArrayList<View>();
		mSelectImageIdList = new ArrayList<String>();
		mGalleryFolderMap = new HashMap<String, List<String>>();
		mGalleryFolderList = new ArrayList<String>();
		
		Thread thread = new Thread(){

			@Override
			public void run() {
				super.run();
				// The scan fills the map and folder list; the folder adapter only receives the
				// list in the runOnUiThread callback after the scan ends.
				Uri mImageUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;

				Cursor cursor = getContentResolver().query(mImageUri,
						mImageProjections, null, null,
						MediaStore.Images.Media.DATE_ADDED + " desc");

				if (cursor != null) {
					int idpos = cursor.getColumnIndex(MediaStore.Images.Media._ID);
					int datepos = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
					cursor.moveToFirst();
					while (cursor.isAfterLast() == false) {
						String imageId = cursor.getString(idpos);
						String path = cursor.getString(datepos);
						// The folder is everything before the last '/':
						// "/sdcard/DCIM/Camera/a.jpg" gives "/sdcard/DCIM/Camera".
						String folderPath = path.substring(0, path.lastIndexOf("/"));
						
						if (mGalleryFolderMap.containsKey(folderPath)) {
							List<String> list = mGalleryFolderMap.get(folderPath);
							list.add(imageId);
						} else {
							List<String> list = new ArrayList<String>();
							list.add(imageId);
							mGalleryFolderMap.put(folderPath, list);
							if (folderPath.contains("topvogue")) {
								mGalleryFolderList.add(0, folderPath);
							} else {
								mGalleryFolderList.add(folderPath);
							}
						}
						cursor.moveToNext();
					}
					cursor.close();
					runOnUiThread(new Runnable() {

						@Override
						public void run() {
							hideProgressDialog();
							mFolderAdapter.setData(mGalleryFolderList);
							mFolderAdapter.notifyDataSetChanged();
						}
					});
				}
			}
			
		};
		thread.start();
		
		Intent intent = getIntent();
		if (intent != null) {
			// The design file gets a tile straight away; its thumbnail and full path both come
			// from this extra.
			mDesignFilePath = intent.getStringExtra("designFilePath");
			if (mDesignFilePath != null) {
				selectImage(DESIGN_FILE_ID);
			}
		}
	}

	@Override
	public void onClick(View v) {
		// Delete buttons have no ids, so they are matched by object before the switch on view ids.
		for (int i = 0; i < mDelBtnList.size(); i++) {
			if (mDelBtnList.get(i).equals(v)) {
				clickDelBtn(i);
				return;
			}
		}
		
		switch (v.getId()) {
		case R.id.start_merge_btn:
			goMerge();
			break;
		}
		
	}

	/**
	 * 当图片列表可见时，返回改为显示图片文件夹列表。
	 */
	@Override
	protected void back() {
		if (mImageGv.getVisibility() == View.VISIBLE) {
			mImageGv.setVisibility(View.GONE);
			mImageFolderLv.setVisibility(View.VISIBLE);
		} else {
			super.back();
		}
	}

	class ImageFolderAdapter extends BaseAdapter {

		List<String> mDatas;
		
		@Override
		public int getCount() {
			return mDatas != null ? mDatas.size() : 0;
		}

		@Override
		public String getItem(int arg0) {
			return mDatas != null ? mDatas.get(arg0) : null;
		}

		@Override
		public long getItemId(int arg0) {
			return mDatas != null ? arg0 : 0;
		}

		@Override
		public View getView(int pos, View convertView, ViewGroup parent) {
			// The holder is stored as the row's tag so a recycled row skips the findViewById
			// calls.
			ImageFolderViewHolder holder;
			if(convertView == null) {
				convertView = View.inflate(SelectMergeImageActivity.this, 
						R.layout.image_folder_item_layout, null);
				holder = new ImageFolderViewHolder();
				holder.mSampleImageIv = (ImageView) convertView.findViewById(R.id.sample_image);
				holder.mNameTv = (TextView) convertView.findViewById(R.id.customer_name);
				holder.mPathTv = (TextView)convertView.findViewById(R.id.num);
				convertView.setTag(holder);
			} else {
				holder = (ImageFolderViewHolder) convertView.getTag();
			}
			
			// The label is the last path segment plus the image count: "/sdcard/DCIM/Camera" with
			// 12 ids shows "Camera(12)". The sample is list.get(0), the folder's newest image.
			String path = mDatas.get(pos);
			List<String> list = mGalleryFolderMap.get(path);
			int num = list.size();
			String imageId = list.get(0);

			holder.mNameTv.setText(path.substring(path.lastIndexOf("/") + 1) + "(" + num + ")");
			// 4 is View.INVISIBLE, which hides the text but keeps its space in the row.
			holder.mPathTv.setVisibility(4);
			// Tries the thumbnail first, then the full image, and otherwise clears the drawable so
			// a recycled row does not show a previous folder's picture.
			String sampleImagePath = getThumbnailsPath(imageId);
			if (sampleImagePath != null) {
				holder.mSampleImageIv.setImageDrawable(SmallImageManager.getInstance().loadImage(sampleImagePath));
			} else {
				String imagePath = getImagePath(imageId);
				if (imagePath != null) {
					holder.mSampleImageIv.setImageDrawable(SmallImageManager.getInstance().loadImage(imagePath));
				} else {
					holder.mSampleImageIv.setImageDrawable(null);
				}
			}
			
			return convertView;
		}

		public void setData(List<String> datas){
			mDatas = datas;
		}
	}
	
	class ImageFolderViewHolder {
		ImageView mSampleImageIv;
		TextView mNameTv;
		TextView mPathTv;
	}
	
	class ImageListAdapter extends BaseAdapter {

		List<String> mDatas;
		
		@Override
		public int getCount() {
			return mDatas != null ? mDatas.size() : 0;
		}

		@Override
		public String getItem(int arg0) {
			return mDatas != null ? mDatas.get(arg0) : null;
		}

		@Override
		public long getItemId(int arg0) {
			return mDatas != null ? arg0 : 0;
		}

		@Override
		public View getView(int pos, View convertView, ViewGroup parent) {
			ImageView imageView;
			// New cells are square ImageViews of size d83 with center crop; recycled cells are
			// reused as they are.
			if(convertView == null) {
				imageView = new ImageView(SelectMergeImageActivity.this);
				AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(
						getResources().getDimensionPixelOffset(R.dimen.d83),
						getResources().getDimensionPixelOffset(R.dimen.d83));
				imageView.setLayoutParams(layoutParams);
				imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
			} else {
				imageView = (ImageView) convertView;
			}
			
			String imageId = mDatas.get(pos);
			// The thumbnail is looked up first, then the full image as a fallback.
			String sampleImagePath = getThumbnailsPath(imageId);
			Log4Trace.e("kkethumbnailsPath = " + sampleImagePath);
			if (sampleImagePath != null) {
				imageView.setImageDrawable(SmallImageManager.getInstance().loadImage(sampleImagePath));
			} else {
				String path = getImagePath(imageId);
				Log4Trace.e("kkeimagePath = " + path);
				if (path != null) {
					imageView.setImageDrawable(SmallImageManager.getInstance().loadImage(path));
				} else {
					// Cleared so a recycled cell does not keep the previous image.
					imageView.setImageDrawable(null);
				}
			}
			
			return imageView;
		}

		public void setData(List<String> datas){
			mDatas = datas;
		}
	}


}
