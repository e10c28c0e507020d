/*
 * Groups vouchers into three lists, invalid, used and available, each with a getter and setter
 * that store and return the list reference as given, so every list stays null until set and
 * changes made to a returned list show up in this bean.
 */
package com.solvirio.autostreets.voucher.bean;

import java.util.List;

public class VoucherListBean {
    private List<VoucherBean> invalidArray;//无效券
    private List<VoucherBean> usedArray;//已使用券
    private List<VoucherBean> availableArray;//可使用券

    public List<VoucherBean> getInvalidArray() {
        return invalidArray;
    }

    public void setInvalidArray(List<VoucherBean> invalidArray) {
        this.invalidArray = invalidArray;
    }

    public List<VoucherBean> getUsedArray() {
        return usedArray;
    }

    public void setUsedArray(List<VoucherBean> usedArray) {
        this.usedArray = usedArray;
    }

    public List<VoucherBean> getAvailableArray() {
        return availableArray;
    }

    public void setAvailableArray(List<VoucherBean> availableArray) {
        this.availableArray = availableArray;
    }
}
