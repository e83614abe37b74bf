/*
 * Plain holder for smoothing settings: method, protected rectangles, window sizes and filter
 * values.
 */
package com.renvarel.tdc.lib.img;

public class SU_SMOOTH_CTRL_PARAS {

	public int smooth_method;

	public SU_RECT[] Prot_rect;
	public int Prot_rect_num;

	public int win_size;
	public int Median_win_size;
	public double sigma;
	public double Flt_2D[];
}
