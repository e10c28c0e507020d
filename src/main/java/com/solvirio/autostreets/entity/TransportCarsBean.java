/*
 * Describes one car to transport: goods id, brand, guide price as text, a nullable buyer time, car
 * info, VIN, plate and an int type. It shares these field names with VehicleInfoBean but has no
 * freight, logo, check or transport-status data, and it does not implement Serializable.
 */
package com.solvirio.autostreets.entity;

public class TransportCarsBean {
	
	private String avId;//商品Id
	private String brand;//品牌名称
	private String newCarGuidePrice;//指导价
	/**
	 * Boxed Long, so getBuyerTime returns null until set rather than 0.
	 */
	private Long buyerTime;
	private String carInfo;
	private String vin;
	private String licenseCode;//车牌号
	/**
	 * Raw int code that defaults to 0; nothing here checks its range.
	 */
	private int type;


	public String getAvId() {
		return avId;
	}
	public void setAvId(String avId) {
		this.avId = avId;
	}
	public String getBrand() {
		return brand;
	}
	public void setBrand(String brand) {
		this.brand = brand;
	}
	public String getNewCarGuidePrice() {
		return newCarGuidePrice;
	}
	public void setNewCarGuidePrice(String newCarGuidePrice) {
		this.newCarGuidePrice = newCarGuidePrice;
	}
	public Long getBuyerTime() {
		return buyerTime;
	}
	public void setBuyerTime(Long buyerTime) {
		this.buyerTime = buyerTime;
	}
	public String getCarInfo() {
		return carInfo;
	}
	public void setCarInfo(String carInfo) {
		this.carInfo = carInfo;
	}

	public int getType() {
		return type;
	}
	public void setType(int type) {
		this.type = type;
	}
	public String getVin() {
		return vin;
	}
	public void setVin(String vin) {
		this.vin = vin;
	}
	public String getLicenseCode() {
		return licenseCode;
	}
	public void setLicenseCode(String licenseCode) {
		this.licenseCode = licenseCode;
	}

}
