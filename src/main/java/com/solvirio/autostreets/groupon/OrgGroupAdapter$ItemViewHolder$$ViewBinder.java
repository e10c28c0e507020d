/*
 * Binds the row views of an OrgGroupAdapter$ItemViewHolder for ButterKnife. bind looks up each
 * required view in source by resource id, casts it to the field's type and stores it on the
 * target. unbind clears the same seven fields.
 */
package com.solvirio.autostreets.groupon;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

public class OrgGroupAdapter$ItemViewHolder$$ViewBinder<T extends OrgGroupAdapter$ItemViewHolder> implements ViewBinder<T> {
    @Override
    public void bind(Finder finder, T target, Object source) {
        View view;
        // layout is stored as a plain View, so it skips the castView step that the typed fields go
        // through.
        view = (View) finder.findRequiredView(source, 2131690366, "field 'layout'");
        target.layout = view;
        // findRequiredView and castView both get the quoted field description, which names the
        // field when a lookup or a cast fails.
        view = (View) finder.castView((View) finder.findRequiredView(source, 2131690469, "field 'ivImage'"), 2131690469, "field 'ivImage'");
        target.ivImage = (ImageView) view;
        view = (View) finder.castView((View) finder.findRequiredView(source, 2131690471, "field 'tvName'"), 2131690471, "field 'tvName'");
        target.tvName = (TextView) view;
        view = (View) finder.castView((View) finder.findRequiredView(source, 2131690472, "field 'tvBrand'"), 2131690472, "field 'tvBrand'");
        target.tvBrand = (TextView) view;
        view = (View) finder.castView((View) finder.findRequiredView(source, 2131690473, "field 'tvNum'"), 2131690473, "field 'tvNum'");
        target.tvNum = (TextView) view;
        view = (View) finder.castView((View) finder.findRequiredView(source, 2131690474, "field 'tvStatus'"), 2131690474, "field 'tvStatus'");
        target.tvStatus = (TextView) view;
        view = (View) finder.castView((View) finder.findRequiredView(source, 2131690470, "field 'tvCity'"), 2131690470, "field 'tvCity'");
        target.tvCity = (TextView) view;
    }

    @Override
    public void unbind(T target) {
        // Once these are cleared, the holder's views are null until bind runs again.
        target.layout = null;
        target.ivImage = null;
        target.tvName = null;
        target.tvBrand = null;
        target.tvNum = null;
        target.tvStatus = null;
        target.tvCity = null;
    }
}
