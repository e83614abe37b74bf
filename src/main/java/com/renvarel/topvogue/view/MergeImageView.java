/*
 * Lets the user arrange one to four bitmaps over a background and export the result as one bitmap.
 * Each image has a Matrix at the same index in a parallel list. Drawing walks the lists in order,
 * so the last entry is on top and is the one that touches act on. The first layout records the
 * view size, center-crops the background and places the images in a preset pattern chosen by their
 * count. A touch down on the corner icon starts a rotate-and-scale drag around the selected
 * image's top-left corner; any other touch down hit-tests the images, lifts the hit one to the top
 * and selects it, and two fingers rotate and scale the selection around its center. setBg and
 * setImages must be called before the first layout.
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
import android.view.MotionEvent;
import android.view.View;

import com.renvarel.common.util.Log4Trace;
import com.renvarel.common.util.Utils;
import com.renvarel.topvogue.R;

import java.util.ArrayList;

public class MergeImageView extends View {

    /**
     * Images in drawing order; the last one is drawn on top and is the one that selection,
     * translate, rotate and scale act on.
     */
    ArrayList<Bitmap> mBitmapList;
    /**
     * Transform for the image at the same index; click reorders both lists together so the pairing
     * holds.
     */
    ArrayList<Matrix> mBitmapMatrixList;
    Paint mPaint;
    Bitmap mBg;
    Matrix mBgMatrix;
    /**
     * Gesture modes: NONE ignores moves, DRAG moves the selected image, ZOOM handles two fingers,
     * ICON drags the corner handle.
     */
    final int MODE_NONE = -1;
    final int MODE_DRAG = 0;
    final int MODE_ZOOM = 1;
    final int MODE_ICON = 2;
    int mMode = MODE_NONE;
    /**
     * Slope of the reference line at the last applied rotation: between two fingers in ZOOM mode,
     * or from the touch to the image's top-left corner in ICON mode; Float.MAX_VALUE marks a
     * vertical line.
     */
    float mPreK;
    /**
     * Length of that same reference line at the last applied scale; the next scale factor is the
     * new length divided by it.
     */
    float mPreDistance;
    /**
     * Last touch position in view pixels, used for drag deltas, hit tests and the icon test.
     */
    int mPreX;
    int mPreY;
    /**
     * View size captured on the first layout; it stays zero until then, which is how onLayout
     * knows to run the initial placement.
     */
    int mWidth;
    int mHeight;
    /**
     * Handle drawn at the selected image's mapped (w, h) corner while mHasSelect is true.
     */
    Bitmap mSelectIcon;
    boolean mHasSelect = false;
    /**
     * Where the icon was last moved to, so updateSelectIcon can shift mIconMatrix by a delta
     * instead of rebuilding it.
     */
    float mSelectX = 0;
    float mSelectY = 0;
    /**
     * Scratch array for matrix values, shared by the scale and rotate methods.
     */
    float[] mValues = new float[9];
    /**
     * Side length in pixels the icon is scaled to, also used as its square hit box.
     */
    int mSelectIconLen;
    Matrix mIconMatrix;
    long mTouchDownTime;

    public MergeImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The icon length has to be read before initSelectIcon, which scales by it.
        mSelectIconLen = getResources().getDimensionPixelOffset(R.dimen.d34);
        initSelectIcon();
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
    }

    /**
     * Cross product of the vectors from p0 to p1 and from p0 to p2; its sign tells which side of
     * the line through p0 and p2 the point p1 lies on, and zero means on the line.
     */
    private double Multiply(Point p1, Point p2, Point p0) {
        return ((p1.x - p0.x) * (p2.y - p0.y) - (p2.x - p0.x) * (p1.y - p0.y));
    }

    public void initSelectIcon() {
        mSelectIcon = BitmapFactory.decodeResource(getResources(), R.drawable.puzzle_control);
        mIconMatrix = new Matrix();
        int width = mSelectIcon.getWidth();
        // Uses the width for both axes, so the icon keeps its aspect ratio at a width of
        // mSelectIconLen.
        mIconMatrix.postScale(mSelectIconLen / (float) width, mSelectIconLen / (float) width);
        // Shifting by half the length centers the icon on the origin, so a later translation to a
        // corner point centers it on that corner.
        mIconMatrix.postTranslate(-mSelectIconLen / 2, -mSelectIconLen / 2);
    }

    /**
     * Hit-tests the last touch point against the images from top to bottom. The first image hit
     * moves to the end of both lists, becomes selected and gets the icon; if none is hit, the
     * selection ends up cleared.
     */
    public void click() {
        Log4Trace.e("kkeclick");
        Point point = new Point(mPreX, mPreY);
        Point p1 = new Point();
        Point p2 = new Point();
        Point p3 = new Point();
        Point p4 = new Point();

        float[] values = new float[9];
        for (int i = mBitmapList.size() - 1; i >= 0; i--) {
            Bitmap bitmap = mBitmapList.get(i);
            int bitmapWidth = bitmap.getWidth();
            int bitmapHeight = bitmap.getHeight();
            Matrix matrix = mBitmapMatrixList.get(i);
            matrix.getValues(values);
            // Corners are the bitmap's (0,0), (0,h), (w,h) and (w,0) mapped through the affine
            // part of its matrix and truncated to ints; they go round the image in order, as
            // isContain needs.
            p1.x = (int) (values[Matrix.MSCALE_X] * 0 + values[Matrix.MSKEW_X] * 0 + values[Matrix.MTRANS_X]);
            p1.y = (int) (values[Matrix.MSKEW_Y] * 0 + values[Matrix.MSCALE_Y] * 0 + values[Matrix.MTRANS_Y]);
            p2.x = (int) (values[Matrix.MSCALE_X] * 0 + values[Matrix.MSKEW_X] * bitmapHeight + values[Matrix.MTRANS_X]);
            p2.y = (int) (values[Matrix.MSKEW_Y] * 0 + values[Matrix.MSCALE_Y] * bitmapHeight + values[Matrix.MTRANS_Y]);
            p3.x = (int) (values[Matrix.MSCALE_X] * bitmapWidth + values[Matrix.MSKEW_X] * bitmapHeight + values[Matrix.MTRANS_X]);
            p3.y = (int) (values[Matrix.MSKEW_Y] * bitmapWidth + values[Matrix.MSCALE_Y] * bitmapHeight + values[Matrix.MTRANS_Y]);
            p4.x = (int) (values[Matrix.MSCALE_X] * bitmapWidth + values[Matrix.MSKEW_X] * 0 + values[Matrix.MTRANS_X]);
            p4.y = (int) (values[Matrix.MSKEW_Y] * bitmapWidth + values[Matrix.MSCALE_Y] * 0 + values[Matrix.MTRANS_Y]);
            boolean isContain = isContain(p1, p2, p3, p4, point);
            if (!isContain) {
                // A miss clears the selection, but the loop goes on to the images below.
                mHasSelect = false;
                invalidate();
                Log4Trace.e("kkei = " + i + " is not contain");
            } else {
                Log4Trace.e("kkei = " + i + " is contain");
                if (i != mBitmapList.size() - 1) {
                    // Moving the hit image to the end puts it on top in drawBmp and makes it the
                    // target of translate, rotate and scale.
                    mBitmapList.add(mBitmapList.remove(i));
                    mBitmapMatrixList.add(mBitmapMatrixList.remove(i));
                }
                mHasSelect = true;
                updateSelectIcon();
                invalidate();
                break;
            }
        }
    }

    /**
     * Scales the selected image by 1 + scale about its mapped center, so 0.1 grows it by ten
     * percent and -0.1 shrinks it.
     */
    public void doScale(float scale) {
        if (mHasSelect) {
            Matrix matrix = mBitmapMatrixList.get(mBitmapList.size() - 1);
            Bitmap bitmap = mBitmapList.get(mBitmapList.size() - 1);
            matrix.getValues(mValues);
            // Mapping (w/2, h/2) through the matrix gives the center in view pixels, so the image
            // grows or shrinks in place.
            float px = mValues[Matrix.MSCALE_X] * bitmap.getWidth() / 2 + mValues[Matrix.MSKEW_X] * bitmap.getHeight() / 2 + mValues[Matrix.MTRANS_X];
            float py = mValues[Matrix.MSKEW_Y] * bitmap.getWidth() / 2 + mValues[Matrix.MSCALE_Y] * bitmap.getHeight() / 2 + mValues[Matrix.MTRANS_Y];
            matrix.postScale((1 + scale), (1 + scale), px, py);
            updateSelectIcon();
        }
    }

    /**
     * Scales about the mapped top-left corner, which stays fixed, so the icon on the opposite
     * corner follows the finger.
     */
    public void doScaleOnStartPoint(float scale) {
        if (mHasSelect) {
            Matrix matrix = mBitmapMatrixList.get(mBitmapList.size() - 1);
            matrix.getValues(mValues);
            matrix.postScale((1 + scale), (1 + scale), mValues[Matrix.MTRANS_X], mValues[Matrix.MTRANS_Y]);
            updateSelectIcon();
        }
    }

    /**
     * Draws the background first and then the images in list order, so later images cover earlier
     * ones; the icon is left out, so getMergeImage exports only the composition.
     */
    public void drawBmp(Canvas canvas) {
        if (mBg != null) {
            canvas.drawBitmap(mBg, mBgMatrix, mPaint);
        }
        if (mBitmapList != null) {
            for (int i = 0; i < mBitmapList.size(); i++) {
                Matrix matrix = mBitmapMatrixList.get(i);
                Bitmap bitmap = mBitmapList.get(i);
                canvas.drawBitmap(bitmap, matrix, mPaint);
            }
        }
    }

    public Bitmap getMergeImage() {
        // The export takes the view's current size, so it is only meaningful after layout, when
        // getWidth and getHeight are non-zero.
        Bitmap bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // Adds anti-aliasing and bitmap filtering to every draw on this canvas, smoothing rotated
        // and scaled images in the export.
        canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
        drawBmp(canvas);
        return bitmap;
    }

    /**
     * Center-crops the background: the larger of the two axis scales fills the view, and the
     * overflow is split evenly between both sides. For a 1000x1500 view and a 500x500 background,
     * the scale is max(2, 3) = 3, the image becomes 1500x1500, and it shifts 250 px left and 0 px
     * up.
     */
    public void initBgLayout() {
        int width = mBg.getWidth();
        int height = mBg.getHeight();
        float scale = (float) mWidth / width;
        float scaleHeight = (float) mHeight / height;
        scale = scale > scaleHeight ? scale : scaleHeight;
        int pixelX = (int) ((width * scale - mWidth) / 2);
        int pixelY = (int) ((height * scale - mHeight) / 2);
        // Posts onto mBgMatrix, so it relies on setBg having just created a fresh identity matrix.
        mBgMatrix.postScale(scale, scale);
        mBgMatrix.postTranslate(-pixelX, -pixelY);
    }

    /**
     * Places four images in a two-by-two grid, each fitted inside two fifths of the view in each
     * direction while keeping its aspect ratio.
     */
    public void initFourImageLayout() {
        //image 1
        Bitmap bitmap = mBitmapList.get(0);
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();

        float areaWidth = mWidth * 2 / 5f;
        float areaHeight = mHeight * 2 / 5f;
        float scaleX = areaWidth / width;
        float scaleY = areaHeight / height;
        // Taking the smaller ratio makes the whole image fit inside the area.
        float scale = scaleX < scaleY ? scaleX : scaleY;

        // Three equal gaps around two copies of the first image's scaled size; for a 1000 px wide
        // view and a 400 px image at scale 1, x is (1000 - 800) / 3 = 66.
        int x = (int) ((mWidth - (width * 2) * scale) / 3);
        int y = (int) ((mHeight - (height * 2) * scale) / 3);
        Matrix matrix = new Matrix();
        matrix.postScale(scale, scale);
        matrix.postTranslate(x, y);
        // postRotate with no pivot turns around the view's origin, so the tilt also shifts the
        // placed image slightly.
        matrix.postRotate(-5f);
        Point centerPoint = new Point(x, y);
        mBitmapMatrixList.add(matrix);
        //image 2
        bitmap = mBitmapList.get(1);
        int width2 = bitmap.getWidth();
        int height2 = bitmap.getHeight();

        areaWidth = mWidth * 2 / 5f;
        areaHeight = mHeight * 2 / 5f;
        scaleX = areaWidth / width2;
        scaleY = areaHeight / height2;
        float scale2 = scaleX < scaleY ? scaleX : scaleY;

        // positions of the other images are derived from the first image's size
        int x2 = (int) (x * 2 + width * scale);
        matrix = new Matrix();
        matrix.postScale(scale2, scale2);
        matrix.postTranslate(x2, y);
        matrix.postRotate(-5f);
        centerPoint = new Point(x2, y);
        mBitmapMatrixList.add(matrix);
        //image 3
        bitmap = mBitmapList.get(2);
        int width3 = bitmap.getWidth();
        int height3 = bitmap.getHeight();

        areaWidth = mWidth * 2 / 5f;
        areaHeight = mHeight * 2 / 5f;
        scaleX = areaWidth / width3;
        scaleY = areaHeight / height3;
        float scale3 = scaleX < scaleY ? scaleX : scaleY;

        // The lower row starts below the first image plus two gaps, mirroring x2; with the numbers
        // above, x2 and y3 are both 66 * 2 + 400 = 532.
        int y3 = (int) (height * scale + y * 2);
        matrix = new Matrix();
        matrix.postScale(scale3, scale3);
        matrix.postTranslate(x, y3);
        matrix.postRotate(-5f);
        centerPoint = new Point(x, y3);
        mBitmapMatrixList.add(matrix);
        //image 4
        bitmap = mBitmapList.get(3);
        int width4 = bitmap.getWidth();
        int height4 = bitmap.getHeight();

        areaWidth = mWidth * 2 / 5f;
        areaHeight = mHeight * 2 / 5f;
        scaleX = areaWidth / width4;
        scaleY = areaHeight / height4;
        float scale4 = scaleX < scaleY ? scaleX : scaleY;

        matrix = new Matrix();
        matrix.postScale(scale4, scale4);
        // The fourth image reuses the second image's column and the third image's row.
        matrix.postTranslate(x2, y3);

        matrix.postRotate(-5f);
        centerPoint = new Point(x2, y3);
        mBitmapMatrixList.add(matrix);
    }

    /**
     * Fits a single image into four fifths of the view, centers it, then tilts it 5 degrees about
     * the view's origin.
     */
    public void initOneImageLayout() {
        Bitmap bitmap = mBitmapList.get(0);
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();

        float areaWidth = mWidth * 4 / 5f;
        float areaHeight = mHeight * 4 / 5f;
        float scaleX = areaWidth / width;
        float scaleY = areaHeight / height;
        float scale = scaleX < scaleY ? scaleX : scaleY;

        int x = (int) ((mWidth - width * scale) / 2);
        int y = (int) ((mHeight - height * scale) / 2);
        Matrix matrix = new Matrix();
        matrix.postScale(scale, scale);
        matrix.postTranslate(x, y);
        matrix.postRotate(5f);
        Point centerPoint = new Point(x, y);
        mBitmapMatrixList.add(matrix);
    }

    /**
     * Puts a large image on the left and two smaller ones on its right, one below the other.
     */
    public void initThreeImageLayout() {
        //image 1
        Bitmap bitmap = mBitmapList.get(0);
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();

        float areaWidth = mWidth * 3 / 5f;
        float areaHeight = mHeight * 4 / 5f;
        float scaleX = areaWidth / width;
        float scaleY = areaHeight / height;
        float scale = scaleX < scaleY ? scaleX : scaleY;

        // A tenth of the free horizontal space leaves a small left margin, while y centers the
        // image vertically.
        int x = (int) ((mWidth - width * scale) / 10);
        int y = (int) ((mHeight - height * scale) / 2);
        Matrix matrix = new Matrix();
        matrix.postScale(scale, scale);
        matrix.postTranslate(x, y);
        Point centerPoint = new Point(x, y);
        mBitmapMatrixList.add(matrix);
        //image 2
        bitmap = mBitmapList.get(1);
        int width2 = bitmap.getWidth();
        int height2 = bitmap.getHeight();

        // The two right-hand images each fit in three tenths of the width and two fifths of the
        // height.
        areaWidth = mWidth * 3 / 10f;
        areaHeight = mHeight * 2 / 5f;
        scaleX = areaWidth / width2;
        scaleY = areaHeight / height2;
        float scale2 = scaleX < scaleY ? scaleX : scaleY;

        // Starts exactly at the first image's right edge, top-aligned with it.
        int x2 = (int) (x + width * scale);
        matrix = new Matrix();
        matrix.postScale(scale2, scale2);
        matrix.postTranslate(x2, y);
        matrix.postRotate(-5f);
        centerPoint = new Point(x2, y);
        mBitmapMatrixList.add(matrix);
        //image 3
        bitmap = mBitmapList.get(2);
        int width3 = bitmap.getWidth();
        int height3 = bitmap.getHeight();

        areaWidth = mWidth * 3 / 10f;
        areaHeight = mHeight * 2 / 5f;
        scaleX = areaWidth / width3;
        scaleY = areaHeight / height3;
        float scale3 = scaleX < scaleY ? scaleX : scaleY;

        // x3 is the first image's right edge plus a tenth of the space still free to its right,
        // and y3 is the second image's bottom plus a tenth of the space below it. Neither this
        // image nor the first is rotated.
        int x3 = (int) (scale * width + ((mWidth - x - width * scale) / 10 + x));
        int y3 = (int) (scale2 * height2 + ((mHeight - y - height2 * scale2) / 10 + y));
        matrix = new Matrix();

        matrix.postScale(scale3, scale3);
        matrix.postTranslate(x3, y3);
        centerPoint = new Point(x3, y3);
        mBitmapMatrixList.add(matrix);
    }

    /**
     * Places two images side by side, each fitted into two fifths of the width and three fifths of
     * the height, and tilted in opposite directions.
     */
    public void initTwoImageLayout() {
        //image 1
        Bitmap bitmap = mBitmapList.get(0);
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();

        float areaWidth = mWidth * 2 / 5f;
        float areaHeight = mHeight * 3 / 5f;
        float scaleX = areaWidth / width;
        float scaleY = areaHeight / height;
        float scale = scaleX < scaleY ? scaleX : scaleY;

        // x centers the first image inside the left half of the view, and y leaves a third of the
        // free height above it.
        int x = (int) ((mWidth / 2 - width * scale) / 2);
        int y = (int) ((mHeight - height * scale) / 3);
        Matrix matrix = new Matrix();
        matrix.postScale(scale, scale);
        matrix.postTranslate(x, y);
        matrix.postRotate(-5f);
        Point centerPoint = new Point(x, y);
        mBitmapMatrixList.add(matrix);
        //image 2
        bitmap = mBitmapList.get(1);
        int width2 = bitmap.getWidth();
        int height2 = bitmap.getHeight();

        areaWidth = mWidth * 2 / 5f;
        areaHeight = mHeight * 3 / 5f;
        scaleX = areaWidth / width2;
        scaleY = areaHeight / height2;
        float scale2 = scaleX < scaleY ? scaleX : scaleY;

        // placed relative to the first image's size
        int x2 = (int) (x * 3 + width * scale);
        // x2 leaves twice the first gap after image one, and y2 drops the second image to two
        // thirds of the free height, measured with the first image's height, so the pair is
        // staggered.
        int y2 = (int) ((mHeight - scale * height) * 2 / 3);
        matrix = new Matrix();
        matrix.postScale(scale2, scale2);
        matrix.postTranslate(x2, y2);
        matrix.postRotate(5f);
        centerPoint = new Point(x2, y2);
        mBitmapMatrixList.add(matrix);
    }

    /**
     * Treats p1, p2, p3, p4 as a parallelogram in order round its edges and checks the point
     * against each pair of opposite edges through the sign of the product of two cross products.
     * For corners (0,0), (0,10), (10,10), (10,0) and point (5,5), s1 = -50 and s2 = 50, so s1 * s2
     * is negative and that test passes; a point on an edge gives zero and counts as inside.
     */
    public boolean isContain(Point p1, Point p2, Point p3, Point p4, Point point) {
        // point lies between both pairs of opposite edges
        double s1 = Multiply(point, p1, p2);
        double s2 = Multiply(point, p4, p3);
        double sa1 = Multiply(point, p4, p1);
        double sa2 = Multiply(point, p3, p2);
        return (s1 * s2 <= 0 && sa1 * sa2 <= 0);
    }

    /**
     * The icon matrix's translation is the icon's top-left corner, so this checks the last touch
     * against a square of side mSelectIconLen from there; touches on the edges count as hits.
     */
    public boolean isTouchIcon() {
        float[] resultMatrix = new float[9];
        mIconMatrix.getValues(resultMatrix);
        float x = resultMatrix[Matrix.MTRANS_X];
        float y = resultMatrix[Matrix.MTRANS_Y];
        if (mPreX < x || mPreY < y || mPreX > x + mSelectIconLen || mPreY > y + mSelectIconLen) {
            return false;
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawBmp(canvas);
        // The icon is drawn after the composition so it stays on top.
        if (mHasSelect) {
            canvas.drawBitmap(mSelectIcon, mIconMatrix, mPaint);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Runs the placement only on the first layout; later layouts keep the user's edits even if
        // the size changes.
        if (mWidth == 0 || mHeight == 0) {
            mWidth = right - left;
            mHeight = bottom - top;
            initBgLayout();
            // Counts other than one to four get no matrices.
            switch (mBitmapList.size()) {
                case 1:
                    initOneImageLayout();
                    break;
                case 2:
                    initTwoImageLayout();
                    break;
                case 3:
                    initThreeImageLayout();
                    break;
                case 4:
                    initFourImageLayout();
                    break;
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Masking strips the pointer index, so ACTION_POINTER_DOWN and ACTION_POINTER_UP match for
        // any finger.
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                mMode = MODE_DRAG;
                mPreX = (int) event.getX();
                mPreY = (int) event.getY();
                // A down on the selected image's icon starts ICON mode; any other down is a hit
                // test that may change the selection while the mode stays DRAG.
                if (mHasSelect && isTouchIcon()) {
                    mMode = MODE_ICON;
                    float[] resultMatrix = new float[9];
                    mBitmapMatrixList.get(mBitmapList.size() - 1).getValues(resultMatrix);
                    float x = resultMatrix[Matrix.MTRANS_X];
                    float y = resultMatrix[Matrix.MTRANS_Y];
                    // The reference line runs from the touch to the image's mapped top-left
                    // corner, which is the pivot of rotateOnStartPoint and doScaleOnStartPoint.
                    if (x == mPreX) {
                        mPreK = Float.MAX_VALUE;
                    } else {
                        mPreK = (y - mPreY) / (x - mPreX);
                    }
                    mPreDistance = Utils.getDistance(mPreX, mPreY, x, y);
                } else {
                    click();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (mMode == MODE_DRAG) {
                    int x = (int) event.getX();
                    int y = (int) event.getY();
                    // Moves the selected image by the change since the last move, then resets the
                    // baseline so the next delta is incremental.
                    translate(x - mPreX, y - mPreY);
                    invalidate();
                    mPreX = x;
                    mPreY = y;
                } else if (mMode == MODE_ZOOM) {
                    boolean hasChange = false;
                    float x1 = event.getX(0);
                    float y1 = event.getY(0);
                    float x2 = event.getX(1);
                    float y2 = event.getY(1);
                    float k = x2 != x1 ? (y2 - y1) / (x2 - x1) : Float.MAX_VALUE;
                    // The angle between the old and new lines is the difference of their
                    // arctangents, folded into [-90, 90]. Changes of one degree or less are
                    // skipped, and mPreK is kept, so small changes add up until they pass the
                    // threshold.
                    float degree = Utils.getTurnDegree(mPreK, k);
                    Log4Trace.e("kkedegree = " + degree);
                    if (Math.abs(degree) > 1) {
                        rotate(degree);
                        mPreK = k;
                        hasChange = true;
                    }
                    float distance = Utils.getDistance(x1, y1, x2, y2);
                    // The check is on the finger spacing itself, not on its change. While the
                    // fingers are over 10 px apart, each move rescales by the ratio to the last
                    // spacing, so going from 250 to 300 px gives a factor of 1.2 through
                    // doScale(0.2).
                    if (distance > 10) {
                        float scale = distance / mPreDistance;
                        Log4Trace.e("kkemPreDistance = " + mPreDistance);
                        Log4Trace.e("kkedistance = " + distance);
                        Log4Trace.e("kkescale = " + scale);
                        doScale(scale - 1);
                        mPreDistance = distance;
                        hasChange = true;
                    }
                    if (hasChange) {
                        invalidate();
                    }
                } else if (mMode == MODE_ICON) {
                    // Uses the same rotate and scale steps as two-finger mode, but the line runs
                    // from the touch to the image's top-left corner, which stays fixed as the
                    // pivot.
                    int x = (int) event.getX();
                    int y = (int) event.getY();
                    boolean hasChange = false;
                    float[] resultMatrix = new float[9];
                    mBitmapMatrixList.get(mBitmapList.size() - 1).getValues(resultMatrix);
                    float bx = resultMatrix[Matrix.MTRANS_X];
                    float by = resultMatrix[Matrix.MTRANS_Y];
                    float k = x != bx ? (y - by) / (x - bx) : Float.MAX_VALUE;
                    float degree = Utils.getTurnDegree(mPreK, k);
                    Log4Trace.e("kkedegree = " + degree);
                    if (Math.abs(degree) > 1) {
                        rotateOnStartPoint(degree);
                        mPreK = k;
                        hasChange = true;
                    }

                    // Dragging the handle from 200 to 240 px away from the corner scales the image
                    // by 1.2 about that corner.
                    float distance = Utils.getDistance(x, y, bx, by);
                    if (distance > 10) {
                        float scale = distance / mPreDistance;
                        Log4Trace.e("kkemPreDistance = " + mPreDistance);
                        Log4Trace.e("kkedistance = " + distance);
                        Log4Trace.e("kkescale = " + scale);
                        doScaleOnStartPoint(scale - 1);
                        mPreDistance = distance;
                        hasChange = true;
                    }
                    if (hasChange) {
                        invalidate();
                    }

                    mPreX = x;
                    mPreY = y;
                }
                break;
            // A second finger switches to ZOOM even if ICON mode was active, and the slope and
            // spacing of the first two pointers become the baselines.
            case MotionEvent.ACTION_POINTER_DOWN: {
                mMode = MODE_ZOOM;
                float x1 = event.getX(0);
                float y1 = event.getY(0);
                float x2 = event.getX(1);
                float y2 = event.getY(1);
                if (x2 == x1) {
                    mPreK = Float.MAX_VALUE;
                } else {
                    mPreK = (y2 - y1) / (x2 - x1);
                }
                mPreDistance = Utils.getDistance(x1, y1, x2, y2);
                break;
            }
            // Lifting any finger ends the gesture; the remaining finger does nothing until a new
            // down.
            case MotionEvent.ACTION_POINTER_UP:
                mMode = MODE_NONE;
                break;
            case MotionEvent.ACTION_UP:
                mMode = MODE_NONE;
                break;
        }
        // Consuming every event keeps the rest of the gesture coming to this view.
        return true;
    }

    /**
     * Rotates the selected image by degree about its mapped center, the same pivot doScale uses.
     */
    public void rotate(float degree) {
        if (mHasSelect) {
            Matrix matrix = mBitmapMatrixList.get(mBitmapList.size() - 1);
            Bitmap bitmap = mBitmapList.get(mBitmapList.size() - 1);
            matrix.getValues(mValues);
            float px = mValues[Matrix.MSCALE_X] * bitmap.getWidth() / 2 + mValues[Matrix.MSKEW_X] * bitmap.getHeight() / 2 + mValues[Matrix.MTRANS_X];
            float py = mValues[Matrix.MSKEW_Y] * bitmap.getWidth() / 2 + mValues[Matrix.MSCALE_Y] * bitmap.getHeight() / 2 + mValues[Matrix.MTRANS_Y];
            matrix.postRotate(degree, px, py);
            updateSelectIcon();
        }
    }

    /**
     * Rotates about the mapped top-left corner, the image of (0,0), which the icon drag keeps
     * fixed.
     */
    public void rotateOnStartPoint(float degree) {
        if (mHasSelect) {
            Matrix matrix = mBitmapMatrixList.get(mBitmapList.size() - 1);
            matrix.getValues(mValues);
            matrix.postRotate(degree, mValues[Matrix.MTRANS_X], mValues[Matrix.MTRANS_Y]);
            updateSelectIcon();
        }
    }


    /**
     * A new identity matrix replaces any earlier crop. If the size is already known, the crop is
     * applied now; otherwise the first onLayout applies it.
     */
    public void setBg(Bitmap bitmap) {
        this.mBg = bitmap;
        mBgMatrix = new Matrix();
        if (mWidth != 0) {
            initBgLayout();
        }
    }

    /**
     * 多位图拼接
     */
    public void setImages(ArrayList<Bitmap> list) {
        // Keeps the caller's list itself, which clicks reorder in place; the empty matrix list is
        // filled only by the first onLayout, so this must run before that.
        this.mBitmapList = list;
        this.mBitmapMatrixList = new ArrayList<Matrix>();
    }

    /**
     * Moves only the top image, and only while it is selected, keeping the icon on its corner.
     */
    public void translate(int px, int py) {
        if (mHasSelect) {
            mBitmapMatrixList.get(mBitmapList.size() - 1).postTranslate(px, py);
            updateSelectIcon();
        }
    }

    /**
     * Maps the bitmap's (w, h) corner and moves the icon by the change from the position stored in
     * mSelectX and mSelectY; if the corner goes from (400, 300) to (420, 310), the icon shifts by
     * (20, 10). The first call starts from (0, 0), which places the icon centered on the corner.
     * The lists must not be empty.
     */
    public void updateSelectIcon() {
        Matrix matrix = mBitmapMatrixList.get(mBitmapList.size() - 1);
        Bitmap bitmap = mBitmapList.get(mBitmapList.size() - 1);
        float[] resultMatrix = new float[9];
        matrix.getValues(resultMatrix);
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        float x = resultMatrix[Matrix.MSCALE_X] * width + resultMatrix[Matrix.MSKEW_X] * height + resultMatrix[Matrix.MTRANS_X];
        float y = resultMatrix[Matrix.MSKEW_Y] * width + resultMatrix[Matrix.MSCALE_Y] * height + resultMatrix[Matrix.MTRANS_Y];

        mIconMatrix.postTranslate(x - mSelectX, y - mSelectY);
        mSelectX = x;
        mSelectY = y;
    }

}
