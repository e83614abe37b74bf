/*
 * A grid that measures to its full content height and turns presses on items into two actions.
 * Holding an item for dragResponseMS shows a delete confirmation; releasing sooner on the item
 * tagged -1 reports an add-button click. Item tags must be Integers: -1 marks the add button, and
 * any other tag is passed to onDelete once the user confirms. The context must be an Activity,
 * because the constructor casts it.
 */
package com.renvarel.topvogue.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Vibrator;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ScrollView;

import com.renvarel.common.util.Log4Trace;
import com.renvarel.topvogue.R;
import com.renvarel.topvogue.dialog.YesOrNoDialog;

@SuppressLint("NewApi")
public class DragGridView extends GridView {
	/**
	 * DragGirdView的item长按响应的时间， 默认是1000毫秒，也可以自行设置
	 */
	private long dragResponseMS = 1000;
	
	/**
	 * 是否可以拖拽，默认不可以
	 */
	private boolean isDrag = false;

	private int mDownX;
	private int mDownY;
	private int moveX;
	private int moveY;

	// 正在拖拽的position
	private int mDragPosition;
	// 刚开始拖拽的item对应的View
	private View mStartDragItemView = null;

	/**
	 * Set by the long-press runnable, so the following ACTION_UP skips the add-button click.
	 * Cleared on up and cancel.
	 */
	private boolean inLongPress = false;

	// 手指按下的x的坐标到dragImageView（即镜像的边界）的距离
	private int mPoint2ItemLeft;
	// 手指按下的y的坐标到DragImageView（Point2ItemTop）的距离
	private int mPoint2ItemTop;
	// DragGridView距离屏幕顶部的偏移量
	private int mOffset2Top;
	// DragGridView距离屏幕左边的偏移量
	private int mOffset2Left;
	// 状态栏的高度
	private int mStatusHeight;

	// DragGirdView自动向下滚动的边界值
	private int mDownScrollBorder;
	// DragGridView自动向上滚动的边界值
	private int mUpScrollBorder;

	private WindowManager mWindowManager;
	private WindowManager.LayoutParams mWindowLayoutParams;

	// 被拖拽的Item对应的Bitmap
	private Bitmap mDragBitmap;
	// 长按后给DragGridView添加item的镜像的ImageView
	private ImageView mDragImageView;

	private Vibrator mVibrator;

	private String title = "";
	private YesOrNoDialog dialog;

	public DragGridView(Context context) {
		this(context, null);
	}

	public DragGridView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public DragGridView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		mVibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
		mWindowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		mStatusHeight = getStatusHeight(context);
		initView(context);
	}

	/**
	 * 创建拖动的镜像
	 * 
	 * @param bitmap
	 * @param downX
	 *            按下的点相对父控件的X坐标
	 * @param downY
	 *            按下的点相对父控件的Y坐标
	 */
	private void createDragImage(Bitmap bitmap, int downX, int downY) {
		mWindowLayoutParams = new WindowManager.LayoutParams();
		mWindowLayoutParams.format = PixelFormat.TRANSLUCENT; 
		mWindowLayoutParams.gravity = Gravity.TOP | Gravity.LEFT;
		// Places the mirror over the pressed item on screen. The press position minus the finger's
		// offset inside the item gives its top-left corner; the grid's raw offset is added and the
		// status bar height subtracted. Down at (100, 200), offset (30, 40), grid at raw (0, 300)
		// and a 50 px status bar give (70, 410).
		mWindowLayoutParams.x = downX - mPoint2ItemLeft + mOffset2Left;
		mWindowLayoutParams.y = downY - mPoint2ItemTop + mOffset2Top
				- mStatusHeight;
		mWindowLayoutParams.alpha = 0.55f;
		mWindowLayoutParams.width = LayoutParams.WRAP_CONTENT;
		mWindowLayoutParams.height = LayoutParams.WRAP_CONTENT;
		// The mirror is neither focusable nor touchable, so it never takes events away from the
		// grid.
		mWindowLayoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
				| WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE;

		mDragImageView = new ImageView(getContext());
		mDragImageView.setImageBitmap(bitmap);
		// The added view stays in the window manager until removeDragImage removes it.
		mWindowManager.addView(mDragImageView, mWindowLayoutParams);
	}

	/**
	 * * 获取状态栏的高度
	 * 
	 * @param context
	 * @return
	 */
	private static int getStatusHeight(Context context) {
		int statusHeight = 0;
		Rect localRect = new Rect();
		((Activity) context).getWindow().getDecorView()
				.getWindowVisibleDisplayFrame(localRect);
		statusHeight = localRect.top;
		// The visible frame top can be 0, for example before the window is laid out at
		// construction time. In that case the height is read from the platform's internal
		// status_bar_height dimen by reflection; any failure is logged and leaves 0.
		if (0 == statusHeight) {
			Class<?> localClass;
			try {
				localClass = Class.forName("com.android.internal.R$dimen");
				Object localObject = localClass.newInstance();
				int resId = Integer.parseInt(localClass
						.getField("status_bar_height").get(localObject)
						.toString());
				statusHeight = context.getResources().getDimensionPixelSize(resId);
			} catch (Exception e) {
				Log4Trace.e(e);
			}
		}
		return statusHeight;
	}

	private void initView(Context context) {
		title = context.getString(R.string.confirm_delete_this_photo);
		dialog = new YesOrNoDialog((Activity)context, 
				new YesOrNoDialog.CallBack() {
					
					@Override
					public void yes() {
						if(onChanageListener != null) {
							// Deletes using the tag of the item pressed before the dialog opened.
							// A non-Integer tag would throw ClassCastException when unboxed.
							onChanageListener.onDelete((Integer)mStartDragItemView.getTag());
						}
					}
					
					@Override
					public void no() {
						
					}
				});
		
	}

	/**
	 * 是否点击在GridView的item上面
	 * 
	 * @param x
	 * @param y
	 * @return
	 */
	private boolean isTouchInItem(View item, int x, int y) {
		int itemLeft = item.getLeft();
		int itemTop = item.getTop();
		if (x >= itemLeft && x <= itemLeft + item.getWidth() && y >= itemTop
				&& y <= itemTop + item.getHeight()) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * 拖拽结束后
	 */
	private void onStopDrag() {
		// Adapter position minus the first visible position gives the child index, since only
		// visible items are children.
		getChildAt(mDragPosition - getFirstVisiblePosition()).setVisibility(
				View.VISIBLE);
		removeDragImage();
	}

	/**
	 * 移除拖拽的镜像
	 */
	private void removeDragImage() {
		if (mDragImageView != null) {
			mWindowManager.removeView(mDragImageView);
			mDragImageView = null;
		}
	}
	
	private Handler mHandler = new Handler();
	private Runnable mLongClickRunnable = new Runnable() {
		
		@Override
		public void run() {
			inLongPress = true;
			// The add button (tag -1) never gets the delete dialog.
			if(mStartDragItemView != null && (Integer)mStartDragItemView.getTag() != -1) {
				dialog.showDialog(title);
			}
		}
	};

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// The action is not masked, so only single-pointer down and up match, plus cancel.
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// The timer starts before the hit test. A press off any item clears the pressed item,
			// so it fires without effect.
			mHandler.postDelayed(mLongClickRunnable, dragResponseMS);
			mDownX = (int) ev.getX();
			mDownY = (int) ev.getY();
			// 根据按下的X,Y坐标获取所点击item的position
			mDragPosition = pointToPosition(mDownX, mDownY);
			// Returning here skips the snapshot below. The runnable posted above still runs and
			// finds mStartDragItemView null.
			if (mDragPosition == AdapterView.INVALID_POSITION) {
				mStartDragItemView = null;
				return super.dispatchTouchEvent(ev);
			}
			mStartDragItemView = getChildAt(mDragPosition
					- getFirstVisiblePosition());
			// 根据按下的位置和DragItemView的左边和上边坐标计算出getX()与getRawX（）所算出的偏移量
			mPoint2ItemTop = mDownY - mStartDragItemView.getTop();
			mPoint2ItemLeft = mDownX - mStartDragItemView.getLeft();
			// 根据按下的位置和GridView的左边和上边坐标计算出getY()与getRawY（）所算出的偏移量
			mOffset2Top = (int) (ev.getRawY() - mDownY);
			mOffset2Left = (int) (ev.getRawX() - mDownX);
			// item自动滚动的上下边界，响应等同于手指按下的位置
			mDownScrollBorder = getHeight() / 4;
			mUpScrollBorder = getHeight() * 3 / 4;
			// 获取手指按下的坐标点DragView的Bitmap
			mStartDragItemView.setDrawingCacheEnabled(true);
			// Copying the drawing cache keeps the snapshot valid after the cache is destroyed on
			// the next line.
			mDragBitmap = Bitmap.createBitmap(mStartDragItemView
					.getDrawingCache());
			// 禁用DragView的DrawingCache
			mStartDragItemView.destroyDrawingCache();
			break;
		case MotionEvent.ACTION_CANCEL:
			mHandler.removeCallbacks(mLongClickRunnable);
			inLongPress = false;
			break;
		case MotionEvent.ACTION_UP:
			mHandler.removeCallbacks(mLongClickRunnable);
			if(!inLongPress) {
				// Any release before the timeout counts as a tap, even after the finger slid, as
				// long as the press began on the -1 item. The listener is called without a null
				// check here, so it has to be set first.
				if(mStartDragItemView != null && (Integer)mStartDragItemView.getTag() == -1) {
					onChanageListener.onAddButtonClicked();
				}
			}
			inLongPress = false;
			break;
		}
		return super.dispatchTouchEvent(ev);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Integer.MAX_VALUE >> 2 is the largest size a MeasureSpec can hold, because its top two
		// bits store the mode. AT_MOST with that size lets the grid measure every row, as a grid
		// placed inside a ScrollView needs.
		int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
				MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, expandSpec);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// While a drag mirror is showing, every event is consumed, and ACTION_UP makes the item
		// visible again and removes the mirror.
		if (isDrag && mDragImageView != null) {
			switch (ev.getAction()) {
			case MotionEvent.ACTION_UP:
				onStopDrag();
				isDrag = false;
				break;
			}
			return true;
		}
		return super.onTouchEvent(ev);
	}

	/**
	 * 设置响应拖拽的毫秒数，默认是1000毫秒
	 * 
	 * @param dragResponseMS
	 */
	public void setDragResponseMS(long dragResponseMS) {
		this.dragResponseMS = dragResponseMS;
	}

	private ScrollView scrollView;

	public void setScrollView(ScrollView scrollView) {
		this.scrollView = scrollView;
	}

	private OnChanageListener onChanageListener;

	/**
	 * 设置删除和添加的监听器
	 * 
	 * @param onChanageListener
	 */
	public void setOnChangeListener(OnChanageListener onChanageListener) {
		this.onChanageListener = onChanageListener;
	}

	/**
	 * 确认删除item或点击添加按钮时的回调
	 * 
	 * 
	 */
	public interface OnChanageListener {

		public void onDelete(int position);
		
		public void onAddButtonClicked();

	}
}
