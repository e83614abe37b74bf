/*
 * A BaseData response with two int flags about collecting an item.
 */
package com.renvarel.topvogue.model;

import com.renvarel.topvogue.entity.response.BaseData;

public class CollectionStatusRes extends BaseData  {
   
	public int canBeCollect;
    public int isCollect;	
}
