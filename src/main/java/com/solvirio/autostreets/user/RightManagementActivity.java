/*
 * Lists each permission of the table with its Chinese label and whether it is granted, and sends
 * the user to the app's page in system settings to change them. The list is rebuilt in onResume,
 * so returning from settings shows the new states.
 */
package com.solvirio.autostreets.user;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.solvirio.autostreets.R;
import com.solvirio.autostreets.basetype.BaseActivity;

/**
 * System permission management: the permissions the app asks for, each granted or not, and the
 * system's settings of the app where they are changed.
 */
public class RightManagementActivity extends BaseActivity {
    /**
     * Each pair holds the permission's name, checked with checkSelfPermission, and the label shown
     * for it.
     */
    private static final String[][] PERMISSIONS = {
            {Manifest.permission.CAMERA, "相机"},
            {Manifest.permission.ACCESS_FINE_LOCATION, "位置信息"},
            {Manifest.permission.WRITE_EXTERNAL_STORAGE, "存储"},
            {Manifest.permission.READ_PHONE_STATE, "电话"},
            {Manifest.permission.READ_CALENDAR, "日历"},
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.right_management);
        setTitle("系统权限管理");
        findViewById(R.id.go_setting).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The URI is package:<this app's package>, which opens this app's own details
                // page.
                startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                        Uri.fromParts("package", getPackageName(), null)));
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // One row per table entry, in the table's order.
        String[] rows = new String[PERMISSIONS.length];
        for (int i = 0; i < PERMISSIONS.length; i++) {
            boolean granted = checkSelfPermission(PERMISSIONS[i][0]) == PackageManager.PERMISSION_GRANTED;
            // A granted camera permission reads "相机：已允许".
            rows[i] = PERMISSIONS[i][1] + "：" + (granted ? "已允许" : "未允许");
        }
        ((ListView) findViewById(R.id.permission_list)).setAdapter(
                new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, rows));
    }
}
