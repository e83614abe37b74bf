/*
 * Sets up app-wide state once at startup and offers helpers that other code calls afterwards.
 * instance() must run first: it stores the context, resources, inflater and activity manager that
 * the static helpers read, creates the storage directory, clears caches and starts the other
 * utilities. Last, it requests the server config; on failure the request reposts itself on the
 * main-looper handler every three seconds until a response arrives. Each success copies config
 * values into Constants and syncs the city whitelist to the database.
 */
package com.renvarel.topvogue;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;

import com.renvarel.common.util.ApkUtils;
import com.renvarel.common.util.Constants;
import com.renvarel.common.util.DeviceUtil;
import com.renvarel.common.util.ImageLoadUtil;
import com.renvarel.common.util.Log4Trace;
import com.renvarel.common.util.ServerTask;
import com.renvarel.common.util.ToastUtil;
import com.renvarel.common.util.Utility;
import com.renvarel.common.util.Utils;
import com.renvarel.topvogue.activity.RootActivity;
import com.renvarel.topvogue.activity.StartActivity;
import com.renvarel.topvogue.db.DatabaseHelper;
import com.renvarel.topvogue.extend.lbs.LbsUtils;
import com.renvarel.topvogue.model.LbsInfo;
import com.google.gson.Gson;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AppInit {
    public static Context CONTEXT;

    public static Resources RES;

    public static LayoutInflater INFLATER;

    private static ActivityManager activityManager;

    /**
     * Empties only the scaling and tmp directories; photo and other image folders are left alone
     * here.
     */
    public static void clearMyCache() {
        Utils.cleanupDirectory(Utils.getDirByApp(Constants.scalingPath));
        Utils.cleanupDirectory(Utils.getDirByApp(Constants.tmp));
    }

    /**
     * The four image directories are wiped only when the photo directory has no "journal" file. If
     * that file exists, their contents stay. The scaling and tmp directories are cleared in both
     * cases.
     */
    private static void clearTheCache() {
        File pic = Utils.getDirByApp(Constants.photo);
        File tmp = new File(pic, "journal");
        if (!tmp.exists()) {
            Utils.cleanupDirectory(pic);
            Utils.cleanupDirectory(Utils.getDirByApp(Constants.portrait));
            Utils.cleanupDirectory(Utils.getDirByApp(Constants.hairstyle));
            Utils.cleanupDirectory(Utils.getDirByApp(Constants.design));
        }
        clearMyCache();
    }

    /**
     * 初始化app存储目录
     */
    protected static void createStoreDir(Context c) {
        // Uses the Constants.dir folder on external storage when it is mounted, else the app's
        // internal files directory. The chosen path goes into DeviceUtil.DEVICE_STORE_DIR, which
        // TdcApp later hands to TdcCore.
        String app_path = "";
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            app_path = Environment.getExternalStorageDirectory().toString()
                    + File.separator + Constants.dir;
        } else {
            app_path = c.getFilesDir().getAbsolutePath();
        }
        File dir = new File(app_path);
        if (!dir.exists()) {
            dir.mkdirs();
        }

        DeviceUtil.DEVICE_STORE_DIR = app_path;
    }

    private static void getConfig(final android.os.Handler handler) {
        // Runnable that starts a fresh request; onServerError posts it for the retry.
        final Runnable run = new Runnable() {
            @Override
            public void run() {
                getConfig(handler);
            }
        };
        ServerTask serverTask = new ServerTask(new ServerTask.ServerCallBack() {
            // Read once per attempt, when the callback is built. Each retry builds a new callback,
            // so the stored location is read again.
            private LbsInfo localLbsInfo = LbsUtils.getLbsFromLocal();

            @Override
            public void onServerSuccess(int reqCode, String response, long network_time, Object extParams) {
                Gson gson = new Gson();
                GetConfig c = gson.fromJson(response, GetConfig.class);

                Constants.CONSUME_CODE_LENGTH = c.consume_code_length;
                Constants.WHITE_LIST_DOMAIN = c.domain;
                // The server's city is saved only when no successful location is already stored,
                // so a good local location is never overwritten.
                if (!localLbsInfo.isSuccess) {
                    LbsUtils.saveLbsToLocal(c.current_city_id, null, true);
                }
                saveO2OCityWhite(c.city_whitelist);
            }

            @Override
            public void onServerError(int reqCode, long network_time, Object extParams) {
                if (!localLbsInfo.isSuccess) {
                    // On failure the field's default city id is stored, flagged as not successful,
                    // so a later success can still replace it.
                    LbsUtils.saveLbsToLocal(new GetConfig().current_city_id, null, false);
                }
                // Retries with no limit: every failed attempt schedules another one after 3000 ms
                // on the handler's looper.
                handler.postDelayed(run, 3 * 1000);
            }
        });

        Map<String, Object> params = new HashMap<>();
        params.put("app_version", ApkUtils.getVersionName());
        params.put("client_type", "android");
        params.put("device_id", DeviceUtil.getSerialNumber());
        params.put("device_model", Build.MODEL);
        serverTask.asyncJson("getConfig", null, 136, "global", false);
    }

    /**
     * 获取栈顶Activity.
     *
     * @param needClose true: 需要关闭当前页，否则false.
     * @return Class<?>
     */
    public static Class<?> getTopActivity(boolean needClose) {
        // Needs instance() to have set activityManager. The loop checks every task and keeps the
        // last one whose top activity is in this package. If none matches, StartActivity is
        // returned. If one matches and needClose is false, RootActivity is returned instead of the
        // matched class.
        String packageName = ApkUtils.getPackageName();
        Class<?> toActivity = null;
        List<ActivityManager.RunningTaskInfo> tasks = activityManager.getRunningTasks(Integer.MAX_VALUE);
        if (tasks != null && tasks.size() > 0) {
            for (int i = 0; i < tasks.size(); ++i) {
                ComponentName toCn = tasks.get(i).topActivity;
                if (toCn.getPackageName().equals(packageName)) {
                    try {
                        // A class name that cannot be loaded is logged and the task is skipped.
                        // Unless a later task matches, this falls back to StartActivity.
                        toActivity = Class.forName(toCn.getClassName());
                    } catch (ClassNotFoundException e) {
                        Log4Trace.e(e);
                    }
                }
            }
        }
        if (toActivity == null) {
            toActivity = StartActivity.class;
        } else {
            if (!needClose) {
                toActivity = RootActivity.class;
            }
        }
        return toActivity;
    }

    /**
     * 解压内置数据到数据目录
     */
    private static void initCoreNeedDir(Context c) {
        // Unpacks the bundled "data.zip" asset into the app's data directory. An I/O failure is
        // only logged, and startup continues.
        File data = Utils.getDirByApp(Constants.data);
        try {
            Utils.unZip(c, "data.zip", data.getAbsolutePath(), true);
        } catch (IOException e) {
            Log4Trace.e(e);
        }
    }

    public static void instance(Context context) {
        // These statics must be set before the later steps and before any helper that reads
        // CONTEXT, RES or activityManager.
        CONTEXT = context;
        RES = CONTEXT.getResources();
        INFLATER = LayoutInflater.from(context);
        activityManager = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        // 读取服务器地址设置
        Constants.loadServer(context);

        // Bound to the main looper, so config retries and DeviceUtil's posted work run on the UI
        // thread.
        final android.os.Handler handler = new android.os.Handler(context.getMainLooper());

        createStoreDir(context);
        clearTheCache();

        ApkUtils.instance(context);
        ApkUtils.clearOldApks();
        LbsUtils.instance(context);
        ToastUtil.instance(context);
        initCoreNeedDir(context);

        ImageLoadUtil.instance(context);

        Utility.getInstance().checkFileSize(context);

        DeviceUtil.instance(context, handler);

        getConfig(handler);
    }

    /**
     * 检查程序是否在后台运行.
     *
     * @return 如果在后台运行，则返回true;前台则返回false.
     */
    public static boolean isBackground() {
        // Looks only at the single top task. It returns true when that task's top activity belongs
        // to another package, and false when the list is empty.
        List<ActivityManager.RunningTaskInfo> tasks = activityManager.getRunningTasks(1);
        if (!tasks.isEmpty()) {
            ComponentName cn = tasks.get(0).topActivity;
            return !cn.getPackageName().equals(ApkUtils.getPackageName());
        }
        return false;
    }

    /**
     * 同步本地O2O城市白名单
     */
    private static boolean saveO2OCityWhite(List<String> white) {
        try {
            // A null list counts as success and leaves the database unchanged.
            if (white == null) return true;
            // Empty entries are dropped and duplicates kept once, in first-seen order. For
            // example, ["a", "", "a", "b"] becomes ["a", "b"] before the sync.
            List<String> tmpWhite = new ArrayList<>();
            for (String w : white) {
                if (!TextUtils.isEmpty(w)) {
                    if (!tmpWhite.contains(w)) tmpWhite.add(w);
                }
            }
            DatabaseHelper.getInstance().synO2OCityWhite(tmpWhite);
        } catch (Exception e) {
            Log4Trace.e(e);
            return false;
        }
        return true;
    }
}
