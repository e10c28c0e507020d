/*
 * Feeds a ListView with special-auction entries held in a private copy of the caller's list.
 * getView picks one of two row layouts by view type and keeps the holder in the view's tag for
 * reuse. It also stores that holder in a shared field, then calls initCertifiedAdv or setData, and
 * both read the holder from that field. refreshMenu sets a favourite flag that setData applies on
 * the next redraw. Taps on an ad row go to the listener registered through setOnFavClickListener.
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
import com.solvirio.autostreets.widget.TimeTextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 专场拍卖 listView 适配器
 */
public class SpecialAuctionListAdapter extends BaseAdapter {

    /**
     * Starts empty, so getCount is 0 until data arrives. It is replaced on each refresh and
     * changed in place only when an ad row is closed.
     */
    private List<SpecialAuctionBean.Data.VmwareAuctionVOList> items = new ArrayList<>();

    private int mTabType;
    private BaseFragmentActivity activity;
    /**
     * View type ids must lie in 0 to getViewTypeCount() minus 1, so TYPE_ADV and TYPE_ITEM take 0
     * and 1 and TYPE_COUNT is 2.
     */
    private final int TYPE_ADV = 0;
    public static final int TYPE_ITEM = 1;
    public static final int TYPE_COUNT = 2;

    public SpecialAuctionListAdapter(BaseFragmentActivity activity, int type){
        this.activity = activity;
        mTabType = type;
    }

    /**
     * A null list keeps the current items but still redraws. A non-null list is copied, so later
     * changes to the caller's list do not reach the adapter until the next call.
     */
    public void notifyDataSetChanged(final List<SpecialAuctionBean.Data.VmwareAuctionVOList> list) {
        if(list != null) {
            this.items = new ArrayList<>(list);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // Only an AllNetWorkAuction entry whose isCertifiedAdv is true gets the ad layout. Every
        // other entry, including null, gets the item layout.
        if (getItem(position) instanceof AllNetWorkAuction) {
            return ((AllNetWorkAuction) getItem(position)).isCertifiedAdv ? TYPE_ADV : TYPE_ITEM;
        }
        return TYPE_ITEM;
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

        // Returns 0 for every row, so ids cannot tell rows apart.
        return 0;
    }


    @Override
    public int getViewTypeCount() {
        return TYPE_COUNT;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The type is computed once because inflating, reusing the holder and binding data all
        // branch on it.
        int itemViewType = getItemViewType(position);

        // A new row is inflated for its type and gets a fresh holder. The holder goes into the
        // view's tag so that a recycled row can skip the view lookups.
        if (convertView == null) {
            switch (itemViewType) {
                case TYPE_ADV:
                    convertView = View.inflate(activity, R.layout.special_auction_certified_adv_item, null);
                    nissanCertifiedAdvHolder = new NissanCertifiedAdvHolder(convertView);
                    convertView.setTag(nissanCertifiedAdvHolder);
                    break;
                case TYPE_ITEM:
                    convertView = View.inflate(activity, R.layout.special_auction_item, null);
                    nissanViewHolder = new NissanViewHolder(convertView);
                    convertView.setTag(nissanViewHolder);
                    break;
                default:
                    break;
            }
        } else {
            // ListView passes back only a view of the same type as this position, so casting the
            // tag to this type's holder matches what was stored.
            switch (itemViewType) {
                case TYPE_ADV:
                    nissanCertifiedAdvHolder = (NissanCertifiedAdvHolder) convertView.getTag();
                    break;
                case TYPE_ITEM:
                    nissanViewHolder = (NissanViewHolder) convertView.getTag();
                    break;
                default:
                    break;
            }
        }

        SpecialAuctionBean.Data.VmwareAuctionVOList auction = null;
        // A null entry leaves auction null. Both helpers then return without touching the views,
        // so a recycled row keeps what it showed before.
        if (items.get(position) != null) {
            auction = items.get(position);
        }
        // This must come after the holder field is set above, because the helpers read that shared
        // field rather than taking the holder as a parameter.
        switch (itemViewType) {
            case TYPE_ADV:
                initCertifiedAdv(auction, position);
                break;
            case TYPE_ITEM:
                setData(auction, position);
                break;
            default:
                break;
        }
        return convertView;
    }

    /**
     * Attaches two click handlers to the ad row. A null entry returns before any listener is set.
     */
    private void initCertifiedAdv(final SpecialAuctionBean.Data.VmwareAuctionVOList auction, final int position) {
        if (auction == null) {
            return;
        }
        //取消显示
        nissanCertifiedAdvHolder.ivCertifiedAdvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removes by the position captured when the row was bound. Then the list redraws
                // and the profile records that the ad was dismissed.
                items.remove(position);
                notifyDataSetChanged();
                //在个人信息manager里面设置一个状态，记录广告已被取消
                ProfileManager.getInstance().setShowCertifiedAdv(false);
            }
        });
        //拨打电话
        nissanCertifiedAdvHolder.rlCertifiedAdv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is optional. Without one, tapping the ad does nothing.
                if (mOnFavClickListener != null) {
                    mOnFavClickListener.onCallClick(auction, position);
                }
            }
        });
    }

    /**
     * These hold whichever holder getView bound most recently. The bind helpers act on that one
     * row only.
     */
    NissanCertifiedAdvHolder nissanCertifiedAdvHolder;
    NissanViewHolder nissanViewHolder;
    /**
     * Null until refreshMenu first runs, and while it is null setData leaves the favourite icon as
     * it is.
     */
    private Boolean mFavOn;

    private void setData(SpecialAuctionBean.Data.VmwareAuctionVOList auction, int position) {
        if (auction != null) {
            // Loads the same drawable for every row and shows the placeholder until Glide
            // finishes.
            Glide.with(activity)
                    .load(R.drawable.nissan)
                    .placeholder(R.drawable.auction_no_online)
                    .into(nissanViewHolder.auctionIcon);
            nissanViewHolder.auctionSellName.setText(auction.getVmAuctionName());
            nissanViewHolder.auctionDetailBar.setText(auction.getShowTime());
            // The brand names are joined to the prefix by string concatenation, so a null value
            // shows as the text null.
            nissanViewHolder.mAuctionItemTailText.setText("主要品牌：" + auction.getBrandNames());
            // Status 0 and status 1 each get their own label text and background. Any other value
            // leaves the label unchanged.
            if(auction.getStatus() == 0) {
                nissanViewHolder.special_auction_label.setText("预展中");
                nissanViewHolder.special_auction_label.setBackgroundResource(R.drawable.special_auction_status_preview);
            }else if(auction.getStatus() == 1) {
                nissanViewHolder.special_auction_label.setText("进行中");
                nissanViewHolder.special_auction_label.setBackgroundResource(R.drawable.special_auction_status_in_progress);
            }
            // The same icon goes on every item row, because mFavOn is one flag for the whole
            // adapter.
            if (mFavOn != null) {
                nissanViewHolder.auctionFav.setImageResource(mFavOn ? R.drawable.favorite_on : R.drawable.favorite_off);
            }
        }
    }

    /**
     * When city is non-empty, it loses its last character and is wrapped in brackets before the
     * auction name. For example, city "ABC" and name "X" give "[AB]X". A null or empty city gives
     * just the name.
     */
    private String getAuctionSellName(final BaseAuction auction) {
        StringBuffer sellNameStr = new StringBuffer();
        final String city = auction.city;
        if (!TextUtils.isEmpty(city)) {
            sellNameStr.append("[");
            sellNameStr.append(city.substring(0, city.length() - 1));
            sellNameStr.append("]");
        }
        sellNameStr.append(auction.getAuctionName());
        return sellNameStr.toString();
    }

    /**
     * 车辆详情信息
     */
    private String getAuctionDetailBarText(final AllNetWorkAuction auction) {
        // Builds the parts in order: registration, then mileage, then skeleton stars. A separator
        // goes in only when text already precedes it. For example, vehicleCard 0 with mileage "M"
        // and no skeleton part gives "未上牌 | M". Mileage is always appended.
        StringBuffer detailStr = new StringBuffer();
        // vehicleCard车辆上牌状态
        if ( auction.vehicleCard == 0) {
            detailStr.append("未上牌");
        } else {
            //上牌信息
            String licenseInfo = AuctionUtil.getRegisterStr( auction.registerLicenseDate);
            if (!TextUtils.isEmpty(licenseInfo)) {
                detailStr.append(licenseInfo);
            }
        }
        //上牌信息和里程信息之间有一条分割线
        if (detailStr.toString().length() != 0) {
            detailStr.append(" | ");
        }
        //车辆里程信息
        detailStr.append( auction.showMileage);
        //骨架视图
        //骨架信息和里程信息之间有一条分割线
        if(auction.version.equals("4") && auction.needCheck.equals("1")) {
            // The skeleton part appears only when version is "4", needCheck is "1" and
            // skeletonStar is non-empty.
            final String skeletonStar =  auction.skeletonStar;
            if (!TextUtils.isEmpty(skeletonStar)) {
                if (detailStr.toString().length() != 0) {
                    detailStr.append(" | ");
                }
                detailStr.append("骨架:" + skeletonStar + "星");
            }
        }
        return detailStr.toString();
    }

    /**
     * 日产拍卖
     */
    class NissanViewHolder {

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
        @Bind(R.id.auction_detail_bar)
        TextView auctionDetailBar;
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
        @Bind(R.id.special_auction_label)
        TextView special_auction_label;

        NissanViewHolder(View root) {
            ButterKnife.bind(this, root);
        }
    }

    class NissanCertifiedAdvHolder {

        @Bind(R.id.rl_certified_adv)
        RelativeLayout rlCertifiedAdv;
        @Bind(R.id.iv_certified_adv_cloase)
        ImageView ivCertifiedAdvClose;

        NissanCertifiedAdvHolder(View root) {
            ButterKnife.bind(this, root);
        }
    }

    public interface OnFavClickListener {
        /**
         * Called only from a tap on an ad row, with the entry and the position captured when that
         * row was bound.
         */
        void onCallClick(SpecialAuctionBean.Data.VmwareAuctionVOList auction, int position);
    }

    private OnFavClickListener mOnFavClickListener;

    public void setOnFavClickListener(OnFavClickListener onFavClickListener) {
        mOnFavClickListener = onFavClickListener;
    }

    public void refreshMenu(boolean isLoaded) {
        //刷新收藏图标
        if (isLoaded && LoginManager.getInstance().isLogined()) {
            mFavOn = true;
        } else {
            mFavOn = false;
        }
        notifyDataSetChanged();
    }
}
