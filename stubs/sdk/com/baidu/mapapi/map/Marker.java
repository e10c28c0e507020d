package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

/** Stand-in for the Baidu Map SDK's marker: a point with an icon and maybe an info window. */
public class Marker extends Overlay {
    private final LatLng position;
    private final InfoWindow infoWindow;

    Marker(MarkerOptions options) {
        position = options.position;
        infoWindow = options.infoWindow;
    }

    public LatLng getPosition() {
        return position;
    }

    public InfoWindow getInfoWindow() {
        return infoWindow;
    }
}
