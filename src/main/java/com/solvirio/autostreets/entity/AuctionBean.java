/*
 * Holds total, current and length counts with a list of AuctionItemBean rows, and also defines the
 * row type. The outer counts are plain ints with no cross-checks, so nothing ensures that
 * list.size() equals length or that current stays within total. Each row combines private fields
 * that have accessors with three public fields that are read and written directly.
 */
package com.solvirio.autostreets.entity;

import java.util.List;

/**
 * 拍卖会的拍卖列表数据
 */

public class AuctionBean {

    /**
     * All three counts default to 0 and are set independently of the list.
     */
    private int total;
    private int current;
    private int length;
    /**
     * The list is null until setList runs. getList returns the stored reference itself, so adding
     * or removing through it changes this bean's list.
     */
    private List<AuctionItemBean> list;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public int getCurrent() {
        return current;
    }

    public void setCurrent(int current) {
        this.current = current;
    }

    public int getLength() {
        return length;
    }

    public void setLength(int length) {
        this.length = length;
    }

    public List<AuctionItemBean> getList() {
        return list;
    }

    public void setList(List<AuctionItemBean> list) {
        this.list = list;
    }

    /**
     * This is a static nested class, so rows can be created without an outer AuctionBean instance.
     */
    public static class AuctionItemBean {
        /**
         * isbindWX, startPrice and showPrice are public and have no accessors, so code reads and
         * writes them directly. startPrice and showPrice are ints, unlike the double bidPrice, so
         * a value such as 1.5 cannot be stored in them.
         */
        public int isbindWX;
        private String id;
        private String auctionId;
        private String currentCity;
        private String firstPhotoUrl;
        private String vehicleTitle;
        private int auctionType;
        /**
         * auctionVehicleOrder and beforeAvCount are ints that default to 0, with no range checks.
         */
        private int auctionVehicleOrder;
        private String licenseCodeDisplay;
        /**
         * This is read through isHasPreBid and defaults to false.
         */
        private boolean hasPreBid;
        private String registerLicenseDate;
        /**
         * This is a double here, while DepositBean keeps displayMileage as a String.
         */
        private double displayMileage;
        private String usingModel;
        /**
         * auctionStatus and status are separate ints with separate accessors. Nothing here keeps
         * them consistent, and both read 0 when unset.
         */
        private int auctionStatus;
        private int beforeAvCount;
        /**
         * timeDisplay is stored text. It is not derived from secondsBetween or countdown.
         */
        private String timeDisplay;
        private double bidPrice;
        /**
         * exceedBidPrice is a stored flag. The bean never compares bidPrice with any other field
         * to compute it.
         */
        private boolean exceedBidPrice;
        private int status;
        private boolean smallRings;
        private String vehicleVersion;
        private boolean countdown;
        /**
         * This is a long rather than an int, so it can hold values above Integer.MAX_VALUE
         * (2147483647). This class does not fix its unit.
         */
        private long secondsBetween;
        public int startPrice;
        public int showPrice;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getAuctionId() {
            return auctionId;
        }

        public void setAuctionId(String auctionId) {
            this.auctionId = auctionId;
        }

        public String getFirstPhotoUrl() {
            return firstPhotoUrl;
        }

        public void setFirstPhotoUrl(String firstPhotoUrl) {
            this.firstPhotoUrl = firstPhotoUrl;
        }

        public String getVehicleTitle() {
            return vehicleTitle;
        }

        public void setVehicleTitle(String vehicleTitle) {
            this.vehicleTitle = vehicleTitle;
        }

        public int getAuctionType() {
            return auctionType;
        }

        public void setAuctionType(int auctionType) {
            this.auctionType = auctionType;
        }

        public int getAuctionVehicleOrder() {
            return auctionVehicleOrder;
        }

        public void setAuctionVehicleOrder(int auctionVehicleOrder) {
            this.auctionVehicleOrder = auctionVehicleOrder;
        }

        public String getLicenseCodeDisplay() {
            return licenseCodeDisplay;
        }

        public void setLicenseCodeDisplay(String licenseCodeDisplay) {
            this.licenseCodeDisplay = licenseCodeDisplay;
        }

        public boolean isHasPreBid() {
            return hasPreBid;
        }

        public void setHasPreBid(boolean hasPreBid) {
            this.hasPreBid = hasPreBid;
        }

        public String getCurrentCity() {
            return currentCity;
        }

        public void setCurrentCity(String currentCity) {
            this.currentCity = currentCity;
        }

        public String getRegisterLicenseDate() {
            return registerLicenseDate;
        }

        public void setRegisterLicenseDate(String registerLicenseDate) {
            this.registerLicenseDate = registerLicenseDate;
        }

        public double getDisplayMileage() {
            return displayMileage;
        }

        public void setDisplayMileage(double displayMileage) {
            this.displayMileage = displayMileage;
        }

        public String getUsingModel() {
            return usingModel;
        }

        public void setUsingModel(String usingModel) {
            this.usingModel = usingModel;
        }

        public int getAuctionStatus() {
            return auctionStatus;
        }

        public void setAuctionStatus(int auctionStatus) {
            this.auctionStatus = auctionStatus;
        }

        public int getBeforeAvCount() {
            return beforeAvCount;
        }

        public void setBeforeAvCount(int beforeAvCount) {
            this.beforeAvCount = beforeAvCount;
        }

        public String getTimeDisplay() {
            return timeDisplay;
        }

        public void setTimeDisplay(String timeDisplay) {
            this.timeDisplay = timeDisplay;
        }

        public double getBidPrice() {
            return bidPrice;
        }

        public void setBidPrice(double bidPrice) {
            this.bidPrice = bidPrice;
        }

        public boolean isExceedBidPrice() {
            return exceedBidPrice;
        }

        public void setExceedBidPrice(boolean exceedBidPrice) {
            this.exceedBidPrice = exceedBidPrice;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public boolean isSmallRings() {
            return smallRings;
        }

        public void setSmallRings(boolean smallRings) {
            this.smallRings = smallRings;
        }

        public String getVehicleVersion() {
            return vehicleVersion;
        }

        public void setVehicleVersion(String vehicleVersion) {
            this.vehicleVersion = vehicleVersion;
        }

        public boolean isCountdown() {
            return countdown;
        }

        public void setCountdown(boolean countdown) {
            this.countdown = countdown;
        }

        public long getSecondsBetween() {
            return secondsBetween;
        }

        public void setSecondsBetween(long secondsBetween) {
            this.secondsBetween = secondsBetween;
        }
    }
}
