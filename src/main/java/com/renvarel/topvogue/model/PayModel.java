/*
 * Payment request result carrying status, the amount due and WeChat pay parameters; toString also
 * prints the nested parameters.
 */
package com.renvarel.topvogue.model;

public class PayModel {
	public int status;
	public String error;
	public float total_amount; // 应付款
	public PayModelWx weixin;

	@Override
	public String toString() {
		return "PayModel [status=" + status + ", error=" + error + ", total_amount=" + total_amount
				+ ", weixin=" + weixin + "]";
	}
}
