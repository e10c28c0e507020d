/*
 * Builds the same sectioned, letter-indexed SerItem rows as the brand provider, but from
 * getNoHaggleCity and with UsedCityAdapter row types. The list starts with a single "全部城市" row,
 * then a header row per new first-pinyin letter and a row for each city. refreshData must run
 * before getList or getLetters are read; both return the internal lists, which are rebuilt in
 * place.
 */
package com.solvirio.autostreets.recommend.provider;

import android.content.Context;

import com.solvirio.autostreets.evaluate.util.SerItem;
import com.solvirio.autostreets.recommend.adapter.UsedCityAdapter;
import com.solvirio.autostreets.recommend.bean.UsedCarParamBean;

import java.util.ArrayList;
import java.util.List;

public class UsedCityProvider {

    private Context mContext;
    private List<SerItem> mList = new ArrayList<>();
    private List<String> letters = new ArrayList<>();
    /**
     * Letter of the previous city; cleared on refresh so the first city always gets a header.
     */
    String letterTemp = "";

    public UsedCityProvider(Context context) {
        this.mContext = context;
    }

    public List<SerItem> getList() {
        return mList;
    }

    public List<String> getLetters() {
        return letters;
    }

    /**
     * Each new letter adds a header and its first city, both holding the header's list index, and
     * advances position by 2. Cities under the same letter hold headPos and advance by 1. For
     * cities P1, P2 after the all-cities row, rows 1–3 all carry position 1 and section 2. Input
     * is expected grouped by letter.
     */
    public void refreshData(UsedCarParamBean bean) {
        mList.clear();
        letters.clear();
        letterTemp = "";
        // list position of the current letter's header
        int headPos = 0;
        int section = 1;
        mList.add(new SerItem(1, 1, 0, true, UsedCityAdapter.TYPE_NORMAL, "全部城市", "", 0, 0));
        int position = 1;
        for (UsedCarParamBean.NoHaggleBrandBean bean1 : bean.getNoHaggleCity()) {
            String letter = bean1.getFirstPinyin();
            if (!letter.equals(letterTemp)) {
                letterTemp = letter;
                letters.add(letterTemp);
                section++;
                mList.add(new SerItem(section, 0, position, true, UsedCityAdapter.TYPE_HEAD, letterTemp, "", 0, 0));
                mList.add(new SerItem(section, 0, position, false, UsedCityAdapter.TYPE_NORMAL, bean1.getName(), bean1.getLogoUrl(), 0, 0));
                headPos = position;
                position += 2;
            } else {
                mList.add(new SerItem(section, 0, headPos, false, UsedCityAdapter.TYPE_NORMAL, bean1.getName(), bean1.getLogoUrl(), 0, 0));
                position++;
            }
        }
    }

    /**
     * Clears rows only; letters stays as built until refreshData runs again.
     */
    public void clearData() {
        mList.clear();
    }
}
