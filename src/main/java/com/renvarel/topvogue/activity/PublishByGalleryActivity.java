/*
 * Lets the user pick local photos, grouped by folder, and passes the chosen file paths on. One of
 * the two static launchers sets the shared static mode flags and starts the activity. onIntent
 * then reads the preselected paths and the photo limit and calls loadLocalPhoto. That method
 * queries MediaStore on a background thread and hands the folder list and the per-folder photo
 * lists to the UI thread. Tapping a folder swaps the folder grid for that folder's image grid, and
 * image taps toggle entries in mSelectPaths, which getView also reads to restore checkmarks. The
 * right title button sends the selection as "btmPaths".
 */
package com.renvarel.topvogue.activity;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvarel.common.util.Constants;
import com.renvarel.common.util.ImageLoadUtil;
import com.renvarel.topvogue.R;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PublishByGalleryActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Static, so it holds whatever the most recent launcher stored. onClick starts this class with
     * the selection when it is non-null.
     */
    private static Class<?> target = null;
    /**
     * True only after startActivityForResult. onClick and finish read it to decide whether to call
     * setResult.
     */
    private static boolean isResult = false;
    private List<String> mGalleryFolderList;
    /**
     * Keys are folder names, meaning the last segment of each photo's parent directory. Each list
     * keeps the query's newest-first order and is never empty.
     */
    private HashMap<String, List<Gallery>> mGalleryFolderMap;
    private ImageFolderAdapter mFolderAdapter;
    private ImageListAdapter mImageAdapter;
    private GridView mFolderGv;
    private GridView mImageGv;
    private LayoutInflater infalter;
    /**
     * Index 0 is the row id and index 1 is the file path. The loader looks up both column indexes
     * through this array.
     */
    private final String[] mImageProjections = {MediaStore.Images.Media._ID,
            MediaStore.Images.ImageColumns.DATA};
    private static String HAS_PHOTO_NUM = "HAS_PHOTO_NUM";
    private static String HAS_PHOTOS = "HAS_PHOTOS";
    /**
     * Always at least 1. A value of exactly 1 turns image taps into single choice, where a new tap
     * replaces the old pick.
     */
    private int hasPhotoNum;
    /**
     * Paths in tap order, seeded from the HAS_PHOTOS extra. Both adapters' selection state and the
     * confirmed result come from this list.
     */
    private List<String> mSelectPaths;
    /**
     * Format string filled with hasPhotoNum for the toast shown when the limit is reached.
     */
    private String upperLimit;

    /**
     * Forwarding mode: on confirm, the given class is started with the selected paths and no
     * result is set.
     */
    public static void startActivity(Activity context, Class<?> target, int hasPhotoNum, String[] photoLocalPaths) {
        PublishByGalleryActivity.target = target;
        PublishByGalleryActivity.isResult = false;
        Intent in = new Intent(context, PublishByGalleryActivity.class);
        if (photoLocalPaths != null)
            in.putExtra(HAS_PHOTOS, photoLocalPaths);
        in.putExtra(HAS_PHOTO_NUM, hasPhotoNum);
        startActivityWithAnim(context, in);
    }

    /**
     * Result mode: target is cleared, so on confirm the paths come back to the caller through
     * setResult under requestCode.
     */
    public static void startActivityForResult(Activity fragmentActivity, int requestCode, int hasPhotoNum, String[] photoLocalPaths) {
        target = null;
        PublishByGalleryActivity.isResult = true;
        Intent in = new Intent(fragmentActivity, PublishByGalleryActivity.class);
        if (photoLocalPaths != null)
            in.putExtra(HAS_PHOTOS, photoLocalPaths);
        in.putExtra(HAS_PHOTO_NUM, hasPhotoNum);
        fragmentActivity.startActivityForResult(in, requestCode);
    }

    @Override
    protected boolean isOpenSlidingClose() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setActivityTitle(R.string.select_photo);
        super.setActivityRightTitle(R.string.next_step, this);
        super.setActivityContentView(R.layout.activity_publish_by_gallery);
        mGalleryFolderList = new ArrayList<>();
        mGalleryFolderMap = new HashMap<>();
        mSelectPaths = new ArrayList<>();
        infalter = LayoutInflater.from(this);
        initView();
    }

    @Override
    protected void onIntent(Intent intent) {
        initTntent(intent);
        loadLocalPhoto();
    }

    private void initTntent(Intent intent) {
        // Cleared first so a new intent does not add to the previous selection. Blank entries from
        // the extra are skipped.
        mSelectPaths.clear();
        if (intent.hasExtra(HAS_PHOTOS)) {
            String[] photoLocalPaths = intent.getStringArrayExtra(HAS_PHOTOS);
            if (photoLocalPaths != null)
                for (String photoLocalPath : photoLocalPaths) {
                    if (!TextUtils.isEmpty(photoLocalPath))
                        mSelectPaths.add(photoLocalPath);
                }
        }
        // A missing extra defaults to 1, and values below 1 are raised to 1. For example, 0 or -3
        // both become 1.
        hasPhotoNum = intent.getIntExtra(HAS_PHOTO_NUM, 1);
        if (hasPhotoNum < 1) {
            hasPhotoNum = 1;
        }
    }

    @Override
    protected void back() {
        // Back first leaves an open folder's image grid for the folder grid, and only closes the
        // activity from the folder grid.
        if (mImageGv.getVisibility() == View.VISIBLE) {
            mImageGv.setVisibility(View.GONE);
            mFolderGv.setVisibility(View.VISIBLE);
        } else
            finish();
    }

    private void initView() {
        upperLimit = getString(R.string.upper_limit);
        mFolderGv = (GridView) findViewById(R.id.folder_list);
        mImageGv = (GridView) findViewById(R.id.image_list);
        // Image loading pauses during flings but not during ordinary scrolling. This only covers
        // the image grid.
        PauseOnScrollListener listener = new PauseOnScrollListener(ImageLoadUtil.getInstance(), false, true);
        mImageGv.setOnScrollListener(listener);
        mFolderAdapter = new ImageFolderAdapter();
        mFolderGv.setAdapter(mFolderAdapter);
        mImageAdapter = new ImageListAdapter();
        mImageGv.setAdapter(mImageAdapter);
        mFolderGv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String folder = mGalleryFolderList.get(position);
                // The adapter gets the same list object held in the map. Selection flags set on
                // its items are therefore seen again when this folder is reopened.
                mImageAdapter.setData(mGalleryFolderMap.get(folder));
                mImageAdapter.notifyDataSetChanged();
                mImageGv.setVisibility(View.VISIBLE);
                mFolderGv.setVisibility(View.GONE);
            }
        });
        mImageGv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            // Holds the most recent pick made by tapping, so single-choice mode can undo it. A
            // preselected photo never lands here.
            private ImageListAdapter.ImageFileViewHolder selectedView = null;
            private Gallery selectedPhoto = null;

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ImageListAdapter.ImageFileViewHolder mViewHolder = (ImageListAdapter.ImageFileViewHolder) view.getTag();
                Gallery mPhoto = mImageAdapter.getItem(position);
                // Tapping a selected photo clears its flag, removes its path and forgets it as the
                // last pick.
                if (mPhoto.isSelected()) {
                    mViewHolder.mSelectV.setVisibility(View.GONE);
                    mPhoto.setSelected(false);
                    mSelectPaths.remove(mPhoto.path);
                    selectedView = null;
                    selectedPhoto = null;
                } else {
                    // In single-choice mode, every photo in every folder whose path is in
                    // mSelectPaths is unflagged and the list is emptied, which covers preselected
                    // paths too. The grid is then redrawn before the new pick is added.
                    if (hasPhotoNum == 1) {
                        if (selectedView != null) {
                            selectedPhoto.setSelected(false);
                            mSelectPaths.remove(selectedPhoto.path);
                        }
                        for (List<Gallery> photos : mGalleryFolderMap.values())
                            for (Gallery photo : photos)
                                if (mSelectPaths.contains(photo.path))
                                    photo.setSelected(false);
                        mSelectPaths.clear();
                        mImageAdapter.notifyDataSetChanged();
                    } else {
                        // In multi-choice mode, a full selection blocks new picks. For example,
                        // with hasPhotoNum 3 and three paths chosen, a fourth tap only shows the
                        // toast.
                        if (hasPhotoNum == mSelectPaths.size()) {
                            showThoast(String.format(upperLimit, hasPhotoNum));
                            return;
                        }
                    }
                    // Only the tapped cell's checkmark is updated, with no full redraw of the
                    // grid.
                    mViewHolder.mSelectV.setVisibility(View.VISIBLE);
                    mPhoto.setSelected(true);
                    mSelectPaths.add(mPhoto.path);
                    selectedView = mViewHolder;
                    selectedPhoto = mPhoto;
                }
            }
        });
    }

    private void loadLocalPhoto() {
        showProcessDialog("加载中");
        // Emptying and notifying before the query starts keeps the folder grid from showing stale
        // or partial data while loading runs.
        mGalleryFolderList.clear();
        mGalleryFolderMap.clear();
        mFolderAdapter.notifyDataSetChanged();
        new Thread() {
            @Override
            public void run() {
                // Results go into local collections on the worker thread. The fields the adapters
                // read change only inside runOnUiThread.
                final List<String> folderList = new ArrayList<>();
                final HashMap<String, List<Gallery>> folderMap = new HashMap<>();
                // Sorted by DATE_ADDED descending, so each folder's first photo is its newest and
                // becomes its cover.
                Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, mImageProjections, null, null, MediaStore.Images.ImageColumns.DATE_ADDED + " desc");
                if (cursor != null) {
                    int mImageIdColumn = cursor.getColumnIndex(mImageProjections[0]);
                    int mImagePathColumn = cursor.getColumnIndex(mImageProjections[1]);
                    for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
                        String id = cursor.getString(mImageIdColumn);
                        String path = cursor.getString(mImagePathColumn);
                        // Rows with an empty path, or whose file no longer exists on disk, are
                        // skipped.
                        if (!TextUtils.isEmpty(path))
                            if (new File(path).exists()) {
                                Gallery photo = new Gallery(id, path);
                                // For example, "/sdcard/DCIM/Camera/a.jpg" becomes
                                // "/sdcard/DCIM/Camera" and then "Camera". Directories with the
                                // same last name under different parents end up in one group.
                                String folder = path.substring(0, path.lastIndexOf("/"));
                                folder = folder.substring(folder.lastIndexOf("/") + 1);
                                if (folderMap.containsKey(folder)) {
                                    folderMap.get(folder).add(photo);
                                } else {
                                    List<Gallery> photos = new ArrayList<>();
                                    photos.add(photo);
                                    folderMap.put(folder, photos);
                                    // the app's own folder is listed first
                                    if (folder.contains(Constants.dir))
                                        folderList.add(0, folder);
                                    else
                                        folderList.add(folder);
                                }
                            }
                    }
                    // Results are posted only when the cursor is non-null. With a null cursor,
                    // nothing is posted.
                    cursor.close();
                    runOnUiThread(new Runnable() {
                        public void run() {
                            hideProgressDialog();
                            // The new results are added into the existing field objects, because
                            // the adapters keep references to those objects.
                            mGalleryFolderMap.putAll(folderMap);
                            mGalleryFolderList.addAll(folderList);
                            // The folder adapter is given the field list itself, so later clear
                            // calls empty what it shows.
                            mFolderAdapter.setData(mGalleryFolderList);
                            mFolderAdapter.notifyDataSetChanged();
                        }
                    });
                }
            }
        }.start();
    }

    @Override
    public void finish() {
        super.finish();
        if (isResult)
            setResult(Activity.RESULT_CANCELED, new Intent());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.right_btn:
                Intent intent;
                // A non-null target means the intent also launches that screen. Otherwise it only
                // carries the result back.
                if (target != null)
                    intent = new Intent(this, target);
                else
                    intent = new Intent();
                int len = mSelectPaths.size();
                // The array is sized to the selection, so it is empty when nothing is chosen.
                intent.putExtra("btmPaths", mSelectPaths.toArray(new String[len]));
                if (isResult) {
                    // The caller gets RESULT_OK only if at least one path was selected. An empty
                    // selection reports RESULT_CANCELED.
                    setResult(len > 0 ? Activity.RESULT_OK : Activity.RESULT_CANCELED, intent);
                }
                if (target != null)
                    startActivity(intent);
                finish();
                break;
        }
    }

    private class ImageFolderAdapter extends BaseAdapter {
        private List<String> mDatas;

        @Override
        public int getCount() {
            // Before setData the data list is null. The grid then reports zero items, so getView
            // is never asked for a row.
            return mDatas != null ? mDatas.size() : 0;
        }

        @Override
        public String getItem(int position) {
            return mDatas != null ? mDatas.get(position) : null;
        }

        @Override
        public long getItemId(int position) {
            return mDatas != null ? position : 0;
        }

        public void setData(List<String> mDatas) {
            this.mDatas = mDatas;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ImageFolderViewHolder mViewHolder;
            if (convertView == null) {
                convertView = infalter.inflate(R.layout.image_folder_item_layout, null);
                mViewHolder = new ImageFolderViewHolder(convertView);
            } else {
                mViewHolder = (ImageFolderViewHolder) convertView.getTag();
            }
            // get(0) is safe because the loader creates a folder's list only when it adds that
            // folder's first photo.
            String folder = mDatas.get(position);
            List<Gallery> mImages = mGalleryFolderMap.get(folder);
            mViewHolder.mNameTv.setText(folder);
            mViewHolder.mNumTv.setText(mImages.size() + "");
            ImageLoadUtil.setImageFromLocal(mViewHolder.mSampleImageIv, mImages.get(0).path);
            return convertView;
        }

        private class ImageFolderViewHolder {
            private ImageView mSampleImageIv;
            private TextView mNameTv;
            private TextView mNumTv;

            /**
             * The holder stores itself as the view's tag, so a recycled convertView gives it back
             * without repeating the findViewById lookups.
             */
            private ImageFolderViewHolder(View convertView) {
                mSampleImageIv = (ImageView) convertView.findViewById(R.id.sample_image);
                mNameTv = (TextView) convertView.findViewById(R.id.customer_name);
                mNumTv = (TextView) convertView.findViewById(R.id.file_num);
                convertView.setTag(this);
            }
        }
    }

    private class ImageListAdapter extends BaseAdapter {
        private List<Gallery> mDatas;

        @Override
        public int getCount() {
            return mDatas != null ? mDatas.size() : 0;
        }

        @Override
        public Gallery getItem(int position) {
            return mDatas != null ? mDatas.get(position) : null;
        }

        @Override
        public long getItemId(int position) {
            return mDatas != null ? position : 0;
        }

        public void setData(List<Gallery> mDatas) {
            this.mDatas = mDatas;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ImageFileViewHolder mViewHolder;
            if (convertView == null) {
                convertView = infalter.inflate(R.layout.image_file_item_layout, null);
                mViewHolder = new ImageFileViewHolder(convertView);
            } else {
                mViewHolder = (ImageFileViewHolder) convertView.getTag();
            }
            Gallery mPhoto = mDatas.get(position);
            // Photos whose paths are in mSelectPaths, such as preselected ones, get flagged the
            // first time they are drawn. This method never clears a flag.
            if (!mPhoto.isSelected() && mSelectPaths.contains(mPhoto.path)) {
                mPhoto.setSelected(true);
            }
            ImageLoadUtil.setImageFromLocal(mViewHolder.mSampleImageIv, mPhoto.path);
            // Visibility is set in both branches because recycled views may still show a previous
            // photo's checkmark.
            if (mPhoto.isSelected()) {
                mViewHolder.mSelectV.setVisibility(View.VISIBLE);
            } else {
                mViewHolder.mSelectV.setVisibility(View.GONE);
            }
            return convertView;
        }

        private class ImageFileViewHolder {
            private ImageView mSampleImageIv;
            private View mSelectV;

            private ImageFileViewHolder(View convertView) {
                mSampleImageIv = (ImageView) convertView.findViewById(R.id.sample_image);
                mSelectV = convertView.findViewById(R.id.select);
                convertView.setTag(this);
            }
        }
    }

    /**
     * One MediaStore image row: its id, its file path and a selection flag. The click listener and
     * getView keep the flag in step with mSelectPaths.
     */
    private class Gallery {
        private String id;
        private String path;
        private boolean selected = false;

        private Gallery(String id, String path) {
            this.id = id;
            this.path = path;
        }

        private boolean isSelected() {
            return selected;
        }

        private void setSelected(boolean selected) {
            this.selected = selected;
        }
    }
}
