/*
 * Full-screen viewer for one image, started through startActivity with a path and a flag saying
 * whether the path is a local file or a network address. A local file is decoded into the view's
 * background and also passed to ImageLoadUtil. A remote address is handed to Utility to load.
 * Tapping the image closes the screen.
 */
package com.renvarel.topvogue.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.renvarel.common.util.ImageLoadUtil;
import com.renvarel.common.util.Utility;
import com.renvarel.topvogue.R;

/**
 * 显示大图Activity
 *
 */
public class ShowImageDetailActivity extends SuperActivity{
	public static String IMAGE_PATH_IDX = "image_path_idx";
	/**
	 * 启动显示大图
	 * @param isLocalPhoto 是否是本地图片
	 * @param path 本地路径或者网络图片地址
	 */
	public static void startActivity(Context context, boolean isLocalPhoto, String path) {
		Intent intent = new Intent(context, ShowImageDetailActivity.class);
		intent.putExtra("isLocalPhoto",isLocalPhoto);
		intent.putExtra("path", path);
		context.startActivity(intent);
	}


	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.show_image_layout);
		
		ImageView iv = (ImageView) findViewById(R.id.iv);
		Intent intent = getIntent();
		String path = intent.getStringExtra("path");
		// When the extra is missing, the path is treated as a local file.
		boolean isLocalPhoto = intent.getBooleanExtra("isLocalPhoto", true);
		// With a null path nothing is loaded and only the empty view is shown.
		if(path!=null){
			if (isLocalPhoto){//是本地文件
				Bitmap bitmap = BitmapFactory.decodeFile(path);
				iv.setBackgroundDrawable(new BitmapDrawable(bitmap));
			}else{
				Utility.getInstance().setImage(this, iv, path, false);
			}
		}

		if(path!=null&&isLocalPhoto){
			ImageLoadUtil.setImageFromLocal(iv, path);//插入本地图片
		}
		
		iv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		
	}


}
