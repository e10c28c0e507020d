/*
 * Builds and sends the app's HTTP calls to its backend. Each request method packs its arguments,
 * often with the signed-in member id read from ProfileManager, into parallel key and value arrays.
 * It then passes them, a full URL and a listener to the RequestManager singleton. Most URLs join a
 * path constant to the static bases that setUrl fills for the chosen environment, while a few use
 * fixed production bases or whole addresses. setUrl, usually reached through init on the shared
 * instance, must run before any request method, and when the environment differs from the one
 * saved in DataManager it wipes app data and clears the login flag.
 */
package com.solvirio.autostreets.network;

import android.os.Build;
import android.text.TextUtils;

import com.baidu.location.BDLocation;
import com.solvirio.autostreets.AutoStApp;
import com.solvirio.autostreets.basetype.NetworkListener;
import com.solvirio.autostreets.database.DataManager;
import com.solvirio.autostreets.gps.PositionProvider;
import com.solvirio.autostreets.login.LoginManager;
import com.solvirio.autostreets.login.ProfileManager;
import com.solvirio.autostreets.okhttp.HttpUrlAddressUtils;
import com.solvirio.autostreets.util.Util;
import com.solvirio.libs.utils.DataUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * All URL state lives in static fields and the instance holds none of its own, so static and
 * instance request methods read the same bases and behave alike whichever way they are called.
 */
public class Proxyer {
    public final String TAG = "com.solvirio.autostreets.Proxyer";
    /**
     * Created eagerly when the class loads and handed out by getInstance; the constructor does
     * nothing, so nothing depends on the order of the static fields that follow.
     */
    static Proxyer instance = new Proxyer();
    /**
     * Environment names accepted by setUrl and saved under KEY_SERVER; setUrl matches them by
     * exact character content, and any other text falls back to the production bases.
     */
    public static final String SERVER_DEV          = "SERVER_DEV";
    public static final String SERVER_TEST          = "SERVER_TEST";
    public static final String SERVER_STAGING       = "SERVER_STAGING";
    public static final String SERVER_PRODUCTION    = "SERVER_PRODUCTION";
    /**
     * Mutable bases shared by every instance and every static method. They stay null until setUrl
     * runs, and Java string concatenation then yields a URL beginning with the text null, so init
     * or setUrl has to run before the first request.
     */
    public static String serverAutoStreetURL;
    public static String serverLoginURL;
    public static String serverImageURL;
    /**
     * Production base for the main service, taken from HttpUrlAddressUtils; getRealNameCode and
     * CodeIsTrue concatenate it directly, so those two ignore whatever environment setUrl chose.
     */
    public static final String SERVER_AUTOSTREET_PRODUCTION = HttpUrlAddressUtils.APP_URL;
    public static final String URL_TRANSITION = HttpUrlAddressUtils.VAS_WAP + "html/transition.html";
    /**
     * Ends with an ampersand so a caller can append further query pairs straight onto it without
     * adding a separator.
     */
    public static final String URL_REPORT_DETAIL = HttpUrlAddressUtils.VAS_WAP + "html/report_details.html?type=2&ifShare=0&";
    public static final String URL_ONLINE_PAYMENT = HttpUrlAddressUtils.VAS_WAP + "html/online-payment.html";
    /**
     * Ends with sid=, so the caller appends the identifier value directly to form the full page
     * address.
     */
    public static final String URL_ANNUAL_BILL = HttpUrlAddressUtils.APP_URL + "html/member/index.html#/?sid=";
    public static final String SERVER_AUTOSTREET_TEST = "http://10.100.213.78:8380/";
    public static final String SERVER_AUTOSTREET_DEV       = "http://10.100.204.112/";

    public static final String SERVER_AUTOSTREET_STAGING = "http://app.vehicletradestage.example/";

    /**
     * All four login bases hold the same value, so switching environment moves only the
     * main-service and image bases; every login-host call lands on one host whatever setUrl
     * picked.
     */
    public static final String SERVER_LOGIN_PRODUCTION = "https://login.vehicletrade.example/";
    public static final String SERVER_LOGIN_TEST       = "https://login.vehicletrade.example/";
    public static final String SERVER_LOGIN_DEV        = "https://login.vehicletrade.example/";
    public static final String SERVER_LOGIN_STAGING    = "https://login.vehicletrade.example/";

    /**
     * Only the production image base passes through HttpUrlAddressUtils.redirect; the test, dev
     * and staging image bases use the raw value.
     */
    public static final String SERVER_IMAGE_PRODUCTION = HttpUrlAddressUtils.redirect("http://images.vehicletrade.example/");
    public static final String SERVER_IMAGE_TEST       = "http://images.vehicletrade.example/";
    public static final String SERVER_IMAGE_DEV        = "http://images.vehicletrade.example/";
    public static final String SERVER_IMAGE_STAGING    = "http://images.vehicletrade.example/";
    public static final String SERVER_LOGO_IMAGE       = "http://img.vehicletradecdn.example/";
    public static final String SERVER_WAP_PRODUCTION   = "http://wap.vehicletrade.example/";

    /**
     * Path segments appended to a base; they start without a slash because each literal base
     * declared in this class already ends with one.
     */
    public static final String  AUTH_DEVICE             = "login/authDevice";
    public static final String  AUTH_SEND_SMS           = "validCode/sendDeviceAuthSms";
    public static final String  AUTH_DEVICE_LIST        = "device/list";
    public static final String  UN_AUTH_DEVICE          = "device/unauth";
    /**
     * Path for the login_app call, shared by both login overloads below; only the parameters sent
     * with it differ.
     */
    public static final String  LOGIN_URLloginUrl       = "login/login_app";
    public static final String  LOGIN_QUICK_URL         = "login/quickLogin";
    public static final String  REGIST_QUICK_URL        = "regist/quickRegist";
    public static final String  REGIST_IS_BIND_WECHAT   = "login/isbindwechat"; //验证是否绑定微信
    public static final String  LOGIN_SMS_URL           = "login/login_sms";
    public static final String  REGIST_SMS_URL          = "regist/regist_sms";
    public static final String  LOGIN_CONFIG            = "member/configs"; //获取登录所需配置

    public static final String  LOGIN_OUT               = "login/logOut";
    public static final String  USER_INFO_URL           = "member/loadMemberInfo";
    public static final String  USER_INFO_MODIFY        = "member/update";
    public static final String  WEIXIN_SHARE            = "member/share";
    public static final String  MY_FAVORITE_LOAD_URL    = "memberVehicle/getFavoriteVehiclesByMember";
    public static final String  MY_AUCTIONED_LIST_URL   = "memberVehicle/getAuctionVehicleByMember";
    public static final String  MY_BIDDED_URL           = "memberVehicle/getBiddedVehicleByMember";
    public static final String  VALID_CODE_REGISTER     = "validCode/getPhoneCode";
    public static final String  VERIFY_CODE_REALNAME    = "dealerApply/verify";
    public static final String  VERIFY_CODE_REALNAME_IS_TRUE    = "dealerApply/validPhoneCode";
    public static final String  ACCOUNT_REFERENCES_PHONE_CHECK = "validCode/validRefPhone";//校验推荐人手机号是否注册过
    private static final String MAINTAIN_VEHICLE_SETDEFUALT = "customerVehicle/setDefault";//设置维修默认车辆
    private static final String MAINTAIN_ORDER_CREATE = "maintainOrder/create";//生成维修订单

    public static final String NEWCAR_GET_SELECTED_CAR      = "replacement/findModels";
    private static final String NEWCAR_MAKE_ORDER           = "newMallOrder/create";
    private static final String COMFIRM_DOWN_PAYMENT        = "newMallOrder/diyongCash";
    public  static final String MY_COUPON_LIST              = "voucher/getVoucherList";
    public static final String  VERIFY_CODE_REGISTER            = "validCode/validPhoneCode";
    public static final String  VALID_CODE_FORGOT_PWD           = "validCode/sendSucode_app";
    public static final String  VERIFY_CODE_FORGOT_PWD          = "validCode/checkSucode_app";
    /**
     * A whole address rather than a path, so it is used as it stands and never joined to a base or
     * affected by setUrl.
     */
    public static final String  VALID_CODE_IMAGE_PATH           = "http://app.vehicletrade.example/validCode/captcha-image";
    public static final String  SAVE_PASSWORD_URL               = "forgot/savePwd_app";
    public static final String  MODIFY_PASSWORD_URL             = "modifyPwd";
    public static final String  REGISTER_URL                    = "regist/regist_app";
    public static final String  PROVINCES_AND_CITIES_URL        = "location/selectProvinceAndCitys";
    public static final String  BIDDING_URL                     = "online/bid";
    public static final String  AUCTION_SIGN                    = "auctionSign";
    public static final String  AUCTION_LIST_URL               = "online/getOnlineAuctionList";
    public static final String  AUCTION_INFO_URL               = "auction/getVehicleDetailInfoByAvSid";
    public static final String  CONFIRM_OFFER_PRICE            = "online/deal";
    public static final String  DEL_FAVORITE_URL               = "memberVehicle/removeFavorite";
    public static final String  ADD_FAVORITE_URL               = "memberVehicle/saveFavorite";
    public static final String  IS_FAVORITE_URL                = "memberVehicle/isFavorite";
    public static final String  GET_PRICE_URL                  = "online/loadCurrentPrice";
    public static final String  SMS_VALID_CODE_URL             = "validCode/getLoginPhoneCode";
    public static final String  ACCOUNT_PHONE_CHECK            = "validCode/validPhone";
    public static final String  UPDATE_AUCTION_STATUS          = "online/refreshAvStatus";
    public static final String  USED_CAR_PAYMENT_CONTRACT_HTML_PAGE = "http://img.vehicletradecdn.example/privacy_policy/build/1.00/html/privacy_policy3.html";
    public static final String  USERD_CAR_LIST                 = "noHaggle/list";
    public static final String  FIND_VEHICLE_PARAM              = "auctionVehicle/findAvParam";//二手车详情界面车辆参数
    public static final String  VEHICLE_LOAD_VEHICLE           = "noHaggle/loadVehicleBySid";
    public static final String  ADD_RECOMMEND                  = "member/updateRefillReference"; //添加推荐人
    public static final String  CHECK_RECOMMEND_PHONE          = "member/loadMemberInfoByCellPhone"; //根据cellphone获取用户信息
    public static final String  GET_RECOMMEND_INFO             = "member/loadReferenceMemberInfoBySid"; //备案推荐人,获取推荐人信息
    public static final String  UPGRADE_VERSION_CHECK          = "version/check";
    public static final String  SPECIAL_RULE                   = "mcSpecialRule/getAgreementStatus";//检查用户是否需要弹出特殊规则公告
    public static final String  GET_SOCKET_ADDRESS             = "auction/getWsUrl";
    public static final String  SOCKET_OPEN                    = "auction/wsIsopen";
    public static final String  SOCKET_SWITCH_LOG              = "auction/logWsMsg";
    public static final String  CHECK_LOG_UPLOAD               = "conf/checkOn";
    public static final String  GET_AUCTION_INFO               = "auctionVehicle/findAdvertise";
    public static final String  GET_4S_BY_GPS                  = "auctionVehicle/findNearOrg";
    public static final String  GET_NOTICES_QA                 = "auctionVehicle/getAuctionNotice";
    public static final String  GET_DEALER_APPLY_INFO          = "dealerApply/loadDealerApplyInfo";//经销商入驻页面加载
    public static final String  APPLY_DEALER_VERIFY            = "dealerApply/dealerApplyCertification1";
    public static final String  APPLY_DEALER_REALNAME          = "dealerApply/dealerApplyRealNameCertification";
    public static final String  UPLOAD_VERIFY_PIC              = "file/uploadFile";
    public static final String  PAY_DEALER_APPLY_VERIFY        = "usedCarOrder/auctionOrderPay";
    private static final String CAR_NEWS_LIST                  = "information/list";
    private static final String PIC_NEWS_DETAIL                = "information/detail";
    public static final String  GTE_HOME_ADV1                  = "activity/findIndexBannerOne";
    public static final String  GTE_HOME_ADV2                  = "activity/findIndexBannerTwo";
    public static final String URL_RECOMMAND                   = "activity" ;
    /**
     * Config parameter ids; getUsedCarParam sends the age, no-haggle brand and no-haggle city ids
     * together as the one comma-joined value 101,201,202.
     */
    public static final String  CONFIG_PARAM_ID_AGE            = "101";
    public static final String  CONFIG_PARAM_ID_NOHAGGLE_BRAND = "201";
    public static final String  CONFIG_PARAM_ID_NOHAGGLE_CITY  = "202";
    public static final String  CONFIG_PARAM_ID_ONLINE_CITY    = "301";
    public static final String  CONFIG_PARAM_ID_ONLINE_TIME    = "302";
    public static final String  CONFIG_PARAM_ID_ONLINE_STATUS  = "303";
    public static final String  VALID_SMS_CAPTCHA              = "validCode/validSmsCaptcha"; // 验证短信验证码
    public static final String  SEND_SMS_CAPTCHA               = "validCode/sendSmsCaptcha"; // 发送短信验证码

    public static final String  CONFIRM_AGREE = "mcAgreement/confirmAgree";
    public static final String  CHECK_LATEST_PROTOCOL = "mcAgreement/checkAgree";
    public static final String  GET_RULE_LIST = "mcAgreement/getRuleList";

    /**
     * Package-private and empty; getInstance always returns the eager instance, and any extra
     * instance would read the same static URL fields anyway.
     */
    Proxyer() {

    }
    /**
     * Returns the instance built during class initialisation, which the JVM completes before any
     * caller can reach this method, so no locking is needed.
     */
    public static Proxyer getInstance() {
        return instance;
    }

    /**
     * Selects production. Because setUrl compares against the saved environment, the first call on
     * a fresh install, with nothing saved yet, also clears all app data and the login flag.
     */
    public void init() {
        setUrl(SERVER_PRODUCTION);
    }


    /**
     * Points the three static bases at the named environment, then wipes local data when that name
     * differs from the last one saved. Null returns at once, leaving bases and saved name
     * untouched. Example: saved SERVER_TEST, call with SERVER_STAGING: the bases switch to
     * staging, clearAllData runs, SERVER_STAGING is saved and the login flag goes false; a second
     * call with SERVER_STAGING only reassigns the same bases.
     */
    public void setUrl(String env) {
        if (env == null) {
            return;
        }

        // contentEquals compares characters, so a separately built String with the same text still
        // matches the constant.
        if (env.contentEquals(SERVER_TEST)) {

            serverImageURL = SERVER_IMAGE_TEST;
            serverAutoStreetURL = SERVER_AUTOSTREET_TEST;
            serverLoginURL = SERVER_LOGIN_TEST;
        } else if (env.contentEquals(SERVER_DEV)) {

            serverImageURL = SERVER_IMAGE_DEV;
            serverAutoStreetURL = SERVER_AUTOSTREET_DEV;
            serverLoginURL = SERVER_LOGIN_DEV;
        } else if (env.contentEquals(SERVER_STAGING)) {

            serverImageURL = SERVER_IMAGE_STAGING;
            serverAutoStreetURL = SERVER_AUTOSTREET_STAGING;
            serverLoginURL = SERVER_LOGIN_STAGING;
        } else if (env.contentEquals(SERVER_PRODUCTION)) {

            serverImageURL = SERVER_IMAGE_PRODUCTION;
            serverAutoStreetURL = SERVER_AUTOSTREET_PRODUCTION;
            serverLoginURL = SERVER_LOGIN_PRODUCTION;
        } else {
            serverImageURL = SERVER_IMAGE_PRODUCTION;
            serverAutoStreetURL = SERVER_AUTOSTREET_PRODUCTION;
            serverLoginURL = SERVER_LOGIN_PRODUCTION;
        }

        // Null when nothing has been saved yet, which the next check treats as a change of
        // environment.
        String oldEnv = DataManager.getInstance().getString("KEY_SERVER");
        //发生地址切换，需要清掉所有已登录信息
        if (oldEnv == null || !env.contentEquals(oldEnv)) {
            AutoStApp.getInstance().clearAllData();
            // Saved only when the environment changed, so later calls with the same name skip the
            // wipe and the logout.
            DataManager.getInstance().put("KEY_SERVER", env);
            LoginManager.getInstance().setLoginFlag(false);
        }
    }

    /**
     * Reads the field at call time, so the result follows the latest setUrl; it gives the same
     * text as writing serverAutoStreetURL plus the path inline.
     */
    private static String assemblyUrl(String urlPath) {
        return serverAutoStreetURL + urlPath;
    }

    /**
     * Three-field login through the Https sender, which takes no trailing flag. The two arrays are
     * parallel, so any new field needs its key and its value at the same index.
     */
    public void login(RequestManager.RequestListener listener, String userName, String password, String checkCode) {
        String[] keys = new String[]{"username", "password", "checkcode"};
        String[] values = new String[]{userName, password, checkCode};
        RequestManager.getInstance().sendPostHttps(serverLoginURL + LOGIN_URLloginUrl, keys, values, listener);
    }

    /**
     * Captcha-checked overload on the same path as the three-field login; the verification outputs
     * pass through unchanged, in the same order as their keys, in place of checkcode.
     */
    public void login(RequestManager.RequestListener listener, String userName, String password, String type, String captchaAppId, String appSecretKey, String ticket, String randstr) {
        String[] keys = new String[]{"username", "password", "type", "captchaAppId", "appSecretKey", "ticket", "randstr"};
        String[] values = new String[]{userName, password, type, captchaAppId, appSecretKey, ticket, randstr};
        RequestManager.getInstance().sendPostHttps(serverLoginURL + LOGIN_URLloginUrl, keys, values, listener);
    }

    /**
     * SMS-code login; the phone number travels under the key mobile, not cellphone as some other
     * endpoints here expect.
     */
    public void loginSms(RequestManager.RequestListener listener, String phone, String securityCode) {
        String[] keys = new String[]{"mobile", "securityCode"};
        String[] values = new String[]{phone, securityCode};
        RequestManager.getInstance().sendPostHttps(serverLoginURL + LOGIN_SMS_URL, keys, values, listener);
    }

    /**
     * Same key pair as loginSms, posted to the registration path instead of the login one.
     */
    public void registSms(RequestManager.RequestListener listener, String phone, String securityCode) {
        String[] keys = new String[]{"mobile", "securityCode"};
        String[] values = new String[]{phone, securityCode};
        RequestManager.getInstance().sendPostHttps(serverLoginURL + REGIST_SMS_URL, keys, values, listener);
    }

    /**
     * osName is always the literal android; only the token varies between calls.
     */
    public void loginQuick(RequestManager.RequestListener listener, String authToken) {
        String[] keys = new String[]{"authToken", "osName"};
        String[] values = new String[]{authToken, "android"};
        RequestManager.getInstance().sendPostHttps(serverLoginURL + LOGIN_QUICK_URL, keys, values, listener);
    }

    /**
     * Registration twin of loginQuick, with the same keys and the same fixed osName.
     */
    public void registerQuick(RequestManager.RequestListener listener, String authToken) {
        String[] keys = new String[]{"authToken", "osName"};
        String[] values = new String[]{authToken, "android"};
        RequestManager.getInstance().sendPostHttps(serverLoginURL + REGIST_QUICK_URL, keys, values, listener);
    }

    /**
     * Reads the member id from ProfileManager at call time; when nobody is signed in a null id is
     * placed in the array as it is.
     */
    public void isBindWechat(RequestManager.RequestListener listener) {
        String[] keys = new String[]{"memberSid"};
        String[] values = new String[]{ProfileManager.getInstance().getUserID()};
        RequestManager.getInstance().sendPostHttps(serverLoginURL + REGIST_IS_BIND_WECHAT, keys, values, listener);
    }

    /**
     * No parameters: null key and value arrays go to the Https POST sender.
     */
    public void loginOut(RequestManager.RequestListener listener) {
        RequestManager.getInstance().sendPostHttps(serverLoginURL + LOGIN_OUT, null, null, listener);
    }

    /**
     * GET over the Https sender to the login base, carrying only the SMS code.
     */
    public void authDevice(RequestManager.RequestListener listener, String smsCode) {
        String[] keys = new String[]{"smsCode"};
        String[] values = new String[]{smsCode};
        RequestManager.getInstance().sendGetHttps(serverLoginURL + AUTH_DEVICE, keys, values, listener);
    }

    public void sendDeviceAuthSms(RequestManager.RequestListener listener) {
        RequestManager.getInstance().sendGetHttps(serverLoginURL + AUTH_SEND_SMS, null, null, listener);
    }

    /**
     * Unlike authDevice and sendDeviceAuthSms, listing and unauthorising devices go to the
     * main-service base rather than the login base.
     */
    public void getAuthDeviceList(RequestManager.RequestListener listener) {
        RequestManager.getInstance().sendGetHttps(serverAutoStreetURL + AUTH_DEVICE_LIST, null, null, listener);
    }

    public void unAuthDevice(RequestManager.RequestListener listener, String deviceNumber) {
        String[] keys = new String[]{"deviceNumber"};
        String[] values = new String[]{deviceNumber};
        RequestManager.getInstance().sendGetHttps(serverAutoStreetURL + UN_AUTH_DEVICE, keys, values, listener);
    }

    /**
     * The phone goes out under cellphone here; key names vary between endpoints and each must
     * match the path it is sent to.
     */
    public void getSmsCode(RequestManager.RequestListener listener, String cellphone) {
        String[] keys = new String[]{"cellphone"};
        String[] values = new String[]{cellphone};
        RequestManager.getInstance().sendPostHttps(serverLoginURL + SMS_VALID_CODE_URL, keys, values, listener);
    }

    /**
     * secuType passes through unchanged beside the phone, as a GET on the login base.
     */
    public void accountValidCheck(RequestManager.RequestListener listener, String cellphone, String secuType) {
        String[] keys = new String[]{"cellphone", "secuType"};
        String[] values = new String[]{cellphone, secuType};
        RequestManager.getInstance().sendGetHttps(serverLoginURL + ACCOUNT_PHONE_CHECK, keys, values, listener);
    }

    public void accountReferencesValidCheck(RequestManager.RequestListener listener, String cellphone) {
        String[] keys = new String[]{"cellphone"};
        String[] values = new String[]{cellphone};
        RequestManager.getInstance().sendGetHttps(serverLoginURL + ACCOUNT_REFERENCES_PHONE_CHECK, keys, values, listener);
    }

    /**
     * Completes a password reset: phone and new password are posted under mobile and password.
     */
    public void savePassword(RequestManager.RequestListener listener, String phone, String password) {
        String[] keys = new String[]{"mobile", "password"};
        String[] values = new String[]{phone, password};
        RequestManager.getInstance().sendPostHttps(serverLoginURL + SAVE_PASSWORD_URL, keys, values, listener);
    }

    /**
     * Old password travels under the all-lowercase key oldpassword, next to password, in the same
     * POST as the member id.
     */
    public void modifyPassword(RequestManager.RequestListener listener, String memberSid, String oldPassword, String password) {
        String[] keys = new String[]{"memberSid", "oldpassword", "password"};
        String[] values = new String[]{memberSid, oldPassword, password};
        RequestManager.getInstance().sendPostHttps(serverLoginURL + MODIFY_PASSWORD_URL, keys, values, listener);
    }

    /**
     * recmdPhone stays at index 2 even when null, keeping the three keys and values aligned.
     */
    public void register(RequestManager.RequestListener listener, String cellphone, String password, String recmdPhone) {
        String[] keys = new String[]{"cellphone", "password", "recmdPhone"};
        String[] values = new String[]{cellphone, password, recmdPhone};
        RequestManager.getInstance().sendPostHttps(serverLoginURL + REGISTER_URL, keys, values, listener);
    }

    public void getLoginConfig(RequestManager.RequestListener listener) {
        RequestManager.getInstance().sendGetHttps(serverLoginURL + LOGIN_CONFIG, null, null, listener);
    }

    /**
     * Adds only the non-null filters through addParam, then turns both lists into arrays. Example:
     * sid 5, current 1 and everything else null send keys sid and current with values 5 and 1.
     * Empty strings are kept, unlike the TextUtils checks in fetchRealtimeAuctionList, which drop
     * them.
     */
    public void getOnlineAuctionList(RequestManager.RequestListener listener, String sid, String price, String age, String mileage, String city, String dateFlag, String status, String current) {
        List<String> mKeys = new ArrayList<>();
        List<String> mValues = new ArrayList<>();
        addParam(mKeys, mValues, "sid", sid);
        addParam(mKeys, mValues, "price", price);
        addParam(mKeys, mValues, "age", age);
        addParam(mKeys, mValues, "mileage", mileage);
        addParam(mKeys, mValues, "city", city);
        addParam(mKeys, mValues, "dateFlag", dateFlag);
        addParam(mKeys, mValues, "status", status);
        addParam(mKeys, mValues, "current", current);
        // toArray keeps list order, so key i still pairs with value i. The trailing false is the
        // flag almost every call here passes; only doBid passes true, and versionCheck adds a
        // second false.
        RequestManager.getInstance().sendGetRequest(serverAutoStreetURL + AUCTION_LIST_URL,
                mKeys.toArray(new String[mKeys.size()]), mValues.toArray(new String[mValues.size()]), listener, false);
    }

    // 值不为null时才加入参数
    private void addParam(List<String> keys, List<String> values, String key, String value) {
        // Adds the key and the value together or not at all, which is what keeps the two lists the
        // same length and aligned.
        if (value != null) {
            keys.add(key);
            values.add(value);
        }
    }

    /**
     * Both ids are optional: a null memberSid is left out of the query instead of being sent as a
     * null value.
     */
    public void getOnlineAuctionInfo(RequestManager.RequestListener listener, String memberSid, String avSid) {
        List<String> mKeys = new ArrayList<>();
        List<String> mValues = new ArrayList<>();
        addParam(mKeys, mValues, "memberSid", memberSid);
        addParam(mKeys, mValues, "avSid", avSid);
        RequestManager.getInstance().sendGetRequest(serverAutoStreetURL + AUCTION_INFO_URL,
                mKeys.toArray(new String[mKeys.size()]), mValues.toArray(new String[mValues.size()]), listener, false);
    }

    /**
     * Same optional-id handling as getOnlineAuctionInfo, sent to the current-price path.
     */
    public void getCurrentPrice(RequestManager.RequestListener listener, String memberSid, String avSid) {
        List<String> mKeys = new ArrayList<>();
        List<String> mValues = new ArrayList<>();
        addParam(mKeys, mValues, "memberSid", memberSid);
        addParam(mKeys, mValues, "avSid", avSid);
        RequestManager.getInstance().sendGetRequest(serverAutoStreetURL + GET_PRICE_URL,
                mKeys.toArray(new String[mKeys.size()]), mValues.toArray(new String[mValues.size()]), listener, false);
    }

    /**
     * Same two optional ids, but sent with the POST sender to confirm the offer.
     */
    public void offerPriceForConfirm(RequestManager.RequestListener listener, String memberSid, String avSid) {
        List<String> mKeys = new ArrayList<>();
        List<String> mValues = new ArrayList<>();
        addParam(mKeys, mValues, "memberSid", memberSid);
        addParam(mKeys, mValues, "avSid", avSid);
        RequestManager.getInstance().sendPostRequest(serverAutoStreetURL + CONFIRM_OFFER_PRICE,
                mKeys.toArray(new String[mKeys.size()]), mValues.toArray(new String[mValues.size()]), listener, false);
    }

    public void getValidRegisterCode(RequestManager.RequestListener listener, String cellphone) {
        String[] keys = new String[]{"cellphone"};
        String[] values = new String[]{cellphone};
        RequestManager.getInstance().sendPostHttps(serverLoginURL + VALID_CODE_REGISTER, keys, values, listener);
    }

    /**
     * Uses the fixed production base instead of serverAutoStreetURL, so it reaches production even
     * after setUrl picks another environment.
     */
    public void getRealNameCode(RequestManager.RequestListener listener, String cellphone, String flag) {
        String[] keys = new String[]{"cellphone", "flag"};
        String[] values = new String[]{cellphone, flag};
        RequestManager.getInstance().sendPostHttps(SERVER_AUTOSTREET_PRODUCTION + VERIFY_CODE_REALNAME, keys, values, listener);
    }

    /**
     * Also pinned to the production base; checks the phone and code pair as a GET on the Https
     * sender.
     */
    public void CodeIsTrue(RequestManager.RequestListener listener, String cellphone, String validCode) {
        String[] keys = new String[]{"cellphone", "validCode"};
        String[] values = new String[]{cellphone, validCode};
        RequestManager.getInstance().sendGetHttps(SERVER_AUTOSTREET_PRODUCTION + VERIFY_CODE_REALNAME_IS_TRUE, keys, values, listener);
    }

    public void getValidForgotPwdCode(RequestManager.RequestListener listener, String phone) {
        String[] keys = new String[]{"mobile"};
        String[] values = new String[]{phone};
        RequestManager.getInstance().sendPostHttps(serverLoginURL + VALID_CODE_FORGOT_PWD, keys, values, listener);
    }

    /**
     * GET with cellphone and validCode, whereas checkValidCodeForgotPwd checks the same kind of
     * code under mobile and securityCode.
     */
    public void checkValidCodeRegister(RequestManager.RequestListener listener, String cellphone, String validCode) {
        String[] keys = new String[]{"cellphone", "validCode"};
        String[] values = new String[]{cellphone, validCode};
        RequestManager.getInstance().sendGetHttps(serverLoginURL + VERIFY_CODE_REGISTER, keys, values, listener);
    }

    public void checkValidCodeForgotPwd(RequestManager.RequestListener listener, String phone, String securityCode) {
        String[] keys = new String[]{"mobile", "securityCode"};
        String[] values = new String[]{phone, securityCode};
        RequestManager.getInstance().sendGetHttps(serverLoginURL + VERIFY_CODE_FORGOT_PWD, keys, values, listener);
    }

    public void loadMemberInfo(RequestManager.RequestListener listener, String memberSid) {
        String[] keys = new String[]{"memberSid"};
        String[] values = new String[]{memberSid};
        RequestManager.getInstance().sendGetRequest(serverAutoStreetURL + USER_INFO_URL, keys, values, listener, false);
    }

    public void loadCitys(RequestManager.RequestListener listener) {
        RequestManager.getInstance().sendGetRequest(serverAutoStreetURL + PROVINCES_AND_CITIES_URL, null, null, listener, false);
    }

    /**
     * The bid price travels as the caller's text; no formatting or range check happens here.
     */
    public void saveBidding(RequestManager.RequestListener listener, String memberSid, String avSid, String price) {
        String[] keys = new String[]{"memberSid", "avSid", "price"};
        String[] values = new String[]{memberSid, avSid, price};
        RequestManager.getInstance().sendPostRequest(serverAutoStreetURL + BIDDING_URL, keys, values, listener, false);
    }

    /**
     * The caller supplies memberSid here instead of it being read from ProfileManager, and
     * auctionId goes out as given.
     */
    public void ScanCore(RequestManager.RequestListener listener, String memberSid, String auctionId) {
        String[] keys = new String[]{"memberSid", "auctionId"};
        String[] values = new String[]{memberSid, auctionId};
        RequestManager.getInstance().sendPostRequest(serverAutoStreetURL + AUCTION_SIGN, keys, values, listener, false);
    }

    /**
     * avSids is one value; any list of ids must already be joined by the caller before it arrives.
     */
    public void updateAuctionStatus(RequestManager.RequestListener listener, String avSids) {
        String[] keys = new String[]{"avSids"};
        String[] values = new String[]{avSids};
        RequestManager.getInstance().sendGetRequest(serverAutoStreetURL + UPDATE_AUCTION_STATUS, keys, values, listener, false);
    }

    /**
     * The three favourite calls share the same keys; isFavorite reads with GET while saveFavorite
     * and removeFavorite write with POST.
     */
    public void isFavorite(RequestManager.RequestListener listener, String memberSid, String avSid, String type) {
        String[] keys = new String[]{"memberSid", "avSid", "type"};
        String[] values = new String[]{memberSid, avSid, type};
        RequestManager.getInstance().sendGetRequest(serverAutoStreetURL + IS_FAVORITE_URL, keys, values, listener, false);
    }

    public void saveFavorite(RequestManager.RequestListener listener, String memberSid, String avSid, String type) {
        String[] keys = new String[]{"memberSid", "avSid", "type"};
        String[] values = new String[]{memberSid, avSid, type};
        RequestManager.getInstance().sendPostRequest(serverAutoStreetURL + ADD_FAVORITE_URL, keys, values, listener, false);
    }

    public void removeFavorite(RequestManager.RequestListener listener, String memberSid, String avSid, String type) {
        String[] keys = new String[]{"memberSid", "avSid", "type"};
        String[] values = new String[]{memberSid, avSid, type};
        RequestManager.getInstance().sendPostRequest(serverAutoStreetURL + DEL_FAVORITE_URL, keys, values, listener, false);
    }

    /**
     * Null filters are dropped by addParam while empty strings are kept and sent as empty values.
     */
    public void getUsedCarList(RequestManager.RequestListener listener, String brand, String age, String city, String current, String length) {
        List<String> mKeys = new ArrayList<>();
        List<String> mValues = new ArrayList<>();
        addParam(mKeys, mValues, "brand", brand);
        addParam(mKeys, mValues, "age", age);
        addParam(mKeys, mValues, "city", city);
        addParam(mKeys, mValues, "current", current);
        addParam(mKeys, mValues, "length", length);
        RequestManager.getInstance().sendGetRequest(serverAutoStreetURL + USERD_CAR_LIST,
                mKeys.toArray(new String[mKeys.size()]), mValues.toArray(new String[mValues.size()]), listener, false);
    }

    /**
     * Always requests the fixed id list through the shared config path, without location fields,
     * unlike getConfigParamsData.
     */
    public void getUsedCarParam(RequestManager.RequestListener listener) {
        String[] keys = new String[]{"paramIds"};
        String[] values = new String[]{"101,201,202"};
        RequestManager.getInstance().sendGetRequest(serverAutoStreetURL + GET_CONFIG_PARAMS_DATA, keys, values, listener, false);
    }

    /**
     * Its path holds the same text as FETCH_AUCTION_VEHICLE_FEE, so this and
     * fetchRealtimeAuctionVehicleFee send the same request with the same avSid key.
     */
    public void getCollectFeeDetailByAvSid(RequestManager.RequestListener listener, String avSid) {
        String[] keys = new String[]{"avSid"};
        String[] values = new String[]{avSid};
        RequestManager.getInstance().sendGetRequest(serverAutoStreetURL + GET_COLLECTFEE_DETAIL_URL, keys, values, listener, false);
    }

    /**
     * Uses a fixed absolute address rather than any base, so setUrl has no effect on it, and calls
     * the sendGetRequest overload that takes a second boolean.
     */
    public void versionCheck(RequestManager.RequestListener listener, String versionNo, String platform, String appDevice, String appName) {
        String[] keys = new String[]{"versionNo", "platform", "appDevice", "appName"};
        String[] values = new String[]{versionNo, platform, appDevice, appName};
        RequestManager.getInstance().sendGetRequest("http://app.vehicletrade.example/version/check", keys, values, listener, false, false);
    }

    public void selectBrands(RequestManager.RequestListener listener) {
        RequestManager.getInstance().sendGetRequest(serverAutoStreetURL + NEWCAR_SELECT_BRANDS, null, null, listener, false);
    }

    public void selectSeries(RequestManager.RequestListener listener, String brand) {
        String[] keys = new String[]{"brand"};
        String[] values = new String[]{brand};
        RequestManager.getInstance().sendGetRequest(serverAutoStreetURL + NEWCAR_SELECT_SERIES, keys, values, listener, false);
    }

    /**
     * memberSid is added only when ProfileManager returns a non-null id; an empty string still
     * counts as present here, unlike the TextUtils checks further down.
     */
    public void findAuctionBySid(RequestManager.RequestListener listener, String auctionSid) {
        String memberSid = ProfileManager.getInstance().getUserID();
        if (memberSid != null) {
            String[] keys = new String[]{"auctionSid", "memberSid"};
            String[] values = new String[]{auctionSid, memberSid};
            RequestManager.getInstance().sendGetRequest(serverAutoStreetURL + FIND_AUCTION_BYSID, keys, values, listener, false);
        } else {
            String[] keys = new String[]{"auctionSid"};
            String[] values = new String[]{auctionSid};
            RequestManager.getInstance().sendGetRequest(serverAutoStreetURL + FIND_AUCTION_BYSID, keys, values, listener, false);
        }
    }

    private static final String URL_PRE_BID =  "auction/preBid";
    /**
     * Reads the member id at call time; the caller's auctionVehicleSid goes out under
     * auctionVehicleId. This is a POST, while calcTotalPrice sends the same three keys by GET.
     */
    public void preBid(NetworkListener listener, String auctionVehicleSid, String price) {
        String memberSid = ProfileManager.getInstance().getUserID();
        String[] keys = new String[]{"memberSid", "auctionVehicleId", "price"};
        String[] values = new String[]{memberSid, auctionVehicleSid, price};
        RequestManager.getInstance().sendPostRequest(serverAutoStreetURL + URL_PRE_BID, keys, values, listener, false);
    }
    private static final String URL_CALC_TOTAL_PRICE =  "auction/calcTotalPrice";
    public void calcTotalPrice(NetworkListener listener, String auctionVehicleSid, String price) {
        String memberSid = ProfileManager.getInstance().getUserID();
        String[] keys = new String[]{"memberSid", "auctionVehicleId", "price"};
        String[] values = new String[]{memberSid, auctionVehicleSid, price};
        RequestManager.getInstance().sendGetRequest(serverAutoStreetURL + URL_CALC_TOTAL_PRICE, keys, values, listener, false);
    }

    /**
     * The whole address comes from NetConfig, not a base here, and the member id is sent under
     * sid.
     */
    public void getUserCashList(NetworkListener listener) {
        String[] keys = new String[]{"sid"};
        String[] values = new String[]{ProfileManager.getInstance().getUserID()};
        RequestManager.getInstance().sendGetRequest(NetConfig.USER_DEPOSIT_CASH_LIST, keys, values, listener, false);
    }

    /**
     * Price lookup and bid for the all-net flow share their keys; this one is a GET, allNetBid a
     * POST.
     */
    public void allNetLoadPrice(NetworkListener listener, String avSid, String price) {
        String memberSid = ProfileManager.getInstance().getUserID();
        String[] keys = new String[]{"memberSid", "avSid", "price"};
        String[] values = new String[]{memberSid, avSid, price};
        RequestManager.getInstance().sendGetRequest(serverAutoStreetURL + URL_ALL_NET_LOAD_PRICE, keys, values, listener, false);
    }

    public void allNetBid(NetworkListener listener, String avSid, String price) {
        String memberSid = ProfileManager.getInstance().getUserID();
        String[] keys = new String[]{"memberSid", "avSid", "price"};
        String[] values = new String[]{memberSid, avSid, price};
        RequestManager.getInstance().sendPostRequest(serverAutoStreetURL + URL_ALL_NET_BID, keys, values, listener, false);
    }

    /**
     * Keys the vehicle as avId and sends the bid as a GET, unlike allNetBid, which posts with
     * avSid.
     */
    public void nissanBid(NetworkListener listener, String avId, String price) {
        String memberSid = ProfileManager.getInstance().getUserID();
        String[] keys = new String[]{"memberSid", "avId", "price"};
        String[] values = new String[]{memberSid, avId, price};
        RequestManager.getInstance().sendGetRequest(serverAutoStreetURL + URL_NISSAN_BID, keys, values, listener, false);
    }

    public void allNetAuctionCountDown(NetworkListener listener, String avSid) {
        String memberSid = ProfileManager.getInstance().getUserID();
        String[] keys = new String[]{"memberSid", "avSid"};
        String[] values = new String[]{memberSid, avSid};
        RequestManager.getInstance().sendGetRequest(serverAutoStreetURL + URL_ALL_NET_COUNT_DOWN, keys, values, listener, false);
    }

    private static final String URL_NISSAN_COUNT_DOWN = "nissan/countdown";
    /**
     * Countdown for avId-keyed vehicles, mirroring allNetAuctionCountDown with its own path and
     * key name.
     */
    public void nissanAuctionCountDown(NetworkListener listener, String avId) {
        String memberSid = ProfileManager.getInstance().getUserID();
        String[] keys = new String[]{"memberSid", "avId"};
        String[] values = new String[]{memberSid, avId};
        RequestManager.getInstance().sendGetRequest(serverAutoStreetURL + URL_NISSAN_COUNT_DOWN, keys, values, listener, false);
    }

    private static final String URL_AUCTION_AGREEMENT_STATUS =  "mcSpecialRule/getAuctionAgreementStatus";
    /**
     * The auctionSid argument is sent under the key auctionId, together with the member id read at
     * call time.
     */
    public void getAuctionAgreementStatus(NetworkListener listener, String auctionSid) {
        String memberSid = ProfileManager.getInstance().getUserID();
        String[] keys = new String[]{"memberSid", "auctionId"};
        String[] values = new String[]{memberSid, auctionSid};
        RequestManager.getInstance().sendGetRequest(serverAutoStreetURL + URL_AUCTION_AGREEMENT_STATUS, keys, values, listener, false);
    }
    private static final String URL_CONFIRM_AUCTION_AGREEMENT =  "mcSpecialRule/confirmAuctionAgreement";
    /**
     * Confirmation goes out as a GET with the same pair as getAuctionAgreementStatus, only the
     * path differs.
     */
    public void confirmAuctionAgreement(NetworkListener listener, String auctionSid) {
        String memberSid = ProfileManager.getInstance().getUserID();
        String[] keys = new String[]{"memberSid", "auctionId"};
        String[] values = new String[]{memberSid, auctionSid};
        RequestManager.getInstance().sendGetRequest(serverAutoStreetURL + URL_CONFIRM_AUCTION_AGREEMENT, keys, values, listener, false);
    }

    private static final String GET_STATUS_BY_AUCTION_VEHICLE_SID =  "auction/getStatusByAuctionVehicleId";
    public void getStatusByAuctionVehicleSid(NetworkListener listener, String auctionVehicleSid) {
        String memberSid = ProfileManager.getInstance().getUserID();
        String[] keys = new String[]{"memberSid", "auctionVehicleId"};
        String[] values = new String[]{memberSid, auctionVehicleSid};
        RequestManager.getInstance().sendGetRequest(serverAutoStreetURL + GET_STATUS_BY_AUCTION_VEHICLE_SID, keys, values, listener, false);
    }

    private static final String DURATION_OF_PLAY =  "auction/saveLiveView";
    /**
     * Adds device fields itself: service is Util.getUniqueId for the application context, osName
     * the literal android and osVersion Build.VERSION.RELEASE. The member id goes under memberId
     * here rather than memberSid, and eight keys pair with eight values.
     */
    public void savePlayTime(RequestManager.RequestListener listener,String auctionId,String source,String rtmpUrl,String type) {
        String memberSid = ProfileManager.getInstance().getUserID();

        String[] keys = new String[]{"memberId","service","osName","osVersion","auctionId","source","rtmpUrl","type"};
        String[] values = new String[]{memberSid,Util.getUniqueId(AutoStApp.getInstance().getApplicationContext()), "android", Build.VERSION.RELEASE,auctionId,source,rtmpUrl,type};
        RequestManager.getInstance().sendPostRequest(serverAutoStreetURL + DURATION_OF_PLAY, keys, values, listener, false);
    }

    private static final String  QUERY_HAS_NEW_VEHICLE =  "subscribe/queryHasNewVehicle";
    /**
     * Sends only the member id, under memberId, read from ProfileManager at call time.
     */
    public void queryHasNewVehicle(NetworkListener listener) {
        String memberSid = ProfileManager.getInstance().getUserID();
        String[] keys = new String[]{"memberId"};
        String[] values = new String[]{memberSid};
        RequestManager.getInstance().sendGetRequest(serverAutoStreetURL + QUERY_HAS_NEW_VEHICLE, keys, values, listener, false);
    }

    public void findLiveAuctionList(NetworkListener listener) {
        RequestManager.getInstance().sendGetRequest(serverAutoStreetURL + FIND_LIVE_AUCTION_LIST, null, null, listener, false);
    }

    public void getPlayInfo(NetworkListener listener, String auctionId) {
        String[] keys = new String[]{"auctionId"};
        String[] values = new String[]{auctionId};
        RequestManager.getInstance().sendGetRequest(serverAutoStreetURL + GET_PLAY_INFO, keys, values, listener, false);
    }

    public static final String PACKAGE_QUERY = "Order/packageQuery"; // 根据memberSid查询当前会员所购买套餐统计信息
    /**
     * Static and built on HttpUrlAddressUtils.VAS_WAP rather than the switchable base;
     * ifAgianPackageOrder is always the literal true.
     */
    public  static void packageQuery(RequestManager.RequestListener listener,String queryVoStr){
        String memberSid = ProfileManager.getInstance().getUserID();
        String[] keys = new String[]{"memberSid", "queryVoStr","ifAgianPackageOrder"};
        String[] values = new String[]{memberSid, queryVoStr,"true"};
        RequestManager.getInstance().sendGetRequest(HttpUrlAddressUtils.VAS_WAP + PACKAGE_QUERY, keys, values, listener, false);
    }

    private static final String URL_SPECIAL_LOAD_PRICE = "nissan/loadMyPrice";
    /**
     * The avSid argument is sent under the key avId, alongside the price and the current member
     * id.
     */
    public void specialLoadPrice(NetworkListener listener, String avSid, String price) {
        String memberSid = ProfileManager.getInstance().getUserID();
        String[] keys = new String[]{"memberSid", "avId","price"};
        String[] values = new String[]{memberSid, avSid, price};
        RequestManager.getInstance().sendGetRequest(serverAutoStreetURL + URL_SPECIAL_LOAD_PRICE, keys, values, listener, false);
    }

    private static final String GET_MY_FAVORITE_VEHICLE_LIST = "memberVehicle/getMyFavoriteVehicleList";
    /**
     * page is sent under current and length passes through as given.
     */
    public void getMyFavoriteVehicleList(NetworkListener listener, String page, String length) {
        String memberSid = ProfileManager.getInstance().getUserID();
        String[] keys = new String[]{"memberSid", "current", "length"};
        String[] values = new String[]{memberSid, page, length};
        RequestManager.getInstance().sendGetRequest(serverAutoStreetURL + GET_MY_FAVORITE_VEHICLE_LIST, keys, values, listener, false);
    }

    private static final String FIND_MY_FAV_AUC_VEHICLE_LIST = "memberVehicle/findMyFavAucVehicleList";
    public void findMyFavAucVehicleList(NetworkListener listener, String page, String length) {
        String memberSid = ProfileManager.getInstance().getUserID();
        String[] keys = new String[]{"memberSid", "current", "length"};
        String[] values = new String[]{memberSid, page, length};
        RequestManager.getInstance().sendGetRequest(serverAutoStreetURL + FIND_MY_FAV_AUC_VEHICLE_LIST, keys, values, listener, false);
    }

    private static final String GET_USER_SIG = "smsSubscribe/operation/getUserSig";
    public void getUserSig(NetworkListener listener) {
        String memberSid = ProfileManager.getInstance().getUserID();
        String[] keys = new String[]{"memberSid"};
        String[] values = new String[]{memberSid};
        RequestManager.getInstance().sendGetRequest(serverAutoStreetURL + GET_USER_SIG, keys, values, listener, false);
    }
    private static final String LIVE_ROOM_NOTICE_DEED = "smsSubscribe/operation/noticeDeed";
    /**
     * flag is sent under type, together with the auction id and the current member id.
     */
    public void liveRoomNoticeDeed(NetworkListener listener,String flag,String auctionId) {
        String memberSid = ProfileManager.getInstance().getUserID();
        String[] keys = new String[]{"memberSid", "type","auctionId"};
        String[] values = new String[]{memberSid, flag,auctionId};
        RequestManager.getInstance().sendGetRequest(serverAutoStreetURL + LIVE_ROOM_NOTICE_DEED, keys, values, listener, false);
    }

    private static final String CHECK_AUCTION_STATUS = "auction/checkAuctionStatus";
    /**
     * Sends only the auction id; no member id is attached to this status check.
     */
    public void checkAuctionStatus(NetworkListener listener,String auctionId) {
        String[] keys = new String[]{"auctionId"};
        String[] values = new String[]{auctionId};
        RequestManager.getInstance().sendGetRequest(serverAutoStreetURL + CHECK_AUCTION_STATUS, keys, values, listener, false);
    }
    private static final String CHECK_MARGIN = "auction/checkMargin";
    /**
     * avSid goes out under auctionVehicleId with the current member id.
     */
    public void checkMargin(NetworkListener listener,String avSid) {
        String memberSid = ProfileManager.getInstance().getUserID();
        String[] keys = new String[]{"memberSid","auctionVehicleId"};
        String[] values = new String[]{memberSid,avSid};
        RequestManager.getInstance().sendGetRequest(serverAutoStreetURL + CHECK_MARGIN, keys, values, listener, false);
    }


    private static final String CHECK_IM_MSG = "smsSubscribe/operation/checkImMsg";
    /**
     * avids is passed as one string; joining several ids is left to the caller.
     */
    public void checkImMsg(NetworkListener listener,String avids) {
        String memberSid = ProfileManager.getInstance().getUserID();
        String[] keys = new String[]{"memberSid","avids"};
        String[] values = new String[]{memberSid,avids};
        RequestManager.getInstance().sendGetRequest(serverAutoStreetURL + CHECK_IM_MSG, keys, values, listener, false);
    }

    /**
     * Page addresses ending in a question mark, so callers append the query string directly.
     */
    public static final String URL_SPECIAL_RULE = "http://img.vehicletradecdn.example/app/build/1.00/html/special-rule.html?";
    public static final String URL_AUCTION_NOTICE = "http://img.vehicletradecdn.example/app/build/1.00/html/agreement.html?";

    /**
     * Private path constants from here on are read by methods above them; Java allows a method to
     * use a static final field declared later in the class.
     */
    private static final String FIND_AUCTION_BYSID = "auction/findAuctionBySid";

    private static final String FETCH_NISSAN_VEHICLE_Entry =  "activity/getAdvertiseInformation";

    private static final String FETCH_NISSAN_VEHICLE_DETAIL =  "nissan/vehicleDetail";

    private static final String FETCH_REALTIME_AUCTION_LIST =  "auction/find";
    private static final String FETCH_REALTIME_AUCTION_VEHICLE_FILTER =  "auction/getAuctionVehicleWithParams";
    private static final String FETCH_REALTIME_AUCTION_VEHICLE_LIST =  "auction/findAuctionVehicles";
    private static final String FETCH_CURRENT_AUCTION_INFO =  "auction/showCurrentAuctionInfo";
    private static final String DO_BID =  "auction/member/bid";
    /**
     * Holds the same path text as FETCH_AUCTION_VEHICLE_FEE on the next line.
     */
    public static final String GET_COLLECTFEE_DETAIL_URL =  "auction/getCollectFeeDetailByAvSid";
    private static final String FETCH_AUCTION_VEHICLE_FEE =  "auction/getCollectFeeDetailByAvSid";
    private static final String URL_ALL_NET_BID = "allNetAuction/bid";
    private static final String URL_ALL_NET_LOAD_PRICE = "allNetAuction/loadMyPrice";
    private static final String URL_ALL_NET_COUNT_DOWN = "allNetAuction/countdown";
    private static final String URL_NISSAN_BID = "nissan/bid";
    public static final String URL_LOGISTICS_SEND_SMS = "logistics/order/sendSms";

    private static final String FETCH_REALTIME_AUCTION_VEHICLE_DETAILSV4 =  "auction/getVehicleDetailInfoByAvSidV4";
    private static final String FETCH_REALTIME_AUCTION_STATUS =  "auction/getStatusByAuctionSid";
    private static final String FETCH_ORDER_LIST = "order/list";
    private static final String CANCER_ORDER = "newMallOrder/cancel";
    private static final String CANCER_USEDCAR_ORDER = "usedCarOrder/cancel";
    private static final String APPLY_REFUND = "newMallOrder/refund";
    private static final String REFUND_REJECTED_REASON = "newMallOrder/rejectOrderDesc";
    private static final String FETCH_ORDER_DETAIL = "newMallOrder/detail";
    private static final String MAKE_ORDER_BY_ORDER_NO = "netpay/repay";
    private static final String PAY_PARKING_FEE_ORDER = "netpay/orderFormatPay";
    private static final String GET_USEDCAR_ORDER_DETAIL = "usedCarOrder/detail";
    private static final String MAKE_ORDER_FOR_USED_CAR = "usedCarOrder/create";
    private static final String FETCH_REALTIME_AUCTION_BID_LIST =  "auction/showCurrentAuctionWithFixPrice";
    private static final String ADVERTISE_MAIN_PAGE = "activity/findNewAdvertise";
    private static final String ADVERTISE_SLPASH_PAGE = "activity/findHomeStartAdvertise";
    /**
     * Shared config endpoint used by getUsedCarParam, getConfigParams, getConfigParamsData and
     * getConmmonConfigParams.
     */
    private static final String GET_CONFIG_PARAMS_DATA = "common/getConfigParams";
    private static final String GET_QR_CODE = "activity/activityqrcode"; //获取二维码
    private static final String DISTRIBUTOR_LIST = "dealerActivity"; //经销商活动
    public static final String PAY_NEW_CAR_GROUP_BY_ORDER_NO =  "groupParticipant/payOrderByOrderNo"; // 新车活动支付依据订单号
    public static final String PAY_NEW_CAR_GROUP_BY_ACTIVITY_NO =  "groupParticipant/payOrderByParticipantId"; // 新车活动支付依据编号
    public static final String NEWCAR_SELECT_BRANDS = "replacement/selectBrands";
    public static final String NEWCAR_SELECT_SERIES = "replacement/selelctSeries";
    public static final String GET_LIVE_AUCTION_INFO = "auction/showCurrentAuctionInfo_1";
    public static final String GET_LIVE_AUCTION_WITH_FIX_PRICE = "auction/showCurrentAuctionWithFixPrice_1";
    private static final String GET_PLAY_INFO = "auction/getPlayInfo";
    private static final String FIND_LIVE_AUCTION_LIST = "auction/findTodayLiveAuctionList";
    public static final String GET_MAINTENANCE_STATUS = "auctionVehicle/getMaintenanceStatus";
    private static final String GET_VOUCHER_COUNT = "voucher/getVoucherCount";

    public void getHomeAds(NetworkListener listener) {
        RequestManager.getInstance().sendGetRequest(serverAutoStreetURL + ADVERTISE_MAIN_PAGE, null, null, listener, false);
    }

    public void getSplashAds(NetworkListener listener) {
        RequestManager.getInstance().sendGetRequest(serverAutoStreetURL + ADVERTISE_SLPASH_PAGE, null, null, listener, false);
    }

    /**
     * Static; the advertiseId argument passes straight through as the one query value.
     */
    public static void getAdvertiseInformation(NetworkListener listener,String advertiseId) {
        String[] keys = new String[]{"advertiseId"};
        String[] values = new String[]{advertiseId};
        RequestManager.getInstance().sendGetRequest(serverAutoStreetURL + FETCH_NISSAN_VEHICLE_Entry, keys, values, listener, false);
    }

    /**
     * The flag picks the path while the key stays orderNo. Example: true sends the order number to
     * FETCH_ORDER_DETAIL; false sends it to GET_USEDCAR_ORDER_DETAIL.
     */
    public void getUserOrderDetail(NetworkListener listener, String orderNo, boolean isNewMallOrder) {
        String url;
        String[] keys;
        String[] values;
        keys = new String[]{"orderNo"};
        values = new String[]{orderNo};
        url = isNewMallOrder ? FETCH_ORDER_DETAIL : GET_USEDCAR_ORDER_DETAIL;
        RequestManager.getInstance().sendGetRequest(serverAutoStreetURL + url, keys, values, listener, false);
    }

    //泊位费支付
    public void payParkingFeeOrder(RequestManager.RequestListener listener, String orderNo,String payType) {
        String[] keys = new String[]{"orderNo", "payType"};
        String[] values = new String[]{orderNo,payType};
        // The payment request goes out as a GET on the main-service base, with payType passed
        // through unchanged.
        RequestManager.getInstance().sendGetRequest(serverAutoStreetURL + PAY_PARKING_FEE_ORDER, keys, values, listener, false);
    }

    public void getVoucherCount(RequestManager.RequestListener listener, String type) {
        String memberSid = ProfileManager.getInstance().getUserID();
        String[] keys = new String[]{"memberSid", "type"};
        String[] values = new String[]{memberSid, type};
        RequestManager.getInstance().sendGetRequest(serverAutoStreetURL + GET_VOUCHER_COUNT, keys, values, listener, false);
    }

    public void fetchRefundRejectedReason(NetworkListener listener, String orderNo) {
        String[] keys = new String[]{"orderNo"};
        String[] values = new String[]{orderNo};
        RequestManager.getInstance().sendGetRequest(serverAutoStreetURL + REFUND_REJECTED_REASON, keys, values, listener, false);
    }

    /**
     * page and pageSize map to the keys current and length.
     */
    public void fetchOrderList(RequestManager.RequestListener listener, String memberSid, String page, String pageSize) {
        String[] keys = new String[]{"memberSid", "current", "length"};
        String[] values = new String[]{memberSid, page, pageSize};
        RequestManager.getInstance().sendGetRequest(serverAutoStreetURL + FETCH_ORDER_LIST, keys, values, listener, false);
    }

    /**
     * POST to the repay path; orderType passes through unchanged beside the order number.
     */
    public void makeOrderByOrderNo(RequestManager.RequestListener listener, String orderNo, String orderType) {
        String[] keys = new String[]{"orderNo", "orderType"};
        String[] values = new String[]{orderNo, orderType};

        RequestManager.getInstance().sendPostRequest(serverAutoStreetURL + MAKE_ORDER_BY_ORDER_NO, keys, values, listener, false);
    }

    /**
     * Parameter names differ from keys: modelId goes as modelSid, customerId as userSid,
     * customerNum as cellPhone and storeId as orgSid. Keep positions aligned when adding a field.
     */
    public void newCarMakeOrder(RequestManager.RequestListener listener, String province, String city, String modelId, String customerId, String customerName, String customerNum,String storeId) {
        String[] keys = new String[]{"province", "city", "modelSid", "userSid", "customerName", "cellPhone","orgSid"};
        String[] values = new String[]{province, city, modelId, customerId, customerName, customerNum,storeId};
        RequestManager.getInstance().sendPostRequest(serverAutoStreetURL + NEWCAR_MAKE_ORDER, keys, values, listener, false);
    }

    public void newCarGroupPayByOrderNo(RequestManager.RequestListener listener, String orderNo, String userId) {
        String[] keys = new String[]{"orderNo", "userId"};
        String[] values = new String[]{orderNo, userId};
        RequestManager.getInstance().sendPostRequest(serverAutoStreetURL + PAY_NEW_CAR_GROUP_BY_ORDER_NO, keys, values, listener, false);
    }

    /**
     * The id argument is sent under the key id, with userId beside it, to the participant-based
     * pay path.
     */
    public void newCarGroupPayByActivityNo(RequestManager.RequestListener listener, String id, String userId) {
        String[] keys = new String[]{"id", "userId"};
        String[] values = new String[]{id, userId};
        RequestManager.getInstance().sendPostRequest(serverAutoStreetURL + PAY_NEW_CAR_GROUP_BY_ACTIVITY_NO, keys, values, listener, false);
    }

    /**
     * Joins the body-shape and displacement arrays into comma lists only when searchType is 2; any
     * other type sends both as empty strings. searchType must be non-null, since equals is called
     * on it. Example: type 2, shapes A and B, displacement null gives category A,B and an empty
     * sweptVolume.
     */
    public void getSelectedCar(RequestManager.RequestListener listener, String searchType, String brand, String series, String[] bodyShapeS, String minPrice, String maxPrice, String[] displacement, String pageSize, String page) {
        String bodyShape = "";
        String displace = "";
        if (searchType.equals("2")) {
            if (bodyShapeS != null) {
                for (int i = 0; i < bodyShapeS.length; i++) {
                    // The last element gets no trailing comma, so a one-element array yields just
                    // that element and an empty array yields the empty string.
                    if (i == bodyShapeS.length - 1) {
                        bodyShape += bodyShapeS[i];
                    } else {
                        bodyShape += bodyShapeS[i] + ",";
                    }
                }
            }
            if (displacement != null) {
                for (int i = 0; i < displacement.length; i++) {
                    if (i == displacement.length - 1) {
                        displace += displacement[i];
                    } else {
                        displace += displacement[i] + ",";
                    }
                }
            }
        }
        // bodyShape goes under category and displace under sweptVolume; pageSize and page go under
        // length and current.
        String[] keys = new String[]{"searchType", "brand", "series", "category", "minPrice", "maxPrice", "sweptVolume", "length", "current"};
        String[] values = new String[]{searchType, brand, series, bodyShape, minPrice, maxPrice, displace, pageSize, page};
        RequestManager.getInstance().sendGetRequest(serverAutoStreetURL + NEWCAR_GET_SELECTED_CAR, keys, values, listener, false);
    }

    public static void getCouponList(NetworkListener listener) {
        String memberSid = ProfileManager.getInstance().getUserID();
        String[] keys = new String[]{"memberSid"};
        String[] values = new String[]{memberSid};
        RequestManager.getInstance().sendGetRequest(serverAutoStreetURL + MY_COUPON_LIST, keys, values, listener, false);
    }

    public static void getAuctionInfo(NetworkListener listener) {
        RequestManager.getInstance().sendGetRequest(serverAutoStreetURL + GET_AUCTION_INFO, null, null, listener, false);
    }

    /**
     * Page size is fixed at the text 10; only the page number comes from the caller.
     */
    public void getFavoriteVehiclesByMember(RequestManager.RequestListener listener, String memberSid, String page) {
        String[] keys = new String[]{"memberSid", "current","length"};
        String[] values = new String[]{memberSid, page ,"10"};
        RequestManager.getInstance().sendGetRequest(serverAutoStreetURL + MY_FAVORITE_LOAD_URL, keys, values, listener, false);
    }

    /**
     * No length key here, unlike the favourite and auctioned lists beside it.
     */
    public void getBiddedVehicleByMember(RequestManager.RequestListener listener, String memberSid, String page) {
        String[] keys = new String[]{"memberSid", "current"};
        String[] values = new String[]{memberSid, page};
        RequestManager.getInstance().sendGetRequest(serverAutoStreetURL + MY_BIDDED_URL, keys, values, listener, false);
    }

    public void getAuctionVehicleByMember(RequestManager.RequestListener listener, String memberSid, String page) {
        String[] keys = new String[]{"memberSid", "current","length"};
        String[] values = new String[]{memberSid, page,"10"};
        RequestManager.getInstance().sendGetRequest(serverAutoStreetURL + MY_AUCTIONED_LIST_URL, keys, values, listener, false);
    }

    /**
     * The caller's sid is sent under fpSid.
     */
    public void loadVehicleBySid(RequestManager.RequestListener listener, String sid) {
        String[] keys = new String[]{"fpSid"};
        String[] values = new String[]{sid};
        RequestManager.getInstance().sendGetRequest(serverAutoStreetURL + VEHICLE_LOAD_VEHICLE, keys, values, listener, false);
    }

    /**
     * The member id from ProfileManager goes under sid; the caller supplies only the profile
     * fields.
     */
    public static void modifyUserInfo(NetworkListener listener, String gender, String idCardNum, String name) {
        String memberSid = ProfileManager.getInstance().getUserID();
        String[] keys = new String[]{"sid", "gender", "idCardNum", "name"};
        String[] values = new String[]{memberSid, gender, idCardNum, name};
        RequestManager.getInstance().sendPostRequest(serverAutoStreetURL + USER_INFO_MODIFY, keys, values, listener, false);
    }

    public static void getRegion(NetworkListener listener) {
        RequestManager.getInstance().sendGetRequest(NetConfig.URL_REGION, null, null, listener, false);
    }

    /**
     * A GET on the login base through sendGetRequest rather than the Https sender, with
     * referenceWay always 3.
     */
    public static void getWeixinShare(NetworkListener listener) {
        String memberSid = ProfileManager.getInstance().getUserID();
        String[] keys = new String[]{"memberSid", "referenceWay"};
        String[] values = new String[]{memberSid, "3"};
        RequestManager.getInstance().sendGetRequest(serverLoginURL + WEIXIN_SHARE, keys, values, listener, false);
    }

    /**
     * Coordinates arrive already as text, and no formatting or rounding happens here.
     */
    public static void get4sNearByGps(NetworkListener listener, String lat, String lon, String brand) {
        String[] keys = new String[]{"lat", "lon", "brand"};
        String[] values = new String[]{lat, lon, brand};
        RequestManager.getInstance().sendGetRequest(serverAutoStreetURL + GET_4S_BY_GPS, keys, values, listener, false);
    }

    public static void getNoticeQA(NetworkListener listener, String type, String page, String length) {
        String[] keys = new String[]{"type", "current", "length"};
        String[] values = new String[]{type, page, length};
        RequestManager.getInstance().sendGetRequest(serverAutoStreetURL + GET_NOTICES_QA, keys, values, listener, false);
    }

    /**
     * phone goes under mobile; the captcha outputs pass straight through, as in the second login
     * overload.
     */
    public void sendSmsCode(RequestManager.RequestListener listener, String phone, String type, String biz, String captchaAppId, String appSecretKey, String ticket, String randstr) {
        String[] keys = new String[]{"mobile", "type", "biz", "captchaAppId", "appSecretKey", "ticket", "randstr"};
        String[] values = new String[]{phone, type, biz, captchaAppId, appSecretKey, ticket, randstr};
        RequestManager.getInstance().sendPostHttps(serverLoginURL + SEND_SMS_CAPTCHA, keys, values, listener);
    }

    /**
     * The captcha text is sent under validCode, beside the phone and the biz value.
     */
    public void validSmsCode(RequestManager.RequestListener listener, String phone, String captcha, String biz) {
        String[] keys = new String[]{"mobile", "validCode", "biz"};
        String[] values = new String[]{phone, captcha, biz};
        RequestManager.getInstance().sendPostHttps(serverLoginURL + VALID_SMS_CAPTCHA, keys, values, listener);
    }

    /**
     * Same fourteen keys as AuctionAuthentication; this one posts to APPLY_DEALER_REALNAME and
     * that one to APPLY_DEALER_VERIFY. Image paths and the OCR fields pass through as given.
     */
    public static void applyDealerVerify(NetworkListener listener, String memberSid, String name, String phone, String province, String city, String idNum, String imgPath1, String imgPath2, String imgPath3, String idCardNumOcr, String provinceOcr, String cityOcr, String addrOcr, String usernameOcr) {
        String[] keys = new String[]{"memberSid", "username", "cellphone", "province", "city", "idCardNum", "idCardUrl","idCardBackUrl","idCardHandUrl",
                "idCardNumOcr", "provinceOcr", "cityOcr", "addrOcr", "usernameOcr"};
        String[] values = new String[]{memberSid, name, phone, province, city, idNum, imgPath1, imgPath2, imgPath3,
                idCardNumOcr, provinceOcr, cityOcr, addrOcr, usernameOcr};
        RequestManager.getInstance().sendPostRequest(serverAutoStreetURL + APPLY_DEALER_REALNAME, keys, values, listener, false);
    }

    //竞拍身份认证
    public static void AuctionAuthentication(NetworkListener listener, String memberSid, String name, String phone, String province, String city, String idNum, String imgPath1, String imgPath2, String imgPath3, String idCardNumOcr, String provinceOcr, String cityOcr, String addrOcr, String usernameOcr) {
        // imgPath1, imgPath2 and imgPath3 map, in that order, to idCardUrl, idCardBackUrl and
        // idCardHandUrl.
        String[] keys = new String[]{"memberSid", "username", "cellphone", "province", "city", "idCardNum", "idCardUrl","idCardBackUrl","idCardHandUrl",
                "idCardNumOcr", "provinceOcr", "cityOcr", "addrOcr", "usernameOcr"};
        String[] values = new String[]{memberSid, name, phone, province, city, idNum, imgPath1, imgPath2, imgPath3,
                idCardNumOcr, provinceOcr, cityOcr, addrOcr, usernameOcr};
        RequestManager.getInstance().sendPostRequest(serverAutoStreetURL + APPLY_DEALER_VERIFY, keys, values, listener, false);
    }

    /**
     * The image payload goes in the single imgStr field, posted to a fixed absolute address rather
     * than a base.
     */
    public static void uploadVerifyPic(RequestManager.RequestListener listener, String img) {
        String[] keys = new String[]{"imgStr"};
        String[] values = new String[]{img};
        RequestManager.getInstance().sendPostRequest("https://app.vehicletrade.example/file/uploadFile", keys, values, listener, false);
    }

    /**
     * money goes under amount and payWay under type, sent as a GET to a fixed absolute address.
     */
    public static void payDealerVerify(RequestManager.RequestListener listener, String memberSid, String money, String payWay) {
        String[] keys = new String[]{"memberSid", "amount", "type"};
        String[] values = new String[]{memberSid, money, payWay};
        RequestManager.getInstance().sendGetRequest("https://app.vehicletrade.example/usedCarOrder/auctionOrderPay", keys, values, listener, false);
    }

    /**
     * Sends empty key and value arrays; the path literal is written inline rather than kept in a
     * constant.
     */
    public static void getCity(RequestManager.RequestListener listener) {
        String[] keys = new String[]{};
        String[] values = new String[]{};
        RequestManager.getInstance().sendGetRequest(serverAutoStreetURL + "location/selectProvince", keys, values, listener, false);
    }

    public static void getNewsList(NetworkListener listener, String page, String length) {
        String[] keys = new String[]{"current", "length"};
        String[] values = new String[]{page, length};
        RequestManager.getInstance().sendGetRequest(serverAutoStreetURL + CAR_NEWS_LIST, keys, values, listener, false);
    }

    /**
     * Ints are turned to text with String.valueOf, and the third slot is filled with category only
     * for a nonzero id.
     */
    public static void getNMNewsList(int id, int page, int length, RequestManager.RequestListener listener) {
        String[] keys = new String[3];
        String[] values = new String[3];
        keys[0] = "current";
        values[0] = String.valueOf(page);
        keys[1] = "length";
        values[1] = String.valueOf(length);
        if (id != 0) {
            keys[2] = "category";
            values[2] = String.valueOf(id);
        }
        RequestManager.getInstance().sendGetRequest(serverAutoStreetURL + CAR_NEWS_LIST, keys, values, listener, false);
    }

    public static void getNMNewsDetail(int id, RequestManager.RequestListener listener) {
        String[] keys = new String[]{"id"};
        String[] values = new String[]{String.valueOf(id)};
        RequestManager.getInstance().sendGetRequest(serverAutoStreetURL +PIC_NEWS_DETAIL, keys, values, listener, false);
    }

    public static void getHomeAdvertice1(RequestManager.RequestListener listener) {
        RequestManager.getInstance().sendGetRequest(serverAutoStreetURL +GTE_HOME_ADV1, null, null, listener, false);
    }

    public static void getHomeAdvertice2(RequestManager.RequestListener listener) {
        RequestManager.getInstance().sendGetRequest(serverAutoStreetURL +GTE_HOME_ADV2, null, null, listener, false);
    }

    /**
     * The member id is read at call time; when nobody is signed in it goes as a null value.
     */
    public static void requestLiveAuctionInfo(String auctionSid, RequestManager.RequestListener listener) {
        String[] keys = new String[]{"auctionSid", "memberSid"};
        String[] values = new String[]{auctionSid, ProfileManager.getInstance().getUserID()};
        RequestManager.getInstance().sendGetRequest(serverAutoStreetURL + GET_LIVE_AUCTION_INFO, keys, values, listener, false);
    }

    public static void requestLiveAuctionFixPrice(String auctionSid, RequestManager.RequestListener listener) {
        String[] keys = new String[]{"auctionSid", "memberSid"};
        String[] values = new String[]{auctionSid, ProfileManager.getInstance().getUserID()};
        RequestManager.getInstance().sendGetRequest(serverAutoStreetURL + GET_LIVE_AUCTION_WITH_FIX_PRICE, keys, values, listener, false);
    }

    /**
     * This and checkValueServiceOpen both hit CHECK_LOG_UPLOAD; only the value sent under k
     * differs.
     */
    public static void checkLogUpload(RequestManager.RequestListener listener) {
        String[] keys = new String[]{"k"};
        String[] values = new String[]{"client_log_upload"};
        RequestManager.getInstance().sendGetRequest(serverAutoStreetURL + CHECK_LOG_UPLOAD, keys, values, listener, false);
    }

    public static void checkValueServiceOpen(RequestManager.RequestListener listener) {
        String[] keys = new String[]{"k"};
        String[] values = new String[]{"vas_check"};
        RequestManager.getInstance().sendGetRequest(serverAutoStreetURL + CHECK_LOG_UPLOAD, keys, values, listener, false);
    }


    /**
     * Uses assemblyUrl, which gives the same text as concatenating serverAutoStreetURL and the
     * path.
     */
    public void getUpdatePushLogStatus(RequestManager.RequestListener listener,String pushLogId){
        String[] keys = new String[]{"pushLogId"};
        String[] values = new String[]{pushLogId};
        RequestManager.getInstance().sendGetRequest(assemblyUrl("pushManage/updatePushLogStatus"), keys, values, listener, false);
    }

    /**
     * Arguments map by position: the second goes under memberId, the third under pushFlag and the
     * fourth under timingPushFlag.
     */
    public static void getPush(RequestManager.RequestListener listener,String mid,String pf,String ptf){
        String[] keys = new String[]{"memberId","pushFlag","timingPushFlag"};
        String[] values = new String[]{mid,pf,ptf};
        RequestManager.getInstance().sendGetRequest(assemblyUrl("pushManage/savePushStatus"), keys, values, listener, false);
    }
    public static void getPushStatus(RequestManager.RequestListener listener,String mid){
        String[] keys = new String[]{"memberId"};
        String[] values = new String[]{mid};
        RequestManager.getInstance().sendGetRequest(assemblyUrl("pushManage/selectPushStatus"), keys, values, listener, false);
    }

    /**
     * Sends the id under memberSid, whereas getPushStatus sends it under memberId.
     */
    public static void getIMPushStatus(RequestManager.RequestListener listener,String mid){
        String[] keys = new String[]{"memberSid"};
        String[] values = new String[]{mid};
        RequestManager.getInstance().sendGetRequest(assemblyUrl("smsSubscribe/findAppMsgSetting"), keys, values, listener, false);
    }

    /**
     * The flag argument is sent under the key onoff, beside the member id and type.
     */
    public static void setIMPushStatus(RequestManager.RequestListener listener,String mid,String type,String flag){
        String[] keys = new String[]{"memberSid","type","onoff"};
        String[] values = new String[]{mid,type,flag};
        RequestManager.getInstance().sendGetRequest(assemblyUrl("smsSubscribe/saveAppMsgSetting"), keys, values, listener, false);
    }
    /**
     * memberId is included only for a non-null mid; service is sent in both branches.
     */
    public static void getPushService(RequestManager.RequestListener listener,String mid,String service){
        if (mid != null){
            String[] keys = new String[]{"memberId","service"};
            String[] values = new String[]{mid,service};
            RequestManager.getInstance().sendGetRequest(assemblyUrl("pushManage/saveUserService"), keys, values, listener, false);
        }else{
            String[] keys = new String[]{"service"};
            String[] values = new String[]{service};
            RequestManager.getInstance().sendGetRequest(assemblyUrl("pushManage/saveUserService"), keys, values, listener, false);
        }
    }
    public static void getSubscribeBrand(RequestManager.RequestListener listener){
        String[] keys = new String[]{};
        String[] values = new String[]{};
        RequestManager.getInstance().sendGetRequest(assemblyUrl("subscribe/selectBrandList"), keys, values, listener, false);
    }

    public static void getSubscribeSeriesList(RequestManager.RequestListener listener,String brand_id){
        String[] keys = new String[]{"brandId"};
        String[] values = new String[]{brand_id};
        RequestManager.getInstance().sendGetRequest(assemblyUrl("subscribe/selectSeriesList"), keys, values, listener, false);
    }

    public static void getSubscribeCity(RequestManager.RequestListener listener){
        String[] keys = new String[]{};
        String[] values = new String[]{};
        RequestManager.getInstance().sendGetRequest(assemblyUrl("subscribe/selectCityList"), keys, values, listener, false);
    }

    public static void getSmsStatus(RequestManager.RequestListener listener, String mid) {
        String[] keys = new String[]{"memberSid"};
        String[] values = new String[]{mid};
        RequestManager.getInstance().sendGetRequest(assemblyUrl("smsSubscribe/findSetting"), keys, values, listener, false);
    }

    /**
     * Same key set as setIMPushStatus, sent to the general settings path instead of the IM one.
     */
    public static void setSmsStatus(RequestManager.RequestListener listener, String mid, String type, String flag) {
        String[] keys = new String[]{"memberSid", "type", "onoff"};
        String[] values = new String[]{mid, type, flag};
        RequestManager.getInstance().sendGetRequest(assemblyUrl("smsSubscribe/saveSetting"), keys, values, listener, false);
    }

    public static void setAppStatus(RequestManager.RequestListener listener, String mid, String auction) {
        String[] keys = new String[]{"memberSid", "auction"};
        String[] values = new String[]{mid, auction};
        RequestManager.getInstance().sendGetRequest(assemblyUrl("smsSubscribe/operation/saveLog"), keys, values, listener, false);
    }



    /**
     * Parameter names do not match keys, so go by position: time goes as ageMin, moil as ageMax,
     * price as mileageMin, prices as mileageMax, typeStr as label and selectStatus as skeleton;
     * tabType becomes text. Thirteen keys and thirteen values must stay aligned.
     */
    public static void getOnlineAuctionListNew(RequestManager.RequestListener listener,int tabType,String time,String moil,String price,String prices,String city,String brand,String status,String sid,String length ,String current,String typeStr,String selectStatus){
        String[] keys = new String[]{"tabType","ageMin","ageMax","mileageMin","mileageMax","city","brand","status","sid","length","current","label","skeleton"};
        String[] values = new String[]{String.valueOf(tabType),time,moil,price,prices,city,brand,status,sid,length,current,typeStr,selectStatus};
        RequestManager.getInstance().sendGetRequest(assemblyUrl("online/getOnlineAuctionListNew"), keys, values, listener, false);
    }

    // 全网原车竞拍
    public static void  getAllNetWorkAuctionListNew(RequestManager.RequestListener listener, int tabType, String time, String moil, String price, String prices, String city, String brand, String avStatus, String avSid, String sizePerPage, String currPage, String clRdrIdc, String status, String avType){
        // Positional mapping again: avStatus goes as status, avSid as sid, sizePerPage as length,
        // currPage as current, clRdrIdc as label, the parameter named status as skeleton and
        // avType as avType.
        String[] keys = new String[]{"tabType","ageMin","ageMax","mileageMin","mileageMax","city","brand","status","sid","length","current","label","skeleton","avType"};
        String[] values = new String[]{String.valueOf(tabType),time,moil,price,prices,city,brand,avStatus,avSid,sizePerPage,currPage,clRdrIdc,status,avType};
        RequestManager.getInstance().sendGetRequest(assemblyUrl("allNetAuction/getAllNetAuctionList"), keys, values, listener, false);
    }

    // 日产品牌竞拍列表
    public static void  getNissanListNew(RequestManager.RequestListener listener, int current){
        // The int page number is converted to text under current.
        String[] keys = new String[]{"current"};
        String[] values = new String[]{String.valueOf(current)};
        RequestManager.getInstance().sendGetRequest(assemblyUrl("nissan/auctionList"), keys, values, listener, false);
    }

    // 日产变二手车竞拍
    public static void  getSpecialAuctionSecondaryListNew(RequestManager.RequestListener listener,
                                                          String vmAuctionId,
                                                          String brandName,
                                                          String city,
                                                          String bidStatusStr,
                                                          String vehicleAgeStr,
                                                          String mileageStr,
                                                          String current,
                                                          String memberSid){
        // String.valueOf on a String argument picks the Object overload, so a null vmAuctionId is
        // sent as the text null while the other nulls stay null.
        String[] keys = new String[]{"vmAuctionId","brandName","city","bidStatusStr","vehicleAgeStr","mileageStr","current","memberSid"};
        String[] values = new String[]{String.valueOf(vmAuctionId),brandName,city,bidStatusStr,vehicleAgeStr,mileageStr,current,memberSid};
        RequestManager.getInstance().sendGetRequest(assemblyUrl("nissan/avList"), keys, values, listener, false);
    }

    // 公告协议规则检查
    public static void  checkAgreementRule(RequestManager.RequestListener listener,
                                           String memberSid,
                                           String vmAuctionId,
                                           String ruleId,
                                           String agreementId){
        // Same String.valueOf handling of vmAuctionId; this GET checks the rule, and agreementRule
        // below confirms it with a POST.
        String[] keys = new String[]{"memberSid","vmAuctionId","ruleId","agreementId"};
        String[] values = new String[]{memberSid, String.valueOf(vmAuctionId), ruleId, agreementId};
        RequestManager.getInstance().sendGetRequest(assemblyUrl("nissan/checkAgreementRule"), keys, values, listener, false);
    }

    // 公告协议确认
    public static void  agreementRule(RequestManager.RequestListener listener,
                                           String memberSid,
                                           String vmAuctionId,
                                           String ruleId,
                                           String agreementId){
        String[] keys = new String[]{"memberSid","vmAuctionId","ruleId","agreementId"};
        String[] values = new String[]{memberSid, String.valueOf(vmAuctionId), ruleId, agreementId};
        RequestManager.getInstance().sendPostRequest(assemblyUrl("nissan/agreementRuleConfrim"), keys, values, listener, false);
    }


    /**
     * Built with assemblyUrl; nameValue comes from the caller here, while checkLatestProtoco fixes
     * it at 3.
     */
    public void confirmAgreeAN(RequestManager.RequestListener listener,String memberSid,String nameValue){
        String[] keys = new String[]{"memberSid","nameValue"};
        String[] values = new String[]{memberSid,nameValue};
        RequestManager.getInstance().sendGetRequest(assemblyUrl("mcAgreement/confirmAgreean"), keys, values, listener, false);
    }


    public void getAuctionBrand(RequestManager.RequestListener listener,String auctionId){
        String[] keys = new String[]{"auctionSid"};
        String[] values = new String[]{auctionId};
        String url = serverAutoStreetURL + "auction/getAuctionBrand";
        RequestManager.getInstance().sendGetRequest(url, keys, values, listener, false);
    }

    /**
     * Returns with no request and no listener callback when there is no signed-in id or no
     * agreement id, so callers get no reply in those cases. deviceNo is read from AutoStApp's
     * androidId field.
     */
    public static void makeSureCurrentProtocol(String agreementId, RequestManager.RequestListener listener) {
        String userId = ProfileManager.getInstance().getUserID();
        if (TextUtils.isEmpty(userId)) {
            return;
        }
        if (TextUtils.isEmpty(agreementId)) {
            return;
        }
        String[] keys = new String[]{"memberSid", "agreementId", "deviceNo"};
        String deviceNo = AutoStApp.getInstance().androidId;
        String[] values = new String[]{userId, agreementId, deviceNo};
        RequestManager.getInstance().sendGetRequest(serverAutoStreetURL + CONFIRM_AGREE, keys, values, listener, false);
    }

    public static void getProtocolList(RequestManager.RequestListener listener) {
        RequestManager.getInstance().sendGetRequest(serverAutoStreetURL + GET_RULE_LIST,null,null,listener, false);
    }

    /**
     * Returns silently with no signed-in user; otherwise nameValue is always 3.
     */
    public void checkLatestProtoco(RequestManager.RequestListener listener) {
        String userId = ProfileManager.getInstance().getUserID();
        if (TextUtils.isEmpty(userId)) {
            return;
        }
        String[] keys = new String[]{"memberSid", "nameValue"};
        String[] values = new String[]{userId,"3"};
        RequestManager.getInstance().sendGetRequest(serverAutoStreetURL + CHECK_LATEST_PROTOCOL, keys, values, listener, false);
    }

    public void findVehicleParam(NetworkListener listener, String avId) {
        String[] keys = new String[]{"avId"};
        String[] values = new String[]{avId};
        RequestManager.getInstance().sendGetRequest(serverAutoStreetURL + FIND_VEHICLE_PARAM, keys, values, listener, false);
    }

    /**
     * Uses the fixed wap production base instead of serverAutoStreetURL, so setUrl does not affect
     * it.
     */
    public static void getSpecialRuleStatus(RequestManager.RequestListener listener, String auctionId,String type) {
        String memberSid = ProfileManager.getInstance().getUserID();
        String[] keys = new String[]{"auctionId", "type","memberSid"};
        String[] values = new String[]{auctionId, type,memberSid};
        RequestManager.getInstance().sendGetRequest(SERVER_WAP_PRODUCTION + SPECIAL_RULE, keys, values, listener, false);
    }

    public static void getMaintenanceStatus(RequestManager.RequestListener listener, String id) {
        String[] keys = new String[]{"memberSid", "id"};
        String[] values = new String[]{ProfileManager.getInstance().getUserID(), id};
        RequestManager.getInstance().sendGetRequest(serverAutoStreetURL + GET_MAINTENANCE_STATUS, keys, values, listener, false);
    }

    public static void getSocketOpenWithAuctionId(String auctionSid, RequestManager.RequestListener listener) {
        String[] keys = new String[]{"auctionSid"};
        String[] values = new String[]{auctionSid};
        RequestManager.getInstance().sendGetRequest(serverAutoStreetURL + SOCKET_OPEN, keys, values, listener, false);
    }

    /**
     * Sends with a null listener and returns early when either id is empty; the int type goes as
     * its decimal text.
     */
    public static void sendSocketMsgLogWithAuctionId(String auctionSid, String avId, int type) {
        if (TextUtils.isEmpty(auctionSid) || TextUtils.isEmpty(avId)) {
            return;
        }
        String[] keys = new String[]{"auctionSid", "avId", "memberSid", "type"};
        String[] values = new String[]{auctionSid, avId, ProfileManager.getInstance().getUserID(), String.valueOf(type)};
        RequestManager.getInstance().sendGetRequest(serverAutoStreetURL + SOCKET_SWITCH_LOG, keys, values, null, false);
    }

    public static void getSocketAddress(RequestManager.RequestListener listener) {
        RequestManager.getInstance().sendGetRequest(serverAutoStreetURL + GET_SOCKET_ADDRESS, null, null, listener, false);
    }

    /**
     * Both ints are sent as their decimal text.
     */
    public static void sendLogisticsSms(NetworkListener listener, int orderId, int type) {
        String[] keys = new String[]{"orderId", "type"};
        String[] values = new String[]{String.valueOf(orderId), String.valueOf(type)};
        RequestManager.getInstance().sendGetRequest(serverAutoStreetURL + URL_LOGISTICS_SEND_SMS, keys, values, listener, false);
    }

    /**
     * Joins args into one comma list sent as paramIds, with flag under sid. Example: 101 and 202
     * become 101,202 once the trailing comma is removed; null or empty args send the empty string.
     */
    public void getConfigParams(RequestManager.RequestListener listener,String[] args,String flag){
        StringBuilder paramIds = new StringBuilder();
        if (null != args && args.length > 0) {
            for (String id : args) {
                paramIds.append(id);
                paramIds.append(",");
            }
            // Runs only after at least one append, so it removes the trailing comma and never a
            // real character.
            paramIds.deleteCharAt(paramIds.length() - 1);
        }
        String[] keys = new String[]{"paramIds","sid"};
        String[] values = new String[]{paramIds.toString(),flag};

        RequestManager.getInstance().sendGetRequest(assemblyUrl(GET_CONFIG_PARAMS_DATA), keys, values, listener, false);
    }

    /**
     * Same join as getConfigParams, plus latitude and longitude from PositionProvider's current
     * BDLocation; without a location both go as null. Example: ids 201 and 202 with a location
     * give paramIds 201,202 and both coordinates as decimal text.
     */
    public void getConfigParamsData(NetworkListener listener, String... args) {
        StringBuilder paramIds = new StringBuilder();
        if (null != args && args.length > 0) {
            for (String id : args) {
                paramIds.append(id);
                paramIds.append(",");
            }
            paramIds.deleteCharAt(paramIds.length() - 1);
        }
        BDLocation bdLocation = PositionProvider.getInstance().getCurrentLocation();
        String lat = null;
        String lng = null;
        if (bdLocation != null) {
            // Concatenating with an empty string gives the double's default Java text form.
            lat = bdLocation.getLatitude() + "";
            lng = bdLocation.getLongitude() + "";
        }
        String[] keys = new String[]{"paramIds","lat","lng"};
        String[] values = new String[]{paramIds.toString(), lat, lng};
        RequestManager.getInstance().sendGetRequest(serverAutoStreetURL + GET_CONFIG_PARAMS_DATA, keys, values, listener, false);
    }

    /**
     * Same join and path as getConfigParamsData, but only paramIds is sent, with no coordinates.
     */
    public void getConmmonConfigParams(NetworkListener listener, String... args) {
        StringBuilder paramIds = new StringBuilder();
        if (null != args && args.length > 0) {
            for (String id : args) {
                paramIds.append(id);
                paramIds.append(",");
            }
            paramIds.deleteCharAt(paramIds.length() - 1);
        }
        PositionProvider.getInstance().getCurrentLocation();
        String[] keys = new String[]{"paramIds"};
        String[] values = new String[]{paramIds.toString()};
        RequestManager.getInstance().sendGetRequest(serverAutoStreetURL + GET_CONFIG_PARAMS_DATA, keys, values, listener, false);
    }

    public void loadDealerApplyInfo(NetworkListener listener, String memberSid) {
        String[] keys = new String[]{"memberSid"};
        String[] values = new String[]{memberSid};
        RequestManager.getInstance().sendGetRequest(serverAutoStreetURL + GET_DEALER_APPLY_INFO, keys, values, listener, false);
    }

    public void requestRecommendInfo(RequestManager.RequestListener listener) {
        String[] keys = new String[]{"memberSid"};
        String[] values = new String[]{ProfileManager.getInstance().getUserID()};
        RequestManager.getInstance().sendGetRequest(serverAutoStreetURL + GET_RECOMMEND_INFO, keys, values, listener, false);
    }

    /**
     * The key cellPhone has a capital P, unlike cellphone elsewhere; key spellings must match each
     * endpoint exactly.
     */
    public void requestCheckRecommendPhone(String cellPhone, RequestManager.RequestListener listener) {
        String[] keys = new String[]{"cellPhone", "memberSid"};
        String[] values = new String[]{cellPhone, ProfileManager.getInstance().getUserID()};
        RequestManager.getInstance().sendGetRequest(serverAutoStreetURL + CHECK_RECOMMEND_PHONE, keys, values, listener, false);
    }

    /**
     * refillReferenceSid goes out with the current member id as a GET.
     */
    public void requestAddRecommend(String refillReferenceSid, RequestManager.RequestListener listener) {
        String[] keys = new String[]{"refillReferenceSid", "memberSid"};
        String[] values = new String[]{refillReferenceSid, ProfileManager.getInstance().getUserID()};
        RequestManager.getInstance().sendGetRequest(serverAutoStreetURL + ADD_RECOMMEND, keys, values, listener, false);
    }

    /**
     * Same path as getDealerActivityList; this one takes the page size from the caller.
     */
    public static void getDistributorList(NetworkListener listener, String pageNumber, String pagination) {
        String[] keys = new String[]{"pageNumber","pagination"};
        String[] values = new String[]{pageNumber, pagination};
        RequestManager.getInstance().sendGetRequest(serverAutoStreetURL + DISTRIBUTOR_LIST, keys, values, listener, false);
    }

    //获取商家列表
    public static void getDealerActivityList(int page, RequestManager.RequestListener listener) {
        // Page size is fixed at 10, and the int page becomes text.
        String[] keys = new String[]{"pageNumber","pagination"};
        String[] values = new String[]{String.valueOf(page),"10"};
        RequestManager.getInstance().sendGetRequest(serverAutoStreetURL + DISTRIBUTOR_LIST, keys, values, listener, false);
    }

    //获取推荐人二维码
    public static void getQRCode(NetworkListener listener, String memberSid) {
        // The memberSid argument is sent under userSid.
        String[] keys = new String[]{"userSid"};
        String[] values = new String[]{memberSid};
        RequestManager.getInstance().sendGetRequest(serverAutoStreetURL + GET_QR_CODE, keys, values, listener, false);
    }

    /**
     * Keys differ from parameter names: trimLevelId goes as packages, serviceItemSid as items,
     * chooseStoreName as consultantSid, userName as customerName, userCellphone as
     * customerCellphone, chooseDate as appointmentTime and customerVehicleSid as scviSid;
     * memberSid comes from ProfileManager.
     */
    public static void createMaintainOrder(RequestManager.RequestListener listener, String trimLevelId, String serviceItemSid, String chooseStoreName, String userName, String userCellphone, String chooseDate, String couponSid, String payType, String customerVehicleSid) {
        String memberSid = ProfileManager.getInstance().getUserID();
        String[] keys = new String[]{"packages", "items", "consultantSid", "customerName", "customerCellphone", "appointmentTime", "memberSid", "couponSid", "payType", "scviSid"};
        String[] values = new String[]{trimLevelId, serviceItemSid, chooseStoreName, userName, userCellphone, chooseDate, memberSid, couponSid, payType, customerVehicleSid};
        RequestManager.getInstance().sendPostRequest(serverAutoStreetURL + MAINTAIN_ORDER_CREATE, keys, values, listener, false);
    }

    /**
     * With no member id it calls onFailed on the listener with an empty code and a fixed message
     * and sends nothing, so the listener must be non-null; car goes under id.
     */
    public static void setMaintainVehicleDefault(NetworkListener listener, String car) {
        String memberSid = ProfileManager.getInstance().getUserID();
        if (DataUtil.isEmpty(memberSid)) {
            listener.onFailed("", "uid is null!");
            return;
        }
        String[] keys = new String[]{"memberSid", "id"};
        String[] values = new String[]{memberSid, car};
        RequestManager.getInstance().sendPostRequest(serverAutoStreetURL + MAINTAIN_VEHICLE_SETDEFUALT, keys, values, listener, false);
    }

    /**
     * Key order differs from parameter order: bidderSid comes first in both arrays, then the
     * product fields, then name and phone.
     */
    public void makeOrderForUsedCar(RequestManager.RequestListener listener, String productSid, String productType, String orderType,String bidderName,String buyerCellphone,String bidderSid) {
        String[] keys = new String[]{"bidderSid","productSid", "productType", "orderType","bidderName","buyerCellphone"};
        String[] values = new String[]{bidderSid,productSid, productType, orderType,bidderName,buyerCellphone};
        RequestManager.getInstance().sendPostRequest(serverAutoStreetURL + MAKE_ORDER_FOR_USED_CAR, keys, values, listener, false);
    }


    /**
     * The confirm step is a GET whose only field is the order number.
     */
    public static void comfirmDownPayment(NetworkListener listener,String orderNo) {
        String[] keys = new String[]{"orderNo"};
        String[] values = new String[]{orderNo};
        RequestManager.getInstance().sendGetRequest(serverAutoStreetURL + COMFIRM_DOWN_PAYMENT, keys, values, listener, false);
    }

    /**
     * New-mall and used-car cancels differ only in path; both post just the order number.
     */
    public static void cancerOrder(NetworkListener listener,String orderNo) {
        String[] keys = new String[]{"orderNo"};
        String[] values = new String[]{orderNo};
        RequestManager.getInstance().sendPostRequest(serverAutoStreetURL + CANCER_ORDER, keys, values, listener, false);
    }

    public static void cancerUsedCarOrder(NetworkListener listener,String orderNo) {
        String[] keys = new String[]{"orderNo"};
        String[] values = new String[]{orderNo};
        RequestManager.getInstance().sendPostRequest(serverAutoStreetURL + CANCER_USEDCAR_ORDER, keys, values, listener, false);
    }

    /**
     * The remark is sent under the key refundRmrk.
     */
    public static void applyRefund(NetworkListener listener,String orderNo,String refundRemark) {
        String[] keys = new String[]{"orderNo","refundRmrk"};
        String[] values = new String[]{orderNo,refundRemark};
        RequestManager.getInstance().sendPostRequest(serverAutoStreetURL + APPLY_REFUND, keys, values, listener, false);
    }
    /**
     * Adds each field only when TextUtils finds it non-empty, so null and empty are both dropped;
     * sortFilter goes under sid. Example: current 1, empty size, filter 3 send current=1 and
     * sid=3.
     */
    public static void  fetchRealtimeAuctionList(NetworkListener listener,String mCurrent,String sizePerPage,String sortFilter) {
        List<String> mKeys = new ArrayList<>();
        List<String> mValues = new ArrayList<>();
        if (!TextUtils.isEmpty(mCurrent)) {
            mKeys.add("current");
            mValues.add(mCurrent);
        }
        if (!TextUtils.isEmpty(sizePerPage)) {
            mKeys.add("length");
            mValues.add(sizePerPage);
        }
        if (!TextUtils.isEmpty(sortFilter)) {
            mKeys.add("sid");
            mValues.add(sortFilter);
        }

        // toArray with a zero-length array allocates one of the right size and keeps list order.
        String[] keys = mKeys.toArray(new String[0]);
        String[] values = mValues.toArray(new String[0]);
        RequestManager.getInstance().sendGetRequest(serverAutoStreetURL + FETCH_REALTIME_AUCTION_LIST, keys, values, listener, false);
    }

    /**
     * auctionSid is always added, even when null; the filters, page and size are added only when
     * non-empty.
     */
    public static void fetchRealtimeAuctionVehicleList(NetworkListener listener,String sid, String priceFilter, String ageFilter, String historyMileageFilter, String length, String current) {
        List<String> mKeys = new ArrayList<>();
        List<String> mValues = new ArrayList<>();
        mKeys.add("auctionSid");
        mValues.add(sid);
        if (!TextUtils.isEmpty(priceFilter)) {
            mKeys.add("price");
            mValues.add(priceFilter);
        }
        if (!TextUtils.isEmpty(ageFilter)) {
            mKeys.add("age");
            mValues.add(ageFilter);
        }
        if (!TextUtils.isEmpty(historyMileageFilter)) {
            mKeys.add("mileage");
            mValues.add(historyMileageFilter);
        }
        if (!TextUtils.isEmpty(current)) {
            mKeys.add("current");
            mValues.add(current);
        }
        if (!TextUtils.isEmpty(length)) {
            mKeys.add("length");
            mValues.add(length);
        }
        String[] keys = mKeys.toArray(new String[0]);
        String[] values = mValues.toArray(new String[0]);

        RequestManager.getInstance().sendGetRequest(serverAutoStreetURL + FETCH_REALTIME_AUCTION_VEHICLE_LIST, keys, values, listener, false);
    }



    /**
     * Overload that also sends brand, tabType and memberSid, each only when non-empty, so a
     * signed-out caller simply leaves memberSid out.
     */
    public static void fetchRealtimeAuctionVehicleList(NetworkListener listener,
                                                       String sid, String priceFilter,
                                                       String ageFilter, String historyMileageFilter,
                                                       String brand, String length, String current,
                                                       String memberSid, String tabType) {

        List<String> mKeys = new ArrayList<>();
        List<String> mValues = new ArrayList<>();
        mKeys.add("auctionSid");
        mValues.add(sid);

        if (!TextUtils.isEmpty(priceFilter)) {
            mKeys.add("price");
            mValues.add(priceFilter);
        }

        if (!TextUtils.isEmpty(ageFilter)) {
            mKeys.add("age");
            mValues.add(ageFilter);
        }

        if (!TextUtils.isEmpty(historyMileageFilter)) {
            mKeys.add("mileage");
            mValues.add(historyMileageFilter);
        }

        if (!TextUtils.isEmpty(brand)) {
            mKeys.add("brand");
            mValues.add(brand);
        }

        if (!TextUtils.isEmpty(current)) {
            mKeys.add("current");
            mValues.add(current);
        }

        if (!TextUtils.isEmpty(length)) {
            mKeys.add("length");
            mValues.add(length);
        }

        if (!TextUtils.isEmpty(tabType)) {
            mKeys.add("tabType");
            mValues.add(tabType);
        }

        if (!TextUtils.isEmpty(memberSid)) {
            mKeys.add("memberSid");
            mValues.add(memberSid);
        }

        String[] keys = mKeys.toArray(new String[0]);
        String[] values = mValues.toArray(new String[0]);

        RequestManager.getInstance().sendGetRequest(serverAutoStreetURL + FETCH_REALTIME_AUCTION_VEHICLE_LIST, keys, values, listener, false);
    }

    public static void getRealtimeAuctionStatus(NetworkListener listener,String sid) {
        String[] keys = new String[]{"auctionSid"};
        String[] values = new String[]{sid};

        RequestManager.getInstance().sendGetRequest(serverAutoStreetURL + FETCH_REALTIME_AUCTION_STATUS, keys, values, listener, false);
    }

    public static void getRealtimeAuctionVehicleFilter(NetworkListener listener) {
        String[] keys = new String[]{};
        String[] values = new String[]{};

        RequestManager.getInstance().sendGetRequest(serverAutoStreetURL + FETCH_REALTIME_AUCTION_VEHICLE_FILTER, keys, values, listener, false);
    }

    /**
     * Same path as getCollectFeeDetailByAvSid, sent with the same avSid key.
     */
    public static void fetchRealtimeAuctionVehicleFee(NetworkListener listener,String sid) {
        String[] keys = new String[]{"avSid"};
        String[] values = new String[]{sid};

        RequestManager.getInstance().sendGetRequest(serverAutoStreetURL + FETCH_AUCTION_VEHICLE_FEE, keys, values, listener, false);
    }

    public static void fetchRealtimeAuctionVehicleDetailsV4(NetworkListener listener,String sid, String memberSid) {
        String[] keys = new String[]{"avSid", "memberSid"};
        String[] values = new String[]{sid, memberSid};
        RequestManager.getInstance().sendGetRequest(serverAutoStreetURL + FETCH_REALTIME_AUCTION_VEHICLE_DETAILSV4, keys, values, listener, false);
    }

    /**
     * The sid argument goes under avId, where the V4 detail call sends it under avSid.
     */
    public static void fetchNissanVehicleDetail(NetworkListener listener,String sid, String memberSid) {
        String[] keys = new String[]{"avId", "memberSid"};
        String[] values = new String[]{sid, memberSid};
        RequestManager.getInstance().sendGetRequest(serverAutoStreetURL + FETCH_NISSAN_VEHICLE_DETAIL, keys, values, listener, false);
    }

    public static void fetchRealtimeAuctionBidList(NetworkListener listener,String sid, String memberSid) {
        String[] keys = new String[]{"auctionSid", "memberSid"};
        String[] values = new String[]{sid, memberSid};

        RequestManager.getInstance().sendGetRequest(serverAutoStreetURL + FETCH_REALTIME_AUCTION_BID_LIST, keys, values, listener, false);
    }

    public static void fetchCurrentAuctionInfo(NetworkListener listener,String sid) {
        String[] keys = new String[]{"auctionSid"};
        String[] values = new String[]{sid};

        RequestManager.getInstance().sendGetRequest(serverAutoStreetURL + FETCH_CURRENT_AUCTION_INFO, keys, values, listener, false);
    }

    /**
     * The only request in this class passing true as the last sendPostRequest argument; the
     * auctionSid parameter goes out under avSid.
     */
    public static void doBid(NetworkListener listener,String auctionSid, String memberSid, String bidPrice) {
        String[] keys = new String[]{"avSid", "memberSid", "price"};
        String[] values = new String[]{auctionSid, memberSid, bidPrice};

        RequestManager.getInstance().sendPostRequest(serverAutoStreetURL + DO_BID, keys, values, listener, true);
    }

}
