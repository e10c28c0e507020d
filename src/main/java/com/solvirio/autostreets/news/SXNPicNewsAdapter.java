/*
 * Supplies a RecyclerView with news rows that each show a title, up to three thumbnails and a
 * publish date, and can optionally show ad rows at positions 0 and 3. The constructor measures the
 * screen once, and every news holder sizes its three images from that result. Callers fill the
 * rows with setBeans and hand over ad lists with setAdvData. getItemViewType then picks the layout
 * for each position, and onBindViewHolder fills it. Closing an ad sets its slot field to -1, so
 * later binds no longer re-show it.
 */
package com.solvirio.autostreets.news;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.solvirio.autostreets.R;
import com.solvirio.autostreets.ads.CenterAdvViewHolder;
import com.solvirio.autostreets.ads.TopAdvViewHolder;
import com.solvirio.autostreets.home.beans.SXAdverticeBean;
import com.solvirio.autostreets.util.DensityTool;
import com.solvirio.autostreets.util.Util;

import java.util.ArrayList;
import java.util.List;

public class SXNPicNewsAdapter extends RecyclerView.Adapter {
    private static final String TAG = "SXNPicNewsAdapter";
    /**
     * The item count comes only from this list, so ad rows take positions inside that count
     * instead of adding to it.
     */
    List<SXNNewsBean> mBeans = new ArrayList<>();
    private Context mContext = null;
    private MyItemClickListener mItemClickListener = null;
    private int imageHeight = 0;
    private int imageWidth = 0;

    private final int TYPE_ADV = 2;
    private final int TYPE_TOP_ADV = 3;
    private final int TYPE_ITEM = 1;

    private boolean isAddAdv;
    private List<SXAdverticeBean> advList = new ArrayList<>();
    private List<SXAdverticeBean> topList = new ArrayList<>();
    /**
     * This is 3 after setAdvData stores centre ads and -1 once the user closes that ad.
     * onBindViewHolder re-shows the ad only while the value is 3.
     */
    private int advPosotion;

    public SXNPicNewsAdapter(Context ctx, boolean isAddAdv) {
        mContext = ctx;
        this.isAddAdv = isAddAdv;
        getImageHeight();

    }

    //获取imageview 高度
    private void getImageHeight() {
        WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        // Takes two 12dp margins and two 5dp gaps off the screen width and splits the rest over
        // three images. For example, on a 1080px screen where dp2px gives 36 and 15, this is
        // (1080-72-30)/3 = 326 wide and 326*3/4 = 244 high.
        imageWidth = (outMetrics.widthPixels - (DensityTool.dp2px(mContext, 12.0F) * 2) - DensityTool.dp2px
                (mContext, 5.0F) * 2) / 3;
        imageHeight = imageWidth * 3 / 4;
    }

    public void setItemClickListener(MyItemClickListener clickListener) {
        mItemClickListener = clickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Each ad holder receives the slot value that is current when the holder is created.
        if (viewType == TYPE_TOP_ADV) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_advertising_layout, parent, false);
            return new TopAdvViewHolder(view, topPosition);
        } else if (viewType == TYPE_ADV) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_advertising_layout, parent, false);
            return new CenterAdvViewHolder(view, advPosotion);
        } else {
            View view = LayoutInflater.from(mContext).inflate(R.layout.pic_news_item_layout, parent, false);
            return new PicItemViewHodler(view, mItemClickListener);
        }
    }

    /**
     * This is the slot passed to setAdvData for any position other than 3, and -1 after the top ad
     * is closed.
     */
    private int topPosition;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof PicItemViewHodler) {
            PicItemViewHodler hodler = (PicItemViewHodler) holder;
            if (mBeans != null && !mBeans.isEmpty()) {
                // The bean is read at the same adapter position as the row.
                hodler.bindView(mBeans.get(position));
            }
        } else if (holder instanceof CenterAdvViewHolder) {
            final CenterAdvViewHolder item = (CenterAdvViewHolder) holder;
            if (advList != null && advList.size() > 0) {
                item.setViewPager(advList, mContext);
                // The ad is shown again only while the slot still holds 3. setRelayoutParma gets
                // false when the ad is shown and true when the list is empty or the ad is closed.
                if (advPosotion == 3) {
                    Util.setRelayoutParma(mContext, item.rlAdv, false);
                    item.rlAdv.setVisibility(View.VISIBLE);
                }
            } else {
                Util.setRelayoutParma(mContext, item.rlAdv, true);
            }
            // The listener is set again on every bind. Setting the slot to -1 keeps the ad hidden
            // when the row is bound again.
            item.ivClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Util.setRelayoutParma(mContext, item.rlAdv, true);
                    item.rlAdv.setVisibility(View.GONE);
                    advPosotion = -1;
                }
            });
        } else if (holder instanceof TopAdvViewHolder) {
            final TopAdvViewHolder item = (TopAdvViewHolder) holder;
            if (topList != null && topList.size() > 0) {
                item.setViewPager(topList, mContext);
                if (topPosition == 0) {
                    Util.setRelayoutParma(mContext, item.rlAdv, false);
                    item.rlAdv.setVisibility(View.VISIBLE);
                }
            } else {
                Util.setRelayoutParma(mContext, item.rlAdv, true);
            }
            item.ivClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Util.setRelayoutParma(mContext, item.rlAdv, true);
                    item.rlAdv.setVisibility(View.GONE);
                    topPosition = -1;
                }
            });
        }
    }

    @Override
    public int getItemViewType(int position) {
        // With ads off, every position is a news row. With ads on, position 0 is the top ad and
        // position 3 is the centre ad.
        if (!isAddAdv) {
            return TYPE_ITEM;
        }
        if (position == 0) {
            return TYPE_TOP_ADV;
        } else if (position == 3) {
            return TYPE_ADV;
        } else {
            return TYPE_ITEM;
        }
    }

    @Override
    public int getItemCount() {
        return mBeans != null ? mBeans.size() : 0;
    }

    /**
     * When isAddMore is false, the new list replaces the old one; when true, it is appended. The
     * adapter is not notified here, so the caller has to trigger a refresh.
     */
    public void setBeans(List<SXNNewsBean> beans, boolean isAddMore) {
        if (!isAddMore) {
            mBeans.clear();
        }
        mBeans.addAll(beans);
    }

    /**
     * Returns 0 for a null entry. An index outside the list throws from List.get.
     */
    public int getInfoId(int position) {
        SXNNewsBean bean = mBeans.get(position);
        if (bean != null) {
            return bean.getId();
        }
        return 0;
    }

    public SXNNewsBean getInfo(int position) {
        if (mBeans != null) {
            return mBeans.get(position);
        }
        return null;
    }

    /**
     * Position 3 fills the centre slot and any other value fills the top slot. The list reference
     * is stored as passed.
     */
    public void setAdvData(List<SXAdverticeBean> nowList, int position) {

        if (position == 3) {
            advPosotion = position;
            advList = nowList;
        } else {
            topPosition = position;
            topList = nowList;
        }
    }

    public class PicItemViewHodler extends RecyclerView.ViewHolder {

        @Bind(R.id.pic_item_title)
        TextView picItemTitle;

        @Bind(R.id.pic_item_image1)
        ImageView picItemImage1;

        @Bind(R.id.pic_item_image2)
        ImageView picItemImage2;

        @Bind(R.id.pic_item_image3)
        ImageView picItemImage3;

        @Bind(R.id.pic_item_publishtime)
        TextView picItemPublishTime;

        private MyItemClickListener mItemClickListener;

        /**
         * This runs once per holder from the constructor, so recycled holders keep the size
         * computed at adapter creation.
         */
        private void setImageViewParams(ImageView imageView) {
            ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
            layoutParams.width = imageWidth;
            layoutParams.height = imageHeight;
            imageView.setLayoutParams(layoutParams);
        }

        public PicItemViewHodler(View v, MyItemClickListener listener) {
            super(v);
            // The bind must come first, because the image fields stay null until ButterKnife has
            // filled them.
            ButterKnife.bind(this, v);
            mItemClickListener = listener;

            setImageViewParams(picItemImage1);
            setImageViewParams(picItemImage2);
            setImageViewParams(picItemImage3);
        }

        private void setPic(ImageView imageView, String url) {
            // relative paths are prefixed with the image host
            if (url != null && !url.startsWith("http")) {
                url = "http://images.shop.example/" + url;
            }
            // Glide shows the placeholder drawable while the image loads.
            Glide.with(mContext).load(url).crossFade().placeholder(R.drawable.news_default).into(imageView);
        }

        public void bindView(final SXNNewsBean bean) {
            picItemTitle.setText(bean.getTitle());
            // A thumbnail is loaded only if the list has an entry for it. Two URLs, for example,
            // fill image1 and image2 and leave image3 untouched.
            if (bean.getPicUrlList().size() > 0) {
                setPic(picItemImage1, bean.getPicUrlList().get(0));
            }
            if (bean.getPicUrlList().size() > 1) {
                setPic(picItemImage2, bean.getPicUrlList().get(1));
            }
            if (bean.getPicUrlList().size() > 2) {
                setPic(picItemImage3, bean.getPicUrlList().get(2));
            }
            //时间显示年月日
            String time = bean.getPublishTime();
            if (time != null) {
                // Only the text before the first space is kept, so a date-and-time value shows
                // just its date part. A value with no space is shown whole.
                int index = time.indexOf(" ");
                if (-1 != index) {
                    time = time.substring(0, index);
                }
                picItemPublishTime.setText(time);
            } else {
                picItemPublishTime.setText("");
            }

            this.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener gets the row's layout position minus one together with the bean
                    // id.
                    mItemClickListener.onItemClick(v, getLayoutPosition() - 1, bean.getId());
                }
            });
        }
    }

    /**
     * Callback receiving the clicked view, an adjusted position and the news id.
     */
    public interface MyItemClickListener {
        void onItemClick(View v, int position, int bid);
    }
}
