/*
 * Keeps the home, auction and splash advert data in memory and mirrors each to DataManager under a
 * fixed key. The singleton loads all three from storage when it is created. The parse methods turn
 * a server JSON reply into Ads objects, replace the cached list and persist it, and the getters
 * read storage again whenever their field is null. parseSplashList records the splash image URL
 * and tells the caller whether it changed.
 */
package com.solvirio.autostreets.ads;

import com.solvirio.autostreets.database.DataManager;
import com.solvirio.autostreets.network.Proxyer;
import com.solvirio.autostreets.util.JSONUtil;
import com.solvirio.libs.utils.DataUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AdsManager {
    /**
     * Built when the class loads, so the storage reads in loadData happen on first access to
     * AdsManager.
     */
    private static AdsManager instance = new AdsManager();

    public static AdsManager getInstance() {
        return instance;
    }

    private List<Ads> mAdsList = null;
    private List<Ads> mAuctionAdsList = null;
    private String mAdsUrl = null;

    public static final String KEY_HOME_ADS_LIST = "KEY_HOME_ADS_LIST";
    public static final String KEY_AUCTION_ADS_LIST = "KEY_AUCTION_ADS_LIST";
    public static final String KEY_SPLASH_ADS_LIST = "KEY_SPLASH_ADS_LIST";

    private AdsManager() {
        loadData();
    }

    /**
     * Missing lists fall back to empty ones, but the splash URL may stay null. Any exception is
     * printed and leaves the fields as far as they had been set.
     */
    private void loadData() {
        try {
            mAdsList = (List<Ads>) DataManager.getInstance().get(KEY_HOME_ADS_LIST);
            mAuctionAdsList = (List<Ads>) DataManager.getInstance().get(KEY_AUCTION_ADS_LIST);
            mAdsUrl = (String) DataManager.getInstance().get(KEY_SPLASH_ADS_LIST);
            if (mAdsList == null) {
                mAdsList = new ArrayList<Ads>();
            }
            if (mAuctionAdsList == null) {
                mAuctionAdsList = new ArrayList<Ads>();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only the two list keys are deleted; the splash URL stays cached and stored. Nulling the
     * fields makes the next getter read storage again.
     */
    public void clearUserData() {
        DataManager.getInstance().delete(KEY_HOME_ADS_LIST);
        DataManager.getInstance().delete(KEY_AUCTION_ADS_LIST);
        mAdsList = null;
        mAuctionAdsList = null;
    }

    public List<Ads> getAdsList() {
        if (mAdsList == null) {
            mAdsList = (List<Ads>) DataManager.getInstance().get(KEY_HOME_ADS_LIST);
        }
        return mAdsList;
    }

    public List<Ads> getAuctionAdsList() {
        if (mAuctionAdsList == null) {
            mAuctionAdsList = (List<Ads>) DataManager.getInstance().get(KEY_AUCTION_ADS_LIST);
        }
        return mAuctionAdsList;
    }

    public String getSplashAds() {
        if (mAdsUrl == null) {
            mAdsUrl = (String) DataManager.getInstance().get(KEY_SPLASH_ADS_LIST);
        }

        return mAdsUrl;
    }

    /**
     * Returns true unless the full URL equals the cached one. An empty photo also returns true and
     * changes nothing. For example, repeating the same photo path returns false, while a new path
     * is stored and returns true.
     */
    public boolean parseSplashList(String photo) {
        boolean needDownLoad = true;
        try {
            if (!DataUtil.isEmpty(photo)) {
                // The relative photo path is prefixed with the image server's base URL before it
                // is compared and stored.
                String splashPhoto = Proxyer.serverImageURL + photo;
                if (mAdsUrl != null && mAdsUrl.equals(splashPhoto)) {
                    needDownLoad = false;
                }
                mAdsUrl = splashPhoto;
                DataManager.getInstance().put(KEY_SPLASH_ADS_LIST, mAdsUrl);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return needDownLoad;
    }

    /**
     * Expects the ads in a top-level "data" array. On a JSON error, the entries read before it are
     * kept, and the list, empty or partial, still replaces the cache and is persisted.
     */
    public List<Ads> parseAdsList(JSONObject jsonObject) {
        List<Ads> adses = new ArrayList<Ads>();
        JSONArray jsonArray;
        JSONObject jsonObj;

        try {
            jsonArray = jsonObject.getJSONArray("data");
            if (jsonArray != null) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    jsonObj = jsonArray.getJSONObject(i);
                    Ads ads = new Ads();
                    ads.mClickUrl = JSONUtil.getString(jsonObj, "clickUrl", null);
                    ads.mName = JSONUtil.getString(jsonObj, "name", "");
                    ads.mPhotoUrl = Proxyer.serverImageURL + JSONUtil.getString(jsonObj, "photoUrl", null);
                    adses.add(ads);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        mAdsList = adses;
        DataManager.getInstance().put(KEY_HOME_ADS_LIST, mAdsList);
        return mAdsList;
    }


    /**
     * Works like parseAdsList, but reads data.adDetailVo and uses "Auction" when an entry has no
     * name.
     */
    public List<Ads> parseAuctionAdsList(JSONObject jsonObject) {
        List<Ads> adses = new ArrayList<Ads>();
        JSONArray jsonArray;
        JSONObject jsonObj;

        try {
            JSONObject obj = jsonObject.getJSONObject("data");
            jsonArray = obj.getJSONArray("adDetailVo");
            if (jsonArray != null) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    jsonObj = jsonArray.getJSONObject(i);
                    Ads ads = new Ads();
                    ads.mClickUrl = JSONUtil.getString(jsonObj, "clickUrl", null);
                    ads.mName = JSONUtil.getString(jsonObj, "name", "Auction");
                    ads.mPhotoUrl = Proxyer.serverImageURL + JSONUtil.getString(jsonObj, "photoUrl", null);
                    adses.add(ads);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        mAuctionAdsList = adses;
        DataManager.getInstance().put(KEY_AUCTION_ADS_LIST, mAuctionAdsList);
        return mAuctionAdsList;
    }
}
