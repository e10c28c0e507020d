/*
 * Feeds a RecyclerView with DistributorBean rows built from distributor_item. Each holder gets its
 * views from ButterKnife and, when it is created, the click listener the adapter holds at that
 * moment. bindView loads the picture with Glide after making a relative path absolute, fills in
 * the title, the date range and the ended marker, and reports clicks as an index plus the parsed
 * sid. Rows are filled through setBeans, after which the caller must call notifyDataSetChanged.
 */
package com.solvirio.autostreets.news;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.solvirio.autostreets.R;

import java.util.ArrayList;
import java.util.List;

public class SXDealerActivityAdapter extends RecyclerView.Adapter {

    private final static String TAG = SXNPicNewsAdapter.class.getSimpleName();

    private Context mContext;
    List<DistributorBean> mBeans = new ArrayList<DistributorBean>();
    private int imageHeight = 0;
    private int imageWidth = 0;
    //设置回调接口
    private MyItemClickListener mItemClickListener;

    private DisplayImageOptions options;

    public SXDealerActivityAdapter(Context context) {
        mContext = context;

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
     * Call this before holders are made. onCreateViewHolder hands each new holder the listener
     * current at that moment, so holders created earlier keep the previous one.
     */
    public void setItemClickListener(MyItemClickListener listener){
        this.mItemClickListener=listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // 载入子项布局，创建ViewHolder
        RecyclerView.ViewHolder viewHolder;
        // Inflating with the parent but with attachToRoot false gives the row the parent's layout
        // params and leaves attaching it to RecyclerView.
        View view = LayoutInflater.from(mContext).inflate(R.layout.distributor_item, parent, false);
        viewHolder = new PicItemViewHodler(view, mItemClickListener);

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof PicItemViewHodler) {
            // 对子项的具体项进行赋值
            PicItemViewHodler h = ((PicItemViewHodler) holder);
            // Binding is skipped while the list is null or empty.
            if (mBeans != null && !mBeans.isEmpty()) {
                h.bindView(mBeans.get(position));
            }
        }
    }

    @Override
    public int getItemCount() {
        return mBeans != null ? mBeans.size() : 0;
    }


    /**
     * 设置列表数据
     *
     * @param beans
     * @param append
     */
    public void setBeans(List<DistributorBean> beans, boolean append) {
        // With append false the old rows are dropped first. In both cases nothing is redrawn here.
        if (!append) {
            mBeans.clear();
        }
        mBeans.addAll(beans);
    }

    /**
     * 点击回调获取相关信息
     *
     * @param position
     * @return
     */
    public DistributorBean getInfo(int position){
        // The position indexes mBeans directly, so it must already be a list index, like the one
        // the holder's click handler reports.
        if (mBeans!=null){
            DistributorBean bean=mBeans.get(position);
            return bean;
        }
        return null;
    }

    public class PicItemViewHodler extends RecyclerView.ViewHolder {

        @Bind(R.id.car_icon)
        ImageView carIcon;
        @Bind(R.id.news_title)
        TextView newsTitle;
        @Bind(R.id.rl_end)
        RelativeLayout rlEnd;
        @Bind(R.id.tv_time)
        TextView tvTime;

        private MyItemClickListener mItemClickListener;

        public PicItemViewHodler(View itemView , MyItemClickListener listener) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            mItemClickListener=listener;
        }

        public void bindView(final DistributorBean bean) {
            final String picUrl = bean.getPicUrl();
            String url = null;
            // A relative path gets the fixed image host in front, so "p/1.jpg" becomes that host
            // plus "p/1.jpg". A value starting with "http" (https included), or a null one, is
            // passed on unchanged.
            if (picUrl != null && !picUrl.startsWith("http")) {
                url = "http://images.carsite.example/" + picUrl;
            } else {
                url = picUrl;
            }
            // Glide is tied to the adapter's context. news_default shows until the image arrives,
            // and then the image cross-fades in.
            Glide.with(mContext)
                    .load(url)
                    .crossFade()
                    .placeholder(R.drawable.news_default)
                    .into(carIcon);

            newsTitle.setText(bean.getTitile());
            if (!bean.getEndDate().equals("")) {
                tvTime.setText(bean.getStartDate() + "～" + bean.getEndDate());
            } else {
                tvTime.setText(bean.getStartDate());
            }
            // Only status "1" shows rl_end. The explicit GONE undoes any visibility left from an
            // earlier item in a recycled holder.
            if (bean.getStatus().equals("1")) {
                rlEnd.setVisibility(View.VISIBLE);
            } else {
                rlEnd.setVisibility(View.GONE);
            }

            // The click handler is rebuilt on every bind so that it captures the current bean. The
            // reported index is the layout position minus one, so a holder at layout position 3
            // reports 2. The sid must parse as an int, or Integer.parseInt throws.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mItemClickListener.onItemClick(v,getLayoutPosition()-1, Integer.parseInt(bean.getSid()));
                }
            });
        }

    }


    public interface MyItemClickListener{
        void onItemClick(View view,int postion,int sid);
    }

}
