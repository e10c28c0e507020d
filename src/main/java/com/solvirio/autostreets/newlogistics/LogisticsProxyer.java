/*
 * Builds the logistics network requests: each method pairs parameter names with values in two
 * parallel arrays, appends an endpoint path to Proxyer.serverAutoStreetURL and hands the request
 * to the RequestManager singleton as a GET or a POST. Results come back only through the listener
 * the caller passes in; nothing here parses replies or keeps state between calls. The start and
 * end city lookups fall back to the full city lists when no district code is given. Every method
 * except waybillPay is static; waybillPay is reached through getInstance and takes a
 * RequestManager.RequestListener rather than a NetworkListener.
 */
package com.solvirio.autostreets.newlogistics;

import android.text.TextUtils;

import com.solvirio.autostreets.basetype.NetworkListener;
import com.solvirio.autostreets.login.ProfileManager;
import com.solvirio.autostreets.network.Proxyer;
import com.solvirio.autostreets.network.RequestManager;

public class LogisticsProxyer {
    private static final String DEVELOP_SERVER = "http://10.100.213.21/";
    public static final String IMAGE_SERVER = "http://10.100.210.14/";
    /**
     * Created eagerly when the class loads; the constructor is public, so this shared instance is
     * not the only one possible.
     */
    private static LogisticsProxyer myself = new LogisticsProxyer();
    /**
     * Endpoint paths are relative and are appended to the base URL on each call.
     */
    private static final String LOGISTICS_GET_BIDDED = "memberVehicle/getTransferVehicleByMember";
    private static final String LOGISTICS_SUBMIT_WAYBILL = "autostransport/submitAutosTransOrder";
    private static final String LOGISTICS_WAYBILL_LIST = "autostransport/listAutosTransOrders";
    private static final String LOGISTICS_WAYBILL_DETAIL = "autostransport/showAutosTransOrderDetail";
    private static final String LOGISTICS_CANCEL_WAYBILL = "autostransport/cancelOrder";
    private static final String LOGISTICS_VALIDATE_QRCODE = "autostransport/verifyDriverRpCode";
    private static final String LOGISTICS_VALIDATE_DIGITAL_CODE = "autostransport/verifyDriverDigitalCode";
    /**
     * An instance constant, not static, so only the instance method waybillPay can use it.
     */
    private final String LOGISTICS_WAYBILL_PAY = "autostransport/payAutosTransOrder";

    public LogisticsProxyer() {

    }

    public static LogisticsProxyer getInstance() {
        return myself;
    }

    /**
     * 拉取竞拍状态的单子列表
     *
     * @param networkListener
     */
    public static void getBiddenCars(NetworkListener networkListener) {
        // The user id is read at call time, so it follows the current login; isTransfer is always
        // sent as the text "false".
        String userID = ProfileManager.getInstance().getUserID();
        String[] names = {"memberSid", "isTransfer"};
        String[] values = {userID, "false"};
        RequestManager.getInstance().sendGetRequest(Proxyer.serverAutoStreetURL + LOGISTICS_GET_BIDDED, names, values, networkListener ,false);
    }

    /**
     * 物流订单支付
     *
     * @param listener
     * @param orderNo
     */
    public void waybillPay(RequestManager.RequestListener listener, String orderNo) {
        // Names and values pair up by index, so the two arrays must have the same length and
        // order.
        String[] names = {"orderNo"};
        String[] values = {orderNo};
        RequestManager.getInstance().sendPostRequest(Proxyer.serverAutoStreetURL
                + LOGISTICS_WAYBILL_PAY, names, values, listener, false);
    }

    /**
     * 起始点地址列表
     *
     * @param networkListener
     */
    public static void getStartPointList(NetworkListener networkListener, String code) {
        // TextUtils.isEmpty is true for both null and "", so either value lists every start city
        // instead.
        if (TextUtils.isEmpty(code)) {
            getAllStartPointList(networkListener);
            return;
        }
        String[] names = {"districtCode"};
        String[] values = {code};
        // Sends the code as districtCode and gets the start cities that serve the chosen
        // destination.
        RequestManager.getInstance().sendGetRequest(Proxyer.serverAutoStreetURL +
                "autostransport/getSourceCitiesBySelectedTarget", names, values, networkListener, false);
    }

    /**
     * 提供该终点列表并具有运送车辆到该地的城市列表
     *
     * @param networkListener
     */
    public static void getEndPointList(NetworkListener networkListener, String code) {
        // The mirror of getStartPointList: no code lists every destination, and a code gets the
        // destinations reachable from that start.
        if (TextUtils.isEmpty(code)) {
            getAllEndPointList(networkListener);
            return;
        }
        String[] names = {"districtCode"};
        String[] values = {code};
        RequestManager.getInstance().sendGetRequest(Proxyer.serverAutoStreetURL +
                "autostransport/getTargetCitiesBySelectedSource", names, values, networkListener,false);
    }

    /**
     * 所有起始点列表
     *
     * @param networkListener
     */
    private static void getAllStartPointList(NetworkListener networkListener) {
        // Null name and value arrays send the request with no parameters.
        RequestManager.getInstance().sendGetRequest(Proxyer.serverAutoStreetURL +
                "autostransport/listCities", null, null, networkListener,false);
    }

    /**
     * 获取所有可提供的目的地
     *
     * @param networkListener
     */
    private static void getAllEndPointList(NetworkListener networkListener) {
        RequestManager.getInstance().sendGetRequest(Proxyer.serverAutoStreetURL +
                "autostransport/listTargetCities", null, null, networkListener,false);
    }


    /**
     * 获取品牌列表
     *
     * @param networkListener
     */
    public static void selectBrands(NetworkListener networkListener) {
        // selectBrands and selectBrandsNew differ only in their endpoint path; the series and
        // model pairs below follow the same pattern with identical parameters.
        RequestManager.getInstance().sendGetRequest(Proxyer.serverAutoStreetURL +
                "autostransport/selectBrands", null, null, networkListener,false);
    }

    /**
     * 获取品牌列表
     *
     * @param networkListener
     */
    public static void selectBrandsNew(NetworkListener networkListener) {
        RequestManager.getInstance().sendGetRequest(Proxyer.serverAutoStreetURL +
                "dictBrandseriesNew/brandsNew", null, null, networkListener,false);
    }

    /**
     * 根据品牌id查询车系
     *
     * @param networkListener
     * @param brandId
     */
    public static void selectSeries(NetworkListener networkListener, String brandId) {
        // The brand id is sent under the name "brand".
        String[] names = {"brand"};
        String[] values = {brandId};
        RequestManager.getInstance().sendGetRequest(Proxyer.serverAutoStreetURL +
                "autostransport/selectSeries", names, values, networkListener,false);
    }

    /**
     * 根据品牌id查询车系
     *
     * @param networkListener
     * @param brandId
     */
    public static void selectSeriesNew(NetworkListener networkListener, String brandId) {
        String[] names = {"brand"};
        String[] values = {brandId};
        RequestManager.getInstance().sendGetRequest(Proxyer.serverAutoStreetURL +
                "dictBrandseriesNew/seriesNew", names, values, networkListener,false);
    }

    /**
     * 根据车系id，品牌id查询车型
     *
     * @param networkListener
     * @param brandId
     * @param serialId
     */
    public static void selectModels(NetworkListener networkListener, String brandId, String serialId) {
        // Both ids are needed: brand first, then series.
        String[] names = {"brand", "series"};
        String[] values = {brandId, serialId};
        RequestManager.getInstance().sendGetRequest(Proxyer.serverAutoStreetURL +
                "autostransport/findModels", names, values, networkListener,false);
    }

    /**
     * 根据车系id，品牌id查询车型
     *
     * @param networkListener
     * @param brandId
     * @param serialId
     */
    public static void selectModelsNew(NetworkListener networkListener, String brandId, String serialId) {
        String[] names = {"brand", "series"};
        String[] values = {brandId, serialId};
        RequestManager.getInstance().sendGetRequest(Proxyer.serverAutoStreetURL +
                "dictBrandseriesNew/modelsNew", names, values, networkListener,false);
    }

    /**
     * 提交物流订单
     *
     * @param networkListener
     * @param json
     */
    public static void submitWaybill(NetworkListener networkListener, String json) {
        // The order arrives as a ready-made JSON string and is sent as one form value; nothing
        // here builds or checks it.
        String[] names = {"autosTransportOrder"};
        String[] values = {json};
        RequestManager.getInstance().sendPostRequest(Proxyer.serverAutoStreetURL +
                LOGISTICS_SUBMIT_WAYBILL, names, values, networkListener,false);
    }


    /**
     * 获取物流订单列表
     *
     * @param networkListener
     */
    public static void getWaybillList(NetworkListener networkListener) {
        // Only the current user's id is sent, with no paging parameters.
        String userID = ProfileManager.getInstance().getUserID();
        String[] names = {"memberSid"};
        String[] values = {userID};
        RequestManager.getInstance().sendPostRequest(Proxyer.serverAutoStreetURL +
                LOGISTICS_WAYBILL_LIST, names, values, networkListener,false);
    }

    /**
     * 获取物流订单详情
     *
     * @param networkListener
     * @param orderNo
     */
    public static void getWaybillDetail(NetworkListener networkListener, String orderNo) {
        // The detail, cancel and pay calls each identify the order only by its order number.
        String[] names = {"orderNo"};
        String[] values = {orderNo};
        RequestManager.getInstance().sendPostRequest(Proxyer.serverAutoStreetURL +
                LOGISTICS_WAYBILL_DETAIL, names, values, networkListener,false);
    }

    /**
     * 取消物流订单
     *
     * @param networkListener
     * @param orderNo
     */
    public static void cancelWaybill(NetworkListener networkListener, String orderNo) {
        String[] names = {"orderNo"};
        String[] values = {orderNo};
        RequestManager.getInstance().sendPostRequest(Proxyer.serverAutoStreetURL +
                LOGISTICS_CANCEL_WAYBILL, names, values, networkListener,false);
    }

    /**
     * 检验二维码 （司机接单扫码）
     *
     * @param networkListener
     * @param orderNo  订单编号
     * @param docId    车辆证件ID
     * @param rpCode   二维码信息
     */
    public static void validateQRCode(NetworkListener networkListener, String orderNo, String docId, String rpCode) {
        // The order number, the document id and the scanned code are sent together in one POST.
        String[] names = {"orderNo", "docId", "rpCode"};
        String[] values = {orderNo, docId, rpCode};
        RequestManager.getInstance().sendPostRequest(Proxyer.serverAutoStreetURL +
                LOGISTICS_VALIDATE_QRCODE, names, values, networkListener,false);
    }

    /**
     * 检验数字码 （司机跑单）
     */
    public static void validateDigitalCode(NetworkListener networkListener, String orderNo, String docId, String digitalCode) {
        // Same shape as validateQRCode, with the typed digital code in place of the scanned one.
        String[] names = {"orderNo", "docId", "digitalCode"};
        String[] values = {orderNo, docId, digitalCode};
        RequestManager.getInstance().sendPostRequest(Proxyer.serverAutoStreetURL +
                LOGISTICS_VALIDATE_DIGITAL_CODE, names, values, networkListener,false);
    }

    /**
     * 查询运输费用
     */
    public static void checkTransportFee(NetworkListener networkListener, String... value) {
        // The varargs values are matched by position to these three names, so callers must pass
        // exactly three values in this order; for example (start, target, autos) sends
        // startCity=start, targetCity=target, transportedAutos=autos.
        String[] names = {"startCity", "targetCity", "transportedAutos"};
        RequestManager.getInstance().sendPostRequest(Proxyer.serverAutoStreetURL +
                "autostransport/queryAutosTransPrice", names, value, networkListener,false);
    }

}
