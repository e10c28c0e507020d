/*
 * Fills a NissanCertifiedAdvHolder's two view fields from an inflated ad row, and unbind sets both
 * back to null.
 */
package com.solvirio.autostreets.auction.allnetwork;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.solvirio.autostreets.R;

// Generated code from Butter Knife. Do not modify!
public class SpecialAuctionListAdapter$NissanCertifiedAdvHolder$$ViewBinder<T extends SpecialAuctionListAdapter.NissanCertifiedAdvHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Both lookups are required: a missing id or a view of another type fails with an error that
   * names the quoted field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rl_certified_adv, "field 'rlCertifiedAdv'");
    target.rlCertifiedAdv = (RelativeLayout) finder.castView(view, R.id.rl_certified_adv, "field 'rlCertifiedAdv'");
    view = finder.findRequiredView(source, R.id.iv_certified_adv_cloase, "field 'ivCertifiedAdvClose'");
    target.ivCertifiedAdvClose = (ImageView) finder.castView(view, R.id.iv_certified_adv_cloase, "field 'ivCertifiedAdvClose'");
  }

  @Override public void unbind(T target) {
    target.rlCertifiedAdv = null;
    target.ivCertifiedAdvClose = null;
  }
}
