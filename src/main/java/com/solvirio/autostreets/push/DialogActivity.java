/*
 * Shows a push message in a full-width, dialog-style screen with a cancel button and, when a
 * target screen was supplied, a confirm button that opens it. The text, the target class and one
 * optional string extra to forward all come from the launching intent.
 */
package com.solvirio.autostreets.push;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.solvirio.autostreets.R;
import com.solvirio.autostreets.basetype.BaseActivity;

public class DialogActivity extends BaseActivity implements View.OnClickListener {

    private String mKey;
    private String mValue;
    /**
     * Target activity class taken from the URL extra; null hides the confirm button.
     */
    private Class<?> destination;


    public static final String KEY_DESTINATION_KEY = "KEY_DESTINATION_KEY";
    public static final String KEY_DESTINATION_DATA = "KEY_DESTINATION_DATA";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        resizeMyself();
        setContentView(R.layout.dialog_layout);
        init();
    }

    private void resizeMyself() {
        //窗口宽度占满屏幕，高度随内容
        WindowManager.LayoutParams p = new WindowManager.LayoutParams();
        // Copies the current window attributes so that only width and height change: full screen
        // width, and a height sized to the content.
        p.copyFrom(getWindow().getAttributes());
            p.width = ViewGroup.LayoutParams.MATCH_PARENT;
            p.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(p);
    }

    private void init() {
        Intent intent = getIntent();
        String content = intent.getStringExtra("CONTENT");
        mKey = intent.getStringExtra(KEY_DESTINATION_KEY);
        mValue = intent.getStringExtra(KEY_DESTINATION_DATA);

        destination = (Class<?>) intent.getSerializableExtra("URL");

        findViewById(R.id.cancel_button).setOnClickListener(this);
        findViewById(R.id.confirm_button).setOnClickListener(this);

        TextView contentTv = ((TextView) findViewById(R.id.dialog_content));

        contentTv.setText(content);
        //设置文本内容可以滑动
        contentTv.setMovementMethod(new ScrollingMovementMethod());

        // Confirm is hidden when there is no destination, so onClick only reaches the confirm case
        // when destination is set.
        if (destination == null) {
            findViewById(R.id.confirm_button).setVisibility(View.GONE);
        } else {
            findViewById(R.id.confirm_button).setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cancel_button:
                finish();
                break;
            case R.id.confirm_button:
                Intent intent = new Intent(this, destination);
                // The key-value pair is forwarded only when the value is non-empty. For example,
                // key id with value 42 adds the extra id=42, while a null or empty value starts
                // the target with no extra.
                if (!TextUtils.isEmpty(mValue)){
                    intent.putExtra(mKey, mValue);
                }
                startActivity(intent);
                finish();
                break;
        }
    }
}
