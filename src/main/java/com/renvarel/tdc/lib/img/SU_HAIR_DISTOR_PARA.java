/*
 * Parameter object for the native warp call. TdcCore.hairDistortion sets every field, including
 * both packed pixel buffers, before passing it in.
 */
package com.renvarel.tdc.lib.img;

public class SU_HAIR_DISTOR_PARA {    
    public int     pt_num;
    public int     TPS_Mode;
    public int     InterPo_Method;
    
    public int     TPS_Area;
    public int     step_bits;
    public int     Is_Mapping;   
    
	public byte[] Hair_Src_Data;
	public byte[] Hair_Dst_Data;
    
    public int     width;
    public int     height;
    public int     widthstep;
}
