/*
 * Shows one bitmap through a single Matrix that every operation post-concatenates onto, so pans,
 * zooms and turns build up in the order they happen. On the first layout the bitmap is centered
 * and scaled to cover the view. After that, the stepping methods change the matrix by fixed units,
 * and onTouchEvent drags with one finger and zooms and turns with two. Zooms and turns pivot on
 * the bitmap's current on-screen center, found by mapping its midpoint through the matrix values.
 * setBitmap must run before the first layout for the initial fit to happen.
 */
package com.renvarel.topvogue.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.renvarel.common.util.Log4Trace;
import com.renvarel.common.util.Utils;

public class VariantView extends View {

	private Bitmap mBitmap;
	private Matrix mMatrix;// 记录图片变换矩阵
	private Paint mPaint;

	/**
	 * Step sizes for the stepping methods: each amplify multiplies the size by 1.05, each reduce
	 * by 0.95, each move shifts 5 px and each turn rotates 1 degree.
	 */
	private final float scaleUnit = 0.05f;
	private final int tranUnit = 5;
	private final int rotateUnit = 1;

	/**
	 * mMode decides how ACTION_MOVE is read: DRAG pans by the pointer's change, ZOOM scales and
	 * rotates from two pointers, and NONE ignores moves.
	 */
	private final int MODE_NONE = -1;
	private final int MODE_DRAG = 0x00000000;
	private final int MODE_ZOOM = 0x00000001;
	private int mMode = MODE_NONE;

	/**
	 * Layout size captured once in onLayout; while either value is 0, the initial fit is still
	 * pending.
	 */
	private int mWidth;
	private int mHeight;

	protected OnVariantViewTouchListener listener;

	/**
	 * Last pointer position in DRAG mode, cut to whole pixels; each move pans by the difference
	 * and then replaces it.
	 */
	int preX;
	int preY;

	/**
	 * Distance and slope of the two-finger line at the last applied zoom or turn step; the slope
	 * is Float.MAX_VALUE when the line is vertical.
	 */
	float mPreDistance;
	float mPreK;

	/**
	 * Scratch buffer for Matrix.getValues; indices 0, 1 and 2 hold the x scale, skew and
	 * translate, and 3, 4 and 5 hold the same for y.
	 */
	private float mValues[] = new float[9];

	public VariantView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mMatrix = new Matrix();
		mPaint = new Paint();
		mPaint.setAntiAlias(true);
	}

	public void amplify() {
		// Maps the bitmap midpoint (w/2, h/2) through the matrix: with only a 2x scale and a 10 px
		// x shift on a 100 px wide bitmap, x = 2*50 + 0 + 10 = 110.
		mMatrix.getValues(mValues);
		// 以图片中心为放大中心
		float x = mValues[0] * mBitmap.getWidth() / 2 + mValues[1]
				* mBitmap.getHeight() / 2 + mValues[2];
		float y = mValues[3] * mBitmap.getWidth() / 2 + mValues[4]
				* mBitmap.getHeight() / 2 + mValues[5];
		// postInvalidate lets the stepping methods redraw even when called off the UI thread.
		mMatrix.postScale(1 + scaleUnit, 1 + scaleUnit, x, y);
		postInvalidate();
	}

	/**
	 * 图片缩放
	 * 
	 * @param scale
	 *            图片放大的倍数
	 */
	public void doScale(float scale) {
		// The argument is the amount added to 1, so 0.1 enlarges by 10% and -0.1 shrinks by 10%;
		// this method does not redraw, so callers must invalidate.
		mMatrix.getValues(mValues);
		// 以图片中心为放大中心
		float x = mValues[0] * mBitmap.getWidth() / 2 + mValues[1]
				* mBitmap.getHeight() / 2 + mValues[2];
		float y = mValues[3] * mBitmap.getWidth() / 2 + mValues[4]
				* mBitmap.getHeight() / 2 + mValues[5];
		mMatrix.postScale(1 + scale, 1 + scale, x, y);
	}

	public Bitmap getBitmap() {
		// Renders at the view's current size with the same matrix, so the result matches what is
		// on screen; areas the image does not cover come out white.
		Bitmap outB = Bitmap.createBitmap(getWidth(), getHeight(),
				Bitmap.Config.ARGB_8888);
		Canvas cas = new Canvas(outB);
		cas.setDrawFilter(new PaintFlagsDrawFilter(0,
				Paint.FILTER_BITMAP_FLAG | Paint.ANTI_ALIAS_FLAG));

		cas.drawColor(Color.WHITE);
		cas.drawBitmap(mBitmap, mMatrix, mPaint);
		return outB;
	}

	public void moveDown() {
		mMatrix.postTranslate(0, tranUnit);
		postInvalidate();
	}

	public void moveLeft() {
		mMatrix.postTranslate(-tranUnit, 0);
		postInvalidate();
	}

	public void moveRight() {
		mMatrix.postTranslate(tranUnit, 0);
		postInvalidate();
	}

	public void moveUp() {
		mMatrix.postTranslate(0, -tranUnit);
		postInvalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (mBitmap != null) {
			canvas.drawBitmap(mBitmap, mMatrix, mPaint);
		}
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right,
			int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		// Runs only while a bitmap is set and the size is still unrecorded, so the fit happens
		// once.
		if (mBitmap != null && (mWidth == 0 || mHeight == 0)) {
			mWidth = right - left;
			mHeight = bottom - top;

			int b_w = mBitmap.getWidth();
			int b_h = mBitmap.getHeight();
			// Translating first puts the bitmap midpoint on the view center, and doScale then
			// pivots on that point, so the image stays centered.
			mMatrix.postTranslate((mWidth - b_w) / 2, (mHeight - b_h) / 2);
			float scaleX = (float) mWidth / b_w;
			float scaleY = (float) mHeight / b_h;
			// Takes the larger ratio so the image covers the view: for a 1000x500 view and a
			// 500x500 bitmap, scaleX is 2 and scaleY is 1, so doScale(1) makes the image
			// 1000x1000.
			if (scaleX < scaleY) {
				doScale(scaleY - 1);
			} else {
				doScale(scaleX - 1);
			}
		}
	}

	@SuppressLint("ClickableViewAccessibility")
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		super.onTouchEvent(event);
		int x;
		int y;
		boolean flagDraw = false;
		// Masking drops the pointer-index bits, so POINTER_DOWN and POINTER_UP match whichever
		// finger causes them.
		int action = event.getAction() & MotionEvent.ACTION_MASK;

		if (listener != null) {
			listener.inTouch();
		}
		switch (action) {
		case MotionEvent.ACTION_DOWN:
			mMode = MODE_DRAG;
			preX = (int) event.getX();
			preY = (int) event.getY();
			break;
		case MotionEvent.ACTION_POINTER_DOWN:
			mMode = MODE_ZOOM;
			float x1 = event.getX(0);
			float y1 = event.getY(0);
			float x2 = event.getX(1);
			float y2 = event.getY(1);
			// Slope of the line through both fingers; a vertical line gets Float.MAX_VALUE instead
			// of a division by zero.
			if (x2 != x1) {
				mPreK = (y2 - y1) / (x2 - x1);
			} else {
				mPreK = Float.MAX_VALUE;
			}
			mPreDistance = Utils.getDistance(event.getX(0), event.getY(0),
					event.getX(1), event.getY(1));
			break;
		case MotionEvent.ACTION_MOVE:
			if (mMode == MODE_DRAG) {
				x = (int) event.getX();
				y = (int) event.getY();
				translate(x - preX, y - preY);
				invalidate();
				preX = x;
				preY = y;
			} else if (mMode == MODE_ZOOM) {
				x1 = event.getX(0);
				y1 = event.getY(0);
				x2 = event.getX(1);
				y2 = event.getY(1);
				if (x2 != x1) {
					float k = (y2 - y1) / (x2 - x1);
					// Signed angle between the previous and current finger line in degrees,
					// folded into -90..90 so that crossing the vertical keeps its direction.
					float degree = Utils.getTurnDegree(mPreK, k);
					Log4Trace.e("kkedegree = " + degree);
					// Turns of 1 degree or less are skipped without updating mPreK, so a slow
					// twist adds up until it passes the threshold.
					if (Math.abs(degree) > 1) {
						rotate(degree);
						mPreK = k;
						flagDraw = true;
					}
				}
				// The ratio to the previous distance drives the zoom: fingers moving from 200 px
				// to 220 px apart give doScale(0.1), a 10% enlargement.
				float distance = Utils.getDistance(x1, y1, x2, y2);
				if (distance > 10) {
					float scale = distance / mPreDistance;
					doScale(scale - 1);
					mPreDistance = distance;
					flagDraw = true;
				}
				if (flagDraw) {
					invalidate();
				}
			}
			break;
		// Lifting any finger ends the gesture; moves from the remaining finger are ignored until a
		// new ACTION_DOWN.
		case MotionEvent.ACTION_POINTER_UP:
			mMode = MODE_NONE;
			if (listener != null) {
				listener.lostTouch();
			}
			break;
		case MotionEvent.ACTION_UP:
			mMode = MODE_NONE;
			if (listener != null) {
				listener.lostTouch();
			}
			break;
		default:
			break;
		}
		// Returning true keeps the whole gesture stream coming to this view.
		return true;
	}

	public void reduce() {
		mMatrix.getValues(mValues);
		// 以图片中心为缩小中心
		float x = mValues[0] * mBitmap.getWidth() / 2 + mValues[1]
				* mBitmap.getHeight() / 2 + mValues[2];
		float y = mValues[3] * mBitmap.getWidth() / 2 + mValues[4]
				* mBitmap.getHeight() / 2 + mValues[5];
		mMatrix.postScale(1 - scaleUnit, 1 - scaleUnit, x, y);
		postInvalidate();
	}

	public void releaseBmp() {
		// After this the view draws nothing, and the pivot-based methods need a new bitmap before
		// they are called.
		mBitmap.recycle();
		mBitmap = null;
	}

	/**
	 * 以图片的中点为中心顺时针或者逆时针旋转图片
	 * 
	 * @param rotate
	 *            单位度数，负值逆时针转动
	 */
	public void rotate(float rotate) {
		mMatrix.getValues(mValues);
		float x = mValues[0] * mBitmap.getWidth() / 2 + mValues[1]
				* mBitmap.getHeight() / 2 + mValues[2];
		float y = mValues[3] * mBitmap.getWidth() / 2 + mValues[4]
				* mBitmap.getHeight() / 2 + mValues[5];
		// Positive degrees turn clockwise on screen; this method does not redraw.
		mMatrix.postRotate(rotate, x, y);
	}

	public void setBitmap(Bitmap bitmap) {
		this.mBitmap = bitmap;
	}

	public void setOnVariantViewTouchListener(OnVariantViewTouchListener l) {
		listener = l;
	}

	/**
	 * 图片移动
	 * 
	 * @param x
	 *            x轴方向移动距离
	 * @param y
	 *            y轴方向移动距离
	 */
	public void translate(int x, int y) {
		// Post-applied, so the shift is in screen pixels whatever the current zoom or rotation;
		// this method does not redraw.
		mMatrix.postTranslate(x, y);
	}

	public void turnLeft() {
		mMatrix.getValues(mValues);
		// 以图片中心为旋转中心
		float x = mValues[0] * mBitmap.getWidth() / 2 + mValues[1]
				* mBitmap.getHeight() / 2 + mValues[2];

		float y = mValues[3] * mBitmap.getWidth() / 2 + mValues[4]
				* mBitmap.getHeight() / 2 + mValues[5];

		mMatrix.postRotate(-rotateUnit, x, y);
		postInvalidate();
	}

	public void turnRight() {
		mMatrix.getValues(mValues);
		// 以图片中心为旋转中心
		float x = mValues[0] * mBitmap.getWidth() / 2 + mValues[1]
				* mBitmap.getHeight() / 2 + mValues[2];
		float y = mValues[3] * mBitmap.getWidth() / 2 + mValues[4]
				* mBitmap.getHeight() / 2 + mValues[5];
		mMatrix.postRotate(rotateUnit, x, y);
		postInvalidate();
	}

	/**
	 * inTouch fires on every touch event; lostTouch fires when any finger lifts.
	 */
	public static interface OnVariantViewTouchListener {
		public void inTouch();

		public void lostTouch();
	}

}
