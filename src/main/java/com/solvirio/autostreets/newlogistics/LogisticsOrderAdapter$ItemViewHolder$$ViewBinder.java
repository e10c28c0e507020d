/*
 * Fills the nine view fields of a logistics order row holder. For each field it finds the required
 * view by id in the given source and casts it to the field's type. No click listeners are set
 * here, because the holder wires its own listeners in bindHolder. unbind sets the same nine fields
 * back to null.
 */
package com.solvirio.autostreets.newlogistics;

import android.view.View;

import butterknife.ButterKnife;

import com.solvirio.autostreets.R;

public class LogisticsOrderAdapter$ItemViewHolder$$ViewBinder<T extends com.solvirio.autostreets.newlogistics.LogisticsOrderAdapter.ItemViewHolder> implements ButterKnife.ViewBinder<T> {
    /**
     * Every lookup is required, so a row layout that lacks any of these ids makes bind fail
     * instead of leaving a field null. The text passed with each lookup names the field it is
     * meant to fill.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.ll_order, "field 'llOrder'");
        target.llOrder = finder.castView(view, R.id.ll_order, "field 'llOrder'");
        view = finder.findRequiredView(source, R.id.tv_pick_date, "field 'tvPickDate'");
        target.tvPickDate = finder.castView(view, R.id.tv_pick_date, "field 'tvPickDate'");
        view = finder.findRequiredView(source, R.id.tv_order_stauts, "field 'tvOrderStauts'");
        target.tvOrderStauts = finder.castView(view, R.id.tv_order_stauts, "field 'tvOrderStauts'");
        view = finder.findRequiredView(source, R.id.rv_vehicles, "field 'rvVehicles'");
        target.rvVehicles = finder.castView(view, R.id.rv_vehicles, "field 'rvVehicles'");
        view = finder.findRequiredView(source, R.id.tv_total_count, "field 'tvTotalCount'");
        target.tvTotalCount = finder.castView(view, R.id.tv_total_count, "field 'tvTotalCount'");
        view = finder.findRequiredView(source, R.id.tv_total_price, "field 'tvTotalPrice'");
        target.tvTotalPrice = finder.castView(view, R.id.tv_total_price, "field 'tvTotalPrice'");
        view = finder.findRequiredView(source, R.id.tv_cancel_order, "field 'tvCancelOrder'");
        target.tvCancelOrder = finder.castView(view, R.id.tv_cancel_order, "field 'tvCancelOrder'");
        view = finder.findRequiredView(source, R.id.tv_to_pay, "field 'tvToPay'");
        target.tvToPay = finder.castView(view, R.id.tv_to_pay, "field 'tvToPay'");
        view = finder.findRequiredView(source, R.id.ll_order_operate, "field 'llOrderOperate'");
        target.llOrderOperate = finder.castView(view, R.id.ll_order_operate, "field 'llOrderOperate'");
    }

    /**
     * Only the view fields are cleared; the holder's vehicle adapter and vehicle list are left as
     * they are.
     */
    @Override
    public void unbind(T target) {
        target.llOrder = null;
        target.tvPickDate = null;
        target.tvOrderStauts = null;
        target.rvVehicles = null;
        target.tvTotalCount = null;
        target.tvTotalPrice = null;
        target.tvCancelOrder = null;
        target.tvToPay = null;
        target.llOrderOperate = null;
    }
}
