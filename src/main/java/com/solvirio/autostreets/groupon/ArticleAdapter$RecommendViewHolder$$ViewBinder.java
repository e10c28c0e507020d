/*
 * Fills the three view fields of a recommend view holder from its item view, and sets them back to
 * null on unbind.
 */
package com.solvirio.autostreets.groupon;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

public class ArticleAdapter$RecommendViewHolder$$ViewBinder<T extends ArticleAdapter$RecommendViewHolder> implements ViewBinder<T> {
  @Override public void bind(Finder finder, final T target, Object source) {
    View view;
    // A required lookup: the quoted string names the field in the error raised if the id matches
    // no view.
    view = finder.findRequiredView(source, 2131690099, "field 'recommentImg'");
    target.recommentImg = finder.castView(view, 2131690099, "field 'recommentImg'");
    view = finder.findRequiredView(source, 2131690100, "field 'recommentTitle'");
    target.recommentTitle = finder.castView(view, 2131690100, "field 'recommentTitle'");
    view = finder.findRequiredView(source, 2131690101, "field 'recommentStore'");
    target.recommentStore = finder.castView(view, 2131690101, "field 'recommentStore'");
  }

  @Override public void unbind(T target) {
    // After this the holder's fields no longer reference any view.
    target.recommentImg = null;
    target.recommentTitle = null;
    target.recommentStore = null;
  }
}
