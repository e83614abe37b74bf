/*
 * Invite detail response: a Coupon, share url and image, and invitee counts with a total amount.
 */
package com.renvarel.topvogue.entity.response;

import com.renvarel.topvogue.entity.Coupon;

public class getInviterDetailByAccountId extends BaseData {

	// json
	public Coupon coupon;
	public String url; //分享出去的地址
    public String qrcode_photo;//分享图片
    public int invitee_number;//邀请人数
    public int invitee_number_consumed;//消费人数
    public double total_amount;//金额总计
}
