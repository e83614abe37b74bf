/*
 * Handles in-app updates by asking the server for the newest release and offering it in a dialog.
 * If accepted, it installs a matching APK already in the apk directory, or downloads one with the
 * system DownloadManager and installs it on completion. instance must run first, because every
 * version, package and signature lookup reads the static manager and info it fills.
 * APK_DOWNLOAD_POOL maps queued download ids to file names. While it holds any entry, new version
 * checks are refused, and installing removes that entry.
 */
package com.renvarel.common.util;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;
import android.util.LongSparseArray;

import com.renvarel.topvogue.R;
import com.renvarel.topvogue.dialog.YesOrNoDialog;
import com.renvarel.topvogue.entity.Soft;
import com.renvarel.topvogue.entity.response.GetSoft;
import com.google.gson.Gson;

import java.io.File;
import java.io.FilenameFilter;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Locale;

public class ApkUtils
{
    /**
     * File names are the version code, so version 57 is stored as 57.apk and found again by a
     * later check.
     */
    private static final String APK_FORMAT = "%d.apk";
    private static final String apkPath = Utils.getDirByAppPath(Constants.apk);
    private static final String APK_ROOT = File.separator.concat(Constants.dir).concat(File.separator).concat(Constants.apk).concat(File.separator);

    private static PackageManager manager;
    private static PackageInfo info;

    // 下载任务id 与 安装包文件名 的对应
    public final static LongSparseArray<String> APK_DOWNLOAD_POOL = new LongSparseArray<>(5);

    /**
     * A local file is reused only if it parses as an APK, has exactly the offered version code and
     * passes the signature check. Otherwise it is deleted and downloaded again.
     */
    private static void checkLoalApk(Context context, Soft soft)
    {
        String apkName = String.format(Locale.getDefault(), APK_FORMAT, soft.versionvalue);
        File apkFile = new File(apkPath, apkName);
        if (apkFile.exists())
        {
            PackageInfo info = getPackageInfo(apkFile);
            if (info == null || info.versionCode != soft.versionvalue || !hasMatchingSignature(apkFile))
            {
                apkFile.delete();
                startDownloadTask(context, soft, apkName);
            } else
            {
                installApk(context, apkFile);
            }
        } else
        {
            startDownloadTask(context, soft, apkName);
        }
    }

    public static void checkSoftVersion(final Activity activity)
    {
        checkSoftVersion(activity, false);
    }

    /**
     * isProgress is passed to the request and, when the response reports no update, shows a toast.
     * A server error stays silent either way.
     */
    public static void checkSoftVersion(final Activity activity, final boolean isProgress)
    {
        // A pending download blocks a new check until its completion is handled.
        if (APK_DOWNLOAD_POOL.size() > 0)
        {
            ToastUtil.showLongToastCenter("安装包下载中,请等待...");
            return;
        }

        HashMap<String, Object> map = new HashMap<>();
        map.put("type", 2);
        map.put("versionvalue", getVersionCode());

        ServerTask task = new ServerTask(new ServerTask.ServerCallBack()
        {
            @Override
            public void onServerError(int what, long serverId, Object extra)
            {

            }

            @Override
            public void onServerSuccess(int what, String content, long serverId, Object extra) throws Exception
            {
                //获取最新版代码
                GetSoft gsoft = new Gson().fromJson(content, GetSoft.class);
                // Only a successful response leads to the update dialog.
                if (gsoft.isSuccess())
                {
                    showNoticeDialog(activity, gsoft.soft);
                } else if (isProgress)
                {
                    ToastUtil.showLongToastCenter(R.string.soft_no_update);
                }
            }
        });

        task.asyncJson("getSoft", map, 23, null, isProgress);
    }

    /**
     * Deletes each .apk in the directory whose version code is at or below the installed one.
     * Files that do not parse as packages are kept.
     */
    public static void clearOldApks()
    {
        File root = new File(apkPath);
        File[] files = root.listFiles(new FilenameFilter()
        {
            @Override
            public boolean accept(File dir, String filename)
            {
                if (TextUtils.isEmpty(filename))
                {
                    return false;
                }
                return filename.toLowerCase(Locale.getDefault()).endsWith(".apk");
            }
        });

        if (files != null && files.length > 0)
        {
            for (File file : files)
            {
                PackageInfo info = getPackageInfo(file);
                if (info != null && info.versionCode <= getVersionCode())
                {
                    file.delete();
                }
            }
        }
    }

    /**
     * Returns null when the archive cannot be parsed, or after logging when the lookup throws.
     */
    private static PackageInfo getPackageInfo(File file)
    {
        PackageInfo info = null;
        try
        {
            info = manager.getPackageArchiveInfo(file.getAbsolutePath(), PackageManager.GET_CONFIGURATIONS);
        } catch (Exception e)
        {
            Log4Trace.e(e);
        }
        return info;
    }

    public static String getPackageName()
    {
        return info.packageName;
    }

    /**
     * True only if three things hold: the archive has at least one signature, it declares the
     * running app's package name, and its signature array equals the installed one element by
     * element in order. Any exception counts as a mismatch.
     */
    private static boolean hasMatchingSignature(File apk)
    {
        try
        {
            PackageInfo archive = manager.getPackageArchiveInfo(apk.getAbsolutePath(), PackageManager.GET_SIGNATURES);
            PackageInfo self = manager.getPackageInfo(info.packageName, PackageManager.GET_SIGNATURES);
            return archive != null && archive.signatures != null && archive.signatures.length > 0
                    && info.packageName.equals(archive.packageName)
                    && Arrays.equals(archive.signatures, self.signatures);
        } catch (Exception e)
        {
            Log4Trace.e(e);
            return false;
        }
    }

    public static int getVersionCode()
    {
        return info.versionCode;
    }

    public static String getVersionName()
    {
        return info.versionName;
    }

    /**
     * Reached from the download-complete receiver: maps the id back to its file name, then opens
     * the system package installer for it. FLAG_ACTIVITY_NEW_TASK is set because the context here
     * is the application context, which needs it to start an activity.
     */
    public static void installApk(Context context, long downloadId)
    {
        File file = new File(apkPath, APK_DOWNLOAD_POOL.get(downloadId));
        // The id is removed before the file and signature checks, so a failed download or a
        // rejected file still frees the pool and allows a later version check.
        APK_DOWNLOAD_POOL.delete(downloadId);
        if (file.exists())
        {
            if (!hasMatchingSignature(file))
            {
                return;
            }
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
            context.startActivity(intent);
        }
    }

    /**
     * Used for a file already on disk, with the activity from the dialog, so no new-task flag is
     * added.
     */
    private static void installApk(Context context, File apk)
    {
        if (!apk.exists() || !hasMatchingSignature(apk))
        {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(apk), "application/vnd.android.package-archive");
        context.startActivity(intent);
    }

    /**
     * Must be called before any getter or update method, all of which dereference manager or info.
     */
    public static void instance(Context context)
    {
        try
        {
            manager = context.getPackageManager();
            info = manager.getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e)
        {
            Log4Trace.e(e);
        }
    }

    /**
     * Choosing yes passes the release to checkLoalApk; choosing no does nothing.
     */
    public static void showNoticeDialog(final Activity activity, final Soft soft)
    {
        YesOrNoDialog dialog = new YesOrNoDialog(activity, new YesOrNoDialog.CallBack()
        {
            @Override
            public void no()
            {
            }

            @Override
            public void yes()
            {
                checkLoalApk(activity, soft);
            }
        }, true);
        dialog.showDialog("头等窗【V" + soft.version + "】版上线啦，\r\n赶快更新吧！", "现在更新", "以后再说");
    }

    /**
     * Queues the download over mobile or Wi-Fi, with a notification shown during and after it. It
     * then records the id in the pool and registers a receiver for completion.
     */
    private static void startDownloadTask(Context context, Soft soft, String apkName)
    {
        ToastUtil.showLongToastCenter("已开始下载新的安装包,可在通知栏查看下载进度.\r\n下载完成后将自动询问您是否执行安装操作,\r\n请等候...");
        DownloadManager manager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        Uri uri = Uri.parse(soft.url);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI);
        request.setVisibleInDownloadsUi(true);
        request.setTitle(soft.name);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        request.setDestinationInExternalPublicDir(APK_ROOT, apkName);
        final long downloadId = manager.enqueue(request);
        APK_DOWNLOAD_POOL.put(downloadId, apkName);
        // The receiver is registered on the application context, so it can still fire after the
        // starting activity is gone.
        final Context app = context.getApplicationContext();
        app.registerReceiver(new BroadcastReceiver()
        {
            @Override
            public void onReceive(Context context, Intent intent)
            {
                // Completion broadcasts arrive for every download. Only the matching id
                // unregisters this receiver and triggers the install, so it acts once.
                if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) == downloadId)
                {
                    app.unregisterReceiver(this);
                    installApk(app, downloadId);
                }
            }
        }, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
    }
}
