/*
 * A response with a status, error text and one CustomerDetail.
 */
package com.renvarel.topvogue.model;

public class CustomerInfo {
   public int  status;
   public String error;
   public CustomerDetail customer_detail;
}
