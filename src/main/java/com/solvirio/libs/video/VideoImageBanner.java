/*
 * Builds a banner that pages through an optional leading video followed by images, with a
 * video/picture toggle and an optional label overlay. init reads the styled attributes, inflates
 * the layout and wires a VideoImageBannerAdapter into the ViewPager. setBannerList then passes
 * both lists to the adapter and decides whether page 0 is the video. Page changes and toggle
 * clicks keep the toggle selection, the label text and mIsShowVideoPage in step, and start or
 * pause the shared Jzvd.CURRENT_JZVD player. goToTiny moves a playing player into a small window
 * on the activity's decor view, and exitTiny posts its return to the ViewPager.
 */
package com.solvirio.libs.video;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import cn.jzvd.JZUtils;
import cn.jzvd.Jzvd;
import cn.jzvd.JzvdStd;

import com.solvirio.libs.R;

import java.util.ArrayList;

public class VideoImageBanner extends FrameLayout implements View.OnClickListener {
    private final Context mContext;
    /**
     * True when the video list is non-empty; page 0 is then the video and image i sits at page i +
     * 1.
     */
    private boolean hasVideo = false;
    private boolean mIsShowVideoPage = false;
    /**
     * Set by exitTiny; while true, goToTiny does nothing, and the posted exit also pauses the
     * player.
     */
    private boolean mExitActive;

    private ArrayList<VideoBean> mVideoList = new ArrayList<>();
    private ArrayList<ImageBean> mImageList = new ArrayList<>();

    /**
     * Pixel margins for placing the tiny window, defaulting to 20 when the attribute is absent.
     */
    public int mTinyWindowTopMargin;
    public int mTinyWindowOtherMargin;

    private ViewPager mVpBanner;
    private LinearLayout mLlSwitch;
    private TextView mTvVideo;
    private TextView mTvPic;
    private VideoImageBannerAdapter mVideoImageBannerAdapter;
    private OnItemClickListener mOnItemClickListener;
    private View mImageLabelView;
    private TextView mTvLabelLeft;
    private TextView mTvLabelMiddle;
    private TextView mTvLabelRight;
    private FrameLayout mFlLabel;
    private Drawable mPlayDrawable;
    private Drawable mPauseDrawable;

    public VideoImageBanner(@NonNull Context context) {
        this(context, null);
    }

    public VideoImageBanner(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VideoImageBanner(@NonNull Context context, @Nullable AttributeSet attrs,
                            int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        init(attrs);
    }

    private void init(AttributeSet attrs) {
        TypedArray typedArray = mContext.obtainStyledAttributes(attrs, R.styleable.VideoImageBanner);
        mPlayDrawable = typedArray.getDrawable(R.styleable.VideoImageBanner_banner_play_drawable);
        mPauseDrawable = typedArray.getDrawable(R.styleable.VideoImageBanner_banner_pause_drawable);
        Drawable mCloseDrawable
                = typedArray.getDrawable(R.styleable.VideoImageBanner_banner_close_drawable);
        Drawable mProgressBarDrawable
                = typedArray.getDrawable(R.styleable.VideoImageBanner_banner_progress_bar_drawable);
        mTinyWindowTopMargin = typedArray.getDimensionPixelSize(R.styleable.VideoImageBanner_tiny_window_top_margin,
                20);
        mTinyWindowOtherMargin = typedArray.getDimensionPixelSize(R.styleable.VideoImageBanner_tiny_window_other_margin,
                20);

        // A value of -1 means no label layout was given; mFlLabel then stays null and setLabel
        // becomes a no-op.
        int imageLabelLayoutId = typedArray.getResourceId(R.styleable.VideoImageBanner_image_label_layout, -1);

        View v = LayoutInflater.from(mContext).inflate(R.layout.layout_video_image_banner,
                null);
        if (imageLabelLayoutId != -1) {
            mImageLabelView = LayoutInflater.from(mContext).inflate(imageLabelLayoutId, null);
            // The label layout is expected to hold these three ids, because setLabel sets text on
            // all of them.
            mTvLabelLeft = mImageLabelView.findViewById(R.id.tv_label_left);
            mTvLabelMiddle = mImageLabelView.findViewById(R.id.tv_label_middle);
            mTvLabelRight = mImageLabelView.findViewById(R.id.tv_label_right);
            mFlLabel = v.findViewById(R.id.fl_label);
            mFlLabel.addView(mImageLabelView);
        }
        mVpBanner = v.findViewById(R.id.vp_banner);
        mLlSwitch = v.findViewById(R.id.ll_switch);
        mTvVideo = v.findViewById(R.id.tv_video);
        mTvPic = v.findViewById(R.id.tv_pic);
        // The video toggle starts selected, which matches the state setBannerList sets up when a
        // video is present.
        mTvVideo.setSelected(true);
        mTvPic.setSelected(false);
        mTvVideo.setOnClickListener(this);
        mTvPic.setOnClickListener(this);


        mVideoImageBannerAdapter = new VideoImageBannerAdapter(mContext, this);
        // Widens the adapter's four-argument callback with the banner's current lists, so the
        // outer listener receives both lists.
        mVideoImageBannerAdapter.setOnItemClickListener(new VideoImageBannerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, int type, int pagerPosition, int videoPosition) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(v, type, pagerPosition, videoPosition, mVideoList, mImageList);
                }
            }
        });
        if (mPlayDrawable != null) {
            mVideoImageBannerAdapter.setPlayDrawable(mPlayDrawable);
        }
        if (mPauseDrawable != null) {
            mVideoImageBannerAdapter.setPauseDrawable(mPauseDrawable);
        }
        if (mCloseDrawable != null) {
            mVideoImageBannerAdapter.setCloseDrawable(mCloseDrawable);
        }
        if (mProgressBarDrawable != null) {
            mVideoImageBannerAdapter.setProgressBarDrawable(mProgressBarDrawable);
        }
        //ViewPager本身会缓存一些页，这样左右页都会被预加载
        mVpBanner.setOffscreenPageLimit(10);
        mVpBanner.setAdapter(mVideoImageBannerAdapter);
        mVpBanner.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int pos, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int pos) {
                //首页是视频时
                if (hasVideo) {
                    // Page 0 is the video only when hasVideo is true.
                    if (pos == 0) {
                        mIsShowVideoPage = true;
                        mTvVideo.setSelected(true);
                        mTvPic.setSelected(false);
                        // Resumes playback only if the player is not paused, so a video the user
                        // paused stays paused on return.
                        if (Jzvd.CURRENT_JZVD != null && Jzvd.CURRENT_JZVD.mediaInterface != null && Jzvd.CURRENT_JZVD.state != Jzvd.STATE_PAUSE) {
                            Jzvd.CURRENT_JZVD.mediaInterface.start();
                        }
                        //标签不显示
                        setLabel(GONE, null, null,
                                null);
                    } else {
                        mIsShowVideoPage = false;
                        mTvVideo.setSelected(false);
                        mTvPic.setSelected(true);
                        // Example: with a video and 3 images, page 2 shows image index 1 labelled
                        // "2/3".
                        setLabel(VISIBLE, null,
                                mImageList.get(pos - 1).getPhotoName(),
                                pos + "/" + mImageList.size());
                        if (Jzvd.CURRENT_JZVD != null && Jzvd.CURRENT_JZVD.mediaInterface != null) {
                            Jzvd.CURRENT_JZVD.mediaInterface.pause();
                        }
                    }
                } else {//首页是图片时
                    // Without a video, pages map one to one onto images, so page 0 is labelled
                    // "1/3" for 3 images.
                    mIsShowVideoPage = false;
                    setLabel(VISIBLE, null,
                            mImageList.get(pos).getPhotoName(),
                            (pos + 1) + "/" + mImageList.size());
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });
        addView(v);
        typedArray.recycle();
    }

    /**
     * Returns early when no label layout was configured; otherwise it shows or hides the label and
     * sets all three texts.
     */
    private void setLabel(int labelVisibility, @Nullable String left, @Nullable String middle,
                          @Nullable String right) {
        if (mFlLabel == null) {
            return;
        }
        mFlLabel.setVisibility(labelVisibility);
        mTvLabelLeft.setText(left);
        mTvLabelMiddle.setText(middle);
        mTvLabelRight.setText(right);
    }

    /**
     * Both lists must be non-null, because the size check here and the adapter's addAll
     * dereference them.
     */
    public void setBannerList(ArrayList<ImageBean> imageList, ArrayList<VideoBean> videoList) {
        mImageList = imageList;
        mVideoList = videoList;
        // An empty video list means there is no video page, and the toggle row is hidden.
        hasVideo = mVideoList.size() != 0;
        if (hasVideo) {
            mLlSwitch.setVisibility(VISIBLE);
            mIsShowVideoPage = true;
            if (mFlLabel != null) {
                mFlLabel.setVisibility(GONE);
            }
        } else {
            mLlSwitch.setVisibility(GONE);
            mIsShowVideoPage = false;
            // The first image's label is set here because the initial page is shown without a page
            // change.
            if (mImageList != null && mImageList.size() > 0) {
                setLabel(VISIBLE, null, mImageList.get(0).getPhotoName(),
                        "1/" + mImageList.size());
            }
        }
        // The adapter copies the list contents, and notifyDataSetChanged makes the ViewPager
        // rebuild its pages.
        mVideoImageBannerAdapter.update(mVideoList, mImageList);
        mVideoImageBannerAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_video) {
            mTvVideo.setSelected(true);
            mTvPic.setSelected(false);
            // When page 0 is already shown nothing moves; otherwise the video is rewound and the
            // banner jumps to it without animation.
            if (mVpBanner.getCurrentItem() != 0) {
                mIsShowVideoPage = true;
                if (Jzvd.CURRENT_JZVD != null && Jzvd.CURRENT_JZVD.mediaInterface != null) {
                    Jzvd.CURRENT_JZVD.mediaInterface.seekTo(0);
                }
                mVpBanner.setCurrentItem(0, false);
            }
            setLabel(GONE, null, null, null);
        } else if (id == R.id.tv_pic && mImageList != null && !mImageList.isEmpty()) {
            mIsShowVideoPage = false;
            mTvVideo.setSelected(false);
            mTvPic.setSelected(true);
            // Jumps to the first image only from the video page; if an image page is already
            // shown, the banner stays on it.
            if (mVpBanner.getCurrentItem() == 0) {
                mVpBanner.setCurrentItem(1, false);
                setLabel(VISIBLE, null,
                        mImageList.get(0).getPhotoName(),
                        "1/" + mImageList.size());
            }
        }
    }

    /**
     * Returns early if the player is already tiny, is not playing (normal, error, completed or
     * paused), or an active exit is in force; otherwise it detaches the player into a fixed
     * 400x300 window.
     */
    public void goToTiny() {
        //tiny窗口
        if (Jzvd.CURRENT_JZVD != null) {
            if (Jzvd.CURRENT_JZVD.screen == Jzvd.SCREEN_TINY) {
                return;
            }
            if (Jzvd.CURRENT_JZVD.state == Jzvd.STATE_NORMAL ||
                    Jzvd.CURRENT_JZVD.state == Jzvd.STATE_ERROR ||
                    Jzvd.CURRENT_JZVD.state == Jzvd.STATE_AUTO_COMPLETE ||
                    Jzvd.CURRENT_JZVD.state == Jzvd.STATE_PAUSE) {
                return;
            }
            if (mExitActive) {
                return;
            }
            ((ViewGroup) Jzvd.CURRENT_JZVD.getParent()).removeView(Jzvd.CURRENT_JZVD);
            ViewGroup vg = (ViewGroup) JZUtils.scanForActivity(getContext()).getWindow().getDecorView();
            //TODO 不是按照比例进行缩放，而是自定义缩略图的大小
            LayoutParams params = new LayoutParams(400, 300);
            // Example: a decor width of 1080 with width 400 and margin 20 gives a left margin of
            // 660, so the right edge sits 20 px from the screen edge.
            params.leftMargin = vg.getWidth() - params.width - mTinyWindowOtherMargin;
            params.topMargin = mTinyWindowTopMargin;
            vg.addView(Jzvd.CURRENT_JZVD, params);
            Jzvd.CURRENT_JZVD.setScreenTiny();
        }
    }

    /**
     * Captures the tiny window's parent now and posts the move back to the main looper. The try
     * block covers only the scheduling, because the posted body runs later, outside it.
     */
    public void exitTiny(final boolean isExitActive) {
        try {
            mExitActive = isExitActive;
            if (Jzvd.CURRENT_JZVD != null && Jzvd.CURRENT_JZVD.screen == Jzvd.SCREEN_TINY) {
                final ViewGroup vg = (ViewGroup) Jzvd.CURRENT_JZVD.getParent();
                new Handler(Looper.getMainLooper()).post(() -> {
                    vg.removeView(Jzvd.CURRENT_JZVD);
                    mVpBanner.removeView(Jzvd.CURRENT_JZVD);
                    // The player is re-added as child 0 of the ViewPager and returned to normal
                    // screen mode.
                    mVpBanner.addView(Jzvd.CURRENT_JZVD, 0);
                    Jzvd.CURRENT_JZVD.setScreenNormal();
                    ((JzvdStd) Jzvd.CURRENT_JZVD).bottomProgressBar.setVisibility(VISIBLE);
                    // An active exit leaves the video paused and shows the pause UI; this path
                    // casts the player to BannerVideoPlayer.
                    if (mExitActive) {
                        Jzvd.CURRENT_JZVD.mediaInterface.pause();
                        Jzvd.CURRENT_JZVD.state = Jzvd.STATE_PAUSE;
                        ((BannerVideoPlayer) Jzvd.CURRENT_JZVD).changeUiToPauseShow();
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public boolean getIsShowVideoPage() {
        return mIsShowVideoPage;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    /**
     * For image clicks, pagerPosition is the index into imageList rather than the ViewPager page,
     * and videoPosition is 0.
     */
    public interface OnItemClickListener {
        /**
         * item点击事件
         *
         * @param v              点击的View
         * @param type           当前banner为视频为0，banner为图片时为1
         * @param pagerPosition  点击项的下标
         * @param videoPosition  视频当前的播放位置
         * @param videoList      视频列表
         * @param imageList      图片列表
         */
        void onItemClick(View v, int type, int pagerPosition, int videoPosition,
                         ArrayList<VideoBean> videoList, ArrayList<ImageBean> imageList);
    }
}
