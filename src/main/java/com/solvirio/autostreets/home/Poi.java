/*
 * Holds one nearby store: its name, its location and its distance value.
 */
package com.solvirio.autostreets.home;

import com.baidu.mapapi.model.LatLng;

class Poi {

	public double distance;
	public String name; //附近storename
	public LatLng latLng;
}
