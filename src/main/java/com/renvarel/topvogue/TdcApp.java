/*
 * Application entry point. In the main process it builds the database helper, runs AppInit,
 * installs a crash handler and starts TdcCore and message polling. The crash handler writes each
 * uncaught exception's stack trace to a timestamped log file on external storage, then passes it
 * to the previous default handler.
 */
package com.renvarel.topvogue;

import android.app.Application;
import android.os.Environment;
import android.util.Log;

import com.renvarel.common.util.DateFormatUtil;
import com.renvarel.common.util.DeviceUtil;
import com.renvarel.common.util.Log4Trace;
import com.renvarel.common.util.SeparatedBuilder;
import com.renvarel.common.util.Utils;
import com.renvarel.tdc.TdcCore;
import com.renvarel.topvogue.db.DatabaseHelper;
import com.renvarel.topvogue.view.MessageManager;

import java.io.UnsupportedEncodingException;
import java.util.Date;

public class TdcApp extends Application {

    private static TdcApp mInstance;

    public static TdcApp getApp() {
        return mInstance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before the process check, so getApp() returns this object in every process,
        // including ones that skip the setup below.
        mInstance = this;
        String prcsName = Utils.getProcessName(this,
                android.os.Process.myPid());
        // Only the main process runs database and AppInit setup. Other named processes return
        // here. If the name cannot be read, the process is treated as the main one.
        // 仅主进程初始化
        if (prcsName != null && !prcsName.equals("com.renvarel.topvogue")) return;
        SeparatedBuilder.instance(getResources());

        DatabaseHelper.getInstance();
        // 初始化设备信息
        AppInit.instance(getApplicationContext());

        // 启动统一异常处理
        Thread.setDefaultUncaughtExceptionHandler(new CallMasterUncaughtExceptionHandler(Thread.getDefaultUncaughtExceptionHandler()));

        TdcCore.setAppContext(getApplicationContext());
        // DEVICE_STORE_DIR is filled by AppInit.instance() above, so this line must stay after
        // that call.
        TdcCore.getInstance().setAppPath(DeviceUtil.DEVICE_STORE_DIR);
        MessageManager.getInstance().scheduleGetMessage("outer_time");
    }

    public void startAlarmService() {
    }

    /**
     * 统一异常捕获
     */
    private static class CallMasterUncaughtExceptionHandler implements
            Thread.UncaughtExceptionHandler {

        private Thread.UncaughtExceptionHandler mDefHandler = null;

        private CallMasterUncaughtExceptionHandler(Thread.UncaughtExceptionHandler defaultHandler) {
            mDefHandler = defaultHandler;
        }

        /**
         * Writes only when external storage is mounted; otherwise the trace is dropped. A null
         * trace becomes an empty file.
         */
        private void toDumpFile(String s) {
            if (Environment.getExternalStorageState().equals(
                    Environment.MEDIA_MOUNTED)) {
                byte[] b = null;
                try {
                    if (s == null) s = "";
                    // Encodes the text as GB2312. If the charset is unsupported, b stays null and
                    // nothing is written.
                    b = s.getBytes("gb2312");
                } catch (UnsupportedEncodingException e1) {
                    Log4Trace.e(e1);
                }
                if (b != null) {
                    String logDir = Utils.getDirByAppPath("logs");
                    // The file name is the current time in FORMAT_yyyyMMddHHmmss plus ".log",
                    // placed in the app's "logs" directory.
                    String dumpfileName = "" + DateFormatUtil.FORMAT_yyyyMMddHHmmss.format(new Date());
                    String filepath = logDir.concat(dumpfileName) + ".log";
                    Utils.writeLogFile(b, filepath, false);
                }
            }
        }

        public void uncaughtException(Thread thread, Throwable ex) {
            Log4Trace.e(ex);
            toDumpFile(Log.getStackTraceString(ex));
            // Passes control to the earlier default handler, so normal crash handling still runs
            // after logging.
            mDefHandler.uncaughtException(thread, ex);
        }

    }
}
