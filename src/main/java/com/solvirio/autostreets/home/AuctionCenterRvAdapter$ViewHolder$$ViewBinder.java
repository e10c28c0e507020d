/*
 * Wires the seven view fields of an auction-center row holder to the views found by id under the
 * given source, and clears them again on unbind. The holder's constructor calls ButterKnife.bind,
 * which reaches bind here, while unbind nulls the same fields so a detached holder keeps no view
 * references.
 */
package com.solvirio.autostreets.home;

import butterknife.ButterKnife;

import com.solvirio.autostreets.R;

public class AuctionCenterRvAdapter$ViewHolder$$ViewBinder<T extends AuctionCenterRvAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup goes through findRequiredView, so a row layout lacking any of these ids fails at
   * bind time, and the quoted field name appears in the error message.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.ivAuctionCenter = finder.castView((android.widget.ImageView) finder.findRequiredView(source, R.id.iv_auction_center, "field 'ivAuctionCenter'"), R.id.iv_auction_center, "field 'ivAuctionCenter'");
    target.tvAuctionCenter = finder.castView((android.widget.TextView) finder.findRequiredView(source, R.id.tv_auction_center, "field 'tvAuctionCenter'"), R.id.tv_auction_center, "field 'tvAuctionCenter'");
    target.tvAuctionAddr = finder.castView((android.widget.TextView) finder.findRequiredView(source, R.id.tv_auction_addr, "field 'tvAuctionAddr'"), R.id.tv_auction_addr, "field 'tvAuctionAddr'");
    target.tvTell = finder.castView((android.widget.TextView) finder.findRequiredView(source, R.id.tv_tell, "field 'tvTell'"), R.id.tv_tell, "field 'tvTell'");
    target.mContainer = finder.castView((android.widget.LinearLayout) finder.findRequiredView(source, R.id.ll_container, "field 'mContainer'"), R.id.ll_container, "field 'mContainer'");
    target.mCallLayout = finder.castView((android.widget.LinearLayout) finder.findRequiredView(source, R.id.ll_call, "field 'mCallLayout'"), R.id.ll_call, "field 'mCallLayout'");
    target.mMapLayout = finder.castView((android.widget.LinearLayout) finder.findRequiredView(source, R.id.ll_map, "field 'mMapLayout'"), R.id.ll_map, "field 'mMapLayout'");
  }

  /**
   * Resets exactly the fields that bind assigns, so the two lists must be kept in step when a
   * field is added to the holder.
   */
  @Override public void unbind(T target) {
    target.ivAuctionCenter = null;
    target.tvAuctionCenter = null;
    target.tvAuctionAddr = null;
    target.tvTell = null;
    target.mContainer = null;
    target.mCallLayout = null;
    target.mMapLayout = null;
  }
}
