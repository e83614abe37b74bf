/*
 * Shows one customer's profile to the signed-in stylist. The header comes from the Customer passed
 * in the intent, a basis-data tab holds editable fields, and a consume-record tab holds a paged
 * list. onCreate only builds views, and onResume then fetches the detail. Each request goes
 * through serverTask with a request code (182 detail, 183 save, 185 records) that onServerSuccess
 * and onServerError switch on. The isEdit flag ties the right title button, the letter icon and
 * the back key together: leaving edit mode goes through a yes/no dialog that either saves to the
 * server or restores the fields from the last loaded customerDetail.
 */
package com.renvarel.topvogue.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvarel.common.util.Constants;
import com.renvarel.common.util.ImageLoadUtil;
import com.renvarel.common.util.ServerTask;
import com.renvarel.common.util.ToastUtil;
import com.renvarel.topvogue.R;
import com.renvarel.topvogue.adapter.ConsumeRecordApdater;
import com.renvarel.topvogue.dialog.SelectCustomerRatingDialog;
import com.renvarel.topvogue.dialog.SelectSexDialog;
import com.renvarel.topvogue.dialog.YesOrNoDialog;
import com.renvarel.topvogue.entity.response.BasePageData;
import com.renvarel.topvogue.model.ConsumeRecord;
import com.renvarel.topvogue.model.ConsumeRecordPage;
import com.renvarel.topvogue.model.Customer;
import com.renvarel.topvogue.model.CustomerDetail;
import com.renvarel.topvogue.model.CustomerInfo;
import com.renvarel.topvogue.view.RoundedImageView;
import com.renvarel.topvogue.view.list.ListView;
import com.renvarel.topvogue.view.list.ListViewHelper;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class CustomerDetailActivity extends BaseActivity implements
		ServerTask.ServerCallBack, View.OnClickListener,
		SelectCustomerRatingDialog.onSelectRatingListener,
		SelectSexDialog.onSelectSexListener {
	/**
	 * Purposes passed to openYesOrNoDialog; they decide what the dialog's yes and no buttons do
	 * after the user confirms or declines saving.
	 */
	private final static int TYPE_SAVE = 0, TYPE_BACK = 1, TYPE_LETTER = 2;
	private SelectCustomerRatingDialog dialog;
	private SelectSexDialog selectSexDialog;
	private LinearLayout leftBtn, parent, parentLayout;
	private RoundedImageView head;
	private TextView customerName, customerRating, consumeNum, letterNum,
			remarkNameTv, sex, tips, attention, remarkPhone;
	private RelativeLayout customerRatingLayout, sexLayout;
	private EditText remarkName, phone, birthday, hair, style, remark;
	private ImageView letter;
	private View basisDatalay, consumeRecordlay, basisData, arrow, arrowSex;
	private ListView listView;
	private ViewGroup.MarginLayoutParams params;
	private InputMethodManager imm;
	private Customer customer;
	private Resources res;
	private String[] ratings;
	private Gson gson = new Gson();
	/**
	 * Built with this activity as both context and callback, so every response from the requests
	 * below comes back to onServerSuccess or onServerError.
	 */
	private ServerTask serverTask = new ServerTask(this, this);
	/**
	 * The six editable fields that are enabled, disabled and re-aligned together; filled in
	 * initBasisDataView and walked in updateEditStatus.
	 */
	private EditText[] editTexts = new EditText[6];
	/**
	 * Holds the most recently received records page; onLoadMore takes its pageNumber plus one, so
	 * a page must have arrived before load-more can ask for the next.
	 */
	private BasePageData<ConsumeRecord> consumeRecordList;
	/**
	 * True while the basis fields are editable; it also makes back and the letter icon ask before
	 * leaving and stops onResume from reloading.
	 */
	private boolean isEdit = false;
	private ListViewHelper listViewHelper;
	private YesOrNoDialog yesOrNoDialog;
	/**
	 * Last detail returned by request 182; updateBasisDataView reads it, so a declined save
	 * restores these values over whatever was typed.
	 */
	private CustomerDetail customerDetail;

	/**
	 * The customer travels as a Serializable extra under the key "customer", which onCreate reads
	 * back.
	 */
	public static void startActivity(Activity activity, Customer customer) {
		Intent intent = new Intent(activity, CustomerDetailActivity.class);
		intent.putExtra("customer", customer);
		startActivityWithAnim(activity, intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setActivityContentView(R.layout.customer_detail_layout);
		setActivityTitle(R.string.customer_detail);
		setActivityRightTitle(R.string.edit_data, this);
		// Read once here; every server request below uses this customer's account_id.
		customer = (Customer) getIntent().getSerializableExtra("customer");
		// res must be set before the init calls, since initCustomerInfoView and initView both read
		// strings from it.
		res = getResources();
		initCustomerInfoView();
		initView();
		// initView must run before initConsumeRecordView, which wires listView found there.
		initBasisDataView();
		initConsumeRecordView();
	}

	private void initCustomerInfoView() {
		if (customer != null) {
			head = (RoundedImageView) findViewById(R.id.head);
			customerName = (TextView) findViewById(R.id.customer_name);
			remarkNameTv = (TextView) findViewById(R.id.remark_name);
			attention = (TextView) findViewById(R.id.attention);
			remarkPhone = (TextView) findViewById(R.id.remark_phone);
			letter = (ImageView) findViewById(R.id.letter);
			letter.setOnClickListener(this);

			// With an empty path no image is requested, so the head view keeps what the layout
			// gives it.
			if (!TextUtils.isEmpty(customer.path)) {
				ImageLoadUtil.setImage(head, customer.path, Constants.portrait,
						R.drawable.user_portrait);
			}
			customerName.setText(customer.name);
			if (!TextUtils.isEmpty(customer.remarked_name)) {
				remarkNameTv.setVisibility(View.VISIBLE);
				remarkNameTv.setText("(" + customer.remarked_name + ")");
			} else {
				remarkNameTv.setVisibility(View.GONE);
			}
			// A non-empty collet_time is taken to mean the customer is already followed.
			if (!TextUtils.isEmpty(customer.collet_time)) {
				attention.setText(res.getString(R.string.already_set_interest));
			} else {
				attention.setText(res.getString(R.string.no_attention));
			}
			if (!TextUtils.isEmpty(customer.phone)) {
				remarkPhone.setVisibility(View.VISIBLE);
				remarkPhone.setText(customer.phone);
			} else {
				remarkPhone.setVisibility(View.GONE);
			}
		}
	}

	private void initView() {
		ratings = res.getStringArray(R.array.ratings);
		leftBtn = (LinearLayout) findViewById(R.id.left_btn);
		leftBtn.setOnClickListener(this);
		basisDatalay = findViewById(R.id.basis_data_layout);
		consumeRecordlay = findViewById(R.id.consume_record_layout);
		basisData = findViewById(R.id.basis_data);
		listView = (ListView) findViewById(R.id.consume_record);
		// The screen opens on the basis-data tab with the records list hidden.
		basisData.setVisibility(View.VISIBLE);
		listView.setVisibility(View.GONE);
		basisDatalay.setSelected(true);
		basisDatalay.setOnClickListener(this);
		consumeRecordlay.setOnClickListener(this);
		parentLayout = (LinearLayout) findViewById(R.id.parent_layout);
		parentLayout.setOnClickListener(this);
		parent = (LinearLayout) findViewById(R.id.parent);
		parent.setOnClickListener(this);
		imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
	}

	private void initBasisDataView() {
		arrow = findViewById(R.id.arrow);
		arrowSex = findViewById(R.id.arrow_sex);
		customerRatingLayout = (RelativeLayout) findViewById(R.id.customer_rating_layout);
		sexLayout = (RelativeLayout) findViewById(R.id.sex_layout);
		consumeNum = (TextView) findViewById(R.id.consume_num);
		letterNum = (TextView) findViewById(R.id.letter_num);
		customerRating = (TextView) findViewById(R.id.customer_rating);
		remarkName = (EditText) findViewById(R.id.remark_name_edit);
		phone = (EditText) findViewById(R.id.phone);
		sex = (TextView) findViewById(R.id.sex);
		birthday = (EditText) findViewById(R.id.birthday);
		hair = (EditText) findViewById(R.id.hair);
		style = (EditText) findViewById(R.id.style);
		remark = (EditText) findViewById(R.id.remark);
		editTexts[0] = remarkName;
		editTexts[1] = phone;
		editTexts[2] = birthday;
		editTexts[3] = hair;
		editTexts[4] = style;
		editTexts[5] = remark;
		for (EditText editText : editTexts) {
			editText.setEnabled(false);
		}
		// Starts in read-only mode: arrows hidden and the rating and sex rows not clickable.
		setParentFocused(true);
	}

	private void initConsumeRecordView() {
		tips = (TextView) findViewById(R.id.tips);
		listViewHelper = new ListViewHelper(this, listView,
				R.layout.consume_record_item_layout, new ConsumeRecordApdater(ConsumeRecordApdater.FROM_STYLIST));
		listView.addFooterView(R.layout.bottom_space_d11_f6f5f3);
		listViewHelper.openRefreshAndLoadMore(new ListView.CallBack() {
			@Override
			public void onRefresh() {
				// A refresh always starts again from page 1.
				getConsumeRecordList(1);
			}

			@Override
			public void onLoadMore() {
				getConsumeRecordList(consumeRecordList.pageNumber + 1);
			}

			@Override
			public boolean isOpenRefresh() {
				return true;
			}

			@Override
			public boolean isOpenLoadMore() {
				return true;
			}
		});
	}

	private void getBasisData() {
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("stylist_account_id", Constants.currentAccount.ids);
		map.put("account_id", customer.account_id);
		// Request code 182 is handled in onServerSuccess, which fills the basis fields.
		serverTask.asyncJson("getCustomerDetail", map, 182, "stylist");
	}

	private void getConsumeRecordList(int pageNumber) {
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("stylist_account_id", Constants.currentAccount.ids);
		map.put("account_id", customer.account_id);
		// Pages are 1-based: refresh asks for 1 and load-more for the last page number plus one.
		map.put("pageNumber", pageNumber);
		serverTask.asyncJson("getPageCustomerConsumeRecord", map, 185,
				"stylist");
	}

	/**
	 * true means read-only; passing null as the listener removes the click handling from the
	 * rating and sex rows.
	 */
	private void setParentFocused(boolean isFocused) {
		arrow.setVisibility(isFocused ? View.GONE : View.VISIBLE);
		arrowSex.setVisibility(isFocused ? View.GONE : View.VISIBLE);
		customerRatingLayout.setOnClickListener(isFocused ? null : this);
		sexLayout.setOnClickListener(isFocused ? null : this);
	}

	private void selectBasisData(View v) {
		v.setSelected(true);
		consumeRecordlay.setSelected(false);
		basisData.setVisibility(View.VISIBLE);
		listView.setVisibility(View.GONE);
		// Hides the empty-records hint so it never shows over the basis data.
		tips.setVisibility(View.GONE);
	}

	private void selectConsumeRecord(View v) {
		v.setSelected(true);
		basisDatalay.setSelected(false);
		// Every switch to the records tab reloads from page 1.
		getConsumeRecordList(1);
		basisData.setVisibility(View.GONE);
		listView.setVisibility(View.VISIBLE);
	}

	private void goBack() {
		if (isEdit) {
			// No view is passed for TYPE_BACK because its dialog branches never touch v.
			openYesOrNoDialog(null, TYPE_BACK);
		} else {
			finish();
		}
	}

	/**
	 * Syncs the title button and row arrows with isEdit, then toggles every field by its current
	 * right margin rather than by isEdit.
	 */
	private void updateEditStatus() {
		// Edit mode always shows the basis tab, so its marker is forced on.
		if (!basisDatalay.isSelected()) {
			basisDatalay.setSelected(true);
			consumeRecordlay.setSelected(false);
		}
		if (isEdit) {
			setParentFocused(false);
			setActivityRightTitle(R.string.save_data, this);
			setActivityRightTitleSelect(true);
		} else {
			setParentFocused(true);
			setActivityRightTitle(R.string.edit_data, this);
			setActivityRightTitleSelect(false);
		}
		// With margin m, a field at m moves to 2m, becomes enabled and left-aligned; a field at 2m
		// goes back to m, disabled and right-aligned. Because this keys off the margin, each call
		// must match exactly one flip of isEdit.
		int margin = (int) getResources().getDimension(R.dimen.d11);
		for (EditText editText : editTexts) {
			params = (ViewGroup.MarginLayoutParams) editText.getLayoutParams();
			if (params.rightMargin == margin) {
				params.rightMargin += margin;
				editText.setEnabled(true);
				editText.setGravity(Gravity.LEFT);
			} else {
				params.rightMargin = margin;
				editText.setEnabled(false);
				editText.setGravity(Gravity.RIGHT);
			}
			editText.setLayoutParams(params);
		}
	}

	private void openYesOrNoDialog(final View v, final int type) {
		yesOrNoDialog = new YesOrNoDialog(this, new YesOrNoDialog.CallBack() {
			@Override
			public void yes() {
				// The dialog is only opened while isEdit is true, so each toggle below turns edit
				// mode off.
				switch (type) {
				case TYPE_BACK:
					// Yes on back sends the save request and then closes the screen.
					updateBasisData();
					finish();
					break;
				case TYPE_LETTER:
					isEdit = isEdit ? false : true;
					v.setSelected(isEdit);
					selectBasisData(basisDatalay);
					updateEditStatus();
					updateBasisData();
					sendMessage();
					break;
				case TYPE_SAVE:
					isEdit = isEdit ? false : true;
					v.setSelected(isEdit);
					selectBasisData(basisDatalay);
					updateEditStatus();
					updateBasisData();
					break;
				default:
					yesOrNoDialog.cancel();
					break;
				}
			}

			@Override
			public void no() {
				switch (type) {
				case TYPE_BACK:
					finish();
					break;
				case TYPE_LETTER:
					isEdit = isEdit ? false : true;
					v.setSelected(isEdit);
					selectBasisData(basisDatalay);
					updateEditStatus();
					// No discards the typed values by refilling the fields from customerDetail.
					updateBasisDataView();
					// The private message screen still opens whether the edits were saved or not.
					sendMessage();
					break;
				case TYPE_SAVE:
					isEdit = isEdit ? false : true;
					v.setSelected(isEdit);
					selectBasisData(basisDatalay);
					updateEditStatus();
					updateBasisDataView();
					break;
				default:
					yesOrNoDialog.cancel();
					break;
				}
			}
		});
		yesOrNoDialog.showDialog(res.getString(R.string.sure_to_update));
	}

	/**
	 * Sends the form fields under stylistCustomer.* keys. The rating id is sent only when
	 * customerRating carries a tag, set either by a detail load or by the rating dialog.
	 */
	private void updateBasisData() {
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("stylistCustomer.stylist_account_id",
				Constants.currentAccount.ids);
		map.put("stylistCustomer.account_id", customer.account_id);
		map.put("stylistCustomer.remarked_name", remarkName.getText()
				.toString().trim());
		map.put("stylistCustomer.customer_phone", phone.getText().toString()
				.trim());
		if (customerRating.getTag() != null) {
			map.put("stylistCustomer.customer_group_tag_id", customerRating
					.getTag().toString().trim());
		}
		// Sex is sent as the displayed text, as set by SelectSexDialog or by the last load.
		map.put("stylistCustomer.customer_sex", sex.getText().toString().trim());
		map.put("stylistCustomer.customer_birthday", birthday.getText()
				.toString().trim());
		map.put("stylistCustomer.hair_detail", hair.getText().toString().trim());
		map.put("stylistCustomer.style", style.getText().toString().trim());
		map.put("stylistCustomer.notes", remark.getText().toString().trim());
		// On success, request 183 reloads the detail through getBasisData.
		serverTask.asyncJson("updateStylistCustomer", map, 183, "stylist");
	}

	private void updateBasisDataView() {
		consumeNum.setText(String
				.format(getString(R.string.number), customerDetail.consume_num));
		letterNum.setText(String.format(getString(R.string.number),
				customerDetail.instant_message_num));
		// group_tag_id is 1-based against the ratings array: id 1 shows ratings[0] and id 3 shows
		// ratings[2]. The tag keeps the id for saving and for preselecting in the rating dialog.
		customerRating.setText(ratings[customerDetail.group_tag_id - 1]);
		customerRating.setTag(customerDetail.group_tag_id);
		remarkName.setText(customerDetail.remarked_name);
		phone.setText(customerDetail.customer_phone);
		sex.setText(customerDetail.customer_sex);
		birthday.setText(customerDetail.customer_birthday);
		hair.setText(customerDetail.hair_detail);
		style.setText(customerDetail.style);
		remark.setText(customerDetail.notes);
		if (!TextUtils.isEmpty(customerDetail.remarked_name)) {
			remarkNameTv.setVisibility(View.VISIBLE);
			remarkNameTv.setText("(" + customerDetail.remarked_name + ")");
		} else {
			remarkNameTv.setVisibility(View.GONE);
		}
		if (!TextUtils.isEmpty(customerDetail.customer_phone)) {
			remarkPhone.setVisibility(View.VISIBLE);
			remarkPhone.setText(customerDetail.customer_phone);
		} else {
			remarkPhone.setVisibility(View.GONE);
		}
	}

	/**
	 * Opens the private message screen for the header customer with its name, account id and
	 * portrait path.
	 */
	public void sendMessage() {
		PrivateMessageDialogActivity.startActivity(
				CustomerDetailActivity.this, customer.name, customer.account_id,
				customer.path);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			// The back key goes through the same path as the title bar's back button, so unsaved
			// edits prompt first.
			goBack();
			break;
		}
		return false;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left_btn:
			goBack();
			break;
		case R.id.right_btn:
			// The first press enters edit mode directly; a press while editing asks whether to
			// save.
			if (isEdit) {
				openYesOrNoDialog(v, TYPE_SAVE);
			} else {
				isEdit = isEdit ? false : true;
				v.setSelected(isEdit);
				updateEditStatus();
				selectBasisData(basisDatalay);
			}
			break;
		case R.id.letter:
			if (isEdit) {
				// While editing, the letter icon first asks about saving; either answer then opens
				// the message screen.
				openYesOrNoDialog(v, TYPE_LETTER);
			} else {
				sendMessage();
			}
			break;
		case R.id.basis_data_layout:
			selectBasisData(v);
			break;
		case R.id.consume_record_layout:
			// The keyboard is hidden before the basis fields are hidden behind the records list.
			hintImm(v);
			selectConsumeRecord(v);
			break;
		case R.id.parent_layout:
		case R.id.parent:
			hintImm(v);
			break;
		case R.id.customer_rating_layout:
			if (dialog == null) {
				dialog = new SelectCustomerRatingDialog(this, this);
			}
			// Preselects the current rating id, or 1 when no rating has been set.
			dialog.setSelect(customerRating.getTag() == null ? 1
					: Integer.valueOf(customerRating.getTag().toString()));
			dialog.show();
			break;
		case R.id.sex_layout:
			if (selectSexDialog == null) {
				selectSexDialog = new SelectSexDialog(this, this);
			}
			selectSexDialog.show();
			break;
		}
	}

	private void hintImm(View v) {
		// Uses the clicked view's window token to hide the soft keyboard.
		imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
		imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
	}

	@Override
	protected void onResume() {
		// The detail is reloaded whenever the screen returns to the front outside edit mode, e.g.
		// after the private message screen.
		super.onResume();
		// Skipping the reload while editing keeps updateBasisDataView from overwriting unsaved
		// input.
		if (!isEdit) {
			getBasisData();
		}
	}

	@Override
	public void onSelectSex(String sex) {
		this.sex.setText(sex);
	}

	@Override
	public void onSelectRating(String rating, int tag) {
		customerRating.setText(rating);
		// The tag becomes the customer_group_tag_id sent by updateBasisData.
		customerRating.setTag(tag);
	}

	@Override
	public void onServerSuccess(int requestCode, String result, long requestTime, Object extra)
			throws Exception {
		switch (requestCode) {
		case 182:
			CustomerInfo customerInfo = gson.fromJson(result, CustomerInfo.class);
			// A status of 1 means success; any other value shows the server's error text.
			if (customerInfo.status == 1) {
				customerDetail = customerInfo.customer_detail;
				if (customerDetail != null) {
					// The consume count shown is taken from the customer passed to this screen.
					customerDetail.consume_num = customer.consume_num;
					updateBasisDataView();
				}
			} else {
				ToastUtil.showShortToastBottom(customerInfo.error);
			}
			break;
		case 183:
			JSONObject json = new JSONObject(result);
			// After a successful save the detail is fetched again, so the fields show what the
			// server stored.
			if (json.getInt("status") == 1) {
				getBasisData();
				ToastUtil.showShortToastBottom(R.string.save_success);
			} else {
				ToastUtil.showShortToastBottom(json.getString("error"));
			}
			break;
		case 185:
			ConsumeRecordPage consumeRecordPage = gson.fromJson(result,
					ConsumeRecordPage.class);
			if (consumeRecordPage.isSuccess()) {
				consumeRecordList = consumeRecordPage.customer_consume_record;
				// The helper is told whether more pages remain: page 2 of 3 passes true, while
				// page 3 of 3 passes false and ends load-more.
				listViewHelper.pullReset(consumeRecordList.pageNumber < consumeRecordList.totalPage);
				showConsumeRecord();
			} else {
				ToastUtil.showShortToastBottom(consumeRecordPage.getError());
				listViewHelper.pullReset(false);
			}
			break;
		}
	}

	private void showConsumeRecord() {
		// A total of zero shows the tips text instead of the list.
		if (consumeRecordList.totalRow == 0) {
			tips.setVisibility(View.VISIBLE);
			listView.setVisibility(View.GONE);
		} else {
			// Page 1 goes through the form with true, and later pages through the plain append
			// onto what is already listed.
			if (consumeRecordList.pageNumber == 1) {
				listViewHelper.appendDataList(consumeRecordList.list, true);
			} else {
				listViewHelper.appendDataList(consumeRecordList.list);
			}
			listViewHelper.notifyDataSetChanged();
		}
	}

	@Override
	public void onServerError(int requestCode, long requestTime, Object extra) {
		switch (requestCode) {
		// Only the records request resets the list's pull state on failure, so its refresh or
		// load-more indicator stops.
		case 185:
			listViewHelper.pullReset(false/* 失败 */);
			break;
		}
	}
}
