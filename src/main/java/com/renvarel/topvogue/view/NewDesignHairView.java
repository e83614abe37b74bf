/*
 * Overlays a downloaded hairstyle image on a portrait bitmap and lets the user fit it in two
 * modes. Outside design mode the hair Bitmap is drawn through mHairMatrix, which one-finger drags
 * translate and two-finger pinches scale. setDesign(true) bakes that matrix into a pixel array, a
 * start offset and scaled control points. The points are then dragged one at a time and passed
 * with the source points to TdcCore to warp the pixels. setDesign(false) turns the array back into
 * a Bitmap. setBitmap must come before a hair file loads, because the hair is scaled to the
 * portrait's width.
 */
package com.renvarel.topvogue.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.renvarel.common.util.Constants;
import com.renvarel.common.util.Log4Trace;
import com.renvarel.common.util.ServerTask;
import com.renvarel.common.util.ToastUtil;
import com.renvarel.common.util.Utils;
import com.renvarel.tdc.TdcCore;
import com.renvarel.tdc.network.IDownloadCallBack;
import com.renvarel.topvogue.R;
import com.renvarel.topvogue.model.HairInfo;

import java.io.File;
import java.util.Timer;
import java.util.TimerTask;

public class NewDesignHairView extends View implements IDownloadCallBack {

	// 点的数组
	private Point[] mCurPoints;
	// 之前编辑的点
	private Point[] mPrePoints;
	// 源发型的点
	private Point[] mSrcPoint;
	// 根据比例缩放好的Bitmap
	private Bitmap mHairBmp;
	// 人物头像的Bitmap
	private Bitmap mBitmap;
	// 头发和人物对应的比例坐标宽高
	private int mHairWidth;
	private int mHairHeight;
	// Bitmap转换后的int数组
	private int[] mHairBmpData;
	// 控制点的图片
	private Bitmap mPointBmp;
	private HairInfo mHairInfo;
	private Paint mPaint;
	private boolean mDesigning;
	private boolean mNeedInitPoint = true;

	// 移动的点
	private int movePoint = -1;
	private boolean mTouchPoint;
	private int mHairColor;

	// 下面是对处理图飘的变量初始化
	private final int MODE_NONE = -1;
	private final int MODE_DRAG = 0;
	private final int MODE_ZOOM = 1;

	/**
	 * mLeft and mTop hold the negated translation applied to mHairMatrix, so dragging right by 30
	 * px lowers mLeft by 30; translate keeps both within half the hair's width and height.
	 */
	private int mTop;
	private int mLeft;
	/**
	 * Offset in view pixels where the baked hair pixels and control points are drawn;
	 * bitmapToPixel adds to it and reset zeroes it.
	 */
	private int mStartX;
	private int mStartY;

	private int mMode = MODE_NONE;
	private Matrix mHairMatrix;
	private float mPreDistance;

	private int preX;
	private int preY;

	// 之前的坐标offsets
	private int mPreTop;
	private int mPreLeft;
	// 之前编辑的Matrix
	private Matrix mPreHairMatrix;
	// 源图的bitmap
	private Bitmap mSrcHairBmp;

	/**
	 * Bounds for the overall pinch scale kept in mCurScale; doScale clamps into this range.
	 */
	private final float MAX_SCALE = 1.5f;
	private final float MIN_SCALE = 0.5f;
	private float mCurScale = 1.0f;

	// 是否需要保存上一个Matrix
	private boolean needSave;

	// 点击判断的标志
	private final int CLICK_STATUS_START = 0;
	private final int CLICK_STATUS_ING = 1;
	private final int CLICK_STATUS_END = 2;

	private final int CLICK_JUDGE_TIME = 300; // 点击判断时间

	/**
	 * A first ACTION_DOWN moves mIsClick to ING and starts the timer, and ACTION_UP moves it to
	 * END; a second press and release within CLICK_JUDGE_TIME ms move mIsDoubleClick to ING and
	 * then END. The timer task then resets both to START.
	 */
	private int mIsClick = CLICK_STATUS_START;
	private int mIsDoubleClick = CLICK_STATUS_START;

	/**
	 * A java.util.Timer runs its tasks on its own background thread, not the UI thread.
	 */
	private Timer mClickJudgeTimer = new Timer();
	private TimerTask mClickJudgeTimerTask;

	/**
	 * Cancels only the last scheduled task; the Timer itself stays usable for later startTimer
	 * calls.
	 */
	private void cancelTimer() {
		if (mClickJudgeTimerTask != null) {
			mClickJudgeTimerTask.cancel();
		}
	}

	/**
	 * Multiplies the current scale by 1 + pScaleFactor, clamps it to [0.5, 1.5] and post-scales by
	 * the ratio of new to old scale. For example, at 1.4 with factor 0.2 the target 1.68 is
	 * clamped to 1.5, so the matrix is scaled by 1.5 / 1.4.
	 */
	private void doScale(final float pScaleFactor) {

		float targetScale = mCurScale * (1 + pScaleFactor);// 目标缩放倍数
		Log4Trace.e("kketargetScale = " + targetScale);
		targetScale = targetScale > MAX_SCALE ? MAX_SCALE : targetScale < MIN_SCALE ? MIN_SCALE : targetScale;

		// The pivot is the bitmap centre shifted by the current translation (-mLeft, -mTop), so
		// the hair scales about its displayed centre.
		mHairMatrix.postScale(targetScale / mCurScale, targetScale / mCurScale, mHairBmp.getWidth() / 2 - mLeft,
				mHairBmp.getHeight() / 2 - mTop);// 缩放 针对底图中心，这使图片的中心坐标发生改变!!!以后需要注意
		mCurScale = targetScale;
		invalidate();
	}

	/**
	 * 初始化ClickJudgeTimer
	 */
	private void startTimer() {
		mClickJudgeTimerTask = new TimerTask() {
			@Override
			public void run() {
				if (mIsDoubleClick == CLICK_STATUS_END) {

				} else if (mIsClick == CLICK_STATUS_END) {

				}
				mIsClick = CLICK_STATUS_START;
				mIsDoubleClick = CLICK_STATUS_START;
			}
		};
		mClickJudgeTimer.schedule(mClickJudgeTimerTask, CLICK_JUDGE_TIME);
	}

	/**
	 * 平移图片到 left ，top的位置
	 * 
	 * @param left
	 * @param top
	 */
	private void translate(int left, int top) {
		// Example: with mHairWidth 200, mLeft 0 and left 150, localLeft is -150 and clamps to
		// -100, so the matrix moves only 100 px right.
		int localLeft = mLeft - left;
		int localTop = mTop - top;
		localLeft = localLeft < -mHairWidth / 2 ? localLeft = -mHairWidth / 2 : localLeft > mHairWidth / 2 ? mHairWidth / 2
				: localLeft;
		localTop = localTop < -mHairHeight / 2 ? localTop = -mHairHeight / 2 : localTop > mHairHeight / 2 ? mHairHeight / 2
				: localTop;
		// dx and dy are the clamped part of the request, which keeps the matrix and mLeft/mTop in
		// step.
		int dx = mLeft - localLeft;
		int dy = mTop - localTop;
		mHairMatrix.postTranslate(dx, dy);
		mLeft = localLeft;
		mTop = localTop;
		invalidate();
	}

	/**
	 * 受限的Bitmap转换成Pixel
	 */
	private void bitmapToPixel() {

		// mHairBmp is null after an earlier bakes until pixelToBitmap rebuilds it, and then there
		// is nothing to bake.
		if (mHairBmp == null)
			return;
		float[] values = new float[9];
		mHairMatrix.getValues(values);
		// Scaling about the centre moves the left edge by half the width times (1 - scale), and
		// -mLeft adds the drag. For example, width 400, scale 1.5 and mLeft -20 add -100 + 20 =
		// -80 to mStartX. createBitmap with a matrix drops translation, so this offset keeps the
		// baked image where it was shown.
		mStartX += (int) ((mHairBmp.getWidth() / 2) * (1 - values[0])) - mLeft;
		mStartY += (int) ((mHairBmp.getHeight() / 2) * (1 - values[4])) - mTop;

		// The baked size follows the matrix scale entries, e.g. 400 x 300 at scale 1.5 gives a 600
		// x 450 array.
		mHairWidth = (int) (mHairBmp.getWidth() * values[0]);
		mHairHeight = (int) (mHairBmp.getHeight() * values[4]);
		mHairBmpData = new int[mHairWidth * mHairHeight];
		Bitmap hb = Bitmap.createBitmap(mSrcHairBmp, 0, 0, mHairBmp.getWidth(), mHairBmp.getHeight(), mHairMatrix, false);
		hb.getPixels(mHairBmpData, 0, mHairWidth, 0, 0, mHairWidth, mHairHeight);

		// The source copy, transformed the same way, goes to TdcCore first, and from here on
		// mSrcHairBmp holds that transformed copy.
		TdcCore.getInstance().initHairInfo(mHairBmpData);

		if (hb != mSrcHairBmp) {
			mSrcHairBmp.recycle();
			mSrcHairBmp = hb;
		}

		// The array is then overwritten with the displayed hair's pixels, which become the working
		// pixels for hairDistortion and drawing; mHairBmp is freed and nulled.
		hb = Bitmap.createBitmap(mHairBmp, 0, 0, mHairBmp.getWidth(), mHairBmp.getHeight(), mHairMatrix, false);
		hb.getPixels(mHairBmpData, 0, mHairWidth, 0, 0, mHairWidth, mHairHeight);
		hb.recycle();
		mHairBmp.recycle();
		mHairBmp = null;

		// Control points are scaled by the same factors so they stay on the baked image, while
		// mStartX/mStartY carry the translation.
		for (int i = 0; i < mCurPoints.length; i++) {
			mCurPoints[i].x *= values[0];
			mCurPoints[i].y *= values[4];
		}

		for (int i = 0; i < mSrcPoint.length; i++) {
			mSrcPoint[i].x *= values[0];
			mSrcPoint[i].y *= values[4];
		}

	}

	/**
	 * 设置Pixel的设置
	 */
	private void pixelToBitmap() {
		if (mHairBmpData == null)
			return;
		// Rebuilds the displayed Bitmap from the possibly warped array; the array is dropped, so
		// the next bitmapToPixel allocates a new one.
		mHairBmp = Bitmap.createBitmap(mHairBmpData, 0, mHairWidth, mHairWidth, mHairHeight, Bitmap.Config.ARGB_8888);
		// 转换成Bitmap直接把 数组释放掉
		mHairBmpData = null;
	}

	/**
	 * 重置属性,设置Hair
	 */
	private void reset() {
		// 其他设置
		movePoint = -1;
		// Clears the selected point, pixels, scale and draw offset for a freshly loaded hair;
		// setHairFile sets up the matrix and points itself.
		mHairBmpData = null;
		mCurScale = 1.0f;
		mStartY = 0;
		mStartX = 0;
	}

	/**
	 * 设置头发文件路径
	 * 
	 * @param path
	 */
	private void setHairFile(String path) {

		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inPreferredConfig = Bitmap.Config.ARGB_8888;
		Bitmap source = Utils.decodeFile(path, options);

		if (source != null) {
			Matrix mt = new Matrix();

			// Scales the hair so its width matches the portrait. For example, a 360 px wide file
			// on a 720 px portrait gives scale 2, which is also applied to the HairInfo points.
			float scale = (float) mBitmap.getWidth() / source.getWidth();
			mt.postScale(scale, scale);

			if (mSrcHairBmp != null && !mSrcHairBmp.isRecycled()) {
				mSrcHairBmp.recycle();
			}
			if (mHairBmp != null && !mHairBmp.isRecycled()) {
				mHairBmp.recycle();
			}

			mSrcHairBmp = Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), mt, false);
			mHairBmp = Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), mt, false);

			mHairWidth = mHairBmp.getWidth();
			mHairHeight = mHairBmp.getHeight();

			// mSrcPoint is rebuilt on every load. mCurPoints and the matrix are kept unless
			// mNeedInitPoint is set, so restored or recoloured hair keeps the user's edits.
			mSrcPoint = new Point[mHairInfo.mMPoints.length];

			if (mNeedInitPoint) {
				mHairMatrix = new Matrix();
				mLeft = 0;
				mTop = 0;
				mCurPoints = new Point[mHairInfo.mMPoints.length];
			}

			for (int i = 0; i < mHairInfo.mMPoints.length; i++) {
				Point tmpPoint = mHairInfo.mMPoints[i];
				tmpPoint = new Point((int) (tmpPoint.x * scale), (int) (tmpPoint.y * scale));

				mSrcPoint[i] = tmpPoint;
				if (mNeedInitPoint) {
					mCurPoints[i] = new Point(tmpPoint.x, tmpPoint.y);
				}
			}
			if (mNeedInitPoint) {
				reset();
				mNeedInitPoint = false;
			} else {
				// With kept points, the new image is baked and warped from source to current
				// points at once, then returned to drag mode if the view was not designing.
				boolean recover = !mDesigning ? true : false;
				setDesign(true);
				TdcCore.getInstance().hairDistortion(mHairBmpData, mHairWidth, mHairHeight, mSrcPoint, mCurPoints);
				if (recover) {
					setDesign(false);
				}
			}

			source.recycle();

			postInvalidate();
		}
	}

	public NewDesignHairView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mPaint = new Paint();
		mPaint.setAntiAlias(true);

		mPointBmp = BitmapFactory.decodeResource(context.getResources(), R.drawable.facial_control);

		new ServerTask(context, null);

	}

	/**
	 * Renders portrait plus hair into a new portrait-sized Bitmap the same way onDraw does,
	 * without the control points.
	 */
	public Bitmap getHair() {
		Bitmap bmp = Bitmap.createBitmap(mBitmap.getWidth(), mBitmap.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bmp);
		canvas.drawBitmap(mBitmap, 0, 0, mPaint);
		canvas.translate(mStartX, mStartY);
		if (mDesigning) {
			if (mHairBmpData != null) {
				canvas.drawBitmap(mHairBmpData, 0, mHairWidth, 0, 0, mHairWidth, mHairHeight, true, mPaint);
			}
		} else {
			if (mHairBmp != null) {
				canvas.drawBitmap(mHairBmp, mHairMatrix, mPaint);
			}
		}
		return bmp;
	}

	public int getHairColor() {
		return mHairColor;
	}

	public HairInfo getHairInfo() {
		return mHairInfo;
	}

	/**
	 * True once a hair image has loaded; until then onTouchEvent tracks taps only.
	 */
	public boolean hasSetHairFile() {
		return mSrcHairBmp != null;
	}

	public boolean isNeedSave() {
		return needSave;
	}

	@Override
	public void onDownloadError() {
		ToastUtil.showLongToastCenter("下载发型失败");
	}

	@Override
	public void onDownloadSuccess(File file) {
		// A zero-length download is deleted and the current hair is kept.
		if (file.exists()) {
			if (file.length() > 0) {
				setHairFile(file.getAbsolutePath());
			} else {
				file.delete();
			}
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {

		super.onDraw(canvas);
		canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
		canvas.drawBitmap(mBitmap, 0, 0, mPaint);
		canvas.save();
		// Baked pixels and control points are placed in hair space offset by mStartX/mStartY; in
		// drag mode mHairMatrix adds its translation and scale on top.
		canvas.translate(mStartX, mStartY);
		if (mDesigning) {
			if (mHairBmpData != null) {
				canvas.drawBitmap(mHairBmpData, 0, mHairWidth, 0, 0, mHairWidth, mHairHeight, true, mPaint);
			}
		} else {
			if (mHairBmp != null) {
				canvas.drawBitmap(mHairBmp, mHairMatrix, mPaint);
			}
		}
		if (mDesigning && mCurPoints != null) {
			for (int i = 0; i < mCurPoints.length; i++) {
				Point point = mCurPoints[i];
				canvas.drawBitmap(mPointBmp, point.x - mPointBmp.getWidth() / 2, point.y - mPointBmp.getHeight() / 2, mPaint);
			}
		}
		canvas.restore();
	}

	@SuppressLint("ClickableViewAccessibility")
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int x = 0;
		int y = 0;

		// This first switch tracks taps for every event, even before a hair is loaded.
		switch (event.getAction() & MotionEvent.ACTION_MASK) {
			case MotionEvent.ACTION_DOWN:// 单指按下
				preX = (int) event.getX();
				preY = (int) event.getY();
				if (mIsClick == CLICK_STATUS_START) {
					if (mIsDoubleClick == CLICK_STATUS_START) {
						mIsClick = CLICK_STATUS_ING;
						startTimer();
					}
				} else {
					mIsDoubleClick = CLICK_STATUS_ING;
				}
				break;
			case MotionEvent.ACTION_POINTER_DOWN:
				mIsClick = CLICK_STATUS_START;
				mIsDoubleClick = CLICK_STATUS_START;
				cancelTimer();
				break;
			case MotionEvent.ACTION_MOVE:
				x = (int) event.getX();
				y = (int) event.getY();
				// Movement under 5 px on both axes counts as a still finger and keeps the tap
				// alive.
				if (Math.abs(x - preX) < 5 && Math.abs(y - preY) < 5) {// 单指移动
					break;
				}
				mIsClick = CLICK_STATUS_START;
				mIsDoubleClick = CLICK_STATUS_START;
				cancelTimer();
				break;
			case MotionEvent.ACTION_UP:
				if (mIsClick == CLICK_STATUS_ING) {
					mIsClick = CLICK_STATUS_END;

				} else {
					if (mIsClick == CLICK_STATUS_END) {
						mIsDoubleClick = CLICK_STATUS_END;
					}
				}
				break;
		}

		// Touches are still consumed when there is nothing to edit.
		if (mHairInfo == null || !hasSetHairFile())
			return true;

		if (!mDesigning) {
			switch (event.getAction() & MotionEvent.ACTION_MASK) {
				case MotionEvent.ACTION_DOWN:// 单指按下
					mMode = MODE_DRAG;
					break;
				case MotionEvent.ACTION_UP:// 抬起
					mMode = MODE_NONE;
					break;
				case MotionEvent.ACTION_POINTER_DOWN:
					mMode = MODE_ZOOM;
					// The starting finger distance is the reference for the first pinch step.
					mPreDistance = Utils.getDistance(event.getX(0), event.getY(0), event.getX(1), event.getY(1));
					break;
				case MotionEvent.ACTION_POINTER_UP:
					mMode = MODE_NONE;
					break;
				case MotionEvent.ACTION_MOVE:// 单指移动
					if (mMode == MODE_DRAG) {
						x = (int) event.getX();
						y = (int) event.getY();
						translate(x - preX, y - preY);
						preX = x;
						preY = y;
					} else if (mMode == MODE_ZOOM) {
						final float distance = Utils.getDistance(event.getX(0), event.getY(0), event.getX(1), event.getY(1));
						// Distances of 10 px or less are skipped. Otherwise, going from 100 px to
						// 110 px gives 0.1, and doScale multiplies the scale by 1.1.
						if (distance > 10f) {
							final float scale = distance / mPreDistance - 1;
							doScale(scale);
							mPreDistance = distance;
						}
					}
					break;
				default:
					break;
			}
		} else {
			switch (event.getAction() & MotionEvent.ACTION_MASK) {
				case MotionEvent.ACTION_DOWN:// 单指按下
					mTouchPoint = false;
					x = (int) event.getX();
					y = (int) event.getY();
					for (int i = 0; i < mCurPoints.length; i++) {
						Point point = mCurPoints[i];
						// A point is hit when the touch lies within its icon bounds plus 10 px, in
						// view coordinates (point plus mStartX/mStartY); the first match in array
						// order wins.
						if (x >= point.x + mStartX - mPointBmp.getWidth() / 2 - 10
								&& x <= point.x + mStartX + mPointBmp.getWidth() / 2 + 10
								&& y >= (point.y + mStartY - mPointBmp.getHeight() / 2 - 10)
								&& y <= (point.y + mStartY + mPointBmp.getHeight() / 2 + 10)) {
							movePoint = i;
							mTouchPoint = true;
							break;
						}
					}
					break;
				case MotionEvent.ACTION_UP:// 抬起
					if (mTouchPoint) {
						x = (int) event.getX();
						y = (int) event.getY();
						// On release the point is stored back in hair coordinates and the whole
						// warp is recomputed from source to current points; during moves only the
						// marker is redrawn.
						mCurPoints[movePoint].x = (x - mStartX);
						mCurPoints[movePoint].y = (y - mStartY);
						TdcCore.getInstance().hairDistortion(mHairBmpData, mHairWidth, mHairHeight, mSrcPoint, mCurPoints);
						invalidate();
					}
					break;
				case MotionEvent.ACTION_POINTER_DOWN:
					break;
				case MotionEvent.ACTION_POINTER_UP:
					break;
				case MotionEvent.ACTION_MOVE:// 单指移动
					if (mTouchPoint) {
						x = (int) event.getX();
						y = (int) event.getY();
						mCurPoints[movePoint].x = (x - mStartX);
						mCurPoints[movePoint].y = (y - mStartY);
						invalidate();
					}
					break;
				default:
					break;
			}
		}
		return true;
	}

	/**
	 * 设置人物画BMP
	 * 
	 * @param bitmap
	 */
	public void setBitmap(Bitmap bitmap) {
		this.mBitmap = bitmap;
	}

	/**
	 * 是否设计发型
	 * 
	 * @param isDesign
	 */
	public void setDesign(boolean isDesign) {
		// Turning design on bakes the matrix into pixels and resets the matrix and offsets, since
		// the transform now lives in the pixels and mStartX/mStartY. Turning it off only rebuilds
		// the Bitmap, which is then drawn with the identity matrix.
		mDesigning = isDesign;
		if (!mDesigning) {
			pixelToBitmap();
		} else {
			movePoint = -1;
			bitmapToPixel();
			mHairMatrix.reset();
			mTop = 0;
			mLeft = 0;
		}
		invalidate();
	}

	/**
	 * 设置新的HairInfo
	 * 
	 * @param hairInfo
	 */
	public void setHairInfo(HairInfo hairInfo) {
		this.mHairInfo = hairInfo;
		mNeedInitPoint = true;
		// Stashes the same points array and Matrix object, not copies. The reinit on the next load
		// creates new ones, so the stash keeps its values.
		if (needSave) {
			needSave = false;
			mPrePoints = mCurPoints;
			mPreHairMatrix = mHairMatrix;
			mPreLeft = mLeft;
			mPreTop = mTop;
		}
		// The one-argument form always loads the warm colour image.
		updateHair(HairInfo.COLOR_WARM);
	}

	/**
	 * 设置新的HairInfo
	 * 
	 * @param hairInfo
	 */
	public void setHairInfo(HairInfo hairInfo, int color) {
		this.mHairInfo = hairInfo;
		// Restores the stashed state when there is one, so the new image is warped to the earlier
		// points; the stash itself stays set.
		if (mPrePoints != null) {
			mCurPoints = mPrePoints;
			mHairMatrix = mPreHairMatrix;
			mLeft = mPreLeft;
			mTop = mPreTop;
		} else {
			mNeedInitPoint = true;
		}
		updateHair(color);
	}

	/**
	 * 设置局发型是否需要保存
	 */
	public void setNeedSave(boolean needSave) {
		this.needSave = needSave;
	}

	/**
	 * 更新发型
	 */
	public void updateHair(int color) {
		if (mHairInfo == null)
			return;
		mHairColor = color;
		String bmpPath = null;
        // Fun hairstyles always use zmImgPath. Otherwise warm picks zmImgPath, black picks
        // blackImgPath and any other colour picks fsdImgPath.
        if (mHairInfo.isFun) {
            bmpPath = mHairInfo.zmImgPath;
        } else if (color == HairInfo.COLOR_WARM) {
            bmpPath = mHairInfo.zmImgPath;
        } else if (color == HairInfo.COLOR_BLACK) {
            bmpPath = mHairInfo.blackImgPath;
        } else {
            bmpPath = mHairInfo.fsdImgPath;
        }
		// Loading finishes in onDownloadSuccess or onDownloadError.
		new ServerTask(getContext(), null).download(Constants.hairstyle, bmpPath, this);

	}
}
