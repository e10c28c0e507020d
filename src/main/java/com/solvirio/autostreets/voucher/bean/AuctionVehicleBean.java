/*
 * Holds one auction vehicle's order, price and status values, plus a nested VehicleBean that
 * carries the vehicle's descriptive data. Every member is a private field with a getter and setter
 * that read or write it directly, with no validation, conversion or derived values, so an instance
 * holds exactly what was last set. Fields that are never set keep Java defaults: 0 for numbers,
 * false for booleans, and null for strings and for vehicle. Nothing is synchronized, so an
 * instance used from several threads needs outside coordination.
 */
package com.solvirio.autostreets.voucher.bean;

public class AuctionVehicleBean {


    private String    orderId;// 常量保证金订单号
    private String    sid;// 保证金订置order_item_sid
    private boolean   orderConfrim;// 订单确认状态值
    private int       vehicleStockId;// 车辆库存id
    private String    vinCode;// 保证金车车架号
    /**
     * Kept as a double apart from finalPriceFinanceString; this class never derives one from the
     * other, so setting finalPrice leaves the string form unchanged until it is set as well.
     */
    private double    finalPrice;//车辆最终成交价
    /**
     * Any int is accepted with no range check, and statusDesc is a separate field that is not
     * computed from this one, so changing status does not update the description.
     */
    private int       status;// 拍卖车辆状态或者拍卖车辆代款状态
    private double    startPrice;// 起拍价
    private String    statusDesc;// 状态描述
    /**
     * A bare flag with no rule attached; it is false until setSmallRings is called and is read
     * through isSmallRings.
     */
    private boolean   smallRings;
    private String    type;// 拍卖车辆型号：发车确认／拍卖确认
    private String    auctionType;// 拍卖类型
    private String    city;// 拍卖城市
    private String    auctionSid;// 拍卖编号
    private String    orderStatus;//订单状态
    /**
     * Stored as a raw long, 0 when unset; no unit or time-zone handling is applied here.
     */
    private long      planEndTime;// 预计结束时间
    /**
     * An int here, while VoucherOrderBean keeps a String field with the same name; neither class
     * converts between the two forms.
     */
    private int       dealConfirmStatus;// 确认收购状态
    private boolean   hasParkingFee;//是否有超期停车费
    private String    finalPriceFinanceString;// 成交价格
    /**
     * Null until setVehicle is called, so a caller that chains getVehicle().getBrand() on a
     * freshly built bean gets a NullPointerException.
     */
    private VehicleBean vehicle;

    public String getSid() {
        return sid;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public boolean isSmallRings() {
        return smallRings;
    }

    public void setSmallRings(boolean smallRings) {
        this.smallRings = smallRings;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * Returns the stored reference itself, so changes made through the returned VehicleBean alter
     * the data this bean holds.
     */
    public VehicleBean getVehicle() {
        return vehicle;
    }

    public void setVehicle(VehicleBean vehicle) {
        this.vehicle = vehicle;
    }

    /**
     * The accessors keep the field's spelling, so under JavaBeans naming the exposed property is
     * orderConfrim exactly as written.
     */
    public boolean isOrderConfrim() {
        return orderConfrim;
    }

    public void setOrderConfrim(boolean orderConfrim) {
        this.orderConfrim = orderConfrim;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getAuctionType() {
        return auctionType;
    }

    public void setAuctionType(String auctionType) {
        this.auctionType = auctionType;
    }

    public double getFinalPrice() {
        return finalPrice;
    }

    public void setFinalPrice(double finalPrice) {
        this.finalPrice = finalPrice;
    }

    public double getStartPrice() {
        return startPrice;
    }

    public void setStartPrice(double startPrice) {
        this.startPrice = startPrice;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getVinCode() {
        return vinCode;
    }

    public void setVinCode(String vinCode) {
        this.vinCode = vinCode;
    }

    public String getAuctionSid() {
        return auctionSid;
    }

    public void setAuctionSid(String auctionSid) {
        this.auctionSid = auctionSid;
    }

    public String getStatusDesc() {
        return statusDesc;
    }

    public void setStatusDesc(String statusDesc) {
        this.statusDesc = statusDesc;
    }

    public long getPlanEndTime() {
        return planEndTime;
    }

    public void setPlanEndTime(long planEndTime) {
        this.planEndTime = planEndTime;
    }

    public int getDealConfirmStatus() {
        return dealConfirmStatus;
    }

    public void setDealConfirmStatus(int dealConfirmStatus) {
        this.dealConfirmStatus = dealConfirmStatus;
    }

    public String getFinalPriceFinanceString() {
        return finalPriceFinanceString;
    }

    public void setFinalPriceFinanceString(String finalPriceFinanceString) {
        this.finalPriceFinanceString = finalPriceFinanceString;
    }

    public String getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(String orderStatus) {
        this.orderStatus = orderStatus;
    }

    public int getVehicleStockId() {
        return vehicleStockId;
    }

    public void setVehicleStockId(int vehicleStockId) {
        this.vehicleStockId = vehicleStockId;
    }

    /**
     * Under JavaBeans naming this boolean getter exposes a property called hasParkingFee, not
     * parkingFee.
     */
    public boolean isHasParkingFee() {
        return hasParkingFee;
    }

    public void setHasParkingFee(boolean hasParkingFee) {
        this.hasParkingFee = hasParkingFee;
    }

    /**
     * Being a static nested class, it holds no reference to an enclosing AuctionVehicleBean and
     * can be created on its own; it becomes part of an auction vehicle only through setVehicle.
     */
    public static class VehicleBean {

        private String vehicleTitle;// 车型
        private String firstPhotoUrl;// 拍卖车辆图片
        private String licenseCode;//  车牌
        private String vehicleModel;//  车辆型号
        private String brand;//  车辆品牌
        private String registerLicenseDate;// 车牌注册日期
        /**
         * An int that defaults to 0 when unset; no version check is made anywhere in this class.
         */
        private int  vehicleVersion; //  车接口参数版本号
        private String  vehicleSid; //  代款车辆Sid
        /**
         * Two independent mileage strings are kept here; neither is copied into or compared with
         * displayMileageBasicData, and no numeric parsing is done.
         */
        private String  displayMileage; //  表显里程
        private String  displayMileageBasicData; // 基础数据中的表显里程
        private String selledName;//卖方公司名称

        public String getSelledName() {
            return selledName;
        }

        public void setSelledName(String selledName) {
            this.selledName = selledName;
        }

        public String getFirstPhotoUrl() {
            return firstPhotoUrl;
        }

        public void setFirstPhotoUrl(String firstPhotoUrl) {
            this.firstPhotoUrl = firstPhotoUrl;
        }

        public String getVehicleTitle() {
            return vehicleTitle;
        }

        public void setVehicleTitle(String vehicleTitle) {
            this.vehicleTitle = vehicleTitle;
        }

        public String getLicenseCode() {
            return licenseCode;
        }

        public void setLicenseCode(String licenseCode) {
            this.licenseCode = licenseCode;
        }

        public String getVehicleModel() {
            return vehicleModel;
        }

        public void setVehicleModel(String vehicleModel) {
            this.vehicleModel = vehicleModel;
        }

        public String getVehicleSid() {
            return vehicleSid;
        }

        public void setVehicleSid(String vehicleSid) {
            this.vehicleSid = vehicleSid;
        }

        public String getBrand() {
            return brand;
        }

        public void setBrand(String brand) {
            this.brand = brand;
        }

        public String getRegisterLicenseDate() {
            return registerLicenseDate;
        }

        public void setRegisterLicenseDate(String registerLicenseDate) {
            this.registerLicenseDate = registerLicenseDate;
        }

        public String getDisplayMileage() {
            return displayMileage;
        }

        public void setDisplayMileage(String displayMileage) {
            this.displayMileage = displayMileage;
        }

        public int getVehicleVersion() {
            return vehicleVersion;
        }

        public void setVehicleVersion(int vehicleVersion) {
            this.vehicleVersion = vehicleVersion;
        }

        public String getDisplayMileageBasicData() {
            return displayMileageBasicData;
        }

        public void setDisplayMileageBasicData(String displayMileageBasicData) {
            this.displayMileageBasicData = displayMileageBasicData;
        }
    }  // end vehicleBean
}
