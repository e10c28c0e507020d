package com.solvirio.autostreets.auction.realtime;

import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.annotation.RequiresApi;
import androidx.viewpager.widget.ViewPager;

import butterknife.Bind;

import cn.jzvd.Jzvd;
import cn.jzvd.JzvdStd;
import cn.sharesdk.framework.PlatformActionListener;
import com.bumptech.glide.Glide;
import com.solvirio.autostreets.R;
import com.solvirio.autostreets.auction.allnetwork.AllNetWorkBidView;
import com.solvirio.autostreets.basetype.BaseFragmentActivity;
import com.solvirio.autostreets.bid.SXOnlineBidView;
import com.solvirio.autostreets.login.LoginUtil;
import com.solvirio.autostreets.ui.ImageAdapter;
import com.solvirio.libs.video.ImageBean;
import com.solvirio.libs.video.VideoBean;
import com.solvirio.libs.video.VideoImageBanner;
import java.util.ArrayList;

public class RealtimeAuctionVehicleNewActivity extends BaseFragmentActivity implements Handler.Callback, PlatformActionListener, LoginUtil.LoginCallback {
    @Bind(R.id.vib)
    VideoImageBanner mVib;
    private ImageAdapter mImageAdapter;
    ArrayList<VideoBean> mVideoList = new ArrayList<>();
    ArrayList<ImageBean> mStarPhotoList = new ArrayList<>();
    @Bind(R.id.vehicle_pages)
    ViewPager vehiclePages;
    @Bind(R.id.bid_view)
    SXOnlineBidView bidView;
    @Bind(R.id.ll_bottom)
    LinearLayout llBottom;
    @Bind(R.id.all_net_work_bid_view)
    AllNetWorkBidView llAllNetBottom;
    @Bind(R.id.ll_show_condition)
    LinearLayout llShowCondition;
    @Bind(R.id.iv_starphoto_arrow)
    ImageView ivStarphotoArrow;
    @Bind(R.id.state_show)
    StateImageview stateImageview;
    @Bind(R.id.mask)
    View msk;
    private int clickTime;
    NissanVehicleDetailBean mNissanVehicleDetailBean;
    ArrayList<ImageBean> mSkeletonPhotoList = new ArrayList<>();
    ArrayList<ImageBean> mFacadePhotoList = new ArrayList<>();
    ArrayList<ImageBean> mInteriorPhotoList = new ArrayList<>();
    ArrayList<ImageBean> mConditionPhotoList = new ArrayList<>();
    ArrayList<ImageBean> mElectricPhotoList = new ArrayList<>();

    // Sets up the Nissan detail layout: hides the bottom panels, wires the state image and mask
    // clicks, and configures the photo banner and its item click navigation.
    private void initNissan() {
        setTitle(R.string.auction_detail);
        llBottom.setVisibility(View.GONE);
        bidView.setVisibility(View.GONE);
        ivStarphotoArrow.setVisibility(View.GONE);
        llShowCondition.setVisibility(View.GONE);
        msk.setVisibility(View.GONE);
        stateImageview.setVisibility(View.GONE);
        // mNissanVehicleDetailBean and its data must be set before initNissan runs, since the
        // start price is read here.
        llAllNetBottom.setStartPrice(mNissanVehicleDetailBean.getData().getStartPrice());
        stateImageview.setOnClickListener(new View.OnClickListener() {
            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
            @Override
            public void onClick(View v) {
                // clickTime only grows, so the first tap shows the mask and switches to the close
                // drawable, and every later tap hides both the mask and the state image.
                if (clickTime==0) {
                    msk.setVisibility(View.VISIBLE);
                    stateImageview.setBackground(getResources().getDrawable(R.drawable.state_close));
                    //已点击次数加1
                    clickTime=clickTime+1;
                }else {
                    msk.setVisibility(View.GONE);
                    stateImageview.setVisibility(View.GONE);
                }
            }
        });
        msk.setOnClickListener(new View.OnClickListener() {
            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
            @Override
            public void onClick(View v) {
              // A mask tap before any state tap swaps the drawable and counts as the first click
              // but leaves the mask's visibility as it is.
              if (clickTime>0){
                  msk.setVisibility(View.GONE);
                  stateImageview.setVisibility(View.GONE);
              }else{
                  stateImageview.setBackground(getResources().getDrawable(R.drawable.state_close));
                  clickTime=clickTime+1;
              }
            }
        });

        //图片展示清晰的地方
        mImageAdapter = new ImageAdapter(getSupportFragmentManager(), new String[]{}, true);
        // The pager starts with an empty image array.
        vehiclePages.setAdapter(mImageAdapter);
        mVib.setBannerList(mStarPhotoList, mVideoList);

        mVib.setOnItemClickListener(new VideoImageBanner.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int type, int position, int progress, ArrayList<VideoBean> videoList, ArrayList<ImageBean> imageList) {
                Log.d("VehicleBanner", checkIsScrolling() + "");
                // Taps that arrive while the banner reports scrolling are dropped, so a swipe does
                // not open the detail screen.
                if (checkIsScrolling()) {
                    return;
                }
                mVib.exitTiny(false);
                // The cover is refreshed only when a first video exists.
                if (mVideoList != null && mVideoList.size() > 0 && mVideoList.get(0) != null) {
                    // The cast assumes the current player is a JzvdStd; its tiny back image falls
                    // back to the default banner drawable if loading fails.
                    if (Jzvd.CURRENT_JZVD != null) {
                        Glide.with(getActivity())
                                .load(mVideoList.get(0).getMediaPhotoUrl())
                                .placeholder(R.drawable.banner_image_default)
                                .error(R.drawable.banner_image_default)
                                .dontAnimate()
                                .into(((JzvdStd) Jzvd.CURRENT_JZVD).tinyBackImageView);
                    }
                }
                Log.d("VehicleBanner", "type = " + type + ", position = " + position + ", progress = " + progress);
                // These extra keys must match the ones VideoImageBannerDetailActivity reads. The
                // lists go through the Serializable overload, so their elements must be
                // serializable, and large lists add to the intent's size.
                Intent intent = new Intent(RealtimeAuctionVehicleNewActivity.this, VideoImageBannerDetailActivity.class);
                intent.putExtra("TYPE", type);
                intent.putExtra("POSITION", position);
                intent.putExtra("PROGRESS", progress);
                // Video and star lists come from the banner callback; the other photo groups come
                // from this activity's fields.
                intent.putExtra("VIDEO_LIST", videoList);
                intent.putExtra("STAR_IMAGE_LIST", imageList);
                intent.putExtra("SKELETON_IMAGE_LIST", mSkeletonPhotoList);
                intent.putExtra("FACADE_IMAGE_LIST", mFacadePhotoList);
                intent.putExtra("INTERIOR_IMAGE_LIST", mInteriorPhotoList);
                intent.putExtra("CONDITION_IMAGE_LIST", mConditionPhotoList);
                intent.putExtra("ELECTRIC_IMAGE_LIST", mElectricPhotoList);
                startActivity(intent);
            }
        });
        setClickLib();
        updateActiveRoomButton();
    }
}
