/*
 * Binds RecommendUsedCarActivity's title and drop-down menu fields by view id. findRequiredView
 * fails when the view is absent from the source, castView converts it to the field's type, and
 * unbind nulls both fields.
 */
package com.solvirio.autostreets.recommend;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.solvirio.autostreets.R;
import com.solvirio.autostreets.widget.DropDownMenu;

public class RecommendUsedCarActivity$$ViewBinder<T extends RecommendUsedCarActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.actionbar_title, "field 'actionbarTitle'");
    target.actionbarTitle = finder.castView(view, R.id.actionbar_title, "field 'actionbarTitle'");
    view = finder.findRequiredView(source, R.id.dropDownMenu, "field 'mDropDownMenu'");
    target.mDropDownMenu = finder.castView(view, R.id.dropDownMenu, "field 'mDropDownMenu'");
  }

  @Override public void unbind(T target) {
    target.actionbarTitle = null;
    target.mDropDownMenu = null;
  }
}
