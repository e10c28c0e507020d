/*
 * Binds the views of the bid dialog into its annotated fields and wires their click handlers. bind
 * looks up each view by id in the source, casts it, and stores it in the matching field of the
 * target. Four clickable ids forward their clicks to the target's single onClick, which switches
 * on the view id. unbind clears the fields again and must run once the view is destroyed, so the
 * dialog does not keep old views.
 */
package com.solvirio.autostreets.auction.allnetwork;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.solvirio.autostreets.R;

/**
 * The type bound means the target can be the dialog or any subclass of it, and every field written
 * here must be visible to this class in the same package.
 */
public class AllNetWorkBidDialog$$ViewBinder<T extends AllNetWorkBidDialog> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // findRequiredView fails at bind time if the id is absent from the inflated layout. The
        // quoted string only names the field for that failure message, and castView checks that
        // the view fits the field's declared type.
        target.cbAgreement = finder.castView((View) finder.findRequiredView(source, R.id.cb_agreement, "field 'cbAgreement'"), R.id.cb_agreement, "field 'cbAgreement'");
        target.etInput = finder.castView((View) finder.findRequiredView(source, R.id.et_input, "field 'etInput'"), R.id.et_input, "field 'etInput'");
        target.tvTotalPrice = finder.castView((View) finder.findRequiredView(source, R.id.tv_total_price, "field 'tvTotalPrice'"), R.id.tv_total_price, "field 'tvTotalPrice'");
        View view;
        // One lookup serves both the field and the listener, so the description names both of them
        // for the error raised when the view is missing.
        view = (View) finder.findRequiredView(source, R.id.tv_disagree, "field 'tvDisagree' and method 'onClick'");
        target.tvDisagree = finder.castView(view, R.id.tv_disagree, "field 'tvDisagree'");
        // ButterKnife's DebouncingOnClickListener drops further clicks until the main thread
        // re-enables it. A double tap therefore reaches onClick once, which keeps the bid request
        // from being sent twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.tv_agree, "field 'tvAgree' and method 'onClick'");
        target.tvAgree = finder.castView(view, R.id.tv_agree, "field 'tvAgree'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.tvProtocol = finder.castView((View) finder.findRequiredView(source, R.id.tv_protocol, "field 'tvProtocol'"), R.id.tv_protocol, "field 'tvProtocol'");
        target.tvErrorDes = finder.castView((View) finder.findRequiredView(source, R.id.tv_error_des, "field 'tvErrorDes'"), R.id.tv_error_des, "field 'tvErrorDes'");
        view = (View) finder.findRequiredView(source, R.id.look_plan, "field 'mLookPlan' and method 'onClick'");
        target.mLookPlan = finder.castView(view, R.id.look_plan, "field 'mLookPlan'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.mDialogLayout = finder.castView((View) finder.findRequiredView(source, R.id.dialogLayout, "field 'mDialogLayout'"), R.id.dialogLayout, "field 'mDialogLayout'");
        target.mPlanLayout = finder.castView((View) finder.findRequiredView(source, R.id.planLayout, "field 'mPlanLayout'"), R.id.planLayout, "field 'mPlanLayout'");
        target.mTextView = finder.castView((View) finder.findRequiredView(source, R.id.commission_plan, "field 'mTextView'"), R.id.commission_plan, "field 'mTextView'");
        target.mCommissionsTv = finder.castView((View) finder.findRequiredView(source, R.id.commissions, "field 'mCommissionsTv'"), R.id.commissions, "field 'mCommissionsTv'");
        target.mAccreditationTv = finder.castView((View) finder.findRequiredView(source, R.id.accreditation, "field 'mAccreditationTv'"), R.id.accreditation, "field 'mAccreditationTv'");
        target.mFreightTv = finder.castView((View) finder.findRequiredView(source, R.id.freight, "field 'mFreightTv'"), R.id.freight, "field 'mFreightTv'");
        target.mStartPriceTv = finder.castView((View) finder.findRequiredView(source, R.id.startPrice, "field 'mStartPriceTv'"), R.id.startPrice, "field 'mStartPriceTv'");
        // back_price has a listener but no field, so unbind has nothing to clear for it.
        view = (View) finder.findRequiredView(source, R.id.back_price, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // The click listeners set in bind stay on the views; only the target's references are
        // cleared here.
        target.cbAgreement = null;
        target.etInput = null;
        target.tvTotalPrice = null;
        target.tvDisagree = null;
        target.tvAgree = null;
        target.tvProtocol = null;
        target.tvErrorDes = null;
        target.mLookPlan = null;
        target.mDialogLayout = null;
        target.mPlanLayout = null;
        target.mTextView = null;
        target.mCommissionsTv = null;
        target.mAccreditationTv = null;
        target.mFreightTv = null;
        target.mStartPriceTv = null;
    }
}
