/*
 * Plain holder for base image parameters: pixel buffers, protected and target rectangle lists with
 * their counts, and dimensions.
 */
package com.renvarel.tdc.lib.img;

public class SU_BAS_PARA {
	public int Img_Type;

	public byte[] Src_Data;
	public byte[] Dst_Data;

	public SU_RECT[] Prot_rect;
	public int Prot_rect_num;
	public SU_RECT[] rect;
	public int rect_num;
	public int top_rect_num;

	public int width;
	public int height;
	public int widthstep;
}
