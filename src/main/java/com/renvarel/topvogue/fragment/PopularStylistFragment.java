/*
 * Shows a paged ranking of popular stylists in a list whose header holds range tabs. On start and
 * on pull-to-refresh it asks the server whether a nearby option should appear (tag 133) and loads
 * page 1 for the current range, and onServerSuccess routes the replies by tag. The header has two
 * tab groups, one with a nearby tab and one without; judgeIfShow shows one of them and keeps
 * selectView on the chosen, disabled tab. type picks the method and tag in setMethod, and
 * popularStylistPage keeps the last parsed page for load-more.
 */
package com.renvarel.topvogue.fragment;

import android.view.View;
import android.widget.LinearLayout;

import com.renvarel.common.util.Log4Trace;
import com.renvarel.common.util.ServerTask;
import com.renvarel.common.util.ToastUtil;
import com.renvarel.topvogue.R;
import com.renvarel.topvogue.adapter.ItemPopularStylistBuilder;
import com.renvarel.topvogue.extend.lbs.LbsUtils;
import com.renvarel.topvogue.model.PopularStylistsPage;
import com.renvarel.topvogue.view.list.ListView;
import com.renvarel.topvogue.view.list.ListViewHelper;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 最受欢迎理发师排行榜
 */
public class PopularStylistFragment extends BaseFragment implements ServerTask.ServerCallBack, View.OnClickListener {
    /**
     * listView帮助类
     */
    protected ListViewHelper listHelper;
    /**
     * 解析工具
     */
    private Gson gson = new Gson();
    /**
     * 网络请求工具
     */
    private ServerTask serverTask;
    /**
     * listview
     */
    protected ListView listView;
    /**
     * 获取数据方法
     */
    private String method;
    /**
     * 当前请求标识
     */
    private int methodTag;
    /**
     * 当前页数据
     */
    private PopularStylistsPage popularStylistPage;
    /**
     * 顶部布局
     */
    private View view;
    /**
     * 附近理发师布局
     */
    private LinearLayout nearLayout, haveNearLayout, noNearLayout;
    /**
     * 所有布局
     */
    private LinearLayout allLayout, weekLayout, allLayout2, weekLayout2;
    /**
     * 选中的布局
     */
    private View selectView;
    /**
     * 查看范围
     */
    private int type = 0;

    @Override
    protected int getContentView() {
        // Every request in this class goes through this one ServerTask, which reports back to this
        // fragment as its callback.
        serverTask = new ServerTask(activity, this);
        return R.layout.popular_stylist_layout;
    }

    @Override
    protected void initView() {
        // 初始化listView
        listView = (ListView) findViewById(R.id.listView);
        // 初始化listViewHelper
        listHelper = new ListViewHelper(activity, listView, R.layout.single_popular_stylist_layout, new ItemPopularStylistBuilder());
        // 添加heardView
        view = listHelper.addHeaderView(R.layout.popular_stylist_top_layout);
        // Both tab groups sit in the same header, and judgeIfShow decides which one is visible.
        haveNearLayout = (LinearLayout) view.findViewById(R.id.have_near_layout);
        noNearLayout = (LinearLayout) view.findViewById(R.id.no_near_layout);
        allLayout = (LinearLayout) view.findViewById(R.id.all_layout);
        weekLayout = (LinearLayout) view.findViewById(R.id.week_layout);
        nearLayout = (LinearLayout) view.findViewById(R.id.near_layout);
        allLayout2 = (LinearLayout) view.findViewById(R.id.all_layout2);
        weekLayout2 = (LinearLayout) view.findViewById(R.id.week_layout2);
        // 设置监听
        allLayout.setOnClickListener(this);
        weekLayout.setOnClickListener(this);
        nearLayout.setOnClickListener(this);
        allLayout2.setOnClickListener(this);
        weekLayout2.setOnClickListener(this);
        // Refresh repeats the startup pair of requests (nearby check plus page 1), and load-more
        // asks for the page after the last parsed one.
        listHelper.openRefreshAndLoadMore(new ListView.CallBack() {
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
                // 查看附近理发师是否显示
                askIfShowNearStylistButton();
                // 根据分类加载数据
                requestStylistByPage(1, false);
            }

            @Override
            public void onLoadMore() {
                // Uses the page number of the last parsed response: once page 3 has arrived, this
                // requests page 4. It relies on at least one response having been parsed.
                requestStylistByPage(popularStylistPage.pageNumber + 1, false);
            }
        });
        // 查看附近理发师是否显示
        initData(999);

    }

    @Override
    protected void initData(int loadType, Object... params) {
        switch (loadType) {
            // 999 is the startup load and -1 scrolls back to the top; any other code does nothing.
            case 999:
                // 查看附近理发师是否显示
                askIfShowNearStylistButton();
                // 查询数据
                requestStylistByPage(1, true);
                break;
            case -1:
                // 回滚到最顶部
                listHelper.scrollToTop();
                break;
            default:
                break;
        }
    }

    private void askIfShowNearStylistButton() {
        // 查询附近理发师是否要显示
        Map<String, Object> params = new HashMap<String, Object>();
        // The current position is sent so the server can decide on the nearby option, and tag 133
        // routes its reply to judgeIfShow.
        params.put("longitude", LbsUtils.getLbsInfo().longitude);
        params.put("latitude", LbsUtils.getLbsInfo().latitude);
        serverTask.asyncJson("getNearByPopularStylistCount", params, 133, "stylist", false);
    }

    /**
     * Requires status 1. A should_display_nearby_stylist value of 1 picks the group with the
     * nearby tab, and any other value picks the group without it. If the wanted group is already
     * visible, only the selection is reapplied, defaulting to that group's week tab. Otherwise the
     * groups are swapped, the week tab is selected and type is forced back to 0. Example: the user
     * is on nearby (type 2) and the server now returns 0, so the plain group appears, weekLayout2
     * is selected, type becomes 0 and page 1 is requested again.
     */
    private void judgeIfShow(String json) {
        // 显示附近理发师按钮，或者不显示按钮
        try {
            JSONObject dataObj = new JSONObject(json);
            // 判断接口ok
            if (dataObj.getInt("status") == 1) {
                if (dataObj.getInt("should_display_nearby_stylist") == 1) {
                    // 0 equals View.VISIBLE.
                    if (haveNearLayout.getVisibility() == 0) {
                        if (selectView == null) {
                            selectView = weekLayout;
                        }
                        selectView.setSelected(true);
                        // A selected tab is disabled, so tapping it again does not reach onClick
                        // and repeat the request.
                        selectView.setEnabled(false);
                    } else {
                        noNearLayout.setVisibility(View.GONE);
                        haveNearLayout.setVisibility(View.VISIBLE);
                        if (selectView != null) {
                            selectView.setSelected(false);
                            selectView.setEnabled(true);
                        }
                        selectView = weekLayout;
                        selectView.setSelected(true);
                        selectView.setEnabled(false);
                        // When type was already 0, the page 1 request sent alongside this check
                        // already matches, so no second request is made.
                        if (type != 0) {
                            type = 0;
                            requestStylistByPage(1, false);
                        }
                    }
                } else {
                    if (noNearLayout.getVisibility() == 0) {
                        if (selectView == null) {
                            selectView = weekLayout2;
                        }
                        selectView.setSelected(true);
                        selectView.setEnabled(false);
                    } else {
                        haveNearLayout.setVisibility(View.GONE);
                        noNearLayout.setVisibility(View.VISIBLE);
                        if (selectView != null) {
                            selectView.setSelected(false);
                            selectView.setEnabled(true);
                        }
                        selectView = weekLayout2;
                        selectView.setSelected(true);
                        selectView.setEnabled(false);
                        if (type != 0) {
                            type = 0;
                            requestStylistByPage(1, false);
                        }
                    }
                }
            }
        } catch (JSONException e) {
            // Malformed JSON or a missing key is only logged, and the header stays as it was.
            Log4Trace.e(e);
        }
    }

    /**
     * 请求最受欢迎理发师
     */
    private void requestStylistByPage(int pageNumber, boolean refresh) {
        // method and methodTag are recomputed on every request so that they follow the latest
        // type.
        setMethod(type);
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("pageNumber", pageNumber);
        // The nearby ranking (type 2) sends coordinates, and the other two ranges send the city id
        // instead.
        if (type == 2) {
            params.put("longitude", LbsUtils.getLbsInfo().longitude);
            params.put("latitude", LbsUtils.getLbsInfo().latitude);
        } else {
            params.put("cityid", LbsUtils.getLbsInfo().cityId);
        }
        serverTask.asyncJson(method, params, methodTag, "stylist", refresh);
    }

    // 根据查看范围设置请求方法和请求标识
    private void setMethod(int type) {
        // Only 0, 1 and 2 are mapped; any other value leaves the previous method and tag in place.
        switch (type) {
            case 0:
                method = "getPagePopularStylistInDays";
                methodTag = 142;
                break;
            case 1:
                method = "getPagePopularStylistByCity";
                methodTag = 132;
                break;
            case 2:
                method = "getPagePopularStylistInDaysByPosition";
                methodTag = 199;
                break;
        }
    }

    @Override
    public void onServerSuccess(int tag, String data, long timeStamp, Object requestData) {
        // The three list tags that setMethod can produce all feed appendListView, and any tag not
        // listed here is ignored.
        switch (tag) {
            case 142:
            case 132:
            case 199:
                // 加载数据
                appendListView(data);
                break;
            case 133:
                // 判断附近理发师按钮是否要显示
                judgeIfShow(data);
                break;

        }
    }

    @Override
    public void onClick(View v) {
        // 先取消选择上个,在选择当前
        if (selectView != null) {
            selectView.setSelected(false);
            selectView.setEnabled(true);
        }
        selectView = v;
        selectView.setSelected(true);
        selectView.setEnabled(false);
        switch (v.getId()) {
            case R.id.all_layout:
            case R.id.week_layout:
            case R.id.near_layout:
                // week_layout gives 0, all_layout gives 1 and near_layout gives 2; the second
                // group has no nearby tab, so it maps only to 0 or 1.
                type = v.getId() == R.id.week_layout ? 0 : v.getId() == R.id.all_layout ? 1 : 2;
                requestStylistByPage(1, true);
                break;
            case R.id.all_layout2:
            case R.id.week_layout2:
                type = v.getId() == R.id.week_layout2 ? 0 : 1;
                requestStylistByPage(1, true);
                break;
        }
    }

    /**
     * 解析并追加列表数据
     */
    private void appendListView(String data) {
        // 解析数据
        try {
            // The field is replaced by every parsed response, successful or not, so load-more
            // reads the latest page number.
            popularStylistPage = gson.fromJson(data, PopularStylistsPage.class);
            // On a reported failure the list is emptied, pullReset(false) is called and the
            // server's error text is shown. Any exception while parsing only calls
            // pullReset(false) and logs it, leaving the current rows.
            if (popularStylistPage.isSuccess()) {
                // 数据解析成功
                listHelper.pullReset(popularStylistPage.pageNumber < popularStylistPage.totalPage);

                // Page 1 replaces the list contents (second argument true), and later pages are
                // appended.
                if (popularStylistPage.pageNumber == 1) {
                    // 刷新数据
                    listHelper.appendDataList(popularStylistPage.list, true);
                } else {
                    listHelper.appendDataList(popularStylistPage.list);
                }
                // 刷新列表数据
                listHelper.notifyDataSetChanged();
            } else {
                // 没有数据
                listHelper.pullReset(false);
                // 空数据
                listHelper.appendDataList(null, true);
                // 刷新列表数据
                listHelper.notifyDataSetChanged();
                // 请求失败
                ToastUtil.showShortToastCenter(popularStylistPage.getError());
            }
        } catch (Exception e) {
            // 请求失败
            listHelper.pullReset(false);
            // 解析失败
            Log4Trace.e(e);
        }
    }

    @Override
    public void onServerError(int tag, long timeStamp, Object requestData) {
        // 请求失败
        switch (tag) {
            // Failed list requests end the pull state, while a failed nearby check (133) changes
            // nothing here.
            case 132:
            case 142:
            case 199:
            case 200:
                listHelper.pullReset(false);
        }
    }
}
