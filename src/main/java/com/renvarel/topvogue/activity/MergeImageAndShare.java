/*
 * Lets the user lay out a set of pictures, passed in by path, over a chosen background, then saves
 * the merged result as a JPEG and opens a share dialog. onCreate decodes each path from the
 * "ImagePathList" extra into a bitmap, hands the list to the merge view, and sets the first
 * built-in background. The horizontal strip swaps the background, and its first cell launches a
 * system image picker whose result comes back through onActivityResult. Saving renders the merge
 * view to a file that the share dialog then offers. onActivityResult also passes results on to
 * that dialog's Weibo SSO handler when one exists.
 */
package com.renvarel.topvogue.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.renvarel.common.util.Constants;
import com.renvarel.common.util.ToastUtil;
import com.renvarel.common.util.Utils;
import com.renvarel.topvogue.R;
import com.renvarel.topvogue.dialog.ShareWithReturnDialog;
import com.renvarel.topvogue.view.HorizontalListView;
import com.renvarel.topvogue.view.MergeImageView;
import com.sina.weibo.sdk.auth.sso.SsoHandler;

import java.io.File;
import java.util.ArrayList;

public class MergeImageAndShare extends BaseAnalystActivity implements View.OnClickListener,
	ShareWithReturnDialog.OnShareWithReturnListener{
	MergeImageView mMergeImageView;
	HorizontalListView mBgLv;
	protected ShareWithReturnDialog shareDialog;
	View mBackBtn;
	TextView mSaveAndShareBtn;
	BgAdapter mAdapter;
	ArrayList<String> mImagePathList;
	int[] mBgIdList = {
			R.drawable.pt001,R.drawable.pt002,
			R.drawable.pt003,R.drawable.pt004,
			R.drawable.pt005,R.drawable.pt006,
			R.drawable.pt007,R.drawable.pt008,
			R.drawable.pt009,R.drawable.pt010,
			R.drawable.pt011,R.drawable.pt012
	};
	
	/**
	 * Renders the merge view to a bitmap and writes it as a JPEG through Utils.saveBmp under
	 * Constants.design. The bitmap is recycled right after writing, so only the returned file may
	 * be used afterwards.
	 */
	public File getMergeImageFile(){
		Bitmap bitmap = mMergeImageView.getMergeImage();
		String path = Utils.saveBmp(this, bitmap, Constants.design, "jpg", false);
		bitmap.recycle();
		File imageFile = new File(path);
		return imageFile;
	}
	
	public void initView(){
		mBackBtn = findViewById(R.id.back_btn);
		mSaveAndShareBtn = (TextView) findViewById(R.id.save_and_share_btn);
		mMergeImageView = (MergeImageView) findViewById(R.id.merge_image_view);
		mBgLv = (HorizontalListView)findViewById(R.id.bg_list);
		mAdapter = new BgAdapter();
		mBgLv.setAdapter(mAdapter);
		mBgLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int pos, long arg3) {
				// Position 0 is the add-your-own cell; any other position maps to mBgIdList[pos -
				// 1], so pos 3 selects pt003.
				if (pos != 0) {
					int resid = mAdapter.getItem(pos);
					mMergeImageView.setBg(BitmapFactory.decodeResource(getResources(), resid));
					mMergeImageView.invalidate();
				} else {
					openGallery();
				}
			}
			
		});
		
		mBackBtn.setOnClickListener(this);
		mSaveAndShareBtn.setOnClickListener(this);
	}
	
	/**
	 * Has one cell more than mBgIdList: cell 0 is the gallery button and cell n shows mBgIdList[n
	 * - 1]. getItem is only valid for positions from 1 upward, because position 0 would index -1.
	 */
	class BgAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return mBgIdList.length + 1;
		}

		@Override
		public Integer getItem(int arg0) {
			return mBgIdList[arg0 - 1];
		}

		@Override
		public long getItemId(int arg0) {
			return arg0;
		}

		@Override
		public View getView(int pos, View convertView, ViewGroup parent) {
			if (pos == 0) {
				View v = View.inflate(MergeImageAndShare.this, R.layout.merge_image_bg_layout, null);
				v.findViewById(R.id.bg).setBackgroundResource(R.drawable.btn_add_diy_bg_selector);
				return v;
			} else {
				View v = View.inflate(MergeImageAndShare.this, R.layout.merge_image_bg_layout, null);
				v.findViewById(R.id.bg).setBackgroundResource(mBgIdList[pos - 1]);
				return v;
			}
		}
	}
	
	public void openGallery(){
		Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        startActivityForResult(intent, 
        		RESULT_CODE_PICTURE);
	}
	
	/**
	 * Request code for the picker, checked in onActivityResult to tell the picker's result apart
	 * from other results such as the SSO callback.
	 */
	final int RESULT_CODE_PICTURE = 0; 
	@SuppressLint("NewApi")
	@Override
	protected void onActivityResult(int arg0, int arg1, Intent arg2) {
		super.onActivityResult(arg0, arg1, arg2);
		if (arg1 == Activity.RESULT_OK && arg0 == RESULT_CODE_PICTURE) {
			if (arg2 == null) {
				return;
			}
			
			Uri uri = arg2.getData();
			String imagePath = null;
			int sdkVersion = Build.VERSION.SDK_INT;
			// On API 19+ a picked document id looks like "image:42"; the part after ':' ("42") is
			// looked up as a MediaStore _ID to read the file path from the DATA column.
			if (sdkVersion >= 19 && DocumentsContract.isDocumentUri(this, uri)) {
				String wholeID = DocumentsContract.getDocumentId(uri);
				// An id without ':' (e.g. Downloads) is no MediaStore _ID, so it cannot be resolved here.
				if (wholeID.indexOf(':') < 0) {
					ToastUtil.showShortToastCenter("该文件无法解析");
					return;
				}
				// 使用':'分割
				String id = wholeID.substring(wholeID.indexOf(':') + 1);

				String[] column = { MediaStore.Images.Media.DATA };

				// where id=?
				String sel = MediaStore.Images.Media._ID + "=?";

				Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
						column, sel, new String[] { id }, null);
				int columnIndex = cursor.getColumnIndex(column[0]);

				if (cursor.moveToFirst()) {
					imagePath = cursor.getString(columnIndex);
				}
				cursor.close();
			} else {
				// Other URIs are queried directly for their DATA column.
				String[] proj = { MediaStore.Images.Media.DATA };
				Cursor cursor = getContentResolver().query(uri, proj, null, null, null);
				if (cursor != null) {
					// 图片路径所在列的索引
					int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
					// 将光标移至开头 ，这个很重要，不小心很容易引起越界
					if (cursor.moveToFirst()) {
						// 最后根据索引值获取图片路径
						imagePath = cursor.getString(column_index);
					}
					cursor.close();
				}
			}
			
			// A path that did not resolve becomes size {0, 0}, so one check covers both an
			// unresolved URI and a file for which Utils.getBitmapWH reports no size.
			int[] size = imagePath == null ? new int[] { 0, 0 } : Utils.getBitmapWH(imagePath);
			if (size[0] <= 0 || size[1] <= 0) {
				ToastUtil.showShortToastCenter("该文件无法解析");
				return;
			} else {
				// Decoded against the merge view's current width and height, so the view must
				// already be laid out.
				Bitmap bm = Utils.decodeFile(imagePath, mMergeImageView.getWidth(), mMergeImageView.getHeight());
				mMergeImageView.setBg(bm);
				mMergeImageView.invalidate();
			}
		}
		// Runs for every result, not only the picker's, so a Weibo login started from the share
		// dialog can finish. Any exception here, including when no dialog has been created yet, is
		// caught and dropped.
		try {
			SsoHandler ssoHandler = shareDialog.getSsoHandler();
			if (ssoHandler != null) {
				ssoHandler.authorizeCallBack(arg0, arg1, arg2);
			}
		} catch (Exception e) {
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_merge_image_and_share);
		
		initView();
		
		// initView must run first so mMergeImageView exists; bitmaps are decoded at full size in
		// the order of the path list.
		Intent intent = getIntent();
		if (intent != null) {
			mImagePathList = intent.getStringArrayListExtra("ImagePathList");
			ArrayList<Bitmap> bitmapList = new ArrayList<Bitmap>();
			for (int i = 0; i < mImagePathList.size(); i++) {
				Bitmap bitmap = BitmapFactory.decodeFile(mImagePathList.get(i));
				bitmapList.add(bitmap);
			}
			mMergeImageView.setImages(bitmapList);
			mMergeImageView.setBg(BitmapFactory.decodeResource(getResources(), R.drawable.pt001));
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_btn:
			finish();
			break;
		case R.id.save_and_share_btn:
			saveAndShare();
			break;
		}
		
	}
	
	/**
	 * The dialog is created on the first call and kept, so onActivityResult can reach its SSO
	 * handler later. Any failure while saving or showing ends in a toast instead of the dialog.
	 */
	public void saveAndShare() {
		try {
			File file = getMergeImageFile();
			if (shareDialog == null) {
				shareDialog = new ShareWithReturnDialog(
						MergeImageAndShare.this, this);
			}
			shareDialog
					.setShareImage(file);
			shareDialog.showDialog();
		} catch (Exception e) {
			ToastUtil.showShortToastCenter("保存失败");
		}
	}
	
	@Override
	public void onToMain() {
		RootActivity.startActivity(this, 0);
	}

	/**
	 * FLAG_ACTIVITY_CLEAR_TOP brings an existing PictureActivity in the task forward and closes
	 * the activities above it.
	 */
	@Override
	public void onToPhotos() {
		Intent intent = new Intent(this, PictureActivity.class);
		intent.putExtra("me", true);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
	}
}
