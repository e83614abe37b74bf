/*
 * Searches barbers by nickname and shows the matches page by page in a list below the search box.
 * Edits in the box, or a tap on the search icon, store the trimmed text in barberName and request
 * page 1. The reply comes back through onServerSuccess to updateList, which parses it into
 * barberList and fills the list through a ListViewBuilder built on first use. barberName is passed
 * to the adapter on each update, and a more row asks for barberList.pageNumber + 1 until the last
 * page. Cancel closes the screen, delete clears the box, and a tap on the content area hides the
 * keyboard.
 */
package com.renvarel.topvogue.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvarel.common.util.ServerTask;
import com.renvarel.common.util.ServerTask.ServerCallBack;
import com.renvarel.topvogue.R;
import com.renvarel.topvogue.adapter.SearchBarberListAdapter;
import com.renvarel.topvogue.model.BarberList;
import com.renvarel.topvogue.view.list.ListViewBuilder;
import com.google.gson.Gson;

import java.util.HashMap;

public class SearchBarberActivity extends SuperActivity implements
		ServerCallBack, OnClickListener {

	private View cancel;
	private View contentView;
	/**
	 * Built on the first reply that has pages, together with adapter, and reused for every later
	 * search.
	 */
	private ListViewBuilder searchBarber;
	private View delete;
	private EditText input;
	private String barberName;

	protected SearchBarberListAdapter adapter;
	/**
	 * Last parsed page; the more row's click reads its pageNumber to ask for the next page.
	 */
	protected BarberList barberList;
	protected int pageSize = 10;
	protected int visibleItemCount;
	protected int visibleLastIndex = 0;
	private LinearLayout moreLayout;

	private TextView more;

	private LinearLayout searchResult;
	private LinearLayout searchResultLayout;
	private ServerTask serverTask = new ServerTask(this, this);
	private View search;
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
			// Runs on every edit: a name of at least two characters, such as "ab", requests page
			// 1, while "a" or an empty box only hides the results.
			barberName = input.getText().toString().trim();
			if (barberName.length() > 1) {
				getContentList(1, false);
			} else {
				goneLayout();
			}
		}
	};

	/**
	 * Sends the nickname search for one page; the 107 passed here is the action that
	 * onServerSuccess matches to hand the reply to updateList.
	 */
	private void getContentList(int pageNumber, boolean isShow) {
		try {
			HashMap<String, Object> map = new HashMap<String, Object>();
			map.put("pageNumber", pageNumber);
			map.put("pageSize", pageSize); // 每页10条
			map.put("nickname", barberName);
			serverTask.asyncJson("getPageStylistByName", map,
					107, "stylist", false);
		} catch (Exception ex) {
		}
	}

	private void hiddenKeyborad() {
		InputMethodManager inputManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		inputManager
				.hideSoftInputFromWindow(input.getWindowToken(), 0);
	}

	public void goneLayout() {
		searchResultLayout.setVisibility(View.GONE);
	}

	public void initView() {
		contentView = findViewById(R.id.contentview);
		search = findViewById(R.id.search_icon);
		delete = findViewById(R.id.delete);
		cancel = findViewById(R.id.cancel);

		search.setOnClickListener(this);
		delete.setOnClickListener(this);
		cancel.setOnClickListener(this);
		contentView.setOnClickListener(this);

		input = (EditText) findViewById(R.id.input);
		input.setHint(R.string.searchBarber_txt);
		input.addTextChangedListener(textWatcher);

		searchResult = (LinearLayout) findViewById(R.id.search_result_lv);
		searchResultLayout = (LinearLayout) findViewById(R.id.search_result_layout);
		searchResultLayout.setOnClickListener(this);

		moreLayout = (LinearLayout) findViewById(R.id.more_layout);
		more = (TextView) findViewById(R.id.more);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.cancel:
			goneLayout();
			finish();
			break;
		case R.id.delete:
			input.setText("");
			goneLayout();
			break;
		case R.id.search_icon:
			// Unlike the watcher, the icon searches even a one-character name and shows the result
			// area at once; updateList hides it again if the reply has no pages.
			barberName = input.getText().toString().trim();
			getContentList(1, false);
			showLayout();
			break;
		case R.id.contentview:
			hiddenKeyborad();
			break;
		case R.id.search_result_layout:
			v.requestFocus();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.search_barber_layout);
		// initView must run before any text event or reply, since the watcher and updateList use
		// the views it looks up.
		initView();
	}

	@Override
	public void onServerError(int action, long requestId, Object obj) {
	}

	@Override
	public void onServerSuccess(int action, String json, long requestId,
			Object obj) {
		switch (action) {
		case 107:
			updateList(json);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	public void showLayout() {
		searchResultLayout.setVisibility(View.VISIBLE);
	}

	public void updateList(String json) {
		Gson gson = new Gson();
		barberList = gson.fromJson(json, BarberList.class);
		// No pages means no match, so the result area is hidden and the list is left as it was.
		if (barberList.totalPage == 0) {
			goneLayout();
		} else {
			showLayout();
			if (searchBarber == null) {
				adapter = new SearchBarberListAdapter();
				searchBarber = new ListViewBuilder(this,
						searchResult, null,
						R.layout.search_barber_list_item, adapter);
			}
			adapter.setSearchName(barberName);
			// Page 1 starts a new search and passes true; pages loaded through the more row pass
			// false.
			if (barberList.pageNumber == 1) {
				searchBarber.appendDataList(
						barberList.list, true);
			} else {
				searchBarber.appendDataList(
						barberList.list, false);
			}
			searchBarber.notifyDataSetChanged(false);
			// Example: with totalPage 3, pages 1 and 2 keep the more row, whose click asks for
			// pageNumber + 1; page 3 hides it.
			if (barberList.pageNumber >= barberList.totalPage) {
				moreLayout.setVisibility(View.GONE);
			} else {
				more.setText(R.string.list_load_more);
				moreLayout.setVisibility(View.VISIBLE);
				moreLayout
						.setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(
									View v) {
								more.setText(R.string.list_loading);
								getContentList(
										barberList.pageNumber + 1,
										false);
							}
						});
			}
		}
	}
}
