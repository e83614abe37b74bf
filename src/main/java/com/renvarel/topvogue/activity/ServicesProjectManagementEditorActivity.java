/*
 * Edits one SKU's list price and discount price, toggles whether it is online, and reports each
 * change back to the project list by broadcast. startActivity packs the SKU and its two list
 * indexes into the intent; onCreate lays out the screen, initView finds the views, and initData
 * fills the option rows and prices. Confirm sends the prices to one of two server calls, and the
 * right-hand title button sends an online/offline request. onServerSuccess handles both kinds of
 * reply, and on success sendToList broadcasts under BROADCAST_KEY. The online state is read from
 * the button's own label rather than kept in a separate field.
 */
package com.renvarel.topvogue.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvarel.common.util.Log4Trace;
import com.renvarel.common.util.ServerTask;
import com.renvarel.common.util.ToastUtil;
import com.renvarel.common.util.Utils;
import com.renvarel.topvogue.R;
import com.renvarel.topvogue.model.SkuProduct;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * 项目管理编辑
 */
public class ServicesProjectManagementEditorActivity extends BaseActivity implements
		ServerTask.ServerCallBack, View.OnClickListener {

	private LinearLayout options;
	/**
	 * Action string that the list screen also uses in its IntentFilter, so both sides must share
	 * this value.
	 */
	public static final String BROADCAST_KEY = "com.renvarel.topvogue.activity.ServicesProjectManagementEditorActivity";
	private TextView price;
	private EditText distcount;
	private View confirm;
	private ServerTask task = new ServerTask(this, this);
	private SkuProduct sku;
	/**
	 * Echoed unchanged in every broadcast so the list can find the row; they are -1 when missing,
	 * which the list ignores.
	 */
	private int _pIdx;
	private int _idx;
	// 不可改变
	private static int UnableChangeTag = 1;
	/**
	 * Set in saveSku and read when the reply arrives, so the broadcast carries the same converted
	 * strings that were sent.
	 */
	private String _price;
	private String _distcount;
	private TextView rightTxt;

	private void initData(Intent intent) {
		// 上下线按钮
		rightTxt.setTextColor(getResources().getColor(R.color.c_ffec6196));
		rightTxt.setOnClickListener(this);

		sku = (SkuProduct) intent.getSerializableExtra("params");
		_pIdx = intent.getIntExtra("pIdx", -1);
		_idx = intent.getIntExtra("idx", -1);
		// onCreate sets the offline label; an SKU that is already deleted (is_delete 1) shows the
		// online label instead.
		if (sku.is_delete == 1) rightTxt.setText("上线");
		LayoutInflater mInflater = LayoutInflater.from(this);
		// One inflated row per option, showing the option's name and the chosen value name.
		for (int i = 0; i < sku.option.size(); i++) {
			View convertView = mInflater.inflate(R.layout.item_services_project_management_editor,
					options, false);
			options.addView(convertView);
			TextView name = (TextView) convertView.findViewById(R.id.sku_item_title);
			name.setText(sku.option.get(i).option_name);
			TextView val = (TextView) convertView.findViewById(R.id.sku_item_value);
			val.setText(sku.option.get(i).option_value_name);
		}
		price.setText("" + sku.original_price);
		distcount.setText("" + sku.price);
		// A locked field is not focusable, so it cannot be typed into, but stays clickable, so a
		// tap shows a toast explaining that the price is agreed by contract; long-press is turned
		// off as well.
		if (sku.price_not_update == UnableChangeTag) {
			distcount.setFocusable(false);
			distcount.setClickable(true);
			distcount.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					ToastUtil.showLongToastCenter("该项目为协议定价，更改头等价请先联系头等窗销售代表");
				}
			});
			distcount.setLongClickable(false);
		}
	}

	private void initView() {
		options = (LinearLayout) findViewById(R.id.sku_option_list_content);
		price = (TextView) findViewById(R.id.sku_price);
		distcount = (EditText) findViewById(R.id.sku_distcount_price);
		confirm = findViewById(R.id.sku_confirm_project);
		// initView must run before initData, which uses rightTxt, options, price and distcount.
		confirm.setOnClickListener(this);
		rightTxt = (TextView) findViewById(R.id.right_txt);
	}

	private void saveSku() {
		_price = price.getText().toString().trim();
		_distcount = distcount.getText().toString().trim();

		// Kept in fields rather than locals so that the success branch can broadcast exactly the
		// values the server accepted.
		_price = Utils.currencyConversion(_price);
		_distcount = Utils.currencyConversion(_distcount);

		HashMap<String, Object> params = new HashMap<String, Object>();
		// isBuild picks the call: when false, the SKU is updated by sku_id (code 146); when true,
		// the product is updated by product_id with market/shop price names (code 150). Both
		// replies share one branch below.
		if (!sku.isBuild) {
			params.put("sku_id", sku.ids);
			params.put("original_price", _price);
			params.put("price", _distcount);
			task.asyncJson("updateSkuPrice", params, 146, "product");
		} else {
			params.put("product_id", sku.product_id);
			params.put("market_price", _price);
			params.put("shop_price", _distcount);
			task.asyncJson("updateProductPrice", params, 150, "product");
		}
	}

	/** 通知项目列表更新这一项的价格和上下线 */
	private void sendToList(String price, String distcount) {
		// Carries the SKU's current is_delete, so a price update also restates its online state.
		Intent intent = new Intent(BROADCAST_KEY);
		intent.putExtra("price", price);
		intent.putExtra("distcount", distcount);
		intent.putExtra("pIdx", _pIdx);
		intent.putExtra("idx", _idx);
		intent.putExtra("is_delete", sku.is_delete);
		sendBroadcast(intent);
	}

	public static void startActivity(Activity context, SkuProduct sp, int pIdx, int idex) {
		Intent intent = new Intent(context, ServicesProjectManagementEditorActivity.class);
		Bundle bundle = new Bundle();
		bundle.putSerializable("params", sp);
		intent.putExtras(bundle);
		intent.putExtra("pIdx", pIdx);
		intent.putExtra("idx", idex);
		startActivityWithAnim(context, intent);
	}

	@Override
	public void onServerError(int requestCode, long ctm, Object object) {

	}

	@Override
	public void onServerSuccess(int requestCode, String json, long ctm, Object object) {
		try {
			JSONObject entity = new JSONObject(json);

			switch (requestCode) {
			case 146:
			case 150:
				// A missing status counts as failure; if "error" is also absent, getString throws
				// JSONException, which is caught and logged below.
				if (entity.has("status") && entity.getInt("status") == 1) {
					sendToList(_price, _distcount);
					finish();
				} else {
					Utils.showLongThoast(this, entity.getString("error"));
				}
				break;
			case 157:
				if (!entity.has("status") || entity.getInt("status") != 1) {
					Utils.showLongThoast(this, entity.getString("error"));
					break;
				}
				// 按钮点击之后显示变化
				String text = rightTxt.getText().toString();
				if (text.equals("下线")) {
					rightTxt.setText("上线");
				} else {
					rightTxt.setText("下线");
				}
				// 列表里的这一项也记下上下线, 价格不变
				sku.is_delete = text.equals("下线") ? 1 : 0;
				sendToList("" + sku.original_price, "" + sku.price);
				break;
			default:
				break;
			}

		} catch (Exception e) {
			Log4Trace.e(e);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.sku_confirm_project:
			saveSku();
			break;
		case R.id.right_txt:
			// 此上下线的判断是依据按钮上文字显示判断的
			int flag = 0;
			String str = aQuery.id(R.id.right_txt).getText().toString();
			if (str.equals("下线")) {
				// 下线的标示 (上下线标志) 0: 上线(显示) 1: 下线(不显示)
				flag = 1;
			}
			HashMap<String, Object> params = new HashMap<String, Object>();
			params.put("sku_id", sku.ids);
			params.put("product_id", sku.product_id);
			params.put("is_delete", flag);
			task.asyncJson("updateSkuISOnline", params, 157, "product");
			break;
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setActivityTopbarBackground(R.color.c_ffffffff);
		super.setActivityTitle(R.string.edit).setTextColor(res.getColor(R.color.c_333333));
		super.setActivityContentView(R.layout.activity_services_project_management_editor);
		// Starts with the offline label on the assumption that the SKU is online; initData swaps
		// it for deleted SKUs.
		super.setActivityRightTitle("下线");

		initView();

		initData(this.getIntent());
	}
}
