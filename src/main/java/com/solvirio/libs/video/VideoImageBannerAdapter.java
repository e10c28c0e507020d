/*
 * Supplies ViewPager pages for VideoImageBanner. When the video list is non-empty, page 0 is a
 * BannerVideoPlayer for the first video and later pages are images shifted by one; otherwise every
 * page is an image. update copies the lists in, instantiateItem builds each view directly with
 * Glide loading the pictures, and destroyItem removes the view and releases all videos if it was a
 * player. Clicks on either kind are reported through OnItemClickListener with type 0 for video and
 * 1 for an image.
 */
package com.solvirio.libs.video;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import cn.jzvd.Jzvd;

import com.bumptech.glide.Glide;
import com.solvirio.libs.R;

import java.util.ArrayList;

public class VideoImageBannerAdapter extends PagerAdapter {

    private final VideoImageBanner mVideoImageBanner;
    private ArrayList<VideoBean> mVideoList = new ArrayList<>();
    private ArrayList<ImageBean> mImageList = new ArrayList<>();
    private Context mContext;
    private OnItemClickListener mOnItemClickListener;
    private Drawable mPlayDrawable;
    private Drawable mCloseDrawable;
    private Drawable mProgressBarDrawable;
    public BannerVideoPlayer mBannerVideoPlayer;
    private Drawable mPauseDrawable;

    public VideoImageBannerAdapter(Context context, VideoImageBanner videoImageBanner) {
        this.mContext = context;
        this.mVideoImageBanner = videoImageBanner;
    }

    /**
     * Clears and refills its own lists, so later changes to the caller's lists do not reach the
     * pages until update is called again.
     */
    void update(ArrayList<VideoBean> videoList, ArrayList<ImageBean> imageList) {
        mVideoList.clear();
        mImageList.clear();
        mVideoList.addAll(videoList);
        mImageList.addAll(imageList);
    }

    /**
     * Only the first video gets a page; for example, 2 videos and 3 images give 4 pages.
     */
    @Override
    public int getCount() {
        if (mVideoList.size() == 0) {
            return mImageList.size();
        } else {
            return mImageList.size() + 1;
        }
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Each page's key object is its view itself, as returned by instantiateItem.
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // releaseAllVideos is static and stops every player, not only this page's.
        if (object instanceof Jzvd) {
            Jzvd.releaseAllVideos();
        }
        container.removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        if (mVideoList.size() == 0) {
            return getImageView(container, position);
        } else {
            if (position == 0) {
                //第一页设置为视频
                String videoUrl = mVideoList.get(0).getMediaUrl();
                mBannerVideoPlayer = new BannerVideoPlayer(mContext);
                mBannerVideoPlayer.setVideoImageBanner(mVideoImageBanner);
                mBannerVideoPlayer.setButtonDrawable(mPlayDrawable, mCloseDrawable, mProgressBarDrawable, mPauseDrawable);
                // The player is given the proxy URL from the cache server instead of the raw video
                // URL.
                String proxyUrl = VideoCacheUtil.getHttpProxyCacheServer(mContext).getProxyUrl(videoUrl);
                mBannerVideoPlayer.setUp(proxyUrl, "",
                        Jzvd.SCREEN_NORMAL, JZMediaIjk.class);
                mBannerVideoPlayer.setVideoList(mVideoList);
                mBannerVideoPlayer.setOnClickListener(new BannerVideoPlayer.OnClickListener() {
                    @Override
                    public void onClick(View v, int videoPosition) {
                        // VideoImageBanner sets this listener in init before attaching the
                        // adapter. The playback position is read from the player and narrowed to
                        // int.
                        mOnItemClickListener.onItemClick(v, 0, videoPosition, (int) mBannerVideoPlayer.mediaInterface.getCurrentPosition());
                    }
                });
                //显示视频封面
                Glide.with(mContext).load(mVideoList.get(0).getMediaPhotoUrl())
                        .placeholder(R.drawable.banner_image_default)
                        .error(R.drawable.banner_image_default).dontAnimate()
                        .into(mBannerVideoPlayer.tinyBackImageView);
                container.addView(mBannerVideoPlayer);
                return mBannerVideoPlayer;
            } else {
                // Shifts the page index down by one, since page 0 is the video.
                return getImageView(container, position - 1);
            }
        }
    }

    /**
     * position is an index into mImageList, and the same value is reported on click.
     */
    private ImageView getImageView(ViewGroup container, final int position) {
        final String photoUrl = mImageList.get(position).getPhotoUrl();
        ImageView imageView = new ImageView(mContext);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        Glide.with(mContext).load(photoUrl)
                .placeholder(R.drawable.banner_image_default)
                .error(R.drawable.banner_image_default).into(imageView);
        container.addView(imageView);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != mOnItemClickListener) {
                    mOnItemClickListener.onItemClick(imageView, 1, position, 0);
                }
            }
        });
        return imageView;
    }

    /**
     * These drawables reach a player only when instantiateItem creates it, so they must be set
     * before pages are built.
     */
    void setPlayDrawable(Drawable playDrawable) {
        this.mPlayDrawable = playDrawable;
    }

    void setCloseDrawable(Drawable closeDrawable) {
        this.mCloseDrawable = closeDrawable;
    }

    void setProgressBarDrawable(Drawable progressBarDrawable) {
        this.mProgressBarDrawable = progressBarDrawable;
    }

    public void setPauseDrawable(Drawable mPauseDrawable) {
        this.mPauseDrawable = mPauseDrawable;
    }

    public interface OnItemClickListener {
        void onItemClick(View v, int type, int pagerPosition, int videoPosition);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }
}
