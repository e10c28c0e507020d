package com.baidu.mapapi.map;

/** Stand-in for the Baidu Map SDK's overlay: something drawn on the map, removable. */
public class Overlay {
    BaiduMap map;

    public void remove() {
        if (map != null) {
            map.remove(this);
        }
    }
}
