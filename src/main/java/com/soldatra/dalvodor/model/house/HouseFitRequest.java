/*
 * Request parameters naming the item by a long pid.
 */
package com.soldatra.dalvodor.model.house;

import com.soldatra.dalvodor.model.BaseRequest;

public class HouseFitRequest extends BaseRequest {
    public long pid;
}
