/*
 * Binds a list of auctions to ListView rows, filling each row's name, detail line, status, price,
 * trailing text, type label and thumbnail. The owner sets it up through the constructor and the
 * setters for list type and favourites mode, then supplies data with notifyDataSetChanged(List),
 * which replaces the adapter's own copy. getView reuses each row's holder and branches on the
 * item's type. Bid items show status and price according to the list type and the user's merchant
 * checks. Used-car items show a price in ten-thousand units, and other types blank those fields.
 * getAuctionDetailBarText builds the pipe-separated detail line for each type.
 */
package com.solvirio.autostreets.auction.online;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.solvirio.autostreets.R;
import com.solvirio.autostreets.auction.AuctionUtil;
import com.solvirio.autostreets.auction.BaseAuction;
import com.solvirio.autostreets.login.LoginManager;
import com.solvirio.autostreets.login.ProfileManager;
import com.solvirio.autostreets.usedcar.UsedcarAuction;
import com.solvirio.autostreets.util.Util;

import java.util.ArrayList;
import java.util.List;

public class AuctionListAdapter extends BaseAdapter {
    private Context context;
    /**
     * Never null: it starts empty and is only ever replaced as a whole by notifyDataSetChanged,
     * never edited in place.
     */
    private List<BaseAuction> items = new ArrayList<BaseAuction>();
    /**
     * hasIconLabelLayer shows the coloured type label on each row; isActioned makes bid items show
     * the final price instead of the start price.
     */
    private boolean hasIconLabelLayer, isActioned;
    /**
     * Compared with AuctionListActivity's list-type constants to decide the active icon and the
     * status text; if never set it stays 0.
     */
    private int listType;
    /**
     * Only takes effect when hasIconLabelLayer is set, where it hides the price on online and
     * realtime rows.
     */
    private boolean isMyFav = false;

    public void setIsMyFav(boolean isMyFav){
        this.isMyFav = isMyFav;
    }

    public AuctionListAdapter(Context context, boolean isActioned, boolean hasIconLabelLayer) {
        this.context = context;
        this.isActioned = isActioned;
        this.hasIconLabelLayer = hasIconLabelLayer;
    }

    public void setListType(int listType) {
        this.listType = listType;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int i) {
        return items.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    /**
     * A null list keeps the current items but still refreshes the view. A non-null list is copied
     * into a new ArrayList, so later changes to the caller's list don't show until the next call.
     */
    public void notifyDataSetChanged(List<BaseAuction> items) {
        if (items != null) {
            this.items = new ArrayList<BaseAuction>(items);
        }
        super.notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        AuctionViewHolder holder;
        // The first time a row is built, its child views are looked up once and stored as the tag.
        // Recycled rows reuse that holder, so each branch below must set every field that another
        // item may have changed.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.auction_item, null);
            holder = new AuctionViewHolder();
            holder.auctionDetailBar = (TextView) convertView.findViewById(R.id.auction_detail_bar);
            holder.auctionIcon = (ImageView) convertView.findViewById(R.id.auction_icon);
            holder.activeFlag = (ImageView) convertView.findViewById(R.id.auction_active);
            holder.auctionSellName = (TextView) convertView.findViewById(R.id.auction_sellname);
            holder.auctionStatus = (TextView) convertView.findViewById(R.id.auction_status);
            holder.auctionPrice = (TextView) convertView.findViewById(R.id.auction_price);
            holder.auctionItemTail = (TextView) convertView.findViewById(R.id.auction_item_tail);
            holder.auctionFlagLabel = (TextView) convertView.findViewById(R.id.auction_flag_label);
            convertView.setTag(holder);
        } else {
            holder = (AuctionViewHolder) convertView.getTag();
        }


        // For a null entry nothing is bound, and the recycled row keeps what it showed before.
        final BaseAuction mItem = items.get(position);
        if (mItem != null) {


            // All-network auctions hide the price but keep its space, since INVISIBLE still takes
            // part in layout, unlike GONE.
            if (mItem.auctionType == BaseAuction.TYPE_AUCTION_ALL_NET_WORK) {
                holder.auctionPrice.setVisibility(View.INVISIBLE);
            } else {
                holder.auctionPrice.setVisibility(View.VISIBLE);
            }
            holder.auctionSellName.setText(mItem.getAuctionName());
            holder.auctionDetailBar.setText(getAuctionDetailBarText(mItem));

            // My-bidding and favourites lists hide the active icon, but its image is still chosen
            // below.
            if (AuctionListActivity.TYPE_LIST_MY_BIDDING == listType || AuctionListActivity.TYPE_LIST_FAV == listType) {
                holder.activeFlag.setVisibility(View.GONE);
            } else {
                holder.activeFlag.setVisibility(View.VISIBLE);
            }

            // The icon follows the status text: either of the two waiting texts gives the wait
            // image, the in-progress text gives the doing image, and anything else, null included,
            // gives the end image.
            if ("待开始".equals(mItem.statusDesc) || "等待竞拍".equals(mItem.statusDesc)) {
                holder.activeFlag.setImageResource(R.drawable.online_wait);
            } else if ("竞拍中".equals(mItem.statusDesc)) {
                holder.activeFlag.setImageResource(R.drawable.online_doing);
            } else {
                holder.activeFlag.setImageResource(R.drawable.online_end);
            }


            // When the user is logged in, bid items are cast to OnlineAuction below, so every
            // TYPE_BID item must be one.
            if (mItem.type == BaseAuction.TYPE_BID) {
                holder.auctionDetailBar.setVisibility(View.VISIBLE);
                if (AuctionListActivity.TYPE_LIST_MY_BIDDING == listType) {
                    // Example: myLastPrice "12000" on a preBid item becomes "12000（投标出价）";
                    // all-network auctions never get the suffix, even when preBid is set.
                    if (!TextUtils.isEmpty(mItem.myLastPrice)) {
                        String price = "";
                        if (mItem.auctionType == BaseAuction.TYPE_AUCTION_ALL_NET_WORK){
                            price = mItem.myLastPrice;
                        }else if (mItem.preBid){
                            price = mItem.myLastPrice + "（投标出价）";
                        }else {
                            price = mItem.myLastPrice;
                        }
                        holder.auctionStatus.setText(Util.setTextStyle(context, price, 5, (price).length(), R.color.c_ff6d4b));
                    } else {
                        holder.auctionStatus.setText("");
                    }
                } else if (AuctionListActivity.TYPE_LIST_FAV == listType) {
                    holder.auctionStatus.setText(mItem.statusDesc == null ? "" : mItem.statusDesc);
                } else {
                    holder.auctionStatus.setText("");
                }

                // The price is shown when a logged-in user passes any of the three ProfileManager
                // merchant checks, or when the item has smallRings set. Otherwise the
                // merchant-only notice takes its place.
                if (LoginManager.getInstance().isLogined() && (ProfileManager.getInstance().isCerMerchant() || ProfileManager.getInstance().isSpCertMerchant() || ProfileManager.getInstance().isHonorMerchant() || ((OnlineAuction) mItem).smallRings)) {
                    OnlineAuction saleItem = (OnlineAuction) mItem;
                    // A smallRings item without noneMargin still shows the notice unless the user
                    // passes isCerMerchant or isHonorMerchant; passing isSpCertMerchant alone does
                    // not show the price here.
                    if (saleItem.smallRings && !saleItem.noneMargin && !ProfileManager.getInstance().isCerMerchant() && !ProfileManager.getInstance().isHonorMerchant()) {
                        holder.auctionPrice.setText(R.string.cert_merchant_visiable_price);
                    } else {
                        // isActioned chooses finalPrice with the done template; otherwise
                        // startPrice with the start template is used.
                        if (isActioned) {
                            holder.auctionPrice.setText(OnlineAuction.getPriceString(saleItem.finalPrice, OnlineAuction.PRICE_BID_DONE_TEMPLATE));
                        } else {
                            holder.auctionPrice.setText(OnlineAuction.getPriceString(saleItem.startPrice, OnlineAuction.PRICE_BID_START_TEMPLATE));
                        }
                    }
                } else {
                    holder.auctionPrice.setText(R.string.cert_merchant_visiable_price);
                }

                holder.auctionItemTail.setVisibility(View.VISIBLE);
                // Items whose status is the waiting-for-auction text show the planned start time;
                // every other status, null included, shows the planned end time.
                if ("等待竞拍".equals(mItem.statusDesc)) {
                    holder.auctionItemTail.setText(mItem.getPlanStartTimeStr());
                } else {
                    holder.auctionItemTail.setText(mItem.getPlanEndTimeStr());
                }
            } else if (mItem.type == BaseAuction.TYPE_USEDCAR) {
                holder.auctionDetailBar.setVisibility(View.VISIBLE);

                // Used-car rows leave the status empty and show the price with the
                // ten-thousand-yuan unit string appended; the tail holds the suggestion price
                // detail.
                holder.auctionStatus.setText("");
                String priceUnit = Util.getString(R.string.ten_thousand_yuan);
                UsedcarAuction auction = (UsedcarAuction) mItem;
                String price = UsedcarAuction.getFinalPrice(auction.price) + priceUnit;
                holder.auctionPrice.setText(price);
                holder.auctionItemTail.setVisibility(View.VISIBLE);
                holder.auctionItemTail.setText(auction.getSuggestionPriceDetail());
            } else {
                holder.auctionStatus.setText("");
                holder.auctionPrice.setText("");
                holder.auctionItemTail.setText("");
            }

            if (hasIconLabelLayer) {
                holder.auctionFlagLabel.setVisibility(View.VISIBLE);
                holder.auctionFlagLabel.setText(mItem.getTypeLabel());
                // In favourites mode, rows whose label equals the online or realtime auction
                // string hide the price and set the status text to 14 sp.
                if (isMyFav){
                    if (TextUtils.equals(mItem.getTypeLabel(), Util.getString(R.string.online_auction)) || TextUtils.equals(mItem.getTypeLabel(),Util.getString(R.string.realtime_auction))){
                        holder.auctionPrice.setVisibility(View.INVISIBLE);
                        holder.auctionStatus.setTextSize(14);
                    }
                }


                // The label's text colour is chosen by auctionType; other types keep whatever
                // colour the view already had.
                if (mItem.auctionType == 6){
                    holder.auctionFlagLabel.setTextColor(context.getResources().getColor(R.color.c_ff3ecfdb));
                }else if (mItem.auctionType == BaseAuction.TYPE_AUCTION_ONLINE){
                    holder.auctionFlagLabel.setTextColor(context.getResources().getColor(R.color.c_8ace1d));
                }else if (mItem.auctionType == BaseAuction.TYPE_AUCTION_ALL_NET_WORK){
                    holder.auctionFlagLabel.setTextColor(context.getResources().getColor(R.color.c_505dbb));
                }else if (mItem.auctionType == BaseAuction.TYPE_AUCTION_REALTIME){
                    holder.auctionFlagLabel.setTextColor(context.getResources().getColor(R.color.c_07d99c));
                }

            } else {
                holder.auctionFlagLabel.setVisibility(View.GONE);
                holder.auctionFlagLabel.setText("");
            }
            // The label background is taken from the item even when the label is hidden.
            holder.auctionFlagLabel.setBackgroundResource(mItem.getTypeLabelColor());
            // Glide shows the placeholder while the first image URL loads into the row's icon.
            Glide.with(context)
                    .load(mItem.getFirstImageUrl())
                    .placeholder(R.drawable.auction_no_online)
                    .into(holder.auctionIcon);

        }
        return convertView;
    }

    /**
     * 竞拍详情条目
     */
    private String getAuctionDetailBarText(BaseAuction item) {
        // Bid items join their parts in the order city, registration, mileage, licence code; used
        // cars use city, mileage, registration. Example: a bid item with city "X", registration
        // "R", mileage "M" and no licence code gives "X | R | M". New cars and unknown types get
        // an empty string.
        StringBuffer sb = new StringBuffer();
        if (item.type == BaseAuction.TYPE_BID) {
            if (!TextUtils.isEmpty(item.city)) {
                sb.append(item.city);
                sb.append(" | ");
            }
            String registerStr = AuctionUtil.getRegisterStr(item.registerLicenseDate);
            if (!TextUtils.isEmpty(registerStr)) {
                sb.append(registerStr);
            }
            String mileageStr = item.getMileageStr();
            if (!TextUtils.isEmpty(mileageStr)) {
                sb.append(" | ");
                sb.append(mileageStr);
            }
            String licenseCode = item.getLicenseCode();
            if (!TextUtils.isEmpty(licenseCode)) {
                sb.append(" | ");
                sb.append(licenseCode);
            }
            return sb.toString();

        } else if (item.type == BaseAuction.TYPE_USEDCAR) {
            if (!TextUtils.isEmpty(item.city)) {
                sb.append(item.city);
            }
            String mileageStr = item.getMileageStr();
            if (!TextUtils.isEmpty(mileageStr)) {
                sb.append(" | ");
                sb.append(mileageStr);
            }
            String registerStr = AuctionUtil.getRegisterStr(item.registerLicenseDate);
            if (!TextUtils.isEmpty(registerStr)) {
                sb.append(" | ");
                sb.append(registerStr);
            }
            return sb.toString();

        } else if (item.type == BaseAuction.TYPE_NEWCAR) {
            return "";
        }
        return "";
    }

    /**
     * Caches one row's child views so that recycled rows skip findViewById.
     */
    class AuctionViewHolder {
        private TextView auctionDetailBar;
        private TextView auctionItemTail;
        private TextView auctionSellName;
        private TextView auctionStatus;
        private TextView auctionFlagLabel;
        private ImageView auctionIcon, activeFlag;
        private TextView auctionPrice;
    }


}
