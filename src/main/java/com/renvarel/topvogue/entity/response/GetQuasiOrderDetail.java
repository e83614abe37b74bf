/*
 * Reservation detail response: the Salon plus a QuasiReserverOrder with times and stylist.
 */
package com.renvarel.topvogue.entity.response;

import com.renvarel.topvogue.entity.QuasiReserverOrder;
import com.renvarel.topvogue.model.Salon;

public class GetQuasiOrderDetail extends BaseData {

	// json
	public Salon salon;
	public QuasiReserverOrder reserve_order;
}
