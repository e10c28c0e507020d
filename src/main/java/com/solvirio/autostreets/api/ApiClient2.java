/*
 * Wraps each backend call in a method that passes an endpoint path and alternating key/value
 * strings to get or post. Those build the request from the pairs, and send runs it on a shared
 * thread pool. The parsed JSON, or the error text, is then posted to the main looper for the
 * callback. Some calls are instance methods reached through getInstance and others are static; all
 * of them share the same executor, handler and HTTP client. Calls run independently of each other,
 * and their replies may arrive in any order.
 */
package com.solvirio.autostreets.api;

import android.os.Handler;
import android.os.Looper;

import com.solvirio.autostreets.basetype.ActionListener;
import com.solvirio.autostreets.network.OkHttpClientProvider;
import com.solvirio.autostreets.okhttp.HttpUrlAddressUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The older screens' backend client: each call sends one request (queries as GET, changes as a
 * POST form) to BASE_URL through the app's HTTP client (with its member and device headers) and
 * hands the reply to its callback, an {@link ApiCallback}, on the main thread. Null parameters
 * are left out; a list of codes goes as one comma-separated parameter. A callback that is only an
 * ActionListener hears nothing.
 */
public class ApiClient2 {
    /** The backend's base address (the one setting, else the app's own address). */
    public static final String BASE_URL = HttpUrlAddressUtils.APP_URL;

    /**
     * The only instance; it is needed just for the non-static methods, because the static ones use
     * no instance state.
     */
    private static final ApiClient2 INSTANCE = new ApiClient2();
    /**
     * A cached pool starts a thread for each call running at once and reuses threads left idle, so
     * the number of requests in flight is not limited.
     */
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();
    /**
     * Posting through this handler moves each callback onto the UI thread, whatever thread the
     * request ran on.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static ApiClient2 getInstance() {
        return INSTANCE;
    }

    // ---- member and login
    public void requestUserInfo(ActionListener callback, String userId) {
        get(callback, "member/loadMemberInfo", "memberSid", userId);
    }

    /** An SMS code: type "2" for signing up, else for a forgotten password. */
    public void sendCode(ActionListener callback, String phone, String type) {
        // Only the exact string "2" picks the sign-up code; null, "1" or any other value sends the
        // forgotten-password code.
        if ("2".equals(type)) {
            sendRegisterCode(callback, phone);
        } else {
            resendCode(callback, phone);
        }
    }

    /**
     * Forgotten-password code, sent under the key "mobile"; verifyResetCode checks it.
     */
    public void resendCode(ActionListener callback, String phone) {
        post(callback, "validCode/sendSucode_app", "mobile", phone);
    }

    /**
     * Sign-up code, sent under the key "cellphone"; verifyCode checks it.
     */
    public void sendRegisterCode(ActionListener callback, String phone) {
        post(callback, "validCode/getPhoneCode", "cellphone", phone);
    }

    /**
     * Checks a code from resendCode, using the same "mobile" key.
     */
    public void verifyResetCode(ActionListener callback, String phone, String code) {
        get(callback, "validCode/checkSucode_app", "mobile", phone, "securityCode", code);
    }

    /**
     * Checks a code from sendRegisterCode, using the same "cellphone" key.
     */
    public void verifyCode(ActionListener callback, String phone, String code) {
        get(callback, "validCode/validPhoneCode", "cellphone", phone, "validCode", code);
    }

    /** The invite code is the referrer's phone, which must be a member's. */
    public void verifyInviteCode(ActionListener callback, String inviteCode) {
        get(callback, "validCode/validRefPhone", "cellphone", inviteCode);
    }

    /**
     * Call this after verifyResetCode has succeeded for the same phone.
     */
    public void resetPassword(ActionListener callback, String phone, String password) {
        post(callback, "forgot/savePwd_app", "mobile", phone, "password", password);
    }

    /**
     * A null inviteCode leaves recmdPhone out of the form, because params drops pairs whose value
     * is null.
     */
    public void register(ActionListener callback, String phone, String password, String inviteCode) {
        post(callback, "regist/regist_app", "cellphone", phone, "password", password, "recmdPhone", inviteCode);
    }

    // ---- home, news, shops and services
    public void requestBanners(ActionListener callback) {
        get(callback, "activity/findNewAdvertise");
    }

    /**
     * Sends exactly the same request as requestCarNews.
     */
    public static void requestNewsList(ActionListener callback, String pageNo, String pageSize) {
        get(callback, "information/list", "current", pageNo, "length", pageSize);
    }

    /**
     * Same path and parameters as requestNewsList.
     */
    public static void requestCarNews(ActionListener callback, String pageNo, String pageSize) {
        get(callback, "information/list", "current", pageNo, "length", pageSize);
    }

    /**
     * The longitude goes out under the key "lon", not "lng".
     */
    public static void fetchBrandStores(ActionListener callback, String lat, String lng, String brand) {
        get(callback, "auctionVehicle/findNearOrg", "lat", lat, "lon", lng, "brand", brand);
    }

    /**
     * The page size comes before the page index here, the reverse of most other paged calls in
     * this class.
     */
    public static void requestShopList(ActionListener callback, String pageSize, String pageIndex) {
        get(callback, "shop/list", "pageSize", pageSize, "pageIndex", pageIndex);
    }

    /**
     * No parameters; the reply depends only on what the shared HTTP client adds.
     */
    public void requestServiceUserInfo(ActionListener callback) {
        get(callback, "service/memberInfo");
    }

    /**
     * No parameters, like requestServiceUserInfo.
     */
    public void requestServiceInfo(ActionListener callback) {
        get(callback, "service/info");
    }

    /**
     * Each package's packageSid is what requestPackageDetail and requestAppearAppoint take.
     */
    public void requestBodyPackages(ActionListener callback) {
        get(callback, "service/bodyPackages");
    }

    /**
     * A null packageSid drops the parameter, so the request goes out with no id at all.
     */
    public void requestPackageDetail(ActionListener callback, String packageSid) {
        get(callback, "service/packageDetail", "packageSid", packageSid);
    }

    /**
     * Supplies the companySid that requestAppearAppoint sends.
     */
    public void requestInsuranceCompanies(ActionListener callback) {
        get(callback, "service/insuranceCompanies");
    }

    /**
     * Books a package with an insurance company; null contact or mobile values are left out of the
     * form.
     */
    public void requestAppearAppoint(ActionListener callback, String packageSid, String companySid, String contact, String mobile) {
        post(callback, "service/appearAppoint", "packageSid", packageSid, "companySid", companySid,
                "contact", contact, "mobile", mobile);
    }

    // ---- new cars
    public void requestDictionaries(ActionListener callback, String[] codes) {
        get(callback, "common/dictionary", "codes", join(codes));
    }

    /**
     * The car description travels as one form field, "car", holding the JSON text exactly as
     * given.
     */
    public void requestCarDetails(ActionListener callback, String carInfoJson) {
        post(callback, "replacement/carDetail", "car", carInfoJson);
    }

    /**
     * The car id goes out under the key "sid".
     */
    public void requestSpecification(ActionListener callback, String carSid) {
        get(callback, "replacement/specification", "sid", carSid);
    }

    /** New-car models by brand and series (type 1) or by class, price and displacement (type 2), a page at a time. */
    public void searchSeries(ActionListener callback, String searchType, String brand, String series, String[] category,
                             String minPrice, String maxPrice, String[] sweptVolume, String pageSize, String pageNo) {
        get(callback, "replacement/findModels", "searchType", searchType, "brand", brand, "series", series,
                "category", join(category), "minPrice", minPrice, "maxPrice", maxPrice,
                "sweptVolume", join(sweptVolume), "length", pageSize, "current", pageNo);
    }

    // ---- maintenance booking
    /** Dictionary entries by code: 401 cities, 402 car kinds, 404 provinces. */
    public void queryDictionary(ActionListener callback, String[] codes) {
        get(callback, "common/dictionary", "codes", join(codes));
    }

    /**
     * Sends the same request as queryDictionary and requestDictionaries.
     */
    public void requestCities(ActionListener callback, String[] codes) {
        get(callback, "common/dictionary", "codes", join(codes));
    }

    /**
     * First step of choosing a car: a brand's id feeds requestSeries, and a series id feeds
     * requestCarModels.
     */
    public static void requestBrands(ActionListener callback) {
        get(callback, "maintainVehicle/brands");
    }

    /**
     * Takes a brand id from the requestBrands reply.
     */
    public static void requestSeries(ActionListener callback, String brandSid) {
        get(callback, "maintainVehicle/series", "brandSid", brandSid);
    }

    /**
     * Pages with pageSize and pageNo, unlike the "length" and "current" keys of the news list.
     */
    public static void requestCarModels(ActionListener callback, String seriesSid, String pageSize, String pageNo) {
        get(callback, "maintainVehicle/models", "seriesSid", seriesSid, "pageSize", pageSize, "pageNo", pageNo);
    }

    /**
     * The car id is sent under the key "id".
     */
    public void queryCarDetail(ActionListener callback, String carId) {
        get(callback, "customerVehicle/detail", "id", carId);
    }

    /** The maintenance packages for a car, near a place, at a store, a page at a time. */
    public static void queryMaintainPackages(ActionListener callback, String modelId, String kindId, String lat, String lng,
                                             String cityId, String locationId, String orgId, String pageNo, String pageSize) {
        get(callback, "maintainPackage/query", "modelId", modelId, "kindId", kindId, "lat", lat, "lng", lng,
                "cityId", cityId, "locationId", locationId, "orgId", orgId, "pageNo", pageNo, "pageSize", pageSize);
    }

    /**
     * Sent as a POST form with the store id and car id.
     */
    public void submitMaintainOrder(ActionListener callback, String orgId, String carId) {
        post(callback, "maintainOrder/store", "orgId", orgId, "carId", carId);
    }

    /**
     * packages and items are passed through as single strings; they are not joined the way the
     * code arrays are.
     */
    public static void queryDiscounts(ActionListener callback, String storeId, String time, String carId, String packages,
                                      String items, String consultantSid, String couponSid, String pageNo, String pageSize,
                                      String lat, String lng) {
        get(callback, "maintainOrder/appointmentDiscount", "storeId", storeId, "time", time, "carId", carId,
                "packages", packages, "items", items, "consultantSid", consultantSid, "couponSid", couponSid,
                "pageNo", pageNo, "pageSize", pageSize, "lat", lat, "lng", lng);
    }

    /**
     * Stores near the given latitude and longitude.
     */
    public static void requestStores(ActionListener callback, String lat, String lng) {
        get(callback, "maintainStore/list", "lat", lat, "lng", lng);
    }

    /**
     * One store's details, looked up by storeId.
     */
    public static void requestStoreDetail(ActionListener callback, String storeId) {
        get(callback, "maintainStore/detail", "storeId", storeId);
    }

    /**
     * Consultants at a store; one of their ids can narrow requestTimeSlots.
     */
    public static void requestConsultants(ActionListener callback, String storeId) {
        get(callback, "maintainConsultant/list", "storeId", storeId);
    }

    /** The free appointment times of a store (or of a consultant there), with their discounts. */
    public static void requestTimeSlots(ActionListener callback, String orgId, String consultantId) {
        get(callback, "maintainOrder/timeSlots", "orgId", orgId, "consultantId", consultantId);
    }

    /**
     * No parameters; lists the member's cars, whose ids queryCarDetail, setDefaultCar and the
     * order calls take.
     */
    public static void requestMyCars(ActionListener callback) {
        get(callback, "customerVehicle/list");
    }

    /** Saves a car of the member (a model and its first registration and mileage). */
    public static void saveMyCar(ActionListener callback, String id, String modelSid, String name, String firstDate, String miles) {
        // Form keys differ from the argument names: name goes as "selledName" and firstDate as
        // "strFirstDate"; a null id is left out of the form.
        post(callback, "customerVehicle/save", "id", id, "modelSid", modelSid, "selledName", name,
                "strFirstDate", firstDate, "currentMiles", miles);
    }

    /**
     * The car id goes out under the key "id".
     */
    public static void setDefaultCar(ActionListener callback, String carId) {
        post(callback, "customerVehicle/setDefault", "id", carId);
    }

    /**
     * Sends the order number and a reason for the refund.
     */
    public static void refundBookOrder(ActionListener callback, String orderNo, String reason) {
        post(callback, "maintainOrder/refund", "orderNo", orderNo, "reason", reason);
    }

    /**
     * A page of the member's maintenance orders; each orderNo feeds the detail, cancel, refund,
     * confirm and comment calls.
     */
    public static void getBookOrderList(ActionListener callback, String pageNo, String pageSize) {
        get(callback, "maintainOrder/list", "pageNo", pageNo, "pageSize", pageSize);
    }

    /**
     * One order, looked up by orderNo.
     */
    public static void getBookOrderDetail(ActionListener callback, String orderNo) {
        get(callback, "maintainOrder/detail", "orderNo", orderNo);
    }

    /**
     * Same form shape as refundBookOrder, on a different path.
     */
    public static void cancelBookOrder(ActionListener callback, String orderNo, String reason) {
        post(callback, "maintainOrder/cancel", "orderNo", orderNo, "reason", reason);
    }

    /** The member confirms the order was serviced. */
    public static void confirmBookOrder(ActionListener callback, String orderNo) {
        // Only the order number is sent.
        post(callback, "maintainOrder/confirm", "orderNo", orderNo);
    }

    /**
     * Both scores are sent as the strings given; no range is checked here.
     */
    public static void commentBookOrder(ActionListener callback, String orderNo, String serviceScore, String environmentScore) {
        post(callback, "maintainOrder/comment", "orderNo", orderNo, "serviceScore", serviceScore,
                "environmentScore", environmentScore);
    }

    // ---- coupons
    public static void requestCoupons(ActionListener callback) {
        get(callback, "voucher/getVoucherList");
    }

    // ---- the request itself
    private static String join(String[] values) {
        // A null array yields null, so params leaves the whole parameter out.
        if (values == null) {
            return null;
        }
        // For {"401","404"} the result is "401,404"; an empty array gives "", which is still sent
        // as an empty value.
        StringBuilder joined = new StringBuilder();
        for (String value : values) {
            // Puts a comma before every value except the first; a null element is appended as the
            // text "null".
            if (joined.length() > 0) {
                joined.append(',');
            }
            joined.append(value);
        }
        return joined.toString();
    }

    /**
     * Reads the arguments as key, value, key, value; e.g. ("a","1","b",null,"c") keeps only a=1,
     * because a null value drops its key and a trailing key with no value is ignored.
     */
    private static Map<String, String> params(String... keyValues) {
        // A LinkedHashMap keeps the parameters in the order they were passed.
        Map<String, String> params = new LinkedHashMap<>();
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            if (keyValues[i + 1] != null) {
                params.put(keyValues[i], keyValues[i + 1]);
            }
        }
        return params;
    }

    private static void get(ActionListener callback, String path, String... keyValues) {
        // BASE_URL + path must form a valid http or https URL, since HttpUrl.parse returns null
        // for anything else.
        HttpUrl.Builder url = HttpUrl.parse(BASE_URL + path).newBuilder();
        for (Map.Entry<String, String> entry : params(keyValues).entrySet()) {
            url.addQueryParameter(entry.getKey(), entry.getValue());
        }
        // A request with no body set goes out as a GET.
        send(callback, new Request.Builder().url(url.build()).build());
    }

    private static void post(ActionListener callback, String path, String... keyValues) {
        // Each pair becomes a url-encoded form field.
        FormBody.Builder form = new FormBody.Builder();
        for (Map.Entry<String, String> entry : params(keyValues).entrySet()) {
            form.add(entry.getKey(), entry.getValue());
        }
        send(callback, new Request.Builder().url(BASE_URL + path).post(form.build()).build());
    }

    private static void send(final ActionListener callback, final Request request) {
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                // After the try, exactly one of reply and error is set.
                JSONObject reply = null;
                String error = null;
                // Try-with-resources closes the response. The HTTP status is never checked, so an
                // error page that parses as a JSON object is judged only by its fields.
                try (Response response = OkHttpClientProvider.getInstance().getOkHttpClient().newCall(request).execute()) {
                    // An empty or missing body fails to parse and ends up as a failure.
                    reply = new JSONObject(response.body() == null ? "" : response.body().string());
                } catch (IOException | JSONException e) {
                    // String.valueOf turns a null exception message into "null", so onFailure
                    // never receives a null message.
                    error = String.valueOf(e.getMessage());
                }
                // Final copies, because the inner Runnable can only capture final variables.
                final JSONObject result = reply;
                final String failure = error;
                MAIN.post(new Runnable() {
                    @Override
                    public void run() {
                        // The type check happens on the main thread, just before delivery.
                        if (!(callback instanceof ApiCallback)) {
                            return;
                        }
                        ApiCallback api = (ApiCallback) callback;
                        if (result == null) {
                            // Code "0" marks a failed call, not a backend refusal.
                            api.onFailure("0", failure);
                        } else if (!result.optBoolean("success")) {
                            api.onFailure(String.valueOf(result.optInt("code")), result.optString("msg"));
                        } else {
                            api.onSuccess(result);
                        }
                    }
                });
            }
        });
    }
}
