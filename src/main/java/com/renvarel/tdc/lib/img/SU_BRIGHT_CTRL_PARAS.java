/*
 * Plain holder for brightness-control settings: method, gain, red and blue factors, and reference
 * values.
 */
package com.renvarel.tdc.lib.img;

public class SU_BRIGHT_CTRL_PARAS {

	public int Bri_Adj_Methods;
	
	public double Gain;
	
	public double R_fac;
	public double B_fac;
	
	public int Offset_Y;
	public int Expect_Y;

	public int y_ref;
	
	public int u_ref;
	public int v_ref;
}
