/*
 * Shows a portrait bitmap with a hairstyle image laid over it, and lets the user move, pinch-zoom
 * and reshape that hairstyle. Choosing a style or colour starts a download through ServerTask, and
 * onDownloadSuccess hands the matching file to setHairFile, which scales the hair to the
 * portrait's width and sets up the control points. In normal mode the hair is a bitmap drawn
 * through mHairMatrix; setDesign(true) bakes that matrix into a raw pixel array and an offset
 * (mStartX/mStartY) so TdcCore can warp the pixels as control points are dragged, and
 * setDesign(false) turns the array back into a bitmap. onTouchEvent first runs a timer-based
 * single/double tap detector that reports to the hosting HairDesignActivity, then routes the same
 * events to dragging, zooming or control-point editing. setBitmap must be called before
 * setHairFile, onDraw or getHair, because all of them read the portrait's size.
 */
package com.renvarel.topvogue.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Point;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import com.renvarel.common.util.Constants;
import com.renvarel.common.util.ImageLoadUtil;
import com.renvarel.common.util.ServerTask;
import com.renvarel.common.util.Utils;
import com.renvarel.tdc.TdcCore;
import com.renvarel.tdc.network.IDownloadCallBack;
import com.renvarel.topvogue.R;
import com.renvarel.topvogue.activity.HairDesignActivity;
import com.renvarel.topvogue.model.HairInfo;

import java.io.File;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 编辑发型view DesignHairView
 */
public class DesignHairView extends View implements
            IDownloadCallBack {
    // 实际的发型
    Bitmap mHairBmp;
    // 实际的发型原始数据
    Bitmap mSrcHairBmp;
    // 人像图片
    Bitmap mBitmap;
    // 控制点
    Point[] mSrcPoint;
    /**
     * Current control-point positions in hair-pixel coordinates, relative to mStartX/mStartY;
     * mSrcPoint holds the positions a warp is measured from, and both arrays match
     * mHairInfo.mMPoints in length.
     */
    Point[] mCurPoints;
    // 当前修改的是哪个控制点
    int movePoint = -1;
    /**
     * Last touch position, taken on ACTION_DOWN and advanced on each drag step so translate
     * receives per-event deltas; also the origin for the 5px tap-cancel check.
     */
    int preX, preY;  
    // 发型信息
    HairInfo mHairInfo;
    // 颜色
    int mHairColor;
    // 起始坐标
    int mStartX;
    /**
     * Offset at which the hair and the markers are drawn; bitmapToPixel folds the matrix's drag
     * and zoom into it when design mode starts.
     */
    int mStartY;
    // 画笔与控制点图片
    Paint mPaint; 
    Bitmap mPointBmp;
    // 当前拖动状态
    final int MODE_NONE = -1;
    final int MODE_DRAG = 0;
    final int MODE_ZOOM = 1;
    /**
     * Only used outside design mode: one finger drags, a second finger switches to zoom.
     */
    int mMode = MODE_NONE;
    // 发型的像素数据及尺寸
    int mHairWidth;
    int mHairHeight;  
    /**
     * Hair pixels, mHairWidth by mHairHeight with row stride mHairWidth; non-null only while
     * designing, and it is what onDraw and getHair draw in that mode.
     */
    int[] mHairBmpData = null;
    // 是否是在选中控制点，修改发型状态
    boolean mDesigning = false;
    // 缩放范围
    final float MAX_SCALE = 1.5f;
    final float MIN_SCALE = 0.5f;
    /**
     * Accumulated zoom, clamped by doScale to MIN_SCALE..MAX_SCALE.
     */
    float mCurScale = 1f; 
    float mPreDistance;
    // 控制点是否为开始触摸状态
    boolean mTouchPoint = false;
    // 保存上次移动坐标
    int mLeft;
    /**
     * Negated sum of drag deltas (the matrix is translated by -mLeft, -mTop), clamped to plus or
     * minus half the hair size.
     */
    int mTop; 
    // 发型矩阵
    Matrix mHairMatrix;
    
    /**
     * Tap states: START is idle, ING means pressed and awaiting release, END means released inside
     * the judge window.
     */
    final int CLICK_STATUS_START = 0;
    final int CLICK_STATUS_ING = 1;
    final int CLICK_STATUS_END = 2;
    /**
     * Tap judge window in milliseconds.
     */
    final int CLICK_JUDGE_TIME = 300;
    // 是否单机操作判断
    int mIsClick = CLICK_STATUS_START;
    // 是否双击操作判断
    int mIsDoubleClick = CLICK_STATUS_START;
    // 定时器，判断是否双击
    Timer mClickJudgeTimer = new Timer();
    // 定时任务
    TimerTask mClickJudgeTimerTask;
    
    public DesignHairView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        // The marker's size sets both where it is drawn and the size of its touch hit box.
        mPointBmp = BitmapFactory.decodeResource(context.getResources(),
                    R.drawable.facial_control);
    }
    
    public void setBitmap(Bitmap bmp) {
        mBitmap = bmp;
    }
    
    /**
     * Entering design mode bakes the matrix into pixels and only then resets the matrix and drag
     * offsets, because bitmapToPixel reads them; leaving rebuilds a bitmap from the warped pixels,
     * so later drags and zooms act on the reshaped hair.
     */
    public void setDesign(boolean b) {
        mDesigning = b;
        if (!mDesigning) {
            // 调整位置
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
     * f[0] and f[4] are the matrix's x and y scale. The centring term keeps the hair where it
     * appeared: width 400, scale 0.5, mLeft -30 gives mStartX += 100 + 30 = 130, the left edge of
     * the hair once shifted 30 and halved about its centre.
     */
    public void bitmapToPixel () {
        if (null != mHairBmp) {
            float[] f = new float[9];
            mHairMatrix.getValues(f);
            mStartX += (int) (mHairBmp.getWidth() / 2 * (1-f[0]))-mLeft;
            mStartY += (int) (mHairBmp.getHeight() / 2 * (1-f[4]))-mTop;
            mHairWidth =  (int)(mHairBmp.getWidth()*f[0]);
            mHairHeight = (int)(mHairBmp.getHeight()*f[4]);
            mHairBmpData = new int[mHairWidth * mHairHeight];

            // 初始化发型
            Bitmap bmp = Bitmap.createBitmap(mSrcHairBmp, 0, 0, mHairBmp.getWidth(), mHairBmp.getHeight(), mHairMatrix, false);
            bmp.getPixels(mHairBmpData, 0, mHairWidth, 0, 0, mHairWidth, mHairHeight);
            TdcCore.getInstance().initHairInfo(mHairBmpData);
            // createBitmap can hand back its source when the matrix changes nothing, so the old
            // source is recycled only when a new bitmap came back.
            if (bmp != mSrcHairBmp) {
                mSrcHairBmp.recycle();
                mSrcHairBmp = bmp;
            }
            // 重新获取修改后的bitmap
            bmp = Bitmap.createBitmap(mHairBmp, 0, 0, mHairBmp.getWidth(), mHairBmp.getHeight(), mHairMatrix, false);
            bmp.getPixels(mHairBmpData, 0, mHairWidth, 0, 0, mHairWidth, mHairHeight);
            bmp.recycle();
            
            // From here until pixelToBitmap the pixel array is the only copy of the displayed
            // hair.
            mHairBmp.recycle();
            mHairBmp = null;
            // Points are only scaled (x 120 at scale 0.5 becomes 60); the offset is already in
            // mStartX/mStartY.
            for (int i=0;i<mCurPoints.length;i++) {
                mCurPoints[i].x = (int)(mCurPoints[i].x * f[0]);
                mCurPoints[i].y = (int)(mCurPoints[i].y * f[4]);            
            }   
            for (int i=0;i<mSrcPoint.length;i++) {
                mSrcPoint[i].x = (int)(mSrcPoint[i].x * f[0]);
                mSrcPoint[i].y = (int)(mSrcPoint[i].y * f[4]);            
            }   
        }
    }
    
    public void pixelToBitmap() {
        if (null != mHairBmpData) {
            // The array is dropped after conversion, and mHairBmp then becomes the normal-mode
            // image again.
            mHairBmp = Bitmap.createBitmap(mHairBmpData, 0, mHairWidth, mHairWidth, mHairHeight, Bitmap.Config.ARGB_8888);
            mHairBmpData = null;
        }
    }
    
    public int getHairColor() {
        return mHairColor;
    }
    
    /**
     * 获取合成的bitmap
     */
    public Bitmap getHair() {
        // Produces the same picture as onDraw at the portrait's size, without control-point
        // markers.
        Bitmap bmp = Bitmap.createBitmap(mBitmap.getWidth(), mBitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bmp);
        canvas.drawBitmap(mBitmap, 0, 0, mPaint);
        canvas.translate(mStartX, mStartY);
        if (mDesigning) {
            // 绘制结果
            if (null != mHairBmpData) {
                canvas.drawBitmap(mHairBmpData, 0, mHairWidth, 0, 0, mHairWidth, mHairHeight, true, mPaint);
            }
        } else {
            if (null != mHairBmp) {
                canvas.drawBitmap(mHairBmp, mHairMatrix, mPaint);
            }
        }   
        return bmp;
    }
    
    /**
     * 重置数据
     */
    public void reset() {
        // Leaves the bitmaps, matrix, control points and drag offsets untouched; setHairFile calls
        // it after loading new hair.
        movePoint = -1;
        mHairBmpData = null;
        mCurScale = 1f;
        mStartY = 0;
        mStartX = 0;
    }
    
    /**
     * 设置发型信息，并加载默认颜色的发型
     */
    public void setHairInfo(HairInfo hair) {
        mHairInfo = hair;
        // Loads the warm-coloured image by default.
        updateHair(HairInfo.COLOR_WARM);
    }
    
    public void updateHair(int color) {
        if (null == mHairInfo)
            return;
        mHairColor = color;
        String file = null;
        // Any colour other than warm or black falls through to fsdImgPath.
        if (color == HairInfo.COLOR_WARM) {
            file = mHairInfo.zmImgPath;
        } else if (color == HairInfo.COLOR_BLACK) {
            file = mHairInfo.blackImgPath;
        } else {
            file = mHairInfo.fsdImgPath;
        }
        try {
            // The download is asynchronous; onDownloadSuccess picks the path again from
            // mHairColor, so a file for a colour that was replaced before it arrived fails its
            // path check and is ignored.
            ServerTask task = new ServerTask(getContext(), null);
            task.download(Constants.hairstyle, file, this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    /**
     * 传发型文件路径过来，缩放发型资源适应人物大小
     */
    public void setHairFile(String file) { 
        BitmapFactory.Options op = new BitmapFactory.Options();
        op.inPreferredConfig = Bitmap.Config.ARGB_8888;
        Bitmap bmp = Utils.decodeFile(file, op);
        if (bmp != null) {
            Matrix m = new Matrix();
            // Uniform scale fitting the hair to the portrait's width: portrait 720 and hair 480
            // give 1.5, so control point (100, 40) becomes (150, 60).
            float scale = (float)mBitmap.getWidth() / (float)bmp.getWidth();
            m.postScale(scale, scale);
            if (null != mSrcHairBmp && !mSrcHairBmp.isRecycled()) {
                mSrcHairBmp.recycle();
            }
            if (null != mHairBmp && !mHairBmp.isRecycled()) {
                mHairBmp.recycle();
            }
            // Two equal copies: mSrcHairBmp stays the unwarped source for TdcCore, while mHairBmp
            // is the one drawn and later warped.
            mSrcHairBmp = Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth(), bmp.getHeight(), m, false);
            mHairBmp = Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth(), bmp.getHeight(), m, false);
            mHairMatrix = new Matrix();
            mLeft = 0;
            mTop = 0;
            mHairWidth = mHairBmp.getWidth();
            mHairHeight = mHairBmp.getHeight();
            
            // 初始化控制点
            mSrcPoint = new Point[mHairInfo.mMPoints.length];
            mCurPoints = new Point[mHairInfo.mMPoints.length];
            for (int i=0; i < mHairInfo.mMPoints.length; i++) {
                Point p = mHairInfo.mMPoints[i];
                int x = (int) (p.x * scale);
                int y = (int) (p.y * scale);
                mCurPoints[i] = new Point(x, y);
                mSrcPoint[i] = new Point(x, y);
            }
            bmp.recycle();
            
            reset();
            // postInvalidate can be called from any thread, unlike invalidate.
            postInvalidate();
        }
    }
    
    public HairInfo getHairInfo() {
        return mHairInfo;
    }
    
    /**
     * 是否设置过发型文件了
     */
    public boolean hasSetHairFile() {
        // Touch editing requires this to be true.
        return mSrcHairBmp != null;
    }
 
    /**
     * 移动发型
     */
    public void translate(int x, int y) {
        // Deltas move mLeft the opposite way, and the matrix moves only by the clamped change:
        // hair width 400, mLeft -180 and a 50px drag clamp newLeft to -200, so the hair shifts 20.
        int newLeft = mLeft - x;
        int newTop = mTop - y;
        if (newLeft < -(mHairWidth / 2))
            newLeft = -(mHairWidth / 2);
        else if (newLeft > (mHairWidth / 2))
            newLeft = (mHairWidth / 2);

        if (newTop < -(mHairHeight / 2))
            newTop = -(mHairHeight / 2);
        else if (newTop > (mHairHeight / 2))
            newTop = (mHairHeight / 2);
        mHairMatrix.postTranslate(mLeft - newLeft, mTop - newTop);
        mLeft = newLeft;
        mTop = newTop;
        invalidate();
    }
    
    /**
     * 缩放
     */
    public void doScale(float f) {
        // f is a relative change: current 1.4 with f 0.2 gives 1.68, clamped to 1.5, so the matrix
        // scales by 1.5/1.4.
        float newScale = mCurScale*(1+f);
        Log.e("kke", "targetScale = "+newScale);
        if (newScale > MAX_SCALE) {
            newScale = MAX_SCALE;
        } else if (newScale < MIN_SCALE){
            newScale = MIN_SCALE;
        }  
        // Pivot is the hair's centre after dragging; mHairBmp exists here because zooming only
        // happens outside design mode.
        mHairMatrix.postScale(newScale/mCurScale, newScale/mCurScale, mHairBmp.getWidth()/2-mLeft, mHairBmp.getHeight()/2-mTop);
        mCurScale = newScale;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // 设置抗锯齿绘制
        canvas.setDrawFilter(new PaintFlagsDrawFilter(0,Paint.ANTI_ALIAS_FLAG|Paint.FILTER_BITMAP_FLAG));      
        canvas.drawBitmap(mBitmap, 0, 0, mPaint);
        // save/restore keeps the hair offset from leaking into later drawing.
        canvas.save();
        canvas.translate(mStartX, mStartY);
        if (mDesigning) {
            // 绘制结果
            if (null != mHairBmpData) {
                canvas.drawBitmap(mHairBmpData, 0, mHairWidth, 0, 0, mHairWidth, mHairHeight, true, mPaint);
            }
        } else {
            if (null != mHairBmp) {
                canvas.drawBitmap(mHairBmp, mHairMatrix, mPaint);
            }
        }
        
        // 绘制控制点
        if (mDesigning && null != mCurPoints) {
            for (int i=0; i<mCurPoints.length; i++) {
                Point p = mCurPoints[i];
                // Each marker is centred on its control point.
                canvas.drawBitmap(mPointBmp, p.x-mPointBmp.getWidth()/2, p.y-mPointBmp.getHeight()/2, mPaint);
            }
        }
        
        canvas.restore();
    }
    
    private void startTimer(){
        // When the window ends, a completed second tap takes priority over a single tap; then both
        // states go back to idle for the next gesture.
        mClickJudgeTimerTask = new TimerTask() {
            @Override
            public void run() {
                // 判断双击still single click
                if (mIsDoubleClick == CLICK_STATUS_END) {
                    ((HairDesignActivity) getContext()).doubleClickDesignHairView();
                } else if (mIsClick == CLICK_STATUS_END) {
                    ((HairDesignActivity) getContext()).clickDesignHairView();
                }
                mIsClick = CLICK_STATUS_START;
                mIsDoubleClick = CLICK_STATUS_START;
            }
        };      
        mClickJudgeTimer.schedule(mClickJudgeTimerTask, CLICK_JUDGE_TIME);
    }
    private void cancelTimer(){
        // A cancelled TimerTask never runs, so no tap is reported.
        if (mClickJudgeTimerTask != null) {
            mClickJudgeTimerTask.cancel();
        }
    }
    
    
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // 单击/双击判断，与发型编辑无关
        final int action = event.getAction() & MotionEvent.ACTION_MASK;
        int x;
        int y;
        
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                preX = (int) event.getX();
                preY = (int) event.getY();
                // A down while idle but with a double tap still pending starts nothing new.
                if (mIsClick == CLICK_STATUS_START) {
                    if (mIsDoubleClick == CLICK_STATUS_START) {
                        mIsClick = CLICK_STATUS_ING;
                        startTimer();
                    }
                } else {
                    mIsDoubleClick = CLICK_STATUS_ING;
                }
                break;
            case MotionEvent.ACTION_UP:
                if (mIsClick == CLICK_STATUS_ING) {
                    mIsClick = CLICK_STATUS_END;
                } else if (mIsClick == CLICK_STATUS_END) {
                    mIsDoubleClick = CLICK_STATUS_END;
                }
                break;
            // A second finger means a pinch, so any pending tap is dropped.
            case  MotionEvent.ACTION_POINTER_DOWN:
                mIsClick = CLICK_STATUS_START;
                mIsDoubleClick = CLICK_STATUS_START;
                cancelTimer();
                break;
            case  MotionEvent.ACTION_MOVE:
                x = (int) event.getX();
                y = (int) event.getY();
                // Moving 5px or more on either axis turns the touch into a drag rather than a tap.
                if (Math.abs(x - preX) >= 5 || Math.abs(y - preY) >= 5) {
                    mIsClick = CLICK_STATUS_START;
                    mIsDoubleClick = CLICK_STATUS_START;
                    cancelTimer();
                }
                break;
            default:
                break;
        }
        // The same event also drives editing once both hair info and a hair file exist.
        if (null != mHairInfo && hasSetHairFile()) {
            if (!mDesigning) {
                switch (event.getAction() & MotionEvent.ACTION_MASK) {
                    case MotionEvent.ACTION_DOWN:
                        mMode = MODE_DRAG;
                        break;
                    case MotionEvent.ACTION_MOVE:
                        if (mMode == MODE_DRAG) {
                            x = (int) event.getX();
                            y = (int) event.getY();
                            // preX/preY advance so the next move gives only the new delta.
                            translate(x - preX, y - preY);
                            preX = x;
                            preY = y;
                        } else if (mMode == MODE_ZOOM) {
                            float distance1 = Utils.getDistance(event.getX(0), event.getY(0), event.getX(1), event.getY(1));
                            // Skips very small finger gaps; otherwise each step scales by the
                            // change since the last one, so 200 to 220px gives doScale(0.1), a 10%
                            // growth.
                            if (distance1 > 10f) {
                                float scale = distance1 / mPreDistance;
                                Log.e("kke", "mPreDistance = "+mPreDistance);
                                Log.e("kke", "distance = "+distance1);
                                Log.e("kke", "scale = "+scale);
                                doScale(scale - 1);
                                mPreDistance = distance1;
                            }
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                        mMode = MODE_NONE;
                        break;
                    case MotionEvent.ACTION_POINTER_UP:
                        mMode = MODE_NONE;
                        break;
                    case MotionEvent.ACTION_POINTER_DOWN:
                        mMode = MODE_ZOOM;
                        // The gap between the first two pointers is the baseline for zooming.
                        mPreDistance = Utils.getDistance(event.getX(0), event.getY(0), event.getX(1), event.getY(1));
                        break;
                    default:
                        break;
                }
            } else {
                switch (event.getAction() & MotionEvent.ACTION_MASK) {
                    case MotionEvent.ACTION_DOWN: {
                        // 判断刚开始按下的是否是控制点
                        mTouchPoint = false;
                        x = (int) event.getX();
                        y = (int) event.getY();
                        // Hit boxes are the marker grown by 10px on each side, in view
                        // coordinates; the first matching point in array order wins.
                        for (int i = 0; i < mCurPoints.length; i++) {
                            Point p = mCurPoints[i];
                            if (x >= p.x + mStartX - mPointBmp.getWidth() / 2
                                    - 10
                                    && x <= p.x + mStartX + mPointBmp.getWidth()
                                    / 2 + 10
                                    && y >= p.y + mStartY
                                    - mPointBmp.getHeight() / 2 - 10
                                    && y <= p.y + mStartY + mPointBmp.getHeight()
                                    / 2 + 10) {
                                // 找到选中的控制点
                                movePoint = i;
                                mTouchPoint = true;
                                break;
                            }
                        }
                        break;
                    }
                    case MotionEvent.ACTION_UP: {
                        if (mTouchPoint) {
                            x = (int) event.getX();
                            y = (int) event.getY();
                            // Warping runs only on release, with the original points and the moved
                            // points; mSrcPoint is left unchanged, so every warp is measured from
                            // the points as they were when design mode began.
                            mCurPoints[movePoint].x = x - mStartX;
                            mCurPoints[movePoint].y = y - mStartY;
                            // 移动完成，按控制点重新变形发型
                            TdcCore.getInstance().hairDistortion(mHairBmpData,
                                    mHairWidth, mHairHeight, mSrcPoint,
                                    mCurPoints);
                            invalidate();
                            showGuide4();
                        }
                        break;
                    }
                    case MotionEvent.ACTION_MOVE: {
                        if (mTouchPoint) {
                            x = (int) event.getX();
                            y = (int) event.getY();
                            // While dragging, only the marker follows the finger.
                            mCurPoints[movePoint].x = x - mStartX;
                            mCurPoints[movePoint].y = y - mStartY;
                            invalidate();
                        }
                        break;
                    }
                    default:
                        break;
                }
            }
        }
        // Returning true keeps the later events of every gesture coming to this view.
        return true;
    }
    
    
    public void showGuide4() {
        HairDesignActivity act = (HairDesignActivity)getContext();
        // The guide is shown only while the stored flag is false, then the flag is saved so it
        // does not show again.
        boolean guide4 = Utils.spLoadBoolean(act, Utils.GUIDE4);
        if (!guide4) {
            act.showGuideView4();
            Utils.spSaveBoolean(act, Utils.GUIDE4, true);
        }        
    }

    @Override
    public void onDownloadSuccess(File file) {
        if (file.exists()) {
            String src = null;
            if (mHairColor == HairInfo.COLOR_WARM) {
                src = mHairInfo.zmImgPath;
            } else if (mHairColor == HairInfo.COLOR_BLACK) {
                src = mHairInfo.blackImgPath;
            } else {
                src = mHairInfo.fsdImgPath;
            }
            // Element [1] of getCatchePath is compared with the downloaded file's absolute path,
            // so only the image for the current colour is applied.
            src = ImageLoadUtil.getCatchePath(Constants.hairstyle, src)[1];
            String newPath = file.getAbsolutePath();
            if (newPath.equals(src)) {
                setHairFile(newPath);
            }
        }
    }

    @Override
    public void onDownloadError() {
        // On failure the current hair is kept and only a toast is shown.
        Toast.makeText(getContext(), "下载发型失败", 1).show();
    }
    
    
}
