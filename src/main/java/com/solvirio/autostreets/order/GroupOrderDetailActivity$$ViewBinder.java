/*
 * Binds the views of GroupOrderDetailActivity into its fields and clears them again. bind looks up
 * each id in source, casts the view to the type of the matching field and assigns it; unbind sets
 * the same twelve fields back to null. Every @Bind field in the activity needs a lookup pair in
 * bind and a reset in unbind. The fields must stay non-private because this class assigns them
 * directly.
 */
package com.solvirio.autostreets.order;

import android.view.View;

import butterknife.ButterKnife;

import com.solvirio.autostreets.R;

// Generated code from Butter Knife. Do not modify!
public class GroupOrderDetailActivity$$ViewBinder<T extends com.solvirio.autostreets.order.GroupOrderDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted field text is the description Butter Knife puts in its error when the id is
    // missing from source or the view cannot be cast to the field's type.
    view = finder.findRequiredView(source, R.id.order_status, "field 'orderStatus'");
    target.orderStatus = finder.castView(view, R.id.order_status, "field 'orderStatus'");
    view = finder.findRequiredView(source, R.id.order_status_detail_info, "field 'orderStatusDetailInfo'");
    target.orderStatusDetailInfo = finder.castView(view, R.id.order_status_detail_info, "field 'orderStatusDetailInfo'");
    view = finder.findRequiredView(source, R.id.car_thrumb, "field 'carThrumb'");
    target.carThrumb = finder.castView(view, R.id.car_thrumb, "field 'carThrumb'");
    view = finder.findRequiredView(source, R.id.activity_name, "field 'activityName'");
    target.activityName = finder.castView(view, R.id.activity_name, "field 'activityName'");
    view = finder.findRequiredView(source, R.id.car_name, "field 'carName'");
    target.carName = finder.castView(view, R.id.car_name, "field 'carName'");
    view = finder.findRequiredView(source, R.id.down_payment, "field 'downPayment'");
    target.downPayment = finder.castView(view, R.id.down_payment, "field 'downPayment'");
    view = finder.findRequiredView(source, R.id.order_no, "field 'orderNo'");
    target.orderNo = finder.castView(view, R.id.order_no, "field 'orderNo'");
    view = finder.findRequiredView(source, R.id.name, "field 'name'");
    target.name = finder.castView(view, R.id.name, "field 'name'");
    view = finder.findRequiredView(source, R.id.phone, "field 'phone'");
    target.phone = finder.castView(view, R.id.phone, "field 'phone'");
    view = finder.findRequiredView(source, R.id.info_layout, "field 'infoLayout'");
    target.infoLayout = finder.castView(view, R.id.info_layout, "field 'infoLayout'");
    view = finder.findRequiredView(source, R.id.pay, "field 'pay'");
    target.pay = finder.castView(view, R.id.pay, "field 'pay'");
    view = finder.findRequiredView(source, R.id.pay_layout, "field 'payLayout'");
    target.payLayout = finder.castView(view, R.id.pay_layout, "field 'payLayout'");
  }

  @Override public void unbind(T target) {
    // Nulling the fields keeps the target from holding on to the view hierarchy after unbinding.
    target.orderStatus = null;
    target.orderStatusDetailInfo = null;
    target.carThrumb = null;
    target.activityName = null;
    target.carName = null;
    target.downPayment = null;
    target.orderNo = null;
    target.name = null;
    target.phone = null;
    target.infoLayout = null;
    target.pay = null;
    target.payLayout = null;
  }
}
