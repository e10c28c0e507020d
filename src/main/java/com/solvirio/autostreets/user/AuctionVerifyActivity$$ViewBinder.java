/*
 * Wires the verification screen's views into the target activity's fields and sends five clickable
 * views to its onViewClick handler. bind looks up each view by id in the source, casts it to the
 * field's type and stores it. unbind clears those same fields. bind must run after the layout is
 * in place, because findRequiredView throws when an id is missing; the quoted strings name the
 * field or method in that error's message. The click listeners are DebouncingOnClickListener
 * instances, so quick repeat taps are collapsed before they reach onViewClick.
 */
package com.solvirio.autostreets.user;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.solvirio.autostreets.R;

public class AuctionVerifyActivity$$ViewBinder<T extends AuctionVerifyActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * The one local view variable is reused for every lookup. Each setOnClickListener call therefore
   * has to stay directly after the lookup of its own view, or it would attach the listener to the
   * wrong widget.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_IDCard_front, "field 'mIvIdCardFront'");
    target.mIvIdCardFront = finder.castView(view, R.id.iv_IDCard_front, "field 'mIvIdCardFront'");
    view = finder.findRequiredView(source, R.id.tv_take_pic_front, "field 'tvTakePicFront' and method 'onViewClick'");
    target.tvTakePicFront = finder.castView(view, R.id.tv_take_pic_front, "field 'tvTakePicFront'");
    // All five listeners share target.onViewClick, which tells the buttons apart by the clicked
    // view's id rather than by which listener fired.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_IDCard_back, "field 'mIvIdCardBack'");
    target.mIvIdCardBack = finder.castView(view, R.id.iv_IDCard_back, "field 'mIvIdCardBack'");
    view = finder.findRequiredView(source, R.id.tv_take_pic_back, "field 'tvTakePicBack' and method 'onViewClick'");
    target.tvTakePicBack = finder.castView(view, R.id.tv_take_pic_back, "field 'tvTakePicBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_hand_held, "field 'mIvHandHeld'");
    target.mIvHandHeld = finder.castView(view, R.id.iv_hand_held, "field 'mIvHandHeld'");
    view = finder.findRequiredView(source, R.id.tv_take_pic_hand_held, "field 'tvTakePicHandHeld' and method 'onViewClick'");
    target.tvTakePicHandHeld = finder.castView(view, R.id.tv_take_pic_hand_held, "field 'tvTakePicHandHeld'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.user_name, "field 'etUserName'");
    target.etUserName = finder.castView(view, R.id.user_name, "field 'etUserName'");
    view = finder.findRequiredView(source, R.id.people_id, "field 'etPeopleId'");
    target.etPeopleId = finder.castView(view, R.id.people_id, "field 'etPeopleId'");
    // Both the city text field and the arrow beside it get click listeners, and onViewClick treats
    // the two ids alike.
    view = finder.findRequiredView(source, R.id.car_city, "field 'etCarCity' and method 'onViewClick'");
    target.etCarCity = finder.castView(view, R.id.car_city, "field 'etCarCity'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.car_city_arrow, "field 'ivCarCityArrow' and method 'onViewClick'");
    target.ivCarCityArrow = finder.castView(view, R.id.car_city_arrow, "field 'ivCarCityArrow'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.container_id_card, "field 'containerIdCard'");
    target.containerIdCard = finder.castView(view, R.id.container_id_card, "field 'containerIdCard'");
    view = finder.findRequiredView(source, R.id.iv_front_cover, "field 'mIvFrontCover'");
    target.mIvFrontCover = finder.castView(view, R.id.iv_front_cover, "field 'mIvFrontCover'");
    view = finder.findRequiredView(source, R.id.iv_back_cover, "field 'mIvBackCover'");
    target.mIvBackCover = finder.castView(view, R.id.iv_back_cover, "field 'mIvBackCover'");
    view = finder.findRequiredView(source, R.id.iv_hand_held_cover, "field 'mIvHandHeldCover'");
    target.mIvHandHeldCover = finder.castView(view, R.id.iv_hand_held_cover, "field 'mIvHandHeldCover'");
  }

  /**
   * Nulls exactly the fourteen fields that bind assigned, so the target keeps no view references
   * after unbind; the listeners stay attached to the views themselves.
   */
  @Override public void unbind(T target) {
    target.mIvIdCardFront = null;
    target.tvTakePicFront = null;
    target.mIvIdCardBack = null;
    target.tvTakePicBack = null;
    target.mIvHandHeld = null;
    target.tvTakePicHandHeld = null;
    target.etUserName = null;
    target.etPeopleId = null;
    target.etCarCity = null;
    target.ivCarCityArrow = null;
    target.containerIdCard = null;
    target.mIvFrontCover = null;
    target.mIvBackCover = null;
    target.mIvHandHeldCover = null;
  }
}
