/*
 * Post request naming a single privilege by its product_id.
 */
package com.soldatra.dalvodor.model.house;

import com.soldatra.dalvodor.model.BasePostRequest;

public class HousePrivilegeRequest extends BasePostRequest {
    public String product_id;
}
