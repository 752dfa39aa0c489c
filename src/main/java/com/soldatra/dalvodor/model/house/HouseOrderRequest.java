/*
 * Post body for placing an order with aid, contact name, phone and a datetime string.
 */
package com.soldatra.dalvodor.model.house;

import com.soldatra.dalvodor.model.BasePostRequest;

public class HouseOrderRequest extends BasePostRequest {
    public String aid;
    public String username;
    public String telphone;
    public String datetime;
}
