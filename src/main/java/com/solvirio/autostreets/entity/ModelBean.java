/*
 * Plain container of string fields that describe a vehicle model: brand, guide price, model and
 * production years, sid, title, picture and sold name. Every field starts null, and no value is
 * parsed or checked, so the price and years stay text.
 */
package com.solvirio.autostreets.entity;

public class ModelBean {
    private String brand;//品牌名称
    /**
     * Kept as a String, so any numeric use or comparison needs parsing by the caller.
     */
    private String guidePrice;
    private String mdYear;
    private String producedYear;
    private String sid;
    private String vehicleTitle;//商品名称
    /**
     * Unlike VehicleInfoBean.getLogoUrl, the picture path is returned exactly as set, with no host
     * prefix added.
     */
    private String modelPic;
    private String selledName;//销售名称

    public String getSelledName() {
        return selledName;
    }

    public void setSelledName(String selledName) {
        this.selledName = selledName;
    }


    public String getModelPic() {
        return modelPic;
    }

    public void setModelPic(String modelPic) {
        this.modelPic = modelPic;
    }

    public String getSid() {
        return sid;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public String getVehicleTitle() {
        return vehicleTitle;
    }

    public void setVehicleTitle(String vehicleTitle) {
        this.vehicleTitle = vehicleTitle;
    }

    public String getGuidePrice() {
        return guidePrice;
    }

    public void setGuidePrice(String guidePrice) {
        this.guidePrice = guidePrice;
    }

    public String getProducedYear() {
        return producedYear;
    }

    public void setProducedYear(String producedYear) {
        this.producedYear = producedYear;
    }

    public String getMdYear() {
        return mdYear;
    }

    public void setMdYear(String mdYear) {
        this.mdYear = mdYear;
    }

    public String getBrand() {
        return brand;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }
}
