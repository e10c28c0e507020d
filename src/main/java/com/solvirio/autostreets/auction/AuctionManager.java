/*
 * Holds the auction list and the current filter Condition in one singleton that every caller
 * shares. The constructor restores both from DataManager. Server JSON then replaces or merges the
 * list, patches statuses or swaps the condition, and of these only refreshAuctionList writes the
 * list back. getAuctionList hands out the live mutable list.
 */
package com.solvirio.autostreets.auction;

import com.solvirio.autostreets.auction.online.OnlineAuction;
import com.solvirio.autostreets.database.DataManager;
import com.solvirio.autostreets.util.JSONUtil;
import com.solvirio.autostreets.util.Util;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 拍卖管理
 */
public class AuctionManager {
	public static final String KEY_AUCTION_LIST = "KEY_AUCTION_LIST";
	
	public static final String KEY_AUCTION_CONDITION = "KEY_AUCTION_CONDITION";
	public static final String AUCTION_PATH = Util.getAppPath()+"icon/";
	
	private static AuctionManager instance = new AuctionManager();

	List<BaseAuction> auctionList = new ArrayList<BaseAuction>();
	Condition condition;
	
	private AuctionManager() {
		loadData();
	}

	/**
	 * With no stored list, the list stays empty and condition stays null; a failing cast is
	 * printed, and whatever was assigned before it is kept.
	 */
	@SuppressWarnings("unchecked")
	private void loadData(){
		Object obj = DataManager.getInstance().get(KEY_AUCTION_LIST);
		Object obj2 = DataManager.getInstance().get(KEY_AUCTION_CONDITION);
		if(obj != null){
			try {
				auctionList = (ArrayList<BaseAuction>) obj;
				condition = (Condition) obj2;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
	}
	
	public static AuctionManager getInstance() {
		return instance;
	}
	
	public List<BaseAuction> getAuctionList(){
		return auctionList;
	}
	
	/**
	 * get auctions that bidden
	 */
	public List<BaseAuction> getBiddenAuctionList(){
		List<BaseAuction> list = new ArrayList<BaseAuction>();
		for(BaseAuction auction:auctionList){
			if(auction instanceof OnlineAuction){
				if(((OnlineAuction) auction).isDone()){
					list.add(auction);
				}
			}else{
				list.add(auction);
			}
		}
		return list;
	}

	/**
	 * Removes only the first entry whose sID matches; a null id or an empty list does nothing, and
	 * nothing is persisted here.
	 */
	public void deleteAuction(String auctionId) {
		if(auctionList != null && auctionList.size() != 0){
			if(auctionId != null){
				for (int i=0; i<auctionList.size(); i++) {
					if(auctionId.equals(auctionList.get(i).sID)){
						auctionList.remove(i);
						return;
					}
				}
			}
		}
	}
	
	/**
	 * Expects data as an array of objects with sid and status. Items missing either, or with
	 * status -1, are skipped, and each item updates the first auction with an equal id. Changes
	 * stay in memory only.
	 */
	public void updateStatus(JSONObject json){
		try {
			JSONArray arr = json.optJSONArray("data");
			if(arr == null || arr.length()==0 || auctionList == null ||auctionList.size()==0){
				return;
			}
			for (int i = 0; i < arr.length(); i++) {
				JSONObject item = arr.optJSONObject(i);
				if (item == null) {
					continue;
				}
				
				String sid = JSONUtil.getString(item, "sid", null);
				int status = item.optInt("status", -1);
				if(sid == null || status == -1){
					continue;
				}
				
				for(int j=0;j<auctionList.size();j++){
					BaseAuction auction = auctionList.get(j);
					String id = auction.getID();
					if(id!=null && id.equals(sid)){
						auction.status = status;
						break;
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Items without a type default to 2, TYPE_BID. When isAdd is false, the parsed list replaces
	 * the current one; otherwise each parsed item overwrites the local entry with the same sID or
	 * is appended. A missing data array throws and is printed, leaving the list unchanged.
	 */
	public void refreshAuctionList(JSONObject json, boolean isAdd){
		try {
			JSONArray arr = json.getJSONArray("data");			
			List<BaseAuction> tmpList = new ArrayList<BaseAuction>();
			for (int i = 0; i < arr.length(); i++) {
				JSONObject item = arr.optJSONObject(i);
				if(item == null){
					continue;
				}
				BaseAuction auction = AuctionFactory.createAuction(item.optInt("type", 2), item);
				
				if (auction != null) {
					tmpList.add(auction);
				}				
			}
			
			if (!isAdd) {
				auctionList = tmpList;
			} else {
				// Only entries present before the merge are compared, so two parsed items sharing
				// a new sID are both appended, and items with a null sID are always appended.
				int localSize = auctionList.size();
				for (int i = 0; i < tmpList.size(); i++) {
					BaseAuction item = tmpList.get(i);
					boolean bExist = false;
					for (int j = 0; j < localSize; j++) {
						if (item.sID != null && item.sID.equals(auctionList.get(j).sID)) {
							bExist = true;
							auctionList.set(j, item);
							break;
						}
					}
					if (!bExist) {
						auctionList.add(item);
					}
				}
			}
			
			DataManager.getInstance().put(KEY_AUCTION_LIST, auctionList);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Replaces the condition in memory only when data is an object; otherwise the old one stays.
	 */
	public void updateCondition(JSONObject json) {
		JSONObject data = json.optJSONObject("data");
		if(data != null){
			condition = Condition.createCondition(data);
		}
	}
	
	public Condition getCondition(){
		return condition;
	}
	
	/**
	 * Clears the shared list in place, so references handed out earlier also see it empty; the
	 * condition field is left as it was.
	 */
	public void clearData(){
		if(auctionList != null){
			auctionList.clear();
		}
		
		DataManager.getInstance().delete(KEY_AUCTION_LIST);
		DataManager.getInstance().delete(KEY_AUCTION_CONDITION);
	}
}
