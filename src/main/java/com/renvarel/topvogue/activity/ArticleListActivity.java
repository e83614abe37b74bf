/*
 * Pages through hair or star articles fetched from the server and shows them in a list with a
 * load-more footer. onCreate reads the type, builds the views and asks for page 1 with a dialog.
 * Later pages are requested by loadMore, which runs from the footer button or when scrolling stops
 * with the footer as the last visible row. Replies reach onServerSuccess and are parsed in
 * updateList. The isLoading flag is set on each request and cleared on success or error, so
 * loadMore starts nothing while a request is pending. The bottom-bar buttons finish this screen
 * and open other sections.
 */
package com.renvarel.topvogue.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvarel.common.util.ServerTask;
import com.renvarel.common.util.UmAnalystUtils;
import com.renvarel.topvogue.R;
import com.renvarel.topvogue.adapter.ArticleListAdapter;
import com.renvarel.topvogue.model.Article;
import com.renvarel.topvogue.model.ArticlePage;
import com.renvarel.topvogue.view.list.ListView;
import com.renvarel.topvogue.view.list.ListViewHelper;
import com.google.gson.Gson;

import java.util.HashMap;

public class ArticleListActivity extends BaseActivity implements ServerTask.ServerCallBack,AbsListView.OnScrollListener,ArticleListAdapter.OnArticleClickListener,View.OnClickListener{

	protected Gson gson = new Gson();
	protected int type = 0;
	protected int pageNumber = 0;
	/**
	 * Articles requested per page, sent with every request.
	 */
	protected int pageSize = 5;
	/**
	 * Last on-screen position, kept by onScroll and compared in onScrollStateChanged.
	 */
	protected int visibleLastIndex = 0;
	protected int visibleItemCount;

	protected String list_load_more = "";
	protected String list_loading = "";

	protected ListView listView;

	protected View loadMoreView;
	protected TextView loadMoreButton;

	/**
	 * Last parsed page; null until a first reply has been parsed.
	 */
	protected ArticlePage articlePage;

	protected ArticleListAdapter articleListAdapter;
	protected ListViewHelper listViewHelper;

	protected RelativeLayout homeView_layout;
	protected RelativeLayout hairView_layout;
	protected RelativeLayout photoView_layout;
	protected RelativeLayout meView_layout;

	private ServerTask serverTask = new ServerTask(this, this);

	private boolean isLoading = false;

	/**
	 * Any type other than 2 asks for hair articles. The key is handed back in onServerSuccess to
	 * route the reply.
	 */
	private void getContentList(int pageNumber, boolean isShowDialog) {
		String method = "getPageBeautifulHairs";
		// 45 = hair page request, 47 = star page request
		int keyValue = 45;
		if(2 == type){
			method = "getPageStars";
			keyValue = 47;
		}
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("pageSize", pageSize);
		params.put("pageNumber", pageNumber);
		// Set before the call so that loadMore ignores scrolls and taps until updateList or
		// onServerError clears it.
		isLoading = true;
		serverTask.asyncJson(method, params, keyValue, null, isShowDialog);
	}

	private void initView(){
		if(type==1){
			setActivityTitle(R.string.home_hair_title);
			UmAnalystUtils.onEvent(this,"hairinfo");
		}else if(type==2){
			setActivityTitle(R.string.home_star_title);
			UmAnalystUtils.onEvent(this,"starinfo");
		}

		homeView_layout = (RelativeLayout) findViewById(R.id.home_btn_layout);
		hairView_layout = (RelativeLayout) findViewById(R.id.hair_btn_layout);
		photoView_layout = (RelativeLayout) findViewById(R.id.photo_btn_layout);
		meView_layout = (RelativeLayout) findViewById(R.id.me_btn_layout);

		homeView_layout.setOnClickListener(this);
		hairView_layout.setOnClickListener(this);
		photoView_layout.setOnClickListener(this);
		meView_layout.setOnClickListener(this);

		listView = (ListView) findViewById(R.id.listView);
		loadMoreView = getLayoutInflater().inflate(R.layout.load_more, null);
		loadMoreButton = (TextView) loadMoreView.findViewById(R.id.loadMoreButton);

		loadMoreButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				loadMore();
			}
		});

		// The footer stays the last row until updateList removes it on the final page.
		listView.addFooterView(loadMoreView);
		listView.setOnScrollListener(this);
	}

	private void loadMore(){
		if(isLoading){
			return;
		}
		try{
			// No page has been parsed yet, so ask for page 1 again.
			if(articlePage == null){
				loadMoreButton.setText(list_loading);
				getContentList(1, false);
			}else if(articlePage.pageNumber != articlePage.totalPage){
				loadMoreButton.setText(list_loading);
				getContentList(articlePage.pageNumber + 1 ,false);
			}
		} catch (Exception e) {
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setActivityContentView(R.layout.article_list_layout);
		setBottomBarVisibility();

		Intent intent = getIntent();
		type = intent.getIntExtra("article_type", 0);
		list_load_more = getStr(R.string.list_load_more);
		list_loading = getStr(R.string.list_loading);

		initView();
		getContentList(1,true);
	}

	@Override
	public void onServerSuccess(int key, String json, long time, Object codeObject) {
		// Both keys come from getContentList, and both replies are parsed the same way.
		switch (key) {
		case 45:
			updateList(json);
			break;
		case 47:
			updateList(json);
			break;

		default:
			break;
		}
	}

	@Override
	public void onServerError(int key, long time, Object codeObject) {
		// Restores the footer label so the user can retry by tapping or scrolling.
		isLoading = false;
		loadMoreButton.setText(list_load_more);
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// No helper exists before the first page is parsed, so scrolling does nothing until then.
		if (listViewHelper == null) {
			return;
		}
		int itemsLastIndex = listViewHelper.getCount() - 1;
		// For example, a helper count of 10 gives lastIndex 10, so loading starts only when
		// scrolling stops with position 10 last on screen.
		int lastIndex = itemsLastIndex + 1;
		if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
				&& visibleLastIndex == lastIndex) {
			loadMore();
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		this.visibleItemCount = visibleItemCount;
		// For example, first visible 3 with 4 rows visible gives 6.
		visibleLastIndex = firstVisibleItem + visibleItemCount - 1;
	}

	public void updateList(String json){
		isLoading = false;
		articlePage = gson.fromJson(json, ArticlePage.class);
		// Page 1 replaces the adapter and helper, so earlier rows are dropped. Later pages append
		// to the current helper.
		if(articlePage.pageNumber == 1){
			articleListAdapter = new ArticleListAdapter(this);
			listViewHelper = new ListViewHelper(this, listView, R.layout.article_list_item, articleListAdapter);
		}
		listViewHelper.appendDataList(articlePage.list);
		listViewHelper.notifyDataSetChanged();
		if(articlePage.pageNumber != articlePage.totalPage){
			loadMoreButton.setText(list_load_more);
		}else{
			// This was the final page, so the footer goes and no further loads can be triggered
			// from it.
			listView.removeFooterView(loadMoreView);
		}
	}

	@Override
	public void onArticleClick(Article article) {
		if(type==1){
			UmAnalystUtils.onEvent(this,"hair_fashion_read_article");
		}
		Intent intent = new Intent(ArticleListActivity.this, ArticleDetailActivity.class);
		intent.putExtra("id", article.id);
		// The detail screen builds its URL from this same type.
		intent.putExtra("article_type", type);
		startActivityWithAnim(intent);
	}

	private void toHome(){
		finish();
	}

	/**
	 * Each bottom-bar action finishes this screen, so going back never returns to this list. The
	 * home action only finishes.
	 */
	private void toCamera(){
		finish();
		Intent intent = new Intent(ArticleListActivity.this,CameraActivity.class);
		intent.putExtra("hair_style", 0);
		startActivity(intent);
	}

	private void toBarberList(){
		finish();
		startActivityWithAnim(new Intent(ArticleListActivity.this,BarberListActivity.class));
	}

	private void toMe(){
		finish();
		RootActivity.startActivity(ArticleListActivity.this, 3);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.home_btn_layout:
			toHome();
			break;
		case R.id.hair_btn_layout:
			toCamera();
			break;
		case R.id.photo_btn_layout:
			toBarberList();
			break;
		case R.id.me_btn_layout:
			toMe();
			break;
		case R.id.loadMoreButton:
			loadMore();
			break;

		default:
			break;
		}

	}
}
