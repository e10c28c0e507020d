/*
 * Connects the dialog's layout views to its fields by resource id, and routes taps on the disagree
 * and agree views to the dialog's onClick. bind fills the nine fields and adds the two click
 * listeners, and unbind sets the same nine fields back to null.
 */
package com.solvirio.autostreets.auction.allnetwork;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.solvirio.autostreets.R;

/**
 * The layout must contain every id looked up here, because each lookup is a required one; the
 * quoted description names the field or method in the error raised when a view is missing.
 */
public class AllNetWorkKillBidDialog$$ViewBinder<T extends AllNetWorkKillBidDialog> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.cb_agreement, "field 'cbAgreement'");
        target.cbAgreement = finder.castView(view, R.id.cb_agreement, "field 'cbAgreement'");
        view = finder.findRequiredView(source, R.id.et_input, "field 'etInput'");
        target.etInput = finder.castView(view, R.id.et_input, "field 'etInput'");
        view = finder.findRequiredView(source, R.id.tv_total_price, "field 'tvTotalPrice'");
        target.tvTotalPrice = finder.castView(view, R.id.tv_total_price, "field 'tvTotalPrice'");
        view = finder.findRequiredView(source, R.id.tv_commission, "field 'mTvCommission'");
        target.mTvCommission = finder.castView(view, R.id.tv_commission, "field 'mTvCommission'");
        view = finder.findRequiredView(source, R.id.tv_free, "field 'mTvFree'");
        target.mTvFree = finder.castView(view, R.id.tv_free, "field 'mTvFree'");
        view = finder.findRequiredView(source, R.id.tv_storage_free, "field 'mTvStorageFree'");
        target.mTvStorageFree = finder.castView(view, R.id.tv_storage_free, "field 'mTvStorageFree'");
        view = finder.findRequiredView(source, R.id.tv_disagree, "field 'tvDisagree' and method 'onClick'");
        target.tvDisagree = finder.castView(view, R.id.tv_disagree, "field 'tvDisagree'");
        // DebouncingOnClickListener passes a click on to doClick only when no other debounced
        // click is still pending, so two quick taps on agree or disagree reach onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // This view is wired the same way as tvDisagree, and both send their clicks to the one
        // onClick, which tells them apart by view id.
        view = finder.findRequiredView(source, R.id.tv_agree, "field 'tvAgree' and method 'onClick'");
        target.tvAgree = finder.castView(view, R.id.tv_agree, "field 'tvAgree'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_protocol, "field 'tvProtocol'");
        target.tvProtocol = finder.castView(view, R.id.tv_protocol, "field 'tvProtocol'");
    }

    @Override
    public void unbind(T target) {
        // Once these fields are null, the fragment no longer holds the views of a destroyed
        // layout; this runs from the dialog's onDestroyView.
        target.cbAgreement = null;
        target.etInput = null;
        target.tvTotalPrice = null;
        target.mTvCommission = null;
        target.mTvFree = null;
        target.mTvStorageFree = null;
        target.tvDisagree = null;
        target.tvAgree = null;
        target.tvProtocol = null;
    }
}
