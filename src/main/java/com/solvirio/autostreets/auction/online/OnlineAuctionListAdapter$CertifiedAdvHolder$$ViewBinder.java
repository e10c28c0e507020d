/*
 * Binds the certified-advert row's container layout and close icon into the holder's two fields
 * with ButterKnife, and nulls both fields on unbind.
 */
package com.solvirio.autostreets.auction.online;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.solvirio.autostreets.R;

public class OnlineAuctionListAdapter$CertifiedAdvHolder$$ViewBinder<T extends OnlineAuctionListAdapter.CertifiedAdvHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Both views are required, so a layout missing either id fails during binding instead of leaving
   * a null field for the adapter's click setup.
   */
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rl_certified_adv, "field 'rlCertifiedAdv'");
    target.rlCertifiedAdv = finder.castView(view, R.id.rl_certified_adv, "field 'rlCertifiedAdv'");
    view = finder.findRequiredView(source, R.id.iv_certified_adv_cloase, "field 'ivCertifiedAdvClose'");
    target.ivCertifiedAdvClose = finder.castView(view, R.id.iv_certified_adv_cloase, "field 'ivCertifiedAdvClose'");
  }

  @Override public void unbind(T target) {
    target.rlCertifiedAdv = null;
    target.ivCertifiedAdvClose = null;
  }
}
