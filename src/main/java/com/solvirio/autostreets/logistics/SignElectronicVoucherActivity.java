/*
 * Shows a voucher QR image and its code from the Intent and lets the user share the code through
 * WeChat or a text message. initViews loads the image from the URL, and it makes the code text
 * focusable and long-clickable with arrow-key movement so that it can be selected. The share
 * handlers reuse the code and URL that initViews stored in fields, so they depend on initViews
 * having run in onCreate.
 */
package com.solvirio.autostreets.logistics;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.method.ArrowKeyMovementMethod;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.solvirio.autostreets.R;
import com.solvirio.autostreets.basetype.BaseActivity;
import com.solvirio.autostreets.util.ShareUtil;
import com.solvirio.libs.image.ImageLoader;

/**
 * 签署电子凭证
 */
public class SignElectronicVoucherActivity extends BaseActivity implements View.OnClickListener {

    private String qrUrl;
    private String qrCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_electronic_voucher);
        setTitle(R.string.sign_electronic_voucher);
        initViews();
    }

    private void initViews() {
        Intent intent = getIntent();
        qrUrl = intent.getStringExtra("QR_URL");
        qrCode = intent.getStringExtra("QR_CODE");
        ImageView mCodeImage = (ImageView) findViewById(R.id.iv_QrCode);
        // ImageLoader downloads or caches the image at qrUrl and puts it in the view.
        ImageLoader.display(qrUrl, mCodeImage, 0);
        TextView mCodeText = (TextView) findViewById(R.id.tv_word_qrcode);
        mCodeText.setFocusableInTouchMode(true);
        mCodeText.setFocusable(true);
        mCodeText.setClickable(true);
        mCodeText.setLongClickable(true);
        mCodeText.setMovementMethod(ArrowKeyMovementMethod.getInstance());
        // A spannable buffer together with the focus and movement settings above lets the code be
        // selected and copied.
        mCodeText.setText(qrCode, TextView.BufferType.SPANNABLE);
        findViewById(R.id.ll_share_wechat).setOnClickListener(this);
        findViewById(R.id.ll_share_message).setOnClickListener(this);
    }

    /**
     * A fixed file in the root of external storage, built when the activity object is created; it
     * is handed to the WeChat share as the image path.
     */
    private final String qrImagePath = Environment.getExternalStorageDirectory().getPath() + "/qrCode.png";

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_share_wechat:
                ShareUtil.shareWeChat(this, "YOUR_WECHAT_APP_ID", qrImagePath, getResources().getString(R.string.address), getString(R.string.receive_present_qr_code) + qrCode, qrUrl);
                break;
            case R.id.ll_share_message:
                // A bare smsto: URI opens a messaging app with no recipient filled in, so the user
                // picks one.
                Uri uri = Uri.parse("smsto:");
                Intent shortMessageIntent = new Intent(Intent.ACTION_SENDTO, uri);
                shortMessageIntent.putExtra("sms_body", getString(R.string.letter_content) + qrCode);
                startActivity(shortMessageIntent);
                break;
        }
    }

}
