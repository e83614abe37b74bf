/*
 * Detail fields for one customer: phone, counts, hair notes, group tag, remark name, birthday and
 * sex text.
 */
package com.renvarel.topvogue.model;

public class CustomerDetail {
    public String customer_phone;
    public int consume_num;
    public int instant_message_num;
    public String style;
    public String hair_detail;
    public String notes;
    public int group_tag_id;
    public String remarked_name;
    public String customer_birthday;
    public String customer_sex;
}
