/*
 * Summary of one limited-time sale item as shown in a list, compared by id and checked for expiry.
 */
package com.soldatra.dalvodor.other.xianshi;

import cn.soldemex.af.demo.common.api.BaseInfo;

import com.soldatra.dalvodor.model.house.HomePageResponse;

public class XianshiInfo extends BaseInfo {
    public int id;
    public int product_id;
    public String product_title;
    public String area;
    public String cover_pic;
    public String detail_title;
    public String final_price;
    public HomePageResponse.DeadlineInfo deadline;
    public String discount;
    public String decorate;
    public String final_title;
    public String huxing;
    public String original_price;
    public String inside_area;
    public String save_money;
    public String sale_title;
    public String sale_status;

    @Override
    public boolean equals(Object o) {
        // Two items with the same id are equal whatever their other fields hold; any other object
        // falls back to the superclass comparison.
        if (o instanceof XianshiInfo) {
            return id == ((XianshiInfo) o).id;
        }
        return super.equals(o);
    }

    public boolean isOver() {
        // A missing deadline counts as over, not as open-ended.
        return deadline == null || deadline.is_overdue;
    }
}
