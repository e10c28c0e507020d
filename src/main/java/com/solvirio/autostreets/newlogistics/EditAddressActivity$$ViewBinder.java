/*
 * Connects each view field of EditAddressActivity to its view in the layout, looked up by resource
 * id, and sends the clicks of five views to the same target.onClick method. bind must run after
 * the target's content view exists, because each lookup is a required one: a missing id fails at
 * once, with the quoted description naming the field or method. unbind clears the same fields, so
 * the activity keeps no views after it is torn down.
 */
package com.solvirio.autostreets.newlogistics;

import android.view.View;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.solvirio.autostreets.R;

public class EditAddressActivity$$ViewBinder<T extends EditAddressActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each step finds a view, casts it to the field's declared type, and stores it on the target.
   * Views that also handle clicks then get a listener. The local variable is reused for every
   * lookup, so a listener must be set before the next lookup replaces it.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.actionbar_title, "field 'actionbarTitle'");
    target.actionbarTitle = finder.castView(view, R.id.actionbar_title, "field 'actionbarTitle'");
    view = finder.findRequiredView(source, R.id.actionbar_menu_text, "field 'actionbarMenuText' and method 'onClick'");
    target.actionbarMenuText = finder.castView(view, R.id.actionbar_menu_text, "field 'actionbarMenuText'");
    // The debouncing listener drops repeated taps that come before the previous click has been
    // handled. The target's onClick then does its own fast-click check on top of this.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_contact, "field 'tvContact'");
    target.tvContact = finder.castView(view, R.id.tv_contact, "field 'tvContact'");
    view = finder.findRequiredView(source, R.id.et_contact, "field 'etContact'");
    target.etContact = finder.castView(view, R.id.et_contact, "field 'etContact'");
    view = finder.findRequiredView(source, R.id.tv_tel, "field 'tvTel'");
    target.tvTel = finder.castView(view, R.id.tv_tel, "field 'tvTel'");
    view = finder.findRequiredView(source, R.id.et_tel, "field 'etTel'");
    target.etTel = finder.castView(view, R.id.et_tel, "field 'etTel'");
    view = finder.findRequiredView(source, R.id.tv_region, "field 'tvRegion'");
    target.tvRegion = finder.castView(view, R.id.tv_region, "field 'tvRegion'");
    view = finder.findRequiredView(source, R.id.tv_select_region, "field 'tvSelectRegion' and method 'onClick'");
    target.tvSelectRegion = finder.castView(view, R.id.tv_select_region, "field 'tvSelectRegion'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.et_detail_addr, "field 'etDetailAddr'");
    target.etDetailAddr = finder.castView(view, R.id.et_detail_addr, "field 'etDetailAddr'");
    view = finder.findRequiredView(source, R.id.switch_setting_take_time, "field 'switchSettingTakeTime'");
    target.switchSettingTakeTime = finder.castView(view, R.id.switch_setting_take_time, "field 'switchSettingTakeTime'");
    view = finder.findRequiredView(source, R.id.tv_setting_default, "field 'tvSettingDefault'");
    target.tvSettingDefault = finder.castView(view, R.id.tv_setting_default, "field 'tvSettingDefault'");
    view = finder.findRequiredView(source, R.id.tv_delete, "field 'tvDelete' and method 'onClick'");
    target.tvDelete = finder.castView(view, R.id.tv_delete, "field 'tvDelete'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_auction_addr, "field 'tvAuctionAddr' and method 'onClick'");
    target.tvAuctionAddr = finder.castView(view, R.id.tv_auction_addr, "field 'tvAuctionAddr'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.et_company, "field 'mEtCompany'");
    target.mEtCompany = finder.castView(view, R.id.et_company, "field 'mEtCompany'");
    // The back button has a click handler but no field, so there is nothing for unbind to clear
    // for it.
    view = finder.findRequiredView(source, R.id.actionbar_back, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only the fields are set to null here. The click listeners stay attached to the views, which
   * still refer to the target.
   */
  @Override public void unbind(T target) {
    target.actionbarTitle = null;
    target.actionbarMenuText = null;
    target.tvContact = null;
    target.etContact = null;
    target.tvTel = null;
    target.etTel = null;
    target.tvRegion = null;
    target.tvSelectRegion = null;
    target.etDetailAddr = null;
    target.switchSettingTakeTime = null;
    target.tvSettingDefault = null;
    target.tvDelete = null;
    target.tvAuctionAddr = null;
    target.mEtCompany = null;
  }
}
