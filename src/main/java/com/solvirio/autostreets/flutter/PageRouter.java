/*
 * Turns a page URL from Flutter or native code into an activity launch. The part before '?' is
 * looked up in pageName: three keys open native screens and the rest open a FlutterBoost activity
 * on a new engine with the mapped name. Failing that, URL prefixes select a Flutter fragment page,
 * a native page or the vehicle detail screen, whose extras come from a JSON data parameter. It
 * returns true when a launch was made, and false for an unknown URL or when any step throws,
 * because every Throwable is caught and printed.
 */
package com.solvirio.autostreets.flutter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.google.gson.Gson;
import com.idlefish.flutterboost.containers.BoostFlutterActivity;
import com.solvirio.autostreets.HomeActivity;
import com.solvirio.autostreets.auction.realtime.RealtimeAuctionVehicleNewActivity;
import com.solvirio.autostreets.home.RealtimeActivity;
import com.solvirio.autostreets.login.LoginManager;
import com.solvirio.autostreets.login.LoginUtil;
import com.solvirio.autostreets.subscribe.SeSettingsActivity;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/*
 *   页面管理
 * */
public class PageRouter {

    public final static String NATIVE_PAGE_URL = "sample://nativePage";

    public final static String NATIVE_PAGE_VEHICLE_DETAIL = "vehicleDetail";

    public final static String FLUTTER_PAGE_URL = "sample://flutterPage";

    public final static String FLUTTER_FRAGMENT_PAGE_URL = "sample://flutterFragmentPage";

    /**
     * Keys are matched exactly against the URL before '?', and values are the route names passed
     * to the Flutter container. Only FLUTTER_PAGE_URL maps to a different name.
     */
    public static final Map<String, String> pageName = new HashMap<String, String>() {{
        put("first", "first");
        put("second", "second");
        put("tab", "tab");
        put(FLUTTER_PAGE_URL, "flutterPage");
        put("search", "search");
        put("searchList", "searchList");
        put("searchList2", "searchList2");
        put("syncAuctionMain", "syncAuctionMain");
        put("vehicleSubscribe", "vehicleSubscribe");
    }};

    public static boolean openPageByUrl(Context context, String url, Map params) {
        // Uses request code 0.
        return openPageByUrl(context, url, params, 0);
    }

    public static boolean openPageByUrl(Context context, String url, Map params, int requestCode) {

        // Example: "search?id=3" gives "search", which is in pageName; a URL without '?' is used
        // whole.
        String pageUrl = url.split("\\?")[0];
        Log.i("openPageByUrl", pageUrl);


        try {
            if (pageName.containsKey(pageUrl)) {
                Activity activity = null;
                // flutter 路由跳转到 App Realtime 页面
                if (pageUrl.equals("searchList")) {
                    // searchList sends all params to RealtimeActivity as JSON and needs an
                    // Activity context. Any other context throws ClassCastException, which is
                    // caught below, so the method returns false.
                    Intent intent = new Intent(context, RealtimeActivity.class);
                    intent.putExtra("data", new Gson().toJson(params));
                    ((Activity) context).startActivityForResult(intent, requestCode);
                    return true;
                } else if (pageUrl.equals("syncAuctionMain")) {
                    Intent intent = new Intent(context, HomeActivity.class);
                    activity = (Activity) context;
                    intent.putExtra("jumpType", 0);
                    intent.putExtra("data", new Gson().toJson(params));
                    activity.startActivity(intent);
                    return true;
                } else if (pageUrl.equals("vehicleSubscribe")) {
                    activity = (Activity) context;
                    // Logged-in users get SeSettingsActivity with only params.data as JSON. Others
                    // are sent to login instead, and true is still returned.
                    if (LoginManager.getInstance().isLogined()) {
                        Intent intent = new Intent(context, SeSettingsActivity.class);
                        intent.putExtra("data", new Gson().toJson(params.get("data")));
                        activity.startActivity(intent);
                    } else {
                        LoginUtil.getInstance().enterLoignWithFlag(activity, 0);
                    }
                    return true;
                }
                // Every other mapped name opens a FlutterBoost container on a fresh engine with
                // the params. A result can come back only when context is an Activity, because
                // only then is startActivityForResult used.
                Intent intent = BoostFlutterActivity.withNewEngine().url(pageName.get(pageUrl))
                        .params(params)
                        .backgroundMode(BoostFlutterActivity.BackgroundMode.opaque)
                        .build(context);
                if (context instanceof Activity) {
                    ((Activity) context).startActivityForResult(intent, requestCode);
                } else {
                    context.startActivity(intent);
                }

                return true;
            } else if (url.startsWith(FLUTTER_FRAGMENT_PAGE_URL)) {
                context.startActivity(new Intent(context, FlutterFragmentPageActivity.class));
                return true;
            } else if (url.startsWith(NATIVE_PAGE_URL)) {
                context.startActivity(new Intent(context, NativePageActivity.class));
                return true;
            } else if (url.startsWith(NATIVE_PAGE_VEHICLE_DETAIL)) {


                // Expects params.data to be a JSON string; optInt reads any absent numeric field
                // as 0.
                String data = params.get("data").toString();
                JSONObject jsonObject = new JSONObject(data);
                int avSid = jsonObject.optInt("avSid");
                int auctionType = jsonObject.optInt("auctionType");
                int auctionSid = jsonObject.optInt("auctionSid");
                int isSmForecast = jsonObject.optInt("smallRings", 0);
                int needCheck = jsonObject.optInt("needCheck", 0);
                int isElite = jsonObject.optInt("avType", 0);
                Intent intent = new Intent(context, RealtimeAuctionVehicleNewActivity.class);

                intent.putExtra("auction_item_id", String.valueOf(avSid));
                // small_rings is true for any non-zero smallRings.
                if (isSmForecast == 0) {
                    intent.putExtra("small_rings", false);
                } else {
                    intent.putExtra("small_rings", true);
                }
                intent.putExtra("key_search_page", true);//车源详情搜索页面跳转过去的
                intent.putExtra("auction_room_id", String.valueOf(auctionSid));
                // page_type: auctionType 0 gives 1 when needCheck is 1 and 2 otherwise, 5 stays 5,
                // and any other value gives 3. For example, auctionType 0 with needCheck 0 gives
                // 2. Every branch overwrites the initial 5.
                int type = 5;
                if (auctionType == 0) {
                    type = needCheck == 1 ? 1 : 2;
                } else if (auctionType == 5) {
                    type = 5;
                } else {
                    type = 3;
                }
                // auction_av_type carries avType unchanged, or 0 when it is absent.
                intent.putExtra("auction_av_type", isElite);
                intent.putExtra("page_type", type);
                context.startActivity(intent);
                return true;
            }
        } catch (Throwable e) {
            // Any failure, such as a missing data param, JSON that does not parse or a context of
            // the wrong type, ends here, and the method returns false.
            e.printStackTrace();
        }

        return false;

    }
}
