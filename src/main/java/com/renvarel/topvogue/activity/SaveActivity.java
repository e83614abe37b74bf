/*
 * Shows the result of a hairstyle design: the original photo next to the designed one, buttons to
 * share, open the gallery or go home, and a row of recommended stylist works fetched for the
 * chosen hair id. Paths and the hair id arrive as extras written by startActivity and read in
 * onIntent, which loads both images and sends the recommendation request. The reply under action
 * 125 decides the layout. With recommendations, the content loses its vertical centering and the
 * list is filled; otherwise it stays centered and the recommendation views are hidden.
 */
package com.renvarel.topvogue.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvarel.common.util.Constants;
import com.renvarel.common.util.ImageLoadUtil;
import com.renvarel.common.util.ServerTask;
import com.renvarel.common.util.UmAnalystUtils;
import com.renvarel.topvogue.R;
import com.renvarel.topvogue.model.BarberInfo;
import com.renvarel.topvogue.model.BarberList;
import com.renvarel.topvogue.view.VariantView;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;

public class SaveActivity extends BaseActivity implements View.OnClickListener, ServerTask.ServerCallBack {

	private ImageView beforePhotoView;
	private VariantView afterPhotoView;

	private View shareDirect;
	private View galleryBrowse;

	private String oriBmpPath, mBitmapPath,designBmpPath;
	private String hairId;	//发型ID
	private LinearLayout recommendTipLayout;
	private LinearLayout recommendLayout;
	private ImageView rightImgHome;
	private LinearLayout saveActivityLayout;
	private FrameLayout.LayoutParams params;

	private ServerTask serverTask = new ServerTask(this,this);


	/**
	 * The account id is added only when someone is signed in, the hair id is always sent, and the
	 * reply arrives as action 125 with a progress dialog.
	 */
	private void getRecommendList(){
		HashMap<String, Object> params = new HashMap<>();
		if (Constants.currentAccount != null){
			params.put("accountId",Constants.currentAccount.ids);
		}
		params.put("ids",hairId);
		serverTask.asyncJson("getPageRecommendStylist",params,125,"stylist",true);
	}
	/**
	 * The extra keys written here must match those read in onIntent; the bitmap path goes under
	 * bmpPath.
	 */
	public static void startActivity(Activity context, String oriBitmapPath, String bitmapPath,String designFliePath,String hairId) {
		Intent intent = new Intent(context, SaveActivity.class);
		intent.putExtra("oriBmpPath", oriBitmapPath);
		intent.putExtra("bmpPath", bitmapPath);
		intent.putExtra("designBmpPath", designFliePath);
		intent.putExtra("hairId", hairId);
		startActivityWithAnim(context, intent);
	}

	private void toSharePreActivity(){
		Intent intent =new Intent(this,SharePreActivity.class);
		// Only the designed image's path is handed on to the share screen.
		intent.putExtra("designFilePath",designBmpPath);
		startActivityWithAnim(intent);
	}
	private void toPicActivity() {
		Intent intent = new Intent(this, PictureActivity.class);
		intent.putExtra("me", true);
		startActivityWithAnim(intent);
	}

	private void toMainActivity() {
		RootActivity.startActivity(this,0);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setActivityTitle(R.string.save_activity_title);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.share_direct:
			toSharePreActivity();
			break;
		case R.id.gallery_browse:
			toPicActivity();
			break;

		case R.id.right_img_home:
			toMainActivity();
			break;
		}
	}

	@Override
	protected boolean isOpenSlidingClose() {
		return false;
	}

	@Override
	protected void onCreateView() {
		setActivityContentView(R.layout.save_activity_layout);
		saveActivityLayout = (LinearLayout) findViewById(R.id.save_activity_layout);
		// The same params object is kept and changed later; the 125 reply flips its gravity and
		// applies it again.
		params = (FrameLayout.LayoutParams) saveActivityLayout.getLayoutParams();
		// The content stays centered vertically until recommendations arrive.
		params.gravity = Gravity.CENTER_VERTICAL;
		afterPhotoView = (VariantView) findViewById(R.id.afterPhotoView);
		beforePhotoView = (ImageView) findViewById(R.id.beforePhotoView);
		
		shareDirect = findViewById(R.id.share_direct);
		galleryBrowse = findViewById(R.id.gallery_browse);
		shareDirect.setOnClickListener(this);
		galleryBrowse.setOnClickListener(this);
		rightImgHome = (ImageView) findViewById(R.id.right_img_home);
		rightImgHome.setVisibility(View.VISIBLE);
		rightImgHome.setOnClickListener(this);

		recommendTipLayout = (LinearLayout)findViewById(R.id.recommend_tip_layout);
		recommendLayout = (LinearLayout)findViewById(R.id.recommend_layout);
	}

	@Override
	protected void onIntent(Intent intent) {
		oriBmpPath = intent.getStringExtra("oriBmpPath");
		mBitmapPath = intent.getStringExtra("bmpPath");
		designBmpPath = intent.getStringExtra("designBmpPath");
		hairId = intent.getStringExtra("hairId");

		// Both images load before the request goes out, so they are set while the recommendations
		// are still being fetched.
		afterPhotoView.setBitmap(ImageLoadUtil.getBitmap(Constants.design, designBmpPath));
		ImageLoadUtil.setImageFromLocal(beforePhotoView, oriBmpPath);

		getRecommendList();
	}

	/**
	 * Adds one inflated card per stylist to recommendLayout, after any cards already there. Each
	 * card keeps its work's hair id in its tag, so the click handler can open that work's detail.
	 */
	public void initRecommendList(ArrayList<BarberInfo> barberInfoList) {
		for (final BarberInfo barberInfo : barberInfoList) {
			View rscmListPart = inflater.inflate(R.layout.barber_recommend_part, recommendLayout, false);
			rscmListPart.setTag(barberInfo.works_hairId);
			rscmListPart.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					/**
					 * 友盟统计，推荐作品点击次数
					 * 事件id：recommendwork_hairdesign
					 */
					UmAnalystUtils.onEvent(SaveActivity.this, "recommendwork_hairdesign");
					// Reads back the hair id stored in the tag when the card was built.
					String clickedItemHairId = v.getTag().toString();
					BarberWorkDetailActivity.startActivity(SaveActivity.this, clickedItemHairId, false);
				}
			});
			ImageView worksImgView =(ImageView)rscmListPart.findViewById(R.id.works_img);
			ImageView headImgView = (ImageView)rscmListPart.findViewById(R.id.head);
			TextView nameTextView=(TextView)rscmListPart.findViewById(R.id.name);
			TextView workNumTextView=(TextView)rscmListPart.findViewById(R.id.works_num);
			TextView praiseNumTextView=(TextView)rscmListPart.findViewById(R.id.praise_num);
			ImageLoadUtil.setImage(worksImgView, barberInfo.works_hair_photo);
			ImageLoadUtil.setImage(headImgView, barberInfo.photo);
			// A null nickname shows as empty text, and the counts become text by concatenation
			// with an empty string.
			nameTextView.setText(barberInfo.nickname == null?"":barberInfo.nickname);
			workNumTextView.setText(""+barberInfo.worksnum);
			praiseNumTextView.setText(""+barberInfo.praisenum);
			recommendLayout.addView(rscmListPart);
		}
	}

	@Override
	public void onServerSuccess(int action, String responseInfo, long taskId, Object data) throws Exception {
		switch (action) {
		case 125:
			Gson gson = new Gson();
			BarberList barberList = gson.fromJson(responseInfo, BarberList.class);
			// A non-null list with at least one stylist drops the centering, so the content sits
			// above the recommendations.
			if (barberList != null && barberList.list.size() > 0) {
				params.gravity = Gravity.NO_GRAVITY;
				saveActivityLayout.setLayoutParams(params);
				recommendTipLayout.setVisibility(View.VISIBLE);
				recommendLayout.setVisibility(View.VISIBLE);
				initRecommendList(barberList.list);
			} else {
				// Applies the params again, still centered, and hides both recommendation views.
				saveActivityLayout.setLayoutParams(params);
				recommendTipLayout.setVisibility(View.GONE);
				recommendLayout.setVisibility(View.GONE);
			}
			break;
		}
	}

	@Override
	public void onServerError(int action, long taskId, Object data) {
		switch (action) {
			case 125:
				// On failure the layout keeps its centered params and the recommendation views are
				// not touched.
				saveActivityLayout.setLayoutParams(params);
				break;
		}
	}
}
