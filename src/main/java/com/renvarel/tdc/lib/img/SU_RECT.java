/*
 * Integer rectangle, as an origin plus a size, handed to native image routines. Its factories
 * build protected and target rectangle lists, either from fixed coordinates or from a flat
 * landmark array.
 */
package com.renvarel.tdc.lib.img;

public class SU_RECT{
	/**
	 * Package-private, so only the factories here and other classes in this package create
	 * rectangles.
	 */
	SU_RECT(int xx, int yy, int ww, int hh) {
		this.x = xx;
		this.y = yy;
		this.width = ww;
		this.height = hh;
	}
	public int x;
    
    public int y;

    public int width;
    
    public int height;
    /**
     * Pixels added on each side of every landmark-based protected rectangle.
     */
    private final static int K_MARGINS_SIZE = 5;
    
    /**
     * Fixed coordinates with the same six-entry shape as the landmark overload, but with no added
     * margin.
     */
    public static SU_RECT[] getSuBasParaProtRect(){
        SU_RECT[] result = new SU_RECT[]{
                new SU_RECT(70, 102, 43,18), 
                new SU_RECT(142, 102,43, 20), 
                new SU_RECT(72, 127,41, 16), 
                new SU_RECT(142, 126, 40,17), 
                new SU_RECT(104, 165,47, 23), 
                new SU_RECT(96, 195, 67,22)};
        return result;
    }

    /**
     * Reads indices up to 113, so landmarks needs at least 114 entries. Each width and height is
     * the difference of two entries and is not clamped, so it goes negative if the second entry is
     * smaller.
     */
    public static SU_RECT[] getSuBasParaProtRect(int[] landmarks) {
        SU_RECT[] result = new SU_RECT[]{
                new SU_RECT(landmarks[40] , landmarks[43], landmarks[46] - landmarks[40],landmarks[47] - landmarks[43]),
                new SU_RECT(landmarks[34], landmarks[33] ,landmarks[28] - landmarks[34], landmarks[37] - landmarks[33]),
                new SU_RECT(landmarks[52], landmarks[55], landmarks[56] - landmarks[52],landmarks[59] - landmarks[55]),
                new SU_RECT(landmarks[66], landmarks[65], landmarks[62] - landmarks[66],landmarks[69] - landmarks[65]),
                new SU_RECT(landmarks[76], landmarks[113], landmarks[82] - landmarks[76],landmarks[81] - landmarks[113]),
                new SU_RECT(landmarks[94] , landmarks[101], landmarks[106] - landmarks[94],landmarks[113] - landmarks[101])
                };
        // Grows each rectangle by the margin on all sides: with margin 5, (100,50,40,20) becomes
        // (95,45,50,30).
        for (int i = 0; i < result.length; i++) {
            result[i].x -= K_MARGINS_SIZE;
            result[i].y -= K_MARGINS_SIZE;
            result[i].width += 2 * K_MARGINS_SIZE;
            result[i].height += 2 * K_MARGINS_SIZE;
        }
        return result;
    }
    
    /**
     * Builds two rectangles with no margin. It reads indices up to 84, so at least 85 entries are
     * needed.
     */
    public static SU_RECT[] getSuBasParaRect(int[] landmarks) {
        SU_RECT[] result = new SU_RECT[]{
                new SU_RECT(landmarks[2], landmarks[1], landmarks[76] - landmarks[2],landmarks[3] - landmarks[1]),
                new SU_RECT(landmarks[84], landmarks[25], landmarks[22] - landmarks[84],landmarks[23] - landmarks[25])
                };
        return result;
    }
    public static SU_RECT[] getSuBasParaRect() {
        SU_RECT[] result = new SU_RECT[]{new SU_RECT(75, 163, 19, 33), new SU_RECT(166, 162, 19, 38)};
        return result;
    }
}
