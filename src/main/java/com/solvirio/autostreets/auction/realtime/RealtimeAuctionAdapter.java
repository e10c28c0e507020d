/*
 * Fills the rows of the realtime auction list from RealtimeAuctionItemBean objects. Each row shows
 * a title, model description, endorsement info, a status label coloured by its text, and a
 * thumbnail loaded through ImageLoaderUtil. Callers push new data with notifyDataSetChanged(List),
 * which keeps its own copy, and getView recycles rows through a ViewHolder stored in each row's
 * tag.
 */
package com.solvirio.autostreets.auction.realtime;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.solvirio.autostreets.R;
import com.solvirio.libs.utils.ImageLoaderUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 即时竞拍中间适配器
 */
public class RealtimeAuctionAdapter extends BaseAdapter {
    private Context context;
    private List<RealtimeAuctionItemBean> items = new ArrayList<RealtimeAuctionItemBean>();
    private DisplayImageOptions options;

    public RealtimeAuctionAdapter(Context context) {
        this.context = context;
        // One set of image options is shared by every row. The img_color colour shows while
        // loading, for an empty URI and on failure, and results are cached on disk, scaled
        // exactly, decoded as RGB_565 and faded in over 300 ms.
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.color.img_color)
                .showImageForEmptyUri(R.color.img_color)
                .showImageOnFail(R.color.img_color).cacheOnDisk(true)
                .imageScaleType(ImageScaleType.EXACTLY)
                .bitmapConfig(Bitmap.Config.RGB_565).considerExifParams(true)
                .displayer(new FadeInBitmapDisplayer(300)).build();
    }

    public void notifyDataSetChanged(List<RealtimeAuctionItemBean> itemList) {
        if (null != itemList) {
            // Because the list is copied, later changes to the caller's list do not reach the
            // adapter until the next call. A null list keeps the current items but still refreshes
            // the view.
            items = new ArrayList<RealtimeAuctionItemBean>(itemList);
        }

        super.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return items == null ? 0 : items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0.
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A new row is inflated only when no recycled view is passed in; the holder cached in the
        // tag avoids repeated findViewById calls.
        if (null == convertView) {
            viewHolder = new ViewHolder();
            convertView = View.inflate(context, R.layout.auction_realtime_item,
                    null);
            viewHolder.titleView = (TextView) convertView
                    .findViewById(R.id.title);
            viewHolder.info = (TextView) convertView.findViewById(R.id.info);
            viewHolder.status = (TextView) convertView
                    .findViewById(R.id.status);
            viewHolder.desc = (TextView) convertView.findViewById(R.id.desc);

            viewHolder.img = (ImageView) convertView.findViewById(R.id.iv_icon);

            viewHolder.view = convertView.findViewById(R.id.view);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        RealtimeAuctionItemBean item = items.get(position);
        viewHolder.titleView.setText(item.auctionCenter);
        viewHolder.desc.setText(item.acutionModelDesc);
        viewHolder.info.setText(item.acutionEndorsed);

        if (null == item.photoUrl || item.photoUrl.equals("")) {
            viewHolder.view.setVisibility(View.GONE);
            // Cancelling the pending load matters for recycled rows, because an image requested
            // for an earlier item could otherwise still arrive in this ImageView.
            ImageLoader.getInstance().cancelDisplayTask(viewHolder.img);
            viewHolder.img.setImageDrawable(null);
            viewHolder.img.setBackgroundColor(context.getResources().getColor(
                    R.color.img_color));
        } else {
            viewHolder.view.setVisibility(View.VISIBLE);
            String url = "http://images.cardealer.example/" + item.photoUrl;
            StringBuilder sb = new StringBuilder(url);
            // request the resized variant by inserting the size before the extension
            int lastIndex = sb.lastIndexOf(".");
            // For example, a photoUrl ending in car.jpg gives a URL ending in car*600*500.jpg.
            sb.insert(lastIndex, "*600*500");
            ImageLoaderUtil.download(sb.toString(), viewHolder.img, options);
        }


        // Rows whose dateDesc equals this exact text get the white_cc background, and every other
        // status gets the cyan one. dateDesc must not be null here.
        if (item.dateDesc.equals("已经结束")) {
            viewHolder.status.setBackgroundColor(context.getResources().getColor(R.color.white_cc));

        } else {
            viewHolder.status.setBackgroundColor(context.getResources().getColor(R.color.cyan_adb33c));
        }
        viewHolder.status.setText(item.dateDesc);


        return convertView;
    }

    class ViewHolder {
        TextView titleView, info, status, desc;
        ImageView img;
        View view;
    }
}
