/*
 * Connects a NissanViewHolder to the views of one inflated special-auction row. The holder's
 * constructor runs bind through ButterKnife.bind. bind looks up each of the fourteen ids in source
 * and casts the view it finds to the field's declared type, and unbind nulls the same fourteen
 * fields. The ids and field names here must match the @Bind annotations on NissanViewHolder.
 */
package com.solvirio.autostreets.auction.allnetwork;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.solvirio.autostreets.R;
import com.solvirio.autostreets.widget.TimeTextView;

// Generated code from Butter Knife. Do not modify!
public class SpecialAuctionListAdapter$NissanViewHolder$$ViewBinder<T extends SpecialAuctionListAdapter.NissanViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup is required. If the row layout has no view with one of these ids, binding stops
   * with an error naming the quoted field, so removing a view from the layout also means removing
   * its field here and in the holder.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.auction_detail_bar, "field 'auctionDetailBar'");
    target.auctionDetailBar = (TextView) finder.castView(view, R.id.auction_detail_bar, "field 'auctionDetailBar'");
    view = finder.findRequiredView(source, R.id.auction_icon, "field 'auctionIcon'");
    target.auctionIcon = (ImageView) finder.castView(view, R.id.auction_icon, "field 'auctionIcon'");
    // activeFlag is cast to the app's TimeTextView, so the view with this id must be that widget
    // or a subclass of it, not a plain TextView.
    view = finder.findRequiredView(source, R.id.auction_active, "field 'activeFlag'");
    target.activeFlag = (TimeTextView) finder.castView(view, R.id.auction_active, "field 'activeFlag'");
    view = finder.findRequiredView(source, R.id.auction_active1, "field 'activeFlagText'");
    target.activeFlagText = (TextView) finder.castView(view, R.id.auction_active1, "field 'activeFlagText'");
    view = finder.findRequiredView(source, R.id.auction_sellname, "field 'auctionSellName'");
    target.auctionSellName = (TextView) finder.castView(view, R.id.auction_sellname, "field 'auctionSellName'");
    view = finder.findRequiredView(source, R.id.auction_price, "field 'auctionPrice'");
    target.auctionPrice = (TextView) finder.castView(view, R.id.auction_price, "field 'auctionPrice'");
    view = finder.findRequiredView(source, R.id.auction_item_tail, "field 'auctionItemTail'");
    target.auctionItemTail = (TextView) finder.castView(view, R.id.auction_item_tail, "field 'auctionItemTail'");
    view = finder.findRequiredView(source, R.id.tv_tag, "field 'tvTag'");
    target.tvTag = (TextView) finder.castView(view, R.id.tv_tag, "field 'tvTag'");
    view = finder.findRequiredView(source, R.id.tv_license_plate, "field 'tvLicensePlate'");
    target.tvLicensePlate = (TextView) finder.castView(view, R.id.tv_license_plate, "field 'tvLicensePlate'");
    view = finder.findRequiredView(source, R.id.auction_fav, "field 'auctionFav'");
    target.auctionFav = (ImageView) finder.castView(view, R.id.auction_fav, "field 'auctionFav'");
    view = finder.findRequiredView(source, R.id.item_image_kill, "field 'mItemImageKill'");
    target.mItemImageKill = (ImageView) finder.castView(view, R.id.item_image_kill, "field 'mItemImageKill'");
    view = finder.findRequiredView(source, R.id.item_img_sold_out, "field 'mItemImgSoldOut'");
    target.mItemImgSoldOut = (ImageView) finder.castView(view, R.id.item_img_sold_out, "field 'mItemImgSoldOut'");
    view = finder.findRequiredView(source, R.id.auction_item_tail_text, "field 'mAuctionItemTailText'");
    target.mAuctionItemTailText = (TextView) finder.castView(view, R.id.auction_item_tail_text, "field 'mAuctionItemTailText'");
    // The quoted description keeps the field's underscored name as it stands, because it only
    // appears in error messages.
    view = finder.findRequiredView(source, R.id.special_auction_label, "field 'special_auction_label'");
    target.special_auction_label = (TextView) finder.castView(view, R.id.special_auction_label, "field 'special_auction_label'");
  }

  /**
   * Clearing the fields drops the holder's references to the row's views, and any later access
   * through the holder yields null.
   */
  @Override public void unbind(T target) {
    target.auctionDetailBar = null;
    target.auctionIcon = null;
    target.activeFlag = null;
    target.activeFlagText = null;
    target.auctionSellName = null;
    target.auctionPrice = null;
    target.auctionItemTail = null;
    target.tvTag = null;
    target.tvLicensePlate = null;
    target.auctionFav = null;
    target.mItemImageKill = null;
    target.mItemImgSoldOut = null;
    target.mAuctionItemTailText = null;
    target.special_auction_label = null;
  }
}
