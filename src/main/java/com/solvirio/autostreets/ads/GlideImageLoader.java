/*
 * Adapts Glide to the banner library's image loader. displayImage expects each banner item to be
 * an SXAdverticeBean and stretches its photo to fill the view. displayNoCacheImage loads a URL
 * with both the memory and disk caches turned off, using one resource as both placeholder and
 * error image.
 */
package com.solvirio.autostreets.ads;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.solvirio.autostreets.AutoStApp;
import com.solvirio.autostreets.R;
import com.solvirio.autostreets.home.beans.SXAdverticeBean;
import com.youth.banner.loader.ImageLoader;

public class GlideImageLoader extends ImageLoader {
    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {

        // A banner item of any other type throws ClassCastException here.
        SXAdverticeBean adData = (SXAdverticeBean) path;

        //Glide 加载图片简单用法
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        Glide.with(context).load(adData.getPhotoUrl()).placeholder(R.drawable.home_adv_default).into(imageView);

    }

    public static void displayNoCacheImage(String url, int res, ImageView imageView) {
        Glide.with(AutoStApp.getInstance().getApplicationContext()).load(url).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).crossFade().error(res).placeholder(res).into(imageView);
    }

}
