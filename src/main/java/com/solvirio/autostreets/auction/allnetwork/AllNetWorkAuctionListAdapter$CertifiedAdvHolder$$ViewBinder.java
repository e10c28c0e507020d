/*
 * Links the banner holder's close button and its clickable container to the views with matching
 * ids in the certified-advert row layout, and clears both references on unbind.
 */
package com.solvirio.autostreets.auction.allnetwork;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.solvirio.autostreets.R;

public class AllNetWorkAuctionListAdapter$CertifiedAdvHolder$$ViewBinder<T extends AllNetWorkAuctionListAdapter.CertifiedAdvHolder> implements ButterKnife.ViewBinder<T> {
    /**
     * Both lookups are required, so the certified-advert layout must contain both ids or binding
     * fails with an error naming the field.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.rl_certified_adv, "field 'rlCertifiedAdv'");
        target.rlCertifiedAdv = (RelativeLayout) finder.castView(view, R.id.rl_certified_adv, "field 'rlCertifiedAdv'");
        view = finder.findRequiredView(source, R.id.iv_certified_adv_cloase, "field 'ivCertifiedAdvClose'");
        target.ivCertifiedAdvClose = (ImageView) finder.castView(view, R.id.iv_certified_adv_cloase, "field 'ivCertifiedAdvClose'");
    }

    @Override public void unbind(T target) {
        target.rlCertifiedAdv = null;
        target.ivCertifiedAdvClose = null;
    }
}
