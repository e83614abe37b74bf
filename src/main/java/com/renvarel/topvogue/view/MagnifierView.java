/*
 * Draws a circular magnifier of diameter 2·RADIUS that shows the bitmap around the point being
 * moved, enlarged FACTOR times. mPoints holds flat x,y pairs in bitmap coordinates. Other points
 * inside the sampled area are drawn with the normal marker, skipping indices listed in
 * mUnVisiable, and the moved point's highlighted marker sits at the centre. Nothing is drawn while
 * movePoint is -1; otherwise mBitmap and mPoints must already be set.
 */
package com.renvarel.topvogue.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.renvarel.common.util.Utils;
import com.renvarel.topvogue.R;

public class MagnifierView extends View {
	int FACTOR = 2;

	int[] mPoints;
	int[] mUnVisiable = new int[] { 0, 10, 18 };
	int movePoint = -1;
	int RADIUS = getResources().getDimensionPixelOffset(R.dimen.d133) / 2;
	Bitmap mBitmap;
	Paint mPaint = new Paint();
	Bitmap mPointBmp = Utils.decodeResource(R.drawable.facial_control);
	Bitmap mPointOnBmp = Utils.decodeResource(R.drawable.facial_control_on);

	public MagnifierView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public boolean isVisiable(int point) {
		for (int i = 0; i < mUnVisiable.length; i++) {
			if (mUnVisiable[i] == point) {
				return false;
			}
		}
		return true;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (movePoint != -1) {
			Path path = new Path();
			path.addCircle(RADIUS, RADIUS, RADIUS, Path.Direction.CCW);
			canvas.clipPath(path);
			int x = mPoints[movePoint * 2];
			int y = mPoints[movePoint * 2 + 1];

			// The source square spans RADIUS/FACTOR on each side of the point, so it fills the
			// 2·RADIUS destination at FACTOR times scale.
			Rect rect = new Rect(x - RADIUS / FACTOR, y - RADIUS / FACTOR, x
					+ RADIUS / FACTOR, y + RADIUS / FACTOR);

			RectF rectF = new RectF(0, 0, RADIUS * 2, RADIUS * 2);
			// Edges outside the bitmap are cut from the source, and FACTOR times as much is cut
			// from the destination; e.g. RADIUS 100 and x 20 give left -30, so rectF.left becomes
			// 60 and rect.left becomes 0.
			if (rect.left < 0) {
				rectF.left -= rect.left * FACTOR;
				rect.left = 0;
			}
			if (rect.right > mBitmap.getWidth()) {
				rectF.right -= (rect.right - mBitmap.getWidth()) * FACTOR;
				rect.right = mBitmap.getWidth();
			}
			if (rect.top < 0) {
				rectF.top -= rect.top * FACTOR;
				rect.top = 0;
			}
			if (rect.bottom > mBitmap.getHeight()) {
				rectF.bottom -= (rect.bottom - mBitmap.getHeight()) * FACTOR;
				rect.bottom = mBitmap.getHeight();
			}

			canvas.drawBitmap(mBitmap, rect, rectF, mPaint);

			for (int i = 0; i < mPoints.length / 2; i++) {
				if (i != movePoint && isVisiable(i)) {
					int px = mPoints[i * 2];
					int py = mPoints[i * 2 + 1];
					if (px >= rect.left && px <= rect.right && py >= rect.top
							&& py <= rect.bottom) {
						canvas.drawBitmap(
								mPointBmp,
								rectF.left + (px - rect.left) * 2 - mPointBmp.getWidth() / 2,
								rectF.top + (py - rect.top) * 2 - mPointBmp.getHeight() / 2,
								mPaint);
					}
				}
			}
			canvas.drawBitmap(mPointOnBmp,
					RADIUS - mPointOnBmp.getWidth() / 2, RADIUS
							- mPointOnBmp.getHeight() / 2, mPaint);
		}
	}

	public void setBitmap(Bitmap bmp) {
		mBitmap = bmp;
	}

	public void setMovePoint(int idx) {
		movePoint = idx;
	}

	public void setPoints(int[] pt) {
		mPoints = pt;
	}
}
