/*
 * Holds a user's referrer (sid, name, phone), masked forms of the name and phone for display, and
 * whether the referrer may be changed. reset copies the identity from the refill referrer when its
 * sid is non-empty, otherwise from the registration referrer. It sets couldEdit true only when the
 * chosen record's millisecond timestamp is more than 90 days old. getShowName and getShowPhone
 * recompute their result on every call, overwriting any value stored through their setters.
 */
package com.solvirio.autostreets.recommneduser;

import com.solvirio.autostreets.basetype.BaseBean;

public class SXRecommendUserBean extends BaseBean {

    private boolean couldEdit; // 默认是不允许修改

    private SXRegiestReferenceMember regiestReferenceMember;
    private SXRefillReferenceMember refillReferenceMember;

    private String sid;
    private String name;
    private String showName;
    private String cellphone;
    private String showPhone;

    /**
     * 90 days in seconds: 90 × 86400 = 7,776,000.
     */
    private static final int K90DAYSTIMEINTERVAL = 7776000;

    public String getSid() {

        return sid;
    }

    public String getName() {

        return name;
    }

    /**
     * 保留姓名的第一个字，其余每个字替换为 *
     * @return 隐藏后的姓名字符串
     */
    public String getShowName() {
        // Null or empty names are returned as they are. Otherwise the first character is kept and
        // one * is added per remaining character, so "abc" becomes "a**".
        showName = name;
        if (name != null && name.length() > 0) {
            String firstName = name.substring(0, 1);
            String lastName = name.substring(1);
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < lastName.length(); i++) {
                sb.append("*");
            }
            showName = firstName + sb ;
        }

        return showName;
    }

    public String getCellphone() {

        return cellphone;
    }

    /**
     * 将手机号第 4 到第 7 位替换为 ****
     * @return 隐藏中间四位后的手机号
     */
    public String getShowPhone() {
        // Only numbers longer than 7 characters are masked: indexes 3–6 become ****, so
        // "12345678901" becomes "123****8901". Shorter numbers are returned unchanged.
        showPhone = cellphone;
        if (cellphone != null && cellphone.length() > 7) {
            String hiddenPhoneCenter = "****";
            showPhone = cellphone.substring(0, 3) + hiddenPhoneCenter + cellphone.substring(7);
        }

        return showPhone;
    }

    public boolean isCouldEdit() {

        return couldEdit;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setShowName(String showName) {
        this.showName = showName;
    }

    public void setCellphone(String cellphone) {
        this.cellphone = cellphone;
    }

    public void setShowPhone(String showPhone) {
        this.showPhone = showPhone;
    }

    public void setCouldEdit(boolean couldEdit) {
        this.couldEdit = couldEdit;
    }

    /**
     * Called only from reset after refillReferenceMember is checked non-null with a non-empty sid.
     */
    private void assignmentWithRefillRefrence() {

        this.sid = refillReferenceMember.sid;
        this.cellphone = refillReferenceMember.cellphone;
        this.name = refillReferenceMember.name;
        // 增补时间超过 90 天则可以修改，否则不可修改
        if (System.currentTimeMillis() / 1000 - refillReferenceMember.refillReferenceTime / 1000 > K90DAYSTIMEINTERVAL) {
            this.couldEdit = true;
        } else {
            this.couldEdit = false;
        }
    }

    /**
     * Called only from reset once regiestReferenceMember is known to be non-null with a non-empty
     * sid.
     */
    private void assignmentWithRegisterRefrence() {

        this.sid = regiestReferenceMember.sid;
        this.cellphone = regiestReferenceMember.cellphone;
        this.name = regiestReferenceMember.name;
        // 注册时间超过 90 天则可以修改，否则不可修改
        if (System.currentTimeMillis() / 1000 - regiestReferenceMember.registerTimestamp / 1000 > K90DAYSTIMEINTERVAL) {
            this.couldEdit = true;
        } else {
            this.couldEdit = false;
        }
    }

    /**
     * 优先使用增补的推荐人信息，没有时使用注册时的推荐人信息
     */
    public void reset() {

        // If neither referrer has a non-empty sid, sid, name, cellphone and couldEdit keep their
        // current values.
        if (refillReferenceMember != null && refillReferenceMember.sid != null && refillReferenceMember.sid.length() > 0) {
            assignmentWithRefillRefrence();
        } else if (regiestReferenceMember != null && regiestReferenceMember.sid != null && regiestReferenceMember.sid.length() > 0) {
            assignmentWithRegisterRefrence();
        }
    }

    public SXRefillReferenceMember getRefillReferenceMember() {
        return refillReferenceMember;
    }

    public void setRefillReferenceMember(SXRefillReferenceMember refillReferenceMember) {
        this.refillReferenceMember = refillReferenceMember;
    }

    public SXRegiestReferenceMember getRegiestReferenceMember() {
        return regiestReferenceMember;
    }

    public void setRegiestReferenceMember(SXRegiestReferenceMember regiestReferenceMember) {
        this.regiestReferenceMember = regiestReferenceMember;
    }
}
