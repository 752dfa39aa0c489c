package com.soldatra.dalvodor.model;

import com.soldatra.dalvodor.config.DalvodorConfig;

/**
 * uid and token are read from DalvodorConfig when each request is constructed, so later config
 * changes do not reach existing instances.
 */
public class BasePostRequest extends BaseRequest {
    public String uid = DalvodorConfig.uid;
    public String token = DalvodorConfig.token;
}
