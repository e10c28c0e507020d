/*
 * Recycler row that holds an advert banner. The constructor binds the annotated views through
 * ButterKnife and keeps the ad position. setViewPager fills the banner with SXAdverticeBean items
 * and draws them with GlideImageLoader. When an item is tapped, it opens WebViewActivity with that
 * item's click URL.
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

public class CenterAdvViewHolder extends RecyclerView.ViewHolder {
    @Bind(R.id.rl_adv)
    public  RelativeLayout rlAdv;
    @Bind(R.id.iv_close_adv)
    public  ImageView ivClose;
    @Bind(R.id.iv_advert)
    ImageView ivAdv;
    @Bind(R.id.banner)
    Banner banner;
    int adPosition;

    public CenterAdvViewHolder(View itemView,int adPosition) {
        super(itemView);
        // Binding in the constructor makes banner usable before setViewPager is called.
        // ButterKnife cannot set private fields, so the bound fields stay non-private.
        ButterKnife.bind(this, this.itemView);
        this.adPosition = adPosition;
    }

    public void bindData() {
    }

    public void setViewPager(final List<SXAdverticeBean> imgs, final Context context) {

        // 0: 不显示指示器
        banner.setBannerStyle(0);
        banner.setImages(imgs).setImageLoader(new GlideImageLoader()).start();
        // The tap position indexes into the same imgs list passed here, so that list is read again
        // on every tap. Items with a null or empty click URL do nothing when tapped.
        banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                SXAdverticeBean advBean = imgs.get(position);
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
