/*
 * Maps an order type code to the matching JSON parser; TYPE_No_Enter also parses as a new-car
 * order, and an unknown type returns null.
 */
package com.solvirio.autostreets.order;

import org.json.JSONObject;

public class OrderFactory {
	public static Order createOrder(int orderType, JSONObject object) {
		if (orderType == Order.TYPE_NEW_CAR) {
			return NewCarOrder.fromJson(object);
		} else if (orderType == Order.TYPE_USED_CAR) {
			return UsedCarOrder.fromJson(object);
		} else if (orderType == Order.TYPE_GROUP) {
			return GroupOder.fromJson(object);
		} else if (orderType == Order.TYPE_No_Enter) {
		    return NewCarOrder.fromJson(object);
		}
		return null;
	}
}
