/*
 * Backs a photo grid with up to six selected images plus an "add photo" tile, and lets the user
 * mark one image as the cover. getCount reserves a trailing add tile while fewer than six images
 * are held, and getView builds either that tile or a picture cell. Each picture cell stores its
 * position as the view tag. Its click handler reads that tag to move the single isCover flag and
 * remember the cover path. The adapter changes the caller's SelectImage objects in place.
 */
package com.renvarel.topvogue.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.renvarel.common.util.SmallImageManager;
import com.renvarel.topvogue.R;
import com.renvarel.topvogue.model.Picture;
import com.renvarel.topvogue.model.SelectImage;

import java.util.Iterator;
import java.util.List;

/**
 * @name 所有相册信息
 */
public class picturesAdapter extends BaseAdapter {

    /**
     * Tag placed on the add tile so it can be told apart from picture cells, whose tags are list
     * positions.
     */
    public static final int INVALID_TAG = -1;
    private String hoverPath = "";
    public interface OnPicClickListener {
        void onPicClick(Picture picture, int position);
    }

    protected Context context;
    protected List<SelectImage> bmpPaths;
    protected boolean hasCover = false;

    public picturesAdapter(Context context, List<SelectImage> bmpPaths, boolean hasCover) {
        this.context = context;
        this.bmpPaths = bmpPaths;
        this.hasCover = hasCover;
    }

    @Override
    public int getCount() {
        // With 3 images this returns 4, and position 3 becomes the add tile; with 6 or more images
        // no add tile is shown.
        int num = bmpPaths.size();
        if (num < 6)
            return num + 1;
        else
            return num;
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself rather than the SelectImage.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        if (bmpPaths.size() < 6 && position == bmpPaths.size()) {
            // The add tile is inflated fresh each time rather than reusing convertView.
            convertView = LayoutInflater.from(context).inflate(R.layout.add_photo_grid_item, null);
            ImageView addPhoto = (ImageView) convertView.findViewById(R.id.add_Photo_Icon);
            addPhoto.setImageResource(R.drawable.add_photo1);
            convertView.setTag(picturesAdapter.INVALID_TAG);
        } else {
            // A recycled add tile lacks R.id.pic, so it is replaced with a picture layout instead
            // of being reused.
            if (convertView == null || convertView.findViewById(R.id.pic) == null)
                convertView = LayoutInflater.from(context).inflate(R.layout.pictures_grid_item, null);
            final SelectImage selectImage = bmpPaths.get(position);
            ImageView mPicture = (ImageView) convertView.findViewById(R.id.pic);
            final ImageView detailImageMask = (ImageView) convertView.findViewById(R.id.publish_detail_image_mask);
            if (selectImage.isCover) {
                detailImageMask.setVisibility(View.VISIBLE);
            } else {
                detailImageMask.setVisibility(View.INVISIBLE);
            }
            mPicture.setImageDrawable(SmallImageManager.getInstance().loadImage(selectImage.path));
            // The click handler reads this tag, so it must be set to the current position on every
            // bind.
            convertView.setTag(position);
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With hasCover false, clicks on pictures do nothing.
                    if (hasCover) {
                        // Clears every flag first, so at most one image is marked as cover after
                        // the click.
                        Iterator<SelectImage> iterator = bmpPaths.iterator();
                        while (iterator.hasNext()) {
                            iterator.next().isCover = false;
                        }
                        int positionTag = (Integer) v.getTag();
                        if (positionTag < bmpPaths.size()) {
                            SelectImage selectImage = bmpPaths.get(positionTag);
                            selectImage.isCover = true;
                            hoverPath = selectImage.path;
                        }
                        notifyDataSetChanged();
                    }
                }
            });
        }
        return convertView;
    }

    /**
     * Suffix match against the path of the image last chosen as cover.
     */
    public boolean isHoverPath(String path) {
        return hoverPath.endsWith(path);
    }

}
