/*
 * Gson model for the server's getConfig response, which AppInit reads after parsing.
 */
package com.renvarel.topvogue;

import com.renvarel.topvogue.entity.response.BaseData;

import java.util.List;

public class GetConfig extends BaseData {
    /**
     * Default city id that AppInit stores when the config request fails.
     */
    public int current_city_id = 321;
    public int consume_code_length;
    public List<String> domain;
    public List<String> city_whitelist;//O2O城市白名单
}
