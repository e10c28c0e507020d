/*
 * Binds the auction row holder's thirteen view fields to the widgets of an inflated row layout and
 * releases them again. bind looks up each field's view by resource id through the finder, casts it
 * to the field's declared type and stores it on the holder; unbind clears the same thirteen
 * fields. bind must run before the holder's fields are read, which the holder's constructor
 * arranges by calling ButterKnife.bind on itself. The quoted field names are only descriptions
 * used in the finder's error messages.
 */
package com.solvirio.autostreets.auction.allnetwork;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.solvirio.autostreets.R;
import com.solvirio.autostreets.widget.TimeTextView;

public class SpecialAuctionSecondaryListAdapter$AuctionViewHolder$$ViewBinder<T extends SpecialAuctionSecondaryListAdapter.AuctionViewHolder> implements ButterKnife.ViewBinder<T> {

    /**
     * Each pair of calls first finds a view that must exist under source and then casts it to the
     * target field's type. A layout without one of these ids stops binding at that id with an
     * error naming the field. A widget of the wrong class fails the cast in the same way.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.auction_detail_bar, "field 'auctionDetailBar'");
        target.auctionDetailBar = finder.castView(view, R.id.auction_detail_bar, "field 'auctionDetailBar'");
        view = finder.findRequiredView(source, R.id.auction_icon, "field 'auctionIcon'");
        target.auctionIcon = finder.castView(view, R.id.auction_icon, "field 'auctionIcon'");
        view = finder.findRequiredView(source, R.id.auction_active, "field 'activeFlag'");
        target.activeFlag = finder.castView(view, R.id.auction_active, "field 'activeFlag'");
        view = finder.findRequiredView(source, R.id.auction_active1, "field 'activeFlagText'");
        target.activeFlagText = finder.castView(view, R.id.auction_active1, "field 'activeFlagText'");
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
        view = finder.findRequiredView(source, R.id.item_image_kill, "field 'mItemImageKill'");
        target.mItemImageKill = finder.castView(view, R.id.item_image_kill, "field 'mItemImageKill'");
        view = finder.findRequiredView(source, R.id.item_img_sold_out, "field 'mItemImgSoldOut'");
        target.mItemImgSoldOut = finder.castView(view, R.id.item_img_sold_out, "field 'mItemImgSoldOut'");
        view = finder.findRequiredView(source, R.id.auction_item_tail_text, "field 'mAuctionItemTailText'");
        target.mAuctionItemTailText = finder.castView(view, R.id.auction_item_tail_text, "field 'mAuctionItemTailText'");
    }

    /**
     * Clears every field that bind filled, in the same set, so the holder no longer refers to the
     * row's views after it is unbound.
     */
    @Override
    public void unbind(T target) {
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
