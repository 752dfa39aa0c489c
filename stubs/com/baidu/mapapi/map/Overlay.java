// Stand-in for the Baidu Map SDK's Overlay: a thing drawn on the map, with the extras it was given.
package com.baidu.mapapi.map;

import android.os.Bundle;

public abstract class Overlay {

    BaiduMap map;
    Bundle extraInfo;

    public Bundle getExtraInfo() {
        return extraInfo;
    }
}
