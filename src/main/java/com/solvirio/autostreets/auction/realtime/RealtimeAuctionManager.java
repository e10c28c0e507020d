/*
 * Keeps app-wide auction state in one eagerly built singleton: the auction hall list, the vehicle
 * lists (current, all, followed) with their server totals, the filter condition, vehicle details,
 * room info and live bid info. Refresh methods parse server JSON into beans and either replace a
 * list or append to it, and getters hand out the same list objects that later refreshes clear and
 * refill. Two lock objects guard the auction list and the vehicle lists, and other fields are read
 * and written without locking. The bid helpers act only when room info and bid info are both
 * present and name the same vehicle.
 */
package com.solvirio.autostreets.auction.realtime;

import com.bellebex.cropimage.utils.LogUtil;
import com.solvirio.autostreets.util.Util;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

// manage auction list, vehicle list, auction info, and bid info.
public class RealtimeAuctionManager {

	public static final String AUCTION_PATH = Util.getAppPath() + "icon/";
	private static final String KEY_AUCTION_LIST = "KEY_AUCTION_LIST";
	private static final String KEY_AUCTION_CONDITION = "KEY_AUCTION_CONDITION";
	private static final String KEY_AUCTION_VEHICLE_ITEM_LIST = "KEY_AUCTION_VEHICLE_ITEM_LIST";
	private static final String KEY_AUCTION_VEHICLE_DETAIL = "KEY_AUCTION_VEHICLE_DETAIL";

	/**
	 * Built when the class loads, so every caller of getInstance shares this one object and its
	 * state.
	 */
	private static RealtimeAuctionManager instance = new RealtimeAuctionManager();

	private RealtimeAuctionConditionBean condition;// 车辆筛选条件
	private List<RealtimeAuctionItemBean> auctionList = new ArrayList<RealtimeAuctionItemBean>();// 拍卖厅列表
	private List<RealtimeAuctionVehicleItemBean> auctionItemList = new ArrayList<RealtimeAuctionVehicleItemBean>();// 车辆列表
	private RealtimeAuctionVehicleBean auctionVehicleDetail;
	private List<RealtimeAuctionVehicleItemBean> auctionItemAllList = new ArrayList<RealtimeAuctionVehicleItemBean>();// 全部车辆列表
	private List<RealtimeAuctionVehicleItemBean> auctionItemConcernList = new ArrayList<RealtimeAuctionVehicleItemBean>();// 关注车辆列表
	/**
	 * -1 means no total is known: it is the start value, the value clearData restores, and the
	 * value stored when a response's extras carry no "total".
	 */
	private int vehicleTotalSize = -1;// 车辆列表的总数
	private int vehicleAllTotalSize = -1;// 全部车辆列表的总数
	private int vehicleConcernTotalSize = -1;// 关注车辆列表的总数
	private RealtimeAuctionRoomInfoBean auctionRoomInfo;

	private RealtimeAuctionBidPriceInfoBean bidPriceInfo;
	/**
	 * Pending bid the user is composing, moved in steps of the room's plusRange and set back to 0
	 * when the bid item or its status changes as checked in refreshBidPriceInfo.
	 */
	private long userPreBid = 0;// 保存用户的预出价

	/**
	 * Last "total" read from an auction list response's extras. It keeps its old value when a
	 * response has no extras.
	 */
	private int tatal = 0;
	
	/**
	 * lockerAuctionList guards auctionList; lockerVehicleList guards the vehicle lists and their
	 * totals during refreshes and clearData.
	 */
	private final Object lockerAuctionList = new Object();
	private final Object lockerVehicleList = new Object();

	private RealtimeAuctionVehicleNewBean auctionVehicleNewDetail;

	private RealtimeAuctionManager() {
		loadData();
	}

	public static RealtimeAuctionManager getInstance() {
		return instance;
	}

	/**
	 * The lock covers only fetching the reference; the caller gets the same list object that later
	 * refreshes clear and fill.
	 */
	public List<RealtimeAuctionItemBean> getAuctionList() {
		synchronized (lockerAuctionList) {
			return auctionList;
		}
	}

	public List<RealtimeAuctionVehicleItemBean> getAuctionVehicleItemList() {
		synchronized (lockerVehicleList) {
			return auctionItemList;
		}
	}

	/**
	 * @param type
	 *            1=>全部车辆, 2=>关注车辆
	 * @return
	 */
	List<RealtimeAuctionVehicleItemBean> getAuctionVehicleItemList(int type) {
		synchronized (lockerVehicleList) {
			// 1 selects the all-vehicles list, 2 the followed list, and any other value the
			// current list.
			switch (type) {
			case 1:
				return auctionItemAllList;
			case 2:
				return auctionItemConcernList;
			default:
				return auctionItemList;
			}

		}
	}

	public RealtimeAuctionConditionBean getCondition() {
		return condition;
	}

	public RealtimeAuctionVehicleBean getRealtimeAuctionVehicleDetail() {
		return auctionVehicleDetail;
	}

	public void deleteAuction(String aid) {
		synchronized (lockerAuctionList) {
			if (auctionList == null || auctionList.size() == 0) {
				return;
			}
			int len = auctionList.size();
			// Removes only the first entry whose id equals aid. The break is needed because
			// removal shifts later entries and makes len stale.
			for (int i = 0; i < len; i++) {
				if (aid.equals(auctionList.get(i).id)) {
					auctionList.remove(i);
					break;
				}
			}
		}
	}

	public void putRealtimeAuctionVehicleDetail(JSONObject result) {
		auctionVehicleDetail = RealtimeAuctionVehicleBean.fromJSON(result);
	}

	public void refreshConditionList(final JSONObject result) {
		condition = RealtimeAuctionConditionBean.fromJSON(result);
	}

	/**
	 * 全部拍卖会列表
	 * */
	public boolean refreshAuctionList(final JSONObject result, final boolean isRefresh) {
		// isRefresh true appends a further page, and false replaces the list. Returns true once at
		// least one entry parses to a non-null item. It returns false when "data" is empty, when
		// every entry fails to parse, or when any exception occurs. An exception partway through
		// leaves the items added so far in the list.
		synchronized (lockerAuctionList) {
			try {
				JSONArray datas = result.getJSONArray("data");
				String auctionListSize;
				JSONObject extras = result.optJSONObject("extras");
				if(extras != null){
					// getInt throws when extras lacks "total", which goes to the catch and returns
					// false before the list is touched.
					int total = extras.getInt("total");
					tatal = total;
				}
				if (!isRefresh) {
					auctionList.clear();
				}
				boolean isDateNull = false;
				for (int i = 0; i < datas.length(); i++) {
					RealtimeAuctionItemBean item = RealtimeAuctionItemBean.fromJSON(datas.getJSONObject(i));
					if (item != null) {
						if (!isDateNull) {
							isDateNull = true;
						}
						auctionList.add(item);
					}
				}
				auctionListSize = auctionList.size() + "";
				LogUtil.d(RealtimeAuctionManager.class, "auctionListSize, " + auctionListSize);
				return isDateNull;
			} catch (Exception e) {
				e.printStackTrace();
				return false;
			}
		}
	}
	
	/**
	 * Ends up holding the last entry parsed by the latest vehicle list refresh, and that is null
	 * when that entry failed to parse.
	 */
	RealtimeAuctionVehicleItemBean mBean = null;
	private void setRealtimeAuctionVehicleItemBean(RealtimeAuctionVehicleItemBean bean){
		mBean = bean;
	}
	public RealtimeAuctionVehicleItemBean getVehicleItemBean(){
		return mBean;
	}
	public int getVehicleTotalSize() {
		return vehicleTotalSize;
	}

	/**
	 * @param type
	 *            1=>全部车辆, 2=>关注车辆
	 * @return
	 */
	public int getVehicleTotalSize(int type) {
		switch (type) {
		case 1:
			return vehicleAllTotalSize;
		case 2:
			return vehicleConcernTotalSize;
		default:
			return vehicleTotalSize;
		}
	}

	/**
	 * Same append-or-replace rule as refreshAuctionList. The total is read after the items are
	 * added: it becomes -1 when extras lacks "total" and stays unchanged when extras is absent.
	 * Exceptions are swallowed, so a failure leaves any items already added.
	 */
	public void refreshAuctionVehicleItemList(final JSONObject result, final boolean isRefresh) {
		synchronized (lockerVehicleList) {
			try {
				JSONArray datas = result.getJSONArray("data");
				if (!isRefresh) {
					auctionItemList.clear();
				}
				for (int i = 0; i < datas.length(); i++) {
					RealtimeAuctionVehicleItemBean item = RealtimeAuctionVehicleItemBean.fromJSON(datas.getJSONObject(i));
					setRealtimeAuctionVehicleItemBean(item);
					if (item != null) {
						auctionItemList.add(item);
					}
				}
				JSONObject extras = result.optJSONObject("extras");
				if (extras != null) {
					vehicleTotalSize = extras.optInt("total", -1);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * For type 1 or 2 the typed list is the one that gets filled, and the current list is rebuilt
	 * as a copy of it. For example, appending 2 items to an all-list of 10 leaves both lists at
	 * 12. For any other type nothing is added, and the current list is only cleared when isRefresh
	 * is false.
	 */
	public void refreshAuctionVehicleItemList(final JSONObject result, final boolean isRefresh, int type) {
		synchronized (lockerVehicleList) {
			try {
				JSONArray datas = result.getJSONArray("data");
				if (!isRefresh) {
					auctionItemList.clear();
					switch (type) {
					case 1:
						auctionItemAllList.clear();
						break;
					case 2:
						auctionItemConcernList.clear();
						break;
					}
				}
				for (int i = 0; i < datas.length(); i++) {
					RealtimeAuctionVehicleItemBean item = RealtimeAuctionVehicleItemBean.fromJSON(datas.getJSONObject(i));
					setRealtimeAuctionVehicleItemBean(item);
					if (item != null) {
						switch (type) {
						case 1:
							auctionItemAllList.add(item);
							// Rebuilding after every item gives the same result at the end of the
							// loop as rebuilding once, and keeps the current list equal to the
							// typed list.
							auctionItemList.clear();
							auctionItemList.addAll(auctionItemAllList);
							break;
						case 2:
							auctionItemConcernList.add(item);
							auctionItemList.clear();
							auctionItemList.addAll(auctionItemConcernList);
							break;
						}
					}
				}
				JSONObject extras = result.optJSONObject("extras");
				if (extras != null) {
					// The typed total is copied into vehicleTotalSize so that the no-argument
					// getter matches the current list.
					switch (type) {
					case 1:
						vehicleAllTotalSize = extras.optInt("total", -1);
						vehicleTotalSize = vehicleAllTotalSize;
						break;
					case 2:
						vehicleConcernTotalSize = extras.optInt("total", -1);
						vehicleTotalSize = vehicleConcernTotalSize;
						break;
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public void refreshAuctionInfo(JSONObject result) {
		auctionRoomInfo = RealtimeAuctionRoomInfoBean.fromJSON(result);
	}

	public RealtimeAuctionRoomInfoBean getAuctionInfo() {
		return auctionRoomInfo;
	}

	/**
	 * The first call only builds the bean and leaves userPreBid alone. Later calls update the bean
	 * in place and compare item id and status before and after. The pending bid resets when the
	 * item id changes or is null, and it also resets when the status goes from 5 to 1 or from 4 to
	 * 5.
	 */
	public void refreshBidPriceInfo(JSONObject result) {
		String preItemId = null;
		int context = -1;
		if (bidPriceInfo == null) {
			bidPriceInfo = RealtimeAuctionBidPriceInfoBean.fromJson(result);
			return;
		} else {
			preItemId = bidPriceInfo.currentItemId;
			context = bidPriceInfo.status;
		}

		bidPriceInfo.updateFromJson(result);
		String curItemId = bidPriceInfo.currentItemId;
		int curContext = bidPriceInfo.status;
		if (!curItemId.equalsIgnoreCase(preItemId)) {
			userPreBid = 0;
		} else {
			if (curContext == 1 && context == 5) {
				userPreBid = 0;
			} else if (context == 4 && curContext == 5) {
				userPreBid = 0;
			}
		}

	}

	public RealtimeAuctionBidPriceInfoBean getBidPriceInfo() {
		return bidPriceInfo;
	}

	/**
	 * Raises the pending bid by one step and then lifts it to at least the current price. For
	 * example, with plusRange 100, pending 0 and current 5000, it goes from 0 to 100 and then to
	 * 5000.
	 */
	public void addPreBidPrice() {
		if (auctionRoomInfo == null || bidPriceInfo == null || notSameItem()) {
			return;
		}
		userPreBid += auctionRoomInfo.plusRange;
		if (userPreBid >= Long.MAX_VALUE) {
			userPreBid = Long.MAX_VALUE;
		}
		if (userPreBid < bidPriceInfo.currentPrice) {
			userPreBid = bidPriceInfo.currentPrice;
		}
	}

	/**
	 * True when either bean is missing or the room's vehicle id differs from the bid info's
	 * current item id, so the bid helpers never mix data from two vehicles.
	 */
	private boolean notSameItem() {
		if (auctionRoomInfo == null || bidPriceInfo == null || !auctionRoomInfo.auctionVehicleId.equals(bidPriceInfo.currentItemId)) {
			return true;
		}
		return false;
	}

	/**
	 * Lowers the pending bid by one step but not below the floor, which is the larger of the
	 * current price and the start price. For example, with start 3000, current 5000, step 100 and
	 * pending 5050, it goes to 4950 and is then lifted to 5000.
	 */
	public void downPreBidPrice() {
		if (auctionRoomInfo == null || bidPriceInfo == null || notSameItem()) {
			return;
		}

		userPreBid -= auctionRoomInfo.plusRange;

		long startPrice = Long.valueOf(auctionRoomInfo.startPrice);
		long curBidPrice = bidPriceInfo.currentPrice;
		long floorPrice = curBidPrice >= startPrice ? curBidPrice : startPrice;
		if (userPreBid <= floorPrice) {
			userPreBid = floorPrice;
		}

	}

	/**
	 * Normalizes the pending bid before it is shown or sent. When there is no bid yet and the
	 * pending bid is below the start price, it takes the start price, or one step if the start
	 * price is 0. Otherwise a pending bid at or below the current price becomes the current price
	 * plus one step, so current 5000, step 100 and pending 0 give 5100.
	 */
	public long calculateUserPreBid() {
		if (bidPriceInfo == null || auctionRoomInfo == null || notSameItem()) {
			return userPreBid;
		}

		Long startBidprice = Long.valueOf(auctionRoomInfo.startPrice);
		if (isTheFirstbid() && userPreBid < startBidprice) {
			if (startBidprice == 0) {
				userPreBid = auctionRoomInfo.plusRange;
			} else {
				userPreBid = startBidprice;
			}
		} else if (userPreBid <= bidPriceInfo.currentPrice) {
			userPreBid = bidPriceInfo.currentPrice + auctionRoomInfo.plusRange;
		}

		return userPreBid;
	}

	private boolean isTheFirstbid() {
		if (bidPriceInfo == null || auctionRoomInfo == null || notSameItem()) {
			return false;
		}
		return bidPriceInfo.currentPrice == 0 ? true : false;
	}

	/**
	 * With bidPriceInfo null, the next refreshBidPriceInfo builds a fresh bean and skips the reset
	 * checks.
	 */
	public void clearBidPriceInfo() {
		userPreBid = 0;
		bidPriceInfo = null;
		auctionRoomInfo = null;
	}

	/**
	 * Clears only the condition, the vehicle lists, their totals and the vehicle detail. The
	 * auction list, tatal, the bid state, the room info and the new detail are kept.
	 */
	public void clearData() {
		if (condition != null) {
			condition = null;
		}
		synchronized (lockerVehicleList) {
			if (auctionItemList != null) {
				auctionItemList.clear();
			}
			if (auctionItemAllList != null) {
				auctionItemAllList.clear();
			}
			if (auctionItemConcernList != null) {
				auctionItemConcernList.clear();
			}
			if (auctionVehicleDetail != null) {
				auctionVehicleDetail = null;
			}
			vehicleTotalSize = -1;
			vehicleAllTotalSize = -1;
			vehicleConcernTotalSize = -1;
		}
	}

	public boolean isConditionDataExisted() {
		boolean dataExisted = false;
		if (condition != null) {
			dataExisted = true;
		}
		return dataExisted;
	}

	private void loadData() {
	}

	/**
	 * True only when one more step down would stay above the floor. For example, with floor 5000
	 * and step 100, a pending bid of 5200 gives true and 5100 gives false.
	 */
	public boolean canDownBid() {
		if (auctionRoomInfo == null || bidPriceInfo == null || notSameItem()) {
			return false;
		}

		long startPrice = Long.valueOf(auctionRoomInfo.startPrice);
		long curBidPrice = bidPriceInfo.currentPrice;
		long floorPrice = curBidPrice >= startPrice ? curBidPrice : startPrice;
		if (userPreBid > floorPrice + auctionRoomInfo.plusRange) {
			return true;
		}
		return false;
	}

	public boolean canDoBid() {
		if (auctionRoomInfo == null || bidPriceInfo == null || notSameItem()) {
			return false;
		}

		// With no bid yet and a nonzero start price, the pending bid must reach the start price.
		// Otherwise it must reach the current price plus one step.
		if (bidPriceInfo.currentPrice == 0 && !auctionRoomInfo.startPrice.equals("0")) {
			return userPreBid >= Integer.valueOf(auctionRoomInfo.startPrice) ? true : false;
		}
		return userPreBid >= bidPriceInfo.currentPrice + auctionRoomInfo.plusRange ? true : false;
	}

	/**
	 * Ignored until bid info exists, and discarded along with the bean by clearBidPriceInfo.
	 */
	public void updateMyBidPrice(int bidPrice) {
		if (bidPriceInfo != null) {
			bidPriceInfo.myBidPrice = bidPrice;
		}
	}

	public boolean isUserBidATopPrice() {
		if (bidPriceInfo == null) {
			return false;
		}

		// A recorded bid of 0 means the user has not bid, so the user cannot be the top bidder.
		if (bidPriceInfo.myBidPrice == 0) {
			return false;
		}

		return bidPriceInfo.myBidPrice >= bidPriceInfo.currentPrice;
	}

	public void putRealtimeAuctionVehicleNewDetail(JSONObject result) {
		auctionVehicleNewDetail = RealtimeAuctionVehicleNewBean.fromJSON(result);
	}

	public RealtimeAuctionVehicleNewBean getRealtimeAuctionVehicleNewDetail() {
		return auctionVehicleNewDetail;
	}

	public int getTatal() {
		return tatal;
	}
}
