/*
 * Holds one used-car order read from JSON and turns its raw string fields into display text.
 * fromJson builds an instance and fills it through updateByJson, which first runs the inherited
 * updateBaseInfo and then reads this class's own keys. Values stay as the strings the server sent,
 * and each getter formats them again on every call. The status constants are compared against the
 * inherited status field.
 */
package com.solvirio.autostreets.order;

import android.text.TextUtils;

import com.solvirio.autostreets.R;
import com.solvirio.autostreets.model.TextNode;
import com.solvirio.autostreets.util.JSONUtil;
import com.solvirio.autostreets.util.TimeUtil;
import com.solvirio.autostreets.util.Util;
import com.solvirio.libs.utils.DataUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class UsedCarOrder extends Order {

    //订单已创建
    public static final int STATUS_CREATED = 0;
    public static final int STATUS_BACKEND_CANCEL = 1;
    //用户取消
    public static final int STATUS_USER_CANCEL = 2;
    //超时取消
    public static final int STATUS_TIMEOUT_CANCEL = 3;
    //已支付保证金
    public static final int STATUS_EARNEST_PAIED = 4;
    //已支付全款
    public static final int STATUS_FULL_PAIED = 5;
    //保证金已退回
    public static final int STATUS_EARNEST_RETURNED = 6;
    //全款已退回
    public static final int STATUS_FULL_RETURNED = 7;
    public static final int STATUS_DEAL_COMPLETED = 8;

    public static final int STATUS_DISCUSS_RETURN = 9;

    public static final int DEFAULT_REMAIN_DAY = 3;                         //默认保证金支付时间

    /**
     * Used by updateByJson when the "remainingTime" key is missing or not a number, so -1 marks an
     * unknown remaining time.
     */
    public static final int DEFAULT_REMAIN_SEC = -1;

    /**
     * prePrice, dealTimestamp and registerLicenseDate become null when their key is absent; the
     * other string fields fall back to "".
     */
    String prePrice;

    String finalPrice;

    String orgStore;

    String orgStoreAddr;

    String orgServiceTime;

    String orgPhone;

    String bidderName;

    String buyerCellphone;

    String dealTimestamp;

    String displayMileage;

    String registerLicenseDate;

    /**
     * Never 0 after updateByJson: a missing key or an explicit 0 both become DEFAULT_REMAIN_DAY.
     */
    int remainDay;

    int remainingTime;

    /**
     * Starts empty and is replaced only when the JSON carries an "orderDesc" array.
     */
    List<TextNode> descNode = new ArrayList<>();

    public static Order fromJson(JSONObject json){
        UsedCarOrder order = new UsedCarOrder();
        order.updateByJson(json);

        return order;
    }

    @Override
    public void updateByJson(JSONObject jsonObj) {
        // Base fields are read first, so the fields below are filled after them and can overwrite
        // any that share a key.
        updateBaseInfo(jsonObj);
        hidden = jsonObj.optBoolean("hidden");
        prePrice = JSONUtil.getString(jsonObj, "prePrice", null);
        dealTimestamp = JSONUtil.getString(jsonObj, "dealTimestamp", null);
        registerLicenseDate = JSONUtil.getString(jsonObj, "registerLicenseDate", null);
        displayMileage = JSONUtil.getString(jsonObj, "displayMileage","");
        finalPrice = JSONUtil.getString(jsonObj,"finalPrice","");
        orgStore = JSONUtil.getString(jsonObj,"orgStore","");
        orgStoreAddr =JSONUtil.getString(jsonObj,"orgStoreAddr","");
        bidderName = JSONUtil.getString(jsonObj,"bidderName","");
        buyerCellphone = JSONUtil.getString(jsonObj,"buyerCellphone","");
        orgServiceTime = JSONUtil.getString(jsonObj,"orgServiceTime","");
        orgPhone=JSONUtil.getString(jsonObj,"orgPhone","");
        remainingTime = jsonObj.optInt("remainingTime",DEFAULT_REMAIN_SEC);
        // optInt gives 0 for a missing key, which the check below cannot tell apart from a real 0;
        // both end as 3.
        remainDay = jsonObj.optInt("remainDay");
        if(remainDay==0){
            remainDay=DEFAULT_REMAIN_DAY;
        }
        JSONArray descArr = jsonObj.optJSONArray("orderDesc");
        if(descArr==null){
            // Returning here keeps the previous descNode, so an update without "orderDesc" leaves
            // the old description list in place.
            return ;
        }
        List<TextNode> descList = new ArrayList<>();
        for(int i=0;i<descArr.length();++i){
            JSONObject node = descArr.optJSONObject(i);
            // Entries that are not objects are skipped, so [ "x", {...} ] yields a single
            // TextNode.
            if(node==null){
                continue;
            }
            descList.add(TextNode.fromJson(node));
        }
        // A fresh list replaces the old one instead of being merged into it.
        descNode =descList;
    }
    public boolean isCompleted(){
        return status== STATUS_DEAL_COMPLETED;
    }

    /**
     * 获取尾款
     * @return
     */
    public String getLeftPay() {
        if(DataUtil.isEmpty(finalPrice)){
            return "";
        }
        // Subtracts the inherited downPayment from finalPrice and concatenates the double, e.g.
        // "100000" and "20000" give "80000.0".
        return ""+(Double.valueOf(finalPrice) - Double.valueOf(downPayment));
    }


    public String getFinalPrice() {
        if(DataUtil.isEmpty(finalPrice)){
            return "";
        }
        float price = Float.valueOf(finalPrice);
        // Prices under 100 keep the plain unit; otherwise the value is divided by 10000, e.g.
        // "158000" becomes round2(15.8) followed by the ten-thousand-yuan string.
        if(price < 100){
            return DataUtil.round2(price)+ Util.getString(R.string.yuan);
        }else{
            return DataUtil.round2(price/10000)+ Util.getString(R.string.ten_thousand_yuan);
        }
    }

    public String getDisplayMileage() {
        if(DataUtil.isEmpty(displayMileage)){
            return "";
        }
        // Shown in ten-thousand km with two decimals, e.g. "35000" gives "3.50" plus the unit.
        return String.format("%.2f",Double.parseDouble(displayMileage)/10000)+
                Util.getString(R.string.ten_thousand_km);
    }

    public String getLicenseDate(){
        // An empty or non-numeric value shows the fixed not-registered text.
        if (TextUtils.isEmpty(registerLicenseDate) || !DataUtil.isLong(registerLicenseDate)) {
            return "未上牌";
        }

        // A six-digit value is read as year then month, e.g. "201805" gives "2018年05月"; any other
        // numeric value is passed to TimeUtil as a long.
        if (registerLicenseDate.length() == 6) {
            String year = registerLicenseDate.substring(0, 4) + "年";
            String month = registerLicenseDate.substring(4, registerLicenseDate.length()) + "月";
            return year + month;
        }
        return TimeUtil.getYearMonthStr(Long.valueOf(registerLicenseDate));
    }

    public String getDealTime(){

        // An empty or non-numeric timestamp gives "" rather than throwing.
        if(TextUtils.isEmpty(dealTimestamp) || !DataUtil.isLong(dealTimestamp)){
            return "";
        }
        return TimeUtil.getDate(Long.parseLong(dealTimestamp));
    }

}
