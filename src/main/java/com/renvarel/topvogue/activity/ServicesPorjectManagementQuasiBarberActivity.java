/*
 * Lets a stylist configure reservable services: which categories are offered, each with either one
 * price or a list of named sub-items with prices, an online discount, the weekdays and the hour
 * range for bookings. When the intent arrives it sets default hours and requests the saved
 * configuration (code 208). The reply rebuilds the category radio buttons, pre-clicks categories
 * that already have products, and redraws the weekday toggles. Each checked category owns a
 * ProjectClass panel, cached in prices by category id and only hidden when unchecked, whose rows
 * are ProjectType items. Submitting validates panels, weekdays and hours, then posts the shared
 * params map (209); closing reservations posts a delete (210) after confirmation.
 */
package com.renvarel.topvogue.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvarel.common.util.Constants;
import com.renvarel.common.util.DateFormatUtil;
import com.renvarel.common.util.Log4Trace;
import com.renvarel.common.util.ServerTask;
import com.renvarel.common.util.ToastUtil;
import com.renvarel.topvogue.R;
import com.renvarel.topvogue.dialog.YesOrNoDialog;
import com.renvarel.topvogue.entity.QuasiClass;
import com.renvarel.topvogue.entity.QuasiType;
import com.renvarel.topvogue.entity.response.BaseData;
import com.renvarel.topvogue.entity.response.GetReserveProduct;
import com.renvarel.topvogue.view.RadioButton;
import com.google.gson.Gson;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ServicesPorjectManagementQuasiBarberActivity extends BaseActivity implements View.OnClickListener, ServerTask.ServerCallBack {

	/**
	 * Seven-character weekday masks, one '0' or '1' per day; weeksBuffer is compared against these
	 * to detect the all-selected and none-selected states.
	 */
	private static final String selectedAll = "1111111";
	private static final String unSelectedAll = "0000000";
	
	/**
	 * Prints up to two decimal places with no grouping, e.g. 8.5 as "8.5" and 85.0 as "85".
	 */
	private static DecimalFormat format = new DecimalFormat("######.##");

	/**
	 * Number of currently checked category buttons; the price area is shown while it is above zero
	 * and hidden once it drops to zero or below.
	 */
	private int classSelectedNum = 0;
	private ViewGroup availableTimes;//可预约时间

	private View closeButton;//关闭预约
	private LinearLayout reservationClass;// 提供服务的分类
	private TextView hourStart;//开始时间
	private TextView hourEnd;//结束时间
	private View reservationPriceArea;//、提供服务的分类@Tkey的父容器
	private LinearLayout reservationPrice;//提供服务的分类@Tkey-key的添加布局
	private EditText favorable;//线上优惠
	/**
	 * Multiplier applied to prices for the online preview; 1 means no discount. The field shows
	 * ten times this value, so 0.8 appears as "8".
	 */
	private float favorableValue = 0.8f;//线上优惠值

	/**
	 * Shared request body for the save call; start_time and end_time accumulate here from the time
	 * pickers and the loaded data, and submitSetting adds the remaining keys before posting it.
	 */
	private Map<String, Object> params = new HashMap<String, Object>();
	/**
	 * Character day-1 holds the state of weekday view day; view 0 is the select-all toggle and has
	 * no character of its own.
	 */
	private StringBuilder weeksBuffer = new StringBuilder(unSelectedAll);//可预约时间

	/**
	 * Category panels keyed by category_id; entries persist after a category is unchecked, so
	 * re-checking restores the earlier input, and only initClass clears them.
	 */
	private SparseArray<ProjectClass> prices = new SparseArray<ProjectClass>();

	private ServerTask serverTask = new ServerTask(this, this);

	private String pleaseTnputDescription;//please_input_specification_description
	private String pleaseTnputPrice;//please_input_project_price
	private String pleaseSelectSpecification;//please_select_project_specification
	private String pleaseSelectTimes;//请选择预约时间
	private String pleaseSelectHours;//请选择可预约时段

	private YesOrNoDialog dialog;

	/**
	 * Routes a picked time to the start or end field by the tag, and also stores it in params for
	 * submission; onClick passes 1 for start and 2 for end.
	 */
	private DateFormatUtil.TimeSelectedCallBack tCallBack = new DateFormatUtil.TimeSelectedCallBack() {
		private int tag;

		@Override
		public void setTime(String time) {
			switch (tag) {
			case 1:
				hourStart.setText(time);
				params.put("start_time", time);
				break;
			case 2:
				hourEnd.setText(time);
				params.put("end_time", time);
				break;
			}
		}

		@Override
		public void setTag(int tag) {
			this.tag = tag;
		}
	};

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.right_btn:
			submitSetting();
			break;
		case R.id.date_layout:
			weeksSelect(v);
			break;
		case R.id.final_radio_key:
			classSelect(v);
			break;
		case R.id.service_hours_start:
			DateFormatUtil.timeDropDownList(hourStart, 1, tCallBack);
			break;
		case R.id.service_hours_end:
			DateFormatUtil.timeDropDownList(hourEnd, 2, tCallBack);
			break;
		case R.id.quasi_barber_buttton_close:
			deleteReserveProduct();
			break;
		}
	}
	/**
	 * Asks for confirmation before closing reservations; the dialog is built once and reused, and
	 * only a yes answer posts the delete with request code 210, handled in onServerSuccess.
	 */
	private void deleteReserveProduct() {
		if(dialog == null){
			dialog = new YesOrNoDialog(this, new YesOrNoDialog.CallBack() {
				
				@Override
				public void yes() {
					Map<String, Object> params = new HashMap<String, Object>();
					params.put("account_id", Constants.currentAccount.ids);
					 serverTask.asyncJson("deleteReserveProduct", params,
					 210, "reserve_product");
				}
				
				@Override
				public void no() {
				}
			});
		}
		dialog.showDialog(getString(R.string.quasi_barber_close_reservation_notice));
	}

	/**
	 * Toggles a category button using its own boolean tag rather than the view's checked state. It
	 * then shows the panel for that category, creating and caching it on first check, or hides it
	 * on uncheck.
	 */
	private void classSelect(View v) {
		RadioButton rb = (RadioButton) v;
		// The status tag is set to false in initClass, so the cast finds a Boolean for every
		// button built there.
		boolean isChecked = !((Boolean) rb.getTag(R.id.final_radio_status));
		rb.setTag(R.id.final_radio_status, isChecked);
		rb.setChecked(isChecked);
		
		QuasiClass qc = (QuasiClass) v.getTag();
		ProjectClass pc = prices.get(qc.category_id);
		if(isChecked){
			classSelectedNum ++;
			if(classSelectedNum > 0){
				reservationPriceArea.setVisibility(View.VISIBLE);
			}
			
			// First check of this category: inflate its panel into the price list; the
			// ProjectClass constructor fills it from any loaded sku or price.
			if(pc == null){
				View priceView = inflater.inflate(R.layout.services_porject_class_quasibarber_item, reservationPrice, false);
				reservationPrice.addView(priceView);
				pc = new ProjectClass(priceView, qc);
				prices.append(qc.category_id, pc);
			}else{
				pc.show();
			}
		}else{
			classSelectedNum --;
			if(classSelectedNum <= 0){
				reservationPriceArea.setVisibility(View.GONE);
			}
			// Unchecking hides the panel, which marks it disabled so submitSetting skips it while
			// its input is kept.
			pc.hide();
		}
	}

	/**
	 * Day 0 is the select-all toggle: it sets every other day view and the whole mask. Any other
	 * day flips its own mask character, e.g. day 3 writes index 2. The select-all view is then
	 * selected only if all seven characters are '1'.
	 */
	private void weeksSelect(View v) {
		boolean isChecked = !v.isSelected();
		int day = (Integer) v.getTag();
		v.setSelected(isChecked);
		if (day == 0) {
			for (int i = 1; i < availableTimes.getChildCount(); i++) {
				availableTimes.getChildAt(i).setSelected(isChecked);
			}
			weeksBuffer.setLength(0);
			weeksBuffer.append(isChecked ? selectedAll : unSelectedAll);
		} else {
			weeksBuffer.setCharAt(day - 1, isChecked ? '1' : '0');
			View v1 = availableTimes.getChildAt(0);
			if(selectedAll.equals(weeksBuffer.toString())){
				v1.setSelected(true);
			}else{
				v1.setSelected(false);
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setActivityTitle(R.string.quasi_barber_services_porject_management);
		setActivityRightTitle(R.string.submit, this).setTextColor(res.getColor(R.color.c_ec6196));
	}
	@Override
	protected void onCreateView() {
		setActivityContentView(R.layout.services_porject_management_quasibarber_activity);

		reservationClass = (LinearLayout) findViewById(R.id.quasi_barber_reservation_class);
		favorable = (EditText) findViewById(R.id.quasi_barber_online_favorable);
		// Shows the starting multiplier 0.8 as "8".
		favorable.setText(format.format(10 * favorableValue));
		favorable.addTextChangedListener(new TextWatcher() {

			// Guards against re-entry, since setText inside afterTextChanged fires this watcher
			// again.
			private boolean isChange = true;

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				if (isChange) {
					isChange = false;
					String fv = favorable.getText().toString();
					if (TextUtils.isEmpty(fv)) {
						favorableValue = 1;
					} else {
						// A leading dot gets a zero, so ".5" parses as 0.5.
						if(fv.indexOf(".")==0){
							fv = "0" + fv;
						}
						String[] fvRegex = fv.split("\\.");
						// Keeps only one digit after the point, e.g. "8.56" becomes "8.5"; a
						// trailing dot such as "8." splits into one part and is left as typed.
						if (fvRegex.length == 2) {
							fv = fvRegex[0] + "." + fvRegex[1].charAt(0);
							favorable.setText(fv);
						}

						// Text is in tenths and is first scaled to a percent: "8.5" gives 85, then
						// 0.85. An entry of "10" or more reaches 100, which resets the field to
						// "0" and means no discount. Anything whose percent truncates to 0, such
						// as "0" or "0.0", also means 1.
						favorableValue = Float.valueOf(fv) * 10;
						if (favorableValue >= 100) {
							favorable.setText("0");
							favorableValue = 1;
						} else if ((int) (favorableValue) == 0) {
							favorableValue = 1;
						} else {
							favorableValue = favorableValue / 100;
						}
					}

					// Keeps the cursor after the last character, including when the text was
					// replaced above.
					favorable.setSelection(favorable.length());
					updatePrice();
					isChange = true;
				}
			}
		});

		reservationPriceArea = findViewById(R.id.quasi_barber_services_price_area);
		reservationPrice = (LinearLayout) findViewById(R.id.quasi_barber_services_price);
		availableTimes = (ViewGroup) findViewById(R.id.available_times);
		hourStart = (TextView) findViewById(R.id.service_hours_start);
		hourEnd = (TextView) findViewById(R.id.service_hours_end);

		hourStart.setOnClickListener(this);
		hourEnd.setOnClickListener(this);
		
		closeButton = findViewById(R.id.quasi_barber_buttton_close);
		closeButton.setOnClickListener(this);

		pleaseTnputDescription = getString(R.string.please_input_specification_description);
		pleaseTnputPrice = getString(R.string.please_input_project_price);
		pleaseSelectSpecification = getString(R.string.please_select_project_specification);
		pleaseSelectTimes = getString(R.string.please_select_reservation_time);
		pleaseSelectHours = getString(R.string.please_select_service_hours);
		
		// The close button is offered only when the current stylist's identify flag is 1; a
		// successful close sets that flag to 0.
		if(Constants.currentAccount.stylist.stylist_identify == 1){
			closeButton.setVisibility(View.VISIBLE);
		}else{
			closeButton.setVisibility(View.GONE);
		}
	}

	@Override
	protected void onIntent(Intent intent) {
		super.onIntent(intent);
		// Default hours are put in place before loading; bindView replaces them only with
		// non-empty times from the server.
		params.put("start_time", "10:00");
		hourStart.setText("10:00");
		params.put("end_time", "21:00");
		hourEnd.setText("21:00");
		reLoad();
	}
	/**
	 * Requests the saved configuration for the current account; the reply arrives in
	 * onServerSuccess with code 208.
	 */
	private void reLoad() {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("account_id", Constants.currentAccount.ids);
		 serverTask.asyncJson("getReserveProduct", params,
		 208, "reserve_product");
	}
	
	/**
	 * Refreshes the discounted preview of every cached panel, hidden ones included, after the
	 * discount changes.
	 */
	private void updatePrice() {
		for (int i = 0; i < prices.size(); i++) {
			ProjectClass pc = prices.valueAt(i);
			pc.updatePrice();
		}
	}

	/**
	 * Collects enabled panels, then checks weekdays and hours, stopping at the first failure. Each
	 * check shows its own message, and a panel that returns null has already shown one.
	 */
	private void submitSetting() {
		List<QuasiClass> pcList = new ArrayList<QuasiClass>();
		ProjectClass pc = null;
		boolean isPriceOn = false;//是否选择有价格
		for (int i = 0; i < prices.size(); i++) {
			pc = prices.valueAt(i);
			if(pc.isEnable()){
				QuasiClass projectClass = pc.getProjectClass();
				if(projectClass == null){
					// Returns without a toast here because getProjectClass has already reported
					// the missing field and focused it.
					return;
				}else{
					pcList.add(projectClass);
					isPriceOn = true;
				}
			}
		}
		// Reached when no panel is enabled.
		if(!isPriceOn){
			ToastUtil.showLongToastCenter(pleaseSelectSpecification);
			return;
		}
		
		String weekTime = weeksBuffer.toString();
		if(unSelectedAll.equals(weekTime)){
			ToastUtil.showLongToastCenter(pleaseSelectTimes);
			return;
		}
		
		if (!(params.containsKey("start_time") && params.containsKey("end_time"))) {
			ToastUtil.showLongToastCenter(pleaseSelectHours);
			return;
		}
		params.put("account_id", Constants.currentAccount.ids);
		if(Constants.currentAccount.stylist != null){
			params.put("salon_id", Constants.currentAccount.stylist.salonId);
		}
		// A multiplier of 1 is sent as 0, meaning no discount; otherwise the fraction, e.g. 0.85,
		// is sent.
		params.put("member_discount", favorableValue == 1 ? 0 : favorableValue);
		
		try {
			// The product list is sent as URL-encoded JSON; if encoding throws, the key is left
			// out and the request still goes out.
			params.put("product_list", URLEncoder.encode(new Gson().toJson(pcList), "UTF8"));
		} catch (UnsupportedEncodingException e) {
			Log4Trace.e(e);
		}
		
		params.put("reserve_time", weekTime);
		
		serverTask.asyncJson("saveAndUpdateReserveProduct", params, 209, "reserve_product");
	}

	@Override
	public void onServerError(int statusCode, long taskId, Object user) {
	}

	@Override
	public void onServerSuccess(int statusCode, String response,
			long taskId, Object user) throws Exception {
		Gson gson = new Gson();
		// Dispatches on the request code given to asyncJson: 208 load, 209 save, 210 close.
		switch (statusCode) {
		case 208:
			GetReserveProduct grp = gson.fromJson(response, GetReserveProduct.class);
			if (grp.isSuccess()) {
				bindView(grp);
			} else {
				ToastUtil.showLongToastCenter(grp.error);
			}
			break;
		case 209:
			BaseData baseData = gson.fromJson(response, BaseData.class);
			if(baseData.isSuccess()){
				// Without an origin the screen stays and reloads to show the saved state; with
				// one, a success screen for that origin opens instead.
				if(TextUtils.isEmpty(fromWhere)){
					ToastUtil.showLongToastCenter(R.string.quasi_barber_reservation_success);
					reLoad();
				}else{
					ApplyOpenReservationSuccessActivity.startActivity(this, fromWhere);
				}
			}else{
				ToastUtil.showLongToastCenter(baseData.getError());
			}
			break;
		case 210:
			baseData = gson.fromJson(response, BaseData.class);
			if(baseData.isSuccess()){
				// Clears the local flag so the close button no longer applies, then leaves the
				// screen.
				Constants.currentAccount.stylist.stylist_identify = 0;
				finish();
			}else{
				ToastUtil.showLongToastCenter(baseData.getError());
			}
			break;
		}
	}

	/**
	 * Merges saved products into the category list by category_id, then restores discount, hours,
	 * category panels and weekdays. initWeeks runs after the mask is replaced, so the weekday
	 * views read the new mask.
	 */
	private void bindView(GetReserveProduct grp) {
		if (grp.product_list != null) {
			int ppSize = grp.product_list.size();
			if (ppSize > 0) {
				for (int i = 0; i < grp.category_list.size(); i++) {
					QuasiClass pc = grp.category_list.get(i);
					for (int j = 0; j < ppSize; j++) {
						QuasiClass pp = grp.product_list.get(j);
						// The first product with the same category id wins: its price, sku and ids
						// are copied, and isInit marks the category to be pre-checked.
						if (pp.category_id == pc.category_id) {
							pc.market_price = pp.market_price;
							pc.sku = pp.sku;
							pc.isInit = true;
							pc.ids = pp.ids;
							break;
						}
					}
				}
			}
		}

		if (grp.member_discount > 0) {
			// Shown in tenths, e.g. 0.85 as "8.5"; setting the text runs the discount watcher,
			// which recomputes favorableValue.
			favorable.setText(format.format(grp.member_discount * 10));
		}

		if (!TextUtils.isEmpty(grp.start_time)) {
			params.put("start_time", grp.start_time);
			hourStart.setText(grp.start_time);
		}
		if (!TextUtils.isEmpty(grp.end_time)) {
			params.put("end_time", grp.end_time);
			hourEnd.setText(grp.end_time);
		}

		initClass(grp.category_list);

		if (!TextUtils.isEmpty(grp.reserve_time)) {
			weeksBuffer.setLength(0);
			weeksBuffer.append(grp.reserve_time);
		}

		initWeeks();
	}

	private void initClass(List<QuasiClass> category_list) {
		// Drops old buttons and panels and zeroes the counter, so a reload starts from nothing.
		reservationClass.removeAllViews();
		for (int i = 0; i < prices.size(); i++) {
			ProjectClass pc = prices.valueAt(i);
			reservationPrice.removeView(pc.self);
		}
		prices.clear();
		classSelectedNum = 0;

		ViewGroup rgGroup = null;
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				res.getDimensionPixelOffset(R.dimen.d47));
		lp.setMargins(0, 0, 0, 0);

		int textColor = res.getColor(R.color.c_333333);
		// Buttons sit two per row: an even index inflates a new row and the odd index reuses it,
		// so indexes 0 and 1 share row one and 2 and 3 share row two.
		for (int i = 0; i < category_list.size(); i++) {
			if (i % 2 == 0) {
				rgGroup = (ViewGroup) inflater.inflate(R.layout.layout_horizontal_double_radio_option,
						reservationClass, false);
				reservationClass.addView(rgGroup);
				rgGroup.setLayoutParams(lp);
			}
			QuasiClass pc = category_list.get(i);
			RadioButton rButton = ((RadioButton) rgGroup.getChildAt(i % 2));
			rButton.setText(pc.category_name);
			rButton.setTextColor(textColor);
			rButton.setTag(pc);
			rButton.setVisibility(View.VISIBLE);
			// Every button gets the same id, so onClick routes all of them to classSelect; the
			// category itself is read back from the plain tag.
			rButton.setId(R.id.final_radio_key);
			rButton.setTag(R.id.final_radio_status, false);
			rButton.setChecked(false);
			rButton.setOnClickListener(this);

			// A saved category is checked by simulating a click, which runs classSelect and builds
			// its panel from the merged price and sku; the listener must be set before this.
			if (pc.isInit) {
				rButton.performClick();
			}
		}

	}

	/**
	 * Rebuilds the weekday views from the weeks array, tagging each with its index. Index 0
	 * mirrors whether the mask is all ones. Index i reads character i-1, so the mask needs a
	 * character for each entry after the first.
	 */
	private void initWeeks() {
		availableTimes.removeAllViews();
		String[] weeks = res.getStringArray(R.array.weeks);
		for (int i = 0; i < weeks.length; i++) {
			View dateView = inflater.inflate(R.layout.date, availableTimes, false);
			dateView.setTag(i);
			dateView.setOnClickListener(this);
			availableTimes.addView(dateView);

			TextView weekDayTextView = (TextView) dateView.findViewById(R.id.week_day);
			weekDayTextView.setText(weeks[i]);
			View date = dateView.findViewById(R.id.date);
			date.setVisibility(View.GONE);

			if (i == 0) {
				if (selectedAll.equals(weeksBuffer.toString())) {
					dateView.setSelected(true);
				}else{
					dateView.setSelected(false);
				}
			}

			if (i > 0) {
				if('1' == weeksBuffer.charAt(i - 1)) {
					dateView.setSelected(true);
				}else{
					dateView.setSelected(false);
				}
			}
		}
	}

	public static void startActivity(Activity activity) {
		startActivity(activity, null);
	}

	/**
	 * Without a logged-in account the screen is not opened and a message is shown; a non-empty
	 * origin is passed as an extra.
	 */
	public static void startActivity(Activity activity, String fromWhere) {
		if (Constants.currentAccount == null) {
			ToastUtil.showLongToastCenter(R.string.logged_in_users_can_not_access);
			return;
		}
		Intent intent = new Intent(activity, ServicesPorjectManagementQuasiBarberActivity.class);
		if(!TextUtils.isEmpty(fromWhere)){
			intent.putExtra("KEY_FROM_WHERE", fromWhere);
		}
		startActivityWithAnim(activity, intent);
	}

	/**
	 * Panel for one category. It holds either a single price in price or, once any sub-item row
	 * exists, hides that field and uses its ProjectType rows instead. Edits go straight into its
	 * QuasiClass.
	 */
	private class ProjectClass {
		private View self;
		private QuasiClass qc;
		private TextView title;
		private EditText price;
		private TextView priceTop;
		private View button;

		private ViewGroup childs;
		private List<ProjectType> types = new ArrayList<ProjectType>();
		
		/**
		 * False while the category is unchecked; submitSetting only collects enabled panels.
		 */
		private boolean isEnable = true;

		protected ProjectClass(View v, final QuasiClass qc) {
			self = v;
			this.qc = qc;
			title = (TextView) self.findViewById(R.id.project_class_name);
			price = (EditText) self.findViewById(R.id.project_class_price);
			priceTop = (TextView) self.findViewById(R.id.project_class_price_top);
			button = self.findViewById(R.id.project_class_add);
			childs = (ViewGroup) self.findViewById(R.id.project_class_child);

			title.setText(this.qc.category_name);
			price.addTextChangedListener(new TextWatcher() {

				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count) {
				}

				@Override
				public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				}

				@Override
				public void afterTextChanged(Editable s) {
					String p = price.getText().toString();
					// Empty text or a lone dot counts as 0, so Double.valueOf is never given
					// either of them.
					if (TextUtils.isEmpty(p) || ".".equals(p)) {
						ProjectClass.this.qc.market_price = 0d;
					} else {
						ProjectClass.this.qc.market_price = Double.valueOf(p);
					}
					updatePrice();
				}
			});

			button.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					addProjectType(null);
				}
			});
			
			// Loaded data fills the panel: a sku list creates one row per item and keeps the
			// single price hidden; otherwise a saved price is typed into the field.
			if(this.qc.sku != null){
				for (int i = 0; i < this.qc.sku.size(); i++) {
					addProjectType(this.qc.sku.get(i));
				}
			}else if(this.qc.market_price != null){
				price.setText(format.format(qc.market_price));
			}
		}

		private void addProjectType(QuasiType type) {
			View itemView = inflater
					.inflate(R.layout.services_porject_type_quasibarber_item, childs, false);
			// New rows go to the top of the list, so types holds rows in the reverse of their
			// on-screen order.
			childs.addView(itemView, 0);
			ProjectType pt = new ProjectType(itemView, this, type);
			types.add(pt);
			priceControl();
		}

		/**
		 * The single price and its preview are shown only while no rows exist.
		 */
		private void priceControl() {
			if (types.size() > 0) {
				price.setVisibility(View.GONE);
				priceTop.setVisibility(View.GONE);
			} else {
				price.setVisibility(View.VISIBLE);
				priceTop.setVisibility(View.VISIBLE);
			}
		}

		protected void removeProjectType(View pt, ProjectType pc) {
			childs.removeView(pt);
			types.remove(pc);
			priceControl();
		}

		protected void updatePrice() {
			// The preview rounds to whole units, e.g. 100 at 0.85 shows "85"; a zero or missing
			// price clears it.
			if (qc.market_price != null && qc.market_price > 0) {
				double newPrice = qc.market_price * favorableValue;
				priceTop.setText(format.format(Math.round(newPrice)));
			} else {
				priceTop.setText("");
			}
			for (int i = 0; i < types.size(); i++) {
				ProjectType qt = types.get(i);
				qt.updatePrice();
			}

		}

		/**
		 * With rows, the price is zeroed and sku is rebuilt from the rows. It walks types
		 * backwards so the list follows the on-screen top-to-bottom order, and any invalid row
		 * aborts with null. Without rows, an empty price aborts and sku is set to null, so only
		 * market_price is sent.
		 */
		protected QuasiClass getProjectClass() {
			if (types.size() > 0) {
				qc.market_price = 0d;
				if(qc.sku == null){
					qc.sku = new ArrayList<QuasiType>();
				}else{
					qc.sku.clear();
				}
				
				QuasiType qt = null;
				for (int i = types.size() - 1; i >= 0; i--) {
					qt = types.get(i).getProjectType();
					if(qt == null){
						return null;
					}
					qc.sku.add(qt);
				}
			} else {
				String regex = price.getText().toString();
				if (TextUtils.isEmpty(regex)) {
					ToastUtil.showLongToastCenter(pleaseTnputPrice);
					price.requestFocus();
					return null;
				}
				qc.sku = null;
			}
			return qc;
		}

		protected void hide() {
			isEnable = false;
			self.setVisibility(View.GONE);
		}

		protected void show() {
			isEnable = true;
			self.setVisibility(View.VISIBLE);
		}

		protected boolean isEnable(){
			return isEnable;
		}
	}

	private class ProjectType {
		/**
		 * Row for one sub-item; a null item starts a blank one. Price edits go into qt and refresh
		 * this row's preview.
		 */
		protected ProjectType(final View v, final ProjectClass parent, QuasiType qt) {
			this.qt = qt;
			if(this.qt == null){
				this.qt = new QuasiType();
			}
			title = (TextView) v.findViewById(R.id.project_type_name);
			price = (EditText) v.findViewById(R.id.project_type_price);
			priceTop = (TextView) v.findViewById(R.id.project_type_price_top);
			button = v.findViewById(R.id.project_type_delete);
			price.addTextChangedListener(new TextWatcher() {

				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count) {
				}

				@Override
				public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				}

				@Override
				public void afterTextChanged(Editable s) {
					String p = price.getText().toString();
					// Same empty-or-dot rule as the category price.
					if (TextUtils.isEmpty(p) || ".".equals(p)) {
						ProjectType.this.qt.original_price = 0d;
					} else {
						ProjectType.this.qt.original_price = Double.valueOf(p);
					}
					updatePrice();
				}
			});
			button.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					// remove the whole item row, not the delete button
					parent.removeProjectType(v, ProjectType.this);
				}
			});
			
			// Only non-empty saved values are shown, so a new row starts blank.
			if(!TextUtils.isEmpty(this.qt.product_name)){
				title.setText(this.qt.product_name);
			}
			if(this.qt.original_price != null){
				price.setText(format.format(this.qt.original_price));
			}
		}

		private QuasiType qt;
		private TextView title;
		private EditText price;
		private TextView priceTop;
		private View button;

		/**
		 * Same rounding as the category preview, e.g. 50 at 0.8 shows "40".
		 */
		protected void updatePrice() {
			if (qt.original_price != null && qt.original_price > 0) {
				double newPrice = qt.original_price * favorableValue;
				priceTop.setText(format.format(Math.round(newPrice)));
			} else {
				priceTop.setText("");
			}
		}

		/**
		 * Checks the name, then the price, focusing the first empty one and returning null after a
		 * toast. On success the trimmed name is stored; the price was already written into qt by
		 * the watcher.
		 */
		protected QuasiType getProjectType() {
			String regex = title.getText().toString();
			if (TextUtils.isEmpty(regex)) {
				title.requestFocus();
				ToastUtil.showLongToastCenter(pleaseTnputDescription);
				return null;
			}else{
				regex = regex.trim();
			}
			
			String priceText = price.getText().toString();
			if (TextUtils.isEmpty(priceText)) {
				price.requestFocus();
				ToastUtil.showLongToastCenter(pleaseTnputPrice);
				return null;
			}
			
			qt.product_name = regex;
			return qt;
		}
	}
}
