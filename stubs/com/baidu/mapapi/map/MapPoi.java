// Stand-in for the Baidu Map SDK's MapPoi: a labelled place of the base map that was tapped. The
// stand-in map draws no base map, so no such tap happens.
package com.baidu.mapapi.map;

public class MapPoi {

    private MapPoi() {
    }
}
