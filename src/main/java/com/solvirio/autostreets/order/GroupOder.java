/*
 * Group-activity order built from a server JSON object. fromJson fills the shared Order fields
 * through updateBaseInfo, then the client name, phone, activity name and creation time.
 */
package com.solvirio.autostreets.order;

import org.json.JSONObject;

public class GroupOder extends Order {
	//signed/payed/dealsuccess/dealclosed
	public static final int STATUS_SIGNED = 0;
	public static final int STATUS_PAYED = 1;
	public static final int STATUS_DEAL_CLOSED = 2;
	public static final int STATUS_DEAL_SUCCESS = 3;
	public static final int STATUS_REFUNDS_SUCCESS=4;
	public static final int STATUS_REFUNDS_FAILED=5;
	
	String clientName;
	String cellPhone;
	String activityName;
	long createTime;
	
	
	/**
	 * optString yields an empty string and optLong yields 0 for absent keys, so a sparse object
	 * still produces an order.
	 */
	public static Order fromJson(JSONObject json) {
		GroupOder order = new GroupOder();
		order.updateBaseInfo(json);
		order.clientName = json.optString("clientName");
		order.cellPhone = json.optString("cellPhone");
		order.activityName = json.optString("activityName");
		order.createTime = json.optLong("createTime");
		
		return order;
	}
	
	@Override
	protected void updateByJson(JSONObject json) {
	}
}
