/*
 * Binds the six views of a model group row into a ModelGroupAdapter$ItemViewHolder, casting each
 * view to its field type, and unbind sets the same six fields back to null. Any layout passed as
 * source must contain all six ids, because each one is looked up as required.
 */
package com.solvirio.autostreets.groupon;

import android.view.View;

import butterknife.ButterKnife;

import com.solvirio.autostreets.R;

public class ModelGroupAdapter$ItemViewHolder$$ViewBinder<T extends ModelGroupAdapter$ItemViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.layout, "field 'layout'");
        // layout is declared as a plain View, so the found view is stored without a cast.
        target.layout = view;
        view = finder.findRequiredView(source, R.id.iv_image, "field 'ivImage'");
        target.ivImage = finder.castView(view, R.id.iv_image, "field 'ivImage'");
        view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
        target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
        view = finder.findRequiredView(source, R.id.tv_city, "field 'tvCity'");
        target.tvCity = finder.castView(view, R.id.tv_city, "field 'tvCity'");
        view = finder.findRequiredView(source, R.id.tv_date, "field 'tvDate'");
        target.tvDate = finder.castView(view, R.id.tv_date, "field 'tvDate'");
        view = finder.findRequiredView(source, R.id.tv_number, "field 'tvNumber'");
        target.tvNumber = finder.castView(view, R.id.tv_number, "field 'tvNumber'");
    }

    @Override
    public void unbind(T target) {
        target.layout = null;
        target.ivImage = null;
        target.tvName = null;
        target.tvCity = null;
        target.tvDate = null;
        target.tvNumber = null;
    }
}
