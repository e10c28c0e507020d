/*
 * Holds the server addresses the app calls. Most are endpoint constants built by appending a
 * relative path to URL, and a few, such as the news detail base and the login check, are absolute
 * and do not depend on URL. URL gets its value from HttpUrlAddressUtils.APP_URL in the static
 * block, and each endpoint string is concatenated once, when the class is initialised.
 */
package com.solvirio.autostreets.network;

import com.solvirio.autostreets.okhttp.HttpUrlAddressUtils;

/**
 * Only holds constants; nothing here sends a request.
 */
public class NetConfig {
    /**
     * Copied from HttpUrlAddressUtils.APP_URL when this class initialises; every relative endpoint
     * below is built from it through URL.
     */
    public static final String SERVER_AUTOSTREET_PRODUCTION = HttpUrlAddressUtils.APP_URL;
    /**
     * Ends in a slash so a relative image path can be appended directly; it does not depend on
     * URL.
     */
    public static final String SERVER_IMAGE_PRODUCTION = "http://images.carmarket.example/";
    /**
     * Also ends in a slash for direct appending, and is independent of URL.
     */
    public static final String URL_LOGO = "http://img.carmarketcdn.example/";
    /**
     * Not final, but the endpoint constants capture its value at class initialisation, so
     * assigning URL later affects only code that reads URL itself, not the precomputed endpoint
     * strings.
     */
    public static String URL;
    /**
     * A complete page address used as is; nothing is appended and it does not depend on URL.
     */
    public static final String URL_LSH_LEISHING= "http://wap.carmarket.example/html/lsh/leishing_index.html";
    static {
            // Static initialisers run in textual order, so this block must stay above the endpoint
            // fields; placed below them, each endpoint would be built while URL is still null and
            // would begin with the text "null".
            URL = SERVER_AUTOSTREET_PRODUCTION;
    }
    //活动主页
    public final static String URL_GET_BANNER_PIC = URL + "groupbuyChannelApp/getBannerPic";
    /**
     * Paths are appended with no separator added, so a base B gives B followed directly by
     * "groupbuyChannelApp/getIndexActivityMainList"; the result is a proper path only when B ends
     * in "/".
     */
    public final static String URL_GET_MAIN_LIST = URL + "groupbuyChannelApp/getIndexActivityMainList";
    /**
     * Shares the groupbuyChannelApp/ prefix with the two endpoints above, so all three depend on
     * the same server controller path.
     */
    public final static String URL_GET_MAIN_FAST_SIGN_IN = URL + "groupbuyChannelApp/fastSignIn";
    //团购列表
    public static final String URL_GET_GROUPON_BRAND = URL + "groupbuyList/getBrandGroupBuyList";
    /**
     * The three list endpoints share the groupbuyList/ prefix and differ only in their last path
     * segment.
     */
    public static final String URL_GET_GROUPON_MODEL = URL + "groupbuyList/getModelGroupBuyList";
    /**
     * Organisation list; like the others it is only a base address, and parameters are added by
     * whoever sends the request.
     */
    public static final String URL_GET_GROUPON_ORGANIZE = URL + "groupbuyList/getOrgGroupBuyList";
    //团购详情
    public static final String URL_GET_GROUPON_BRAND_DETAIL = URL + "brandGroup/index";
    /**
     * Each detail endpoint lives under a different controller path, but all three end in "index".
     */
    public static final String URL_GET_GROUPON_MODEL_DETAIL = URL + "threePeopleGroup/index";
    /**
     * Organisation-group detail; its storeGroup/ prefix is also used by the organisation style
     * lookup below.
     */
    public static final String URL_GET_GROUPON_ORGANIZE_DETAIL = URL + "storeGroup/index";
    //报名
    public final static String URL_GET_GROUPON_SIGN_UP = URL + "groupParticipant/participant";
    /**
     * The model and organisation style lookups spell their last segment differently
     * (getVehicleByActId and getVehicleActId), so each must be kept exactly as written.
     */
    public final static String URL_GET_GROUPON_SIGN_UP_MODEL_STYLE = URL + "threePeopleGroup/getVehicleByActId";
    /**
     * Shares the storeGroup/ prefix with the organisation detail endpoint above.
     */
    public final static String URL_GET_GROUPON_SIGN_UP_ORG_STYLE = URL + "storeGroup/getVehicleActId";
    //团购活动
    public static final String URL_GET_GROUP_EVENT = URL + "newsArticle/index";
    //定位
    public static final String PROVINCES_AND_CITIES_URL = URL + "location/selectProvinceAndCitys";
    /**
     * When passed to Net2.sendGet, this base gets the signed parameters appended as a query
     * string; through Net2.sendPost it is used unchanged with a form body.
     */
    public static final String GET_CURRENT_CITY_URL = URL + "groupbuyChannelApp/getCityByLocation";

    //H5 新闻详情基础路径
    public static final String NEWS_BASE_URL="http://wap.carmarket.example/html/news/information_detail.html?id=";
    //促销活动列表(特卖会)
    public static final String GET_SPECIAL_SELL_LIST = URL + "specialSelling";
    //促销活动列表(活动)
    public static final String GET_DEALER_ACTIVITY_LIST = URL + "dealerActivity";
    //新的统计接口(地区，过滤重复)
    public static final String GET_HOME_AUCTION_CITY_LIST = URL + "auctionCenter/count";
    //首页logo推广列表
    public static final String GET_HOME_LOGO_LIST = URL + "auctionCenter/partner";
    //车辆信息
    public static final String CAR_DETAIL = URL + "auction/getVehicleDetailInfoByAvSidNew";
    //接盘 AvSId
    public static final String USED_CAR = URL + "noHaggle/loadVehicleBySidNew";
    //可用和可提现保证金详情
    public static final String USER_DEPOSIT = URL + "member/balanceInfo";
    //可提现保证金详情
    public static final String USER_DEPOSIT_CASH_LIST = URL + "member/cashFreeze";
    //已冻结保证金详情
    public static final String USER_DEPOSIT_CASH_DETAIL = URL + "member/cashFreezeDetail";
    //保证金交易验证
    public static final String USER_DEPOSIT_VALIDATE_MEMBER = URL + "member/validateMember";
    //保证金过零
    public static final String USER_DEPOSIT_IS_ENOUGH = URL + "member/isEnough";
    //保证金充值
    public static final String USER_DEPOSIT_CHARGE_LIST = URL + "member/configureList";
    //首页公告
    public static final String ADVERTE = URL + "activity/getAdvertiseInformation";
    //设置用户订阅条件
    public static final String SAVE_CONDITION = URL + "subscribe/saveCondition";
    //查询用户订阅信息
    public static final String SELECT_CONDITION = URL + "subscribe/selectCondition";
    //删除用户订阅信息
    public static final String DEL_CONDITION = URL + "subscribe/delCondition";
    //获取所有订阅信息
    public static final String SELECT_ALL_LIST = URL + "subscribe/selectAllList";
    //根据条件查询车辆集合
    public static final String SELECT_LIST_BY_CONDITION = URL + "subscribe/selectListByCondition";
    //会员中心 - 优惠卷
    public static final String GET_VOUCHER_LIST = URL + "voucher/getVoucherList";
    //会员中心 - 车辆订单
    public static final String GET_VOUCHER_ORDER = URL + "voucher/getVoucherOrder";
    //会员中心 - 我参与的拍卖
    public static final String GET_AUCTION_VEHICLE = URL + "memberVehicle/getAuctionVehicleByMember";
    //会员中心 - 我参与的拍卖新接口
    public static final String GET_AUCTION_VEHICLE_NEW = URL + "memberVehicle/getAuctionVehicleByMemberNew";
    //会员中心 - 我参与的拍卖车辆的停车费详情
    public static final String GET_PARKING_FEE_DETAIL = URL + "parkingFee/getParkingFeeDetail";
    //会员中心 - 我参与的拍卖车辆的停车费订单生成
    public static final String CREATE_PARKING_FEE_ORDER = URL + "parkingFeeOrder/createOrder";
    //在线订单 - 拍卖成交确认单
    public static final String GET_ORDER_CONFIRM = URL + "voucher/getOrderConfirmByVoucher";
    //在线订单 - 直售成交确认单
    public static final String GET_ORDER_CONFIRM2 = URL + "voucher/getOrderDealConfirmByVoucher";
    //在线订单 - 详情
    public static final String GET_ORDER_DETAIL = URL + "voucher/getOrderDetailsByVoucher";
    //拍卖成交确认单拍摄列表
    public static final String GET_CONFIRM_TABLE = URL + "order/getDealConfirmTableByAvId";
    //我的订阅数
    public static final String GET_FAVORITE_VEHICLE_COUNT = URL + "memberVehicle/getFavoriteVehicleCountByMember";
    //获取今日公告
    public static final String GET_AUCTION_NOTICE_LIST = URL + "auctionNotice/list";
    //获取所有开展拍卖的城市地址
    public static final String GET_AUCTION_CENTER_LIST =  URL + "auctionCenter/places";
    //获取所有开展拍卖的城市
    public static final String GET_AUCTION_CENTER_CITYS =URL + "auctionCenter/citys";
    //首页banner
    public static final String HOME_BANNER = URL + "smsSubscribe/getSmallBannerPic";
    //直售成交确认单提交
    public static final String POST_VOUCHER_CONFIRM = URL + "order/saveDealConfirm";
    /*物流系统*/
    //获取或修改地址
    public static final String GET_LOGISTICS_ADDRESS_SAVE = URL + "logistics/addressmanager/save";
    //查询地址列表
    public static final String GET_LOGISTICS_ADDRESS_LIST = URL + "logistics/addressmanager/list";
    //删除地址
    public static final String URL_DELETE_ADDRESS = URL + "logistics/addressmanager/del";
    //查询拍卖地址
    public static final String URL_AUCTION_PLACES = URL + "logistics/addressmanager/listAuctionPlaces";
    //车辆订单-竞拍车辆列表
    public static final String URL_AUCTIONED_CARS = URL + "logistics/auctioncar/list";
    //车辆订单-发单
    public static final String URL_ORDER_SUBMIT =  URL + "logistics/order/submit";
    //车辆订单-列表
    public static final String URL_ORDER_LIST = URL + "logistics/order/list";
    //车辆订单-取消
    public static final String URL_ORDER_CANCEL = URL + "logistics/order/cancle";
    //车辆订单-详情
    public static final String URL_ORDER_DETAIL = URL + "logistics/order/detail";
    //车辆订单-在线订单列表
    public static final String URL_ORDER_VOUCHER_LIST = URL + "voucher/memberVoucherList";
    //车辆订单-发短信
    public static final String URL_SEND_SMS = URL + "logistics/order/sendSms";
    //行政区域接口
    public static final String URL_REGION = URL + "provinceCityDistrict/getData";
    //车辆订单-提交订单是验证车架号
    public static final String URL_VALIDATA_PAY = URL + "logistics/order/validataPay";
    //车辆订单-根据车架号查询车辆
    public static final String URL_SELECT_VEHICLE_BY_VIN = URL + "logistics/selectVehicleByVin";
    //检查token
    public static final String CHECKLOGIN = "https://login.carmarket.example/login/checkLogon";
}
