/*
 * Binds the three view fields of NoticeListFragment to views found by id in the source and sends
 * clicks on the city label to its onClick through a debouncing listener. unbind clears the same
 * fields.
 */
package com.solvirio.autostreets.home.auctionnotice;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.solvirio.autostreets.R;

public class NoticeListFragment$$ViewBinder<T extends NoticeListFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with the quoted description if the id is missing from the layout,
        // so every id used here must exist in the inflated layout.
        view = finder.findRequiredView(source, R.id.tv_city, "field 'mTvCity' and method 'onClick'");
        target.mTvCity = finder.castView(view, R.id.tv_city, "field 'mTvCity'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        target.mTvTime = finder.castView(finder.<View>findRequiredView(source, R.id.tv_time, "field 'mTvTime'"), R.id.tv_time, "field 'mTvTime'");
        target.mRlHeader = finder.castView(finder.<View>findRequiredView(source, R.id.rl_header, "field 'mRlHeader'"), R.id.rl_header, "field 'mRlHeader'");
    }

    @Override
    public void unbind(T target) {
        target.mTvCity = null;
        target.mTvTime = null;
        target.mRlHeader = null;
    }
}
