/*
 * ButterKnife binder that fills the holder's carIcon, newsTitle, tvTime and rlEnd fields from the
 * views with matching ids under the given source, and clears them again on unbind.
 */
package com.solvirio.autostreets.news;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.solvirio.autostreets.R;

public class SXDealerActivityAdapter$PicItemViewHodler$$ViewBinder<T extends SXDealerActivityAdapter.PicItemViewHodler> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent, and the quoted field name appears in that
    // error. castView casts each view to the type of the field it is assigned to.
    view = finder.findRequiredView(source, R.id.car_icon, "field 'carIcon'");
    target.carIcon = finder.castView(view, R.id.car_icon, "field 'carIcon'");
    view = finder.findRequiredView(source, R.id.news_title, "field 'newsTitle'");
    target.newsTitle = finder.castView(view, R.id.news_title, "field 'newsTitle'");
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'");
    target.tvTime = finder.castView(view, R.id.tv_time, "field 'tvTime'");
    view = finder.findRequiredView(source, R.id.rl_end, "field 'rlEnd'");
    target.rlEnd = finder.castView(view, R.id.rl_end, "field 'rlEnd'");
  }

  /**
   * Nulling the fields drops the holder's references to the row views.
   */
  @Override public void unbind(T target) {
    target.carIcon = null;
    target.newsTitle = null;
    target.tvTime = null;
    target.rlEnd = null;
  }
}
