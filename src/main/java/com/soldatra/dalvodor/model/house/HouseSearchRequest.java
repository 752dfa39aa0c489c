/*
 * Paged search request with every filter as a string, plus ad and no_recommends flags that default
 * to 0.
 */
package com.soldatra.dalvodor.model.house;

import android.os.Build;

import com.soldatra.dalvodor.config.DalvodorConfig;

/**
 * HouseSearchRequest
 */
public class HouseSearchRequest extends HouseRequest {
    public String price;
    public String star;
    public String sale_type;
    public String sale_type2;
    public String actual;
    public int ad = 0;
    public int no_recommends = 0;
    public String region;
    public String business;
    public String min_price;
    public String max_price;
    public String area;
    public String decorate;
    public String floor;
    public String keyword; // 关键词
    public String lou_pan;
    public String sale_status;
    public String tag;
    public String sort;
    public String usage;
    /**
     * device_id and now_city_id are taken once when the request is built, from the inherited uuid
     * and from DalvodorConfig.getLocationCity(), so a later city change does not alter an existing
     * request.
     */
    public String device_id = uuid;
    public String now_city_id = DalvodorConfig.getLocationCity();
    public String min_area;
    public String max_area; // 最大面积
    public String default_sort; // 默认排序
    public String personal;
    public String hell;
    /**
     * Device manufacturer, read at construction.
     */
    public String brand = Build.MANUFACTURER;
}
