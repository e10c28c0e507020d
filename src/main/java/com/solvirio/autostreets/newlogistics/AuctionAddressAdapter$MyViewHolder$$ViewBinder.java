/*
 * Binds the auction name and auction place TextViews of one AuctionAddressAdapter row by id,
 * failing with the quoted field description if either is missing, and nulls both in unbind.
 */
package com.solvirio.autostreets.newlogistics;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.solvirio.autostreets.R;

public class AuctionAddressAdapter$MyViewHolder$$ViewBinder<T extends AuctionAddressAdapter.MyViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    target.tvAuction = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_auction, "field 'tvAuction'"), R.id.tv_auction, "field 'tvAuction'");
    target.tvAuctionAddr = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_auction_addr, "field 'tvAuctionAddr'"), R.id.tv_auction_addr, "field 'tvAuctionAddr'");
  }

  @Override public void unbind(T target) {
    target.tvAuction = null;
    target.tvAuctionAddr = null;
  }
}
