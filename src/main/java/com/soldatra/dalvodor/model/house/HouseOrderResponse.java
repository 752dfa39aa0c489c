/*
 * Base response extended with a single info string.
 */
package com.soldatra.dalvodor.model.house;

import com.soldatra.dalvodor.model.BaseResponse;

public class HouseOrderResponse extends BaseResponse {
    public String info;
}
