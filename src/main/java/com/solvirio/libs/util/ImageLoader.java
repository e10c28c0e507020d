/*
 * Four differently named static entry points each hand their URL, target view and placeholder
 * unchanged to ImageLoaderUtil.download, so callers get the same behaviour whichever name they
 * use.
 */
package com.solvirio.libs.util;

import android.widget.ImageView;

import com.solvirio.libs.utils.ImageLoaderUtil;

/** Loads an image into a view with a placeholder (0 for none), through ImageLoaderUtil. */
public class ImageLoader {

    public static void displayImage(String url, ImageView view, int placeholder) {
        ImageLoaderUtil.download(url, view, placeholder);
    }

    public static void display(String url, ImageView view, int placeholder) {
        ImageLoaderUtil.download(url, view, placeholder);
    }

    public static void load(String url, ImageView view, int placeholder) {
        ImageLoaderUtil.download(url, view, placeholder);
    }

    public static void loadImage(String url, ImageView view, int placeholder) {
        ImageLoaderUtil.download(url, view, placeholder);
    }
}
