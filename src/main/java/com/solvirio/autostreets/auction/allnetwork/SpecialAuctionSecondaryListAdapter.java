/*
 * Fills a ListView with second-hand car rows for a special auction, drawing each row either as an
 * auction card or as a certified-advertisement banner. Callers push data in through
 * notifyDataSetChanged(list), and the list widget then calls getViewTypeCount, getItemViewType and
 * getView for each visible position. getView inflates or recycles a row, stores its holder in the
 * shared auctionViewHolder or certifiedAdvHolder field, and then calls setData or
 * initCertifiedAdv, which read that field. Those helpers are therefore only valid right after
 * getView sets it, and refreshMenu acts on whichever auction row was bound last.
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
import com.solvirio.autostreets.auction.BaseAuction;
import com.solvirio.autostreets.basetype.BaseFragmentActivity;
import com.solvirio.autostreets.login.LoginManager;
import com.solvirio.autostreets.login.ProfileManager;
import com.solvirio.autostreets.widget.TimeTextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 专场二手车列表适配器
 */
public class SpecialAuctionSecondaryListAdapter extends BaseAdapter {
    public static final int TYPE_ITEM  = 1;//正常item类型
    /**
     * Must cover both view types, TYPE_ADV (0) and TYPE_ITEM (1), because the list widget recycles
     * rows per type and expects type values from 0 to TYPE_COUNT - 1.
     */
    public static final int TYPE_COUNT = 2;
    private List<SpecialAuctionSecondaryBean.Data.Pagination.DataList> items = new ArrayList<>();
    private BaseFragmentActivity activity;
    private int                  mTabType;
    /**
     * Holder of the row most recently produced by getView; setData and refreshMenu read it instead
     * of taking a holder as an argument.
     */
    AuctionViewHolder auctionViewHolder;
    CertifiedAdvHolder certifiedAdvHolder;
    private final int TYPE_ADV = 0;

    public SpecialAuctionSecondaryListAdapter(BaseFragmentActivity activity, int
            mAuthenticationVehicle) {
        this.activity = activity;
        this.mTabType = mAuthenticationVehicle;
    }

    /**
     * Replaces the rows with a new ArrayList copied from list, so later changes to the caller's
     * list do not alter the rows. A null list keeps the current rows but still triggers a redraw.
     */
    public void notifyDataSetChanged(List<SpecialAuctionSecondaryBean.Data.Pagination.DataList> list) {
        if (null != list) {
            items = new ArrayList<>(list);
        }
        super.notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        if (getItem(position) instanceof AllNetWorkAuction) {
            return ((AllNetWorkAuction) getItem(position)).isCertifiedAdv ? TYPE_ADV : TYPE_ITEM;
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
        // convertView, when not null, comes from the recycler for this same view type, so the tag
        // cast in the else branch matches the holder class that the inflate branch stored.
        final int itemViewType = getItemViewType(position);
        if (convertView == null) {
            switch (itemViewType) {
                case TYPE_ADV:
                    convertView = View.inflate(activity,R.layout.special_auction_secondary_certified_adv_item, null);
                    certifiedAdvHolder=new CertifiedAdvHolder(convertView);
                    convertView.setTag(certifiedAdvHolder);
                    break;
                case TYPE_ITEM:
                    convertView = View.inflate(activity,R.layout.special_auction_secondary_item, null);
                    auctionViewHolder = new AuctionViewHolder(convertView);
                    convertView.setTag(auctionViewHolder);
                    break;
            }
        } else {
            switch (itemViewType){
                case TYPE_ADV:
                    certifiedAdvHolder= (CertifiedAdvHolder) convertView.getTag();
                    break;
                case TYPE_ITEM:
                    auctionViewHolder = (AuctionViewHolder) convertView.getTag();
                    break;
            }
        }
        SpecialAuctionSecondaryBean.Data.Pagination.DataList dataList=null;
        // instanceof is false for a null entry, so dataList stays null and both renderers below
        // return without touching the row.
        if (items.get(position) instanceof SpecialAuctionSecondaryBean.Data.Pagination.DataList) {
            dataList = items.get(position);
        }
        switch (itemViewType){
            case TYPE_ADV:
                initCertifiedAdv(dataList,position);
                break;
            case TYPE_ITEM:
                setData(dataList, position);
                break;
        }
        return convertView;
    }

    /**
     * Attaches click handlers to the banner; the view is left as inflated or recycled.
     */
    private void initCertifiedAdv(SpecialAuctionSecondaryBean.Data.Pagination.DataList dataList, final int position) {
        if(dataList==null){
            return;
        }
        certifiedAdvHolder.ivCertifiedAdvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removes the entry at the position captured when this row was bound, redraws the
                // list and stores a profile setting that turns the banner off.
                items.remove(position);
                notifyDataSetChanged();
                ProfileManager.getInstance().setShowCertifiedAdv(false);
            }
        });
        certifiedAdvHolder.rlCertifiedAdv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(mOnFavClickListener!=null){

                }
            }
        });
    }

    /**
     * Draws an auction card from dataList into auctionViewHolder. Each branch sets visibility both
     * ways, so a recycled row does not keep flags from its previous item.
     */
    private void setData(SpecialAuctionSecondaryBean.Data.Pagination.DataList dataList, int position) {
        if (dataList != null) {
            // Loads the image from a fixed base address with getShowUrl() appended, showing the
            // no-online placeholder while loading.
            Glide.with(activity).
                    load("http://images.auction-cdn.example/" + dataList.getShowUrl())
                    .placeholder(R.drawable.auction_no_online).into(auctionViewHolder.auctionIcon);
            auctionViewHolder.auctionSellName.setText(getAuctionSellName(dataList));

            if(!TextUtils.isEmpty(dataList.getLicenseCodePre())) {
                auctionViewHolder.tvLicensePlate.setVisibility(View.VISIBLE);
                auctionViewHolder.tvLicensePlate.setText(dataList.getLicenseCodePre());
            }else {
                auctionViewHolder.tvLicensePlate.setVisibility(View.GONE);
            }
            auctionViewHolder.auctionDetailBar.setText(getAuctionDetailBarText(dataList));
            // avType 2 shows the kill badge; any other value hides it.
            if (dataList.getAvType() == 2) {
                auctionViewHolder.mItemImageKill.setVisibility(View.VISIBLE);
            } else {
                auctionViewHolder.mItemImageKill.setVisibility(View.GONE);
            }
            // The sold-out image is hidden for every item.
            auctionViewHolder.mItemImgSoldOut.setVisibility(View.GONE);
            // Status 1 shows the bid label and the bid price in the highlight colour; every other
            // status hides both views.
            if (dataList.getAuctionStatus() == 1) {
                auctionViewHolder.mAuctionItemTailText.setVisibility(View.VISIBLE);
                auctionViewHolder.auctionItemTail.setVisibility(View.VISIBLE);
                auctionViewHolder.auctionItemTail.setTextColor(activity.getResources().getColor(R.color.c_FD655E));
                auctionViewHolder.mAuctionItemTailText.setText("已投标：");
                auctionViewHolder.auctionItemTail.setText(dataList.getShowBidPrice());
            } else {
                auctionViewHolder.mAuctionItemTailText.setVisibility(View.GONE);
                auctionViewHolder.auctionItemTail.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 车辆简介
     */
    private String getAuctionSellName(SpecialAuctionSecondaryBean.Data.Pagination.DataList dataList) {
        // Builds "[city minus its last character]" followed by the vehicle name, e.g. city "ABC"
        // and vehicle "V" give "[AB]V". An empty or null city gives just the vehicle name.
        StringBuffer buffer = new StringBuffer();
        String city = dataList.getCity();
        if (!TextUtils.isEmpty(city)) {
            buffer.append("[");
            buffer.append(city.substring(0, city.length() - 1));
            buffer.append("]");
        }
        buffer.append(dataList.getVehicleName());
        return buffer.toString();
    }

    /**
     * 城市 | 上牌日期 | 里程 | 使用性质
     */
    private String getAuctionDetailBarText(SpecialAuctionSecondaryBean.Data.Pagination.DataList dataList) {
        StringBuffer buffer = new StringBuffer();
        // A null or empty city adds nothing, so the separator check below then sees an empty
        // buffer.
        if (dataList.getCity() == null || (dataList.getCity() != null && dataList.getCity().isEmpty())) {
            buffer.append("");
        } else {
            String city = dataList.getCity();
            if (!TextUtils.isEmpty(city)) {
                buffer.append(city);
            }
        }
        // Separators go only between parts that are present. For city "C", licence "L", mileage
        // "M" and use "U" the text is "C | L | M | U"; without a city it is "L | M | U".
        if (buffer.toString().length() != 0) {
            buffer.append(" | ");
        }
        // A null licence date prints the fixed "未上牌" text, so after this line the buffer is empty
        // only when the date is an empty string and there is no city.
        buffer.append(dataList.getLicenseDateStr() == null ? "未上牌" : dataList.getLicenseDateStr());

        String mileage = dataList.getShowMileage();
        if (!TextUtils.isEmpty(mileage)) {
            if (buffer.toString().length() != 0) {
                buffer.append(" | ");
            }
            buffer.append(mileage);
        }
        String tmpStr = dataList.getUseModel();
        if (!TextUtils.isEmpty(tmpStr)) {
            if (buffer.toString().length() != 0) {
                buffer.append(" | ");
            }
            buffer.append(tmpStr);
        }
        return buffer.toString();
    }


    /**
     * The listener is stored for the banner's click handler; only onCallClick is declared on it.
     */
    public void setOnFavClickListener(OnFavClickListener favClickListener) {
        this.mOnFavClickListener = favClickListener;
    }

    private OnFavClickListener mOnFavClickListener;

    public interface OnFavClickListener {
        void onCallClick(BaseAuction auction, int position);
    }


    //刷新收藏按钮
    public void refreshMenu(boolean fav) {
        // The filled favourite icon needs both fav and a logged-in user; otherwise the outline
        // icon is shown. This acts on the last bound auction row's holder.
        if (fav && LoginManager.getInstance().isLogined()) {
            auctionViewHolder.auctionFav.setImageResource(R.drawable.favorite_on);
        } else {
            auctionViewHolder.auctionFav.setImageResource(R.drawable.favorite_off);
        }
    }

    /**
     * Per-row view cache for auction cards, stored as the row's tag so a recycled row is not
     * looked up again.
     */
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

        /**
         * ButterKnife.bind fills the annotated fields from view through the generated binder, so
         * they are set once construction returns.
         */
        AuctionViewHolder(View view){
            ButterKnife.bind(this,view);
        }
    }
    /**
     * Per-row view cache for the certified-advertisement banner, filled the same way from the
     * banner layout.
     */
    class CertifiedAdvHolder{
        @Bind(R.id.rl_certified_adv)
        RelativeLayout rlCertifiedAdv;
        @Bind(R.id.iv_certified_adv_cloase)
        ImageView ivCertifiedAdvClose;

        CertifiedAdvHolder(View view){
            ButterKnife.bind(this,view);
        }
    }
}
