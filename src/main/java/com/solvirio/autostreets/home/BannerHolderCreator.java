/*
 * Supplies the ConvenientBanner library with one PictureHolder per page. The library calls
 * createView once to build a center-cropped ImageView, then calls UpdateUI to fill it from an Ads
 * item with Glide. The holder keeps that ImageView between the two calls, so UpdateUI relies on
 * createView having run first.
 */
package com.solvirio.autostreets.home;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.holder.Holder;
import com.bumptech.glide.Glide;
import com.solvirio.autostreets.R;
import com.solvirio.autostreets.ads.Ads;

/** The pages of the older home tab's banner: one advert picture each. */
class BannerHolderCreator implements CBViewHolderCreator<BannerHolderCreator.PictureHolder> {

    /**
     * The fragment argument is not kept; the holders need nothing from it.
     */
    BannerHolderCreator(HomeFragment fragment) {
    }

    @Override
    public PictureHolder createHolder() {
        return new PictureHolder();
    }

    static class PictureHolder implements Holder<Ads> {
        private ImageView image;

        @Override
        public View createView(Context context) {
            image = new ImageView(context);
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            return image;
        }

        @Override
        public void UpdateUI(Context context, int position, Ads data) {
            // The placeholder drawable shows until the picture at mPhotoUrl has loaded.
            Glide.with(context).load(data.mPhotoUrl).placeholder(R.drawable.ic_banner_empty).into(image);
        }
    }
}
