/*
 * Shows the salon's services grouped by product, loaded from the server, and keeps single SKU rows
 * in step with edits made on the editor screen. onCreate sets up the list and registers a
 * broadcast receiver in initView, then requestData posts the salon id. onServerSuccess parses the
 * reply with Gson, and loadData hands the product list to both the adapter and the list builder.
 * The editor broadcasts a price, a discount, an online flag and the product and SKU indexes; the
 * receiver checks them, patches the matching SkuProduct in place and redraws only that row.
 */
package com.renvarel.topvogue.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.widget.LinearLayout;

import com.renvarel.common.util.Constants;
import com.renvarel.common.util.Log4Trace;
import com.renvarel.common.util.ServerTask;
import com.renvarel.common.util.Utils;
import com.renvarel.topvogue.R;
import com.renvarel.topvogue.adapter.ItemServicesProjectManagementTypeAdapter;
import com.renvarel.topvogue.model.ProductManagement;
import com.renvarel.topvogue.model.ProductManagementInfo;
import com.renvarel.topvogue.model.SkuProduct;
import com.renvarel.topvogue.view.list.ListViewBuilder;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.List;

/**
 * 项目管理
 */
public class ServicesProjectManagementActivity extends BaseActivity implements ServerTask.ServerCallBack {

	private LinearLayout typeList;
	private ListViewBuilder container;
	private ItemServicesProjectManagementTypeAdapter adapter;

	/**
	 * The activity is passed both as context and as the callback, so replies arrive in
	 * onServerSuccess and onServerError keyed by the request code given to asyncJson.
	 */
	private ServerTask task = new ServerTask(this, this);
	private BroadcastReceiver receiver;
	/**
	 * Null until the first successful load, so any broadcast that arrives earlier fails the check
	 * below and is dropped; afterwards it only bounds pIdx.
	 */
	private List<ProductManagement> products;

	private void initView() {
		// 类型
		typeList = (LinearLayout) findViewById(R.id.type_list_content);
		adapter = new ItemServicesProjectManagementTypeAdapter();
		container = new ListViewBuilder(this, typeList, null,
				R.layout.item_services_project_management_type, adapter);

		receiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				String price = intent.getStringExtra("price");
				String distcount = intent.getStringExtra("distcount");
				int pIdx = intent.getIntExtra("pIdx", -1);
				int idx = intent.getIntExtra("idx", -1);
				// The -1 defaults mean the extra was absent, so a broadcast missing either index,
				// or either price string, is ignored.
				if (pIdx < 0 || idx < 0 || products == null || pIdx >= products.size()
						|| price == null || distcount == null) {
					return;
				}
				// The row is read back from the list builder by position; with products [A, B] and
				// pIdx 1, pm is B and idx picks one of B's SKUs.
				ProductManagement pm = (ProductManagement) container.getItemData(pIdx);
				if (pm == null || pm.sku == null || idx >= pm.sku.size()) {
					return;
				}
				Float originalPrice;
				Float discountPrice;
				// Both strings are parsed before the SKU is touched, so a value such as "12a"
				// leaves the stored prices unchanged.
				try {
					originalPrice = Float.valueOf(price);
					discountPrice = Float.valueOf(distcount);
				} catch (NumberFormatException e) {
					Log4Trace.e(e);
					return;
				}
				SkuProduct sp = pm.sku.get(idx);
				if (sp == null) {
					return;
				}
				sp.original_price = originalPrice;
				sp.price = discountPrice;
				// Falls back to the SKU's current flag when the extra is missing, so a price-only
				// update keeps its online state.
				sp.is_delete = intent.getIntExtra("is_delete", sp.is_delete);
				container.updateItemByIdx(pIdx);

			}
		};
		registerReceiver(receiver, new IntentFilter(
				ServicesProjectManagementEditorActivity.BROADCAST_KEY));
	}

	private void loadData(ProductManagementInfo entity) {
		List<ProductManagement> product = entity.products;
		products = product;
		adapter.setAllProducts(product);
		container.appendDataList(product, true);
		container.notifyDataSetChanged(false);
	}

	private void requestData() {
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("salon_id", Constants.currentAccount.stylist.salonId);
		task.asyncJson("getSkuInfoBySalonId", params, 145, "product");
	}

	public static void startActivity(Activity context) {
		startActivityWithAnim(context, new Intent(context, ServicesProjectManagementActivity.class));
	}

	@Override
	public void onServerError(int requestCode, long ctm, Object object) {

	}

	@Override
	public void onServerSuccess(int requestCode, String json, long ctm, Object object) {
		switch (requestCode) {
		case 145:
			try {
				ProductManagementInfo entity = new Gson().fromJson(json,
						ProductManagementInfo.class);
				// Status 1 means success; any other status shows the server's error text and
				// leaves the list as it was.
				if (entity.status == 1) {
					loadData(entity);
				} else {
					Utils.showLongThoast(this, entity.error);
				}
			} catch (Exception e) {
				Log4Trace.e(e);
			}
			break;
		default:
			break;
		}

	}

	@Override
	public void finish() {
		super.finish();
		// Both finish and onDestroy unregister; clearing the field makes the later call skip,
		// because unregistering a receiver that is no longer registered throws
		// IllegalArgumentException.
		if (receiver != null) {
			unregisterReceiver(receiver);
			receiver = null;
		}
	}

	@Override
	protected void onDestroy() {
		if (receiver != null) {
			unregisterReceiver(receiver);
			receiver = null;
		}
		super.onDestroy();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setActivityTopbarBackground(R.color.c_ffffffff);
		super.setActivityTitle(R.string.services_project_management).setTextColor(
				res.getColor(R.color.c_333333));
		super.setActivityContentView(R.layout.activity_services_project_management);

		// initView must run before requestData, because loadData uses the adapter and list builder
		// that initView creates.
		initView();
		requestData();
	}
}
