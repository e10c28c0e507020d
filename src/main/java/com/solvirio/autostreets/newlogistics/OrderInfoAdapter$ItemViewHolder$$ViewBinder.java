/*
 * Binds the two TextViews of an OrderInfoAdapter row holder. bind looks up R.id.tv_order_title and
 * R.id.tv_order_value as required views, so a layout missing either id fails at bind time, and
 * casts them into the holder's fields; unbind sets both fields back to null.
 */
package com.solvirio.autostreets.newlogistics;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.solvirio.autostreets.R;

public class OrderInfoAdapter$ItemViewHolder$$ViewBinder<T extends OrderInfoAdapter.ItemViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tv_order_title, "field 'tvOrderTitle'");
        target.tvOrderTitle = finder.castView(view, R.id.tv_order_title, "field 'tvOrderTitle'");
        view = finder.findRequiredView(source, R.id.tv_order_value, "field 'tvOrderValue'");
        target.tvOrderValue = finder.castView(view, R.id.tv_order_value, "field 'tvOrderValue'");
    }

    @Override public void unbind(T target) {
        target.tvOrderTitle = null;
        target.tvOrderValue = null;
    }
}
