/*
 * Request selecting a review detail by both pid and product_id.
 */
package com.soldatra.dalvodor.model.house;

import com.soldatra.dalvodor.model.BaseRequest;

public class HouseReviewDetailRequest extends BaseRequest {
    public int pid;
    public int product_id;
}
