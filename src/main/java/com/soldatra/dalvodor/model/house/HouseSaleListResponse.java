/*
 * Paged list of sale offers, each with a thumbnail and content text.
 */
package com.soldatra.dalvodor.model.house;

import com.soldatra.dalvodor.model.BaseListResponse;

import java.io.Serializable;
import java.util.List;

public class HouseSaleListResponse extends BaseListResponse {
    public List<HouseSale> list;

    public static class HouseSale implements Serializable {
        public String product_id;
        public String special_price_thumb;
        public String special_price_content;

        @Override
        public boolean equals(Object o) {
            // Sale entries match by product_id alone; any other type, or null, falls back to
            // identity equality.
            if (o instanceof HouseSale)
                return product_id.equals(((HouseSale) o).product_id);
            return super.equals(o);
        }
    }
}
