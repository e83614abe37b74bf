/*
 * One page of ServerMessage entries, along with the total row count, page count, current page
 * number and page size.
 */
package com.renvarel.topvogue.model;

import java.util.List;

public class MessagePage {
	public int totalRow; // "totalRow": 58,
	public int totalPage; // "totalPage": 8,
	public int pageNumber; // "pageNumber": 3
	public int pageSize; // "pageSize": 3
	public List<ServerMessage> list;
}
