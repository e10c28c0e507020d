/*
 * Copies the views of SeSettingsActivity's layout into that activity's fields, and clears those
 * fields again. bind finds each view by its resource id in the given source through the finder,
 * casts it to the field's declared type and stores it on the target. unbind sets the same
 * twenty-four fields back to null. The activity calls ButterKnife.bind(this) right after
 * setContentView in onCreate, so every id below must exist in that layout, and the fields can only
 * be used after that call.
 */
package com.solvirio.autostreets.subscribe;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.ButterKnife;

import com.donkingliang.labels.LabelsView;
import com.google.android.material.appbar.AppBarLayout;
import com.solvirio.autostreets.R;
import com.solvirio.autostreets.subscribe.util.ATDragView;
import com.solvirio.autostreets.subscribe.util.FlowLayout;

/**
 * The type bound T lets the same binder serve subclasses of the activity. It writes the target's
 * fields directly, which works because those fields are package-private and this class is in the
 * same package.
 */
public class SeSettingsActivity$$ViewBinder<T extends SeSettingsActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each pair of calls follows one pattern. findRequiredView fails with an error naming the quoted
   * field if the id is absent from source, and castView fails if the view is not of the field's
   * type. A layout change that drops or retypes one of these ids therefore breaks the screen at
   * bind time rather than later.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {

    // One local is reused for every lookup; it only carries the found view into the cast on the
    // next line.
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = (TextView) finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.details_collect, "field 'detailsCollect'");
    target.detailsCollect = (ImageView) finder.castView(view, R.id.details_collect, "field 'detailsCollect'");
    view = finder.findRequiredView(source, R.id.ic_share, "field 'icShare'");
    target.icShare = (ImageView) finder.castView(view, R.id.ic_share, "field 'icShare'");
    view = finder.findRequiredView(source, R.id.rl_right, "field 'rlRight'");
    target.rlRight = (RelativeLayout) finder.castView(view, R.id.rl_right, "field 'rlRight'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = (Toolbar) finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.appbar, "field 'appbar'");
    target.appbar = (AppBarLayout) finder.castView(view, R.id.appbar, "field 'appbar'");
    view = finder.findRequiredView(source, R.id.se_notify, "field 'seNotify'");
    target.seNotify = (FrameLayout) finder.castView(view, R.id.se_notify, "field 'seNotify'");
    view = finder.findRequiredView(source, R.id.se_brand_select, "field 'seBrandSelect'");
    target.seBrandSelect = (TextView) finder.castView(view, R.id.se_brand_select, "field 'seBrandSelect'");
    view = finder.findRequiredView(source, R.id.se_city_flow, "field 'seCityFlow'");
    target.seCityFlow = (FlowLayout) finder.castView(view, R.id.se_city_flow, "field 'seCityFlow'");
    view = finder.findRequiredView(source, R.id.se_car_flow, "field 'seCarFlow'");
    target.seCarFlow = (FlowLayout) finder.castView(view, R.id.se_car_flow, "field 'seCarFlow'");
    view = finder.findRequiredView(source, R.id.year_select, "field 'yearSelect'");
    target.yearSelect = (TextView) finder.castView(view, R.id.year_select, "field 'yearSelect'");
    view = finder.findRequiredView(source, R.id.year_dragView, "field 'yearDragView'");
    target.yearDragView = (ATDragView) finder.castView(view, R.id.year_dragView, "field 'yearDragView'");
    view = finder.findRequiredView(source, R.id.distance_select, "field 'distanceSelect'");
    target.distanceSelect = (TextView) finder.castView(view, R.id.distance_select, "field 'distanceSelect'");
    view = finder.findRequiredView(source, R.id.distance_dragView, "field 'distanceDragView'");
    target.distanceDragView = (ATDragView) finder.castView(view, R.id.distance_dragView, "field 'distanceDragView'");
    view = finder.findRequiredView(source, R.id.subscribe_reset, "field 'subscribeReset'");
    target.subscribeReset = (Button) finder.castView(view, R.id.subscribe_reset, "field 'subscribeReset'");
    view = finder.findRequiredView(source, R.id.subscribe_save, "field 'subscribeSave'");
    target.subscribeSave = (Button) finder.castView(view, R.id.subscribe_save, "field 'subscribeSave'");
    view = finder.findRequiredView(source, R.id.subscribe_brand, "field 'subscribeBrand'");
    target.subscribeBrand = (FrameLayout) finder.castView(view, R.id.subscribe_brand, "field 'subscribeBrand'");
    view = finder.findRequiredView(source, R.id.subscribe_city, "field 'subscribeCity'");
    target.subscribeCity = (FrameLayout) finder.castView(view, R.id.subscribe_city, "field 'subscribeCity'");
    view = finder.findRequiredView(source, R.id.subscribe_licence, "field 'subscribeLicence'");
    target.subscribeLicence = (FrameLayout) finder.castView(view, R.id.subscribe_licence, "field 'subscribeLicence'");
    view = finder.findRequiredView(source, R.id.subscribe_scroll, "field 'subscribeScroll'");
    target.subscribeScroll = (ScrollView) finder.castView(view, R.id.subscribe_scroll, "field 'subscribeScroll'");
    view = finder.findRequiredView(source, R.id.buttons, "field 'buttons'");
    target.buttons = (LinearLayout) finder.castView(view, R.id.buttons, "field 'buttons'");
    // Here the field name differs from its id, so renaming either side means editing the id, the
    // field and the quoted description used in error messages together.
    view = finder.findRequiredView(source, R.id.preview_progress, "field 'mProgressView'");
    target.mProgressView = (ProgressBar) finder.castView(view, R.id.preview_progress, "field 'mProgressView'");
    view = finder.findRequiredView(source, R.id.se_notify_cancel, "field 'seNotifyCancel'");
    target.seNotifyCancel = (ImageView) finder.castView(view, R.id.se_notify_cancel, "field 'seNotifyCancel'");
    // The last bound view is the label group whose selection saveData reads and initSkeletonView
    // sets.
    view = finder.findRequiredView(source, R.id.labels_skeleton, "field 'mLabelsSkeleton'");
    target.mLabelsSkeleton = (LabelsView) finder.castView(view, R.id.labels_skeleton, "field 'mLabelsSkeleton'");
  }

  /**
   * Clears exactly the fields bind filled, so the activity stops referring to the views; listeners
   * already set on those views are not touched here.
   */
  @Override public void unbind(T target) {
    target.tvTitle = null;
    target.detailsCollect = null;
    target.icShare = null;
    target.rlRight = null;
    target.toolbar = null;
    target.appbar = null;
    target.seNotify = null;
    target.seBrandSelect = null;
    target.seCityFlow = null;
    target.seCarFlow = null;
    target.yearSelect = null;
    target.yearDragView = null;
    target.distanceSelect = null;
    target.distanceDragView = null;
    target.subscribeReset = null;
    target.subscribeSave = null;
    target.subscribeBrand = null;
    target.subscribeCity = null;
    target.subscribeLicence = null;
    target.subscribeScroll = null;
    target.buttons = null;
    target.mProgressView = null;
    target.seNotifyCancel = null;
    target.mLabelsSkeleton = null;
  }
}
