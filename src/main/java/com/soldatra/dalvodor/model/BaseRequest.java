package com.soldatra.dalvodor.model;

import com.soldatra.dalvodor.config.DalvodorConfig;

import java.io.Serializable;

/**
 * client is fixed, and uuid and city_id are taken from DalvodorConfig once, when the request is
 * constructed.
 */
public class BaseRequest extends cn.soldemex.af.demo.common.api.BaseRequest implements Serializable {
    public String client = "Android";
    
    public String uuid = DalvodorConfig.getUUID();
    
    public String city_id = DalvodorConfig.getCurrentCityCode();
}
