/*
 * Lets the user type a place name, searches points of interest in the city passed in through the
 * imported PoiSearch API, lists the matches and returns the chosen one to the caller. Each text
 * change of two or more characters either reuses the results cached for that keyword in map or
 * starts an async search whose callback caches them. addResult turns PoiItems into AddressResult
 * entries, and updateResult shows or hides the result layer. Picking a row arrives through the
 * adapter's chooseAddress, which returns the AddressResult under KEY with RESULTCODE and closes
 * the screen.
 */
package com.renvarel.topvogue.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiItemDetail;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.renvarel.topvogue.R;
import com.renvarel.topvogue.adapter.itemSetAddressAdapter;
import com.renvarel.topvogue.extend.lbs.LbsUtils;
import com.renvarel.topvogue.model.AddressResult;
import com.renvarel.topvogue.model.LbsInfo;
import com.renvarel.topvogue.view.list.ListViewBuilder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SetAddressActivity extends SuperActivity implements TextWatcher, View.OnClickListener,
		itemSetAddressAdapter.IChooseAddress {

	// Keys
	/**
	 * 字典名字
	 */
	public static final String KEY = "kAddressKey";

	// Intent request code
	public static final int RESULTCODE = 2;
	/**
	 * The caller's onActivityResult should match request code 1 and result code 2; the result is
	 * not RESULT_OK.
	 */
	public static final int REQUESTCODE = 1;

	private LinearLayout searchResultLayout, searchResult;
	private EditText input;
	private View delete;
	private TextView cancel;
	private View topLine, bottomLine;

	/**
	 * A single list is cleared and refilled on each search, and that same list is handed to the
	 * list builder.
	 */
	private ArrayList<AddressResult> names = new ArrayList<AddressResult>();

	// Search use
	private ListViewBuilder resultBuilder;
	/**
	 * 当前用户位置
	 */
	private LbsInfo info = LbsUtils.getLbsFromLocal();
	/**
	 * 城市
	 */
	private String cityName;
	/**
	 * 当前输入
	 */
	private String newInput;
	// Adapter
	private itemSetAddressAdapter adapter;
	/**
	 * Cache keyed by the exact trimmed keyword and filled by search callbacks; retyping "ab"
	 * reuses the stored list without a new search.
	 */
	private final HashMap<String, List<PoiItem>> map = new HashMap<String, List<PoiItem>>();

	// Helper method
	/**
	 * 添加搜索结果并显示
	 * 
	 * @param result
	 *            搜索结果
	 */
	private void addResult(List<PoiItem> result) {
		// A null list leaves names and the display unchanged, so the previous results stay
		// visible.
		if (result != null) {
			names.clear();
			for (PoiItem item : result) {
				AddressResult add = new AddressResult();
				add.name = item.getTitle();
				add.district = item.getSnippet();
				add.longitude = item.getLatLonPoint().getLongitude();
				add.latitude = item.getLatLonPoint().getLatitude();
				names.add(add);
			}
			updateResult();
		}
	}

	private void initView() {
		input = (EditText) findViewById(R.id.input);
		input.setHint(R.string.input_address_hint);
		input.addTextChangedListener(this);

		searchResultLayout = (LinearLayout) findViewById(R.id.search_result_layout);
		searchResult = (LinearLayout) findViewById(R.id.search_result_lv);
		delete = findViewById(R.id.delete);
		delete.setOnClickListener(this);
		cancel = (TextView) findViewById(R.id.cancel);
		cancel.setOnClickListener(this);
		topLine = findViewById(R.id.top_line);
		bottomLine = findViewById(R.id.bottom_line);
	}

	/**
	 * 控制搜索结果层可见性
	 * 
	 * @param isShow
	 *            True=可见，otherwise
	 */
	private void isShowLayout(boolean isShow) {
		if (isShow) {
			topLine.setVisibility(View.VISIBLE);
			bottomLine.setVisibility(View.VISIBLE);
			searchResultLayout.setVisibility(View.VISIBLE);
		} else {
			topLine.setVisibility(View.GONE);
			bottomLine.setVisibility(View.GONE);
			searchResultLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * 静态跳转方法
	 */

	public static void startActivity(Activity context, String cityName) {
		Intent intent = new Intent(context, SetAddressActivity.class);
		intent.putExtra("CITY_NAME", cityName);
		context.startActivityForResult(intent, REQUESTCODE);
	}

	/**
	 * 更新搜索结果
	 */
	private void updateResult() {
		// No matches hides the result layer and its divider lines.
		if (names.size() < 1) {
			isShowLayout(false);
		} else {
			isShowLayout(true);
			// The adapter and builder are created once, on the first non-empty result, and reused
			// after that.
			if (resultBuilder == null) {
				adapter = new itemSetAddressAdapter();
				resultBuilder = new ListViewBuilder(this, searchResult, null,
						R.layout.set_address_item, adapter);
			}
			adapter.setSearchAddress(input.getText().toString().trim());
			resultBuilder.appendDataList(names, true);
			resultBuilder.notifyDataSetChanged(true);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.search_layout);
		initView();
		cityName = getIntent().getStringExtra("CITY_NAME");
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		newInput = s.toString().trim();
		// Input of one character hides the layer without searching; "a" hides it, and "ab"
		// searches or hits the cache.
		if (newInput.length() > 1) {
			if (map.containsKey(newInput)) {
				addResult(map.get(newInput));
			} else {
				// 缓存结果时使用发起搜索时的关键字
				final String keyword = newInput;
				PoiSearch.Query query = new PoiSearch.Query(newInput, "", cityName);// 第一个参数表示查询关键字，第三个参数表示城市
				// Requests only the first page of up to 100 items.
				query.setPageSize(100);
				query.setPageNum(0);// 查询第一页
				PoiSearch poiSearch = new PoiSearch(this, query);
				poiSearch.setOnPoiSearchListener(new PoiSearch.OnPoiSearchListener() {

					@Override
					public void onPoiSearched(PoiResult result, int msg) {
						map.put(keyword, result.getPois());
						if (keyword.equals(newInput)) {
							addResult(result.getPois());
						}
					}

					@Override
					public void onPoiItemDetailSearched(PoiItemDetail arg0, int arg1) {
					}
				});
				poiSearch.searchPOIAsyn();
			}

		} else {
			isShowLayout(false);
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.delete:
			// Setting empty text fires onTextChanged with empty input, which hides the result
			// layer.
			input.setText("");
			break;
		case R.id.cancel:
			finish();
			break;
		}
	}

	@Override
	public void chooseAddress(AddressResult add) {
		Intent intent = new Intent();
		Bundle b = new Bundle();
		b.putSerializable(KEY, add);
		intent.putExtras(b);
		setResult(RESULTCODE, intent);
		finish();
	}

	@Override
	public void finish() {
		super.finish();
		// The keyword cache lives only as long as this screen.
		map.clear();
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void afterTextChanged(Editable s) {
	}
}
