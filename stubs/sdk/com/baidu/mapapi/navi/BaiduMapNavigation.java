package com.baidu.mapapi.navi;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Stand-in for the Baidu Map SDK's navigation: the route is handed to the Baidu Maps app as its
 * "baidumap://map/direction" link (to a web map when web navigation is on and no app takes it).
 */
public class BaiduMapNavigation {
    private static boolean webNavi;

    public static void setSupportWebNavi(boolean support) {
        webNavi = support;
    }

    public static void openBaiduMapNavi(NaviParaOption option, Context context) {
        String route = "origin=" + option.start.latitude + "," + option.start.longitude
                + "&destination=" + option.end.latitude + "," + option.end.longitude;
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("baidumap://map/direction?" + route));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (intent.resolveActivity(context.getPackageManager()) == null && webNavi) {
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://api.map.baidu.com/direction?" + route + "&mode=driving&output=html"));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
