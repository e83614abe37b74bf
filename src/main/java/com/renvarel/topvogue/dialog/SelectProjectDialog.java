/*
 * Dialog that lets the user pick one value for each option of a product, shows a price range and
 * then the price of the matching SKU, and hands the choice back through a listener. The
 * constructor reads the height cap, builds one radio group per option in initView, then fills
 * selectedOptions with placeholder values and sizes skuList to the option count. Each radio check
 * writes the chosen value into both selectedOptions and skuList at that option's index and calls
 * update. update rebuilds the "selected" text and, once no placeholder is left, looks up the SKU
 * through getSelectedSku and enables or greys the confirm button. showDialog caps the scroll
 * area's height after the first measured draw.
 */
package com.renvarel.topvogue.dialog;

import android.app.Activity;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvarel.common.util.Utility;
import com.renvarel.topvogue.R;
import com.renvarel.topvogue.model.Product;
import com.renvarel.topvogue.model.ProductOption;
import com.renvarel.topvogue.model.ProductOptionValue;
import com.renvarel.topvogue.model.ProductSku;
import com.renvarel.topvogue.view.RadioButton;
import com.renvarel.topvogue.view.RadioGroup;

import java.util.ArrayList;
import java.util.List;

public class SelectProjectDialog extends BaseDialog {

    private Activity activity;

    private LinearLayout selectBody;

    private View scrollView;

    private View cancel;

    private TextView sure;

    private List<ProductOptionValue> selectedOptions;

    /**
     * One slot per product option, in option order; a slot stays null until a value in that
     * option's group is checked, and getSelectedSku reads every slot.
     */
    private ProductOptionValue[] skuList;

    private TextView selectOption;

    private ProjectSelectDialog.Listener listener;

    private Product product; //产品模型

    /**
     * Pixel cap for the scroll area's height, read from d270 in the constructor and applied in
     * showDialog.
     */
    private int maxHeight = 0;

    private TextView origPriceText; //原价

    private TextView discountPriceText; //折扣价

    public SelectProjectDialog(Activity activity, Product product, ProjectSelectDialog.Listener listener) {
        super(activity, R.style.portraiImageDialog);
        this.activity = activity;
        this.listener = listener;
        this.product = product;

        maxHeight = activity.getResources().getDimensionPixelOffset(R.dimen.d270);
        super.setGravity(Gravity.CENTER);
        super.setAnimations(R.style.dialog_animation_fast);

        // initView runs before selectedOptions and skuList are created; this works because its
        // radio listeners only fire on later user checks, not while the views are being built.
        initView();

        selectedOptions = new ArrayList<>();
        for (int i = 0; i < product.option.size(); i++) {
            selectedOptions.add(new ProductOptionValue(ProductOptionValue.INVALID_PRODUCT_OPTION_VALUE_ID));
        }

        skuList = new ProductOptionValue[product.option.size()];
    }

    /**
     * Builds the SKU key from product.selected_sku_prefix (or "" when empty) followed by
     * ",option_id:option_val_id" for each slot, drops one leading comma, and returns the first SKU
     * whose trimmed sku_key equals it, or null. For example, an empty prefix and slots (3,12) and
     * (5,20) give ",3:12,5:20", which becomes "3:12,5:20". Pairs follow option order, so only keys
     * written in that order can match.
     */
    private ProductSku getSelectedSku() {
        String skuKey = product.selected_sku_prefix;

        if (TextUtils.isEmpty(skuKey)) {
            skuKey = "";
        }

        for (ProductOptionValue item : skuList) {
            skuKey += "," + item.option_id + ":" + item.option_val_id;
        }

        String sku = skuKey.startsWith(",") ? skuKey.substring(1) : skuKey;

        for (ProductSku item : product.sku) {
            if (item.sku_key.trim().equals(sku)) {
                return item;
            }
        }

        return null;
    }

    private void initView() {
        View view = LayoutInflater.from(activity)
                .inflate(R.layout.select_project_dialog, null);
        setContentView(view);

        scrollView = view.findViewById(R.id.select_body_area);
        selectBody = (LinearLayout) view.findViewById(R.id.select_body);
        cancel = view.findViewById(R.id.cancel_btn);
        sure = (TextView) view.findViewById(R.id.sure_btn);

        cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        selectOption = (TextView) view.findViewById(R.id.selected_option_text);

        /**
         * 优惠价
         */
        discountPriceText = (TextView) findViewById(R.id.discountPriceNum);
        // The first two entries of the returned list are shown as "min~max"; update later replaces
        // this text with the chosen SKU's single price.
        List<String> minAndMaxPrice = Utility.getInstance().getMinAndMaxPrice(product.sku);
        discountPriceText.setText(minAndMaxPrice.get(0) + "~" + minAndMaxPrice.get(1));

        /**
         * 原价
         */
        origPriceText = (TextView) findViewById(R.id.tvOriginalPrice);
        // ORs in the strike-through flag so the paint's other flags are kept.
        origPriceText.getPaint().setFlags(origPriceText.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        List<String> minAndMaxOriginalPrice = Utility.getInstance().getMinAndMaxOriginalPrice(product.sku);
        origPriceText.setText("(" + activity.getResources().getString(R.string.original_price)
                + activity.getResources().getString(R.string.rmb_sign) + minAndMaxOriginalPrice.get(0)
                + "~" + minAndMaxOriginalPrice.get(1) + ")");

        LayoutInflater inflater = LayoutInflater.from(activity);

        for (int i = 0; i < product.option.size(); i++) {
            final int currentOptionIndex = i;

            final ProductOption option = product.option.get(i);

            if (option != null && option.option_value != null) {
                View optionBody = inflater.inflate(R.layout.layout_service_detail_option, selectBody, false);

                TextView radio_group_title = (TextView) optionBody.findViewById(R.id.radio_group_title);
                radio_group_title.setText(option.option_name);

                RadioGroup radioGroup = (RadioGroup) optionBody.findViewById(R.id.product_options);

                View radioLayout = null;

                for (int j = 0; j < option.option_value.size(); j++) {
                    final ProductOptionValue optionValue = option.option_value.get(j);

                    RadioButton radioButton = null;

                    // Values are laid out two per row: an even index inflates a new row and uses
                    // button1, an odd index fills button2 of the row just made. For example, 5
                    // values give 3 rows, and the last row's button2 is never set visible.
                    if (j % 2 == 0) {
                        radioLayout = inflater.inflate(R.layout.layout_horizontal_double_radio_option, radioGroup, false);
                        radioButton = (RadioButton) radioLayout.findViewById(R.id.button1);
                        radioGroup.addView(radioLayout);
                    } else {
                        radioButton = (RadioButton) radioLayout.findViewById(R.id.button2);
                    }

                    radioButton.setText(optionValue.option_val_name);
                    radioButton.setVisibility(View.VISIBLE);
                    // The button id is the value's index, so onCheckedChanged can use checkedId
                    // directly as an index into option.option_value; ids repeat across groups, but
                    // each group has its own listener.
                    radioButton.setId(j);
                }

                radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

                    @Override
                    public void onCheckedChanged(RadioGroup group, int checkedId) {
                        ProductOptionValue optionValue = option.option_value.get(checkedId);

                        selectedOptions.set(currentOptionIndex, optionValue);

                        skuList[currentOptionIndex] = optionValue;

                        update();
                    }
                });

                selectBody.addView(optionBody);
            }
        }
    }

    /**
     * Joins every entry's option_val_name with "/", placeholders included. The separator is added
     * only once the text is non-empty, so ["Long", "Red"] gives "Long/Red".
     */
    private void update() {
        String option = "";

        boolean isSelectedAll = true;

        for (int i = 0; i < selectedOptions.size(); i++) {
            ProductOptionValue optionValue = selectedOptions.get(i);

            if (optionValue.option_id == ProductOptionValue.INVALID_PRODUCT_OPTION_VALUE_ID) { //有选项没选中
                isSelectedAll = false;
            }

            if (!TextUtils.isEmpty(option)) {
                option += "/";
            }

            option += optionValue.option_val_name;
        }

        String selectedText = "(" + activity.getResources().getString(R.string.already_selected_with_colon) + option + ")";

        selectOption.setText(selectedText);

        // Only when no entry still has the invalid id is the SKU looked up; while any option is
        // unchosen, the confirm button keeps whatever state it had.
        if (isSelectedAll) { //所有选项都已选中
            // Captured so the click listener reports the option text as it was when this SKU was
            // found.
            final String currentOption = option;

            final ProductSku selectedSku = getSelectedSku();

            if (selectedSku != null) {
                origPriceText.setText("(" + activity.getResources().getString(R.string.original_price)
                        + activity.getResources().getString(R.string.rmb_sign) + selectedSku.original_price
                        + ")");

                discountPriceText.setText(selectedSku.price + "");

                sure.setClickable(true);

                sure.setTextColor(activity.getResources().getColor(R.color.c_ffec6196));

                // The listener is replaced on each update, so confirming always reports the latest
                // option text and SKU.
                sure.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        listener.onConfirm(currentOption, selectedSku);

                        dismiss();
                    }
                });
            } else {
                // All options are chosen but no SKU has that key, so confirming is blocked and the
                // button is greyed.
                sure.setClickable(false);

                sure.setTextColor(activity.getResources().getColor(R.color.c_cbcbcb));
            }
        }
    }

    @Override
    protected void setAttributes(Window window) {
        super.setAttributes(window);
        WindowManager.LayoutParams lp = window.getAttributes();
        // Narrows the window by d10 on each side.
        lp.width = lp.width - activity.getResources().getDimensionPixelOffset(R.dimen.d10) * 2;
        window.setAttributes(lp);
    }

    @Override
    public void showDialog() {
        super.showDialog();

        // The listener waits for the first pre-draw pass in which selectBody has a non-zero
        // measured height, removes itself, and sets the scroll area's height to that height capped
        // at maxHeight; for example, a measured 900 with a cap of 810 gives 810. Returning false
        // cancels the current draw pass, including passes where the height is still 0.
        selectBody.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() { //监听高度

            int measuredHeight = 0;
            @Override
            public boolean onPreDraw() {
                measuredHeight = selectBody.getMeasuredHeight();
                if (measuredHeight > 0) {
                    selectBody.getViewTreeObserver().removeOnPreDrawListener(this);

                    if (measuredHeight > maxHeight) {
                        measuredHeight = maxHeight;
                    }

                    ViewGroup.LayoutParams lp = scrollView.getLayoutParams();
                    lp.height = measuredHeight;
                }
                return false;
            }
        });
    }
}
