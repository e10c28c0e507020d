/*
 * Binds five view fields of a RecentlyFragment to views in its inflated layout, and clears them
 * again on unbind. For each field, bind looks the view up by resource id and then casts it to the
 * field's declared type. The quoted field name goes along with each call so that errors name the
 * field. unbind sets the same five fields to null.
 */
package com.solvirio.autostreets.home;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.solvirio.autostreets.R;

public class RecentlyFragment$$ViewBinder<T extends RecentlyFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView treats every id as mandatory, so a layout without one of these ids makes
    // binding fail instead of leaving the field null.
    view = finder.findRequiredView(source, R.id.synv_view, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.synv_view, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.right_layout, "field 'mRightLayout'");
    target.mRightLayout = finder.castView(view, R.id.right_layout, "field 'mRightLayout'");
    view = finder.findRequiredView(source, R.id.sync_layout, "field 'mSyncLayout'");
    target.mSyncLayout = finder.castView(view, R.id.sync_layout, "field 'mSyncLayout'");
    view = finder.findRequiredView(source, R.id.online_layout, "field 'mOnLineLayout'");
    target.mOnLineLayout = finder.castView(view, R.id.online_layout, "field 'mOnLineLayout'");
    view = finder.findRequiredView(source, R.id.title_back, "field 'mTitleBack'");
    target.mTitleBack = finder.castView(view, R.id.title_back, "field 'mTitleBack'");
  }

  @Override
  public void unbind(T target) {
    // After this, any code that touches these fields before the next bind sees null.
    target.mRecyclerView = null;
    target.mRightLayout = null;
    target.mSyncLayout = null;
    target.mOnLineLayout = null;
    target.mTitleBack = null;
  }
}
