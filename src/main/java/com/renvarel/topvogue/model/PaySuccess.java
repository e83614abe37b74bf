/*
 * Serializable payment-success result listing the products and works ordered, the salon and the
 * order result.
 */
package com.renvarel.topvogue.model;

import java.io.Serializable;
import java.util.List;

public class PaySuccess implements Serializable {
	private static final long serialVersionUID = 1043477323293827277L;
	public int status;
	public String error = "";
	public List<ProductOrder> product;// 作品
	public List<WorkOrder> works_hair;
	public Salon salon;
	public ResultOrder order_result;
}
