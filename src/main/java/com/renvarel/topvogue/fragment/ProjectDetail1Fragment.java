/*
 * Fills the upper half of a product detail page from one ProjectDetail: the product name, photos,
 * price ranges and option prompt, the salon card, the salon's stylists fetched from the server,
 * and service tags wrapped into rows. initData reads the widgets that initView finds, so initView
 * must already have run. The options are picked in a ProjectSelectDialog, and its onConfirm stores
 * the chosen sku. Once a sku is known and the user has pressed submit, the sku and options go to
 * the host through cBack.callOther(0, ...). The stylist list arrives asynchronously in
 * onServerSuccess under request id 204.
 */
package com.renvarel.topvogue.fragment;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvarel.common.util.Constants;
import com.renvarel.common.util.ImageLoadUtil;
import com.renvarel.common.util.ServerTask;
import com.renvarel.common.util.Utility;
import com.renvarel.topvogue.R;
import com.renvarel.topvogue.activity.BarberPageActivity;
import com.renvarel.topvogue.activity.SalonLocate;
import com.renvarel.topvogue.activity.WorkshopPageActivity;
import com.renvarel.topvogue.dialog.ProjectSelectDialog;
import com.renvarel.topvogue.model.BarberInfo;
import com.renvarel.topvogue.model.BarberList;
import com.renvarel.topvogue.model.ProductOption;
import com.renvarel.topvogue.model.ProductServiceTag;
import com.renvarel.topvogue.model.ProductSku;
import com.renvarel.topvogue.model.ProjectDetail;
import com.renvarel.topvogue.view.RatingBarView;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ProjectDetail1Fragment extends BaseFragment implements View.OnClickListener, ProjectSelectDialog.Listener, ServerTask.ServerCallBack {
    private ProjectDetail pd;
    private RelativeLayout location;
    private RelativeLayout salonNameArea;
    private LinearLayout serverTagArea;
    /**
     * True once a sku is known, either confirmed in the dialog or built by updateProduct for
     * products priced without options. submitCheck uses it to choose between forwarding the sku
     * and opening the dialog.
     */
    private boolean selectSku = false;
    /**
     * Stays true after the first submitCheck, so every later dialog confirmation forwards the
     * selection at once.
     */
    private boolean clickSubmit = false;
    private TextView OrginalPrice;
    private LinearLayout barberLinear;

    private TextView productName;
    private ProjectSelectDialog dialog;
    private TextView discountPrice;
    private MultiImageBrowserFragment productPhoto;
    /**
     * Option text from the dialog, with "/" between values as onConfirm expects. It is null for
     * products priced without options.
     */
    private String selectedOptions;
    private ProductSku selectedSku = null;

    private TextView salonName;
    private RatingBarView ratingBar;
    private TextView commentNum;
    private TextView salonDiscount;
    private TextView address;
    private TextView distance;
    private View selecteProject;
    private TextView selectedProject;
    private BarberList barberList;
    private ServerTask serverTask;
    /**
     * Index of the next service tag still to be placed. initTagLine advances it, and initServerTag
     * keeps adding rows until it reaches the tag count.
     */
    private int  showFromNum=0;
    /**
     * If no sku is chosen yet, this opens the dialog instead. Because clickSubmit is now set,
     * onConfirm forwards the choice as soon as the user confirms.
     */
    public void submitCheck() {
        clickSubmit = true;
        if (selectSku) {
            cBack.callOther(0, selectedSku, selectedOptions);
        } else {
            showDialog();
        }
    }

    @Override
    protected
    int getContentView() {
        return R.layout.project_detail1_fragment;
    }

    @Override
    protected
    void initData(int what, Object... params) {
        // params[0] must be a ProjectDetail, and pd.product must be non-null, because the check
        // below and initServerTag read it directly.
        pd = (ProjectDetail) params[0];
        updateProduct();
        updateSalon();
        // A value of 1, or a missing salon, hides the stylist area and skips the stylist request entirely.
        if(pd.product.is_hidden_auth_stylist == 1 || pd.salon == null){
            findViewById(R.id.salon_barber_area).setVisibility(View.GONE);
        }else {
            requestSalonBarber(1);
        }
        initServerTag();
    }

    @Override
    protected
    void initView() {
        productPhoto = (MultiImageBrowserFragment) fragmentManager.findFragmentById(R.id.product_photo);
        productName = (TextView) findViewById(R.id.product_name);
        OrginalPrice = (TextView) findViewById(R.id.original_price);
        // ORs in the strike-through flag so the existing paint flags are kept; the original price
        // shows crossed out.
        OrginalPrice.getPaint().setFlags(OrginalPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        discountPrice = (TextView) findViewById(R.id.discountPriceNum);
        selecteProject = findViewById(R.id.select_project_lay);
        selectedProject = (TextView) findViewById(R.id.project_details);
        salonNameArea = (RelativeLayout) findViewById(R.id.salon_name_layoue);
        salonName = (TextView) findViewById(R.id.shop);
        ratingBar = (RatingBarView) findViewById(R.id.rating);
        commentNum = (TextView) findViewById(R.id.comment_num);
        salonDiscount = (TextView) findViewById(R.id.salon_discount);
        location = (RelativeLayout) findViewById(R.id.location_layout);
        address = (TextView) findViewById(R.id.address);
        distance = (TextView) findViewById(R.id.distance);
        barberLinear = (LinearLayout) findViewById(R.id.barberLinear);
        serverTagArea = (LinearLayout) findViewById(R.id.server_tag);
        // Results of this task come back to this fragment's onServerSuccess and onServerError.
        serverTask = new ServerTask(activity, this);
        selecteProject.setOnClickListener(this);
        salonNameArea.setOnClickListener(this);
        location.setOnClickListener(this);
    }

    /**
     * Does nothing without a salon or with empty coordinates. The full address is province, city,
     * area and street joined with no separator.
     */
    private void goSalonLocate() {
        if (pd.salon == null || TextUtils.isEmpty(pd.salon.latitude)
                || TextUtils.isEmpty(pd.salon.longitude)) {
            return;
        }
        String fullAddress = pd.salon.province + pd.salon.city + pd.salon.area + pd.salon.address;
        SalonLocate.startMe(activity, pd.salon.name, fullAddress, pd.salon.latitude,
                pd.salon.longitude);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.select_project_lay:
                showDialog();
                break;
            case R.id.salon_name_layoue:
                if (pd.salon != null) {
                    WorkshopPageActivity.startActivity(activity, pd.salon.ids, 1);
                }
                break;
            case R.id.location_layout:
                goSalonLocate();
                break;

        }

    }

    /**
     * The dialog is built lazily on first use, and the same instance is shown again on later
     * openings.
     */
    private void showDialog() {
        if (dialog == null) {
            dialog = new ProjectSelectDialog(activity, pd.product, this);
        }
        dialog.showDialog();
    }

    /**
     * Asks for one page of ten stylists for this salon and product. The reply is matched to
     * onServerSuccess by request id 204, and "product" is passed as the tag.
     */
    private void requestSalonBarber(int pageNumber) {
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("pageSize", 10);
        map.put("pageNumber", pageNumber);
        map.put("salonId", pd.salon.ids);
        map.put("productId",pd.product.ids);
        serverTask.asyncJson("getPageAuthStylistBySalonIdOnProduct", map, 204,
                "product");
    }

    /**
     * Adds one resident_barber_layout row per stylist to barberLinear. With three or fewer
     * stylists the whole stylist area is hidden, but the rows are still added to it.
     */
    private void initAuthStylist(BarberList barberList) {

        if(barberList.list.size() <= 3){
            findViewById(R.id.salon_barber_area).setVisibility(View.GONE);
        }
        for (int i = 0; i < barberList.list.size(); i++) {
            BarberInfo info = barberList.list.get(i);
            View view = LayoutInflater.from(activity).inflate(R.layout.resident_barber_layout,
                    null);
            ImageView photo = (ImageView) view.findViewById(R.id.resident_barber_photo);
            TextView praise = (TextView) view.findViewById(R.id.work_area_praise_num);
            TextView name = (TextView) view.findViewById(R.id.barber_name);
            TextView status = (TextView) view.findViewById(R.id.barber_status);
            ImageLoadUtil.setImage(photo, info.photo, Constants.photo, R.drawable.barber_bg_gray);
            // Appending "" turns the numeric praise count into text.
            praise.setText(info.weekPraise + "");
            name.setText(info.nickname);
            // Prefers rank_name and falls back to rank when it is null.
            if(info.rank_name != null) {
                status.setText(info.rank_name);
            }else {
                status.setText(info.rank);
            }
            // The click handler reads the account id back from this tag to open that stylist's
            // page.
            view.setTag(info.accountId);
            barberLinear.addView(view);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    BarberPageActivity.startActivity(activity, v.getTag().toString());
                }
            });
        }

    }

    private void updateProduct() {
        if (pd.product != null) {
            productName.setText(pd.product.product_name);
            // Guarantees the photo browser gets at least one entry. A null or empty list gets a
            // single map whose "path" is the product photo, or "default" when that photo is empty.
            if(pd.product.product_head_photo_list == null){
                pd.product.product_head_photo_list = new ArrayList<Map<String,String>>(1);
            }
            if(pd.product.product_head_photo_list.size() < 1){
                Map<String,String> pic = new HashMap<String, String>();
                pic.put("path",!TextUtils.isEmpty(pd.product.photo) ? pd.product.photo:"default");
                pd.product.product_head_photo_list.add(pic);
            }

            productPhoto.bindData(0, pd.product.product_head_photo_list);

            if(pd.product.sku != null){
                // The first two entries are shown joined by "~"; for example, 88 and 168 give
                // "88~168". The original range below is built the same way, with the currency sign
                // in front.
                List ranges = Utility.getInstance().getMinAndMaxPrice(pd.product.sku);
                String discountPriceNum =ranges.get(0) + "~" + ranges.get(1);
                discountPrice.setText(discountPriceNum);

                List orginalRanges = Utility.getInstance().getMinAndMaxOriginalPrice(pd.product.sku);
                String priceNum = getResources().getString(R.string.rmb_sign) + orginalRanges.get(0) + "~" + orginalRanges.get(1);
                OrginalPrice.setText(priceNum);
                OrginalPrice.setVisibility(View.VISIBLE);

                // The prompt is the please_select text followed by the option names joined with
                // "、"; for example, options Length and Color give the prompt plus "Length、Color".
                StringBuilder builder = new StringBuilder(getString(R.string.please_select));
                if (pd.product.option != null) {
                    for (int i = 0; i < pd.product.option.size(); i++) {
                        ProductOption option = pd.product.option.get(i);
                        if (i > 0) {
                            builder.append("、");
                        }
                        builder.append(option.option_name);
                    }
                }
                selectedProject.setText(builder.toString());

            }



            // Runs after the sku block, so for fixed-price products it overwrites the range texts
            // with shop_price and market_price. It hides the option row and spacer and builds a
            // placeholder sku (ids 0, price shop_price), so submitCheck forwards it without
            // opening the dialog.
            if (pd.product.price_by_option == 0) {
                selecteProject.setVisibility(View.GONE);
                findViewById(R.id.space).setVisibility(View.GONE);
                discountPrice.setText(pd.product.shop_price + "");
                OrginalPrice.setText(getString(R.string.rmb_sign) + pd.product.market_price);
                OrginalPrice.setVisibility(View.VISIBLE);
                selectedSku = new ProductSku();
                selectedSku.ids = 0;
                selectedSku.price = pd.product.shop_price;
                selectedOptions = null;
                selectSku = true;
            }
        }

    }

    private void updateSalon() {

        if (pd.salon != null) {
            salonName.setText(pd.salon.name);
            ratingBar.setRating((float)pd.salon.rank_score);
            address.setText(Utility.getInstance().getAddress(activity, "", "", pd.salon.area, pd.salon.address));
            // Unlike goSalonLocate, this calls equals directly, so latitude and longitude must be
            // non-null strings here.
            if (pd.salon.latitude.equals("") || pd.salon.longitude.equals("")) {
                distance.setVisibility(View.GONE);
            } else {
                // A distance of 0 shows empty text; any other value is formatted by
                // getDisplayDistance.
                String disString = pd.salon.distance == 0 ? "" : Utility.getDisplayDistance(pd.salon.distance);
                distance.setText(disString);
            }
            commentNum.setText(pd.salon.comment_num + getResources().getString(R.string.number_of_comments));
            // member_discount is multiplied by 10 before formatting; for example, 0.85 becomes
            // "8.5".
            salonDiscount.setText(String.format(getString(R.string.pay_success_discount_info), String.valueOf(pd.salon.member_discount * 10.0)));
        }
    }

    /**
     * Called by the dialog on confirm. "/" in the option text becomes "、", so "Long/Red" shows as
     * "Long、Red", and the prompt turns grey to mark a made choice. The selection is forwarded only
     * if submit was pressed earlier.
     */
    @Override
    public void onConfirm(String selectedOptions, ProductSku selectedSku) {
        selectSku = true;
        this.selectedOptions = selectedOptions;
        this.selectedSku = selectedSku;
        discountPrice.setText(selectedSku.price + "");
        OrginalPrice.setText(getResources().getString(R.string.rmb_sign) + selectedSku.original_price);
        OrginalPrice.setVisibility(View.VISIBLE);
        selectedProject.setText(selectedOptions.replace("/", "、"));
        selectedProject.setTextColor(res.getColor(R.color.c_999999));
        if (clickSubmit) {
            cBack.callOther(0, this.selectedSku, this.selectedOptions);
        }
    }

    /**
     * Only request id 204 is handled; the JSON is parsed into a BarberList and rendered. Any other
     * id is ignored.
     */
    @Override
    public void onServerSuccess(int reqId, String result, long requestTime, Object tag)
            throws Exception {
        Gson gson = new Gson();
        switch (reqId) {
            case 204: {
                barberList = gson.fromJson(result, BarberList.class);
                initAuthStylist(barberList);
            }
            break;
        }
    }

    /**
     * Failures are ignored, so the stylist area keeps whatever it already shows.
     */
    @Override
    public void onServerError(int reqId, long requestTime, Object tag) {

    }

    /**
     * A null tag list leaves the area untouched. With no tags and no coupon, the area is hidden.
     * coupon_amount must be non-null, since equals is called on it. When a coupon exists, the
     * first row starts with the coupon text.
     */
    private void initServerTag(){
        ArrayList<ProductServiceTag> tagList = pd.product.product_service_tag;
        if(tagList != null){
            if(tagList.size() == 0 && pd.product.coupon_amount.equals("")){
                serverTagArea.setVisibility(View.GONE);
            }else {
                LinearLayout line = null;
                if(!pd.product.coupon_amount.equals("")){
                     line = initTagLine(tagList, 11, 11, true);
                    int  count = line.getChildCount();
                    if(count > 0){
                        System.out.println(count);
                    }
                }else {
                     line = initTagLine(tagList, 11, 11, false);
                }

                serverTagArea.addView(line);
                serverTagArea.setVisibility(View.VISIBLE);
                // A row that starts with the coupon can come back with no tag in it if the first
                // tag doesn't fit beside the coupon. Later rows start empty, and initTagLine
                // always keeps their first tag, so showFromNum advances each pass and the loop
                // ends.
                while(showFromNum < tagList.size()){
                    line = initTagLine(tagList, 11, 11, false);
                    serverTagArea.addView(line);
                }

            }




        }
    }

    /**
     * Fills one row, starting at showFromNum, with the tags that fit. The first tag that pushes
     * the row past maxTagWidth is removed and starts the next row, unless it is alone in the row.
     */
    private LinearLayout initTagLine(List<ProductServiceTag> tags, int left, int right,boolean isAttachCoupon){
        WindowManager manager = (WindowManager) activity.getBaseContext().getSystemService(Context.WINDOW_SERVICE);
        int width = manager.getDefaultDisplay().getWidth();
        // Keeps left plus right units out of a 320-unit screen width; for example, 1080 px with 11
        // and 11 gives 1080 * 298 / 320 = 1005.
        int maxTagWidth = width * (320 - left - right) / 320;
        LinearLayout tagLine = (LinearLayout) LayoutInflater.from(activity).inflate(R.layout.server_tag_line, null);

        // The coupon view is added first, so its width counts against the row limit.
        if(isAttachCoupon){
            LinearLayout tagView = (LinearLayout) LayoutInflater.from(activity).inflate(R.layout.tag_textview, null);
            TextView txt = (TextView) tagView.findViewById(R.id.tvTag);
            txt.setText("您有" + pd.product.coupon_amount +"元代金券可用");
            tagLine.addView(tagView);
            tagView.findViewById(R.id.right_space).setVisibility(View.VISIBLE);

        }
        for (int i = showFromNum; i < tags.size(); i++) {

            LinearLayout tagView = (LinearLayout) LayoutInflater.from(activity).inflate(R.layout.tag_textview, null);
            TextView txt = (TextView) tagView.findViewById(R.id.tvTag);
            txt.setText(tags.get(i).tag_name);
            tagLine.addView(tagView);
            // Measuring with UNSPECIFIED gives the row's natural width, including the tag just
            // added.
            tagLine.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0,
                    View.MeasureSpec.UNSPECIFIED));
            int measureWidth = tagLine.getMeasuredWidth();
            tagView.findViewById(R.id.right_space).setVisibility(View.VISIBLE);
            if (measureWidth > maxTagWidth && tagLine.getChildCount() > 1) {
                tagLine.removeView(tagView);
                showFromNum = i;
                break;
            }else if(i == tags.size() -1){
                showFromNum = tags.size();
            }
        }
        return tagLine;


    }




}
