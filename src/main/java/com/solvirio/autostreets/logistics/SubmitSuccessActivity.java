/*
 * Confirms a submission: it shows an extra tip when the SPECIAL_CITY extra is true, which defaults
 * to false. Any button closes the screen, and the waybill button first opens the waybill list.
 */
package com.solvirio.autostreets.logistics;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.solvirio.autostreets.R;
import com.solvirio.autostreets.basetype.BaseActivity;

public class SubmitSuccessActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_submit_success);
        findViewById(R.id.ll_look_up_waybill).setOnClickListener(this);
        findViewById(R.id.back_btn).setOnClickListener(this);
        boolean specialCity = getIntent().getBooleanExtra("SPECIAL_CITY",false);
        if (specialCity) {
            findViewById(R.id.tip_tv).setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.ll_look_up_waybill:
                intent = new Intent(this, WaybillListActivity.class);
                startActivity(intent);
                break;
        }
        // Runs for every click, including the back button, so this screen never stays open under
        // the waybill list.
        finish();
    }

}
