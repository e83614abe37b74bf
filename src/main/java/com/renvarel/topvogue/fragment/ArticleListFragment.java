/*
 * Shows a paged list of articles with pull-to-refresh and load-more, fetches each page from the
 * server, and opens a tapped article in a web view. initView builds the list helper and at once
 * asks for page 1; refresh asks for page 1 again, and load-more asks for the page after the last
 * one received. Every request uses request code 45, and onServerSuccess parses the reply into
 * articlePage, which later loads and list updates read.
 */
package com.renvarel.topvogue.fragment;

import com.renvarel.common.util.Constants;
import com.renvarel.common.util.ServerTask;
import com.renvarel.common.util.UmAnalystUtils;
import com.renvarel.topvogue.R;
import com.renvarel.topvogue.activity.TdcWebViewActivity;
import com.renvarel.topvogue.adapter.ArticleListAdapter;
import com.renvarel.topvogue.model.Article;
import com.renvarel.topvogue.model.ArticlePage;
import com.renvarel.topvogue.view.list.ListView;
import com.renvarel.topvogue.view.list.ListViewHelper;
import com.google.gson.Gson;

import java.util.HashMap;

/**
 * 内容模块
 *
 */
public class ArticleListFragment extends BaseFragment implements ServerTask.ServerCallBack,
		ArticleListAdapter.OnArticleClickListener {

	// ------------------------ fields ------------------------
	private ListView listView;
	private ListViewHelper listViewHelper;
	private ServerTask serverTask;
	private Gson gson = new Gson();
	/**
	 * Last page received; its pageNumber picks the next load-more page and decides whether the
	 * list is replaced or extended.
	 */
	private ArticlePage articlePage;
	private int pageSize = 5;
	// ------------------------ methods ------------------------
	private void getContentList(int pageNumber, boolean progress) {
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("pageSize", pageSize);
		params.put("pageNumber", pageNumber);
		// Request code 45 is what onServerSuccess matches on; progress is true only for the first
		// load from initData.
		serverTask.asyncJson("getPageBeautifulHairs", params, 45, null, progress);
	}

	private void updateList() {
		// Page 1 comes from the first load or a refresh, so it uses the two-argument call with
		// true; later pages use the one-argument call.
		if (articlePage.pageNumber == 1) {
			listViewHelper.appendDataList(articlePage.list, true);
		} else {
			listViewHelper.appendDataList(articlePage.list);
		}
		listViewHelper.notifyDataSetChanged();
	}

	// ------------------------ override methods ------------------------
	@Override
	protected int getContentView() {
		// Created here because getContentView runs in onCreateView, after onAttach has set
		// activity.
		serverTask = new ServerTask(activity, this);
		return R.layout.article_list_layout;
	}

	@Override
	protected void initData(int tag, Object... params) {
		switch (tag) {
		// Tag -1 only scrolls to the top; tag 0 reloads from page 1 with a progress indicator.
		case -1:
			listViewHelper.scrollToTop();
			break;
		case 0:
			getContentList(1, true);
			break;
		}
	}

	@Override
	protected void initView() {
		listView = (ListView)findViewById( R.id.listView);
		listViewHelper = new ListViewHelper(activity, listView, R.layout.article_list_item,
				new ArticleListAdapter(this));
		listViewHelper.openRefreshAndLoadMore(new ListView.CallBack() {
			@Override
			public boolean isOpenLoadMore() {
				return true;
			}

			@Override
			public boolean isOpenRefresh() {
				return true;
			}

			@Override
			public void onLoadMore() {
				// For example, after page 2 has arrived this asks for page 3.
				getContentList(articlePage.pageNumber + 1, false);
			}
			@Override
			public void onRefresh() {
				getContentList(1, false);
			}
		});
		initData(0);
	}

	@Override
	public void onArticleClick(Article article) {
		// 点击文章
		UmAnalystUtils.onEvent(activity, "hair_fashion_read_article");
		TdcWebViewActivity.startActivity(activity, Constants.SERVER_getBeatifulHair_URL + article.id, "");
	}

	@Override
	public void onServerError(int requestCode, long time, Object data) {
		listViewHelper.pullReset(false);
	}

	@Override
	public void onServerSuccess(int requestCode, String json, long time, Object data) {
		switch (requestCode) {
		case 45:
			articlePage = gson.fromJson(json, ArticlePage.class);
			// Passes whether more pages remain: page 2 of 3 gives true, and page 3 of 3 gives
			// false.
			listViewHelper.pullReset(articlePage.pageNumber < articlePage.totalPage);
			updateList();
			break;
		}
	}
}
