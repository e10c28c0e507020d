/*
 * Carries the full detail of one logistics order through getters and setters only. It has two
 * mirrored groups of fields, one prefixed carry and one prefixed interchange, each with province,
 * city, area, detailed address, contact name, mobile and company. Alongside them sit timestamps,
 * status and pay codes, amounts as both numbers and text, the transported vehicles as
 * VehicleInfoBean and the applied vouchers as CouponsBean. No field is derived from another, so
 * each value must be set separately, and the class itself does not implement Serializable.
 */
package com.solvirio.autostreets.entity;

import java.util.List;

public class OrderDetailBean {
	/**
	 * estimateInterchangeTime and expectCarryTime are nullable Long and read null when unset. The
	 * actua* times, createTime, payTime and returnTime are primitive long and read 0 instead, so
	 * callers have to handle both conventions.
	 */
	private Long    estimateInterchangeTime;
	private Long    expectCarryTime;
	private long    actuaCarryTime;
	private long    actuaInterchangeTime;
	private String  carryArea;
	private String  carryCity;
	private String  carryProvinces;
	private String  carryDetailAddress;
	private String  carryContactName;
	private String  carryContactMobile;
    /**
     * carryCompany and interchangeCompany complete the carry and interchange groups; their
     * accessors sit at the end of the class.
     */
    private String  carryCompany;
    private String  interchangeCompany;
	private long    createTime;
	private String  interchangeArea;
	private String  interchangeCity;
	private String  interchangeProvinces;
	private String  interchangeDetailAddress;
	private String  interchangeContactName;
	private String  interchangeContactMobile;
	private String  orderNo;
	private String  orderStatusText;
	private String  bussnessPayType;
	/**
	 * goToPayOrNo, payStatus, orderStatus, haveInterchangeDriver and haveCarryDriver are raw int
	 * codes with no constants or range checks here, and they default to 0 when unset.
	 */
	private int     goToPayOrNo;
	private int     payStatus;
	private int     orderStatus;
	private int     orderId;
	private String  freightTotalText;
	private String  transportTool;
	private String  payTypeText;
	private String  userActualPayText;
	private int     haveInterchangeDriver;
	private int     haveCarryDriver;
	private long    returnTime;
	/**
	 * returnFreightTotal and userActualPay are strings while freightTotal is a Float, and no
	 * conversion links them or their *Text counterparts.
	 */
	private String  returnFreightTotal;
	private Float   freightTotal;
	private long    payTime;
	private String  userActualPay;
	/**
	 * Both lists are null until set, and nothing checks them against the other order fields.
	 */
	private List<VehicleInfoBean> logisticsTransportCars;
	private List<CouponsBean> voucherVos;

    public List<CouponsBean> getVoucherVos() {
        return voucherVos;
    }

    /**
     * Keeps the caller's list reference, so later edits to that list are visible through
     * getVoucherVos.
     */
    public void setVoucherVos(List<CouponsBean> voucherVos) {
        this.voucherVos = voucherVos;
    }

    public int getGoToPayOrNo() {
		return goToPayOrNo;
	}
	public void setGoToPayOrNo(int goToPayOrNo) {
		this.goToPayOrNo = goToPayOrNo;
	}
	public int getHaveCarryDriver() {
		return haveCarryDriver;
	}
	public void setHaveCarryDriver(int haveCarryDriver) {
		this.haveCarryDriver = haveCarryDriver;
	}
	public int getHaveInterchangeDriver() {
		return haveInterchangeDriver;
	}
	public void setHaveInterchangeDriver(int haveInterchangeDriver) {
		this.haveInterchangeDriver = haveInterchangeDriver;
	}
	public int getPayStatus() {
		return payStatus;
	}
	public void setPayStatus(int payStatus) {
		this.payStatus = payStatus;
	}
	public String getBussnessPayType() {
		return bussnessPayType;
	}
	public void setBussnessPayType(String bussnessPayType) {
		this.bussnessPayType = bussnessPayType;
	}
	public long getCreateTime() {
		return createTime;
	}
	public void setCreateTime(long createTime) {
		this.createTime = createTime;
	}
	/**
	 * Returns the boxed Long unchanged; unboxing a null result into a long throws
	 * NullPointerException, and getEstimateInterchangeTime behaves the same way.
	 */
	public Long getExpectCarryTime() {
		return expectCarryTime;
	}
	public void setExpectCarryTime(Long expectCarryTime) {
		this.expectCarryTime = expectCarryTime;
	}
	public Long getEstimateInterchangeTime() {
		return estimateInterchangeTime;
	}
	public void setEstimateInterchangeTime(Long estimateInterchangeTime) {
		this.estimateInterchangeTime = estimateInterchangeTime;
	}
	public int getOrderId() {
		return orderId;
	}
	public void setOrderId(int orderId) {
		this.orderId = orderId;
	}
	public int getOrderStatus() {
		return orderStatus;
	}
	public void setOrderStatus(int orderStatus) {
		this.orderStatus = orderStatus;
	}
	public long getActuaCarryTime() {
		return actuaCarryTime;
	}
	public void setActuaCarryTime(long actuaCarryTime) {
		this.actuaCarryTime = actuaCarryTime;
	}
	public long getActuaInterchangeTime() {
		return actuaInterchangeTime;
	}
	public void setActuaInterchangeTime(long actuaInterchangeTime) {
		this.actuaInterchangeTime = actuaInterchangeTime;
	}
	public String getCarryArea() {
		return carryArea;
	}
	public void setCarryArea(String carryArea) {
		this.carryArea = carryArea;
	}
	public String getCarryCity() {
		return carryCity;
	}
	public void setCarryCity(String carryCity) {
		this.carryCity = carryCity;
	}
	public String getCarryContactMobile() {
		return carryContactMobile;
	}
	public void setCarryContactMobile(String carryContactMobile) {
		this.carryContactMobile = carryContactMobile;
	}
	public String getCarryContactName() {
		return carryContactName;
	}
	public void setCarryContactName(String carryContactName) {
		this.carryContactName = carryContactName;
	}
	public String getCarryDetailAddress() {
		return carryDetailAddress;
	}
	public void setCarryDetailAddress(String carryDetailAddress) {
		this.carryDetailAddress = carryDetailAddress;
	}
	public String getCarryProvinces() {
		return carryProvinces;
	}
	public void setCarryProvinces(String carryProvinces) {
		this.carryProvinces = carryProvinces;
	}
	/**
	 * Boxed Float, unlike the string amounts, so it reads null when unset rather than 0.
	 */
	public Float getFreightTotal() {
		return freightTotal;
	}
	public void setFreightTotal(Float freightTotal) {
		this.freightTotal = freightTotal;
	}
	public String getInterchangeArea() {
		return interchangeArea;
	}
	public void setInterchangeArea(String interchangeArea) {
		this.interchangeArea = interchangeArea;
	}
	public String getInterchangeCity() {
		return interchangeCity;
	}
	public void setInterchangeCity(String interchangeCity) {
		this.interchangeCity = interchangeCity;
	}
	public String getInterchangeContactMobile() {
		return interchangeContactMobile;
	}
	public void setInterchangeContactMobile(String interchangeContactMobile) {
		this.interchangeContactMobile = interchangeContactMobile;
	}
	public String getInterchangeContactName() {
		return interchangeContactName;
	}
	public void setInterchangeContactName(String interchangeContactName) {
		this.interchangeContactName = interchangeContactName;
	}
	public String getInterchangeDetailAddress() {
		return interchangeDetailAddress;
	}
	public void setInterchangeDetailAddress(String interchangeDetailAddress) {
		this.interchangeDetailAddress = interchangeDetailAddress;
	}
	public String getInterchangeProvinces() {
		return interchangeProvinces;
	}
	public void setInterchangeProvinces(String interchangeProvinces) {
		this.interchangeProvinces = interchangeProvinces;
	}
	public String getOrderNo() {
		return orderNo;
	}
	public void setOrderNo(String orderNo) {
		this.orderNo = orderNo;
	}
	public String getOrderStatusText() {
		return orderStatusText;
	}
	public void setOrderStatusText(String orderStatusText) {
		this.orderStatusText = orderStatusText;
	}
	public long getPayTime() {
		return payTime;
	}
	public void setPayTime(long payTime) {
		this.payTime = payTime;
	}
	public String getPayTypeText() {
		return payTypeText;
	}
	public void setPayTypeText(String payTypeText) {
		this.payTypeText = payTypeText;
	}
	public String getReturnFreightTotal() {
		return returnFreightTotal;
	}
	public void setReturnFreightTotal(String returnFreightTotal) {
		this.returnFreightTotal = returnFreightTotal;
	}
	public long getReturnTime() {
		return returnTime;
	}
	public void setReturnTime(long returnTime) {
		this.returnTime = returnTime;
	}
	public String getTransportTool() {
		return transportTool;
	}
	public void setTransportTool(String transportTool) {
		this.transportTool = transportTool;
	}
	public String getUserActualPay() {
		return userActualPay;
	}
	public void setUserActualPay(String userActualPay) {
		this.userActualPay = userActualPay;
	}
	public List<VehicleInfoBean> getLogisticsTransportCars() {
		return logisticsTransportCars;
	}
	/**
	 * Stores the list reference without copying, so the bean and the caller share one list.
	 */
	public void setLogisticsTransportCars(
			List<VehicleInfoBean> logisticsTransportCars) {
		this.logisticsTransportCars = logisticsTransportCars;
	}
	public String getFreightTotalText() {
		return freightTotalText;
	}
	public void setFreightTotalText(String freightTotalText) {
		this.freightTotalText = freightTotalText;
	}
	public String getUserActualPayText() {
		return userActualPayText;
	}
	public void setUserActualPayText(String userActualPayText) {
		this.userActualPayText = userActualPayText;
	}

    public String getCarryCompany() {
        return carryCompany;
    }

    public void setCarryCompany(String carryCompany) {
        this.carryCompany = carryCompany;
    }

    public String getInterchangeCompany() {
        return interchangeCompany;
    }

    public void setInterchangeCompany(String interchangeCompany) {
        this.interchangeCompany = interchangeCompany;
    }
}
