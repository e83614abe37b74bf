/*
 * Nests a full BasePageData inside BaseData, so paging info sits under list.
 */
package com.renvarel.topvogue.entity.response;

import com.renvarel.topvogue.entity.InviteReceiver;

public class GetInviterList extends BaseData {

	// json
    public BasePageData<InviteReceiver> list;
}
