/*
 * Lets a user rate and review a completed reservation: a stylist rating and text, a salon rating
 * and text revealed by a button, photos and an anonymity toggle. onCreate takes the order and its
 * list index from the intent and fills the header from the order. It then asks the server, under
 * request id 123, for the salon's stylists; if any exist, the modify link appears so another
 * stylist can be chosen from a dialog. Submitting checks both ratings, then posts the review and
 * photos under request id 141. On success it notifies the order list, opens the success screen and
 * closes this one.
 */
package com.renvarel.topvogue.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvarel.common.util.Constants;
import com.renvarel.common.util.ServerTask;
import com.renvarel.common.util.Utility;
import com.renvarel.common.util.Utils;
import com.renvarel.topvogue.R;
import com.renvarel.topvogue.adapter.SelectBarberListAdapter;
import com.renvarel.topvogue.adapter.picturesAdapter;
import com.renvarel.topvogue.dialog.ImagePickupDialog;
import com.renvarel.topvogue.model.BarberInfo;
import com.renvarel.topvogue.model.BarberList;
import com.renvarel.topvogue.model.ReservationOrder;
import com.renvarel.topvogue.model.SelectImage;
import com.renvarel.topvogue.model.ServiceEvaluationResult;
import com.renvarel.topvogue.view.DragGridView;
import com.renvarel.topvogue.view.RatingBarView;
import com.renvarel.topvogue.view.RoundedImageView;
import com.google.gson.Gson;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ServiceEvaluationActivity extends BaseActivity implements View.OnClickListener, ServerTask.ServerCallBack {

	private DragGridView mGridViewPhotos;
	private picturesAdapter adapter;
	/**
	 * Selected photos, shared by the grid adapter, the picker (which gets their paths) and the
	 * upload (which sends each as a file).
	 */
	private List<SelectImage> dataSourceList = new ArrayList<SelectImage>();
	private View anonymousReview;
	private boolean isAnonymous = false;
	private View reviewSalonBtn; // 点评门店btn
	private RelativeLayout reviewSalonLayout; // 点评门店
	private TextView modify, barberName, batberTitle; // 修改理发师
	private TextView productName, price, originalPrice, skuName;
	private RoundedImageView head;

	private EditText reviewBarber, reviewSalon;
	private ServerTask serverTask = new ServerTask(this, this);
	private RatingBarView reviewBarberStar, reviewSalonStar;
	private View dialogView;
	private ListView barberListView;
	private Dialog dialog;
	/**
	 * Read from the rating views only at submit time, then sent by uploadProductComment.
	 */
	private float barberStarNum = 0.0f, salonStarNum = 0.0f;
	private ImagePickupDialog sd;
	private ReservationOrder order; // 接收传递过来的预约订单
	/**
	 * Position of the order in the caller's list; -1 means none was passed, and then nothing is
	 * broadcast after success.
	 */
	private int orderIndex = -1;
	 /**
	  * Stylist picked in the dialog; while this is null, the upload credits the order's own
	  * stylist.
	  */
	 private BarberInfo barberInfo;
	private BarberList barberList;

	private void addPhoto() {
		if (sd == null) {
			sd = new ImagePickupDialog(this, 1, 6);
		}
		// Fixed six-slot array: the current photo paths fill the first slots and the rest stay
		// null.
		String[] paths = new String[6];
		for (int i = 0; i < dataSourceList.size(); i++) {
			paths[i] = dataSourceList.get(i).path;
		}
		sd.show(paths);
	}

	private void getStylist() {
		HashMap<String, Object> data = new HashMap<>();
		data.put("salonId", order.salonId);
		// Request id 123 routes the reply to getPageAutoStylistBySalonIdResult.
		serverTask.asyncJson("getPageAutoStylistBySalonId", data, 123, "salon", false);
	}








	/**
	 * Rebuilt on every dialog open, so the list reflects the latest barberList.
	 */
	private void initDialogView() {
		dialogView = getLayoutInflater().inflate(R.layout.select_barber_dialog,
				null);
		barberListView = (ListView) dialogView.findViewById(R.id.barber_list);
		barberListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// position indexes barberList.list directly, which matches the adapter that
				// initList builds from that same list.
				updateData(barberList.list.get(position));
			}
		});
		initList(barberList);
	}

	public static void startActivity(Context context, ReservationOrder order,
			int idx) {
		Intent intent = new Intent(context, ServiceEvaluationActivity.class);
		intent.putExtra("order", order);
		intent.putExtra("idx", idx);
		context.startActivity(intent);
	}

	public void anonymousSubmit() {
		isAnonymous = !isAnonymous;
		if (isAnonymous) {
			anonymousReview.setBackgroundResource(R.drawable.state_selected_bg);
		} else {
			anonymousReview.setBackgroundResource(R.drawable.state_unselected_bg);
		}
	}

	/**
	 * The modify link is shown only when the reply reports more than zero rows; otherwise the
	 * order's stylist cannot be changed.
	 */
	public void getPageAutoStylistBySalonIdResult(String responseString) {
		barberList = new Gson().fromJson(responseString, BarberList.class);
		if(barberList!=null){
			if(barberList.totalRow>0){
				modify.setVisibility(View.VISIBLE);
			}
		}
	}

	public void initData() {
		if (order.stylist_photo != null && !order.stylist_photo.equals("")) {
			Utility.getInstance().setImage(this, head, order.stylist_photo,
					true);
		}
		barberName.setText(order.stylist_name);
		batberTitle.setText(order.rank_name);
		productName.setText(order.product_name);
		// Appending an empty string turns the price into text before it is shown.
		price.setText(order.price + "");
		// The original price is formatted into the old_price string resource and rendered as HTML.
		originalPrice.setText(Html.fromHtml(String.format(
				getString(R.string.old_price), order.original_price + "")));
		skuName.setText(order.sku_name);
	}

	public void initList(BarberList barberList) {
		SelectBarberListAdapter listAdapter = new SelectBarberListAdapter(this,
				barberList.list);
		barberListView.setAdapter(listAdapter);
	}

	public void initView() {
		head = (RoundedImageView) findViewById(R.id.left_area_head1);
		mGridViewPhotos = (DragGridView) findViewById(R.id.gridView_photos);
		anonymousReview = findViewById(R.id.anonymous_review);
		reviewSalonBtn = findViewById(R.id.review_salon_btn);
		reviewSalonLayout = (RelativeLayout) findViewById(R.id.review_salon_layout);
		modify = (TextView) findViewById(R.id.modify);
		barberName = (TextView) findViewById(R.id.barber_name);
		batberTitle = (TextView) findViewById(R.id.barber_title);
		productName = (TextView) findViewById(R.id.product_name);
		price = (TextView) findViewById(R.id.price);
		originalPrice = (TextView) findViewById(R.id.original_price);
		skuName = (TextView) findViewById(R.id.sku_name);

		reviewBarber = (EditText) findViewById(R.id.review_barber);
		reviewSalon = (EditText) findViewById(R.id.review_salon);
		reviewBarberStar = (RatingBarView) findViewById(R.id.review_barber_star);
		reviewSalonStar = (RatingBarView) findViewById(R.id.review_salon_star);

		// The modify link, the submit button, the salon review button and the anonymity row all go
		// to onClick.
		aQuery.id(R.id.modify).clicked(this);
		aQuery.id(R.id.submit_review).clicked(this);
		aQuery.id(R.id.review_salon_btn).clicked(this);
		aQuery.id(R.id.anonymous_review_layout).clicked(this);
		adapter = new picturesAdapter(this, dataSourceList, false);
		mGridViewPhotos.setAdapter(adapter);
		mGridViewPhotos.setOnChangeListener(new DragGridView.OnChanageListener() {
			@Override
			public void onAddButtonClicked() {
				addPhoto();
			}

			@Override
			public void onDelete(int index) {
				// The size check ignores a delete index past the end of the list.
				if (dataSourceList.size() > index) {
					dataSourceList.remove(index);
					adapter.notifyDataSetChanged();
				}
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {
			switch (requestCode) {


			// Results with request code 1 are treated as picked photos.
			case 1:
				showPhoto(data);
				break;

			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.modify:
			showSelectBarberDialog();
			break;
		case R.id.review_salon_btn:
			reviewSalon();
			break;
		case R.id.submit_review:
			barberStarNum = reviewBarberStar.getRating();
			// The stylist rating is checked before the salon rating, and a value below 1 stops
			// submission with a prompt.
			if (barberStarNum < 1f) {
				Utils.showLongThoast(this, getString(R.string.please_rate_barber));
				return;
			}
			salonStarNum = reviewSalonStar.getRating();
			if (salonStarNum < 1f) {
				Utils.showLongThoast(this, getString(R.string.please_rate_salon));
				return;
			}
			uploadProductComment();
			break;
		case R.id.anonymous_review_layout:
			anonymousSubmit();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setActivityContentView(R.layout.service_evaluation);
		setActivityTitle(R.string.service_evaluation);
		Intent intent = getIntent();
		order = (ReservationOrder) intent.getSerializableExtra("order");
		orderIndex = intent.getIntExtra("idx", -1);
		initView();
		initData();
		getStylist();
	}

	@Override
	public void onServerError(int requestId, long transId, Object args) {

	}

	@Override
	public void onServerSuccess(int requestId, String responseString,
			long transId, Object args) {
		switch (requestId) {
		case 141:
			uploadProductCommentResult(responseString);
			break;
		case 123:
			getPageAutoStylistBySalonIdResult(responseString);
			break;
		}
	}

	public void reviewSalon() {
		reviewSalonLayout.setVisibility(View.VISIBLE);
		reviewSalonBtn.setVisibility(View.GONE);
	}

	/**
	 * Replaces the whole selection rather than adding to it: the list is cleared and refilled from
	 * the btmPaths extra, skipping null entries.
	 */
	public void showPhoto(Intent data) {
		dataSourceList.clear();

		// Without btmPaths, the cleared list stays empty and every photo is removed.
		if (data.hasExtra("btmPaths")) {
			String[] arrStr = data.getStringArrayExtra("btmPaths");
			for (int i = 0; i < arrStr.length; i++) {
				if (arrStr[i] != null) {
					SelectImage sel = new SelectImage();
					sel.path = arrStr[i];
					dataSourceList.add(sel);
				}
			}
		}

		adapter.notifyDataSetChanged();

	}

	

	public void showSelectBarberDialog() {
		initDialogView();
		dialog = new Dialog(this, R.style.popupDialog);
		dialog.setContentView(dialogView);
		Window window = dialog.getWindow();
		window.setGravity(Gravity.CENTER_VERTICAL);
		dialog.setCanceledOnTouchOutside(true);
		dialog.show();
	}

	public void updateData(BarberInfo barberInfo) {
		this.barberInfo = barberInfo;
		if (barberInfo.photo != null && !barberInfo.photo.equals("")) {
			Utility.getInstance().setImage(this, head, barberInfo.photo, true);
		} else {
			head.setImageResource(R.drawable.index_portrait);
		}
		barberName.setText(barberInfo.nickname == null ? "" : barberInfo.nickname);
		batberTitle.setText(barberInfo.rank == null ? "" : barberInfo.rank);
			// Closes the dialog after a pick; this relies on showSelectBarberDialog having created
			// it.
			dialog.cancel();
		
	}

	/**
	 * Fields are sent under productComment. keys: the stylist text goes as content and the salon
	 * text as salon_comment, and the stylist score goes as product_score. Photos follow as photo0,
	 * photo1 and so on, each wrapped in a File.
	 */
	public void uploadProductComment() {
		int i = 0;
		HashMap<String, Object> data = new HashMap<String, Object>();
		data.put("productComment.salon_id", order.salonId);
		data.put("productComment.product_id", order.product_id);
		data.put("productComment.sku_key", order.sku_key);
		data.put("productComment.content", reviewBarber.getText().toString()
				.trim());
		// A signed-in account is a precondition here.
		data.put("productComment.account_id", Constants.currentAccount.ids);
		data.put("productComment.salon_score", salonStarNum);
		data.put("productComment.product_score", barberStarNum);
		data.put("productComment.salon_comment", reviewSalon.getText()
				.toString().trim());
		data.put("productComment.order_product_id", order.order_product_id);
		// Example: with no stylist chosen in the dialog, the order's stylist_account_id is sent.
		data.put("productComment.stylist_account_id", barberInfo==null?order.stylist_account_id:barberInfo.accountId);
		// Anonymity is sent as 1 or 0.
		data.put("productComment.is_anonymous", isAnonymous ? 1 : 0);
		if (dataSourceList.size() > 0) {
			for (SelectImage sel : dataSourceList) {
				data.put("photo" + i, new File(sel.path));
				i++;
			}
		}
		// Request id 141 routes the reply to uploadProductCommentResult.
		serverTask.asyncJson("uploadProductComment", data,
				141, "product");
	}

	public void uploadProductCommentResult(String responseString) {
		ServiceEvaluationResult sRes = new Gson().fromJson(responseString,
				ServiceEvaluationResult.class);
		// A non-empty error field is shown to the user, and the screen stays open for another try.
		if (!TextUtils.isEmpty(sRes.error)) {
			Utils.showLongThoast(this, sRes.error);
		} else {
			if (orderIndex != -1) {
				MyReservationOrderActivity.sendBroadCustToOrderList(this,
						orderIndex, 3);

			}
			// The trimmed stylist review text is passed to the success screen as displayName.
			String displayName = reviewBarber.getText().toString().trim();
			ServiceEvaluationSuccessActivity.startActivity(this,
					sRes.couponCode, sRes.coupon, sRes.url, order.photo,
					order.salonName, displayName);
			// Finishing after the success screen starts removes this form from the back stack.
			finish();
		}
	}

}
