/*
 * Wires the nine widgets of an auction list row into the holder's fields through ButterKnife, and
 * clears them again on unbind. bind looks up each id in the source view and casts it to the
 * field's type, and unbind sets the same nine fields back to null.
 */
package com.solvirio.autostreets.auction.online;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.solvirio.autostreets.R;

public class OnlineAuctionListAdapter$AuctionViewHolder$$ViewBinder<T extends OnlineAuctionListAdapter.AuctionViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Each id is looked up with findRequiredView, so a row layout that lacks any of these ids fails
   * here, and the quoted field name appears in the error text. castView then converts the view to
   * the type declared on the holder field, for example auction_icon into an ImageView.
   */
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.auction_detail_bar, "field 'auctionDetailBar'");
    target.auctionDetailBar = finder.castView(view, R.id.auction_detail_bar, "field 'auctionDetailBar'");
    view = finder.findRequiredView(source, R.id.auction_icon, "field 'auctionIcon'");
    target.auctionIcon = finder.castView(view, R.id.auction_icon, "field 'auctionIcon'");
    view = finder.findRequiredView(source, R.id.auction_active, "field 'activeFlag'");
    target.activeFlag = finder.castView(view, R.id.auction_active, "field 'activeFlag'");
    view = finder.findRequiredView(source, R.id.auction_sellname, "field 'auctionSellName'");
    target.auctionSellName = finder.castView(view, R.id.auction_sellname, "field 'auctionSellName'");
    view = finder.findRequiredView(source, R.id.auction_price, "field 'auctionPrice'");
    target.auctionPrice = finder.castView(view, R.id.auction_price, "field 'auctionPrice'");
    view = finder.findRequiredView(source, R.id.auction_item_tail, "field 'auctionItemTail'");
    target.auctionItemTail = finder.castView(view, R.id.auction_item_tail, "field 'auctionItemTail'");
    view = finder.findRequiredView(source, R.id.tv_tag, "field 'tvTag'");
    target.tvTag = finder.castView(view, R.id.tv_tag, "field 'tvTag'");
    view = finder.findRequiredView(source, R.id.tv_license_plate, "field 'tvLicensePlate'");
    target.tvLicensePlate = finder.castView(view, R.id.tv_license_plate, "field 'tvLicensePlate'");
    view = finder.findRequiredView(source, R.id.auction_fav, "field 'auctionFav'");
    target.auctionFav = finder.castView(view, R.id.auction_fav, "field 'auctionFav'");
  }

  /**
   * Drops the row's view references so the holder no longer keeps them reachable. The fields must
   * be bound again before the adapter uses this holder.
   */
  @Override public void unbind(T target) {
    target.auctionDetailBar = null;
    target.auctionIcon = null;
    target.activeFlag = null;
    target.auctionSellName = null;
    target.auctionPrice = null;
    target.auctionItemTail = null;
    target.tvTag = null;
    target.tvLicensePlate = null;
    target.auctionFav = null;
  }
}
