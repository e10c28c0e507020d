/*
 * Fills the cityTitle and checkBox fields of a MenuDialogToAdapter.ItemViewHolder with views
 * looked up by id in the given row, and fails with a message naming the field when a view is
 * missing. unbind clears both fields so the holder stops referring to the views.
 */
package com.solvirio.autostreets.subscribe.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.solvirio.autostreets.R;

public class MenuDialogToAdapter$ItemViewHolder$$ViewBinder<T extends MenuDialogToAdapter.ItemViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.cityTitle = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.menu_item_textview, "field 'cityTitle'"), R.id.menu_item_textview, "field 'cityTitle'");
    target.checkBox = (CheckBox) finder.castView((View) finder.findRequiredView(source, R.id.select_checkbox, "field 'checkBox'"), R.id.select_checkbox, "field 'checkBox'");
  }

  @Override
  public void unbind(T target) {
    target.cityTitle = null;
    target.checkBox = null;
  }
}
