/*
 * Wraps the app's HTTP endpoints as calls to Net2, each pairing a NetConfig URL with a parameter
 * map and a typed Net.Listener that receives the result. Two styles coexist. Static methods build
 * a fresh map from their arguments, or forward a caller's map, on every call. Instance methods
 * instead send whatever map was built up through put on that NetHelper. A caller chains
 * instance(), any number of put calls and then one request method; because the map is never
 * cleared, a second request from the same instance carries every key added before it.
 */
package com.solvirio.autostreets.network;

import com.solvirio.autostreets.deposit.bean.BalanceInfoBean;
import com.solvirio.autostreets.deposit.bean.CashEnoughBean;
import com.solvirio.autostreets.deposit.bean.ChargeListBean;
import com.solvirio.autostreets.deposit.bean.DepositBean;
import com.solvirio.autostreets.deposit.bean.ValidateMemberBean;
import com.solvirio.autostreets.entity.AddressBean;
import com.solvirio.autostreets.entity.AuctionAddressBean;
import com.solvirio.autostreets.entity.AuctionedVehicleBean;
import com.solvirio.autostreets.entity.BrandSerialModeBean;
import com.solvirio.autostreets.entity.CouponsBean;
import com.solvirio.autostreets.entity.LogisticsOrderBean;
import com.solvirio.autostreets.entity.OrderDetailBean;
import com.solvirio.autostreets.entity.OrderStatusBean;
import com.solvirio.autostreets.home.LogoBean;
import com.solvirio.autostreets.home.beans.AuctionCenterCityBean;
import com.solvirio.autostreets.home.beans.AuctionCenterListBean;
import com.solvirio.autostreets.home.beans.AuctionNoticeListBean;
import com.solvirio.autostreets.home.beans.HomeBannerPic;
import com.solvirio.autostreets.home.beans.SXAdverticeBean;
import com.solvirio.autostreets.subscribe.bean.ConditionBean;
import com.solvirio.autostreets.subscribe.bean.SelectCarBean;
import com.solvirio.autostreets.voucher.bean.AuctionVehicleBean;
import com.solvirio.autostreets.voucher.bean.ParkingFeeOrderBean;
import com.solvirio.autostreets.voucher.bean.RetentionBean;
import com.solvirio.autostreets.voucher.bean.VoucherListBean;
import com.solvirio.autostreets.voucher.bean.VoucherOrderBean;
import com.solvirio.autostreets.voucher.bean.VoucherOrderUsedBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Description: 网络请求帮助类
 */

public class NetHelper {

    /**
     * Request parameters for this instance, shared by every instance request method; it is filled
     * only through put and never emptied, so it grows for the lifetime of the instance.
     */
    private Map<String, String> params = new HashMap<>();

    /**
     * Returns a new NetHelper on each call rather than a shared one, so parameters put on one
     * builder never reach another caller's request; for example instance().put("pageNo",
     * "1").put("pageSize", "20").getAuctionNoticeList(listener) sends exactly those two keys.
     */
    public static NetHelper instance() {
        return new NetHelper();
    }

    private NetHelper() {

    }

    /**
     * 保存物流收货地址
     *
     * @param params 请求参数
     */

    public static void saveAddress(Map<String, String> params, Net.Listener<String> listener) {
        // The caller's map is handed to Net2 as it is, so the caller decides every key and value
        // posted to the address-save endpoint.
        Net2.getInstance().sendPost(NetConfig.GET_LOGISTICS_ADDRESS_SAVE, params, listener);
    }

    /**
     * 获取收货地址列表
     *
     * @param type     收货地址类型
     * @param pageNo   请求页码
     * @param pageSize 每页大小
     * @param listener 进度监听
     */
    public static void getAddressList(int type, int pageNo, int pageSize, Net.Listener<List<AddressBean>> listener) {
        // Numeric arguments become strings through String.valueOf because the map holds only
        // strings; type 1, page 2, size 10 becomes {type=1, pageNo=2, pageSize=10}.
        Map<String, String> params = new HashMap<>();
        params.put("type", String.valueOf(type));
        params.put("pageNo", String.valueOf(pageNo));
        params.put("pageSize", String.valueOf(pageSize));
        Net2.getInstance().sendGet(NetConfig.GET_LOGISTICS_ADDRESS_LIST, params, listener);
    }

    /**
     * 删除物流收货地址
     *
     * @param params 请求参数
     */
    public static void deleteAddress(Map<String, String> params, Net.Listener<String> listener) {
        // Same pass-through as saveAddress: nothing is added or checked here, so the caller must
        // supply whatever identifies the address to delete.
        Net2.getInstance().sendPost(NetConfig.URL_DELETE_ADDRESS, params, listener);
    }

    /**
     * 获取竞拍地点列表
     *
     * @param city     城市
     * @param pageNo   页数
     * @param pageSize 每页大小
     * @param listener 进度监听
     */
    public static void getAuctionPlaces(String city, int pageNo, int pageSize, Net.Listener<List<AuctionAddressBean>> listener) {
        // Unlike the paging numbers, city is already a string and goes in unchanged, including
        // null, which HashMap accepts as a value.
        Map<String, String> params = new HashMap<>();
        params.put("city", city);
        params.put("pageNo", String.valueOf(pageNo));
        params.put("pageSize", String.valueOf(pageSize));
        Net2.getInstance().sendGet(NetConfig.URL_AUCTION_PLACES, params, listener);
    }

    /**
     * 提交订单
     *
     * @param params 参数
     */
    public static void orderSubmit(Map<String, String> params, Net.Listener<String> listener) {
        // Forwards the caller's map unchanged as the order submission parameters.
        Net2.getInstance().sendPost(NetConfig.URL_ORDER_SUBMIT, params, listener);
    }

    /**
     * 获取订单列表
     *
     * @param type     订单类型
     * @param pageNo   请求页码
     * @param pageSize 页面大小
     */
    public static void getOrderList(String type, int pageNo, int pageSize, Net.Listener<List<LogisticsOrderBean>> listener) {
        // Here type is already a string and is put as given, unlike getAddressList, where an int
        // type is converted.
        HashMap<String, String> params = new HashMap<>();
        params.put("type", type);
        params.put("pageNo", String.valueOf(pageNo));
        params.put("pageSize", String.valueOf(pageSize));
        Net2.getInstance().sendGet(NetConfig.URL_ORDER_LIST, params, listener);
    }

    /**
     * 取消订单
     *
     * @param orderId  订单id
     * @param remark   取消原因
     * @param listener 进度监听
     */
    public static void cancelOrder(int orderId, String remark, Net.Listener<String> listener) {
        // The cancellation reason travels with the order id in one POST, and remark is put in as
        // given.
        HashMap<String, String> params = new HashMap<>();
        params.put("orderId", String.valueOf(orderId));
        params.put("remark", remark);
        Net2.getInstance().sendPost(NetConfig.URL_ORDER_CANCEL, params, listener);
    }

    /**
     * Fetches one order by id with a GET; the single-key map {orderId=<id>} is the whole parameter
     * set.
     */
    public static void getOrderDetail(int orderId, Net.Listener<OrderDetailBean> listener) {
        HashMap<String, String> params = new HashMap<>();
        params.put("orderId", String.valueOf(orderId));
        Net2.getInstance().sendGet(NetConfig.URL_ORDER_DETAIL, params, listener);
    }

    /**
     * 车主的优惠劵
     *
     * @param flag     优惠劵类型
     * @param listener 进度监听
     */
    public static void getMemberVoucherList(String flag, Net.Listener<List<CouponsBean>> listener) {
        // The flag argument is sent under the key falg, spelled exactly as here; changing that key
        // string changes what the endpoint receives.
        HashMap<String, String> params = new HashMap<>();
        params.put("falg", flag);
        Net2.getInstance().sendGet(NetConfig.URL_ORDER_VOUCHER_LIST, params, listener);
    }


    /**
     * 发送短信验证码
     *
     * @param orderId  订单id
     * @param type     支付类型
     * @param listener 进度监听
     */
    public static void sendSMS(int orderId, int type, Net.Listener<String> listener) {
        // Both the order id and the payment type are ints converted to strings, so order 42 with
        // type 1 sends {orderId=42, type=1}.
        HashMap<String, String> params = new HashMap<>();
        params.put("orderId", String.valueOf(orderId));
        params.put("type", String.valueOf(type));
        Net2.getInstance().sendGet(NetConfig.URL_SEND_SMS, params, listener);

    }

    /**
     * 验证支付请求
     *
     * @param orderId       订单id
     * @param voucherIds    优惠劵id
     * @param totalPrice    总价格
     * @param discountPrice 收取优惠劵价格
     * @param orderFlag     请求订单标识
     * @param listener      进度监听
     */
    public static void validPay(int orderId, String voucherIds, String totalPrice, String discountPrice, String orderFlag, Net.Listener<OrderStatusBean> listener) {
        // Only orderId is converted. voucherIds, totalPrice, discountPrice and orderFlag go in
        // exactly as the caller formatted them, so the caller owns decimal formatting and how
        // several voucher ids are joined into one string.
        HashMap<String, String> params = new HashMap<>();
        params.put("orderId", String.valueOf(orderId));
        params.put("voucherIds", voucherIds);
        params.put("totalPrice", totalPrice);
        params.put("discountPrice", discountPrice);
        params.put("orderFlag", orderFlag);
        Net2.getInstance().sendGet(NetConfig.URL_VALIDATA_PAY, params, listener);
    }

    /**
     * 通过vin码查询车辆信息列表
     *
     * @param vinCode  vin号
     * @param listener 监听
     */
    public static void selectVehicleByVin(String vinCode, Net.Listener<List<BrandSerialModeBean>> listener) {
        // The VIN string is passed as given, with no trimming or case change.
        HashMap<String, String> params = new HashMap<>();
        params.put("vinCode", vinCode);
        Net2.getInstance().sendGet(NetConfig.URL_SELECT_VEHICLE_BY_VIN, params, listener);
    }

    /**
     * 已经成交的车辆信息
     */
    public void getAuctionedCars(int pageNo, int pageSize, Net.Listener<List<AuctionedVehicleBean>> listener) {
        // Although this is an instance method, it builds its own map and ignores anything added
        // through put, so paging must be given as arguments.
        HashMap<String, String> params = new HashMap<>();
        params.put("pageNo", String.valueOf(pageNo));
        params.put("pageSize", String.valueOf(pageSize));
        Net2.getInstance().sendGet(NetConfig.URL_AUCTIONED_CARS, params, listener);

    }

    /**
     * Adds one key and returns this for chaining; putting a key that is already present replaces
     * its value, so the last put for a name wins.
     */
    public NetHelper put(String key, String value) {
        if (params == null)
            params = new HashMap<>();
        params.put(key, value);
        return this;
    }

    /**
     * Copies every entry of map into the accumulated parameters, overwriting keys already present;
     * later changes to map are not seen, because its entries are copied at this point.
     */
    public NetHelper put(Map<String, String> map) {
        if (params == null)
            params = new HashMap<>();
        params.putAll(map);
        return this;
    }

    /**
     * 获取用户保证金
     */
    public void getUserDesposit(Net.Listener<BalanceInfoBean> listener) {
        // This method, like every instance request method below, sends the map built with put, so
        // any keys the endpoint expects must be put before this call.
        Net2.getInstance().sendGet(NetConfig.USER_DEPOSIT, params, listener);
    }


    /**
     * 获取用户保证金详情
     */
    public void getUserCashDetail(Net.Listener<List<DepositBean>> listener) {
        Net2.getInstance().sendGet(NetConfig.USER_DEPOSIT_CASH_DETAIL, params, listener);
    }


    /**
     * 校验保证金会员信息
     */
    public void getUserDepositValidateMember(Net.Listener<ValidateMemberBean> listener) {
        Net2.getInstance().sendGet(NetConfig.USER_DEPOSIT_VALIDATE_MEMBER, params, listener);
    }

    /**
     * 获取用户保证金是否可竞拍
     */
    public void getUserDepositIsEnough(Net.Listener<CashEnoughBean> listener) {
        Net2.getInstance().sendGet(NetConfig.USER_DEPOSIT_IS_ENOUGH, params, listener);
    }

    /**
     * 获取保证金金额套餐信息
     */
    public void getDepositChargeList(Net.Listener<List<ChargeListBean>> listener) {
        Net2.getInstance().sendGet(NetConfig.USER_DEPOSIT_CHARGE_LIST, params, listener);
    }


    /**
     * 广告信息
     */
    public void getAdverte(Net.Listener<List<SXAdverticeBean>> listener) {
        Net2.getInstance().sendGet(NetConfig.ADVERTE, params, listener);
    }

    /**
     * 保存订阅
     */
    public void saveCondition(Net.Listener<String> listener) {
        // Posts rather than gets, while still using the same accumulated parameters as the query
        // methods.
        Net2.getInstance().sendPost(NetConfig.SAVE_CONDITION, params, listener);
    }

    /**
     * 查询订阅
     */
    public void selectCondition(Net.Listener<ConditionBean> listener) {
        Net2.getInstance().sendGet(NetConfig.SELECT_CONDITION, params, listener);
    }

    /**
     * 查询订阅车辆列表
     */
    public void selectAllList(Net.Listener<List<SelectCarBean>> listener) {
        Net2.getInstance().sendGet(NetConfig.SELECT_ALL_LIST, params, listener);
    }

    /***
     * 取消订阅
     */
    public void delCondition(Net.Listener<String> listener) {
        // Also a POST; the condition to delete is identified only by what was put beforehand.
        Net2.getInstance().sendPost(NetConfig.DEL_CONDITION, params, listener);
    }

    /***
     * 条件查询车辆列表
     */
    public void selectListByCondition(Net.Listener<SelectCarBean> listener) {
        // Unlike selectAllList, the listener here expects a single SelectCarBean rather than a
        // list.
        Net2.getInstance().sendGet(NetConfig.SELECT_LIST_BY_CONDITION, params, listener);
    }

    /***
     * 获取优惠券可转冻金列表
     */
    public void getVoucherList(Net.Listener<VoucherListBean> listener) {
        Net2.getInstance().sendGet(NetConfig.GET_VOUCHER_LIST, params, listener);
    }

    /***
     * 获取冻金已使用的车辆订单
     */
    public void getVoucherUsedOrder(Net.Listener<VoucherOrderUsedBean> listener) {
        Net2.getInstance().sendGet(NetConfig.GET_VOUCHER_ORDER, params, listener);
    }

    /***
     * 获取车架号,车架号(最新竞拍)
     */
    public void getAuctionVehicleByMemberNew(Net.Listener<List<AuctionVehicleBean>> listener) {
        Net2.getInstance().sendGet(NetConfig.GET_AUCTION_VEHICLE_NEW, params, listener);
    }

    /***
     * 获取停车保留费详情
     */
    public void getParkingFeeDetail(Net.Listener<RetentionBean> listener) {
        Net2.getInstance().sendGet(NetConfig.GET_PARKING_FEE_DETAIL, params, listener);
    }

    /***
     * 生成停车费回执单
     */
    public void createParkingFeeOrder(Net.Listener<ParkingFeeOrderBean> listener) {
        Net2.getInstance().sendGet(NetConfig.CREATE_PARKING_FEE_ORDER, params, listener);
    }

    /***
     * 获取订单提车确认回执单
     */
    public void getOrderConfirmByVoucher(Net.Listener<VoucherOrderBean> listener) {
        Net2.getInstance().sendGet(NetConfig.GET_ORDER_CONFIRM, params, listener);
    }

    /***
     * 获取分期订单提车确认回执单
     */
    public void getOrderConfirmByVoucher2(Net.Listener<VoucherOrderBean> listener) {
        // Same pattern as getOrderConfirmByVoucher but against GET_ORDER_CONFIRM2; both deliver a
        // VoucherOrderBean.
        Net2.getInstance().sendGet(NetConfig.GET_ORDER_CONFIRM2, params, listener);
    }

    /***
     * 获取车辆信息
     */
    public void getOrderDetailsByVoucher(Net.Listener<VoucherOrderBean> listener) {
        Net2.getInstance().sendGet(NetConfig.GET_ORDER_DETAIL, params, listener);
    }


    /***
     * 保存交易确认信息
     */
    public void saveDealConfirm(Net.Listener<Object> listener) {
        // The listener is typed Object, so the response arrives without a specific bean type and
        // the caller must cast or inspect it.
        Net2.getInstance().sendPost(NetConfig.POST_VOUCHER_CONFIRM, params, listener);
    }

    /***
     * 查询交易确认表
     */
    public void getDealConfirmTableByAvId(Net.Listener<Object> listener) {
        Net2.getInstance().sendGet(NetConfig.GET_CONFIRM_TABLE, params, listener);
    }

    /***
     * 获取竞拍公告列表
     */
    public void getAuctionNoticeList(Net.Listener<List<AuctionNoticeListBean>> listener) {
        Net2.getInstance().sendGet(NetConfig.GET_AUCTION_NOTICE_LIST, params, listener);
    }

    /***
     * 查询logo
     */
    public void getHomeLogoList(Net.Listener<LogoBean> listener) {
        Net2.getInstance().sendGet(NetConfig.GET_HOME_LOGO_LIST, params, listener);
    }


    /***
     * 获取拍卖中心列表
     */
    public void getAuctionCenterList(Net.Listener<List<AuctionCenterListBean>> listener) {
        Net2.getInstance().sendGet(NetConfig.GET_AUCTION_CENTER_LIST, params, listener);
    }

    /***
     * 获取拍卖中心城市列表
     */
    public void getAuctionCenterCitys(Net.Listener<List<AuctionCenterCityBean>> listener) {
        Net2.getInstance().sendGet(NetConfig.GET_AUCTION_CENTER_CITYS, params, listener);
    }


    /***
     * 获取首页小banner图片
     */
    public void getSmallBannerPic(Net.Listener<List<HomeBannerPic>> listener) {
        // The home banner endpoint is queried with the accumulated parameters as well.
        Net2.getInstance().sendGet(NetConfig.HOME_BANNER, params, listener);
    }

}
