/*
 * Shows the lower half of a product detail page as two tabs, service details and service comments,
 * switched by two buttons. Each tab fills itself from the ProjectDetail given to initData only the
 * first time it is shown. Further comment pages are requested from the host with
 * cBack.callOther(1, nextPage). The host hands them back through appendComments, which updates
 * pd.comment's page counters.
 */
package com.renvarel.topvogue.fragment;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvarel.common.util.ImageLoadUtil;
import com.renvarel.common.util.UmAnalystUtils;
import com.renvarel.topvogue.R;
import com.renvarel.topvogue.activity.TdcWebViewActivity;
import com.renvarel.topvogue.adapter.ItemServiceCommentsAdapter;
import com.renvarel.topvogue.model.ProjectDetail;
import com.renvarel.topvogue.model.ServiceCommentPage;
import com.renvarel.topvogue.view.list.ListView;
import com.renvarel.topvogue.view.list.ListViewHelper;

public class ProjectDetail2Fragment extends BaseFragment implements View.OnClickListener {

    private ProjectDetail pd;
    private Button btDetails;
    private Button btComments;
    //服务详情区域
    private View detailArea;
    private TextView detailContent;
    private LinearLayout detailImages;
    private View graphicDetails;

    //服务评论区域
    private ListView commentList;
    private ListViewHelper listViewHelper;
    /**
     * These flags stop a tab from adding its views a second time when the user switches back to
     * it.
     */
    private boolean detailLoaded = false;
    private boolean commentLoaded = false;

    @Override
    protected
    int getContentView() {
        return R.layout.project_detail2_fragment;
    }

    @Override
    protected
    void initData(int what, Object... params) {
        pd = (ProjectDetail) params[0];
        // The page opens on the details tab.
        btnTextLight(1);
    }

    @Override
    protected
    void initView() {
        btDetails = (Button) findViewById(R.id.btServiceDetails);
        btComments = (Button) findViewById(R.id.btServiceComments);

        detailArea = findViewById(R.id.bottom_scroll);
        detailContent = (TextView) findViewById(R.id.product_brief);
        detailImages = (LinearLayout) findViewById(R.id.product_images);
        graphicDetails = findViewById(R.id.graphic_details);

        commentList = (ListView) findViewById(R.id.comment_list);

        btDetails.setOnClickListener(this);
        btComments.setOnClickListener(this);
        graphicDetails.setOnClickListener(this);

        listViewHelper = new ListViewHelper(activity, commentList, R.layout.single_comment_layout, new ItemServiceCommentsAdapter(
                134));
        // Only load-more is enabled. Each request asks for the page after pd.comment.pageNumber,
        // so page 2 follows page 1.
        listViewHelper.openRefreshAndLoadMore(new ListView.CallBack() {
            @Override
            public void onRefresh() {

            }

            @Override
            public boolean isOpenRefresh() {
                return false;
            }

            @Override
            public boolean isOpenLoadMore() {
                return true;
            }

            @Override
            public void onLoadMore() {
                cBack.callOther(1, pd.comment.pageNumber + 1);
            }
        });

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btServiceDetails:
                btnTextLight(1);
                break;
            case R.id.btServiceComments:
                btnTextLight(2);
                UmAnalystUtils.onEvent(activity, "itempage_service_comment");
                break;
            case R.id.graphic_details:
                UmAnalystUtils.onEvent(activity, "itempage_detail_item");
                TdcWebViewActivity.startActivity(activity, pd.url, "");
                break;
        }
    }

    /**
     * Tab 1 is details and tab 2 is comments; any other value does nothing. The chosen button gets
     * the c_ffec6196 colour, the other gets grey, and only the chosen area stays visible.
     */
    private void btnTextLight(int tab) {
        switch (tab) {
            case 1: {
                btDetails.setTextColor(res.getColor(R.color.c_ffec6196));
                btComments.setTextColor(res.getColor(R.color.c_999999));
                detailArea.setVisibility(View.VISIBLE);
                commentList.setVisibility(View.GONE);
                updateDetailContent();
            }
            break;
            case 2: {
                btDetails.setTextColor(res.getColor(R.color.c_999999));
                btComments.setTextColor(res.getColor(R.color.c_ffec6196));
                detailArea.setVisibility(View.GONE);
                commentList.setVisibility(View.VISIBLE);
                updateCommentlist();
            }
            break;
        }
    }

    private void updateCommentlist() {
        // With a null pd.comment the list stays empty and commentLoaded stays false, so later
        // visits try again.
        if (!commentLoaded && pd.comment != null) {
            // Load-more stays open only while pages remain; for example, page 1 of 3 gives true.
            listViewHelper.pullReset(pd.comment.pageNumber < pd.comment.totalPage);
            listViewHelper.appendDataList(pd.comment.list, true);
            listViewHelper.notifyDataSetChanged();
            commentLoaded = true;
        }
    }

    private void updateDetailContent() {
        if (!detailLoaded) {
            detailContent.setText(pd.product.product_brief);
            if (pd.product.product_photo_list != null) {
                boolean hasItem = false;
                // A separator goes before each photo and one more after the last, so n photos give
                // n + 1 separators.
                for (int i = 0; i < pd.product.product_photo_list.size(); i++) {
                    detailImages.addView(inflater.inflate(R.layout.separated_horizontal_11, detailImages,
                            false));
                    ImageView iv = new ImageView(activity);
                    iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    ImageLoadUtil.setImage(iv, pd.product.product_photo_list.get(i).get("path"), R.drawable.default_horizontal);
                    detailImages.addView(iv);
                    hasItem = true;
                }
                if (hasItem)
                    detailImages.addView(inflater.inflate(R.layout.separated_horizontal_11, detailImages,
                            false));
            }
            // The link row is shown only when pd.url is non-empty; clicking it opens that url in
            // TdcWebViewActivity.
            if (!TextUtils.isEmpty(pd.url))
                graphicDetails.setVisibility(View.VISIBLE);
            detailLoaded = true;
        }
    }

    /**
     * A null page closes load-more and keeps the current list. Otherwise the page counters are
     * copied into pd.comment, so the next onLoadMore asks for the following page. pd.comment must
     * be non-null here.
     */
    public void appendComments(ServiceCommentPage scp) {
        if (scp == null) {
            listViewHelper.pullReset(false);
            return;
        }
        pd.comment.pageNumber = scp.pageNumber;
        pd.comment.totalPage = scp.totalPage;

        listViewHelper.pullReset(pd.comment.pageNumber < pd.comment.totalPage);
        listViewHelper.appendDataList(scp.list);
        listViewHelper.notifyDataSetChanged();

        boolean next = (pd.comment.pageNumber < pd.comment.totalPage);
        listViewHelper.pullReset(next);

    }
}
