/*
 * Wires the bid bar's layout to an AllNetWorkBidView. bind looks up each widget by resource id,
 * casts it to its field's type and stores it on the target. Three views get a debounced click
 * listener that forwards to target.onViewClick: the bid button, the verify bar and the
 * change-price text. unbind nulls every field that bind filled, so the target no longer holds
 * references to the inflated views.
 */
package com.solvirio.autostreets.auction.allnetwork;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.solvirio.autostreets.R;

public class AllNetWorkBidView$$ViewBinder<T extends AllNetWorkBidView> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView throws if the id is missing from the layout. The description names both
        // the field and the click method, so that error points at both.
        view = finder.findRequiredView(source, R.id.ll_all_net_bid, "field 'llAllNetBid' and method 'onViewClick'");
        target.llAllNetBid = finder.castView(view, R.id.ll_all_net_bid, "field 'llAllNetBid'");
        // DebouncingOnClickListener ignores a click that follows an already handled one before its
        // debounce resets, so a quick double tap starts only one margin check.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        target.llAllNetBidPrice = finder.castView(finder.findRequiredView(source, R.id.ll_all_net_bid_price, "field 'llAllNetBidPrice'"), R.id.ll_all_net_bid_price, "field 'llAllNetBidPrice'");
        target.tvAllNetBidStatus = finder.castView(finder.findRequiredView(source, R.id.tv_all_net_bid_status, "field 'tvAllNetBidStatus'"), R.id.tv_all_net_bid_status, "field 'tvAllNetBidStatus'");
        target.tvAllNetCountDown = finder.castView(finder.findRequiredView(source, R.id.tv_all_net_count_down, "field 'tvAllNetCountDown'"), R.id.tv_all_net_count_down, "field 'tvAllNetCountDown'");
        // The field name differs from its id (tv_all_net_bid_price), so renaming one does not
        // rename the other.
        target.tvAllNetMyBidPrice = finder.castView(finder.findRequiredView(source, R.id.tv_all_net_bid_price, "field 'tvAllNetMyBidPrice'"), R.id.tv_all_net_bid_price, "field 'tvAllNetMyBidPrice'");
        view = finder.findRequiredView(source, R.id.verfity_layout, "field 'llVerify' and method 'onViewClick'");
        target.llVerify = finder.castView(view, R.id.verfity_layout, "field 'llVerify'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_all_net_change_price, "field 'tv_all_net_change_price' and method 'onViewClick'");
        target.tv_all_net_change_price = finder.castView(view, R.id.tv_all_net_change_price, "field 'tv_all_net_change_price'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        target.tvAllNetCountDown2 = finder.castView(finder.findRequiredView(source, R.id.tv_all_net_count_down_2, "field 'tvAllNetCountDown2'"), R.id.tv_all_net_count_down_2, "field 'tvAllNetCountDown2'");
        target.mVerfityText = finder.castView(finder.findRequiredView(source, R.id.verfity_text, "field 'mVerfityText'"), R.id.verfity_text, "field 'mVerfityText'");
    }

    @Override
    public void unbind(T target) {
        // Nulls the same nine fields bind set. The click listeners are not removed; they stay on
        // the views being released.
        target.llAllNetBid = null;
        target.llAllNetBidPrice = null;
        target.tvAllNetBidStatus = null;
        target.tvAllNetCountDown = null;
        target.tvAllNetMyBidPrice = null;
        target.llVerify = null;
        target.tv_all_net_change_price = null;
        target.tvAllNetCountDown2 = null;
        target.mVerfityText = null;
    }
}
