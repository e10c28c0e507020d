package com.baidu.mapapi.map;

/** Stand-in for the Baidu Map SDK's overlay description; addOverlay makes the overlay. */
public abstract class OverlayOptions {
    abstract Overlay make();
}
