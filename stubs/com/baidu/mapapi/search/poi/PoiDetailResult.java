// Stand-in for the Baidu search SDK's PoiDetailResult: the details of one place. PoiSearch finds no
// place, so there are none (null).
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;

public class PoiDetailResult extends SearchResult {

    PoiDetailResult(ERRORNO error) {
        this.error = error;
    }

    public LatLng getLocation() {
        return null;
    }

    public String getName() {
        return null;
    }

    public String getAddress() {
        return null;
    }
}
