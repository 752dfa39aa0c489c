/*
 * Paged list of privilege entries, each identified by its product_id.
 */
package com.soldatra.dalvodor.model.house;

import com.soldatra.dalvodor.model.BaseListResponse;

import java.io.Serializable;
import java.util.List;

public class HousePrivilegeListResponse extends BaseListResponse {
    public List<HousePrivilege> list;

    public static class HousePrivilege implements Serializable {
        public int apply_status;
        public String product_id;
        public String special_power_thumb;
        public String special_power_content;
        public String protocol;
        public String phone;

        @Override
        public boolean equals(Object o) {
            // Entries compare equal by product_id; any other type, or null, falls back to identity
            // equality.
            if (o instanceof HousePrivilege)
                return product_id.equals(((HousePrivilege) o).product_id);
            return super.equals(o);
        }
    }
}
