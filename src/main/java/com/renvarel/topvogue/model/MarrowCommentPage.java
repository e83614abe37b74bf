/*
 * Response holding one page of MarrowComment entries under product_comments.
 */
package com.renvarel.topvogue.model;

import com.renvarel.topvogue.entity.response.BaseData;
import com.renvarel.topvogue.entity.response.BasePageData;

public class MarrowCommentPage extends BaseData {
	public BasePageData<MarrowComment> product_comments;
}
