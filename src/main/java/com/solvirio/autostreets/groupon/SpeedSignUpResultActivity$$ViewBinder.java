/*
 * Copies eight view references from the inflated layout into the matching fields of a
 * SpeedSignUpResultActivity, and clears them again later. bind and unbind work as a pair: bind
 * must run after the layout exists, and unbind sets every field that bind filled back to null.
 */
package com.solvirio.autostreets.groupon;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.solvirio.autostreets.R;

public class SpeedSignUpResultActivity$$ViewBinder<T extends SpeedSignUpResultActivity> implements ViewBinder<T> {
  /**
   * Each view is looked up by id as a required view and then cast to the field's declared type.
   * The quoted text names the field in the error raised when a view is missing or has the wrong
   * type.
   */
  @Override public void bind(Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.image, "field 'image'");
    target.image = finder.castView(view, R.id.image, "field 'image'");
    view = finder.findRequiredView(source, R.id.message, "field 'message'");
    target.message = finder.castView(view, R.id.message, "field 'message'");
    view = finder.findRequiredView(source, R.id.count, "field 'count'");
    target.count = finder.castView(view, R.id.count, "field 'count'");
    view = finder.findRequiredView(source, R.id.back, "field 'back'");
    target.back = finder.castView(view, R.id.back, "field 'back'");
    view = finder.findRequiredView(source, R.id.payNow, "field 'payNow'");
    target.payNow = finder.castView(view, R.id.payNow, "field 'payNow'");
    view = finder.findRequiredView(source, R.id.layout, "field 'layout'");
    target.layout = finder.castView(view, R.id.layout, "field 'layout'");
    view = finder.findRequiredView(source, R.id.onlyBack, "field 'onlyBack'");
    target.onlyBack = finder.castView(view, R.id.onlyBack, "field 'onlyBack'");
    view = finder.findRequiredView(source, R.id.messageItem, "field 'messageItem'");
    target.messageItem = finder.castView(view, R.id.messageItem, "field 'messageItem'");
  }

  /**
   * Nulls the same eight fields that bind filled, in the same order.
   */
  @Override public void unbind(T target) {
    target.image = null;
    target.message = null;
    target.count = null;
    target.back = null;
    target.payNow = null;
    target.layout = null;
    target.onlyBack = null;
    target.messageItem = null;
  }
}
