/*
 * Shows a user's auction entries in a RecyclerView, one row per AuctionItemBean, in one of two
 * modes chosen by a flag: a live-room mode with an enter-live-room button, or a normal mode with
 * an auction-type label and a favourite icon. setData supplies the list, and onBindViewHolder
 * fills each row from it with the thumbnail, plate, a title from getAuctionSellName, a
 * separator-joined detail line, and per-type blocks for order number, the user's bid and the
 * auction time. setAuctionTime either shows fixed text or starts a one-second CountDownTimer that
 * writes the remaining seconds back into the bean; that timer is kept on the holder and in
 * countDownMap. Row, favourite and live-room clicks go to the MyClickListener when one is set.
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
import com.solvirio.autostreets.entity.AuctionBean.AuctionItemBean;
import com.solvirio.autostreets.util.StringUtil;
import com.solvirio.autostreets.util.TimeUtil;
import com.solvirio.autostreets.util.Util;

import java.util.List;

/**
 * 我的竞拍专用适配器
 * 加入了取消收藏的功能
 * 注意要有2个版本适配 直播和非直播
 */
public class MyAuctionAdapterNewForPriceStart extends RecyclerView.Adapter<MyAuctionAdapterNewForPriceStart.ItemViewHolder> {

    private Context mContext;
    /**
     * Read on every bind; setFromFlag does not notify, so rows already on screen keep their old
     * mode until they are rebound.
     */
    private boolean mIsFromLiveRome;// 是否来自直播间
    private List<AuctionItemBean> mList; // 数据
    private MyClickListener mClickListener;//回调
    /**
     * Every detail part is appended followed by this separator, and its length is what gets
     * trimmed off the end of the finished detail line.
     */
    private String separator = " | ";//粗间隔符号
    /**
     * Keyed by the hashCode of a row's time TextView, so a newer timer for the same view replaces
     * the older entry; entries are never removed, not even after onFinish.
     */
    private SparseArray<CountDownTimer> countDownMap = new SparseArray<>();//倒计时对象暂存

    public MyAuctionAdapterNewForPriceStart(Context context) {
        this.mContext = context;
    }

    public void setItemClickListener(MyClickListener listener) {
        this.mClickListener = listener;
    }

    /**
     * Keeps the list passed in rather than a copy and redraws every row; onBindViewHolder reads it
     * by position on each call.
     */
    public void setData(List<AuctionItemBean> list) {
        this.mList = list;
        notifyDataSetChanged();
    }

    /**
     * true 直播间, false 非直播间
     */
    public void setFromFlag(boolean isFromLiveRome) {
        mIsFromLiveRome = isFromLiveRome;

    }

    /**
     * 取消全部的倒计时
     */
    public void cancelAllTimers() {
        if (countDownMap == null) {
            return;
        }
        // Walks by index and looks each timer up through keyAt, because the keys are view hash
        // codes rather than 0 to size-1. Cancelled timers stay in the map.
        int size = countDownMap.size();
        for (int i = 0; i < size; i++) {
            CountDownTimer timer = countDownMap.get(countDownMap.keyAt(i));
            if (timer != null) {
                timer.cancel();
            }
        }

    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; parent still
        // supplies the layout params.
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.item_my_auction_new_for_price_start, parent, false);
        return new ItemViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final ItemViewHolder holder, final int position) {
        // A null entry returns before the old timer is cancelled or any view is set.
        final AuctionItemBean dataBean = mList.get(position);
        if (dataBean == null) {
            return;
        }
        // 取消上一次的倒计时器
        if (holder.countDownTimer != null) {
            holder.countDownTimer.cancel();
        }
        Glide.with(mContext)
                .load("http://images.example/" + dataBean.getFirstPhotoUrl())
                .placeholder(R.drawable.auction_no_data)
                .error(R.drawable.auction_no_data)
                .dontAnimate()
                .into(holder.thrumb);
        // TextUtils.isEmpty covers both null and empty, and either case shows the fixed
        // placeholder text.
        holder.tvPlate.setText(TextUtils.isEmpty(dataBean.getLicenseCodeDisplay())?"无":dataBean.getLicenseCodeDisplay());
        holder.auctionTitle.setText(getAuctionSellName(dataBean));
        String registerLicenseDate = dataBean.getRegisterLicenseDate();//上牌时间
        double displayMileage = dataBean.getDisplayMileage();//里程
        String usingModel = dataBean.getUsingModel();//用途
        StringBuilder detailSb = new StringBuilder();

        if (!TextUtils.isEmpty(registerLicenseDate)) {
            String regDate = TimeUtil.changeDateFormate(registerLicenseDate, "yyyy-MM", "yy年MM月");
            detailSb.append(regDate);
            detailSb.append(separator);
        }
        //万公里不同的显示
        if (displayMileage < 100) {
            detailSb.append(mContext.getString(R.string.display_mileage_km, Util.formatCurrency(displayMileage)));
        } else {
            detailSb.append(mContext.getString(R.string.display_mileage, Util.formatCurrency(displayMileage / 10000)));
        }
        // The mileage part is always present, and it and the optional use part both end with the
        // separator, so the trim below always removes exactly one trailing separator; with no date
        // and no use, only the mileage text remains.
        detailSb.append(separator);
        if (!TextUtils.isEmpty(usingModel)) {
            detailSb.append(usingModel);
            detailSb.append(separator);
        }
        String detailStr = detailSb.toString();
        if (detailStr.endsWith(separator)) {
            detailStr = detailStr.substring(0, detailStr.length() - separator.length());
        }
        holder.tvAuctionDetail.setText(detailStr);

        // Live-room rows hide the type label and the favourite icon and show the enter button; the
        // other rows do the reverse, so each bind resets all three views for recycling.
        if (mIsFromLiveRome) {
            // 来自直播间
            // 隐藏信息
            holder.auctionLabel.setVisibility(View.GONE);
            holder.ivAuctionFav.setVisibility(View.GONE);
            holder.tvEnterLiveRoom.setVisibility(View.VISIBLE);
        } else {
            holder.ivAuctionFav.setVisibility(View.VISIBLE);
            holder.tvEnterLiveRoom.setVisibility(View.GONE);
            holder.auctionLabel.setVisibility(View.VISIBLE);
        }
        // 同步拍
        if (dataBean.getAuctionType() == 0) {
            holder.llAuctionTime.setVisibility(View.VISIBLE);
            holder.tvNo.setVisibility(View.VISIBLE);
            holder.llMyPrice.setVisibility(View.GONE);
            String auctionVehicleOrder = String.valueOf(dataBean.getAuctionVehicleOrder());//拍品编号
            //001 010 100
            if (dataBean.getAuctionVehicleOrder() < 10) {
                auctionVehicleOrder = "00" + auctionVehicleOrder;
            } else if (dataBean.getAuctionVehicleOrder() < 100) {
                auctionVehicleOrder = "0" + auctionVehicleOrder;
            }
            StringUtil.setText(holder.tvNo, auctionVehicleOrder);
            holder.auctionLabel.setText("同步拍");
            holder.auctionLabel.setTextColor(mContext.getResources().getColor(R.color.c_92A432));
            holder.auctionLabel.setBackgroundResource(R.drawable.shape_syc);
            //预出价标签
            holder.tvBidLable.setVisibility(dataBean.isHasPreBid() ? View.VISIBLE : View.GONE);

            //同步拍直接判断状态是否是拍卖中
            if (dataBean.getAuctionStatus() == 2) {
                // While the status is 2, the count of lots still ahead picks the text. Zero shows
                // the bidding text. A positive count is formatted into the start-bid text, and all
                // but its last five characters are passed to setTextStyle. A negative count shows
                // the wait text.
                if (dataBean.getBeforeAvCount() == 0) {
                    holder.tvAuctionTime.setText(mContext.getString(R.string.str_bidding));
                    holder.tvAuctionTime.setTextColor(mContext.getResources().getColor(R.color.c_fff));
                } else if (dataBean.getBeforeAvCount() > 0) {
                    String before_start_bid = mContext.getString(R.string.str_start_bid, dataBean.getBeforeAvCount());
                    holder.tvAuctionTime.setTextColor(mContext.getResources().getColor(R.color.c_fff));
                    holder.tvAuctionTime.setText(Util.setTextStyle(mContext, before_start_bid, 0, before_start_bid.length() - 5, R.color.c_fff));
                } else {
                    holder.tvAuctionTime.setText(mContext.getString(R.string.wait_bid));
                    holder.tvAuctionTime.setTextColor(mContext.getResources().getColor(R.color.c_fff));
                }
            } else {
                // 拍卖时间
                setAuctionTime(holder, dataBean, holder.tvAuctionTime, position);
            }
        } else if (dataBean.getAuctionType() == 1 || dataBean.getAuctionType() == 5) {
            // 在线，全网
            // 同步拍相关信息的隐藏
            holder.llAuctionTime.setVisibility(View.GONE);
            holder.tvNo.setVisibility(View.GONE);
            holder.tvBidLable.setVisibility(View.GONE);
            if (dataBean.getAuctionType() == 1) {
                holder.auctionLabel.setText("在线拍");
                holder.auctionLabel.setTextColor(mContext.getResources().getColor(R.color.c_588ee4));
                holder.auctionLabel.setBackgroundResource(R.drawable.shape_online);
            } else {
                holder.auctionLabel.setText("全网拍");
                holder.auctionLabel.setTextColor(mContext.getResources().getColor(R.color.c_505dbb));
                holder.auctionLabel.setBackgroundResource(R.drawable.shape_all_network);
            }
            // 我的出价
            if (dataBean.getBidPrice() > 0) {
                holder.llMyPrice.setVisibility(View.VISIBLE);
                String mine_price = mContext.getString(R.string.str_my_price, Util.formatCurrency(dataBean.getBidPrice() / 10000));
                holder.tvMyPrice.setText(Util.setTextStyle(mContext, mine_price, 5, mine_price.length(), R.color.c_ff6d4b));
                holder.tvSurpassedLable.setVisibility(dataBean.isExceedBidPrice() ? View.VISIBLE : View.GONE);
            } else {
                holder.llMyPrice.setVisibility(View.GONE);
            }
            // 拍卖时间
            setAuctionTime(holder, dataBean, holder.tvAuctionTime, position);
        }

        // position and dataBean are captured at bind time, so each click reports the item this row
        // was last bound to.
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

        holder.tvEnterLiveRoom.setOnClickListener(v -> {
            if (mClickListener != null) {
                mClickListener.enterLiveRoom(position, dataBean);
            }
        });
        // Start-price display is left to Util.setPriceStart, which gets the price views, the
        // hidden-price icon and whether isbindWX equals 1.
        Util.setPriceStart(dataBean.startPrice, mContext, holder.llPriceStart, holder.tvPriceStart, holder.noSeePrice, dataBean.isbindWX == 1, true);
    }

    @Override
    public int getItemCount() {
        // A null list, before setData, reports zero rows, so onBindViewHolder is never reached
        // while mList is unset.
        return mList == null ? 0 : mList.size();
    }

    /**
     * 拍卖品名称
     */
    private String getAuctionSellName(AuctionItemBean dto) {
        if (dto == null) {
            return "";
        }
        StringBuffer sb = new StringBuffer();
        String cityName = dto.getCurrentCity();
        if (!TextUtils.isEmpty(cityName)) {
            sb.append("[");
            // Drops the city name's last character before bracketing it, so a one-character name
            // yields empty brackets; the vehicle title is appended whether or not a city is
            // present.
            sb.append(cityName.substring(0, cityName.length() - 1));
            sb.append("]");
            sb.append(" ");

        }
        return sb.append(dto.getVehicleTitle()).toString();
    }

    class ItemViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.thrumb)
        ImageView thrumb;// 拍品图片
        @Bind(R.id.auction_title)
        TextView auctionTitle;// 拍品名称
        @Bind(R.id.auction_label)
        TextView auctionLabel;// 拍品标签
        @Bind(R.id.ll_title)
        LinearLayout llTitle;// 标题
        @Bind(R.id.tv_auction_time)
        TextView tvAuctionTime;// 拍卖时间
        @Bind(R.id.ll_auction_time)
        LinearLayout llAuctionTime;// 同步拍时间
        @Bind(R.id.tv_my_price)
        TextView tvMyPrice;// 我的出价
        @Bind(R.id.ll_my_price)
        LinearLayout llMyPrice;// 我的出价
        @Bind(R.id.tv_bid_lable)
        TextView tvBidLable;// 预出价
        @Bind(R.id.no_see_price)
        ImageView noSeePrice;
        @Bind(R.id.tv_surpassed_lable)
        TextView tvSurpassedLable;// 被超越标签
        @Bind(R.id.iv_auction_fav)
        ImageView ivAuctionFav;// 收藏
        @Bind(R.id.tv_enter_live_room)
        TextView tvEnterLiveRoom;//进入直播间
        @Bind(R.id.tv_no)
        TextView tvNo;// 拍品编号
        @Bind(R.id.tv_plate)
        TextView tvPlate;//车牌
        @Bind(R.id.tv_auction_detail)
        TextView tvAuctionDetail;//车辆的信息细节
        @Bind(R.id.price_start)
        LinearLayout llPriceStart;
        @Bind(R.id.tv_price_start)
        TextView tvPriceStart;
        /**
         * The timer last started for this row, kept so the next bind can cancel it; ButterKnife
         * does not touch it.
         */
        CountDownTimer countDownTimer;

        public ItemViewHolder(View itemView) {
            super(itemView);
            // Fills the @Bind fields through the matching $$ViewBinder, so a row layout missing
            // any of the ids fails here, at holder creation.
            ButterKnife.bind(this, itemView);
        }

        public void bindHolder(AuctionItemBean dto) {
            if (dto == null) {
                return;
            }
        }
    }

    /////////////////////////拍卖时间生成层///////////////////////////
    /**
     * 设置拍卖时间的显示(倒计时或固定文本)
     *
     * @param holder 子view
     * @param dataBean 数据类
     */
    private void setAuctionTime(ItemViewHolder holder, AuctionItemBean dataBean, TextView secondsBetweenTitle, int position) {

        if(dataBean.isCountdown()){
            // Zero or negative seconds show the display prefix followed by 00:00 without starting
            // a timer, with the text from index 4 onward styled.
            if (dataBean.getSecondsBetween() <= 0) {
                String auctionstart = dataBean.getTimeDisplay()+"00:00";
                secondsBetweenTitle.setTextColor(mContext.getResources().getColor(R.color.c_fff));
                secondsBetweenTitle.setText(Util.setTextStyle(mContext, auctionstart, 4, auctionstart.length(), R.color.c_fff));
            } else {
                // The duration is the stored seconds times 1000, with a 1000 ms interval; for
                // example, 90 seconds gives a 90000 ms timer that ticks about once a second until
                // onFinish.
                holder.countDownTimer = new CountDownTimer(1000*dataBean.getSecondsBetween(), 1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        String start = dataBean.getTimeDisplay()+TimeUtil.getCountTimeByLong(millisUntilFinished);
                        secondsBetweenTitle.setTextColor(mContext.getResources().getColor(R.color.c_fff));
                        secondsBetweenTitle.setText(Util.setTextStyle(mContext, start, 4, start.length(), R.color.c_fff));// 距离开始或结束
                        // Writing the remaining seconds back means a rebind resumes from the
                        // current value instead of restarting from the original one. The value
                        // is written to the item this timer was started for.
                        dataBean.setSecondsBetween(millisUntilFinished / 1000);
                    }

                    @Override
                    public void onFinish() {
                        // Zeroing the stored seconds makes any later rebind of this item take the
                        // no-timer branch and show 00:00 directly.
                        dataBean.setSecondsBetween(0);
                        String end = dataBean.getTimeDisplay()+"00:00";
                        secondsBetweenTitle.setTextColor(mContext.getResources().getColor(R.color.c_fff));
                        secondsBetweenTitle.setText(Util.setTextStyle(mContext, end, 4, end.length(), R.color.c_fff));
                    }
                };
                holder.countDownTimer.start();
                // Recorded for cancelAllTimers; the key is the view's hashCode, so rebinding the
                // same row overwrites its entry.
                countDownMap.put(secondsBetweenTitle.hashCode(), holder.countDownTimer);
            }
        }else{
            // Without a countdown, the display text is used as it is. The two remaining-time
            // prefixes get the styled span from index 4. Text containing the start-time prefix
            // loses its first five characters. Any other text is only recoloured, not set.
            String auctionstart = dataBean.getTimeDisplay();
            if(auctionstart.startsWith("距开始") || auctionstart.startsWith("距结束")){
                secondsBetweenTitle.setTextColor(mContext.getResources().getColor(R.color.c_fff));
                secondsBetweenTitle.setText(Util.setTextStyle(mContext, auctionstart, 4, auctionstart.length(), R.color.c_fff));// 距离开始或结束
            }else{
                if(auctionstart.contains("开始时间")){
                    // 去掉前 5 个字符的前缀
                    auctionstart =  auctionstart.substring(5);
                    secondsBetweenTitle.setText(auctionstart);
                }

                secondsBetweenTitle.setTextColor(mContext.getResources().getColor(R.color.c_fff));
            }

        }
    }

    /**
     * Callbacks fired by row, favourite-icon and live-room-button clicks, each with the position
     * and bean captured at bind time; while no listener is set, the adapter skips them.
     */
    public interface MyClickListener {
        void enterLiveRoom(int pos, AuctionItemBean dataBean);

        void onItemClick(View view, int position, AuctionItemBean dataBean);

        /**
         * 取消收藏的回调
         */
        void removeFavorite(int pos, AuctionItemBean dataBean);
    }
}
