/*
 * Keeps one process-wide list of auctions and updates it from server JSON. A page of cars either
 * replaces the list or is merged into it by sID, status updates change entries in place, and
 * single entries can be removed or the whole list cleared. Parsing errors are printed and leave
 * whatever changes were already made.
 */
package com.solvirio.autostreets.auction.allnetwork;

import com.solvirio.autostreets.auction.AuctionFactory;
import com.solvirio.autostreets.auction.BaseAuction;
import com.solvirio.autostreets.auction.Condition;
import com.solvirio.autostreets.util.JSONUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class AllNetWorkAuctionManager {
    private static AllNetWorkAuctionManager instance = new AllNetWorkAuctionManager();

    Condition condition;
    /**
     * getAuctionList returns this live list. clear, delete and merge change it in place, but a
     * refresh without hasMore swaps in a new list that earlier holders of the old one do not see.
     */
    List<BaseAuction> auctionList;

    public static AllNetWorkAuctionManager getInstance() {
        return instance;
    }

    public List<BaseAuction> getAuctionList() {
        return auctionList;
    }

    private AllNetWorkAuctionManager() {
        this.auctionList = new ArrayList<>();
    }

    public void deleteAuction(String sid) {
        if (auctionList == null || auctionList.size() == 0 || sid == null) {
            return;
        }

        // Removes only the first entry with a matching sID. The loop stops right after the
        // removal, so the size read before the loop never runs past the shrunken list.
        int size = auctionList.size();
        for (int i = 0; i < size; i++) {
            if (sid.equals(auctionList.get(i).sID)) {
                auctionList.remove(i);
                break;
            }
        }
    }

    public void updateStatus(JSONObject data) {
        try {
            JSONArray statuses = data.optJSONArray("data");
            if (statuses == null || statuses.length() == 0) {
                return;
            }

            if (auctionList == null || auctionList.size() == 0) {
                return;
            }

            // Each entry needs a sid and a status; a missing status reads as -1 and is skipped.
            // Only the first auction whose getID matches receives the new status.
            for (int i = 0; i < statuses.length(); i++) {
                JSONObject tempJSONObj = statuses.optJSONObject(i);
                if (tempJSONObj != null) {

                    String auctionSID = JSONUtil.getString(tempJSONObj,"sid",null);
                    int status = tempJSONObj.optInt("status", -1);

                    if (auctionSID != null && status != -1) {
                        for (int j=0; j<auctionList.size(); j++){
                            BaseAuction auction = auctionList.get(j);
                            if(auction.getID() != null && auction.getID().equals(auctionSID)){
                                auction.status = status;
                                break;
                            }
                        }
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void refreshAuctionList(JSONObject data, boolean hasMore) {
        try{
            // getJSONArray throws when "data" is absent, and the catch absorbs this before the
            // list is touched. Entries without a type default to 2, and entries that
            // AuctionFactory.createAuction2 returns null for are dropped.
            JSONArray cars = data.getJSONArray("data");
            List<BaseAuction> newAuctions = new ArrayList<>();
            for (int i = 0; i < cars.length(); i++) {
                BaseAuction auction = null;
                JSONObject tempJSONObj = cars.optJSONObject(i);
                if (tempJSONObj != null) {
                    int type = tempJSONObj.optInt("type", 2);
                    auction = AuctionFactory.createAuction2(type, tempJSONObj);
                }
                if (auction != null) {
                    newAuctions.add(auction);
                }
            }

            // Without hasMore the page replaces the list. With it, each new auction overwrites the
            // entry with the same sID or is appended; auctions with a null sID are always
            // appended. The inner loop checks only the first size entries, so two auctions sharing
            // an sID in one page are both appended.
            if (!hasMore) {
                this.auctionList = newAuctions;
            } else {
                int size = auctionList.size();
                for (int i = 0; i < newAuctions.size(); i++) {
                    boolean isExist = false;
                    for (int j = 0; j < size; j++) {
                        BaseAuction newAuction = newAuctions.get(i);

                        if (newAuction.sID != null && newAuction.sID.equals(auctionList.get(j).sID)) {
                            auctionList.set(j, newAuction);
                            isExist = true;
                            break;
                        }
                    }
                    if (!isExist) {
                        auctionList.add(newAuctions.get(i));
                    }
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public Condition getCondition() {
        return this.condition;
    }

    public void clearData() {
        if (auctionList != null) {
            auctionList.clear();
        }
    }
}
