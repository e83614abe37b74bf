/*
 * Draws a portrait with a marker image centred on each facial point except points 0, 10 and 18,
 * and can hand the same points and portrait to a MagnifierView.
 */
package com.renvarel.topvogue.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.renvarel.common.util.Log4Trace;
import com.renvarel.common.util.Utils;
import com.renvarel.topvogue.R;

public class PointAdjustView extends View {

	// 控制点的图片
	Bitmap mPointBmp;
	// 人物头像的Bitmap
	Bitmap mBitmap;
	// 点的数组
	int[] mPoints;
	// 移动的点
	int movePoint = -1;

	// 不可见的点
	int[] mUnVisiable = { 0, 10, 18 };

	Paint mPaint;

	Matrix mMatrix;
	int RANGE;

	public PointAdjustView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mPaint = new Paint();
		mPointBmp = BitmapFactory.decodeResource(context.getResources(), R.drawable.facial_control);
		mMatrix = new Matrix();
		mMatrix.postScale(2, 2);
		RANGE = Utils.dip2px(context, 8);
		Log4Trace.e("kkeRANGE = " + RANGE);
	}

	public boolean isVisiable(int index) {
		for (int i = 0; i < mUnVisiable.length; i++) {
			if (mUnVisiable[i] == index) {
				return false;
			}
		}
		return true;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		canvas.drawBitmap(mBitmap, 0, 0, mPaint);
		if (mPoints != null) {
			// Example: i = 1 draws at mPoints[2], mPoints[3]; i = 10 would read mPoints[20] and
			// mPoints[21] but is skipped.
			for (int i = 0; i < mPoints.length / 2; i++) {
				if (!isVisiable(i))
					continue;
				canvas.drawBitmap(mPointBmp, mPoints[i * 2] - mPointBmp.getWidth() / 2, mPoints[i * 2 + 1] - mPointBmp.getHeight() / 2,
						mPaint);
			}
		}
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
	 * Passes the current mPoints and mBitmap references, so setPoints and setBitmap should come
	 * first; a later setPoints does not reach the magnifier.
	 */
	public void setMagnifier(MagnifierView magnifierView) {
		this.mMagnifierView = magnifierView;
		mMagnifierView.setPoints(mPoints);
		mMagnifierView.setBitmap(mBitmap);
	}

	/**
	 * 设置需要显示的点
	 * 
	 * @param points
	 */
	public void setPoints(int[] points) {
		this.mPoints = points;
	}

	MagnifierView mMagnifierView;
}
