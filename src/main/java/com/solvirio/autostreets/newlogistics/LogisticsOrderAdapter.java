/*
 * Shows logistics orders in a RecyclerView, one row per order, and each row holds a nested list of
 * vehicles. The adapter keeps the order list it is given and reads it at bind time, so callers
 * change that list and then notify the adapter. Each row holder owns a vehicle adapter and a
 * backing list, and it refills that list on every bind. The order status sets the badge colours
 * and decides which of the cancel and pay buttons are shown. Clicks on cancel, pay or the row are
 * debounced and reported to an optional OnOrderListener along with the order they belong to.
 */
package com.solvirio.autostreets.newlogistics;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.solvirio.autostreets.AutoStApp;
import com.solvirio.autostreets.R;
import com.solvirio.autostreets.entity.LogisticsOrderBean;
import com.solvirio.autostreets.entity.VehicleInfoBean;
import com.solvirio.autostreets.groupon.ItemDecoration;
import com.solvirio.autostreets.ui.MaxRecyclerView;
import com.solvirio.autostreets.util.DoubleClickUtils;
import com.solvirio.autostreets.util.StringUtil;
import com.solvirio.autostreets.util.TimeUtil;
import com.solvirio.libs.utils.LibUtil;

import java.util.ArrayList;
import java.util.List;

public class LogisticsOrderAdapter extends RecyclerView.Adapter {

    private Context mContext;
    private List<LogisticsOrderBean> mList;
    /**
     * May be null; in that case row clicks do nothing.
     */
    private OnOrderListener mListener;

    /**
     * The list is kept by reference, so later changes to it show up after the adapter is notified.
     */
    public LogisticsOrderAdapter(Context context, List<LogisticsOrderBean> list) {
        this.mContext = context;
        this.mList = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // The row is inflated against the parent without being attached, so the RecyclerView can
        // attach it itself.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_logistics_order, viewGroup, false);
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        // Every holder comes from onCreateViewHolder, which only ever builds ItemViewHolder, so
        // this cast holds for any position.
        ItemViewHolder itemViewHolder = (ItemViewHolder) viewHolder;
        itemViewHolder.bindHolder(mList.get(i));
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so onBindViewHolder is never called while the list is null.
        return mList == null ? 0 : mList.size();
    }

    public void setOnOrderListener(OnOrderListener listener) {
        this.mListener = listener;
    }

    /**
     * An inner class, so it uses the adapter's mContext and mListener.
     */
    class ItemViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.ll_order)
        LinearLayout llOrder;
        @Bind(R.id.tv_pick_date)
        TextView tvPickDate;
        @Bind(R.id.tv_order_stauts)
        TextView tvOrderStauts;
        @Bind(R.id.rv_vehicles)
        MaxRecyclerView rvVehicles;
        @Bind(R.id.tv_total_count)
        TextView tvTotalCount;
        @Bind(R.id.tv_total_price)
        TextView tvTotalPrice;
        @Bind(R.id.tv_cancel_order)
        TextView tvCancelOrder;
        @Bind(R.id.tv_to_pay)
        TextView tvToPay;
        @Bind(R.id.ll_order_operate)
        LinearLayout llOrderOperate;

        TransportedCarAdapter transportedCarAdapter;
        /**
         * This list is shared with transportedCarAdapter, so bindHolder refills it in place rather
         * than replacing it.
         */
        List<VehicleInfoBean> mVehicleInfoBeanList = new ArrayList<>();

        public ItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // Runs once per holder, after binding so rvVehicles is set. Because of that, the item
            // decoration is added only once, however often the row is rebound.
            initRecycleView();
        }

        private void initRecycleView() {
            LinearLayoutManager manager = new LinearLayoutManager(mContext);
            manager.setOrientation(LinearLayoutManager.VERTICAL);
            rvVehicles.setLayoutManager(manager);
            transportedCarAdapter = new TransportedCarAdapter(mContext, mVehicleInfoBeanList, false);
            rvVehicles.setAdapter(transportedCarAdapter);
            rvVehicles.addItemDecoration(new ItemDecoration(mContext));
        }

        public void bindHolder(final LogisticsOrderBean dataBean) {
            // A time of zero or less clears the text, so a recycled row cannot keep the date of
            // the order it showed before.
            if (dataBean.getExpectCarryTime() > 0) {
                tvPickDate.setText(mContext.getString(R.string.expected_pick_time, TimeUtil.getDateStr(dataBean.getExpectCarryTime(), "MM月dd日 E HH:mm")));
            } else {
                tvPickDate.setText("");
            }

            tvOrderStauts.setText(dataBean.getOrderStatusText());
            // Statuses 0 and 1 show the operate bar with cancel, and 1 also shows pay. Status 2
            // and 3 share one style, and 2 through 5 all hide the bar. Any other status leaves the
            // badge style and the bar as the recycled row last had them.
            switch (dataBean.getOrderStatus()) {
                case 0:
                    tvOrderStauts.setBackgroundResource(R.drawable.bg_solid_quote);
                    tvOrderStauts.setTextColor(mContext.getResources().getColor(R.color.c_6997ec));
                    llOrderOperate.setVisibility(View.VISIBLE);
                    tvCancelOrder.setVisibility(View.VISIBLE);
                    tvToPay.setVisibility(View.GONE);
                    break;
                case 1:
                    tvOrderStauts.setBackgroundResource(R.drawable.bg_solid_pay);
                    tvOrderStauts.setTextColor(mContext.getResources().getColor(R.color.c_e34242));
                    llOrderOperate.setVisibility(View.VISIBLE);
                    tvCancelOrder.setVisibility(View.VISIBLE);
                    tvToPay.setVisibility(View.VISIBLE);
                    break;
                case 2:
                case 3:
                    tvOrderStauts.setBackgroundResource(R.drawable.bg_solid_pick);
                    tvOrderStauts.setTextColor(mContext.getResources().getColor(R.color.c_505ebb));
                    llOrderOperate.setVisibility(View.GONE);
                    break;
                case 4:
                    tvOrderStauts.setBackgroundResource(R.drawable.bg_solid_close);
                    tvOrderStauts.setTextColor(mContext.getResources().getColor(R.color.black_999999));
                    llOrderOperate.setVisibility(View.GONE);
                    break;
                case 5:
                    tvOrderStauts.setBackgroundResource(R.drawable.bg_solid_complete);
                    tvOrderStauts.setTextColor(mContext.getResources().getColor(R.color.c_87c15d));
                    llOrderOperate.setVisibility(View.GONE);
                    break;
                default:
                    break;
            }

            tvTotalCount.setText(mContext.getString(R.string.total_count, dataBean.getCarCount()));
            // A null freight total uses the total_freight_2 format. Otherwise the text gets a size
            // span starting at index 3, and status 1 also colours from index 3 to the end.
            if (dataBean.getFreightTotal() == null) {
                tvTotalPrice.setText(mContext.getString(R.string.total_freight_2, dataBean.getFreightTotalText()));
            } else {
                String total = mContext.getString(R.string.total_freight, dataBean.getFreightTotalText());
                if (dataBean.getOrderStatus() == 1) {
                    tvTotalPrice.setText(StringUtil.sizeForegroundColorSpanText(total, 3, 4, (int) LibUtil.getFontSize(10f, AutoStApp.getInstance()),
                            3, total.length(), R.color.c_ff5f0f));
                } else {
                    tvTotalPrice.setText(StringUtil.sizeSpanText(total, 3, 4, (int) LibUtil.getFontSize(10f, AutoStApp.getInstance())));
                }

            }

            // The list is cleared before it is refilled, so vehicles from an earlier order do not
            // remain. The order status is passed before notifying, so the vehicle rows draw with
            // the new status.
            mVehicleInfoBeanList.clear();
            mVehicleInfoBeanList.addAll(dataBean.getLogisticsTransportCars());
            transportedCarAdapter.setOrderStatus(dataBean.getOrderStatus());
            transportedCarAdapter.notifyDataSetChanged();

            // Listeners are set again on every bind so they capture the current dataBean rather
            // than the order a recycled row first showed.
            tvCancelOrder.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A tap is dropped when DoubleClickUtils reports it as a fast repeat click.
                    if (DoubleClickUtils.isFastClick()) {
                        return;
                    }
                    if (mListener != null) {
                        mListener.onCancel(dataBean, dataBean.getOrderId());
                    }
                }
            });

            tvToPay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (DoubleClickUtils.isFastClick()) {
                        return;
                    }
                    if (mListener != null) {
                        // Pay receives the order number and the display text of the freight total,
                        // not a numeric amount.
                        mListener.toPay(dataBean, dataBean.getOrderNo(), dataBean.getFreightTotalText());
                    }
                }
            });

            llOrder.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (DoubleClickUtils.isFastClick()) {
                        return;
                    }
                    if (mListener != null) {
                        mListener.toDetail(dataBean, dataBean.getOrderId());
                    }
                }
            });

            // Touches on the nested vehicle list would not otherwise reach llOrder. On every
            // finger-up, including the end of a scroll, this triggers the row click. Returning
            // false still lets the nested list handle the event.
            rvVehicles.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                        llOrder.performClick();
                    }
                    return false;
                }
            });
        }
    }


    /**
     * Receives the debounced row actions together with the order they came from.
     */
    public interface OnOrderListener {

        /**
         * logisticsId is given the order's getOrderId() value, and toDetail is given the same
         * value.
         */
        void onCancel(LogisticsOrderBean dataBean, int logisticsId);

        void toPay(LogisticsOrderBean dataBean, String orderNo, String price);

        void toDetail(LogisticsOrderBean dataBean, int logisticsId);
    }
}
