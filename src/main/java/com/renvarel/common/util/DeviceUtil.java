/*
 * Caches screen metrics, a density-independent screen size and the telephony device ID in static
 * fields, and keeps a serial number in a singleton, loaded from the database or fetched from the
 * server. instance must run first: it fills the metrics once, replaces the singleton and starts
 * the fetch when no serial is stored. A failed request or unusable response schedules another
 * attempt on the given Handler 3000 ms later. A screen status flag is kept with a plain getter and
 * setter.
 */
package com.renvarel.common.util;

import android.content.Context;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.renvarel.topvogue.db.DatabaseHelper;

import java.util.HashMap;

import org.json.JSONObject;

public class DeviceUtil {
	/**
	 * Shorter screen side in dp; a nonzero value also marks initDevice as done.
	 */
	public static int DEVICE_DIP = 0;

	/**
	 * Pixel sizes in the orientation current when initDevice ran; CameraUtils divides width by
	 * height.
	 */
	public static int DEVICE_WIDTH = 0;

	public static int DEVICE_HEIGHT = 0;
	
	/**
	 * Stays null until initDevice runs, and stays null if the lookup throws.
	 */
	public static String IMEI = null;

    private static boolean screenStatus = true;

    public static String getSerialNumber() {
        // Empty or null until a serial has been loaded or saved.
        return sharedInstance.sn;
    }

    public static String DEVICE_STORE_DIR;

    private String sn;

    /**
     * Built at class load, which calls DatabaseHelper.getInstance; instance later replaces it.
     */
    private static DeviceUtil sharedInstance = new DeviceUtil();

    private DeviceUtil() {
        sn = DatabaseHelper.getInstance().getSN();
    }

	private static void initDevice(Context context) {
		try {
			// Runs once per process, e.g. 1080 px at 480 dpi gives 1080 * 160 / 480 = 360.
			if (DEVICE_DIP == 0) {
				DisplayMetrics dm = context.getResources().getDisplayMetrics();
                int dip = Math.min(dm.widthPixels, dm.heightPixels);
                dip = dip * 160;
                dip = dip / dm.densityDpi;
                DEVICE_DIP = dip;
                DEVICE_WIDTH = dm.widthPixels;
                DEVICE_HEIGHT = dm.heightPixels;

                TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                // The empty catch leaves IMEI null if this throws; the metrics above are already
                // set.
                IMEI = tm.getDeviceId();
			}
		} catch (Exception e) {
		}
	}

    private void initSn(final Handler handler) {
        // No request is made when a serial is already known.
        if (TextUtils.isEmpty(sn)) {
            final Runnable run = new Runnable() {
                @Override
                public void run() {
                    // The retry re-enters initSn, which re-checks sn, so retries stop once sn is
                    // non-empty.
                    initSn(handler);
                }
            };
            ServerTask serverTask = new ServerTask(new ServerTask.ServerCallBack() {
                @Override
                public void onServerError(int code, long sequence, Object o) {
                    handler.postDelayed(run, 3000);
                }

                @Override
                public void onServerSuccess(int code, String data, long sequence, Object o) throws Exception {
                    Log4Trace.d("getSN:" + data);
                    // Also retries when the response lacks sn or is not JSON, or when the database
                    // save returns false.
                    if (!saveSN(data)) {
                        handler.postDelayed(run, 3000);
                    }
                }
            });
            HashMap<String, Object> params = new HashMap<String, Object>();
            params.put("dip", DEVICE_DIP);
            params.put("imei", IMEI);
            serverTask.asyncJson("getSN", params, 126, "global");
        }
    }

	public static void instance(Context context, Handler handler) {
		initDevice(context);
        // The new instance reloads the serial from the database before deciding whether to fetch.
        sharedInstance = new DeviceUtil();
        sharedInstance.initSn(handler);
	}

    public static boolean isScreenStatus() {
        return screenStatus;
    }

    private boolean saveSN(String responseJson) {
        boolean rtn = false;
        try {
            JSONObject jsonObject = new JSONObject(responseJson);
            if (jsonObject.has("sn")) {
                String data = jsonObject.getString("sn");
                rtn = DatabaseHelper.getInstance().saveSN(data);
                // sn is set in memory even when the database save returned false; the scheduled
                // retry then finds it non-empty and sends nothing.
                sn = data;
            }
        }
        catch (Exception e) {
            Log4Trace.e(e);
        }
        return rtn;
    }

    public static void setScreenStatus(boolean screenStatus) {
        DeviceUtil.screenStatus = screenStatus;
    }
}
