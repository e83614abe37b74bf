/*
 * ImageView that clips its image to the largest circle centred in the view, then strokes an
 * optional white ring and an optional black ring on top. Each ring lies just inside the circle's
 * edge, and each setter triggers a redraw.
 */
package com.renvarel.topvogue.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 圆形头像：图片裁成圆形显示，可加白边（可半透明）和外圈黑边
 */
public class RoundedImageView extends ImageView {

	private final Path clipPath = new Path();
	private final Paint edgePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	private boolean whiteEdge = false;
	private boolean blackEdge = false;
	/**
	 * 白边透明度，setEdgeAlpha后变为半透明
	 */
	private int edgeAlpha = 0xff;

	public RoundedImageView(Context context) {
		super(context);
		init();
	}

	public RoundedImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public RoundedImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private void init() {
		edgePaint.setStyle(Paint.Style.STROKE);
	}

	public void setWhiteEdge(boolean whiteEdge) {
		this.whiteEdge = whiteEdge;
		invalidate();
	}

	public void setBlackEdge(boolean blackEdge) {
		this.blackEdge = blackEdge;
		invalidate();
	}

	/**
	 * 白边改为半透明
	 */
	public void setEdgeAlpha() {
		this.edgeAlpha = 0x80;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float cx = getWidth() / 2f;
		float cy = getHeight() / 2f;
		float radius = Math.min(getWidth(), getHeight()) / 2f;
		// A zero-size view has nothing to draw, so the image itself is skipped as well.
		if (radius <= 0) {
			return;
		}
		float density = getResources().getDisplayMetrics().density;

		// The canvas is saved and restored around the clip so that the rings are drawn without it.
		int save = canvas.save();
		clipPath.reset();
		clipPath.addCircle(cx, cy, radius, Path.Direction.CW);
		canvas.clipPath(clipPath);
		super.onDraw(canvas);
		canvas.restoreToCount(save);

		if (whiteEdge) {
			float width = 2 * density;
			edgePaint.setStrokeWidth(width);
			edgePaint.setColor(Color.WHITE);
			// setAlpha must come after setColor, because setColor replaces the alpha with the
			// colour's own.
			edgePaint.setAlpha(edgeAlpha);
			// Centring the stroke at the radius minus half its width keeps the ring inside the
			// circle. For example, at density 3 the ring is 6 px wide and centred 3 px in from the
			// edge.
			canvas.drawCircle(cx, cy, radius - width / 2, edgePaint);
		}
		if (blackEdge) {
			// 细的外圈，白底上也能看出边界
			float width = Math.max(1, density / 2);
			edgePaint.setStrokeWidth(width);
			edgePaint.setColor(Color.BLACK);
			// The low alpha keeps the black ring faint over the image.
			edgePaint.setAlpha(0x33);
			canvas.drawCircle(cx, cy, radius - width / 2, edgePaint);
		}
	}
}
