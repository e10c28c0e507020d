/*
 * Supplies the banner with one PictureHolder per page; the holder's createView makes a
 * center-cropped ImageView, and UpdateUI loads the page's BannerBean picture into it with Glide.
 */
package com.solvirio.autostreets.newcar;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.holder.Holder;
import com.bumptech.glide.Glide;
import com.solvirio.autostreets.R;
import com.solvirio.autostreets.network.Proxyer;
import com.solvirio.autostreets.newcar.bean.BannerBean;

/**
 * The pages of the new-car mart's banner: one picture each.
 */
class BannerHolderCreator implements CBViewHolderCreator<BannerHolderCreator.PictureHolder> {

    BannerHolderCreator(NewCarMartActivity activity) {
    }

    @Override
    public PictureHolder createHolder() {
        // A new holder each time, since each holder keeps its own ImageView.
        return new PictureHolder();
    }

    static class PictureHolder implements Holder<BannerBean> {
        /**
         * Set by createView, so UpdateUI must run after it.
         */
        private ImageView image;

        @Override
        public View createView(Context context) {
            image = new ImageView(context);
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            return image;
        }

        @Override
        public void UpdateUI(Context context, int position, BannerBean data) {
            String url = data.picUrl;
            // Relative addresses get the server prefix: "/pic/1.jpg" becomes
            // Proxyer.serverImageURL + "/pic/1.jpg"; "http" also matches "https" addresses, which
            // pass unchanged, as does null.
            if (url != null && !url.startsWith("http")) {
                url = Proxyer.serverImageURL + url;
            }
            // ic_banner_empty shows while the picture loads.
            Glide.with(context).load(url).placeholder(R.drawable.ic_banner_empty).into(image);
        }
    }
}
