/*
 * Shows bitmaps with rounded corners by passing each bitmap given to setImageBitmap through
 * BitmapUtil.createRoundedBitmap.
 */
package com.solvirio.autostreets.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.solvirio.autostreets.AutoStApp;
import com.solvirio.autostreets.util.Util;
import com.solvirio.libs.utils.BitmapUtil;

public class RadiusImageView extends ImageView {

    public RadiusImageView(Context context) {
        super(context);
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        // The corner radius is 5 dp, converted to pixels using the application instance.
        super.setImageBitmap(BitmapUtil.createRoundedBitmap(bm, (int)Util.getPXWithDIP(AutoStApp.getInstance(), 5)));
    }

}
