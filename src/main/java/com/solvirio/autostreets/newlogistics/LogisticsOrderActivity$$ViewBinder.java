/*
 * Finds each required view of the order screen inside the given source and casts it into the
 * matching field of the target activity. It also attaches debounced click handlers that send both
 * the menu icon and the back button to the target's single onViewClick method. unbind sets the
 * same five fields back to null, and bind must run before any of them is read.
 */
package com.solvirio.autostreets.newlogistics;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.solvirio.autostreets.R;

public class LogisticsOrderActivity$$ViewBinder<T extends com.solvirio.autostreets.newlogistics.LogisticsOrderActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.actionbar_title, "field 'actionbarTitle'");
        target.actionbarTitle = finder.castView(view, R.id.actionbar_title, "field 'actionbarTitle'");
        view = finder.findRequiredView(source, R.id.tab_layout, "field 'tabLayout'");
        target.tabLayout = finder.castView(view, R.id.tab_layout, "field 'tabLayout'");
        view = finder.findRequiredView(source, R.id.view_pager, "field 'viewPager'");
        target.viewPager = finder.castView(view, R.id.view_pager, "field 'viewPager'");
        view = finder.findRequiredView(source, R.id.actionbar_menu_text, "field 'actionbarMenuText'");
        target.actionbarMenuText = finder.castView(view, R.id.actionbar_menu_text, "field 'actionbarMenuText'");
        // The menu icon view is stored in a field and also given a click listener, so one lookup
        // serves both steps.
        view = finder.findRequiredView(source, R.id.iv_menu, "field 'ivMenu' and method 'onViewClick'");
        target.ivMenu = finder.castView(view, R.id.iv_menu, "field 'ivMenu'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        // The back button is never stored in a field; it is only wired to onViewClick, which tells
        // the two views apart by id.
        view = finder.findRequiredView(source, R.id.actionbar_back, "method 'onViewClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
    }

    /**
     * Only the fields are cleared; the click listeners set in bind stay on their views.
     */
    @Override
    public void unbind(T target) {
        target.actionbarTitle = null;
        target.tabLayout = null;
        target.viewPager = null;
        target.actionbarMenuText = null;
        target.ivMenu = null;
    }
}
