/*
 * Feeds a RecyclerView with news rows and two kinds of advert slots that live in the same list.
 * Each advert slot is an SXNNewsBean placeholder: setAdvData inserts one with id -1 for the centre
 * advert or -2 for the top advert. getItemViewType maps those ids, or a picture list of three or
 * more, to a view type, and onCreateViewHolder and onBindViewHolder build and fill the matching
 * holder. setBeans replaces or extends mBeans, while the advert lists and their positions are kept
 * in fields that the advert holders read when they are bound. Row clicks go to the
 * MyItemClickListener that is passed into each holder when it is created.
 */
package com.solvirio.autostreets.news;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.solvirio.autostreets.R;
import com.solvirio.autostreets.ads.CenterAdvViewHolder;
import com.solvirio.autostreets.ads.TopAdvViewHolder;
import com.solvirio.autostreets.home.ItemThreePicHolder;
import com.solvirio.autostreets.home.beans.SXAdverticeBean;
import com.solvirio.autostreets.util.Util;

import java.util.ArrayList;
import java.util.List;

public class SXNNewsAdapter extends RecyclerView.Adapter {

    private Context mContext;
    /**
     * Shared backing list holding the news beans plus any advert placeholders inserted by
     * setAdvData, so adapter positions index straight into it.
     */
    List<SXNNewsBean> mBeans = new ArrayList<>();
    private int mNewsType;
    private boolean isAddAdv;


    /**
     * View type codes returned by getItemViewType; TYPE_ADV and TYPE_TOP_ADV rows use the same
     * advert layout but get different holders.
     */
    private final int TYPE_ADV = 2;
    private final int TYPE_TOP_ADV = 3;


    private final int TYPE_ITEM = 1;
    private final int TYPE_ITEM_THREE_PICS = 4;
    private MyItemClickListener mItemClickListener;
    /**
     * List position of the centre advert slot, or -1 when none is set or the user closed it;
     * onBindViewHolder only makes the slot visible again while this is 3.
     */
    private int advPosotion = -1;
    /**
     * Same for the top slot, which is only shown again while this is 0.
     */
    private int topPosition = -1;
    private List<SXAdverticeBean> advList = new ArrayList<>();
    private List<SXAdverticeBean> topList = new ArrayList<>();

    public SXNNewsAdapter(Context context, int newsType, boolean isAddAdv) {
        mContext = context;
        mNewsType = newsType;
        this.isAddAdv = isAddAdv;
    }

    /**
     * The listener is handed to each holder in its constructor, so rows created before this call
     * keep the earlier listener.
     */
    public void setItemClickListener(MyItemClickListener listener) {
        mItemClickListener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The holder follows getItemViewType, and each advert holder also receives its slot
        // position as it stands at creation.
        if (viewType == TYPE_TOP_ADV){
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_advertising_layout, parent, false);
            return new TopAdvViewHolder(view,topPosition);
        }
        if (viewType == TYPE_ADV) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_advertising_layout, parent, false);
            return new CenterAdvViewHolder(view,advPosotion);
        }
        if (viewType == TYPE_ITEM_THREE_PICS) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_three_pic_news, parent, false);
            return new ItemThreePicHolder(view, mItemClickListener);
        }

        // Every other type, which is TYPE_ITEM, gets the plain single-image row.
        View view = LayoutInflater.from(mContext).inflate(R.layout.news_item_layout, parent, false);
        return new ItemViewHolder(view, mItemClickListener);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof ItemViewHolder) {
            ItemViewHolder itemHolder = (ItemViewHolder) holder;
            if (null != mBeans && !mBeans.isEmpty()) {
                itemHolder.bindView(mBeans.get(position));
            }
        } else if (holder instanceof CenterAdvViewHolder) {
            final CenterAdvViewHolder advHolder = (CenterAdvViewHolder) holder;
            // When there are adverts, the pager is filled, and the slot is restored and shown only
            // if it is still at position 3. With no adverts, the layout goes through
            // Util.setRelayoutParma with true, the same call the close button makes.
            if (null != advList && advList.size() > 0){
                advHolder.setViewPager(advList,mContext);
                if (advPosotion == 3){
                    Util.setRelayoutParma(mContext,advHolder.rlAdv,false);
                    advHolder.rlAdv.setVisibility(View.VISIBLE);
                }
            }else {
                Util.setRelayoutParma(mContext,advHolder.rlAdv,true);
            }
            // Closing hides the slot and resets advPosotion to -1, so later binds still fill the
            // pager but skip the branch that makes the slot visible.
            advHolder.ivClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Util.setRelayoutParma(mContext,advHolder.rlAdv,true);
                    advHolder.rlAdv.setVisibility(View.GONE);
                    advPosotion = -1;
                }
            });
        }else if (holder instanceof TopAdvViewHolder){
            final TopAdvViewHolder topHolder = (TopAdvViewHolder) holder;
            // Mirrors the centre advert branch, keyed on topList and on topPosition being 0.
            if (null != topList && topList.size() > 0){
                topHolder.setViewPager(topList,mContext);
                if (topPosition == 0){
                    Util.setRelayoutParma(mContext,topHolder.rlAdv,false);
                    topHolder.rlAdv.setVisibility(View.VISIBLE);
                }
            }else {
                Util.setRelayoutParma(mContext,topHolder.rlAdv,true);
            }
            topHolder.ivClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Util.setRelayoutParma(mContext,topHolder.rlAdv,true);
                    topHolder.rlAdv.setVisibility(View.GONE);
                    topPosition = -1;
                }
            });
        }
        else if (holder instanceof ItemThreePicHolder) {
            Log.d("xxxxxx","position=------"+position+",,,title="+mBeans.get(position).getTitle());
            ItemThreePicHolder itemHolder = (ItemThreePicHolder) holder;
            if (null != mBeans && !mBeans.isEmpty()) {
                itemHolder.bindView(mBeans.get(position));
            }
        }
        Log.d("xxxxxx",mBeans.get(position).getTitle()+"position="+position);

    }

    @Override
    public int getItemCount() {
        // The count includes advert placeholders, since they are held in mBeans.
        return null != mBeans ? mBeans.size() : 0;
    }

    /**
     * Returns null for a position at or past the end of mBeans instead of throwing.
     */
    public SXNNewsBean getItem(int pos) {
        if (null != mBeans && mBeans.size() > pos) {
            return mBeans.get(pos);
        }
        return null;
    }

    @Override
    public int getItemViewType(int position) {
        // Placeholder ids are checked first, so an advert placeholder is never shown as a news
        // row. For example, id -2 gives TYPE_TOP_ADV, five picture URLs give TYPE_ITEM_THREE_PICS,
        // and two or no URLs give TYPE_ITEM.
        int id = mBeans.get(position).getId();
        if (id == -1){
            return TYPE_ADV;
        }else  if (id == -2){
            return TYPE_TOP_ADV;
        }

        List<String> list =  mBeans.get(position).getPicUrlList();
        if (list != null && list.size() >= 3){
            return TYPE_ITEM_THREE_PICS;
        }
        return TYPE_ITEM;
    }

    /**
     * A first page (isLoadMore false) clears the list, advert placeholders included, before adding
     * the beans; a later page is appended after whatever is already there.
     */
    public void setBeans(List<SXNNewsBean> beans, boolean isLoadMore) {
        if (!isLoadMore) {
            mBeans.clear();
        }
        mBeans.addAll(beans);
        notifyDataSetChanged();
    }

    /**
     * Inserts an advert placeholder at position and records the advert list. Position 3 is treated
     * as the centre slot and every other position as the top slot. This method does not notify
     * observers, so callers follow it with notifyDataSetChanged. Example: with ten beans and
     * position 3, a bean with id -1 goes in at index 3 and the old fourth bean moves to index 4.
     */
    public void setAdvData(List<SXAdverticeBean> advList,int position){
        if (position == 3){
            advPosotion = position;
            this.advList = advList;
            // The centre list and position are stored even when nothing is inserted; with three or
            // fewer beans the placeholder is skipped.
            if (null ==  mBeans || mBeans.size() <= position){
                return;
            }
            // A placeholder already at the slot means a repeat call, so no second one is added.
            if (mBeans.get(position).getId() == -1){
                return;
            }
            SXNNewsBean bean = new SXNNewsBean();
            bean.setId(-1);
            mBeans.add(position,bean);
        }else{
            // The top placeholder is inserted only when the list reaches past position, but
            // topPosition and topList are updated in either case.
            if (null !=  mBeans && mBeans.size() > position){
                if (mBeans.get(position).getId() == -2){
                    return;
                }

                SXNNewsBean bean = new SXNNewsBean();
                bean.setId(-2);
                mBeans.add(position,bean);
            }
            topPosition = position;
            topList = advList;
        }
    }

    /**
     * Holder for a single-image news row. Its views are filled by ButterKnife in the constructor,
     * and it uses mContext and getItemCount from the enclosing adapter.
     */
    public class ItemViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.news_item_image)
        ImageView newsItemImage;
        @Bind(R.id.news_item_title)
        TextView newsItemTitle;
        @Bind(R.id.news_item_date)
        TextView newsItemDate;
        @Bind(R.id.split_line)
        View splitLine;
        private MyItemClickListener mItemClickListener;

        public ItemViewHolder(View itemView, MyItemClickListener listener) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            mItemClickListener = listener;
        }

        public void bindView(final SXNNewsBean bean) {
            String picUrl = bean.getPicUrl();
            // A relative picture path gets the image host prepended; a value that already starts
            // with "http", or a null, goes to Glide unchanged.
            if (picUrl != null && !picUrl.startsWith("http")) {
                picUrl = "http://images.newsapp.example/" + bean.getPicUrl();
            }

            Glide.with(mContext).load(picUrl).asBitmap()
                    .placeholder(R.drawable.news_default).into(new BitmapImageViewTarget(newsItemImage) {
                @Override
                protected void setResource(Bitmap resource) {
                    RoundedBitmapDrawable circularBitmapDrawable =
                            RoundedBitmapDrawableFactory.create(mContext.getResources(), resource);
                    // The loaded bitmap is made circular and then given a corner radius of 10
                    // before it replaces the news_default placeholder.
                    circularBitmapDrawable.setCircular(true);
                    circularBitmapDrawable.setCornerRadius(10.0F);
                    view.setImageDrawable(circularBitmapDrawable);
                }
            });

            newsItemTitle.setText(bean.getTitle());
            String date = bean.getPublishTime();
            if (date != null) {
                // Only the text before the first space is shown, so "day time" appears as "day". A
                // value with no space is shown whole, and a null clears the field.
                int index = date.indexOf(" ");
                if (-1 != index) {
                    date = date.substring(0, index);
                }
                newsItemDate.setText(date);
            } else {
                newsItemDate.setText("");
            }

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The index passed on is the layout position minus one. The bean is the one
                    // captured in this bind, so the click reports this row's current data.
                    mItemClickListener.onItemClick(v, getLayoutPosition() - 1, bean);
                }
            });

            // The divider is hidden only under the adapter's last row, with advert placeholders
            // counted.
            if (getAdapterPosition() == getItemCount() - 1) {
                splitLine.setVisibility(View.GONE);
            } else {
                splitLine.setVisibility(View.VISIBLE);
            }


        }
    }

    /**
     * Callback for row clicks, given the clicked view, the adjusted index and the bean.
     */
    public interface MyItemClickListener {
        void onItemClick(View v, int index, SXNNewsBean bean);
    }
}
