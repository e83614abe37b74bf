/*
 * Lets the user pick one value for each product option and resolves the picks to one of the
 * product's SKUs. Each value is keyed "option_id:option_val_id", and a SKU key is such keys joined
 * by commas after an optional preset prefix. Every check re-filters the combined keys built from
 * all rows against the chosen values, in the order the rows were picked, then enables or disables
 * buttons so that only combinations matching a real SKU stay reachable. The state shared by these
 * steps is skuList (the current picks), order (the pick order) and queue (picks to re-apply). Once
 * every row that has buttons holds a choice that matches a SKU, that SKU's prices are shown and
 * confirm hands the choice text and SKU to the listener.
 */
package com.renvarel.topvogue.dialog;

import android.app.Activity;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.renvarel.common.util.Log4Trace;
import com.renvarel.common.util.Utility;
import com.renvarel.common.util.Utils;
import com.renvarel.topvogue.R;
import com.renvarel.topvogue.model.Product;
import com.renvarel.topvogue.model.ProductOption;
import com.renvarel.topvogue.model.ProductOptionValue;
import com.renvarel.topvogue.model.ProductSku;
import com.renvarel.topvogue.view.RadioGroup;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Stack;
import java.util.concurrent.ArrayBlockingQueue;

public class ProjectSelectDialog extends BaseDialog {
	public interface Listener {
		public void onConfirm(String s, ProductSku sku);
    }
	
	private int maxHeight = 0;
	private Activity activity;
	/**
	 * Filled once at the end of building the body; searchPassPath copies it before each filter and
	 * never changes it.
	 */
	private List<String> skuKeys;// 可能出现的sku,用逗号拼接成的字符串表示.sku_key的排列组合
	private String skuKey; // 如果有一些既定选择上
	private LinearLayout selectBody;
	private View scrollView, cancel;
	private TextView sure, selectOption, discountPriceText, origPriceText;
	private Listener listener;
	private Product product;
	private ProductOptionValue[] skuList;// 最终的选择结果,数组下标对应product.option 的下标

	/**
	 * Indexed [option row][value index], parallel to skus; a row stays null when its option or its
	 * value list is null.
	 */
	private RadioButton[][] radios;
	private String[][] skus;
	private Stack<Integer> order;// 用于存储product.option的下标,
									// 表示产品种每种类型的选择顺序,顺序可能发生变化
	private ArrayBlockingQueue<RadioButton> queue;// 紧接影响order的变化

	/**
	 * Counts the rows actually shown, so showDialog skips its height fix when no option rows
	 * exist.
	 */
	private int optionSun = 0;

	public ProjectSelectDialog(Activity activity, Product hasOptionValue,
			Listener listener) {
		super(activity, R.style.portraiImageDialog);
		this.activity = activity;
		this.listener = listener;
		this.product = hasOptionValue;
		maxHeight = activity.getResources().getDimensionPixelOffset(
				R.dimen.d270);
		super.setGravity(Gravity.CENTER);
		super.setAnimations(R.style.dialog_animation_fast);
		int size = hasOptionValue.option.size();
		radios = new RadioButton[size][];
		skus = new String[size][];
		skuList = new ProductOptionValue[size];
		// A null or empty prefix becomes "", which getSelectedSkuKey and skuKeyValidCheck read as
		// "no prefix".
		skuKey = TextUtils.isEmpty(hasOptionValue.selected_sku_prefix) ? ""
				: hasOptionValue.selected_sku_prefix;
		order = new Stack<Integer>();
		// Capacity is one slot per option row; offer on a full queue returns false and does not
		// add the button.
		queue = new ArrayBlockingQueue<RadioButton>(size);
		initView();
	}

	private void buliderSelectBody() {
		try {
			LayoutInflater mInflater = LayoutInflater.from(activity);
			for (int pos = 0; pos < product.option.size(); pos++) {
				final ProductOption option = product.option.get(pos);
				if (option == null || option.option_value == null) {
					continue;
				}
				optionSun++;
				View view = mInflater.inflate(
						R.layout.layout_service_detail_option, selectBody,
						false);
				// title
				TextView title = (TextView) view
						.findViewById(R.id.radio_group_title);
				title.setText(option.option_name);
				// panel
				RadioGroup options = (RadioGroup) view
						.findViewById(R.id.product_options);
				final int optionPos = pos;
				View item = null;
				// Rows skipped above keep null entries here, which update reads as "needs no
				// choice".
				radios[pos] = new RadioButton[option.option_value.size()];
				skus[pos] = new String[option.option_value.size()];
				for (int optionValuePos = 0; optionValuePos < option.option_value
						.size(); optionValuePos++) {
					RadioButton radioButton = null;
					ProductOptionValue optionValue = option.option_value
							.get(optionValuePos);
					// Each inflated layout holds two buttons: an even index inflates a new pair
					// and uses button1, and the next odd index reuses that pair's button2.
					if (optionValuePos % 2 == 0) {
						item = mInflater
								.inflate(
										R.layout.layout_horizontal_double_radio_option,
										options, false);
						radioButton = (RadioButton) item
								.findViewById(R.id.button1);
						options.addView(item);
					} else {
						radioButton = (RadioButton) item
								.findViewById(R.id.button2);
					}
					// 不存在的属性都禁用
					String warpRadioSkuKey = getSkuKey(optionValue);
					// A value that appears in no SKU's key is disabled from the start and is never
					// enabled again by the path checks.
					if (!isEnable(warpRadioSkuKey)) {
						radioButton.setEnabled(false);
					}
					radioButton.setText(optionValue.option_val_name);
					radioButton.setVisibility(View.VISIBLE);
					// The id is the value's index, so checkedId in the listener below indexes
					// option_value directly; ids repeat across rows, which works because each row
					// has its own RadioGroup.
					radioButton.setId(optionValuePos);
					// The tag holds the row index, which setRadioEnable and the queue drain in
					// selectPathCheck read back.
					radioButton.setTag(pos);
					skus[pos][optionValuePos] = warpRadioSkuKey;
					radios[pos][optionValuePos] = radioButton;
				}
				final int rowId = pos;
				options.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(RadioGroup group,
							int checkedId) {
						skuList[rowId] = option.option_value.get(checkedId);
						selectPathCheck(optionPos);
					}
				});
				selectBody.addView(view);
			}
			// Arrays.copyOf copies only the outer array, so the per-row key arrays are shared with
			// skus.
			String[] arr = Utils.permutations(
					Arrays.copyOf(skus, skus.length), ",");
			if (arr != null) {
				skuKeys = new ArrayList<String>(Arrays.asList(arr));
			}
		} catch (Exception e) {
			// On an exception the rows already added stay on screen and skuKeys may stay null.
			Log4Trace.e(e);
		}
	}

	/**
	 * Exact string match against every SKU; returns null when none matches, so order and prefix
	 * must line up with sku_key.
	 */
	private ProductSku checkSelectedSkuKey() {
		String selected = getSelectedSkuKey();
		for (ProductSku item : product.sku) {
			if (item.sku_key.equals(selected)) {
				return item;
			}
		}
		return null;
	}

	private RadioButton getRadioBySku(int row, String warpRadioSkuKey) {
		for (int i = 0; i < skus[row].length; i++) {
			if (warpRadioSkuKey.equals(skus[row][i])) {
				return radios[row][i];
			}
		}
		return null;
	}

	/**
	 * Starts from the prefix and appends ",key" for each chosen row in row order. Example: empty
	 * prefix with picks 7:10 and 8:11 gives ",7:10,8:11", and removing the leading comma yields
	 * "7:10,8:11".
	 */
	private String getSelectedSkuKey() {
		StringBuilder key = new StringBuilder(skuKey);
		for (ProductOptionValue item : skuList) {
			if (item != null) {
				String tmp = getSkuKey(item);
				key.append(",").append(tmp);
			}
		}
		if (key.length() > 0 && key.charAt(0) == ',') {
			key.deleteCharAt(0);
		}
		return key.toString();
	}

	private String getSkuKey(ProductOptionValue item) {
		return item.option_id + ":" + item.option_val_id;
	}

	private void initView() {
		setContentView(R.layout.select_project_dialog);
		scrollView = findViewById(R.id.select_body_area);
		selectBody = (LinearLayout) findViewById(R.id.select_body);

		cancel = findViewById(R.id.cancel_btn);
		sure = (TextView) findViewById(R.id.sure_btn);
		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				cancel();
			}
		});
		selectOption = (TextView) findViewById(R.id.selected_option_text);
		discountPriceText = (TextView) findViewById(R.id.discountPriceNum);
		List<String> priceArr = Utility.getInstance().getMinAndMaxPrice(
				product.sku);
		discountPriceText.setText(priceArr.get(0) + "~" + priceArr.get(1));

		origPriceText = (TextView) findViewById(R.id.tvOriginalPrice);
		origPriceText.getPaint().setFlags(origPriceText.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG); // 设置中划线
		List<String> list = Utility.getInstance().getMinAndMaxOriginalPrice(
				product.sku);
		origPriceText.setText("(" + activity.getResources()
				.getString(R.string.original_price)
				+ activity.getResources().getString(R.string.rmb_sign)
				+ list.get(0) + "~" + list.get(1) + ")");

		// Must run after the views above are found, since building the rows adds them to
		// selectBody.
		buliderSelectBody();
	}

	private boolean isEnable(String warpRadioSkuKey) {
		for (ProductSku sku : product.sku) {
			// Matches whole comma-separated parts, so "1:2" does not match inside "11:2".
			if (Arrays.asList(sku.sku_key.split(",")).contains(warpRadioSkuKey)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Updates the pick order for row pos and returns the combined keys that hold every chosen
	 * value along that order. If pos is already in the stack, rows picked after it are popped:
	 * with order [0,1,2] and row 0 changed, search(0) is 3, so 2 and 1 are popped, leaving [0],
	 * while tmp keeps [0,1,2]. A new row is simply pushed.
	 */
	private List<String> searchPassPath(int pos) {
		Integer[] tmp = null;
		List<String> allMatch = null;
		if (order.search(pos) != -1) {
			Integer[] oldPath = new Integer[order.size()];
			tmp = order.toArray(oldPath);
			while (order.search(pos) != 1) {
				order.pop();
			}
		} else {
			order.push(pos);
		}
		// 组合出的所有合法sku表
		Integer[] newPath = new Integer[order.size()];
		newPath = order.toArray(newPath);
		// 删除所有非法的sku组合
		for (int path = 0; path < newPath.length; path++) {
			if (path == 0) {
				// pos is always in order at this point, so the loop runs at least once and
				// allMatch is set.
				allMatch = new ArrayList<String>(skuKeys);
			}
			ProductOptionValue item = skuList[newPath[path]];
			if (item != null) {
				String selectSku = getSkuKey(item);
				Iterator<String> ite = allMatch.iterator();
				while (ite.hasNext()) {
					String next = ite.next();
					if (!Arrays.asList(next.split(",")).contains(selectSku)) {
						ite.remove();
					}
				}
			}
		}

		// 设置removePath需要去除的RadioButton
		if (tmp != null) {
			// Each row dropped from the order still holding a choice is checked: if some remaining
			// key holding that choice is a full SKU, its button is queued to be re-applied and the
			// list returns at once; otherwise the choice is disabled, unchecked and cleared.
			for (int path = 0; path < tmp.length; path++) {
				if (order.search(tmp[path]) == -1) {
					ProductOptionValue item = skuList[tmp[path]];
					if (item != null) {
						String selectSku = getSkuKey(item);
						Log4Trace.e(selectSku);
						RadioButton radio = getRadioBySku(tmp[path], selectSku);
						// 在所有合法路径上选中了要去除的type的RadioButton,无法移除
						Iterator<String> ite = allMatch.iterator();
						while (ite.hasNext()) {
							String next = ite.next();
							if (Arrays.asList(next.split(",")).contains(selectSku)
									&& skuKeyValidCheck(next)) {
								if (!queue.contains(radio)) {
									queue.offer(radio);
								}
								return allMatch;
							}
						}
						if (queue.contains(radio)) {
							queue.remove(radio);
						}
						setRadioEnable(radio, false);
					}
				}
			}
		}
		return allMatch;
	}

	/**
	 * Splits the keys still possible into those that match a SKU and the rest, enables every value
	 * found in a matching key, and disables values that appear only in non-matching keys. Values
	 * in neither list keep their current state.
	 */
	private void selectPathCheck(int pos) {
		List<String> skuKeys = searchPassPath(pos);

		// 保存一个合法的skukey
		List<String> validSkuKey = new ArrayList<String>();
		Iterator<String> ite = skuKeys.iterator();
		while (ite.hasNext()) {
			String skukey = ite.next();
			if (skuKeyValidCheck(skukey)) {
				validSkuKey.add(skukey);
				ite.remove();
			}
		}

		// Enable的RadioButton
		List<String> enableRadios = new ArrayList<String>();
		for (String skukey : validSkuKey) {
			for (String sku : skukey.split(",")) {
				if (!TextUtils.isEmpty(sku) && !enableRadios.contains(sku)) {
					enableRadios.add(sku);
				}
			}
		}

		for (String skukey : enableRadios) {
			setRadioEnable(skukey, true);
		}

		List<String> disableRadios = new ArrayList<String>();
		for (String skukey : skuKeys) {
			for (String sku : skukey.split(",")) {
				if (!TextUtils.isEmpty(sku)) {
					if (!enableRadios.contains(sku)) {
						if (!disableRadios.contains(sku)) {
							disableRadios.add(sku);
						}
					}
				}
			}
		}
		for (String sku : disableRadios) {
			setRadioEnable(sku, false);
		}

		RadioButton button;
		while ((button = queue.poll()) != null) {
			// A checked radio fires no change on click, so its option is re-run directly; otherwise
			// performClick fires onCheckedChanged, which calls selectPathCheck again. poll empties
			// the queue, so each radio is handled once.
			if (button.isChecked()) {
				selectPathCheck((Integer) button.getTag());
			} else {
				button.performClick();
			}
		}
		// Runs after the queue drain, so the price and confirm state reflect the final picks.
		update();
	}

	/**
	 * Disabling also unchecks the button and clears that row's pick, so a stale value never
	 * reaches getSelectedSkuKey.
	 */
	private void setRadioEnable(RadioButton button, boolean flag) {
		button.setEnabled(flag);
		if (!flag) {
			button.setChecked(false);
			skuList[(Integer) button.getTag()] = null;
		}
	}

	/**
	 * Stops at the first button whose key matches; rows with null key arrays are skipped.
	 */
	private void setRadioEnable(String warpRadioSkuKey, boolean flag) {
		for (int typePos = 0; typePos < skus.length; typePos++) {
			for (int pos = 0; skus[typePos] != null && pos < skus[typePos].length; pos++) {
				if (warpRadioSkuKey.equals(skus[typePos][pos])) {
					setRadioEnable(radios[typePos][pos], flag);
					return;
				}
			}
		}
	}

	/**
	 * Prepends the preset prefix before the exact comparison. Example: prefix "1:2" and candidate
	 * "3:4,5:6" are compared as "1:2,3:4,5:6".
	 */
	private boolean skuKeyValidCheck(String skuKey) {
		if (!TextUtils.isEmpty(this.skuKey)) {
			skuKey = this.skuKey + "," + skuKey;
		}
		for (ProductSku item : product.sku) {
			if (item.sku_key.equals(skuKey)) {
				return true;
			}
		}
		return false;
	}

	private void update() {
		String str = "";
		boolean isComplete = true;
		for (int i = 0; i < skuList.length; i++) {
			ProductOptionValue item = skuList[i];
			// An option skipped for having no values has no radios and needs no choice.
			if (item == null) {
				// A row with buttons but no pick clears isComplete; a row with no buttons leaves
				// it unchanged.
				isComplete = isComplete && radios[i] == null;
			} else {
				if (!TextUtils.isEmpty(str)) {
					str += "/";
				}
				str += item.option_val_name;
			}
		}
		final String optionStr = str;
		String selectText = "("
				+ activity.getResources().getString(
						R.string.already_selected_with_colon) + optionStr + ")";
		selectOption.setText(selectText);
		if (isComplete) {
			// The selection is complete but may still match no SKU, in which case the range view
			// below is restored.
			final ProductSku selected = checkSelectedSkuKey();
			if (selected != null) {

				origPriceText.setText("("
						+ activity.getResources().getString(
								R.string.original_price)
						+ activity.getResources().getString(R.string.rmb_sign)
						+ selected.original_price + ")");
				discountPriceText.setText(selected.price + "");
				sure.setEnabled(true);
				// The listener captures this selection's text and SKU; a later incomplete state
				// only disables the button.
				sure.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						listener.onConfirm(optionStr, selected);
						dismiss();
					}
				});
				return;
			}
		}
		List<String> priceArr = Utility.getInstance().getMinAndMaxPrice(
				product.sku);
		discountPriceText.setText(priceArr.get(0) + "~" + priceArr.get(1));
		List<String> list = Utility.getInstance().getMinAndMaxOriginalPrice(
				product.sku);
		origPriceText.setText("(" + activity.getResources()
				.getString(R.string.original_price)
				+ activity.getResources().getString(R.string.rmb_sign)
				+ list.get(0) + "~" + list.get(1) + ")");
		sure.setEnabled(false);
	}

	@Override
	protected void setAttributes(Window window) {
		super.setAttributes(window);
		WindowManager.LayoutParams lp = window.getAttributes();
		// Narrows the window by the d20 dimension after the base class sets its attributes.
		lp.width -= activity.getResources().getDimensionPixelOffset(
				R.dimen.d20);
		window.setAttributes(lp);
	}

	@Override
	public void showDialog() {
		super.showDialog();
		// Measures the body once it has a height, removes the listener and caps the scroll area at
		// maxHeight; returning false cancels that frame's draw so the next frame uses the new
		// height.
		if (optionSun > 0) {
			// 实际高度过高时,修改为最大高度,超出部分可以滚动
			selectBody.getViewTreeObserver().addOnPreDrawListener(
					new ViewTreeObserver.OnPreDrawListener() {
						int height = 0;

						@Override
						public boolean onPreDraw() {
							height = selectBody.getMeasuredHeight();
							if (height > 0) {
								selectBody.getViewTreeObserver()
										.removeOnPreDrawListener(this);
								if (height > maxHeight) {
									height = maxHeight;
								}
								scrollView.getLayoutParams().height = height;
							}
							return false;
						}
					});
		}
	}
}
