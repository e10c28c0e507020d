/*
 * Demo screen that fills a video and image banner with sample media and ties it to a detail screen
 * and to the scroll position. onCreate builds the sample lists and gives the star images and
 * videos to the banner. It then registers two listeners. A click on an item opens
 * VideoImageBannerDetailActivity, with every list and the clicked type, position and progress as
 * extras. A scroll listener shrinks the playing video into a small floating player once the banner
 * scrolls fully out of view, and restores it when any part comes back. The resume, pause and
 * destroy callbacks forward to the player library's shared playback controls.
 */
package com.solvirio.autostreets.auction.realtime;

import android.animation.ValueAnimator;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.widget.Toast;

import androidx.core.widget.NestedScrollView;

import cn.jzvd.Jzvd;
import cn.jzvd.JzvdStd;

import com.solvirio.autostreets.R;
import com.solvirio.autostreets.basetype.BaseAppCompatActivity;
import com.solvirio.libs.video.BannerEntity;
import com.solvirio.libs.video.ImageBean;
import com.solvirio.libs.video.VideoBean;
import com.solvirio.libs.video.VideoImageBanner;

import java.util.ArrayList;

public class VideoBannerTestActivity extends BaseAppCompatActivity {

    /**
     * The banner whose content, click handling and small-player mode are all set up in onCreate
     * and in the scroll listener.
     */
    private VideoImageBanner mVib;
    private int mDownX;
    private int mDownY;
    private int x;
    private int y;
    ValueAnimator animator;
    boolean touchOnTiny;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_banner_test);
        ArrayList<BannerEntity> bannerEntities = new ArrayList<>();
        bannerEntities.add(new BannerEntity("http://media.example/1567128332749.mp4", 0, null, null));
        bannerEntities.add(new BannerEntity("http://media.example/1567128389214.mp4", 0, null, null));
        bannerEntities.add(new BannerEntity("http://media.example/1567128389214.mp4", 0, null, null));
        bannerEntities.add(new BannerEntity("http://media.example/1567128389214.mp4", 0, null, null));
        bannerEntities.add(new BannerEntity("https://erp.vipstation.com.hk/images/itemimg/Q6053406.jpg", 0, "宝马专场", "左前45度"));
        bannerEntities.add(new BannerEntity("https://erp.vipstation.com.hk/upload/image/20160527/20160527150822_4183.jpg", 1, "奔驰专场", "右后45度"));
        bannerEntities.add(new BannerEntity("https://erp.vipstation.com.hk/upload/image/20160527/20160527150824_3404.jpg", 1, "奥迪专场", "翼子板"));
        bannerEntities.add(new BannerEntity("https://erp.vipstation.com.hk/upload/image/20160527/20160527150825_1275.jpg", 1, "兰博基尼专场", "后备箱"));

        // Each video entry carries a cover image URL, a media URL and a title. The banner receives
        // this list, and on click it hands a video list back to the callback.
        ArrayList<VideoBean> videoBeans = new ArrayList<>();
        videoBeans.add(new VideoBean("https://erp.vipstation.com.hk/upload/image/20160527/20160527150824_3404.jpg", "http://media.example/1567128332749.mp4", "骨架视频"));
        videoBeans.add(new VideoBean("https://erp.vipstation.com.hk/upload/image/20160527/20160527150822_4183.jpg", "http://media.example/1567128389214.mp4", "外观视频"));
        videoBeans.add(new VideoBean("https://erp.vipstation.com.hk/upload/image/20160527/20160527150824_3404.jpg", "http://media.example/1567128332749.mp4", "内饰视频"));
        videoBeans.add(new VideoBean("https://erp.vipstation.com.hk/upload/image/20160527/20160527150822_4183.jpg", "http://media.example/1567128389214.mp4", "工况视频"));
        videoBeans.add(new VideoBean("https://erp.vipstation.com.hk/upload/image/20160527/20160527150824_3404.jpg", "http://media.example/1567128332749.mp4", "电器视频"));

        ArrayList<ImageBean> starImageList = new ArrayList<>();
        starImageList.add(new ImageBean("左前45度", "", "https://erp.vipstation.com.hk/images/itemimg/Q6053406.jpg", 1));
        starImageList.add(new ImageBean("右后45度", "", "https://erp.vipstation.com.hk/upload/image/20160527/20160527150822_4183.jpg", 1));
        starImageList.add(new ImageBean("翼子板", "", "https://erp.vipstation.com.hk/upload/image/20160527/20160527150824_3404.jpg", 1));
        starImageList.add(new ImageBean("后备箱", "", "https://erp.vipstation.com.hk/upload/image/20160527/20160527150825_1275.jpg", 1));

        // The facade, interior and electric image lists are not given to the banner. They reach
        // the detail screen only through the click extras below.
        ArrayList<ImageBean> facadeImageList = new ArrayList<>();
        facadeImageList.add(new ImageBean("左前45度", "1", "https://erp.vipstation.com.hk/images/itemimg/Q6053406.jpg", 3));
        facadeImageList.add(new ImageBean("翼子板", "3", "https://erp.vipstation.com.hk/upload/image/20160527/20160527150824_3404.jpg", 3));
        facadeImageList.add(new ImageBean("后备箱", "4", "https://erp.vipstation.com.hk/upload/image/20160527/20160527150825_1275.jpg", 3));

        ArrayList<ImageBean> interiorImageList = new ArrayList<>();
        interiorImageList.add(new ImageBean("左前45度", "", "https://erp.vipstation.com.hk/images/itemimg/Q6053406.jpg", 4));

        ArrayList<ImageBean> electricImageList = new ArrayList<>();
        electricImageList.add(new ImageBean("左前45度", "1", "https://erp.vipstation.com.hk/images/itemimg/Q6053406.jpg", 6));
        electricImageList.add(new ImageBean("右后45度", "2", "https://erp.vipstation.com.hk/upload/image/20160527/20160527150822_4183.jpg", 6));

        mVib = findViewById(R.id.vib);

        mVib.setBannerList(starImageList, videoBeans);
        // The callback supplies the clicked item's type, position and playback progress, plus the
        // banner's own video and star image lists. All of these are forwarded as extras under keys
        // such as VIDEO_LIST, POSITION and PROGRESS, which are the same names VideoDetailFragment
        // reads from its arguments.
        mVib.setOnItemClickListener((view, type, position, progress, videoList, starWatchImageList) -> {
            Toast.makeText(VideoBannerTestActivity.this, "点击了" + position, Toast.LENGTH_SHORT).show();
            Log.d("Milo", "type = " + type + ", position = " + position + ", progress = " + progress);
            Intent intent = new Intent(this, VideoImageBannerDetailActivity.class);
            intent.putExtra("TYPE", type);
            intent.putExtra("POSITION", position);
            intent.putExtra("PROGRESS", progress);
            intent.putExtra("VIDEO_LIST", videoList);
            intent.putExtra("STAR_IMAGE_LIST", starWatchImageList);
            intent.putExtra("FACADE_IMAGE_LIST", facadeImageList);
            intent.putExtra("ELECTRIC_IMAGE_LIST", electricImageList);
            intent.putExtra("INTERIOR_IMAGE_LIST", interiorImageList);
            startActivity(intent);
            // Takes the banner out of small-player mode after the detail screen is launched. The
            // scroll listener makes the same call when the banner becomes visible again.
            mVib.exitTiny(false);
        });

        NestedScrollView scrollView = findViewById(R.id.scroll_view);
        scrollView.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (v, scrollX, scrollY, oldScrollX, oldScrollY) -> {
            // getLocalVisibleRect fills rect with the part of the banner that is visible, in the
            // banner's own coordinates. It returns false only when none of the banner is on
            // screen. So scrolling the banner even partly back into view leaves small-player mode.
            // Scrolling it fully away shrinks the video only while the banner is showing its video
            // page.
            Rect rect = new Rect();
            scrollView.getHitRect(rect);
            if (mVib.getLocalVisibleRect(rect)) {
                mVib.exitTiny(false);
            } else {
                if (mVib.getIsShowVideoPage()) {
                    mVib.goToTiny();
                }
            }
        });
    }

    /**
     * Returns true only when the touch point lies inside the current player's measured bounds and
     * outside its tinyBackImageView, with edges counted as inside. Jzvd.CURRENT_JZVD must be set
     * and must be a JzvdStd, because it is dereferenced and cast without checks.
     */
    private boolean isTouchOnTiny(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        int[] location1 = new int[2];
        Jzvd.CURRENT_JZVD.getLocationOnScreen(location1);
        int x1 = location1[0], x2 = x1 + Jzvd.CURRENT_JZVD.getMeasuredWidth();
        int y1 = location1[1], y2 = y1 + Jzvd.CURRENT_JZVD.getMeasuredHeight();
        int[] location2 = new int[2];
        ((JzvdStd) Jzvd.CURRENT_JZVD).tinyBackImageView.getLocationOnScreen(location2);
        int a1 = location2[0], a2 = a1 + ((JzvdStd) Jzvd.CURRENT_JZVD).tinyBackImageView.getMeasuredWidth();
        int b1 = location2[1], b2 = b1 + ((JzvdStd) Jzvd.CURRENT_JZVD).tinyBackImageView.getMeasuredHeight();
        // Example: a player at (100, 200) measuring 300 by 200 spans x 100 to 400 and y 200 to
        // 400. A touch at (150, 250) that misses the back image gives true. A touch at (50, 250)
        // gives false at the first test.
        return !(y >= y1 && y <= y2 && x >= x1 && x <= x2) ? false : !(y >= b1 && y <= b2 && x >= a1 && x <= a2) ? true : false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Lets the shared player continue if goOnPlayOnPause paused it in onPause.
        Jzvd.goOnPlayOnResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        Jzvd.goOnPlayOnPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases every player when the screen is destroyed, so nothing keeps playing after the
        // banner is gone.
        Jzvd.releaseAllVideos();
    }
}
