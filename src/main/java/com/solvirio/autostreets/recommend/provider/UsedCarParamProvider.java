/*
 * Flattens the brand list of a UsedCarParamBean into SerItem rows for a sectioned picker. It
 * starts with a single "全部品牌" row, then writes a header row each time the first-pinyin letter
 * changes, followed by that letter's brands. letters gathers each new letter in order for an index
 * bar. Call refreshData before getList or getLetters; both return the live internal lists, which
 * the next refresh clears.
 */
package com.solvirio.autostreets.recommend.provider;

import android.content.Context;

import com.solvirio.autostreets.evaluate.util.SerItem;
import com.solvirio.autostreets.recommend.adapter.UsedSelectBrandAdapter;
import com.solvirio.autostreets.recommend.bean.UsedCarParamBean;

import java.util.ArrayList;
import java.util.List;

public class UsedCarParamProvider {

    private Context mContext;
    private List<SerItem> mList = new ArrayList<>();
    private List<String> letters = new ArrayList<>();
    /**
     * Last letter seen; reset to "" on each refresh so the first brand always opens a header.
     */
    String letterTemp = "";

    public UsedCarParamProvider(Context context) {
        this.mContext = context;
    }

    public List<SerItem> getList() {
        return mList;
    }

    public List<String> getLetters() {
        return letters;
    }

    /**
     * position tracks the list index of the next row. A header and its first brand both store the
     * header's index, and later brands reuse headPos. Example with brands A1, A2, B1: row 0 is
     * all-brands (section 1), rows 1–3 are head A, A1 and A2, all with position 1 (section 2), and
     * rows 4–5 are head B and B1 with position 4 (section 3). Brands must arrive grouped by
     * letter, or a repeated letter opens a second header.
     */
    public void refreshData(UsedCarParamBean bean) {
        mList.clear();
        letters.clear();
        letterTemp = "";
        // list position of the current letter's header
        int headPos = 0;
        int section = 1;
        mList.add(new SerItem(1, 1, 0, true, UsedSelectBrandAdapter.TYPE_NORMAL, "全部品牌", "", 0, 0));
        int position = 1;
        for (UsedCarParamBean.NoHaggleBrandBean bean1 : bean.getNoHaggleBrand()) {
            String letter = bean1.getFirstPinyin();
            if (!letter.equals(letterTemp)) {
                letterTemp = letter;
                letters.add(letterTemp);
                section++;
                mList.add(new SerItem(section, 0, position, true, UsedSelectBrandAdapter.TYPE_HEAD, letterTemp, "", 0, 0));
                mList.add(new SerItem(section, 0, position, false, UsedSelectBrandAdapter.TYPE_NORMAL, bean1.getName(), bean1.getLogoUrl(), 0, 0));
                headPos = position;
                position += 2;
            } else {
                mList.add(new SerItem(section, 0, headPos, false, UsedSelectBrandAdapter.TYPE_NORMAL, bean1.getName(), bean1.getLogoUrl(), 0, 0));
                position++;
            }
        }
    }

    /**
     * Empties only the rows; letters keep their values until the next refreshData.
     */
    public void clearData() {
        mList.clear();
    }
}
