/*
 * Abstract order shared by the order kinds; being Serializable lets GroupOrderDetailActivity
 * receive it as an Intent extra. updateBaseInfo maps the common server keys onto package-visible
 * fields that subclasses and screens read. The is* checks and isEnableEarnestUse derive their
 * answers from those fields.
 */
package com.solvirio.autostreets.order;

import com.solvirio.autostreets.util.JSONUtil;
import com.solvirio.libs.utils.DataUtil;

import java.io.Serializable;

import org.json.JSONObject;

public abstract class Order implements Serializable {

	public final static int TYPE_NEW_CAR = 1;
	public final static int TYPE_USED_CAR = 2;
	public final static int TYPE_GROUP = 4;
	public final static int TYPE_No_Enter=8;
	
	public static final String EARNEST_USE_FLAG="diyongxianjin";
	
	int type;	// 车辆类型 1:新车 2:二手车
	String id;
	String thrumbURL;
	String title;
	String statusName;
	String downPayment;
	String operateName;
	
	boolean hidden;
	
	int status;
	
	
	@SuppressWarnings("unused")
	public void updateBaseInfo(JSONObject json) {
		this.id = json.optString("orderNo");
		this.status = json.optInt("status");
		this.statusName = json.optString("statusDesc");
		this.thrumbURL = json.optString("seriesUrl");
		this.title = json.optString("selledName");
		// downPayment comes from depositAmt and falls back to prePrice when that gives null; the
		// fallback uses an empty-string default.
		this.downPayment = JSONUtil.getString(json, "depositAmt", null);
		if(downPayment ==null){
			this.downPayment =JSONUtil.getString(json, "prePrice", "");
		}
		// type changes only when orderType is present, so an order built without it keeps type 0,
		// for which isNewCar, isUsedCar and isGroup all return false.
		if(json.has("orderType")){
			this.type=json.optInt("orderType");
		}
		if(json.has("operateName")){
			operateName=json.optString("operateName");
		}
	}
	
	public boolean isNewCar() {
		return this.type == TYPE_NEW_CAR;
	}
	
	public boolean isUsedCar() {
		return this.type == TYPE_USED_CAR;
	}

	public boolean isGroup() {
		return this.type == TYPE_GROUP;
	}
	
	protected abstract void updateByJson(JSONObject json);
	
	public boolean isEnableEarnestUse(){
		// True only when status is 1 (STATUS_PAYED in both subclasses) and operateName equals
		// EARNEST_USE_FLAG.
		if(status==1){
			if(!DataUtil.isEmpty(operateName)){
				if(operateName.equals(EARNEST_USE_FLAG)){
				return true;
				}
			}
		}
		return false;
	}
	
}
