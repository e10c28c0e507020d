/*
 * Connects each of the thirteen view fields of an auction-row holder to the view with the matching
 * id in the row layout, casting it to the field's declared type, and sets the same fields back to
 * null on unbind. AuctionViewHolder's constructor reaches bind through ButterKnife.bind with the
 * inflated row as source, so the fields are filled before the adapter's setData reads them.
 */
package com.solvirio.autostreets.auction.allnetwork;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.solvirio.autostreets.R;
import com.solvirio.autostreets.widget.TimeTextView;

/**
 * Typed to the holder class so it can assign the holder's package-private fields; for that access
 * it must stay in the adapter's package.
 */
public class AllNetWorkAuctionListAdapter$AuctionViewHolder$$ViewBinder<T extends AllNetWorkAuctionListAdapter.AuctionViewHolder> implements ButterKnife.ViewBinder<T> {
    /**
     * Each pair of calls looks a view up by id in source and casts it. The quoted text names the
     * field in ButterKnife's error when the id is missing or the view has another type, so a
     * layout that drops one of these ids makes row inflation fail instead of leaving a null field.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.auction_detail_bar, "field 'auctionDetailBar'");
        target.auctionDetailBar = (TextView) finder.castView(view, R.id.auction_detail_bar, "field 'auctionDetailBar'");
        view = finder.findRequiredView(source, R.id.auction_icon, "field 'auctionIcon'");
        target.auctionIcon = (ImageView) finder.castView(view, R.id.auction_icon, "field 'auctionIcon'");
        view = finder.findRequiredView(source, R.id.auction_active, "field 'activeFlag'");
        // activeFlag is cast to the app's TimeTextView, so the auction_active view in the layout
        // must be that widget and not a plain TextView.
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
    }

    /**
     * Must clear the same fields that bind sets, so a field added to one method needs adding to
     * the other.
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
    }
}
