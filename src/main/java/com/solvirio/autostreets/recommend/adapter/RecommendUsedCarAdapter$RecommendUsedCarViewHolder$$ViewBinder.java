/*
 * Connects the seven view fields of a RecommendUsedCarAdapter row holder to the views in its
 * layout when ButterKnife binds the holder. For each field it finds the view by id in source,
 * casts it to the field's type and assigns it to the target.
 */
package com.solvirio.autostreets.recommend.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.solvirio.autostreets.R;

public class RecommendUsedCarAdapter$RecommendUsedCarViewHolder$$ViewBinder<T extends RecommendUsedCarAdapter.RecommendUsedCarViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Every lookup here is required, so a layout missing any of these ids fails binding, and the
    // quoted text names the field in the error.
    view = finder.findRequiredView(source, R.id.auction_icon, "field 'auctionIcon'");
    target.auctionIcon = finder.castView(view, R.id.auction_icon, "field 'auctionIcon'");
    view = finder.findRequiredView(source, R.id.auction_active, "field 'auctionActive'");
    target.auctionActive = finder.castView(view, R.id.auction_active, "field 'auctionActive'");
    view = finder.findRequiredView(source, R.id.auction_sellname, "field 'auctionSellname'");
    target.auctionSellname = finder.castView(view, R.id.auction_sellname, "field 'auctionSellname'");
    view = finder.findRequiredView(source, R.id.auction_flag_label, "field 'auctionFlagLabel'");
    target.auctionFlagLabel = finder.castView(view, R.id.auction_flag_label, "field 'auctionFlagLabel'");
    view = finder.findRequiredView(source, R.id.auction_detail_bar, "field 'auctionDetailBar'");
    target.auctionDetailBar = finder.castView(view, R.id.auction_detail_bar, "field 'auctionDetailBar'");
    view = finder.findRequiredView(source, R.id.auction_price, "field 'auctionPrice'");
    target.auctionPrice = finder.castView(view, R.id.auction_price, "field 'auctionPrice'");
    view = finder.findRequiredView(source, R.id.auction_item_tail, "field 'auctionItemTail'");
    target.auctionItemTail = finder.castView(view, R.id.auction_item_tail, "field 'auctionItemTail'");

  }

  @Override
  public void unbind(T target) {
    // Setting every field back to null lets the holder drop its references to the row's views
    // after unbind.
    target.auctionIcon = null;
    target.auctionActive = null;
    target.auctionSellname = null;
    target.auctionFlagLabel = null;
    target.auctionDetailBar = null;
    target.auctionPrice = null;
    target.auctionItemTail = null;
  }
}
