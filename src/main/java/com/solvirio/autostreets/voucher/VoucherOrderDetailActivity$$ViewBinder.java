/*
 * Connects the voucher order detail screen's fields to the views in its layout, and later undoes
 * that link. bind looks up each view by resource ID in the source, casts it to the field's type,
 * stores it on the target and attaches the photo-tap handler. unbind sets the same fields back to
 * null. The activity calls bind right after setting its content view and calls unbind at the start
 * of onDestroy. Its network and animation callbacks test one of these fields for null to tell
 * whether the screen is gone.
 */
package com.solvirio.autostreets.voucher;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.solvirio.autostreets.R;

/**
 * The type parameter lets one binder serve the activity or any subclass, with target typed so its
 * fields can be assigned directly from this package.
 */
public class VoucherOrderDetailActivity$$ViewBinder<T extends VoucherOrderDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Each lookup goes through findRequiredView, which fails at once, quoting the field
    // description, when the ID is absent from the source, so a layout missing any of these views
    // stops binding instead of leaving a null field.
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.voucher_order_number_content, "field 'voucherOrderNumberContent'");
    target.voucherOrderNumberContent = finder.castView(view, R.id.voucher_order_number_content, "field 'voucherOrderNumberContent'");
    view = finder.findRequiredView(source, R.id.voucher_info_name, "field 'voucherInfoName'");
    target.voucherInfoName = finder.castView(view, R.id.voucher_info_name, "field 'voucherInfoName'");
    view = finder.findRequiredView(source, R.id.voucher_info_desc, "field 'voucherInfoDesc'");
    target.voucherInfoDesc = finder.castView(view, R.id.voucher_info_desc, "field 'voucherInfoDesc'");
    view = finder.findRequiredView(source, R.id.voucher_info_vin, "field 'voucherInfoVin'");
    target.voucherInfoVin = finder.castView(view, R.id.voucher_info_vin, "field 'voucherInfoVin'");
    view = finder.findRequiredView(source, R.id.voucher_cash_price_content, "field 'voucherCashPriceContent'");
    target.voucherCashPriceContent = finder.castView(view, R.id.voucher_cash_price_content, "field 'voucherCashPriceContent'");
    view = finder.findRequiredView(source, R.id.voucher_cash_charge_content, "field 'voucherCashChargeContent'");
    target.voucherCashChargeContent = finder.castView(view, R.id.voucher_cash_charge_content, "field 'voucherCashChargeContent'");
    view = finder.findRequiredView(source, R.id.voucher_cash_registration_content, "field 'voucherCashRegistrationContent'");
    target.voucherCashRegistrationContent = finder.castView(view, R.id.voucher_cash_registration_content, "field 'voucherCashRegistrationContent'");
    view = finder.findRequiredView(source, R.id.voucher_cash_cargo_content, "field 'voucherCashCargoContent'");
    target.voucherCashCargoContent = finder.castView(view, R.id.voucher_cash_cargo_content, "field 'voucherCashCargoContent'");
    view = finder.findRequiredView(source, R.id.voucher_cash_used_content, "field 'voucherCashUsedContent'");
    target.voucherCashUsedContent = finder.castView(view, R.id.voucher_cash_used_content, "field 'voucherCashUsedContent'");
    view = finder.findRequiredView(source, R.id.voucher_cash_divider2, "field 'voucherCashDivider2'");
    // The divider field is declared as a plain View, so it is stored without a cast.
    target.voucherCashDivider2 = view;
    view = finder.findRequiredView(source, R.id.voucher_cash_total_content, "field 'voucherCashTotalContent'");
    target.voucherCashTotalContent = finder.castView(view, R.id.voucher_cash_total_content, "field 'voucherCashTotalContent'");
    view = finder.findRequiredView(source, R.id.voucher_order_detail, "field 'voucherOrderDetail'");
    target.voucherOrderDetail = finder.castView(view, R.id.voucher_order_detail, "field 'voucherOrderDetail'");
    view = finder.findRequiredView(source, R.id.preview_progress, "field 'mProgressView'");
    target.mProgressView = finder.castView(view, R.id.preview_progress, "field 'mProgressView'");
    view = finder.findRequiredView(source, R.id.voucher_number_title, "field 'voucherNumberTitle'");
    target.voucherNumberTitle = finder.castView(view, R.id.voucher_number_title, "field 'voucherNumberTitle'");
    view = finder.findRequiredView(source, R.id.voucher_use_click, "field 'voucherUseClick'");
    target.voucherUseClick = finder.castView(view, R.id.voucher_use_click, "field 'voucherUseClick'");
    view = finder.findRequiredView(source, R.id.voucher_info_car_image, "field 'voucherInfoCarImage'");
    target.voucherInfoCarImage = finder.castView(view, R.id.voucher_info_car_image, "field 'voucherInfoCarImage'");
    // This one view serves two members, as its description says: it is cast into orderPhotoLayout,
    // and the same uncast view receives the click listener below.
    view = finder.findRequiredView(source, R.id.vouch_order_photo, "field 'orderPhotoLayout' and method 'photoClick'");
    target.orderPhotoLayout = finder.castView(view, R.id.vouch_order_photo, "field 'orderPhotoLayout'");
    // The debouncing listener ignores clicks that follow an accepted one until the main thread
    // re-enables clicks, so a quick double tap runs photoClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.photoClick();
      }
    });
    view = finder.findRequiredView(source, R.id.tichecontact, "field 'tichecontact'");
    target.tichecontact = finder.castView(view, R.id.tichecontact, "field 'tichecontact'");
    // The coupons container gets no listener here; the activity attaches one itself once a
    // response containing vouchers arrives.
    view = finder.findRequiredView(source, R.id.coupons_layout, "field 'mCouponsLayout'");
    target.mCouponsLayout = finder.castView(view, R.id.coupons_layout, "field 'mCouponsLayout'");
  }

  @Override
  public void unbind(T target) {
    // Clearing every bound field lets the activity's late callbacks see a null voucherOrderDetail
    // and return without touching views.
    target.tvTitle = null;
    target.toolbar = null;
    target.voucherOrderNumberContent = null;
    target.voucherInfoName = null;
    target.voucherInfoDesc = null;
    target.voucherInfoVin = null;
    target.voucherCashPriceContent = null;
    target.voucherCashChargeContent = null;
    target.voucherCashRegistrationContent = null;
    target.voucherCashCargoContent = null;
    target.voucherCashUsedContent = null;
    target.voucherCashDivider2 = null;
    target.voucherCashTotalContent = null;
    target.voucherOrderDetail = null;
    target.mProgressView = null;
    target.voucherNumberTitle = null;
    target.voucherUseClick = null;
    target.voucherInfoCarImage = null;
    target.orderPhotoLayout = null;
    target.tichecontact = null;
    target.mCouponsLayout = null;
  }
}
