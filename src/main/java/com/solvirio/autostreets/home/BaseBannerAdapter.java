/*
 * Pager adapter that makes a list of pages seem endless and can advance them automatically. With
 * two or more items it reports Integer.MAX_VALUE pages and maps each index back with a modulo.
 * startUpdate moves the pager off a few edge indexes so the user can keep swiping. For auto-play,
 * a background scheduled task posts messages to a main-thread handler. The handler steps the
 * current item by one and calls startUpdate with the running flag set.
 */
package com.solvirio.autostreets.home;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public abstract class BaseBannerAdapter<T> extends PagerAdapter {

    private final int RUNNING = 0x1;
    private final int STOP = 0x2;
    private Context mContext;
    private int thumb = Integer.MAX_VALUE;
    private List<T> adList = new ArrayList<>();
    private int mCurrentPosition;
    private int mTempPosition = -1;
    private ScheduledExecutorService autoService;
    private ViewPager mViewPager;
    private boolean running = false;
    private boolean populating = false;
    private boolean canAutoPlay;
    private int timeInterval = 5;

    @SuppressLint("HandlerLeak")
    private Handler autoHandler = new Handler(Looper.getMainLooper()) {

        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case RUNNING:
                    if (mViewPager != null) {
                        // Marks the next startUpdate call as an automatic step, so it animates to
                        // mCurrentPosition instead of taking the re-centring branch.
                        running = true;
                        mCurrentPosition = mViewPager.getCurrentItem();
                        mCurrentPosition++;
                        startUpdate(mViewPager);
                        running = false;
                    }
                    break;
                case STOP:
                    stopAutoPlay();
                    break;
            }
        }

    };

    /**
     * Subclasses supply page views through instantiateItemView.
     */
    public BaseBannerAdapter(Context context) {
        mContext = context;
    }

    public abstract View instantiateItemView(final ViewGroup container, final int position);

    public void setData(List<T> datas) {
        adList.clear();
        adList.addAll(datas);
        notifyDataSetChanged();
    }

    public List<T> getData() {
        return adList;
    }

    public void setTimeInterval(int timeInterval) {
        this.timeInterval = timeInterval;
    }

    @Override
    public int getCount() {
        if (adList == null) {
            return 0;
        } else {
            // One item gives a single page with no looping, and two or more give the looping
            // count.
            switch (adList.size()) {
                case 0:
                    return 0;
                case 1:
                    return 1;
                default:
                    return Integer.MAX_VALUE;
            }
        }
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        return instantiateItemView(container, position);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void startUpdate(ViewGroup container) {
        super.startUpdate(container);

        // Lists with fewer than two items are never looped or moved.
        if (adList == null || adList.size() < 2) {
            return;
        }

        mViewPager = (ViewPager) container;
        if (running) {
            // Stops a nested startUpdate, which setCurrentItem may cause, from moving the pager a
            // second time.
            if (!populating) {
                populating = true;
                if (mCurrentPosition == 0) {
                    mCurrentPosition = adList.size();
                } else if (mCurrentPosition == adList.size() * (thumb - 1)) {
                    mCurrentPosition = adList.size();
                } else if (mCurrentPosition == adList.size() * thumb - 2) {
                    mCurrentPosition = adList.size() * (thumb - 1) - 2;
                }
                mViewPager.setCurrentItem(mCurrentPosition, true);
            }
            populating = false;
        } else {
            int ps = mViewPager.getCurrentItem();
            // Remembers the target index so a nested call for the same item skips. For example,
            // with 3 items index 0 becomes 3 and index 1 becomes 4, which show the same items 0
            // and 1.
            if (mTempPosition != ps) {
                if (ps == 0) {
                    ps = adList.size();
                } else if (ps == 1) {
                    ps = adList.size() + 1;
                } else if (ps == adList.size() * thumb - 2) {
                    ps = adList.size() * (thumb - 1) - 2;
                }
                mTempPosition = ps;
                mViewPager.setCurrentItem(ps, false);
            }
            mTempPosition = -1;
        }
    }

    public void onPageScrolled(int position) {

    }

    public void setThumb() {

    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    /**
     * With 3 items, position 7 gives 7 % 3 = 1, and an empty list returns the position unchanged.
     */
    protected int getRealPosition(int position) {
        if (adList.size() != 0) {
            return position % adList.size();
        } else {
            return position;
        }
    }

    public void setCanAutoPlay(boolean canAutoPlay) {
        this.canAutoPlay = canAutoPlay;
    }

    //开始自动切换
    public void startAutoPlay() {
        if (!canAutoPlay) {
            return;
        }
        // Stops any earlier schedule first so two executors never advance the pager at once.
        stopAutoPlay();
        if (autoService == null)
            autoService = Executors.newSingleThreadScheduledExecutor();
        // The first step comes after timeInterval seconds and then again every timeInterval
        // seconds.
        autoService.scheduleAtFixedRate(new AutoTask(), timeInterval, timeInterval, TimeUnit.SECONDS);
    }

    //结束自动切换
    public void stopAutoPlay() {
        if (autoService != null) {
            autoService.shutdown();
            autoService = null;
        }
        // Removes queued steps that were posted before the shutdown.
        autoHandler.removeMessages(RUNNING);
    }

    @Override
    public int getItemPosition(Object object) {
        // Makes notifyDataSetChanged rebuild every page rather than keep the old views.
        return POSITION_NONE;
    }

    private class AutoTask implements Runnable {

        @Override
        public void run() {
            if (adList == null || adList.size() == 0) {
                return;
            }
            // A single item cannot scroll, so the handler is told to stop auto-play.
            if (adList.size() == 1) {
                Message msg = autoHandler.obtainMessage();
                msg.what = STOP;
                autoHandler.sendMessage(msg);
                return;
            }
            Message msg = autoHandler.obtainMessage();
            msg.what = RUNNING;
            autoHandler.sendMessage(msg);
        }
    }

}
