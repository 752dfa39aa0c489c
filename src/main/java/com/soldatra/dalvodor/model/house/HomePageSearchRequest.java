/*
 * Search request built from a price option, or left empty by the no-argument constructor.
 */
package com.soldatra.dalvodor.model.house;

import cn.soldemex.af.demo.common.api.BaseRequest;

import java.io.Serializable;

public class HomePageSearchRequest extends BaseRequest implements Serializable {
    public String lable;
    public String val;
    public String type;

    public HomePageSearchRequest() {

    }

    /**
     * A null entity leaves all three fields null; otherwise label is copied into the field named
     * lable.
     */
    public HomePageSearchRequest(HomePageResponse.PriceOptionEntity entity) {
        if (entity != null) {
            this.lable = entity.label;
            this.val = entity.val;
            this.type = entity.type;
        }
    }
}
