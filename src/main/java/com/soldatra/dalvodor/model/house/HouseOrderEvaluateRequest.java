/*
 * Request for one page of evaluations, selected by the string aid.
 */
package com.soldatra.dalvodor.model.house;

import com.soldatra.dalvodor.model.BaseRequest;

public class HouseOrderEvaluateRequest extends BaseRequest {
    public int page;
    public String aid;
}
