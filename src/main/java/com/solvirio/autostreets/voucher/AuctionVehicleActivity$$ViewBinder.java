/*
 * ButterKnife binding for AuctionVehicleActivity. bind finds the title, toolbar, list and empty
 * view by id and assigns them to the activity's fields. findRequiredView fails with the field name
 * in its message when an id is missing from the layout. unbind sets the same four fields to null.
 */
package com.solvirio.autostreets.voucher;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.ButterKnife;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.solvirio.autostreets.R;

public class AuctionVehicleActivity$$ViewBinder<T extends AuctionVehicleActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        target.tvTitle = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'"), R.id.tv_title, "field 'tvTitle'");
        target.toolbar = (Toolbar) finder.castView((View) finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'"), R.id.toolbar, "field 'toolbar'");
        target.recyclerview = (XRecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.auction_vehicle_list, "field 'recyclerview'"), R.id.auction_vehicle_list, "field 'recyclerview'");
        target.mEmptyView = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.empty_view, "field 'mEmptyView'"), R.id.empty_view, "field 'mEmptyView'");
    }

    @Override
    public void unbind(T target) {
        // Once this runs, the activity's view fields are null, and its network callbacks check for
        // that before they touch the list.
        target.tvTitle = null;
        target.toolbar = null;
        target.recyclerview = null;
        target.mEmptyView = null;
    }
}
