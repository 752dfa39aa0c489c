/*
 * Request parameters naming one sale offer by product_id.
 */
package com.soldatra.dalvodor.model.house;

import com.soldatra.dalvodor.model.BaseRequest;

public class HouseSaleRequest extends BaseRequest {
    public String product_id;
}
