/*
 * New-car order with eight status codes, 0 through 7. fromJson fills only the shared Order fields.
 * updateByJson fills those plus the buyer, seller store, price and order-time fields from their
 * server keys.
 */
package com.solvirio.autostreets.order;

import com.solvirio.autostreets.util.JSONUtil;

import org.json.JSONObject;

public class NewCarOrder extends Order {
	
	public static final int STATUS_ORDERED = 0;
	public static final int STATUS_PAYED = 1;
	public static final int STATUS_REFUNDING = 2;
	public static final int STATUS_WAITING_FOR_REFUND = 3;
	public static final int STATUS_REFUNDED = 4;
	public static final int STATUS_COMPLETED = 5;
	public static final int STATUS_REFUND_REFUSED = 6;
	public static final int STATUS_ORDER_CANCELED = 7;

	String orderedTime;
	String buyerCity;
	String buyerPhone;
	String sellerStoreName;
	String sellerStoreLocation;
	String sellerPhone;
	String buyerName;
	String price;
	
	public static Order fromJson(JSONObject json) {
		NewCarOrder order = new NewCarOrder();
		order.updateBaseInfo(json);
		return order;
	}
	
	@Override
	protected void updateByJson(JSONObject json) {
		// Base fields are refreshed first so one call updates the whole order.
		this.updateBaseInfo(json);
		// Text fields pass an empty-string default, while orderedTime passes null so the check
		// below can tell it was not supplied.
		this.buyerPhone = JSONUtil.getString(json, "cellPhone", "");
		this.sellerStoreLocation = JSONUtil.getString(json, "companyAddr", "");
		this.sellerStoreName = JSONUtil.getString(json, "companyNameAbbr", "");
		this.sellerPhone = JSONUtil.getString(json, "companyTelephone", "");
		this.buyerName = JSONUtil.getString(json, "customerName", "");
		this.orderedTime = JSONUtil.getString(json, "orderedTime", null);
		this.buyerCity = JSONUtil.getString(json, "provinceCity", "");
		this.price = JSONUtil.getString(json, "vehicleAmt", "");
		// An order without "orderedTime" takes its insert time.
		if (this.orderedTime == null) {
			this.orderedTime = JSONUtil.getString(json, "insertDt", null);
		}
	}
}
