/*
 * Wires the activity's RecyclerView field for ButterKnife: bind looks up the required view with
 * the list id and casts it into the target field, and unbind sets that field to null so the view
 * is no longer held.
 */
package com.solvirio.autostreets.protocol;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.solvirio.autostreets.R;

public class SXTradeProtocolActivity$$ViewBinder<T extends com.solvirio.autostreets.protocol.SXTradeProtocolActivity> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.lv_protocol_list, "field 'mRecyclerView'");
        target.mRecyclerView = finder.castView(view, R.id.lv_protocol_list, "field 'mRecyclerView'");
    }

    @Override public void unbind(T target) {
        target.mRecyclerView = null;
    }
}
