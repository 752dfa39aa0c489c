// Stand-in for the Baidu Map SDK's OverlayOptions: what an overlay is to be; BaiduMap.addOverlay makes it.
package com.baidu.mapapi.map;

public abstract class OverlayOptions {

    abstract Overlay createOverlay();
}
