/*
 * Builds the device name for request headers from the name set in system settings, or the model
 * when that is empty, and URL-encodes it as UTF-8; decode reverses that for display. Brand, model
 * and the Wi-Fi MAC are read too, each failure giving a fallback instead of an exception.
 */
package com.solvirio.autostreets.util;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;

/**
 * The device as the request headers name it. The name is URL-encoded, as a header takes only
 * ASCII; decode turns it back for display.
 */
public class DeviceInfoUtil {

    public static String getDeviceName() {
        String name = null;
        try {
            // Any RuntimeException here leaves name null, so the model is used.
            name = Settings.Global.getString(com.solvirio.autostreets.AutoStApp.getInstance().getContentResolver(), "device_name");
        } catch (RuntimeException ignored) {
        }
        if (TextUtils.isEmpty(name)) {
            name = Build.MODEL;
        }
        try {
            // Spaces become "+" and non-ASCII characters become percent-encoded UTF-8 bytes, so
            // "My Phone" is sent as "My+Phone".
            return URLEncoder.encode(name, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return name;
        }
    }

    public static String decode(String name) {
        if (name == null) {
            return "";
        }
        try {
            return URLDecoder.decode(name, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            return name;
        }
    }

    public static String getBrandModel() {
        return Build.BRAND + " " + Build.MODEL;
    }

    /** The Wi-Fi MAC address, or "" where it can't be read. */
    public static String getMac(Context context) {
        try {
            WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            WifiInfo info = wifi == null ? null : wifi.getConnectionInfo();
            String mac = info == null ? null : info.getMacAddress();
            return mac == null ? "" : mac;
        } catch (RuntimeException e) {
            return "";
        }
    }
}
