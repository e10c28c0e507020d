/*
 * Feeds a RecyclerView with auction rows mixed with up to two advert rows: a top advert at
 * position 0 and a center advert at position 3, or 2 when there is no top advert. getItemViewType
 * picks the row kind, getItemCount adds one row per advert that is counted, and getIndex maps an
 * adapter position back to an index into the auction list, so these three must change together.
 * setList and setAdvData replace data and rebind every row. Tapping an auction row opens its
 * detail screen, and the close button on an advert row hides it and resets its stored slot value.
 */
package com.solvirio.autostreets;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.solvirio.autostreets.ads.CenterAdvViewHolder;
import com.solvirio.autostreets.ads.TopAdvViewHolder;
import com.solvirio.autostreets.auction.realtime.RealtimeAuctionDetailNewActivity;
import com.solvirio.autostreets.auction.realtime.RealtimeAuctionItemBean;
import com.solvirio.autostreets.home.NoticeListActivity;
import com.solvirio.autostreets.home.beans.SXAdverticeBean;
import com.solvirio.autostreets.util.Util;

import java.util.ArrayList;
import java.util.List;

public class RecentlyAdapter extends RecyclerView.Adapter {
    public static final int TYPE_ITEM = 1;
    // 广告
    public static final int TYPE_CENTER_ADV = 3;
    /**
     * View type of the top advert row; it must differ from TYPE_ITEM and TYPE_CENTER_ADV because
     * onCreateViewHolder and onBindViewHolder branch on it.
     */
    private final int TYPE_TOP_ADV = 4;
    private Context mContext;
    /**
     * Auction rows in display order; bindView compares each row with the one before it in this
     * list.
     */
    private List<RealtimeAuctionItemBean> items = new ArrayList<>();
    private boolean mIsShowTrailer;
    private List<SXAdverticeBean> advList = new ArrayList<>();
    private List<SXAdverticeBean> topList = new ArrayList<>();
    /**
     * Slot value stored with the center advert data: 3 after setAdvData, -1 after the user closes
     * the advert, after which rebinding no longer runs the step that shows the row.
     */
    private int advPosotion;
    /**
     * Slot value stored with the top advert data; only 0 lets a bind make the row visible, and
     * closing sets -1.
     */
    private int topPosition;

    public RecentlyAdapter(Context context) {
        this.mContext = context;
        mIsShowTrailer = false;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int type) {
        // Both advert kinds inflate the same layout and receive the slot value current when the
        // holder is created.
        if (type == TYPE_TOP_ADV) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_advertising_layout, viewGroup, false);
            return new TopAdvViewHolder(view, topPosition);
        }
        if (type == TYPE_CENTER_ADV) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_advertising_layout, viewGroup, false);
            return new CenterAdvViewHolder(view, advPosotion);
        }

        View view = LayoutInflater.from(mContext).inflate(R.layout.auction_realtime_item, viewGroup, false);
        // Every other view type becomes an auction row.
        return new ItemHolder(view, mItemClickListener);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, int position) {
        if (viewHolder instanceof ItemHolder) {
            ItemHolder holder = (ItemHolder) viewHolder;
            // Converts the adapter position into an index into items by skipping the advert rows
            // above it.
            final int pos = getIndex(position);
            Log.e("TAG", "pos : " + pos + ", position : " + position + ", size : " + items.size());
            // getItemCount counts the center ad row only when two items come before its slot,
            // so the index stays within items.
            if (items.size() > pos) {
                // Passing the list index rather than the adapter position lets bindView look at
                // the previous auction.
                holder.bindView(items.get(pos), mContext, pos);
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The item is read when the tap happens, and any exception from that
                        // lookup or from starting the activity is printed and ignored.
                        try {
                            Intent intent = new Intent(mContext, RealtimeAuctionDetailNewActivity.class);
                            intent.putExtra("auction", items.get(pos).id);
                            mContext.startActivity(intent);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        } else if (viewHolder instanceof CenterAdvViewHolder) {
            final CenterAdvViewHolder holder = (CenterAdvViewHolder) viewHolder;
            if (advList != null && advList.size() > 0) {
                holder.setViewPager(advList, mContext);
                // Only slot value 3 shows the row, so after a close the pager is refilled but
                // visibility is left as it was.
                if (advPosotion == TYPE_CENTER_ADV) {
                    Util.setRelayoutParma(mContext, holder.rlAdv, false);
                    holder.rlAdv.setVisibility(View.VISIBLE);
                }
            } else {
                // An empty advert list collapses the row's layout and hides it.
                Util.setRelayoutParma(mContext, holder.rlAdv, true);
                holder.rlAdv.setVisibility(View.GONE);
            }
            holder.ivClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Util.setRelayoutParma(mContext, holder.rlAdv, true);
                    holder.rlAdv.setVisibility(View.GONE);
                    // The row still counts in getItemCount, because that count depends only on
                    // advList.
                    advPosotion = -1;
                }
            });
        } else if (viewHolder instanceof TopAdvViewHolder) {
            final TopAdvViewHolder holder = (TopAdvViewHolder) viewHolder;
            if (topList != null && topList.size() > 0) {
                holder.setViewPager(topList, mContext);
                // Only slot value 0 makes the top row visible; a close sets -1, so later binds
                // leave it hidden.
                if (topPosition == 0) {
                    Util.setRelayoutParma(mContext, holder.rlAdv, false);
                    holder.rlAdv.setVisibility(View.VISIBLE);
                }
            } else {
                Util.setRelayoutParma(mContext, holder.rlAdv, true);
                holder.rlAdv.setVisibility(View.GONE);
            }
            holder.ivClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Util.setRelayoutParma(mContext, holder.rlAdv, true);
                    holder.rlAdv.setVisibility(View.GONE);
                    topPosition = -1;
                }
            });
        }
    }

    /**
     * Example with both advert lists filled and five auctions: positions 1 and 2 give indexes 0
     * and 1, position 3 is the center advert, and 4 to 6 give indexes 2 to 4. With no adverts the
     * position is used unchanged.
     */
    private int getIndex(int position) {
        int i = position;
        if (topList.size() > 0 && advList.size() > 0) {
            // Only one advert row, the top one, lies above positions 1 and 2; two advert rows lie
            // above position 4 and later.
            if (position < 3) {
                i = position - 1;
            } else {
                i = position - 2;
            }
        } else if (topList.size() == 0 && advList.size() > 0) {
            // Without a top row the center advert sits at 2, so only positions after it shift by
            // one.
            if (position > 2) {
                i = position - 1;
            }
        } else if (topList.size() > 0 && advList.size() == 0) {
            i = position - 1;
        }
        return i;
    }

    @Override
    public int getItemViewType(int position) {
        // Whenever top adverts exist they take position 0, and the center slot moves from 3 down
        // to 2 without them.
        if ((position == 0 && topList.size() > 0) ) {
            return TYPE_TOP_ADV;
        } else if ((topList.size() > 0 && position == 3 && advList.size() > 0)
            || (topList.size() == 0 && position == 2 && advList.size() > 0)){
            return TYPE_CENTER_ADV;
        }
        return TYPE_ITEM;
    }

    @Override
    public int getItemCount() {
        int count = items.size();
        if (topList.size() > 0) {
            count = count + 1;
        }
        // With fewer than two auctions the center row is not counted, and the list then ends
        // before position 2 or 3, so that view type is never requested.
        if (advList.size() > 0 && items.size() >= 2) {
            count = count + 1;
        }
        return count;
    }

    /**
     * Keeps the given list reference and rebinds every row.
     */
    public void setList(List<RealtimeAuctionItemBean> list, boolean isShowTrailer) {
        this.items = list;
        this.mIsShowTrailer = false;
        notifyDataSetChanged();
    }

    /**
     * Position 3 fills the center advert; any other value fills the top advert, and that value is
     * stored as topPosition, which lets a bind show the top row only when it is 0. data must not
     * be null, because getItemCount and getIndex call size on it.
     */
    public void setAdvData(List<SXAdverticeBean> data, int position) {
        if (position == 3) {
            advPosotion = position;
            advList = data;
        } else {
            topPosition = position;
            topList = data;
        }
        notifyDataSetChanged();
    }

    /**
     * Passed to each auction holder when it is created.
     */
    MyItemClickListener mItemClickListener;

    public void setItemClickListener(MyItemClickListener listener) {
        this.mItemClickListener = listener;
    }

    /**
     * One auction row. ButterKnife fills its annotated fields in the constructor, before bindView
     * may use them.
     */
    class ItemHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.status)
        TextView status;
        @Bind(R.id.title)
        TextView title;
        @Bind(R.id.info)
        TextView info;
        @Bind(R.id.desc)
        TextView desc;
        @Bind(R.id.iv_icon)
        ImageView ivIcon;
        @Bind(R.id.view)
        View view;
        @Bind(R.id.tv_live_status)
        TextView tvLiveStatus;
        @Bind(R.id.image)
        ImageView mImageView;

        private MyItemClickListener itemClickListener;

        public ItemHolder(View itemView, MyItemClickListener itemClickListener) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            RecentlyAdapter.this.mItemClickListener = itemClickListener;
        }

        /**
         * Shows the notice image on the row that starts the trailer group. That is index 0 when
         * the first auction is not 正在竞拍; otherwise it is the row whose status differs from a 正在竞拍
         * row just above it. Example: statuses 正在竞拍, 正在竞拍, 已经结束 show it only at index 2. Every
         * compared dateDesc must be non-null.
         */
        private void bindView(final RealtimeAuctionItemBean bean, final Context context, int index) {
            title.setText(bean.auctionCenter);
            info.setText(bean.title);
            desc.setText(bean.acutionModelDesc);
            // items is not empty here, because onBindViewHolder calls this only after checking the
            // index against its size.
            RealtimeAuctionItemBean itemBean = items.get(0);
            if (index == 0 && !itemBean.dateDesc.equals("正在竞拍")) {
                mIsShowTrailer = true;
                mImageView.setVisibility(View.VISIBLE);
            } else if (index != 0 && items.size() > index ) {
                RealtimeAuctionItemBean currentBean = items.get(index);
                RealtimeAuctionItemBean lastBean = items.get(index - 1);
                if (lastBean.dateDesc.equals("正在竞拍") && !currentBean.dateDesc.equals(lastBean.dateDesc)) {
                    mIsShowTrailer = true;
                    mImageView.setVisibility(View.VISIBLE);
                } else {
                    mImageView.setVisibility(View.GONE);
                }
            } else {
                mImageView.setVisibility(View.GONE);
            }
            mImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    context.startActivity(new Intent(context, NoticeListActivity.class));
                }
            });
            // A missing or empty photo hides the frame and clears any Glide load on the icon, so a
            // recycled row does not keep the previous auction's picture.
            if (bean.photoUrl == null || bean.photoUrl.equals("")) {
                view.setVisibility(View.GONE);
                Glide.clear(ivIcon);
                ivIcon.setBackgroundColor(context.getResources().getColor(R.color.img_color));
            } else {
                view.setVisibility(View.VISIBLE);
                String resPath = "http://images.cdn.example/" + bean.photoUrl;
                StringBuilder builder = new StringBuilder(resPath);
                // request the 600x500 variant by inserting the size before the extension
                int point = builder.lastIndexOf(".");
                // For a photoUrl of a.jpg the loaded name becomes a*600*500.jpg.
                builder.insert(point, "*600*500");
                Glide.with(context)
                        .load(builder.toString())
                        .asBitmap()
                        .placeholder(R.color.img_color)
                        .into(ivIcon);
            }

            // Ended auctions use the white_cc background, and every other status uses cyan_adb33c.
            if (bean.dateDesc.equals("已经结束")) {
                status.setBackgroundColor(context.getResources().getColor(R.color.white_cc));
            } else {
                status.setBackgroundColor(context.getResources().getColor(R.color.cyan_adb33c));
            }
            status.setText(bean.dateDesc);

            if (bean.live) {
                try {

                    tvLiveStatus.setVisibility(View.VISIBLE);
                    // statusId is text: 1, 2 and 3 choose the not started, started and ended
                    // labels, and any other number hides the badge. Null or non-numeric text
                    // throws NumberFormatException, which the catch below turns into a hidden
                    // badge.
                    switch (Integer.valueOf(bean.statusId)) {
                        case 1:
                            tvLiveStatus.setText(R.string.sync_no_start);
                            tvLiveStatus.setBackgroundResource(R.drawable.shape_live_no_start);
                            break;
                        case 2:
                            tvLiveStatus.setText(R.string.sync_started);
                            tvLiveStatus.setBackgroundResource(R.drawable.shape_live_going);
                            break;
                        case 3:
                            tvLiveStatus.setText(R.string.sync_end);
                            tvLiveStatus.setBackgroundResource(R.drawable.shape_live_end);
                            break;
                        default:
                            tvLiveStatus.setVisibility(View.GONE);
                    }
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                    tvLiveStatus.setVisibility(View.GONE);
                }
            } else {
                tvLiveStatus.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Callback shape for an item click, carrying the row view, its position and its auction.
     */
    public interface MyItemClickListener {
        void onItemClick(View view, int postion, RealtimeAuctionItemBean bean);
    }
}
