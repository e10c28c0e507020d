/*
 * Parses one auction vehicle's detail response into a serializable bean. Vehicle fields and
 * attribute entries come from the "data" object, photo paths become full image URLs, and auction
 * status and times come from the sibling "extras" object. Parsing stops at the first exception,
 * which is printed. Fields read before it keep their values, and the rest stay at their defaults.
 * isActive compares the parsed status id with STATUS_ACTIVE.
 */
package com.solvirio.autostreets.auction.realtime;

import com.solvirio.autostreets.R;
import com.solvirio.autostreets.network.Proxyer;
import com.solvirio.autostreets.util.JSONUtil;
import com.solvirio.autostreets.util.Util;
import com.solvirio.libs.utils.DataUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class RealtimeAuctionVehicleBean implements Serializable {
	private static final long serialVersionUID = -3791218948393896561L;

	/**
	 * Holds the key, value and display text of one vehicle attribute. As an inner class, it is
	 * created through an existing bean instance.
	 */
	class VehicleAtt implements Serializable {
		private static final long serialVersionUID = 4698277040425650647L;
		String key;
		String value;
		String display;
	}

	public static final RealtimeAuctionVehicleBean fromJSON(JSONObject json) {
		RealtimeAuctionVehicleBean bean = new RealtimeAuctionVehicleBean();
		try {
			// getJSONObject throws when "data" is missing, so that case ends in the catch below
			// and returns an empty bean.
			JSONObject data = json.getJSONObject("data");
			if (data == null) {
				return bean;
			}
			bean.code = data.optString("code");
			bean.price = data.optString("price");
			bean.desc = data.optString("vehicleDesc", "");
			// An empty description, or the literal text "null", is replaced with a string
			// resource.
			if ( bean.desc.equals("") || bean.desc.trim().equals("null")) {
				bean.desc = Util.getString(R.string.base_on_real_car);
			}
			bean.selledName = data.optString("vehicleTitle");
			bean.vehicleSid = data.optString("vehicleSid");
			JSONArray attsJSON = data.optJSONArray("vehicleAttribute");
			if (attsJSON != null) {
				VehicleAtt att = null;
				bean.attsList = new ArrayList<RealtimeAuctionVehicleBean.VehicleAtt>();
				for (int i = 0; i < attsJSON.length(); i++) {
					JSONObject obj = attsJSON.optJSONObject(i);
					// Non-object entries are skipped, so attsList can be shorter than the JSON
					// array.
					if (obj == null) {
						continue;
					}
					att = bean.new VehicleAtt();
					att.key = JSONUtil.getString(obj, "key", "");
					att.value = JSONUtil.getString(obj, "value", "");
					att.display = JSONUtil.getString(obj, "display", "");
					bean.attsList.add(att);
				}
			}
			// Unlike the attribute list, the photo list is required: without it the extras below
			// are never read.
			JSONArray photoURLS = data.getJSONArray("vehiclePhotoList");
			bean.photoUrl = new String[photoURLS.length()];
			String photo;
			for (int i = 0; i < photoURLS.length(); i++) {
				photo = photoURLS.optString(i);
				// Empty entries stay null, so each index still matches its position in the JSON
				// array.
				if (DataUtil.isEmpty(photo)) {
					bean.photoUrl[i] = null;
				} else {
					bean.photoUrl[i] = Proxyer.serverImageURL + photo;
				}
			}

			JSONObject extras = json.optJSONObject("extras");
			bean.statusId = extras.optInt("status");
			bean.statusDesc = extras.optString("statusDesc");
			bean.auctionName = extras.optString("title");
			String startTime = extras.optString("startedTime");
			bean.startTime = RealtimeAuctionUtil.formatTime(startTime);
			String endTime = extras.optString("endTime");
			bean.endTime = RealtimeAuctionUtil.formatTime(endTime);
			bean.auctionStatusId = extras.optString("auctionStatus");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return bean;
	}

	private static final int STATUS_ACTIVE = 5;

	public String id;
	public String code;
	public String price;
	public String desc;
	public String startTime;
	public String endTime;
	public String selledName;
	public String vehicleSid;
	public int statusId;
	public String statusDesc;
	public String auctionName;
	public String auctionStatusId;
	String[] photoUrl;
	List<VehicleAtt> attsList;


	private RealtimeAuctionVehicleBean() {
		// do nothing
	}

	public boolean isActive() {
		return statusId == STATUS_ACTIVE;
	}
}
