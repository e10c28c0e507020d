/*
 * Fills the brand picker and wires the two range sliders of the auction filter menu. refreshList
 * flattens brand groups into one list of header and brand rows. It hands that list to the adapter
 * and to the letter index bar, then returns the same reused list. autoAge and mileage attach drag
 * listeners that turn the chosen start and end tick indices into label text, in years or in
 * ten-thousand kilometres.
 */
package com.solvirio.autostreets.auction;

import android.view.View;
import android.widget.TextView;

import com.bigkoo.quicksidebar.QuickSideBarView;
import com.solvirio.autostreets.auction.bean.ScreeningBean;
import com.solvirio.autostreets.evaluate.adapter.SerAdapter;
import com.solvirio.autostreets.evaluate.util.SerItem;
import com.solvirio.autostreets.subscribe.util.ATDragView;
import com.solvirio.autostreets.util.Util;
import com.solvirio.autostreets.widget.DropDownMenu;

import java.util.ArrayList;
import java.util.List;

public class DropDownMethod {
    private final DropDownMenu mDropDownMenu;
    private ArrayList<SerItem> mList = new ArrayList<>();
    private List<String> letters = new ArrayList<>();

    public DropDownMethod(DropDownMenu dropDownMenu) {
        mDropDownMenu = dropDownMenu;
    }

    //刷新选品牌的数据
    public ArrayList<SerItem> refreshList(SerAdapter myAdapter, QuickSideBarView quickSideBarView, List<ScreeningBean.BrandListBean> datas) {
        //组头的ID ,组内类型 ,标记那一组 ,是否是组头  类型 显示文字  图片 宽
        mList.clear();
        // Both lists are reused across calls, so a list returned earlier is the same object and
        // changes with each refresh.
        letters.clear();
        // A fifth of the screen width, passed to every row.
        int mDelayMillis = Util.getScreenWidth() / 5;
        //遍历给mList赋值
        String tag = "";
        int tempPosition = 0;
        int size = 1;
        int position = 0;
        for (ScreeningBean.BrandListBean item : datas) {
            String firstWord = item.getFirstWord();
            // Only consecutive items are merged. A first word equal to the previous one adds its
            // brands under the existing header, while the same letter after a different one starts
            // a new header and adds a duplicate letter to the side bar.
            if (!tag.equals(firstWord)) {
                letters.add(firstWord);
                size++;
                // Rows store the position of their group's header. For example, groups A (2
                // brands), A (1), B (1) give header A at 0 and brands at 1 to 3 pointing to 0,
                // then header B at 4 and its brand at 5 pointing to 4. The group ids are 2 and 3,
                // since size starts at 1.
                tempPosition = position;
                mList.add(new SerItem(size, 0, position, true, SerAdapter.TYPE_HEAD, firstWord, "", mDelayMillis, 0));
                position++;
                for (ScreeningBean.BrandListBean.BrandsBean item3 : item.getBrands()) {
                    // The logo path is appended to a fixed image host.
                    mList.add(new SerItem(size, 0, tempPosition, false, SerAdapter.TYPE_NORMAL, item3.getName(), "http://img.cdn.example/" + item3.getLogo(), mDelayMillis, item3.getId()));
                    position++;
                }
                tag = firstWord;
            } else {
                for (ScreeningBean.BrandListBean.BrandsBean item3 : item.getBrands()) {
                    mList.add(new SerItem(size, 0, tempPosition, false, SerAdapter.TYPE_NORMAL, item3.getName(), "http://img.cdn.example/" + item3.getLogo(), mDelayMillis, item3.getId()));
                    position++;
                }
            }
        }
        myAdapter.setList(mList);
        myAdapter.notifyDataSetChanged();
        quickSideBarView.setLetters(letters);
        quickSideBarView.setVisibility(View.VISIBLE);
        quickSideBarView.bringToFront();
        return mList;
    }


    //年龄
    public void autoAge(ATDragView autoAgeRange, final TextView yearSelect, List<String> mYearSelect) {
        autoAgeRange.setData(mYearSelect, new ATDragView.OnDragFinishedListener() {
            @Override
            public void dragFinished(int start, int end) {
                //这个是范围
                if (start == 0) {
                    switch (end) {
                        case 0:
                            yearSelect.setText(start + "年");
                            break;
                        case 11:
                        case 12:
                            yearSelect.setText("不限");
                            break;
                        default:
                            yearSelect.setText(end + "年以下");
                            break;
                    }
                } else {
                    if (start == end) {
                        yearSelect.setText(start + "年");
                    } else {
                        switch (end) {
                            case 11:
                            case 12:
                                yearSelect.setText(start + "年以上");
                                break;
                            default:
                                yearSelect.setText(start + "到" + end + "年");
                                break;
                        }
                    }
                }
            }
        });
    }

    //公里滑动
    public void mileage(ATDragView mileageRange, final TextView distanceSelect, List<String> mDistanceSelect) {
        mileageRange.setData(mDistanceSelect, new ATDragView.OnDragFinishedListener() {
            @Override
            public void dragFinished(int start, int end) {
                //这个是范围
                if (start == 0) {
                    switch (end) {
                        case 0:
                            distanceSelect.setText(start + "万公里");
                            break;
                        case 11:
                        case 12:
                            distanceSelect.setText("不限");
                            break;
                        default:
                            distanceSelect.setText(end + "万公里以下");
                            break;
                    }
                } else {
                    if (start == end) {
                        distanceSelect.setText(start + "万公里");
                    } else {
                        switch (end) {
                            case 11:
                            case 12:
                                distanceSelect.setText(start + "万公里以上");
                                break;
                            default:
                                distanceSelect.setText(start + "到" + end + "万公里");
                                break;
                        }
                    }
                }
            }
        });
    }

}
