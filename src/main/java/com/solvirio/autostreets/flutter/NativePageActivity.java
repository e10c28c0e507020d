package com.solvirio.autostreets.flutter;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

/**
 * The native page that a Flutter page opens through PageRouter's NATIVE_PAGE_URL.
 */
public class NativePageActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView page = new TextView(this);
        page.setPadding(32, 32, 32, 32);
        page.setText("Native page");
        setContentView(page);
    }
}
