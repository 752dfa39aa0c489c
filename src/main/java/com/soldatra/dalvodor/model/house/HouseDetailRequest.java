/*
 * Post request on BasePostRequest carrying two string identifiers, id and product_id.
 */
package com.soldatra.dalvodor.model.house;

import cn.soldemex.af.demo.common.api.BasePostRequest;

public class HouseDetailRequest extends BasePostRequest {
    public String id;
    public String product_id;
}
