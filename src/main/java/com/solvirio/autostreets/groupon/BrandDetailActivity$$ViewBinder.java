/*
 * Looks up each of the activity's view fields in the given source by integer id and assigns it,
 * cast to the field's declared type, and attaches the click listener to the sign-up view. unbind
 * sets the same fields back to null so the activity stops holding the views. The activity's
 * ButterKnife.bind and ButterKnife.unbind calls drive these two methods, so the fields set here
 * must match the activity's @Bind fields one for one.
 */
package com.solvirio.autostreets.groupon;

import android.view.View;

import butterknife.ButterKnife;

public class BrandDetailActivity$$ViewBinder<T extends com.solvirio.autostreets.groupon.BrandDetailActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails when an id is not found, so every view listed here must exist in the
   * bound layout. The string argument only names the field in that failure message. Each lookup
   * reuses the local view before the next one.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131689816, "field 'detailLogo'");
    target.detailLogo = finder.castView(view, 2131689816, "field 'detailLogo'");
    view = finder.findRequiredView(source, 2131689817, "field 'detailName'");
    target.detailName = finder.castView(view, 2131689817, "field 'detailName'");
    view = finder.findRequiredView(source, 2131689818, "field 'detailDate'");
    target.detailDate = finder.castView(view, 2131689818, "field 'detailDate'");
    view = finder.findRequiredView(source, 2131689819, "field 'detailSave'");
    target.detailSave = finder.castView(view, 2131689819, "field 'detailSave'");
    view = finder.findRequiredView(source, 2131689820, "field 'detailNumber'");
    target.detailNumber = finder.castView(view, 2131689820, "field 'detailNumber'");
    view = finder.findRequiredView(source, 2131689821, "field 'detailStatus'");
    target.detailStatus = finder.castView(view, 2131689821, "field 'detailStatus'");
    view = finder.findRequiredView(source, 2131689994, "field 'detailPrice'");
    target.detailPrice = finder.castView(view, 2131689994, "field 'detailPrice'");
    view = finder.findRequiredView(source, 2131689995, "field 'detailPlace'");
    target.detailPlace = finder.castView(view, 2131689995, "field 'detailPlace'");
    view = finder.findRequiredView(source, 2131689996, "field 'detailStyle'");
    target.detailStyle = finder.castView(view, 2131689996, "field 'detailStyle'");
    view = finder.findRequiredView(source, 2131689998, "field 'detailProcessTitle'");
    target.detailProcessTitle = finder.castView(view, 2131689998, "field 'detailProcessTitle'");
    view = finder.findRequiredView(source, 2131689992, "field 'detailIntroTitle'");
    target.detailIntroTitle = finder.castView(view, 2131689992, "field 'detailIntroTitle'");
    view = finder.findRequiredView(source, 2131689993, "field 'detailIntroContent'");
    target.detailIntroContent = finder.castView(view, 2131689993, "field 'detailIntroContent'");
    // detailNews is declared as a plain View, so the found view is stored as is, without castView.
    view = finder.findRequiredView(source, 2131689997, "field 'detailNews'");
    target.detailNews = view;
    view = finder.findRequiredView(source, 2131689999, "field 'detailPhone'");
    target.detailPhone = finder.castView(view, 2131689999, "field 'detailPhone'");
    view = finder.findRequiredView(source, 2131690000, "field 'detailPhoneIntro'");
    target.detailPhoneIntro = finder.castView(view, 2131690000, "field 'detailPhoneIntro'");
    // The description names both the field and the click method because this one view serves both.
    view = finder.findRequiredView(source, 2131690001, "field 'signUp' and method 'onClick'");
    target.signUp = finder.castView(view, 2131690001, "field 'signUp'");
    // The listener goes on the same view that was just stored in signUp, and it is handed both
    // this binder and the target.
    view.setOnClickListener(new SignUpClickListener(this, target));
    view = finder.findRequiredView(source, 2131689815, "field 'brandDetail'");
    target.brandDetail = finder.castView(view, 2131689815, "field 'brandDetail'");
    view = finder.findRequiredView(source, 2131689829, "field 'newList'");
    target.newList = finder.castView(view, 2131689829, "field 'newList'");
  }

  /**
   * Clearing every bound field releases the references to the view tree, so any use of these
   * fields after unbind sees null.
   */
  @Override public void unbind(T target) {
    target.detailLogo = null;
    target.detailName = null;
    target.detailDate = null;
    target.detailSave = null;
    target.detailNumber = null;
    target.detailStatus = null;
    target.detailPrice = null;
    target.detailPlace = null;
    target.detailStyle = null;
    target.detailProcessTitle = null;
    target.detailIntroTitle = null;
    target.detailIntroContent = null;
    target.detailNews = null;
    target.detailPhone = null;
    target.detailPhoneIntro = null;
    target.signUp = null;
    target.brandDetail = null;
    target.newList = null;
  }
}
