package com.solvirio.libs.utils;

import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * Loads an image from its address into a view (Glide), showing the placeholder meanwhile and
 * when the address is empty or fails. A placeholder of 0 means none. With Universal Image Loader
 * options, that loader does it.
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

    /** Loads the image with Universal Image Loader's options (loading, empty and failure images). */
    public static void download(String url, ImageView view, DisplayImageOptions options) {
        ImageLoader loader = ImageLoader.getInstance();
        if (!loader.isInited()) {
            loader.init(ImageLoaderConfiguration.createDefault(view.getContext().getApplicationContext()));
        }
        loader.displayImage(url, view, options);
    }
}
