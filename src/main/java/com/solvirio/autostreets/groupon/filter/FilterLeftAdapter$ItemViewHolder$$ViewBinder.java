/*
 * Fills a FilterLeftAdapter$ItemViewHolder's root layout and label with the views of those ids in
 * an inflated menu row, and clears both fields on unbind.
 */
package com.solvirio.autostreets.groupon.filter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.solvirio.autostreets.R;

public class FilterLeftAdapter$ItemViewHolder$$ViewBinder<T extends FilterLeftAdapter$ItemViewHolder> implements ButterKnife.ViewBinder<T> {
    /**
     * findRequiredView makes a missing id fail here, naming the field, rather than leaving a null
     * that onBindViewHolder would hit later.
     */
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        target.llRootView = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.fmi_ll_root_view, "field 'llRootView'"), R.id.fmi_ll_root_view, "field 'llRootView'");
        target.tvTitle = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.ilvi_tv_label, "field 'tvTitle'"), R.id.ilvi_tv_label, "field 'tvTitle'");
    }

    @Override
    public void unbind(T target) {
        target.llRootView = null;
        target.tvTitle = null;
    }
}
