/*
 * Lets the user mark pictures in the shared Constants.userPictures list and delete the marked
 * ones. Marks live in each Picture's choose flag: onPicClick flips one, choose() sets all, and the
 * adapter is updated after every change. With an account, delete() sends the joined ids as
 * "deleteDesignPic" (request 29), and the pictures are removed from the list only when
 * onServerSuccess sees status 1. Without an account it deletes the local files and removes those
 * pictures at once. PictureActivity sees the changed list when this screen returns to it.
 */
package com.renvarel.topvogue.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.renvarel.common.util.Constants;
import com.renvarel.common.util.ServerTask;
import com.renvarel.common.util.Utils;
import com.renvarel.topvogue.R;
import com.renvarel.topvogue.adapter.PicsEditAdapter;
import com.renvarel.topvogue.model.Picture;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class PictureEditActivity extends BaseActivity implements PicsEditAdapter.OnPicClickListener,
		View.OnClickListener, ServerTask.ServerCallBack {

	protected PicsEditAdapter picsEditAdapter;
	protected GridView picsGridView;
	protected TextView picChooseAll;
	protected TextView picDel;
	/**
	 * Records what the last choose() did, not the current marks; the next call does the opposite
	 * to every picture, whatever single taps have changed.
	 */
	private boolean chooseAll = false;
	private ServerTask serverTask;
	/**
	 * Pictures picked by the current delete. They are kept until the server answers, so a success
	 * removes exactly these, and every reply path clears them.
	 */
	protected List<Picture> delPics;

	public PictureEditActivity() {
		delPics = new ArrayList<Picture>();
		serverTask = new ServerTask(this, this);
	}

	/**
	 * 选择图片
	 */
	private void choose() {
		if (chooseAll) {
			for (Picture picture : Constants.userPictures) {
				picture.choose = false;
			}
			picChooseAll.setText(getStr(R.string.pics_choose));
			chooseAll = false;
		} else {
			for (Picture picture : Constants.userPictures) {
				picture.choose = true;
			}
			picChooseAll.setText(getStr(R.string.pics_choose_none));
			chooseAll = true;
		}
		picsEditAdapter.update();
	}

	private void delete() {
		try {
			delPics.clear();
			if (Constants.currentAccount != null) {
				Picture picture;
				StringBuffer stringBuffer = new StringBuffer();
				// Joins the ids of marked pictures with commas; for example, marked ids 4 and 9
				// give "4,9".
				for (int i = 0; i < Constants.userPictures.size(); i++) {
					picture = Constants.userPictures.get(i);
					if (picture.choose) {
						delPics.add(picture);
						if (stringBuffer.length() == 0) {
							stringBuffer.append(picture.ids);
						} else {
							stringBuffer.append(",").append(picture.ids);
						}
					}
				}

				String ids = stringBuffer.toString();
				// An empty string means nothing was marked, so an error toast is shown and no
				// request is sent.
				if (!TextUtils.isEmpty(ids)) {
					HashMap<String, Object> hashMap = new HashMap<String, Object>();
					hashMap.put("ids", ids);
					serverTask.asyncJson("deleteDesignPic", hashMap, 29, null);
				} else {
					showLongThoast(R.string.pics_choose_error);
				}
			} else {
				// Without an account the pictures are local files, so they are deleted here
				// straight away and no server reply is awaited.
				showProcessDialog(Utils.getStr(this, R.string.handling));
				Picture picture;
				for (int i = 0; i < Constants.userPictures.size(); i++) {
					picture = Constants.userPictures.get(i);
					if (picture.choose) {
						delPics.add(picture);
					}
				}
				for (Picture localPicture : delPics) {
					localPicture.localFile.delete();
				}
				// The success toast appears only when at least one picture was marked.
				Constants.userPictures.removeAll(delPics);
				picsEditAdapter.update();
				hideProgressDialog();
				if (delPics.size() > 0) {
					showLongThoast(R.string.pics_edit_success);
				}
			}
		} catch (Exception e) {
		}
	}

	private void init() {
		picsGridView = (GridView) findViewById(R.id.pics_grid);
		picsEditAdapter = new PicsEditAdapter(this, Constants.userPictures, this);
		picsGridView.setAdapter(picsEditAdapter);
		picChooseAll = (TextView) findViewById(R.id.pic_choose_all);
		picDel = (TextView) findViewById(R.id.pic_del);
		picChooseAll.setOnClickListener(this);
		picDel.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.pic_choose_all:
			choose();
			break;
		case R.id.pic_del:
			delete();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setActivityTitle(R.string.pics_edit);
		setActivityContentView(R.layout.pics_edit_layout);
		init();
	}

	@Override
	public void onPicClick(Picture picture, int position) {
		if (picture.choose) {
			picture.choose = false;
		} else {
			picture.choose = true;
		}
		picsEditAdapter.update();
	}

	@Override
	public void onServerError(int arg0, long arg1, Object arg2) {
		// The request failed, so the pending set is dropped and the next delete starts fresh.
		delPics.clear();
		showNetError();
	}

	@Override
	public void onServerSuccess(int requestCode, String response, long arg2, Object arg3) {
		try {
			if (requestCode == 29) {
				JSONObject jsonObject = new JSONObject(response);
				int status = jsonObject.getInt("status");
				if (status == 1) {
					Constants.userPictures.removeAll(delPics);
					picsEditAdapter.update();
					showLongThoast(R.string.pics_edit_success);
				} else {
					showLongThoast(R.string.pics_edit_error);
				}
			}
			// Cleared after any request code, so the next delete collects its pictures from an
			// empty set.
			delPics.clear();
		} catch (Exception e) {
			delPics.clear();
			showLongThoast(R.string.pics_edit_error);
		}
	}
}
