/*
 * A BaseData response wrapping a page of ConsumeRecord items.
 */
package com.renvarel.topvogue.model;

import com.renvarel.topvogue.entity.response.BaseData;
import com.renvarel.topvogue.entity.response.BasePageData;

public class ConsumeRecordPage extends BaseData {
	public BasePageData<ConsumeRecord> customer_consume_record;
}
