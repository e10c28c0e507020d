/*
 * Connects the brand-choice screen's layout to its activity. Bind stores the title text view and
 * the brand RecyclerView on target, and gives the back button a DebouncingOnClickListener that
 * calls target.onViewClick. Unbind clears both fields.
 */
package com.solvirio.autostreets.newlogistics;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.solvirio.autostreets.R;

public class BranSerialModelActivity$$ViewBinder<T extends com.solvirio.autostreets.newlogistics.BranSerialModelActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.actionbar_title, "field 'actionbarTitle'");
    target.actionbarTitle = (TextView) finder.castView(view, R.id.actionbar_title, "field 'actionbarTitle'");
    view = finder.findRequiredView(source, R.id.rv_brand, "field 'rvBrand'");
    target.rvBrand = (RecyclerView) finder.castView(view, R.id.rv_brand, "field 'rvBrand'");
    // The back button gets only a click listener and no field, so unbind leaves it alone.
    view = finder.findRequiredView(source, R.id.actionbar_back, "method 'onViewClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.actionbarTitle = null;
    target.rvBrand = null;
  }
}
