/*
 * Serializable stylist work entry with salon, account, photo and nickname fields and a numeric
 * count. Its toString prints all seven fields.
 */
package com.renvarel.topvogue.model;

import java.io.Serializable;

/**
 *  我的预约 作品的节点
 *  理发师可以作品集
 *
 */
public class WorkOrder implements Serializable {
	
	/**
	 * A fixed serialVersionUID keeps stored instances readable across compatible field changes.
	 */
	private static final long serialVersionUID = -8439837618934201181L;
	
	public String salonId;
	public String accountId;
	public String ids;
	public String photo;
	public int number;
	public String stylistPhoto;
	public String nickname;
	@Override
	public String toString() {
		return "WorkOrder [salonId=" + salonId + ", accountId=" + accountId
				+ ", nickname=" + nickname + ", ids=" + ids + ", photo="
				+ photo + ", stylistPhoto=" + stylistPhoto + ", number="
				+ number + "]";
	}
	
	
	
	
}
