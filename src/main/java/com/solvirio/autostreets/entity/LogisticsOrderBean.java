/*
 * Carries the summary of one logistics order with no logic. It holds the order number, id, a
 * status code with its display text, pay type, freight as both a nullable Float and a text, car
 * count, expected carry time and the list of transported vehicles. Unlike VehicleInfoBean, it does
 * not implement Serializable.
 */
package com.solvirio.autostreets.entity;

import java.util.List;

public class LogisticsOrderBean {
	private String orderNo;
	/**
	 * carCount is stored on its own and is not checked against the size of logisticsTransportCars.
	 */
	private int    carCount;
	private long   expectCarryTime;
	private String orderStatusText;
	private String bussnessPayType;
	private int    orderStatus;
	private String freightTotalText;
	private int    orderId;
	/**
	 * Boxed Float, so getFreightTotal returns null until set, while freightTotalText is a separate
	 * string that nothing here keeps in step with it.
	 */
	private Float  freightTotal;
	private List<VehicleInfoBean> logisticsTransportCars;

	public int getCarCount() {
		return carCount;
	}
	public void setCarCount(int carCount) {
		this.carCount = carCount;
	}
	public long getExpectCarryTime() {
		return expectCarryTime;
	}
	public void setExpectCarryTime(long expectCarryTime) {
		this.expectCarryTime = expectCarryTime;
	}
	public String getOrderStatusText() {
		return orderStatusText;
	}
	public void setOrderStatusText(String orderStatusText) {
		this.orderStatusText = orderStatusText;
	}
	public String getBussnessPayType() {
		return bussnessPayType;
	}
	public void setBussnessPayType(String bussnessPayType) {
		this.bussnessPayType = bussnessPayType;
	}
	public int getOrderStatus() {
		return orderStatus;
	}
	public void setOrderStatus(int orderStatus) {
		this.orderStatus = orderStatus;
	}
	public String getFreightTotalText() {
		return freightTotalText;
	}
	public void setFreightTotalText(String freightTotalText) {
		this.freightTotalText = freightTotalText;
	}
	public int getOrderId() {
		return orderId;
	}
	public void setOrderId(int orderId) {
		this.orderId = orderId;
	}
	public Float getFreightTotal() {
		return freightTotal;
	}
	public void setFreightTotal(Float freightTotal) {
		this.freightTotal = freightTotal;
	}
	public List<VehicleInfoBean> getLogisticsTransportCars() {
		return logisticsTransportCars;
	}
	/**
	 * Stores the caller's list reference as is, so later changes to that list show through
	 * getLogisticsTransportCars.
	 */
	public void setLogisticsTransportCars(
			List<VehicleInfoBean> logisticsTransportCars) {
		this.logisticsTransportCars = logisticsTransportCars;
	}
	public String getOrderNo() {
		return orderNo;
	}
	public void setOrderNo(String orderNo) {
		this.orderNo = orderNo;
	}
}
