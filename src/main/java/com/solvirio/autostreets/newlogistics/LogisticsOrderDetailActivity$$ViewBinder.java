/*
 * Connects the order-detail screen's layout views to the screen's fields, sends taps on six of
 * them to its onViewClick handler, and clears those fields again on teardown. bind looks up each
 * id through the Finder against the given source, casts the view to the field's declared type and
 * stores it on the target. unbind nulls exactly the fields that bind assigned. bind must run after
 * the content view holds every id listed here, because each lookup is required. The screen calls
 * bind from onCreate and unbind from onDestroy.
 */
package com.solvirio.autostreets.newlogistics;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.solvirio.autostreets.R;

/**
 * T is bounded by the activity type so the binder can write its package-private fields directly.
 * Subclasses of the activity reuse the same bindings.
 */
public class LogisticsOrderDetailActivity$$ViewBinder<T extends LogisticsOrderDetailActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * Each lookup is required, so findRequiredView throws as soon as one id is missing from the
     * source. The quoted description names the field (and the method, for clickable views) so the
     * failure message points to the right declaration. Because the fields are assigned one by one
     * in this order, an exception partway through leaves the earlier fields set and the later ones
     * null.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // castView converts the found View to the type of the field it is assigned to. If the
        // layout uses a different widget class under this id, the cast fails and the same
        // description is reported.
        target.actionbarTitle = finder.castView((View) finder.findRequiredView(source, R.id.actionbar_title, "field 'actionbarTitle'"), R.id.actionbar_title, "field 'actionbarTitle'");
        target.actionbarMenuText = finder.castView((View) finder.findRequiredView(source, R.id.actionbar_menu_text, "field 'actionbarMenuText'"), R.id.actionbar_menu_text, "field 'actionbarMenuText'");
        target.tvPickContact = finder.castView((View) finder.findRequiredView(source, R.id.tv_pick_contact, "field 'tvPickContact'"), R.id.tv_pick_contact, "field 'tvPickContact'");
        target.tvPickTel = finder.castView((View) finder.findRequiredView(source, R.id.tv_pick_tel, "field 'tvPickTel'"), R.id.tv_pick_tel, "field 'tvPickTel'");
        target.tvPickAddr = finder.castView((View) finder.findRequiredView(source, R.id.tv_pick_addr, "field 'tvPickAddr'"), R.id.tv_pick_addr, "field 'tvPickAddr'");
        target.tvTakeContact = finder.castView((View) finder.findRequiredView(source, R.id.tv_take_contact, "field 'tvTakeContact'"), R.id.tv_take_contact, "field 'tvTakeContact'");
        target.tvTakeTel = finder.castView((View) finder.findRequiredView(source, R.id.tv_take_tel, "field 'tvTakeTel'"), R.id.tv_take_tel, "field 'tvTakeTel'");
        target.tvTakeAddr = finder.castView((View) finder.findRequiredView(source, R.id.tv_take_addr, "field 'tvTakeAddr'"), R.id.tv_take_addr, "field 'tvTakeAddr'");
        target.rvVehicles = finder.castView((View) finder.findRequiredView(source, R.id.rv_vehicles, "field 'rvVehicles'"), R.id.rv_vehicles, "field 'rvVehicles'");
        target.rvOrderInfo = finder.castView((View) finder.findRequiredView(source, R.id.rv_order_info, "field 'rvOrderInfo'"), R.id.rv_order_info, "field 'rvOrderInfo'");
        target.tvOrderStatus = finder.castView((View) finder.findRequiredView(source, R.id.tv_order_status, "field 'tvOrderStatus'"), R.id.tv_order_status, "field 'tvOrderStatus'");
        target.tvPickDate = finder.castView((View) finder.findRequiredView(source, R.id.tv_pick_date, "field 'tvPickDate'"), R.id.tv_pick_date, "field 'tvPickDate'");
        target.tvTakeDate = finder.castView((View) finder.findRequiredView(source, R.id.tv_take_date, "field 'tvTakeDate'"), R.id.tv_take_date, "field 'tvTakeDate'");
        target.ivArrow1 = finder.castView((View) finder.findRequiredView(source, R.id.iv_arrow1, "field 'ivArrow1'"), R.id.iv_arrow1, "field 'ivArrow1'");
        target.ivArrow2 = finder.castView((View) finder.findRequiredView(source, R.id.iv_arrow2, "field 'ivArrow2'"), R.id.iv_arrow2, "field 'ivArrow2'");
        target.llTransportMeans = finder.castView((View) finder.findRequiredView(source, R.id.ll_transport_means, "field 'llTransportMeans'"), R.id.ll_transport_means, "field 'llTransportMeans'");
        target.tvTransportMeans = finder.castView((View) finder.findRequiredView(source, R.id.tv_transport_means, "field 'tvTransportMeans'"), R.id.tv_transport_means, "field 'tvTransportMeans'");
        target.totalFreight = finder.castView((View) finder.findRequiredView(source, R.id.total_freight, "field 'totalFreight'"), R.id.total_freight, "field 'totalFreight'");
        target.totalPayment = finder.castView((View) finder.findRequiredView(source, R.id.total_payment, "field 'totalPayment'"), R.id.total_payment, "field 'totalPayment'");
        target.tvPaymentDes = finder.castView((View) finder.findRequiredView(source, R.id.tv_payment_des, "field 'tvPaymentDes'"), R.id.tv_payment_des, "field 'tvPaymentDes'");
        target.llOrderOperate = finder.castView((View) finder.findRequiredView(source, R.id.ll_order_operate, "field 'llOrderOperate'"), R.id.ll_order_operate, "field 'llOrderOperate'");
        // One local is reused for every view that needs both a field and a click listener. This
        // lets the listener be attached to the same instance that was stored in the field.
        View view;
        // The description names both the field and onViewClick, because this single view supplies
        // the field and the tap target.
        view = (View) finder.findRequiredView(source, R.id.tv_cancel_order, "field 'tvCancelOrder' and method 'onViewClick'");
        target.tvCancelOrder = finder.castView(view, R.id.tv_cancel_order, "field 'tvCancelOrder'");
        // DebouncingOnClickListener ignores a click that arrives before its re-enable post has run
        // on the main thread. That flag is shared across these listeners, so a quick double tap on
        // two of the six views delivers only the first tap.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // The tapped view is passed through unchanged so onViewClick can dispatch on its
                // id.
                target.onViewClick(p0);
            }
        });
        // The pay button is wired the same way as the cancel button; the target tells the two
        // apart by view id.
        view = (View) finder.findRequiredView(source, R.id.tv_to_pay, "field 'tvToPay' and method 'onViewClick'");
        target.tvToPay = finder.castView(view, R.id.tv_to_pay, "field 'tvToPay'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        // The back icon also goes through onViewClick rather than calling finish here, so the
        // target's back handling and its fast-click guard apply to it.
        view = (View) finder.findRequiredView(source, R.id.actionbar_back, "field 'actionbarBack' and method 'onViewClick'");
        target.actionbarBack = finder.castView(view, R.id.actionbar_back, "field 'actionbarBack'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        target.actionbarLeftLayout = finder.castView((View) finder.findRequiredView(source, R.id.actionbar_left_layout, "field 'actionbarLeftLayout'"), R.id.actionbar_left_layout, "field 'actionbarLeftLayout'");
        target.ivMenu = finder.castView((View) finder.findRequiredView(source, R.id.iv_menu, "field 'ivMenu'"), R.id.iv_menu, "field 'ivMenu'");
        target.actionbarRightLayout = finder.castView((View) finder.findRequiredView(source, R.id.actionbar_right_layout, "field 'actionbarRightLayout'"), R.id.actionbar_right_layout, "field 'actionbarRightLayout'");
        target.actionbarMiddleLayout = finder.castView((View) finder.findRequiredView(source, R.id.actionbar_middle_layout, "field 'actionbarMiddleLayout'"), R.id.actionbar_middle_layout, "field 'actionbarMiddleLayout'");
        target.topTitle = finder.castView((View) finder.findRequiredView(source, R.id.top_title, "field 'topTitle'"), R.id.top_title, "field 'topTitle'");
        target.tvPickHint = finder.castView((View) finder.findRequiredView(source, R.id.tv_pick_hint, "field 'tvPickHint'"), R.id.tv_pick_hint, "field 'tvPickHint'");
        target.rlPickContact = finder.castView((View) finder.findRequiredView(source, R.id.rl_pick_contact, "field 'rlPickContact'"), R.id.rl_pick_contact, "field 'rlPickContact'");
        target.llPick = finder.castView((View) finder.findRequiredView(source, R.id.ll_pick, "field 'llPick'"), R.id.ll_pick, "field 'llPick'");
        target.tvTakeHint = finder.castView((View) finder.findRequiredView(source, R.id.tv_take_hint, "field 'tvTakeHint'"), R.id.tv_take_hint, "field 'tvTakeHint'");
        target.rlTakeContact = finder.castView((View) finder.findRequiredView(source, R.id.rl_take_contact, "field 'rlTakeContact'"), R.id.rl_take_contact, "field 'rlTakeContact'");
        target.llTake = finder.castView((View) finder.findRequiredView(source, R.id.ll_take, "field 'llTake'"), R.id.ll_take, "field 'llTake'");
        target.tvRefundDes = finder.castView((View) finder.findRequiredView(source, R.id.tv_refund_des, "field 'tvRefundDes'"), R.id.tv_refund_des, "field 'tvRefundDes'");
        target.totalRefund = finder.castView((View) finder.findRequiredView(source, R.id.total_refund, "field 'totalRefund'"), R.id.total_refund, "field 'totalRefund'");
        target.tvRefundTime = finder.castView((View) finder.findRequiredView(source, R.id.tv_refund_time, "field 'tvRefundTime'"), R.id.tv_refund_time, "field 'tvRefundTime'");
        target.llRefund = finder.castView((View) finder.findRequiredView(source, R.id.ll_refund, "field 'llRefund'"), R.id.ll_refund, "field 'llRefund'");
        // The pick-side and take-side SMS buttons each get a listener. Their parent rows
        // (llPickSms, llTakeSms) are bound only as fields, so toggling a row's visibility is how
        // the target enables or hides each button.
        view = (View) finder.findRequiredView(source, R.id.tv_pick_sms, "field 'tvPickSms' and method 'onViewClick'");
        target.tvPickSms = finder.castView(view, R.id.tv_pick_sms, "field 'tvPickSms'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        target.llPickSms = finder.castView((View) finder.findRequiredView(source, R.id.ll_pick_sms, "field 'llPickSms'"), R.id.ll_pick_sms, "field 'llPickSms'");
        view = (View) finder.findRequiredView(source, R.id.tv_take_sms, "field 'tvTakeSms' and method 'onViewClick'");
        target.tvTakeSms = finder.castView(view, R.id.tv_take_sms, "field 'tvTakeSms'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        target.llTakeSms = finder.castView((View) finder.findRequiredView(source, R.id.ll_take_sms, "field 'llTakeSms'"), R.id.ll_take_sms, "field 'llTakeSms'");
        target.llSms = finder.castView((View) finder.findRequiredView(source, R.id.ll_sms, "field 'llSms'"), R.id.ll_sms, "field 'llSms'");
        // The two dividers are declared as plain View fields, so no castView step is needed; the
        // found View is stored as is.
        target.dividerRefund = (View) finder.findRequiredView(source, R.id.divider_refund, "field 'dividerRefund'");
        target.dividerSms = (View) finder.findRequiredView(source, R.id.divider_sms, "field 'dividerSms'");
        target.llContainer = finder.castView((View) finder.findRequiredView(source, R.id.ll_container, "field 'llContainer'"), R.id.ll_container, "field 'llContainer'");
        target.scrollView = finder.castView((View) finder.findRequiredView(source, R.id.scrollView, "field 'scrollView'"), R.id.scrollView, "field 'scrollView'");
        // Here the field name differs from the id (tv_total_price goes to mTotalPrice). The
        // description strings use the field name, while the lookups use the id.
        target.mTotalPrice = finder.castView((View) finder.findRequiredView(source, R.id.tv_total_price, "field 'mTotalPrice'"), R.id.tv_total_price, "field 'mTotalPrice'");
        target.mCouponsTv = finder.castView((View) finder.findRequiredView(source, R.id.coupons_tv, "field 'mCouponsTv'"), R.id.coupons_tv, "field 'mCouponsTv'");
        // The coupon row is a layout that takes taps. The target disables it when no coupon can be
        // chosen, and a disabled view does not fire this listener.
        view = (View) finder.findRequiredView(source, R.id.coupons_layout, "field 'mCouponsLayout' and method 'onViewClick'");
        target.mCouponsLayout = finder.castView(view, R.id.coupons_layout, "field 'mCouponsLayout'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        target.mArrowCoupons = finder.castView((View) finder.findRequiredView(source, R.id.iv_arrow_coupons, "field 'mArrowCoupons'"), R.id.iv_arrow_coupons, "field 'mArrowCoupons'");
        target.mSelectedCoupons = finder.castView((View) finder.findRequiredView(source, R.id.selected_coupons, "field 'mSelectedCoupons'"), R.id.selected_coupons, "field 'mSelectedCoupons'");
        target.mCouponsLine = (View) finder.findRequiredView(source, R.id.coupons_line, "field 'mCouponsLine'");
    }

    /**
     * Nulls every field bind assigned, 54 in all, so views of the destroyed screen are no longer
     * reachable through these fields. Any code that reads a bound field after this call gets null.
     */
    @Override
    public void unbind(T target) {
        target.actionbarTitle = null;
        target.actionbarMenuText = null;
        target.tvPickContact = null;
        target.tvPickTel = null;
        target.tvPickAddr = null;
        target.tvTakeContact = null;
        target.tvTakeTel = null;
        target.tvTakeAddr = null;
        target.rvVehicles = null;
        target.rvOrderInfo = null;
        target.tvOrderStatus = null;
        target.tvPickDate = null;
        target.tvTakeDate = null;
        target.ivArrow1 = null;
        target.ivArrow2 = null;
        target.llTransportMeans = null;
        target.tvTransportMeans = null;
        target.totalFreight = null;
        target.totalPayment = null;
        target.tvPaymentDes = null;
        target.llOrderOperate = null;
        target.tvCancelOrder = null;
        target.tvToPay = null;
        target.actionbarBack = null;
        target.actionbarLeftLayout = null;
        target.ivMenu = null;
        target.actionbarRightLayout = null;
        target.actionbarMiddleLayout = null;
        target.topTitle = null;
        target.tvPickHint = null;
        target.rlPickContact = null;
        target.llPick = null;
        target.tvTakeHint = null;
        target.rlTakeContact = null;
        target.llTake = null;
        target.tvRefundDes = null;
        target.totalRefund = null;
        target.tvRefundTime = null;
        target.llRefund = null;
        target.tvPickSms = null;
        target.llPickSms = null;
        target.tvTakeSms = null;
        target.llTakeSms = null;
        target.llSms = null;
        target.dividerRefund = null;
        target.dividerSms = null;
        target.llContainer = null;
        target.scrollView = null;
        target.mTotalPrice = null;
        target.mCouponsTv = null;
        // Only the field is cleared. The click listener set in bind stays attached to the view
        // itself.
        target.mCouponsLayout = null;
        target.mArrowCoupons = null;
        target.mSelectedCoupons = null;
        target.mCouponsLine = null;
    }
}
