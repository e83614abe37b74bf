/*
 * Draws a row of star ImageViews whose count, images, size, margins and padding come from layout
 * attributes, showing a rating as full stars plus at most one half star. Construction reads
 * attributes, creates the shared layout params, then builds the stars. setRating splits the value
 * into a whole part and a tenths digit, and updateView picks each star's image from them.
 * onMeasure and onLayout set the stars side by side from the left edge, sized only from the
 * children. When enabled, tapping a star sets the rating to its 1-based position.
 */
package com.renvarel.topvogue.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.renvarel.topvogue.R;

public class RatingBarView extends RelativeLayout {

	/**
	 * One instance shared by every star: getParams changes and returns this same object each time.
	 */
	private LinearLayout.LayoutParams params;
	private Context context;
	private ImageView[] stars;
	private boolean enable;
	/**
	 * tens holds the whole part and units the first decimal digit of the rating, both set in
	 * setRating.
	 */
	private int starNum, units = 0, width, height, margin, marginLeft, marginRight, marginTop, marginBottom, padding,
			paddingLeft, paddingRight, paddingTop, paddingBottom, tens = 0;
	private int starSelect, background, starHalf;
	private float rating;

	public RatingBarView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initAttrs(context, attrs);
		initParams();
		initView();

	}

	private LinearLayout.LayoutParams getParams(int index) {
		// width and height are WRAP_CONTENT when their attributes are absent.
		params.width = width;
		params.height = height;
		// A non-zero uniform margin overrides the per-side margins; padding below follows the same
		// rule.
		if (margin != 0) {
			params.setMargins(margin, margin, margin, margin);
		} else {
			params.setMargins(marginLeft, marginTop, marginRight, marginBottom);
		}
		if (padding != 0) {
			stars[index].setPadding(padding, padding, padding, padding);
		} else {
			stars[index].setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
		}
		return params;
	}

	private void initAttrs(Context context, AttributeSet attrs) {
		TypedArray retrieveAttributes = context.obtainStyledAttributes(attrs, R.styleable.RatingBar);
		// Indices are positions in R.styleable.RatingBar: 0 count (default 5), 1 to 3 drawables, 4
		// clickable flag, 5 and 6 size, 7 to 11 margins, 12 to 16 padding, where 14 is top and 15
		// right.
		starNum = retrieveAttributes.getInteger(0, 5);
		background = retrieveAttributes.getResourceId(1, R.drawable.star_background);
		starSelect = retrieveAttributes.getResourceId(2, R.drawable.star_select);
		starHalf = retrieveAttributes.getResourceId(3, R.drawable.star_half);
		width = (int) retrieveAttributes.getDimension(5, LayoutParams.WRAP_CONTENT);
		height = (int) retrieveAttributes.getDimension(6, LayoutParams.WRAP_CONTENT);

		margin = (int) retrieveAttributes.getDimension(7, 0f);
		marginLeft = (int) retrieveAttributes.getDimension(8, 0f);
		marginRight = (int) retrieveAttributes.getDimension(9, 0f);
		marginTop = (int) retrieveAttributes.getDimension(10, 0f);
		marginBottom = (int) retrieveAttributes.getDimension(11, 0f);
		padding = (int) retrieveAttributes.getDimension(12, 0f);
		paddingLeft = (int) retrieveAttributes.getDimension(13, 0f);
		paddingRight = (int) retrieveAttributes.getDimension(15, 0f);
		paddingTop = (int) retrieveAttributes.getDimension(14, 0f);
		paddingBottom = (int) retrieveAttributes.getDimension(16, 0f);

		enable = retrieveAttributes.getBoolean(4, false);
		retrieveAttributes.recycle();
	}

	private void initParams() {
		params = new android.widget.LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

	}

	@SuppressLint("ResourceAsColor")
	private void initView() {
		stars = new ImageView[starNum];
		for (int i = 0; i < starNum; i++) {
			stars[i] = new ImageView(context);
			// The background is the empty-star image; updateView draws the selected or half image
			// over it, so stars show only the background until setRating runs.
			stars[i].setBackgroundResource(background);
			if (enable) {
				stars[i].setTag(i);
				stars[i].setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						// The tag is the zero-based index, so tapping the third star (tag 2) calls
						// setRating(3).
						int tag = Integer.valueOf(v.getTag().toString());
						setRating(tag + 1);
					}

				});
			}
			stars[i].setLayoutParams(getParams(i));

			addView(stars[i]);
		}
	}

	private void updateView() {
		for (int i = 0; i < starNum; i++) {
			if (i < tens) {
				stars[i].setImageResource(starSelect);
			} else {
				// Example: rating 2.5 gives tens 2 and units 5, so stars 0 and 1 are full, star 2
				// is half and the rest are transparent over their background.
				if (i == tens && units > 0) {
					stars[i].setImageResource(starHalf);
				} else {
					stars[i].setImageResource(android.R.color.transparent);
				}
			}
		}
	}

	public float getRating() {
		return rating;
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		// Children go in one row: each starts after the previous child's width plus horizontal
		// margins, shifted by its own left margin, and all sit at their top margin.
		int x, y, left = 0, top;
		for (int i = 0; i < getChildCount(); i++) {
			View v = getChildAt(i);
			// The cast holds because the stars carry LinearLayout.LayoutParams, a
			// MarginLayoutParams subclass.
			MarginLayoutParams layout = (MarginLayoutParams) v.getLayoutParams();
			int outerWidth = v.getMeasuredWidth();
			int outerHeight = v.getMeasuredHeight();
			x = layout.leftMargin + outerWidth + layout.rightMargin;
			y = layout.topMargin + outerHeight + layout.bottomMargin;
			int childLeft = layout.leftMargin + left;
			top = layout.topMargin + 0;
			v.layout(childLeft, top, childLeft + outerWidth, top + outerHeight);
			left += x;
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int measuredHeight = 0;
		int measuredWidth = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View view = getChildAt(i);
			measureChild(view, widthMeasureSpec, heightMeasureSpec);
			// Width sums each star's width plus horizontal margins; height is overwritten each
			// pass, so it ends as the last star's height plus vertical margins.
			if (i < starNum) {
				MarginLayoutParams marginLayout = (MarginLayoutParams) view.getLayoutParams();
				int outerWidth = view.getMeasuredWidth();
				int outerHeight = view.getMeasuredHeight();
				measuredWidth = outerWidth + marginLayout.leftMargin + marginLayout.rightMargin + measuredWidth;
				measuredHeight = outerHeight + marginLayout.topMargin + marginLayout.bottomMargin;
			}

		}
		setMeasuredDimension(measuredWidth, measuredHeight);
	}

	public void setRating(float rating) {
		this.rating = rating;
		if (rating != 0) {
			// Example: 3.5 gives 35, so units = 35 % 10 = 5 and tens = (int)(35 / 10) % 10 = 3,
			// which shows three full stars and a half.
			units = (int) ((rating * 10) % 10);
			tens = (int) ((rating * 10) / 10) % 10;
		} else {
			units = 0;
			tens = 0;
		}
		updateView();
	}
}
