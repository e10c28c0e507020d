/*
 * Backs a list view of DistributorBean rows. A row is inflated from distributor_item only when no
 * recycled view is offered, its four child views are cached in an ItemObject kept as the row's
 * tag, and getView fills them from the bean at that position. Pictures load through
 * ImageLoaderUtil with the options built in the constructor. New data arrives through
 * notifyDataSetChanged(List), which swaps in a copy of the list and then redraws.
 */
package com.solvirio.autostreets.news;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.solvirio.autostreets.R;
import com.solvirio.libs.utils.ImageLoaderUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 经销商资讯Adapter
 */
public class DistributorAdapter extends BaseAdapter {

    /**
     * Always replaced as a whole and never edited in place; it stays empty until the first
     * non-null list arrives, so getCount starts at 0.
     */
    private List<DistributorBean> newsList = new ArrayList<>();
    private Context context;
    private DisplayImageOptions options;

    public DistributorAdapter(Context context) {
        this.context = context;
        // Every row shares these options. The same placeholder covers loading, an empty URL and a
        // failed load, images are cached on disk and decoded as RGB_565 to use less memory, and
        // each fades in over 300 ms.
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.auction_no_data) // resource or drawable
                .showImageForEmptyUri(R.drawable.auction_no_data) // resource or drawable
                .showImageOnFail(R.drawable.auction_no_data) // resource or drawable
                .cacheOnDisk(true)
                .imageScaleType(ImageScaleType.EXACTLY)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .considerExifParams(true)
                .displayer(new FadeInBitmapDisplayer(300)).build();
    }

    /**
     * A null list keeps the current rows but still triggers a redraw. Because the list is copied,
     * later changes to the caller's list stay hidden until this is called again.
     */
    public void notifyDataSetChanged(List<DistributorBean> list) {
        if (list != null) {
            newsList = new ArrayList<>(list);
        }
        super.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        if (newsList == null)
            return 0;
        return newsList.size();
    }

    @Override
    public Object getItem(int position) {
        return newsList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Only a fresh row inflates the layout and looks up its views. A recycled convertView
        // already carries its ItemObject tag, which is read back just below.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.distributor_item, null);
            ItemObject itemObject = new ItemObject();
            itemObject.carIcon = (ImageView) convertView.findViewById(R.id.car_icon);
            itemObject.newsTitle = (TextView) convertView.findViewById(R.id.news_title);
            itemObject.tvTime = (TextView) convertView.findViewById(R.id.tv_time);
            itemObject.rlEnd = (RelativeLayout) convertView.findViewById(R.id.rl_end);
            convertView.setTag(itemObject);
        }
        DistributorBean item = newsList.get(position);
        ItemObject itemObject = (ItemObject) convertView.getTag();
        ImageLoaderUtil.download(item.getPicUrl(), itemObject.carIcon, options);
        itemObject.newsTitle.setText(item.getTitile());
        // An empty end date shows the start date alone. Otherwise both dates are joined, so start
        // A and end B show as A～B.
        if (!item.getEndDate().equals("")) {
            itemObject.tvTime.setText(item.getStartDate() + "～" + item.getEndDate());
        } else {
            itemObject.tvTime.setText(item.getStartDate());
        }
        // Only status "1" shows rl_end. The else branch matters because a recycled row may still
        // have it visible from an earlier item.
        if (item.getStatus().equals("1")) {
            itemObject.rlEnd.setVisibility(View.VISIBLE);
        } else {
            itemObject.rlEnd.setVisibility(View.GONE);
        }
        return convertView;
    }


    class ItemObject {
        ImageView carIcon;
        TextView newsTitle;
        RelativeLayout rlEnd;
        TextView tvTime;
    }


}
