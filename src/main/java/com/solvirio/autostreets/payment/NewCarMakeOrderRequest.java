package com.solvirio.autostreets.payment;

import java.io.Serializable;

/**
 * Serializable, so any new field must be serializable too. Amounts are kept as strings.
 */
public class NewCarMakeOrderRequest implements Serializable {
    public String cellPhone; //　用户手机号
    public String customerName; //客户名称
    public String depositAmt; //订金
    public String vehicleAmt; //购车款
    public String userSid; //用户id
    public String modelSid; //车型id
    public String orgSid; //购车门店id
    public String province; //所在省
    public String city; //所在市
}
