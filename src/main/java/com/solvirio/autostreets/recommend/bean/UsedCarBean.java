/*
 * Holds the fields of one used-car listing and builds two display strings from them. The first is
 * a " | "-joined line of city, registration date, mileage and plate code. The second is a new-car
 * price plus purchase tax line in units of 万 (ten thousand). getAuctionDetailBarText reads every
 * value from the bean passed in, not from this instance. getSuggestionPriceDetail reads this
 * instance's priceNewcar and taxBuy, where -1 marks a missing amount.
 */
package com.solvirio.autostreets.recommend.bean;

import android.text.TextUtils;

import com.solvirio.autostreets.R;
import com.solvirio.autostreets.auction.AuctionUtil;
import com.solvirio.autostreets.basetype.BaseBean;
import com.solvirio.autostreets.util.Util;
import com.solvirio.libs.utils.DataUtil;

public class UsedCarBean extends BaseBean {

    private String selledName;
    private int sid;
    private boolean isClearDisplayMileage;
    private String currentCity; //当前上牌地
    private long registerLicenseDate; //牌照登记日期
    /**
     * New-car price in whole units; -1 means unknown, and getSuggestionPriceDetail then shows
     * nothing.
     */
    private int priceNewcar;
    /**
     * Purchase tax in whole units; -1 means unknown, and it is shown only alongside a known
     * new-car price.
     */
    private int taxBuy;
    private String displayMileage;
    private String brand;
    private String licenseCode;

    private String vehicleTittle;
    private int price;
    private boolean hidden; //价格面议
    private String vehicleModel; //车型
    private String firstPhotoUrl;
    private int version;
    private String licenseCodeDisplay;

    public String getSelledName() {
        return selledName;
    }

    public void setSelledName(String selledName) {
        this.selledName = selledName;
    }

    public int getSid() {
        return sid;
    }

    public void setSid(int sid) {
        this.sid = sid;
    }

    public int getTaxBuy() {
        return taxBuy;
    }

    public void setTaxBuy(int taxBuy) {
        this.taxBuy = taxBuy;
    }

    public String getLicenseCode() {
        return licenseCode;
    }

    public void setLicenseCode(String licenseCode) {
        this.licenseCode = licenseCode;
    }

    public String getCurrentCity() {
        return currentCity;
    }

    public void setCurrentCity(String currentCity) {
        this.currentCity = currentCity;
    }

    public String getLicenseCodeDisplay() {
        return licenseCodeDisplay;
    }

    public void setLicenseCodeDisplay(String licenseCodeDisplay) {
        this.licenseCodeDisplay = licenseCodeDisplay;
    }

    public long getRegisterLicenseDate() {
        return registerLicenseDate;
    }

    public void setRegisterLicenseDate(long registerLicenseDate) {
        this.registerLicenseDate = registerLicenseDate;
    }

    public String getVehicleTittle() {
        return vehicleTittle;
    }

    public void setVehicleTittle(String vehicleTittle) {
        this.vehicleTittle = vehicleTittle;
    }

    public int getPriceNewcar() {
        return priceNewcar;
    }

    public void setPriceNewcar(int priceNewcar) {
        this.priceNewcar = priceNewcar;
    }

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public String getFirstPhotoUrl() {
        return firstPhotoUrl;
    }

    public void setFirstPhotoUrl(String firstPhotoUrl) {
        this.firstPhotoUrl = firstPhotoUrl;
    }

    public boolean isIsClearDisplayMileage() {
        return isClearDisplayMileage;
    }

    public void setIsClearDisplayMileage(boolean isClearDisplayMileage) {
        this.isClearDisplayMileage = isClearDisplayMileage;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public boolean isHidden() {
        return hidden;
    }

    public String getVehicleModel() {
        return vehicleModel;
    }

    public void setVehicleModel(String vehicleModel) {
        this.vehicleModel = vehicleModel;
    }

    public String getBrand() {
        return brand;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public String getDisplayMileage() {
        return displayMileage;
    }

    public void setDisplayMileage(String displayMileage) {
        this.displayMileage = displayMileage;
    }

    /**
     * Reads only from detail, so a caller may pass this bean or another one. The city is always
     * appended first. Each later part is added, after a " | " separator, only when TextUtils
     * reports it non-empty. Example: city "X", an empty date string, mileage "3万公里" and plate "Y"
     * give "X | 3万公里 | Y".
     */
    public String getAuctionDetailBarText(UsedCarBean detail) {
        StringBuffer sb = new StringBuffer();
        sb.append(detail.getCurrentCity());
        // The millisecond-style long is turned into text by AuctionUtil.getRegisterStr; an empty
        // result drops the whole date segment and its separator.
        String licenseDateStr = AuctionUtil.getRegisterStr(detail.getRegisterLicenseDate());
        if (!TextUtils.isEmpty(licenseDateStr)) {
            sb.append(" | ");
            sb.append(licenseDateStr);
        }
        String displayMileage = detail.getDisplayMileage();
        if (!TextUtils.isEmpty(displayMileage)) {
            sb.append(" | ");
            sb.append(displayMileage);
        }
        String licenseCode = detail.getLicenseCode();
        if (!TextUtils.isEmpty(licenseCode)) {
            sb.append(" | ");
            sb.append(licenseCode);
        }

        return sb.toString();
    }
    /**
     * Returns "" when both amounts are -1. When only priceNewcar is -1 the else branch appends
     * nothing, so the result is also "". Example: priceNewcar 158000 and taxBuy 13000 give the
     * new-car label, round1(15.8) and 万, then "+", the tax label, round1(1.3) and 万.
     */
    public String getSuggestionPriceDetail() {
        if(priceNewcar == -1 && taxBuy == -1) {
            return "";
        } else {
            StringBuffer sb = new StringBuffer();
            if(priceNewcar != -1) {
                sb.append(Util.getString(R.string.newcar_price));
                // Dividing by 10000.0 (a double) keeps the fraction, so 158000 becomes 15.8 before
                // rounding; integer division would give 15.
                sb.append(DataUtil.round1(priceNewcar/10000.0)+"万");
                if(taxBuy != -1) {
                    sb.append(  "+" + Util.getString(R.string.buy_tax));
                    sb.append(DataUtil.round1(taxBuy/10000.0)+"万");
                }
            }
            return sb.toString();
        }
    }
}
