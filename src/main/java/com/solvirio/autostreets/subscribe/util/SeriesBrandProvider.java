/*
 * Flattens sub-brand groups into one list of rows for a brand adapter. Each group adds a head row
 * named by its sub-brand, then one item row per series. getList returns the same list object that
 * every refresh clears and refills.
 */
package com.solvirio.autostreets.subscribe.util;

import android.content.Context;

import com.solvirio.autostreets.evaluate.adapter.BrandAdapter;
import com.solvirio.autostreets.subscribe.bean.SubSeriesBean;

import java.util.ArrayList;
import java.util.List;

public class SeriesBrandProvider {
    private List<SeriesBrandItem> mList = new ArrayList<>();
    private Context mContext;

    public SeriesBrandProvider(Context context) {
        this.mContext = context;
    }

    public List<SeriesBrandItem> getList() {
        return mList;
    }

    /**
     * Clears the list, then rebuilds it. Every row gets 0 for headerIndex and sectionFirstPosition
     * and false for isGrid. The numeric sub-brand id becomes a string by concatenation with an
     * empty string.
     */
    public void refreshData(List<SubSeriesBean> bean, boolean locationOnly) {
        mList.clear();
        for (SubSeriesBean subSeriesBean : bean) {
            SeriesBrandItem brand = new SeriesBrandItem(0,
                    BrandAdapter.TYPE_HEAD, false, 0, subSeriesBean.getSubBrandName(),subSeriesBean.getSubBrandId()+"");
            mList.add(brand);
            for (SubSeriesBean.SeriesBean item : subSeriesBean.getSeries()) {
                SeriesBrandItem item1 = new SeriesBrandItem(0, BrandAdapter.TYPE_ITEM, false, 0, item.getName(), item.getId());
                mList.add(item1);
            }

        }
    }

    public void clearData() {
        mList.clear();
    }


}
