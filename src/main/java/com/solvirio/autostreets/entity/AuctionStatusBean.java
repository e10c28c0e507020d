/*
 * Mutable holders for one car's pre-bid status reply. The outer bean only wraps DataBean, whose
 * fields carry the status code, the member's pre-bid and the timing of the pre-bid window.
 */
package com.solvirio.autostreets.entity;

/**
 * The pre-bid state of one car of a realtime auction (auction/getStatusByAuctionVehicleId).
 * status: "0" pre-bids not open yet, "1" open, "2" the car is in auction, "3" over; preBidPrice is the
 * member's pre-bid in yuan, 0 without one.
 */
public class AuctionStatusBean {
    /**
     * Null until set, so readers of getData() must allow for a reply without it.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * Yuan as a double; it is 0.0 until set, which matches the no-pre-bid value.
         */
        private double preBidPrice;
        /**
         * A string code, so it is compared with equals, e.g. "1".equals(status), not with ==.
         */
        private String status;
        private boolean preBid;
        private boolean canPreBid;
        private boolean showPreBidStartTime;
        private String preBidStartTime;
        /**
         * Seconds as a long; 0 until set.
         */
        private long countdownSeconds;

        public double getPreBidPrice() {
            return preBidPrice;
        }

        public void setPreBidPrice(double preBidPrice) {
            this.preBidPrice = preBidPrice;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public boolean isPreBid() {
            return preBid;
        }

        public void setPreBid(boolean preBid) {
            this.preBid = preBid;
        }

        public boolean isCanPreBid() {
            return canPreBid;
        }

        public void setCanPreBid(boolean canPreBid) {
            this.canPreBid = canPreBid;
        }

        /**
         * Named with get rather than is, unlike the other boolean getters here; callers use this
         * exact name.
         */
        public boolean getShowPreBidStartTime() {
            return showPreBidStartTime;
        }

        public void setShowPreBidStartTime(boolean showPreBidStartTime) {
            this.showPreBidStartTime = showPreBidStartTime;
        }

        public String getPreBidStartTime() {
            return preBidStartTime;
        }

        public void setPreBidStartTime(String preBidStartTime) {
            this.preBidStartTime = preBidStartTime;
        }

        public long getCountdownSeconds() {
            return countdownSeconds;
        }

        public void setCountdownSeconds(long countdownSeconds) {
            this.countdownSeconds = countdownSeconds;
        }
    }
}
