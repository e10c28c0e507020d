/*
 * Binds the four views of a news list row into an SXNNewsAdapter.ItemViewHolder by resource id,
 * and clears them again on unbind. Each lookup uses findRequiredView, so a row layout that lacks
 * any of these ids fails at bind time, and the quoted field name appears in the error message.
 */
package com.solvirio.autostreets.news;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.solvirio.autostreets.R;

public class SXNNewsAdapter$ItemViewHolder$$ViewBinder<T extends SXNNewsAdapter.ItemViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.news_item_image, "field 'newsItemImage'");
    target.newsItemImage = finder.castView(view, R.id.news_item_image, "field 'newsItemImage'");
    view = finder.findRequiredView(source, R.id.news_item_title, "field 'newsItemTitle'");
    target.newsItemTitle = finder.castView(view, R.id.news_item_title, "field 'newsItemTitle'");
    view = finder.findRequiredView(source, R.id.news_item_date, "field 'newsItemDate'");
    target.newsItemDate = finder.castView(view, R.id.news_item_date, "field 'newsItemDate'");
    // splitLine is declared as a plain View, so the view that is found is assigned without a cast.
    view = finder.findRequiredView(source, R.id.split_line, "field 'splitLine'");
    target.splitLine = view;
  }

  @Override public void unbind(T target) {
    target.newsItemImage = null;
    target.newsItemTitle = null;
    target.newsItemDate = null;
    target.splitLine = null;
  }
}
