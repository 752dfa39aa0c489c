/*
 * Map query filters sent as strings for area, price and personal.
 */
package com.soldatra.dalvodor.model.house;

import com.soldatra.dalvodor.model.BaseRequest;

public class HouseMapRequest extends BaseRequest {
    public String area;
    public String price;
    public String personal;
    public int pid;// 指定某个商圈的小区
}
