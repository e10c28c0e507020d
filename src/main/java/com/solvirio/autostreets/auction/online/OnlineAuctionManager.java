/*
 * Keeps one process-wide list of auctions built from server JSON. refreshAuctionList replaces or
 * merges the list, updateStatus patches statuses in place, and deleteAuction and clearData remove
 * entries. getAuctionList hands callers the live list, so changes made in place are visible to
 * them, while a non-append refresh swaps in a new list object.
 */
package com.solvirio.autostreets.auction.online;

import com.solvirio.autostreets.auction.AuctionFactory;
import com.solvirio.autostreets.auction.BaseAuction;
import com.solvirio.autostreets.auction.Condition;
import com.solvirio.autostreets.util.JSONUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class OnlineAuctionManager {
    Condition condition;
    List<BaseAuction> auctionList = new ArrayList<BaseAuction>();

    private static OnlineAuctionManager instance = new OnlineAuctionManager();

    private OnlineAuctionManager() {

    }

    public static OnlineAuctionManager getInstance() {
        return instance;
    }


    public List<BaseAuction> getAuctionList() {
        return auctionList;
    }

    /**
     * Removes only the first entry whose sID matches. Breaking right after the remove keeps the
     * loop from reading past the shortened list.
     */
    public void deleteAuction(String id) {
        if (auctionList == null || auctionList.size() == 0 || id == null) {
            return;
        }
        int size = auctionList.size();
        for (int i = 0; i < size; i++) {
            if (id.equals(auctionList.get(i).sID)) {
                auctionList.remove(i);
                break;
            }
        }
    }

    /**
     * Each data entry needs both a sid and a status other than -1, or it is skipped. The first
     * list entry whose getID equals the sid gets the new status. Any exception is printed, and
     * statuses set before it stay in place.
     */
    public void updateStatus(JSONObject jsons) {
        try {
            JSONArray json = jsons.optJSONArray("data");
            if (json == null || json.length() == 0) {
                return;
            }
            if (auctionList == null || auctionList.size() == 0) {
                return;
            }
            for (int i = 0; i < json.length(); i++) {
                JSONObject jsonObject = json.optJSONObject(i);
                if (jsonObject == null) {
                    continue;
                }
                String auctionId = JSONUtil.getString(jsonObject, "sid", null);
                int status = jsonObject.optInt("status", -1);
                if (auctionId == null || status == -1) {
                    continue;
                }
                for (int k = 0; k < auctionList.size(); k++) {
                    BaseAuction auction = auctionList.get(k);
                    if (auction.getID() != null && auction.getID().equals(auctionId)) {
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
     * 如果是追加模式，则判断是否已在列表中
     *
     * @param jsons
     * @param isApend
     */
    public void refreshAuctionList(JSONObject jsons, boolean isApend) {
        // A missing "data" array throws here and is caught below, leaving the list unchanged.
        try {
            JSONArray json = jsons.getJSONArray("data");
            List<BaseAuction> vehicleList = new ArrayList<>();
            for (int i = 0; i < json.length(); i++) {
                JSONObject jsonObject = json.optJSONObject(i);
                if (jsonObject == null) {
                    continue;
                }
                // Entries without a type are built as type 2, and entries for which the factory
                // returns null are dropped.
                int type = jsonObject.optInt("type", 2);
                BaseAuction auction = AuctionFactory.createAuction(type, jsonObject);
                if (auction != null) {
                    vehicleList.add(auction);
                }

            }
            if (!isApend) {
                auctionList = vehicleList;
            } else {
                // size is fixed before appending, so new items are matched only against the
                // earlier entries, and two batch items with the same sID are both added. An item
                // with a null sID is always added. For example, the list [a, b] with the batch
                // [b', c] becomes [a, b', c].
                int size = auctionList.size();
                for (int i = 0; i < vehicleList.size(); i++) {
                    boolean flag = false;
                    BaseAuction v = vehicleList.get(i);
                    for (int k = 0; k < size; k++) {//判断vehicleList是否已经在列表中
                        if (v.sID != null && v.sID.equals(auctionList.get(k).sID)) {
                            auctionList.set(k, v);
                            flag = true;
                            break;
                        }
                    }
                    if (!flag) {
                        auctionList.add(v);
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public Condition getCondition() {
        return condition;
    }

    public void clearData() {
        if (auctionList != null) {
            auctionList.clear();
        }

    }

}
