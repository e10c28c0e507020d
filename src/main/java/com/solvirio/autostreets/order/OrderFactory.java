package com.solvirio.autostreets.order;

import org.json.JSONObject;

public class OrderFactory {
	/**
	 * Types 1 and 8 both build a NewCarOrder, 2 builds a UsedCarOrder and 4 builds a GroupOder.
	 */
	public static Order createOrder(int orderType, JSONObject object) {
		if (orderType == 1) {
			return NewCarOrder.fromJson(object);
		} else if (orderType == 2) {
			return UsedCarOrder.fromJson(object);
		} else if (orderType == 4) {
			return GroupOder.fromJson(object);
		} else if (orderType == 8) {
		    return NewCarOrder.fromJson(object);
		}
		// Any other type yields null, so callers must check for it.
		return null;
	}
}
