/*
 * Attaches the eleven views that PicDetailFragment uses to its fields and detaches them again.
 * bind looks each view up by its layout id in source, casts it to the field's type and stores it
 * on the target, and unbind sets the same fields back to null. The fragment must not touch these
 * fields before bind has run. The quoted field descriptions are what ButterKnife reports when a
 * view is missing or has the wrong type.
 */
package com.solvirio.autostreets.auction.realtime;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.ButterKnife;

import com.solvirio.autostreets.R;

/**
 * The bounded type parameter lets the same binder fill any subclass of PicDetailFragment. The
 * fields it writes must stay non-private so that this class, in the same package, can assign them.
 */
public class PicDetailFragment$$ViewBinder<T extends PicDetailFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each required lookup fails instead of returning null, so every id used here must exist in
    // the inflated layout.
    view = finder.findRequiredView(source, R.id.tv_tab_star, "field 'mTvTabStar'");
    target.mTvTabStar = (TextView) finder.castView(view, R.id.tv_tab_star, "field 'mTvTabStar'");
    view = finder.findRequiredView(source, R.id.tv_tab_skeleton, "field 'mTvTabSkeleton'");
    target.mTvTabSkeleton = (TextView) finder.castView(view, R.id.tv_tab_skeleton, "field 'mTvTabSkeleton'");
    view = finder.findRequiredView(source, R.id.tv_tab_facade, "field 'mTvTabFacade'");
    target.mTvTabFacade = (TextView) finder.castView(view, R.id.tv_tab_facade, "field 'mTvTabFacade'");
    view = finder.findRequiredView(source, R.id.tv_tab_interior, "field 'mTvTabInterior'");
    target.mTvTabInterior = (TextView) finder.castView(view, R.id.tv_tab_interior, "field 'mTvTabInterior'");
    view = finder.findRequiredView(source, R.id.tv_tab_condition, "field 'mTvTabCondition'");
    target.mTvTabCondition = (TextView) finder.castView(view, R.id.tv_tab_condition, "field 'mTvTabCondition'");
    view = finder.findRequiredView(source, R.id.tv_tab_electric, "field 'mTvTabElectric'");
    target.mTvTabElectric = (TextView) finder.castView(view, R.id.tv_tab_electric, "field 'mTvTabElectric'");
    view = finder.findRequiredView(source, R.id.ll_tab, "field 'mLlTab'");
    target.mLlTab = (LinearLayout) finder.castView(view, R.id.ll_tab, "field 'mLlTab'");
    view = finder.findRequiredView(source, R.id.view_pager, "field 'mViewPager'");
    target.mViewPager = (ViewPager) finder.castView(view, R.id.view_pager, "field 'mViewPager'");
    view = finder.findRequiredView(source, R.id.tv_item_position, "field 'mTvItemPosition'");
    target.mTvItemPosition = (TextView) finder.castView(view, R.id.tv_item_position, "field 'mTvItemPosition'");
    view = finder.findRequiredView(source, R.id.tv_item_name, "field 'mTvItemName'");
    target.mTvItemName = (TextView) finder.castView(view, R.id.tv_item_name, "field 'mTvItemName'");
    view = finder.findRequiredView(source, R.id.tv_item_desc, "field 'mTvItemDesc'");
    target.mTvItemDesc = (TextView) finder.castView(view, R.id.tv_item_desc, "field 'mTvItemDesc'");
  }

  /**
   * Clearing every field drops the references to the destroyed view tree; the fragment reaches
   * this through ButterKnife.unbind in onDestroyView.
   */
  @Override public void unbind(T target) {
    target.mTvTabStar = null;
    target.mTvTabSkeleton = null;
    target.mTvTabFacade = null;
    target.mTvTabInterior = null;
    target.mTvTabCondition = null;
    target.mTvTabElectric = null;
    target.mLlTab = null;
    target.mViewPager = null;
    target.mTvItemPosition = null;
    target.mTvItemName = null;
    target.mTvItemDesc = null;
  }
}
