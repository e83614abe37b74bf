/*
 * Shows a full-screen camera preview and captures one photo, appending its path to any paths
 * passed in. The static starters set target and isResult before launching, and complete reads them
 * to either forward the path list to target, return it as a result, or both. CameraUtils handles
 * preview and capture, reading and storing the Camera through callBack and reporting the saved
 * file through shotComplete.
 */
package com.renvarel.topvogue.activity;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;

import com.renvarel.common.util.CameraUtils;
import com.renvarel.common.util.UmAnalystUtils;
import com.renvarel.topvogue.R;

import java.io.File;
import java.util.Arrays;

public class PublishByCameraActivity extends SuperActivity implements View.OnClickListener {

  /**
   * Static, so each launch overwrites it for the next instance; a null value means no follow-up
   * screen is started.
   */
  private static Class<?> target = null;
  private static String HAS_PHOTOS = "HAS_PHOTOS";
  /**
   * True only after startActivityForResult, telling complete and finish to set a result.
   */
  private static boolean isResult = false;
  private SurfaceView mSurfaceView;
  private Button mBackBtn;
  private Button mCameraBtn;
  private Button mShotBtn;
  /**
   * Current Camera handle, owned here but opened by CameraUtils through callBack.setCamera.
   */
  private Camera mCamera;
  /**
   * Blocks a second capture request while set.
   */
  private boolean mIsShoting = false;
  private boolean mCurCameraFacing = true;
  /**
   * Paths passed in by the caller, never null after onIntent; the new photo is appended to them.
   */
  private String[] photos;

  @Override
  protected boolean isOpenSlidingClose() {
    return false;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
  }

  @Override
  protected void onCreateView() {
    setContentView(R.layout.activity_publish_by_camera);
    mSurfaceView = (SurfaceView) findViewById(R.id.surface);
    mBackBtn = (Button) findViewById(R.id.back_btn);
    mCameraBtn = (Button) findViewById(R.id.camera_btn);
    mShotBtn = (Button) findViewById(R.id.shot_btn);

    // With a single camera there is nothing to switch to, so the switch button is hidden.
    if (Camera.getNumberOfCameras() == 1) {
      mCameraBtn.setVisibility(View.GONE);
    }

    mBackBtn.setOnClickListener(this);
    mCameraBtn.setOnClickListener(this);
    mShotBtn.setOnClickListener(this);
  }

  @Override
  protected void onIntent(Intent intent) {
    if (intent.hasExtra(HAS_PHOTOS)) {
      photos = intent.getStringArrayExtra(HAS_PHOTOS);
    } else {
      // An empty array lets complete append without a null check.
      photos = new String[0];
    }
    CameraUtils.bindSurfaceView(mSurfaceView, mCurCameraFacing, callBack);
  }

  private CameraUtils.CallBack callBack = new CameraUtils.CallBack() {

    @Override
    public Camera getCamera() {
      return mCamera;
    }

    @Override
    public boolean getFacing() {
      return mCurCameraFacing;
    }

    @Override
    public void setCamera(Camera cm) {
      mCamera = cm;
    }

    @Override
    public void shotComplete(File savedFile) {
      complete(savedFile.getAbsolutePath());
    }
  };

  private void complete(String path) {
    Intent data = null;
    if (target != null) {
      data = new Intent(this, target);
    } else {
      data = new Intent();
    }
    // Grows the array by one and puts the new path last, e.g. ["a","b"] becomes ["a","b",path].
    photos = Arrays.copyOf(photos, photos.length + 1);
    photos[photos.length - 1] = path;
    data.putExtra("btmPaths", photos);
    if (isResult) {
      setResult(RESULT_OK, data);
    }
    if (target != null) {
      startActivity(data);
    }
    finish();
  }

  private void toggleCamera() {
    mCurCameraFacing = !mCurCameraFacing;
    // The current camera is stopped and released before the other one is opened, since the Camera
    // API lets only one client hold a device.
    if (mCamera != null) {
      mCamera.stopPreview();
      mCamera.release();
      mCamera = null;
    }
    mCamera = CameraUtils.openCamera(mSurfaceView, mCurCameraFacing);
  }

  /**
   * 拍摄照片
   */
  private void shot() {
    if (!mIsShoting) {
      mIsShoting = true;
      UmAnalystUtils.onEvent(this, "shot_for_publish");
      CameraUtils.shot(callBack);
    }
  }

  @Override
  public void finish() {
    super.finish();
    if (isResult) {
      setResult(RESULT_CANCELED, new Intent());
    }
  }

  public static void startActivity(Activity activity, Class<?> target,
      String[] hasPhotos) {
    PublishByCameraActivity.target = target;
    isResult = false;
    Intent intent = new Intent(activity, PublishByCameraActivity.class);
    if (hasPhotos != null) {
      intent.putExtra(HAS_PHOTOS, hasPhotos);
    }
    startActivityWithAnim(activity, intent);
  }

  public static void startActivityForResult(Activity activity,
      int requestCode, String[] hasPhotos) {
    PublishByCameraActivity.target = null;
    isResult = true;
    Intent intent = new Intent(activity, PublishByCameraActivity.class);
    if (hasPhotos != null) {
      intent.putExtra(HAS_PHOTOS, hasPhotos);
    }
    activity.startActivityForResult(intent, requestCode);
  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
    case R.id.shot_btn:
      shot();
      break;
    case R.id.back_btn:
      finish();
      break;
    case R.id.camera_btn:
      toggleCamera();
      break;
    default:
      break;
    }
  }

  /**
   * The back key finishes the screen even after super has handled it, and returns false whatever
   * super returned.
   */
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    boolean handled = super.onKeyDown(keyCode, event);

    if (KeyEvent.KEYCODE_BACK == keyCode) {
      finish();
      return false;
    }

    return handled;
  }
}
