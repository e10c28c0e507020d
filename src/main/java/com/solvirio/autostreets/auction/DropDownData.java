/*
 * Supplies fixed label sets for the auction filter menu: three tab titles, two state labels chosen
 * by auction type, five star labels, and the tick labels for a range slider.
 */
package com.solvirio.autostreets.auction;

import java.util.ArrayList;
import java.util.List;

public class DropDownData {
    private String auctionType;
    private List<String> ages = new ArrayList<>();//年龄
    private List<String> sexs = new ArrayList<>();

    public DropDownData() {
    }

    //初始化DropDownMenu的值
    public String[] mTitle() {
        String brandTV = "全部城市";
        String typeTV = "全部品牌";
        String more = "更多筛选";

        return new String[]{brandTV, typeTV, more};
    }

    public ArrayList<String> mStateLabels() {
        ArrayList<String> constellations = new ArrayList<>();
        // Only "SpecialAuction" gets the not-bid/bid pair; any other type, null included, gets
        // pending and in-progress.
        if ("SpecialAuction".equals(auctionType)){
            constellations.add("未出价");
            constellations.add("已出价");
        }else {
            constellations.add("待开始");
            constellations.add("竞拍中");
        }
        return constellations;
    }

    public ArrayList<String> getSkeletonLabels() {
        ArrayList<String> constellations = new ArrayList<>();
        constellations.add("一星");
        constellations.add("两星");
        constellations.add("三星");
        constellations.add("四星");
        constellations.add("五星");
        return constellations;
    }

    public List<String> mYearSelect() {
        // Twelve ticks: at even indices 0 to 10 the label equals the index, odd indices are blank,
        // and index 11 means unlimited, which matches the end index of 11 that DropDownMethod's
        // drag handlers map to unlimited.
        List<String> list = new ArrayList<>();
        list.add("0");
        list.add("");
        list.add("2");
        list.add("");
        list.add("4");
        list.add("");
        list.add("6");
        list.add("");
        list.add("8");
        list.add("");
        list.add("10");
        list.add("不限");
        return list;
    }


    public void setAuctionType(String auctionType) {
        this.auctionType=auctionType;
    }
}
