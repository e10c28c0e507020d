/*
 * Recycler row for the top advert banner, working the same way as the center banner holder. Views
 * are bound in the constructor. setViewPager loads the SXAdverticeBean items through
 * GlideImageLoader and opens a tapped item's click URL in WebViewActivity.
 */
package com.solvirio.autostreets.ads;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.solvirio.autostreets.R;
import com.solvirio.autostreets.home.beans.SXAdverticeBean;
import com.solvirio.autostreets.webView.WebViewActivity;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

import java.util.List;

public class TopAdvViewHolder extends RecyclerView.ViewHolder {
    @Bind(R.id.rl_adv)
    public  RelativeLayout rlAdv;
    @Bind(R.id.iv_close_adv)
    public  ImageView ivClose;
    @Bind(R.id.iv_advert)
    ImageView ivAdv;
    @Bind(R.id.banner)
    Banner banner;
    int adPosition;

    public TopAdvViewHolder(View itemView,int adPosition) {
        super(itemView);
        this.adPosition = adPosition;
        // Must run before setViewPager, which dereferences banner; the order relative to storing
        // adPosition does not matter.
        ButterKnife.bind(this, this.itemView);
    }

    public void setViewPager(
            final List<SXAdverticeBean> imgs, final Context context) {
        //设置样式，0: 不显示指示器
        banner.setBannerStyle(0);
        banner.setImages(imgs).setImageLoader(new GlideImageLoader()).start();
        // Each tap reads imgs at the tapped position, so the listener keeps the list passed here.
        // A null or blank click URL is ignored.
        banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {

                SXAdverticeBean advBean = imgs.get(position);

                // 有跳转链接时打开webview
                if (advBean != null) {
                    if (advBean.getClickUrl() != null && advBean.getClickUrl().length() > 0) {
                        Intent intent = new Intent(context, WebViewActivity.class);
                        intent.putExtra("KEY_WEB_URL", advBean.getClickUrl());
                        context.startActivity(intent);
                    }
                }
            }
        });

    }
}
