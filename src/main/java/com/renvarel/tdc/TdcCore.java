/*
 * Process-wide bridge to the native TdcCore library: a lazily created single instance exposes
 * native face-landmark, brightness/smoothing and image-warp calls, plus Java helpers around them.
 * Listeners registered on the instance receive integer messages sent through the static
 * sInvokeListener. For warping, initHairInfo must run first to size two byte buffers and pack the
 * source pixels into the first. hairDistortion then fills a parameter object, calls the native
 * routine and unpacks its output back into the caller's int array. Pixels are ints on the Java
 * side and four big-endian bytes each on the native side.
 */
package com.renvarel.tdc;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;

import com.renvarel.tdc.lib.img.SU_HAIR_DISTOR_PARA;
import com.renvarel.tdc.lib.img.SU_POINT;

import java.util.ArrayList;
import java.util.Arrays;

public class TdcCore {
    public static final int DIALOG_MSG_BEGIN = 131072;
    /**
     * Evaluates to 65536.
     */
    public static final int TDC_MSG_BEGIN = TdcCore.DIALOG_MSG_BEGIN / 2;

    public static final int RGB888 = 0;
    public static final int BGR888 = 1;// 每个像素24bit bgr
    public static final int ARGB8888 = 2;// 每个像素32bit argb
    public static final int RGBA8888 = 3;// 每个像素32bit rgba
    public static final int YUV888 = 4;
    public static final int YUV420PACK = 5;// 每个像素12bit
    public static final int HSV888 = 6;
    public static final int GRAY = 7;// 每个像素8bit

    public static final int MAPPING = 0;
    public static final int NON_MAPPING = 1;

    /**
     * Values for SU_HAIR_DISTOR_PARA.InterPo_Method; hairDistortion passes NEAREST.
     */
    public static final int NEAREST = 1;
    public static final int BILINEAR = 0;

    public static final int TPS_ENTIRE = 0;
    public static final int TPS_LOCAL = 1;

    public static final int STD_DIST_MODE = 0;
    public static final int SQ_DIST_MODE = 1;

    public static final int MEDIAN = 1;
    public static final int GAUSSIAN = 0;

    public static final int PIXEL_AVE = 0;
    public static final int BLOCK_AVE = 1;

    public static final int GAIN_UNCHANGE = 0;
    public static final int BRIGHTNESS_UNCHANGE = 1;

    public static final int TPS_STEP_BITS = 3;

    private final ArrayList<TdcListener> listenerList = new ArrayList<TdcCore.TdcListener>();
    private static TdcCore mInstance;

    /**
     * Packed source and destination pixel buffers for hairDistortion, four bytes per pixel.
     * initHairInfo allocates and fills them, and they are reused across calls.
     */
    byte[] distortionOri;
    byte[] distortionDst;

    private static Context mAppContext;

    static {
        // Runs once when the class loads; if the library cannot be found, loading fails with
        // UnsatisfiedLinkError and no native method here is usable.
        System.loadLibrary("TdcCore");
    }

    public interface TdcListener {
        public void invoke(int msg, Object... args);
    }

    /**
     * The class lock keeps concurrent first callers from building two instances.
     */
    public static TdcCore getInstance() {
        if (mInstance == null) {
            synchronized (TdcCore.class) {
                if (mInstance == null) {
                    mInstance = new TdcCore();
                }
            }
        }
        return mInstance;
    }

    public static void sInvokeListener(int msg, Object... args) {
        getInstance().invokeListener(msg, args);
    }

    /**
     * Copies the list under the lock and calls listeners outside it, so a listener may register or
     * unregister during dispatch without disturbing the loop. Such changes take effect from the
     * next message.
     */
    private void invokeListener(int msg, Object... args) {
        ArrayList<TdcListener> snapshot;
        synchronized (listenerList) {
            snapshot = new ArrayList<TdcCore.TdcListener>(listenerList);
        }
        for (TdcListener l : snapshot) {
            l.invoke(msg, args);
        }
    }

    public void regist(TdcListener l) {
        synchronized (listenerList) {
            // Duplicate registrations are ignored, so a listener is called once per message.
            if (!listenerList.contains(l)) {
                listenerList.add(l);
            }
        }
    }

    public void unRegist(TdcListener l) {
        synchronized (listenerList) {
            // Removing a listener that was never registered does nothing.
            listenerList.remove(l);
        }
    }

    public static void setAppContext(Context context) {
        mAppContext = context;
    }

    public Bitmap brightAdjustAndSmooth(Bitmap bitmap, int[] rects) {
        // Works on a mutable ARGB_8888 copy, so the native call can write pixels while the
        // caller's bitmap stays untouched.
        Bitmap ret = bitmap.copy(Bitmap.Config.ARGB_8888, true);
        getInstance().brightAdjustAndSmooth(ret);
        return ret;
    }

    native public void brightAdjustAndSmooth(Bitmap bitmap);

    public int[] getFacePoints(String imagefile, boolean isdraw) {
        return getFacePoint(imagefile, isdraw);
    }

    native public int[] getFacePoint(String imagefile, boolean isdraw);

    native public int[] changeFacePoint(String imagefile, int[] landmarks);

    native public void hairDistortion(SU_HAIR_DISTOR_PARA para, SU_POINT[] ptsori, SU_POINT[] ptsdst);

    /**
     * Packs each group of four bytes big-endian into one int, e.g. 0x12,0x34,0x56,0x78 becomes
     * 0x12345678. A null ret is sized bytes.length/4, dropping any trailing partial group. A
     * supplied ret sets the count, so bytes needs at least 4*ret.length entries.
     */
    public static int[] byteToInt(byte[] bytes, int[] ret) {
        if (ret == null) {
            ret = new int[bytes.length / 4];
        }
        for (int i = 0; i < ret.length; i++) {
            ret[i] = (bytes[i * 4 + 0] & 0xff) << 24 | (bytes[i * 4 + 1] & 0xff) << 16 | (bytes[i * 4 + 2] & 0xff) << 8
                    | (bytes[i * 4 + 3] & 0xff);
        }
        return ret;
    }

    /**
     * Inverse of byteToInt, e.g. 0xFF00AA11 gives 0xFF,0x00,0xAA,0x11. A supplied ret needs at
     * least 4*ints.length bytes, and any bytes beyond that keep their old values.
     */
    public static byte[] intToByte(int[] ints, byte[] ret) {
        if (ret == null) {
            ret = new byte[ints.length * 4];
        }
        for (int i = 0; i < ints.length; i++) {
            ret[i * 4 + 0] = (byte) (((ints[i] >> 24) & 0xff));
            ret[i * 4 + 1] = (byte) (((ints[i] >> 16) & 0xff));
            ret[i * 4 + 2] = (byte) (((ints[i] >> 8) & 0xff));
            ret[i * 4 + 3] = (byte) ((ints[i]) & 0xff);
        }
        return ret;
    }

    /**
     * Needs a prior initHairInfo call, otherwise distortionDst is null and the fill throws. The
     * result overwrites src in place. pt_num counts ori only, while dst is converted by its own
     * length.
     */
    public void hairDistortion(int[] src, int widht, int height, Point[] ori, Point[] dst) {
        // Every destination byte starts as 0xFF, so a pixel the native routine leaves unwritten
        // comes back as -1 (0xFFFFFFFF).
        Arrays.fill(distortionDst, (byte) -1);

        SU_HAIR_DISTOR_PARA para = new SU_HAIR_DISTOR_PARA();
        para.pt_num = ori.length;
        para.TPS_Mode = TPS_LOCAL;
        para.InterPo_Method = NEAREST;
        para.TPS_Area = TPS_ENTIRE;
        para.step_bits = TPS_STEP_BITS;
        para.Is_Mapping = NON_MAPPING;

        para.Hair_Src_Data = distortionOri;
        para.Hair_Dst_Data = distortionDst;
        para.width = widht;
        para.height = height;
        // Four bytes per packed pixel, so an image 480 pixels wide has a row stride of 1920 bytes.
        para.widthstep = para.width * 4;
        hairDistortion(para, SU_POINT.getPt(ori), SU_POINT.getPt(dst));
        // Unpacks only src.length pixels, so buffers kept larger from an earlier, bigger image do
        // not overrun src.
        byteToInt(para.Hair_Dst_Data, src);
    }

    public void initHairInfo(int[] src) {
        // Reallocates only when the buffers are too small; a smaller image reuses the larger
        // arrays, and bytes past its end keep old data.
        if (distortionOri == null || distortionOri.length < src.length * 4) {
            this.distortionOri = new byte[src.length * 4];
            this.distortionDst = new byte[src.length * 4];
        }
        intToByte(src, distortionOri);
    }

    public native void setAppPath(String path);

}
