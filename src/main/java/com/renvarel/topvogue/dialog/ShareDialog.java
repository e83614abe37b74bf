/*
 * Full-screen share dialog whose content is a ShareFragment declared in share_layout. Each IShare
 * setter forwards its data to that fragment, and both the fragment's callback and the cancel
 * button hide the dialog. The constructor casts the Activity to FragmentActivity, so any other
 * Activity fails with a ClassCastException.
 */
package com.renvarel.topvogue.dialog;

import android.app.Activity;
import android.graphics.Bitmap;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.renvarel.common.util.DeviceUtil;
import com.renvarel.common.util.ToastUtil;
import com.renvarel.common.util.UmShareUtils;
import com.renvarel.topvogue.R;
import com.renvarel.topvogue.fragment.BaseFragment;
import com.renvarel.topvogue.fragment.ShareFragment;

import java.io.File;

public class ShareDialog extends BaseDialog implements IShare, View.OnClickListener, UmShareUtils.UmShareListener {

    private ShareFragment shareFragment;

    private ImageView cancel;

    private FragmentActivity activity;

    public ShareDialog(Activity context) {
        super(context, R.style.shareDialog);
        super.setAnimations(R.style.bottomDialogStyleNormal);
        this.activity = (FragmentActivity) context;
        initView();
    }

    private void initView() {
        // A fragment left by an earlier ShareDialog in this activity would clash with the new inflation.
        FragmentManager fm = activity.getSupportFragmentManager();
        Fragment previous = fm.findFragmentById(R.id.share_fragment);
        if (previous != null) {
            fm.beginTransaction().remove(previous).commitAllowingStateLoss();
            // Runs the removal now, so it is finished before setContentView inflates the layout
            // again.
            fm.executePendingTransactions();
        }
        setContentView(R.layout.share_layout);

        // Looked up after inflation; the setters below depend on this field, which the constructor
        // always sets.
        shareFragment = (ShareFragment) activity.getSupportFragmentManager().findFragmentById(R.id.share_fragment);
        shareFragment.setCallBackListener(new BaseFragment.FragmentCallBack() {

            @Override
            public void callOther(int code, Object... params) {
                // Any callback code from the fragment hides the dialog.
                hideDialog();
            }
        });

        cancel = (ImageView) findViewById(R.id.cancel);
        cancel.setOnClickListener(this);
    }

    interface CancelCallBack {
        public void dismissDialog();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cancel:
                hideDialog();
                break;
        }
    }

    @Override
    public void onShareSuccess() {
        // Shown as a centred short toast whenever a share reports success.
        ToastUtil.showShortToastCenter("分享成功！");
    }

    @Override
    protected void setAttributes(Window window) {
        // Skips the base attributes and sizes the window to the full device width and height from
        // DeviceUtil.
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = DeviceUtil.DEVICE_WIDTH;
        lp.height = DeviceUtil.DEVICE_HEIGHT;
        window.setAttributes(lp);
    }

    @Override
    public void setContent(String s) {
        shareFragment.setContent(s);
    }

    @Override
    public void setIcon(Bitmap b) {
        shareFragment.setIcon(b);
    }

    @Override
    public void setLink(String link) {
        shareFragment.setLink(link);
    }

    @Override
    public void setOnlyImage(boolean onlyImage) {
        shareFragment.setOnlyImage(onlyImage);
    }

    @Override
    public void setShareImage(File file) {
        shareFragment.setShareImage(file);
    }

    @Override
    public void setShareImageHttpUrl(String shareImageHttpUrl) {
        shareFragment.setShareImageHttpUrl(shareImageHttpUrl);
    }

    @Override
    public void setShareImageUrl(String imageUrl, String thumbnailUrl) {
        shareFragment.setShareImageUrl(imageUrl, thumbnailUrl);
    }

    @Override
    public void setTitle(String s) {
        shareFragment.setTitle(s);
    }

}
