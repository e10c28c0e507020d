/*
 * Shows an image given by URL. Callers go through jumpToPhotoActivity, which puts the URL into the
 * intent. onCreate reads it back under the same key and has Glide load it into the photo view.
 */
package com.solvirio.autostreets.voucher;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.solvirio.autostreets.R;
import com.solvirio.autostreets.basetype.BaseActivity;

/**
 * One photo at full size (the signed deal confirmation); a tap closes it.
 */
public class VoucherPhotoActivity extends BaseActivity {
    /**
     * Launcher and onCreate must both use this key for the URL to arrive.
     */
    private static final String KEY_PHOTO_URL = "photo_url";

    public static void jumpToPhotoActivity(Context context, String url) {
        Intent intent = new Intent(context, VoucherPhotoActivity.class);
        intent.putExtra(KEY_PHOTO_URL, url);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.voucher_photo);
        ImageView photo = (ImageView) findViewById(R.id.photo);
        Glide.with(this).load(getIntent().getStringExtra(KEY_PHOTO_URL)).into(photo);
        // The whole image acts as the close control: a tap finishes the activity and returns to
        // the caller.
        photo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
