/*
 * One invitee entry; GetInviterList pages these through BasePageData.
 */
package com.renvarel.topvogue.entity;

public class InviteReceiver {
	// json
    public String invitee_phone;//被邀请人手机号
    public int consume_status;//被邀请人消费状态：0：未消费，1：可消费，2：已消费
}
