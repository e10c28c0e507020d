/*
 * Opens an external navigation app at a destination. Each open method builds an intent from a URI
 * and uses isPackageInstalled to check that the target app's package is present. It then starts
 * the intent from the application's current top activity, or logs and shows a short toast saying
 * the app is missing. Every parsing or launching exception is caught and printed, so callers get
 * neither a result nor an exception back.
 */
package com.solvirio.autostreets.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.util.Log;
import android.widget.Toast;

import com.solvirio.autostreets.AutoStApp;

public class MapUtils {

    private static final String BDMapPackageName = "com.baidu.BaiduMap"; // 百度地图的包名

    private static final String GDMapPackageName = "com.autonavi.minimap"; // 高德地图包名

    /**
     * 打开百度地图
     *
     * @param endLat 终点纬度
     * @param endLng 终点经度
     */
    public static void openBaiduMap(double endLat, double endLng, String name) {
        try {
            /**
             * origin 表示起点
             * destination 表示终点位置
             * intent =下面一串  表示打开百度地图使用的包名
             * mode=  driving 表示开车
             * referer=  来源标记
             * */
            Intent intent = Intent.getIntent("intent://map/direction?origin="
                            + "我的位置"
                            + "&destination=" + "latlng:" + endLat + "," + endLng + "|name:" + Uri.encode(name)
                            + "&mode=driving&referer=Autohome|GasStation#Intent;"
                            + "scheme=bdapp;package=" + BDMapPackageName + ";end");

            // The same top activity is used both for the package check and to start the intent. If
            // it is null, the resulting exception is caught below.
            if (isPackageInstalled(AutoStApp.getInstance().getTopActivity(), BDMapPackageName)) {
                AutoStApp.getInstance().getTopActivity().startActivity(intent);
                Log.e("AutoStMap", "百度地图客户端已经安装");
            } else {
                // 没有百度地图客户端
                Log.e("AutoStMap", "没有安装百度地图客户端");
                Toast.makeText(AutoStApp.getInstance().getTopActivity(), "没有安装百度地图客户端", Toast.LENGTH_SHORT).show();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 打开高德地图
     *
     * @param endLat 终点纬度
     * @param endLng 终点经度
     */
    public static void openGaoDeMap(double endLat, double endLng, String name) {

        try {

            // The destination is passed as the lat and lon query parameters. poiname is encoded
            // the same way as the Baidu name.
            Intent intent = Intent.getIntent("androidamap://viewMap?sourceApplication=XX" +
                            "&poiname=" + Uri.encode(name) + "&lat=" + endLat + "&lon=" + endLng + "&dev=0");

            if (isPackageInstalled(AutoStApp.getInstance().getTopActivity(), GDMapPackageName)) {
                AutoStApp.getInstance().getTopActivity().startActivity(intent);
                Log.e("AutoStMap", "高德地图客户端已经安装");
            } else {
                // 没有高德地图客户端
                Log.e("AutoStMap", "没有安装高德地图客户端");
                Toast.makeText(AutoStApp.getInstance().getTopActivity(), "没有安装高德地图客户端", Toast.LENGTH_SHORT).show();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 打开高德地图
     */
    public static void openGaoDeMap(String uriString) {
        try {
            // The caller supplies the complete URI, so nothing is encoded or added here. A
            // malformed string makes getIntent throw, which the catch below handles.
            Intent intent = Intent.getIntent(uriString.toString());

            if (isPackageInstalled(AutoStApp.getInstance().getTopActivity(), GDMapPackageName)) {
                AutoStApp.getInstance().getTopActivity().startActivity(intent);
                Log.e("AutoStMap", "高德地图客户端已经安装");
            } else {
                // 没有高德地图客户端
                Log.e("AutoStMap", "没有安装高德地图客户端");
                Toast.makeText(AutoStApp.getInstance().getTopActivity(), "没有安装高德地图客户端", Toast.LENGTH_SHORT).show();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 检查是否安装app
     *
     * @param context     传入Context对象
     * @param packageName 包名
     * @return boolean
     */
    public static boolean isPackageInstalled(Context context, String packageName) {
        try {
            // getPackageInfo throws NameNotFoundException for a package that is not installed, so
            // an absent app reaches false through the catch rather than through a null result.
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(packageName,
                    0);
            if (packageInfo == null) {
                return false;
            } else {
                return true;
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return false;
        } catch(Throwable e) {

        }

        // Any other failure, such as a null context, also ends here with false.
        return false;
    }
}
