package com.renvarel.topvogue.model;

import com.renvarel.topvogue.entity.response.BasePageData;

/**
 * @ClassName: PopularStylistsPage 知名发型师列表
 */
public class PopularStylistsPage extends BasePageData<PopularStylist> {
}
