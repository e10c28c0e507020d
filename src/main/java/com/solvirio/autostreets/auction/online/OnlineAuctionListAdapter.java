/*
 * Supplies the rows of an auction list in which some entries are certified-advert banners and the
 * rest are auction rows. getView picks a row type for each position, inflates or reuses the
 * matching layout and stores its holder in a shared field, then initCertifiedAdv or setData fills
 * that holder from the item. Taps on the favourite icon and on the advert body both go to one
 * OnFavClickListener, together with the item and its position. The item list is replaced only
 * through notifyDataSetChanged(List), which copies the list it is given.
 */
package com.solvirio.autostreets.auction.online;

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

import java.util.ArrayList;
import java.util.List;

public class OnlineAuctionListAdapter extends BaseAdapter {
    private List<BaseAuction> items = new ArrayList<BaseAuction>();
    /**
     * The row type numbers are 0 and 1, so they fall in the range 0 to TYPE_COUNT - 1 that the
     * list view needs for its recycling pools.
     */
    private final int TYPE_ADV = 0;
    public static final int TYPE_ITEM = 1;
    public static final int TYPE_COUNT = 2;
    /**
     * Holds the holder of the row bound in the latest getView call. setData, initCertifiedAdv and
     * refreshMenu all draw into whichever row this field points at.
     */
    AuctionViewHolder auctionViewHolder;
    CertifiedAdvHolder certifiedAdvHolder;
    private BaseFragmentActivity activity;
    private OnFavClickListener mOnFavClickListener;
    private int mTabType;

    public OnlineAuctionListAdapter(BaseFragmentActivity activity, int tabType) {
        super();
        this.activity = activity;
        mTabType = tabType;
    }

    /**
     * A null list keeps the current items but still redraws the list.
     */
    public void notifyDataSetChanged(List<BaseAuction> list) {
        if (list != null) {
            items = new ArrayList<BaseAuction>(list);
        }
        super.notifyDataSetChanged();
    }

    /**
     * Only an OnlineAuction flagged isCertifiedAdv yields TYPE_ADV. Every other item, including
     * other BaseAuction kinds, is drawn as an auction row.
     */
    public int getItemViewType(int position) {
        if (this.getItem(position) instanceof OnlineAuction) {
            return !((OnlineAuction)getItem(position)).isCertifiedAdv ? TYPE_ITEM : TYPE_ADV;
        }
        return TYPE_ITEM;
    }

    @Override
    public int getViewTypeCount() {
        return TYPE_COUNT;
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
        // A new view gets a new holder stored as its tag. A recycled view comes from the pool of
        // the same type, so its tag can be cast to that type's holder.
        if (convertView == null) {
            switch (type) {
                case TYPE_ADV: {
                    convertView = View.inflate(activity, R.layout.online_auction_certified_adv_item, null);
                    certifiedAdvHolder = new CertifiedAdvHolder(convertView);
                    convertView.setTag(certifiedAdvHolder);
                    break;
                }
                case TYPE_ITEM: {
                    convertView = View.inflate(activity, R.layout.online_auction_item, null);
                    auctionViewHolder = new AuctionViewHolder(convertView);
                    convertView.setTag(auctionViewHolder);
                    break;
                }
                default: {
                    break;
                }
            }
        } else {
            switch (type) {
                case TYPE_ADV: {
                    certifiedAdvHolder = (CertifiedAdvHolder)convertView.getTag();
                    break;
                }
                case TYPE_ITEM: {
                    auctionViewHolder = (AuctionViewHolder)convertView.getTag();
                    break;
                }
                default: {
                    break;
                }
            }
        }
        // Items that are not an OnlineAuction become null here, and both fill methods then return
        // at once, so such a row keeps whatever the reused view last showed.
        final OnlineAuction auction = getItem(position) instanceof OnlineAuction ? (OnlineAuction)getItem(position) : null;
        switch (type) {
            case TYPE_ADV: {
                initCertifiedAdv(auction, position);
                break;
            }
            case TYPE_ITEM: {
                setData(auction, position);
                break;
            }
            default: {
                break;
            }
        }
        return convertView;
    }

    private void initCertifiedAdv(final OnlineAuction auction, final int position) {
        if (auction == null) {
            return;
        }

        // Closing the advert removes the item at the position captured at bind time, redraws the
        // list, and sets the profile's show-certified-advert setting to false.
        certifiedAdvHolder.ivCertifiedAdvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                items.remove(position);
                OnlineAuctionListAdapter.this.notifyDataSetChanged();
                ProfileManager.getInstance().setShowCertifiedAdv(false);
            }
        });

        // A tap anywhere on the advert goes to the same listener as the favourite icon, with the
        // advert item and its position.
        certifiedAdvHolder.rlCertifiedAdv.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                if (mOnFavClickListener != null) {
                    mOnFavClickListener.onCallClick(auction, position);
                }
            }
        });
    }

    private void setData(final OnlineAuction auction, final int position) {
        if (auction == null) {
            return;
        }

        //图片和图片底下的文字。
        Glide.with(activity)
                .load(auction.getFirstImageUrl())
                .placeholder(R.drawable.auction_no_online)
                .into(auctionViewHolder.auctionIcon);
        auctionViewHolder.auctionSellName.setText(getAuctionSellName(auction));

        // 车牌号等信息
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
        // Only the three merchant kinds checked here see the start price. Everyone else gets
        // INVISIBLE rather than GONE, so the row keeps the space the price would take.
        if (ProfileManager.getInstance().isCerMerchant()
                || ProfileManager.getInstance().isSpCertMerchant()
                || ProfileManager.getInstance().isHonorMerchant()) {
            auctionViewHolder.auctionPrice.setVisibility(View.VISIBLE);
            auctionViewHolder.auctionPrice.setText(OnlineAuction.getPriceString(auction.startPrice, OnlineAuction.PRICE_BID_START_TEMPLATE));
        } else {
            auctionViewHolder.auctionPrice.setVisibility(View.INVISIBLE);
        }

        //几个不同状态的图标。
        if ("待开始".equals(auction.statusDesc) || "等待竞拍".equals(auction.statusDesc)) {
            // The two waiting status texts pick status_todo, the in-progress text picks
            // status_ongoing, and any other text, including null, falls through to status_ending.
            // Calling equals on the literal keeps a null statusDesc from throwing.
            auctionViewHolder.activeFlag.setBackgroundResource(R.drawable.status_todo);
        } else if ("竞拍中".equals(auction.statusDesc)) {
            auctionViewHolder.activeFlag.setBackgroundResource(R.drawable.status_ongoing);
        } else {
            auctionViewHolder.activeFlag.setBackgroundResource(R.drawable.status_ending);
        }


        auctionViewHolder.auctionItemTail.setText(auction.getShowTime());
        refreshMenu(auction.concerdCar.equals("1"));
        // The listener is set again on every bind, so a reused icon reports the current auction
        // and position rather than those of the row it showed before.
        auctionViewHolder.auctionFav.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                if (mOnFavClickListener != null) {
                    mOnFavClickListener.onCallClick(auction, position);
                }
            }
        });
    }

    /**
     * Puts the city in brackets, minus its last character, in front of the auction name. A city
     * "abcd" and a name "N" give "[abc]N", and an empty or null city gives just the name.
     */
    private String getAuctionSellName(BaseAuction auction) {
        StringBuffer sellName = new StringBuffer();
        String city = auction.city;
        if (!TextUtils.isEmpty(city)) {
            sellName.append("[");
            sellName.append(city.substring(0, city.length() - 1));
            sellName.append("]");
        }
        sellName.append(auction.getAuctionName());
        return sellName.toString();
    }

    /**
     * Joins up to three parts. The first is the fixed unregistered label when vehicleCard is 0,
     * otherwise the register text from AuctionUtil if that is not empty. The second is
     * showMileage, which is always added. The third is a skeleton-star label, added only for
     * version "4" with needCheck "1" and a non-empty skeletonStar. With register text "R", mileage
     * "M" and star "5", the result is "R | M | 骨架:5星".
     */
    private String getAuctionDetailBarText(OnlineAuction auction) {
        StringBuffer detail = new StringBuffer();
        if (auction.vehicleCard == 0) {
            detail.append("未上牌");
        } else {
            String registerStr = AuctionUtil.getRegisterStr(auction.registerLicenseDate);
            if (!TextUtils.isEmpty(registerStr)) {
                detail.append(registerStr);
            }
        }
        // The separator is added only when something came before it, so an empty register text
        // yields just the mileage.
        if (detail.toString().length() != 0) {
            detail.append(" | ");
        }
        detail.append(auction.showMileage);
        if (auction.version.equals("4")) {
            if (auction.needCheck.equals("1")) {
                String skeletonStar = auction.skeletonStar;
                if (!TextUtils.isEmpty(skeletonStar)) {
                    if (detail.toString().length() != 0) {
                        detail.append(" | ");
                    }
                    detail.append("骨架:" + skeletonStar + "星");
                }
            }
        }
        return detail.toString();
    }

    public void setOnFavClickListener(OnFavClickListener listener) {
        mOnFavClickListener = listener;
    }

    /**
     * Although public, this draws into the holder of the most recently bound auction row. Calling
     * it between binds changes that row's icon only, and the icon is on only when concerdCar is
     * true and a user is logged in.
     */
    public void refreshMenu(boolean concerdCar) {
        if (concerdCar && LoginManager.getInstance().isLogined()) {
            auctionViewHolder.auctionFav.setImageResource(R.drawable.favorite_on);
        } else {
            auctionViewHolder.auctionFav.setImageResource(R.drawable.favorite_off);
        }
    }

    class CertifiedAdvHolder {
        @Bind(R.id.rl_certified_adv)
        RelativeLayout rlCertifiedAdv;
        @Bind(R.id.iv_certified_adv_cloase)
        ImageView ivCertifiedAdvClose;

        CertifiedAdvHolder (View view) {
            ButterKnife.bind(this, view);
        }
    }

    class AuctionViewHolder {
        @Bind(R.id.auction_detail_bar)
        TextView auctionDetailBar;
        @Bind(R.id.auction_icon)
        ImageView auctionIcon;
        @Bind(R.id.auction_active)
        TextView activeFlag;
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

        AuctionViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Receives taps on both the favourite icon and the certified advert body. p is the position
     * the row had when it was last bound.
     */
    public interface OnFavClickListener {
        void onCallClick(BaseAuction item, int p);
    }
}
