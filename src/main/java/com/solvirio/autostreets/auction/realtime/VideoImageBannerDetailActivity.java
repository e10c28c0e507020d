/*
 * Media viewer that shows a vehicle's videos and its grouped image lists in two fragments that
 * share one container, switched by a pair of radio buttons. onCreate reads the lists and the TYPE,
 * POSITION and PROGRESS extras from the launching intent and passes them on as fragment arguments.
 * It adds a video fragment only when the video list is non-empty. Both fragments stay attached,
 * and the radio group's listener shows one and hides the other. The video player handles a back
 * press first, and the on-screen back button finishes the screen.
 */
package com.solvirio.autostreets.auction.realtime;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.jzvd.Jzvd;

import com.solvirio.autostreets.R;
import com.solvirio.autostreets.basetype.BaseAppCompatActivity;

import java.util.ArrayList;

public class VideoImageBannerDetailActivity extends BaseAppCompatActivity implements View.OnClickListener {

    /**
     * These extra keys are used both in the launching intent and in the fragments' argument
     * bundles, so callers and fragments must read and write under these same names.
     */
    public static final String STAR_IMAGE_LIST = "STAR_IMAGE_LIST";
    public static final String SKELETON_IMAGE_LIST = "SKELETON_IMAGE_LIST";
    public static final String FACADE_IMAGE_LIST = "FACADE_IMAGE_LIST";
    public static final String INTERIOR_IMAGE_LIST = "INTERIOR_IMAGE_LIST";
    public static final String CONDITION_IMAGE_LIST = "CONDITION_IMAGE_LIST";
    public static final String ELECTRIC_IMAGE_LIST = "ELECTRIC_IMAGE_LIST";
    public static final String TYPE = "TYPE";
    public static final String VIDEO_LIST = "VIDEO_LIST";
    public static final String PROGRESS = "PROGRESS";
    public static final String POSITION = "POSITION";
    @Bind(R.id.ib_back)
    AppCompatImageButton mIbBack;
    @Bind(R.id.rb_video)
    RadioButton mRbVideo;
    @Bind(R.id.rb_pic)
    RadioButton mRbPic;
    @Bind(R.id.rg)
    RadioGroup mRg;
    @Bind(R.id.fl_container)
    FrameLayout mFlContainer;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_image_banner_detail);
        ButterKnife.bind(this);
        // Fragments restored into fl_container are removed so only the ones added below remain.
        if (savedInstanceState != null) {
            FragmentTransaction removeRestored = getSupportFragmentManager().beginTransaction();
            // A fragment added to a container reports that container's id from getId, which is how
            // this loop picks out the viewer fragments and leaves any others alone.
            for (Fragment restored : getSupportFragmentManager().getFragments()) {
                if (restored.getId() == R.id.fl_container) {
                    removeRestored.remove(restored);
                }
            }
            removeRestored.commit();
        }
        Intent intent = getIntent();

        // Missing extras default to 0, so a launch without TYPE is treated as opening on the video
        // tab with position and progress 0.
        int type = intent.getIntExtra(TYPE, 0);
        int position = intent.getIntExtra(POSITION, 0);
        int progress = intent.getIntExtra(PROGRESS, 0);

        ArrayList videos = (ArrayList) intent.getSerializableExtra(VIDEO_LIST);
        ArrayList starImageList = (ArrayList) intent.getSerializableExtra(STAR_IMAGE_LIST);
        ArrayList skeletonImageList = (ArrayList) intent.getSerializableExtra(SKELETON_IMAGE_LIST);
        ArrayList facadeImageList = (ArrayList) intent.getSerializableExtra(FACADE_IMAGE_LIST);
        ArrayList interiorImageList = (ArrayList) intent.getSerializableExtra(INTERIOR_IMAGE_LIST);
        ArrayList conditionImageList = (ArrayList) intent.getSerializableExtra(CONDITION_IMAGE_LIST);
        ArrayList electricImageList = (ArrayList) intent.getSerializableExtra(ELECTRIC_IMAGE_LIST);

        boolean  hasVidoe =  videos.size()!=0;

        PicDetailFragment picDetailFragment = new PicDetailFragment();
        Bundle args = new Bundle();
        args.putSerializable(STAR_IMAGE_LIST, starImageList);
        args.putSerializable(SKELETON_IMAGE_LIST, skeletonImageList);
        args.putSerializable(FACADE_IMAGE_LIST, facadeImageList);
        args.putSerializable(INTERIOR_IMAGE_LIST, interiorImageList);
        args.putSerializable(CONDITION_IMAGE_LIST, conditionImageList);
        args.putSerializable(ELECTRIC_IMAGE_LIST,electricImageList);


        // TYPE and POSITION go to the picture fragment only when TYPE is non-zero, and a zero TYPE
        // sends POSITION and PROGRESS to the video fragment instead. For example, TYPE 3 and
        // POSITION 2 give the picture fragment both values. TYPE 0, POSITION 1 and PROGRESS 5000
        // leave the picture fragment with just the image lists and hand 1 and 5000 to the video
        // fragment.
        if (type != 0) {
            args.putInt(TYPE, type);
            args.putInt(POSITION, position);
        }

        picDetailFragment.setArguments(args);
        if (hasVidoe) {
            final VideoDetailFragment videoDetailFragment = new VideoDetailFragment();
            Bundle args2 = new Bundle();
            args2.putSerializable(VIDEO_LIST, videos);
            if (type == 0) {
                args2.putInt(POSITION, position);
                args2.putInt(PROGRESS, progress);
            }
            videoDetailFragment.setArguments(args2);
            // Both fragments are added in one transaction to the same container. Showing and
            // hiding decide which one is seen, so the hidden fragment is not destroyed when the
            // user switches tabs.
            getSupportFragmentManager().beginTransaction().add(R.id.fl_container, videoDetailFragment).add(R.id.fl_container, picDetailFragment).commit();
            // The listener is set before the initial check below, so checking a button may also
            // run it. The explicit transaction that follows the check sets the visible fragment
            // either way.
            mRg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    switch (checkedId) {
                        case R.id.rb_pic:
                            getSupportFragmentManager().beginTransaction().show(picDetailFragment).hide(videoDetailFragment).commit();
                            break;
                        case R.id.rb_video:
                            getSupportFragmentManager().beginTransaction().show(videoDetailFragment).hide(picDetailFragment).commit();
                            break;
                    }
                }
            });
            // The starting tab follows TYPE: 0 opens on the video side and any other value opens
            // on the pictures.
            if (type == 0) {
                mRbVideo.setChecked(true);
                getSupportFragmentManager().beginTransaction().show(videoDetailFragment).hide(picDetailFragment).commit();
            } else {
                mRbPic.setChecked(true);
                getSupportFragmentManager().beginTransaction().show(picDetailFragment).hide(videoDetailFragment).commit();
            }
        } else {
            // Without videos no checked-change listener is attached and only the picture fragment
            // is added, so there is nothing to show or hide.
            mRbVideo.setVisibility(View.GONE);
            mRbPic.setChecked(true);
            getSupportFragmentManager().beginTransaction().add(R.id.fl_container, picDetailFragment).commit();
        }
        mIbBack.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only mIbBack is registered with this listener in the shown code, so this branch is the
        // path by which the screen finishes.
        if (v.getId() == R.id.ib_back) {
            finish();
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
    }

    @Override
    public void onBackPressed() {
        // The video player library gets the press first. When it returns true the press is
        // consumed and the activity stays open; otherwise normal back handling runs.
        if (Jzvd.backPress()) {
            return;
        }
        super.onBackPressed();
    }
}
