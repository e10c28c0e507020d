/*
 * Wires the row views of a MyAuctionAdapterNewForPriceStart item into the fields of its
 * ItemViewHolder, and later releases them. ButterKnife.bind(this, itemView) in the holder's
 * constructor calls bind with the inflated row as source. bind looks up each of the eighteen views
 * by resource id, casts it to the field's declared widget type and assigns it. unbind sets the
 * same eighteen fields back to null. Both methods must stay in step with the @Bind annotations in
 * ItemViewHolder, or a field is left unassigned or never cleared.
 */
package com.solvirio.autostreets.user;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.solvirio.autostreets.R;

/**
 * The type parameter lets one binder fill ItemViewHolder or any subclass of it; ButterKnife finds
 * this class by the holder's class name plus the $$ViewBinder suffix.
 */
public class MyAuctionAdapterNewForPriceStart$ItemViewHolder$$ViewBinder<T extends MyAuctionAdapterNewForPriceStart.ItemViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        // findRequiredView throws when the row layout lacks the id, and the quoted field
        // description goes into that error message. castView then checks the widget type, so a
        // layout that turns thrumb into something other than an ImageView fails here at bind time
        // rather than later in onBindViewHolder.
        target.thrumb = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.thrumb, "field 'thrumb'"), R.id.thrumb, "field 'thrumb'");
        target.auctionTitle = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.auction_title, "field 'auctionTitle'"), R.id.auction_title, "field 'auctionTitle'");
        target.auctionLabel = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.auction_label, "field 'auctionLabel'"), R.id.auction_label, "field 'auctionLabel'");
        target.llTitle = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_title, "field 'llTitle'"), R.id.ll_title, "field 'llTitle'");
        target.tvAuctionTime = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_auction_time, "field 'tvAuctionTime'"), R.id.tv_auction_time, "field 'tvAuctionTime'");
        target.llAuctionTime = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_auction_time, "field 'llAuctionTime'"), R.id.ll_auction_time, "field 'llAuctionTime'");
        target.tvMyPrice = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_my_price, "field 'tvMyPrice'"), R.id.tv_my_price, "field 'tvMyPrice'");
        target.llMyPrice = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_my_price, "field 'llMyPrice'"), R.id.ll_my_price, "field 'llMyPrice'");
        target.tvBidLable = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_bid_lable, "field 'tvBidLable'"), R.id.tv_bid_lable, "field 'tvBidLable'");
        target.noSeePrice = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.no_see_price, "field 'noSeePrice'"), R.id.no_see_price, "field 'noSeePrice'");
        target.tvSurpassedLable = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_surpassed_lable, "field 'tvSurpassedLable'"), R.id.tv_surpassed_lable, "field 'tvSurpassedLable'");
        target.ivAuctionFav = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_auction_fav, "field 'ivAuctionFav'"), R.id.iv_auction_fav, "field 'ivAuctionFav'");
        target.tvEnterLiveRoom = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_enter_live_room, "field 'tvEnterLiveRoom'"), R.id.tv_enter_live_room, "field 'tvEnterLiveRoom'");
        target.tvNo = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_no, "field 'tvNo'"), R.id.tv_no, "field 'tvNo'");
        target.tvPlate = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_plate, "field 'tvPlate'"), R.id.tv_plate, "field 'tvPlate'");
        target.tvAuctionDetail = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_auction_detail, "field 'tvAuctionDetail'"), R.id.tv_auction_detail, "field 'tvAuctionDetail'");
        // The field name and the resource id differ here: llPriceStart is looked up under
        // R.id.price_start, so renaming either the field or the layout id must keep this pairing
        // intact.
        target.llPriceStart = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.price_start, "field 'llPriceStart'"), R.id.price_start, "field 'llPriceStart'");
        target.tvPriceStart = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_price_start, "field 'tvPriceStart'"), R.id.tv_price_start, "field 'tvPriceStart'");
    }

    @Override
    public void unbind(T target) {
        // After these assignments every view field of the holder is null, so any later
        // onBindViewHolder call on the same holder would fail on its first view access; unbind
        // must only follow the holder's last use.
        target.thrumb = null;
        target.auctionTitle = null;
        target.auctionLabel = null;
        target.llTitle = null;
        target.tvAuctionTime = null;
        target.llAuctionTime = null;
        target.tvMyPrice = null;
        target.llMyPrice = null;
        target.tvBidLable = null;
        target.noSeePrice = null;
        target.tvSurpassedLable = null;
        target.ivAuctionFav = null;
        target.tvEnterLiveRoom = null;
        target.tvNo = null;
        target.tvPlate = null;
        target.tvAuctionDetail = null;
        target.llPriceStart = null;
        target.tvPriceStart = null;
    }
}
