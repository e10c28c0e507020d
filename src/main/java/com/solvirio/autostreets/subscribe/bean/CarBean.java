/*
 * A read-only view of one matched auction car: each field has a getter and none has a setter.
 * Values the list only displays, such as mileage and licence years, are kept as text.
 */
package com.solvirio.autostreets.subscribe.bean;

import java.io.Serializable;

/**
 * One auction car that matches a subscription. The ids are text because the detail screen reads
 * them as string extras; times are epoch milliseconds.
 */
public class CarBean implements Serializable {
    private int auctionType;
    private int auctionStatus;
    private String auctionId;
    private String auctionVehicleId;
    private String vehicleVersion;
    private String picUrl;
    private String vehicleName;
    private String registerLicenseYears;
    private String mileage;
    private String licenseName;
    private String cityName;
    /**
     * Times default to 0 when absent, which reads as the epoch rather than as unknown.
     */
    private long startTime;
    private long endTime;

    public int getAuctionType() {
        return auctionType;
    }

    public int getAuctionStatus() {
        return auctionStatus;
    }

    public String getAuctionId() {
        return auctionId;
    }

    public String getAuctionVehicleId() {
        return auctionVehicleId;
    }

    /**
     * The only getter that guards against null: a missing version comes back as an empty string,
     * so callers can append or compare it directly. The other text getters may return null.
     */
    public String getVehicleVersion() {
        return vehicleVersion == null ? "" : vehicleVersion;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public String getVehicleName() {
        return vehicleName;
    }

    public String getRegisterLicenseYears() {
        return registerLicenseYears;
    }

    public String getMileage() {
        return mileage;
    }

    public String getLicenseName() {
        return licenseName;
    }

    public String getCityName() {
        return cityName;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getEndTime() {
        return endTime;
    }
}
