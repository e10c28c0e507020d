/*
 * Binds the pay-result screen's title, toolbar, result icon, description and action button to the
 * activity's fields, and clears them on unbind. Each view is a required lookup by resource id, so
 * the layout must contain all five. The quoted field name is used in the error if a view is absent
 * or has the wrong type.
 */
package com.solvirio.autostreets.deposit;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.ButterKnife;

import com.solvirio.autostreets.R;

public class DepositPayFinishActivity$$ViewBinder<T extends DepositPayFinishActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = (TextView) finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = (Toolbar) finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.pay_deposit_icon, "field 'payDepositIcon'");
    target.payDepositIcon = (ImageView) finder.castView(view, R.id.pay_deposit_icon, "field 'payDepositIcon'");
    view = finder.findRequiredView(source, R.id.pay_deposit_description, "field 'payDepositDescription'");
    target.payDepositDescription = (TextView) finder.castView(view, R.id.pay_deposit_description, "field 'payDepositDescription'");
    view = finder.findRequiredView(source, R.id.pay_deposit_button, "field 'payDepositButton'");
    target.payDepositButton = (Button) finder.castView(view, R.id.pay_deposit_button, "field 'payDepositButton'");
  }

  /**
   * Drops all five view references, so the activity stops holding its views after it is unbound.
   */
  @Override public void unbind(T target) {
    target.tvTitle = null;
    target.toolbar = null;
    target.payDepositIcon = null;
    target.payDepositDescription = null;
    target.payDepositButton = null;
  }
}
