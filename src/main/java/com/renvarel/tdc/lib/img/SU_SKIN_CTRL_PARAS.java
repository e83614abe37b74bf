/*
 * Plain holder for skin-analysis settings: method, U/V offsets and the rectangles to examine.
 */
package com.renvarel.tdc.lib.img;

public class SU_SKIN_CTRL_PARAS {
	public int skin_analyze_method;
	
	public int skin_u_off;
	public int skin_v_off;
	
	public int expand_u_off;
	public int expand_v_off;
	
	public SU_RECT[] rect;
	public int rect_num;
	public int top_rect_num;
}
