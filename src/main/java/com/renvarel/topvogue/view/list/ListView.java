/*
 * Extends the platform ListView with pull-down refresh and pull-up load-more. Nothing is active
 * until openRefreshAndLoadMore inflates a refresh bar into a private header container and a
 * load-more bar into a private footer container, and starts listening for scrolls. onScroll
 * records whether the list sits at its top or bottom; dispatchTouchEvent turns drags that start
 * there into bar heights, and on release either collapses the bar or locks it open and calls the
 * callback. Callers end each refresh or load with pullReset, which closes the bar and records
 * whether more data exists.
 */
package com.renvarel.topvogue.view.list;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.renvarel.common.util.AnimFlipHorizontal;
import com.renvarel.common.util.AnimHeightCompute;
import com.renvarel.common.util.DateFormatUtil;
import com.renvarel.common.util.ImageLoadUtil;
import com.renvarel.topvogue.R;
import com.renvarel.topvogue.view.EventDelegates;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;

import java.util.Date;

public class ListView extends android.widget.ListView implements AbsListView.OnScrollListener
{
	public static interface CallBack
	{
		
		public boolean isOpenLoadMore();
		
		public boolean isOpenRefresh();
		
		public void onLoadMore();
		
		public void onRefresh();
		
	}
	
	/**
	 * Leaves only onLoadMore and onRefresh to implement, with both features on; as a non-static
	 * inner class, each instance needs an enclosing ListView.
	 */
	public abstract class CallBackAdapter implements CallBack
	{
		
		@Override
		public boolean isOpenLoadMore()
		{
			return true;
		}
		
		@Override
		public boolean isOpenRefresh()
		{
			return true;
		}
		
	}
	
	/**
	 * In REFRESH a bar is locked open while the callback works, and touches are not handled as
	 * pulls.
	 */
	private static final int STATUS_NONE = 0; // 默认状态
	private static final int STATUS_PULL = 1; // 下拉状态
	private static final int STATUS_REFRESH = 2; // 刷新状态
	
	/**
	 * Finger travel is divided by this value, so a 112 px drag gives a 56 px bar.
	 */
	private static final int slow = 2; // 滑动频率（频率越大，上下滑动的距离越短）
												// 幅度：1-n
	
	private static PauseOnScrollListener posl = new PauseOnScrollListener(
			ImageLoadUtil.getInstance(), false, true);
	
	private CallBack callBack; // 下拉刷新、上拉加载接口回调的对象
	private Context context;
	private EventDelegates delegate;
	private AnimFlipHorizontal flip; // 翻转动画类
	private LayoutInflater inflater;
	
	private int loadMoreH = 0; // 尾部栏目高度
	private ViewGroup loadMore; // 尾部栏目
	
	private View loadMoreArrow;
	
	private TextView loadMoreNotice;
	
	private ProgressBar loadMoreProgress;
	
	private String[] loadMoreText; // 尾部栏目文字
	
	private int refreshH = 0; // 头部栏目高度
	
	private int status = STATUS_NONE; // 状态（0默认  1下拉或上拉  2刷新或加载更多）
	
	private ViewGroup refresh; // 头部栏目
	private View refreshArrow;
	private TextView refreshLastUpdated;
	private TextView refreshNotice;
	private ProgressBar refreshProgress;
	private String[] refreshText; // 头部栏目文字
	private LinearLayout footer;
	
	private LinearLayout header;
	
	private int lastIdx = 0; // 距离底部剩余多少条时自动加载更多
	
	/** 标识是否滚动到ListView头部 */
	private boolean _isTop = false;
	/** 标识是否滚动到ListView尾部 */
	private boolean _isBottom = false;
	/** 是否还有数据 */
	private boolean isMore = false;
	/** 是否开启上拉下拉功能 */
	private boolean isOpen = false;
	
	/**
	 * Y of the ACTION_DOWN that began the pull; moveLen is the scaled offset from it and is
	 * positive when dragging down.
	 */
	private float oY = 0;
	private int moveLen = 0;
	
	private boolean isTop = false; // 标识是否从头部开始下拉
	private boolean isBottom = false; // 标识是否从尾部开始上拉
	
	private boolean refreshAnim = false; // 头部箭头翻转动画是否执行过
	private boolean loadMoreAnim = false; // 尾部箭头翻转动画是否执行过
	
	public ListView(Context context)
	{
		super(context);
		initView(context);
	}
	
	public ListView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		initView(context);
	}
	
	public ListView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		initView(context);
	}
	
	private void initView(Context context)
	{
		this.context = context;
		inflater = LayoutInflater.from(context);
		
		header = new LinearLayout(context);
		header.setId(R.id.final_list_header_key);
		android.widget.ListView.LayoutParams lps = new AbsListView.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		header.setLayoutParams(lps);
		header.setOrientation(LinearLayout.VERTICAL);
		
		// super is needed because addHeaderView is overridden to add into this container, and
		// later views then land inside it.
		super.addHeaderView(header);
		
		footer = new LinearLayout(context);
		footer.setId(R.id.final_list_footer_key);
		android.widget.ListView.LayoutParams lp = new AbsListView.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		footer.setLayoutParams(lp);
		footer.setOrientation(LinearLayout.VERTICAL);
		
		super.addFooterView(footer);
		
	}
	
	/**
	 * 下拉头部、上拉尾部控制方法
	 * 
	 * @param moveLen
	 */
	private void pullControl(int moveLen)
	{
		
		// Only one bar moves per gesture; a drag back past the start point leaves the bar at its
		// last height, and any other case drops to NONE so the gesture is ignored.
		if ((isTop && callBack.isOpenRefresh()))
		{
			if (refreshArrow.getVisibility() != View.VISIBLE)
			{
				refreshArrow.setVisibility(View.VISIBLE);
				refreshProgress.setVisibility(View.GONE);
			}
			if (moveLen >= 0)
				pullRefresh(moveLen);
		}
		else if ((isBottom && callBack.isOpenLoadMore() && isMore))
		{
			if (loadMoreArrow.getVisibility() != View.VISIBLE)
			{
				loadMoreArrow.setVisibility(View.VISIBLE);
				loadMoreProgress.setVisibility(View.GONE);
			}
			if (moveLen <= 0)
				pullLoadMore(Math.abs(moveLen));
		}
		else
		{
			status = STATUS_NONE;
		}
	}
	
	/**
	 * 上拉尾部加载更多执行方法
	 * 
	 * @param moveLen
	 */
	private void pullLoadMore(int moveLen)
	{
		// The flag makes the arrow flip once each time the height crosses loadMoreH: if loadMoreH
		// were 100, moving to 110 flips it and shows text 1, and falling back to 90 flips it back
		// to text 0.
		if (!loadMoreAnim && moveLen >= loadMoreH)
		{
			flip.start(loadMoreArrow);
			loadMoreNotice.setText(loadMoreText[1]);
			loadMoreAnim = true;
		}
		else if (loadMoreAnim && moveLen < loadMoreH)
		{
			flip.start(loadMoreArrow);
			loadMoreNotice.setText(loadMoreText[0]);
			loadMoreAnim = false;
		}
		// The bar height is the drag length itself, so the bar grows with the finger.
		ViewGroup.LayoutParams lps = loadMore.getLayoutParams();
		lps.height = moveLen;
		loadMore.setLayoutParams(lps);
		loadMore.requestLayout();
	}
	
	/**
	 * 下拉头部刷新执行方法
	 * 
	 * @param moveLen
	 */
	private void pullRefresh(int moveLen)
	{
		// 是否执行箭头翻转动画
		if (!refreshAnim && moveLen >= refreshH)
		{
			flip.start(refreshArrow);
			refreshNotice.setText(refreshText[1]);
			// 设置refreshAnim为true，标识已经执行过箭头翻转动画
			refreshAnim = true;
		}
		else if (refreshAnim && moveLen < refreshH)
		{
			flip.start(refreshArrow);
			refreshNotice.setText(refreshText[0]);
			refreshAnim = false;
		}
		ViewGroup.LayoutParams lps = refresh.getLayoutParams();
		lps.height = moveLen;
		refresh.setLayoutParams(lps);
		refresh.requestLayout();
	}
	
	/**
	 * 释放时处理头部刷新或尾部加载更多
	 * 
	 * @param moveLen
	 */
	private void releaseControl(int moveLen)
	{
		// The sign decides the outcome: a top pull must end below its start and a bottom pull
		// above it.
		if (isTop)
		{
			if (moveLen > 0)
			{
				releaseRefresh(moveLen);
			}
			else
			{
				pullRefresh(0);
				isTop = false;
				status = STATUS_NONE;
			}
		}
		else if (isBottom)
		{
			if (moveLen < 0)
			{
				releaseLoadMore(Math.abs(moveLen));
			}
			else
			{
				isBottom = false;
				status = STATUS_NONE;
			}
		}
		else
		{
			status = STATUS_NONE;
		}
	}
	
	/**
	 * 释放时处理尾部加载更多
	 * 
	 * @param moveLen
	 */
	private void releaseLoadMore(int moveLen)
	{
		// Short of the threshold, the bar animates closed and the notice resets after 200 ms. At
		// or past it, the bar settles at full height with a spinner, and status stays REFRESH
		// until pullReset.
		if (moveLen < loadMoreH)
		{
			status = STATUS_NONE;
			isBottom = false;
			AnimHeightCompute.collapse(loadMore, 0, moveLen);
			postDelayed(new Runnable()
			{
				
				@Override
				public void run()
				{
					// 复位加载更多提示文本
					loadMoreNotice.setText(loadMoreText[0]);
				}
			}, 200);
		}
		else
		{
			status = STATUS_REFRESH;
			loadMoreAnim = false;
			// 清除加载更多箭头动画
			loadMoreArrow.clearAnimation();
			loadMoreArrow.setTag(R.id.final_arrow_key, false);
			loadMoreArrow.setVisibility(View.GONE);
			loadMoreProgress.setVisibility(View.VISIBLE);
			loadMoreNotice.setText(loadMoreText[2]);
			AnimHeightCompute.collapse(loadMore, loadMoreH, moveLen);
			callBack.onLoadMore();
		}
	}
	
	/**
	 * 释放时处理头部刷新
	 * 
	 * @param moveLen
	 */
	private void releaseRefresh(int moveLen)
	{
		// Same two outcomes as releaseLoadMore, for the header bar and onRefresh.
		if (moveLen < refreshH)
		{
			status = STATUS_NONE;
			isTop = false;
			AnimHeightCompute.collapse(refresh, 0, moveLen);
			postDelayed(new Runnable()
			{
				
				@Override
				public void run()
				{
					refreshNotice.setText(refreshText[0]);
				}
			}, 200);
		}
		else
		{
			status = STATUS_REFRESH;
			refreshAnim = false;
			refreshArrow.clearAnimation(); // 清除刷新箭头动画
			refreshArrow.setTag(R.id.final_arrow_key, false);
			refreshArrow.setVisibility(View.GONE);
			refreshProgress.setVisibility(View.VISIBLE);
			refreshNotice.setText(refreshText[2]);
			AnimHeightCompute.collapse(refresh, refreshH, moveLen);
			callBack.onRefresh();
		}
	}
	
	public View addFooterView(int resource)
	{
		// Inflated against the footer for its layout params but attached only once, by
		// footer.addView.
		View inflate = inflater.inflate(resource, footer, false);
		footer.addView(inflate);
		return inflate;
	}
	
	@Override
	public void addFooterView(View v)
	{
		footer.addView(v);
	}
	
	public View addHeaderView(int resource)
	{
		View inflate = inflater.inflate(resource, header, false);
		header.addView(inflate);
		return inflate;
	}
	
	@Override
	public void addHeaderView(View v)
	{
		header.addView(v);
	}
	
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev)
	{
		// 对上拉,下拉的处理
		if (isOpen && status != STATUS_REFRESH)
		{
			// Pull handling runs before the list sees the event and never consumes it, so normal
			// scrolling still happens; the delegate, if set, sees every event.
			switch (ev.getAction())
			{
				case MotionEvent.ACTION_DOWN:
					// A pull starts only if onScroll last saw the list at an edge; isTop and
					// isBottom then fix that choice for the whole gesture.
					if (status == STATUS_NONE && (_isTop || _isBottom))
					{
						isTop = _isTop;
						isBottom = _isBottom;
						oY = ev.getY();
						status = STATUS_PULL;
					}
					break;
				case MotionEvent.ACTION_MOVE:
					if (status == STATUS_PULL)
					{
						moveLen = (int) (ev.getY() - oY);
						moveLen /= slow;
						pullControl(moveLen);
					}
					break;
				case MotionEvent.ACTION_CANCEL:
				case MotionEvent.ACTION_UP:
					// Recomputed from the release point because the last move may not have been
					// seen; a cancel is handled as a release.
					moveLen = (int) (ev.getY() - oY);
					moveLen /= slow;
					if (status != STATUS_NONE)
					{
						releaseControl(moveLen);
					}
					break;
				default:
					break;
			}
		}
		if (delegate != null)
			delegate.delegates(this, ev);
		return super.dispatchTouchEvent(ev);
	}
	
	public int getFooter()
	{
		// Returns the id given to the footer container, not the view itself.
		return R.id.final_list_footer_key;
	}
	
	public int getHeader()
	{
		return R.id.final_list_header_key;
	}
	
	public boolean isBottom()
	{
		return _isBottom;
	}
	
	public boolean isTop()
	{
		return _isTop;
	}
	
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount)
	{
		// Per its constructor flags, image loading pauses during flings but not during slow
		// scrolls.
		posl.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
		// True whenever position 0, the header container, is the first visible row.
		_isTop = firstVisibleItem == 0;
		/** 判断是否滚动到底部 */
		if (isMore)
		{
			// _isBottom only updates while isMore is set. With lastIdx 1, 20 rows, first visible
			// 15 and 5 visible, 15+5+1=21 ≥ 20, so the bottom counts as reached.
			_isBottom = firstVisibleItem + visibleItemCount + lastIdx < totalItemCount ? false
					: true;
			// 滚动到底部且未处于加载状态时自动触发加载更多
			if (_isBottom && lastIdx > 0 && !isBottom && status == STATUS_NONE)
			{
				isBottom = _isBottom;
				pullLoadMore(loadMoreH);
				releaseLoadMore(loadMoreH);
			}
		}
	}
	
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState)
	{
		posl.onScrollStateChanged(view, scrollState);
	}
	
	public void openRefreshAndLoadMore(CallBack callBack)
	{
		// A lastIdx of 1 turns on auto-load when the bottom is reached.
		openRefreshAndLoadMore(callBack, 1);
	}
	
	public void openRefreshAndLoadMore(CallBack callBack, int lastIdx)
	{
		this.callBack = callBack;
		this.lastIdx = lastIdx;
		
		// The context must be an Activity, or this cast throws ClassCastException.
		flip = new AnimFlipHorizontal((Activity) context);
		
		Resources res = context.getResources();
		refreshH = res.getDimensionPixelOffset(R.dimen.d56);
		// Both bars share one height, which is also the length a pull must reach to trigger.
		loadMoreH = refreshH;
		
		// Index 3 is the format for the last-updated line; indices 0 to 2 are the pull, release
		// and working notices.
		refreshText = res.getStringArray(R.array.list_refresh);
		
		refresh = (ViewGroup) inflater.inflate(R.layout.default_list_refresh,
				header, false);
		refreshArrow = refresh.findViewById(R.id.refresh_arrow_image);
		refreshProgress = (ProgressBar) refresh
				.findViewById(R.id.refresh_progress_bar);
		refreshNotice = (TextView) refresh.findViewById(R.id.refresh_notice);
		refreshLastUpdated = (TextView) refresh
				.findViewById(R.id.refresh_last_updated);
		refreshNotice.setText(refreshText[0]);
		
		refreshLastUpdated.setText(String.format(refreshText[3],
				DateFormatUtil.FORMAT_MM_dd_hh_mm.format(new Date())));
		
		// 设置隐藏头部
		pullRefresh(0);
		// Index 0 places the refresh bar above any header views added earlier.
		header.addView(refresh, 0);
		
		loadMoreText = res.getStringArray(R.array.list_loadmore);
		
		loadMore = (ViewGroup) inflater.inflate(
				R.layout.default_list_loadmore, footer, false);
		loadMoreArrow = loadMore.findViewById(R.id.loadmore_arrow_image);
		loadMoreProgress = (ProgressBar) loadMore
				.findViewById(R.id.loadmore_progress_bar);
		loadMoreNotice = (TextView) loadMore.findViewById(R.id.loadmore_notice);
		loadMoreNotice.setText(loadMoreText[0]);
		// 设置隐藏尾部
		pullLoadMore(0);
		footer.addView(loadMore);
		
		setOnScrollListener(this);
		// Set last, so touch pulls stay off until both bars exist.
		isOpen = true;
	}
	
	/**
	 * 重设下拉尾部和上拉头部状态
	 * 
	 * @param isMore
	 */
	public void pullReset(boolean isMore)
	{
		// Closes the bar the current pull opened by releasing just under its threshold, which
		// takes the collapse-to-zero path and returns status to NONE. The isMore value set here
		// decides whether later bottom pulls and auto-load are allowed.
		if (isOpen)
		{
			this.isMore = isMore;
			
			if (isTop)
			{
				refreshLastUpdated.setText(String.format(refreshText[3],
						DateFormatUtil.FORMAT_MM_dd_hh_mm.format(new Date())));
				releaseRefresh(refreshH - 1);
			}
			else if (isBottom)
			{
				releaseLoadMore(loadMoreH - 1);
			}
		}
	}
	
	public void setEventDelegates(EventDelegates delegate)
	{
		this.delegate = delegate;
	}
	
}
