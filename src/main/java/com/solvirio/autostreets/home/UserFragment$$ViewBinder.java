/*
 * Connects UserFragment's @Bind fields and its @OnClick handler to the views of a layout that
 * ButterKnife supplies through the Finder. bind looks up each id with findRequiredView, casts the
 * view to the field's type with castView, and for four ids installs a listener that forwards
 * clicks to onViewClick. The description string passed with each lookup names the field or method
 * in the error raised when a view is missing. unbind sets the same fields back to null.
 * UserFragment calls bind in onInfluteView and unbind in onDestroyView, so the fields hold views
 * only between those two calls.
 */
package com.solvirio.autostreets.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.solvirio.autostreets.R;

/**
 * T is UserFragment or a subclass, and this class writes its fields and calls onViewClick
 * directly, so those members must stay reachable from this package.
 */
public class UserFragment$$ViewBinder<T extends UserFragment> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.ll_annual_bill, "field 'llAnnualBill'");
        target.llAnnualBill = finder.castView(view, R.id.ll_annual_bill, "field 'llAnnualBill'");
        // ll_not_used_voucher is both a field and a click target, so one lookup feeds the field
        // and the listener below.
        view = finder.findRequiredView(source, R.id.ll_not_used_voucher, "field 'llNotUsedVoucher' and method 'onViewClick'");
        target.llNotUsedVoucher = finder.castView(view, R.id.ll_not_used_voucher, "field 'llNotUsedVoucher'");
        // DebouncingOnClickListener drops a click that follows too closely on the previous one,
        // then calls doClick, which passes the view to onViewClick so that method can switch on
        // its id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View v) {
                target.onViewClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_not_used, "field 'mTvNotUsed'");
        target.mTvNotUsed = finder.castView(view, R.id.tv_not_used, "field 'mTvNotUsed'");
        view = finder.findRequiredView(source, R.id.base_info, "field 'mUserProfileBg'");
        target.mUserProfileBg = finder.castView(view, R.id.base_info, "field 'mUserProfileBg'");
        view = finder.findRequiredView(source, R.id.user_profile_below_bg, "field 'mUserProfileBelowBg'");
        target.mUserProfileBelowBg = finder.castView(view, R.id.user_profile_below_bg, "field 'mUserProfileBelowBg'");
        view = finder.findRequiredView(source, R.id.username, "field 'mUserProfileName'");
        target.mUserProfileName = finder.castView(view, R.id.username, "field 'mUserProfileName'");
        view = finder.findRequiredView(source, R.id.username_hello, "field 'mUserProfileNameHello'");
        target.mUserProfileNameHello = finder.castView(view, R.id.username_hello, "field 'mUserProfileNameHello'");
        view = finder.findRequiredView(source, R.id.phone, "field 'mUserProfilePhone'");
        target.mUserProfilePhone = finder.castView(view, R.id.phone, "field 'mUserProfilePhone'");
        view = finder.findRequiredView(source, R.id.sm_verify, "field 'mUserProfileAuthButton'");
        target.mUserProfileAuthButton = finder.castView(view, R.id.sm_verify, "field 'mUserProfileAuthButton'");
        view = finder.findRequiredView(source, R.id.jp_verify, "field 'jpVerifyButton'");
        target.jpVerifyButton = finder.castView(view, R.id.jp_verify, "field 'jpVerifyButton'");
        view = finder.findRequiredView(source, R.id.user_profile_status, "field 'mUserProfileStatus'");
        target.mUserProfileStatus = finder.castView(view, R.id.user_profile_status, "field 'mUserProfileStatus'");
        view = finder.findRequiredView(source, R.id.imageView11, "field 'mCrown'");
        target.mCrown = finder.castView(view, R.id.imageView11, "field 'mCrown'");
        view = finder.findRequiredView(source, R.id.textView19, "field 'mCrownName'");
        target.mCrownName = finder.castView(view, R.id.textView19, "field 'mCrownName'");
        view = finder.findRequiredView(source, R.id.user_bottom_app_version, "field 'user_bottom_app_version'");
        target.user_bottom_app_version = finder.castView(view, R.id.user_bottom_app_version, "field 'user_bottom_app_version'");
        // These three views have no field; they are looked up only to attach the same forwarding
        // listener.
        view = finder.findRequiredView(source, R.id.person_cash_deposit_group, "method 'onViewClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View v) {
                target.onViewClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.textView23, "method 'onViewClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View v) {
                target.onViewClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.textView24, "method 'onViewClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View v) {
                target.onViewClick(v);
            }
        });
    }

    /**
     * Clears exactly the fields assigned in bind; the click listeners set in bind stay on their
     * views.
     */
    @Override public void unbind(T target) {
        target.llAnnualBill = null;
        target.llNotUsedVoucher = null;
        target.mTvNotUsed = null;
        target.mUserProfileBg = null;
        target.mUserProfileBelowBg = null;
        target.mUserProfileName = null;
        target.mUserProfileNameHello = null;
        target.mUserProfilePhone = null;
        target.mUserProfileAuthButton = null;
        target.jpVerifyButton = null;
        target.mUserProfileStatus = null;
        target.mCrown = null;
        target.mCrownName = null;
        target.user_bottom_app_version = null;
    }
}
