/*
 * Lets the user browse, add, delete and choose a cover among one product's photos. onCreate reads
 * the product id and requests the photo list (code 165). That reply fills photoList and rebuilds a
 * ViewFlipper with one ImageView per photo. Horizontal flings move through the flipper, and
 * currentPhotoIndex is moved in step by hand; that index picks the photo the delete (168) and
 * set-cover (167) requests act on. Adding goes through a gallery screen whose result is uploaded
 * (166), and replies arrive in onServerSuccess, which switches on the request code.
 */
package com.renvarel.topvogue.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.androidquery.AQuery;
import com.renvarel.common.util.Log4Trace;
import com.renvarel.common.util.ServerTask;
import com.renvarel.common.util.Utility;
import com.renvarel.topvogue.R;
import com.renvarel.topvogue.dialog.YesOrNoDialog;
import com.renvarel.topvogue.model.ProjectPhoto;
import com.renvarel.topvogue.model.ProjectPhotoPage;
import com.google.gson.Gson;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class ManageProjectPhotosActivity extends BaseActivity implements
		ServerTask.ServerCallBack, View.OnClickListener {
	private ViewFlipper viewFlipper;
	private Animation animations[];
	private long productId;
	private List<ProjectPhoto> photoList;
	private TextView deleteText;
	private TextView setCoverImgText;
	private TextView addPhotoText;
	private YesOrNoDialog coverDialog;
	private YesOrNoDialog deleteDialog;
	/**
	 * Position of the shown photo in both photoList and viewFlipper; -1 until initContent sets it,
	 * and code that moves the flipper must update it to match.
	 */
	private int currentPhotoIndex = -1;

	/**
	 * Values compared with ProjectPhoto.type: 1 marks the cover photo, 0 any other photo.
	 */
	private int isCoverPhoto = 1;
	private int isNotCoverPhoto = 0;
	private ServerTask serverTask = new ServerTask(this, this);
	private TextView deleteText2;
	/**
	 * Set when an upload succeeds and never cleared, so later rebuilds by initContent start on the
	 * last photo rather than the first.
	 */
	private boolean isAddSuccess;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setActivityTitle("\u9876\u90e8\u4ecb\u7ecd\u56fe").setTextColor(
				res.getColor(R.color.c_333333));
		setActivityRightTitle(R.string.str_add, this);
		setActivityContentView(R.layout.activity_manage_project_photo);
		// -1 is the fallback when the caller passed no id; the value is sent with the load, upload
		// and cover requests.
		productId = getIntent().getLongExtra("PRODUCT_ID", -1);
		// Built before any touch can arrive, since onTouchEvent forwards every event to it.
		gestureDetector = new GestureDetector(this, onGestureListener);
		initViews();
		requestPictureInfo();
	}

	private void initViews() {
		animations = new Animation[4];
		viewFlipper = (ViewFlipper) findViewById(R.id.viewFlipper);
		deleteText = (TextView) findViewById(R.id.delete_text);
		deleteText2 = (TextView) findViewById(R.id.delete_text2);
		setCoverImgText = (TextView) findViewById(R.id.set_as_cover_text);
		addPhotoText = (TextView) findViewById(R.id.right_txt);
		deleteText.setOnClickListener(this);
		deleteText2.setOnClickListener(this);
		setCoverImgText.setOnClickListener(this);
		addPhotoText.setOnClickListener(this);
	}

	private void requestPictureInfo() {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("product_id", productId);
		// Code 165 routes the reply to the branch of onServerSuccess that builds the flipper.
		serverTask.asyncJson("getProductPhoto", params, 165, "product");
	}

	/**
	 * Entry point for other screens; the extra key must match the one onCreate reads.
	 */
	public static void startActivity(Activity aty, Long productId) {
		Intent intent = new Intent(aty, ManageProjectPhotosActivity.class);
		intent.putExtra("PRODUCT_ID", productId);
		startActivityWithAnim(aty, intent);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// 10000 is the request code onClick passes to the gallery screen, so only its results are
		// handled here.
		if (requestCode == 10000 && resultCode == Activity.RESULT_OK
				&& data.hasExtra("btmPaths")) {
			String[] strings = data.getStringArrayExtra("btmPaths");
			Map<String, Object> params = new HashMap<String, Object>();
			params.put("product_id", productId);
			// Only the first returned path is uploaded.
			params.put("photo", new File(strings[0]));
			serverTask.asyncJson("saveProductPhoto", params, 166, "product");
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.delete_text:
		// Both delete buttons lead to the same confirmation dialog.
		case R.id.delete_text2:
			showDeleteDialog();
			break;
		case R.id.set_as_cover_text:
			showSetCoverDialog();
			break;
		case R.id.right_txt:
			PublishByGalleryActivity.startActivityForResult(this, 10000, 1,
					null);
			break;
		}
	}

	@Override
	public void onServerSuccess(int requestCode, String url, long id,
			Object obj) {
		try {
			Gson gson = new Gson();
			// The reply body arrives in the url argument and is parsed up front for the branches
			// that read status, ids or path; any parse or missing-key failure lands in the catch
			// below and is only logged.
			JSONObject json = new JSONObject(url);
			switch (requestCode) {
			case 165:
				ProjectPhotoPage photoPage = gson.fromJson(url,
						ProjectPhotoPage.class);
				initContent(photoPage);
				break;
			case 166:
				// The uploaded photo is built from the reply and added as a non-cover photo (type
				// 0).
				ProjectPhoto projectPhoto = new ProjectPhoto();
				projectPhoto.ids = json.getString("ids");
				projectPhoto.type = 0;
				projectPhoto.path = json.getString("path");
				// If the 165 response has not arrived yet, the list starts empty.
				if (photoList == null) {
					photoList = new ArrayList<ProjectPhoto>();
				}
				photoList.add(projectPhoto);
				isAddSuccess = true;
				// Passing null keeps photoList; because isAddSuccess is now set, initContent
				// rebuilds the flipper and shows the new last photo.
				initContent(null);
				deleteText.setVisibility(View.VISIBLE);
				deleteText2.setVisibility(View.VISIBLE);
				aQuery.id(R.id.page_index_text2).visibility(View.GONE);
				// The new photo is never the cover, so the plain index label is shown.
				aQuery.id(R.id.page_index_text).visibility(View.VISIBLE);
				break;
			case 167:
				if (json.getInt("status") == 1) {
					showLongThoast(R.string.make_cover_chart_success);
					// Only the photo at currentPhotoIndex becomes the cover and all others are
					// reset, so at most one stays marked locally.
					for (int i = 0; i < photoList.size(); i++) {
						ProjectPhoto m = photoList.get(i);
						if (i == currentPhotoIndex) {
							m.type = isCoverPhoto;
						} else {
							photoList.get(i).type = isNotCoverPhoto;
						}
					}
					aQuery.id(R.id.page_index_text).visibility(View.GONE);
					aQuery.id(R.id.page_index_text2).visibility(View.VISIBLE);

				} else {
					String error = json.getString("error");
					showLongThoast(error);
				}
				break;
			case 168:
				if (json.getInt("status") == 1) {// 删除成功，刷新界面。
					showLongThoast(R.string.del_success);
					aQuery.id(R.id.page_index_text2).visibility(View.GONE);
					aQuery.id(R.id.page_index_text).visibility(View.VISIBLE);
					// View and list entry are removed at the same index so the flipper children
					// and photoList stay aligned.
					viewFlipper.removeViewAt(currentPhotoIndex);
					photoList.remove(currentPhotoIndex);
					if (photoList.size() == 0) {// 删除了最后一张图片
						deleteText.setVisibility(View.INVISIBLE);
						deleteText2.setVisibility(View.INVISIBLE);
						aQuery.id(R.id.viewFlipper).visibility(View.GONE);
						aQuery.id(R.id.no_photo_text)
								.visibility(View.VISIBLE);
						aQuery.id(R.id.page_index_text).visibility(View.GONE);
					} else {// 如果删除的是最后一张
						// Removing the last item leaves the index past the end; e.g. 3 photos,
						// delete index 2, size becomes 2, so the index is clamped to 1.
						if (currentPhotoIndex == photoList.size()) {
							currentPhotoIndex = photoList.size() - 1;
						}
						// The label is switched only when the photo now current is the cover.
						if (photoList.get(currentPhotoIndex).type == isCoverPhoto) {
							aQuery.id(R.id.page_index_text).visibility(View.GONE);
							aQuery.id(R.id.page_index_text2).visibility(View.VISIBLE);
						}
					}
				} else {
					String error = json.getString("error");
					showLongThoast(error);
				}
				break;
			}
		} catch (Exception e) {
			Log4Trace.e(e);
		}
	}

	private void initContent(ProjectPhotoPage photoPage) {
		if (photoPage != null) {
			// A null page keeps the current list, which the upload branch relies on.
			this.photoList = photoPage.photoList;
		}
		if (isAddSuccess) {
			// After an upload the new photo is last; e.g. 4 photos gives index 3.
			currentPhotoIndex = photoList.size() - 1;
		} else {
			currentPhotoIndex = 0;
		}

		// An empty list shows the placeholder text instead of the flipper.
		if (photoList.size() == 0) {
			aQuery.id(R.id.viewFlipper).visibility(View.GONE);
			aQuery.id(R.id.no_photo_text).visibility(View.VISIBLE);
			aQuery.id(R.id.page_index_text).visibility(View.GONE);
		} else {
			initFlipperView();
			aQuery.id(R.id.viewFlipper).visibility(View.VISIBLE);
			aQuery.id(R.id.no_photo_text).visibility(View.GONE);
			aQuery.id(R.id.page_index_text).visibility(View.VISIBLE);
		}
	}

	private void initFlipperView() {
		// The flipper is rebuilt from scratch so its children match photoList one for one.
		viewFlipper.removeAllViews();
		for (int i = 0; i < photoList.size(); i++) {
			ProjectPhoto temp = photoList.get(i);
			String imgUrl = temp.path;
			// A missing path loads as an empty string, and backslash separators are turned into
			// forward slashes before loading.
			if (imgUrl == null) {
				imgUrl = "";
			}
			imgUrl = imgUrl.replace('\\', '/');
			ImageView iv = new ImageView(this);
			setImage(iv, imgUrl, false);
			// The tag stores the cover state on the view itself so the label can be chosen from
			// the displayed child.
			if (temp.type == 1) {
				iv.setTag(getString(R.string.cover_art));
			} else {
				iv.setTag(getString(R.string.no_cover_art));
			}
			viewFlipper.addView(iv);
		}
		// Slots 0 and 1 serve right-to-left flings, slots 2 and 3 left-to-right flings.
		animations[0] = AnimationUtils.loadAnimation(this, R.anim.left_in);
		animations[1] = AnimationUtils.loadAnimation(this, R.anim.left_out);
		animations[2] = AnimationUtils.loadAnimation(this, R.anim.right_in);
		animations[3] = AnimationUtils.loadAnimation(this, R.anim.right_out);
		// Picks the index label for the child the flipper shows right after the rebuild.
		if (((String) viewFlipper.getCurrentView().getTag())
				.equals(getString(R.string.cover_art))) {
			aQuery.id(R.id.page_index_text).visibility(View.GONE);
			aQuery.id(R.id.page_index_text2).visibility(View.VISIBLE);
		} else {
			aQuery.id(R.id.page_index_text).visibility(View.VISIBLE);
			aQuery.id(R.id.page_index_text2).visibility(View.GONE);
		}
		if (isAddSuccess) {
			// From the first child, showPrevious wraps to the last one, matching currentPhotoIndex
			// set to size - 1 in initContent.
			viewFlipper.showPrevious();
			aQuery.id(R.id.page_index_text).visibility(View.VISIBLE);
			aQuery.id(R.id.page_index_text2).visibility(View.GONE);
		}
	}

	@Override
	public void onServerError(int requestCode, long id, Object obj) {

	}

	private void showDeleteDialog() {
		if (deleteDialog == null) {
			// Created on first use and reused; confirming deletes whichever photo is current at
			// that moment.
			deleteDialog = new YesOrNoDialog(this, new YesOrNoDialog.CallBack() {
				@Override
				public void yes() {
					deleteCurrentImg();
				}

				@Override
				public void no() {

				}
			});
		}
		deleteDialog.showDialog(getString(R.string.want_to_del),
				getString(R.string.sure_btn), getString(R.string.cancel));
	}

	private void showSetCoverDialog() {
		if (coverDialog == null) {
			// Created on first use and reused; confirming marks whichever photo is current at that
			// moment.
			coverDialog = new YesOrNoDialog(this, new YesOrNoDialog.CallBack() {

				@Override
				public void yes() {
					setCurrentImgAsCover();
				}

				@Override
				public void no() {

				}
			});
		}
		coverDialog.showDialog(getString(R.string.want_to_set),
				getString(R.string.sure_btn), getString(R.string.cancel));
	}

	private void setCurrentImgAsCover() {
		// With no photos there is nothing to mark; the local list changes only once reply 167
		// reports status 1.
		if (photoList == null || photoList.isEmpty()) {
			return;
		}
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("new_photo_ids", photoList.get(currentPhotoIndex).ids);
		params.put("product_id", productId);
		serverTask
				.asyncJson(
						"updateProductSurfacePhoto",
						params,
						167,
						"product");
	}

	private void deleteCurrentImg() {
		// Nothing is removed locally here; onServerSuccess removes the photo only when reply 168
		// reports status 1.
		if (photoList == null || photoList.isEmpty()) {
			return;
		}
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("product_photo_ids", photoList.get(currentPhotoIndex).ids);
		serverTask.asyncJson(
				"deleteProductPhoto",
				params,
				168,
				"product");
	}

	private void setImage(ImageView iv, String imgUrl, boolean isSquare) {
		Utility.getInstance().setImage(this, iv, imgUrl, isSquare);
	}

	private GestureDetector.OnGestureListener onGestureListener = new GestureDetector.SimpleOnGestureListener() {
		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
				float velocityY) {

			// Consumes the fling without moving when there are no photos, which also keeps
			// animations from being used before initFlipperView has loaded them.
			if (photoList == null || photoList.isEmpty()) {
				return true;
			}
			float x = e2.getX() - e1.getX();
			// A horizontal drag of more than 50 pixels either way flips, and speed is ignored;
			// e.g. moving from x 100 to x 200 gives 100 and shows the previous photo.
			if (x > 50) { // left to right

				viewFlipper.setInAnimation(animations[2]);
				viewFlipper.setOutAnimation(animations[3]);
				viewFlipper.showPrevious();
				// Wraps from the first to the last index to mirror how showPrevious wraps the
				// flipper.
				if (currentPhotoIndex == 0) {
					currentPhotoIndex = photoList.size() - 1;
				} else {
					currentPhotoIndex--;
				}
				if (photoList.get(currentPhotoIndex).type == isCoverPhoto) {
					aQuery.id(R.id.page_index_text).visibility(View.GONE);
					aQuery.id(R.id.page_index_text2).visibility(View.VISIBLE);
				} else {
					aQuery.id(R.id.page_index_text).visibility(View.VISIBLE);
					aQuery.id(R.id.page_index_text2).visibility(View.GONE);
				}

			} else if (x < -50) { // right to left

				viewFlipper.setInAnimation(animations[0]);
				viewFlipper.setOutAnimation(animations[1]);
				viewFlipper.showNext();
				// Wraps from the last index back to 0 to mirror how showNext wraps the flipper.
				if (currentPhotoIndex == photoList.size() - 1) {
					currentPhotoIndex = 0;
				} else {
					currentPhotoIndex++;
				}
				if (photoList.get(currentPhotoIndex).type == isCoverPhoto) {
					aQuery.id(R.id.page_index_text).visibility(View.GONE);
					aQuery.id(R.id.page_index_text2).visibility(View.VISIBLE);
				} else {
					aQuery.id(R.id.page_index_text).visibility(View.VISIBLE);
					aQuery.id(R.id.page_index_text2).visibility(View.GONE);
				}
			}
			return true;
		}
	};
	private GestureDetector gestureDetector;

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Every touch on the activity goes to the detector, which calls onFling above.
		return gestureDetector.onTouchEvent(event);
	}
}
