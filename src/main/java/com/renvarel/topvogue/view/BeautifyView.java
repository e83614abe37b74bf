/*
 * Shows one bitmap drawn through a single Matrix that every edit changes. One-finger drags
 * translate it, two-finger gestures rotate and scale it, and the turn, move, amplify and reduce
 * methods apply fixed steps. onLayout centers and scales the bitmap once, getBitmap renders the
 * result under a mask, and updateFacePoints maps points through the same matrix. setBitmap must
 * come before layout, drawing or any transform, because they all read mBitmap.
 */
package com.renvarel.topvogue.view;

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
import com.renvarel.topvogue.R;

public class BeautifyView extends View
{
	Bitmap mBitmap;
	Matrix mMatrix;
	int mLeft,mTop;
	int mWidth,mHeight;
	int mRotate;
	float mScale=1;
	float mPreK,mPreDistance;//前一个对角线的斜率
	final int MODE_NONE=-1,MODE_DRAG=0,MODE_ZOOM=1;
	int mMode=MODE_NONE;
	final int tranUnit=5;
	final int rotateUnit=1;
	final float scaleUnit=0.05f;
	int preX,preY;
	float[] mValues = new float[9];
	Paint mPaint;
	
	public BeautifyView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		mMatrix = new Matrix();
		mPaint = new Paint();
		mPaint.setAntiAlias(true);
	}
	
	public void turnLeft(){
	    // Maps the bitmap center (w/2, h/2) through the matrix, so the rotation turns the image in
	    // place. For example, a 200x100 bitmap that is only translated to (50, 30) has its center
	    // at (150, 80). Negative degrees turn the image counterclockwise on screen.
	    mMatrix.getValues(mValues);
        float[] y=new float[2]; //中心点
        y[0]=mValues[0]*mBitmap.getWidth()/2+mValues[1]*mBitmap.getHeight()/2+mValues[Matrix.MTRANS_X];
        y[1]=mValues[3]*mBitmap.getWidth()/2+mValues[4]*mBitmap.getHeight()/2+mValues[Matrix.MTRANS_Y];
	    mMatrix.postRotate(-1, y[0], y[1]);
        postInvalidate();
	}
	
	public void turnRight(){
	    mMatrix.getValues(mValues);
        float[] y=new float[2]; //中心点
        y[0]=mValues[0]*mBitmap.getWidth()/2+mValues[1]*mBitmap.getHeight()/2+mValues[Matrix.MTRANS_X];
        y[1]=mValues[3]*mBitmap.getWidth()/2+mValues[4]*mBitmap.getHeight()/2+mValues[Matrix.MTRANS_Y];
	    mMatrix.postRotate(1, y[0], y[1]);
        postInvalidate();
	}
	
    public void moveLeft(){
        // A post-translation moves the image 5 screen pixels, whatever its current rotation or
        // scale.
        mMatrix.postTranslate(-1*tranUnit, 0);
        postInvalidate();
    }
    public void moveDown(){
        mMatrix.postTranslate(0, 1*tranUnit);
        postInvalidate();
    }
    public void moveUp(){
        mMatrix.postTranslate(0, -1*tranUnit);
        postInvalidate();
    }
    public void moveRight(){
        mMatrix.postTranslate(1*tranUnit, 0);
        postInvalidate();
    }
	
	public void amplify(){
	    mMatrix.getValues(mValues);
        float[] y=new float[2]; //中心点
        y[0]=mValues[0]*mBitmap.getWidth()/2+mValues[1]*mBitmap.getHeight()/2+mValues[Matrix.MTRANS_X];
        y[1]=mValues[3]*mBitmap.getWidth()/2+mValues[4]*mBitmap.getHeight()/2+mValues[Matrix.MTRANS_Y];
	    // Scales by 1.05 around the image center, found as in turnLeft. Amplify followed by reduce
	    // gives 1.05 × 0.95 = 0.9975, not the starting size.
	    mMatrix.postScale(1+scaleUnit, 1+scaleUnit, y[0], y[1]);
        postInvalidate();
        
        Log4Trace.e("kkemLeft = "+mLeft);
        Log4Trace.e("kkemTop = "+mTop);
        Log4Trace.e("kkemScale = "+mScale);
	}
	
	public void reduce(){
	    mMatrix.getValues(mValues);
        float[] y=new float[2]; //中心点
        y[0]=mValues[0]*mBitmap.getWidth()/2+mValues[1]*mBitmap.getHeight()/2+mValues[Matrix.MTRANS_X];
        y[1]=mValues[3]*mBitmap.getWidth()/2+mValues[4]*mBitmap.getHeight()/2+mValues[Matrix.MTRANS_Y];
	    mMatrix.postScale(1-scaleUnit, 1-scaleUnit, y[0], y[1]);
        postInvalidate();
        
        Log4Trace.e("kkemLeft = "+mLeft);
        Log4Trace.e("kkemTop = "+mTop);
        Log4Trace.e("kkemScale = "+mScale);
	}
	
	public void setBitmap(Bitmap bitmap){
		this.mBitmap = bitmap;
		
		
	}
	
    public Bitmap getBitmap(){
		Bitmap bmp = Bitmap.createBitmap(getWidth(), getHeight(),Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bmp);
		
		canvas.setDrawFilter(new PaintFlagsDrawFilter(0,Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
		canvas.drawColor(Color.WHITE);
		canvas.drawBitmap(mBitmap,mMatrix,mPaint);
		
		Bitmap mask=Utils.decodeResource(R.drawable.hair_design_mask_white640);
		// Both axes use the width ratio, so the mask keeps its aspect ratio. A 720 px wide view
		// over a 640 px wide mask scales it by 1.125.
		float scaledX=(float)getWidth()/mask.getWidth();
		float scaledY=(float)getWidth()/mask.getWidth();
		
		Matrix matrix=new Matrix();
		matrix.postScale(scaledX, scaledY);
		canvas.drawBitmap(mask, matrix, mPaint);
		mask.recycle();
		
		return bmp;
	}
	
	public void releaseBmp(){
		// Until setBitmap is called again, drawing or any transform would dereference null.
		mBitmap.recycle();
		mBitmap = null;
	}
	
	@Override
	protected void onLayout(boolean changed, int left, int top, int right,
			int bottom)
	{
		super.onLayout(changed, left, top, right, bottom);
		// Only the first layout with a size sets the transform. Integer division centers the
		// bitmap, then the larger ratio makes it cover the view. For example, 480x640 in 720x1280
		// moves by (120, 320); scaleW is 1.5 and scaleH is 2, so doScale(1) doubles it to 960x1280
		// around its center.
		if (mWidth == 0 || mHeight == 0)
		{
			mWidth = right - left;
			mHeight = bottom - top;
			int bmpW = mBitmap.getWidth();
			int bmpH = mBitmap.getHeight();
			// 初始位置居中
			mMatrix.postTranslate((mWidth - bmpW) / 2, (mHeight - bmpH)/ 2 );
			float scaleW=(float)mWidth/bmpW;
			float scaleH=(float)mHeight/bmpH;
			if(scaleW<scaleH){
				doScale(scaleH-1);
			}else{
				doScale(scaleW-1);
			}
		}
	}
	
	public void translate(int moveX, int moveY)
	{
		mMatrix.postTranslate(moveX, moveY);
	}
	
	public void rotate(float rotate){
	    mMatrix.getValues(mValues);
        float[] y=new float[2]; //中心点
        y[0]=mValues[0]*mBitmap.getWidth()/2+mValues[1]*mBitmap.getHeight()/2+mValues[Matrix.MTRANS_X];
        y[1]=mValues[3]*mBitmap.getWidth()/2+mValues[4]*mBitmap.getHeight()/2+mValues[Matrix.MTRANS_Y];
        mMatrix.postRotate(rotate, y[0], y[1]);
	}
	
	/**
	 * The argument is the factor minus one: 0 keeps the size and -0.5 halves it.
	 */
	public void doScale(float scale){
	    mMatrix.getValues(mValues);
        float[] y=new float[2]; //中心点
        y[0]=mValues[0]*mBitmap.getWidth()/2+mValues[1]*mBitmap.getHeight()/2+mValues[Matrix.MTRANS_X];
        y[1]=mValues[3]*mBitmap.getWidth()/2+mValues[4]*mBitmap.getHeight()/2+mValues[Matrix.MTRANS_Y];
	    mMatrix.postScale(1+scale,1+scale,y[0],y[1]);
	}
	
	@Override
	protected void onDraw(Canvas canvas)
	{
		super.onDraw(canvas);
		canvas.drawBitmap(mBitmap, mMatrix, mPaint);
	}
	
	
	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		super.onTouchEvent(event);
        boolean isChage = false;
		switch (event.getAction() & MotionEvent.ACTION_MASK)
		{
		case MotionEvent.ACTION_POINTER_DOWN:
			
			// A second finger switches to zoom mode. The slope and distance between the first two
			// pointers become the references for ACTION_MOVE.
			mMode = MODE_ZOOM;
			
			float x1=event.getX(0);
			float y1=event.getY(0);
			
			float x2=event.getX(1);
			float y2=event.getY(1);
			if(x2==x1)
				mPreK = Float.MAX_VALUE;
			else
				mPreK = (y2-y1)/(x2-x1);
			
			mPreDistance=Utils.getDistance(event.getX(0), event.getY(0), event.getX(1),event.getY(1));
			break;
			
		case MotionEvent.ACTION_DOWN:
			mMode = MODE_DRAG;
			preX = (int) event.getX();
			preY = (int) event.getY();
			break;
		// Falls through to ACTION_UP: lifting any finger ends the gesture, and a finger left on
		// the screen doesn't resume dragging.
		case MotionEvent.ACTION_POINTER_UP:
			
		case MotionEvent.ACTION_UP:
			mMode = MODE_NONE;
			break;
		case MotionEvent.ACTION_MOVE:
			if (mMode == MODE_DRAG)
			{
				int x = (int) event.getX();
				int y = (int) event.getY();
				translate(x - preX, y - preY);
				invalidate();
				preX = x;
				preY = y;
			}
			else if(mMode == MODE_ZOOM){
				
				float xx1=event.getX(0);
				float yy1=event.getY(0);
				
				float xx2=event.getX(1);
				float yy2=event.getY(1);
				// Rotation is skipped while the fingers are vertically aligned. Only turns over 5
				// degrees apply, at one fifth of the angle (12 degrees rotates 2.4). mPreK updates
				// only then, so slow turns accumulate until they pass the threshold.
				if(xx2!=xx1){
					float k = (yy2-yy1)/(xx2-xx1);
					// Signed angle between the previous and current finger lines, folded into
					// -90..90 so that crossing the vertical keeps its direction.
					float degree = Utils.getTurnDegree(mPreK, k);
					Log4Trace.e("kkedegree = "+degree);
					if(Math.abs(degree) > 5){
						rotate(degree/5);
						mPreK = k;
						isChage = true;
					}
				}
				
				float new_distance=Utils.getDistance(event.getX(0), event.getY(0), event.getX(1),event.getY(1));
				// When the fingers are less than 10 px apart the scale holds. Otherwise the ratio
				// to the previous distance is applied and becomes the new reference: going from
				// 200 to 220 px scales by 1.1.
				if(new_distance>10){
					float scale=new_distance/mPreDistance;
					Log4Trace.e("kkemPreDistance = "+mPreDistance);
					Log4Trace.e("kkedistance = "+new_distance);
					Log4Trace.e("kkescale = "+scale);
		            doScale(scale -1);
		            mPreDistance=new_distance;
		            isChage = true;
				}
				if(isChage){
					invalidate();
				}
			}
			break;
		}
		return true;
	}
	
	/**
	 * Points are interleaved x, y pairs. Each pair goes through the affine part of the matrix and
	 * is truncated to int. With scale 2 and translation (10, 20), (5, 5) becomes (20, 30).
	 */
	public int[] updateFacePoints(int[] points){
		
		int[] result=new int[points.length];
		mMatrix.getValues(mValues);
		for(int i=0;i<points.length/2;i++){
			float x=points[i*2];
			float y=points[i*2+1];
			result[i*2]=(int)(mValues[Matrix.MSCALE_X]*x+mValues[Matrix.MSKEW_X]*y+mValues[Matrix.MTRANS_X]);
			result[i*2+1]=(int)(mValues[Matrix.MSKEW_Y]*x+mValues[Matrix.MSCALE_Y]*y+mValues[Matrix.MTRANS_Y]);
		}
		
		return result;
	}
}
