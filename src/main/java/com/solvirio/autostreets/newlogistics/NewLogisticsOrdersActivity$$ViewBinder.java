/*
 * Connects the views of NewLogisticsOrdersActivity's layout to that activity's fields and click
 * handling. bind looks up each view by its resource id in source through the ButterKnife Finder,
 * casts it to the type of the matching target field and stores it, so the fields can be used once
 * binding returns. Every clickable view is given a DebouncingOnClickListener, and each of those
 * listeners calls the same target.onViewClick, which tells the views apart by id. unbind clears
 * the stored fields after the activity is finished with them.
 */
package com.solvirio.autostreets.newlogistics;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.solvirio.autostreets.R;

/**
 * The type parameter lets this binder serve NewLogisticsOrdersActivity or any subclass of it;
 * ButterKnife.bind(this) in the activity's onCreate reaches this class through its name, which is
 * the target class name plus the $$ViewBinder suffix.
 */
public class NewLogisticsOrdersActivity$$ViewBinder<T extends com.solvirio.autostreets.newlogistics.NewLogisticsOrdersActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Runs once per bind. Each lookup uses findRequiredView, which throws naming the quoted field
   * when the id is absent from source, so a layout missing any of these ids fails here rather than
   * leaving a null field for later code.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // castView casts to the declared type of tvPickHint; if the layout's view under that id has an
    // incompatible type, the call fails with the same field description rather than with a bare
    // ClassCastException later.
    target.tvPickHint = finder.castView((View) finder.findRequiredView(source, R.id.tv_pick_hint, "field 'tvPickHint'"), R.id.tv_pick_hint, "field 'tvPickHint'");
    target.tvPickContact = finder.castView((View) finder.findRequiredView(source, R.id.tv_pick_contact, "field 'tvPickContact'"), R.id.tv_pick_contact, "field 'tvPickContact'");
    target.tvPickTel = finder.castView((View) finder.findRequiredView(source, R.id.tv_pick_tel, "field 'tvPickTel'"), R.id.tv_pick_tel, "field 'tvPickTel'");
    target.tvPickAddr = finder.castView((View) finder.findRequiredView(source, R.id.tv_pick_addr, "field 'tvPickAddr'"), R.id.tv_pick_addr, "field 'tvPickAddr'");
    target.rlPickContact = finder.castView((View) finder.findRequiredView(source, R.id.rl_pick_contact, "field 'rlPickContact'"), R.id.rl_pick_contact, "field 'rlPickContact'");
    // Holds each clickable view between lookup and listener registration, so the same instance
    // gets both the field and the click listener.
    View view;
    // The description names both the field and onViewClick, so a missing view reports that both
    // uses depend on it.
    view = (View) finder.findRequiredView(source, R.id.ll_pick, "field 'llPick' and method 'onViewClick'");
    target.llPick = finder.castView(view, R.id.ll_pick, "field 'llPick'");
    // DebouncingOnClickListener suppresses a second click arriving in quick succession before
    // passing the click to doClick; onViewClick also applies its own DoubleClickUtils check on top
    // of this.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // target is final so the anonymous listener can capture it; each click forwards the
        // clicked view, whose id selects the case in onViewClick.
        target.onViewClick(p0);
      }
    });
    target.tvTakeHint = finder.castView((View) finder.findRequiredView(source, R.id.tv_take_hint, "field 'tvTakeHint'"), R.id.tv_take_hint, "field 'tvTakeHint'");
    target.tvTakeContact = finder.castView((View) finder.findRequiredView(source, R.id.tv_take_contact, "field 'tvTakeContact'"), R.id.tv_take_contact, "field 'tvTakeContact'");
    target.tvTakeTel = finder.castView((View) finder.findRequiredView(source, R.id.tv_take_tel, "field 'tvTakeTel'"), R.id.tv_take_tel, "field 'tvTakeTel'");
    target.tvTakeAddr = finder.castView((View) finder.findRequiredView(source, R.id.tv_take_addr, "field 'tvTakeAddr'"), R.id.tv_take_addr, "field 'tvTakeAddr'");
    target.rlTakeContact = finder.castView((View) finder.findRequiredView(source, R.id.rl_take_contact, "field 'rlTakeContact'"), R.id.rl_take_contact, "field 'rlTakeContact'");
    view = (View) finder.findRequiredView(source, R.id.ll_take, "field 'llTake' and method 'onViewClick'");
    target.llTake = finder.castView(view, R.id.ll_take, "field 'llTake'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.tvPickTime = finder.castView((View) finder.findRequiredView(source, R.id.tv_pick_time, "field 'tvPickTime'"), R.id.tv_pick_time, "field 'tvPickTime'");
    // The switch is bound here but its checked listener is set in the activity's initView, which
    // shows or hides the take-time row and its divider.
    target.switchSettingTakeTime = finder.castView((View) finder.findRequiredView(source, R.id.switch_setting_take_time, "field 'switchSettingTakeTime'"), R.id.switch_setting_take_time, "field 'switchSettingTakeTime'");
    target.tvTakeTime = finder.castView((View) finder.findRequiredView(source, R.id.tv_take_time, "field 'tvTakeTime'"), R.id.tv_take_time, "field 'tvTakeTime'");
    view = (View) finder.findRequiredView(source, R.id.ll_take_time, "field 'llTakeTime' and method 'onViewClick'");
    target.llTakeTime = finder.castView(view, R.id.ll_take_time, "field 'llTakeTime'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.tv_add, "field 'tvAdd' and method 'onViewClick'");
    target.tvAdd = finder.castView(view, R.id.tv_add, "field 'tvAdd'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.llAddVehicles = finder.castView((View) finder.findRequiredView(source, R.id.ll_add_vehicles, "field 'llAddVehicles'"), R.id.ll_add_vehicles, "field 'llAddVehicles'");
    // The RecyclerView's layout manager, decoration and adapter are attached later in the
    // activity's initRecycleView, not here.
    target.rvVehicles = finder.castView((View) finder.findRequiredView(source, R.id.rv_vehicles, "field 'rvVehicles'"), R.id.rv_vehicles, "field 'rvVehicles'");
    view = (View) finder.findRequiredView(source, R.id.ll_pick_time, "field 'llPickTime' and method 'onViewClick'");
    target.llPickTime = finder.castView(view, R.id.ll_pick_time, "field 'llPickTime'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    // No castView step because the field's declared type is View itself, so the result of
    // findRequiredView is stored as is.
    target.dividerTakeTime = (View) finder.findRequiredView(source, R.id.divider_take_time, "field 'dividerTakeTime'");
    view = (View) finder.findRequiredView(source, R.id.actionbar_back, "field 'actionbarBack' and method 'onViewClick'");
    target.actionbarBack = finder.castView(view, R.id.actionbar_back, "field 'actionbarBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.actionbarTitle = finder.castView((View) finder.findRequiredView(source, R.id.actionbar_title, "field 'actionbarTitle'"), R.id.actionbar_title, "field 'actionbarTitle'");
    target.actionbarMenuText = finder.castView((View) finder.findRequiredView(source, R.id.actionbar_menu_text, "field 'actionbarMenuText'"), R.id.actionbar_menu_text, "field 'actionbarMenuText'");
    view = (View) finder.findRequiredView(source, R.id.iv_menu, "field 'ivMenu' and method 'onViewClick'");
    target.ivMenu = finder.castView(view, R.id.iv_menu, "field 'ivMenu'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.tv_commit, "field 'tvCommit' and method 'onViewClick'");
    target.tvCommit = finder.castView(view, R.id.tv_commit, "field 'tvCommit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.mTvExpectVehicle = finder.castView((View) finder.findRequiredView(source, R.id.tv_expect_vehicle, "field 'mTvExpectVehicle'"), R.id.tv_expect_vehicle, "field 'mTvExpectVehicle'");
    // ll_expect_vehicle is looked up only to attach a click listener; the activity has no field
    // for it, so unbind has nothing to clear for it.
    view = (View) finder.findRequiredView(source, R.id.ll_expect_vehicle, "method 'onViewClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  /**
   * Sets to null every field that bind assigned, in the same order; the click listeners registered
   * in bind stay on their views.
   */
  @Override
  public void unbind(T target) {
    target.tvPickHint = null;
    target.tvPickContact = null;
    target.tvPickTel = null;
    target.tvPickAddr = null;
    target.rlPickContact = null;
    target.llPick = null;
    target.tvTakeHint = null;
    target.tvTakeContact = null;
    target.tvTakeTel = null;
    target.tvTakeAddr = null;
    target.rlTakeContact = null;
    target.llTake = null;
    target.tvPickTime = null;
    target.switchSettingTakeTime = null;
    target.tvTakeTime = null;
    target.llTakeTime = null;
    target.tvAdd = null;
    target.llAddVehicles = null;
    target.rvVehicles = null;
    target.llPickTime = null;
    target.dividerTakeTime = null;
    target.actionbarBack = null;
    target.actionbarTitle = null;
    target.actionbarMenuText = null;
    target.ivMenu = null;
    target.tvCommit = null;
    target.mTvExpectVehicle = null;
  }
}
