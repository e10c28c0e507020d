/*
 * Connects LoginActivity's annotated view fields to the views of its inflated layout and wires up
 * its click handling. bind looks up each view by resource id, casts it into the matching field
 * and, for clickable ids, installs a listener that forwards to onViewClick. unbind clears the same
 * fields again. bind has to run after the activity's layout is set, because every lookup is a
 * required one, and unbind drops the view references when the screen goes away.
 */
package com.solvirio.autostreets.login;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.solvirio.autostreets.R;

public class LoginActivity$$ViewBinder<T extends com.solvirio.autostreets.login.LoginActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * The finder hides where the views come from, and source is the activity or view being searched.
   * Each description string names the field and method involved, so a failed required lookup can
   * report which binding broke.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // tv_cmcc_login is both stored in a field and clickable, so one looked-up view serves for the
    // cast and for the listener.
    view = finder.findRequiredView(source, R.id.tv_cmcc_login, "field 'tvCmccLogin' and method 'onViewClick'");
    target.tvCmccLogin = finder.castView(view, R.id.tv_cmcc_login, "field 'tvCmccLogin'");
    // Every click listener here forwards to the single onViewClick, which tells the controls apart
    // by view id. A new clickable view therefore also needs a matching case there. The debouncing
    // listener drops rapid repeat clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    // Views used only for their state or visibility, such as the privacy check, the two input
    // layouts and the edit fields, get a field but no listener.
    view = finder.findRequiredView(source, R.id.privacy_rights_view, "field 'privacyRightsView'");
    target.privacyRightsView = finder.castView(view, R.id.privacy_rights_view, "field 'privacyRightsView'");
    view = finder.findRequiredView(source, R.id.tv_login_type, "field 'tvLoginType' and method 'onViewClick'");
    target.tvLoginType = finder.castView(view, R.id.tv_login_type, "field 'tvLoginType'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.psw_layout, "field 'mPswLayout'");
    target.mPswLayout = finder.castView(view, R.id.psw_layout, "field 'mPswLayout'");
    view = finder.findRequiredView(source, R.id.sms_code_layout, "field 'mSmsCodeLayout'");
    target.mSmsCodeLayout = finder.castView(view, R.id.sms_code_layout, "field 'mSmsCodeLayout'");
    view = finder.findRequiredView(source, R.id.login_btn, "field 'mLoginBtn' and method 'onViewClick'");
    target.mLoginBtn = finder.castView(view, R.id.login_btn, "field 'mLoginBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.preview_progress, "field 'mProgressView'");
    target.mProgressView = finder.castView(view, R.id.preview_progress, "field 'mProgressView'");
    view = finder.findRequiredView(source, R.id.tv_get_sms_code, "field 'mTvGetSmsCode' and method 'onViewClick'");
    target.mTvGetSmsCode = finder.castView(view, R.id.tv_get_sms_code, "field 'mTvGetSmsCode'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.account, "field 'mAccountEdit'");
    target.mAccountEdit = finder.castView(view, R.id.account, "field 'mAccountEdit'");
    view = finder.findRequiredView(source, R.id.cellphone, "field 'mCellphoneEdit'");
    target.mCellphoneEdit = finder.castView(view, R.id.cellphone, "field 'mCellphoneEdit'");
    view = finder.findRequiredView(source, R.id.password, "field 'mPwdEdit'");
    target.mPwdEdit = finder.castView(view, R.id.password, "field 'mPwdEdit'");
    view = finder.findRequiredView(source, R.id.sms_code, "field 'mSmsCodeEdit'");
    target.mSmsCodeEdit = finder.castView(view, R.id.sms_code, "field 'mSmsCodeEdit'");
    view = finder.findRequiredView(source, R.id.on_off, "field 'mCbShowPws'");
    target.mCbShowPws = finder.castView(view, R.id.on_off, "field 'mCbShowPws'");
    view = finder.findRequiredView(source, R.id.tv_sign_up, "field 'tvSignUp' and method 'onViewClick'");
    target.tvSignUp = finder.castView(view, R.id.tv_sign_up, "field 'tvSignUp'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    // The back icon and the forgot-password link have no field on the activity. They are looked up
    // only to attach the click listener, so unbind has nothing to clear for them.
    view = finder.findRequiredView(source, R.id.iv_back, "method 'onViewClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.forgot_password, "method 'onViewClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  /**
   * Nulls each of the fourteen bound fields so the activity no longer holds the views. Listeners
   * set in bind stay on the views themselves.
   */
  @Override public void unbind(T target) {
    target.tvCmccLogin = null;
    target.privacyRightsView = null;
    target.tvLoginType = null;
    target.mPswLayout = null;
    target.mSmsCodeLayout = null;
    target.mLoginBtn = null;
    target.mProgressView = null;
    target.mTvGetSmsCode = null;
    target.mAccountEdit = null;
    target.mCellphoneEdit = null;
    target.mPwdEdit = null;
    target.mSmsCodeEdit = null;
    target.mCbShowPws = null;
    target.tvSignUp = null;
  }
}
