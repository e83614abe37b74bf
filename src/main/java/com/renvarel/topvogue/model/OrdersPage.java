/*
 * Response holding one page of salon orders under order_list.
 */
package com.renvarel.topvogue.model;

import com.renvarel.topvogue.entity.response.BaseData;
import com.renvarel.topvogue.entity.response.BasePageData;

public class OrdersPage extends BaseData {
	public BasePageData<SalonOrder> order_list;
}
