/*
 * Parses a JSON reply into a list of Poi, one for each object in its data array, reading the
 * position, store name and distance of each.
 */
package com.solvirio.autostreets.home;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class PoiData {

	public List<Poi> getDataList() {
		return mPoiList;
	}

	private List<Poi> mPoiList = new ArrayList<Poi>();



	public static PoiData createPoiData(JSONObject json) {
		PoiData itemData = new PoiData();
		try{
			JSONArray dataAr = json.optJSONArray("data");
			// A missing data array gives an empty list rather than null.
			if(dataAr == null) return itemData;
			for (int i = 0; i < dataAr.length(); i++) {
				JSONObject item = dataAr.optJSONObject(i);
				if (item != null) {
					Poi data = new Poi();
					// Missing coordinates read as NaN through optDouble.
					data.latLng = new LatLng(item.optDouble("latitude"), item.optDouble("longitude"));
					data.name = item.optString("orgName");
					data.distance = item.optDouble("distance");
					itemData.mPoiList.add(data);
				}
			}
		}catch(Exception e){
			e.printStackTrace();
		}

		return itemData;
	}
}
