/*
 * Lists coupons for a logistics order and shows each row as selected, choosable or greyed out. The
 * state depends on the coupons already picked and on the total freight. setData stores the full
 * list, the picked list and the freight. It then calls groupCouponsById, which counts the picked
 * coupons per id and works out the remaining pay price. onBindViewHolder uses these values to
 * decide each row's look and whether a tap reaches CouponsClick. setData must run before any row
 * is bound, because binding reads the picked list and the count map.
 */
package com.solvirio.autostreets.newlogistics;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solvirio.autostreets.AutoStApp;
import com.solvirio.autostreets.R;
import com.solvirio.autostreets.entity.CouponsBean;
import com.solvirio.autostreets.util.StringUtil;
import com.solvirio.autostreets.util.Util;
import com.solvirio.libs.utils.LibUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CouponsListAdapter extends RecyclerView.Adapter<CouponsListAdapter.RecyclerHolder> {
    private List<CouponsBean> mCouponsBeanList;
    private double mTotalFreight;
    private Context mContext;
    private List<CouponsBean> mSelectCouponsBeanList;
    private double mPayPrice;
    /**
     * Number of picked coupons per coupon id, rebuilt from scratch on every setData.
     */
    private Map<Integer, Integer> mGroupCouponsMap;

    public void setData(List<CouponsBean> couponsBeanList, List<CouponsBean> selectCouponsBeanList, double totalFreight) {
        mGroupCouponsMap = new HashMap<>();
        mCouponsBeanList = couponsBeanList;
        mTotalFreight = totalFreight;
        mSelectCouponsBeanList = selectCouponsBeanList;
        groupCouponsById();
        notifyDataSetChanged();
    }

    /**
     * Example: freight 100 with two picked coupons of id 5 worth 30 each gives {5=2}, vouchers 60
     * and a pay price of 40. Picked coupons worth 120 would set the pay price to 0 instead of a
     * negative value.
     */
    private void groupCouponsById() {
        double vouchersPrice = 0;
        for (CouponsBean bean : mSelectCouponsBeanList) {
            Integer value = mGroupCouponsMap.get(bean.getId());
            if (value == null) {
                value = 0;
            }
            value++;
            mGroupCouponsMap.put(bean.getId(), value);
            vouchersPrice += bean.getVoucherPrice();
        }
        if (mTotalFreight < vouchersPrice) {
            mPayPrice = 0;
        } else {
            mPayPrice = mTotalFreight - vouchersPrice;
        }
    }

    public void setCouponsClick(CouponsClick clickListener) {
        this.mCouponsClick = clickListener;
    }

    private CouponsClick mCouponsClick;

    @Override
    public RecyclerHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Stored here because getColor and getPriceSpanText need a Context, and a holder is always
        // created before any row is bound.
        mContext = parent.getContext();
        View item = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_logistics_coupons_layout,
                parent, false);
        return new RecyclerHolder(item);
    }

    @Override
    public void onBindViewHolder(RecyclerHolder holder, final int position) {
        final CouponsBean couponsBean = mCouponsBeanList.get(position);
        holder.mTotalPrice.setText(getPriceSpanText(couponsBean.getVoucherPrice()));
        holder.mCouponsDate.setText(String.format("%s-%s",
                couponsBean.getStartTimeStr(),
                couponsBean.getEndTimeStr()));
        holder.mCouponsType.setText(couponsBean.getFeeTypeStr());
        if (TextUtils.isEmpty(couponsBean.getPriceStr())) {
            holder.mCouponsTitle.setVisibility(View.GONE);
        } else {
            holder.mCouponsTitle.setVisibility(View.VISIBLE);
            holder.mCouponsTitle.setText(couponsBean.getPriceStr());
        }
        // Holders are recycled, so the icon, colours, hint visibility and click listener are all
        // reset on every bind.
        holder.mSelectedImg.setImageResource(R.drawable.icon_conpons_un_select);
        boolean isHint = false;
        // indexOf matches through equals. A picked coupon is shown as selected and keeps its tap
        // listener.
        if (mSelectCouponsBeanList.indexOf(couponsBean) != -1) {
            holder.mSelectedImg.setImageResource(R.drawable.icon_conpons_selected);
        } else if (mPayPrice == 0 || mTotalFreight < couponsBean.getVoucherTotalPrice()) {
            isHint = true;
        } else {
            holder.mSelectedImg.setImageResource(R.drawable.icon_conpons_un_select);
            // A coupon with the same id as a picked one is greyed once the picked count equals
            // getPreNum, for example two picked with getPreNum 2. A coupon with a different id is
            // greyed unless both it and the picked coupon support other coupons.
            for (CouponsBean bean : mSelectCouponsBeanList) {
                if (bean.getId() == couponsBean.getId()) {
                    Integer preMax = mGroupCouponsMap.get(bean.getId());
                    if (preMax != null && preMax == bean.getPreNum()) {
                        isHint = true;
                        break;
                    }
                    continue;
                }
                if (couponsBean.isSupportOtherCoupon() && bean.isSupportOtherCoupon()) {
                    continue;
                }
                if (bean.getId() == couponsBean.getId()) {
                    continue;
                }
                isHint = true;
                break;
            }
        }
        if (isHint) {
            holder.mCouponsTitle.setTextColor(getColor(R.color.grey_dddddd));
            holder.mCouponsDate.setTextColor(getColor(R.color.grey_dddddd));
            holder.mCouponsType.setTextColor(getColor(R.color.grey_dddddd));
            holder.mTotalPrice.setTextColor(getColor(R.color.grey_dddddd));

            holder.mSelectedImg.setImageResource(R.drawable.icon_conpons_hint_select);
            holder.mHintView.setVisibility(View.VISIBLE);
            // The empty listener replaces any listener a recycled holder still carries, so taps on
            // greyed rows do nothing.
            holder.mItemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
        } else {
            holder.mCouponsTitle.setTextColor(getColor(R.color.black_999999));
            holder.mCouponsDate.setTextColor(getColor(R.color.c_666666));
            holder.mCouponsType.setTextColor(getColor(R.color.c_2f2f2f));
            holder.mTotalPrice.setTextColor(getColor(R.color.c_ff5f0f));
            holder.mHintView.setVisibility(View.GONE);
            holder.mItemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mCouponsClick != null) {
                        // position is the value captured as a final local at bind time.
                        mCouponsClick.onItemClick(position, couponsBean);
                    }
                }
            });

        }
    }

    private int getColor(int id) {
        return mContext.getResources().getColor(id);
    }

    @Override
    public int getItemCount() {
        return mCouponsBeanList == null ? 0 : mCouponsBeanList.size();
    }

    private CharSequence getPriceSpanText(double price) {
        String text = mContext.getString(R.string.money, Util.formatCurrency(price));
        // Applies a size span over range 0 to 1 of the formatted money text, using the size
        // LibUtil.getFontSize returns for 14f.
        return StringUtil.sizeSpanText(text, 0, 1, (int) LibUtil.getFontSize(14f, AutoStApp.getInstance()));
    }

    interface CouponsClick {
        void onItemClick(int position, CouponsBean vouchers);
    }

    class RecyclerHolder extends RecyclerView.ViewHolder {
        public View mItemView;
        public TextView mTotalPrice;
        public TextView mCouponsTitle;
        public TextView mCouponsType;
        public TextView mCouponsDate;
        public ImageView mSelectedImg;
        public TextView mHintView;

        public RecyclerHolder(View itemView) {
            super(itemView);
            mItemView = itemView;
            mTotalPrice = (TextView) itemView.findViewById(R.id.total_price);
            mCouponsTitle = (TextView) itemView.findViewById(R.id.coupons_title);
            mCouponsType = (TextView) itemView.findViewById(R.id.coupons_type);
            mCouponsDate = (TextView) itemView.findViewById(R.id.coupons_date);
            mSelectedImg = (ImageView) itemView.findViewById(R.id.img_selected);
            mHintView = (TextView) itemView.findViewById(R.id.coupons_hint);
        }
    }
}
