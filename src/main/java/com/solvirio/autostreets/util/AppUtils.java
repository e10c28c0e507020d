package com.solvirio.autostreets.util;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.util.TypedValue;

import com.solvirio.autostreets.AutoStApp;

import org.json.JSONObject;

import java.util.regex.Pattern;

/**
 * Helpers of the older screens: resources, sizes, input checks, prices and hand-built JSON.
 */
public class AppUtils {
    private static final Pattern PHONE = Pattern.compile("^0\\d{2,3}-?\\d{7,8}$");
    /** 17 letters and digits, without I, O and Q. */
    private static final Pattern VIN = Pattern.compile("^[A-HJ-NPR-Z0-9]{17}$");

    public static String getString(int resId) {
        return Util.getString(resId);
    }

    public static String getResString(int resId) {
        return Util.getString(resId);
    }

    public static void showToast(String text) {
        ToastUtils.showToast(AutoStApp.getInstance(), text);
    }

    public static void hideKeyboard(Activity activity) {
        Util.hideKeySoftInput(activity);
    }

    public static void callPhone(String number) {
        Util.makePhoneCall(number);
    }

    public static DisplayMetrics getDisplayMetrics() {
        return Util.getMetric();
    }

    public static int getScreenWidth() {
        return Util.getScreenWidth();
    }

    public static float dpToPx(Context context, float dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    public static int dipToPx(float dp) {
        return Util.dip2px(dp);
    }

    /** A mobile number (11 digits starting with 1). */
    public static boolean isValid(String text) {
        return Util.isMobileNumber(text);
    }

    public static boolean isMobileNumber(String text) {
        return Util.isMobileNumber(text);
    }

    /** A mobile number or a landline such as 021-12345678. */
    public static boolean isPhoneNumber(String text) {
        return text != null && (Util.isMobileNumber(text) || PHONE.matcher(text.trim()).matches());
    }

    public static boolean isValidPhone(String text) {
        return isPhoneNumber(text);
    }

    public static boolean isValidVin(String vin) {
        return vin != null && VIN.matcher(vin.trim().toUpperCase()).matches();
    }

    public static String formatPrice(double price) {
        return Util.formatForCash(price) + "元";
    }

    /** A page loaded while offline has to load again when it is shown next. */
    public static boolean isReloadRequired() {
        return !Util.isNetworkAvalible();
    }

    public static boolean shouldReload() {
        return isReloadRequired();
    }

    /** The members "k":"v" of one JSON object, without its braces; a null value is "". */
    public static String buildJsonPairs(String[] keys, String[] values) {
        StringBuilder json = new StringBuilder();
        for (int i = 0; i < keys.length; i++) {
            if (i > 0) {
                json.append(',');
            }
            json.append(JSONObject.quote(keys[i])).append(':')
                    .append(JSONObject.quote(i < values.length && values[i] != null ? values[i] : ""));
        }
        return json.toString();
    }

    /** The member "name":[{...},...] whose objects are built by buildJsonPairs. */
    public static String buildJsonArray(String name, String[] objects) {
        StringBuilder json = new StringBuilder(JSONObject.quote(name)).append(":[");
        for (int i = 0; i < objects.length; i++) {
            if (i > 0) {
                json.append(',');
            }
            json.append('{').append(objects[i]).append('}');
        }
        return json.append(']').toString();
    }
}
