/*
 * Shows a vehicle's photos in a ViewPager whose pages run star photos, then the main photo, then
 * damage photos, with an optional live video panel over the same area. setPhotos must run before
 * the pager or shortcut buttons are used: it stores the three photo sources, builds one ImageView
 * per photo and installs an adapter. The page-change listener and click handlers read those same
 * fields to toggle shortcuts, description and page counter, and to open CarCheckImgActivity.
 * Tapping the video panel starts the stream and reports play state; when DealWifiUtils reports no
 * mobile connection, a connectivity receiver and an RxBus subscription stay registered until a
 * successful NetEvent arrives or the video is closed.
 */
package com.solvirio.autostreets.auction.realtime.liveRoom;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.solvirio.autostreets.R;
import com.solvirio.autostreets.network.Proxyer;
import com.solvirio.autostreets.network.RequestManager;
import com.solvirio.autostreets.newauction.CarCheckImgActivity;
import com.solvirio.libs.event.NetEvent;
import com.solvirio.libs.receiver.ConnectivityReceiver;
import com.solvirio.libs.utils.RxBus;
import com.solvirio.libs.video.DealWifiUtils;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;

public class SXLivePhotoView extends FrameLayout {

    private Context mContext;
    private ViewPager livePhotoView = null;
    private DisplayMetrics metrics;
    private RelativeLayout liveRoomPicOperater = null;
    private FrameLayout llMainBack = null;
    private ImageView ivLeft = null;
    private ImageView ivRight = null;
    private LinearLayout llBasicPhoto = null;
    private TextView tvBasicPhoto = null;
    private LinearLayout llDamagePhoto = null;
    private TextView tvDamagePhoto = null;
    private LinearLayout llDescView = null;
    private TextView tvPhotoDesc = null;
    private TextView tvPhotoPage = null;
    private ImageView mCloseVideoImage = null; // 视频关闭按钮

    /**
     * Star photos fill pages 0 to n-1, where n is this list's size.
     */
    private List<SXLiveRoomPhotoBean> mStarPhotos = null;
    /**
     * Shown on page n, between the star and damage groups.
     */
    private SXLiveRoomPhotoBean mMainPhotoBean = null;
    /**
     * Damage photos fill pages n+1 to n+m, where m is this list's size.
     */
    private List<SXLiveRoomPhotoBean> mDamagePhotos = null;

    private FrameLayout mLivePlayerLayout;
    private LinearLayout mLiveVideoLayout; // 直播布局
    private SXLiveVideoView mSXLiveVideoView; // 播放

    private boolean mFullscreen = false; // 是否全屏
    /**
     * Pager height in pixels, three quarters of the screen width.
     */
    private int mViewHeight = 0;
    /**
     * Non-null only while registered, so unregisterReceierNetReceiver can tell whether there is
     * anything to remove.
     */
    private ConnectivityReceiver mConnectivityReceiver;
    /**
     * RxBus subscription created by registerBus; disposed when the video closes or a successful
     * NetEvent arrives.
     */
    private Disposable disposable;
    /**
     * Sent with each play-state report in savePlayTime.
     */
    private String mAuctionId; //拍品id
    private String mLiveUrl; //视频地址

    /**
     * Inflates live_photo_view into this frame and wires all child views; no photos are shown
     * until setPhotos is called.
     */
    public SXLivePhotoView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        LayoutInflater.from(context).inflate(R.layout.live_photo_view, this);
        initView();
    }


    private void initView() {
        WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        metrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(metrics);
        livePhotoView = (ViewPager) findViewById(R.id.view_pager);
        ViewGroup.LayoutParams vpLayoutParams = livePhotoView.getLayoutParams();
        // Gives a 4:3 box, e.g. a 1080 px wide screen yields 810 px.
        mViewHeight = metrics.widthPixels * 3 / 4;
        vpLayoutParams.height = mViewHeight;
        livePhotoView.setLayoutParams(vpLayoutParams);
        livePhotoView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                int currentPosition = livePhotoView.getCurrentItem();
            }
        });
        liveRoomPicOperater = (RelativeLayout) findViewById(R.id.live_room_pic_operater);
        ViewGroup.LayoutParams tempLayoutParams = liveRoomPicOperater.getLayoutParams();
        // The overlay uses the same height as the pager so it covers exactly the photo area.
        tempLayoutParams.height = metrics.widthPixels * 3 / 4;
        liveRoomPicOperater.setLayoutParams(tempLayoutParams);

        llMainBack = (FrameLayout) findViewById(R.id.ll_main_back);
        llMainBack.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Index n is the main photo's page. With no star photos that is index 0.
                if (null != mStarPhotos) {
                    livePhotoView.setCurrentItem(mStarPhotos.size());
                }
            }
        });

        ivLeft = (ImageView) findViewById(R.id.iv_left);
        ivRight = (ImageView) findViewById(R.id.iv_right);

        llBasicPhoto = (LinearLayout) findViewById(R.id.ll_basic_photo);
        llBasicPhoto.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Jumps to the last star photo, index n-1, the page next to the main photo.
                if (null != mStarPhotos && mStarPhotos.size() > 0) {
                    livePhotoView.setCurrentItem(mStarPhotos.size() - 1);
                }
            }
        });
        tvBasicPhoto = (TextView) findViewById(R.id.tv_basic_photo);

        llDamagePhoto = (LinearLayout) findViewById(R.id.ll_damage_photo);
        llDamagePhoto.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Jumps to the first damage photo, which sits one page after the main photo at
                // index n+1.
                if (null != mDamagePhotos && mDamagePhotos.size() > 0) {
                    livePhotoView.setCurrentItem(mStarPhotos.size() + 1);
                }
            }
        });
        tvDamagePhoto = (TextView) findViewById(R.id.tv_damage_photo);
        llDescView = (LinearLayout) findViewById(R.id.ll_desc_view);
        tvPhotoDesc = (TextView) findViewById(R.id.tv_photo_desc);
        tvPhotoPage = (TextView) findViewById(R.id.tv_photo_page);

        //直播
        mLiveVideoLayout = (LinearLayout) findViewById(R.id.live_video);
        mLivePlayerLayout = (FrameLayout) findViewById(R.id.video_player_layout);
        mSXLiveVideoView = (SXLiveVideoView) findViewById(R.id.sx_live_view);
        mCloseVideoImage = (ImageView) findViewById(R.id.close);

        livePhotoView.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The main photo page, where the group shortcuts replace the back button and
                // counter.
                if (mStarPhotos.size() == position) {
                    llMainBack.setVisibility(View.GONE);
                    if (mStarPhotos.size() == 0) {
                        llBasicPhoto.setVisibility(View.GONE);
                    } else {
                        llBasicPhoto.setVisibility(View.VISIBLE);
                    }

                    // Each shortcut appears only when its group has at least one photo.
                    if (mDamagePhotos.size() == 0) {
                        llDamagePhoto.setVisibility(View.GONE);
                    } else {
                        llDamagePhoto.setVisibility(View.VISIBLE);
                    }
                    // The description row is hidden here, but its text is still set so it is ready
                    // when the user leaves the main page.
                    llDescView.setVisibility(View.GONE);
                    tvPhotoDesc.setText(mMainPhotoBean.getDescription());
                    tvPhotoPage.setText("");
                } else {
                    llMainBack.setVisibility(View.VISIBLE);
                    llBasicPhoto.setVisibility(View.GONE);
                    llDamagePhoto.setVisibility(View.GONE);
                    llDescView.setVisibility(View.VISIBLE);
                    // Star page: only the right arrow is shown, pointing toward the main photo.
                    if (mStarPhotos.size() > position) {
                        ivLeft.setVisibility(View.GONE);
                        ivRight.setVisibility(View.VISIBLE);
                        SXLiveRoomPhotoBean tempStarPhoto = mStarPhotos.get(position);
                        tvPhotoDesc.setText(tempStarPhoto.getDescription());
                        // Star pages count down away from the main photo: with 5 star photos,
                        // position 4 shows "1/5" and position 0 shows "5/5".
                        int index = mStarPhotos.size() - position;
                        tvPhotoPage.setText(index + "/" + mStarPhotos.size());
                    } else {
                        // Damage pages count up from 1: with 5 star and 3 damage photos, position
                        // 6 gives index 1, reads mDamagePhotos.get(0) and shows "1/3"; position 8
                        // shows "3/3".
                        int index = position - mStarPhotos.size();
                        ivLeft.setVisibility(View.VISIBLE);
                        ivRight.setVisibility(View.GONE);
                        SXLiveRoomPhotoBean tempStarPhoto = mDamagePhotos.get(index - 1);
                        tvPhotoDesc.setText(tempStarPhoto.getDescription());
                        tvPhotoPage.setText((index) + "/" + mDamagePhotos.size());
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }


    /**
     * Replaces all photo state and the pager adapter; both lists and mainPhotoBean must be
     * non-null because their size and description are read directly.
     */
    public void setPhotos(SXLiveRoomPhotoBean mainPhotoBean, final List<SXLiveRoomPhotoBean> starPhotos, List<SXLiveRoomPhotoBean> damagePhotos, String liveUrl, String auctionId) {
        mMainPhotoBean = mainPhotoBean;
        mStarPhotos = starPhotos;
        mDamagePhotos = damagePhotos;
        mAuctionId = auctionId;
        mLiveUrl = liveUrl;
        // A null or empty URL hides the video panel; otherwise its click listeners are set up for
        // this URL.
        if (!TextUtils.isEmpty(mLiveUrl)) {
            setupVideoView(mLiveUrl);
        } else {
            mLiveVideoLayout.setVisibility(View.GONE);
        }
        llMainBack.setVisibility(View.GONE);
        // Tab labels carry each group's photo count, e.g. five star photos read "车辆(5)".
        tvBasicPhoto.setText("车辆(" + starPhotos.size() + ")");
        if (starPhotos.size() == 0) {
            llBasicPhoto.setVisibility(View.GONE);
        } else {
            llBasicPhoto.setVisibility(View.VISIBLE);
        }
        tvDamagePhoto.setText("车况(" + damagePhotos.size() + ")");
        if (damagePhotos.size() == 0) {
            llDamagePhoto.setVisibility(View.GONE);
        } else {
            llDamagePhoto.setVisibility(View.VISIBLE);
        }
        tvPhotoDesc.setText(mainPhotoBean.getDescription());
        tvPhotoPage.setText("");
        // 页面顺序：车辆图片、主图、车况图片
        final List<ImageView> listViews = new ArrayList<ImageView>();

        // A failed image load is swallowed, but the ImageView is still added so page positions
        // stay aligned with the bean lists.
        for (SXLiveRoomPhotoBean bean : starPhotos) {
            ImageView imageView = new ImageView(mContext);
            try {
                Glide.with(mContext).load(bean.getUrl()).crossFade()
                        .placeholder(R.drawable.live_default_photo).into(imageView);
            } catch (Exception e) {
            }
            listViews.add(imageView);
        }
        ImageView imageView = new ImageView(mContext);
        try {
            Glide.with(mContext).load(mainPhotoBean.getUrl()).crossFade()
                    .placeholder(R.drawable.live_default_photo).into(imageView);
        } catch (Exception e) {
        }
        listViews.add(imageView);
        for (SXLiveRoomPhotoBean bean : damagePhotos) {
            ImageView imageView1 = new ImageView(mContext);
            try {
                Glide.with(mContext).load(bean.getUrl()).crossFade()
                        .placeholder(R.drawable.live_default_photo).into(imageView1);
            } catch (Exception e) {
            }
            listViews.add(imageView1);
        }

        // Pages are the prebuilt ImageViews; instantiateItem attaches the stored view for a
        // position and destroyItem detaches it, so no view is created while swiping.
        PagerAdapter pagerAdapter = new PagerAdapter() {

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public int getCount() {
                return listViews.size();
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView(listViews.get(position));
            }

            @Override
            public Object instantiateItem(ViewGroup container, final int position) {
                ImageView imageView = listViews.get(position);
                container.addView(imageView);
                imageView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The lists are rebuilt at click time from the current fields in page
                        // order, so the adapter position indexes the same photo in the full-screen
                        // viewer.
                        List<String> urls = new ArrayList<String>();
                        List<String> names = new ArrayList<String>();
                        for (int i = 0; i < mStarPhotos.size(); i++) {
                            urls.add(mStarPhotos.get(i).getUrlPostfit());
                            names.add(mStarPhotos.get(i).getDescription());
                        }
                        urls.add(mMainPhotoBean.getUrlPostfit());
                        names.add(mMainPhotoBean.getDescription());
                        for (int i = 0; i < mDamagePhotos.size(); i++) {
                            urls.add(mDamagePhotos.get(i).getUrlPostfit());
                            names.add(mDamagePhotos.get(i).getDescription());
                        }
                        Intent intent = new Intent(mContext, CarCheckImgActivity.class);
                        intent.putExtra("img_data", (ArrayList<String>) urls);
                        intent.putExtra("name", (ArrayList<String>) names);
                        intent.putExtra("title", "车辆详情");
                        intent.putExtra("position", position);
                        mContext.startActivity(intent);
                    }
                });
                return listViews.get(position);
            }
        };
        livePhotoView.setAdapter(pagerAdapter);
        // Opens on the main photo, page n.
        livePhotoView.setCurrentItem(starPhotos.size());
    }

    public void reset() {
        // Blank main photo, empty groups and an empty URL: one page remains, both shortcuts and
        // the video panel are hidden.
        setPhotos(new SXLiveRoomPhotoBean("", ""), new ArrayList<SXLiveRoomPhotoBean>(), new ArrayList<SXLiveRoomPhotoBean>(), "", "");
    }

    /**
     * 设置视频播放
     */
    private void setupVideoView(final String rtmpUrl) {
        // The listeners capture rtmpUrl, so each tap starts the URL given to the latest setPhotos
        // call.
        mLiveVideoLayout.setVisibility(View.VISIBLE);
        mLiveVideoLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // The player takes the place of the pager and its overlay while the stream runs.
                mLivePlayerLayout.setVisibility(View.VISIBLE);
                mSXLiveVideoView.startLivePlayer(rtmpUrl);
                liveRoomPicOperater.setVisibility(View.INVISIBLE);
                livePhotoView.setVisibility(View.GONE);
                // On a mobile connection only a toast is shown; otherwise the receiver and bus
                // subscription are registered.
                if (DealWifiUtils.isMobileConnected(getContext())) {
                    DealWifiUtils.showLiveVideoToast(getContext());
                } else {
                    registerBus();
                    registerNetReceiver(getContext());
                }
                // Reports state 1 on every tap of the panel.
                savePlayTime("1");
            }
        });
        mCloseVideoImage.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // The player layout is hidden before unregisterReceierNetReceiver runs, so that
                // call skips its own stop and does not report state 2 a second time.
                liveRoomPicOperater.setVisibility(View.VISIBLE);
                livePhotoView.setVisibility(View.VISIBLE);
                mLivePlayerLayout.setVisibility(View.GONE);
                mSXLiveVideoView.stop();
                savePlayTime("2");
                unregisterReceierNetReceiver();
                if (disposable != null) {
                    disposable.dispose();
                }
            }
        });
    }


    /**
     * 注册接收网络状态变化的receiver
     */
    private void registerNetReceiver(Context context) {
        // Listens for CONNECTIVITY_ACTION broadcasts on the given context; the same view's context
        // is used later to unregister.
        mConnectivityReceiver = new ConnectivityReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        context.registerReceiver(mConnectivityReceiver, intentFilter);
    }

    /**
     * 取消播放窗口全屏显示.
     */
    public void exitFullScreenNormal() {
        // Does nothing unless the player panel is visible.
        if (mSXLiveVideoView == null || mLivePlayerLayout == null || mLivePlayerLayout.getVisibility() != View.VISIBLE) return;
        mSXLiveVideoView.resetFullScreen();
    }

    /**
     * 当播放容器正在播放 销毁网络监听.
     */
    public void unregisterReceierNetReceiver() {
        // Stops playback and reports state 2 only while the player panel is visible.
        if (mSXLiveVideoView != null && mLivePlayerLayout != null && mLivePlayerLayout.getVisibility() == View.VISIBLE) {
            mSXLiveVideoView.stop();
            savePlayTime("2");
        }
        if (mConnectivityReceiver != null) {
            // Cleared after unregistering because unregisterReceiver throws
            // IllegalArgumentException for a receiver that is not registered, so a repeat call
            // stays harmless.
            getContext().unregisterReceiver(mConnectivityReceiver);
            mConnectivityReceiver = null;
        }
        if (disposable != null) {
            disposable.dispose();
        }
    }

    /**
     * 隐藏虚拟按键
     */
    public void hideBottomUIMenu() {
        if (mSXLiveVideoView == null || mLivePlayerLayout == null || mLivePlayerLayout.getVisibility() != View.VISIBLE) return;
        mSXLiveVideoView.hideBottomUIMenu();
    }

    /**
     * 使用RxBus 监听
     */
    private void registerBus() {
        // Every bus event is mapped to a NetEvent; anything else becomes a failed one and is
        // ignored by the subscriber.
        disposable = RxBus.getInstance()
                .toObservable()
                .map(new Function<Object, NetEvent>() {
                    @Override
                    public NetEvent apply(Object o) throws Exception {
                        if (o instanceof NetEvent) {
                            return (NetEvent) o;
                        } else {
                            // 非网络事件时返回一个失败的NetEvent
                            NetEvent connect = new NetEvent();
                            connect.setSuccess(false);
                            return connect;
                        }
                    }
                })
                .subscribe(new Consumer<NetEvent>() {
                    @Override
                    public void accept(NetEvent connect) throws Exception {
                        // On the first successful NetEvent the toast is shown, then the receiver
                        // is removed and the subscription disposed; if the player panel is still
                        // visible, that call also stops playback and reports state 2.
                        if (connect.isSuccess()) {
                            DealWifiUtils.showLiveVideoToast(getContext());
                            unregisterReceierNetReceiver();
                            if (disposable != null) disposable.dispose();
                        }
                    }
                });
    }

    /**
     * @param play    播放状态 1播放 2停止
     */
    private void savePlayTime(String play) {
        // Reports play state without waiting; both callbacks are empty, so success and failure are
        // ignored.
        Proxyer.getInstance().savePlayTime(new RequestManager.RequestListener() {
            @Override
            public void requestSuccessed(String result) {

            }

            @Override
            public void requestFailed(String errorType, String message) {
            }
        }, mAuctionId, "1", mLiveUrl, play);
    }
}
