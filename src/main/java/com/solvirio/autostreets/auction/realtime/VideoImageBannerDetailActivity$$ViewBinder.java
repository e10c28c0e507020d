/*
 * Connects the detail screen's back button, its video and picture radio buttons, their radio group
 * and the fragment container to the activity's fields, and clears them again. bind runs when the
 * activity binds itself after setting its layout, and unbind runs from its onDestroy.
 */
package com.solvirio.autostreets.auction.realtime;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.appcompat.widget.AppCompatImageButton;

import butterknife.ButterKnife;

import com.solvirio.autostreets.R;

public class VideoImageBannerDetailActivity$$ViewBinder<T extends VideoImageBannerDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Each lookup is required, so if the layout lacks the id the finder fails with a message
    // naming the field instead of leaving it null.
    target.mIbBack = (AppCompatImageButton) finder.castView((View) finder.findRequiredView(source, R.id.ib_back, "field 'mIbBack'"), R.id.ib_back, "field 'mIbBack'");
    target.mRbVideo = (RadioButton) finder.castView((View) finder.findRequiredView(source, R.id.rb_video, "field 'mRbVideo'"), R.id.rb_video, "field 'mRbVideo'");
    target.mRbPic = (RadioButton) finder.castView((View) finder.findRequiredView(source, R.id.rb_pic, "field 'mRbPic'"), R.id.rb_pic, "field 'mRbPic'");
    target.mRg = (RadioGroup) finder.castView((View) finder.findRequiredView(source, R.id.rg, "field 'mRg'"), R.id.rg, "field 'mRg'");
    target.mFlContainer = (FrameLayout) finder.castView((View) finder.findRequiredView(source, R.id.fl_container, "field 'mFlContainer'"), R.id.fl_container, "field 'mFlContainer'");
  }

  @Override public void unbind(T target) {
    // Nulling the fields lets the destroyed activity let go of its views.
    target.mIbBack = null;
    target.mRbVideo = null;
    target.mRbPic = null;
    target.mRg = null;
    target.mFlContainer = null;
  }
}
