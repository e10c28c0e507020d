/*
 * Builds the row list and the letter list for an indexed city picker, from either plain city
 * groups or auction-center city groups. Callers set the source lists and then call initData.
 * initData clears both outputs and fills them from the plain groups if any exist, or otherwise
 * from the auction groups. Each group adds an optional head row and one item row per city, and
 * every row is tagged with its section number and the row where its section starts.
 */
package com.solvirio.autostreets.subscribe.util;

import android.content.Context;

import com.solvirio.autostreets.evaluate.adapter.CitySelectAdapter;
import com.solvirio.autostreets.evaluate.util.CityItem;
import com.solvirio.autostreets.home.beans.AuctionCenterCityBean;
import com.solvirio.autostreets.subscribe.bean.SubCityBean;

import java.util.ArrayList;
import java.util.List;

public class SubCityProvider {
    private List<CityItem> mList = new ArrayList<>();
    private List<SubCityBean> mCities = new ArrayList<>();
    private List<AuctionCenterCityBean> mAuctionCities = new ArrayList<>();
    private List<String> mHorCity;
    private List<Integer> mCityIdlList;
    private Context mContext;
    private List<String> letters = new ArrayList<>();
    private boolean isVisibaleHead = true;

    public SubCityProvider(Context context) {
        this.mContext = context;
    }

    /**
     * Calls initData at once, but both source lists are still empty then, so nothing is built
     * until a later initData call.
     */
    public SubCityProvider(Context context, boolean isVisibaleHead) {
        this.mContext = context;
        this.isVisibaleHead = isVisibaleHead;
        initData();
    }

    public List<CityItem> getList() {
        return mList;
    }

    /**
     * An empty list is ignored, so the earlier cities are kept, and initData still prefers them
     * over auction groups.
     */
    public void setCityList(List<SubCityBean> list) {
        if (list.size() > 0) {
            this.mCities = list;
        }
    }

    public void setAuctionList(List<AuctionCenterCityBean> list) {
        this.mAuctionCities = list;
    }

    public void setHorCity(List<String> horCity, List<Integer> cityIdList) {
        this.mHorCity = horCity;
        this.mCityIdlList = cityIdList;
    }

    public List<String> getLetters() {
        return letters;
    }

    public void initData() {
        mList.clear();
        letters.clear();
        if (mCities.size() > 0) {
            setList(0, 0, 0);
        } else if (mAuctionCities.size() > 0) {
            setAuctionList(0, 0, 0);
        }
    }

    /**
     * i counts sections, j counts the rows added so far, and k holds the row where the current
     * section starts. For example, a first group of three cities with a head row fills rows 0 to
     * 3, so the next section gets k = 4.
     */
    private void setList(int section, int row, int sectionStart) {
        int i = section;
        int j = row;
        int k = sectionStart;
        for (SubCityBean subCityBean : mCities) {
            int cityBeanSize = subCityBean.getCitys().size();
            // A group whose only city has the name in this literal gets no head row, but its city
            // row and its letter are still added.
            if (cityBeanSize == 1 && subCityBean.getCitys().get(0).getName().equals("不限")) {

            } else {
                CityItem brand = new CityItem(i,
                        CitySelectAdapter.TYPE_HEAD, true, k, subCityBean.getFirstWord(), 900, 0, 0,0);
                mList.add(brand);
                j++;
            }
            for (SubCityBean.CitysBean subCity : subCityBean.getCitys()) {
                CityItem item1 = new CityItem(i,
                        CitySelectAdapter.TYPE_ITEM, false, k, subCity.getName(), 900, 0,subCity.getId(), 0);
                mList.add(item1);
                j++;
            }
            letters.add(subCityBean.getFirstWord());
            i++;
            k = j;
        }
    }

    /**
     * Uses the same layout as setList, including the skipped head row, for auction-center groups.
     * Where setList passes the city id, this passes 0.
     */
    private void setAuctionList(int section,int row,int sectionStart){
        int i = section;
        int j = row;
        int k = sectionStart;
        for (AuctionCenterCityBean subCityBean : mAuctionCities) {
            int cityBeanSize = subCityBean.getCitys().size();
            if (cityBeanSize == 1 && subCityBean.getCitys().get(0).getName().equals("不限")) {

            } else {
                CityItem brand = new CityItem(i,
                        CitySelectAdapter.TYPE_HEAD, true, k, subCityBean.getFirstWord(), 900, 0, 0,0);
                mList.add(brand);
                j++;
            }
            for (AuctionCenterCityBean.CitysBean subCity : subCityBean.getCitys()) {
                CityItem item1 = new CityItem(i,
                        CitySelectAdapter.TYPE_ITEM, false, k, subCity.getName(), 900, 0,0, 0);
                mList.add(item1);
                j++;
            }
            letters.add(subCityBean.getFirstWord());
            i++;
            k = j;
        }
    }
}
