package com.solvirio.libs.utils;

import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;

/**
 * Loads an image from its address into a view (Glide), showing the placeholder meanwhile and
 * when the address is empty or fails. A placeholder of 0 means none.
 */
public class ImageLoaderUtil {

    public static void download(String url, ImageView view, int placeholder) {
        if (view == null) {
            return;
        }
        if (TextUtils.isEmpty(url)) {
            if (placeholder != 0) {
                view.setImageResource(placeholder);
            }
            return;
        }
        DrawableRequestBuilder<String> request = Glide.with(view.getContext()).load(url);
        if (placeholder != 0) {
            request = request.placeholder(placeholder).error(placeholder);
        }
        request.into(view);
    }
}
