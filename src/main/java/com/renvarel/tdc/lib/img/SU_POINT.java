/*
 * Integer point handed to the native warp, with two fixed 22-point sample tables and a converter
 * from Android Point arrays.
 */
package com.renvarel.tdc.lib.img;

import android.graphics.Point;

public class SU_POINT { // 点结构
    public int x;
    public int y;

    /**
     * Package-private, so only code in this package creates points.
     */
    SU_POINT(int xx, int yy) {
        this.x = xx;
        this.y = yy;
    }

    /**
     * Builds a new array on each call, so callers may change it freely. Entries pair index by
     * index with getOriPt.
     */
    public static SU_POINT[] getDstPt() {
        SU_POINT[] dstPtr = { new SU_POINT(203, 66), new SU_POINT(273, 71), new SU_POINT(342, 65), new SU_POINT(401, 63), new SU_POINT(196, 109),
                new SU_POINT(266, 111), new SU_POINT(235, 100), new SU_POINT(232, 120), new SU_POINT(346, 112), new SU_POINT(414, 112),
                new SU_POINT(379, 100), new SU_POINT(381, 121), new SU_POINT(177, 141), new SU_POINT(433, 137), new SU_POINT(188, 208),
                new SU_POINT(418, 208), new SU_POINT(228, 276), new SU_POINT(377, 276), new SU_POINT(304, 296), new SU_POINT(270, 243),
                new SU_POINT(344, 243), new SU_POINT(284, 257) };
        return dstPtr;
    }

    /**
     * Same 22-entry layout as getDstPt. Several entries differ from their partners by a few
     * pixels, e.g. index 1 is (281,84) here and (273,71) there.
     */
    public static SU_POINT[] getOriPt() {
        SU_POINT[] srcPtr = { new SU_POINT(202, 66), new SU_POINT(281, 84), new SU_POINT(327, 85), new SU_POINT(401, 63), new SU_POINT(196, 104),
                new SU_POINT(266, 106), new SU_POINT(235, 91), new SU_POINT(232, 123), new SU_POINT(346, 107), new SU_POINT(414, 107),
                new SU_POINT(379, 91), new SU_POINT(381, 124), new SU_POINT(179, 141), new SU_POINT(431, 137), new SU_POINT(198, 208),
                new SU_POINT(412, 208), new SU_POINT(250, 268), new SU_POINT(363, 269), new SU_POINT(304, 300), new SU_POINT(270, 243),
                new SU_POINT(344, 243), new SU_POINT(284, 257) };
        return srcPtr;
    }

    /**
     * Copies coordinates in order, one SU_POINT per Point. A null array or null element throws
     * NullPointerException.
     */
    public static SU_POINT[] getPt(Point[] ori) {
        SU_POINT[] srcPtr = new SU_POINT[ori.length];
        for (int i = 0; i < srcPtr.length; i++) {
            srcPtr[i] = new SU_POINT(ori[i].x, ori[i].y);
        }
        return srcPtr;
    }

}
