/*
 * Holds one product listing's fields and treats two listings as equal when their product_id values
 * match.
 */
package com.soldatra.dalvodor.ui.house;

import cn.soldemex.af.demo.common.api.BaseInfo;

import java.util.List;

public class HouseInfo extends BaseInfo {
    public int          id;
    public int          product_id;
    public String       product_title;
    public String       sales_point;
    public String       cover_url;
    public int          is_handpicked;
    public int          is_ad;
    public List<String> tags;
    public String       discount_text;
    public String       price_range;
    public String       reviews;
    public int          is_ready_house;
    public String       around_avg_price;
    public String       delta_tag;

    @Override
    public boolean equals(Object o) {
        if (o instanceof HouseInfo) {
            // Equality ignores every other field, e.g. ids 1 and 2 that share product_id 5 are
            // equal; hashCode returns product_id, so equal objects hash alike.
            return product_id == ((HouseInfo) o).product_id;
        }
        return super.equals(o);
    }

    @Override
    public int hashCode() {
        return product_id;
    }
}
