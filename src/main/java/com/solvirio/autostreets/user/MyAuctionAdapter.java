/*
 * Fills a RecyclerView with the user's auction items, one row per entry of the list given to
 * setData. onBindViewHolder renders the image, plate, title and a detail line. It then branches on
 * the auction type for the label, lot number, bid price and time text. Time text comes either
 * straight from the item or from a per-row CountDownTimer that setAuctionTime starts. Both the
 * holder and countDownMap keep that timer, so a rebind cancels the old one and cancelAllTimers
 * stops every stored one. Clicks go to an optional MyClickListener.
 */
package com.solvirio.autostreets.user;

import android.content.Context;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.solvirio.autostreets.R;
import com.solvirio.autostreets.entity.AuctionBean;
import com.solvirio.autostreets.util.StringUtil;
import com.solvirio.autostreets.util.TimeUtil;
import com.solvirio.autostreets.util.Util;

import java.util.List;

public class MyAuctionAdapter extends RecyclerView.Adapter<MyAuctionAdapter.ItemViewHolder> {

    /**
     * Null until setData is called, and getItemCount then reports 0. Running timers compare
     * entries of this list by identity.
     */
    private List<AuctionBean.AuctionItemBean> mList;
    private Context mContext;

    /**
     * Set through setFromFlag, which does not notify, so rows already shown change only on their
     * next bind.
     */
    private boolean mIsFromLiveRome;

    private MyClickListener mClickListener;
    /**
     * Three characters long, and onBindViewHolder trims a trailing separator by cutting exactly 3
     * characters, so changing this string means changing that length too.
     */
    private String separator = " | ";
    /**
     * Keyed by the hash code of the time TextView, so a later timer for the same view overwrites
     * the earlier entry. Entries are never removed, even after a timer finishes or is cancelled.
     */
    private SparseArray<CountDownTimer> countDownMap = new SparseArray<>();

    public MyAuctionAdapter(Context context) {
        this.mContext = context;
    }

    public void setItemClickListener(MyClickListener clickListener) {
        mClickListener = clickListener;
    }

    /**
     * Stores the reference as given and redraws every row. A running timer stops writing back once
     * the entry at its position is no longer the same object it was started for.
     */
    public void setData(List<AuctionBean.AuctionItemBean> data) {
        this.mList = data;
        notifyDataSetChanged();
    }

    public void setFromFlag(boolean fromLiveRome) {
        mIsFromLiveRome = fromLiveRome;
    }

    /**
     * Reads each key with keyAt and its timer with get, then cancels it. The entries stay in the
     * map afterwards.
     */
    public void cancelAllTimers() {
        if (countDownMap == null) {
            return;
        }
        int size = countDownMap.size();
        CountDownTimer cur;
        for (int i = 0; i < size; i++) {
            cur = countDownMap.get(countDownMap.keyAt(i));
            if (cur != null) {
                cur.cancel();
            }
        }
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(mContext).inflate(R.layout.item_my_auction, parent, false);
        return new ItemViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final ItemViewHolder holder, final int position) {
        // A null entry returns early, leaving the recycled row showing whatever a previous bind
        // set.
        final AuctionBean.AuctionItemBean dataBean = mList.get(position);
        if (dataBean == null) {
            return;
        }

        //需要刷新的时候,先取消倒计时
        if (holder.countDownTimer != null) {
            // Without this, the recycled holder's old timer would keep writing another item's time
            // into tvAuctionTime.
            holder.countDownTimer.cancel();
        }

        Glide.with(mContext)
                .load("http://images.carmarket.example/" + dataBean.getFirstPhotoUrl())
                .placeholder(R.drawable.auction_no_data)
                .error(R.drawable.auction_no_data)
                .dontAnimate()
                .into(holder.thrumb);

        // An empty or null plate display shows the fixed placeholder text instead.
        holder.tvPlate.setText(TextUtils.isEmpty(dataBean.getLicenseCodeDisplay()) ? "无" : dataBean.getLicenseCodeDisplay());

        holder.auctionTitle.setText(getAuctionSellName(dataBean));

        String licenseDate = dataBean.getRegisterLicenseDate();
        double mileage = dataBean.getDisplayMileage();
        String usingModel = dataBean.getUsingModel();
        // Collects up to three parts, each followed by the separator: the registration date
        // reformatted from yyyy-MM to a two-digit-year pattern, the mileage, and the usage model.
        // With no date and no model this gives "mileage | ", and the trailing separator is cut
        // below.
        StringBuilder detailBuffer = new StringBuilder();
        if (!TextUtils.isEmpty(licenseDate)) {
            detailBuffer.append(TimeUtil.changeDateFormate(licenseDate, "yyyy-MM", "yy年MM月"));
            detailBuffer.append(separator);
        }
        // Values under 100 go into display_mileage_km unchanged. From 100 up the value is divided
        // by 10000 first, so 52000 becomes 5.2 formatted into display_mileage.
        if (mileage < 100) {
            detailBuffer.append(mContext.getString(R.string.display_mileage_km, Util.formatCurrency(mileage)));
        } else {
            detailBuffer.append(mContext.getString(R.string.display_mileage, Util.formatCurrency(mileage / 10000)));
        }
        detailBuffer.append(separator);

        if (!TextUtils.isEmpty(usingModel)) {
            detailBuffer.append(usingModel);
            detailBuffer.append(separator);
        }
        String detailContent = detailBuffer.toString();
        // The mileage part always adds a separator, so the text always ends with one here.
        // Removing three characters matches the separator length.
        if (detailContent.endsWith(separator)) {
            detailContent = detailContent.substring(0, detailContent.length() - 3);
        }
        holder.tvAuctionDetail.setText(detailContent);

        // Both branches set all three views, so a recycled row never keeps the other mode's
        // visibility.
        if (mIsFromLiveRome) {
            holder.auctionLabel.setVisibility(View.GONE);
            holder.ivAuctionFav.setVisibility(View.GONE);
            holder.tvEnterLiveRoom.setVisibility(View.VISIBLE);
        } else {
            holder.ivAuctionFav.setVisibility(View.VISIBLE);
            holder.tvEnterLiveRoom.setVisibility(View.GONE);
            holder.auctionLabel.setVisibility(View.VISIBLE);
        }

        // Type 0 shows a lot number and hides the bid price, while types 1 and 5 hide the lot
        // number and show the price instead. Any other type skips both branches, leaving the
        // label, time, price and number views as a previous bind set them.
        if (dataBean.getAuctionType() == 0) {
            //同步拍

            holder.tvNo.setVisibility(View.VISIBLE);
            holder.llMyPrice.setVisibility(View.GONE);

            // Pads to three digits: order 7 becomes 007 and 42 becomes 042. Values of 100 and
            // above are unchanged, and a negative order also gets two zeros because it is below
            // 10.
            String num = String.valueOf(dataBean.getAuctionVehicleOrder());
            if (dataBean.getAuctionVehicleOrder() < 10) {
                num = "00" + num;
            } else if (dataBean.getAuctionVehicleOrder() < 100) {
                num = "0" + num;
            }
            StringUtil.setText(holder.tvNo, num);

            //同步拍标识
            holder.auctionLabel.setText("同步拍");
            holder.auctionLabel.setTextColor(mContext.getResources().getColor(R.color.c_92A432));
            holder.auctionLabel.setBackgroundResource(R.drawable.shape_syc);

            //预出价标签
            holder.tvBidLable.setVisibility(dataBean.isHasPreBid() ? View.VISIBLE : View.GONE);

            // Status 2 shows fixed text chosen by beforeAvCount. A count of 0 gives str_bidding,
            // and a negative count gives wait_bid. A positive count is formatted into
            // str_start_bid and styled from index 0 up to five characters before the end. Any
            // other status goes through setAuctionTime, which may start a timer.
            if (dataBean.getAuctionStatus() == 2) {
                if (dataBean.getBeforeAvCount() == 0) {
                    holder.tvAuctionTime.setText(mContext.getString(R.string.str_bidding));
                    holder.tvAuctionTime.setTextColor(mContext.getResources().getColor(R.color.c_ff6d4b));
                } else if (dataBean.getBeforeAvCount() > 0) {
                    String temp = mContext.getString(R.string.str_start_bid, dataBean.getBeforeAvCount());
                    holder.tvAuctionTime.setTextColor(mContext.getResources().getColor(R.color.c_6e7178));
                    holder.tvAuctionTime.setText(Util.setTextStyle(mContext, temp, 0, temp.length() - 5, R.color.c_ff6d4b));
                } else {
                    holder.tvAuctionTime.setText(mContext.getString(R.string.wait_bid));
                    holder.tvAuctionTime.setTextColor(mContext.getResources().getColor(R.color.c_6e7178));
                }
            } else {
                setAuctionTime(holder, dataBean, holder.tvAuctionTime, position);
            }
        } else if (dataBean.getAuctionType() == 1 || dataBean.getAuctionType() == 5) {
            //在线拍或者全网拍
            holder.tvNo.setVisibility(View.GONE);
            holder.tvBidLable.setVisibility(View.GONE);
            if (dataBean.getAuctionType() == 1) {
                //在线拍标识
                holder.auctionLabel.setText("在线拍");
                holder.auctionLabel.setTextColor(mContext.getResources().getColor(R.color.c_588ee4));
                holder.auctionLabel.setBackgroundResource(R.drawable.shape_online);
            } else {
                //全网拍标识
                holder.auctionLabel.setText("全网拍");
                holder.auctionLabel.setTextColor(mContext.getResources().getColor(R.color.c_505dbb));
                holder.auctionLabel.setBackgroundResource(R.drawable.shape_all_network);
            }

            // The price is divided by 10000 before formatting, and styling starts at index 5 of
            // the formatted text. A price of 0 or less hides llMyPrice, and tvSurpassedLable is
            // set only in the branch where a price exists.
            if (dataBean.getBidPrice() > 0) {
                holder.llMyPrice.setVisibility(View.VISIBLE);
                String bidPriceText = mContext.getString(R.string.str_my_price, Util.formatCurrency(dataBean.getBidPrice() / 10000));
                holder.tvMyPrice.setText(Util.setTextStyle(mContext, bidPriceText, 5, bidPriceText.length(), R.color.c_ff6d4b));
                holder.tvSurpassedLable.setVisibility(dataBean.isExceedBidPrice() ? View.VISIBLE : View.GONE);
            } else {
                holder.llMyPrice.setVisibility(View.GONE);
            }

            setAuctionTime(holder, dataBean, holder.tvAuctionTime, position);
        }

        // The listeners capture position and dataBean from this bind. Each bind replaces them, so
        // a click reports the values from the row's most recent bind.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mClickListener != null) {
                    mClickListener.onItemClick(holder.itemView, position, dataBean);
                }
            }
        });
        holder.ivAuctionFav.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mClickListener != null) {
                    mClickListener.removeFavorite(position, dataBean);
                }
            }
        });
        holder.tvEnterLiveRoom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mClickListener != null) {
                    mClickListener.enterLiveRoom(position, dataBean);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    public interface MyClickListener {
        void onItemClick(View view, int position, AuctionBean.AuctionItemBean itemBean);
        void removeFavorite(int position, AuctionBean.AuctionItemBean itemBean);
        void enterLiveRoom(int position, AuctionBean.AuctionItemBean itemBean);
    }

    class ItemViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.thrumb)
        ImageView thrumb;
        @Bind(R.id.auction_title)
        TextView auctionTitle;
        @Bind(R.id.auction_label)
        TextView auctionLabel;
        @Bind(R.id.ll_title)
        LinearLayout llTitle;
        @Bind(R.id.tv_auction_time)
        TextView tvAuctionTime;
        @Bind(R.id.tv_my_price)
        TextView tvMyPrice;
        @Bind(R.id.ll_my_price)
        LinearLayout llMyPrice;
        @Bind(R.id.tv_bid_lable)
        TextView tvBidLable;
        @Bind(R.id.tv_surpassed_lable)
        TextView tvSurpassedLable;
        @Bind(R.id.iv_auction_fav)
        ImageView ivAuctionFav;
        @Bind(R.id.tv_enter_live_room)
        TextView tvEnterLiveRoom;
        @Bind(R.id.tv_no)
        TextView tvNo;
        @Bind(R.id.tv_plate)
        TextView tvPlate;
        @Bind(R.id.tv_auction_detail)
        TextView tvAuctionDetail;

        /**
         * The timer started for this row's current bind, if any, so that the next bind can cancel
         * it before reuse.
         */
        CountDownTimer countDownTimer;

        public ItemViewHolder(View itemView) {
            super(itemView);
            // Fills the @Bind fields from itemView; they stay null until this runs.
            ButterKnife.bind(this, itemView);
        }

        public void bindHolder(AuctionBean.AuctionItemBean data) {
            if (data == null) {
                return;
            }
        }
    }

    /**
     * Wraps a non-empty city in brackets with its last character dropped, then adds a space and
     * the vehicle title. A city of n characters keeps n-1, so a one-character city gives "[] ".
     * StringBuffer appends a null title as the text null.
     */
    private String getAuctionSellName(AuctionBean.AuctionItemBean data) {
        if (data == null) {
            return "";
        }
        StringBuffer sb = new StringBuffer();
        String cityName = data.getCurrentCity();
        if (!TextUtils.isEmpty(cityName)) {
            sb.append("[");
            sb.append(cityName.substring(0, cityName.length() - 1));
            sb.append("]");
            sb.append(" ");
        }
        sb.append(data.getVehicleTitle());
        return sb.toString();
    }

    /**
     * Handles three cases. A countdown item with no seconds left shows its time prefix plus 00:00.
     * One with seconds left starts a one-second timer for that many seconds. A non-countdown item
     * shows getTimeDisplay, styled from index 4 only when it starts with one of the two checked
     * prefixes.
     */
    private void setAuctionTime(final ItemViewHolder holder, final AuctionBean.AuctionItemBean itemBean, final TextView tv, final int position) {

        if (itemBean.isCountdown()) {
            if (itemBean.getSecondsBetween() <= 0) {
                String timeTxt = itemBean.getTimeDisplay() + "00:00";
                tv.setTextColor(mContext.getResources().getColor(R.color.c_6e7178));
                tv.setText(Util.setTextStyle(mContext, timeTxt, 4, timeTxt.length(), R.color.c_ff6d4b));
            } else {
                // For example, 90 seconds gives a 90000 ms timer ticking every 1000 ms; the 1000L
                // makes the product a long.
                holder.countDownTimer = new CountDownTimer(itemBean.getSecondsBetween() * 1000L, 1000L) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        String timeTxt = itemBean.getTimeDisplay() + TimeUtil.getCountTimeByLong(millisUntilFinished);
                        tv.setTextColor(mContext.getResources().getColor(R.color.c_6e7178));
                        tv.setText(Util.setTextStyle(mContext, timeTxt, 4, timeTxt.length(), R.color.c_ff6d4b));

                        // Writes the remaining seconds back, so a rebind restarts from what is
                        // left rather than the original value. The checks cover a list
                        // replaced by setData while the timer runs.
                        if (mList != null && position < mList.size() && mList.get(position) == itemBean) {
                            mList.get(position).setSecondsBetween(millisUntilFinished / 1000);
                        }
                    }

                    @Override
                    public void onFinish() {
                        // Storing 0 makes a later rebind of this item take the no-time-left path
                        // instead of starting a new timer.
                        itemBean.setSecondsBetween(0);
                        String timeTxt = itemBean.getTimeDisplay() + "00:00";
                        tv.setTextColor(mContext.getResources().getColor(R.color.c_6e7178));
                        tv.setText(Util.setTextStyle(mContext, timeTxt, 4, timeTxt.length(), R.color.c_ff6d4b));
                    }
                };
                holder.countDownTimer.start();
                // Registered after start so cancelAllTimers can reach it. The key is the view's
                // hash, not the position.
                countDownMap.put(tv.hashCode(), holder.countDownTimer);
            }
        } else {
            String timeDisplay = itemBean.getTimeDisplay();
            if (timeDisplay.startsWith("距开始") || timeDisplay.startsWith("距结束")) {
                tv.setTextColor(mContext.getResources().getColor(R.color.c_6e7178));
                tv.setText(Util.setTextStyle(mContext, timeDisplay, 4, timeDisplay.length(), R.color.c_ff6d4b));
            } else {
                tv.setText(timeDisplay);
                tv.setTextColor(mContext.getResources().getColor(R.color.c_6e7178));
            }
        }
    }
}
