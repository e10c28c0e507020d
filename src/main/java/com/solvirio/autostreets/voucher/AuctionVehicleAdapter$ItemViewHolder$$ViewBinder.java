/*
 * Connects each view field of the adapter's item holder to the view with the matching id in the
 * inflated item layout, and clears those fields again in unbind. ButterKnife.bind(this, itemView)
 * in the holder's constructor reaches bind, with the item view as source. The Finder looks up each
 * id in source and casts the result to the field's declared type.
 */
package com.solvirio.autostreets.voucher;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.ButterKnife;

import com.solvirio.autostreets.R;

public class AuctionVehicleAdapter$ItemViewHolder$$ViewBinder<T extends AuctionVehicleAdapter.ItemViewHolder> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Each field goes through the same two steps. findRequiredView locates the id in source
        // and reports a missing view using the quoted field description. castView then casts the
        // view to the field's declared type, so a layout change that swaps in a different widget
        // class fails here at bind time.
        view = finder.findRequiredView(source, R.id.auction_item_img, "field 'auctionItemImg'");
        target.auctionItemImg = finder.castView(view, R.id.auction_item_img, "field 'auctionItemImg'");
        view = finder.findRequiredView(source, R.id.auction_item_title, "field 'auctionItemTitle'");
        target.auctionItemTitle = finder.castView(view, R.id.auction_item_title, "field 'auctionItemTitle'");
        view = finder.findRequiredView(source, R.id.auction_item_description, "field 'auctionItemDescription'");
        target.auctionItemDescription = finder.castView(view, R.id.auction_item_description, "field 'auctionItemDescription'");
        view = finder.findRequiredView(source, R.id.auction_item_time, "field 'auctionItemTime'");
        target.auctionItemTime = finder.castView(view, R.id.auction_item_time, "field 'auctionItemTime'");
        view = finder.findRequiredView(source, R.id.auction_item_get, "field 'auctionItemGet'");
        target.auctionItemGet = finder.castView(view, R.id.auction_item_get, "field 'auctionItemGet'");
        view = finder.findRequiredView(source, R.id.auction_item_type, "field 'auctionItemType'");
        target.auctionItemType = finder.castView(view, R.id.auction_item_type, "field 'auctionItemType'");
        view = finder.findRequiredView(source, R.id.auction_discounts_order_item, "field 'auctionItemDiscounts'");
        target.auctionItemDiscounts = finder.castView(view, R.id.auction_discounts_order_item, "field 'auctionItemDiscounts'");
        view = finder.findRequiredView(source, R.id.auction_confirm_order_item, "field 'auctionItemConfirm'");
        target.auctionItemConfirm = finder.castView(view, R.id.auction_confirm_order_item, "field 'auctionItemConfirm'");
        view = finder.findRequiredView(source, R.id.tv_retention, "field 'tvRetention'");
        target.tvRetention = finder.castView(view, R.id.tv_retention, "field 'tvRetention'");
        // The whole row container is bound as well, so the adapter can attach the row-tap listener
        // to it.
        view = finder.findRequiredView(source, R.id.item_layout, "field 'mConstraintLayout'");
        target.mConstraintLayout = finder.castView(view, R.id.item_layout, "field 'mConstraintLayout'");
        view = finder.findRequiredView(source, R.id.auction_item_cancel, "field 'mCancelTv'");
        target.mCancelTv = finder.castView(view, R.id.auction_item_cancel, "field 'mCancelTv'");
    }

    @Override
    public void unbind(T target) {
        // Setting every bound field to null drops the holder's references to the item views, so
        // bind must run again before the holder uses them.
        target.auctionItemImg = null;
        target.auctionItemTitle = null;
        target.auctionItemDescription = null;
        target.auctionItemTime = null;
        target.auctionItemGet = null;
        target.auctionItemType = null;
        target.auctionItemDiscounts = null;
        target.auctionItemConfirm = null;
        target.tvRetention = null;
        target.mConstraintLayout = null;
        target.mCancelTv = null;
    }
}
