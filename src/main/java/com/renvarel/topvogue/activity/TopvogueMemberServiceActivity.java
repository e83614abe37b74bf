/*
 * Shows a paged list of salons that can be filtered by category, area and sort order, with a
 * banner and a category list above it. The area and sort headers each open a drop-down list over a
 * mask; picking a row, or picking a category in the category adapter, stores the filter and asks
 * for page 1 again. Every request goes through the shared ServerTask under request code 39 and
 * carries an increasing sequence number, so only the reply to the latest request is applied.
 * updatePage turns the JSON into the list, banner and (while isReload is set) category rows. When
 * the scroll view reaches the bottom and isMore is set, the next page is requested.
 */
package com.renvarel.topvogue.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.renvarel.common.util.AnimFlipHorizontal;
import com.renvarel.common.util.Constants;
import com.renvarel.common.util.ServerTask;
import com.renvarel.common.util.UmAnalystUtils;
import com.renvarel.common.util.Utility;
import com.renvarel.topvogue.extend.lbs.LbsUtils;
import com.renvarel.topvogue.R;
import com.renvarel.topvogue.adapter.AreaSelectAdapter;
import com.renvarel.topvogue.adapter.BannerMainTabAdapter;
import com.renvarel.topvogue.adapter.ItemSalonTopvogueMemberServiceAdapter;
import com.renvarel.topvogue.adapter.MemberServiceCategoryAdapter;
import com.renvarel.topvogue.adapter.SingleSelectorAdapter;
import com.renvarel.topvogue.model.LbsInfo;
import com.renvarel.topvogue.model.MemberServiceAreaPageData;
import com.renvarel.topvogue.model.Region;
import com.renvarel.topvogue.model.SearchSalonPage;
import com.renvarel.topvogue.view.list.ListViewHelper;
import com.renvarel.topvogue.view.scroll.ScrollViewHelper;
import com.renvarel.topvogue.view.scroll.ScrollViewListenerAdapter;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;

public class TopvogueMemberServiceActivity extends BaseActivity implements
        ServerTask.ServerCallBack, MemberServiceCategoryAdapter.Delegate, View.OnClickListener {

    /**
     * Adapter
     */
    //标签adapter
    private MemberServiceCategoryAdapter categoryAdapter = null;
    //店铺adapter
    private ListViewHelper salonAdapter = null;

    /**
     * Condition
     */
    //选中地区ID
    private int selectedAreaId = 0;
    //选中排序ID
    private int selectedSortType = 0;
    //选中的类别ID
    private int selectedCategoryId = 0;
    /**
     * 遮罩
     */
    private View mask = null;

    /**
     * Dialog的Sign
     */
    private final int AreaListView_SHOWING = 1;
    /**
     * With AreaListView_SHOWING above, these values tell dismissEverythingOnTheMask which
     * drop-down to animate shut; OtherState hides both lists at once with no animation.
     */
    private final int SortListView_SHOWING = 2;
    private final int OtherState = 0;

    /** Data */
    private int categroy_id = -1;
    /**
     * Set from the last reply as pageNumber < totalPage, and checked by the scroll-to-bottom
     * listener before it loads another page.
     */
    private boolean isMore = false;
    /**
     * Page number the server last returned; the next-page request uses this plus one.
     */
    private int pageNumber = 1;
    /**
     * While true, the next successful reply rebuilds the category list; it is set at the end of
     * onCreate and in onNewIntent.
     */
    private boolean isReload = false;
    /**
     * Raised by one for each request and sent with it; onServerSuccess applies a reply only when
     * its time equals the current value. Example: page 1 goes out as 1001, the user picks an area
     * so 1002 goes out, and the late 1001 reply is ignored.
     */
    private int sequence = 1000;
    /**
     * Records whether the last request was for page 1, so onServerError clears the list only in
     * that case.
     */
    private boolean isFirstPage = false;

    /** View */
    private View photoBtnLayout;
    private View meBtnLayout;
    private View homeBtnLayout;
    private View hairBtnLayout;

    private View areaScreenedView;
    private View defaultSortView;
    private com.renvarel.topvogue.view.list.ListView salonListView;

    private ListView areaListView;
    private ListView sortListView;
    private LinearLayout bannerLayout;
    private ListView categoryListView;
    private View moreButton;
    private TextView myInfCount;

    // 网络请求
    private ServerTask task = new ServerTask(this, this);

    /** 展开收缩的箭头 */
    private ImageView arrow;
    /** 点击展开,缩回按钮 */
    private View showAllCategory;
    /** 经过包装后的动画 */
    private AnimFlipHorizontal animArrow;

    /**
     * No CATEGORY_ID extra is added, so onCreate reads -1 and no category is preselected.
     */
    public static void startActivity(Activity activity) {

        Intent intent = new Intent(activity, TopvogueMemberServiceActivity.class);
        startActivityWithAnim(activity, intent);
    }

    /**
     * The id becomes both the active category filter and the default row of the category adapter.
     */
    public static void startActivity(Activity activity, int categoryId) {
        Intent intent = new Intent(activity, TopvogueMemberServiceActivity.class);
        intent.putExtra("CATEGORY_ID", categoryId);
        startActivityWithAnim(activity, intent);
    }


    /**
     * 初始化视图
     */
    private void initViews() {
        arrow = (ImageView) findViewById(R.id.arrow);
        animArrow = new AnimFlipHorizontal(this);

        /** 点击观看更多分类 */
        showAllCategory = findViewById(R.id.show_all_category_btn);
        showAllCategory.setOnClickListener(this);

        photoBtnLayout = findViewById(R.id.photo_btn_layout);
        meBtnLayout = findViewById(R.id.me_btn_layout);
        homeBtnLayout = findViewById(R.id.home_btn_layout);
        hairBtnLayout = findViewById(R.id.hair_btn_layout);
        // Highlights this screen's own button in the bottom menu.
        hairBtnLayout.findViewById(R.id.hair_btn).setBackgroundResource(R.drawable.index_menu_service_on);
        myInfCount = (TextView) findViewById(R.id.myInf_count);

        photoBtnLayout.setOnClickListener(this);
        meBtnLayout.setOnClickListener(this);
        homeBtnLayout.setOnClickListener(this);

        // 区域筛选、智能排序选择区域控件
        areaScreenedView = findViewById(R.id.area_screened_layout);
        defaultSortView = findViewById(R.id.default_recommended_layout);
        salonListView = (com.renvarel.topvogue.view.list.ListView) findViewById(R.id.salon_list);

        // 区域和排序的数据
        areaListView = (ListView) findViewById(R.id.area_selector_list);
        sortListView = (ListView) findViewById(R.id.sort_selector_list);
        bannerLayout = (LinearLayout) findViewById(R.id.banner_layout);

        categoryListView = (ListView) findViewById(R.id.category_list);
        moreButton = findViewById(R.id.more_button);
        // Both drop-downs start hidden; the header click handlers treat their visibility as the
        // open or closed state.
        areaListView.setVisibility(View.GONE);
        sortListView.setVisibility(View.GONE);

        // 遮罩
        mask = findViewById(R.id.content_mask);

        // A tap outside the lists closes whichever one is open, without animation.
        mask.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dismissEverythingOnTheMask(OtherState);
            }
        });

        setText(areaScreenedView, getResources().getString(R.string.closed_area));

        // 区域控件的事件监听
        areaScreenedView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // 如果区域下拉列表已经显示则将其隐藏.
                if (areaListView.getVisibility() == View.VISIBLE) {
                    // The area list is already open, so this tap closes it with the scale-down
                    // animation.
                    dismissEverythingOnTheMask(AreaListView_SHOWING);
                    setState(v, false);
                } else {

                    UmAnalystUtils.onEvent(TopvogueMemberServiceActivity.this,
                            "servicezone_area_select");
                    // Opening one list hides the other, so at most one drop-down is visible at a
                    // time.
                    areaListView.setVisibility(View.VISIBLE);
                    sortListView.setVisibility(View.GONE);

                    // The adapter is rebuilt on each opening for the current city id from
                    // LbsUtils.
                    areaListView.setAdapter(new AreaSelectAdapter(TopvogueMemberServiceActivity.this,LbsUtils.getLbsInfo().cityId));

                    // 弹出动画
                    AnimationSet animationSet = new AnimationSet(false);
                    // Scales y from 0 to 1 over 180 ms with the default top-left pivot, so the
                    // list grows down from its top edge.
                    Animation scaleAnim = new ScaleAnimation(1f, 1f, 0f, 1f);
                    scaleAnim.setDuration(180);
                    animationSet.addAnimation(scaleAnim);
                    areaListView.startAnimation(animationSet);

                    // 计算高度并显示遮罩
                    int totalHeight = Utility.getInstance().fixListViewHeight(areaListView);
                    // The measured list height is passed on so the mask is at least as tall as the
                    // list.
                    showMask(totalHeight);

                    // 显示区域选择的时候,重置排序选择的状态.
                    setState(v, true);
                    setState(defaultSortView, false);

                    // 区域列表项的点击监听
                    areaListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                        @Override
                        public void onItemClick(AdapterView<?> parent, View view,
                                                int position, long id) {

                            // Each row view is tagged with a Region: its mId becomes the area
                            // filter and its mName the header text, and the list then closes and
                            // page 1 is requested.
                            selectedAreaId = ((Region) view.getTag()).mId;
                            setText(areaScreenedView, ((Region) view.getTag()).mName);
                            dismissEverythingOnTheMask(OtherState);
                            requestSalon();
                        }
                    });
                }
            }
        });

        // 排序控件的事件监听
        defaultSortView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // 如果排序下拉列表已经显示则将其隐藏.
                if (sortListView.getVisibility() == View.VISIBLE) {
                    dismissEverythingOnTheMask(SortListView_SHOWING);
                    setState(v, false);
                } else {

                    UmAnalystUtils.onEvent(TopvogueMemberServiceActivity.this,
                            "servicezone_sort_filter");
                    sortListView.setVisibility(View.VISIBLE);
                    areaListView.setVisibility(View.GONE);

                    SingleSelectorAdapter adapter = new SingleSelectorAdapter(
                            TopvogueMemberServiceActivity.this);
                    // Sort options come from Utility rather than from the server.
                    adapter.setContentList(Utility.getInstance().getSortOptionList(
                            TopvogueMemberServiceActivity.this));
                    sortListView.setAdapter(adapter);

                    // 弹出动画
                    AnimationSet animationSet = new AnimationSet(false);
                    Animation scaleAnim = new ScaleAnimation(1f, 1f, 0f, 1f);
                    scaleAnim.setDuration(180);
                    animationSet.addAnimation(scaleAnim);
                    sortListView.startAnimation(animationSet);

                    // 计算高度并显示遮罩
                    int totalHeight = Utility.getInstance()
                            .fixListViewHeight(sortListView);
                    showMask(totalHeight);

                    // 显示排序选择的时候,重置区域选择的状态.
                    setState(v, true);
                    setState(areaScreenedView, false);

                    // 排序列表项的点击监听
                    sortListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                        @Override
                        public void onItemClick(AdapterView<?> parent, View view,
                                                int position, long id) {
                            // Sort rows are also tagged with a Region; its mId is sent as sortid.
                            selectedSortType = ((Region) view.getTag()).mId;
                            dismissEverythingOnTheMask(OtherState);
                            setText(defaultSortView, ((Region) view.getTag()).mName);
                            requestSalon();
                        }
                    });
                }
            }
        });
    }


    /**
     *
     * ##动态修正Mask的大小
     *
     * @param maskedContentHeight
     */
    private void fixMaskHeight(int maskedContentHeight) {
        // measure(0, 0) uses UNSPECIFIED for both dimensions, which gives the content's natural
        // height. The mask then takes the larger of the two heights: content 1200 and a requested
        // 1920 gives 1920.
        View maskContentView = findViewById(R.id.masked_content_layout);
        maskContentView.measure(0, 0);

        ViewGroup.LayoutParams params = mask.getLayoutParams();
        params.height = Math.max(maskContentView.getMeasuredHeight(), maskedContentHeight);
        mask.setLayoutParams(params);

        mask.measure(0, 0);

        System.out.println("####width=" + mask.getMeasuredWidth() + ",height"
                + mask.getMeasuredHeight());
    }

    /**
     * 查询当前页商品列表
     */
    private void requestSalon() {
        // isMore is cleared so that a bottom scroll during the reload cannot ask for page 2 under
        // the old filter; the reply sets it again.
        UmAnalystUtils.onEvent(TopvogueMemberServiceActivity.this, "servicezone_select_category");
        isMore = false;
        requestSalon(1);
    }

    private void requestSalon(int pageNumber) {
        // Read later by onServerError to decide whether to empty the list.
        isFirstPage = pageNumber == 1;

        HashMap<String, Object> params = new HashMap<String, Object>();
        LbsInfo locInfo = LbsUtils.getLbsInfo();
        // Location comes from LbsUtils on every call, and the three stored filters are sent with
        // it.
        params.put("cityid", locInfo.cityId);
        params.put("longitude", locInfo.longitude);
        params.put("latitude", locInfo.latitude);
        params.put("cateid", selectedCategoryId);
        params.put("areaid", selectedAreaId);
        params.put("sortid", selectedSortType);
        params.put("pageNumber", pageNumber);

        // 序号用于丢弃过期请求的结果
        sequence++;
        // Code 39 routes the reply through onServerSuccess or onServerError; the sequence value
        // comes back there as the time argument.
        task.asyncJson("getHomePage", params, 39, "product",
                false, sequence);
    }

    @Override
    public void onServerSuccess(int requestCode, String result,
                                long time, Object data) {
        switch (requestCode) {
            case 39:
                // Replies to anything but the latest request are dropped.
                if (sequence == time)
                    updatePage(result);
                break;
            default:
                break;
        }
    }

    /**
     * 更新当前页显示
     *
     * @param result
     */
    private void updatePage(String result) {

        try {
            // Hides the loading view that the scroll-to-bottom listener shows.
            moreButton.setVisibility(View.GONE);
            MemberServiceAreaPageData data = new Gson().fromJson(result,
                    MemberServiceAreaPageData.class);
            SearchSalonPage salon = data.salon;
            // For example, pageNumber 2 of totalPage 3 sets isMore; page 3 of 3 clears it.
            isMore = salon.pageNumber < salon.totalPage;
            pageNumber = salon.pageNumber;

            // The true flag is passed for page 1 and for an empty result; false is passed only for
            // later pages, which are added after the rows already shown.
            if (salon.totalRow == 0) {
                // 商品为空
                salonAdapter.appendDataList(new ArrayList<>(), true);
            } else {
                // 商品显示
                if (salon.pageNumber == 1)
                    salonAdapter.appendDataList(salon.list, true);
                else
                    salonAdapter.appendDataList(salon.list, false);
            }
            salonAdapter.notifyDataSetChanged();

            // Banner 显示
            if (data.banner != null && data.banner.size() > 0) {
                bannerLayout.setVisibility(View.VISIBLE);

                new BannerMainTabAdapter(this, bannerLayout, true).loadBanner(data.banner);

            } else {
                bannerLayout.setVisibility(View.GONE);
            }

            // 标签显示
            if (isReload) {
                if (data.categories != null && data.categories.size() > 0) {
                    // isReload is cleared only once categories arrive, so a reply with no
                    // categories leaves it set and the next reply tries again.
                    isReload = false;
                    categoryListView.setVisibility(View.VISIBLE);
                    if (categoryAdapter == null) {
                        categoryAdapter = new MemberServiceCategoryAdapter(
                                this, this);
                    }
                    // A category passed by intent becomes the adapter's default row.
                    if (categroy_id != -1)
                        categoryAdapter.setDefaultCategoryID(categroy_id);
                    categoryAdapter.setDataList(data.categories);
                    categoryListView.setAdapter(categoryAdapter);

                    int count = categoryAdapter.getCount();
                    // The list starts collapsed to the height of two rows, and the expand button
                    // appears only when there are more than two categories.
                    Utility.setListViewTwoItemHeightBasedOnChildren(categoryListView);
                    if(count>2){

                        showAllCategory.setVisibility(View.VISIBLE);
                    }
                } else {
                    categoryListView.setVisibility(View.GONE);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onServerError(int requestCode, long time, Object data) {
        switch (requestCode) {
            case 39:
                // On failure the loading view is hidden. pageNumber and isMore stay as they were,
                // so the next bottom scroll retries the same page.
                moreButton.setVisibility(View.GONE);
                // Only a failed first page empties the list; rows from earlier pages stay.
                if (isFirstPage) {
                    salonAdapter.appendDataList(new ArrayList<>(),
                            true);
                    salonAdapter.notifyDataSetChanged();
                }
                break;
            default:
                break;

        }
    }

    /**
     * 显示遮罩.
     *
     * @param listViewHeight
     */
    private void showMask(int listViewHeight) {
        // 重新设置遮罩的高度.
        fixMaskHeight(Math.max(listViewHeight, getWindowManager().getDefaultDisplay().getHeight()));

        // 遮罩层弹出动画
        showBottomMask(0.6f);
        // fixMaskHeight is given at least the display height, so the mask covers the whole screen
        // even when the list is short.
        mask.setVisibility(View.VISIBLE);
    }

    /**
     * 移除遮罩.
     */
    private void hideMask() {
        dismissBottomMask();
        mask.setVisibility(View.GONE);
    }

    /**
     * 设置状态
     *
     * @param targetView
     * @param isShowing
     */
    private void setState(View targetView, boolean isShowing) {
        // Each header holds a title and an image child: the open state uses the selected color and
        // selected arrow, the closed state the grey ones.
        TextView title = (TextView) targetView.findViewById(R.id.title);
        ImageView arrow = (ImageView) targetView.findViewById(R.id.image);
        if (isShowing) {
            title.setTextColor(getResources().getColor(R.color.c_ec6196));
            arrow.setBackgroundResource(R.drawable.service_area_arrow_down_selected);
        } else {
            title.setTextColor(getResources().getColor(R.color.c_999999));
            arrow.setBackgroundResource(R.drawable.service_area_arrow_down);
        }
    }

    /**
     * 设置文本
     */
    private void setText(View targetView, String text) {
        TextView title = (TextView) targetView.findViewById(R.id.title);
        title.setText(text);
    }

    /**
     * 消失遮罩上的东西.
     *
     * @param state
     */
    private void dismissEverythingOnTheMask(int state) {
        // The mask goes away at once, while the list itself may still be animating shut.
        hideMask();
        Animation scaleDownAnim = new ScaleAnimation(1f, 1f, 1f, 0f);
        // 收起动画
        AnimationSet animationSet = new AnimationSet(false);
        scaleDownAnim.setDuration(180);
        animationSet.addAnimation(scaleDownAnim);
        // Both lists are hidden when the animation ends; without this, the view would return to
        // full size after the scale-down, because no fill-after is set.
        scaleDownAnim.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                areaListView.setVisibility(View.GONE);
                sortListView.setVisibility(View.GONE);
            }
        });

        // Only the named list animates shut; any other state hides both lists at once.
        if (state == AreaListView_SHOWING) {
            areaListView.startAnimation(animationSet);
        } else if (state == SortListView_SHOWING) {
            sortListView.startAnimation(animationSet);
        } else {
            areaListView.setVisibility(View.GONE);
            sortListView.setVisibility(View.GONE);
        }
        // Both headers are reset to the closed look whichever list was open.
        setState(areaScreenedView, false);
        setState(defaultSortView, false);
    }

    /**
     * 选择分类
     */
    @Override
    public void onButtonClicked(int category_id) {
        // The area and sort choices are kept; only the category changes before page 1 is
        // requested.
        selectedCategoryId = category_id;
        requestSalon();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A new CATEGORY_ID becomes the active filter and feeds categroy_id for the default
        // category when the list is rebuilt.
        isReload = true;
        categroy_id = intent.getIntExtra("CATEGORY_ID", -1);
        if (categroy_id != -1)
            selectedCategoryId = categroy_id;
        // Because isReload is set, the reply to this request rebuilds the category list with the
        // new default.
        requestSalon();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // With no account the unread badge is hidden; otherwise it shows only for a positive
        // unread count.
        if (Constants.currentAccount == null){
            myInfCount.setVisibility(View.GONE);
        }else{
            if(Constants.homePageInfo.getUnreadSum() > 0){
                myInfCount.setVisibility(View.VISIBLE);
                myInfCount.setText(""+Constants.homePageInfo.getUnreadSum());
            }else{
                myInfCount.setVisibility(View.GONE);
            }
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back opens the root screen at tab 0 instead of finishing, and returning true consumes
        // the key.
        if (keyCode == KeyEvent.KEYCODE_BACK) { // 是否返回键
            RootActivity.startActivity(this, 0);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void toBarberList() {
        // This screen finishes before the barber list starts, so it is not left behind that
        // screen.
        finishWithOutAnim();
        Intent intent = new Intent(this, BarberListActivity.class);
        startActivityWithAnim(intent);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.show_all_category_btn:// 显示更多分类
                // The arrow's tag under final_arrow_key, read as a boolean string, chooses between
                // the full height and two rows.
                animArrow.start(arrow);
                if (Boolean.valueOf(arrow.getTag(R.id.final_arrow_key).toString())) {
                    Utility.setListViewHeightBasedOnChildren(categoryListView);
                } else {
                    Utility.setListViewTwoItemHeightBasedOnChildren(categoryListView);
                }
                break;
            case R.id.home_btn_layout:// 首页
                RootActivity.startActivity(this, 0);
                break;
            case R.id.photo_btn_layout: // 发型
                toBarberList();
                break;
            case R.id.me_btn_layout: // 我
                // The "me" button opens the root screen at tab 3.
                RootActivity.startActivity(this, 3);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.hideLeftBtn();
        super.setActivityTitle(R.string.topvogue_member_service_area);
        super.setActivityRightBarOrderButton();
        // The content view must be set before initViews, because initViews looks up every view by
        // id.
        super.setActivityContentView(R.layout.activity_topvogue_member_service);

        // 初始化视图
        initViews();

        // 初始化
        salonAdapter = new ListViewHelper(this, salonListView,
                R.layout.item_salon_topvogue_member_service,
                new ItemSalonTopvogueMemberServiceAdapter());

        // The launching intent's category, if any, is preselected before the first request.
        categroy_id = getIntent().getIntExtra("CATEGORY_ID", -1);
        if(categroy_id!=-1)
            selectedCategoryId = categroy_id;
        requestSalon();
        new ScrollViewHelper(
                (ScrollView) findViewById(R.id.scrollview),
                new ScrollViewListenerAdapter() {
                    @Override
                    public void scrolledOnBottom(ScrollViewHelper helper,
                                                 int scrollStatus) {
                        // The loading view shows and the page after the last one received is
                        // requested.
                        if (isMore) {
                            moreButton.setVisibility(View.VISIBLE);
                            requestSalon(pageNumber + 1);
                        }
                    }

                    @Override
                    public void scrolling(ScrollViewHelper helper,
                                          int scrollStatus, int dx, int dy) {
                    }
                });
        // Set after the first request is issued; the category list is rebuilt from the first
        // successful reply that carries categories.
        isReload = true;
    }

}
