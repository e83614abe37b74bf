/*
 * Searches salons by name within a city taken from the intent, and can return the typed name to
 * the caller as its result. Edits of two or more characters, and taps on the search icon, request
 * page 1. Each request raises sequence, and onServerSuccess passes a successful reply on to
 * updateList only when it answers the newest request. updateList fills a ListViewBuilder whose
 * item layout depends on isFromServerZone and offers a more row for further pages. The cancel
 * button sets the typed name, if any, as the result and closes the screen.
 */
package com.renvarel.topvogue.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvarel.common.util.ServerTask;
import com.renvarel.common.util.ServerTask.ServerCallBack;
import com.renvarel.common.util.Utils;
import com.renvarel.topvogue.R;
import com.renvarel.topvogue.adapter.SearchSalonListAdapter;
import com.renvarel.topvogue.model.SearchSalonPage;
import com.renvarel.topvogue.model.SearchSalonResult;
import com.renvarel.topvogue.view.list.ListViewBuilder;
import com.google.gson.Gson;

import java.util.HashMap;

public class SearchSalonActivity extends SuperActivity implements
		ServerCallBack, OnClickListener {

	/**
	 * Intent extra key; when true, the adapter and the list item layout change and the cancel
	 * button keeps its label.
	 */
	public static final String IS_FROM_SERVER_ZONE = "isFromServerZone";

	private TextView cancel;
	private int cityId;
	private View contentView;
	private ListViewBuilder salonBuilder;
	private View delete;
	private EditText input;
	private boolean isFromServerZone;

	private TextView more;
	private LinearLayout moreLayout;
	private int pageSize = 10;
	private String salonName;
	private LinearLayout searchResult;
	private ServerTask serverTask = new ServerTask(this, this);
	/**
	 * Request counter: each request takes the next value, and onServerSuccess shows a reply only
	 * if its requestId equals the current value.
	 */
	private int sequence = 1000;
	private SearchSalonListAdapter salonAdapter;
	private TextWatcher textWatcher = new TextWatcher() {
		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		@Override
		public void afterTextChanged(Editable s) {
			// salonName is stored on every edit, so a single character such as "a" becomes the
			// name the cancel button returns, although only two or more characters start a search.
			salonName = input.getText().toString().trim();
			if (salonName.length() > 1) {
				getContentList(1, false);
				// With a name of at least two characters the button reads confirm, except when the
				// screen was opened from the server zone.
				if (!isFromServerZone) {
					cancel.setText(R.string.confirm);
				}
			} else {
				cancel.setText(R.string.cancel);
				goneLayout();
			}
		}
	};
	private View search;

	@Override
	public void finish() {
		// Every close path goes through here, so the soft keyboard is closed before the screen
		// leaves.
		Utils.closeSoftkeyboard(this);
		super.finish();
	}

	private void getContentList(int pageNumber, boolean isShow) {
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("pageNumber", pageNumber);
		map.put("pageSize", pageSize); // 每页10条
		map.put("name", salonName);
		map.put("city", cityId);
		// Example: typing "ab" and then "abc" sends 1001 and 1002; a late reply for 1001 no longer
		// matches sequence and is dropped.
		sequence++;
		serverTask.asyncJson("getPageSalonByNameAndArea", map,
				171, "salon", false, sequence);
	}

	private void goneLayout() {
		findViewById(R.id.search_result_layout).setVisibility(View.GONE);
	}

	private void hiddenKeyborad() {
		InputMethodManager inputManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		inputManager.hideSoftInputFromWindow(input.getWindowToken(), 0);
	}

	private void initView() {
		contentView = findViewById(R.id.contentview);
		search = findViewById(R.id.search_icon);
		delete = findViewById(R.id.delete);
		cancel = (TextView) findViewById(R.id.cancel);

		contentView.setOnClickListener(this);
		search.setOnClickListener(this);
		delete.setOnClickListener(this);
		cancel.setOnClickListener(this);

		input = (EditText) findViewById(R.id.input);
		input.addTextChangedListener(textWatcher);

		searchResult = (LinearLayout) findViewById(R.id.search_result_lv);
		more = (TextView) findViewById(R.id.more);
		moreLayout = (LinearLayout) findViewById(R.id.more_layout);
	}

	private void showLayout() {
		findViewById(R.id.search_result_layout).setVisibility(View.VISIBLE);
	}

	private void updateList(final SearchSalonPage sPage) {
		if (sPage.totalRow == 0) {
			goneLayout();
		} else {
			// The builder and adapter are made only once, with the item layout fixed by
			// isFromServerZone at that time.
			if (salonBuilder == null) {
				salonAdapter = new SearchSalonListAdapter(
						isFromServerZone);
				if (isFromServerZone) {
					salonBuilder = new ListViewBuilder(
							this, searchResult,
							null,
							R.layout.search_salon_list_item2,
							salonAdapter);
				} else {
					salonBuilder = new ListViewBuilder(
							this, searchResult,
							null,
							R.layout.search_salon_list_item,
							salonAdapter);
				}

			}
			salonAdapter.setSearchName(salonName);
			if (sPage.pageNumber == 1) {
				salonBuilder.appendDataList(sPage.list,
						true);
			} else {
				salonBuilder.appendDataList(sPage.list,
						false);
			}
			salonBuilder.notifyDataSetChanged(false);

			showLayout();
			// The click listener holds this page, so a click after page 2 of 4 asks for page 3;
			// the last page hides the row.
			if (sPage.pageNumber >= sPage.totalPage) {
				moreLayout.setVisibility(View.GONE);
			} else {
				more.setText(R.string.list_load_more);
				moreLayout.setVisibility(View.VISIBLE);
				moreLayout.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						more.setText(R.string.list_loading);
						getContentList(sPage.pageNumber + 1, false);
					}
				});
			}

		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.contentview:
			hiddenKeyborad();
			break;
		case R.id.search_icon:
			salonName = input.getText().toString().trim();
			getContentList(1, false);
			break;
		case R.id.delete:
			input.setText("");
			goneLayout();
			break;

		case R.id.cancel:
			// Returns the typed text as the organization name, with an empty salon id and
			// cooperated set to false; with no name the screen closes without setting a result.
			if (!TextUtils.isEmpty(salonName)) {
				Intent intent = new Intent(this, BarberRegisterActivity.class);
				intent.putExtra("organization", salonName);
				intent.putExtra("key_salon_id", "");
				intent.putExtra("cooperated", false);
				setResult(RESULT_OK, intent);
			}
			finish();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.search_layout);
		initView();
		Intent intent = getIntent();
		// Without the extra, cityId falls back to 76; the watcher only fires on edits, so both
		// values are set before any request.
		cityId = intent.getIntExtra("cityId", 76);
		isFromServerZone = intent.getBooleanExtra(IS_FROM_SERVER_ZONE, false);
	}

	@Override
	public void onServerError(int action, long requestId, Object obj) {
	}

	@Override
	public void onServerSuccess(int action, String json, long requestId,
			Object obj) {
		Gson gson = new Gson();
		switch (action) {
		case 171:
			SearchSalonResult salonList = gson.fromJson(json,
					SearchSalonResult.class);
			if (salonList.isSuccess()) {
				// only the response to the latest request is shown
				if (requestId == sequence) {
					updateList(salonList.salon);
				}
			}
			break;
		}
	}

}
