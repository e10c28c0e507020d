/*
 * Backs a RecyclerView list where the user picks vouchers, showing one header row followed by one
 * row per voucher. setList fills the voucher list, adopts the caller's selection array, and
 * records for each voucher the indexes of all vouchers that share its id. Each row holder reports
 * taps back through onItemClick with the header offset removed. That method toggles the state in
 * the shared array, reapplies the per-id count limit and then the exclusive rules, and redraws
 * every row. Array values mean 1 selected, 0 selectable and -1 blocked by those rules; -2 also
 * renders disabled, and no rule here ever changes it.
 */
package com.solvirio.autostreets.voucher;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.util.SparseArray;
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
import com.solvirio.autostreets.subscribe.util.ClickListener;
import com.solvirio.autostreets.util.Util;
import com.solvirio.autostreets.voucher.bean.VoucherVosBean;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class VoucherSelectAdapter extends RecyclerView.Adapter implements ClickListener {
    private static final int TYPE_HEAD = 101;
    private static final int TYPE_ITEM = 102;
    private List<VoucherVosBean> mList = new ArrayList<>();
    private Context mContext;
    /**
     * Held by reference, not copied, so the changes made by onItemClick are visible through the
     * array the caller passed to setList. It must have at least as many entries as the list.
     */
    private int[] mSelect;
    /**
     * The key is a list index, and the value holds every index whose voucher has the same id, the
     * key itself included. For example, ids [7, 9, 7] map index 0 and index 2 to [0, 2], and index
     * 1 to [1].
     */
    private SparseArray<List<Integer>> mArraySameIds = new SparseArray<>();
    /**
     * When true, onItemClick ignores taps and newly created rows never show the one-day-left mark.
     */
    private boolean mIsUsed = false;

    public VoucherSelectAdapter(Context context) {
        this.mContext = context;
    }

    public void setList(List<VoucherVosBean> list, int[] select, boolean isUsed) {
        mIsUsed = isUsed;
        mList.clear();
        mList.addAll(list);
        int size = mList.size();
        mSelect = select;
        // Builds the id groups by comparing every pair, so n vouchers cost n*n checks.
        for (int i = 0; i < size; i++) {
            List<Integer> arrayList = new ArrayList<Integer>();
            for (int j = 0; j < size; j++) {
                if (mList.get(i).getId() == mList.get(j).getId()) {
                    arrayList.add(j);
                }
            }
            mArraySameIds.put(i, arrayList);
        }
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder result = null;
        if (viewType == TYPE_HEAD) {
            View head = LayoutInflater.from(mContext).inflate(R.layout.voucher_head, parent, false);
            result = new HeadViewHolder(head);
        } else {
            View item = LayoutInflater.from(mContext).inflate(R.layout.voucher_items, parent, false);
            // mIsUsed is passed by value, so a holder keeps the flag as it was when the holder was
            // created.
            result = new ItemViewHolder(item, this, mIsUsed);
        }
        return result;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ItemViewHolder) {
            ItemViewHolder viewHolder = (ItemViewHolder) holder;
            // Adapter position 0 is the header, so the list index and the selection index are both
            // position - 1.
            viewHolder.bindHolder(mList.get(position - 1), mSelect[position - 1]);
        }
    }

    @Override
    public int getItemCount() {
        // The extra 1 is the header at position 0, so an empty list still shows the header.
        return mList.size() + 1;
    }

    @Override
    public void onItemClick(int i) {
        // In used mode the array stays as setList left it, and no redraw happens.
        if (mIsUsed) {
            return;
        }
        // Disabled rows have no tap listener, so only 0 or 1 normally reaches here; any other
        // value would become 0.
        if (mSelect[i] == 0) {
            mSelect[i] = 1;
        } else {
            mSelect[i] = 0;
        }
        List<Integer> sameIds = mArraySameIds.get(i);

        // The count limit runs first and the exclusive rules run after it. When both touch the
        // same index the exclusive rules win, for instance when they reset everything to 0 once
        // nothing is selected.
        sameCouponsNumControl(i, sameIds);

        if (!mList.get(i).getSupportOtherCoupon()) {
            exclusiveCoupons(i, sameIds);
        } else {
            unExclusiveCoupons(i);
        }
        notifyDataSetChanged();
    }

    private void sameCouponsNumControl(int i, List<Integer> sameIds) {
        // Starts from the per-order allowance and subtracts one for each selected voucher in the
        // id group; what remains decides whether the unselected ones stay pickable. Example:
        // allowance 2, three vouchers with one id, two selected: preNum reaches 0 and the third
        // becomes -1. Deselecting one leaves 1, so the other two go back to 0.
        int preNum = mList.get(i).getPreNum();

        // 此处对相同ID的优惠券张数做控制
        // 遍历所有相同优惠券，记录使用数量
        List<Integer> unSelect = new ArrayList<Integer>();
        for (Integer pos: sameIds) {
            if (mSelect[pos] == 1) {
                preNum--;
            } else {
                unSelect.add(pos);
            }
        }

        // 将所有停用的，设置成不可用，将所有可用的优惠券中，选择剩下的数量
        for(Integer pos: unSelect) {
            // -2 entries are skipped here and in both rule methods below, so no tap ever makes
            // them pickable.
            if (mSelect[pos] != -2) {
                if (preNum > 0) {
                    mSelect[pos] = 0;
                } else {
                    mSelect[pos] = -1;
                }
            }
        }
    }

    private void exclusiveCoupons(int i, List<Integer> sameIds) {
        // 当该互斥选中时：
        if (mSelect[i] == 1) {
            for (int j = 0; j < mList.size(); ++j) {
                if (j != i && !sameIds.contains(j)) {
                    // 将所有可用的除了同ID的优惠券设置成禁用，将停用的也保持禁用，其余选中的取消选中
                    if (mSelect[j] != -2) {
                        mSelect[j] = -1;
                    }
                }
            }
        }
        // 当该互斥取消时：
        else if (mSelect[i] == 0) {
            // 遍历是否有选中的其他互斥优惠券
            if (!hasOtherExclusiveCouponSelected(sameIds)) {
                // 如果没有，则将所有可用的设置成可选，停用的仍保持禁用
                for (int j = 0; j < mList.size(); ++j) {
                    if (mSelect[j] != -2) {
                        mSelect[j] = 0;
                    }
                }
            }
        }
    }

    private void unExclusiveCoupons(int i) {
        // 当非互斥券选中时：
        if (mSelect[i] == 1) {
            // Selecting a combinable voucher blocks every exclusive voucher, because an exclusive
            // one may not sit beside any other selection.
            for (int j = 0; j < mList.size(); ++j) {
                if (!mList.get(j).getSupportOtherCoupon()) {
                    // 将所有可用的互斥优惠券设置成禁用，将停用的也保持禁用，其余选中的取消选中
                    if (mSelect[j] != -2) {
                        mSelect[j] = -1;
                    }
                }
            }
        }
        // 当非互斥券取消时：
        else if (mSelect[i] == 0) {
            // 遍历是否有选中的券
            if (!hasCouponSelected()) {
                // 如果没有，则将所有可用的设置成可选，停用的仍保持禁用
                for (int j = 0; j < mList.size(); ++j) {
                    // Reached only when no entry in the whole array is 1, so unblocking everything
                    // cannot clash with a remaining selection.
                    if (mSelect[j] != -2) {
                        mSelect[j] = 0;
                    }
                }
            }
        }
    }

    /**
     * Checks only the given id group. When called from exclusiveCoupons, that group includes the
     * voucher that was just deselected and is already 0, so a true result means another copy with
     * the same id is still selected.
     */
    private boolean hasOtherExclusiveCouponSelected(List<Integer> sameIds) {
        for (int j = 0; j < sameIds.size(); ++j) {
            if (mSelect[sameIds.get(j)] == 1) {
                return true;
            }
        }
        return false;
    }

    private boolean hasCouponSelected() {
        for (int j = 0; j < mSelect.length; ++j) {
            if (mSelect[j] == 1) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onCancle(int i) {

    }

    /**
     * Renders one voucher row and forwards taps. Because holders are recycled, bindHolder sets
     * every colour, visibility and listener it touches on each call, so nothing carries over from
     * the voucher the row showed before.
     */
    public static class ItemViewHolder extends RecyclerView.ViewHolder {
        private ClickListener clickListener;
        @Bind(R.id.coupon_item_bg)
        ImageView couponItemBg;
        @Bind(R.id.coupon_item_used_icon)
        ImageView couponItemUsedIcon;
        @Bind(R.id.coupon_item_number)
        TextView couponItemNumber;
        @Bind(R.id.coupon_item_per_number)
        TextView couponItemPerNumber;
        @Bind(R.id.tv_coupon_exclusive)
        TextView couponItemExclusive;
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
        @Bind(R.id.coupon_item_used_arrow)
        ImageView couponItemUsedArrow;
        @Bind(R.id.coupon_item_group)
        ConstraintLayout couponItemGroup;

        private boolean mIsUsed = false;

        public ItemViewHolder(View itemView, ClickListener clickListener, boolean isUsed) {
            super(itemView);
            // Fills the @Bind fields through this class's view binder; the fields are null before
            // this call.
            ButterKnife.bind(this, itemView);
            this.clickListener = clickListener;
            this.mIsUsed = isUsed;
        }

        public void bindHolder(final VoucherVosBean vo, int select) {
            couponItemNumber.setText("");
            couponItemTitle.setText(vo.getName());
            couponItemStyle.setText(vo.getFeeTypeDesc());
            couponItemUse.setVisibility(View.GONE);
            couponItemUsedIcon.setVisibility(View.GONE);
            couponItemMinus.setVisibility(View.GONE);
            couponItemUsedArrow.setVisibility(View.GONE);
            // The exclusive tag is shown only for vouchers that cannot be combined with others.
            couponItemExclusive.setVisibility(vo.getSupportOtherCoupon() ? View.GONE : View.VISIBLE);
            Resources resources = itemView.getContext().getResources();
            // -1 and -2 both render the same greyed row with the rule link hidden. 0 uses the
            // normal background, and any other value, in practice 1, uses the selected one.
            if (select == -1 || select == -2) {
                couponItemNumber.setTextColor(resources.getColor(R.color.black_32p));
                couponItemPerNumber.setTextColor(resources.getColor(R.color.black_32p));
                couponItemExclusive.setTextColor(resources.getColor(R.color.black_32p));
                couponItemTitle.setTextColor(resources.getColor(R.color.black_32p));
                couponItemRule.setVisibility(View.GONE);
                couponItemBg.setImageResource(R.drawable.voucher_bg_disable);
            } else {
                if (select == 0) {
                    couponItemNumber.setTextColor(resources.getColor(R.color.white));
                    couponItemPerNumber.setTextColor(resources.getColor(R.color.white));
                    couponItemExclusive.setTextColor(resources.getColor(R.color.white));
                    couponItemTitle.setTextColor(resources.getColor(R.color.black_80p));
                    couponItemBg.setImageResource(R.drawable.voucher_bg_normal);
                    couponItemRule.setVisibility(View.VISIBLE);
                } else {
                    couponItemNumber.setTextColor(resources.getColor(R.color.white));
                    couponItemPerNumber.setTextColor(resources.getColor(R.color.white));
                    couponItemExclusive.setTextColor(resources.getColor(R.color.white));
                    couponItemTitle.setTextColor(resources.getColor(R.color.black_80p));
                    couponItemBg.setImageResource(R.drawable.voucher_bg_selected);
                    couponItemRule.setVisibility(View.VISIBLE);
                }
            }
            couponItemPerNumber.setText("每单可使用" + vo.getPreNum() + "张"); // 每单可使用张数
            float scale = Util.getDisplayMetrics(itemView.getContext()).density;
            // A trailing .00 or .0 is trimmed from the text, so a price that prints as 50.0 shows
            // as ￥50, while 12.5 stays ￥12.5.
            String voucherPrice = "￥" + vo.getVoucherPrice();
            if (voucherPrice.endsWith(".00")) {// 去掉.00
                voucherPrice = voucherPrice.substring(0, voucherPrice.length() - 3);
            } else if (voucherPrice.endsWith(".0")) {
                voucherPrice = voucherPrice.substring(0, voucherPrice.length() - 2);
            }
            Spannable word = new SpannableString(voucherPrice);
            // The first character (the currency sign) is drawn small and the amount large. density
            // is multiplied before the cast to int, so 2.75 gives 2.75 * 32 = 88 px.
            word.setSpan(new AbsoluteSizeSpan((int) (scale * 18)), 0, 1, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            // The amount span runs from index 1 to the end, right after the currency sign at index
            // 0, so the two sizes never overlap.
            word.setSpan(new AbsoluteSizeSpan((int) (scale * 32)), 1, voucherPrice.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            couponItemNumber.setText(word);
            // 优惠券说明  规则
            final String rule = vo.getVoucherRules();
            couponItemMinus.setVisibility(View.GONE);
            // 增加代金券的时间
            long start = vo.getStartTime();
            // format takes the epoch milliseconds as a Number and renders them in the device's
            // default time zone and locale.
            String startDate = new SimpleDateFormat("yyyy/MM/dd").format(start);
            long end = vo.getEndTime();
            String endDate = new SimpleDateFormat("yyyy/MM/dd").format(end);
            couponItemDate.setText("有效期:" + startDate + "-" + endDate);
            String leftDay = vo.getLeftDay();
            // A null or empty leftDay leaves the mark hidden; any other non-numeric text makes
            // parseInt throw NumberFormatException.
            if (leftDay != null && !leftDay.equals("")) {
                int leftDays = Integer.parseInt(leftDay);
                // The mark appears only when exactly 1 day is left and the holder was created
                // outside used mode.
                if (leftDays == 1 && !mIsUsed) {
                    couponItemMinus.setVisibility(View.VISIBLE);
                }
            }

            // 禁止使用
            if (select == -1 || select == -2) {
                // Listeners are cleared explicitly because a recycled holder may still carry the
                // ones it got while showing a pickable voucher.
                couponItemRule.setOnClickListener(null);
                itemView.setOnClickListener(null);
                itemView.setEnabled(false);
            } else {
                itemView.setEnabled(true);
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The position is read at tap time, not captured at bind, so it stays
                        // right after rows move. NO_POSITION means the row is being removed or is
                        // not yet laid out.
                        int position = getAdapterPosition();
                        if (position == RecyclerView.NO_POSITION) {
                            return;
                        }
                        // Subtracting 1 removes the header, so the index matches mList and
                        // mSelect.
                        clickListener.onItemClick(position - 1);
                    }
                });
                couponItemRule.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The rule text captured at bind time is handed to RuleActivity under the
                        // voucher_rule key.
                        Intent intent = new Intent(itemView.getContext(), RuleActivity.class);
                        // 规则
                        intent.putExtra("voucher_rule", rule);
                        itemView.getContext().startActivity(intent);
                    }
                });
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Only position 0 is the header; every other position is a voucher row.
        int result = TYPE_ITEM;
        if (position == 0) {
            result = TYPE_HEAD;
        }
        return result;
    }

    /**
     * 标题栏
     */
    public static class HeadViewHolder extends RecyclerView.ViewHolder {
        public HeadViewHolder(View itemView) {
            super(itemView);
        }
    }
}
