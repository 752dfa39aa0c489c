/*
 * Listing record extending the collect base, with price and area ranges, coordinates, rating and
 * tags; a copy made through clone compares equal to its source because equality uses the inherited
 * id.
 */
package com.soldatra.dalvodor.model.house;

import com.soldatra.dalvodor.model.person.BaseCollectResponse;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class HouseResponse extends BaseCollectResponse implements Serializable, Cloneable {
    public int ccount;
    public int hell;
    public String hellname;
    public String description;
    public String thumb_path;
    public String address;
    public String price;
    public String area;
    public int is_special_power;
    public int is_special_price;
    public int pid;

    public String title;
    public String path;
    public float point_lng;
    public float point_lat;
    public float star;
    public String star_label;
    public int floor_num;
    public float min_area;
    public float max_area;
    public float min_price;
    public float max_price;
    public String real_address;
    public String region;
    public int actual_status;
    public int vcount;
    public int rcount;
    public int sale_status;

    public List<String> taglist;

    /**
     * Lazily replaces a null taglist with an empty list and keeps it, so callers can iterate or
     * add without a null check.
     */
    public List<String> getTagList() {
        if (taglist == null)
            taglist = new ArrayList<>();
        return taglist;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof HouseResponse)
            return id == ((HouseResponse) o).id;
        return super.equals(o);
    }

    @Override
    public String toString() {
        // Yields text such as id=7;name=Garden for logging.
        return String.format("id=%s;name=%s", id, title);
    }
}
