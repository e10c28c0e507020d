/*
 * Looks up the news_list_view XRecyclerView in an inflated SXNNewsFragment layout and stores it in
 * mRecyclerView, failing if the id is missing; unbind sets the field back to null.
 */
package com.solvirio.autostreets.news;

import android.view.View;

import butterknife.ButterKnife;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.solvirio.autostreets.R;

public class SXNNewsFragment$$ViewBinder<T extends SXNNewsFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.news_list_view, "field 'mRecyclerView'");
    target.mRecyclerView = finder.<XRecyclerView>castView(view, R.id.news_list_view, "field 'mRecyclerView'");
  }

  @Override public void unbind(T target) {
    target.mRecyclerView = null;
  }
}
