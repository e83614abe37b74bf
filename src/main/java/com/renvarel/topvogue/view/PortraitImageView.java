/*
 * Shows a rounded avatar that, when tapped, lets the user pick an image, crops it to a square,
 * masks it to a circle and reports the saved file path. The host Activity must pass its results to
 * setActivityResult. A picker result under REQUEST_CODE stores the chosen file and starts the
 * crop. A crop result under request code 0 builds, saves and shows the circular image, then calls
 * the FilePathCallback. uploadHead later sends that file to the server as request type 17.
 * onServerSuccess for type 17 updates the account photo, broadcasts a login-state intent and
 * deletes the local file.
 */
package com.renvarel.topvogue.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.renvarel.common.util.Constants;
import com.renvarel.common.util.ImageLoadUtil;
import com.renvarel.common.util.Log4Trace;
import com.renvarel.common.util.ServerTask;
import com.renvarel.topvogue.dialog.ImagePickupDialog;

import java.io.File;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 圆角显示头像，点击选择并裁剪图片，回调获取文件路径
 */
public class PortraitImageView extends RoundedImageView implements View.OnClickListener, ServerTask.ServerCallBack {
	/**
	 * Request code handed to the picker dialog; setActivityResult must receive the picker result
	 * under this code for cropping to start.
	 */
	public static final int REQUEST_CODE = 10000;
	private ImagePickupDialog pickupDialog;
	private Activity activity;
	/**
	 * Holds the picked image at first, then the saved circular image after cropping; uploadHead
	 * sends whatever it holds at that moment, and a successful upload deletes it.
	 */
	private File file;
	private FilePathCallback filePathCallback;
	private ServerTask task;
	private String folderPath = Constants.tmp;

	public PortraitImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// The context is cast to Activity, so this view can only be inflated or built from an
		// Activity, which it needs for startActivityForResult and sendBroadcast.
		activity = (Activity) context;
		setOnClickListener(this);
		task = new ServerTask(context, this);
	}

	public PortraitImageView(Context context) {
		super(context);
		activity = (Activity) context;
		setOnClickListener(this);
		task = new ServerTask(context, this);
	}

	/**
	 * Starts the crop action on file with a 1:1 aspect and a 110 by 110 pixel output returned
	 * inline as the "data" extra; request code 0 routes the result to the second case of
	 * setActivityResult.
	 */
	private void startPhotoZoom() {

		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(Uri.fromFile(file), "image/*");
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", 110);
		intent.putExtra("outputY", 110);
		intent.putExtra("return-data", true);
		activity.startActivityForResult(intent, 0);
	}

	/**
	 * Masks to a circle: an opaque circle is drawn first, and SRC_IN then keeps bitmap pixels only
	 * inside it. Square side and diameter both come from the width, so a 110 by 110 crop gives a
	 * 110 square with a circle centred at 55, radius 55. The input bitmap is recycled, so callers
	 * must not use it afterwards.
	 */
	protected Bitmap getCircleBitmap(Bitmap bitmap) {
		int radius = bitmap.getWidth();
		Bitmap output = Bitmap.createBitmap(radius, radius, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(output);

		Paint paint = new Paint();
		Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());

		paint.setAntiAlias(true);
		paint.setColor(0xff424242);
		canvas.drawCircle(radius / 2, radius / 2, radius / 2, paint);
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		canvas.drawBitmap(bitmap, rect, rect, paint);
		bitmap.recycle();
		return output;
	}

	/**
	 * 选择头像
	 */
	public void modifyAvatar() {
		if (pickupDialog == null) {
			// Built on the first tap and reused on later taps.
			pickupDialog = new ImagePickupDialog(activity, REQUEST_CODE, 1);
		}

		pickupDialog.show(null);
	}

	@Override
	public void onClick(View v) {
		modifyAvatar();
	}

	@Override
	public void onServerError(int reqType, long serverEndTime, Object reqArgs) {

	}

	@Override
	public void onServerSuccess(int reqType, String result, long serverEndTime, Object reqArgs) {

		switch (reqType) {

		// Type 17 matches the request sent by uploadHead.
		case 17:
			try {
				JSONObject jsonObject = new JSONObject(result);
				String photo = jsonObject.getString("photo");
				// Only a non-empty photo value updates the account, broadcasts and deletes the
				// file; otherwise the local file is kept.
				if (!TextUtils.isEmpty(photo)) {
					Constants.currentAccount.photo = photo;
					Intent intent = new Intent("com.tdc.message.user_login");
					intent.putExtra("isLoggedIn", true);
					activity.sendBroadcast(intent);
					if (file != null) {
						file.delete();
					}
				}
			} catch (JSONException e) {
				Log4Trace.e(e);
			}

			break;

		}
	}

	public void setActivityResult(int requestCode, Intent data) {
		switch (requestCode) {

		case REQUEST_CODE:
			// Only the first returned path is used; a missing or empty array leaves file unchanged
			// and starts no crop.
			if (data.hasExtra("btmPaths")) {
				String[] btmPaths = data.getStringArrayExtra("btmPaths");
				if (btmPaths != null && btmPaths.length > 0 && !TextUtils.isEmpty(btmPaths[0])) {
					file = new File(btmPaths[0]);
					startPhotoZoom();
				}

			}
			break;

		case 0:
			// A null extras bundle skips saving, display and the callback.
			Bundle extras = data.getExtras();
			if (extras != null) {
				Bitmap photo = extras.getParcelable("data");
				Bitmap circleBitmap = getCircleBitmap(photo);

				// file still points to the picked source here, as set by the REQUEST_CODE branch.
				String path = file.getAbsolutePath();

				// A file already inside Constants.dir is overwritten. Any other source is left
				// untouched, and the result goes to a new timestamped jpg in folderPath.
				if (path.indexOf(Constants.dir) != -1) {
					ImageLoadUtil.saveBitmap(circleBitmap, file);
				} else {
					String fileName = System.currentTimeMillis() + ".jpg";
					// file now refers to the newly saved image, so a later uploadHead sends the
					// cropped result.
					file = ImageLoadUtil.saveBitmap(circleBitmap, folderPath, fileName);
					path = file.getAbsolutePath();
				}
				circleBitmap.recycle();
				ImageLoadUtil.setImageFromLocal(this, path);
				// filePathCallback must be set before a crop result arrives, since it is called
				// here without a null check.
				filePathCallback.getFilePath(path);
			}

			break;

		}
	}

	public interface FilePathCallback {
		public void getFilePath(String filePath);
	}

	public void setFilePathCallback(FilePathCallback filePathCallback) {
		this.filePathCallback = filePathCallback;
	}

	// 裁剪后的头像存放目录，默认Constants.tmp
	public void setFolderPath(String folderPath) {
		this.folderPath = folderPath;
	}

	/**
	 * 上传头像
	 */
	public void uploadHead(String name) {

		// Without a logged-in account nothing is sent.
		if (Constants.currentAccount != null) {

			HashMap<String, Object> map = new HashMap<String, Object>();
			map.put("account.ids", Constants.currentAccount.ids);
			// file holds whatever setActivityResult last stored, normally the saved circular
			// image.
			map.put("account.photo", file);
			if (!TextUtils.isEmpty(name)) {
				map.put("account.name", name);
				// The local account name changes before the server replies.
				Constants.currentAccount.name = name;
			}
			task.asyncJson("updateUserAccount", map, 17, null);
		}
	}

}
