/*
 * Shows a background with two draggable sprites and lets the user choose one by dragging it onto a
 * target circle, then reports the choice through SelectSexListener. The first layout with a
 * non-zero size scales the bitmaps and stored points to the view width and starts a staggered
 * pop-in animation. onDraw picks one of three drawing modes from the mStarting and mEnding flags.
 * Touches move whichever sprite centre mCurMovePoint refers to, and on release touchUpAnim springs
 * it into the target or back home. Only a drop in range chains into goNextAnim, which enlarges the
 * chosen sprite and then calls the listener.
 */
package com.renvarel.topvogue.view;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.OvershootInterpolator;

import com.renvarel.common.util.Utils;
import com.renvarel.topvogue.R;

public class SelectSexView extends View{

	/**
	 * Which sprite was last pressed; it decides the draw order, which sprite the ending animation
	 * enlarges and the value passed to the listener.
	 */
	boolean mIsSelectBoy = true;		// 选择的是否是boy，默认true
	boolean mHasInit = false;			// 是否初始化完成
	/**
	 * While true, onDraw draws both sprites at their home points, scaled by the starting scales,
	 * instead of at their current centres.
	 */
	boolean mStarting = false;			// 正在开始动画
	/**
	 * Set when goNextAnim starts and cleared only by reset; while set, presses are ignored and
	 * goNextAnim will not run again.
	 */
	boolean mEnding = false;			// 正在结束动画
	/**
	 * Animated by the property name v from 0, so the sprite grows from nothing;
	 * OvershootInterpolator briefly takes it past 1.
	 */
	MyFloat mBoyStartingScale = new MyFloat(0);  // boy开始动画时的缩放比例
	MyFloat mGirlStartingScale = new MyFloat(0);  // girl开始动画时的缩放比例
	MyFloat mEndScale = new MyFloat(1);	 // 结束移动的缩放比例
	
	Rect mSrcRect;
	Rect mDestRect;
	
	final int START_ANIM_DURATION = 700;  // 开始动画的时间周期
	final int BOY_START_ANIM_TIME = 500;  // 男生开始动画的时间
	final int GIRL_START_ANIM_TIME = 850; // 女生开始动画的时间
	SelectSexListener mSelectSexListener;
	
	final int BG_WIDTH = 640;			// 背景的原宽度
	final int BG_HEIGHT = 540;			// 背景的原高度
	final int TARGET_RADIO = 100;  		// 精灵目标的半径
	final int SEX_RADIO = 80;			// 精灵半径
	int mWidth;
	int mHeight;
	int mBgWidth;
	int mBgHeight;
	float mScale = 1;		// 图片缩放比例
	int mBgY;				// 背景的Y坐标
	/**
	 * Refers to mBoyCurCenter or mGirlCurCenter during a drag, so writing to it moves that sprite;
	 * null when no sprite is held.
	 */
	MyPoint mCurMovePoint = null;
	
	Bitmap mBgBmp;
	Bitmap mBoyBmp;
	Bitmap mGirlBmp;
	Paint mPaint;
	Paint mTextPaint;
	int mTextY1;							// 第一个字的y坐标
	int mTextY2;							// 第二个字的y坐标
	int mEffectiveRange;					// 有效判定距离
	int mTargetCircleWidth;					// 目标区域的宽度
	MyPoint mTargetCenter;					// 目标中心点
	MyPoint mBoyCurCenter;
	MyPoint mGirlCurCenter;
	MyPoint mBoyOriCenter;					// 男生精灵的位置
	MyPoint mGirlOriCenter;					// 女生精灵的位置
	
	/**
	 * Mutable float holder whose setV and getV let ObjectAnimator animate it by the property name
	 * v, while onDraw reads v directly.
	 */
	class MyFloat {
		public MyFloat(float v) {
			this.v = v;
		}

		float v;

		public void setV(float v) {
			this.v = v;
		}

		public float getV() {
			return v;
		}

	}

	/**
	 * Adds get and set methods for x and y so ObjectAnimator can animate a point by the names x
	 * and y.
	 */
	class MyPoint extends Point {
		public MyPoint(int dx, int dy) {
			super(dx, dy);
		}

		public int getX() {
			return x;
		}

		public void setX(int x) {
			this.x = x;
		}

		public int getY() {
			return y;
		}

		public void setY(int y) {
			this.y = y;
		}

		/**
		 * Multiplies both coordinates and truncates, e.g. (200, 398) by 1.6875 gives (337, 671);
		 * calling it twice would scale twice.
		 */
		public void scale(double scaleX) {
			x = (int) (x * scaleX);
			y = (int) (y * scaleX);

		}

	}


	public SelectSexView(Context context) {
		this(context, null);
	}

	public SelectSexView(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		// These are decoded at resource size and replaced with width-scaled copies in onLayout.
		mBgBmp = Utils.decodeResource(R.drawable.select_sex);
		mBoyBmp = Utils.decodeResource(R.drawable.select_sex_boy);
		mGirlBmp = Utils.decodeResource(R.drawable.select_sex_girl);
		mPaint = new Paint();
		mTextPaint = new Paint();
		mTextPaint.setAntiAlias(true);
		mTextPaint.setTextSize(getResources().getDimensionPixelOffset(R.dimen.select_sex_tips_text_size));
		mTextPaint.setColor(getResources().getColor(R.color.select_sex_tips_color));
		mTextPaint.setTextAlign(Paint.Align.CENTER);
		
		mTextY1 = getResources().getDimensionPixelOffset(R.dimen.select_sex_tips1_margin_top);
		mTextY2 = getResources().getDimensionPixelOffset(R.dimen.select_sex_tips2_margin_top);
		// These values and the three points below are in the 640-wide design space, and onLayout
		// multiplies them by mScale once. For a 1080-pixel-wide view mScale is 1.6875, so the
		// range 50 becomes 84, the width 200 becomes 337, and the target (320, 114) becomes (540,
		// 192) before mBgY is added to y.
		mEffectiveRange = 50;
		mTargetCircleWidth = 200;
		mTargetCenter = new MyPoint(320, 114);
		mBoyOriCenter = new MyPoint(200, 398);
		mGirlOriCenter = new MyPoint(440, 398);
		
	}

	public void setSelectSexListener(SelectSexListener l) {
		mSelectSexListener = l;
	}

	/** 重置 **/
	public void reset() {
		// This does nothing before the first layout, because the current centres are still null.
		// Positions are restored and the ending state is cleared.
		mEnding = false;
		// Back to 1 so that a later goNextAnim grows the chosen sprite from its normal size again.
		mEndScale.v = 1;
		if (mBoyCurCenter != null) {
			mBoyCurCenter.x = mBoyOriCenter.x;
			mBoyCurCenter.y = mBoyOriCenter.y;
		}
		if (mGirlCurCenter != null) {
			mGirlCurCenter.x = mGirlOriCenter.x;
			mGirlCurCenter.y = mGirlOriCenter.y;
		}
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right,
			int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		mWidth = right - left;
		mHeight = bottom - top;
		// mHasInit makes this run only once, because the points are scaled in place and a second
		// pass would scale them again.
		if ((mWidth > 0) && (mHeight > 0) && !mHasInit) {
			mHasInit = true;
			mScale = (float) (mWidth * 1.0 / BG_WIDTH);
			// 缩放背景
			float scaleX = (float) (mWidth * 1.0 / mBgBmp.getWidth());
			mBgWidth = mWidth;
			mBgHeight = (int) (mBgBmp.getHeight() * scaleX);
			// Places the background a quarter of the spare height from the top, e.g. 400 spare
			// pixels give mBgY 100.
			mBgY = (mHeight - mBgHeight) / 4;
			
			Matrix m = new Matrix();
			m.postScale(scaleX, scaleX);
			Bitmap bmp = Bitmap.createBitmap(mBgBmp, 0, 0, mBgBmp.getWidth(),
					mBgBmp.getHeight(), m, true);
			// Each original is recycled only after its scaled copy has been created.
			mBgBmp.recycle();
			mBgBmp = bmp;
			
			bmp = Bitmap.createBitmap(mBoyBmp, 0, 0, mBoyBmp.getWidth(),
					mBoyBmp.getHeight(), m, true);
			mBoyBmp.recycle();
			mBoyBmp = bmp;

			bmp = Bitmap.createBitmap(mGirlBmp, 0, 0, mGirlBmp.getWidth(),
					mGirlBmp.getHeight(), m, true);
			mGirlBmp.recycle();
			mGirlBmp = bmp;
			
			// 计算男生精灵的位置
			mBoyOriCenter.scale(mScale);
			mBoyOriCenter.y += mBgY;
			// The current centre is a separate copy, so a drag never moves the home point that a
			// missed drop springs back to.
			mBoyCurCenter = new MyPoint(mBoyOriCenter.x, mBoyOriCenter.y);
			// 计算女生精灵的位置
			mGirlOriCenter.scale(mScale);
			mGirlOriCenter.y += mBgY;
			mGirlCurCenter = new MyPoint(mGirlOriCenter.x, mGirlOriCenter.y);
			
			// 计算目标的位置
			mTargetCenter.scale(mScale);
			mTargetCenter.y += mBgY;
			mEffectiveRange = (int) (mEffectiveRange * mScale);
			mTargetCircleWidth = (int) (mTargetCircleWidth * mScale);
			
			// Runs from the first layout because sizes and positions are unknown before it.
			startAnim();
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// 绘制背景
		canvas.drawBitmap(mBgBmp, 0, mBgY, mPaint);
		// 绘制文字
		canvas.drawText("拖拽图标", mTargetCenter.x,mBgHeight + mBgY  + mTextY1, mTextPaint);
		canvas.drawText("设置您的性别", mTargetCenter.x, mBgHeight + mBgY + mTextY2, mTextPaint);
		// 开始动画
		if (mStarting) {
			Matrix mBoy = new Matrix();
			Matrix mGirl = new Matrix();
			mBoy.postScale(mBoyStartingScale.v, mBoyStartingScale.v);
			mGirl.postScale(mGirlStartingScale.v, mGirlStartingScale.v);
			// Translating to the point minus half the scaled size, and then scaling from the
			// origin, keeps each sprite centred on its home point while it grows.
			canvas.save();
			// 绘制男生
			canvas.translate(mBoyOriCenter.x - mBoyBmp.getWidth() / 2
					* mBoyStartingScale.v, mBoyOriCenter.y - mBoyBmp.getHeight() / 2
					* mBoyStartingScale.v);
			canvas.drawBitmap(mBoyBmp, mBoy, mPaint);
			canvas.restore();
			
			// 绘制女生
			canvas.save();
			canvas.translate(mGirlOriCenter.x	- mGirlBmp.getWidth() / 2	* mGirlStartingScale.v, mGirlOriCenter.y - mGirlBmp.getHeight() / 2	* mGirlStartingScale.v);
			canvas.drawBitmap(mGirlBmp, mGirl, mPaint);
			canvas.restore();
		} else if (mEnding) {		// 进入下一个页面时的动画
			
			MyPoint point1 = mTargetCenter;
			MyPoint point2;
			Bitmap bmp1;
			Bitmap bmp2;

			// The chosen sprite is drawn at the target and scaled, while the other stays at its
			// home point at normal size.
			if (mIsSelectBoy) {
				// 当前点的中心是目标点，而右边的是女精灵
				point2 = mGirlOriCenter;
				bmp1 = mBoyBmp;
				bmp2 = mGirlBmp;
			} else {
				// 当前点的中心是目标点，而另一个是男精灵

				point2 = mBoyOriCenter;
				bmp1 = mGirlBmp;
				bmp2 = mBoyBmp;
			}
			
			Matrix m = new Matrix();
			m.postScale(mEndScale.v, mEndScale.v);
			// 绘制当前点
			canvas.save();
			canvas.translate(point1.x - bmp1.getWidth() / 2 * mEndScale.v, point1.y
					- bmp1.getHeight() / 2 * mEndScale.v);
			canvas.drawBitmap(bmp1, m, mPaint);
			canvas.restore();
			// 绘制另一个
			canvas.drawBitmap(bmp2, point2.x - bmp2.getWidth() / 2,
					point2.y - bmp2.getHeight() / 2, mPaint);
			
		} else {
			// The selected sprite is drawn second so it sits on top while it is dragged over the
			// other.
			if (mIsSelectBoy) {
				// 绘制女生精灵
				canvas.drawBitmap(mGirlBmp, mGirlCurCenter.x - mGirlBmp.getWidth()
						/ 2, mGirlCurCenter.y - mGirlBmp.getHeight() / 2, mPaint);
				// 绘制男生精灵
				canvas.drawBitmap(mBoyBmp, mBoyCurCenter.x - mBoyBmp.getWidth() / 2,
						mBoyCurCenter.y - mBoyBmp.getHeight() / 2, mPaint);
			} else {
				// 绘制男生精灵
				canvas.drawBitmap(mBoyBmp, mBoyCurCenter.x - mBoyBmp.getWidth() / 2,
						mBoyCurCenter.y - mBoyBmp.getHeight() / 2, mPaint);
				// 绘制女生精灵
				canvas.drawBitmap(mGirlBmp, mGirlCurCenter.x - mGirlBmp.getWidth()
						/ 2, mGirlCurCenter.y - mGirlBmp.getHeight() / 2, mPaint);
			}
		}
	}


	/** 开始显示的动画 **/
	public void startAnim() {
		// With a single end value, each animator reads its start from getV, so the boy scales from
		// 500 ms to 1200 ms and the girl from 850 ms to 1550 ms. The girl's end therefore marks
		// the finish and clears the flag.
		mStarting = true;
		// Boy动画
		ValueAnimator animBoy = ObjectAnimator.ofFloat(mBoyStartingScale, "v",
				new float[] { 1 });

		// Girl 动画
		ValueAnimator animGirl = ObjectAnimator.ofFloat(mGirlStartingScale, "v",
				new float[] { 1 });

		animBoy.setInterpolator(new OvershootInterpolator());
		animBoy.setDuration(START_ANIM_DURATION);
		animBoy.setStartDelay(BOY_START_ANIM_TIME);
		animBoy.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				// The animator only changes a MyFloat, so every frame has to request a redraw.
				postInvalidate();
			}
		});

		animGirl.setInterpolator(new OvershootInterpolator());
		animGirl.setDuration(START_ANIM_DURATION);
		animGirl.setStartDelay(GIRL_START_ANIM_TIME);
		animGirl.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				postInvalidate();
			}
		});

		animGirl.addListener(new Animator.AnimatorListener() {
			@Override
			public void onAnimationStart(Animator arg0) {

			}

			@Override
			public void onAnimationRepeat(Animator arg0) {

			}

			@Override
			public void onAnimationEnd(Animator arg0) {
				mStarting = false;
			}

			@Override
			public void onAnimationCancel(Animator arg0) {

			}
		});

		animBoy.start();
		animGirl.start();
	}

	/**
	 * 触摸结束时的动画
	 * 
	 * @param goNext 动画结束后是否进入下一个页面
	 * @param dstPoint 移动的目标点
	 */
	public void touchUpAnim(final boolean goNext, final MyPoint dstPoint) {
		// The animator keeps its own reference to the sprite centre, so the caller can clear
		// mCurMovePoint right after this call.
		PropertyValuesHolder pvhX = PropertyValuesHolder.ofInt("x",mCurMovePoint.x, dstPoint.x);
		PropertyValuesHolder pvhY = PropertyValuesHolder.ofInt("y",mCurMovePoint.y, dstPoint.y);
		ObjectAnimator anim = ObjectAnimator.ofPropertyValuesHolder(mCurMovePoint,pvhX, pvhY);
		anim.setInterpolator(new OvershootInterpolator());
		anim.setDuration(500);
		anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				postInvalidate();

			}
		});
		anim.addListener(new Animator.AnimatorListener() {
			@Override
			public void onAnimationStart(Animator arg0) {

			}

			@Override
			public void onAnimationRepeat(Animator arg0) {

			}

			// Only a drop inside the effective range chains into the enlarging animation.
			@Override
			public void onAnimationEnd(Animator arg0) {
				// 如果是要结束，则进入下一个页面
				if (goNext)
					goNextAnim();
			}

			@Override
			public void onAnimationCancel(Animator arg0) {

			}
		});
		anim.start();
	}

	/** 进入下一个页面时的动画 **/
	public void goNextAnim() {
		if (mEnding)
			return;
		mEnding = true;
		// 放大到目标区域的宽度
		ObjectAnimator anim = ObjectAnimator.ofFloat(mEndScale, "v",
				new float[] { (float) mTargetCircleWidth / mBoyBmp.getWidth() });
		// The end scale is the target circle width divided by the bitmap width, e.g. 337 over a
		// 168-wide bitmap gives about 2, so the sprite grows to fill the circle.
		anim.setDuration(500);
		anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				postInvalidate();
			}
		});
		anim.addListener(new Animator.AnimatorListener() {
			@Override
			public void onAnimationStart(Animator arg0) {

			}

			@Override
			public void onAnimationRepeat(Animator arg0) {

			}

			@Override
			public void onAnimationEnd(Animator arg0) {
				// The listener is called only after the enlarging finishes, and only if one has
				// been set.
				if (mSelectSexListener != null) {
					mSelectSexListener.onSelectFinish(mIsSelectBoy);
				}
			}

			@Override
			public void onAnimationCancel(Animator arg0) {

			}
		});
		anim.start();
	}

	/** 选择界面的回调 **/
	public static interface SelectSexListener {
		/**
		 * 
		 * @param isSelectBoy 是否选择的是男生
		 */
		public void onSelectFinish(boolean isSelectBoy);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// The superclass result is ignored and true is always returned, so the view keeps
		// receiving the rest of each gesture.
		super.onTouchEvent(event);
		int action = event.getAction();
		switch (action & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN:
			if (mEnding)
				break;
			int x = (int) event.getX();
			// A press inside the boy's box wins over the girl's. A press on neither sprite leaves
			// mCurMovePoint null, so the later moves and the release are ignored.
			int y = (int) event.getY();
			// 判断按下的是男生还是女生
			if ((x >= mBoyCurCenter.x - mBoyBmp.getWidth() / 2)
					&& (x <= mBoyCurCenter.x + mBoyBmp.getWidth() / 2)
					&& y >= mBoyCurCenter.y - mBoyBmp.getHeight() / 2
					&& y <= mBoyCurCenter.y + mBoyBmp.getHeight() / 2) {
				mIsSelectBoy = true;
				mCurMovePoint = mBoyCurCenter;
			} else if ((x >= mGirlCurCenter.x - mBoyBmp.getWidth() / 2)
					&& (x <= mGirlCurCenter.x + mBoyBmp.getWidth() / 2)
					&& y >= mGirlCurCenter.y - mBoyBmp.getHeight() / 2
					&& y <= mGirlCurCenter.y + mBoyBmp.getHeight() / 2) {
				mIsSelectBoy = false;
				mCurMovePoint = mGirlCurCenter;
			}
			break;
		case MotionEvent.ACTION_MOVE:
			// 如果没有点击的时候
			if (mCurMovePoint == null)
				return true;
			// 设置当前下定点的位置
			x = (int) event.getX();
			y = (int) event.getY();
			// The sprite centre jumps to the finger instead of keeping its offset from the press.
			mCurMovePoint.x = x;
			mCurMovePoint.y = y;
			invalidate();
			break;
		case MotionEvent.ACTION_UP:
			// 没有点击的时候
			if (mCurMovePoint == null)
				return true;
			// A drop within mEffectiveRange of the target centre snaps to the target and goes on;
			// any other drop springs back to the selected sprite's home point.
			boolean goNext = false;
			MyPoint dstPoint;
			// 在目标区域内，有效判定
			if (Utils.getDistance(mCurMovePoint.x, mCurMovePoint.y,
					mTargetCenter.x, mTargetCenter.y) <= mEffectiveRange) {
				goNext = true;
				dstPoint = mTargetCenter;
			} else {
				// 在目标区域外
				goNext = false;
				dstPoint = mIsSelectBoy ? mBoyOriCenter : mGirlOriCenter;
			}
			// mCurMovePoint is cleared after the animation is created, so the next press must pick
			// a sprite again.
			touchUpAnim(goNext, dstPoint);
			// 恢复状态
			mCurMovePoint = null;
			break;
		}
		return true;
	}

}
