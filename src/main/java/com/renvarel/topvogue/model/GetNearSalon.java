/*
 * Paged response whose list holds SearchSalon entries; the paging helpers come from BasePageData.
 */
package com.renvarel.topvogue.model;

public class GetNearSalon extends BasePageData<SearchSalon> {
}
