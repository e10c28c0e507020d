/*
 * Shows a voucher's rule text, read straight from the launching intent, on a screen with a fixed
 * title and no loading step.
 */
package com.solvirio.autostreets.voucher;

import android.os.Bundle;
import android.widget.TextView;

import com.solvirio.autostreets.R;
import com.solvirio.autostreets.basetype.BaseActivity;

/**
 * A voucher's rules (extra "voucher_rule").
 */
public class RuleActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content view is set first so that findViewById below can find rule_text.
        setContentView(R.layout.voucher_rule);
        setTitle("使用规则");
        ((TextView) findViewById(R.id.rule_text)).setText(getIntent().getStringExtra("voucher_rule"));
    }
}
