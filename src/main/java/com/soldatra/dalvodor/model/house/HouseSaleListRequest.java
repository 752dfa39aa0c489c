/*
 * Request parameters for one page of the sale list.
 */
package com.soldatra.dalvodor.model.house;

import com.soldatra.dalvodor.model.BaseRequest;

public class HouseSaleListRequest extends BaseRequest {
    public int page;
}
