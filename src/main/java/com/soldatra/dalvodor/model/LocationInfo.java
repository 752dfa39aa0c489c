/*
 * Serializable place record built either from a Baidu map PoiInfo or from an address with
 * coordinates. Identity rests on the address alone, so equals and hashCode agree, and a set of
 * LocationInfo keeps one entry per address.
 */
package com.soldatra.dalvodor.model;

import com.baidu.mapapi.search.core.PoiInfo;

import java.io.Serializable;

public class LocationInfo implements Serializable {

    public String name, address;

    public double lng, lat;

    public LocationInfo(PoiInfo pi) {
        name = pi.name;
        // address starts as the POI name, and the city is prefixed unless the name already begins
        // with it; for example, city "Shanghai" and name "People's Square" give "ShanghaiPeople's
        // Square".
        address = pi.name;
        if (!address.startsWith(pi.city)) address = pi.city + address;
        lng = pi.location.longitude;
        lat = pi.location.latitude;
    }

    /**
     * name stays null when this constructor is used.
     */
    public LocationInfo(String address, double lng, double lat) {
        super();

        this.address = address;
        this.lat = lat;
        this.lng = lng;
    }

    // Two locations are equal when their addresses match; coordinates are ignored.
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null) return false;
        if (!(o instanceof LocationInfo)) return false;
        LocationInfo that = (LocationInfo) o;
        if (!this.address.equals(that.address)) return false;
        return true;
    }

    @Override
    public int hashCode() {
        return address.hashCode();
    }

}
