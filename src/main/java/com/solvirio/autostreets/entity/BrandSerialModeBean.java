/*
 * Holds descriptive vehicle model data in thirteen String fields with plain getters and setters
 * and no validation. Every field is text, including the years and newVehicleSuggestionPrice, so
 * each starts as null and any numeric use needs parsing by the caller.
 */
package com.solvirio.autostreets.entity;

public class BrandSerialModeBean {

    private String selledName;//商户名称
    private String brand;
    /**
     * logoUrl is stored as given, and the bean does not check its format.
     */
    private String logoUrl;
    private String manufacturer;
    /**
     * modelYear and producedYear are separate strings. Nothing here compares them or derives one
     * from the other.
     */
    private String modelYear;
    /**
     * This price is a String. Double.parseDouble throws NullPointerException on null and
     * NumberFormatException on non-numeric text, so callers check the value before parsing.
     */
    private String newVehicleSuggestionPrice;
    private String producedYear;
    private String producingType;
    private String sweptVolumeStandard;
    private String vehicleModel;
    /**
     * vehicleTitle is independent of brand, brandSeries and vehicleModel, and nothing here builds
     * it from them.
     */
    private String vehicleTitle;
    private String vehicleType;
    private String brandSeries;

    public String getSelledName() {
        return selledName;
    }

    public void setSelledName(String selledName) {
        this.selledName = selledName;
    }

    public String getVehicleTitle() {
        return vehicleTitle;
    }

    public void setVehicleTitle(String vehicleTitle) {
        this.vehicleTitle = vehicleTitle;
    }

    public String getProducedYear() {
        return producedYear;
    }

    public void setProducedYear(String producedYear) {
        this.producedYear = producedYear;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public void setLogoUrl(String logoUrl) {
        this.logoUrl = logoUrl;
    }

    public String getNewVehicleSuggestionPrice() {
        return newVehicleSuggestionPrice;
    }

    public void setNewVehicleSuggestionPrice(String newVehicleSuggestionPrice) {
        this.newVehicleSuggestionPrice = newVehicleSuggestionPrice;
    }

    public String getVehicleModel() {
        return vehicleModel;
    }

    public void setVehicleModel(String vehicleModel) {
        this.vehicleModel = vehicleModel;
    }

    public String getManufacturer() {
        return manufacturer;
    }

    public void setManufacturer(String manufacturer) {
        this.manufacturer = manufacturer;
    }

    public String getModelYear() {
        return modelYear;
    }

    public void setModelYear(String modelYear) {
        this.modelYear = modelYear;
    }

    public String getBrand() {
        return brand;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public String getVehicleType() {
        return vehicleType;
    }

    public void setVehicleType(String vehicleType) {
        this.vehicleType = vehicleType;
    }

    public String getProducingType() {
        return producingType;
    }

    public void setProducingType(String producingType) {
        this.producingType = producingType;
    }

    public String getSweptVolumeStandard() {
        return sweptVolumeStandard;
    }

    public void setSweptVolumeStandard(String sweptVolumeStandard) {
        this.sweptVolumeStandard = sweptVolumeStandard;
    }

    public String getBrandSeries() {
        return brandSeries;
    }

    public void setBrandSeries(String brandSeries) {
        this.brandSeries = brandSeries;
    }
}
