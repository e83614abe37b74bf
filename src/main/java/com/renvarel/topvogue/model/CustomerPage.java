/*
 * A BaseData response wrapping a page of Customer rows.
 */
package com.renvarel.topvogue.model;

import com.renvarel.topvogue.entity.response.BaseData;
import com.renvarel.topvogue.entity.response.BasePageData;

public class CustomerPage extends BaseData {
	public BasePageData<Customer> customer_list;
}
