/*
 * Shows a video player above a horizontal strip of video thumbnails and plays whichever entry is
 * selected. onCreateView reads the video list, start index and start progress from the arguments.
 * It then builds the adapter and the strip, and hands both the list and the strip to the player.
 * onViewCreated loads the starting video through the caching proxy and seeks to the saved
 * progress. mCurrentPosition is a one-element list read by the adapter, written by the click
 * handler and passed to the player's startVideo. The lifecycle callbacks pause and resume playback
 * except while the player's state equals 7, and onDestroyView releases all players.
 */
package com.solvirio.autostreets.auction.realtime;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.jzvd.JZUtils;
import cn.jzvd.Jzvd;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.solvirio.autostreets.R;
import com.solvirio.libs.video.DealWifiUtils;
import com.solvirio.libs.video.JZMediaIjk;
import com.solvirio.libs.video.VideoBean;
import com.solvirio.libs.video.VideoCacheUtil;
import com.solvirio.libs.video.VideoDetailPlayer;

import java.util.ArrayList;

public class VideoDetailFragment extends Fragment {

    /**
     * Both view fields are filled by the generated ViewBinder when ButterKnife.bind runs in
     * onCreateView.
     */
    @Bind(R.id.video_detail_jzvd)
    VideoDetailPlayer mVideoDetailJzvd;
    @Bind(R.id.recycler_view)
    RecyclerView mRecyclerView;
    private ArrayList<VideoBean> mVideoList;
    private int mProgress;
    /**
     * Holds exactly one element, the selected index. The same list object is handed to startVideo
     * on every start.
     */
    private ArrayList<Integer> mCurrentPosition = new ArrayList<>();
    private BaseQuickAdapter<VideoBean, BaseViewHolder> mAdapter;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_video_detail, container, false);
        ButterKnife.bind(this, view);

        // The arguments must be present and hold VIDEO_LIST. getInt gives 0 for a missing POSITION
        // or PROGRESS, which starts the first video from the beginning.
        mVideoList = (ArrayList<VideoBean>) getArguments().getSerializable("VIDEO_LIST");
        mCurrentPosition.add(getArguments().getInt("POSITION"));
        mProgress = getArguments().getInt("PROGRESS");
        mVideoDetailJzvd.setVideoList(mVideoList);
        mVideoDetailJzvd.setRecyclerView(mRecyclerView);

        // An index past the end falls back to the first video, and its progress is dropped too.
        // For example, with 5 videos and POSITION 5, the index becomes 0 and the progress becomes
        // 0.
        if (mCurrentPosition.get(0) >= mVideoList.size()) {
            mCurrentPosition.set(0, 0);
            mProgress = 0;
        }

        mAdapter = new BaseQuickAdapter<VideoBean, BaseViewHolder>(R.layout.layout_video_detail_item, mVideoList) {

            @Override
            protected void convert(@NonNull BaseViewHolder helper, VideoBean item) {
                // Only the row whose layout position equals the selected index is checked.
                // VideoDetailItemView turns that into a selected look with its play icon hidden.
                if (helper.getLayoutPosition() == mCurrentPosition.get(0)) {
                    helper.setChecked(R.id.video_detail_item_view, true);
                } else {
                    helper.setChecked(R.id.video_detail_item_view, false);
                }
                Glide.with(VideoDetailFragment.this.getContext())
                        .load(item.getMediaPhotoUrl())
                        .placeholder(R.drawable.video_detail_default_small)
                        .error(R.drawable.video_detail_default_small)
                        .dontAnimate()
                        .into((ImageView) helper.getView(R.id.iv_item_video_detail));

                helper.setText(R.id.tv_item_video_detail, item.getMediaDesc());
            }
        };

        mAdapter.setOnItemClickListener((adapter, view1, position) -> {
            // Tapping the row that is already selected does nothing, so its video is not set up
            // again.
            if (mCurrentPosition.get(0) == position) {
                return;
            }
            mCurrentPosition.set(0, position);
            // Rebinding every row moves the checked state from the old row to the new one.
            adapter.notifyDataSetChanged();
            // The remote media URL is replaced by the caching proxy's URL before it reaches the
            // player.
            String proxyUrl = VideoCacheUtil.getHttpProxyCacheServer(getContext()).getProxyUrl(mAdapter.getData().get(position).getMediaUrl());
            mVideoDetailJzvd.setUp(proxyUrl, "", 0, JZMediaIjk.class);
            Glide.with(getContext())
                    .load(mAdapter.getData().get(position).getMediaPhotoUrl())
                    .placeholder(R.drawable.video_detail_default)
                    .error(R.drawable.video_detail_default)
                    .dontAnimate()
                    .into(mVideoDetailJzvd.tinyBackImageView);
            // The Wi-Fi toast is shown only for URLs that start with neither "file" nor "/", while
            // Wi-Fi is not connected, and only if the player's Wi-Fi tip dialog has not yet been
            // shown.
            if (!mVideoDetailJzvd.jzDataSource.getCurrentUrl().toString().startsWith("file")
                    && !mVideoDetailJzvd.jzDataSource.getCurrentUrl().toString().startsWith("/") && !JZUtils.isWifiConnected(getContext()) && !Jzvd.WIFI_TIP_DIALOG_SHOWED) {
                DealWifiUtils.showWifiToast(getContext());
            }
            mVideoDetailJzvd.startVideo(mCurrentPosition);
        });
        mRecyclerView.addItemDecoration(new SpaceItemDecoration(getContext(), 10));
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setAdapter(mAdapter);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // Runs after onCreateView, so mAdapter exists and the start index has already been clamped
        // to the list.
        String proxyUrl = VideoCacheUtil.getHttpProxyCacheServer(getContext()).getProxyUrl(mAdapter.getData().get(mCurrentPosition.get(0)).getMediaUrl());
        mVideoDetailJzvd.setUp(proxyUrl, "", 0, JZMediaIjk.class);
        Glide.with(getContext())
                .load(mAdapter.getData().get(mCurrentPosition.get(0)).getMediaPhotoUrl())
                .placeholder(R.drawable.banner_image_default)
                .error(R.drawable.banner_image_default)
                .dontAnimate()
                .into(mVideoDetailJzvd.tinyBackImageView);
        // Set before startVideo so that only this first video starts at the progress passed in.
        mVideoDetailJzvd.seekToInAdvance = mProgress;
        mVideoDetailJzvd.startVideo(mCurrentPosition);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields and then releases every player as the view goes away.
        ButterKnife.unbind(this);
        Jzvd.releaseAllVideos();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resumes only while the fragment is visible and the player's state is not 7.
        if (!isHidden() && mVideoDetailJzvd.state != 7) {
            Jzvd.goOnPlayOnResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mVideoDetailJzvd.state == 7)
            return;
        Jzvd.goOnPlayOnPause();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // When the state is 7, hiding or showing leaves playback untouched. Otherwise, hiding
        // pauses the shared player and showing resumes it.
        if (mVideoDetailJzvd.state == 7)
            return;
        if (hidden) {
            Jzvd.goOnPlayOnPause();
        } else {
            Jzvd.goOnPlayOnResume();
        }
    }
}
