/*
 * City entry parsed from the region data. getName returns title, and equality compares only id, so
 * two entries with the same id are equal whatever their other fields hold.
 */
package com.soldatra.dalvodor.locate;

import cn.soldemex.af.demo.common.api.BaseInfo;

public class CityInfo extends BaseInfo {
    public String id;

    public String title;
    public String abbr;
    public String phone;
    public String phone_label;

    public String getName() {
        return title;
    }

    public String getPhone() {
        return phone;
    }

    public String getPhoneLabel() {
        return phone_label;
    }

    @Override
    public boolean equals(Object o) {
        if(o instanceof CityInfo){
            return this.id.equals(((CityInfo) o).id);
        }
        return super.equals(o);
    }
}
