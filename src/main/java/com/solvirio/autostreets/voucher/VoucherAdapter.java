/*
 * Shows a list of vouchers in a RecyclerView and styles each row by the list tab it belongs to.
 * setList replaces the adapter's own copy of the data and redraws. onCreateViewHolder inflates
 * voucher_items, and the holder's constructor binds its views. onBindViewHolder passes the row's
 * VoucherBean and the adapter's fixed tab to bindHolder, which sets the background, status icon,
 * price, dates and labels, and wires clicks that open the detail, usage or rule screens. The tab
 * is fixed for each adapter, so all rows in one list take the same styling branch.
 */
package com.solvirio.autostreets.voucher;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.solvirio.autostreets.R;
import com.solvirio.autostreets.home.RealtimeActivity;
import com.solvirio.autostreets.newlogistics.NewLogisticsOrdersActivity;
import com.solvirio.autostreets.util.Util;
import com.solvirio.autostreets.voucher.bean.VoucherBean;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class VoucherAdapter extends RecyclerView.Adapter {
    private Context mContext;
    private List<VoucherBean> mList = new ArrayList<>();
    /**
     * Stays -1 when the one-argument constructor is used. bindHolder's switch then matches no
     * case, and both tab > 0 and tab == 0 are false, so the background and status icons stay as
     * the layout sets them.
     */
    private int mTab = -1;

    public VoucherAdapter(Context context) {
        mContext = context;
    }

    public VoucherAdapter(Context context, int tab) {
        mContext = context;
        mTab = tab;
    }

    /**
     * The items are copied into mList, so later changes to the caller's list don't show until
     * setList is called again. A null list throws in addAll.
     */
    public void setList(List<VoucherBean> list) {
        mList.clear();
        mList.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * The second parameter is the view type, not a position; every row uses the same layout.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int position) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.voucher_items, parent, false);
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((ItemViewHolder) holder).bindHolder(mList.get(position), mTab);
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public static class ItemViewHolder extends RecyclerView.ViewHolder {
        public ItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @Bind(R.id.coupon_item_bg)
        ImageView couponItemBg;
        @Bind(R.id.coupon_item_used_icon)
        ImageView couponItemUsedIcon;
        @Bind(R.id.coupon_item_used_arrow)
        ImageView couponItemUsedArrow;
        @Bind(R.id.coupon_item_number)
        TextView couponItemNumber;
        @Bind(R.id.coupon_item_per_number)
        TextView couponItemPerNumber;
        @Bind(R.id.coupon_item_minus)
        ImageView couponItemMinus;
        @Bind(R.id.coupon_item_title)
        TextView couponItemTitle;
        @Bind(R.id.coupon_item_date)
        TextView couponItemDate;
        @Bind(R.id.coupon_item_style)
        TextView couponItemStyle;
        @Bind(R.id.coupon_item_use)
        TextView couponItemUse;
        @Bind(R.id.coupon_item_rule)
        TextView couponItemRule;
        @Bind(R.id.coupon_item_group)
        ConstraintLayout couponItemGroup;
        @Bind(R.id.tv_coupon_exclusive)
        TextView tvCouponExclusive;

        /**
         * Tabs 0, 1 and 2 are the available, used and overdue pages; VoucherFragment passes the
         * page index as the tab. Each item-dependent view state is set on every call, because
         * RecyclerView reuses holders across rows.
         */
        public void bindHolder( VoucherBean item, int tab) {
            switch (tab){
                case 0:
                    couponItemBg.setImageResource(R.drawable.voucher_bg_normal);
                    couponItemUsedIcon.setVisibility(View.GONE);
                    couponItemUsedArrow.setVisibility(View.GONE);
                    break;
                case 1:
                    couponItemBg.setImageResource(R.drawable.voucher_bg_disable);
                    couponItemUsedIcon.setVisibility(View.VISIBLE);
                    // In the used tab, status 1 shows the used stamp, plus the arrow that marks
                    // the row as opening usage details unless the fee type is "5". Any other
                    // status shows the cancelled stamp with no arrow.
                    if(item.getStatus()==1){//已使用
                        couponItemUsedIcon.setImageResource(R.drawable.coupon_item_used);
                        if("5".equals(item.getFeeType())){
                            couponItemUsedArrow.setVisibility(View.GONE);
                        }else{
                            couponItemUsedArrow.setVisibility(View.VISIBLE);
                        }
                    }else{
                        couponItemUsedIcon.setImageResource(R.drawable.coupon_item_cancel);
                        couponItemUsedArrow.setVisibility(View.GONE);
                    }

                    break;
                case 2:
                    couponItemBg.setImageResource(R.drawable.voucher_bg_disable);
                    couponItemUsedArrow.setVisibility(View.GONE);
                    couponItemUsedIcon.setVisibility(View.VISIBLE);
                    couponItemUsedIcon.setImageResource(R.drawable.coupon_item_dated);
                    break;
            }


            couponItemPerNumber.setText("每单可使用"+item.getPreNum()+"张");

            // The exclusive label shows only when the voucher cannot be combined with other
            // coupons.
            tvCouponExclusive.setVisibility(item.isSupportOtherCoupon() ? View.GONE : View.VISIBLE);

            float density = Util.getDisplayMetrics(itemView.getContext()).density;
            Resources resources = itemView.getContext().getResources();
            // Tabs 1 and 2 grey out the texts and hide the use and rule actions. Tab 0 leaves them
            // as inflated, which holds because one adapter never mixes tabs.
            if (tab > 0) {
                couponItemNumber.setTextColor(resources.getColor(R.color.black_32p));
                couponItemPerNumber.setTextColor(resources.getColor(R.color.black_32p));

                tvCouponExclusive.setTextColor(resources.getColor(R.color.black_32p));
                couponItemTitle.setTextColor(resources.getColor(R.color.black_32p));
                couponItemUse.setVisibility(View.GONE);
                couponItemRule.setVisibility(View.GONE);
            }

            // Trailing zeros are trimmed: "￥50.00" and "￥50.0" both become "￥50", while "￥12.50"
            // keeps its decimals.
            String num = "￥"+item.getVoucherPrice();
            if (num.endsWith(".00")) {
                num = num.substring(0, num.length() - 3);
            } else if (num.endsWith(".0")) {
                num = num.substring(0, num.length() - 2);
            }
            Spannable span = new SpannableString(num);
            // The first character, the currency sign, is sized 18dp and the rest 28dp, converted
            // to pixels with the screen density. At density 2.0 that gives 36px and 56px.
            span.setSpan(new AbsoluteSizeSpan((int) (density * 18)), 0, 1,
                    Spannable.SPAN_INCLUSIVE_INCLUSIVE);// 0是需要调整的位置，即就是哪个字体
            span.setSpan(new AbsoluteSizeSpan((int) (density * 28)), 1, num.length(),
                    Spannable.SPAN_INCLUSIVE_INCLUSIVE);// 设置大小;1代表调整的位置，如果调整的是全部，可以再加一个。
            couponItemNumber.setText(span);
            // Hidden first, so a recycled row shows it only when the tab-0 check below turns it
            // on.
            couponItemMinus.setVisibility(View.GONE);

            long startTime = item.getStartTime();
            // Both timestamps are epoch milliseconds, formatted as yyyy/MM/dd in the device's
            // default time zone and joined with "-" after the 有效期 label.
            SimpleDateFormat simpleDateFormat2 = new SimpleDateFormat("yyyy/MM/dd");
            String startTimeString = simpleDateFormat2.format(startTime);

            long endTime = item.getEndTime();
            SimpleDateFormat simpleDateFormat1 = new SimpleDateFormat("yyyy/MM/dd");
            String endTimeString = simpleDateFormat1.format(endTime);

            couponItemDate.setText("有效期:" + startTimeString + "-" + endTimeString);
            if(tab==0){
                String leftDay = item.getLeftDay();
                // Only exactly one remaining day shows the marker. A non-empty leftDay must be a
                // decimal integer, since Integer.parseInt throws NumberFormatException otherwise.
                if (leftDay != null && !leftDay.equals("") && Integer.parseInt(leftDay)==1) {
                    couponItemMinus.setVisibility(View.VISIBLE);
                }
            }


            couponItemTitle.setText(item.getName());
            couponItemStyle.setText(item.getFeeTypeDesc());
            // Copied into final locals so the click listeners below capture this row's values at
            // bind time.
            final String code = item.getVoucherCode();
            final String rule = item.getVoucherRules();

            // Only used vouchers in tab 1 whose fee type is not "5" make the whole row clickable.
            // Every other case clears the listener, so a recycled view doesn't keep the previous
            // row's click.
            if(tab==1 &&item.getStatus() == 1){
                if("5".equals(item.getFeeType())){
                    itemView.setOnClickListener(null);
                }else{
                    itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent(itemView.getContext(), VoucherUsedDetailActivity.class);
                            intent.putExtra("voucher_code", code);
                            itemView.getContext().startActivity(intent);
                        }
                    });
                }

            }else{
                itemView.setOnClickListener(null);
            }



            // Fee type "5" opens the logistics orders screen; any other value, including null,
            // opens the realtime screen.
            couponItemUse.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (item.getFeeType()!=null&&item.getFeeType().equals("5")) {
                        itemView.getContext().startActivity(new Intent(itemView.getContext(), NewLogisticsOrdersActivity.class));
                    } else {
                        itemView.getContext().startActivity(new Intent(itemView.getContext(), RealtimeActivity.class));
                    }
                }
            });

            // Passes the rule text captured at bind time to RuleActivity under "voucher_rule".
            couponItemRule.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent1 = new Intent(itemView.getContext(), RuleActivity.class);
                    intent1.putExtra("voucher_rule", rule);
                    itemView.getContext().startActivity(intent1);
                }
            });

        }

    }


}
