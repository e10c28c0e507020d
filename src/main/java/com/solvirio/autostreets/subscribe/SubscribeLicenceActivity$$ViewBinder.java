/*
 * Fills the three view fields of a SubscribeLicenceActivity from its layout, and clears them in
 * unbind. bind must run after the layout is set, because each lookup requires its view to exist.
 */
package com.solvirio.autostreets.subscribe;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.solvirio.autostreets.R;

public class SubscribeLicenceActivity$$ViewBinder<T extends SubscribeLicenceActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup is followed by a cast to the field's type. The quoted text names the field in any
   * error the finder reports.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.listview, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.listview, "field 'mListView'");
    view = finder.findRequiredView(source, R.id.recycler_view, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recycler_view, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.actionbar_title, "field 'actionbarTitle'");
    target.actionbarTitle = finder.castView(view, R.id.actionbar_title, "field 'actionbarTitle'");
  }

  @Override public void unbind(T target) {
    target.mListView = null;
    target.recyclerView = null;
    target.actionbarTitle = null;
  }
}
