/*
 * Connects each view field of the adapter's item holder to the matching view in an inflated row
 * layout, and releases those references again. The holder's constructor calls ButterKnife.bind,
 * which runs bind here. Both methods cover the same fields, so a field added to the holder needs
 * an entry in each.
 */
package com.solvirio.autostreets.user;

import android.view.View;

import butterknife.ButterKnife;

import com.solvirio.autostreets.R;

public class MyAuctionAdapter$ItemViewHolder$$ViewBinder<T extends MyAuctionAdapter.ItemViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Each field takes two steps. findRequiredView looks the id up in source and, per ButterKnife,
   * throws with the quoted field description if the layout lacks it. castView then converts the
   * view to the field's declared type, so a layout id on the wrong widget class fails here at bind
   * time, not later.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.thrumb, "field 'thrumb'");
    target.thrumb = finder.castView(view, R.id.thrumb, "field 'thrumb'");
    view = finder.findRequiredView(source, R.id.auction_title, "field 'auctionTitle'");
    target.auctionTitle = finder.castView(view, R.id.auction_title, "field 'auctionTitle'");
    view = finder.findRequiredView(source, R.id.auction_label, "field 'auctionLabel'");
    target.auctionLabel = finder.castView(view, R.id.auction_label, "field 'auctionLabel'");
    view = finder.findRequiredView(source, R.id.ll_title, "field 'llTitle'");
    target.llTitle = finder.castView(view, R.id.ll_title, "field 'llTitle'");
    view = finder.findRequiredView(source, R.id.tv_auction_time, "field 'tvAuctionTime'");
    target.tvAuctionTime = finder.castView(view, R.id.tv_auction_time, "field 'tvAuctionTime'");
    view = finder.findRequiredView(source, R.id.tv_my_price, "field 'tvMyPrice'");
    target.tvMyPrice = finder.castView(view, R.id.tv_my_price, "field 'tvMyPrice'");
    view = finder.findRequiredView(source, R.id.ll_my_price, "field 'llMyPrice'");
    target.llMyPrice = finder.castView(view, R.id.ll_my_price, "field 'llMyPrice'");
    view = finder.findRequiredView(source, R.id.tv_bid_lable, "field 'tvBidLable'");
    target.tvBidLable = finder.castView(view, R.id.tv_bid_lable, "field 'tvBidLable'");
    view = finder.findRequiredView(source, R.id.tv_surpassed_lable, "field 'tvSurpassedLable'");
    target.tvSurpassedLable = finder.castView(view, R.id.tv_surpassed_lable, "field 'tvSurpassedLable'");
    view = finder.findRequiredView(source, R.id.iv_auction_fav, "field 'ivAuctionFav'");
    target.ivAuctionFav = finder.castView(view, R.id.iv_auction_fav, "field 'ivAuctionFav'");
    view = finder.findRequiredView(source, R.id.tv_enter_live_room, "field 'tvEnterLiveRoom'");
    target.tvEnterLiveRoom = finder.castView(view, R.id.tv_enter_live_room, "field 'tvEnterLiveRoom'");
    view = finder.findRequiredView(source, R.id.tv_no, "field 'tvNo'");
    target.tvNo = finder.castView(view, R.id.tv_no, "field 'tvNo'");
    view = finder.findRequiredView(source, R.id.tv_plate, "field 'tvPlate'");
    target.tvPlate = finder.castView(view, R.id.tv_plate, "field 'tvPlate'");
    view = finder.findRequiredView(source, R.id.tv_auction_detail, "field 'tvAuctionDetail'");
    target.tvAuctionDetail = finder.castView(view, R.id.tv_auction_detail, "field 'tvAuctionDetail'");
  }

  /**
   * Sets all fourteen fields bound above back to null, so the holder keeps no references to the
   * row's views; code reading them afterwards gets null.
   */
  @Override public void unbind(T target) {
    target.thrumb = null;
    target.auctionTitle = null;
    target.auctionLabel = null;
    target.llTitle = null;
    target.tvAuctionTime = null;
    target.tvMyPrice = null;
    target.llMyPrice = null;
    target.tvBidLable = null;
    target.tvSurpassedLable = null;
    target.ivAuctionFav = null;
    target.tvEnterLiveRoom = null;
    target.tvNo = null;
    target.tvPlate = null;
    target.tvAuctionDetail = null;
  }
}
