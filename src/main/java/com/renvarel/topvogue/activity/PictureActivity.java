/*
 * Fills the shared Constants.userPictures list and shows it in a grid. With a signed-in account it
 * requests "getDesignPics" as request 27, and onServerSuccess parses the "pics" array with Gson
 * before building the grid. Without an account, a background thread scans the app's design
 * directory and posts GET_LOCAL_PICTURES, and the handler then builds the grid on the main thread.
 * Tapping a picture opens PicDetailActivity at that position. The edit button opens
 * PictureEditActivity as request 202, and on return the grid is refreshed from the same list that
 * activity changed.
 */
package com.renvarel.topvogue.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.GridView;
import android.widget.RelativeLayout;

import com.renvarel.common.util.Constants;
import com.renvarel.common.util.Log4Trace;
import com.renvarel.common.util.ServerTask;
import com.renvarel.common.util.Utils;
import com.renvarel.topvogue.R;
import com.renvarel.topvogue.adapter.PicsAdapter;
import com.renvarel.topvogue.model.Picture;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.FileFilter;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;

public class PictureActivity extends BaseActivity implements PicsAdapter.OnPicClickListener, View.OnClickListener,
		ServerTask.ServerCallBack {

	private PicsAdapter picsAdapter;
	private GridView picsGridView;
	private ServerTask serverTask;
	/**
	 * Message code sent by the scan thread and matched in dispatchMessage.
	 */
	private int GET_LOCAL_PICTURES = 2;
	/**
	 * Created during field initialisation on the activity's thread, so its messages run on the
	 * main thread, where views may be changed.
	 */
	private Handler handler = new Handler() {

		@Override
		public void dispatchMessage(Message msg) {
			Log4Trace.d("msg.what:" + msg.what);
			// Only the local-scan message builds the grid and closes the progress dialog opened in
			// init.
			if (msg.what == GET_LOCAL_PICTURES) {
				initView();
				hideProgressDialog();
			}
			super.dispatchMessage(msg);
		}

	};

	/**
	 * Created in the constructor so that it already exists when onCreate calls init.
	 */
	public PictureActivity() {
		serverTask = new ServerTask(this, this);
	}

	private void init() {
		setActivityContentView(R.layout.pics_layout);
		picsGridView = (GridView) findViewById(R.id.pics_grid);
		if (Constants.currentAccount != null) {
			HashMap<String, Object> hashMap = new HashMap<String, Object>();
			hashMap.put("phone", Constants.currentAccount.phone);
			// The reply arrives in onServerSuccess, which accepts only request code 27.
			serverTask.asyncJson("getDesignPics", hashMap, 27, null, false);
		} else {
			showProcessDialog(Utils.getStr(PictureActivity.this, R.string.handling));
			// Scan local pictures off the UI thread
			new Thread(new Runnable() {
				public void run() {
					initLocalPictures();
					// Sent only after the scan has replaced the shared list, so the handler sees
					// the complete list.
					handler.sendEmptyMessage(GET_LOCAL_PICTURES);
				}
			}).start();
		}

	}

	/**
	 * Rebuilds the shared list from files whose names contain "jpg" or "png" anywhere, so
	 * "jpg_notes.txt" matches as well. Each id is the file's array position as a string, e.g. "0"
	 * and "1". createtime is the formatted last-modified time.
	 */
	private void initLocalPictures() {
		File usearDir = Utils.getDirByApp(Constants.design);
		File[] files = usearDir.listFiles(new FileFilter() {
			@Override
			public boolean accept(File pathname) {
				String fileName = pathname.getName();
				return fileName.contains("jpg") || fileName.contains("png");
			}

		});
		Constants.userPictures = new ArrayList<Picture>();
		for (int i = 0; i < files.length; i++) {
			Picture picture = new Picture();
			picture.local = true;
			picture.ids = i + "";
			picture.localFile = files[i];
			picture.createtime = Utils.formatLongTime(files[i].lastModified());
			Constants.userPictures.add(picture);
		}
	}

	/**
	 * Wraps the current shared list in a new adapter. The edit button appears only when the list
	 * has pictures; an empty list shows the tips view instead.
	 */
	private void initView() {
		picsAdapter = new PicsAdapter(this, Constants.userPictures, this);
		picsGridView.setAdapter(picsAdapter);
		if (Constants.userPictures.size() > 0) {
			showRightBtn();
			setActivityRightTitle(R.string.edit, this);
		} else {
			hideRightBtn();
			showTips();
		}
	}

	/**
	 * Adds none_picture_layout to content_root, centred, each time it is called. Its camera area
	 * opens CameraActivity.
	 */
	private void showTips() {
		RelativeLayout rootView = (RelativeLayout)findViewById(R.id.content_root);
		View noneView = View.inflate(this, R.layout.none_picture_layout, null);
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
		rootView.addView(noneView, layoutParams);
		RelativeLayout cameraLayout = (RelativeLayout)noneView.findViewById(R.id.camera_layout);
		cameraLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(PictureActivity.this , CameraActivity.class);
				startActivity(intent);
			}
		});
		
	} 
	
	private void toEditPic() {
		Intent intent = new Intent(this, PictureEditActivity.class);
		// Request code 202 is the value onActivityResult checks.
		startActivityForResult(intent, 202);
		overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		Log4Trace.d("requestCode=" + requestCode);
		// PictureEditActivity removes pictures from the shared list in place, so notifying the
		// existing adapter is enough. The edit button then follows the remaining count.
		if (requestCode == 202) {
			try {
				if (Constants.userPictures != null && picsAdapter != null) {
					picsAdapter.notifyDataSetChanged();
					if (Constants.userPictures.size() > 0) {
						showRightBtn();
					} else {
						hideRightBtn();
					}
				}
			} catch (Exception e) {
				Log4Trace.e(e);
			}

		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.right_btn:
			toEditPic();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setActivityTitle(R.string.pics_title);
		init();
	}

	@Override
	public void onPicClick(Picture picture, int position) {
		Intent intent = new Intent(this, PicDetailActivity.class);
		// PicDetailActivity reads "index" against the same shared list, so the position the grid
		// reports lines up with it.
		intent.putExtra("index", position);
		startActivityWithAnim(intent);
		overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
	}

	@Override
	public void onServerError(int arg0, long arg1, Object arg2) {

	}

	@Override
	public void onServerSuccess(int requestCode, String response, long arg2, Object arg3) {
		// Only status 1 replaces the list and builds the grid. Any other status, or a parse error,
		// leaves the grid without an adapter.
		if (requestCode == 27) {
			try {
				org.json.JSONObject jsonObject = new org.json.JSONObject(response);
				int status = jsonObject.getInt("status");
				if (status == 1) {
					JSONArray jsonArray = jsonObject.getJSONArray("pics");
					Gson gson = new Gson();
					Type type = new TypeToken<List<Picture>>() {
					}.getType();
					Constants.userPictures = gson.fromJson(jsonArray.toString(), type);
					initView();
				}
			} catch (Exception e) {
			}
		}
	}

}
