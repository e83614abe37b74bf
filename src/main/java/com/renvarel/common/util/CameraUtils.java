/*
 * Opens a camera through the legacy Android Camera API, shows its preview on a SurfaceView, and
 * takes JPEG photos that are rotated and, for a front camera, mirrored before being saved to a
 * file. The caller's CallBack holds the open Camera: bindSurfaceView stores it through setCamera
 * when the surface is created and releases it when the surface is destroyed, and shot reads it
 * back through getCamera. openCamera writes the sensor orientation into a static field that shot
 * later uses to rotate the picture, so the rotation follows the camera opened most recently. Size
 * selection reads DeviceUtil's screen width and height, which DeviceUtil.instance fills in.
 */
package com.renvarel.common.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageFormat;
import android.graphics.Matrix;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.renvarel.topvogue.R;

import java.io.File;
import java.io.IOException;
import java.util.List;

/**
 * 摄像头工具类
 */
public class CameraUtils {
    /**
     * 照片定位方向
     */
    private static int orientation = 1;

    /**
     * 回调
     */
    public interface CallBack {
        /**
         * Camera
         * @return
         */
        Camera getCamera();


        /**
         * Camera
         * @param camera
         */
        void setCamera(Camera camera);

        /**
         * 获取摄像头方向
         * @return
         */
        boolean getFacing();

        /**
         * 拍照完成
         * @param file
         */
        void shotComplete(File file);
    }

    /**
     * 绑定预览控件
     * @param surfaceView
     * @param facing
     * @param callBack
     */
    public static void bindSurfaceView(final SurfaceView surfaceView, final boolean facing, final CallBack callBack) {
        // With either argument null nothing is registered, so no camera is ever opened for this
        // view.
        if (surfaceView == null || callBack == null)
            return;
        // surfaceChanged only logs, so the preview size chosen at open time is kept after a
        // resize.
        surfaceView.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
                Log4Trace.e("CameraUtils.surfaceChanged");
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                Log4Trace.e("CameraUtils.surfaceDestroyed");
                // The preview is stopped before release, and the callback is cleared so a later
                // shot shows the error toast instead of using a released camera.
                Camera camera = callBack.getCamera();
                if (camera != null) {
                    camera.stopPreview();
                    camera.release();
                    callBack.setCamera(null);
                }
            }

            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                Log4Trace.e("CameraUtils.surfaceCreated");
                // The zero delay posts the open to the view's message queue, so it runs after
                // surfaceCreated has returned rather than inside it.
                surfaceView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // If the requested side has no camera or fails to open, the opposite side
                        // is tried; the callback is not told which side was opened, and shot
                        // decides mirroring from getFacing.
                        Camera camera = openCamera(surfaceView, facing);
                        if (camera == null) {
                            camera = openCamera(surfaceView, !facing);
                        }
                        // When both attempts fail setCamera is not called, so the callback keeps
                        // whatever camera value it already held.
                        if (camera != null) {
                            callBack.setCamera(camera);
                        }
                    }
                }, 0);
            }
        });
    }

    /**
     * 水平方向翻转
     * @param bitmap
     * @return
     */
    public static Bitmap convertBitmap(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        Matrix matrix = new Matrix();
        // A scale of -1 on x mirrors left to right; createBitmap applies the matrix to the whole
        // bitmap, so the result keeps the same width and height.
        matrix.postScale(-1f, 1f);
        Bitmap rtnBitmap = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
        // The input is recycled, so callers must only use the returned bitmap afterwards.
        bitmap.recycle();
        return rtnBitmap;
    }

    /**
     * 相机参数
     * @param camera
     */
    private static void initCameraParas(Camera camera) {
        Camera.Parameters parameters = camera.getParameters();
        int bestIndex = 0;
        // Candidate ratios below are short side over long side, so they never exceed 1; on a
        // portrait 1080x1920 screen this value is 0.5625.
        float screenRadio = (float) DeviceUtil.DEVICE_WIDTH / DeviceUtil.DEVICE_HEIGHT;
        // stdarea is the 500000-pixel target, and bestRatioDiff starts at 10 so any real size
        // beats it.
        int bestAreaDiff = 1000000;
        int stdarea = 500000;
        float ratioDiff = 0f;
        float bestRatioDiff = 10f;
        List<Camera.Size> supportedPreviewSizes = parameters.getSupportedPreviewSizes();
        // The size with the smallest ratio difference wins; sizes with exactly equal difference
        // are ranked by area closest to 500000; a difference under 0.001 stops the search at once.
        // Example on a 0.5625 screen: 1280x720 gives 720/1280 = 0.5625, difference 0, and is
        // chosen immediately, while 640x480 gives 0.75, difference 0.1875.
        for (int i = 0 ; i < supportedPreviewSizes.size() ; ++i) {
            Camera.Size size = supportedPreviewSizes.get(i);
            Log4Trace.e("kkei = " + i + "; w = " + size.width + "; h = " + size.height);
            int area = size.width * size.height;
            // area now holds the distance from the target, e.g. 1280x720 = 921600 gives 421600.
            area = Math.abs(area - stdarea);
            if (size.height < size.width) {
                ratioDiff = (float) size.height / size.width;
            }
            else {
                ratioDiff = (float) size.width / size.height;
            }
            ratioDiff = Math.abs(ratioDiff - screenRadio);
            if (ratioDiff < bestRatioDiff) {
                if (ratioDiff < 0.001) {
                    bestIndex = i;
                    break;
                }
                bestRatioDiff = ratioDiff;
                bestIndex = i;
                bestAreaDiff = area;
            }
            else if (ratioDiff == bestRatioDiff) {
                if (area < bestAreaDiff) {
                    bestIndex = i;
                    bestAreaDiff = area;
                }
            }
        }

        // If the camera reports an empty list, get(0) throws here.
        Camera.Size size = supportedPreviewSizes.get(bestIndex);
        parameters.setPreviewSize(size.width, size.height);

        // Every tracker is reset so the picture-size search runs the same rule from scratch.
        bestIndex = 0;
        bestAreaDiff = 1000000;
        stdarea = 500000;
        ratioDiff = 0f;
        bestRatioDiff = 10f;
        List<Camera.Size> pictureSizes = parameters.getSupportedPictureSizes();
        for (int i = 0 ; i < pictureSizes.size() ; ++i) {
            Camera.Size size1 = pictureSizes.get(i);
            int area = size1.width * size1.height;
            area = Math.abs(area - stdarea);
            if (size1.height < size1.width) {
                ratioDiff = (float) size1.height / size1.width;
            }
            else {
                ratioDiff = (float) size1.width / size1.height;
            }
            ratioDiff = Math.abs(ratioDiff - screenRadio);
            if (ratioDiff < bestRatioDiff) {
                if (ratioDiff < 0.001) {
                    bestIndex = i;
                    break;
                }
                bestRatioDiff = ratioDiff;
                bestIndex = i;
                bestAreaDiff = area;
            }
            else if (ratioDiff == bestRatioDiff) {
                if (area < bestAreaDiff) {
                    bestIndex = i;
                    bestAreaDiff = area;
                }
            }
        }

        size = pictureSizes.get(bestIndex);
        parameters.setPictureSize(size.width, size.height);
        // JPEG output is what shot's picture callback decodes with BitmapFactory.
        parameters.setPictureFormat(ImageFormat.JPEG);
        parameters.setJpegQuality(100);

        camera.setParameters(parameters);
    }

    /**
     * 启动摄像头
     * @param surfaceView
     * @param facing
     */
    public static Camera openCamera(SurfaceView surfaceView, boolean facing) {
        // Scans cameras in index order and stops at the first whose facing matches: front for
        // true, back for false.
        Camera camera = null;
        Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.getCameraInfo(i, cameraInfo);
            if (facing && (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT)
                    || !facing && (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_BACK)) {
                Camera opened = null;
                try {
                    opened = Camera.open(i);
                    // The orientation is stored before setDisplayOrientation, so it changes even
                    // when that later call throws.
                    orientation = cameraInfo.orientation;
                    if (facing) {
                        // A front sensor at 270 gives 90 here; a back sensor at 90 gives 90.
                        opened.setDisplayOrientation(360 - cameraInfo.orientation);
                    }
                    else {
                        // A back sensor's orientation is used as is.
                        opened.setDisplayOrientation(cameraInfo.orientation);
                    }
                    camera = opened;
                }
                catch (Exception e) {
                    // If open succeeded but a later step threw, the handle is released and camera
                    // stays null.
                    if (opened != null) {
                        opened.release();
                    }
                    ToastUtil.showLongToastCenter(R.string.camera_error);
                    Log4Trace.e(e);
                }
                // Only the first matching camera is tried, whether it opened or not.
                break;
            }
        }

        //参数
        if (camera != null) {
            // Parameters are applied before the preview starts.
            initCameraParas(camera);
            // With a null view the camera is opened and configured but shows no preview.
            if (surfaceView != null) {
                try {
                    camera.setPreviewDisplay(surfaceView.getHolder());
                    camera.startPreview();
                }
                catch (IOException e) {
                    // On IOException the camera is still returned, without a running preview.
                    Log4Trace.e(e);
                }
            }
        }

        // Null when no camera matches or opening failed.
        return camera;
    }

    /**
     * 旋转角度
     * @param bitmap
     * @param degree
     * @return
     */
    public static Bitmap rotateBitmap(Bitmap bitmap, int degree) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        Matrix matrix = new Matrix();
        // Positive degrees rotate clockwise; for 90 or 270 the result has width and height
        // swapped.
        matrix.postRotate(degree);
        Bitmap rtnBitmap = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
        // The source bitmap is recycled, as in convertBitmap.
        bitmap.recycle();
        return rtnBitmap;
    }

    /**
     * 拍照
     * @param callBack
     */
    public static void shot(final CallBack callBack) {
        // The camera must have been set through bindSurfaceView or setCamera beforehand.
        final Camera camera = callBack.getCamera();
        if (camera == null) {
            ToastUtil.showLongToastCenter(R.string.camera_error);
        }
        else {
            // The picture is taken whether or not focusing succeeded.
            camera.autoFocus(new Camera.AutoFocusCallback() {
                @Override
                public void onAutoFocus(boolean success, Camera camera) {
                    // Only the JPEG callback is supplied; shutter and raw callbacks are null.
                    camera.takePicture(null, null, new Camera.PictureCallback() {
                        @Override
                        public void onPictureTaken(byte[] bytes, Camera camera) {
                            try {
                                BitmapFactory.Options opt = new BitmapFactory.Options();
                                opt.inPreferredConfig = Bitmap.Config.ARGB_8888;
                                opt.inPurgeable = true;
                                opt.inInputShareable = true;
                                Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length, opt);
                                Log4Trace.e("kkedecode t = " + System.currentTimeMillis());
                                // Nothing here restarts the preview, so the caller must start it
                                // again before the next shot.
                                camera.stopPreview();//关闭预览 处理数据
                                Log4Trace.e("kkestop t = " + System.currentTimeMillis());
                                // Rotates by the sensor orientation saved by the last openCamera.
                                bitmap = CameraUtils.rotateBitmap(bitmap, orientation);
                                // Mirroring happens after rotation, so it flips the already
                                // rotated picture.
                                if (callBack.getFacing()) {
                                    bitmap = convertBitmap(bitmap);
                                }
                                // Files are named by the current time in milliseconds plus .jpg
                                // under Constants.tmp.
                                File file = ImageLoadUtil.saveBitmap(bitmap, Constants.tmp, ""+System.currentTimeMillis() + ".jpg");
                                // shotComplete runs only on success; any exception above is logged
                                // and the callback is never called.
                                callBack.shotComplete(file);
                            }
                            catch (Exception e) {
                                Log4Trace.e(e);
                            }
                        }
                    });
                }
            });
        }
    }
}
