/*
 * Post-request body carrying a product id plus a person's name, phone and price as text.
 */
package com.soldatra.dalvodor.model.house.finance;

import com.soldatra.dalvodor.model.BasePostRequest;

public class HouseFinanceRequest extends BasePostRequest {

    public int product_id;

    public String realname;
    public String phone;
    public String price;

}
