/*
 * Static and instance helpers for an Android app: copying assets and files, decoding bitmaps at
 * reduced size, formatting dates and numbers, reading device identifiers, reading and writing
 * default shared preferences, and sending broadcasts, notifications and confirmation dialogs.
 * Nearly every method is stateless; the only shared state is a small set of static fields, namely
 * the digit table, the key strings, the compiled patterns and one DecimalFormat. Image loading
 * runs in layers: createDrawable(path, w, h) picks a power-of-two sample size,
 * createDrawable(path, options) wraps the result, and decodeFile(path, options) does the actual
 * stream decode. saveBmp writes into a folder built by getDirByAppPath and can pass the file on to
 * updatePhotoToMediaStore. Several helpers take no context and instead read app-wide objects from
 * TdcApp.getApp() or AppInit.RES.
 */
package com.renvarel.common.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.app.ActivityManager.RunningTaskInfo;
import android.app.AlertDialog;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;
import android.graphics.Bitmap.Config;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.v4.app.NotificationCompat;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.renvarel.topvogue.AppInit;
import com.renvarel.topvogue.R;
import com.renvarel.topvogue.TdcApp;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.security.MessageDigest;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class Utils {
    /**
     * The table is indexed by digit value, so NUMBER_TO_CHINESE[c - '0'] turns a character
     * '0'..'9' into its Chinese numeral. numberToChinese and hourToChinese depend on this exact
     * order.
     */
    public static String[] NUMBER_TO_CHINESE = {
            "零", "一", "二", "三", "四", "五", "六", "七", "八", "九"
    };
    public static String GUIDE1 = "guide1";
    public static String GUIDE2 = "guide2";
    public static String GUIDE3 = "guide3";
    public static String GUIDE4 = "guide4";
    public static String GUIDE5 = "guide5";

    public static String GUIDE_SELECT = "guide_select";
    public static String GUIDE_NEW_HAIR_SAVE = "guide_new_hair_save";

    /**
     * 正则表达式
     */
    private static Pattern currencyPattern = Pattern.compile("\\d*(\\.\\d*)");
    /**
     * The pattern "######.##" drops trailing zeros and keeps at most two decimals, so 3.50 becomes
     * "3.5" and 7.0 becomes "7". It is shared by every call to currencyConversion.
     */
    private static DecimalFormat currencyForamt = new DecimalFormat("######.##");
    private static Pattern fixedPhone = Pattern.compile("(0[1-9]\\d{1,2})?[1-9]{7,8}");
    private static Pattern mobilePhone = Pattern.compile("1\\d{10}");

    /**
     * 清理目录
     *
     * @param directory
     * @return
     */
    public static File cleanupDirectory(File directory) {
        // Empties the directory depth-first but leaves the directory itself in place. The
        // recursive call returns the same File, so the chained delete() removes each subdirectory
        // once it is empty. A null or missing directory is returned unchanged.
        if (directory != null && directory.exists()) {
            for (File file : directory.listFiles()) {
                if (file.isDirectory()) {
                    cleanupDirectory(file).delete();
                } else {
                    file.delete();
                }
            }
        }
        return directory;
    }

    /**
     * With a focused view, the keyboard is hidden through that view's window token. With no focus
     * but an active input method, toggleSoftInput is used instead, and it flips the keyboard's
     * current state rather than hiding it outright.
     */
    public static void closeSoftkeyboard(Activity act) {
        InputMethodManager m = (InputMethodManager) act
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        View v = act.getCurrentFocus();
        if (v != null) {
            m.hideSoftInputFromWindow(v.getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        } else if (m.isActive()) {
            m.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT,
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * Streams the asset to targetFile in 8 KB chunks and overwrites any existing file. The method
     * returns true only after the copy loop and both closes finish. Any exception, such as a
     * missing asset or an unwritable path, is logged and gives false.
     */
    public static boolean copyAssetsToSdcard(Context context, String assetFile,
                                             String targetFile) {
        boolean bl = false;
        try {
            InputStream inputStream = context.getResources().getAssets()
                    .open(assetFile);
            OutputStream outputStream = new BufferedOutputStream(
                    new FileOutputStream(targetFile));
            byte[] buffer = new byte[8 * 1024];
            int count = 0;

            while ((count = inputStream.read(buffer)) != -1) {
                outputStream.write(buffer, 0, count);
            }
            inputStream.close();
            outputStream.close();
            Log4Trace.show("复制成功: " + targetFile);
            bl = true;
        } catch (Exception e) {
            Log4Trace.show(e);
        }
        return bl;
    }

    /**
     * Copies bytes from oldPath to newPath through a 1 KB buffer and overwrites newPath. A missing
     * source does nothing, and errors are logged rather than thrown, so the caller gets no signal
     * of success or failure.
     */
    public static void copyFile(String oldPath, String newPath) {
        try {
            File f = new File(oldPath);
            if (f.exists()) {
                InputStream inStream = new FileInputStream(oldPath); // 读入原文件
                FileOutputStream fs = new FileOutputStream(newPath);
                byte[] buffer = new byte[1024];
                int length;
                while ((length = inStream.read(buffer)) != -1) {
                    fs.write(buffer, 0, length);
                }
                fs.close();
                inStream.close();
            }
        } catch (Exception e) {
            Log4Trace.e(e);
        }
    }

    /**
     * Returns true only when nothing existed at the path and mkdirs was called. An existing file
     * or directory gives false. Because mkdirs' own result is not checked, true means creation was
     * attempted, not that it succeeded.
     */
    public static boolean createDir(String path) {
        try {
            File f = new File(path);
            if (!f.exists()) {
                f.mkdirs();
                return true;
            }
        } catch (Exception e) {
            Log4Trace.show(e);
        }
        return false;
    }

    /**
     * 通过路径获取Drawable
     *
     * @param path 路径
     * @return Drawable
     */
    public static Drawable createDrawable(String path) {
        // Passing null options makes decodeFile create a default Options, so the image decodes at
        // full resolution.
        return createDrawable(path, null);
    }

    /**
     * 依照宽高获取Drawable
     *
     * @param path   路径
     * @param width  宽
     * @param height 高
     * @return Drawable
     */
    public static Drawable createDrawable(String path, int width, int height) {
        // The first decode reads only the dimensions into outWidth and outHeight, without
        // allocating pixel memory.
        BitmapFactory.Options option = new BitmapFactory.Options();
        option.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, option);

        int inSampleSize = 1;
        // A width or height of zero means "fit the screen" and falls back to
        // DeviceUtil.DEVICE_WIDTH or DEVICE_HEIGHT.
        width = width != 0 ? width : DeviceUtil.DEVICE_WIDTH;
        height = height != 0 ? height : DeviceUtil.DEVICE_HEIGHT;
        // Doubles the sample size while one more halving would still leave at least the target
        // size. The height loop starts from the width result, so the larger reduction wins.
        // Example: a 4000x3000 image with a 1080x1920 target gives 2 from width (4000/2/2 = 1000 <
        // 1080), and height adds nothing (750 < 1920), so the image decodes at 2000x1500.
        while (option.outWidth / inSampleSize / 2 >= width) {
            inSampleSize *= 2;
        }
        while (option.outHeight / inSampleSize / 2 >= height) {
            inSampleSize *= 2;
        }
        // A fresh Options is needed because the first one still has inJustDecodeBounds set, which
        // would make the real decode return no bitmap.
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = inSampleSize;
        return createDrawable(path, options);
    }

    /**
     * 通过路径获取Drawable
     *
     * @param path 路径
     * @return Drawable
     */
    public static Drawable createDrawable(String path, BitmapFactory.Options options) {
        // This BitmapDrawable constructor takes no Resources, so no display density is applied. If
        // decodeFile returns null, the drawable wraps null.
        Bitmap bitmap = Utils.decodeFile(path, options);
        return new BitmapDrawable(bitmap);
    }

    /**
     * The pattern requires a dot, so only a run like "12.50" inside text is extracted. For
     * "¥12.50元", the match "12.50" is formatted to "12.5". A plain "12" has no match and is parsed
     * whole, giving "12". Text that cannot be parsed, including a bare "." match, returns the
     * literal "0.0".
     */
    public static String currencyConversion(String curStr) {
        Matcher matcher = currencyPattern.matcher(curStr);
        boolean boo = matcher.find();
        if (boo) {
            curStr = matcher.group(0);
        }
        try {
            curStr = currencyForamt.format(Double.valueOf(curStr));
        } catch (Exception e) {
            curStr = "0.0";
        }
        return curStr;
    }

    /**
     * 当前时间(秒)
     *
     * @return 时间
     */
    public static long currentTime() {
        // Milliseconds since the epoch are divided by 1000, so the fraction of a second is
        // truncated.
        return new Date().getTime() / 1000;
    }

    /**
     * Returns the text before the first whitespace character, which is the date part of a "date
     * time" string. A string that starts with whitespace yields "", because split produces an
     * empty first element.
     */
    public static String dateSplit(String dateStr) {
        if (TextUtils.isEmpty(dateStr))
            return "";
        String[] s = dateStr.split("\\s");
        return s[0];
    }

    public static String dateToStr(Date date) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
                .format(date);
    }

    public static Bitmap decodeFile(String path) {
        return decodeFile(path, null);
    }

    /**
     * This follows the same halving scheme as createDrawable but uses a strict >, so a dimension
     * exactly twice the target is not reduced. A 1000-pixel width with a 500 target keeps sample
     * 1, where createDrawable would use 2. There is no zero-means-screen fallback here.
     */
    public static Bitmap decodeFile(String path, int outWidth, int outHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);

        int sampleSIze = 1;
        while (options.outWidth / sampleSIze / 2 > outWidth) {
            sampleSIze *= 2;
        }
        while (options.outHeight / sampleSIze / 2 > outHeight) {
            sampleSIze *= 2;
        }

        // A new Options replaces the bounds-only one, so the second decode returns real pixels at
        // the chosen sample size.
        options = new BitmapFactory.Options();
        options.inSampleSize = sampleSIze;
        options.inPurgeable = true;
        options.inInputShareable = true;
        return BitmapFactory.decodeFile(path, options);
    }

    /**
     * Sets the purgeable flags on the caller's own Options object. Null options means a full-size
     * decode. Returns null when the file cannot be opened (the IOException is logged) or when the
     * stream cannot be decoded.
     */
    public static Bitmap decodeFile(String path, BitmapFactory.Options options) {
        if (options == null)
            options = new BitmapFactory.Options();

        options.inPurgeable = true;
        options.inInputShareable = true;
        Bitmap bmp = null;
        try {
            InputStream inputStream = new FileInputStream(path);
            bmp = BitmapFactory.decodeStream(inputStream, null, options);
            inputStream.close();
        } catch (IOException e) {
            Log4Trace.e(e);
        }
        return bmp;
    }

    /**
     * The drawable comes from the size-limited decodeFile overload, so the strict halving rule
     * there applies.
     */
    public static Drawable decodeFileToDrawable(String path, int outWidth, int outHeight) {
        Bitmap bitmap = decodeFile(path, outWidth, outHeight);
        return new BitmapDrawable(bitmap);
    }

    public static Bitmap decodeResource(int id) {
        return decodeResource(id, null);
    }

    /**
     * Reads the raw bytes of resource id through AppInit.RES. Because the raw stream is decoded
     * directly, no density scaling is applied. An unknown id throws Resources.NotFoundException,
     * which is not an IOException, so it reaches the caller.
     */
    public static Bitmap decodeResource(int id, BitmapFactory.Options options) {
        if (options == null)
            options = new BitmapFactory.Options();

        options.inPurgeable = true;
        options.inInputShareable = true;
        Bitmap bmp = null;
        try {
            InputStream inputStream = AppInit.RES.openRawResource(id);
            bmp = BitmapFactory.decodeStream(inputStream, null, options);
            inputStream.close();
        } catch (IOException e) {
            Log4Trace.e(e);
        }
        return bmp;
    }

    /**
     * A plain file is deleted. A directory has its contents deleted recursively, but no directory
     * in the tree is deleted, so empty folders remain. A missing path is only logged.
     */
    public static void deleteFile(File file) {
        if (file.exists()) {
            if (file.isFile()) {
                file.delete();
            } else if (file.isDirectory()) {
                File[] files = file.listFiles();
                for (int i = 0; i < files.length; i++) {
                    deleteFile(files[i]);
                }
            }
        } else {
            Log4Trace.show("所删除的文件不存在");
        }
    }

    /**
     * Only paths whose text contains Constants.dir somewhere are deleted; any other path, null or
     * empty is ignored. Deleting a non-empty directory fails silently through File.delete.
     */
    public static void deleteTempFile(String filePath) {
        if (TextUtils.isEmpty(filePath)) {
            return;
        }
        if (filePath.indexOf(Constants.dir) == -1) {
            return;
        }
        File file = new File(filePath);
        if (file.exists()) {
            file.delete();
        }
    }

    /**
     * Adding 0.5 before the int cast rounds positive results to the nearest pixel: 3dp at density
     * 1.5 gives 4.5 + 0.5 = 5.0, so 5. A negative value is shifted toward zero instead, so -3dp
     * gives -4.
     */
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**下载图片*/
    public static void downloadImage(Context context,ImageView imgView,String filePath){
        // AQuery loads filePath into imgView with memory and file caching on and 100 as the target
        // width. A drawable resource is the fallback, and an animation resource is applied when
        // the image appears.
        AQuery aq= new AQuery(context);
        aq.id(imgView).image(filePath, true, true,100,R.drawable.loading,null,R.anim.popup_enter_fade_in);
    }
    public static void exitApp() {
        // Kills the current process at once. No activity or service lifecycle callbacks run, so
        // any state not yet persisted is lost.
        android.os.Process.killProcess(android.os.Process.myPid()); // 结束进程
    }

    public static View findChildByTag(View v, String tag) {
        // findViewWithTag checks v itself and then its descendants, comparing with equals against
        // the view's default tag.
        return v.findViewWithTag(tag);
    }

    /**
     * Depth-first, pre-order search of parent's descendants for a tag stored under key; parent
     * itself is not checked. v is reset to null after every miss, so the result is either the
     * first match or null. tag must not be null, because tag.equals is called on it.
     */
    public static View findChildByTag(ViewGroup parent, int key, String tag) {
        View v = null;
        int count = parent.getChildCount();
        for (int i = 0; i < count; i++) {
            v = parent.getChildAt(i);
            if (tag.equals(v.getTag(key))) {
                break;
            } else {
                if (v instanceof ViewGroup) {
                    View findView = findChildByTag((ViewGroup) v, key, tag);
                    if (findView != null) {
                        v = findView;
                        break;
                    } else
                        v = null;
                } else {
                    v = null;
                }
            }
        }
        return v;
    }

    /**
     * @param contactNumber 联系人的电话号码实体 return String 可读的电话号码
     */
    public static String findContactNumber(String contactNumber) {
        // Null or empty input becomes ""; any other value is returned unchanged.
        String ghost = "";
        if (TextUtils.isEmpty(contactNumber)) {
            return ghost;
        }
        return contactNumber;
    }

    /**
     * time is milliseconds since the epoch and is formatted in the default time zone.
     */
    public static String formatLongTime(long time) {
        SimpleDateFormat formatter = new SimpleDateFormat(
                "yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        return formatter.format(new Date(time));
    }

    public static String getAndroidId() {
        String id = "";
        TdcApp app = TdcApp.getApp();
        // The ANDROID_ID setting is read through the application's content resolver and may be
        // null.
        id = Settings.Secure.getString(app.getContentResolver(),
                Settings.Secure.ANDROID_ID);
        return id;
    }

    public static int[] getBitmapWH(String bitmapPath) {
        // Only the bounds are decoded, so this is cheap even for large images. It returns {width,
        // height}.
        BitmapFactory.Options option = new BitmapFactory.Options();
        option.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(bitmapPath, option);

        return new int[]{option.outWidth, option.outHeight};
    }


    public static int getColor(Context context, int id) {
        return context.getResources().getColor(id);
    }

    public static String getCurrentTimeStr() {
        SimpleDateFormat formatter = new SimpleDateFormat(
                "yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        return formatter.format(new Date());
    }

    /**
     * @return java.util.Date String 为yyyyMMddHHmmss
     */
    public static String getDate_default() {
        Date getTheDate = new Date();
        // No locale is passed, so the default locale's digits are used. The 14-character result
        // feeds getOnlyID.
        SimpleDateFormat aDateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
        return aDateFormat.format(getTheDate);
    }

    public static String getDeviceId() {
        String imei = getIMEI();
        // Uses the telephony device id when it is non-empty, and falls back to ANDROID_ID when
        // getIMEI returns null or "".
        return TextUtils.isEmpty(imei) ? getAndroidId() : imei;
    }

    public static int getDimension(Context context, int id) {
        return (int) context.getResources().getDimension(id);
    }

    /*取得应用存储数据的文件夹*/
    public static File getDirByApp(String postfixPath) {
        return new File(getDirByAppPath(postfixPath));
    }

    /*取得应用存储数据的文件夹*/
    public static String getDirByAppPath(String postfixPath) {
        // Joins DeviceUtil.DEVICE_STORE_DIR and postfixPath with one separator between them and
        // one at the end, then creates the directory tree. Example: base "store" with "/tmp"
        // becomes "store/" + "tmp" + "/" = "store/tmp/". Only one leading separator is stripped,
        // an empty postfixPath returns the base with a trailing separator, and a null postfixPath
        // throws.
        String path = DeviceUtil.DEVICE_STORE_DIR;

        if (!path.endsWith(File.separator))
            path += File.separator;

        if (postfixPath.startsWith(File.separator))
            postfixPath = postfixPath.substring(1);

        path += postfixPath;

        if (!path.endsWith(File.separator))
            path += File.separator;

        File file = new File(path);
        if (!file.exists())
            file.mkdirs();
        return path;
    }


    /**
     * 两点间的距离
     *
     * @param x0 起点x
     * @param y0 起点y
     * @param x1 终点x
     * @param y1 终点y
     * @return 距离
     */
    public static float getDistance(float x0, float y0, float x1, float y1) {
        float dx = x1 - x0;
        float dy = y1 - y0;
        // Euclidean distance, computed in float before the sqrt.
        return (float) Math.sqrt(dx * dx + dy * dy);
    }

    /**
     * The signed angle in degrees from the line of slope preK to the line of slope k, folded into
     * -90..90 so that a line crossing the vertical keeps its direction of turn.
     */
    public static float getTurnDegree(float preK, float k) {
        // atan maps each slope into (-90°, 90°), so the raw difference lies in (-180°, 180°) and
        // one fold is enough. Example: preK = -10 (about -84.3°) and k = 10 (about 84.3°) give
        // 168.6°, which folds to -11.4°.
        float degree = (float) Math.toDegrees(Math.atan(k) - Math.atan(preK));
        if (degree > 90) {
            degree -= 180;
        } else if (degree < -90) {
            degree += 180;
        }
        return degree;
    }

    public static String getFileName(String path) {
        String fileName = null;
        try {
            // Takes the text after the last '/'. A path with no slash returns whole, because
            // lastIndexOf gives -1 and the start becomes 0. A trailing slash gives "". A null path
            // throws inside the try and returns null.
            fileName = path.substring(path.lastIndexOf("/") + 1,
                    path.length());
        } catch (Exception e) {

        }
        return fileName;

    }

    public static String getFormatMinDigits(double price) {
        // Always shows two decimals and at least one integer digit: 5 becomes "5.00" and 0.5
        // becomes "0.50".
        return new DecimalFormat("#####0.00").format(price);
    }

    /*千位分隔符
     */
    public static String getFormatThousand(double price) {
        // Rounds to a whole number and groups thousands with the default locale's separator, for
        // example 1234567.8 becomes "1,234,568".
        return new DecimalFormat(",###").format(price);
    }

    public static String getFormatTimeStr(long timestamp, String rule) {
        String str = "";
        // Any failure, such as an invalid pattern in rule, leaves the result as "".
        try {
            Date date = new Date(timestamp);
            str = new SimpleDateFormat(rule).format(date);
        } catch (Exception e) {
        }
        return str;
    }

    public static String getHH() {
        Date getTheDate = new Date();
        // "HH" is the 24-hour field, zero-padded from 00 to 23. Each single-field getter reads the
        // clock separately, so combining several of them can cross a minute or day boundary
        // between calls.
        SimpleDateFormat aDateFormat = new SimpleDateFormat("HH", Locale.getDefault());
        return aDateFormat.format(getTheDate);
    }

    /**
     * 当前时间Hh:mm
     *
     * @return return type String
     */
    public static String getHHmm() {
        Date getTheDate = new Date();
        SimpleDateFormat aDateFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());
        return aDateFormat.format(getTheDate);
    }

    public static String getIMEI() {
        // The device id comes from the application-wide TelephonyManager and may be null on
        // devices without telephony. Reading it requires phone-state permission.
        TelephonyManager tm = (TelephonyManager) TdcApp.getApp()
                .getSystemService(Context.TELEPHONY_SERVICE);
        return tm.getDeviceId();
    }

    /**
     * Numbers of 1000 or more are shown in thousands with one truncated decimal, and the decimal
     * is omitted when it is zero. Example: 1999 gives 1 and 999/100 = 9, so "1.9K"; 12050 gives
     * "12K"; 2500000 gives "2500K". Smaller numbers, including negatives, are printed unchanged.
     */
    public static String getKNum(int number) {
        String num = "";
        if (number >= 1000) {
            num = number / 1000 + "";
            int tmp = number % 1000 / 100;
            if (tmp > 0) {
                num = num + "." + tmp;
            }
            num = num + "K";
        } else {
            num = number + "";
        }
        return num;
    }

    /**
     * MD5加密
     *
     * @param pwd 加密值
     * @return String
     */
    public static String getMD5(String pwd) {
        // Hashes the string's bytes in the platform default charset and writes each of the 16
        // digest bytes as two hex digits, then uppercases the result. A null input is hashed as
        // "". For md5 output bytes, md5(s).toUpperCase() equals getMD5(s) for any non-null s.
        char md5String[] = null;
        if (pwd == null) {
            pwd = "";
        }
        byte[] md5Byte = pwd.getBytes();
        final char hexDigits[] = {'0', '1', '2', '3', '4', '5', '6', '7', '8',
                '9', 'a', 'b', 'c', 'd', 'e', 'f'};
        try {
            MessageDigest mdInst = MessageDigest.getInstance("MD5");
            mdInst.update(md5Byte);
            byte[] md5 = mdInst.digest();

            int j = md5.length;
            md5String = new char[j * 2];
            int k = 0;

            for (int i = 0; i < 16; i++) {
                byte byte0 = md5[i];
                // The byte is widened to an int with sign extension, so the mask after >>> 4 is
                // what isolates the high nibble. Example: byte 0xAB becomes 0xFFFFFFAB, shifting
                // gives 0x0FFFFFFA, and & 0xf leaves 0xA, so the characters "ab" are produced.
                md5String[k++] = hexDigits[byte0 >>> 4 & 0xf];
                md5String[k++] = hexDigits[byte0 & 0xf];
            }

        } catch (Exception e) {
            Log4Trace.e(e);
        }
        return new String(md5String).toUpperCase();
    }

    public static String getMM() {
        Date getTheDate = new Date();
        // "MM" is the month; getmm below uses "mm", which is minutes.
        SimpleDateFormat aDateFormat = new SimpleDateFormat("MM", Locale.getDefault());
        return aDateFormat.format(getTheDate);
    }

    /**
     * 取出框里面的数值
     *
     * @param
     * @return
     */
    public static int getNumber(TextView v) {
        // Empty text counts as 0. Non-numeric text, or a value outside the int range, throws
        // NumberFormatException to the caller.
        String str = v.getText().toString();
        if (TextUtils.isEmpty(str)) {
            str = "0";
        }
        return Integer.valueOf(str);
    }

    /**
     * Concatenates the device-derived UUID, a random int (which may carry a '-' sign) and the
     * 14-digit timestamp, then hashes the result to 32 uppercase hex characters. context must be
     * an Activity, because getUUID casts it.
     */
    public static String getOnlyID(Context context) {
        String id = "";
        id = Utils.getUUID(context);
        Random rand = new Random();
        id += String.valueOf(rand.nextInt());
        id += Utils.getDate_default();
        id = Utils.getMD5(id);
        return id;
    }

    public static String getProcessName(Context context, int pid) {
        ActivityManager am = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        // Linear search of the running app processes. Returns null when the list is unavailable or
        // no process has the given pid.
        List<RunningAppProcessInfo> runningApps = am.getRunningAppProcesses();
        if (runningApps == null) {
            return null;
        }
        for (RunningAppProcessInfo procInfo : runningApps) {
            if (procInfo.pid == pid) {
                return procInfo.processName;
            }
        }
        return null;
    }

    /**
     * Treats the last path segment as a MediaStore image _id and returns that row's DATA column. A
     * URI ending in "42" looks up row 42. If no row matches, the result is "". A string with no
     * slash is used whole as the id, and null or empty input is returned as it came.
     */
    public static String getRealPathFromUrl(String url) {
        String path = url;
        if (!TextUtils.isEmpty(path)) {
            int position = url.lastIndexOf("/");
            if (position != -1) {
                path = url.substring(position + 1);
            }
            Cursor c = TdcApp
                    .getApp()
                    .getContentResolver()
                    .query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                            new String[]{MediaStore.Images.ImageColumns.DATA},
                            "_id=?", new String[]{path}, null);
            if (null != c && c.getCount() > 0) {
                c.moveToFirst();
                path = c.getString(c
                        .getColumnIndex(MediaStore.Images.ImageColumns.DATA));
            } else {
                path = "";
            }
            if (c != null) {
                c.close();
            }

        }

        return path;
    }

    /**
     * 获取sdk版本号
     *
     * @return 版本号
     */
    public static int getSDKVersionNumber() {
        int sdkVersion = 0;
        try {
            // Build.VERSION.SDK is the API level as a string. If it cannot be parsed, the result
            // stays 0.
            sdkVersion = Integer.valueOf(Build.VERSION.SDK);
        } catch (NumberFormatException e) {
        }
        return sdkVersion;
    }

    public static String getSearialNum(Context context) {
        String serial = "";
        try {
            // Reads the "ro.serialno" system property through reflection on SystemProperties.get,
            // with "unknown" as the default. The Class object is passed as the receiver, which
            // works because get is static. Any reflection failure leaves "".
            Class<?> c = Class.forName("android.os.SystemProperties");
            Method get = c.getMethod("get", String.class, String.class);
            serial = (String) get.invoke(c, "ro.serialno", "unknown");
        } catch (Exception e) {
        }
        return TextUtils.isEmpty(serial) ? "" : serial;
    }

    /**
     * Both getSpValue overloads read the default preferences and give "" for a missing key, while
     * spLoadString gives null.
     */
    public static String getSpValue(Activity ctx, String key) {
        SharedPreferences prefs = PreferenceManager
                .getDefaultSharedPreferences(ctx);
        return prefs.getString(key, "");
    }

    public static String getSpValue(Context ctx, String key) {
        SharedPreferences prefs = PreferenceManager
                .getDefaultSharedPreferences(ctx);
        return prefs.getString(key, "");
    }

    public static String getStr(Context context, int id) {
        return context.getResources().getString(id);
    }

    /**
     * 拼接时间 e.g time = unix_time/60 分钟+unix_time%60+秒
     *
     * @param time
     * @return
     */
    public static String getTimeStr(long time) {
        // Splits a count of seconds into minutes and seconds, with no hour unit. 125 gives m = 2
        // and s = 5, so "2分5秒", while 45 gives "45秒". Negative input leaves m at zero or below, so
        // only the signed seconds are shown.
        long m = time / 60;
        long s = time % 60;
        String str = "";
        if (m > 0) {
            str = m + "分" + s + "秒";
        } else {
            str = s + "秒";
        }
        return str;
    }

    public static String getTimeStr(Date date, String rule) {
        // A null date means the current time. rule is applied with the default locale.
        if (date == null)
            date = new Date();
        return new SimpleDateFormat(rule).format(date);
    }

    public static String getTopActivityName(Context context) {
        ActivityManager am = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        // Takes the top activity of the first running task and returns its short class name, which
        // is relative to the package and may start with '.'. An empty task list throws
        // IndexOutOfBoundsException.
        List<RunningTaskInfo> runningTaskInfos = am.getRunningTasks(1);
        String cmpNameTemp = runningTaskInfos.get(0).topActivity
                .getShortClassName();
        return cmpNameTemp;
    }

    /**
     * 获取UUID
     *
     * @return UUID
     */
    public static String getUUID() {
        return java.util.UUID.randomUUID().toString();
    }

    public static String getUUID(Context context) {
        // context must be an Activity, or the cast throws ClassCastException. Prefixing "" turns a
        // null id or serial into the text "null", so the hashes below never fail on null.
        final TelephonyManager tm = (TelephonyManager) ((Activity) context)
                .getBaseContext().getSystemService(Context.TELEPHONY_SERVICE);

        final String tmDevice, tmSerial, androidId;
        tmDevice = "" + tm.getDeviceId();
        tmSerial = "" + tm.getSimSerialNumber();

        androidId = ""
                + android.provider.Settings.Secure.getString(
                context.getContentResolver(),
                android.provider.Settings.Secure.ANDROID_ID);

        // The high 64 bits come from the ANDROID_ID hash widened to long. The low 64 bits combine
        // the device id hash, shifted up 32 bits, with the SIM serial hash.
        UUID deviceUuid = new UUID(androidId.hashCode(),
                ((long) tmDevice.hashCode() << 32) | tmSerial.hashCode());
        String deviceId = deviceUuid.toString();
        return deviceId;
    }

    /**
     * 获取日
     *
     * @return
     */
    public static String getdd() {
        Date cutime = new Date();
        SimpleDateFormat aDateFormat = new SimpleDateFormat("dd", Locale.getDefault());
        return aDateFormat.format(cutime);
    }

    /**
     * 获取分
     *
     * @return
     */
    public static String getmm() {
        Date cutime = new Date();
        SimpleDateFormat aDateFormat = new SimpleDateFormat("mm", Locale.getDefault());
        return aDateFormat.format(cutime);
    }

    /**
     * 获取秒
     *
     * @return
     */
    public static String getss() {
        Date cutime = new Date();
        SimpleDateFormat aDateFormat = new SimpleDateFormat("ss", Locale.getDefault());
        return aDateFormat.format(cutime);
    }

    /**
     * 获取年
     *
     * @return
     */
    public static String getyyyy() {
        Date cutime = new Date();
        SimpleDateFormat aDateFormat = new SimpleDateFormat("yyyy", Locale.getDefault());
        return aDateFormat.format(cutime);
    }

    /**
     * 数字转汉子以上12：00以下
     *
     * @param time
     * @return
     */
    public static Map<String, String> hourToChinese(int time) {
        // Expects an hour from 0 to 24. The label is chosen by range: above 22, 19–22, 14–18,
        // 12–13, 8–11, and 0–7. The numeral uses 12-hour form: 15 falls in the 14–18 branch and
        // becomes numberToChinese(3). The result map holds the keys "time" and "chinese".
        Map<String, String> map = new HashMap<String, String>(2);
        String t;
        if (time > 22) {
            t = "深夜";
        } else if (time > 18) {
            t = "晚上";
        } else if (time > 13) {
            t = "下午";
        } else if (time > 11) {
            t = "中午";
        } else if (time > 7) {
            t = "上午";
        } else {
            t = "凌晨";
        }
        map.put("time", t);
        // Only hours above 12 are reduced, so 12 stays "十二" and 0 gives "零".
        map.put("chinese", numberToChinese(time > 12 ? time - 12 : time));
        return map;
    }

    public static boolean isNetConnect(Context context) {
        boolean result = false;
        ConnectivityManager connectivity = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivity != null) {
            // Returns true as soon as any network reported by getAllNetworkInfo is connected, and
            // false when the service or the list is missing.
            NetworkInfo[] info = connectivity.getAllNetworkInfo();
            if (info != null) {
                if (info.length > 0) {
                    for (int i = 0; i < info.length; i++) {
                        if (info[i].isConnected()) {
                            result = true;
                            break;
                        }
                    }
                }
            }
        }

        return result;
    }

    public static boolean isNotEmpty(String value) {
        // Does not trim, so "  " counts as non-empty.
        return value != null && !"".equals(value);
    }

    /**
     * 验证号码
     *
     * @param phoneNo
     * @return
     */
    public static boolean isPhoneNO(String phoneNo) {
        // The whole string must be 11 digits. Accepted prefixes are 13x, 15x, 18x, 145, 147 and
        // 176–178 followed by 8 digits, or 1700, 1705 and 1709 followed by 7 digits. A null
        // phoneNo throws NullPointerException.
        String regex = "(^((1[358][0-9])|(14[57])|(17[678]))\\d{8}$)|(^170[059]\\d{7}$)";
        Pattern pattern = Pattern.compile(regex);
        Matcher matcher = pattern.matcher(phoneNo);
        return matcher.matches();
    }

    public static String longNumberForamt(final String phone,
                                          final String separator, final int containNumber) {
        // A cap of 0 means every group gets a separator.
        return longNumberForamt(phone, separator, containNumber, 0);
    }

    /**
     * Inserts separator after every containNumber characters, but never at the end. Example:
     * "12345678901" with " " and 4 gives "1234 5678 901". Once cap separators have been added, the
     * rest is appended unchanged, so cap 1 gives "1234 5678901". Input no longer than
     * containNumber is returned as is. containNumber must be positive, or the modulo divides by
     * zero.
     */
    public static String longNumberForamt(final String phone,
                                          final String separator, final int containNumber,
                                          final int cap) {
        String resultPhone = "";
        if (TextUtils.isEmpty(phone)) {
            resultPhone = "";
        } else {
            if (phone.length() > containNumber) {
                int pos = 0;
                StringBuilder sb = new StringBuilder();
                int group = 0;
                for (int i = 1; i <= phone.length(); i++) {
                    sb.append(phone.charAt(i - 1));
                    if (i % containNumber == 0 && i != phone.length()) {
                        sb.append(separator);
                        ++group;
                    }
                    if (cap > 0 && group >= cap) {
                        pos = i;
                        sb.append(phone.substring(pos));
                        break;
                    }
                }
                resultPhone = sb.toString();
            } else {
                resultPhone = phone;
            }
        }
        return resultPhone;
    }

    /**
     * Produces lowercase hex with each byte zero-padded to two digits, using the platform default
     * charset. A null str throws inside the try and returns "".
     */
    public static String md5(String str) {
        String reStr = "";
        try {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            byte[] bytes = md5.digest(str.getBytes());
            StringBuffer sb = new StringBuffer();
            for (byte b : bytes) {
                int bt = b & 0xff;
                if (bt < 0x10) {
                    sb.append(0);
                }
                sb.append(Integer.toHexString(bt));
            }
            reStr = sb.toString().toLowerCase();
        } catch (Exception e) {
            Log4Trace.e(e);
        }
        return reStr;
    }

    /**
     * The foreground is stretched to the background's size and drawn on top of it in a new
     * ARGB_8888 bitmap, so the foreground's transparent pixels show the background. Neither input
     * is recycled, and null in either gives null.
     */
    public static Bitmap mergeBitmap(Bitmap background, Bitmap foreground) {
        if (background == null || foreground == null) {
            return null;
        }
        int bgWidth = background.getWidth();
        int bgHeight = background.getHeight();
        foreground = Bitmap.createScaledBitmap(foreground, bgWidth, bgHeight, true);
        Bitmap newbmp = Bitmap.createBitmap(bgWidth, bgHeight,
                Config.ARGB_8888);
        Canvas cv = new Canvas(newbmp);
        cv.drawBitmap(background, 0, 0, null);
        cv.drawBitmap(foreground, 0, 0, null);
        cv.save(Canvas.ALL_SAVE_FLAG);
        cv.restore();
        return newbmp;
    }

    /**
     * Reads only the first and last digit, so it expects 0–99. 21 gives "二十一"; 10 gives just "十",
     * because a leading '1' is skipped and a trailing '0' is dropped; 15 gives "十五"; 0 gives "零".
     */
    public static String numberToChinese(int number) {
        String temp = String.valueOf(number);
        String chinese = "";

        if (temp.length() > 1) {
            if (temp.charAt(0) > '1') {
                chinese += NUMBER_TO_CHINESE[temp.charAt(0) - '0'];
            }
            chinese += "十";
        }
        if (temp.length() == 1 || temp.charAt(temp.length() - 1) != '0') {
            chinese += NUMBER_TO_CHINESE[temp.charAt(temp.length() - 1) - '0'];
        }
        return chinese;
    }

    /**
     * Builds the Cartesian product of the non-empty rows, joined by split, and accumulates it in
     * the first non-empty row, which overwrites that row in the caller's array.
     * {{"a","b"},{"x","y"}} with "-" gives ["a-x","a-y","b-x","b-y"]. Null is returned when every
     * row is null or empty.
     */
    public static String[] permutations(String[][] items, String split) {
        int reStr = -1;
        for (int i = 0; i < items.length; i++) {
            if (reStr < 0) {
                if (reStr < 0 && (items[i] == null || items[i].length < 1)) {
                    continue;
                } else {
                    reStr = i;
                }
            } else {
                if (items[i] == null || items[i].length < 1) {
                    continue;
                }

                // Each earlier prefix is repeated once per item of the new row, so j /
                // items[i].length selects the prefix. For j = 0..3 over a row of 2, that gives
                // prefixes 0, 0, 1, 1.
                String[] setItems = new String[items[reStr].length * items[i].length];
                for (int j = 0; j < setItems.length; ) {
                    for (int k = 0; k < items[i].length; k++) {
                        setItems[j] = new StringBuilder()
                                .append(items[i].length == 1 ? items[reStr][j]
                                        : items[reStr][j / items[i].length])
                                .append(split).append(items[i][k]).toString();
                        ++j;
                    }
                }
                items[reStr] = setItems;
            }
        }
        if (reStr < 0)
            return null;
        return items[reStr];
    }

    public static int px2dip(Context context, float pxValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Uses the same +0.5 rounding as dip2px: 5px at density 1.5 gives 3.33 + 0.5, which is 3.
        return (int) (pxValue / scale + 0.5f);
    }

    /**
     * 获取焦点
     *
     * @param edit      输入控件
     * @param softInput 输入法对象
     */
    public static void requestFocus(EditText edit, InputMethodManager softInput) {
        edit.requestFocus();
        // Places the cursor at the end of the text. SHOW_FORCED keeps the keyboard open until it
        // is hidden explicitly.
        edit.setSelection(edit.getText().length());
        if (softInput != null) {
            softInput.showSoftInput(edit, InputMethodManager.SHOW_FORCED);
        }
    }

    public static String saveBmp(Context context, Bitmap bmp) {
        // Writes a JPEG into the Constants.tmp folder and does not add it to the media store.
        return saveBmp(context, bmp, Constants.tmp, "jpg", false);
    }

    public static String saveBmp(Context context, Bitmap bmp, String tempPath) {
        return saveBmp(context, bmp, tempPath, "jpg", false);
    }

    /**
     * The file name is the current time in milliseconds, so two saves in the same millisecond to
     * the same folder collide. Only ex equal to "png" (case-sensitive) gives PNG; any other
     * extension is written as JPEG at quality 100. Returns the absolute path, or null if anything
     * fails, including a null ex.
     */
    public static String saveBmp(Context context, Bitmap bmp, String tmpPath,
                                 String ex, boolean observerPhoto) {
        String path = null;
        try {

            CompressFormat format = CompressFormat.JPEG;
            if (ex.equals("png")) {
                format = CompressFormat.PNG;
            }
            String name = System.currentTimeMillis() + "." + ex;
            String dir = Utils.getDirByAppPath(tmpPath);
            File f = new File(dir, name);
            FileOutputStream fos = new FileOutputStream(f);
            bmp.compress(format, 100, fos);
            fos.close();

            path = f.getAbsolutePath();
            if (observerPhoto) {
                updatePhotoToMediaStore(path, name);
            }

        } catch (Exception e) {
            Log4Trace.e(e);
        }

        return path;
    }

    public static String saveBmp(Context context, Bitmap bmp,
                                 boolean observerPhoto) {
        return saveBmp(context, bmp, Constants.photo, "jpg", observerPhoto);
    }

    /**
     * Files under 102,400 bytes decode at full size, and larger files at half size per side. The
     * output quality is then 30 when the decoded pixel count is above 921,600 and 60 otherwise;
     * for example, 1280x960 = 1,228,800 pixels gets quality 30. An undecodable image fails with a
     * logged exception.
     */
    public static void saveLowImage(String imgPath, String tempPath) {

        try {
            BitmapFactory.Options option = new BitmapFactory.Options();
            if (new File(imgPath).length() < 100 * 1024) { // 100K
                // 小于100K 则不压缩
                option.inSampleSize = 1;
            } else {
                option.inSampleSize = 2;
            }
            option.inPurgeable = true;
            Bitmap bmp = BitmapFactory.decodeFile(imgPath, option); // 将要作处理的图片

            FileOutputStream fos = new FileOutputStream(tempPath);
            if (bmp.getHeight() * bmp.getWidth() > 900 * 1024) {
                bmp.compress(CompressFormat.JPEG, 30, fos);
            } else {
                bmp.compress(CompressFormat.JPEG, 60, fos);
            }
            fos.close();
        } catch (Exception e) {
            Log4Trace.show(e);
        }

    }

    /**
     * commit writes the preferences synchronously on the calling thread. The Activity overload
     * behaves the same as the Context one.
     */
    public static void setSpValue(Activity ctx, String key, String value) {
        SharedPreferences prefs = PreferenceManager
                .getDefaultSharedPreferences(ctx);
        Editor edit = prefs.edit();
        edit.remove(key);
        edit.putString(key, value);
        edit.commit();
    }

    public static void setSpValue(Context ctx, String key, String value) {
        SharedPreferences prefs = PreferenceManager
                .getDefaultSharedPreferences(ctx);
        Editor edit = prefs.edit();
        edit.remove(key);
        edit.putString(key, value);
        edit.commit();
    }

    public static void showLongThoast(Context context, int resId) {
        // Both showLongThoast overloads show a short, centered toast through ToastUtil.
        ToastUtil.showShortToastCenter(resId);
    }

    public static void showLongThoast(Context context, String string) {
        ToastUtil.showShortToastCenter(string);
    }

    public static void showNotificationWithIntent(Context context,
                                                  int noticationId, String title, String message, Intent intent) {
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context)
                .setContentTitle(title).setContentText(message)
                .setSmallIcon(R.drawable.logo).setAutoCancel(true);
        // Request code 0 with FLAG_UPDATE_CURRENT means calls with matching intents share one
        // PendingIntent, whose extras are replaced by the latest call. Reusing noticationId
        // replaces the notification already shown under that id.
        PendingIntent contentIntent = PendingIntent.getActivity(context, 0,
                intent, PendingIntent.FLAG_UPDATE_CURRENT);
        builder.setContentIntent(contentIntent);
        NotificationManager manager = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);
        manager.notify(noticationId, builder.build());

    }

    public static void showThoast(Context context, int strId) {
        ToastUtil.showShortToastCenter(strId);
    }

    public static void showThoast(Context context, String toastStr) {
        ToastUtil.showShortToastCenter(toastStr);
    }

    public static boolean spLoadBoolean(Context context, String key) {
        // A missing key reads as false, and spLoadString returns null for a missing key, unlike
        // getSpValue, which returns "".
        return PreferenceManager.getDefaultSharedPreferences(context)
                .getBoolean(key, false);
    }

    public static String spLoadString(Context context, String key) {
        return PreferenceManager.getDefaultSharedPreferences(context)
                .getString(key, null);
    }

    public static void spSaveBoolean(Context context, String key, boolean value) {
        Editor edit = PreferenceManager.getDefaultSharedPreferences(context)
                .edit();
        edit.putBoolean(key, value);
        // spSaveBoolean and spSaveString both commit synchronously.
        edit.commit();
    }

    public static void spSaveString(Context context, String key, String value) {
        Editor edit = PreferenceManager.getDefaultSharedPreferences(context)
                .edit();
        edit.putString(key, value);
        edit.commit();
    }

    /**
     * Parses the "yyyy-MM-dd" prefix and ignores any trailing text. Text that cannot be parsed
     * falls back to the current time. A null str throws NullPointerException rather than
     * ParseException, so it reaches the caller.
     */
    public static Date strToDate(String str) {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd",
                Locale.getDefault());
        Date date;
        try {
            date = formatter.parse(str);
        } catch (ParseException e) {
            date = new Date();
        }

        return date;
    }

    public static void unZip(Context context, String assetsName,
                             String outputDirectory, boolean isReWrite) throws IOException {
        // 创建解压目标目录
        File file = new File(outputDirectory);
        // 如果目标目录不存在，则创建
        if (!file.exists()) {
            // mkdirs creates the whole output path. Entries inside the archive later use mkdir and
            // createNewFile, which need their parent to exist already, so the zip must list each
            // directory before the entries it contains.
            file.mkdirs();
        }
        // 打开压缩文件
        InputStream inputStream = context.getAssets().open(assetsName);
        // ZipInputStream reads entries one at a time. read returns -1 at the end of the current
        // entry, which ends the copy loop for that file.
        ZipInputStream zipInputStream = new ZipInputStream(inputStream);
        // 读取一个进入点
        ZipEntry zipEntry = zipInputStream.getNextEntry();
        // 使用1Mbuffer
        byte[] buffer = new byte[1024 * 1024];
        // 如果进入点为空说明已经遍历完所有压缩包中文件和目录
        while (zipEntry != null) {
            // 如果是一个目录
            if (zipEntry.isDirectory()) {
                file = new File(outputDirectory + File.separator
                        + zipEntry.getName());
                // 文件需要覆盖或者是文件不存在
                if (isReWrite || !file.exists()) {
                    file.mkdir();
                }
            } else {
                // 如果是文件
                file = new File(outputDirectory + File.separator
                        + zipEntry.getName());
                // 文件需要覆盖或者文件不存在，则解压文件
                if (isReWrite || !file.exists()) {
                    // When isReWrite is false, existing files and directories are kept and
                    // skipped. When it is true, each file is recreated and overwritten. Any
                    // IOException propagates to the caller.
                    file.createNewFile();
                    // 将压缩文件内容写入到这个文件中
                    FileOutputStream fos = new FileOutputStream(file);
                    int count;
                    // 将字节流写入文件
                    while ((count = zipInputStream.read(buffer)) > 0) {
                        fos.write(buffer, 0, count);
                    }
                    // 关闭流
                    fos.close();
                }
            }
            // 定位到下一个文件入口
            zipEntry = zipInputStream.getNextEntry();
        }
        zipInputStream.close();
    }

    public static String updatePhotoToMediaStore(String filePath,
                                                 String fileName) {
        TdcApp app = TdcApp.getApp();
        String sourcePath = filePath;
        try {
            // insertImage copies the file into MediaStore and returns the new content URI as a
            // string, or null. That string, not the file path, is returned. If the source file is
            // missing, the original path is kept.
            filePath = MediaStore.Images.Media.insertImage(
                    app.getContentResolver(), filePath, fileName, null);
        } catch (FileNotFoundException e) {
            Log4Trace.e(e);
        }
        // The scan request always targets the original file path, whether or not the insert
        // succeeded.
        app.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                Uri.parse("file://" + sourcePath)));

        return filePath;
    }

    public static final void writeLogFile(byte[] cache, String fileName,
                                          boolean append) {
        FileOutputStream FOS = null;
        try {
            // append chooses between appending to the file and truncating it. The finally block
            // closes the stream if write or flush fails; a second close after success has no
            // effect.
            FOS = new FileOutputStream(fileName, append);
            FOS.write(cache);
            FOS.flush();
            FOS.close();
        } catch (Exception e) {
            Log4Trace.e(e);
        } finally {
            if (FOS != null) {
                try {
                    FOS.close();
                } catch (Exception exx) {
                }
            }
        }
    }

    /**
     * 检测当前的网络（WLAN、3G/2G）状态
     *
     * @param context Context
     * @return true 表示网络可用 false 表示当前没有网络连接
     */

    public boolean NetIsConnect(Context context) {
        boolean result = false;
        ConnectivityManager connectivity = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // True whenever there is an active network, even if it is not yet connected. isNetConnect,
        // by contrast, checks isConnected on every reported network.
        NetworkInfo netWorkInfo = connectivity.getActiveNetworkInfo();
        if (netWorkInfo != null) {
            Log4Trace
                    .show("网络已连接，连接方式：" + netWorkInfo.getTypeName());
            result = true;
        }
        return result;
    }

    public boolean checkPhoneEmailFax(Context context, String tel,
                                      String email, String fax) {
        // Fields are checked in the order tel, email, fax. Null or blank fields are skipped. The
        // first field that fails shows a toast and returns false. tel passes if the whole string
        // matches the mobile pattern, or if a landline pattern (0, 2–3 digits, a dash, 7–8 digits)
        // appears anywhere in it.
        if (tel != null) {
            tel = tel.trim();
            Pattern p = Pattern.compile("1[3,4,5,8]{1}\\d{9}"); // 手机
            Pattern p2 = Pattern.compile("[0]{1}[0-9]{2,3}-[0-9]{7,8}"); // 宅电
            Matcher m = p.matcher(tel);
            Matcher m1 = p2.matcher(tel);
            if (!tel.equals("") && !m.matches()) { // 不为空字符串且不符合手机匹配模式
                if (!m1.find()) {// 不符合宅电匹配模式
                    ToastUtil.showShortToastCenter("请输入正确的号码");// 提示输入正确的号码
                    return false;
                }
            }
        }
        if (email != null) {
            email = email.trim();
            Pattern p3 = Pattern
                    .compile("\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*"); // 有效邮箱
            Matcher m2 = p3.matcher(email);
            // find() accepts the email when a valid-looking address appears anywhere in the text,
            // not only when it fills the whole string.
            if (!email.equals("") && !m2.find()) { // 不为空字符串且不符合邮箱匹配模式
                ToastUtil.showShortToastCenter("请输入正确的邮箱");// 提示输入正确的邮箱
                return false;
            }
        }
        if (fax != null) {
            fax = fax.trim();
            Pattern p = Pattern.compile("[0]{1}[0-9]{2,3}-[0-9]{7,8}"); // 传真
            Matcher m = p.matcher(fax);
            if (!fax.equals("") && !m.find()) { // 不为空字符串且不符合传真匹配模式
                ToastUtil.showShortToastCenter("请输入正确的传真");// 提示输入正确的传真
                return false;
            }
        }

        return true;
    }

    /**
     * The comparison is case-insensitive and suffix is given without the dot, so "a.JPG" with
     * "jpg" gives true. A null argument throws.
     */
    public boolean checkSuffix(String fileName, String suffix) {
        boolean boo = false;
        fileName = fileName.toLowerCase();
        suffix = suffix.toLowerCase();
        if (fileName.endsWith("." + suffix)) {
            boo = true;
        }
        return boo;
    }

    public String date_cut_10(String date) {
        StringBuffer sb = null;
        sb = new StringBuffer(date);
        // Keeps the first 10 characters, which is the "yyyy-MM-dd" part of a longer timestamp.
        // Shorter input is returned unchanged.
        return String.valueOf((sb.length() > 10) ? sb.substring(0,
                10) : sb);
    }

    /**
     * @return java.util.Date String 为yyyy-MM-dd HH:mm:ss
     */
    public String getDate_sqlite() {
        Date getTheDate = new Date();
        SimpleDateFormat aDateFormat = new SimpleDateFormat(
                "yyyy-MM-dd HH:mm:ss");
        return aDateFormat.format(getTheDate);
    }

    public void goToCall(final Context context, final String phone) {
        // The dialog cannot be dismissed by back or an outside tap, so the user must choose a
        // button. ACTION_CALL dials directly and needs call permission, and context must be able
        // to host a dialog.
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage("是否要拨打电话?");
        builder.setCancelable(false);
        builder.setPositiveButton("确认",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                        Intent intent = new Intent(
                                android.content.Intent.ACTION_CALL, Uri
                                .parse("tel:" + phone));
                        context.startActivity(intent);
                    }
                });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
            }
        });
        builder.show();
    }

    public void goToSendEmail(Context context, String email_string) {
        String str = "mailto:" + email_string;

        // A mailto: URI with ACTION_SENDTO limits the choice to email apps. The subject and body
        // start empty. If no app can handle it, startActivity throws ActivityNotFoundException.
        Intent data = new Intent(Intent.ACTION_SENDTO);

        data.setData(Uri.parse(str));

        data.putExtra(Intent.EXTRA_SUBJECT, "");
        data.putExtra(Intent.EXTRA_TEXT, "");

        context.startActivity(data);
    }

    public void goToWeb(final Context context, final String url) {
        // Like goToCall, the view intent is started only after the user confirms in a dialog that
        // cannot be cancelled.
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage("即将跳转到网页");
        builder.setCancelable(false);
        builder.setPositiveButton("确定",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss(); // 点击窗口的按钮，可使窗口消失

                        Intent inte = new Intent(Intent.ACTION_VIEW, Uri
                                .parse(url));
                        context.startActivity(inte);
                    }
                });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
            }
        });
        builder.show();
    }

    public void loadSDcardImage(ImageView img, String img_path) {
        // Each call creates a new SDImageLoader and passes it the image view's context, the path,
        // the view and a drawable resource id.
        SDImageLoader asyncImageLoader = new SDImageLoader();
        asyncImageLoader.load(img.getContext(), img_path, img,
                R.drawable.temp);
    }

    public void sendBroadcast_change_energy_pro(final Context context,
                                                final String id, final String name, final String model_id) {
        // new Handler() binds to the calling thread's Looper, so this must be called on a thread
        // that has one. The broadcast is sent 500 ms later and carries id, name and model_id as
        // string extras, and context is held until then.
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                Intent intent = new Intent();

                intent.setAction("change_energy_pro"); // 由action表明是那个广播
                intent.putExtra("id", id);
                intent.putExtra("name", name);
                intent.putExtra("model_id", model_id);
                context.sendBroadcast(intent);
            }
        }, 500);
    }

    public void sendBroadcast_index_model_check(final Context context) {
        // These sendBroadcast_* methods send implicit broadcasts identified only by their action
        // string, so receivers must register for exactly these action names.
        Intent intent = new Intent();

        intent.setAction("index_model_check"); // 由action表明是哪个广播
        context.sendBroadcast(intent);
    }

    public void sendBroadcast_kanneng_goto(Context context, int i) {
        Intent intent = new Intent();
        intent.setAction("kanneng_goto");
        // The "position" extra is stored as an int, so receivers must read it with getIntExtra.
        intent.putExtra("position", i);
        context.sendBroadcast(intent);
    }

    public void sendBroadcast_menu_show(Context context, int type) {
        Intent intent = new Intent();

        intent.setAction("menu_show"); // 由action表明是哪个广播
        intent.putExtra("type", type);
        context.sendBroadcast(intent);
    }

    public void sendBroadcast_onBackPressed(Context context) {
        Intent intent = new Intent();
        intent.setAction("onBackPressed");
        context.sendBroadcast(intent);
    }

    /**
     * 刷新全部数据，主要针对个人信息 卡头、嵌入数据
     *
     * @param context
     */
    public void sendBroadcast_reload(Context context) {
        Intent intent = new Intent();
        intent.setAction("reload_all_data");
        context.sendBroadcast(intent);
    }

    /**
     * Only creating the format is guarded. Parse failures throw ParseException to the caller,
     * unlike strToDate, which falls back to the current time.
     */
    public Date toDate_transform(String text) throws ParseException {
        SimpleDateFormat sdf2;
        try {
            sdf2 = new SimpleDateFormat("yyyy-MM-dd");
        } catch (Exception e) {
            Log4Trace.show(e);
            return new Date();
        }
        return sdf2.parse(text);
    }
}
