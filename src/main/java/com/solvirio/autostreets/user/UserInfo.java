/*
 * Holds one member's profile in public fields and formats its three money amounts as display text
 * with a currency unit.
 */
package com.solvirio.autostreets.user;

import com.solvirio.autostreets.R;
import com.solvirio.autostreets.util.Util;

import java.io.Serializable;
import java.text.DecimalFormat;

public class UserInfo implements Serializable{
    /**
     * 0 正常 1 禁用
     */
    public int status;
    public String accountType;
    public String userId;
    public String username;
    public String memberCode;
    public String memberLevel;
    public String memberCategory;
    public String maintainUserName;
    public String maintainUserPhone;
    public String city;
    public String province;

    public String gender;
    /**
     * Starts as an empty string, not null.
     */
    public String cellphone = "";
    public String telephone;
    public String idCardNum;
    public String address;
    public String email;
    public String weixin;
    public String avarUrl;
    public double balance;
    public double cash;
    public double cashFreeze;


    /**
     * 公司名称
     */
    public String corpName;
    public String name;
    public String loginMark;
    public String mobile;
    /**
     * 是否通过实名认证
     */
    public String certification;
    //是否禁用

    public boolean isDisable() {
        // Only status 1 counts as disabled; 0 and any other value do not.
        return status == 1;
    }

    public String getCashStr() {
        // The pattern 0.00 always gives two decimals and at least one integer digit, so 12.5
        // becomes 12.50 and 0 becomes 0.00, followed by the yuan string resource.
        DecimalFormat df = new DecimalFormat("0.00");
        return df.format(cash) + Util.getString(R.string.yuan);
    }

    public String getCashFreezeStr() {
        DecimalFormat df = new DecimalFormat("0.00");
        return df.format(cashFreeze) + Util.getString(R.string.yuan);
    }

    public String getBalanceStr() {
        DecimalFormat df = new DecimalFormat("0.00");
        return df.format(balance) + Util.getString(R.string.yuan);
    }
}
