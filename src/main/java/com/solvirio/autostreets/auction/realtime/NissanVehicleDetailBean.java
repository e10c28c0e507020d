/*
 * Carries one car's auction detail: a DataBean with its auction state and countdown, start price,
 * descriptive fields for display, contact details, and the rule and agreement it falls under.
 * Every member is a read-only getter over a private field. Callers reach the fields through
 * getData() and must handle a null result.
 */
package com.solvirio.autostreets.auction.realtime;

/**
 * The detail of one car of a special (Nissan) auction, as nissan/vehicleDetail answers it (Gson).
 * remainingTime is in seconds; status "0" means the auction has not started.
 */
public class NissanVehicleDetailBean {
    /**
     * Has no default; it stays null when the reply carries no data.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * agreementId and ruleId are ints, so they default to 0 when absent, while agreementName
         * and ruleName stay null. A 0 id therefore cannot be told apart from a missing one.
         */
        private int agreementId;
        /**
         * Is a boxed Double, so it can be null. Unboxing getStartPrice() into a double when it is
         * absent throws a NullPointerException.
         */
        private Double startPrice;
        private String statusName;
        /**
         * Is a String, so test it with "0".equals(status); == compares references. statusName
         * carries the text to show.
         */
        private String status;
        private String notStartNotice;
        /**
         * Is a long that defaults to 0 when absent. For example, 3725 splits into 1 h 2 min 5 s by
         * dividing by 3600, then taking the remainder divided by 60, then the last remainder.
         */
        private long remainingTime;
        private String left45Url;
        private String vehicleName;
        private String showDisplayMileage;
        private String showLicenseYears;
        private String licenseCity;
        private String usingModel;
        private String showProducedYears;
        private String nextAnnualExamination;
        private String bodyColor;
        private String transmissionType;
        private String transferNumber;
        /**
         * contact and cellphone are plain strings and are shown as given, with no format checked
         * here.
         */
        private String contact;
        private String cellphone;
        private String vmAuctionId;
        /**
         * Is held as text, like vmAuctionId, not as a number, so any comparison with a bid needs
         * parsing first.
         */
        private String limitBid;
        private String vehicleAddr;
        private String ruleName;
        private int ruleId;
        private String agreementName;
        private String reportUrl;

        public int getAgreementId() {
            return agreementId;
        }

        public Double getStartPrice() {
            return startPrice;
        }

        public String getStatusName() {
            return statusName;
        }

        public String getStatus() {
            return status;
        }

        public String getNotStartNotice() {
            return notStartNotice;
        }

        public long getRemainingTime() {
            return remainingTime;
        }

        public String getLeft45Url() {
            return left45Url;
        }

        public String getVehicleName() {
            return vehicleName;
        }

        public String getShowDisplayMileage() {
            return showDisplayMileage;
        }

        public String getShowLicenseYears() {
            return showLicenseYears;
        }

        public String getLicenseCity() {
            return licenseCity;
        }

        public String getUsingModel() {
            return usingModel;
        }

        public String getShowProducedYears() {
            return showProducedYears;
        }

        public String getNextAnnualExamination() {
            return nextAnnualExamination;
        }

        public String getBodyColor() {
            return bodyColor;
        }

        public String getTransmissionType() {
            return transmissionType;
        }

        public String getTransferNumber() {
            return transferNumber;
        }

        public String getContact() {
            return contact;
        }

        public String getCellphone() {
            return cellphone;
        }

        public String getVmAuctionId() {
            return vmAuctionId;
        }

        public String getLimitBid() {
            return limitBid;
        }

        public String getVehicleAddr() {
            return vehicleAddr;
        }

        public String getRuleName() {
            return ruleName;
        }

        public int getRuleId() {
            return ruleId;
        }

        public String getAgreementName() {
            return agreementName;
        }

        public String getReportUrl() {
            return reportUrl;
        }
    }
}
