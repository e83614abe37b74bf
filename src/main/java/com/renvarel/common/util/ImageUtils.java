/*
 * Fills a container with thumbnails taken from the "path" value of each map, three per horizontal
 * row, with spacer views between rows and between columns. Each thumbnail opens
 * PictureViewerActivity at its own index over the list of all paths. A null or empty list hides
 * the container instead.
 */
package com.renvarel.common.util;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.renvarel.topvogue.R;
import com.renvarel.topvogue.activity.PictureViewerActivity;

import java.util.ArrayList;
import java.util.Map;

public class ImageUtils {

    /**
     * 创建图片，每行三张
     *
     * @param activity
     * @param container
     * @param mPictures
     */
    public static void setImage(final Activity activity, ViewGroup container, final ArrayList<Map<String, String>> mPictures) {
        if ((mPictures != null) && (mPictures.size() > 0)) {
            // Old children are removed first, so a repeat call rebuilds the grid rather than
            // appending to it.
            container.removeAllViews();
            container.setVisibility(View.VISIBLE);
            final ArrayList<String> imageList = new ArrayList<>();
            int line = 0;
            LinearLayout.LayoutParams paramsL = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            LayoutInflater inflater = activity.getLayoutInflater();
            LinearLayout layoutLine = null;
            for (int i = 0; i < mPictures.size(); i++) {
                // Indexes 0, 3, 6 and so on start a row; e.g. 7 pictures give rows of 3, 3 and 1,
                // with a row spacer before the second and third rows.
                if (i % 3 == 0) {// 创建新行
                    if (line > 0) {// 不是第一行，添加分割线
                        container.addView(inflater.inflate(R.layout.global_space_line_9, container, false));
                    }
                    layoutLine = new LinearLayout(activity);
                    container.addView(layoutLine);
                    layoutLine.setLayoutParams(paramsL);
                    layoutLine.setOrientation(LinearLayout.HORIZONTAL);
                    line++;
                }
                ImageView imageView = (ImageView) inflater.inflate(
                        R.layout.single_comment_pic_layout, layoutLine, false);
                layoutLine.addView(imageView);
                String imagePath = mPictures.get(i).get("path");
                // Copied into a final local so each listener keeps its own index.
                final int current = i;
                Utility.getInstance().setImage(activity, imageView, imagePath,false);
                imageView.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // imageList is filled as the loop runs, but clicks come later, so by then
                        // it holds every path.
                        PictureViewerActivity.startActivity(activity, current, imageList);
                    }
                });
                imageList.add(imagePath);
                // Columns 0 and 1 get a spacer after them, so a last row holding only one picture
                // still gets that spacer.
                if (i % 3 < 2) {// 最后一列不添加分割线
                    layoutLine.addView(inflater.inflate(R.layout.global_space_column_6x5, layoutLine, false));
                }
            }
        } else {
            container.setVisibility(View.GONE);
        }
    }
}
