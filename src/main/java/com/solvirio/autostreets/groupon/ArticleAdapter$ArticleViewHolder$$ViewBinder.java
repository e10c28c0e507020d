/*
 * Assigns the three view fields of an article view holder from its item view, and clears them
 * again on unbind.
 */
package com.solvirio.autostreets.groupon;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

public class ArticleAdapter$ArticleViewHolder$$ViewBinder<T extends ArticleAdapter$ArticleViewHolder> implements ViewBinder<T> {
  @Override public void bind(Finder finder, final T target, Object source) {
    View view;
    // A required lookup: the quoted string names the field in the error raised when no view with
    // that id exists.
    view = finder.findRequiredView(source, 2131690094, "field 'articleImg'");
    target.articleImg = finder.castView(view, 2131690094, "field 'articleImg'");
    view = finder.findRequiredView(source, 2131690095, "field 'articleTitle'");
    target.articleTitle = finder.castView(view, 2131690095, "field 'articleTitle'");
    view = finder.findRequiredView(source, 2131690096, "field 'articleStore'");
    target.articleStore = finder.castView(view, 2131690096, "field 'articleStore'");
  }

  @Override public void unbind(T target) {
    // Nulling all three fields returns the holder to its unbound state.
    target.articleImg = null;
    target.articleTitle = null;
    target.articleStore = null;
  }
}
