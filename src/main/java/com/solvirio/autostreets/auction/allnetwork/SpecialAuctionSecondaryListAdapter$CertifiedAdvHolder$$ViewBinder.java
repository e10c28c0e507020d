/*
 * Binds and releases the two view fields of the certified-advertisement holder: the clickable
 * banner container and its close icon. bind finds each view by resource id, casts it and stores it
 * on the holder; unbind clears both fields.
 */
package com.solvirio.autostreets.auction.allnetwork;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.solvirio.autostreets.R;

public class SpecialAuctionSecondaryListAdapter$CertifiedAdvHolder$$ViewBinder<T extends SpecialAuctionSecondaryListAdapter.CertifiedAdvHolder> implements ButterKnife.ViewBinder<T> {

    /**
     * Both views are required, so a layout that lacks either id fails here with an error naming
     * the field.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.rl_certified_adv, "field 'rlCertifiedAdv'");
        target.rlCertifiedAdv = finder.castView(view, R.id.rl_certified_adv, "field 'rlCertifiedAdv'");
        view = finder.findRequiredView(source, R.id.iv_certified_adv_cloase, "field 'ivCertifiedAdvClose'");
        target.ivCertifiedAdvClose = finder.castView(view, R.id.iv_certified_adv_cloase, "field 'ivCertifiedAdvClose'");
    }

    @Override
    public void unbind(T target) {
        target.rlCertifiedAdv = null;
        target.ivCertifiedAdvClose = null;
    }
}
