/*
 * Serializable bundle of seven string values (page type, vehicle id, avId, version, auction id,
 * acutionEndorsed and smallRing) reached only through plain getters and setters. No setter
 * validates or transforms its input, so null and empty strings are stored as given, and every
 * field stays null until its setter runs.
 */
package com.solvirio.autostreets.model;

import java.io.Serializable;

public class VehicleParamInfo implements Serializable {
    private String pageType;

    private String vehicleId;

    private String avId;

    private String version;

    private String auctionId;
    
    private String acutionEndorsed;
    
    private String smallRing;

    public String getAvId() {
        return avId;
    }

    public void setAvId(String avId) {
        this.avId = avId;
    }

    public String getPageType() {
        return pageType;
    }

    public void setPageType(String pageType) {
        this.pageType = pageType;
    }

    public String getVehicleId() {
        return vehicleId;
    }

    public void setVehicleId(String vehId) {
        this.vehicleId = vehId;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getAuctionId() {
        return auctionId;
    }

    public void setAuctionId(String auctionId) {
        this.auctionId = auctionId;
    }

    public String getAcutionEndorsed() {
        return acutionEndorsed;
    }

    public void setAcutionEndorsed(String acutionErdorsed) {
        this.acutionEndorsed = acutionErdorsed;
    }

    public String getSmallRing() {
        return smallRing;
    }

    public void setSmallRing(String smallRing) {
        this.smallRing = smallRing;
    }
    
}
