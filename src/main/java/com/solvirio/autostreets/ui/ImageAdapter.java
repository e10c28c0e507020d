/*
 * Pages either an array of image URLs or an array of resource ids as ImageFragment pages, and URLs
 * take priority when both are set. Resource pages can also take a parallel array of title
 * resources and a layout id from setLayoutId. setDotIndicatorId can replace the default dot
 * indicator icon.
 */
package com.solvirio.autostreets.ui;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.solvirio.autostreets.R;
import com.solvirio.libs.pagerindicator.IconPagerAdapter;

public class ImageAdapter extends FragmentPagerAdapter implements IconPagerAdapter {
    public String[] mUrl;
    public int[] mRes;
    public int[] mTitleRes;
    /**
     * 0 means the default dots_indicator drawable is used.
     */
    int mDotIndicatorId;
    int mLayoutId;
    /**
     * Passed only to URL pages.
     */
    private boolean mIsDetail = false;

    public ImageAdapter(FragmentManager fragmentManager, String[] url) {
        super(fragmentManager);
        this.mUrl = url;
    }

    public ImageAdapter(FragmentManager fragmentManager, String[] url, boolean isDetail) {
        super(fragmentManager);
        this.mUrl = url;
        mIsDetail = isDetail;
    }

    public ImageAdapter(FragmentManager fragmentManager, int[] res) {
        super(fragmentManager);
        this.mRes = res;
    }
    public ImageAdapter(FragmentManager fragmentManager, int[] res,int[] titleRes) {
        super(fragmentManager);
        this.mRes = res;
        if(titleRes!=null){
            this.mTitleRes = titleRes;
        }
    }

    public void notifyDataSetChanged(String[] url) {
        this.mUrl = url;
        super.notifyDataSetChanged();
    }

    public void setDotIndicatorId(int id) {
        mDotIndicatorId = id;
    }

    public void setLayoutId(int id) {
        mLayoutId = id;
    }

    @Override
    public Fragment getItem(int i) {
        // URL pages get the whole array and their own index, with zeros for the layout and title
        // arguments.
        if (mUrl != null)
            return ImageFragment.newInstance(mUrl[i],0,0, mIsDetail, mUrl, i);
        // mTitleRes is read at the same index as mRes, so it must be at least as long.
        if(mTitleRes!=null)
            return ImageFragment.newInstance(mRes[i], mLayoutId,mTitleRes[i]);
        return ImageFragment.newInstance(mRes[i], mLayoutId,0);
    }

    @Override
    public int getCount() {
        // The count follows the same priority as getItem: the URL array length if it is set,
        // otherwise the resource array length.
        if (mUrl == null && mRes == null)
            return 0;
        else if (mUrl != null)
            return mUrl.length;
        else
            return mRes.length;
    }

    @Override
    public int getIconResId(int index) {
        if (mDotIndicatorId != 0)
            return mDotIndicatorId;
        return R.drawable.dots_indicator;
    }


}
