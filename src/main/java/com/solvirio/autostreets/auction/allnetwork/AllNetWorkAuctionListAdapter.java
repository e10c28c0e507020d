/*
 * Feeds an AdapterView with two row kinds, ordinary auction rows and a dismissible
 * certified-advert banner, chosen per item by getItemViewType. getView inflates or reuses a row
 * and stores its holder in one of two shared fields. setData or initCertifiedAdv then fills that
 * holder, so the fill methods and refreshMenu act on whichever row getView handled last. Taps on
 * the favourite icon or on the banner go to the caller's OnFavClickListener.
 */
package com.solvirio.autostreets.auction.allnetwork;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.solvirio.autostreets.R;
import com.solvirio.autostreets.auction.AuctionUtil;
import com.solvirio.autostreets.auction.BaseAuction;
import com.solvirio.autostreets.basetype.BaseFragmentActivity;
import com.solvirio.autostreets.login.LoginManager;
import com.solvirio.autostreets.login.ProfileManager;
import com.solvirio.autostreets.util.CalendarUtils;
import com.solvirio.autostreets.util.Util;
import com.solvirio.autostreets.widget.TimeTextView;

import java.util.ArrayList;
import java.util.List;

public class AllNetWorkAuctionListAdapter extends BaseAdapter {
    private BaseFragmentActivity activity;

    /**
     * The two view types are 0 and 1, which keeps them inside the 0..TYPE_COUNT-1 range that
     * getViewTypeCount promises; a third type would need TYPE_COUNT raised.
     */
    public static final int TYPE_ITEM = 1;
    private final int TYPE_ADV = 0;
    public static final int TYPE_COUNT = 2;
    private OnFavClickListener mOnFavClickListener;
    /**
     * Holder of the ordinary row bound most recently. It is null until the first such row is
     * shown, and is only correct right after getView sets it for the same row.
     */
    AuctionViewHolder auctionViewHolder;
    CertifiedAdvHolder certifiedAdvHolder;
    private List<BaseAuction> items = new ArrayList<>();
    private int mTabType;

    @Override
    public int getViewTypeCount() {
        return TYPE_COUNT;
    }

    public AllNetWorkAuctionListAdapter(BaseFragmentActivity activity, int mTabType) {
        this.activity = activity;
        this.mTabType = mTabType;
    }

    /**
     * Copies the given list, so later changes to the caller's list do not reach the adapter until
     * this is called again; a null list keeps the current items but still refreshes.
     */
    public void notifyDataSetChanged(List<BaseAuction> auctions) {
        if (auctions != null) {
            this.items = new ArrayList<>(auctions);
        }
        super.notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        int type = TYPE_ITEM;
        // Only an AllNetWorkAuction flagged isCertifiedAdv becomes a banner row; any other item,
        // including other BaseAuction subclasses, is drawn as an ordinary row.
        if (getItem(position) instanceof AllNetWorkAuction) {
            return (!((AllNetWorkAuction) getItem(position)).isCertifiedAdv) ? TYPE_ITEM: TYPE_ADV;
        }
        return type;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        int type = getItemViewType(position);
        // The list recycles views per view type, so a reused convertView has the same type as
        // position, and casting its tag to the matching holder holds.
        if (convertView == null) {
            switch (type) {
                case TYPE_ITEM:
                    convertView = View.inflate(activity, R.layout.all_network_auction_item, null);
                    auctionViewHolder = new AuctionViewHolder(convertView);
                    convertView.setTag(auctionViewHolder);
                    break;
                case TYPE_ADV:
                    convertView = View.inflate(activity, R.layout.all_network_auction_certified_adv_item, null);
                    certifiedAdvHolder = new CertifiedAdvHolder(convertView);
                    convertView.setTag(certifiedAdvHolder);
                    break;

                default:
                    break;
            }
        } else {
            switch (type) {
                case TYPE_ITEM:
                    auctionViewHolder = (AuctionViewHolder) convertView.getTag();
                    break;
                case TYPE_ADV:
                    certifiedAdvHolder = (CertifiedAdvHolder) convertView.getTag();
                    break;
                default:
                    break;
            }
        }

        // auction stays null when the item is not an AllNetWorkAuction, and both fill methods then
        // return without touching the row.
        AllNetWorkAuction auction = null;
        if (items.get(position) instanceof AllNetWorkAuction) {
            auction = (AllNetWorkAuction) items.get(position);
        }
        switch (type) {
            case TYPE_ITEM:
                setData(auction, position);
                break;
            case TYPE_ADV:
                initCertifiedAdv(auction, position);
                break;
            default:
                break;
        }
        return convertView;
    }

    private void initCertifiedAdv(final AllNetWorkAuction auction, final int position) {
        if (auction == null) {
            return;
        }
        // The listeners capture position at bind time. Closing removes that index from items,
        // redraws the list and passes false to ProfileManager.setShowCertifiedAdv.
        certifiedAdvHolder.ivCertifiedAdvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                items.remove(position);
                notifyDataSetChanged();
                ProfileManager.getInstance().setShowCertifiedAdv(false);
            }
        });

        // A banner tap reuses the favourite callback with the advert item, so the listener must
        // tell the two cases apart by the item it receives.
        certifiedAdvHolder.rlCertifiedAdv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnFavClickListener != null) {
                    mOnFavClickListener.onCallClick(auction, position);
                }
            }
        });
    }

    private void setData(final AllNetWorkAuction auction, final int position) {


        // A null auction leaves the row as it was.
        if (auction != null) {

            Glide.with(activity)
                    .load(auction.getFirstImageUrl())
                    .placeholder(R.drawable.auction_no_online)
                    .into(auctionViewHolder.auctionIcon);
            auctionViewHolder.auctionSellName.setText(getAuctionSellName(auction));

            // Empty plate or tag text hides its view, so a recycled row does not keep another
            // auction's plate or tag.
            if (!TextUtils.isEmpty(auction.getLicenseCode())) {
                auctionViewHolder.tvLicensePlate.setVisibility(View.VISIBLE);
                auctionViewHolder.tvLicensePlate.setText(auction.getLicenseCode());
            } else {
                auctionViewHolder.tvLicensePlate.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(auction.activityTittle)) {
                auctionViewHolder.tvTag.setVisibility(View.VISIBLE);
                auctionViewHolder.tvTag.setText(auction.activityTittle);
            } else {
                auctionViewHolder.tvTag.setVisibility(View.GONE);
            }

            auctionViewHolder.auctionDetailBar.setText(getAuctionDetailBarText(auction));

            // The two waiting statuses show the planned start time on blue. The bidding status
            // shows an ended label, a day count or a countdown. Any other status shows the ended
            // label, or the sold-by-fixed-price label on the block background when avType is 2 and
            // the auction is done.
            if ("待开始".equals(auction.statusDesc) || "等待竞拍".equals(auction.statusDesc)) { //待开始
                auctionViewHolder.activeFlagText.setVisibility(View.VISIBLE);
                auctionViewHolder.activeFlag.setVisibility(View.GONE);
                auctionViewHolder.activeFlagText.setBackgroundResource(R.drawable.icon_search_item_blue);
                auctionViewHolder.activeFlagText.setText(CalendarUtils.handleDate(auction.planStartTime) + "开拍");
            } else if ("竞拍中".equals(auction.statusDesc)) { //竞拍中
                // A bidding auction whose planEndTime has passed is shown as ended, even though
                // its status text still says bidding.
                if (auction.planEndTime - System.currentTimeMillis() < 0) {
                    auctionViewHolder.activeFlagText.setVisibility(View.VISIBLE);
                    auctionViewHolder.activeFlag.setVisibility(View.GONE);
                    auctionViewHolder.activeFlagText.setBackgroundResource(R.drawable.icon_search_item_red);
                    auctionViewHolder.activeFlagText.setText("已结束");
                } else if ((auction.planEndTime - System.currentTimeMillis()) / 3600000 >= 24) {
                    auctionViewHolder.activeFlagText.setVisibility(View.VISIBLE);
                    auctionViewHolder.activeFlag.setVisibility(View.GONE);
                    auctionViewHolder.activeFlagText.setBackgroundResource(R.drawable.icon_search_item_red);
                    auctionViewHolder.activeFlagText.setText("竞拍剩余：" + (int) ((auction.planEndTime - System.currentTimeMillis()) / 3600000 / 24) + "日以上");
                } else {
                    // Under 24 hours the static text is hidden, and the TimeTextView receives
                    // planEndTime through setTimes.
                    auctionViewHolder.activeFlagText.setVisibility(View.GONE);
                    auctionViewHolder.activeFlag.setVisibility(View.VISIBLE);
                    auctionViewHolder.activeFlag.setBackgroundResource(R.drawable.icon_search_item_red);

                    auctionViewHolder.activeFlag.setTimes(auction.planEndTime);
                }
            } else {
                auctionViewHolder.activeFlagText.setVisibility(View.VISIBLE);
                auctionViewHolder.activeFlag.setVisibility(View.GONE);
                if (auction.avType == 2 && auction.status == AllNetWorkAuction.STATUS_AUCTION_DONE) {
                    auctionViewHolder.activeFlagText.setBackgroundResource(R.drawable.icon_search_item_block);
                    auctionViewHolder.activeFlagText.setText("已被秒杀");
                } else {
                    auctionViewHolder.activeFlagText.setBackgroundResource(R.drawable.icon_search_item_red);
                    auctionViewHolder.activeFlagText.setText("已结束");
                }

            }

            if(auction.avType==2){
                auctionViewHolder.mItemImageKill.setVisibility(View.VISIBLE);
            }else {
                auctionViewHolder.mItemImageKill.setVisibility(View.GONE);
            }

            // Reset before the avType branches because the row may be recycled; only a finished
            // fixed-price sale shows it again.
            auctionViewHolder.mItemImgSoldOut.setVisibility(View.GONE);

            // Fixed-price rows divide reservePrice by 10000 before formatting, so 125000 is passed
            // as 12.5 and followed by the ten-thousand-yuan unit.
            if(auction.avType == 2){

                if(auction.status == AllNetWorkAuction.STATUS_AUCTION_DONE){
                    auctionViewHolder.mItemImgSoldOut.setVisibility(View.VISIBLE);
                }

                String Tail="";

                auctionViewHolder.auctionItemTail.setTextColor(activity.getResources().getColor(R.color.c_FD655E));
                Tail=Util.formatCurrency(Float.valueOf(auction.reservePrice) / 10000)+"万元";
                auctionViewHolder.mAuctionItemTailText.setText("一口价：");
                auctionViewHolder.auctionItemTail.setVisibility(View.VISIBLE);
                auctionViewHolder.auctionItemTail.setText(Tail);

            }else {
                // A myPrice of "0" counts as no bid from this user: the line shows the end time
                // and hides the amount. Any other value is shown as the user's bid in units of ten
                // thousand.
                if ("0".equals(auction.myPrice)) {
                    auctionViewHolder.mItemImgSoldOut.setVisibility(View.GONE);
                    auctionViewHolder.mAuctionItemTailText.setText("结束时间:"+CalendarUtils.handleDate(auction.planEndTime));
                    auctionViewHolder.auctionItemTail.setVisibility(View.GONE);
                } else {
                    String Tail="";

                    auctionViewHolder.auctionItemTail.setTextColor(activity.getResources().getColor(R.color.c_FD655E));
                    Tail=Util.formatCurrency(Float.valueOf(auction.myPrice) / 10000)+"万元";
                    auctionViewHolder.mAuctionItemTailText.setText("我的出价：");
                    auctionViewHolder.auctionItemTail.setVisibility(View.VISIBLE);
                    auctionViewHolder.auctionItemTail.setText(Tail);
                }
            }


            // concerdCar "1" marks a followed car; refreshMenu also needs a logged-in user before
            // it shows the filled icon.
            refreshMenu(auction.concerdCar.equals("1"));
            // The listener is set again on each bind, so a recycled row reports the auction and
            // position it currently shows.
            auctionViewHolder.auctionFav.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnFavClickListener != null) {
                        mOnFavClickListener.onCallClick(auction, position);
                    }
                }
            });
        }
    }

    /**
     * Puts the city, minus its last character, in brackets before the auction name. A city "ABC"
     * with name N gives "[AB]N", and an empty or null city gives only the name.
     */
    private String getAuctionSellName(BaseAuction auction) {
        StringBuffer sb = new StringBuffer();
        String city = auction.city;
        if (!TextUtils.isEmpty(city)) {
            sb.append("[");
            sb.append(city.substring(0, city.length() - 1));
            sb.append("]");
        }
        sb.append(auction.getAuctionName());
        return sb.toString();
    }

    /**
     * Joins registration, mileage and skeleton rating with " | ", adding a separator only when
     * text already comes before it. For example, "R | M | 骨架:4星" when all three exist, with the
     * unregistered label in first place when vehicleCard is 0.
     */
    private String getAuctionDetailBarText(AllNetWorkAuction auction) {
        StringBuffer sb = new StringBuffer();

        if (auction.vehicleCard==0){
            sb.append("未上牌");
        }else {
            String registerLicenseDate = AuctionUtil.getRegisterStr(auction.registerLicenseDate);
            if (!TextUtils.isEmpty(registerLicenseDate)) {
                sb.append(registerLicenseDate);
            }
        }

        //公里数里程
        if (sb.toString().length() != 0) {
            sb.append(" | ");
        }
        sb.append(auction.showMileage);
        // The skeleton rating is added only when version is "4", needCheck is "1" and skeletonStar
        // is not empty.
        if (auction.version.equals("4") && auction.needCheck.equals("1")) {
            String skeletonStar = auction.skeletonStar;
            if (!TextUtils.isEmpty(skeletonStar)) {
                if (sb.toString().length() != 0) {
                    sb.append(" | ");
                }
                sb.append("骨架:" + skeletonStar + "星");
            }
        }

        return sb.toString();
    }

    public void setOnFavClickListener(OnFavClickListener onFavClickListener) {
        this.mOnFavClickListener = onFavClickListener;
    }

    public interface OnFavClickListener {
        void onCallClick(BaseAuction auction, int position);
    }

    /**
     * Works on the shared auctionViewHolder, so a call from outside getView changes whichever row
     * was bound last.
     */
    public void refreshMenu(boolean boo) {
        if (boo&&LoginManager.getInstance().isLogined()) {
            auctionViewHolder.auctionFav.setImageResource(R.drawable.favorite_on);
        } else {
            auctionViewHolder.auctionFav.setImageResource(R.drawable.favorite_off);
        }
    }

    class AuctionViewHolder {
        @Bind(R.id.auction_detail_bar)
        TextView auctionDetailBar;
        @Bind(R.id.auction_icon)
        ImageView auctionIcon;
        @Bind(R.id.auction_active)
        TimeTextView activeFlag;
        @Bind(R.id.auction_active1)
        TextView activeFlagText;
        @Bind(R.id.auction_sellname)
        TextView auctionSellName;
        @Bind(R.id.auction_price)
        TextView auctionPrice;
        @Bind(R.id.auction_item_tail)
        TextView auctionItemTail;
        @Bind(R.id.tv_tag)
        TextView tvTag;
        @Bind(R.id.tv_license_plate)
        TextView tvLicensePlate;
        @Bind(R.id.auction_fav)
        ImageView auctionFav;

        @Bind(R.id.item_image_kill)
        ImageView mItemImageKill;

        @Bind(R.id.item_img_sold_out)
        ImageView mItemImgSoldOut;

        @Bind(R.id.auction_item_tail_text)
        TextView mAuctionItemTailText;



        AuctionViewHolder(View v) {
            ButterKnife.bind(this, v);
        }
    }

    class CertifiedAdvHolder {
        @Bind(R.id.iv_certified_adv_cloase)
        ImageView ivCertifiedAdvClose;
        @Bind(R.id.rl_certified_adv)
        RelativeLayout rlCertifiedAdv;

        CertifiedAdvHolder(View v) {
            ButterKnife.bind(this, v);
        }
    }

}
