/*
 * Shows a list of auction vehicle orders in a RecyclerView. The host fills the backing list
 * through setList or addList, and each row inflates the item layout. bindHolder turns one
 * AuctionVehicleBean into an image, title, composed description, end time, total price and a set
 * of action links whose visibility follows the order status. Tapping those links opens order
 * detail, discount, confirmation or retention screens for result with request code 101. Tapping
 * the row opens an auction detail screen chosen by auction type.
 */
package com.solvirio.autostreets.voucher;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.solvirio.autostreets.R;
import com.solvirio.autostreets.auction.AuctionUtil;
import com.solvirio.autostreets.auction.realtime.RealtimeAuctionVehicleNewActivity;
import com.solvirio.autostreets.voucher.bean.AuctionVehicleBean;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class AuctionVehicleAdapter extends RecyclerView.Adapter {

    /**
     * The adapter owns this backing list. setList and addList copy the caller's elements into it
     * rather than keeping the caller's list, and getItemCount and onBindViewHolder read positions
     * from it.
     */
    private List<AuctionVehicleBean> mList = new ArrayList<>();
    private Context mContext;

    public AuctionVehicleAdapter(Context context) {
        this.mContext = context;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself. The adapter's
        // context, not the parent's, drives inflation.
        View view = LayoutInflater.from(mContext).inflate(R.layout.auction_vehicle_item, parent, false);
        return new ItemViewHolder(view, mContext);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only creates ItemViewHolder, whatever the view
        // type.
        ItemViewHolder item = (ItemViewHolder) holder;
        item.bindHolder(mList.get(position));
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * Appends rows for paging, so existing rows keep their positions, then redraws the whole list.
     */
    public void addList(List<AuctionVehicleBean> list) {
        mList.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Replaces all rows. Because the list is cleared first, three new items after an old list of
     * ten leave three rows.
     */
    public void setList(List<AuctionVehicleBean> list) {
        mList.clear();
        mList.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Item的viewHolder
     */
    public static class ItemViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.auction_item_img)
        ImageView auctionItemImg;

        @Bind(R.id.auction_item_title)
        TextView auctionItemTitle;

        @Bind(R.id.auction_item_description)
        TextView auctionItemDescription;

        @Bind(R.id.auction_item_time)
        TextView auctionItemTime;

        @Bind(R.id.auction_item_get)
        TextView auctionItemGet;

        @Bind(R.id.auction_item_type)
        TextView auctionItemType;

        @Bind(R.id.auction_discounts_order_item)
        TextView auctionItemDiscounts;

        @Bind(R.id.auction_confirm_order_item)
        TextView auctionItemConfirm;

        @Bind(R.id.tv_retention)
        TextView tvRetention;

        @Bind(R.id.item_layout)
        ConstraintLayout mConstraintLayout;

        @Bind(R.id.auction_item_cancel)
        TextView mCancelTv;

        /**
         * Used for colour lookups and for starting the auction screen in the type-5 row click; the
         * other clicks use the item view's own context.
         */
        private Context context;

        public ItemViewHolder(View itemView, Context mContext) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            this.context = mContext;
        }

        public void bindHolder(final AuctionVehicleBean item) {
            // The photo path is appended to a fixed prefix, and the placeholder shows until Glide
            // delivers the bitmap.
            Glide.with(itemView.getContext()).load("http://images.cars.example/" + item.getVehicle().getFirstPhotoUrl()).asBitmap()
                    .placeholder(R.drawable.online_car)
                    .into(auctionItemImg);
            auctionItemTitle.setText(item.getVehicle().getVehicleTitle());

            //拼装描述
            String city = "";
            // Each description part defaults to empty and, when present, carries a trailing " | "
            // separator so the parts can be joined directly.
            String time = "";
            String km = "";
            String plate = "";
            if (item.getCity() != null && !TextUtils.isEmpty(item.getCity())) {
                city = item.getCity() + " | ";
            }
            String primeReg = item.getVehicle().getRegisterLicenseDate();
            // The first four characters and the next two are joined by a slash, so "201905"
            // becomes "2019/05 | "; empty values or values shorter than six characters leave this
            // part out.
            if (!TextUtils.isEmpty(primeReg) && primeReg.length() >= 6) {
                time = primeReg.substring(0, 4) + "/" + primeReg.substring(4, 6) + " | ";
            }
            String mile = item.getVehicle().getDisplayMileageBasicData();
            if (mile != null) {
                // The raw mileage picks the unit. Above 100, the separately formatted display
                // mileage is shown with the ten-thousand-kilometre unit, so raw 150 with display
                // "1.5" gives "1.5万公里 | ". Otherwise raw 80 gives "80公里 | ". A blank display value
                // drops the part.
                int k = Integer.parseInt(mile);
                if (k > 100) {
                    String temp = item.getVehicle().getDisplayMileage();
                    if (temp != null && !TextUtils.isEmpty(temp)) {
                        km = temp + "万公里 | ";
                    }
                } else {
                    km = mile + "公里 | ";
                }
            }
            String licen = item.getVehicle().getLicenseCode();
            if (licen != null) {
                plate = licen;
            }
            String des = city + time + km + plate;
            // Drops the single trailing separator left when later parts are missing. City "X"
            // alone gives "X | " and is shown as "X"; with a plate present nothing is trimmed.
            if (des.endsWith(" | ")) {
                des = des.substring(0, des.length() - 3);
            }
            auctionItemDescription.setText(des);
            //拍卖结束时间
            long finishTime = item.getPlanEndTime();
            // A new formatter is made on each bind, using the default locale and time zone.
            // planEndTime is formatted as epoch milliseconds and shown as month/day hour:minute.
            SimpleDateFormat dateFormat = new SimpleDateFormat("MM/dd HH:mm");
            String finishTimeString = dateFormat.format(finishTime);
            auctionItemTime.setText("结束时间：" + finishTimeString);
            //车辆价格总价
            auctionItemGet.setText("总价：¥" + item.getFinalPriceFinanceString());
            //订单id
            final String orderId = item.getOrderId();
            //图片地址
            final String url = item.getVehicle().getFirstPhotoUrl();
            // Order statuses 1, 2 and 3 render the row greyed out: only the mCancelTv label shows
            // and every text is grey. Any other status, or null, shows the detail link plus the
            // conditional discount and confirm links.
            if (item.getOrderStatus() != null && (item.getOrderStatus().equals("1") || item.getOrderStatus().equals("2") || item.getOrderStatus().equals("3"))) {
                mCancelTv.setVisibility(View.VISIBLE);
                auctionItemDiscounts.setVisibility(View.GONE);
                auctionItemConfirm.setVisibility(View.GONE);
                auctionItemType.setVisibility(View.GONE);
                auctionItemTitle.setTextColor(context.getResources().getColor(R.color.c_979797));
                auctionItemDescription.setTextColor(context.getResources().getColor(R.color.c_979797));
                auctionItemTime.setTextColor(context.getResources().getColor(R.color.c_979797));
                auctionItemGet.setTextColor(context.getResources().getColor(R.color.c_979797));
            } else {
                mCancelTv.setVisibility(View.GONE);
                auctionItemType.setVisibility(View.VISIBLE);

                // The discount link appears only while the order is unconfirmed, and the confirm
                // link only when the deal confirm status is exactly 1. Both are set on every bind
                // because rows are recycled and would otherwise keep an old item's visibility.
                if (!item.isOrderConfrim()) {
                    auctionItemDiscounts.setVisibility(View.VISIBLE);
                } else {
                    auctionItemDiscounts.setVisibility(View.GONE);
                }
                if (item.getDealConfirmStatus() == 1) {
                    auctionItemConfirm.setVisibility(View.VISIBLE);
                } else {
                    auctionItemConfirm.setVisibility(View.GONE);
                }
                auctionItemTitle.setTextColor(context.getResources().getColor(R.color.c_2f2f2f));
                auctionItemDescription.setTextColor(context.getResources().getColor(R.color.c_979797));
                auctionItemTime.setTextColor(context.getResources().getColor(R.color.c_979797));
                auctionItemGet.setTextColor(context.getResources().getColor(R.color.black_202020));
            }

            //是否支持保留
            if (item.isHasParkingFee()) {
                tvRetention.setVisibility(View.VISIBLE);
            } else {
                tvRetention.setVisibility(View.GONE);
            }


            // A final copy of the composed description, so the click listeners can capture it and
            // pass it on as order_desc.
            final String desc = des;
            // Listeners are replaced on every bind, so a recycled row always acts on the item it
            // currently shows.
            auctionItemType.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The detail screen also receives the auction type. All four links start their
                    // screens for result with request code 101, so the host's onActivityResult
                    // sees that code from each of them.
                    Intent intent = new Intent(itemView.getContext(), VoucherOrderDetailActivity.class);
                    intent.putExtra("order_id", orderId);
                    intent.putExtra("order_desc", desc);
                    intent.putExtra("pic_url", url);
                    intent.putExtra("AuctionType", item.getAuctionType());
                    ((Activity) itemView.getContext()).startActivityForResult(intent, 101);

                }
            });
            auctionItemDiscounts.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(itemView.getContext(), VoucherOrderDiscountsActivity.class);
                    intent.putExtra("order_id", orderId);
                    intent.putExtra("order_desc", desc);
                    intent.putExtra("pic_url", url);
                    ((Activity) itemView.getContext()).startActivityForResult(intent, 101);

                }
            });
            auctionItemConfirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(itemView.getContext(), VoucherConfirmOrderActivity.class);
                    intent.putExtra("order_id", orderId);
                    intent.putExtra("order_desc", desc);
                    intent.putExtra("pic_url", url);
                    ((Activity) itemView.getContext()).startActivityForResult(intent, 101);

                }
            });
            tvRetention.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(itemView.getContext(), RetentionActivity.class);
                    // The retention screen receives only the stock id, not the order fields passed
                    // to the other screens.
                    intent.putExtra("vehicleStockId", item.getVehicleStockId());
                    ((Activity) itemView.getContext()).startActivityForResult(intent, 101);
                }
            });
            mConstraintLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Row taps route by auction type. "0" goes to the realtime bid detail, "5"
                    // opens the realtime vehicle screen with the item sid and page type 5, and any
                    // other type goes to the general bid detail.
                    if (item.getAuctionType().equals("0")) {
                        AuctionUtil.jumpToBidRealtimeAuctionDetail(itemView.getContext(), item);
                    } else if (item.getAuctionType().equals("5")) {
                        // Started with startActivity, not for result, so this path returns no
                        // request code 101.
                        Intent intent = new Intent(context, RealtimeAuctionVehicleNewActivity.class);
                        intent.putExtra("auction_item_id", item.getSid());
                        intent.putExtra("small_rings", false);
                        intent.putExtra("page_type", 5);
                        context.startActivity(intent);
                    } else {
                        AuctionUtil.jumpToBidAuctionDetail(itemView.getContext(), item);
                    }
                }
            });
        }
    }
}
