/*
 * Process-wide singleton holding the order list in memory and mirroring it into DataManager under
 * KEY_ORDER_LIST. The constructor restores the stored list, so cached orders are at hand before
 * the first reply. parseItems replaces the list with a first page, appandItems merges later pages
 * by order id, and clearData empties both copies.
 */
package com.solvirio.autostreets.order;

import com.solvirio.autostreets.database.DataManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class OrderManager {

	public static final String KEY_ORDER_LIST = "OrderManager:KEY_ORDER_LIST";

	private static OrderManager instance = new OrderManager();

	private OrderManager() {
		super();
		loadData();

	}

	List<Order> orderList = new ArrayList<Order>();

	public static OrderManager getInstance() {
		return instance;
	}

	private void loadData() {
		try {
			orderList = (ArrayList<Order>) DataManager.getInstance().get(KEY_ORDER_LIST);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// A missing stored entry gives null, replaced here, so getOrderList never returns null.
		if (orderList == null) {
			orderList = new ArrayList<Order>();
		}
	}

	// 加载更多
	public void appandItems(JSONArray array) {
		try {
			// Size is read before the loop, so only orders held before this call are matched by
			// id. Example: holding A and B, a reply of A' and C replaces A in place and appends C.
			int size = orderList.size();
			for (int i = 0; i < array.length(); i++) {
				JSONObject oj = array.optJSONObject(i);
				if (oj != null) {
					Order bean = OrderFactory.createOrder(oj.optInt("orderType"), oj);

					boolean finded = false;
					for (int n = 0; n < size; n++) {
						Order old = orderList.get(n);
						if (old.id.equals(bean.id)) { // 订单原先存在
							orderList.set(n, bean);
							finded = true;
							break;
						}
					}
					if (!finded) { // 原先不存在
						orderList.add(bean);
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		DataManager.getInstance().put(KEY_ORDER_LIST, orderList);
	}

	public final List<Order> parseItems(JSONArray array) {
		List<Order> items = new ArrayList<Order>();
		if (array != null) {
			try {
				for (int i = 0; i < array.length(); i++) {
					JSONObject oj = array.optJSONObject(i);
					Order bean = OrderFactory.createOrder(oj.optInt("orderType"), oj);
					items.add(bean);
				}
				// The list is swapped only after the whole array parses; a null array leaves it
				// unchanged and returns an empty list.
				orderList = items;
				DataManager.getInstance().put(KEY_ORDER_LIST, orderList);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return items;
	}

	public List<Order> getOrderList() {
		return orderList;
	}

	public void clearData() {
		if (orderList != null) {
			orderList.clear();
		}
		DataManager.getInstance().delete(KEY_ORDER_LIST);
	}
}
