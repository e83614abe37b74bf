/*
 * Lets the user edit a product's brief text and photo list, then submits all changes in one
 * request. On start it fetches the current description (caller 169) and shows each stored photo,
 * tagged with its server id. Photos chosen in the gallery come back through onActivityResult and
 * are queued in wantToAddPhotos, and long-pressing a photo lets the user drop it. Dropping a
 * stored photo queues its id in deleteIds, while dropping a new one takes its path out of the
 * queue. hasPhotoNum tracks what is on screen so the gallery is asked for at most six in total,
 * and a successful submit (caller 170) closes the screen.
 */
package com.renvarel.topvogue.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvarel.common.util.Constants;
import com.renvarel.common.util.ServerTask;
import com.renvarel.common.util.Utility;
import com.renvarel.topvogue.R;
import com.renvarel.topvogue.dialog.YesOrNoDialog;
import com.renvarel.topvogue.model.ProductDescription;
import com.renvarel.topvogue.model.ProjectDescriptionPhoto;
import com.google.gson.Gson;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ProjectDescriptionActivity extends BaseActivity implements ServerTask.ServerCallBack, View.OnClickListener, View.OnLongClickListener{
	private TextView btnAddPhoto;
	private EditText textContent;
	private LinearLayout photoLayout;
	private ImageView ivPhoto;
	private ServerTask serverTask = new ServerTask(this, this);
	private long productId;
	/**
	 * Local file paths picked in the gallery but not yet uploaded; each path is also sent as its
	 * own request key.
	 */
	private ArrayList<String> wantToAddPhotos;
	/**
	 * Server ids of stored photos the user removed, joined into one comma list on submit.
	 */
	private ArrayList<String> deleteIds;
	/**
	 * Count of photos currently visible, stored plus newly added minus removed; the gallery is
	 * opened with 6 minus this value as its limit.
	 */
	private int hasPhotoNum;

	private void getProductIntroduce(long product_id) {
		HashMap<String, Object> args = new HashMap<String, Object>();
		args.put("product_id", product_id);
		// Caller code 169 routes the response to the showData branch of onServerSuccess.
		serverTask.asyncJson("getProductIntroduce", args, 169, "product");
	}

	private void initData(Intent intent) {
		// A missing extra gives -1, which is still sent to the server as the product id.
		productId = intent.getLongExtra("PRODUCT_ID", -1);
		getProductIntroduce(productId);
		wantToAddPhotos = new ArrayList<String>();
		deleteIds = new ArrayList<String>();
	}
	
	private void initListeners() {
		btnAddPhoto.setOnClickListener(this);
	}

	private void initViews() {
		btnAddPhoto = (TextView)findViewById(R.id.add_photo);
		textContent = (EditText) findViewById(R.id.text_content);
		photoLayout = (LinearLayout) findViewById(R.id.photo_layout);
	}

	private void showData(ProductDescription productDescription) {
		textContent.setText(productDescription.product_brief);
		
		List<ProjectDescriptionPhoto> product_desc = productDescription.product_desc;
		// Seeds the visible-photo count from the server list before any local additions or
		// removals change it.
		hasPhotoNum = product_desc.size();
		for (int i = 0; i < product_desc.size(); i++) {
			View view = LayoutInflater.from(this).inflate(R.layout.image_layout, null);
			ivPhoto = (ImageView) view.findViewById(R.id.ivPhoto);
			Utility.getInstance().setImage(this, ivPhoto, product_desc.get(i).path, false);
			ivPhoto.setOnLongClickListener(this);
			// The plain tag holds the server id; onActivityResult sets only a keyed tag on new
			// photos, which is how the delete dialog tells the two kinds apart.
			ivPhoto.setTag(product_desc.get(i).ids);
			photoLayout.addView(view);
		}
	}

	private void showDeleteDialog(final View photoView) {
		YesOrNoDialog.CallBack call = new YesOrNoDialog.CallBack() {
			public void yes() {
				// The view is hidden rather than removed from photoLayout, so it keeps its place
				// and tags.
				photoView.setVisibility(View.GONE);
				
				hasPhotoNum--;
				// photoView is the long-pressed ImageView itself, so a non-null plain tag means a
				// stored photo.
				if (photoView.getTag() != null) {
					deleteIds.add(photoView.getTag() + ""); 
				} else {
					ImageView photo = (ImageView) photoView.findViewById(R.id.ivPhoto);
					// findViewById also matches the view it is called on, so this returns the same
					// ImageView, whose keyed tag holds the local path to remove from the upload
					// queue.
					wantToAddPhotos.remove(photo.getTag(R.id.ivPhoto));
				}
			}
			public void no() { } 
		};
		new YesOrNoDialog(this,call).showDialog("是否删除图片");
	}

	public static void startActivity(Activity activity,Long productId) {
		Intent intent = new Intent(activity, ProjectDescriptionActivity.class);
		intent.putExtra("PRODUCT_ID", productId);
		startActivityWithAnim(activity, intent);
	}

	private void updateProductIntroduce() {
		HashMap<String, Object> args = new HashMap<String, Object>();
		
		args.put("product_id", productId);
		args.put("product_brief", textContent.getText().toString());
		for (int i = 0; i < wantToAddPhotos.size(); i++) {
			String path = wantToAddPhotos.get(i);
			if (path != null) {
				File file = new File(path);
				// Each path serves as both the key and the File value, so two identical paths
				// collapse into one entry.
				args.put(wantToAddPhotos.get(i), file);
			}
		}
		
		StringBuilder builder = new StringBuilder();
		// Joins ids with commas and no trailing comma, e.g. ["12","15"] gives "12,15"; an empty
		// list sends an empty string.
		for (int i = 0; i < deleteIds.size(); i++) {
			builder.append(deleteIds.get(i));
			if (i != deleteIds.size() - 1) {
				builder.append(",");
			}
		}
		
		args.put("deleteIds", builder.toString());
		serverTask.asyncJson("updateProductIntroduce", args, 170, "product");
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == Constants.REQUEST_CODE1 && resultCode == RESULT_OK) {
			Bundle extras = data.getExtras();
			if (extras != null) {
				String[] btmPaths = extras.getStringArray("btmPaths");
				// Every returned path is queued here, including null or empty ones; the upload
				// step later skips nulls.
				for (int i=0; i<btmPaths.length; i++) {
					wantToAddPhotos.add(btmPaths[i]);
				}
				
				for (int i = 0; i < btmPaths.length; i++) {
					String path = btmPaths[i];
					// Only non-empty paths get a thumbnail and add to the visible count.
					if (path != null && !path.equals("")) {
						View view = LayoutInflater.from(this).inflate(R.layout.image_layout, null);
						ivPhoto = (ImageView) view.findViewById(R.id.ivPhoto);
						// The path is stored under a keyed tag, so getTag() without a key stays
						// null for new photos.
						ivPhoto.setTag(R.id.ivPhoto, path);
						Uri uri = Uri.parse(path);
						ivPhoto.setImageURI(uri);
						ivPhoto.setOnLongClickListener(this);
						
						photoLayout.addView(view);
						
						hasPhotoNum++;
					}
				}
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// The right bar button was registered with this listener in onCreate via
		// setActivityRightTitle.
		case R.id.right_btn:
			updateProductIntroduce();
			break;

		case R.id.add_photo:
			// With 4 photos on screen the gallery may return at most 2 more.
			PublishByGalleryActivity.startActivityForResult(this, Constants.REQUEST_CODE1, (6-hasPhotoNum), null);
			break;
			
		case R.id.ivPhoto:
			showDeleteDialog(v);
			break;
		}
	}
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setActivityTitle("项目描述").setTextColor(res.getColor(R.color.c_333333));
		// Registers this activity as the submit button's click handler, handled as R.id.right_btn
		// in onClick.
		super.setActivityRightTitle("提交", this);
		TextView mRighTv = (TextView) findViewById(R.id.right_txt);
		mRighTv.setTextColor(res.getColorStateList(R.color.text_ec6196_ffbce2_selector));
		
		setActivityContentView(R.layout.project_description_layout);
		
		// Views must exist before initData, since its request ends in showData writing into them.
		initViews();
		initData(getIntent());
		initListeners();
	};
	
	@Override
	public boolean onLongClick(View v) {
		
		switch (v.getId()) {
		case R.id.ivPhoto:

			showDeleteDialog(v);
			break;
		}
		
		// Returning true consumes the long press so no click follows it.
		return true;
	}
	
	@Override
	public void onServerError(int caller, long requestID, Object proxyID) {
	}

	@Override
	public void onServerSuccess(int caller, String responseString,
			long requestID, Object proxyID) {
		
		switch (caller) {
		case 169:
			ProductDescription productDescription = new Gson().fromJson(
					responseString, ProductDescription.class);

			showData(productDescription);
			break;
			
		case 170:
			// After a successful update the screen simply closes.
			finish();
			break;
		}
	}
}
