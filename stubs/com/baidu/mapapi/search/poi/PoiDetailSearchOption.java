// Stand-in for the Baidu search SDK's PoiDetailSearchOption: the details of one place, by its uid.
// PoiSearch has no service to send it to, so it keeps nothing.
package com.baidu.mapapi.search.poi;

public class PoiDetailSearchOption {

    public PoiDetailSearchOption poiUid(String uid) {
        return this;
    }
}
