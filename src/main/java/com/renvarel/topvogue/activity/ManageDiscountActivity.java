/*
 * Shows a salon's discounts fetched from the server and offers a form to publish a new one.
 * onCreate reads the salon id from the launching intent, wires up the views and requests the list.
 * Every edit to a form field runs checkInput, which trims over-long text and switches the submit
 * button between ready and not-ready. Server replies come back through onServerSuccess and
 * onServerError, routed by the request code each call was sent with. A successful save or delete
 * reloads the list, and the list size decides whether the publish entry stays clickable. The
 * selectedPeriodText field is shared between the two date fields and the date picker dialog.
 */
package com.renvarel.topvogue.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.renvarel.common.util.ServerTask;
import com.renvarel.common.util.UmAnalystUtils;
import com.renvarel.common.util.Utility;
import com.renvarel.topvogue.R;
import com.renvarel.topvogue.adapter.DiscountAdapter;
import com.renvarel.topvogue.adapter.ManageDiscountDiscountAdapter;
import com.renvarel.topvogue.model.DiscountItem;
import com.renvarel.topvogue.model.DiscountPageInfo;
import com.google.gson.Gson;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;

@SuppressLint("ResourceAsColor") public class ManageDiscountActivity extends BaseActivity implements View.OnClickListener, ServerTask.ServerCallBack, DiscountAdapter.DiscountEventListener, TextWatcher {
	/**
	 * Sent as the page size, and only page 1 is ever requested, so at most this many discounts are
	 * listed.
	 */
	private static int MAX_DISCOUNT_DISPLAY_COUNT  = 1000;
	/**
	 * Once the fetched list holds this many entries, updateDiscountInfo makes the publish entry
	 * unclickable.
	 */
	private static int MAX_DISCOUNT_ALLOWED        = 3;

	/**
	 * This activity is passed as the callback, so replies arrive in onServerSuccess or
	 * onServerError with the request code given to asyncJson.
	 */
	private ServerTask      serverTask             = new ServerTask(this, this);
	private ListView        discountListView;
	private TextView        addDiscountStartText;
	private TextView        addDiscountEndText;
	/**
	 * Holds whichever date field was tapped last. onClick sets it before showDatePicker, and the
	 * dialog's OK handler writes the chosen date into it.
	 */
	private TextView        selectedPeriodText;
	private LinearLayout    addDiscountText;
	private View            newDiscountBlock;
	private TextView        addDiscountSubmitView;
	private EditText        addDiscountTitleText;
	private EditText        addDiscountOrigPriceText;
	private EditText        addDiscountNewPriceText;
	private EditText        addDiscountDetailText;
	private EditText        addDiscountUsageText;
	private EditText        addDiscountWarmTipsText;
	private TextView        cancelView             = null;
	private TextView        mustBeFilledInText     = null;
	private TextView        projectNameTitle       = null;
	private TextView        origPriceTitle         = null;
	private TextView        discountPriceTitle     = null;
	private TextView        validPeriodTitle       = null;
	private TextView        projectAndDiscountDetailTitle = null;
	private TextView        useConditionTitle      = null;

	private String          salonId                = null;

	/**
	 * Kept so showEditDiscount can restore the publish entry's clickability from the last list
	 * result when the form closes.
	 */
	private boolean         addDiscountAllowed     = true;

	/**
	 * Runs at startup and after every text change in the eight watched fields, including changes
	 * the code makes itself with setText.
	 */
	private void checkInput(){
		// free-text fields are limited to 100 characters
		if(addDiscountDetailText.getText().toString().trim().length()>100){
			// This setText fires afterTextChanged again, so checkInput runs again. On that pass
			// the text is exactly 100 characters, so it is not cut a second time. For example, 130
			// typed characters leave the first 100 of the trimmed text, with the cursor placed at
			// the end.
			addDiscountDetailText.setText(addDiscountDetailText.getText().toString().trim().substring(0, 100));
			addDiscountDetailText.setSelection(100);
			showThoast(getString(R.string.text_num_tips));
		}
		if(addDiscountUsageText.getText().toString().trim().length()>100){
			addDiscountUsageText.setText(addDiscountUsageText.getText().toString().trim().substring(0, 100));
			addDiscountUsageText.setSelection(100);
			showThoast(getString(R.string.text_num_tips));
		}
		if(addDiscountWarmTipsText.getText().toString().trim().length()>100){
			addDiscountWarmTipsText.setText(addDiscountWarmTipsText.getText().toString().trim().substring(0, 100));
			addDiscountWarmTipsText.setSelection(100);
			showThoast(getString(R.string.text_num_tips));
		}
		
		// Whitespace-only input counts as empty because of trim. The warm tips field is not
		// checked here, so it is the only optional field.
		if(!addDiscountTitleText.getText().toString().trim().equals("")&&
				!addDiscountOrigPriceText.getText().toString().trim().equals("")&&
				!addDiscountNewPriceText.getText().toString().trim().equals("")&&
				!addDiscountDetailText.getText().toString().trim().equals("")&&
				!addDiscountUsageText.getText().toString().trim().equals("")&&
				!addDiscountStartText.getText().toString().trim().equals("")&&
				!addDiscountEndText.getText().toString().trim().equals("")){
			addDiscountSubmitView.setClickable(true);
			addDiscountSubmitView.setText(R.string.confirm_publish);
		}
		else{
			addDiscountSubmitView.setClickable(false);
			addDiscountSubmitView.setText(R.string.information_not_enough);	
		}
	}

	/**
	 * Each setText goes through the text watcher, so afterwards checkInput has put the submit
	 * button back to its not-enough state.
	 */
	private void clearAddDiscountContents() {
		addDiscountTitleText.setText("");
		addDiscountOrigPriceText.setText("");
		addDiscountNewPriceText.setText("");
		addDiscountDetailText.setText("");
		addDiscountUsageText.setText("");
		addDiscountWarmTipsText.setText("");
		addDiscountStartText.setText("");
		addDiscountEndText.setText("");
	}

	/**
	 * Uses request code 95. A success reply only reloads the list, and nothing is done on error.
	 */
	private void deleteDiscount(String discountId) {
		HashMap<String, Object> workerHashMap = new HashMap<String, Object>();

		workerHashMap.put("ids", discountId);

		serverTask.asyncJson("deleteDiscount", workerHashMap, 95, "salon");
	}

	/**
	 * Field values are sent as typed, without trimming. The dates are the yyyy-MM-dd strings
	 * written by the date picker. Uses request code 97, and success closes and clears the form.
	 */
	private void doAddDiscount() {
		HashMap<String, Object> workerHashMap = new HashMap<String, Object>();

		workerHashMap.put("discount.salonId", salonId);
		workerHashMap.put("discount.title", addDiscountTitleText.getText().toString());
		workerHashMap.put("discount.price", addDiscountOrigPriceText.getText().toString());
		workerHashMap.put("discount.discountPrice", addDiscountNewPriceText.getText().toString());
		workerHashMap.put("discount.startTime", addDiscountStartText.getText().toString());
		workerHashMap.put("discount.endTime", addDiscountEndText.getText().toString());
		workerHashMap.put("discount.details", addDiscountDetailText.getText().toString());
		workerHashMap.put("discount.conditions", addDiscountUsageText.getText().toString());
		workerHashMap.put("discount.prompt", addDiscountWarmTipsText.getText().toString());

		serverTask.asyncJson("saveDiscount", workerHashMap, 97, "salon");
	}

	private void initViews() {
		addDiscountText = (LinearLayout) findViewById(R.id.publish_new_discount_layout);
		discountListView = (ListView) findViewById(R.id.discount_list_view);
		newDiscountBlock = findViewById(R.id.new_discount_block);
		addDiscountStartText = (TextView) findViewById(R.id.discount_start_text);
		addDiscountEndText = (TextView) findViewById(R.id.discount_end_text);
		addDiscountSubmitView = (TextView) findViewById(R.id.add_discount_submit_text);
		addDiscountTitleText = (EditText) findViewById(R.id.project_name_text);
		addDiscountOrigPriceText = (EditText) findViewById(R.id.original_price_text);
		addDiscountNewPriceText = (EditText) findViewById(R.id.discount_price_text);
		addDiscountDetailText = (EditText) findViewById(R.id.discount_detail_text);
		addDiscountUsageText = (EditText) findViewById(R.id.use_condition_text);
		addDiscountWarmTipsText = (EditText) findViewById(R.id.warm_tips_text);
		cancelView = (TextView) findViewById(R.id.add_discount_cancel_text);
		mustBeFilledInText = (TextView) findViewById(R.id.star_must_be_filled_in_text);
		projectNameTitle = (TextView) findViewById(R.id.project_name_title);
		origPriceTitle = (TextView) findViewById(R.id.original_price_title);
		discountPriceTitle = (TextView) findViewById(R.id.discount_price_title);
		validPeriodTitle = (TextView) findViewById(R.id.discount_valid_period_title);
		projectAndDiscountDetailTitle = (TextView) findViewById(R.id.project_and_discount_detail_title);
		useConditionTitle = (TextView) findViewById(R.id.use_condition_title);

		addDiscountText.setOnClickListener(this);
		addDiscountStartText.setOnClickListener(this);
		addDiscountEndText.setOnClickListener(this);
		addDiscountSubmitView.setOnClickListener(this);
		cancelView.setOnClickListener(this);
		
		addDiscountTitleText.addTextChangedListener(this);
		addDiscountOrigPriceText.addTextChangedListener(this);
		addDiscountNewPriceText.addTextChangedListener(this);
		addDiscountDetailText.addTextChangedListener(this);
		addDiscountUsageText.addTextChangedListener(this);
		addDiscountWarmTipsText.addTextChangedListener(this);
		addDiscountStartText.addTextChangedListener(this);
		addDiscountEndText.addTextChangedListener(this);

		// The button starts unclickable. The checkInput call in onCreate then gives it the
		// not-enough label.
		addDiscountSubmitView.setClickable(false);

		// Colours the asterisk red in each required-field title, matching the fields that
		// checkInput requires.
		Utility.getInstance().changeColor(mustBeFilledInText, "*", Color.RED);
		Utility.getInstance().changeColor(projectNameTitle, "*", Color.RED);
		Utility.getInstance().changeColor(origPriceTitle, "*", Color.RED);
		Utility.getInstance().changeColor(discountPriceTitle, "*", Color.RED);
		Utility.getInstance().changeColor(validPeriodTitle, "*", Color.RED);
		Utility.getInstance().changeColor(projectAndDiscountDetailTitle, "*", Color.RED);
		Utility.getInstance().changeColor(useConditionTitle, "*", Color.RED);
	}

	/**
	 * Uses request code 87. The reply is parsed in onServerSuccess, and a failure disables the
	 * publish entry in onServerError.
	 */
	private void requestDiscountInfo() {
		HashMap<String, Object> workerHashMap = new HashMap<String, Object>();

		workerHashMap.put("pageNumber", 1);
		workerHashMap.put("pageSize", MAX_DISCOUNT_DISPLAY_COUNT);
		workerHashMap.put("salonId", salonId);

		serverTask.asyncJson("getPageDiscountBySalonId", workerHashMap, 87, "salon");
	}

	/**
	 * Records the flag as well as applying it, so that a later showEditDiscount(false) keeps the
	 * same state.
	 */
	private void setEnableAddDiscountText(boolean enabled) {
		addDiscountAllowed = enabled;
		if (enabled) {
			addDiscountText.setClickable(true);
		} else {
			addDiscountText.setClickable(false);
		}
	}

	private void setEnableSubmitText(boolean enabled) {
		if (enabled) {
			addDiscountSubmitView.setClickable(true);
			addDiscountSubmitView.setTextColor(R.color.c_44db5e);
		} else {
			addDiscountSubmitView.setClickable(false);
			addDiscountSubmitView.setTextColor(R.color.c_999999);
		}
	}

	/**
	 * The handler on the OK button copies year, month and day into a Calendar. DatePicker and
	 * Calendar both number months from 0, so month index 0 is formatted as "01".
	 */
	private void showDatePicker() {
		View dateSelectorView = View.inflate(getApplicationContext(), R.layout.date_selector_layout, null);
		final DatePicker datePicker = (DatePicker) dateSelectorView.findViewById(R.id.date_picker);
		AlertDialog.Builder builder = new AlertDialog.Builder(this);

		builder.setView(dateSelectorView);

		builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				Calendar calendar = Calendar.getInstance();

				calendar.set(Calendar.YEAR, datePicker.getYear());
				calendar.set(Calendar.MONTH, datePicker.getMonth());
				calendar.set(Calendar.DAY_OF_MONTH, datePicker.getDayOfMonth());

				SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
				String date = simpleDateFormat.format(calendar.getTime());

				// Setting the text fires the watcher, so the submit button is re-evaluated as soon
				// as a date is filled in.
				selectedPeriodText.setText(date.toCharArray(), 0, date.length());
			}
		});

		builder.show();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setActivityContentView(R.layout.activity_manage_discount);
		setActivityTitle(R.string.discount_publish_and_mgmt);

		// The id is sent with the list and save requests and passed on to the detail screen.
		salonId = getIntent().getStringExtra("key_salon_id");

		setBottomBarVisibility();

		initViews();

		// The list request is sent before checkInput. checkInput needs the views found by
		// initViews, so it cannot run earlier.
		requestDiscountInfo();
		
		checkInput();
	}

	/**
	 * Showing the form hides the publish entry. Hiding the form brings the entry back, clickable
	 * only if addDiscountAllowed allows it.
	 */
	private void showEditDiscount(boolean visible) {
		if (visible) {
			newDiscountBlock.setVisibility(View.VISIBLE);
			newDiscountBlock.setClickable(true);
			addDiscountText.setVisibility(View.GONE);
			addDiscountText.setClickable(false);
		} else {
			newDiscountBlock.setVisibility(View.GONE);
			newDiscountBlock.setClickable(false);
			addDiscountText.setVisibility(View.VISIBLE);
			addDiscountText.setClickable(addDiscountAllowed);
		}
	}

	/**
	 * A list of 3 items reaches MAX_DISCOUNT_ALLOWED and disables the entry, while 2 items enables
	 * it. If the list is null the exception is caught and printed in onServerSuccess, and the old
	 * list stays on screen.
	 */
	private void updateDiscountInfo(DiscountPageInfo discountPageInfo) {
		if(discountPageInfo.list.size()>=MAX_DISCOUNT_ALLOWED){
			setEnableAddDiscountText(false);
		}
		else{
			setEnableAddDiscountText(true);
		}
		
		// A new adapter is made on every reload, with this activity as listener for the detail and
		// delete events.
		discountListView.setAdapter(new ManageDiscountDiscountAdapter(this, discountPageInfo.list, this));

		Utility.getInstance().fixListViewHeight(discountListView);
	}

	@Override
	public void afterTextChanged(Editable s) {
		checkInput();
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.publish_new_discount_layout:
			showEditDiscount(true);
			break;

		case R.id.discount_start_text:
			// The target field must be chosen before the dialog opens, because the OK handler
			// reads selectedPeriodText only when the button is pressed.
			selectedPeriodText = addDiscountStartText;
			showDatePicker();
			break;

		case R.id.discount_end_text:
			selectedPeriodText = addDiscountEndText;
			showDatePicker();
			break;

		case R.id.add_discount_cancel_text:
			showEditDiscount(false);
			break;

		// This branch is reached only while checkInput has left the button clickable. The
		// analytics event is logged before the save request is sent.
		case R.id.add_discount_submit_text:
			UmAnalystUtils.onEvent(ManageDiscountActivity.this, "discount_mgmt_publish");
			doAddDiscount();
			break;

		default:
			break;
		}

	}

	/**
	 * Passes the item's ids value and the salon id as extras to DiscountDetailActivity.
	 */
	@Override
	public void onDetail(DiscountItem discountItem) {
		Intent discountDetailIntent = new Intent(this, DiscountDetailActivity.class);

		discountDetailIntent.putExtra("key_discount_id", discountItem.ids);
		discountDetailIntent.putExtra("key_salon_id", salonId);

		startActivityWithAnim(discountDetailIntent);
	}

	@Override
	public void onRightButton(DiscountItem discountItem) {
		// Copied into a final local so the anonymous dialog listener can capture it. The dialog
		// asks for confirmation, and the delete request is sent only on the positive button.
		final String discountId = discountItem.ids;

		new AlertDialog.Builder(this).setTitle(discountItem.title).setMessage("确认删除这个优惠？").setPositiveButton("确定", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				deleteDiscount(discountId);
			}
		}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
			}
		}).show();
	}

	/**
	 * Only a failed list load is handled. It disables the publish entry because the current count
	 * is unknown. Save and delete failures are ignored.
	 */
	@Override
	public void onServerError(int requestCode, long timestamp, Object savedObj) {
		switch (requestCode) {
		case 87:
			setEnableAddDiscountText(false);
			break;
		default:
			break;
		}
	}

	/**
	 * Each branch catches exceptions and only prints them, so a bad reply leaves the screen as it
	 * was.
	 */
	@Override
	public void onServerSuccess(int requestCode, String result, long timestamp, Object savedObj) {
		switch (requestCode) {
		case 87:
			try {
				DiscountPageInfo discountPageInfo = new Gson().fromJson(result, DiscountPageInfo.class);
				updateDiscountInfo(discountPageInfo);
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;

		case 95:
			try {
				requestDiscountInfo();
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;

		// Hides and empties the form, then reloads the list. The reload also re-applies the limit,
		// so the publish entry turns off when this save reaches 3.
		case 97:
			try {
				showEditDiscount(false);
				clearAddDiscountContents();
				requestDiscountInfo();
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		}
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

}
