/*
 * Lists a salon's customers page by page, filtered by a customer group and ordered by one of two
 * sort options picked from drop-down lists. onCreate wires the views and listeners and asks for
 * the group list, and each onResume rebuilds the list helper and requests page 1. Both server
 * replies come back through onServerSuccess, told apart by request type: 180 fills the group
 * drop-down and 179 feeds loadCustomers. The fields customerGroupTagId, isDefault and pageNumber
 * hold the current filter, order and last loaded page, and every refresh, load-more and menu pick
 * reads them to build the next request.
 */
package com.renvarel.topvogue.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvarel.common.util.Constants;
import com.renvarel.common.util.ServerTask;
import com.renvarel.common.util.ToastUtil;
import com.renvarel.topvogue.R;
import com.renvarel.topvogue.adapter.ItemClientListViewItemBuilder;
import com.renvarel.topvogue.adapter.SelectOptionsAdapter;
import com.renvarel.topvogue.entity.response.BasePageData;
import com.renvarel.topvogue.model.Consumer;
import com.renvarel.topvogue.model.GroupTag;
import com.renvarel.topvogue.model.GroupTags;
import com.renvarel.topvogue.view.ConsumerPageInfo;
import com.renvarel.topvogue.view.list.ListView;
import com.renvarel.topvogue.view.list.ListViewHelper;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Acts as its own server callback, as the row-action callback for customer rows and as the click
 * listener for the title bar.
 */
public class CustomerManageActivity extends BaseActivity implements ServerTask.ServerCallBack,
        ItemClientListViewItemBuilder.CustomerManageCallBack, View.OnClickListener {
    private ServerTask serverTask = new ServerTask(this, this);
    private ListViewHelper listViewHelper;
    private ListView clientsListView;
    private android.widget.ListView leftListView;
    private android.widget.ListView rightListView;
    private LinearLayout totalConsumerNumLay;
    private TextView clientNum;
    private View leftBtn;
    private View rightBtn;
    private ImageView addMore;
    /**
     * Id of the selected group; 0 is the id given to the synthetic all-groups entry at the top of
     * the group drop-down.
     */
    private int customerGroupTagId = 0;
    /**
     * Page number taken from the most recent response, not from the request; onLoadMore asks for
     * this value plus one.
     */
    private int pageNumber;
    // mask 遮罩层
    private View mask;

    private final int ALL_CUSTOMERS = 0;
    /**
     * sort_id values sent to the server: DEFAULT when isDefault is true, NOT_DEFAULT otherwise.
     */
    private final String DEFAULT = "0";
    private final String NOT_DEFAULT = "1";
    /**
     * Current order; getConsumeList overwrites it on every request, so refresh and load-more keep
     * the last order chosen.
     */
    private boolean isDefault = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setActivityContentView(R.layout.activity_client_manage);
        setActivityTitle("顾客管理");
        setActivityRightTitle("红包促销");
        initView();
        initListener();
        getCustomerGroups();
    }

    @Override
    protected void onResume() {
        // Runs on every resume, so coming back from another screen rebuilds the list helper and
        // reloads page 1 with the current group and order.
        initData();
        super.onResume();
    }

    @Override
    public void onServerSuccess(int requestType, String json, long fromTime, Object extObj)
            throws Exception {
        Gson gson = new Gson();
        switch (requestType) {
            // Builds the group drop-down from a synthetic entry with id ALL_CUSTOMERS, followed by
            // the server's tags in their order. It also resets customerGroupTagId to
            // ALL_CUSTOMERS, so when this reply arrives the filter matches that first entry.
            case 180: {
                GroupTags tags = gson.fromJson(json, GroupTags.class);
                ArrayList<GroupTag> list = new ArrayList<GroupTag>();
                GroupTag tag = new GroupTag();
                tag.name = "全部顾客分组";
                tag.id = ALL_CUSTOMERS;
                customerGroupTagId = ALL_CUSTOMERS;
                list.add(tag);
                for (int i = 0; i < tags.groupTagList.size(); i++) {
                    list.add(tags.groupTagList.get(i));
                }
                SelectOptionsAdapter adapter = new SelectOptionsAdapter(this, list);
                leftListView.setAdapter(adapter);
                break;
            }
            case 179:
                ConsumerPageInfo info = gson.fromJson(json, ConsumerPageInfo.class);
                // On failure only the server's error text is shown and the list keeps its current
                // rows.
                if (info.isSuccess()) {
                    loadCustomers(info.customer_list);
                } else {
                    ToastUtil.showShortToastBottom(info.getError());
                }
                break;
        }
    }

    @Override
    public void onServerError(int requestType, long fromTime, Object extObj) {
    }

    /**
     * 填充数据到页面
     */
    private void loadCustomers(BasePageData<Consumer> itemDatas) {
        clientNum.setText("共有顾客" + itemDatas.totalRow + "人");
        pageNumber = itemDatas.pageNumber;
        // Page 1 goes through the two-argument appendDataList with true, while later pages use the
        // one-argument form, so a refresh and a load-more reach the helper differently.
        if (itemDatas.pageNumber == 1) {
            listViewHelper.appendDataList(itemDatas.list, true);
        } else {
            listViewHelper.appendDataList(itemDatas.list);
        }
        listViewHelper.notifyDataSetChanged();
        // Tells the helper whether more pages remain: pageNumber 2 of totalPage 3 passes true, and
        // 3 of 3 passes false.
        listViewHelper.pullReset(itemDatas.pageNumber >= itemDatas.totalPage ? false : true);
    }

    /**
     * 调用接口封装方法
     *
     * @param pageNumber 第几页
     * @param groupTagId 分组
     * @param isDefault 排序
     */
    private void getConsumeList(int pageNumber, String groupTagId, boolean isDefault) {
        this.isDefault = isDefault;
        HashMap<String, Object> paramDTO = new HashMap<String, Object>();
        paramDTO.put("pageNumber", pageNumber);
        paramDTO.put("salon_id", Constants.currentAccount.stylist.salonId);
        paramDTO.put("customer_group_tag_id", groupTagId);
        if (isDefault) {
            paramDTO.put("sort_id", DEFAULT);
        } else {
            paramDTO.put("sort_id", NOT_DEFAULT);
        }
        // Request type 179 is the case onServerSuccess matches to load customers.
        serverTask.asyncJson("getPageCustomerListByGroupTag", paramDTO,
                179, "customerTag");
    }

    /**
     * 调用接口封装方法
     */
    private void getCustomerGroups() {
        HashMap<String, Object> paramDTO = new HashMap<String, Object>();
        paramDTO.put("salon_id", Constants.currentAccount.stylist.salonId);
        // Request type 180 selects the branch that fills the group drop-down.
        serverTask.asyncJson("getGroupTagList", paramDTO,
                180, "customerTag");
    }

    private void initView() {
        findViewById(R.id.base_activity_bar).setOnClickListener(this);
        findViewById(R.id.title_view).setOnClickListener(this);
        leftBtn = findViewById(R.id.area_screened_layout);
        rightBtn = findViewById(R.id.default_recommended_layout);
        leftListView = (android.widget.ListView) findViewById(R.id.consumer_group_select_list);
        rightListView = (android.widget.ListView) findViewById(R.id.sort_order_list);
        // The header with the total count and the add button is inflated on its own and attached
        // as a list header, so clientNum and addMore are looked up inside it rather than in the
        // activity layout.
        totalConsumerNumLay =
                (LinearLayout) LayoutInflater.from(this).inflate(R.layout.total_consumer_num, null);
        addMore = (ImageView) totalConsumerNumLay.findViewById(R.id.add_more);
        clientsListView = (ListView) findViewById(R.id.lv_clients);
        mask = findViewById(R.id.mask);
        clientNum = (TextView) totalConsumerNumLay.findViewById(R.id.clientNum);
        setText(leftBtn, "全部顾客分组");
        setText(rightBtn, "默认排序");
        clientsListView.addHeaderView(totalConsumerNumLay);
    }

    /**
     * Fills the order drop-down with two fixed entries, whose positions 0 and 1 the right list's
     * click handler maps to default and non-default order. It then builds a new ListViewHelper
     * whose refresh and load-more callbacks reread the current group and order.
     */
    private void initAdapter() {
        ArrayList<GroupTag> list = new ArrayList<GroupTag>();
        GroupTag tag = new GroupTag();
        GroupTag tag1 = new GroupTag();
        tag.name = "默认排序";
        tag1.name = "消费次数";
        list.add(tag);
        list.add(tag1);
        SelectOptionsAdapter adapter = new SelectOptionsAdapter(this, list);
        rightListView.setAdapter(adapter);

        listViewHelper = new ListViewHelper(CustomerManageActivity.this, clientsListView,
                R.layout.single_client_layout, new ItemClientListViewItemBuilder());
        listViewHelper.openRefreshAndLoadMore(new ListView.CallBack() {

            @Override
            public boolean isOpenRefresh() {
                return true;
            }

            @Override
            public boolean isOpenLoadMore() {
                return true;
            }

            @Override
            public void onRefresh() {
                getConsumeList(1, customerGroupTagId + "", isDefault);
            }

            @Override
            public void onLoadMore() {
                // Asks for the page after the last one received, keeping the group and order in
                // force.
                getConsumeList(pageNumber + 1, customerGroupTagId + "", isDefault);
            }
        });
    }

    private void initData() {
        initAdapter();
        getConsumeList(1, customerGroupTagId + "", isDefault);
    }

    /**
     * 设置文字内容
     */
    private void setText(View layout, String string) {
        TextView text = (TextView) layout.findViewById(R.id.same_city_title);
        text.setText(string);
    }

    /**
     * Colours a filter button's title and arrow: true gives the selected style, false the normal
     * one.
     */
    private void setState(View layout, boolean action) {
        TextView title = (TextView) layout.findViewById(R.id.same_city_title);
        ImageView image = (ImageView) layout.findViewById(R.id.image);
        if (action) {
            title.setTextColor(getResources().getColor(R.color.c_ec6196));
            image.setBackgroundResource(R.drawable.service_area_arrow_down_selected);
        } else {
            title.setTextColor(getResources().getColor(R.color.c_999999));
            image.setBackgroundResource(R.drawable.service_area_arrow_down);
        }
    }

    /**
     * 页面监听初始化
     */
    private void initListener() {
        findViewById(R.id.right_txt).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                PublishManagerDiscountActivity.startActivity(CustomerManageActivity.this);
            }
        });

        // Opening one drop-down closes the other and resets that button, and the mask shows
        // whenever a drop-down is open; a second click on the same button closes it.
        leftBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                setState(rightBtn, false);
                if (leftListView.getVisibility() == View.GONE) {
                    leftListView.setVisibility(View.VISIBLE);
                    rightListView.setVisibility(View.GONE);
                    mask.setVisibility(View.VISIBLE);
                    setState(v, true);
                } else {
                    leftListView.setVisibility(View.GONE);
                    mask.setVisibility(View.GONE);
                    setState(v, false);
                }
            }
        });

        rightBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                setState(leftBtn, false);
                if (rightListView.getVisibility() == View.GONE) {
                    rightListView.setVisibility(View.VISIBLE);
                    leftListView.setVisibility(View.GONE);
                    mask.setVisibility(View.VISIBLE);
                    setState(v, true);
                } else {
                    rightListView.setVisibility(View.GONE);
                    mask.setVisibility(View.GONE);
                    setState(v, false);
                }
            }
        });
        // Opens customer selection for the current group; the button is shown only while a named
        // group is selected.
        addMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SelectCustomerActivity.startActivity(CustomerManageActivity.this,
                        customerGroupTagId);
            }
        });

        leftListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                mask.setVisibility(View.GONE);
                GroupTag leftItem = (GroupTag) parent.getItemAtPosition(position);

                // The synthetic all-groups entry hides the add button and any named group shows
                // it. The match is by name, so this label must stay equal to the one set in
                // onServerSuccess.
                if (leftItem.name.equals("全部顾客分组")) {
                    addMore.setVisibility(View.GONE);
                } else {
                    addMore.setVisibility(View.VISIBLE);
                }

                setText(leftBtn, leftItem.name);
                leftListView.setVisibility(View.GONE);
                setState(leftBtn, false);
                customerGroupTagId = leftItem.id;
                // Changing the group always asks for page 1 in the current order.
                getConsumeList(1, customerGroupTagId + "", isDefault);
            }
        });

        rightListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                mask.setVisibility(View.GONE);
                GroupTag rightItem = (GroupTag) parent.getItemAtPosition(position);
                TextView title = (TextView) rightBtn.findViewById(R.id.same_city_title);
                // Reads the title before the change, so that picking the order already shown sends
                // no request.
                String before = title.getText().toString();
                setText(rightBtn, rightItem.name);
                rightListView.setVisibility(View.GONE);
                setState(rightBtn, false);

                // Position 0 asks for the default order and position 1 for the other one, and each
                // starts again at page 1 with the current group.
                switch (position) {
                    case 0:
                        if (!before.equals("默认排序")) {
                            getConsumeList(1, customerGroupTagId + "", true);
                        }
                        break;
                    case 1:
                        if (!before.equals("消费次数")) {
                            getConsumeList(1, customerGroupTagId + "", false);
                        }
                        break;
                }
            }
        });

        clientsListView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // A touch on the list while a drop-down is open closes both drop-downs and the
                // mask and resets both buttons.
                if (mask.getVisibility() == View.VISIBLE) {
                    mask.setVisibility(View.GONE);
                    leftListView.setVisibility(View.GONE);
                    rightListView.setVisibility(View.GONE);
                    setState(leftBtn, false);
                    setState(rightBtn, false);
                }
                // Returning false lets the list keep handling the touch, so the same gesture that
                // closes a drop-down can also scroll.
                return false;
            }
        });
    }

    @Override
    public void letterClick(Consumer info) {
        // Opens a private message screen for the tapped customer, passing their name, account id
        // and photo.
        PrivateMessageDialogActivity.startActivity(CustomerManageActivity.this, info.name,
                info.account_id, info.accountPhoto);
    }

    public static void startActivity(Activity activity) {
        Intent intent = new Intent(activity, CustomerManageActivity.class);
        startActivityWithAnim(activity, intent);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.base_activity_bar:
            case R.id.title_view:
                // Tapping the title bar or the title scrolls the customer list back to the top.
                listViewHelper.scrollToTop();
                break;
        }
    }

    @Override
    public void resetTagGroupClick(Consumer info) {
        // Opens tag-group editing for the tapped customer.
        SetTagGroupActivity.startActivity(this, info);
    }
}
