/*
 * Builds the pager and its pages in code. A main-thread handler reposts the turn runnable every
 * PAGE_TIME while pages remain, and on the last page it calls enterHome(). Every way home goes
 * through enterHome(). The entered flag makes it act once: it cancels the pending turn, records
 * that the introduction was shown, and replaces this screen with HomeActivity.
 */
package com.solvirio.autostreets;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.solvirio.autostreets.login.ProfileManager;

/**
 * The introduction shown on the first start (SplashActivity opens it until it has been seen): a
 * few pages that turn by themselves every two seconds, then the home screen. "立即体验" on the last
 * page, or "跳过", goes home at once. Once shown, the start goes straight home.
 */
public class IntroductionActivity extends FragmentActivity {
    /**
     * Milliseconds between automatic turns; the last page also stays this long before the
     * introduction ends by itself.
     */
    private static final long PAGE_TIME = 2000;
    /**
     * TITLES and COLORS are indexed by the same position, so COLORS needs at least as many entries
     * as TITLES, which sets the page count.
     */
    private static final String[] TITLES = {"在线拍、同步拍，随时随地参与竞拍", "全网车源，订阅新车源第一时间推送", "物流、保养、金融，一站式汽车服务"};
    private static final int[] COLORS = {0xFF2B6CD8, 0xFF43A047, 0xFFFB8C00};

    private final Handler handler = new Handler(Looper.getMainLooper());
    private ViewPager pager;
    private boolean entered;
    private final Runnable turn = new Runnable() {
        @Override
        public void run() {
            // Reads the current page rather than keeping a counter, so swipes count too: a user
            // who swipes to the last page goes home on the next run.
            if (pager.getCurrentItem() < TITLES.length - 1) {
                pager.setCurrentItem(pager.getCurrentItem() + 1);
                // Reposts only after a turn, so the run on the last page goes home without
                // rescheduling.
                handler.postDelayed(this, PAGE_TIME);
            } else {
                enterHome();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout root = new FrameLayout(this);
        pager = new ViewPager(this);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return TITLES.length;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // Pages are built on demand and not cached. The view itself is the object that
                // isViewFromObject compares and destroyItem removes.
                LinearLayout page = new LinearLayout(IntroductionActivity.this);
                page.setOrientation(LinearLayout.VERTICAL);
                page.setGravity(Gravity.CENTER);
                page.setBackgroundColor(COLORS[position]);
                TextView title = new TextView(IntroductionActivity.this);
                title.setText(TITLES[position]);
                title.setTextColor(Color.WHITE);
                title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
                page.addView(title);
                // Only the last page gets the enter button, coloured with that page's colour on
                // white.
                if (position == TITLES.length - 1) {
                    TextView enter = new TextView(IntroductionActivity.this);
                    enter.setText("立即体验");
                    enter.setTextColor(COLORS[position]);
                    enter.setBackgroundColor(Color.WHITE);
                    // This padding and the margin below are raw pixels, not scaled by density.
                    enter.setPadding(48, 16, 48, 16);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    params.topMargin = 48;
                    enter.setOnClickListener(v -> enterHome());
                    page.addView(enter, params);
                }
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        root.addView(pager);
        TextView skip = new TextView(this);
        skip.setText("跳过");
        skip.setTextColor(Color.WHITE);
        skip.setPadding(32, 32, 32, 32);
        skip.setOnClickListener(v -> enterHome());
        root.addView(skip, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        setContentView(root);
        // The first turn is scheduled only after the pager exists, because turn reads it.
        handler.postDelayed(turn, PAGE_TIME);
    }

    private void enterHome() {
        // Stops a second call, such as a second tap before the activity finishes, from starting
        // HomeActivity twice.
        if (entered) {
            return;
        }
        entered = true;
        handler.removeCallbacks(turn);
        ProfileManager.getInstance().setIntroShowed(true);
        startActivity(new Intent(this, HomeActivity.class));
        finish();
    }

    @Override
    protected void onDestroy() {
        // Drops the pending turn so that it can't run after the activity is gone, such as when
        // Back closes it.
        handler.removeCallbacks(turn);
        super.onDestroy();
    }
}
