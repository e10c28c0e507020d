package com.solvirio.autostreets.entity;

import java.io.Serializable;

/**
 * A saved pick-up or delivery address of the logistics address book. The field names are the
 * keys that EditAddressActivity sends on save, so the sent map turns back into this bean.
 */
public class AddressBean implements Serializable {
    private String id;
    private String contactName;//联系人
    private String contactMobile;//联系电话
    private String provinces;//省
    private String city;//市
    private String area;//区
    private String detailAddress;//详细地址
    private String companyName;//公司名称
    private String defaultFlag;//默认地址 "1"
    private String type;//提车or送车

    public String getId() {
        return id;
    }

    public String getContactName() {
        return contactName;
    }

    public String getContactMobile() {
        return contactMobile;
    }

    public String getProvinces() {
        return provinces;
    }

    public String getCity() {
        return city;
    }

    public String getArea() {
        return area;
    }

    public String getDetailAddress() {
        return detailAddress;
    }

    public String getCompanyName() {
        return companyName;
    }

    public String getDefaultFlag() {
        return defaultFlag;
    }

    public String getType() {
        return type;
    }
}
