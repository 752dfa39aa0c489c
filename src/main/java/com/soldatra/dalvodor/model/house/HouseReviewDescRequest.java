/*
 * Request parameters carrying one integer pid for a review description.
 */
package com.soldatra.dalvodor.model.house;

import com.soldatra.dalvodor.model.BaseRequest;

public class HouseReviewDescRequest extends BaseRequest {
    public int pid;
}
