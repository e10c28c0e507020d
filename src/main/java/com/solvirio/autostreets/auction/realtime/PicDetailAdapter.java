/*
 * Pages through a fixed list of photos as zoomable image views, loading each photo URL with Glide.
 * A default drawable is shown while loading and on error. Views that destroyItem removes are
 * queued, and instantiateItem reuses one after reset, so new views are created only when the queue
 * is empty. The constructor copies the photo list, so later changes to the caller's list do not
 * show up in the pager.
 */
package com.solvirio.autostreets.auction.realtime;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.solvirio.autostreets.R;
import com.solvirio.libs.video.ImageBean;
import com.solvirio.libs.video.PinchImageView;

import java.util.ArrayList;
import java.util.LinkedList;

public class PicDetailAdapter extends PagerAdapter {
    private Context mContext;

    /**
     * Filled once in the constructor; its size is the page count.
     */
    private ArrayList<ImageBean> mTotalList = new ArrayList<>();
    private final LinkedList<PinchImageView> viewCache = new LinkedList<>();


    /**
     * datas must not be null, since addAll is called on it directly.
     */
    public PicDetailAdapter(Context context, ArrayList<ImageBean> datas) {
        super();
        this.mContext = context;
        //这个是这张轮播图上显示的数据
        mTotalList.addAll(datas);

    }


    @Override
    public int getCount() {
        return mTotalList.size();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        PinchImageView view = (PinchImageView) object;
        container.removeView(view);
        // The removed view is kept for a later page instead of being discarded.
        viewCache.add(view);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        PinchImageView pinchImageView = null;
        if (viewCache.size() > 0) {
            // The oldest cached view is taken and reset before it is given a different photo.
            pinchImageView = viewCache.remove();
            pinchImageView.reset();
        } else {
            pinchImageView = new PinchImageView(mContext);
        }

        Glide.with(mContext).load(mTotalList.get(position).getPhotoUrl()).placeholder(R.drawable.video_detail_default).error(R.drawable.video_detail_default).into(pinchImageView);
        container.addView(pinchImageView);
        return pinchImageView;
    }

    @Override
    public boolean isViewFromObject(final View view, Object object) {

        // instantiateItem returns the view itself as the page object, so comparing identity is
        // enough.
        return view == object;
    }
}
