package com.renvarel.topvogue.view;

import com.renvarel.topvogue.entity.response.BaseData;
import com.renvarel.topvogue.entity.response.BasePageData;
import com.renvarel.topvogue.model.Consumer;

/**
 * 
 * @Description: 顾客信息分页对象
 * 
 */
public class ConsumerPageInfo extends BaseData {

    /**
     * 顾客信息列表
     */
    public BasePageData<Consumer> customer_list;

}
