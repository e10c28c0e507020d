package com.solvirio.autostreets.entity;

/**
 * 已上架车辆信息bean
 */

public class AuctionedVehicleBean extends VehicleInfoBean {
}
