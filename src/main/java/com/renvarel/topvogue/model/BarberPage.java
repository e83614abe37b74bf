/*
 * A page of BarberWork items, using the generic BasePageData wrapper.
 */
package com.renvarel.topvogue.model;

import com.renvarel.topvogue.entity.response.BasePageData;

public class BarberPage extends BasePageData<BarberWork> {

}
