/*
 * Shows the success screen opened after a sign-in scan. The exit button just finishes it, while
 * Back reopens the scanner so the user can scan again.
 */
package com.solvirio.autostreets.user;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.solvirio.autostreets.R;
import com.solvirio.autostreets.basetype.BaseActivity;

/**
 * ScanCodeResultActivity
 */

public class ScanCodeResultActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.scancode_activity);
        setTitle(R.string.scan_suc);
        findViewById(R.id.btn_exist).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Back first runs the default handling, then starts a fresh scanner and finishes this
        // screen explicitly.
        startActivity(new Intent(this, ScanCaptureActivity2.class));
        finish();
    }
}
