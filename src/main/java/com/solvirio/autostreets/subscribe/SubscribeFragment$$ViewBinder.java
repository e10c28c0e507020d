/*
 * Binds the fragment's view fields to views in the inflated layout by resource id, and clears them
 * again when unbound. `bind` fills all five fields from `source`, and `unbind` sets the same five
 * back to null so the fragment holds no views after its view is destroyed.
 */
package com.solvirio.autostreets.subscribe;

import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.solvirio.autostreets.R;

public class SubscribeFragment$$ViewBinder<T extends com.solvirio.autostreets.subscribe.SubscribeFragment>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        // `findRequiredView` fails when the id is missing from the layout, and `castView` checks
        // the found view against the field's declared type, so a layout change surfaces at bind
        // time rather than as a later null.
        target.recyclerview = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.recyclerview,
                        "field 'recyclerview'"),
                R.id.recyclerview, "field 'recyclerview'");
        target.subscribeEmpty = (View) finder.findRequiredView(source, R.id.subscribe_empty,
                "field 'subscribeEmpty'");
        target.subscribeButton = (Button) finder.castView((View) finder.findRequiredView(source, R.id.subscribe_button, "field 'subscribeButton'"),
                R.id.subscribe_button, "field 'subscribeButton'");
        target.fab = (View) finder.findRequiredView(source, R.id.fab, "field 'fab'");
        target.mProgressView = (ProgressBar) finder.castView((View) finder.findRequiredView(source,
                R.id.preview_progress, "field 'mProgressView'"),
                R.id.preview_progress, "field 'mProgressView'");
    }

    /**
     * Must be called before the fragment's view is thrown away; afterwards every bound field is
     * null, so UI code running later has to check `getView()` or the activity first.
     */
    @Override
    public void unbind(T target) {
        target.recyclerview = null;
        target.subscribeEmpty = null;
        target.subscribeButton = null;
        target.fab = null;
        target.mProgressView = null;
    }
}
