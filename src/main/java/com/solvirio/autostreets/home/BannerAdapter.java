/*
 * Supplies banner pages for a ViewPager through BaseBannerAdapter. Each page is a LinearLayout
 * holding one ImageView, and Glide loads the matching ad's photo URL into it as a rounded bitmap
 * drawable. setAdList stores the list and hands it to the base class. instantiateItemView maps
 * each pager position to an ad index with getRealPosition, then loads the image and wires the
 * click. Taps are forwarded, with the page's Ads object, to an optional OnBannerClickListener.
 */
package com.solvirio.autostreets.home;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.solvirio.autostreets.ads.Ads;
import com.solvirio.autostreets.util.DensityTool;

import java.util.List;

public class BannerAdapter extends BaseBannerAdapter {

    private Context                 mContext;
    private List<Ads>               adList;
    /**
     * This is used as Glide's placeholder and error image, and it also chooses the load branch in
     * instantiateItemView.
     */
    private int                     mErrorResId;
    private OnBannerClickListener mOnClickListener;


    public BannerAdapter(Context context, int errorResId) {
        super(context);
        this.mContext = context;
        this.mErrorResId = errorResId;
    }

    /**
     * A reference is kept for image and click lookups, and the same list is passed to the base
     * class through setData.
     */
    public void setAdList(List<Ads> list) {
        this.adList = list;
        setData(adList);
    }

    /**
     * The listener may stay null; taps are then ignored.
     */
    public void setBannerOnClickListener(OnBannerClickListener listener) {
        this.mOnClickListener = listener;
    }

    @Override
    public View instantiateItemView(ViewGroup container, int position) {
        ImageView imageView = createImageView(); // 创建ImageView控件
        LinearLayout imageLayout = createImageLayout(imageView); // 创建图片容器
        ViewPager.LayoutParams param = new ViewPager.LayoutParams(); // 设置对齐方式
        param.gravity = Gravity.CENTER;
        // getRealPosition from the base class maps the pager position to an index into adList. It
        // is computed once and captured by the click listener, so each page reports the ad it was
        // built for.
        final int realPosition = getRealPosition(position);
        // With a null or empty list no image load starts, but an empty layout is still added and
        // returned.
        if (adList != null && adList.size() > 0) {
            String imageUrl = adList.get(realPosition).mPhotoUrl;
            // 个人中心特殊显示
            if(mErrorResId == com.solvirio.autostreets.R.drawable.ic_banner_empty_user_fragment){
                Glide.with(mContext).load(imageUrl).asBitmap().error(mErrorResId).placeholder(mErrorResId).into(new
                                                                                                                       BitmapImageViewTarget(imageView) {
                    @Override
                    protected void setResource(Bitmap resource) {
                        RoundedBitmapDrawable circularBitmapDrawable = RoundedBitmapDrawableFactory.create
                                (mContext.getResources(), resource);
                        circularBitmapDrawable.setCircular(true);
                        circularBitmapDrawable.setCornerRadius(16f);
                        view.setImageDrawable(circularBitmapDrawable);
                    }
                });
            }else {
                Glide.with(mContext).load(imageUrl).asBitmap().centerCrop().error(mErrorResId).placeholder(mErrorResId).into(new
                                                                                                                                     BitmapImageViewTarget(imageView) {
                    @Override
                    protected void setResource(Bitmap resource) {
                        RoundedBitmapDrawable circularBitmapDrawable = RoundedBitmapDrawableFactory.create
                                (mContext.getResources(), resource);
                        circularBitmapDrawable.setCircular(true);
                        circularBitmapDrawable.setCornerRadius(16f);
                        view.setImageDrawable(circularBitmapDrawable);
                    }
                });
            }
        }
        // The layout is added with centered gravity and returned, so it is the page object for
        // this position.
        container.addView(imageLayout, param);
        imageLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The list is checked again at tap time, since setAdList can replace it after the
                // page was built.
                if (adList != null && adList.size() > 0) {
                    Ads ads = adList.get(realPosition);
                    if (mOnClickListener != null) {
                        mOnClickListener.onClick(ads);
                    }
                }
            }
        });
        return imageLayout;
    }

    /**
     * 创建图片容器
     */
    private LinearLayout createImageLayout(ImageView imageView) {
        LinearLayout layout = new LinearLayout(mContext);
        layout.addView(imageView);
        return layout;
    }

    /**
     * 创建图片
     */
    private ImageView createImageView() {
        ImageView imageView = new ImageView(mContext);
        // CENTER_CROP with adjusted bounds fills the box, and the 16 dp side margins, converted to
        // pixels by DensityTool, leave a gap on each side of the page.
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setAdjustViewBounds(true);
        LinearLayout.LayoutParams imageLayoutParam = new LinearLayout.LayoutParams(LinearLayout
                                                                                           .LayoutParams
                                                                                           .MATCH_PARENT,
                                                                                   LinearLayout.LayoutParams
                                                                                           .MATCH_PARENT);
        imageLayoutParam.leftMargin = DensityTool.dp2px(mContext, 16);
        imageLayoutParam.rightMargin = DensityTool.dp2px(mContext, 16);
        imageView.setLayoutParams(imageLayoutParam);
        return imageView;
    }

    /**
     * Receives the Ads object of the tapped page.
     */
    public interface OnBannerClickListener {
        void onClick(Ads model);
    }
}
