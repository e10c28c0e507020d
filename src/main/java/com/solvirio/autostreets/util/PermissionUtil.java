/*
 * Wraps the runtime permission checks and requests the app uses, plus a shortcut to this app's
 * system settings page. The check methods only start a request and report whether one was made.
 * The user's answer arrives later in the activity's onRequestPermissionsResult under the request
 * code passed here, so callers match on these constants. goSetting lets the user grant a
 * permission by hand.
 */
package com.solvirio.autostreets.util;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.solvirio.autostreets.AutoStApp;

import java.util.ArrayList;
import java.util.List;

public class PermissionUtil {

    //权限请求
    public static int PERMISSION_CAMERA_REQ = 1;// 相机
    public static int PERMISSION_LOCATION_REQ = 2;// 定位
    public static int PERMISSION_WRITE_EXTERNAL_STORAGE_REQ = 3;// 存储
    public static int PERMISSION_READ_PHONE_STATE_REQ = 5;// 手机识别码
    public static int PERMISSION_FIRST_LAUNCH_REQ = 6;// 首次启动
    public static int PERMISSION_CALENDAR_REQ = 7;// 日历

    //需要请求的权限
    public static int REQUEST_CODE = 8;// 扫码: 相机与存储
    /**
     * REQUEST_CODE goes with this pair when camera and storage are requested together.
     */
    public static String[] PERMISSIONS = {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    public static String PERMISSION_CAMERA = Manifest.permission.CAMERA;// 相机
    public static String PERMISSION_LOCATION = Manifest.permission.ACCESS_FINE_LOCATION; // 定位
    public static String PERMISSION_WRITE_EXTERNAL_STORAGE = Manifest.permission.WRITE_EXTERNAL_STORAGE;// 存储
    public static String PERMISSION_READ_PHONE_STATE = Manifest.permission.READ_PHONE_STATE;// 手机识别码

    // 检查权限
    @TargetApi(23)
    public static boolean checkPermission(Activity activity, String permission, int requestCode) {

        // Returns true only when the permission is already granted. Otherwise it fires the system
        // request under requestCode and returns false, so false means "wait for the callback", not
        // "denied".
        if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
            // 没有授权，申请授权
            ActivityCompat.requestPermissions(activity, new String[]{permission}, requestCode);
            return false;
        }

        return true;

    }

    /** Asks for the permissions not yet granted; the answer comes to onRequestPermissionsResult. */
    public static void requestPermissions(Activity activity, String[] permissions, int requestCode) {
        // Every entry in permissions is passed on unchanged, whether or not it is already granted.
        ActivityCompat.requestPermissions(activity, permissions, requestCode);
    }

    @TargetApi(23)
    public static boolean firstLaunchCheckPermission(Activity activity) {

        // Collects only the permissions still missing among storage, phone state and fine
        // location.
        List<String> lstPermission = new ArrayList<String>();

        if (ContextCompat.checkSelfPermission(activity, PERMISSION_WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            // 没有授权，申请授权
            lstPermission.add(PERMISSION_WRITE_EXTERNAL_STORAGE);
        }

        if (ContextCompat.checkSelfPermission(activity, PERMISSION_READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            lstPermission.add(PERMISSION_READ_PHONE_STATE);
        }

        if (ContextCompat.checkSelfPermission(activity, PERMISSION_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            lstPermission.add(PERMISSION_LOCATION);
        }

        // For example, if only location is missing, count is 1, a one-element request is made
        // under PERMISSION_FIRST_LAUNCH_REQ (6), and the method returns true. When all three are
        // granted, no dialog appears and it returns false.
        int count = lstPermission.size();
        if (count != 0) {
            String[] permissions = new String[count];
            ActivityCompat.requestPermissions(activity, lstPermission.toArray(permissions), PERMISSION_FIRST_LAUNCH_REQ);
            return true;
        }

        return false;

    }

    /**
     * 启动应用的设置
     */
    public static void goSetting(Context context) {

        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // FLAG_ACTIVITY_NEW_TASK lets this start from a non-Activity context such as the
        // application.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // A package: URI for this app makes the settings screen open on this app's details page.
        Uri uri = Uri.fromParts("package", AutoStApp.getInstance().getPackageName(), null);
        intent.setData(uri);
        context.startActivity(intent);

    }
}
