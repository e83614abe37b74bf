package com.renvarel.topvogue.entity.response;

import com.renvarel.topvogue.model.SearchSalon;

/**
 * 附近（店铺）
 */
public class GetNearSalon extends BasePageData<SearchSalon> {
}
