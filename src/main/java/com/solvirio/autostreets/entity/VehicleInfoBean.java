/*
 * Holds one vehicle in a transport order: identity, price and plate text, a freight amount with
 * its text, a type code with its label, a selection flag and a transport status. It is
 * Serializable and is the element type of the car lists in LogisticsOrderBean and OrderDetailBean.
 * castToVehicleInfoList builds instances from BrandSerialModeBean records. getLogoUrl turns a
 * stored relative logo path into an absolute one on each read and leaves the stored value
 * untouched.
 */
package com.solvirio.autostreets.entity;

import com.solvirio.autostreets.AutoStApp;
import com.solvirio.autostreets.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class VehicleInfoBean  implements Serializable{
    
    private String avId;
    private String brand;
    private String newCarGuidePrice;//运输的车辆指导价
    /**
     * Starts false and is reached through isChecked and setChecked, not through a
     * getIsChecked-style pair.
     */
    private boolean isChecked;//车辆是否被选中
    private Long buyerTime;//买车时间
    private String carInfo;//车辆信息
    private Float freight;//运费
    private String freightText;//运费说明
    private String licenseCode;//车牌号
    private String logoUrl;
    private int type; //类型
    private String typeText;//类型说明
    private String vin;//车架号

    /**
     * Builds one new VehicleInfoBean per input element, in input order. Each copies the brand, the
     * suggested new-vehicle price into newCarGuidePrice, the vehicle title into carInfo and the
     * raw logo path, then gets type 1 and the custom_car string as typeText. An empty input gives
     * an empty list, and a null input throws NullPointerException at the loop. Fields that are not
     * copied, such as avId, vin, freight and licenseCode, stay null.
     */
    public static List<VehicleInfoBean> castToVehicleInfoList(List<BrandSerialModeBean> brandSerialModeBeanList){
        List<VehicleInfoBean> vehicleInfoBeanList = new ArrayList<>();
        for (BrandSerialModeBean brandSerialModeBean : brandSerialModeBeanList){
            VehicleInfoBean vehicleInfoBean = new VehicleInfoBean();
            vehicleInfoBean.setBrand(brandSerialModeBean.getBrand());
            vehicleInfoBean.setNewCarGuidePrice(brandSerialModeBean.getNewVehicleSuggestionPrice());
            vehicleInfoBean.setCarInfo(brandSerialModeBean.getVehicleTitle());
            vehicleInfoBean.setLogoUrl(brandSerialModeBean.getLogoUrl());
            vehicleInfoBean.setType(1);
            // The label is read from the string resource through AutoStApp.getInstance(), so this
            // method works only where that call returns a usable instance.
            vehicleInfoBean.setTypeText(AutoStApp.getInstance().getString(R.string.custom_car));
            vehicleInfoBeanList.add(vehicleInfoBean);
        }
        return vehicleInfoBeanList;
    }

    // relative paths are prefixed with the image host
    public String getLogoUrl() {
        // The prefix is added on every read and never written back. Passing a value read from here
        // to setLogoUrl keeps it unchanged, because it then starts with "http". For example,
        // "logo/a.png" comes back with the image host in front, while null passes through as null.
        // Any value beginning with "http", https included, is returned as is.
        if (null != logoUrl && !logoUrl.startsWith("http")) {
            return "http://img.cdn.example/" + logoUrl;
        }
        return logoUrl;
    }

    public void setLogoUrl(String logoUrl) {
        this.logoUrl = logoUrl;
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
	public Float getFreight() {
		return freight;
	}
	public void setFreight(Float freight) {
		this.freight = freight;
	}
	public String getFreightText() {
		return freightText;
	}
	public void setFreightText(String freightText) {
		this.freightText = freightText;
	}
	public int getType() {
		return type;
	}
	public void setType(int type) {
		this.type = type;
	}
	public String getTypeText() {
		return typeText;
	}
	public void setTypeText(String typeText) {
		this.typeText = typeText;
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

    /**
     * transportStatus defaults to 0 and transportStatusText to null, and nothing here keeps the
     * code and its text consistent.
     */
    private int transportStatus;//运输状态
    private String transportStatusText;	//运输状态说明

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public int getTransportStatus() {
        return transportStatus;
    }

    public void setTransportStatus(int transportStatus) {
        this.transportStatus = transportStatus;
    }

    public String getTransportStatusText() {
        return transportStatusText;
    }

    public void setTransportStatusText(String transportStatusText) {
        this.transportStatusText = transportStatusText;
    }
}
