/*
 * Wires TopAdvViewHolder's four view fields for ButterKnife. bind finds each required view by id
 * and casts it, naming the field in the error if the view is missing. unbind resets those fields
 * to null so the holder drops its view references.
 */
package com.solvirio.autostreets.ads;

import android.view.View;

import butterknife.ButterKnife;

import com.solvirio.autostreets.R;

public class TopAdvViewHolder$$ViewBinder<T extends TopAdvViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {

        target.rlAdv = finder.castView((View) finder.findRequiredView(source, R.id.rl_adv, "field 'rlAdv'"), R.id.rl_adv, "field 'rlAdv'");
        target.ivClose = finder.castView((View) finder.findRequiredView(source, R.id.iv_close_adv, "field 'ivClose'"), R.id.iv_close_adv, "field 'ivClose'");
        target.ivAdv = finder.castView((View) finder.findRequiredView(source, R.id.iv_advert, "field 'ivAdv'"), R.id.iv_advert, "field 'ivAdv'");
        target.banner = finder.castView((View) finder.findRequiredView(source, R.id.banner, "field 'banner'"), R.id.banner, "field 'banner'");

    }

    @Override
    public void unbind(T holder) {
        holder.rlAdv = null;
        holder.ivClose = null;
        holder.ivAdv = null;
        holder.banner = null;
    }
}
