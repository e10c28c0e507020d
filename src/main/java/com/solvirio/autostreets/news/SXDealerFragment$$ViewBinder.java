/*
 * ButterKnife binder that sets the fragment's mRecyclerView from the news_list_view view under the
 * source and sets it back to null on unbind. The fragment's reply handlers check for that null
 * before touching the list.
 */
package com.solvirio.autostreets.news;

import android.view.View;

import butterknife.ButterKnife;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.solvirio.autostreets.R;

public class SXDealerFragment$$ViewBinder<T extends SXDealerFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.news_list_view, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.news_list_view, "field 'mRecyclerView'");
  }

  @Override public void unbind(T target) {
    target.mRecyclerView = null;
  }
}
