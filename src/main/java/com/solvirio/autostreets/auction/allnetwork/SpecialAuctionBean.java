/*
 * Holds the parsed special-session reply: a list of sessions plus one rule id and one agreement id
 * that apply to all of them. SpecialAuctionListActivity.showAgreementDialog takes a session's
 * vmAuctionId together with these two ids.
 */
package com.solvirio.autostreets.auction.allnetwork;

import java.util.ArrayList;
import java.util.List;

/** The special sessions (nissan/auctionList): the sessions, and the rule and agreement they share. */
public class SpecialAuctionBean {
    /**
     * Null if the reply held no data object.
     */
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        /**
         * Starts as an empty list rather than null.
         */
        private List<VmwareAuctionVOList> vmwareAuctionVOList = new ArrayList<>();
        private String ruleId;
        private String agreementId;

        public List<VmwareAuctionVOList> getVmwareAuctionVOList() {
            return vmwareAuctionVOList;
        }

        public String getRuleId() {
            return ruleId;
        }

        public String getAgreementId() {
            return agreementId;
        }

        /** One session: its name, when it shows, its main brands; status 0 preview, 1 running. */
        public static class VmwareAuctionVOList {
            /**
             * This is the id that opens the session's vehicles and is sent when the rules are
             * agreed to.
             */
            private String vmAuctionId;
            private String vmAuctionName;
            private String showTime;
            private String brandNames;
            private int status;

            public String getVmAuctionId() {
                return vmAuctionId;
            }

            public String getVmAuctionName() {
                return vmAuctionName;
            }

            public String getShowTime() {
                return showTime;
            }

            public String getBrandNames() {
                return brandNames;
            }

            public int getStatus() {
                return status;
            }
        }
    }
}
