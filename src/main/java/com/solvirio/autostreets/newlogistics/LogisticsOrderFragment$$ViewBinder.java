/*
 * Fills the order-list fragment's five view fields by looking up each id in the inflated source,
 * casting it to the field's type, and wiring a debounced click on the no-data button to the
 * fragment's onViewClick. unbind nulls those same five fields, so bind must run before the
 * fragment touches any of them.
 */
package com.solvirio.autostreets.newlogistics;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.solvirio.autostreets.R;

public class LogisticsOrderFragment$$ViewBinder<T extends com.solvirio.autostreets.newlogistics.LogisticsOrderFragment> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Each field is filled in two steps: the required lookup fails at once when the id is
        // absent from the layout, and castView converts the found view to the field's declared
        // type, so a mismatched view type fails here rather than at first use.
        view = finder.findRequiredView(source, R.id.recyclerview, "field 'mRecyclerview'");
        target.mRecyclerview = finder.castView(view, R.id.recyclerview, "field 'mRecyclerview'");
        view = finder.findRequiredView(source, R.id.iv_empty, "field 'ivEmpty'");
        target.ivEmpty = finder.castView(view, R.id.iv_empty, "field 'ivEmpty'");
        view = finder.findRequiredView(source, R.id.tv_empty, "field 'tvEmpty'");
        target.tvEmpty = finder.castView(view, R.id.tv_empty, "field 'tvEmpty'");
        view = finder.findRequiredView(source, R.id.bu_no_data, "field 'buNoData' and method 'onViewClick'");
        target.buNoData = finder.castView(view, R.id.bu_no_data, "field 'buNoData'");
        // The debouncing listener drops rapid repeat taps, so a double tap reaches onViewClick
        // only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                    View p0
            ) {
                target.onViewClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.empty_view, "field 'emptyView'");
        target.emptyView = finder.castView(view, R.id.empty_view, "field 'emptyView'");
    }

    /**
     * Nulling the fields lets callbacks that arrive after the view is gone detect it, as the
     * fragment's null checks on mRecyclerview do.
     */
    @Override public void unbind(T target) {
        target.mRecyclerview = null;
        target.ivEmpty = null;
        target.tvEmpty = null;
        target.buNoData = null;
        target.emptyView = null;
    }
}
