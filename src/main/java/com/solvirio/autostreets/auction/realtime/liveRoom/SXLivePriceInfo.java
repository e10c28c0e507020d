/*
 * Holds one lot's live bidding state: prices and fees in yuan, bid flags, countdown seconds and
 * pre-bid details. Nearly every member is a plain getter or setter over a public field, so callers
 * may read fields directly. getChannelStatus differs: it recomputes channelStatus from seconds and
 * bidActive and stores the result, so the status field is only current after that getter has run.
 */
package com.solvirio.autostreets.auction.realtime.liveRoom;

import java.io.Serializable;

public class SXLivePriceInfo implements Serializable {

    public String avSid; //车辆id
    public int avStatus;
    public int startPrice;//起拍价格 单位 元
    public String vehicleMargin; //保证金 元
    public int plusRange; //加价幅度
    public int myBidPrice;//我的最高出价 单位 元
    public int currentPrice;//当前拍品出价 单位 元
    public int commission;// 佣金
    public int licenseFee;// 上牌费
    public int exWarehouseFee;// 出仓费
    public int parkingFee;//停车费
    public int nearReservePrice;//是否靠近保留价格
    public boolean isBided;//是否已出价
    /**
     * Kept as text; getChannelStatus parses it as an integer.
     */
    public String seconds;//房间结束的倒计时，单位 秒
    public boolean bidActive;//是否可竞价
    public int channelStatus; //状态 1可竞价 2即将结束 3不可竞价
    public int version; //版本
    public int curentPriceBidType;
    public boolean hasPreBidPrice;     //当前是否有预出价
    public boolean isMaxPreBidPrice;   //预出价是否为最高价
    public double preBidPrice;         //当前预出价，单位 元
    public boolean exceedPreBidPrice;  //是否超过预出价，超过是true,未超过是false;

    public String getAvSid() {
        return avSid;
    }

    public void setAvSid(String avSid) {
        this.avSid = avSid;
    }

    public int getAvStatus() {
        return avStatus;
    }

    public void setAvStatus(int avStatus) {
        this.avStatus = avStatus;
    }

    public int getStartPrice() {
        return startPrice;
    }

    public void setStartPrice(int startPrice) {
        this.startPrice = startPrice;
    }

    public String getVehicleMargin() {
        return vehicleMargin;
    }

    public void setVehicleMargin(String vehicleMargin) {
        this.vehicleMargin = vehicleMargin;
    }

    public int getPlusRange() {
        return plusRange;
    }

    public void setPlusRange(int plusRange) {
        this.plusRange = plusRange;
    }

    public int getMyBidPrice() {
        return myBidPrice;
    }

    public void setMyBidPrice(int myBidPrice) {
        this.myBidPrice = myBidPrice;
    }

    public int getCurrentPrice() {
        return currentPrice;
    }

    public void setCurrentPrice(int currentPrice) {
        this.currentPrice = currentPrice;
    }

    public int getCommission() {
        return commission;
    }

    public void setCommission(int commission) {
        this.commission = commission;
    }

    public int getLicenseFee() {
        return licenseFee;
    }

    public void setLicenseFee(int licenseFee) {
        this.licenseFee = licenseFee;
    }

    public int getExWarehouseFee() {
        return exWarehouseFee;
    }

    public void setExWarehouseFee(int exWarehouseFee) {
        this.exWarehouseFee = exWarehouseFee;
    }

    public int getParkingFee() {
        return parkingFee;
    }

    public void setParkingFee(int parkingFee) {
        this.parkingFee = parkingFee;
    }

    /**
     * Returns the same field as getNearReservePrice.
     */
    public int isNearReservePrice() {
        return nearReservePrice;
    }

    public void setNearReservePrice(int nearReservePrice) {
        this.nearReservePrice = nearReservePrice;
    }

    public boolean isBided() {
        return isBided;
    }

    public void setBided(boolean bided) {
        isBided = bided;
    }

    public String getSeconds() {
        return seconds;
    }

    public void setSeconds(String seconds) {
        this.seconds = seconds;
    }

    public boolean isBidActive() {
        return bidActive;
    }

    public void setBidActive(boolean bidActive) {
        this.bidActive = bidActive;
    }

    /**
     * Derives the status: bidActive false gives 3 whatever seconds holds; bidActive true with
     * seconds "5" gives 2; with seconds "30", or with null or empty seconds, gives 1.
     */
    public int getChannelStatus() {
        // Integer.parseInt throws NumberFormatException when seconds is not numeric text, e.g.
        // "5.0".
        if (null != seconds && seconds.length() != 0 && Integer.parseInt(seconds) < 10 && true == bidActive) {
            channelStatus = 2;
        } else if (!bidActive) {
            channelStatus = 3;
        } else {
            channelStatus = 1;
        }
        return channelStatus;
    }

    /**
     * A value set here is replaced by the next getChannelStatus call.
     */
    public void setChannelStatus(int channelStatus) {
        this.channelStatus = channelStatus;
    }

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public int getCurentPriceBidType() {
        return curentPriceBidType;
    }

    public void setCurentPriceBidType(int curentPriceBidType) {
        this.curentPriceBidType = curentPriceBidType;
    }

    public int getNearReservePrice() {
        return nearReservePrice;
    }

    public boolean isHasPreBidPrice() {
        return hasPreBidPrice;
    }

    public void setHasPreBidPrice(boolean hasPreBidPrice) {
        this.hasPreBidPrice = hasPreBidPrice;
    }

    public double getPreBidPrice() {
        return preBidPrice;
    }

    public void setPreBidPrice(double preBidPrice) {
        this.preBidPrice = preBidPrice;
    }

    public boolean isExceedPreBidPrice() {
        return exceedPreBidPrice;
    }

    public void setExceedPreBidPrice(boolean exceedPreBidPrice) {
        this.exceedPreBidPrice = exceedPreBidPrice;
    }

    public boolean isMaxPreBidPrice() {
        return isMaxPreBidPrice;
    }

    public void setMaxPreBidPrice(boolean maxPreBidPrice) {
        isMaxPreBidPrice = maxPreBidPrice;
    }

    /**
     * Covers the fields from avSid through version in declaration order; channelStatus shows
     * whatever was last stored, not a recomputed value.
     */
    @Override
    public String toString() {
        return "SXLivePriceInfo{" +
                "avSid='" + avSid + '\'' +
                ", avStatus=" + avStatus +
                ", startPrice=" + startPrice +
                ", vehicleMargin='" + vehicleMargin + '\'' +
                ", plusRange=" + plusRange +
                ", myBidPrice=" + myBidPrice +
                ", currentPrice=" + currentPrice +
                ", commission=" + commission +
                ", licenseFee=" + licenseFee +
                ", exWarehouseFee=" + exWarehouseFee +
                ", parkingFee=" + parkingFee +
                ", nearReservePrice=" + nearReservePrice +
                ", isBided=" + isBided +
                ", seconds='" + seconds + '\'' +
                ", bidActive=" + bidActive +
                ", channelStatus=" + channelStatus +
                ", version=" + version +
                '}';
    }
}
